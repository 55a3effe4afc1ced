/*
 * Turns incoming XMPP chat stanzas into app actions: group-chat invitations become stored groups,
 * retraction stanzas mark stored messages as retracted, and ordinary messages with a body become
 * Msg objects. processMessage(Chat, Message) sorts each stanza into one of these cases. Ordinary
 * messages go through transformMessage, which fills the Msg from the stanza and its custom
 * extensions, and then through the static processMessage(Msg). That method applies the user's
 * notification settings, may show a system notification, and queues an IMMessageListenerTask. Each
 * database step opens its own MessageDao and closes its Realm before returning, so no database
 * state is shared between calls.
 */
package com.norrovel.dating.message.im;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.message.UserInfoXMPPBean;
import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.constant.im.MsgType;
import com.norrovel.dating.lib.event.RequestMyProfileEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.FrescoBitmapCallback;
import com.norrovel.dating.lib.utils.FrescoLoadUtil;
import com.norrovel.dating.lib.utils.NotifyUtil;
import com.norrovel.dating.lib.utils.TimeUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.db.MessageDao;
import com.norrovel.dating.message.event.NewMessageEvent;
import com.norrovel.dating.message.groupchat.GroupChatManager;
import com.norrovel.dating.message.im.extension.DelayTimestampExtension;
import com.norrovel.dating.message.im.extension.MessageIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverIDExtension;
import com.norrovel.dating.message.im.extension.ReceiverQualityExtension;
import com.norrovel.dating.message.im.extension.RetractExtension;
import com.norrovel.dating.message.im.extension.SendImageExtension;
import com.norrovel.dating.message.im.extension.SenderIDExtension;
import com.norrovel.dating.message.im.extension.TimestampExtension;
import com.norrovel.dating.message.model.GroupChatBean;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.model.Picture;
import com.norrovel.dating.message.util.DateFormatUtils;

import java.io.StringReader;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.bookmarks.BookmarkManager;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.muc.packet.GroupChatInvitation;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;

public class MyMessageListener implements ChatMessageListener {

    private ConcurrentHashMap<Integer, Object> requestUserInfoHashMap = new ConcurrentHashMap<>();

    /**
     * Error stanzas are dropped. An invitation stanza always ends processing here, even when no
     * group is created. A retract extension takes priority over the body. Only non-retract stanzas
     * that have a body, while a user is logged in, become Msg objects. The login check matters
     * because transformMessageExtension builds the IMUser only when a current user exists.
     */
    @Override
    public void processMessage(Chat chat, Message message) {
        if (message.getType() != Message.Type.error) {
            //group chat invitation
            ExtensionElement mucExtion = message.getExtension("x", "http://jabber.org/protocol/muc#user");
            if (mucExtion != null && mucExtion instanceof MUCUser) {
                MUCUser mucUser = (MUCUser) mucExtion;
                // An invitation needs both the MUC user extension carrying an invite and the
                // conference extension. If the conference extension is missing, nothing is stored,
                // but the method still returns.
                if (mucUser.getInvite() != null) {
                    ExtensionElement extion = message.getExtension("x", "jabber:x:conference");
                    if (extion != null && extion instanceof GroupChatInvitation) {
                        GroupChatInvitation invitation = (GroupChatInvitation) extion;
                        GroupChatBean group = null;
                        MessageDao messageDao = new MessageDao();
                        group = messageDao.getGroupChatByName(invitation.getRoomAddress());
                        //make sure reason is not null
                        if (group == null && !TextUtils.isEmpty(mucUser.getInvite().getReason())) {
                            group = new GroupChatBean();
                            group.setGroupChatName(invitation.getRoomAddress());
                            group.setGroupChatNaturalName(mucUser.getInvite().getReason());
                            // sendTime stays null when there is no timestamp. In that case the
                            // group's time falls back to now, but the tips entry below receives
                            // null.
                            Date sendTime = null;
                            ExtensionElement timestamp = message.getExtension(TimestampExtension.NameSpace);
                            if (timestamp != null) {
                                sendTime = DateFormatUtils.stringToDateLocal(((TimestampExtension) timestamp).getValue());
                                group.setTime(sendTime);
                            } else {
                                group.setTime(new Date());
                            }

                            messageDao.saveOrUpdate(group);
                            GroupChatManager.getInstance().saveLocalCreateGroupChatTips(messageDao, group.getGroupChatName(), null, null, sendTime, true);
                            // After the group is stored locally, the room is joined asynchronously
                            // and bookmarked with autojoin set to true. A bookmark failure is only
                            // printed, so the stored group and the join are kept.
                            GroupChatManager.getInstance().joinGroupChatAsync(group.getGroupChatName());
                            try {
                                BookmarkManager
                                        .getBookmarkManager(IMManager.getInstance().getConnection())
                                        .addBookmarkedConference(group.getGroupChatNaturalName(), group.getGroupChatName(), true, null, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached on both the create and skip paths, so the Realm opened above is
                        // always released.
                        messageDao.closeRealm();

                    }
                    return;
                }
            }

            //message retract or deleted
            ExtensionElement retractedElement = message.getExtension("retract", "urn:xmpp:message-retract:0");
            if (retractedElement != null && retractedElement instanceof RetractExtension) {
                String id = ((RetractExtension) retractedElement).getId();
                if (!TextUtils.isEmpty(id)) {
                    MessageDao messageDao = new MessageDao();
                    // The retract id is matched against both the app message id and the server
                    // message id; the app id argument is null here.
                    Msg msg = messageDao.getMsgByAppMessageIdOrMsgID(null, id);
                    if (msg != null) {
                        // The Realm object is copied to a detached instance, its type is changed
                        // on the copy, and the copy is written back with saveOrUpdate. The event
                        // carries the same copy, so listeners see the retracted type.
                        Msg tempMsg = messageDao.mRealm.copyFromRealm(msg);
                        tempMsg.setType(MsgType.TYPE.RETRACTED.toString());
                        messageDao.saveOrUpdate(tempMsg);
                        EventUtils.post(new NewMessageEvent(tempMsg));

                        IMUser imUser = msg.getImUser();
                        // The conversation summary is changed only when the id matched the server
                        // message id and that message is still the user's last one. If a newer
                        // message exists, the summary keeps showing that newer message.
                        if (imUser != null && id.equals(msg.getMessageid())) {
                            Msg lastMsg = messageDao.getLastMsg(imUser.getImUserID());
                            if (lastMsg != null && id.equals(lastMsg.getMessageid())) {
                                IMUser tempIMUser = messageDao.mRealm.copyFromRealm(imUser);
                                tempIMUser.setMessage_type(MsgType.TYPE.RETRACTED.toString());
                                messageDao.saveOrUpdate(tempIMUser);
                            }
                        }
                    }
                    messageDao.closeRealm();
                }
            } else if (message.getBody() != null && App.getCurrentUser() != null) {
                Msg msg = transformMessage(message);
                processMessage(msg);
            }
        }
    }

    /**
     * A message is processed only when a user is logged in and the body is non-empty. A
     * WINK_BEEN_DELETED message whose sender id, turned into a string, equals the current user's
     * id is skipped. Both carbon copies and incoming messages arrive here.
     */
    public static void processMessage(Msg messageBean) {
        if (App.getCurrentUser() != null && messageBean.getBody() != null && !"".equals(messageBean.getBody()) &&
                // skip deleted-wink messages sent by the current user
                !(MsgType.TYPE.WINK_BEEN_DELETED.toString().equals(messageBean.getType())
                        && App.getCurrentUser().getUsr_id().equals("" + messageBean.getSenderId()))) {

            if (MsgType.TYPE.ADD_FREE_MEMBERSHIP.toString().equals(messageBean.getType())) {
                // refresh own profile
                EventUtils.post(new RequestMyProfileEvent());
            }

            // Each "0" setting can only turn the notification off. For example, a MATCH_SUCCESS
            // message is still notified when message notices are "0", but not when connection
            // notices are "0". ALBUM_REQUEST and ALBUM_ACCEPT depend only on the private-album
            // setting, and every other type depends only on the message setting.
            boolean isNeedShowNotification = true;

            // message notifycation
            if ("0".equals(App.getCurrentUser().getMessage_notice_on()) &&
                    !MsgType.TYPE.MATCH_SUCCESS.toString().equals(messageBean.getType()) &&
                    !MsgType.TYPE.ALBUM_REQUEST.toString().equals(messageBean.getType()) &&
                    !MsgType.TYPE.ALBUM_ACCEPT.toString().equals(messageBean.getType())) {
                isNeedShowNotification = false;
            }

            // Connection notification
            if ("0".equals(App.getCurrentUser().getConnection_notice_on()) &&
                    MsgType.TYPE.MATCH_SUCCESS.toString().equals(messageBean.getType())) {
                isNeedShowNotification = false;
            }

            //Private album request notification
            if ("0".equals(App.getCurrentUser().getPrivate_album_req_notice_on()) &&
                    (MsgType.TYPE.ALBUM_REQUEST.toString().equals(messageBean.getType()) ||
                            MsgType.TYPE.ALBUM_ACCEPT.toString().equals(messageBean.getType()))) {
                isNeedShowNotification = false;
            }

            // System notifications are shown only while the app is in the background; in the
            // foreground, the enqueued task is the only handling.
            if (App.getCurrentUser() != null && isNeedShowNotification && App.isApplicationBroughtToBackground()) {
                //message type WINK add
                if (messageBean.getBody().contains(ViewUtils.getString(R.string.wink_select_message))) {
                    messageBean.setBody(ViewUtils.getString(R.string.wink_message));
                }
                // notification the new message
                MessageDao messageDao = new MessageDao();
                // Looks the message up by app message id or server message id so that the
                // notification is skipped for a message that is already stored, such as a stanza
                // delivered twice. The message has not been saved yet at this point, because the
                // save is done later by the queued task.
                Msg tempMsg = messageDao.getMsgByAppMessageIdOrMsgID(messageBean.getAppmessageid(), messageBean.getMessageid());
                if (tempMsg == null) {
                    showNewMessageNotification(messageBean);
                }
                messageDao.closeRealm();
            }

            if (MsgType.TYPE.WINK.toString().equals(messageBean.getType()) &&
                    messageBean.getBody().contains(ViewUtils.getString(R.string.wink_select_message))) {
                messageBean.setBody(ViewUtils.getString(R.string.wink_message));
            }

            // This check runs on every message, so any body containing the image host string or a
            // local file URI is handled as an image, even when an extension already set another
            // type.
            if (messageBean.getBody().contains("s.tmatch.com") || messageBean.getBody().contains("file:///")) {

                // bodies pointing to the image host or a local file are image messages
                messageBean.setType(MsgType.TYPE.IMAGE.toString());

                if (messageBean.getBody().contains("file:///")) {
                    messageBean.setSendState(-2);
                }
            }

            // The task is queued only after the type, body and send state have been adjusted
            // above, so it receives the final form of the message.
            new IMMessageListenerTask(messageBean).enqueue();

        }
    }


    /**
     * transform an XMPP message into a Msg object
     */
    private Msg transformMessage(Message message) {
        Msg mMessageBean = new Msg();
        // if is a Carbon message, get forward package
        ExtensionElement msgCar = message.getExtension("urn:xmpp:carbons:2");
        if (msgCar instanceof CarbonExtension && isFromOwnAccount(message)) {

            CarbonExtension carbonExtension = (CarbonExtension) msgCar;
            Forwarded forwarded = carbonExtension.getForwarded();
            Message forwardedMessage = (Message) forwarded.getForwardedPacket();
            // &amp; is decoded last so each entity is decoded only once. For example, "&amp;quot;"
            // becomes "&quot;", not a double quote. Decoding &amp; first would turn it into '"'.
            mMessageBean.setBody(forwardedMessage.getBody().replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&"));
            mMessageBean.setFromMe(1);
            mMessageBean.setUnread(1);
            // split treats IMManager.JID plus "@" as a regular expression, and the text before its
            // first match, lower-cased, is kept as the username. If the separator is absent, the
            // whole address is kept.
            String username = forwardedMessage.getTo().split(IMManager.JID + "@")[0].toLowerCase();
            mMessageBean.setSendState(-1);

            transformMessageExtension(mMessageBean, forwardedMessage, true);
            // getImUser is set inside transformMessageExtension only when a current user exists,
            // so this line relies on processMessage checking for a logged-in user first.
            mMessageBean.getImUser().setUsername(username);
            mMessageBean.getImUser().setBody(mMessageBean.getBody());
        } else {
            mMessageBean.setBody(message.getBody().replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&"));
            mMessageBean.setFromMe(0);
            mMessageBean.setUnread(0);
            String username = message.getFrom().split(IMManager.JID + "@")[0].toLowerCase();
            mMessageBean.setSendState(-1);

            transformMessageExtension(mMessageBean, message, false);
            mMessageBean.getImUser().setUsername(username);
            mMessageBean.getImUser().setBody(mMessageBean.getBody());
        }
        return mMessageBean;
    }

    /**
     * carbon copies are only valid when they come from the user's own bare JID
     */
    private static boolean isFromOwnAccount(Message message) {
        String from = message.getFrom();
        if (from == null) {
            return true;
        }
        if (IMManager.getInstance().getConnection() == null) {
            return false;
        }
        String own = IMManager.getInstance().getConnection().getUser();
        if (own == null) {
            return false;
        }
        return bareJid(own).equals(bareJid(from));
    }

    /**
     * Removes the resource part and lower-cases the rest, e.g. "Bob@Host/res" becomes "bob@host".
     * An address without '/' is only lower-cased.
     */
    private static String bareJid(String jid) {
        int index = jid.indexOf('/');
        return (index >= 0 ? jid.substring(0, index) : jid).toLowerCase();
    }

    /**
     * Fills the ids, time, peer, image data and type from the stanza's extensions. Does nothing
     * when no user is logged in, which leaves getImUser null.
     */
    public void transformMessageExtension(Msg mMessageBean, Message message, boolean isMeSend) {
        UserBean user = App.getCurrentUser();
        if (user != null) {
            //set mMessageid
            ExtensionElement messageID = message.getExtension(MessageIDExtension.NameSpace);
            if (messageID != null) {
                mMessageBean.setMessageid(((MessageIDExtension) messageID).getValue());
            }

            //set time
            ExtensionElement timestamp = message.getExtension(TimestampExtension.NameSpace);
            if (timestamp != null) {
                mMessageBean.setTime(DateFormatUtils.stringToDateLocal(((TimestampExtension) timestamp).getValue()));
            }

            ExtensionElement delaystamp = message.getExtension(DelayTimestampExtension.NameSpace);
            // The delay stamp is used only when there is no timestamp extension at all. If a
            // timestamp is present but parses to null, the default send date is used instead of
            // the delay stamp.
            if (timestamp == null && delaystamp != null) { //if offline message
                mMessageBean.setTime(DateFormatUtils.stringToDateLocal(((DelayTimestampExtension) delaystamp).getValue()));
            }
            if (mMessageBean.getTime() == null) {//defalt time
                mMessageBean.setTime(TimeUtils.getMessageSendDate());
            }

            //set sendid
            ExtensionElement senderID = message.getExtension(SenderIDExtension.ElementName, SenderIDExtension.NameSpace);
            // sendId stays 0 when there is no sender extension, and that 0 then becomes the peer
            // id of an incoming message. A non-numeric value throws NumberFormatException, which
            // is not caught here and ends processing of the stanza.
            Integer sendId = 0;
            if (senderID != null) {
                sendId = Integer.parseInt(((SenderIDExtension) senderID).getValue());
                mMessageBean.setSenderId(sendId);
            }

            //set receiverID
            ExtensionElement receiverID = message.getExtension(ReceiverIDExtension.ElementName, ReceiverIDExtension.NameSpace);
            if (receiverID != null) {
                mMessageBean.setReceiverid(Integer.parseInt(((ReceiverIDExtension) receiverID).getValue()));
            }

            ReceiverQualityExtension qualityElement = (ReceiverQualityExtension) message.getExtension(ReceiverQualityExtension.ElementName, ReceiverQualityExtension.NameSpace);
            if (qualityElement != null && qualityElement.getLink() != null) {
                mMessageBean.setLink(qualityElement.getLink());
                mMessageBean.setIx(qualityElement.getWidth());
                mMessageBean.setIy(qualityElement.getHeight());
            }

            // The peer is the receiver for the user's own carbon copies and the sender otherwise.
            // isMeSend also sets the sync flag.
            IMUser imUser = new IMUser(user.getUsr_id(), isMeSend ? mMessageBean.getReceiverid() : sendId);
            imUser.setBody(mMessageBean.getBody());
            imUser.setTime(mMessageBean.getTime());
            imUser.setSync(isMeSend);

            mMessageBean.setImUser(imUser);

            //set image type message extension
            ExtensionElement sendImage = message.getExtension(SendImageExtension.NameSpace);
            // The send-image extension's link, when present, overrides the link from the quality
            // extension and makes the message an image. Without a link, only a non-empty mail
            // title is copied.
            if (sendImage != null) {
                SendImageExtension mSendImageExtension = (SendImageExtension) sendImage;
                mMessageBean.setAppmessageid(mSendImageExtension.getAppMessageId());

                if (mSendImageExtension.getLink() != null) {
                    mMessageBean.setType(MsgType.TYPE.IMAGE.toString());
                    mMessageBean.setLink(mSendImageExtension.getLink());
                    mMessageBean.setIx(mSendImageExtension.getWidth());
                    mMessageBean.setIy(mSendImageExtension.getHigh());
                    Picture picture = new Picture();
                    picture.setId(UUID.randomUUID().toString());
                    // Anything after the first '?' is removed from the body to form the picture
                    // URI, e.g. "a.jpg?w=100" becomes "a.jpg".
                    picture.setUri(mMessageBean.getBody().split("[?]")[0]);
                    picture.setFromLocal(mMessageBean.getFromMe());
                    picture.setMessageid(mMessageBean.getMessageid());
                    mMessageBean.setPicture(picture);
                } else if (!TextUtils.isEmpty(mSendImageExtension.getMail_title())) {
                    mMessageBean.setEmailTitle(mSendImageExtension.getMail_title());
                }
            }

            try {
                ExtensionElement pack = message.getExtension("chat:xmpp:extend");
                if (pack != null) {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory
                            .newInstance();
                    // do not resolve DTDs or external entities
                    try {
                        // The doctype ban is a parser-specific feature. If the parser rejects it,
                        // the exception is ignored and parsing continues with only entity
                        // expansion turned off.
                        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    StringReader sr = new StringReader(pack.toXML().toString());
                    InputSource source = new InputSource(sr);
                    Document document = db.parse(source);
                    NodeList list = document.getElementsByTagName("ext-info");
                    int size = list.getLength();
                    // Each ext-info element is read in document order, and a value found in a
                    // later element overwrites an earlier one. A tag is used only when it has a
                    // child node, so empty tags leave the field unchanged.
                    for (int i = 0; i < size; i++) {
                        Element element = (Element) list.item(i);
                        if (element.getElementsByTagName("type") != null && element.getElementsByTagName("type").getLength() > 0
                                && element.getElementsByTagName("type").item(0).getFirstChild() != null) {
                            mMessageBean.setType(MsgType.TYPE.getTYPE(element.getElementsByTagName("type").item(0).getFirstChild().getNodeValue()));
                        }
                        if (element.getElementsByTagName("msgid") != null && element.getElementsByTagName("msgid").getLength() > 0
                                && element.getElementsByTagName("msgid").item(0).getFirstChild() != null) {
                            String msgid = element.getElementsByTagName("msgid")
                                    .item(0).getFirstChild().getNodeValue();

                            mMessageBean.setEmailId(msgid);
                        }
                        if (element.getElementsByTagName("id") != null && element.getElementsByTagName("id").getLength() > 0
                                && element.getElementsByTagName("id").item(0).getFirstChild() != null) {
                            String msgid = element.getElementsByTagName("id")
                                    .item(0).getFirstChild().getNodeValue();

                            // The id from the extension replaces any message id set from the
                            // message-id extension earlier.
                            mMessageBean.setMessageid(msgid);
                        }
                        if (element.getElementsByTagName("link") != null && element.getElementsByTagName("link").getLength() > 0
                                && element.getElementsByTagName("link").item(0).getFirstChild() != null) {
                            String link = element.getElementsByTagName("link").item(0)
                                    .getFirstChild().getNodeValue();
                            mMessageBean.setLink(link);
                        }

                        if (element.getElementsByTagName("request_album_status") != null
                                && element.getElementsByTagName("request_album_status").getLength() > 0
                                && element.getElementsByTagName("request_album_status").item(0).getFirstChild() != null) {
                            String requesteAlbumStatus = element.getElementsByTagName("request_album_status").item(0)
                                    .getFirstChild().getNodeValue();
                            mMessageBean.setRequestAlbumStatus(requesteAlbumStatus);
                        }
                    }
                }

                // If no type came from the extension, the Smack stanza type's string form is used.
                // This fallback is inside the try block, so if parsing throws first, the type may
                // remain empty.
                if (TextUtils.isEmpty(mMessageBean.getType())) {
                    mMessageBean.setType(message.getType().toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * new message notifycation
     */
    private static void showNewMessageNotification(final Msg messageBean) {
        requestUserInfo(messageBean);
    }

    /**
     * The notification is suppressed only while the current activity's class name contains
     * "InitUserProfileActivity". When no App or no activity is available, the notification is
     * shown.
     */
    private static void createNewMessageNotification(Msg messageBean, Bitmap headSrc, String isGuest) {
        if (App.getInstance() == null || App.getInstance().currentActivity() == null ||
                !App.getInstance().currentActivity().getComponentName().getClassName().contains("InitUserProfileActivity")) {
            String userID = "" + messageBean.getImUser().getUserid();
            String userName = messageBean.getImUser().getUsername();
            String type = messageBean.getType();
            String gender = messageBean.getImUser().getGender();
            String strMessage = null;
            if (MsgType.TYPE.MATCH_SUCCESS.toString().equals(type)) {
                strMessage = ViewUtils.getString(R.string.you_got_a_new_match);
            } else if (MsgType.TYPE.ALBUM_REQUEST.toString().equals(type)) {
                strMessage = userName + " " + ViewUtils.getString(R.string.someone_requests_private_album);
            } else if (MsgType.TYPE.CHAT.toString().equals(type) || MsgType.TYPE.IMAGE.toString().equals(type)) {
                // Chat and image messages show the user's unread count. For example, 1 or 0 gives
                // the singular text, while 3 gives message_send_form formatted with 3.
                int num = getMessageNum(messageBean.getImUser().getUserid());
                if (num <= 1) {
                    strMessage = userName + " " + App.getInstance().getResources().getString(R.string.message_send);
                } else {
                    strMessage = userName + " " + String.format(App.getInstance().getResources().getString(R.string.message_send_form), num);
                }
            } else if (MsgType.TYPE.WINK.toString().equals(type)) {
                strMessage = userName + " " + App.getInstance().getResources().getString(R.string.message_send_form_a);
            } else if (MsgType.TYPE.ALBUM_ACCEPT.toString().equals(type)) {
                strMessage = userName + " " + App.getInstance().getResources().getString(R.string.message_send_photo);
            } else {
                strMessage = userName + " " + App.getInstance().getResources().getString(R.string.message_send);
            }
            NotifyUtil.showNotification(userID, userName, headSrc, gender, null, strMessage, 2);
        }
    }

    /**
     * Each outcome ends in exactly one notification: with the avatar bitmap when the profile has
     * an icon and it loads, and without an avatar on a request failure, an error response, a
     * missing icon, or a failed or cancelled image load.
     */
    private static void requestUserInfo(final Msg messageBean) {
        Call<UserInfoXMPPBean> userInfoCall = RestClient.getIMUserInfo("" + messageBean.getImUser().getUserid());
        userInfoCall.enqueue(new CustomCallBack<UserInfoXMPPBean>() {
            @Override
            public void onSuccess(Call<UserInfoXMPPBean> call, final UserInfoXMPPBean userBean) {
                if (userBean.getPicture() != null && !TextUtils.isEmpty(userBean.getPicture().getIcon())) {
                    FrescoLoadUtil.getInstance().loadImageBitmap(userBean.getPicture().getIcon(), new FrescoBitmapCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Uri uri, final Bitmap result) {
                            createNewMessageNotification(messageBean, result, userBean.getIsGuest());
                        }

                        @Override
                        public void onFailure(Uri uri, Throwable throwable) {
                            createNewMessageNotification(messageBean, null, null);
                        }

                        @Override
                        public void onCancel(Uri uri) {
                            createNewMessageNotification(messageBean, null, null);
                        }
                    });
                } else {
                    createNewMessageNotification(messageBean, null, null);
                }
            }

            @Override
            public void onFailure(Call<UserInfoXMPPBean> call, Throwable t) {
                createNewMessageNotification(messageBean, null, null);
            }

            @Override
            public void onError(BaseBean errorBean) {
                createNewMessageNotification(messageBean, null, null);
            }
        });
    }

    /**
     * Opens its own DAO and closes it before returning, so it can be called from the notification
     * callbacks without sharing a Realm.
     */
    public static int getMessageNum(Integer user_id) {
        MessageDao messageDao = new MessageDao();
        int count = messageDao.getUserUnreadMsgCount(user_id);
        messageDao.closeRealm();
        return count;
    }

}

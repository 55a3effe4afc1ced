/*
 * Feeds a chat ListView a window of the newest messages. getCount caps the list length at
 * showSize, and getItem maps positions onto the tail of the list, so position 0 is the oldest
 * message in the window. For each row, getView marks whether a timestamp should show, picks a view
 * type from the message direction and type string, and hands the row to a per-type helper adapter
 * that returns the row view. Head-click listeners for sent and received rows are built once in the
 * constructor, and the matching one is put in a shared field just before each helper call.
 */
package com.norrovel.dating.message.singlechat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.constant.im.MsgType;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.util.AdapterUtils;

import java.util.List;

public class ChatListAdapter extends BaseAdapter{
	/**
	 * getView sets this to the sent or received listener below for the current message, and the
	 * get_*_View helpers read it, so they depend on getView setting it first.
	 */
	private AdapterUtils.OnHeadClickListener onHeadClickListener = null;
	private AdapterUtils.OnHeadClickListener onReceiveMsgHeadListener = null;
	private AdapterUtils.OnHeadClickListener onSendMsgHeadListener = null;
	/**
	 * The number of newest messages to display. It starts at 0, so no rows appear until
	 * setShowSize is called.
	 */
	private int showSize = 0;
	private Runnable onHeadClickUserListener = null;
	private Runnable onHeadClickMeListener = null;
	private AdapterUtils.RefreshUI mRefreshUI = null;
	private RecallPopupWindow.RecallCallBack recallCallBack;

	public BaseActivity context;
	private List<Msg> msgList;

	private MessageChatResend resend;
	private IMUser userInfo;

	private boolean blockByMe;

	/**
	 * Handed to the sent-text and sent-image helpers so a message can be sent again; the Runnable
	 * is passed along to the implementer.
	 */
	public interface MessageChatResend{
		public void sendMessageAgain(Msg msg,Runnable run);
	}

	/**
	 * This constructor takes a block flag, builds both head-click listeners with their last flag
	 * false, and leaves mRefreshUI null, so the received-wink helper gets null.
	 */
	public ChatListAdapter(BaseActivity context, List<Msg> msgList,
						   IMUser userInfo,
						   MessageChatResend resend, RecallPopupWindow.RecallCallBack recallCallBack, boolean blockByMe ) {
		this.context = context;
		this.msgList = msgList;
		this.userInfo = userInfo;
		this.resend = resend;
		this.recallCallBack = recallCallBack;
		onReceiveMsgHeadListener = new AdapterUtils.OnHeadClickListener(context, userInfo,false,false);
		onSendMsgHeadListener = new AdapterUtils.OnHeadClickListener(context, userInfo,true,false);
		this.recallCallBack = recallCallBack;
		this.blockByMe = blockByMe;
	}

	/**
	 * This constructor passes isShowDelete to both head-click listeners and keeps a refresh
	 * callback; blockByMe keeps its default false here.
	 */
	public ChatListAdapter(BaseActivity context, List<Msg> msgList,
			IMUser userInfo,
			MessageChatResend resend,AdapterUtils.RefreshUI mRefreshUI,boolean isShowDelete, RecallPopupWindow.RecallCallBack recallCallBack) {
		this.context = context;
		this.msgList = msgList;
		this.userInfo = userInfo;
		this.resend = resend;
		this.mRefreshUI = mRefreshUI;
		onReceiveMsgHeadListener = new AdapterUtils.OnHeadClickListener(context, userInfo,false,isShowDelete);
		onSendMsgHeadListener = new AdapterUtils.OnHeadClickListener(context, userInfo,true,isShowDelete);
		this.recallCallBack = recallCallBack;
	}

	@Override
	public int getCount() {
		// Returns the smaller of showSize and the list size, and 0 if reading the list throws, for
		// example when the list is null. Example: showSize 20 with 8 messages gives 8, and
		// showSize 5 with 8 gives 5.
		try {
			return showSize > msgList.size() ? msgList.size():showSize;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Returns the clamped count, which can be less than the size requested.
	 */
	public int setShowSize(int showSize) {
		this.showSize = showSize;
		return getCount();
	}
	
	public int getShowSize() {
		return getCount();
	}

	@Override
	public Msg getItem(int position) {
		// Offsets into the tail so the rows show the last getCount messages in order. Example:
		// with 10 messages and a count of 4, positions 0 to 3 map to indices 6 to 9.
		return msgList.get(msgList.size() - getCount() + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		Msg msg = getItem(position);
		int viewType = 0;
		// Sent messages (getFromMe 1) and received ones use separate numbers for the same kind,
		// except match success and retracted, which share 12 and 20. Unknown sent types fall back
		// to 0, the sent-chat row, and unknown received types fall back to 5.
		if (msg.getFromMe() == 1) {
			if (MsgType.TYPE.WINK.toString().equals(msg.getType())) {
				viewType = 4;
			} else if (MsgType.TYPE.MATCH_SUCCESS.toString().equals(
					msg.getType())) {
				viewType = 12;
			} else if (MsgType.TYPE.ALBUM_REQUEST.toString().equals(
					msg.getType())) {
				viewType = 14;
			} else if (MsgType.TYPE.ALBUM_ACCEPT.toString().equals(
					msg.getType())) {
				viewType = 16;
			} else if (MsgType.TYPE.EMAIL.toString().equals(msg.getType())) {
				viewType = 13;
			} else if (MsgType.TYPE.IMAGE.toString().equals(msg.getType())) {
				viewType = 8;
			}else if (MsgType.TYPE.RETRACTED.toString().equals(msg.getType())) {
				viewType = 20;
			}
			else
				viewType = 0;
		} else {
			if (MsgType.TYPE.EMAIL.toString().equals(msg.getType())) {
				viewType = 2;
			} else if (MsgType.TYPE.CHAT.toString().equals(msg.getType())) {
				viewType = 1;
			} else if (MsgType.TYPE.ADD_FREE_MEMBERSHIP.toString().equals(msg.getType())) {
				// Free-membership notices use the ordinary received-chat row.
				viewType = 1;
			} else if (MsgType.TYPE.ALBUM_REQUEST.toString().equals(
					msg.getType())) {
				viewType = 10;
			} else if (MsgType.TYPE.ALBUM_ACCEPT.toString().equals(
					msg.getType())) {
				viewType = 11;
			} else if (MsgType.TYPE.MATCH_SUCCESS.toString().equals(
					msg.getType())) {
				viewType = 12;
			} else if (MsgType.TYPE.SYSINFO.toString().equals(msg.getType())) {
				viewType = 15;
			} else if (MsgType.TYPE.WINK.toString().equals(
					msg.getType())) {
				viewType = 3;
			} else if (MsgType.TYPE.IMAGE.toString().equals(
					msg.getType())) {
				viewType = 6;
			} else if (MsgType.TYPE.WINK_BEEN_DELETED.toString().equals(msg.getType())) {
				viewType = 19;
			}else if (MsgType.TYPE.RETRACTED.toString().equals(msg.getType())) {
				viewType = 20;
			}
			else
				viewType = 5;

		}
		
		return viewType;
	}

	public int getViewTypeCount() {
		// Must be greater than every type number used in getItemViewType and the switch in
		// getView, the highest of which is 20.
		return 21;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Msg msg = getItem(position);
		// A row shows its time only when it is first in the window or more than 180000 ms after
		// the previous row, and the flag is written back onto the Msg. Example: 10:00 then 10:04
		// shows the second time, but 10:00 then exactly 10:03 hides it because the test is strict.
		if (position >= 1) {
			Msg m = getItem(position - 1);
			if (msg.getTime().getTime() - m.getTime().getTime() > 3 * 60 * 1000) {
				msg.setIsShow(1);
			} else {
				msg.setIsShow(0);
			}
		} else {
			msg.setIsShow(1);
		}
		// Must be set before the switch, because the helpers read this field and not a local.
		onHeadClickListener = msg.getFromMe() == 1 ? onSendMsgHeadListener
				: onReceiveMsgHeadListener;
		int type = getItemViewType(position);
		// 根据不同类型，直接复制来聊天的view
		switch (type) {
		case 0:
			convertView = get_RIGHT_SENT_CHAT_View(msg, convertView);
			break;
		case 1:
			convertView = get_LEFT_REV_CHAT_View(msg, convertView);
			break;
		case 2:
			convertView = get_LEFT_REV_MAIL_View(msg, convertView);
			break;
		case 3:
			convertView = get_LEFT_REV_WINK_View(msg, convertView);
			break;
		case 4:
			convertView = get_RIGHT_SENT_WINK_View(msg, convertView);
			break;
		case 5:
			convertView = get_LEFT_UNKNOWTYPE_View(msg, convertView);
			break;
		case 6:
			convertView = get_LEFT_REV_IMAGE_View(msg, convertView, blockByMe);
			break;
		case 7:
			convertView = get_LEFT_REV_HTML_View(msg, convertView);
			break;
		case 8:
			convertView = get_RIGHT_SENT_IMAGE_View(msg, convertView, blockByMe);
			break;

		case 9:
			convertView = get_RIGHT_SENT_HTML_View(msg,convertView);
			break;

		case 10:
			convertView = get_LEFT_REV_REQUEST_ALBUM_View(msg, convertView);
			break;
		case 11:
			convertView = get_LEFT_REV_ACCEPT_ALBUM_View(msg, convertView);
			break;
		case 12:
			convertView = get_LEFT_MATCH_SUCCESS_View(msg, convertView);
			break;
		case 13:
			convertView = get_RIGHT_SEND_MAIL_View(msg, convertView);
			break;

		case 14:
			convertView = get_RIGHT_SENT_ACCEPT_ALBUM_View(msg, convertView);
			break;
		case 15:
			convertView = get_LEFT_REV_SYSINFO_View(msg, convertView);
			break;
		case 16:
			convertView = get_RIGHT_SHARE_ACCEPT_ALBUM_View(msg, convertView);
			break;
		case 17:
			convertView = get_LEFT_REV_QUALITY_View(msg, convertView);
			break;
		case 18:
			convertView = get_RIGHT_SENT_QUALITY_View(msg, convertView);
			break;
		case 19:
			convertView = get_LEFT_REV_WINK_BEEN_DELETED_View(msg, convertView);
			break;
		case 20:
			convertView = get_RETRACTED_INFO_View(msg, convertView);
			break;
		}
		return convertView;
	}

	public View get_RIGHT_SENT_CHAT_View(Msg msg, View view) {
		// Only the sent-text and sent-image helpers receive resend and recallCallBack.
		return new SentAdapter(context, msg, view,recallCallBack).get(resend, onHeadClickListener);
	}

	public View get_LEFT_REV_CHAT_View(Msg msg, View view) {
		return new ReceiveAdapter(context, msg, view).get(onHeadClickListener);
	}


	public View get_RIGHT_SEND_MAIL_View(Msg msg, View view) {
		return new SendMailAdapter(context, msg, view).get(onHeadClickListener);
	}
	
	public View get_LEFT_REV_MAIL_View(Msg msg, View view) {
		return new ReceiveMailAdapter(context, msg, view).get(onHeadClickListener);
	}

	public View get_LEFT_REV_WINK_View(Msg msg, View view) {
		// Received winks are the only rows given mRefreshUI.
		return new ReceiveWinkAdapter(context, msg, userInfo, view, mRefreshUI).get(onHeadClickListener);
	}
	
	public View get_RIGHT_SENT_WINK_View(Msg msg, View view) {
		// Sent-wink, match-success, shared-album, deleted-wink and retracted rows take no
		// head-click listener.
		return new SentWinkAdapter(context, msg, view).get();
	}

	public View get_LEFT_UNKNOWTYPE_View(Msg msg, View view) {
		return new UnknownTypeAdapter(context, msg, view).get(onHeadClickListener);
	}

	public View get_LEFT_REV_IMAGE_View(Msg msg, View view, boolean blockByMe) {
		// Both image helpers also receive the full message list and this adapter's blockByMe flag.
		return new ReceiveImageAdapter(context, msgList, msg, view, blockByMe).get(onHeadClickListener);
	}

	public View get_LEFT_REV_HTML_View(Msg msg, View view) {
		return new ReceiveHtmlAdapter(context, msg, view).get(onHeadClickListener);
	}

	public View get_RIGHT_SENT_IMAGE_View(Msg msg, View view, boolean blockByMe) {
		return new SentImageAdapter(context, msgList, msg, view, recallCallBack, blockByMe).get(onHeadClickListener, resend);
	}

	public View get_RIGHT_SENT_HTML_View(Msg msg, View view) {
		return new SentHtmlAdapter(context, msg, view).get(onHeadClickListener);
	}

	public View get_LEFT_REV_REQUEST_ALBUM_View(Msg msg, View view) {
		return new RequestAlbumAdapter(context, msg, view).get(onHeadClickListener);
	}
	
	public View get_LEFT_MATCH_SUCCESS_View(Msg msg, View view) {
		return new MatchMessageAdapter(context, msg, view).get();
	}
	
	public View get_LEFT_REV_ACCEPT_ALBUM_View(Msg msg, View view) {
		return new ReceiveAlbumAdapter(context, msg, userInfo, view).get(onHeadClickListener);
	}
	
	public View get_RIGHT_SENT_ACCEPT_ALBUM_View(Msg msg, View view) {
		return new SentAlbumAdapter(context, msg, view).get(onHeadClickListener);
	}
	
	public View get_RIGHT_SHARE_ACCEPT_ALBUM_View(Msg msg, View view) {
		return new ShareAlbumAdapter(context, msg, userInfo, view).get();
	}

	public View get_LEFT_REV_SYSINFO_View(Msg msg, View view) {
		return new SystemInfoAdapter(context, msg, view).get(onHeadClickListener);
	}

	public View get_LEFT_REV_QUALITY_View(Msg msg, View view) {
		return new ReceiveQualityAdapter(context, msg, view).get(onHeadClickListener);
	}
	
	public View get_RIGHT_SENT_QUALITY_View(Msg msg, View view) {
		return new SentQualityAdapter(context, msg, view).get(onHeadClickListener);
	}
	
	public View get_LEFT_REV_WINK_BEEN_DELETED_View(Msg msg, View view) {
		return new WinkBeenDeletedAdapter(context, msg, view).get();
	}

	public View get_RETRACTED_INFO_View(Msg msg, View view) {
		return new RetractedAdapter(context, msg, view).get();
	}

	/**
	 * Returns the whole backing list, not only the displayed window.
	 */
	public List<Msg> getColl() {
		return msgList;
	}

}

/*
 * Drives the single-chat page. initUI registers for events and hands the launch Intent to a
 * ChatPresenter, which then calls back into the page's public methods. The list shows nothing
 * until initImUserSuccess binds it to the presenter's live message results. After that, hidden
 * decides how many of the oldest messages stay unshown and shrinks by PAGE on each scroll to the
 * top. Each refresh, whether from paging, setup or a NewMessageEvent, recounts the results and
 * calls clearUnread. onDestroy unregisters from events and closes the presenter.
 */
package com.norrovel.dating.message.singlechat.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.UploadPhotoUtil;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.event.NewMessageEvent;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.popupwindow.RecallPopupWindow;
import com.norrovel.dating.message.singlechat.adapter.ChatListAdapter;
import com.norrovel.dating.message.singlechat.presenter.ChatPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmResults;

/**
 * A conversation with one user (the variants add the header and the list's adapter): the
 * messages, newest at the bottom (earlier ones come on scrolling to the top), an input to send a
 * text, the picture paths, the more menu and recalling own messages.
 */
public abstract class ChatActivity extends ToolbarActivity implements RecallPopupWindow.RecallCallBack {

    /** Messages shown at first, and added on each scroll to the top. */
    private static final int PAGE = 20;

    /**
     * Created in initUI, so any path that reaches presenter before initUI finds null.
     */
    protected ChatPresenter presenter;
    protected BaseActivity mActivity = this;
    @BindViewById
    protected EditText inputEditText;
    @BindViewById
    private View sendBtn;
    @BindViewById
    private ListView listView;
    private ChatListAdapter adapter;
    /**
     * Live results whose size can grow after a message is stored elsewhere; refresh picks this up
     * by reading size again.
     */
    private RealmResults<Msg> msgs;
    /** How many of the oldest messages are not shown yet. */
    private int hidden;

    public abstract ChatListAdapter getAdapter(RealmResults<Msg> mDataArrays);

    public abstract void initHint();

    /** Whether a user who may not reply is told so in the input. */
    public abstract boolean showUpgradeTips();

    @Override
    protected void initUI() {
        initHint();
        EventUtils.registerEventBus(this);
        presenter = new ChatPresenter(this);
        presenter.init(getIntent());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts on any scroll state change, idle included, but only while older messages
                // remain and the first row is on screen.
                if (hidden > 0 && listView.getFirstVisiblePosition() == 0) {
                    // Paging keeps the view steady. With 55 messages and 20 shown, hidden 35 drops
                    // to 15 and the list grows to 40 rows. setSelection(40 - 20) then puts the
                    // previously first message back at the top, and the next page shows all 55 and
                    // selects row 15.
                    int shown = adapter.getCount();
                    hidden = Math.max(0, hidden - PAGE);
                    refresh();
                    listView.setSelection(adapter.getCount() - shown);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /** The partner is known: shows the conversation. */
    public void initImUserSuccess(IMUser chatUser) {
        msgs = presenter.getMsgs();
        adapter = getAdapter(msgs);
        // Shows at most PAGE messages at first: 12 stored messages give hidden 0, and 55 give
        // hidden 35.
        hidden = Math.max(0, msgs.size() - PAGE);
        listView.setAdapter(adapter);
        refresh();
        if (showUpgradeTips() && !presenter.isCanReply()) {
            inputEditText.setHint(R.string.chat_upgrade_tips);
        }
    }

    /** Shows the stored conversation as it is now; what is shown counts as read. */
    public void refresh() {
        // The adapter is null until initImUserSuccess, so events arriving earlier do nothing.
        if (adapter != null) {
            // Keeps the shown count from going negative when the results shrink below hidden.
            hidden = Math.min(hidden, msgs.size());
            adapter.setShowSize(msgs.size() - hidden);
            adapter.notifyDataSetChanged();
            // Runs on every refresh, so messages that arrive while the page is open also reach
            // clearUnread.
            presenter.clearUnread();
        }
    }

    /**
     * NewMessageEvent is posted from the background storing queue; MAIN moves delivery to the UI
     * thread, where the adapter may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        refresh();
    }

    @OnClickEvent(ids = {"sendBtn"})
    public void onClickSend() {
        // Trimmed, so whitespace-only input sends nothing and leaves the field as typed.
        String text = inputEditText.getText().toString().trim();
        if (!text.isEmpty()) {
            presenter.sendText(text);
            inputEditText.setText("");
        }
    }

    /** The partner's account is disabled: nothing more can be sent. */
    public void showUserDisable() {
        inputEditText.setHint(R.string.chat_user_disabled);
        inputEditText.setEnabled(false);
        sendBtn.setEnabled(false);
    }

    protected void back() {
        closeKeyBoard();
        finish();
    }

    public List<String> getMoreMenuList() {
        List<String> menus = new ArrayList<>();
        // One label toggles: Unblock while blocked by me, otherwise Block; the fallback branch in
        // openMoreMenu flips this state.
        menus.add(getString(presenter.isBlockByMe() ? R.string.label_unblock : R.string.label_block));
        menus.add(menuLabel(R.string.message_menu_report));
        return menus;
    }

    private String menuLabel(int resId) {
        // Keeps only the text between the first and second underscore: "menu_Report" gives
        // "Report" and "a_b_c" gives "b". The resource must contain an underscore.
        return getString(resId).split("_")[1];
    }

    protected void openMoreMenu() {
        final List<String> items = getMoreMenuList();
        new AlertDialog.Builder(this).setItems(items.toArray(new String[0]), (dialog, which) -> {
            String item = items.get(which);
            // Items are matched by their shown text, so each branch must build its label the same
            // way the list did.
            if (item.equals(getString(R.string.message_menu_share_private_photos))) {
                presenter.shareAlbum();
            } else if (item.equals(menuLabel(R.string.message_menu_deletemessages))) {
                presenter.deleteMessages();
            } else if (item.equals(menuLabel(R.string.message_menu_report))) {
                presenter.report();
            } else {
                // Any label not matched above lands here and toggles blocking, so a new menu item
                // needs its own branch before this one.
                presenter.block(!presenter.isBlockByMe());
            }
        }).show();
    }

    protected void showDeleteConfirmDialog() {
        confirm(R.string.chat_delete_confirm, R.string.chat_delete, () -> {
            presenter.deleteMessages();
            finish();
        });
    }

    /** Offers the upgrade; yes opens Upgrade, which is told where the offer came from. */
    protected void showUpgradeDialog(final String eventName) {
        AnalyticsHelper.logEvent(eventName);
        confirm(R.string.chat_upgrade_offer, R.string.chat_upgrade, () -> {
            Bundle bundle = new Bundle();
            // Passes eventName to the Upgrade page under the key masonPayItFrom.
            bundle.putString("masonPayItFrom", eventName);
            openPage("Upgrade", bundle);
        });
    }

    private void confirm(int message, int yes, Runnable onYes) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(yes, (dialog, which) -> onYes.run())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The system's picker needs no permission. */
    protected void sendImageByAlbumAndRequestPermission() {
        UploadPhotoUtil.startPicker(this, UploadPhotoUtil.REQUEST_ALBUM);
    }

    protected void sendImageByCameraAndRequestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            UploadPhotoUtil.startPicker(this, UploadPhotoUtil.REQUEST_CAMERA);
        } else {
            // The picker's request code doubles as the permission request code, so
            // onRequestPermissionsResult can hand it straight to startPicker.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, UploadPhotoUtil.REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request here asks for a single permission;
        // a denial does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            UploadPhotoUtil.startPicker(this, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes through readImage, and only non-null bytes are sent.
        byte[] image = UploadPhotoUtil.readImage(this, requestCode, resultCode, data);
        if (image != null) {
            presenter.sendImage(image);
        }
    }

    @Override
    public void showRecall(View anchor, Msg msg) {
        // A new popup per long press; tapping Recall dismisses it and passes this msg to the
        // presenter.
        new RecallPopupWindow(this, v -> presenter.recall(msg)).show(anchor);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before closing the presenter, so a late NewMessageEvent cannot run refresh
        // against a closed presenter.
        EventUtils.unregisterEventBus(this);
        presenter.close();
        super.onDestroy();
    }
}

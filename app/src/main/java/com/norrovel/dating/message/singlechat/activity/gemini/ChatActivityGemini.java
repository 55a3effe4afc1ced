/*
 * Gives the single-chat screen its own header bar in place of the toolbar. The toolbar is hidden
 * each time the options menu is created or prepared, and the avatar, name, gold badge and buttons
 * are filled once the base class reports the chat partner through initImUserSuccess. Button taps
 * arrive in onClickGemini and go to the base class's back, more-menu and delete-confirmation
 * actions, or to a local photo-source dialog. The photo dialog opens only if the presenter allows
 * replies or the current user is gold, and the message list is built as a ChatListAdapterAquarius
 * whose resend callback hands messages back to the presenter.
 */
package com.norrovel.dating.message.singlechat.activity.gemini;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.norrovel.dating.lib.analysis.AnalyticsHelper;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.constant.im.UserType;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.utils.LibIMUtils;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.message.R;
import com.norrovel.dating.message.model.IMUser;
import com.norrovel.dating.message.model.Msg;
import com.norrovel.dating.message.singlechat.activity.ChatActivity;
import com.norrovel.dating.message.singlechat.adapter.ChatListAdapter;
import com.norrovel.dating.message.singlechat.adapter.aquarius.ChatListAdapterAquarius;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.RealmResults;

@BindLayoutById(layoutId = "activity_single_chat_gemini")
public class ChatActivityGemini extends ChatActivity{

	/**
	 * Header views bound from the layout. In this class goldIcon and deleteBtn are only ever made
	 * visible, and moreBtn is only ever hidden, for system users or disabled partners.
	 */
	@BindViewById
	private SimpleDraweeView userHeader;
	@BindViewById
	private TextView userName;
	@BindViewById
	private View backBtn;
	@BindViewById
	private View deleteBtn;
	@BindViewById
	private View goldIcon;
	@BindViewById
	private View moreBtn;
	@BindViewById
	private View selectPhotoBtn;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The layout brings its own header, so the toolbar is hidden here and again in
		// onPrepareOptionsMenu; returning true lets Android show the menu, so the prepare step
		// keeps running.
		getToolBar().setVisibility(View.GONE);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		getToolBar().setVisibility(View.GONE);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void initImUserSuccess(IMUser chatUser){
		super.initImUserSuccess(chatUser);
		// The last argument is the inverse of isOpenProfile, so a partner whose profile is not
		// open is flagged to the loader.
		PhotoLoader.setUserAvatar(userHeader, chatUser.getGender(), chatUser.getPhoto(), chatUser.getUsername(),!chatUser.isOpenProfile());
		userHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Avatar taps do nothing for system users; otherwise the soft keyboard is closed
				// before the profile screen opens.
				if(!presenter.isSystemUser()){
					ScreenUtils.hideSoftKeyboardIfShow(ChatActivityGemini.this);
					IntentUtils.toUserProfile(mContext, presenter.getUserProfileItemBean());
				}
			}
		});
		// The type is worked out from the username and the is_show_MMCounselor flag. The three
		// service types get a fixed localized label, and every other type shows the username.
		UserType userType = LibIMUtils.getImUserType(chatUser.getUsername(), ViewUtils.getBoolean(R.bool.is_show_MMCounselor));

		if (userType==UserType.SUPPORT){
			userName.setText(R.string.Support);
		}else if(userType==UserType.LIVESUPPORT){
			userName.setText(R.string.Live_Support);
		}else if (userType==UserType.MMCOUNSELOR){
			userName.setText(R.string.MM_Counselor);
		}else {
			if("1".equals(chatUser.getBlock_by_me())){
				userName.setText(chatUser.getUsername());
			}else{
				userName.setText(chatUser.getUsername());
			}
		}

		// These checks only turn views on or off in one direction, so a non-gold or non-system
		// partner leaves the badge and button as the layout set them.
		if(chatUser.isGold()){
			goldIcon.setVisibility(View.VISIBLE);
		}
		if(presenter.isSystemUser()){
			moreBtn.setVisibility(View.GONE);
		}

	}

	/**
	 * The string ids in this annotation and the R.id checks below name the same views, so renaming
	 * a view in the layout means changing both.
	 */
	@OnClickEvent(ids = {"backBtn","moreBtn","deleteBtn","selectPhotoBtn"})
	public void onClickGemini(View v){
		if(v.getId() == R.id.backBtn){
			back();
		}else if(v.getId() == R.id.moreBtn){
			openMoreMenu();
		}else if(v.getId() == R.id.selectPhotoBtn){
			showSelectPicDialog();
		}else if(v.getId() == R.id.deleteBtn){
			showDeleteConfirmDialog();
		}
	}

	@Override
	public void initHint() {
		inputEditText.setHint(R.string.mm_message_hint);
	}



	private void showSelectPicDialog(){
		// Sending a photo needs either reply permission from the presenter or a gold current user.
		// Example: a free user with isCanReply false gets the upgrade dialog when
		// show_message_upgrade_dialog is true, or else an analytics event and the Upgrade page,
		// and no picker is shown.
		if(!presenter.isCanReply() && !App.getCurrentUser().isGolden()){
			if(ViewUtils.getBoolean(R.bool.show_message_upgrade_dialog)){
				showUpgradeDialog("EVENT_UPGRADE_MESSAGE_IMAGE");
			}else {
				AnalyticsHelper.logEvent("EVENT_UPGRADE_MESSAGE_IMAGE");
				ActivityUtils.getInstance().openPage(ChatActivityGemini.this,"Upgrade");
			}
			return;
		}
		final Dialog dialog = new Dialog(ChatActivityGemini.this, R.style.Transparent70);
		dialog.setContentView(R.layout.dialog_select_pic);
		// Each choice hands off to the base class's album or camera method and then cancels the
		// dialog; Cancel only closes it.
		dialog.findViewById(R.id.selectPicByAlbum).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivityGemini.this.sendImageByAlbumAndRequestPermission();
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.selectPicByCamera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatActivityGemini.this.sendImageByCameraAndRequestPermission();
				dialog.cancel();
			}
		});
		dialog.findViewById(R.id.selectPicCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	@Override
	public ChatListAdapter getAdapter(RealmResults<Msg> mDataArrays) {
		// Resend requests go straight to the presenter, and the supplied Runnable is not run. The
		// block flag is true only when Block_by_me equals "1", so null or any other value gives
		// false.
		return new ChatListAdapterAquarius(mActivity, mDataArrays, presenter.getChatUser(), new ChatListAdapter.MessageChatResend() {
			@Override
			public void sendMessageAgain(Msg msg, Runnable runnable) {
				presenter.resendMsg(msg);
			}
		},this,"1".equals(presenter.getChatUser().getBlock_by_me()));
	}

	@Override
	public boolean showUpgradeTips() {
		return false;
	}
	@Override
	public void showUserDisable(){
		// After the base class handles a disabled partner, the more button gives way to the delete
		// button.
		super.showUserDisable();
		moreBtn.setVisibility(View.GONE);
		deleteBtn.setVisibility(View.VISIBLE);

	}

}

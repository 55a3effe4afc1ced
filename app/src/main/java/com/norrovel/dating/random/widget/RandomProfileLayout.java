/*
 * Shows one matched user, with avatar, username and a photo counter, and sends taps either to that
 * user's profile page or to a chat page. Views are inflated and injected in the constructor but
 * filled only in `setRandomMatch`. That method must therefore run before the view shows data or
 * handles a click, because both read `mRandomMatch`.
 */
package com.norrovel.dating.random.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.random.R;
import com.norrovel.dating.random.model.RandomMatchBean;
import com.facebook.drawee.view.SimpleDraweeView;

public class RandomProfileLayout extends LinearLayout {

    protected Context mContext;
    private View contentView;

    private RandomMatchBean mRandomMatch;

    @BindViewById
    private SimpleDraweeView sdvPhoto;
    @BindViewById
    private TextView tvPhotoNum;
    @BindViewById
    private TextView tvUserName;
    @BindViewById
    private TextView tvChatNow;

    public RandomProfileLayout(Context context) {
        this(context, null);
    }

    public RandomProfileLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RandomProfileLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_random_profile, this);
        MasonViewUtils.getInstance(mContext).inject(this, contentView);
    }

    public void setRandomMatch(RandomMatchBean randomMatch) {
        this.mRandomMatch = randomMatch;
        initView();
    }

    private void initView() {
        UserProfileItemBean userProfileItemBean = mRandomMatch.getResults();
        // The avatar is loaded from the user's gender and picture, with a size of 500 and two
        // false flags passed to `PhotoLoader`.
        PhotoLoader.setUserAvatar(sdvPhoto, userProfileItemBean.getGender(), userProfileItemBean.getPicture(),
                500, false, false);
        // The count adds the public and private picture counts, which arrive as strings; an empty
        // or null field counts as zero. For example, "3" and "2" give 5, shown as "1/5".
        int photoNum = 0;
        if (!TextUtils.isEmpty(userProfileItemBean.getNumberofpictures())) {
            photoNum = photoNum + Integer.parseInt(userProfileItemBean.getNumberofpictures());
        }
        if (!TextUtils.isEmpty(userProfileItemBean.getNumber_of_private_pictures())) {
            photoNum = photoNum + Integer.parseInt(userProfileItemBean.getNumber_of_private_pictures());
        }
        // A total of zero hides the counter. Otherwise it always reads "1/" followed by the total.
        if (photoNum == 0) {
            tvPhotoNum.setVisibility(GONE);
        } else {
            tvPhotoNum.setVisibility(VISIBLE);
            tvPhotoNum.setText("1/" + photoNum);
        }
        tvUserName.setText(userProfileItemBean.getUsername());
    }

    /**
     * The injector binds this method to the three views named here by id.
     */
    @OnClickEvent(ids = {"sdvPhoto", "tvUserName", "tvChatNow"})
    public void onClickListen(View view) {
        int id = view.getId();
        // Tapping the photo or the name opens the profile. "Chat now" opens the "Chat" page with
        // the profile and a flag marking that it came from a random match.
        if (id == R.id.sdvPhoto || id == R.id.tvUserName) {
            IntentUtils.toUserProfile(mContext, mRandomMatch.getResults());
        } else if (id == R.id.tvChatNow) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("messageUserProfile", mRandomMatch.getResults());
            bundle.putBoolean("is_from_random", true);
            ActivityUtils.getInstance().openPage(mContext, "Chat", bundle);
        }
    }
}

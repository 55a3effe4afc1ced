package com.norrovel.dating.basic.profile.activity;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.manager.PhotoLoader;
import com.norrovel.dating.lib.utils.StringUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/** Another user's profile: photo, name, age and place (neither for a hidden profile). */
@BindLayoutById(layoutId = "activity_user_profile")
public class UserProfileActivity extends BaseActivity implements IntentExtraDataKeyConfig {

    @BindViewById
    private SimpleDraweeView sdvPhoto;
    @BindViewById
    private TextView tvUserName;
    @BindViewById
    private TextView tvUserInfo;

    @Override
    protected void initUI() {
        // Needs the item bean as a serializable extra. Without it, user is null and the next line
        // throws.
        UserProfileItemBean user = (UserProfileItemBean) getIntent().getSerializableExtra(EXTRA_USER_PROFILE_ITEM_BEAN);
        // The hidden flag goes to the loader and is also checked below.
        PhotoLoader.setUserAvatar(sdvPhoto, user.getGender(), user.getPicture(), 500, false, user.getProfileHidden());
        tvUserName.setText(user.getUsername());
        // a hidden profile shows only its avatar and name, as the lists do
        if (!user.getProfileHidden()) {
            // For example, age 30 shows as "30 · " followed by the address string. For a hidden
            // profile, tvUserInfo keeps the layout's text.
            tvUserInfo.setText(user.getAge() + " · " + StringUtils.getAddressString(user.getCountry(), user.getState(), user.getCity()));
        }
    }
}

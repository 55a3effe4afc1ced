package com.norrovel.dating.message.util;

import android.view.View;
import android.widget.TextView;

import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.HtmlEncode;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.message.model.IMUser;

/** What the conversation rows share. */
public class AdapterUtils {

    /** Given by the chat screen to the rows that may change the conversation around them. */
    public interface RefreshUI {
    }

    /**
     * A tap on an avatar: my own opens my profile, the chat partner's opens their profile.
     * isShowDelete is not used by this build's profile pages.
     */
    public static class OnHeadClickListener implements View.OnClickListener {
        private final BaseActivity context;
        private final IMUser user;
        private final boolean isSend;

        /**
         * isShowDelete is taken and dropped.
         */
        public OnHeadClickListener(BaseActivity context, IMUser user, boolean isSend, boolean isShowDelete) {
            this.context = context;
            this.user = user;
            this.isSend = isSend;
        }

        @Override
        public void onClick(View v) {
            if (isSend) {
                ActivityUtils.getInstance().openPage(context, ActivityIntentConfig.ACTIVITY_INTENT_MY_PROFILE);
            } else {
                IntentUtils.toUserProfile(context, toProfile(user));
            }
        }
    }

    /** The chat partner as the profile page takes them. */
    public static UserProfileItemBean toProfile(IMUser user) {
        // The id is passed as a string, and the open flag is turned back into the hidden flag that
        // ChatPresenter.apply reversed.
        return new UserProfileItemBean(user.getUserid() + "", user.getUsername(), user.getGender(), user.getAge(),
                user.getCountry(), user.getState(), user.getCity(), user.getPhoto(), !user.isOpenProfile());
    }

    /** Shows a message body with its character entities decoded. */
    public static void showContent(String body, TextView textView) {
        // Strings don't change, so body keeps its encoded form; only the shown text is decoded.
        textView.setText(HtmlEncode.EncodeCesToChars(body));
    }
}

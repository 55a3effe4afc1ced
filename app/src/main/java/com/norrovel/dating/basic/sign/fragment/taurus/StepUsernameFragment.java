/*
 * A single user name step that, once the name passes the local rule of 3 to 20 word characters and
 * is stored, tells the page to clear any earlier server refusal of the name.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;

/** onError shows the server's message when it refused the user name. */
public class StepUsernameFragment extends StepFragment {
    public StepUsernameFragment() {
        super(R.string.signup_title_username, new String[]{SignUpValues.USERNAME}, new int[]{R.string.hint_username},
                InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public boolean canContinue() {
        boolean canContinue = super.canContinue();
        if (canContinue) {
            ((OnSubmitErrorListener) mActivity).clearUserNameError();
        }
        return canContinue;
    }
}

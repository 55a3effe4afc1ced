/*
 * A single email step that, once the address passes the local check and is stored, tells the page
 * to clear any earlier server refusal of the email.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;

/** onError shows the server's message when it refused the email. */
public class StepEmailFragment extends StepFragment {
    public StepEmailFragment() {
        super(R.string.signup_title_email, new String[]{SignUpValues.EMAIL}, new int[]{R.string.hint_email},
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public boolean canContinue() {
        // The page must implement OnSubmitErrorListener, or the cast below fails.
        boolean canContinue = super.canContinue();
        if (canContinue) {
            ((OnSubmitErrorListener) mActivity).clearEmailError();
        }
        return canContinue;
    }
}

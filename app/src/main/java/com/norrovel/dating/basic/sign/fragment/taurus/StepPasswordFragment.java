/*
 * The password step of a flow whose email and user name come in earlier steps. doSignUp sends the
 * page's values with this fragment as the field-refusal listener. Each refusal goes to the page
 * first, then back is pressed as many times as the refused field's step lies behind.
 */
package com.norrovel.dating.basic.sign.fragment.taurus;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.AccountController;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;

/**
 * The last step: sends the sign-up. A refused field goes to the page's OnSubmitErrorListener,
 * whose calls only undo the step past this one; this then steps back to the refused field's step.
 */
public class StepPasswordFragment extends StepFragment implements OnSubmitErrorListener {
    public StepPasswordFragment() {
        super(R.string.signup_title_password, new String[]{SignUpValues.PASSWORD}, new int[]{R.string.hint_password},
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void doSignUp(AccountController.NewWorkCallback callback) {
        AccountController.signUp(SignUpValues.of(mActivity), this, callback);
    }

    private OnSubmitErrorListener host() {
        return (OnSubmitErrorListener) mActivity;
    }

    private void stepBack(int steps) {
        for (int i = 0; i < steps; i++) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onUserNameAndEmailError(String error) {
        host().onUserNameAndEmailError(error);
        // Two back presses; with both fields refused, this lands on the email step, the earlier of
        // the two.
        stepBack(2);
    }

    @Override
    public void onEmailError(String error) {
        host().onEmailError(error);
        stepBack(2);
    }

    @Override
    public void onUserNameError(String error) {
        host().onUserNameError(error);
        // One back press reaches the user name step.
        stepBack(1);
    }

    @Override
    public void onPasswordError(String error) {
        host().onPasswordError(error);
        // The password belongs to this step, so the message is shown here without moving.
        onError(error);
    }

    @Override
    public void clearEmailError() {
        host().clearEmailError();
    }

    @Override
    public void clearUserNameError() {
        host().clearUserNameError();
    }
}

/*
 * Collects email, user name and password through StepFragment's inputs. Once all three pass
 * SignUpValues.check and are stored, it starts the sign-up with every value the page's steps
 * gathered. This fragment is both the field-refusal listener and the network callback. Each
 * refused field's message and a network failure are shown under this step, while success opens
 * Main and closes the sign-up page.
 */
package com.norrovel.dating.basic.sign.fragment.scorpio;

import android.text.InputType;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.AccountController;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.basic.sign.fragment.taurus.StepFragment;
import com.norrovel.dating.basic.sign.listener.OnSubmitErrorListener;
import com.norrovel.dating.lib.utils.ActivityUtils;

/**
 * The account step: email, user name and password. Once they are valid canContinue() sends the
 * sign-up with all the page's values; Main opens when it succeeds, a refusal is shown here.
 */
public class StepThreeFragmentScorpio extends StepFragment implements OnSubmitErrorListener, AccountController.NewWorkCallback {
    public StepThreeFragmentScorpio() {
        // Each key has its own input type, so the email gets the email keyboard and the password
        // is masked.
        super(R.string.label_create_account, new String[]{SignUpValues.EMAIL, SignUpValues.USERNAME, SignUpValues.PASSWORD},
                new int[]{R.string.hint_email, R.string.hint_username, R.string.hint_password},
                new int[]{InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, InputType.TYPE_CLASS_TEXT,
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD}, null);
    }

    @Override
    public boolean canContinue() {
        boolean canContinue = super.canContinue();
        if (canContinue) {
            // Runs only after every field passed; the return value does not wait for the server,
            // whose answer comes through the callbacks below.
            AccountController.signUp(SignUpValues.of(mActivity), this, this);
        }
        return canContinue;
    }

    @Override
    public void onSuccess() {
        ActivityUtils.getInstance().openPageMain(mContext, true, false);
        // Closing the sign-up page after opening Main keeps back from returning to it.
        mActivity.finish();
    }

    @Override
    public void onFailure() {
        onError(getString(R.string.network_offline_msg));
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onUserNameAndEmailError(String error) {
        onError(error);
    }

    @Override
    public void onEmailError(String error) {
        onError(error);
    }

    @Override
    public void onUserNameError(String error) {
        onError(error);
    }

    @Override
    public void onPasswordError(String error) {
        onError(error);
    }

    @Override
    public void clearEmailError() {
    }

    @Override
    public void clearUserNameError() {
    }
}

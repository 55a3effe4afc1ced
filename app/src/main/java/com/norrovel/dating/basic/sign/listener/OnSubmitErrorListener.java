package com.norrovel.dating.basic.sign.listener;

/** The server refused the sign-up because of this field; error is its message. */
public interface OnSubmitErrorListener {
    /**
     * Both fields refused at once.
     */
    void onUserNameAndEmailError(String error);

    void onEmailError(String error);

    void onUserNameError(String error);

    void onPasswordError(String error);

    /**
     * Called once the field's step holds a valid value again.
     */
    void clearEmailError();

    void clearUserNameError();
}

package com.norrovel.dating.basic.sign.listener;

/** A sign-up step, and the page that moves through the steps. */
public interface OnStepListener {
    /** True when the step's value is valid (and kept); otherwise the step shows why. */
    boolean canContinue();

    /** Goes on as the continue button does (a step's keyboard "done"). */
    void OnContinueClick(boolean canContinue);
}

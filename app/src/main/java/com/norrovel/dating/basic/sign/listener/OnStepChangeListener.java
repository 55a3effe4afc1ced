package com.norrovel.dating.basic.sign.listener;

import android.view.View;

/** A sign-up page that moves through its steps; a step goes on or back by clicking its button. */
public interface OnStepChangeListener {
    void onStepChange(int step);

    void goBackLastStep();

    /** Clicks the view (the page's continue button); null is ignored. */
    void callNextViewClick(View view);

    /**
     * As callNextViewClick, for the step's going-back button.
     */
    void callPreviousViewClick(View view);
}

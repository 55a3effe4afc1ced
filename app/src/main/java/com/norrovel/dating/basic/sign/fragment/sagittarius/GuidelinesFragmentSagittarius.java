/*
 * Shows each community guideline as a checkbox in the shared step layout and tracks which are
 * ticked in a parallel boolean array. The texts and ticks are built once per fragment instance and
 * outlive the view, so returning to the step redraws the same ticks. canContinue() names the first
 * unticked guideline under the step, and only when all are ticked does it record the agreement in
 * the page's SignUpValues.
 */
package com.norrovel.dating.basic.sign.fragment.sagittarius;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.sign.fragment.SignUpValues;
import com.norrovel.dating.lib.app.BaseFragment;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/**
 * The community guidelines, each to be accepted; the fifth one's text comes from the
 * KEY_FIFTH_STRING argument when given. Accepting them all puts the agreement into the page's
 * sign-up values.
 */
public class GuidelinesFragmentSagittarius extends BaseFragment {

    public static final String KEY_FIFTH_STRING = "KEY_FIFTH_STRING";

    @BindViewById
    private TextView tvStepTitle, tvError;
    @BindViewById
    private LinearLayout lnlInputs;

    private String[] mGuidelines;
    /**
     * Same length as mGuidelines; index i is true while checkbox i is ticked.
     */
    private boolean[] mAccepted;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_step, container, false);
    }

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {
        // Null only on this instance's first view; later views reuse the texts and the ticks.
        if (mGuidelines == null) {
            mGuidelines = getResources().getStringArray(R.array.guidelines);
            if (getArguments() != null && getArguments().getString(KEY_FIFTH_STRING) != null) {
                // Index 4 is the fifth entry, so R.array.guidelines needs at least five items for
                // this override.
                mGuidelines[4] = getArguments().getString(KEY_FIFTH_STRING);
            }
            mAccepted = new boolean[mGuidelines.length];
        }
        tvStepTitle.setText(R.string.tips_guideline_title);
        for (int i = 0; i < mGuidelines.length; i++) {
            final int index = i;
            CheckBox guideline = new CheckBox(mContext);
            guideline.setText(mGuidelines[i]);
            guideline.setChecked(mAccepted[i]);
            guideline.setOnCheckedChangeListener((v, checked) -> mAccepted[index] = checked);
            lnlInputs.addView(guideline);
        }
    }

    /** True once all are accepted; otherwise says which one is not. */
    public boolean canContinue() {
        for (int i = 0; i < mGuidelines.length; i++) {
            if (!mAccepted[i]) {
                // Stops at the first unticked one; with ticks {true, false, false} the message
                // names the second guideline.
                tvError.setText(getString(R.string.tips_guideline_not_accepted, mGuidelines[i]));
                return false;
            }
        }
        tvError.setText("");
        SignUpValues.of(mActivity).put(SignUpValues.FOLLOWED_GUIDELINES, "true");
        return true;
    }
}

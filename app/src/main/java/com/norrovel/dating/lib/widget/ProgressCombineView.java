/*
 * onFinishInflate appends a centered ProgressBar and a full-size error TextView after the layout's
 * own children, then starts in the loading state. Each show call afterwards leaves exactly one
 * child visible, chosen by its index.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovel.dating.lib.R;

/**
 * Shows one state at a time: its first child from the layout is the content, the second the
 * custom (empty) view; the loading and error (tap to retry) views are added here.
 */
public class ProgressCombineView extends FrameLayout {

    /**
     * These are child indices, so the layout must give exactly two children; a third would shift
     * the added views away from LOADING and ERROR.
     */
    private static final int CONTENT = 0, CUSTOM = 1, LOADING = 2, ERROR = 3;

    private TextView mError;

    public ProgressCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mError = new TextView(getContext());
        mError.setText(R.string.load_error_retry);
        mError.setGravity(Gravity.CENTER);
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(LOADING);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showCustom() {
        show(CUSTOM);
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showError(OnClickListener retry) {
        // The listener is replaced on every call, so only the latest retry action runs.
        mError.setOnClickListener(retry);
        show(ERROR);
    }

    public boolean isLoading() {
        // No state field is kept; the visibility of the loading child decides the answer.
        return getChildAt(LOADING).getVisibility() == VISIBLE;
    }

    private void show(int state) {
        // Every other child is hidden, including any beyond index 3.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == state ? VISIBLE : GONE);
        }
    }
}

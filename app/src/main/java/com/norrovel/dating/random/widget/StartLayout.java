/*
 * An entry screen with one button. A tap on the button is passed to a listener, which
 * `RandomFragment` uses to move the flow to its loading step. Views are inflated and injected in
 * the constructor, and the click is wired by the `OnClickEvent` annotation instead of a listener
 * set in code.
 */
package com.norrovel.dating.random.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.random.R;

public class StartLayout extends LinearLayout {

    public interface onStartLayoutListener {
        void onGetMyMatchClick();
    }

    private onStartLayoutListener onStartLayoutListener;
    public void setOnStartLayoutListener(StartLayout.onStartLayoutListener onStartLayoutListener) {
        this.onStartLayoutListener = onStartLayoutListener;
    }

    protected Context mContext;
    private View contentView;

    @BindViewById(id = "btnGetMyMatch")
    private Button btnGetMyMatch;

    public StartLayout(Context context) {
        this(context, null);
    }

    public StartLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StartLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_start_random, this);
        // Injection binds `btnGetMyMatch` and the annotated click method below, so clicks do
        // nothing before this runs.
        MasonViewUtils.getInstance(mContext).inject(this, contentView);
    }

    /**
     * Taps that arrive before `setOnStartLayoutListener` has been called are ignored by the null
     * check below.
     */
    @OnClickEvent(ids = "btnGetMyMatch")
    public void onClickListener(View view) {
        if (view.getId() == R.id.btnGetMyMatch) {
            if (onStartLayoutListener != null) {
                onStartLayoutListener.onGetMyMatchClick();
            }
        }
    }
}

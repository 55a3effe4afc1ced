/*
 * The constructor styles the badge as white text on a red rounded background. It then swaps the
 * target out of its parent for a FrameLayout at the same index and with the same layout params,
 * and that FrameLayout holds the target and the badge at top right. The setters later change the
 * badge's FrameLayout params or background shape, while show and hide only switch visibility.
 */
package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrovel.dating.lib.utils.ScreenUtils;

/**
 * A count badge over a corner of a target view: the target is put into a FrameLayout, in its
 * place, that holds both. Hidden until show().
 */
public class BadgeView extends TextView {

    /** Badge positions 1 to 4: top left, top right, bottom left, bottom right. */
    private static final int[] POSITIONS = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT};

    private final View mTarget;
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        mBackground.setColor(Color.RED);
        mBackground.setCornerRadius(ScreenUtils.dip2px(context, 8));
        setBackground(mBackground);
        setTextColor(Color.WHITE);
        int padding = ScreenUtils.dip2px(context, 4);
        setPadding(padding, 0, padding, 0);
        setVisibility(GONE);

        // The target must already sit in a ViewGroup; the container takes its slot, so the order
        // of its siblings is unchanged.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // These are read before removeView so the container can take them over and be laid out
        // where the target was.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        container.addView(target);
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, POSITIONS[1]));
        parent.addView(container, index, params);
    }

    public View getTarget() {
        return mTarget;
    }

    public void setBadgePosition(int position) {
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = POSITIONS[position - 1];
        requestLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        ((FrameLayout.LayoutParams) getLayoutParams()).setMargins(horizontal, vertical, horizontal, vertical);
        requestLayout();
    }

    public void setHasCircle(boolean circle) {
        // An oval is only a circle when the badge is as wide as it is tall.
        mBackground.setShape(circle ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

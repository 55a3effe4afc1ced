/*
 * While running, each frame may record a new circle start, draws each live circle at a radius and
 * alpha set by its age, and drops those older than the duration. start() begins the self-reposting
 * frame loop; stop() ends it and clears the circles.
 */
package com.norrovel.dating.random.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/** Circles that grow from the centre and fade out, a new one every fifth of the duration. */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mCircleStarts = new ArrayList<>();
    private float mMaxRadiusRate = 1f;
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mRunning;
    private long mLastStart;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            invalidate();
        }
    }

    public void stop() {
        mRunning = false;
        mCircleStarts.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mRunning) {
            return;
        }
        long now = System.currentTimeMillis();
        // Strictly more than a fifth of the duration must pass: at the default 2000 ms that is a
        // new circle every 400 ms. mLastStart begins at 0, so the first frame of the first start
        // adds a circle at once.
        if (now - mLastStart > mDuration / 5) {
            mCircleStarts.add(now);
            mLastStart = now;
        }
        // E.g. a 200 by 100 pixel view at rate 1 gives a largest radius of 50.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * mMaxRadiusRate;
        int alpha = mPaint.getAlpha();
        // Walks backwards so removing an expired start does not shift the indices still to visit.
        for (int i = mCircleStarts.size() - 1; i >= 0; i--) {
            float fraction = (now - mCircleStarts.get(i)) / (float) mDuration;
            if (fraction >= 1) {
                mCircleStarts.remove(i);
                continue;
            }
            // Fades linearly with age: a base alpha of 255 at fraction 0.5 gives 127.
            mPaint.setAlpha((int) (alpha * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * mInterpolator.getInterpolation(fraction), mPaint);
        }
        mPaint.setAlpha(alpha);
        // Re-posts the next frame about every 16 ms; after stop the next onDraw returns early and
        // the loop ends.
        postInvalidateDelayed(16);
    }
}

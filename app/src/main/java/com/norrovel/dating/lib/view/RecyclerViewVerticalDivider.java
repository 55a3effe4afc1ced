/*
 * RecyclerView asks this decoration for each row's offsets and always gets the same bottom gap, so
 * the last row is followed by one too.
 */
package com.norrovel.dating.lib.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A gap of spacePx below every row. */
public class RecyclerViewVerticalDivider extends RecyclerView.ItemDecoration {

    /**
     * Pixels, not dp.
     */
    private final int spacePx;

    public RecyclerViewVerticalDivider(int spacePx) {
        this.spacePx = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacePx;
    }
}

package com.norrovel.dating.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The photo gallery's pager (declared in layouts). */
public class MultipleTouchViewPager extends ViewPager {

    /**
     * Only the layout-inflation constructor exists, so this pager is created from XML only.
     */
    public MultipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

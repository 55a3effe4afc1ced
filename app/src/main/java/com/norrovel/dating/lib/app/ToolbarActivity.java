/*
 * Wraps each layout set by id in a vertical LinearLayout with a framework Toolbar on top that
 * holds a centred title view. The toolbar becomes the action bar with its own title hidden, so
 * setCenterTitle sets the shown title. initTopBar runs last, for subclass setup.
 */
package com.norrovel.dating.lib.app;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

/** A BaseActivity whose layout gets a toolbar (the activity's action bar) above it. */
public class ToolbarActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private TextView mCenterTitle;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(this);
        mCenterTitle = new TextView(this);
        mCenterTitle.setTextSize(18);
        mToolbar.addView(mCenterTitle, new Toolbar.LayoutParams(Gravity.CENTER));
        root.addView(mToolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getLayoutInflater().inflate(layoutResID, root, true);
        // Inflating with attach set to true adds the layout's root right after the toolbar, so it
        // is child 1.
        View content = root.getChildAt(1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        // A height of 0 with weight 1 lets the content take all the height the toolbar leaves.
        params.height = 0;
        params.weight = 1;
        super.setContentView(root);
        setActionBar(mToolbar);
        getActionBar().setDisplayShowTitleEnabled(false);
        initTopBar();
    }

    protected void initTopBar() {
    }

    /**
     * mCenterTitle exists only after setContentView has run.
     */
    public void setCenterTitle(int resId) {
        mCenterTitle.setText(resId);
    }

    public Toolbar getToolBar() {
        return mToolbar;
    }
}

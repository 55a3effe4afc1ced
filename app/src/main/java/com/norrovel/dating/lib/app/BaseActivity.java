/*
 * Common activity start-up. Layout, injection and initUI run in that order inside onCreate, so
 * subclasses find their fields bound when initUI runs. It also forwards page opening to
 * ActivityUtils and the current user to App.
 */
package com.norrovel.dating.lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.norrovel.dating.lib.bean.profile.UserBean;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;

/** Sets the layout named by @BindLayoutById, injects views and clicks, then calls initUI(). */
public class BaseActivity extends FragmentActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        BindLayoutById layout = getClass().getAnnotation(BindLayoutById.class);
        if (layout != null) {
            // The layout is looked up by name at run time; getIdentifier returns 0 for a name with
            // no layout resource.
            setContentView(getResources().getIdentifier(layout.layoutId(), "layout", getPackageName()));
        }
        // Injection runs after the content is set, so the decor view already holds the layout's
        // views; without the annotation it only sees what a subclass set before.
        MasonViewUtils.getInstance(this).inject(this, getWindow().getDecorView());
        initUI();
    }

    protected void initUI() {
    }

    public UserBean getCurrentUser() {
        return App.getCurrentUser();
    }

    public void openPage(String page) {
        ActivityUtils.getInstance().openPage(this, page);
    }

    public void openPage(String page, Bundle extras) {
        ActivityUtils.getInstance().openPage(this, page, extras);
    }

    public void closeKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide against, so nothing happens.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}

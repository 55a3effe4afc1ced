package com.norrovel.dating.basic.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.config.FragmentPageConfig;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;

/** The main page: one tab per fragment page, each created by its template name. */
@BindLayoutById(layoutId = "activity_main")
public class MainActivity extends ToolbarActivity implements FragmentPageConfig, IntentExtraDataKeyConfig {

    private static final String[] TAB_PAGES = {FRAGMENT_PAGE_RANDOM_MATCH};
    private static final int[] TAB_LABELS = {R.string.tab_random_match};

    @BindViewById
    private LinearLayout lnlTabs;

    private int mCurrentTab = -1;

    @Override
    protected void initUI() {
        setCenterTitle(R.string.app_name);
        for (int i = 0; i < TAB_PAGES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_LABELS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> selectTab(index));
            lnlTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getSerializableExtra(EXTRA_TAEGET_MENU_ITEM) == MainMenuItemEnum.MATCH_RESET) {
            selectTab(0);
        }
    }

    public void selectTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        getToolBar().setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_PAGES.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_PAGES[i]);
            if (i == index && fragment == null) {
                transaction.add(R.id.flMainContent, CorePageManager.getInstance().newFragment(TAB_PAGES[i]), TAB_PAGES[i]);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            lnlTabs.getChildAt(i).setSelected(i == index);
            ((TextView) lnlTabs.getChildAt(i)).setTextColor(getColor(i == index ? R.color.text_theme : R.color.tab_normal));
        }
        transaction.commitAllowingStateLoss();
        mCurrentTab = index;
    }

    /** Toolbar buttons to my profile and settings. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuMyProfile || item.getItemId() == R.id.menuSettings) {
            openPage(item.getItemId() == R.id.menuMyProfile ? ActivityIntentConfig.ACTIVITY_INTENT_MY_PROFILE
                    : ActivityIntentConfig.ACTIVITY_INTENT_SETTINGS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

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
import com.norrovel.dating.connection.callback.OnPageLoadedListener;
import com.norrovel.dating.connection.fragment.WhoLikeMeFragment;
import com.norrovel.dating.connection.http.HttpApiClient;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.NoticeBean;
import com.norrovel.dating.lib.config.ActivityIntentConfig;
import com.norrovel.dating.lib.config.FragmentPageConfig;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.event.NoticeEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.message.im.IMManager;

import retrofit2.Call;

/** The main page: one tab per fragment page, each created by its template name. */
@BindLayoutById(layoutId = "activity_main")
public class MainActivity extends ToolbarActivity implements FragmentPageConfig, IntentExtraDataKeyConfig,
        OnPageLoadedListener {

    /**
     * TAB_PAGES and TAB_LABELS are parallel arrays, and tab views are added in the same order.
     * TAB_WHO_LIKES_ME must stay the index of "WhoLikeMe" in both.
     */
    private static final String[] TAB_PAGES = {FRAGMENT_PAGE_RANDOM_MATCH, "WhoLikeMe", "MyLikes", "FavedMe",
            FRAGMENT_PAGE_VISITORS};
    private static final int[] TAB_LABELS = {R.string.tab_random_match, R.string.tab_who_likes_me,
            R.string.tab_my_likes, R.string.tab_faved_me, R.string.tab_visitors};
    private static final int TAB_WHO_LIKES_ME = 1;

    @BindViewById
    private LinearLayout lnlTabs;

    /**
     * -1 means no tab is selected yet, so the first selectTab(0) call is never skipped.
     */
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
            // Width 0 with weight 1 gives each tab an equal share of the row.
            lnlTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(0);
        // the signed-in user's chat connection, unless sign-up has already opened it
        if (IMManager.getInstance().getConnection() == null) {
            IMManager.getInstance().login();
        }
    }

    /** The notice counts are asked for afresh each time the page shows. */
    @Override
    protected void onResume() {
        super.onResume();
        HttpApiClient.getNoticeCount().enqueue(new CustomCallBack<NoticeBean>() {
            @Override
            public void onSuccess(Call<NoticeBean> call, NoticeBean response) {
                // The bean is cached before onPageLoaded runs, because that method reads the count
                // from the cache.
                App.getInstance().cache_noticeBean = response;
                NoticeEvent event = new NoticeEvent();
                event.isFromNoticeService = true;
                // The badge on this page is updated directly, and the same event is then posted to
                // other subscribers.
                onPageLoaded(event);
                EventUtils.post(event);
            }

            @Override
            public void onError(BaseBean errorBean) {
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The who-likes-me page reports its loads back here, so the badge refreshes after it
        // loads.
        if (fragment instanceof WhoLikeMeFragment) {
            ((WhoLikeMeFragment) fragment).setListener(this);
        }
    }

    /** The who-likes-me tab shows the number of new likes. */
    @Override
    public void onPageLoaded(NoticeEvent event) {
        // The count comes from the cached notice bean, not from the event. With a count of 0 the
        // label is shown without a number.
        int count = App.getInstance().cache_noticeBean.getMeet_like_me_count();
        ((TextView) lnlTabs.getChildAt(TAB_WHO_LIKES_ME)).setText(getString(R.string.tab_who_likes_me)
                + (count > 0 ? " (" + count + ")" : ""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a MATCH_RESET target switches to the first tab. Any other extra, or none, leaves
        // the current tab shown.
        if (intent.getSerializableExtra(EXTRA_TAEGET_MENU_ITEM) == MainMenuItemEnum.MATCH_RESET) {
            selectTab(0);
        }
    }

    public void selectTab(int index) {
        // Choosing the tab already shown does nothing.
        if (index == mCurrentTab) {
            return;
        }
        getToolBar().setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_PAGES.length; i++) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAB_PAGES[i]);
            // A tab's fragment is created on first selection, then kept under its page name as tag
            // and only shown or hidden. Each tab therefore keeps its state.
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
        // This commit is allowed after the state is saved, so a switch made then may not survive a
        // restore.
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
        // Both items open a page; any other item goes to the base class.
        if (item.getItemId() == R.id.menuMyProfile || item.getItemId() == R.id.menuSettings) {
            openPage(item.getItemId() == R.id.menuMyProfile ? ActivityIntentConfig.ACTIVITY_INTENT_MY_PROFILE
                    : ActivityIntentConfig.ACTIVITY_INTENT_SETTINGS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Offers the gold membership. Buy asks Billing to purchase the gold product; if the purchase is
 * paid, it marks the current user gold, saves the user, posts a UserGoldServiceEvent and closes.
 * Back, the toolbar's home arrow and a paid purchase all leave through close(), which opens Main
 * first when the page was started from sign-in.
 */
package com.norrovel.dating.basic.upgrade.activity;

import android.view.MenuItem;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.event.UserGoldServiceEvent;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.stub.billing.Billing;

/**
 * The gold offer ("Upgrade" and "ShowYear"): "Buy" goes through the app store's billing, and a
 * paid purchase makes the user gold. Opened after sign-in, closing it goes on to Main.
 */
@BindLayoutById(layoutId = "activity_upgrade")
public class UpgradeActivity extends ToolbarActivity implements IntentExtraDataKeyConfig {

    private static final String PRODUCT_GOLD = "gold_membership";

    @BindViewById
    private TextView tvUpgradeResult;

    @Override
    protected void initUI() {
        setCenterTitle(R.string.upgrade_title);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClickEvent(ids = "btnBuy")
    public void onBuyClick() {
        // An unpaid purchase leaves the page open with a message, so the user can try again.
        if (!Billing.purchase(PRODUCT_GOLD)) {
            tvUpgradeResult.setText(R.string.upgrade_unpaid);
            return;
        }
        getCurrentUser().setGolden(true);
        App.saveUser();
        EventUtils.post(new UserGoldServiceEvent());
        close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        // Defaults to false, so a page opened from anywhere else just finishes and returns to what
        // opened it.
        if (getIntent().getBooleanExtra(ACTIVITY_INTENT_IS_FROM_LOGIN, false)) {
            ActivityUtils.getInstance().openPageMain(this, true, false);
        }
        finish();
    }
}

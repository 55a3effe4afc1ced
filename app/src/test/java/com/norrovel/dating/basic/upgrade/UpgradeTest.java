/*
 * Checks the upgrade page's buying flow against a stub billing whose paid switch is static. While
 * unpaid, a buy shows a failure and changes nothing. Once paid, the cached user becomes gold, a
 * gold event is posted, and the page closes to Main because it was opened as coming from login.
 * The page is opened through ActivityUtils by its name, ShowYear, so the test uses the intent the
 * app itself builds.
 */
package com.norrovel.dating.basic.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.upgrade.activity.UpgradeActivity;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.event.UserGoldServiceEvent;
import com.norrovel.dating.lib.utils.ActivityUtils;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.stub.billing.Billing;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    public static class GoldListener {
        boolean told;

        @Subscribe
        public void onGold(UserGoldServiceEvent event) {
            told = true;
        }
    }

    @Test
    public void buyAnswersUnpaidUntilPaidThenTheUserIsGoldAndClosingGoesToMain() throws Exception {
        TestServer.signIn("alice", "secret1");
        Bundle fromLogin = new Bundle();
        fromLogin.putBoolean("is_from_login", true);
        ActivityUtils.getInstance().openPage(App.getInstance(), "ShowYear", fromLogin);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        UpgradeActivity page = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        GoldListener listener = new GoldListener();
        EventUtils.registerEventBus(listener);
        try {
            page.findViewById(R.id.btnBuy).performClick();
            assertEquals("The payment was not completed.", ((TextView) page.findViewById(R.id.tvUpgradeResult)).getText().toString());
            // A failed payment leaves the user, the bus and the page untouched.
            assertFalse(App.getCurrentUser().isGolden() || listener.told || page.isFinishing());

            Billing.setPaid(true);
            // No idling follows, so the paid path must finish within this click.
            page.findViewById(R.id.btnBuy).performClick();
        } finally {
            // The billing switch and the bus registration outlive the test, so both are reset even
            // when an assertion fails.
            Billing.setPaid(false);
            EventUtils.unregisterEventBus(listener);
        }
        assertTrue(CacheUtils.getInstance().getUser().isGolden());
        assertTrue(listener.told && page.isFinishing());
        // is_from_login makes closing go to Main.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks the settings page's list of blocked members against the test server and, separately, the
 * age, gender and place line BlockListAdapter builds from a bean's fields. The first test reaches
 * the settings page through the main page's menu and waits for both blocked members, then checks a
 * row's text, the profile tap and unblocking, both on screen and on the server. The second binds
 * adapter rows directly from beans parsed by Gson.
 */
package com.norrovel.dating.basic.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvadex.hookup.TestServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrovel.dating.basic.R;
import com.norrovel.dating.basic.http.HttpApiClient;
import com.norrovel.dating.basic.main.activity.MainActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.basic.settings.activity.SettingsActivity;
import com.norrovel.dating.basic.settings.adapter.BlockListAdapter;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void blockedMembersShowOpenTheirProfileAndUnblock() throws Exception {
        TestServer.signIn("alice", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menuSettings);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rvBlockList);
        // Rows appear only after the block-list request answers, so the test waits for both.
        TestServer.idleUntil(() -> list.getChildCount() == 2);

        View dave = list.getChildAt(0);
        assertEquals("35, M · Miami, Florida, United States", text(dave, R.id.tvAgeAndRegion));
        assertEquals("Wheelchair,Low vision", text(dave, R.id.tvLivingWith));
        // The second member's row hides the age and region line entirely.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvAgeAndRegion).getVisibility());
        // false means the long click on the question area was not handled.
        assertFalse(dave.findViewById(R.id.flQuestion).performLongClick());

        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", -1000L); // past the fast-click guard
        dave.performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("dave", ((UserProfileItemBean) profile.getSerializableExtra("user_profile_item")).getUsername());

        ReflectionHelpers.setStaticField(ViewUtils.class, "lastClickTime", -1000L);
        dave.findViewById(R.id.btUnblock).performClick();
        // Unblocking removes the row once the request answers, leaving the other member; the
        // server's list, fetched synchronously with execute(), agrees.
        TestServer.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("erinandfrank", text(list.getChildAt(0), R.id.tvUsername));
        assertEquals(1, HttpApiClient.getBlockList().execute().body().getResults().size());
    }

    @Test
    public void ageGenderAndPlaceAreJoinedFromWhatIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        List<UserProfileItemBean> beans = new Gson().fromJson("[{age:'30',gender:'2',state:'Ohio'},"
                + "{gender:'3',city:'Austin',country:'US'}, {age:'41'}, {age:'30',profileHidden:true}]",
                new TypeToken<List<UserProfileItemBean>>() { }.getType());
        // Gender "2" gives F and "3" gives Couple; a missing age still leaves the leading comma,
        // age alone has no separator, and a hidden profile yields an empty, hidden line even with
        // an age.
        String[] expected = {"30, F · Ohio", ", Couple · Austin, US", "41", ""};
        BlockListAdapter adapter = new BlockListAdapter(context, beans);
        for (int i = 0; i < beans.size(); i++) {
            // Each bean gets a fresh holder under a throwaway FrameLayout parent, with view type
            // 0.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            TextView age = holder.itemView.findViewById(R.id.tvAgeAndRegion);
            assertEquals(expected[i].isEmpty() ? View.GONE : View.VISIBLE, age.getVisibility());
            assertEquals(expected[i], age.getText().toString());
        }
    }
}

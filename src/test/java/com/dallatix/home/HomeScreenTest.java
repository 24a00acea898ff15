/*
 * Drives the phone home screen through Robolectric, checking the weather header, the start-up
 * requests, Back, sponsored rows and the left drawer. Each test logs in a test user with
 * HomeNewsListTest's helpers and starts HomeActivity. Server figures such as the breaking count
 * and the ad impressions and clicks are read by posting straight to the API. The assertions
 * therefore follow whatever the server returns now, and some compare before and after values
 * instead of fixed totals. freshProcess runs HomeNewsListTest.fresh before each test, so all tests
 * share that helper's setup.
 */
package com.dallatix.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.activities.MemoryOutOfboundAcivity;
import com.dallatix.view.fragments.AboutUsFragment;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.EditionNewFragment;
import com.dallatix.view.fragments.FavoritesFragment;
import com.dallatix.view.fragments.HistoryFragment2;
import com.dallatix.view.fragments.ProfileFragment;
import com.dallatix.view.fragments.SettingFragment;
import com.flurry.android.FlurryAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.dallatix.home.HomeNewsListTest.API;
import static com.dallatix.home.HomeNewsListTest.list;
import static com.dallatix.home.HomeNewsListTest.loggedIn;
import static com.dallatix.home.HomeNewsListTest.row;
import static com.dallatix.home.HomeNewsListTest.rowOfType;
import static com.dallatix.home.HomeNewsListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the phone home screen offers around the list: weather, start-up checks, Back, ads and the left drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void freshProcess() {
        // Every test starts from the same helper-driven reset, so test order should not change the
        // results.
        HomeNewsListTest.fresh();
    }

    @Test
    public void showsTheWeatherOfTheEditionsCity() throws Exception {
        // The city passed here is the one whose weather the header must show below.
        loggedIn(2, "San Jose");
        HomeActivity home = start(new Intent());
        TextView header = home.findViewById(R.id.tv_temp_home);
        // The result of settle is not asserted. If the wait ends without "24", the assertEquals
        // below reports the failure with the actual text.
        TestSupport.settle(4000, () -> "24".equals(header.getText().toString()));

        // 75 °F from the weather answer for San Jose, shown in °C with its condition icon.
        assertEquals("24", header.getText().toString());
        assertEquals("24", ((TextView) home.findViewById(R.id.tv_temp)).getText().toString());
        // The persisted weather image code is checked together with the drawable, so the icon on
        // screen and the stored code must agree.
        assertEquals("32", AppPreferences.getInstance(home).getWeatherImgCode());
        assertNotNull(((ImageView) home.findViewById(R.id.iv_wicon)).getDrawable());
    }

    @Test
    public void theNewsListStartsAnAnalyticsSession() throws Exception {
        loggedIn(1, "Panama City");
        start(new Intent());
        // The analytics session comes up after start, so the session flag is polled up to the
        // bound instead of read once.
        assertTrue(TestSupport.settle(5000, FlurryAgent::isSessionActive));
    }

    @Test
    public void startUpChecksBreakingCountAndExitOnBack() throws Exception {
        loggedIn(1, "Panama City");
        // The update-dialog flag is set before the activity is built, so the version check runs
        // during start-up. The loop below then asserts that no shown dialog contains the update
        // message view.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setUpdateDialog(true);
        HomeActivity home = start(new Intent());
        TestSupport.settle(2000);

        // The first activity started for result is the runtime permission request. HomeActivity
        // must use request code 234 and ask for exactly four permissions.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(234, asked.requestCode);
        assertTrue(asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length == 4);
        // The stand-in's check_version answers the app's own version code (34): no update prompt.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.tv_msg));
        }

        // The expected badge number comes from the same breakingnews endpoint, with edition 1 and
        // language es, so it tracks the server's current list.
        int breaking = new JSONObject(TestSupport.post(API + "breakingnews", new JSONObject().put("editionId", 1).put("language", "es").toString()))
                .getJSONArray("breaking").length();
        TestSupport.settle(3000, () -> String.valueOf(breaking).equals(((TextView) home.findViewById(R.id.iv_breaking_news_no)).getText().toString()));
        assertEquals(String.valueOf(breaking), ((TextView) home.findViewById(R.id.iv_breaking_news_no)).getText().toString());

        // isFinishing is checked right after Back, so the home screen must finish at once rather
        // than wait on a dialog answer.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void lowMemoryRestartReopensTheHomeScreenAndCloses() {
        // These are the extras a low-memory restart carries. Only mDate is checked to be forwarded
        // to the new HomeActivity.
        Intent intent = new Intent().putExtra("mDate", "2026-12-01").putExtra("SelectedTab", "home").putExtra("ismorningback", "true");
        MemoryOutOfboundAcivity restart = Robolectric.buildActivity(MemoryOutOfboundAcivity.class, intent).setup().get();
        Intent home = shadowOf(restart).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2026-12-01", home.getStringExtra("mDate"));
        // Back on the new home screen must not land on this blank screen.
        assertTrue(restart.isFinishing());
    }

    @Test
    public void sponsoredRowsCountImpressionsAndOpenTheLandingPage() throws Exception {
        String[] user = loggedIn(1, "Panama City");
        // Posting this body returns the ad's impression and click counts. The later checks use >=
        // rather than ==, so other hits on the same ad do not fail the test.
        String ad = new JSONObject().put("userId", user[0]).put("adsId", "3").toString();
        int impressions = new JSONObject(TestSupport.post(API + "impression_on_ads", ad)).getInt("impressions");
        HomeActivity home = start(new Intent());

        // rowOfType(home, 3) finds the sponsored row, and its advertisement background must be
        // visible.
        View adRow = row(home, rowOfType(home, 3));
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.advertisement_bg_view).getVisibility());
        TestSupport.settle(1000);
        // After a settle, the server must report at least two more impressions than the baseline
        // read before the activity started.
        assertTrue(new JSONObject(TestSupport.post(API + "impression_on_ads", ad)).getInt("impressions") >= impressions + 2);

        int clicks = new JSONObject(TestSupport.post(API + "impression_on_ads", ad)).getInt("clicks");
        // One click must do two things: open the landing page with ACTION_VIEW and raise the
        // server's click count. The count is read only after a settle.
        adRow.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.example.com/landing", opened.getDataString());
        TestSupport.settle(1000);
        assertTrue(new JSONObject(TestSupport.post(API + "impression_on_ads", ad)).getInt("clicks") >= clicks + 1);
    }

    @Test
    public void leftDrawerEntriesOpenTheirScreens() throws Exception {
        loggedIn(1, "Panama City");
        HomeActivity home = start(new Intent());
        // entries and screens are parallel arrays: the i-th drawer entry must put an instance of
        // the i-th class in frameLayout. Keep both arrays the same length and order when adding an
        // entry.
        int[] entries = {R.id.ll_account, R.id.ll_breaking_news, R.id.ll_favorite, R.id.ll_history, R.id.ll_country, R.id.ll_settings, R.id.ll_about_us};
        Class<?>[] screens = {ProfileFragment.class, BreakingNewsFragment.class, FavoritesFragment.class, HistoryFragment2.class,
                EditionNewFragment.class, SettingFragment.class, AboutUsFragment.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            TestSupport.settle(1500);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertTrue(screens[i].getSimpleName() + " <> " + shown, screens[i].isInstance(shown));
        }

        home.findViewById(R.id.ll_home).performClick();
        // Home is not a fragment swap: it starts a new HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logout is checked only through the stored login flag.
        home.findViewById(R.id.ll_logout).performClick();
        TestSupport.settle(1000);
        assertEquals(false, AppPreferences.getInstance(home).getLogin());
    }
}

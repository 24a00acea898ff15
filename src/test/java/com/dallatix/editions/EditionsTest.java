/*
 * Robolectric tests change the edition from the drawer's chooser, from the no-news tiles and from
 * the preference screen, and run the premium plan flow with and without payment. They then check
 * the result in AppPreferences, in the server profile read through TestSupport.post and, in some
 * tests, in the push-registration log lines. setUp clears the preference and push singletons
 * before every test, and logIn optionally signs a fresh server user in. Each test builds an
 * activity and polls with TestSupport.settle until the expected fragment or preference value
 * appears. Small helpers read the chooser circle, the tile list and the fragment in frameLayout,
 * so each wait condition stays one expression.
 */
package com.dallatix.editions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PurchaseActivity;
import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.activities.SetPrefrenceActivity;
import com.dallatix.view.fragments.EditionNewFragment;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.SubscriptionFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and changing the edition, the premium subscription and the preference screen. */
@RunWith(RobolectricTestRunner.class)
public class EditionsTest {

    /**
     * Base of the profile and subscription calls that the test makes itself, to confirm what the
     * app saved on the server.
     */
    private static final String SERVICES = "https://api.newsapp.example/contentaggregate/ServicesNew/";
    // Positions in the stand-in server's edition list: 1 Costa Rica (free), 2 Colombia (premium).
    private static final int COSTA_RICA = 1;
    /**
     * In these tests the saved edition id is the child position plus one: COSTA_RICA (1) leads to
     * id 2 and COLOMBIA (2) leads to id 3.
     */
    private static final int COLOMBIA = 2;

    /**
     * Fetched in setUp after the singleton field is cleared, so it is the instance created for
     * this test's application.
     */
    private AppPreferences prefs;
    /**
     * Set only by logIn; profile and premiumTag send it, so they need logIn first, and
     * premiumEditionLoggedOutAsksToLogIn calls neither.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // The app keeps these as process-wide singletons; each test has a fresh application.
        setStatic(AppPreferences.class, "appPreferences", null);
        // The push object is also cleared, so the registrations that pushedOnly reads come from an
        // instance built in this test.
        setStatic(MyGcm.class, "myGcm", null);
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLaunchTimeFirst(false);
    }

    /**
     * Creates a fresh server account through TestSupport.newUser (element 0 is its id) and marks
     * it logged in. With withEdition true it also stores Panamá as edition 1, already chosen, so
     * changing tests can show the id moving from 1 to 2. With false no edition id is written.
     */
    private void logIn(boolean withEdition) throws Exception {
        userId = TestSupport.newUser()[0];
        prefs.setLogin(true);
        prefs.setUserId(userId);
        if (withEdition) {
            prefs.setEditionId(1);
            prefs.setEdition("Panamá");
            prefs.setEditionSelectedFirst(true);
            prefs.setSelecteEditionType("1");
        }
    }

    @Test
    public void drawerCountryChangesTheEdition() throws Exception {
        logIn(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // The wait has no condition; it only lets startup work run before the drawer click.
        TestSupport.settle(2000);

        home.findViewById(R.id.ll_country).performClick();
        // settle returns whether the condition held within the limit, so wrapping it in assertTrue
        // fails the test on a timeout instead of carrying on.
        assertTrue(TestSupport.settle(8000, () -> chooserShown(home)));
        // touchEdition sends only a down event, and the chooser's name label must already show the
        // touched edition before Continue is pressed.
        touchEdition(home, COSTA_RICA);
        assertEquals("Costa Rica", text(home, R.id.editon_name));
        home.findViewById(R.id.tv_continue).performClick();

        // Both conditions are awaited together, because the preference can be saved before the
        // news fragment replaces the chooser.
        assertTrue(TestSupport.settle(8000, () -> prefs.getEditionId() == 2 && current(home) instanceof NewsListFragment));
        assertEquals("Costa Rica", prefs.getEdition());
        // Read back from the server, which confirms the save request reached it and not only the
        // local preferences.
        assertEquals("2", profile().getString("edition_id"));
        // Three separate labels carry the name: the list fragment's tv_city, the chooser's
        // editon_name and the drawer's edition_name.
        assertEquals("Costa Rica", ((TextView) current(home).getView().findViewById(R.id.tv_city)).getText().toString());
        assertEquals("Costa Rica", text(home, R.id.edition_name));   // the drawer's edition label
        // pushedOnly is false until the first registration is logged, so this waits for one. It
        // also fails if any logged registration used another id, such as the old 1.
        assertTrue(TestSupport.settle(5000, () -> pushedOnly("2")));
    }

    @Test
    public void noNewsScreenSwitchesTheEdition() throws Exception {
        logIn(true);
        // A day thirty days back is expected to have no news; the wait below for the visible tile
        // list confirms the empty screen appeared.
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.DATE, -30);
        Intent intent = new Intent().putExtra("mDate", new SimpleDateFormat("yyyy-MM-dd").format(monthAgo.getTime()))
                .putExtra("SelectedTab", "home").putExtra("ismorningback", "true");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // tiles returns null while the list is hidden, so the null check must come before
        // getChildCount.
        assertTrue(TestSupport.settle(8000, () -> tiles(home) != null && tiles(home).getChildCount() == 3));

        // These tiles take a click, unlike the chooser, which takes a touch.
        tiles(home).getChildAt(COSTA_RICA).findViewById(R.id.grid_image).performClick();

        assertTrue(TestSupport.settle(8000, () -> prefs.getEditionId() == 2 && current(home) instanceof NewsListFragment));
        assertEquals("Costa Rica", prefs.getEdition());
        assertEquals("2", profile().getString("edition_id"));
        assertTrue(TestSupport.settle(5000, () -> pushedOnly("2")));
    }

    @Test
    public void premiumEditionPaidIsSubscribedAndSaved() throws Exception {
        logIn(false);
        HomeActivity home = openPlanOfColombia();
        Fragment plan = current(home);
        // The plan texts are compared verbatim, so any change to the server's plan data or its
        // formatting breaks these checks.
        assertEquals("Plan mensual", text(plan, R.id.tv_plan_title));
        assertEquals("Todas las ediciones de mañana y noche de Colombia.", text(plan, R.id.tv_plan_description));
        assertEquals("0.99", text(plan, R.id.tv_plan_price));
        assertEquals("Plan mensual", text(plan, R.id.tv_plan_duration));

        plan.getView().findViewById(R.id.btn_subscribe).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(home).getNextStartedActivityForResult();
        // The purchase is launched for a result with request code 10001, and receiveResult below
        // answers that same intent.
        assertEquals(10001, purchase.requestCode);
        // Only here is a purchase paid: the Play Store's answer, built by the test.
        Intent paid = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"edition_3_monthly\",\"orderId\":\"GPA.test-1\",\"purchaseTime\":1}");
        // Delivering the result through the shadow runs the activity's result handling as if the
        // purchase screen had returned RESULT_OK with this data.
        shadowOf(home).receiveResult(purchase.intent, Activity.RESULT_OK, paid);

        assertTrue(TestSupport.settle(8000, () -> current(home) instanceof EditionNewFragment));
        // The server is queried for edition 3 right after the chooser comes back, so a 1 shows the
        // app reported the purchase before returning.
        assertEquals(1, premiumTag());
        home.findViewById(R.id.tv_continue).performClick();

        // Only Continue saves the premium edition: id 3, one past Colombia's chooser position.
        assertTrue(TestSupport.settle(8000, () -> prefs.getEditionId() == 3 && current(home) instanceof NewsListFragment));
        assertEquals("Colombia", prefs.getEdition());
        assertEquals("3", profile().getString("edition_id"));
    }

    @Test
    public void premiumEditionUnpaidStaysUnsaved() throws Exception {
        logIn(false);
        HomeActivity home = openPlanOfColombia();

        current(home).getView().findViewById(R.id.btn_subscribe).performClick();
        ShadowActivity.IntentForResult purchase = shadowOf(home).getNextStartedActivityForResult();
        // The billing stand-in's purchase screen answers, and the answer goes back to the app.
        Activity store = Robolectric.buildActivity(PurchaseActivity.class, purchase.intent).setup().get();
        // The purchase screen finishes during setup, so its result code and intent are ready to
        // forward.
        assertTrue(store.isFinishing());
        shadowOf(home).receiveResult(purchase.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // The wait has no condition, because success here means nothing changes.
        TestSupport.settle(1500);

        assertTrue(current(home) instanceof SubscriptionFragment);
        assertEquals(0, premiumTag());
        // No edition was ever stored for this user: logIn(false) wrote none, and the unpaid
        // purchase must not write one either.
        assertEquals(-1, prefs.getEditionId());
        assertFalse(prefs.getEditionSelectedFirst());
        // The server profile holds an empty edition, confirming nothing was sent for Colombia.
        assertEquals("", profile().getString("edition_id"));
    }

    @Test
    public void premiumEditionLoggedOutAsksToLogIn() throws Exception {
        // What Utils.logout leaves, then "skip" on the login screen.
        prefs.setLogin(false);
        prefs.setUserId("1");
        prefs.setIsSkip(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("skip", true)).setup().get();
        assertTrue(TestSupport.settle(8000, () -> chooserShown(home)));
        touchEdition(home, COLOMBIA);
        home.findViewById(R.id.tv_continue).performClick();

        // getLatestDialog is null until some dialog has been shown, hence the null check before
        // isShowing.
        assertTrue(TestSupport.settle(8000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The chooser stays in place behind the login prompt.
        assertTrue(current(home) instanceof EditionNewFragment);
        prompt.findViewById(R.id.tv_yes).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(-1, prefs.getEditionId());
    }

    @Test
    public void preferenceScreenSavesTheEdition() throws Exception {
        logIn(false);
        // the edition requests carry the user id and key, so not in the clear
        TestSupport.refuse("http://.*/(edition_and_category|save_edition)");
        SetPrefrenceActivity screen = Robolectric.buildActivity(SetPrefrenceActivity.class).setup().get();
        assertTrue(TestSupport.settle(8000, () -> ((GridView) screen.findViewById(R.id.grid)).getChildCount() == 3));

        ((GridView) screen.findViewById(R.id.grid)).getChildAt(COSTA_RICA).findViewById(R.id.grid_image).performClick();

        assertTrue(TestSupport.settle(8000, () -> prefs.getEditionId() == 2));
        // The toast is compared with the app's own string resource, so the check does not depend
        // on the translation.
        assertEquals(screen.getString(R.string.edition_selece_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Costa Rica", prefs.getEdition());
        assertEquals("2", profile().getString("edition_id"));
        TestSupport.refuse(null);
        // After saving, the preference screen starts HomeActivity and finishes itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(TestSupport.settle(5000, () -> pushedOnly("2")));
    }

    /** A new, logged-in user picks the premium edition on the start chooser and continues. */
    private HomeActivity openPlanOfColombia() {
        // The "new_user" extra opens the start chooser. Colombia is premium, so Continue leads to
        // the subscription plan and not to the news.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("new_user", true)).setup().get();
        assertTrue(TestSupport.settle(8000, () -> chooserShown(home)));
        touchEdition(home, COLOMBIA);
        home.findViewById(R.id.tv_continue).performClick();
        assertTrue(TestSupport.settle(8000, () -> current(home) instanceof SubscriptionFragment));
        return home;
    }

    /**
     * Three children are taken as the sign that the editions loaded; a visible but still empty
     * circle gives false, so settle keeps polling.
     */
    private static boolean chooserShown(HomeActivity home) {
        ViewGroup circle = home.findViewById(R.id.circular_layout);
        return circle != null && circle.isShown() && circle.getChildCount() == 3;
    }

    /**
     * Only a down event is sent, at x 5, y 5 inside the tile's image, with event time 0.
     */
    private static void touchEdition(HomeActivity home, int position) {
        ViewGroup circle = home.findViewById(R.id.circular_layout);
        circle.getChildAt(position).findViewById(R.id.grid_image)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * Returns null while the list is missing or hidden, so callers can wait on a non-null result.
     */
    private static RecyclerView tiles(HomeActivity home) {
        RecyclerView tiles = home.findViewById(R.id.editoin_news_listrecyclerView);
        return tiles != null && tiles.isShown() ? tiles : null;
    }

    /**
     * The fragment shown in the main container; before a transaction commits it may be null, which
     * instanceof checks treat as false.
     */
    private static Fragment current(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Requires the fragment's view to be created, or getView returns null.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** Whether push registrations were sent (MyGcm logs what it sends), all with this edition id. */
    private static boolean pushedOnly(String editionId) {
        // An empty log counts as false, because allMatch alone is true on an empty stream. For
        // example, logs "1" and "2" with editionId "2" also give false.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("edition_id");
        return !logs.isEmpty() && logs.stream().allMatch(log -> editionId.equals(log.msg));
    }

    /**
     * Posts a JSON body holding user_id to get_profile and parses the reply, whose edition_id
     * field the tests compare.
     */
    private JSONObject profile() throws Exception {
        return new JSONObject(TestSupport.post(SERVICES + "get_profile", new JSONObject().put("user_id", userId).toString()));
    }

    /**
     * Always asks about edition 3 (Colombia), the premium edition these tests buy.
     */
    private int premiumTag() throws Exception {
        return new JSONObject(TestSupport.post(SERVICES + "check_subscription",
                new JSONObject().put("user_id", userId).put("edition_id", "3").toString())).getInt("premium_tag");
    }

    /**
     * getDeclaredField finds only fields declared by that class itself. setAccessible lifts access
     * checks, and the null target works because the field is static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

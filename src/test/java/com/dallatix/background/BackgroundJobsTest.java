/*
 * Robolectric tests that drive the app's background paths end to end. They cover a push message
 * posted as a notification and tapped through the splash into home, and push token registration
 * repeated after an edition change. They also cover daily reminder alarms and cancelling them from
 * settings, a restart through AppRestartService, and launch clearing notifications and the server
 * badge. setUp resets static singletons and the message counter so every test starts on fresh
 * preferences, and logIn seeds a signed-in user first. Several tests post to remote endpoints and
 * poll with TestSupport.settle, while the helpers read notifications, alarms, logs and private
 * fields from shadows or by reflection.
 */
package com.dallatix.background;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.AppRestartService;
import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.notification.MyFirebaseMessagingService;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.SplashActivity2;
import com.dallatix.view.fragments.FragmentDetailViewPager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that run without the user on screen: push, push registration, reminders, memory restart, badge. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Path shared by every endpoint URL here, placed between host and service name, e.g.
     * ".../contentaggregate/ServicesNew/breakingnews".
     */
    private static final String SERVICES = "contentaggregate/ServicesNew/";

    /**
     * Both fields are replaced in setUp for each test; prefs is the singleton obtained after its
     * static was cleared, so it belongs to this test's application.
     */
    private Context app;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The app keeps these as process-wide singletons; each test has a fresh application.
        setStatic(AppPreferences.class, "appPreferences", null);
        // Cleared so the splash builds a new MyGcm that registers with the current application.
        setStatic(MyGcm.class, "myGcm", null);
        // The counter is static and outlives a test; the badge test asserts it returns to 0.
        MyFirebaseMessagingService.numMessages = 0;
        app = RuntimeEnvironment.getApplication();
        // Must follow the reset above, otherwise getInstance would return the instance bound to an
        // earlier test's context.
        prefs = AppPreferences.getInstance(app);
        // Android creates the providers of the manifest when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dallatix.firebaseinitprovider");
    }

    /** A signed-in user with edition 1 saved, past the tutorial. */
    private String logIn() throws Exception {
        // Index 0 of the returned array is used as the user id, and logIn returns it for later log
        // assertions.
        String[] user = TestSupport.newUser();
        prefs.setLogin(true);
        prefs.setUserId(user[0]);
        prefs.setLaunchTimeFirst(false);
        // Edition id and name are set together; the breaking-news request and the log checks
        // expect edition 1.
        prefs.setEditionId(1);
        prefs.setEdition("Panamá");
        prefs.setEditionSelectedFirst(true);
        prefs.setSelecteEditionType("1");
        return user[0];
    }

    /** Delivers a data message the way the push host does: an Intent started on the service. */
    private void push(String message, String id) {
        // This action is the one Firebase messaging delivers incoming messages with, so the
        // service handles it without a live Firebase connection.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("message", message);
        intent.putExtra("id", id);
        // Runs onCreate then onStartCommand (flags 0, startId 1) on the test thread, so the
        // notification exists before push returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        // Lists only notifications still posted, so cancelling them lowers the count.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void breakingNewsPushOpensThatItem() throws Exception {
        logIn();
        JSONArray breaking = new JSONObject(TestSupport.post("http://api.newsservice.example/" + SERVICES + "breakingnews",
                new JSONObject().put("editionId", 1).put("language", "es").toString())).getJSONArray("breaking");
        // Index 1 rather than 0, so the position later read from the fragment can't pass by being
        // an int default of 0.
        JSONObject item = breaking.getJSONObject(1);

        push("Breaking: " + item.getString("news_title"), item.getString("news_id"));

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals("Breaking: " + item.getString("news_title"),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping it
        posted.get(0).contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity2.class.getName(), tapped.getComponent().getClassName());

        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, tapped).setup().get();
        TestSupport.settle(200);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The splash forwards type "2" for this push, which home uses to open the item.
        assertEquals("2", home.getStringExtra("type"));

        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The detail fragment appears only after home has loaded its data, so the condition is
        // polled with a 15 s budget.
        assertTrue("the breaking item opens", TestSupport.settle(15000, () ->
                activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPager));
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Matches the index picked from the breaking array above.
        assertEquals(1, detail.getArguments().getInt("position"));
        TestSupport.settle(1000);
        ViewPager pager = detail.getView().findViewById(R.id.vpPager);
        // instantiateItem returns the page fragment for the current item; comparing its title
        // proves the same story opened, not just the same index.
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        TextView title = ((Fragment) page).getView().findViewById(R.id.tv_title);
        assertEquals(item.getString("news_title"), title.getText().toString());
    }

    @Test
    public void pushRegistrationSendsTokenAndIsRenewedAfterEditionChange() throws Exception {
        String userId = logIn();
        Robolectric.buildActivity(SplashActivity2.class).setup();
        final String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        // The splash registers twice (MyGcm's constructor and init()); wait for both to finish.
        final ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        assertTrue("registered", TestSupport.settle(10000, () -> token.equals(prefs.getGCMRegistrationId())
                && background.getActiveCount() == 0 && background.getQueue().isEmpty()));
        assertEquals("true", prefs.getAppFirstOpen());
        // Registration writes android.util.Log entries under the tags user_id and edition_id;
        // ShadowLog keeps them and lastLog takes the newest.
        assertEquals(userId, lastLog("user_id"));
        assertEquals("1", lastLog("edition_id"));

        // The user picks another edition on the edition screen
        prefs.setGCMRegistrationId("");
        // Logs are cleared so lastLog below reads only the re-registration.
        ShadowLog.clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("new_user", "new_user")).setup().get();
        final ViewGroup circle = home.findViewById(R.id.circular_layout);
        // Waits for at least two children so index 1 exists.
        assertTrue(TestSupport.settle(10000, () -> circle.getChildCount() > 1));
        View other = circle.getChildAt(1).findViewById(R.id.grid_image);
        // A down then up at local (5,5) goes through the view's touch handling rather than a click
        // listener.
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        home.findViewById(R.id.tv_continue).performClick();
        assertTrue("registered again", TestSupport.settle(10000, () -> token.equals(prefs.getGCMRegistrationId())));
        // Confirms a different edition was really picked before checking the logged id.
        assertTrue(prefs.getEditionId() != 1);
        assertEquals(String.valueOf(prefs.getEditionId()), lastLog("edition_id"));
    }

    @Test
    public void readingReminderAlarmShowsNotificationAndCancellingStopsIt() throws Exception {
        logIn();
        Robolectric.buildActivity(SplashActivity2.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Alarms are located by the action of their PendingIntent's intent; alarm() yields null
        // when none matches.
        ShadowAlarmManager.ScheduledAlarm morning = alarm(alarms, "com.example.admin.vyral.morning");
        assertNotNull(morning);
        assertNotNull(alarm(alarms, "com.example.admin.vyral.evening"));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(morning.getTriggerAtMs());
        // The morning alarm must trigger at 7 in local time and repeat once a day.
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, morning.getIntervalMs());

        alarms.fireAlarm(morning);
        // Runs the main-thread work of the fired alarm before notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.reminder_morning_text),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the intent inside the PendingIntent without sending it.
        assertEquals(SplashActivity2.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // Settings: morning reminder off
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_settings).performClick();
        // Lets the settings screen come up before its radio button is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rb_morning_off).performClick();
        // Turning morning off removes only that alarm; the evening one must stay scheduled.
        assertNull(alarm(alarms, "com.example.admin.vyral.morning"));
        assertNotNull(alarm(alarms, "com.example.admin.vyral.evening"));
    }

    @Test
    public void memoryRestartReopensHomeOnTheSameDayTabAndEdition() throws Exception {
        logIn();
        final String yesterday = Utils.getNextDate(-1);
        // mDate is static; nulling it makes the wait below see only the value set by this home.
        CustomNewsListAdapter.mDate = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()
                .putExtra("mDate", yesterday).putExtra("SelectedTab", "history").putExtra("ismorningback", "true")).setup().get();
        assertTrue(TestSupport.settle(10000, () -> yesterday.equals(CustomNewsListAdapter.mDate)));

        home.restartActivity();
        // restartActivity starts AppRestartService instead of relaunching the activity itself.
        Intent restart = shadowOf(home).getNextStartedService();
        assertEquals(AppRestartService.class.getName(), restart.getComponent().getClassName());
        AppRestartService service = Robolectric.buildService(AppRestartService.class, restart).create().startCommand(0, 1).get();
        // The service relaunches 200 ms later and then ends the process (System.exit), so the main
        // looper is not run past that point here: the relaunch it scheduled is read from the service.
        assertFalse(prefs.getIsServiceActivty());
        // Delay of the next main-looper task from now, e.g. task at 1200 ms with uptime 1000 ms
        // gives 200 ms.
        assertEquals(Duration.ofMillis(200), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())));
        // Rebuilt from the service's private fields, since the scheduled relaunch is not run;
        // string concatenation turns each value into a String.
        Intent relaunch = new Intent(app, SplashActivity2.class)
                .putExtra("mDate", "" + field(service, "date"))
                .putExtra("SelectedTab", "" + field(service, "SelectedTab"))
                .putExtra("ismorningback", (String) field(service, "ismorningback"));

        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class, relaunch).setup().get();
        Intent again = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // Reset to false so the assert at the end proves this launch set it.
        HomeActivity.ismorning_back = false;
        // Only create() runs; the asserts read statics and prefs set by that point.
        Robolectric.buildActivity(HomeActivity.class, again).create();
        assertEquals(yesterday, HomeActivity.dateprevious);
        assertEquals("history", prefs.getSelectedTab());
        assertTrue(HomeActivity.ismorning_back);
    }

    @Test
    public void openingTheAppClearsNotificationsAndTheServerBadge() throws Exception {
        logIn();
        final String token = FirebaseInstanceId.getInstance().getToken();
        // Stored so the badge reset on launch targets this token.
        prefs.setGCMRegistrationId(token);
        // The server badge is first set to 3 so a later reset to 0 is observable.
        TestSupport.post("http://api.newsportal.example/" + SERVICES + "UpBadgeBypushid",
                new JSONObject().put("registration_id", token).put("badge", "3").toString());
        assertEquals("3", badge(token));
        push("Metro line closed", "1");
        assertEquals(1, notifications().size());

        Robolectric.buildActivity(SplashActivity2.class).setup();
        assertEquals(0, notifications().size());
        assertEquals(0, MyFirebaseMessagingService.numMessages);
        // The reset reaches the server asynchronously, so it is polled for up to 5 s.
        assertTrue("badge reset on the server", TestSupport.settle(5000, () -> "0".equals(badge(token))));
    }

    /**
     * Reads the badge via add_pushid; checked exceptions are wrapped in AssertionError so the
     * method works inside lambda conditions.
     */
    private String badge(String token) {
        try {
            return new JSONObject(TestSupport.post("http://api.newsportal.example/" + SERVICES + "add_pushid",
                    new JSONObject().put("registration_id", token).toString())).getString("badge");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, String action) {
        // Returns the first alarm whose intent action matches, or null after scanning all.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Null when the tag has no entries, so assertEquals fails with a clear mismatch instead of
        // an index error.
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * Reads a private instance field; getDeclaredField sees only fields declared on the exact
     * runtime class, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null receiver is how reflection sets a static field.
        field.set(null, value);
    }
}

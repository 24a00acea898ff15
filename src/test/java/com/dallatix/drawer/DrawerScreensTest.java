/*
 * Robolectric tests that start HomeActivity as a logged-in user, click left-drawer entries and
 * check the fragment shown in R.id.frameLayout and its views. Some tests seed the local database
 * (favourites, read history) first, and some call the service through post to set up data or to
 * confirm what a screen saved. logIn clears preferences and resets static fields before each test,
 * because they would otherwise keep state from earlier tests in the same process. startHome must
 * run before open, shown or label, since they all read home.
 */
package com.dallatix.drawer;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.adapter.BreakingNewsListCustomAdapter;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.FontActivity;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.fragments.AboutUsFragment;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.ChangePassword;
import com.dallatix.view.fragments.FavoritesFragment;
import com.dallatix.view.fragments.FragmentDetailViewPager;
import com.dallatix.view.fragments.HistoryFragment2;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.PieChartViewGraphFragment2;
import com.dallatix.view.fragments.ProfileFragment;
import com.dallatix.view.fragments.SettingFragment;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone drawer's screens, each opened from HomeActivity's left drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Base of every endpoint used by post.
     */
    private static final String API = "https://api.newsapp.example/contentaggregate/ServicesNew/";
    private Application app;
    private AppPreferences prefs;
    /**
     * From TestSupport.newUser; the tests use index 0 as the id, 1 as the e-mail and 2 as the
     * password.
     */
    private String[] user;
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        user = TestSupport.newUser();
        prefs = AppPreferences.getInstance(app);
        // A fresh process: the preferences object and these statics outlive a test otherwise.
        prefs.getPrefsEditor().clear().commit();
        NewsListFragment.mDate = null;
        CustomNewsListAdapter.mDate = null;
        Resource.mDate = null;
        Resource.isNewsFragFirstTimeOpen = true;
        // Reset to 5, the number of rows the breaking news test expects before its first press on
        // the bar below the list.
        BreakingNewsListCustomAdapter.setListStartingNo(5);
        prefs.setLogin(true);
        prefs.setUserId(user[0]);
        prefs.setName("Tester");
        prefs.setEmail(user[1]);
        prefs.setEditionId(1);
        prefs.setEdition("Panamá");
        prefs.setEditionSelectedFirst(true);
        prefs.setSelecteEditionType("1");
        prefs.setCityForWeather("Panama City");
        prefs.setLaunchTimeFirst(false);
        // Spanish is the starting language, which the drawer label test relies on.
        prefs.setLanguage("es");
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // Gives HomeActivity's first loads time to finish before a drawer entry is clicked.
        TestSupport.settle(2000);
    }

    /** Clicks the drawer entry and waits until the screen of the given kind is shown. */
    private <T extends Fragment> T open(int entry, Class<T> kind) {
        home.findViewById(entry).performClick();
        // The wait result is not checked; kind.cast throws if another fragment is shown and
        // returns null if there is none.
        TestSupport.settle(5000, () -> kind.isInstance(shown()));
        return kind.cast(shown());
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static JSONObject post(String endpoint, JSONObject body) throws Exception {
        return new JSONObject(TestSupport.post(API + endpoint, body.toString()));
    }

    /**
     * Writes a favourite straight into the local table with today's date and the News stored as
     * Gson JSON, so the screen treats it as added today.
     */
    private void addFavourite(String id, String title) {
        News news = new News();
        news.news_id = id;
        news.news_title = title;
        news.category_name = "Mundo";
        news.color_code = "#1E88E5";
        news.source = "AP";
        news.isMorning = "1";
        news.show_date = Utils.getDate();
        DatabaseHandler.getInstance(app).addRowTableFavourite(id, "1", Utils.getDate(), new Gson().toJson(news), Utils.getDate(), "0");
    }

    /** The favourite list's row views (after the header), each inside its swipe menu layout. */
    private ViewGroup favouriteRow(ListView list, int index) {
        // Measures and lays out the list at 320 by 2000 so that it creates child views. Children
        // are indexed from the first visible row, so with one header, index 1 and first visible 0,
        // child 2 is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return (ViewGroup) list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    @Test
    public void favouritesListOpensArticle() {
        addFavourite("101", "Primera favorita");
        addFavourite("102", "Segunda favorita");
        startHome();
        FavoritesFragment screen = open(R.id.ll_favorite, FavoritesFragment.class);
        View root = screen.getView();
        assertEquals("2", text(root, R.id.total_fav_item));
        ListView list = root.findViewById(R.id.list);
        ViewGroup row = favouriteRow(list, 1);
        // Row index 1 shows the second favourite added.
        assertEquals("Segunda favorita", text(row, R.id.news_title));
        assertEquals(app.getString(R.string.ADDED_TODAY), text(row, R.id.main_news));

        // The adapter position counts header rows, while the detail screen's "position" argument
        // is 1, without the header.
        int position = list.getHeaderViewsCount() + 1;
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TestSupport.settle(3000, () -> shown() instanceof FragmentDetailViewPager);
        assertTrue(shown() instanceof FragmentDetailViewPager);
        assertEquals(1, shown().getArguments().getInt("position"));
        // The detail pager pages through HomeActivity's static news list, whose entry 1 must be
        // the clicked favourite.
        assertEquals("102", HomeActivity.getNewsList().get(1).getNews_id());
        assertTrue(TestSupport.settle(3000, () -> showsText(shown().getView(), "Segunda favorita")));
    }

    @Test
    public void swipeRemoveTakesFavouriteOutOfTable() {
        addFavourite("201", "Se queda");
        addFavourite("202", "Se va");
        startHome();
        FavoritesFragment screen = open(R.id.ll_favorite, FavoritesFragment.class);
        ListView list = screen.getView().findViewById(R.id.list);
        ViewGroup row = favouriteRow(list, 1);
        // The swipe menu's delete item (the row's menu view holds it).
        ViewGroup menu = null;
        // The menu is the child that is a ViewGroup, is not the row's main layout and does not
        // contain the undo bar's tv_removefab; if several match, the last one wins.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) != row.findViewById(R.id.favorite_news_list_lay_main) && row.getChildAt(i) instanceof ViewGroup
                    && row.getChildAt(i).findViewById(R.id.tv_removefab) == null) {
                menu = (ViewGroup) row.getChildAt(i);
            }
        }
        assertNotNull(menu);
        // The menu's first child is the delete item; pressing it shows the undo bar instead of
        // removing the row at once.
        menu.getChildAt(0).performClick();
        TestSupport.settle(500);
        // The row is fetched again because the relayout may have replaced the child view.
        row = favouriteRow(list, 1);
        View undoBar = row.findViewById(R.id.rl_undo);
        assertEquals(View.VISIBLE, undoBar.getVisibility());
        // tv_removefab in the undo bar confirms the removal, which then reaches the database.
        row.findViewById(R.id.tv_removefab).performClick();
        TestSupport.settle(500);

        // Only the other favourite remains, and the header count follows.
        assertEquals(1, DatabaseHandler.getInstance(app).getFavoriteDataFromDB().size());
        assertEquals("201", DatabaseHandler.getInstance(app).getFavoriteDataFromDB().get(0).getNews_id());
        assertEquals("1", text(screen.getView(), R.id.total_fav_item));
    }

    @Test
    public void historyShowsReadSlotsAndOpensDay() {
        // Yesterday's morning edition was read completely; its evening edition was not opened.
        String yesterday = Utils.getNextDate(-1);
        DatabaseHandler db = DatabaseHandler.getInstance(app);
        db.addRowTableNews_Read_Data("301", true, false, "1", "1", yesterday);
        db.addRowTableNews_Read_Data("302", true, false, "1", "2", yesterday);
        db.addRowTableNews_Read_Data("303", false, false, "0", "1", yesterday);
        startHome();
        HistoryFragment2 screen = open(R.id.ll_history, HistoryFragment2.class);
        View root = screen.getView();
        // One pair of slot views per weekday, Monday first; index 0 of a pair is the slot the read
        // rows above should light up.
        int[][] slots = {{R.id.tv_dimonday2, R.id.tv_nimonday2}, {R.id.tv_ditus2, R.id.tv_nitues2}, {R.id.tv_diwed2, R.id.tv_niwed2},
                {R.id.tv_dithurs2, R.id.tv_nithurs2}, {R.id.tv_difri2, R.id.tv_nifri2}, {R.id.tv_disat2, R.id.tv_nisat2},
                {R.id.tv_disun2, R.id.tv_nisun2}};
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7: Monday gives (2 + 5) % 7 = 0, and Sunday
        // gives (1 + 5) % 7 = 6.
        int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday 0 .. Sunday 6
        assertEquals(View.VISIBLE, root.findViewById(slots[day][0]).getVisibility());
        assertEquals(View.GONE, root.findViewById(slots[day][1]).getVisibility());
        assertTrue(text(root, R.id.tv_of).startsWith("1 "));

        // Clicking the lit slot opens that day's news list with arguments date set to yesterday
        // and ismorning set to true.
        root.findViewById(slots[day][0]).performClick();
        TestSupport.settle(3000, () -> shown() instanceof NewsListFragment);
        assertTrue(shown() instanceof NewsListFragment);
        assertEquals(yesterday, shown().getArguments().getString("date"));
        assertTrue(shown().getArguments().getBoolean("ismorning"));
    }

    @Test
    public void breakingNewsListPagesAndOpensArticle() {
        startHome();
        BreakingNewsFragment screen = open(R.id.ll_breaking_news, BreakingNewsFragment.class);
        View root = screen.getView();
        // Waits until the total is filled in, and not "0" or empty.
        TestSupport.settle(5000, () -> !text(root, R.id.total_breaking_item).equals("0") && !text(root, R.id.total_breaking_item).isEmpty());
        // Six items exist in total, but only five rows are shown until the bar is pressed.
        assertEquals("6", text(root, R.id.total_breaking_item));
        ListView list = root.findViewById(R.id.breaking_listview);
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        // getView builds the row straight from the adapter, with no layout pass needed.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Transporte", text(row, R.id.break_news_title));
        // The newest item is an hour old: added today, or yesterday during the day's first hour.
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // Just after midnight, for example at 00:30, an hour ago falls on the previous date, so
        // the expected label becomes ADDED_1_DAY_AGO.
        int added = hourAgo.get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE) ? R.string.ADDED_TODAY : R.string.ADDED_1_DAY_AGO;
        assertTrue(text(row, R.id.break_add_time).startsWith(app.getString(added) + " "));

        // The bar under the list (each row holds a hidden one too) shows the next five, then no more.
        find(root, R.id.more_break_news).performClick();
        // The first press adds the sixth item; the check on the next line makes sure that no "no
        // more" toast appeared yet.
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View last = list.getAdapter().getView(list.getHeaderViewsCount() + 5, null, list);
        assertEquals("Salud", text(last, R.id.break_news_title));
        assertTrue(text(last, R.id.break_add_time).contains(" " + app.getString(R.string.DAYS_AGO) + " "));
        assertFalse(app.getString(R.string.no_more_breaknews_txt).equals(toast()));
        find(root, R.id.more_break_news).performClick();
        // A second press finds nothing left and shows the toast.
        assertEquals(app.getString(R.string.no_more_breaknews_txt), toast());

        int position = list.getHeaderViewsCount();
        // Clicking the first row opens the detail screen showing its headline.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TestSupport.settle(3000, () -> shown() instanceof FragmentDetailViewPager);
        assertTrue(shown() instanceof FragmentDetailViewPager);
        assertTrue(TestSupport.settle(3000, () -> showsText(shown().getView(), "Cierra una línea del metro")));
    }

    @Test
    public void aboutUsShowsServerText() {
        startHome();
        AboutUsFragment screen = open(R.id.ll_about_us, AboutUsFragment.class);
        TestSupport.settle(5000, () -> text(screen.getView(), R.id.tv_aboutus).contains("editions"));
        assertTrue(text(screen.getView(), R.id.tv_aboutus).startsWith("Two short editions a day"));
    }

    @Test
    public void accountShowsAndSavesProfile() throws Exception {
        // Name blanked locally, so the expected name below must come from the server's profile.
        prefs.setName("");
        startHome();
        ProfileFragment screen = open(R.id.ll_account, ProfileFragment.class);
        View root = screen.getView();
        TestSupport.settle(5000, () -> text(root, R.id.user_name).equals("Tester"));
        assertEquals("Tester", text(root, R.id.user_name));
        assertEquals(user[1], text(root, R.id.email));
        // The image URL saved in preferences ends in a path built from the user id.
        assertTrue(prefs.getProfileImgUrl().endsWith("/profile_pic/" + user[0] + ".png"));

        ((EditText) root.findViewById(R.id.user_name)).setText("Ana Nueva");
        root.findViewById(R.id.save_change).performClick();
        TestSupport.settle(5000, () -> app.getString(R.string.profile_saved).equals(toast()));
        assertEquals(app.getString(R.string.profile_saved), toast());
        // Reading the profile back confirms that the new name reached the server, not just the
        // screen.
        assertEquals("Ana Nueva", post("get_profile", new JSONObject().put("user_id", user[0])).getString("name"));

        root.findViewById(R.id.tv_change_password).performClick();
        TestSupport.settle(2000, () -> shown() instanceof ChangePassword);
        assertTrue(shown() instanceof ChangePassword);
    }

    /**
     * Goes from Account to Change password, fills the three fields and presses save; callers wait
     * for the resulting toast.
     */
    private View changePasswordScreen(String old, String next, String confirm) {
        startHome();
        View profile = open(R.id.ll_account, ProfileFragment.class).getView();
        profile.findViewById(R.id.tv_change_password).performClick();
        TestSupport.settle(2000, () -> shown() instanceof ChangePassword);
        View root = shown().getView();
        ((EditText) root.findViewById(R.id.old_pass)).setText(old);
        ((EditText) root.findViewById(R.id.new_pass)).setText(next);
        ((EditText) root.findViewById(R.id.confirm_pass)).setText(confirm);
        root.findViewById(R.id.save_change).performClick();
        return root;
    }

    private boolean logsIn(String password) throws Exception {
        // True only for status "success"; optString gives "" when the field is missing, which
        // counts as a failed login.
        return "success".equals(post("login", new JSONObject().put("user_email", user[1]).put("password", password)).optString("status"));
    }

    @Test
    public void changePasswordSendsNewPassword() throws Exception {
        changePasswordScreen(user[2], "nueva77", "nueva77");
        String done = app.getString(R.string.password_change_successfully);
        TestSupport.settle(5000, () -> done.equals(toast()));
        assertEquals(done, toast());
        // The new password works and the old one is refused.
        assertTrue(logsIn("nueva77"));
        assertFalse(logsIn(user[2]));
    }

    @Test
    public void changePasswordWithMismatchedConfirmationSendsNothing() throws Exception {
        changePasswordScreen(user[2], "nueva77", "nueva78");
        TestSupport.settle(1000);
        // A mismatch shows a toast, keeps the form open and leaves the old password valid, so no
        // request was sent.
        assertEquals(app.getString(R.string.new_pass_does_not_match), toast());
        assertTrue(shown() instanceof ChangePassword);
        assertTrue(logsIn(user[2]));
    }

    @Test
    public void settingsChangeLanguageAndRestartHome() throws Exception {
        startHome();
        SettingFragment screen = open(R.id.ll_settings, SettingFragment.class);
        // Choosing English should finish home and start it again with lang_change set, after the
        // preference, the app locale and the server profile have all been updated.
        screen.getView().findViewById(R.id.rb_language_en).performClick();
        TestSupport.settle(5000, () -> home.isFinishing());
        assertEquals("en", prefs.getLanguage());
        assertEquals("en", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("lang_change", false));
        assertEquals("en", post("get_profile", new JSONObject().put("user_id", user[0])).getString("language"));

        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The restarted home opens straight on the settings screen.
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof SettingFragment);
    }

    /** The words of a drawer entry: the text view after its icon. */
    private static String label(HomeActivity activity, int entry) {
        // Assumes each entry's second child is its TextView; any other layout throws a
        // ClassCastException.
        return ((TextView) ((ViewGroup) activity.findViewById(entry)).getChildAt(1)).getText().toString();
    }

    @Test
    public void drawerSpeaksTheChosenLanguage() {
        startHome();
        // Spanish labels, from the language set in logIn.
        assertEquals("Mi cuenta", label(home, R.id.ll_account));
        assertEquals("Cerrar sesión", label(home, R.id.ll_logout));
        open(R.id.ll_settings, SettingFragment.class).getView().findViewById(R.id.rb_language_en).performClick();
        TestSupport.settle(5000, () -> home.isFinishing());
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("My account", label(restarted, R.id.ll_account));
        assertEquals("Log out", label(restarted, R.id.ll_logout));
    }

    @Test
    public void settingsRemindersAndTextSize() {
        // Reminders start off, so the checkbox click turns them on.
        prefs.setReminderChecked(false);
        startHome();
        View root = open(R.id.ll_settings, SettingFragment.class).getView();
        root.findViewById(R.id.chk_reminder).performClick();
        root.findViewById(R.id.rb_morning_8).performClick();
        // Night reminders off leaves exactly one alarm scheduled, the morning one at 8.
        root.findViewById(R.id.rb_night_off).performClick();
        assertTrue(prefs.isReminderChecked());
        assertEquals(8, prefs.getMorningTime());
        assertEquals(0, prefs.getNightTime());
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getScheduledAlarms().get(0).getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        // The scheduled alarm's PendingIntent carries the morning action.
        assertEquals("com.example.admin.vyral.morning",
                shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent().getAction());

        root.findViewById(R.id.rl_text_size).performClick();
        // The text size row starts FontActivity.
        assertEquals(FontActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsSessionAndReturnsToStart() {
        prefs.setLoginWith(2);
        startHome();
        home.findViewById(R.id.ll_logout).performClick();
        // Logout clears the login flag, changes the stored user id, finishes home and starts
        // MainActivity.
        assertFalse(prefs.getLogin());
        assertEquals("1", prefs.getUserId());
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private RecyclerView recycler() {
        // The first RecyclerView under the news list fragment, or null while another screen is
        // shown or it has no view yet.
        return shown() instanceof NewsListFragment && shown().getView() != null ? (RecyclerView) find(shown().getView(), -1) : null;
    }

    private static boolean showsText(View root, String wanted) {
        // Depth first; only TextViews that are shown count, so text in hidden views does not
        // match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(wanted)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first view with the id below root (id -1: the first RecyclerView). */
    private static View find(View root, int id) {
        // Id -1 matches any RecyclerView whether shown or not; any other id must also be shown.
        if (id == -1 ? root instanceof RecyclerView : root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pollResultsAndShareWithoutApp() throws Exception {
        // Casts a vote as this user through the service first, so the poll's total later is at
        // least 1.
        post("polls", new JSONObject().put("user_id", user[0]).put("poll_id", "7").put("option_id", "21"));
        startHome();
        TestSupport.settle(8000, () -> recycler() != null && recycler().getAdapter() != null && recycler().getAdapter().getItemCount() > 3);
        RecyclerView list = recycler();
        View pollRow = null;
        // Scrolls one position at a time, because only bound rows have views in which the poll row
        // can be found.
        for (int i = 0; i < list.getAdapter().getItemCount() && pollRow == null; i++) {
            list.scrollToPosition(i);
            TestSupport.settle(100);
            pollRow = find(list, R.id.recyclerview_swipe);
        }
        assertNotNull("no poll row in the news list", pollRow);
        pollRow.performClick();
        TestSupport.settle(5000, () -> shown() instanceof PieChartViewGraphFragment2
                && !text(shown().getView(), R.id.total_votes).isEmpty() && !text(shown().getView(), R.id.total_votes).equals("0"));
        View root = shown().getView();
        assertTrue(text(root, R.id.poll_question).contains("presupuesto"));
        assertTrue(Integer.parseInt(text(root, R.id.total_votes)) >= 1);
        // Option A's share is shown as "A = " followed by a number and a percent sign.
        assertTrue(text(root, R.id.tv_option_A_per).matches("A = [0-9.]+%"));

        // With this on, starting an activity that nothing resolves throws, so the share button has
        // to fall back to the toast asking to install the app.
        shadowOf(app).checkActivities(true);
        root.findViewById(R.id.facebook_button).performClick();
        assertEquals(app.getString(R.string.install_fb_app), toast());
    }
}

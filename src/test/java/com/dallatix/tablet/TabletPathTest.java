/*
 * Runs the tablet flow on an xlarge landscape screen. HomeActivityTab shows the slider and a
 * profile pane, or hands off to HomeDetailActivityTab. HomeDetailActivityTab's left pane holds the
 * news list, or the slider when toggled, and its right pane, frameLayout, holds the article pager
 * or a menu screen. Each test logs in a new server user in logIn, then uses the helpers at the
 * bottom: recycler and newsRows find list rows, and pager, currentPage and articleTitle find the
 * article on screen. Read counts, poll totals, breaking items and a day's news are fetched by
 * posting to API, so the assertions follow the server's current data.
 */
package com.dallatix.tablet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.DB_News;
import com.dallatix.models.News;
import com.dallatix.models.Poll;
import com.dallatix.notification.MyFirebaseMessagingService;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.SplashActivity2;
import com.dallatix.view.fragments.AboutUsFragment;
import com.dallatix.view.fragments.BreakingNewsFragment;
import com.dallatix.view.fragments.EditionNewFragment;
import com.dallatix.view.fragments.FavoritesFragment;
import com.dallatix.view.fragments.FragmentDetailViewPagerTab;
import com.dallatix.view.fragments.HistoryFragment2;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.ProfileFragment;
import com.dallatix.view.fragments.SettingFragment;
import com.dallatix.view.fragments.SliderFragment;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.dallatix.article.ArticleTest.counts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tablet path on a large landscape screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class TabletPathTest {

    /**
     * Base address for direct server calls; endpoint names are appended to it.
     */
    private static final String API = "https://api.newsapp.example/contentaggregate/ServicesNew/";

    /**
     * Set anew for each test by logIn; index 0 is the id and index 1 the e-mail.
     */
    private String[] user;

    @Before
    public void logIn() throws Exception {
        user = TestSupport.newUser();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLogin(true);
        prefs.setUserId(user[0]);
        prefs.setEmail(user[1]);
        prefs.setLaunchTimeFirst(false);
    }

    @Test
    public void homeShowsSliderAndProfileThenListAndFirstArticle() {
        // With type set to profile, the home screen stays up and shows the profile pane.
        // openNewsScreen's empty intent instead goes straight on to HomeDetailActivityTab.
        HomeActivityTab home = Robolectric.buildActivity(HomeActivityTab.class,
                new Intent().putExtra("type", "profile")).setup().get();
        TestSupport.settle(1500);
        Fragment slider = home.getSupportFragmentManager().findFragmentByTag("FragmentSlider");
        assertTrue(slider instanceof SliderFragment);
        // getBreakingNewsUpdateFragment must return this same slider instance, compared by
        // reference.
        assertTrue(home.getBreakingNewsUpdateFragment() == slider);
        Fragment right = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(right instanceof ProfileFragment);
        assertEquals(user[1], ((TextView) right.getView().findViewById(R.id.email)).getText().toString());
        // the slider keeps its width, the content pane gets the rest of the screen
        int sliderWidth = home.findViewById(R.id.tab_slider_fragment).getWidth();
        // The content pane must be wider than twice the slider, e.g. a 300-px slider needs more
        // than 600 px of frameLayout.
        assertTrue(sliderWidth > 0 && home.findViewById(R.id.frameLayout).getWidth() > 2 * sliderWidth);

        HomeDetailActivityTab detail = openNewsScreen();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.tab_slider_fragment) instanceof NewsListFragment);
        List<View> rows = newsRows(detail);
        assertTrue(rows.size() >= 2);
        // The article opened on arrival is the one in the list's first row.
        assertEquals(title(rows.get(0)), articleTitle(detail));
    }

    @Test
    public void readArticleFromListThenFavouriteShareAndComment() throws Exception {
        HomeDetailActivityTab detail = openNewsScreen();
        View second = newsRows(detail).get(1);
        String wanted = title(second);
        String wantedId = null;
        // Maps the clicked row's title back to its news id through the loaded list. If titles
        // repeat, the last match wins, and the id stays null when none matches.
        for (News news : detail.getBaseList().getNews()) {
            wantedId = wanted.equals(news.getNews_title()) ? news.getNews_id() : wantedId;
        }
        final String readId = wantedId;
        // counts, from ArticleTest, reads the server's counters for this news id. The read_count
        // before the click is the baseline.
        int readsBefore = counts(readId, "").getInt("read_count");
        TestSupport.refuse("http://.*/readnews");   // the read count carries the user id and key, so not in the clear
        second.performClick();
        // the server's full-screen ad on the first page, so that every news page lies one after its news index
        ArrayList<Integer> adFirst = new ArrayList<>();
        // Builds the positions 0 through the news count inclusive, e.g. [0, 1, 2, 3] for three
        // news, one entry more than there are news.
        for (int p = 0; p <= detail.getNewsList().size(); p++) {
            adFirst.add(p);
        }
        detail.setRandomeArrNewsDetail(adFirst);
        TestSupport.settle(1500);
        assertEquals(wanted, articleTitle(detail));
        // optInt returns 0 for a missing field, so polling goes on instead of throwing. The count
        // must rise above the baseline.
        assertTrue(TestSupport.settle(8000, () -> counts(readId, "").optInt("read_count") > readsBefore));
        // Passing null lifts the refusal set above before the rest of the test.
        TestSupport.refuse(null);

        View page = currentPage(detail);
        page.findViewById(R.id.tv_fav).performClick();
        // After the tap, the favourite control reads L, and the database must hold a favourite
        // with this title.
        assertEquals("L", ((TextView) page.findViewById(R.id.tv_fav)).getText().toString());
        boolean stored = false;
        for (DB_News favourite : DatabaseHandler.getInstance(detail).getFavoriteDataFromDB()) {
            stored |= wanted.equals(favourite.getNews().getNews_title());
        }
        assertTrue(stored);

        page.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        // Share goes through a chooser. The real share intent is its EXTRA_INTENT, whose text must
        // start with the title.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(wanted));

        page.findViewById(R.id.iv_comment).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The comment screen receives the news id under news_id_comment.
        assertNotNull(comments.getStringExtra("news_id_comment"));

        // swiping through every page shows each news of the list, numbered by its place among the
        // news (not counting the ad page), the first news without its right arrow, the last without its left
        List<String> seen = new ArrayList<>(), labels = new ArrayList<>();
        for (int i = 0; i < pager(detail).getAdapter().getCount(); i++) {
            pager(detail).setCurrentItem(i, false);
            TestSupport.settle(300);
            View shown = currentPage(detail);
            // News pages show rl_paging; the ad page does not, so it is left out of both lists.
            if (shown.findViewById(R.id.rl_paging).getVisibility() == View.VISIBLE) {
                seen.add(articleTitle(detail));
                // the swiped news is stored as read by its place in the news list
                assertEquals(seen.size() - 1, (int) AppPreferences.getInstance(detail).getLatestNewsReadPosition());
                labels.add(((TextView) shown.findViewById(R.id.tv_paging)).getText() + " "
                        + shown.findViewById(R.id.tv_arrow_left).isShown() + " " + shown.findViewById(R.id.tv_arrow_right).isShown());
            }
        }
        // Exactly one adapter page is not a news page.
        assertEquals(pager(detail).getAdapter().getCount() - 1, seen.size());
        for (int k = 0; k < seen.size(); k++) {
            // The expected label is place/total, then whether the left and right arrows show. For
            // three news: "1/3 true false", "2/3 true true", "3/3 false true".
            assertEquals((k + 1) + "/" + seen.size() + " " + (k == 0 || k < seen.size() - 1) + " " + (k > 0), labels.get(k));
        }
        // Every row still laid out in the list must have been seen in the pager.
        for (View row : newsRows(detail)) {
            assertTrue(title(row), seen.contains(title(row)));
        }
    }

    @Test
    public void voteInPollFromList() throws Exception {
        HomeDetailActivityTab detail = openNewsScreen();
        View poll = null;
        ViewGroup list = recycler(detail);
        // the poll sits at a random place in the list: scroll until its row is laid out
        for (int position = 0; poll == null && position < ((RecyclerView) list).getAdapter().getItemCount(); position++) {
            ((RecyclerView) list).scrollToPosition(position);
            // RecyclerView only lays out rows near the visible window, so each position is
            // scrolled to and the children are searched again. Only a poll row contains
            // llSwipeOptionA.
            TestSupport.settle(100);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.llSwipeOptionA) != null) {
                    poll = list.getChildAt(i);
                }
            }
        }
        assertNotNull(poll);
        // The poll is unanswered, so its results part, poll_item_layout2, is hidden.
        assertEquals(View.GONE, poll.findViewById(R.id.poll_item_layout2).getVisibility());
        // logged out, a vote asks to log in, and "no" brings the question back, in the same
        // reused row (no change animation to hand it a fresh one)
        ((RecyclerView) list).setItemAnimator(null);
        AppPreferences.getInstance(detail).setLogin(false);
        poll.findViewById(R.id.llSwipeOptionA).performClick();
        TestSupport.settle(500);
        // pollRow finds the row again by whichever part is visible, since the row's state changes
        // between clicks.
        pollRow(list, R.id.poll_item_login).findViewById(R.id.tv_no).performClick();
        TestSupport.settle(500);
        poll = pollRow(list, R.id.poll_item_layout1);
        assertEquals(View.GONE, poll.findViewById(R.id.poll_item_login).getVisibility());
        AppPreferences.getInstance(detail).setLogin(true);
        poll.findViewById(R.id.llSwipeOptionA).performClick();
        // Logged in again, the vote goes to the server, and success is seen only through the
        // toast.
        TestSupport.settle(5000, () -> detail.getString(R.string.success_full_poll_answer).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.success_full_poll_answer), ShadowToast.getTextOfLatestToast());
        TestSupport.settle(300);
        assertNotNull(pollRow(list, R.id.poll_item_layout2));

        // after a second user voted, Refresh shows the server's new totals in the row
        Poll shown = detail.getBaseList().getPolls().get(0);
        // A second, freshly created user votes for the second option directly through the polls
        // endpoint. The reply's options and total give the expected leading share.
        JSONObject now = new JSONObject(TestSupport.post(API + "polls", new JSONObject().put("user_id", TestSupport.newUser()[0])
                .put("poll_id", shown.getPollId()).put("option_id", shown.getOptions().get(1).getOption_id()).toString()));
        int leading = 0;
        JSONArray options = now.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            // The integer division truncates, e.g. 1 of 3 votes gives 33 and 2 of 3 gives 66.
            // Math.max keeps the largest share.
            leading = Math.max(leading, options.getJSONObject(i).getInt("count") * 100 / now.getInt("total"));
        }
        pollRow(list, R.id.poll_item_layout2).findViewById(R.id.refresh_button).performClick();
        TestSupport.settle(5000, () -> detail.getString(R.string.poll_up_to_date).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(detail.getString(R.string.poll_up_to_date), ShadowToast.getTextOfLatestToast());
        TestSupport.settle(300);
        String row = ((TextView) pollRow(list, R.id.poll_item_layout2).findViewById(R.id.tv_leading_option)).getText().toString();
        // The answered row's leading-option text must end with " - " and that percentage.
        assertTrue(row, row.endsWith(" - " + leading + "%"));
    }

    @Test
    public void sliderEntriesOpenTheirScreens() {
        HomeDetailActivityTab detail = openNewsScreen();
        List<String> favourites = new ArrayList<>();
        // Opens and favourites the first two rows, collecting their titles for the Favourites
        // check below.
        for (View row : newsRows(detail).subList(0, 2)) {
            row.performClick();
            TestSupport.settle(1500);
            favourites.add(articleTitle(detail));
            currentPage(detail).findViewById(R.id.tv_fav).performClick();
        }
        // The toggle swaps the left pane from the news list to the slider.
        detail.getToggleButton().performClick();
        TestSupport.settle(500);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.tab_slider_fragment) instanceof SliderFragment);
        Object[][] entries = {
                {R.id.ll_breaking_news, BreakingNewsFragment.class},
                {R.id.ll_favorite, FavoritesFragment.class},
                {R.id.ll_history, HistoryFragment2.class},
                {R.id.ll_country, EditionNewFragment.class},
                {R.id.ll_settings, SettingFragment.class},
                {R.id.ll_account, ProfileFragment.class},
                {R.id.ll_about_us, AboutUsFragment.class},
        };
        for (Object[] entry : entries) {
            sliderView(detail).findViewById((Integer) entry[0]).performClick();
            // First waits for the expected class, then settles a little longer so the fragment's
            // view exists before the asserts.
            TestSupport.settle(3000, () -> ((Class<?>) entry[1]).isInstance(detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout)));
            TestSupport.settle(300);
            Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            assertEquals(entry[1], shown.getClass());
            assertNotNull(shown.getView());
            if (shown instanceof FavoritesFragment) {
                // a saved favourite opens in the article pane, and a swipe shows the other one
                ListView list = shown.getView().findViewById(R.id.list);
                // Row 0 opens in the article pane, and page 1 must show the other favourite. The
                // two titles seen must equal the two saved ones, in either order.
                list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
                TestSupport.settle(1000);
                String opened = articleTitle(detail);
                pager(detail).setCurrentItem(1, false);
                TestSupport.settle(1000);
                assertEquals(new HashSet<>(favourites), new HashSet<>(Arrays.asList(opened, articleTitle(detail))));
            }
        }
        // Home starts a new HomeDetailActivityTab and finishes this one.
        sliderView(detail).findViewById(R.id.ll_home).performClick();
        assertEquals(HomeDetailActivityTab.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void countryChosenFromSliderIsSaved() {
        HomeDetailActivityTab detail = openNewsScreen();
        detail.getToggleButton().performClick();
        TestSupport.settle(300);
        sliderView(detail).findViewById(R.id.ll_country).performClick();
        // The edition circle fills after the server answers, so the wait runs until it has at
        // least two children.
        assertTrue(TestSupport.settle(8000, () -> {
            ViewGroup circle = detail.findViewById(R.id.circular_layout);
            return circle != null && circle.getChildCount() >= 2;
        }));
        View costaRica = ((ViewGroup) detail.findViewById(R.id.circular_layout)).getChildAt(1).findViewById(R.id.grid_image);
        // A raw down and up touch pair is sent instead of performClick, so the image's touch
        // handling runs.
        costaRica.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        costaRica.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        detail.findViewById(R.id.tv_continue).performClick();
        AppPreferences prefs = AppPreferences.getInstance(detail);
        // The saved choice must be edition id 2, named Costa Rica, and the slider's edition name
        // must follow it.
        assertTrue(TestSupport.settle(8000, () -> prefs.getEditionId() == 2));
        TestSupport.settle(500);
        assertEquals("Costa Rica", prefs.getEdition());
        assertEquals("Costa Rica", ((TextView) sliderView(detail).findViewById(R.id.edition_name)).getText().toString());
        // After continue, the right pane no longer shows the edition chooser.
        assertFalse(detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof EditionNewFragment);
    }

    @Test
    public void breakingPushAndTheFirstScreensMenuOpenArticles() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setEditionSelectedFirst(true);
        // Firebase is set up through its content provider before the messaging service is created.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dallatix.firebaseinitprovider");
        JSONArray breaking = new JSONObject(TestSupport.post(API + "breakingnews",
                new JSONObject().put("editionId", 1).put("language", "es").toString())).getJSONArray("breaking");
        // Delivers a MESSAGING_EVENT carrying the id of the second breaking item to
        // MyFirebaseMessagingService, as a push would.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", "Breaking").putExtra("id", breaking.getJSONObject(1).getString("news_id"))).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first notification's PendingIntent starts the splash. The splash's next
        // started activity is then built as HomeActivityTab.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TestSupport.settle(200);
        HomeActivityTab home = Robolectric.buildActivity(HomeActivityTab.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        // the pushed item opens by itself, in the screen that hosts articles
        HomeDetailActivityTab pushed = detailStartedBy(home);
        // Loading the pushed article is given up to 15 s.
        assertTrue(TestSupport.settle(15000, () -> pushed.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab));
        TestSupport.settle(1000);
        assertEquals(breaking.getJSONObject(1).getString("news_title"), articleTitle(pushed));

        // "Última hora" in the first screen's menu: the list, and an item tapped there opens
        HomeActivityTab first = Robolectric.buildActivity(HomeActivityTab.class, new Intent().putExtra("type", "profile")).setup().get();
        TestSupport.settle(500);
        first.getSupportFragmentManager().findFragmentByTag("FragmentSlider").getView().findViewById(R.id.ll_breaking_news).performClick();
        HomeDetailActivityTab detail = detailStartedBy(first);
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(shown instanceof BreakingNewsFragment);
        ListView list = shown.getView().findViewById(R.id.breaking_listview);
        assertTrue(TestSupport.settle(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        // getView(2, null, list) builds a fresh row for position 2, since that row may not be laid
        // out.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, list.getItemIdAtPosition(2));
        assertTrue(TestSupport.settle(5000, () -> detail.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab));
        TestSupport.settle(1000);
        String saved = articleTitle(detail);
        // The item id at position 2 indexes the breaking array, so the opened title is checked
        // against that element.
        assertEquals(breaking.getJSONObject((int) list.getItemIdAtPosition(2)).getString("news_title"), saved);

        // the same menu's Favourites: the list, and the saved favourite tapped there opens
        currentPage(detail).findViewById(R.id.tv_fav).performClick();
        HomeActivityTab again = Robolectric.buildActivity(HomeActivityTab.class, new Intent().putExtra("type", "profile")).setup().get();
        TestSupport.settle(500);
        again.getSupportFragmentManager().findFragmentByTag("FragmentSlider").getView().findViewById(R.id.ll_favorite).performClick();
        HomeDetailActivityTab favourites = detailStartedBy(again);
        TestSupport.settle(500);
        Fragment favouriteList = favourites.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(favouriteList instanceof FavoritesFragment);
        ListView rows = favouriteList.getView().findViewById(R.id.list);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        TestSupport.settle(1000);
        assertEquals(saved, articleTitle(favourites));
    }

    @Test
    public void earlierNewsShowsTheWholeDayBeforeWithWhatIsRead() throws Exception {
        HomeDetailActivityTab detail = openNewsScreen();
        // The static NewsListFragment.adapter is captured, so the wait below can tell when a new
        // list has replaced today's.
        Object today = NewsListFragment.adapter;
        Fragment article = detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        sliderView(detail).findViewById(R.id.rl_read_more_news).performClick();
        // Done when the adapter object has changed and a new article pager fragment has replaced
        // the old one.
        assertTrue(TestSupport.settle(8000, () -> NewsListFragment.adapter != today && detail.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab
                && detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout) != article));
        TestSupport.settle(500);
        AppPreferences prefs = AppPreferences.getInstance(detail);
        // Asks news2 for the list's show date, with an empty isMorning and the user's edition and
        // language, to compare against what the screens show.
        JSONArray served = new JSONObject(TestSupport.post(API + "news2", new JSONObject().put("date", detail.getBaseList().getShow_date())
                .put("isMorning", "").put("userId", user[0]).put("editionId", prefs.getEditionId()).put("language", prefs.getLanguage())
                .toString())).getJSONArray("news");
        // The day fetched must hold six news.
        assertEquals(6, served.length());

        // read the fifth news (the evening's second) in the article pane: pages up to it are read
        int news = 0;
        // Walks the pages until five news pages have been seen, checking each against the served
        // order. Pages without rl_paging are skipped.
        for (int page = 0; news < 5 && page < pager(detail).getAdapter().getCount(); page++) {
            pager(detail).setCurrentItem(page, false);
            TestSupport.settle(300);
            if (currentPage(detail).findViewById(R.id.rl_paging).getVisibility() == View.VISIBLE) {
                assertEquals(served.getJSONObject(news++).getString("news_title"), articleTitle(detail));
            }
        }
        assertEquals(5, news);
        // the list shows both slots of the day, numbered, the fifth marked read and the sixth not
        ViewGroup list = recycler(detail);
        String[] marks = new String[served.length()];
        for (int position = 0; position < ((RecyclerView) list).getAdapter().getItemCount(); position++) {
            ((RecyclerView) list).scrollToPosition(position);
            TestSupport.settle(100);
            for (View row : newsRows(detail)) {
                // s_no is one-based: row number n must show served item n-1.
                int no = Integer.parseInt(((TextView) row.findViewById(R.id.s_no)).getText().toString());
                assertEquals(served.getJSONObject(no - 1).getString("news_title"), title(row));
                marks[no - 1] = ((TextView) row.findViewById(R.id.s_nobg)).getText().toString();
            }
        }
        // Only the marks of the fifth, read, and sixth, unread, news are compared, each against
        // its own expected text.
        assertEquals("7", marks[4]);
        assertEquals("6", marks[5]);
    }

    @Test
    public void backShowsSliderThenAsksToExit() {
        HomeDetailActivityTab detail = openNewsScreen();
        // The first Back swaps the list for the slider without finishing. The second Back asks to
        // exit.
        detail.onBackPressed();
        TestSupport.settle(300);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.tab_slider_fragment) instanceof SliderFragment);
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.app_exit_txt), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(100);
        assertTrue(detail.isFinishing());

        // the first screen (slider and profile) asks at once
        HomeActivityTab home = Robolectric.buildActivity(HomeActivityTab.class,
                new Intent().putExtra("type", "profile")).setup().get();
        TestSupport.settle(300);
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.app_exit_txt), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(100);
        assertTrue(home.isFinishing());
    }

    /** HomeActivityTab hands off to HomeDetailActivityTab, which loads the list and its first article. */
    private HomeDetailActivityTab openNewsScreen() {
        HomeDetailActivityTab detail = detailStartedBy(Robolectric.buildActivity(HomeActivityTab.class, new Intent()).setup().get());
        // The news screen is ready when the right pane holds the article pager.
        assertTrue(TestSupport.settle(8000, () -> detail.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout) instanceof FragmentDetailViewPagerTab));
        TestSupport.settle(300);
        return detail;
    }

    /** The HomeDetailActivityTab that a finishing screen started, set up. */
    private static HomeDetailActivityTab detailStartedBy(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeDetailActivityTab.class.getName(), next.getComponent().getClassName());
        // The screen handing off must already be finishing, so it does not stay behind the new
        // one.
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(HomeDetailActivityTab.class, next).setup().get();
    }

    /** The list row of the poll that shows the given part (poll_item_layout2: answered). */
    private static View pollRow(ViewGroup list, int part) {
        // Returns the first child whose given part is present and visible, and throws
        // AssertionError when no laid-out row shows it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View results = list.getChildAt(i).findViewById(part);
            if (results != null && results.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no poll row showing " + part);
    }

    private static ViewGroup recycler(HomeDetailActivityTab detail) {
        View list = detail.getSupportFragmentManager().findFragmentById(R.id.tab_slider_fragment).getView();
        ViewGroup outer = list.findViewById(R.id.recyclerView);
        // The view with id recyclerView may be the RecyclerView itself or a container whose first
        // child is one. A missing or different first child falls back to outer.
        return (ViewGroup) outer.getChildAt(0) instanceof androidx.recyclerview.widget.RecyclerView
                ? (ViewGroup) outer.getChildAt(0) : outer;
    }

    private static List<View> newsRows(HomeDetailActivityTab detail) {
        ViewGroup list = recycler(detail);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children containing news_title count as news rows; rows without that view are
            // left out.
            if (list.getChildAt(i).findViewById(R.id.news_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.news_title)).getText().toString();
    }

    private static View sliderView(HomeDetailActivityTab detail) {
        return detail.getSupportFragmentManager().findFragmentById(R.id.tab_slider_fragment).getView();
    }

    private static ViewPager pager(HomeDetailActivityTab detail) {
        // vp_tab is looked up in the current right-pane fragment, so this returns null unless that
        // fragment is the article pager.
        return detail.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView().findViewById(R.id.vp_tab);
    }

    /** The article page the right pane's pager shows. */
    private static View currentPage(HomeDetailActivityTab detail) {
        ViewPager pager = pager(detail);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is on screen when its left edge equals the pager's scroll offset, e.g. with
            // 800-px pages, a scrollX of 1600 picks the third page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    private static String articleTitle(HomeDetailActivityTab detail) {
        return ((TextView) currentPage(detail).findViewById(R.id.tv_titletxt)).getText().toString();
    }
}

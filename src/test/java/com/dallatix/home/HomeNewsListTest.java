/*
 * Robolectric tests of the phone home screen's news list. Static helpers reset the app's static
 * state, log a new server user in with an edition, build HomeActivity and wait until it shows
 * either news rows or the no-news screen. Tests compare rows with the server's news2 answer
 * fetched through TestSupport.post. They also drive read-more, the week strip, the edition
 * carousel and poll votes, then check fragments, dates, toasts and preferences. Row lookups scroll
 * a position into view and settle briefly, so the RecyclerView binds it before its holder is
 * looked up.
 */
package com.dallatix.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.adapter.CustomNewsListAdapter;
import com.dallatix.adapter.EditionmainAdapter;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Resource;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.PieChartViewGraphFragment2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The phone home screen: the edition's news list, earlier days, polls in the list, the no-news screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsListTest {

    /**
     * Base of news2 and polls, asked directly so a test knows what the list should show.
     */
    static final String API = "https://api.newsapp.example/contentaggregate/ServicesNew/";

    /** A new logged-in user with an edition saved, as the edition chooser leaves it (coach marks already seen). */
    static String[] loggedIn(int edition, String city) throws Exception {
        // newUser returns an array whose element 0 is the user id; callers get the whole array.
        String[] user = TestSupport.newUser();
        AppPreferences p = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        p.setLogin(true);
        p.setUserId(user[0]);
        p.setEditionSelectedFirst(true);
        p.setEditionId(edition);
        p.setEdition(city);
        p.setCityForWeather(city);
        p.setSelecteEditionType("1");
        p.sethomeLaunchTimeFirst(false);
        return user;
    }

    /** The app's static fields and preferences as a fresh install has them (Robolectric keeps statics between tests). */
    @Before
    public void freshProcess() {
        fresh();
    }

    static void fresh() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPrefsEditor().clear().commit();
        // The date statics are nulled so the list picks its own day. Tests read
        // CustomNewsListAdapter.mDate after start to learn the shown day, so a value left over
        // from another test would mislead them.
        NewsListFragment.mDate = null;
        CustomNewsListAdapter.mDate = null;
        Resource.mDate = null;
        Resource.isLoginRequired = false;
        Resource.isLoginDialogRequired = false;
        // -1 is the value a fresh install has: no poll position yet.
        Resource.POLL_POSITION = -1;
        Resource.isNewsFragFirstTimeOpen = true;
        EditionmainAdapter.fromedition = false;
        NewsListFragment.editionList = null;
    }

    /**
     * Waits up to 8000 ms for either a non-empty list or the no-news screen with its editions list
     * attached. settle's result is ignored, so this returns even on a timeout and leaves the
     * failure to the caller's assertions.
     */
    static HomeActivity start(Intent intent) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // && binds tighter than ||, so the condition reads: the list has rows, or the no-news
        // screen is visible and its editions list has an adapter.
        TestSupport.settle(8000, () -> list(home).getAdapter() != null && list(home).getAdapter().getItemCount() > 0
                || home.findViewById(R.id.linear_no_news).getVisibility() == View.VISIBLE
                && ((RecyclerView) home.findViewById(R.id.editoin_news_listrecyclerView)).getAdapter() != null);
        return home;
    }

    /** Today's list, where the stand-in puts its poll (before 07:00 the plain start shows yesterday). */
    static Intent todaysPolls() {
        return new Intent().putExtra("mDate", LocalDate.now().toString()).putExtra("SelectedTab", "history");
    }

    /**
     * The news RecyclerView is the first child of the recyclerView container, not the container
     * itself.
     */
    static RecyclerView list(Activity home) {
        return (RecyclerView) ((ViewGroup) home.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    /**
     * scrollToPosition only requests a layout; the 100 ms settle lets it run, so the holder is
     * bound. Otherwise it is null, and the assertion names the position.
     */
    static View row(Activity home, int position) {
        RecyclerView rv = list(home);
        rv.scrollToPosition(position);
        TestSupport.settle(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Returns the first position whose view type matches. Type 2 rows carry the poll options used
     * by the vote tests. Throws AssertionError when the list has no row of that type.
     */
    static int rowOfType(Activity home, int type) {
        RecyclerView.Adapter<?> adapter = list(home).getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == type) return i;
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * The slot is an Object so tests can send "" as isMorning. The reply holds the "news" and
     * "polls" arrays that tests read.
     */
    static JSONObject news(String userId, int edition, String date, Object slot) throws Exception {
        return new JSONObject(TestSupport.post(API + "news2", new JSONObject().put("date", date).put("isMorning", slot)
                .put("userId", userId).put("editionId", edition).put("language", "es").toString()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEditionsNewsAndStoresThem() throws Exception {
        String[] user = loggedIn(1, "Panama City");
        HomeActivity home = start(new Intent());

        // the day the list shows: before 07:00 that is the day before's evening
        JSONArray served = news(user[0], 1, CustomNewsListAdapter.mDate, "").getJSONArray("news");
        // The first row uses news_title2, while type 1 rows further down use news_title.
        View first = row(home, 0);
        String title = text(first, R.id.news_title2);
        boolean known = false;
        // Several stories may share the title, so all of them are checked. |= keeps known true
        // once any match is stored, that is, when checknews gives 1.
        for (int i = 0; i < served.length(); i++) {
            JSONObject story = served.getJSONObject(i);
            if (story.getString("news_title").equals(title)) {
                known |= DatabaseHandler.getInstance(home).checknews(story.getString("news_id")) == 1;
            }
        }
        assertTrue(title, known);
        assertTrue(text(first, R.id.news_category2).length() > 0);
        // The first row's serial label reads 1.
        assertEquals("1", text(first, R.id.s_no2));
        // A type 1 row must also exist and show a title.
        assertTrue(text(row(home, rowOfType(home, 1)), R.id.news_title).length() > 0);
    }

    @Test
    public void aDayWithoutNewsShowsTheEmptyScreenWithEditions() throws Exception {
        loggedIn(1, "Panama City");
        Intent intent = new Intent().putExtra("mDate", LocalDate.now().minusDays(30).toString()).putExtra("SelectedTab", "home");
        HomeActivity home = start(intent);

        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_news).getVisibility());
        RecyclerView editions = home.findViewById(R.id.editoin_news_listrecyclerView);
        // settle's result is ignored here; the assertion below reports the count.
        TestSupport.settle(3000, () -> editions.getAdapter() != null && editions.getAdapter().getItemCount() > 0);
        assertTrue(editions.getAdapter().getItemCount() >= 3);

        // Choosing another edition from the carousel saves it and opens that edition's news list.
        editions.scrollToPosition(1);
        // The settle lets the scroll lay out position 1, or findViewHolderForAdapterPosition would
        // return null.
        TestSupport.settle(100);
        editions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grid_image).performClick();
        TestSupport.settle(4000, () -> AppPreferences.getInstance(home).getEditionId() == 2);
        // After the id is saved, the extra second lets the news fragment replace the empty screen.
        TestSupport.settle(1000);
        assertEquals(2, AppPreferences.getInstance(home).getEditionId());
        // The weather city changes from the Panama City set by loggedIn, so choosing from the
        // carousel updates it too.
        assertEquals("San Jose", AppPreferences.getInstance(home).getCityForWeather());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof NewsListFragment);
    }

    @Test
    public void readMoreAndTheWeekStripOpenEarlierDays() throws Exception {
        loggedIn(1, "Panama City");
        HomeActivity home = start(new Intent());
        LocalDate yesterday = LocalDate.parse(CustomNewsListAdapter.mDate).minusDays(1);   // the day before the one shown

        home.findViewById(R.id.rl_read_more_news).performClick();
        // tv_day ends with a space and the day of the month. If the shown day is the 1st, the wait
        // is for the previous month's last day, for example " 31".
        TestSupport.settle(5000, () -> text(home.findViewById(R.id.frameLayout), R.id.tv_day).endsWith(" " + yesterday.getDayOfMonth()));
        assertTrue(text(home.findViewById(R.id.frameLayout), R.id.tv_day).endsWith(" " + yesterday.getDayOfMonth()));
        assertTrue(list(home).getAdapter().getItemCount() > 0);

        LocalDate twoDaysAgo = LocalDate.now().minusDays(2);
        // Tiles run Monday first. getDayOfWeek().getValue() is 1 for Monday through 7 for Sunday,
        // so a Wednesday gives 3 - 1 = 2, which is lin_wednesday.
        int[] tiles = {R.id.lin_monday, R.id.lin_tuesday, R.id.lin_wednesday, R.id.lin_thursday, R.id.lin_friday, R.id.lin_saturday, R.id.lin_sunday};
        // The week strip lies in the right-hand drawer: a user slides it open first.
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        home.findViewById(R.id.edition_layout).performClick();
        // The label must read "C" before a day tile is tapped; the fragment it opens is then
        // expected to carry ismorning false.
        assertEquals("C", ((TextView) home.findViewById(R.id.txt_day_night_img)).getText().toString());
        home.findViewById(tiles[twoDaysAgo.getDayOfWeek().getValue() - 1]).performClick();
        // NewsListFragment.mDate holds the day the list loaded, so the wait ends only once that
        // day is two days ago and has rows.
        TestSupport.settle(5000, () -> twoDaysAgo.toString().equals(NewsListFragment.mDate) && list(home).getAdapter() != null
                && list(home).getAdapter().getItemCount() > 0);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The new fragment's arguments carry the chosen date and slot.
        assertEquals(twoDaysAgo.toString(), shown.getArguments().getString("date"));
        assertEquals(false, shown.getArguments().getBoolean("ismorning"));
        assertTrue(text(home.findViewById(R.id.frameLayout), R.id.tv_day).endsWith(" " + twoDaysAgo.getDayOfMonth()));
        assertTrue(list(home).getAdapter().getItemCount() > 0);
    }

    @Test
    public void scrollingToTheEndLoadsEarlierDaysWhoseRowsAllShow() throws Exception {
        // Each earlier day places its ad (and poll) at random among its rows; many fresh lists give
        // enough draws to reach a day's last position (short lists load fastest).
        for (int round = 0; round < 8; round++) {
            // Each round starts from a cleared install, so leftover statics and preferences from
            // the previous round cannot change the load.
            fresh();
            loggedIn(1, "Panama City");
            HomeActivity home = start(new Intent());
            for (int day = 1; day <= 2; day++) {
                // The count is captured each day, so the wait needs strictly more rows than before
                // the scroll.
                int before = list(home).getAdapter().getItemCount();
                // The huge offset is clamped at the list's end; reaching the last row is what
                // loads the next earlier day.
                list(home).scrollBy(0, 1_000_000);   // binds every row down to the last
                TestSupport.settle(5000, () -> list(home).getAdapter().getItemCount() > before);
                assertTrue("day " + day, list(home).getAdapter().getItemCount() > before);
            }
            // The last scroll binds the second day's rows as well; this part passes if binding
            // them throws nothing.
            list(home).scrollBy(0, 1_000_000);
            TestSupport.settle(200);
        }
    }

    @Test
    public void earlierNewsUntilAnEmptyDayShowsTheNoNewsScreenWithItsEditionsAndDates() throws Exception {
        loggedIn(1, "Panama City");
        HomeActivity home = start(new Intent());
        // At most ten presses. The loop stops as soon as the empty screen shows, and the assertion
        // below fails if none of the ten days was empty.
        for (int day = 0; day < 10 && home.findViewById(R.id.linear_no_news).getVisibility() != View.VISIBLE; day++) {
            String shown = text(home.findViewById(R.id.frameLayout), R.id.tv_day);
            home.findViewById(R.id.rl_read_more_news).performClick();
            // Each press waits until either the shown day changes or the empty screen appears.
            TestSupport.settle(5000, () -> !shown.equals(text(home.findViewById(R.id.frameLayout), R.id.tv_day))
                    || home.findViewById(R.id.linear_no_news).getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_no_news).getVisibility());
        RecyclerView editions = home.findViewById(R.id.editoin_news_listrecyclerView);
        TestSupport.settle(3000, () -> editions.getAdapter() != null && editions.getAdapter().getItemCount() > 0);
        assertTrue(editions.getAdapter().getItemCount() >= 3);
        // The empty screen still shows the date it stands for.
        assertTrue(text(home.findViewById(R.id.frameLayout), R.id.tv_news_date).length() > 0);

        // The next-day arrow brings back the last day that has news.
        home.findViewById(R.id.next_news_arrow).performClick();
        // The wait ends once the empty screen is gone and the list has rows again.
        TestSupport.settle(5000, () -> home.findViewById(R.id.linear_no_news).getVisibility() != View.VISIBLE
                && list(home).getAdapter() != null && list(home).getAdapter().getItemCount() > 0);
        assertTrue(list(home).getAdapter().getItemCount() > 0);
    }

    @Test
    public void aSlotWithOneStoryShowsItWithItsAdAndPollAfterIt() throws Exception {
        String[] user = loggedIn(1, "Panama City");
        HomeActivity home = start(todaysPolls());
        // the server's answer for today cut to one story: its ad and its poll take the rows after it
        JSONObject answer = news(user[0], 1, LocalDate.now().toString(), "");
        // Only the first story is kept; the rest of the answer, such as the polls, is left as
        // served.
        JSONObject story = answer.getJSONArray("news").getJSONObject(0);
        answer.put("news", new JSONArray().put(story));
        NewsListFragment shown = (NewsListFragment) home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // The fragment's network callback is called directly with the cut answer, status 200 and
        // the news2 address, so the list is rebuilt without a request.
        shown.resultfromNetwork(answer.toString(), 1, 200, API + "news2");   // 1: the news-list call
        TestSupport.settle(500);

        assertEquals(story.getString("news_title"), text(row(home, 0), R.id.news_title2));
        // Row 0 is the story and the two types are distinct positions of at least 1, so their sum
        // can be 3 only for positions 1 and 2.
        assertEquals("the poll and the ad on rows 1 and 2", 3, rowOfType(home, 2) + rowOfType(home, 3));
    }

    @Test
    public void voteOnAPollThenRefreshAndOpenItsResults() throws Exception {
        loggedIn(1, "Panama City");
        HomeActivity home = start(todaysPolls());
        int position = rowOfType(home, 2);
        row(home, position).findViewById(R.id.llSwipeOptionA).performClick();
        // Any toast ends the wait; the assertion then checks it is the success text.
        TestSupport.settle(4000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.success_full_poll_answer), ShadowToast.getTextOfLatestToast());

        row(home, position).findViewById(R.id.refresh_button).performClick();
        TestSupport.settle(4000, () -> home.getString(R.string.poll_up_to_date).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.poll_up_to_date), ShadowToast.getTextOfLatestToast());

        // Tapping the poll row itself, not an option, opens the results. String.valueOf names the
        // fragment actually shown if the check fails.
        row(home, position).performClick();
        TestSupport.settle(3000);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(String.valueOf(shown), shown instanceof PieChartViewGraphFragment2);

        // Closing the app before the results come back leaves quietly.
        ActivityController<HomeActivity> closing = Robolectric.buildActivity(HomeActivity.class, todaysPolls()).setup();
        TestSupport.settle(8000, () -> list(closing.get()).getAdapter() != null && list(closing.get()).getAdapter().getItemCount() > 0);
        row(closing.get(), rowOfType(closing.get(), 2)).performClick();
        // Forces the tap's fragment transaction to commit before the activity is torn down.
        closing.get().getSupportFragmentManager().executePendingTransactions();
        closing.pause().stop().destroy();
        // This lets late responses arrive after destroy; the check passes if nothing throws.
        TestSupport.settle(3000);
    }

    @Test
    public void aSecondVoteShowsAlreadyAnswered() throws Exception {
        String[] user = loggedIn(1, "Panama City");
        HomeActivity home = start(todaysPolls());
        int position = rowOfType(home, 2);
        JSONObject poll = news(user[0], 1, LocalDate.now().toString(), "").getJSONArray("polls").getJSONObject(0);
        // The user votes for option 1 straight on the server, so the tap below on option A is a
        // second vote.
        TestSupport.post(API + "polls", new JSONObject().put("user_id", user[0]).put("poll_id", poll.getString("pollId"))
                .put("option_id", poll.getJSONArray("options").getJSONObject(1).getString("option_id")).toString());

        row(home, position).findViewById(R.id.llSwipeOptionA).performClick();
        TestSupport.settle(4000, () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.one_ans_per_poll_txt), ShadowToast.getTextOfLatestToast());
    }
}

package com.dallatix.article;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.InstanceHomeActivity;
import com.dallatix.view.activities.FontActivity;
import com.dallatix.view.activities.FullImageActivity;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MapActivity;
import com.dallatix.view.activities.ShareNewsActivity;
import com.dallatix.view.activities.VideoPlayActivity;
import com.dallatix.view.fragments.FragmentDetailViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Article screens on a phone, each job started from a row of the news list (or a shared link). */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /**
     * Endpoints the tests call directly: news_intraction_count in counts and news2 in
     * sharedLinkOpensTheArticle.
     */
    static final String SERVICES = "http://api.contenthub.example/contentaggregate/ServicesNew/";
    /**
     * Title fragments, matched by substring, for the three articles the tests use. POLITICS has
     * the map block and the references. ECONOMY has an inline image, a two-picture gallery and a
     * wiki block. SPORTS has a video and one tweet.
     */
    static final String POLITICS = "assembly debates the new budget", ECONOMY = "Port traffic grows again",
            SPORTS = "team wins the derby";

    final Context app = RuntimeEnvironment.getApplication();
    HomeActivity home;
    /**
     * {id, email, password} from TestSupport.newUser; set only by startHome(true) or by
     * shareFromRowAndArticle.
     */
    String[] user;

    /**
     * AppPreferences and DatabaseHandler keep what they first opened for the whole run: start each
     * test from empty prefs, no read rows and no favourites.
     */
    @Before
    public void clearState() {
        // commit() writes synchronously, so the cleared preferences are in place before the test
        // body starts.
        AppPreferences.getInstance(app).getPrefsEditor().clear().commit();
        SQLiteDatabase db = DatabaseHandler.getInstance(app).getWritableDatabase();
        // firstNewsId relies on this table being empty before the list loads, so its first row is
        // this test's first news.
        db.delete(DatabaseHandler.TABLE_NEWS_READ_INFO, null, null);
        db.delete(DatabaseHandler.TABLE_FAVOURITES, null, null);
    }

    @After
    public void resetTextSize() {
        // The chosen text size lives in a static field; resetting it keeps
        // articleTextUsesTheChosenSize's 24 sp out of later tests.
        FontActivity.news_detail_textsize = 0;
        // Restores the default proxy selector so a refused pattern does not carry into the next
        // test.
        TestSupport.refuse(null);
    }

    @Test
    public void readArticleAndSwipeThroughNewsAndAdPages() throws Exception {
        startHome(false);
        String firstId = firstNewsId();
        int readsBefore = counts(firstId, "").getInt("read_count");
        // Plain-http readnews calls now fail, so the rise asserted at the end must come through a
        // request over another scheme.
        TestSupport.refuse("http://.*/readnews");   // the read count carries the user id and key, so not in the clear

        row(POLITICS).performClick();
        // The full-screen ad on the first page, so that every news page lies one after its news index.
        ArrayList<Integer> adFirst = new ArrayList<>();
        // One entry per page, 0 through the number of news, e.g. [0, 1, 2, 3] for three news.
        for (int p = 0; p <= HomeActivity.getNewsList().size(); p++) {
            adFirst.add(p);
        }
        home.setRandomeArrNewsDetail(adFirst);
        View page = articleShown(POLITICS);
        // Ties the read-table row to the first news of the list.
        assertEquals(firstId, HomeActivity.getNewsList().get(0).getNews_id());
        assertEquals(HomeActivity.getNewsList().get(0).getNews_title(), text(page, R.id.tv_title));
        assertEquals("Reuters", text(page, R.id.tv_newscompny));
        assertTrue(text(page, R.id.tv_desc).contains("The vote is expected next week."));
        // True only once both views hold a 96 px wide bitmap from the server, within 8 s.
        assertTrue(TestSupport.settle(8000, () -> fromServer((ImageView) page.findViewById(R.id.iv_normal_image))
                && fromServer((ImageView) page.findViewById(R.id.iv_banner_ad))));   // cover and the server's banner ad
        // optInt returns 0 for a missing key, so the polled lambda never throws while waiting.
        assertTrue(TestSupport.settle(8000, () -> counts(firstId, "").optInt("read_count") > readsBefore));

        // Swipe through every page, from the last back: the news in list order, each counted as read
        // and numbered by its place among the news, with the server's full-screen ad among them.
        ViewPager pager = FragmentDetailViewPager.viewPager;
        ArrayList<News> news = HomeActivity.getNewsList();
        List<String> expected = new ArrayList<>();
        List<Integer> reads = new ArrayList<>();
        // Each news item's read count before the swipe, so each page can be checked for its own
        // increase.
        for (News n : news) {
            expected.add(n.getNews_title());
            reads.add(counts(n.getNews_id(), "").getInt("read_count"));
        }
        List<String> titles = new ArrayList<>();
        int adPages = 0;
        // Jumps straight to the last page; the loop's first pass does not swipe, and each later
        // pass swipes back one page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        for (int p = pager.getAdapter().getCount() - 1; p >= 0; p--) {
            if (p < pager.getAdapter().getCount() - 1) {
                swipeBack(pager);
            }
            settlePage();
            // Each swipe must move exactly one page.
            assertEquals(p, pager.getCurrentItem());
            // A visible data layout marks a news page; any other page is counted as an ad.
            if (shown(page(), R.id.rl_data_layout)) {
                // Pages are visited backwards, so inserting at index 0 leaves titles in forward
                // order to compare with expected.
                titles.add(0, text(page(), R.id.tv_title));
                int k = expected.indexOf(titles.get(0));
                // The paging label counts only news, not ads: e.g. the third of five news shows
                // "3/5" wherever the ad page falls.
                assertEquals((k + 1) + "/" + news.size(), text(page(), R.id.tv_paging));
                String id = news.get(k).getNews_id();
                // The title is the failure message, naming which page's count did not rise.
                assertTrue(titles.get(0), TestSupport.settle(8000, () -> counts(id, "").optInt("read_count") > reads.get(k)));
            } else {
                adPages++;
            }
            // text returns "" on an ad page, so this is false there.
            if (text(page(), R.id.tv_title).contains(ECONOMY)) {
                // inline image of the body, fetched by the Picasso image getter
                TextView desc = page().findViewById(R.id.tv_desc);
                ImageSpan[] images = ((Spanned) desc.getText()).getSpans(0, desc.getText().length(), ImageSpan.class);
                assertEquals(1, images.length);
                assertTrue(TestSupport.settle(8000, () -> images[0].getDrawable().getBounds().height() > 0));
            }
        }
        // Every news item appears exactly once, in list order.
        assertEquals(expected, titles);
        assertEquals(1, adPages);   // the server's one full-screen ad
    }

    @Test
    public void playButtonOpensTheYouTubeVideo() throws Exception {
        startHome(false);
        View page = openArticle(SPORTS);
        assertTrue(shown(page, R.id.rl_video));
        page.findViewById(R.id.tv_video_paly_btn).performClick();
        Intent intent = nextStarted(VideoPlayActivity.class);
        // The extra's key is the resource id of video_link written as a number string.
        assertEquals("https://www.youtube.com/watch?v=derbyGoal01", intent.getStringExtra(Integer.toString(R.string.video_link)));

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        TestSupport.settle(300);
        // Reads the player's private id field through reflection: the part after v= in the link.
        java.lang.reflect.Field id = VideoPlayActivity.class.getDeclaredField("id");
        id.setAccessible(true);
        assertEquals("derbyGoal01", id.get(player));
        // A player that rejected the link would already be finishing.
        assertFalse(player.isFinishing());
    }

    @Test
    public void mapBlockShowsThePlaceAndOpensTheMap() throws Exception {
        startHome(false);
        View page = openArticle(POLITICS);
        assertTrue(shown(page, R.id.rl_map));
        // The label is the learn_more string followed directly by the place name.
        assertTrue(TestSupport.settle(4000, () -> text(page, R.id.tv_map_detail_txt)
                .equals(app.getString(R.string.learn_more) + "National Assembly")));

        ((ViewGroup) page.findViewById(R.id.map_container)).getChildAt(0).performClick();
        Intent intent = nextStarted(MapActivity.class);
        // Coordinates travel as string extras, not numbers.
        assertEquals("8.9824", intent.getStringExtra("latitude"));
        assertEquals("-79.5199", intent.getStringExtra("longitude"));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        TestSupport.settle(300);
        map.findViewById(R.id.tv_cross).performClick();
        assertTrue(map.isFinishing());

        page.findViewById(R.id.ll_map_detail).performClick();
        // Implicit intents carry no component, so nextStarted must get null here; a class would
        // make it read a null component.
        Intent search = nextStarted(null);
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("National Assembly", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void wikipediaSearchAndReferenceLinks() throws Exception {
        startHome(false);
        View page = openArticle(POLITICS);
        // Tapping the reference header expands the list of links.
        page.findViewById(R.id.rl_twit_refrence).performClick();
        assertTrue(shown(page, R.id.ll_ref_expand));
        TextView link = find(page.findViewById(R.id.ll_ref_expand), "Draft budget");
        link.performClick();
        Intent browse = nextStarted(null);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("http://www.example.com/budget"), browse.getData());

        // Swipes from the first page forward until ECONOMY is found.
        View economy = showInPager(ECONOMY);
        assertEquals(app.getString(R.string.learn_more) + "Container port", text(economy, R.id.tv_wiki_detail_txt));
        economy.findViewById(R.id.ll_wiki_detail).performClick();
        Intent search = nextStarted(null);
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Container port", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void galleryThumbnailOpensFullScreenImages() throws Exception {
        startHome(false);
        View page = openArticle(ECONOMY);
        RecyclerView strip = page.findViewById(R.id.image_list_view);
        // The strip is filled asynchronously; two children means both thumbnails are bound.
        assertTrue(TestSupport.settle(4000, () -> strip.getChildCount() == 2));
        strip.getChildAt(1).performClick();
        Intent intent = nextStarted(FullImageActivity.class);

        FullImageActivity gallery = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The gallery opens on the tapped thumbnail, index 1, which is labelled "2 of 2".
        assertEquals(1, pager.getCurrentItem());
        View current = null;
        // ViewPager keeps neighbouring pages as children too, so the current one is found by its
        // label.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.tv_image_nmbr).equals("2 of 2")) {
                current = pager.getChildAt(i);
            }
        }
        assertNotNull(current);
        ImageView image = current.findViewById(R.id.iv_full_image);
        assertTrue(image instanceof com.dallatix.utils.TouchImageView);
        assertTrue(TestSupport.settle(8000, () -> fromServer(image)));

        // a double tap zooms in, so the image can then be panned sideways
        assertFalse(image.canScrollHorizontally(1));
        // Two 50 ms taps start 120 ms apart, inside the platform's usual 300 ms double-tap
        // timeout.
        long t = android.os.SystemClock.uptimeMillis();
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, x, y, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 120, t + 170, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(image.canScrollHorizontally(1));
    }

    @Test
    public void tweetStripOpensReplyRetweetAndLike() throws Exception {
        startHome(false);
        View page = openArticle(SPORTS);
        ViewGroup strip = page.findViewById(R.id.twit_list_view);
        assertTrue(TestSupport.settle(4000, () -> strip.getChildCount() == 1));
        View tweet = strip.getChildAt(0);
        assertEquals("What a finish tonight!", text(tweet, R.id.twit_text));
        assertEquals("City Sports", text(tweet, R.id.twit_title));
        assertEquals("@citysports", text(tweet, R.id.twit_id));
        tweet.findViewById(R.id.twit_reply_btn).performClick();
        // Each button opens an intent URL carrying the same tweet id, 880001.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?in_reply_to=880001"), nextStarted(null).getData());
        tweet.findViewById(R.id.twit_retwit_btn).performClick();
        assertEquals(Uri.parse("https://twitter.com/intent/retweet?tweet_id=880001"), nextStarted(null).getData());
        tweet.findViewById(R.id.twit_like_btn).performClick();
        assertEquals(Uri.parse("https://twitter.com/intent/like?tweet_id=880001"), nextStarted(null).getData());
    }

    @Test
    public void likeThenDislikeAnArticle() throws Exception {
        // Logged in, since liking when logged out only shows a prompt.
        startHome(true);
        View page = openArticle(POLITICS);
        String newsId = HomeActivity.getNewsList().get(0).getNews_id();
        JSONObject server = counts(newsId, user[0]);
        TextView likes = page.findViewById(R.id.txt_news_like_count), dislikes = page.findViewById(R.id.txt_news_dislike_count);
        // Waits until the page has loaded the server's like count before recording the baseline.
        assertTrue(TestSupport.settle(4000, () -> likes.getText().toString().equals(server.optString("like_count"))));
        int like = Integer.parseInt(likes.getText().toString()), dislike = Integer.parseInt(dislikes.getText().toString());

        page.findViewById(R.id.iv_news_like).performClick();
        assertTrue(TestSupport.settle(8000, () -> likes.getText().toString().equals("" + (like + 1))));
        assertTrue(page.findViewById(R.id.iv_news_like).isSelected());
        // The server marks this user's state as "1" after a like and "0" after a dislike.
        assertEquals("1", counts(newsId, user[0]).getString("users_like_dislike"));

        page.findViewById(R.id.iv_news_dislike).performClick();
        assertTrue(TestSupport.settle(8000, () -> dislikes.getText().toString().equals("" + (dislike + 1))));
        // A dislike replaces the like: the like count returns to its baseline and the like icon is
        // cleared.
        assertEquals("" + like, likes.getText().toString());
        assertFalse(page.findViewById(R.id.iv_news_like).isSelected());
        assertEquals("0", counts(newsId, user[0]).getString("users_like_dislike"));
    }

    @Test
    public void likingWhenLoggedOutShowsTheLoginPromptNotACall() throws Exception {
        startHome(false);
        View page = openArticle(POLITICS);
        TextView likes = page.findViewById(R.id.txt_news_like_count);
        TestSupport.settle(1000);
        String before = likes.getText().toString();

        page.findViewById(R.id.iv_news_like).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.core_login_required_msg), shadowOf(prompt).getMessage().toString());
        // Gives any stray request time to land before checking that the count did not change.
        TestSupport.settle(1500);
        assertEquals(before, likes.getText().toString());
        assertFalse(page.findViewById(R.id.iv_news_like).isSelected());
    }

    @Test
    public void shareFromRowAndArticle() throws Exception {
        startHome(false);
        // logged out: the row's share asks for a login
        View row = row(POLITICS);
        row.findViewById(R.id.tv__newslist_first_share).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The user logs in mid-test without restarting home, and the same row view is tapped
        // again.
        user = TestSupport.newUser();
        AppPreferences.getInstance(app).setLogin(true);
        AppPreferences.getInstance(app).setUserId(user[0]);
        String newsId = firstNewsId();
        int shares = counts(newsId, user[0]).getInt("share_count");
        row.findViewById(R.id.tv__newslist_first_share).performClick();
        assertShared(nextStarted(null), newsId);
        // At least one more share; other increments still pass.
        assertTrue(TestSupport.settle(8000, () -> counts(newsId, user[0]).optInt("share_count") >= shares + 1));

        View page = openArticle(POLITICS);
        page.findViewById(R.id.tv_share).performClick();
        assertShared(nextStarted(null), newsId);
        // The article's share counts a second time, on top of the row's.
        assertTrue(TestSupport.settle(8000, () -> counts(newsId, user[0]).optInt("share_count") >= shares + 2));
    }

    @Test
    public void favouriteFromRowThenRemoveInArticle() throws Exception {
        startHome(true);
        String newsId = firstNewsId();
        int favourites = counts(newsId, user[0]).getInt("favorite_count");
        TextView rowFav = row(POLITICS).findViewById(R.id.tv_news_list_first_fav);
        // The favourite control shows font glyphs: "J" before adding, "L" in the row after adding,
        // and "I" in the article while favoured.
        assertEquals("J", rowFav.getText().toString());
        rowFav.performClick();
        assertEquals("L", rowFav.getText().toString());
        // Adding a favourite writes exactly one local row as well as the server call.
        assertEquals(1, favouriteRows(newsId));
        assertTrue(TestSupport.settle(8000, () -> counts(newsId, user[0]).optInt("favorite_count") >= favourites + 1));
        int favouritesNow = counts(newsId, user[0]).getInt("favorite_count");

        View page = openArticle(POLITICS);
        TextView fav = page.findViewById(R.id.tv_fav);
        assertEquals("I", fav.getText().toString());
        fav.performClick();
        assertEquals("J", fav.getText().toString());
        assertEquals(0, favouriteRows(newsId));
        // Removing it deletes the local row and lowers the server count below its value after
        // adding.
        assertTrue(TestSupport.settle(8000, () -> counts(newsId, user[0]).optInt("favorite_count") < favouritesNow));
    }

    @Test
    public void sharedLinkOpensTheArticle() throws Exception {
        // the app asks for the article without a language, so the server answers in its default, Spanish
        JSONArray news = new JSONObject(TestSupport.post(SERVICES + "news2", new JSONObject().put("editionId", "1")
                .put("language", "es").put("date", java.time.LocalDate.now().toString()).put("isMorning", "1").toString()))
                .getJSONArray("news");
        // Index 1 is the feed's second news item.
        JSONObject item = news.getJSONObject(1);
        String title = item.getString("news_title");
        // The double slash matches the share link format that assertShared also expects.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://api.contenthub.example/contentaggregate/PostData/webservice_show//" + item.getString("news_id")));
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity must claim the link, so no chooser appears.
        assertEquals(1, handlers.size());
        assertEquals(ShareNewsActivity.class.getName(), handlers.get(0).activityInfo.name);

        ShareNewsActivity shared = Robolectric.buildActivity(ShareNewsActivity.class, view).setup().get();
        assertTrue(TestSupport.settle(8000, () -> text(shared.getWindow().getDecorView(), R.id.tv_title)
                .equals(title)));
        assertEquals("AP", text(shared.getWindow().getDecorView(), R.id.tv_newscompny));
    }

    @Test
    public void articleTextUsesTheChosenSize() throws Exception {
        ActivityController<FontActivity> font = Robolectric.buildActivity(FontActivity.class).setup();
        SeekBar bar = font.get().findViewById(R.id.seekBar);
        bar.setProgress(24);
        // Setting progress from code does not reach onStopTrackingTouch, so the test calls it as a
        // finger lift would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        font.get().findViewById(R.id.font_arrow_toggele).performClick();

        startHome(false);
        View page = openArticle(POLITICS);
        // 24 sp converted to pixels with this display's metrics, compared within 0.01 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) page.findViewById(R.id.tv_desc)).getTextSize(), 0.01f);
    }

    // ------------------------------------------------------------------ helpers

    private void startHome(boolean login) throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Marks an edition as chosen and clears every first-launch flag, so home opens straight on
        // the news list.
        prefs.setEditionSelectedFirst(true);
        prefs.setEditionId(1);
        prefs.setEdition("Panamá");
        prefs.setLanguage("en");
        prefs.setPhonePermission(true);
        prefs.setLaunchTimeFirst(false);
        prefs.sethomeLaunchTimeFirst(false);
        prefs.setnewsdetailLaunchTimeFirst(false);
        if (login) {
            user = TestSupport.newUser();
            prefs.setLogin(true);
            prefs.setUserId(user[0]);
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // An article restarts HomeActivity when the heap holds more than 110 MB (the memory guard in
        // NewsDetailsFragment.assignValues); the test JVM always does, so the guard finds no activity here.
        InstanceHomeActivity.setHomeActivity(null);
        // Up to 20 s for the first feed download and for the list to bind rows.
        assertTrue("news list", TestSupport.settle(20000, () -> list() != null && list().getChildCount() > 0));
    }

    private RecyclerView list() {
        // The recyclerView id names a container whose first child is the list; null until home has
        // inflated it.
        View outer = home.findViewById(R.id.recyclerView);
        return outer == null ? null : (RecyclerView) ((ViewGroup) outer).getChildAt(0);
    }

    /** Scrolls the news list to the row whose title holds titlePart. */
    private View row(String titlePart) {
        RecyclerView list = list();
        // Scrolls one position at a time and searches only attached children, since off-screen
        // rows are not views yet.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.settle(100);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (find(list.getChildAt(c), titlePart) != null) {
                    return list.getChildAt(c);
                }
            }
        }
        // fail throws, so the return after it is never reached.
        fail("no row " + titlePart);
        return null;
    }

    /** Taps the row, then waits for the article page to be shown. */
    private View openArticle(String titlePart) {
        row(titlePart).performClick();
        return articleShown(titlePart);
    }

    /** Waits for the article page of the tapped row to be shown. */
    private View articleShown(String titlePart) {
        // The page must exist, show the wanted title and have its data layout visible, all within
        // 8 s.
        assertTrue("article " + titlePart, TestSupport.settle(8000, () -> page() != null
                && text(page(), R.id.tv_title).contains(titlePart) && shown(page(), R.id.rl_data_layout)));
        return page();
    }

    /** Swipes the open pager to the article whose title holds titlePart. */
    private View showInPager(String titlePart) {
        // Static field of FragmentDetailViewPager holding the open pager.
        ViewPager pager = FragmentDetailViewPager.viewPager;
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p);
            settlePage();
            if (text(page(), R.id.tv_title).contains(titlePart)) {
                return page();
            }
        }
        fail("no page " + titlePart);
        return null;
    }

    /** A finger drags the pager's page to the right, back to the page before. */
    private static void swipeBack(ViewPager pager) {
        long t = android.os.SystemClock.uptimeMillis();
        // With a 1080 px pager, step is 108: the drag runs from 108 to 972 px, 80% of the width
        // rightward in 200 ms.
        float y = pager.getHeight() / 2f, step = pager.getWidth() / 10f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, step, y, 0));
        for (int i = 2; i <= 9; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, step * i, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, step * 9, y, 0));
        // No frames are drawn here: run the settling scroll as each frame would.
        TestSupport.settle(3000, () -> {
            pager.computeScroll();
            // Settled when the scroll lands on a page edge, e.g. 2160 px for page 2 of a 1080 px
            // pager.
            return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth();
        });
    }

    /** Waits until the current page shows its article, or the ad it holds. */
    private void settlePage() {
        // An ad page counts as settled once its iv_ads holds the server's picture.
        assertTrue(TestSupport.settle(8000, () -> page() != null && (shown(page(), R.id.rl_data_layout)
                || fromServer((ImageView) page().findViewById(R.id.iv_ads)))));
    }

    /** The pager's current page. */
    private View page() {
        Fragment pager = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Null while another fragment, such as the news list, fills the frame.
        if (!(pager instanceof FragmentDetailViewPager)) {
            return null;
        }
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // The child that carries the visible hint is the page the pager currently marks as
            // shown.
            if (f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private Intent nextStarted(Class<?> type) {
        // Each call removes one intent from Robolectric's queue, so calls must come in the order
        // the activities were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        if (type != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        return intent;
    }

    private static void assertShared(Intent chooser, String newsId) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/contentaggregate/PostData/webservice_show//" + newsId));
    }

    /** The server's counts for a news item, with the user's own like state. */
    public static JSONObject counts(String newsId, String userId) {
        try {
            JSONObject answer = new JSONObject(TestSupport.post(SERVICES + "news_intraction_count",
                    new JSONObject().put("news_id", newsId).put("user_id", userId).toString()));
            // The counts come from the first element of data; users_like_dislike sits at the top
            // level and is copied in.
            JSONObject data = answer.getJSONArray("data").getJSONObject(0);
            data.put("users_like_dislike", answer.getString("users_like_dislike"));
            return data;
        } catch (Exception e) {
            // Wrapped unchecked so the lambdas given to settle can call counts.
            throw new RuntimeException(e);
        }
    }

    /** The first news of the list: the list records each news it loads in News_Read_Info, in order. */
    private String firstNewsId() {
        try (Cursor c = DatabaseHandler.getInstance(app).getReadableDatabase().rawQuery("select " + DatabaseHandler.NEWS_ID
                + " from " + DatabaseHandler.TABLE_NEWS_READ_INFO + " order by rowid limit 1", null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private int favouriteRows(String newsId) {
        try (Cursor c = DatabaseHandler.getInstance(app).getReadableDatabase().rawQuery(
                "select count(*) from " + DatabaseHandler.TABLE_FAVOURITES + " where " + DatabaseHandler.NEWS_ID + " = ?",
                new String[]{newsId})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** True when the image shows a picture from the stand-in server (its PNGs are 96 px wide). */
    private static boolean fromServer(ImageView image) {
        Drawable d = image == null ? null : image.getDrawable();
        // Any other drawable, or no image, gives false.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 96;
    }

    private static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        // Only VISIBLE counts; INVISIBLE, GONE or a missing id all give false.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    private static String text(View root, int id) {
        TextView v = root.findViewById(id);
        // A missing view gives "", so callers can use contains and equals without a null check.
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Depth-first in child order, returning the first TextView whose text contains part.
     */
    private static TextView find(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

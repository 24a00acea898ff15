/*
 * Robolectric tests that drive CommentActivity and ReplyActivity through their views while a live
 * HTTP service holds the data, reached with TestSupport.post. setUp registers two fresh users,
 * logs the first one in through AppPreferences and searches for an article that has no comments
 * yet. Each test then seeds comments, replies or likes as the second user straight through the
 * service, opens the comment screen with open() and checks what the screens render. The row and
 * text helpers return null while a holder is not bound yet, so TestSupport.settle predicates can
 * poll them until the asynchronous loads arrive. open() keeps its controller in screen, which
 * later lifecycle replays reuse.
 */
package com.dallatix.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dallatix.R;
import com.dallatix.TestSupport;
import com.dallatix.preference.AppPreferences;
import com.dallatix.view.activities.CommentActivity;
import com.dallatix.view.activities.ReplyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments and replies of an article, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentsTest {

    /**
     * Base of every endpoint; each call appends an endpoint name to it.
     */
    private static final String API = "https://api.newsfeed.example/contentaggregate/ServicesNew/";

    /**
     * Fields of the logged-in user from TestSupport.newUser; only index 0, the id sent as user_id,
     * is used here.
     */
    private String[] me;
    /**
     * Id of a second user who writes the seeded comments, replies and likes, so the logged-in
     * user's own like state starts out unset.
     */
    private String other;
    /**
     * Article chosen in setUp; open() passes it and its cover image to the comment screen as
     * intent extras.
     */
    private String newsId;
    private String coverImage;
    /**
     * Controller of the most recently opened comment screen; the pause-to-resume replays in two
     * tests act on it.
     */
    private ActivityController<CommentActivity> screen;

    @Before
    public void setUp() throws Exception {
        me = TestSupport.newUser();
        other = TestSupport.newUser()[0];
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLogin(true);
        // Logged in with the first new user's id, which the screens presumably send as user_id
        // with their requests.
        prefs.setUserId(me[0]);
        // The home screen sets up the image loader before any news row shows its comment icon.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(RuntimeEnvironment.getApplication()).build());
        // An article of an earlier day that nobody has commented on yet, so that comments of other
        // tests (and of earlier runs against the same server) do not mix with this test's.
        Random random = new Random();
        // At most 50 random tries: edition 1 or 2, a date 1 to 6 days back (nextInt(6) = 0 gives
        // yesterday), morning or evening, and then the "news" or "extra" list of that day. The
        // loop ends on the first try that sets newsId.
        for (int attempt = 0; newsId == null && attempt < 50; attempt++) {
            JSONObject day = new JSONObject(TestSupport.post(API + "news2", new JSONObject()
                    .put("editionId", String.valueOf(1 + random.nextInt(2)))
                    .put("date", LocalDate.now().minusDays(1 + random.nextInt(6)).toString())
                    .put("isMorning", random.nextBoolean() ? "1" : "0").put("user_id", me[0]).toString()));
            JSONArray news = day.getJSONArray(random.nextBoolean() ? "news" : "extra");
            JSONObject row = news.getJSONObject(random.nextInt(news.length()));
            // An article counts as unused only if its comment list comes back empty; one that any
            // earlier test or run has commented on is skipped.
            JSONArray comments = new JSONObject(TestSupport.post(API + "news_most_comments_list", new JSONObject()
                    .put("user_id", me[0]).put("news_id", row.getString("news_id")).toString())).getJSONArray("data");
            if (comments.length() == 0) {
                newsId = row.getString("news_id");
                coverImage = row.getString("cover_image");
            }
        }
        // Fails before any test runs when all 50 tries hit articles that already have comments.
        assertNotNull("no article without comments left on the server", newsId);
    }

    @After
    public void tearDown() {
        // Removes the counting executor that the empty-input test installs, so AsyncTasks in later
        // tests run on the normal executor.
        ShadowPausedAsyncTask.reset();
        // Clears the URL pattern that the like test refuses, so that refusal cannot carry into the
        // next test.
        TestSupport.refuse(null);
    }

    @Test
    public void readsCommentsInFourOrdersPagedByTwenty() throws Exception {
        // Sized 22 so that ids[i] belongs to comment "ci" for i from 1 to 21; index 0 stays
        // unused.
        String[] ids = new String[22];
        // 21 comments, one more than the first page of 20, so the second page holds only the
        // oldest one, c1.
        for (int i = 1; i <= 21; i++) {
            ids[i] = comment("c" + i);
        }
        // c2 gets the only reply, which puts it first under Most Discussed.
        TestSupport.post(API + "news_comments_reply", new JSONObject().put("user_id", other)
                .put("news_comment_id", ids[2]).put("reply_msg", "r").toString());
        // c4 gets the only like, which puts it first under Top Reactions and on the slider's first
        // card.
        TestSupport.post(API + "news_comments_like_dislike", new JSONObject().put("user_id", other)
                .put("news_comment_id", ids[4]).put("like_dislike", 1).toString());

        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);
        // The first page holds 20 of the 21 comments, newest first, so row 0 is c21.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("c21", commentText(list, 0));
        ViewPager slider = activity.findViewById(R.id.viewpager);
        // The slider shows 10 top comments, and the indicator has one child per card.
        assertEquals(10, slider.getAdapter().getCount());
        assertEquals(10, ((android.view.ViewGroup) activity.findViewById(R.id.indicator)).getChildCount());
        assertEquals("c4", text(slider.getChildAt(0), R.id.txt_top_comment_usercomment));

        // Scrolling to the last row asks for the next page.
        list.scrollToPosition(19);
        // Scrolling to position 19, the last row of page one, should append exactly one row from
        // page two.
        assertTrue(TestSupport.settle(10000, () -> list.getAdapter().getItemCount() == 21));
        list.scrollToPosition(20);
        // Gives row 20 time to bind before its text is read; otherwise commentText would return
        // null.
        TestSupport.settle(200);
        assertEquals("c1", commentText(list, 20));

        // Coming back to the screen reloads the listing from its first page, once.
        screen.pause().stop().restart().start().resume();
        // The count falling back to 20 shows that the reload replaced the list instead of
        // appending to it.
        assertTrue(TestSupport.settle(10000, () -> list.getAdapter().getItemCount() == 20));
        list.scrollToPosition(0);
        TestSupport.settle(200);
        assertEquals("c21", commentText(list, 0));

        // Each sort reloads from page one: under Oldest Reactions c1 comes first, and the page is
        // still 20 rows long.
        sortBy(activity, "Oldest Reactions");
        assertTrue(TestSupport.settle(10000, () -> "c1".equals(commentText(list, 0))));
        assertEquals(20, list.getAdapter().getItemCount());
        sortBy(activity, "Top Reactions");
        assertTrue(TestSupport.settle(10000, () -> "c4".equals(commentText(list, 0))));
        sortBy(activity, "Most Discussed");
        assertTrue(TestSupport.settle(10000, () -> "c2".equals(commentText(list, 0))));
        // The reply count of the most discussed row reflects the single seeded reply.
        assertEquals("1", text(row(list, 0), R.id.txt_replay_count));
        sortBy(activity, "Most Recent");
        assertTrue(TestSupport.settle(10000, () -> "c21".equals(commentText(list, 0))));
        // The sort header shows the label of the last chosen order.
        assertEquals("Most Recent", ((TextView) activity.findViewById(R.id.txt_comment_reaction)).getText().toString());
    }

    @Test
    public void postsAComment() throws Exception {
        // A comment already on the article means the new one must appear above it, giving two
        // rows.
        comment("earlier");
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);
        EditText box = activity.findViewById(R.id.txt_comment);
        box.setText("My first comment");
        activity.findViewById(R.id.img_send_comment).performClick();

        // The posted comment goes to the top of the list without a manual refresh.
        assertTrue(TestSupport.settle(10000, () -> "My first comment".equals(commentText(list, 0))));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tester", text(row(list, 0), R.id.txt_comment_username));
        // The box is emptied once the comment has been sent.
        assertEquals("", box.getText().toString());
    }

    @Test
    public void likesAndDislikesACommentFromListSliderAndReplyScreen() throws Exception {
        comment("c");
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);

        // A like whose request gets no answer leaves the icon free for another try.
        TestSupport.refuse(".*like_dislike");
        row(list, 0).findViewById(R.id.img_comment_like).performClick();
        // Waits up to 5 s for the icon to be released again, with the count still at 0.
        assertTrue(TestSupport.settle(5000, () -> !row(list, 0).findViewById(R.id.img_comment_like).isSelected()));
        assertEquals("0", text(row(list, 0), R.id.txt_comment_like));
        TestSupport.refuse(null);

        // From the list.
        row(list, 0).findViewById(R.id.img_comment_like).performClick();
        assertTrue(TestSupport.settle(10000, () -> "1".equals(text(row(list, 0), R.id.txt_comment_like))));
        // A successful like both raises the count and selects the icon.
        assertTrue(row(list, 0).findViewById(R.id.img_comment_like).isSelected());

        // From the top-comment slider, which shows the list's like.
        ViewPager slider = activity.findViewById(R.id.viewpager);
        // The slider card of the same comment is expected to show the like made in the list.
        assertTrue(TestSupport.settle(3000, () -> "1".equals(text(slider.getChildAt(0), R.id.txt_top_comment_like))));
        // A dislike on the slider card swaps the vote: dislike goes to 1, like back to 0, and the
        // list row follows with its dislike icon selected.
        slider.getChildAt(0).findViewById(R.id.img_top_comment_dislike).performClick();
        assertTrue(TestSupport.settle(10000, () -> "1".equals(text(slider.getChildAt(0), R.id.txt_top_comment_dislike))));
        assertEquals("0", text(slider.getChildAt(0), R.id.txt_top_comment_like));
        assertTrue(TestSupport.settle(3000, () -> "1".equals(text(row(list, 0), R.id.txt_comment_dislike))));
        assertTrue(row(list, 0).findViewById(R.id.img_comment_dislike).isSelected());

        // From the reply screen.
        row(list, 0).findViewById(R.id.reply_relative).performClick();
        ReplyActivity reply = startedReplyScreen(activity);
        // The reply screen opens with the dislike made on the slider: like 0 and the dislike icon
        // selected.
        assertEquals("0", text(reply.getWindow().getDecorView(), R.id.txt_reply_like));
        assertTrue(reply.findViewById(R.id.img_reply_dislike).isSelected());
        // Liking there reverses the vote: like 1, dislike 0 and the dislike icon released.
        reply.findViewById(R.id.img_reply_like).performClick();
        assertTrue(TestSupport.settle(10000, () -> "1".equals(text(reply.getWindow().getDecorView(), R.id.txt_reply_like))));
        assertEquals("0", text(reply.getWindow().getDecorView(), R.id.txt_reply_dislike));
        assertFalse(reply.findViewById(R.id.img_reply_dislike).isSelected());

        // The user's own choice comes back from the server on the next visit.
        RecyclerView again = open().findViewById(R.id.recycler_comment);
        assertEquals("1", text(row(again, 0), R.id.txt_comment_like));
        assertEquals("0", text(row(again, 0), R.id.txt_comment_dislike));
        assertTrue(row(again, 0).findViewById(R.id.img_comment_like).isSelected());
    }

    @Test
    public void repliesToACommentAndReadsTheReplies() throws Exception {
        String id = comment("c");
        TestSupport.post(API + "news_comments_reply", new JSONObject().put("user_id", other)
                .put("news_comment_id", id).put("reply_msg", "first reply").toString());
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);
        // The list row shows the one reply seeded by the other user.
        assertEquals("1", text(row(list, 0), R.id.txt_replay_count));

        row(list, 0).findViewById(R.id.reply_relative).performClick();
        ReplyActivity reply = startedReplyScreen(activity);
        RecyclerView replies = reply.findViewById(R.id.recycler_reply);
        // The reply screen's header shows the parent comment's text, and its list holds only the
        // replies.
        assertEquals("c", text(reply.getWindow().getDecorView(), R.id.txt_reply_usercomment));
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("first reply", text(row(replies, 0), R.id.txt_reply_usercomment));

        ((EditText) reply.findViewById(R.id.txt_reply)).setText("my answer");
        reply.findViewById(R.id.img_send_reply).performClick();
        // The sent reply is appended at the end (position 1), the header count becomes 2 and the
        // box is cleared.
        assertTrue(TestSupport.settle(10000, () -> replies.getAdapter().getItemCount() == 2));
        assertEquals("2", text(reply.getWindow().getDecorView(), R.id.txt_replay_count));
        assertEquals("my answer", text(row(replies, 1), R.id.txt_reply_usercomment));
        assertEquals("", ((EditText) reply.findViewById(R.id.txt_reply)).getText().toString());

        // Back on the comment screen the list is asked for again and shows both replies.
        reply.findViewById(R.id.img_reply_close).performClick();
        assertTrue(reply.isFinishing());
        // Replaying the comment screen's lifecycle makes it fetch the list again, which now
        // reports 2 replies.
        screen.pause().stop().restart().start().resume();
        assertTrue(TestSupport.settle(10000, () -> "2".equals(text(row(list, 0), R.id.txt_replay_count))));
    }

    @Test
    public void likesAndDislikesAReply() throws Exception {
        String id = comment("c");
        // Two replies by the other user give two rows that can be liked independently.
        for (String text : new String[] {"a reply", "another reply"}) {
            TestSupport.post(API + "news_comments_reply", new JSONObject().put("user_id", other)
                    .put("news_comment_id", id).put("reply_msg", text).toString());
        }
        CommentActivity activity = open();
        // Through the top-comment slider's reply icon.
        ViewPager slider = activity.findViewById(R.id.viewpager);
        // The slider card's reply area opens the same reply screen as a list row does.
        slider.getChildAt(0).findViewById(R.id.reply_relative).performClick();
        ReplyActivity reply = startedReplyScreen(activity);
        RecyclerView replies = reply.findViewById(R.id.recycler_reply);

        // Both likes go out before either answer comes back; each answer updates its own row.
        row(replies, 0).findViewById(R.id.img_reply_like).performClick();
        row(replies, 1).findViewById(R.id.img_reply_like).performClick();
        assertTrue(TestSupport.settle(10000, () -> "1".equals(text(row(replies, 0), R.id.txt_reply_like))
                && "1".equals(text(row(replies, 1), R.id.txt_reply_like))));
        // A dislike on a liked reply swaps the vote on that row only.
        row(replies, 0).findViewById(R.id.img_reply_dislike).performClick();
        assertTrue(TestSupport.settle(10000, () -> "1".equals(text(row(replies, 0), R.id.txt_reply_dislike))));
        assertEquals("0", text(row(replies, 0), R.id.txt_reply_like));
        assertFalse(row(replies, 0).findViewById(R.id.img_reply_like).isSelected());

        // Reads the stored comment back from the service; the article has just this one comment,
        // so data index 0 is it.
        JSONArray stored = new JSONObject(TestSupport.post(API + "news_most_comments_list", new JSONObject()
                .put("user_id", me[0]).put("news_id", newsId).toString()))
                .getJSONArray("data").getJSONObject(0).getJSONArray("replies");
        String first = text(row(replies, 0), R.id.txt_reply_usercomment);
        // The stored order of replies may differ from the screen's, so the disliked entry is
        // picked by matching row 0's text against the first stored reply's ncr_replymsg, with
        // index 1 as the alternative.
        JSONObject disliked = stored.getJSONObject(first.equals(stored.getJSONObject(0).getString("ncr_replymsg")) ? 0 : 1);
        // The stored entry records the user's choice as "0" and a dislike count of 1.
        assertEquals("0", disliked.getString("users_like_dislike"));
        assertEquals("1", disliked.getString("ncr_dislikecount"));
    }

    @Test
    public void emptyCommentOrReplyShowsWriteCommentAndSendsNothing() throws Exception {
        comment("c");
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);
        // Counts AsyncTask executions from here on; the tasks that loaded the screen in open() are
        // not counted.
        AtomicInteger sent = new AtomicInteger();
        // Each task is still run on the real pool after it is counted, so the screens behave as
        // normal.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            sent.incrementAndGet();
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        });
        String message = activity.getString(R.string.write_comment);

        ((EditText) activity.findViewById(R.id.txt_comment)).setText("   ");
        activity.findViewById(R.id.img_send_comment).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        row(list, 0).findViewById(R.id.reply_relative).performClick();
        ReplyActivity reply = startedReplyScreen(activity);
        // The reply box is sent without any text typed into it.
        reply.findViewById(R.id.img_send_reply).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Gives any task that a click queued time to reach the executor before the count is
        // checked.
        TestSupport.settle(300);
        assertEquals(0, sent.get());
    }

    /** Posts a comment by the other user on this test's article; returns its id. */
    private String comment(String text) throws Exception {
        // The service answers with the new comment in data[0]; its id is returned.
        return new JSONObject(TestSupport.post(API + "news_comments", new JSONObject().put("user_id", other)
                .put("news_id", newsId).put("comment_msg", text).toString()))
                .getJSONArray("data").getJSONObject(0).getString("id");
    }

    /** Opens the comment screen as a news row's comment icon does. */
    private CommentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        // The two extras carry this test's article to the screen.
        intent.putExtra("news_id_comment", newsId);
        intent.putExtra("news_cover_image", coverImage);
        // setup() takes the activity through create, start and resume; screen now points at this
        // controller, replacing any earlier one.
        screen = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        CommentActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recycler_comment);
        ViewPager slider = activity.findViewById(R.id.viewpager);
        // Waits until both adapters are set and, when they have items, row 0 is bound and the
        // slider has a child view, so callers can read row 0 and slider child 0 straight away.
        assertTrue(TestSupport.settle(10000, () -> list.getAdapter() != null && slider.getAdapter() != null
                && (list.getAdapter().getItemCount() == 0 || list.findViewHolderForAdapterPosition(0) != null)
                && (slider.getAdapter().getCount() == 0 || slider.getChildCount() > 0)));
        return activity;
    }

    private ReplyActivity startedReplyScreen(Activity from) {
        // Takes the next started-activity intent from the shadow, which removes it from the queue;
        // a second call would return a later one.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ReplyActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the recorded intent so that it gets the extras sent by the
        // comment screen.
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, started).setup().get();
        // Gives the reply screen's first load time to fill its views.
        TestSupport.settle(300);
        return reply;
    }

    private static void sortBy(CommentActivity activity, String label) {
        // Clicking the sort header shows the card with the order options.
        activity.findViewById(R.id.txt_comment_reaction).performClick();
        RecyclerView options = activity.findViewById(R.id.recyclerview_comment_reaction);
        // The return value of this wait is not checked; the count assertion below fails instead if
        // the options never appear.
        TestSupport.settle(3000, () -> row(options, 3) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_recycle_reaction).getVisibility());
        assertEquals(4, options.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            TextView option = row(options, i).findViewById(R.id.txt_reaction);
            // Options are matched by their visible label, so the labels must match the screen's
            // strings in the current locale.
            if (option.getText().toString().equals(label)) {
                option.performClick();
                // Picking an option is expected to hide the card again.
                assertEquals(View.GONE, activity.findViewById(R.id.card_recycle_reaction).getVisibility());
                return;
            }
        }
        // Reached only when none of the four labels matches.
        throw new AssertionError("no sort option " + label);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the position has no bound holder yet, for example because it is off screen or
        // not laid out yet.
        return holder == null ? null : holder.itemView;
    }

    private static String commentText(RecyclerView list, int position) {
        return text(row(list, position), R.id.txt_comment_usercomment);
    }

    private static String text(View parent, int id) {
        // A null parent gives null, so settle predicates stay false until the row exists instead
        // of throwing.
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }
}

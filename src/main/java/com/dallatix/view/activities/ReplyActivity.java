/*
 * Shows one news comment with its replies, and lets the user like or dislike that comment and post
 * a reply to it. onCreate runs initViews and then assignValues, which reads the "position" and
 * "reaction" extras, takes the matching entry from a static comment list of one of two adapters,
 * and fills the header and reply list. Clicks call SendReply or CommentLikeDislike, which post
 * JSON through NetworkTask; each response returns to resultfromNetwork with its request code,
 * which updates the count labels, icon selection and reply list. The like and dislike TextViews
 * double as the stored counts, and pendingLikeDislike records which reaction was last sent.
 */
package com.dallatix.view.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.adapter.CommentAdapter;
import com.dallatix.adapter.CommentReplyAdapter;
import com.dallatix.adapter.CommentViewPagerAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.CommentData;
import com.dallatix.models.CommentReply;
import com.dallatix.models.CommentTopData;
import com.dallatix.models.CommentTopReply;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.RoundedImageView;
import com.dallatix.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyActivity extends AppCompatActivity implements NetworkTask.Result {
    /**
     * Request code handed to NetworkTask for like/dislike posts; resultfromNetwork receives it
     * back as requestCode and uses it to pick its switch branch.
     */
    static final int COMMENT_LIKE_DISLIKE = 12;
    /**
     * Request code for reply posts, routed the same way as COMMENT_LIKE_DISLIKE but to the reply
     * branch of resultfromNetwork.
     */
    private static final int REPLY_SEND = 14;
    ImageView img_reply_userimage;
    ImageView img_reply_like, img_reply_dislike, img_send_reply, img_reply_close;
    /**
     * Set to 1 or 0 just before each like/dislike request is sent. Only the most recent value is
     * kept, and resultfromNetwork reads it when a response cannot be parsed.
     */
    int pendingLikeDislike;
    TextView txt_reply_username, txt_reply_date, txt_reply_usercomment, txt_reply_like, txt_reply_dislike, txt_replay_count;
    RelativeLayout reply_relative;
    EditText txt_reply;
    RecyclerView recycler_reply;
    /**
     * Holds the static list of CommentAdapter once assignValues runs with reaction "all"; it stays
     * null for "top".
     */
    List<CommentData> commentdata;
    /**
     * Holds the static list of CommentViewPagerAdapter once assignValues runs with reaction "top";
     * it stays null for "all".
     */
    List<CommentTopData> commenttopdata;
    LinearLayoutManager linearLayoutManager;
    /**
     * Reused for each element parsed from a reply response, so after the loop it holds only the
     * last element.
     */
    CommentReply commentReply;
    CommentTopReply commentTopReply;
    /**
     * Backing list of the reply adapter in "all" mode. It starts as a copy of the comment's
     * replies, and successful sends append to it.
     */
    ArrayList<CommentReply> commentReplies;
    ArrayList<CommentTopReply> commentTopReplies;
    CommentReplyAdapter commentReplyAdapter;
    /**
     * Index into whichever static comment list reaction selects. Every click handler reads it
     * again, so the list must not shrink while this screen is open.
     */
    int position;
    /**
     * Decides which source list and reply type are used: "top" or "all", compared ignoring case.
     * With any other value no list is loaded and no adapter is set.
     */
    String reaction;
    Gson gson;

    /**
     * initViews has to run first, because it creates the reply lists and finds the views that
     * assignValues fills and attaches listeners to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initViews();
        assignValues();
        
    }

    /**
     * Creates the Gson instance and the two reply lists, binds every view field, and sets the send
     * icon to its normal state before the user has typed.
     */
    private void initViews() {
        gson = new Gson();
        commentReplies = new ArrayList<>();
        commentTopReplies = new ArrayList<>();
        img_reply_userimage = (RoundedImageView) findViewById(R.id.img_reply_userimage);
        img_reply_like = (ImageView) findViewById(R.id.img_reply_like);
        img_reply_dislike = (ImageView) findViewById(R.id.img_reply_dislike);
        txt_reply_username = (TextView) findViewById(R.id.txt_reply_username);
        txt_reply_date = (TextView) findViewById(R.id.txt_reply_date);
        txt_reply_usercomment = (TextView) findViewById(R.id.txt_reply_usercomment);
        txt_reply_like = (TextView) findViewById(R.id.txt_reply_like);
        txt_reply_dislike = (TextView) findViewById(R.id.txt_reply_dislike);
        txt_replay_count = (TextView) findViewById(R.id.txt_replay_count);
        reply_relative = (RelativeLayout) findViewById(R.id.reply_relative);
        txt_reply = (EditText) findViewById(R.id.txt_reply);
        img_send_reply = (ImageView) findViewById(R.id.img_send_reply);
        img_send_reply.setBackgroundResource(R.drawable.iconsend_normal);
        img_reply_close = (ImageView) findViewById(R.id.img_reply_close);
        recycler_reply = (RecyclerView) findViewById(R.id.recycler_reply);
    }


    /**
     * Reads the intent extras, installs all click and text listeners, then fills the header and
     * reply list from the comment at position. When "position" is missing it defaults to 0.
     */
    private void assignValues() {
        position = getIntent().getIntExtra("position", 0);
        reaction = getIntent().getStringExtra("reaction");

        // Tapping anywhere in this layout focuses the reply field and asks the IME to show the
        // keyboard, so the user does not have to hit the small EditText.
        reply_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_reply.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(txt_reply,
                        InputMethodManager.SHOW_IMPLICIT);
            }
        });

        img_reply_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted, not the field length.
                // Typing sets the active icon; any deletion, including clearing after a send, sets
                // the normal one.
                if (count > 0) {
                    img_send_reply.setBackgroundResource(R.drawable.iconsend_active);
                } else {
                    img_send_reply.setBackgroundResource(R.drawable.iconsend_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_send_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made of spaces only counts as blank, so it shows a toast and sends nothing.
                // A non-blank reply is sent as typed, untrimmed.
                if (checkForEditTextBlank(txt_reply)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.write_comment), Toast.LENGTH_SHORT).show();
                } else {
                    // The news id and comment id come from the same list the header was filled
                    // from, so the reply is attached to the comment shown on screen.
                    if (reaction.equalsIgnoreCase("top")) {
                        SendReply(commenttopdata.get(position).getNcNewsid(), commenttopdata.get(position).getId(), txt_reply.getText().toString());
                    } else if (reaction.equalsIgnoreCase("all")) {
                        SendReply(commentdata.get(position).getNcNewsid(), commentdata.get(position).getId(), txt_reply.getText().toString());
                    }
                }

            }
        });

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_reply.setLayoutManager(linearLayoutManager);

        // The comment date is parsed as wall-clock time in the device's default zone; the
        // setTimeZone call sets that same default zone again.
        String str_original_date = "yyyy-MM-dd HH:mm:ss";
        String timeZone = java.util.TimeZone.getDefault().getID();

        SimpleDateFormat sdf = new SimpleDateFormat(str_original_date);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        // Both branches fill the same views and attach the same kind of listeners; they differ
        // only in the source list, the element type and the reply list they fill.
        if (reaction.equalsIgnoreCase("top")) {
            commenttopdata = CommentViewPagerAdapter.commentdata;
            txt_reply_username.setText(commenttopdata.get(position).getName());
            String msg = (commenttopdata.get(position).getNcCommentmsg());
            // Html.fromHtml renders markup in the stored message instead of showing it as literal
            // tags.
            txt_reply_usercomment.setText(Html.fromHtml(msg));
            // These labels are later parsed back with Integer.parseInt in resultfromNetwork, so
            // they must hold plain integers.
            txt_reply_like.setText(commenttopdata.get(position).getLikeCount());
            txt_reply_dislike.setText(commenttopdata.get(position).getDislikeCount());
            txt_replay_count.setText(String.valueOf(commenttopdata.get(position).getReplies().size()));
            try {
                // If the date string does not match the pattern, the exception is printed and the
                // date label keeps its layout text.
                long commentdatetime = sdf.parse(commenttopdata.get(position).getNcCommentdate()).getTime();
                String time = getlongtoago(commentdatetime);
                txt_reply_date.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // "1" marks the like icon and "0" the dislike icon; any other value leaves both icons
            // unmarked, so either reaction can be sent.
            if (commenttopdata.get(position).getUsersLikeDislike().equalsIgnoreCase("1")) {
                img_reply_like.setSelected(true);
            } else if (commenttopdata.get(position).getUsersLikeDislike().equalsIgnoreCase("0")) {
                img_reply_dislike.setSelected(true);
            }
            img_reply_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When online, the icon is selected at click time, before any response
                    // arrives. Counts change only in resultfromNetwork, and only on a success
                    // status, and a request that gets no reply unmarks the icon. A selected icon
                    // blocks a second request for the same reaction.
                    if (!img_reply_like.isSelected()) {
                        // The third argument 1 is the like code; it ends up as "like_dislike" in
                        // the request.
                        CommentLikeDislike(commenttopdata.get(position).getNcNewsid(), commenttopdata.get(position).getId(), 1);
                        img_reply_like.setSelected(Utils.isNetworkAvailable(ReplyActivity.this));
                    } else {
                        Toast.makeText(ReplyActivity.this, "You have Already Like this Reply", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            img_reply_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!img_reply_dislike.isSelected()) {
                        // The third argument 0 is the dislike code.
                        CommentLikeDislike(commenttopdata.get(position).getNcNewsid(), commenttopdata.get(position).getId(), 0);
                        img_reply_dislike.setSelected(Utils.isNetworkAvailable(ReplyActivity.this));
                    } else {
                        Toast.makeText(ReplyActivity.this, "You have Already UnLike this Reply", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // addAll copies the element references into this activity's own list, so replies
            // appended after a send do not change the list that getReplies returned.
            commentTopReplies.addAll(commenttopdata.get(position).getReplies());
            // The "top" list is handed to the three-argument adapter constructor with "all", while
            // the "all" branch below uses the two-argument one.
            commentReplyAdapter = new CommentReplyAdapter(this, commentTopReplies, "all");
        } else if (reaction.equalsIgnoreCase("all")) {
            commentdata = CommentAdapter.commentdata;
            txt_reply_username.setText((commentdata.get(position).getName()));
            String msg = (commentdata.get(position).getNcCommentmsg());
            txt_reply_usercomment.setText(Html.fromHtml(msg));
            txt_reply_like.setText(commentdata.get(position).getLikeCount());
            txt_reply_dislike.setText(commentdata.get(position).getDislikeCount());
            txt_replay_count.setText(String.valueOf(commentdata.get(position).getReplies().size()));
            try {
                long commentdatetime = sdf.parse(commentdata.get(position).getNcCommentdate()).getTime();
                String time = getlongtoago(commentdatetime);
                txt_reply_date.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Same marking rule as the "top" branch: "1" selects like, "0" selects dislike,
            // anything else neither.
            if (commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("1")) {
                img_reply_like.setSelected(true);
            } else if (commentdata.get(position).getUsersLikeDislike().equalsIgnoreCase("0")) {
                img_reply_dislike.setSelected(true);
            }
            img_reply_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!img_reply_like.isSelected()) {
                        // Same request as in the "top" branch, with ids taken from commentdata
                        // instead.
                        CommentLikeDislike(commentdata.get(position).getNcNewsid(), commentdata.get(position).getId(), 1);
                        img_reply_like.setSelected(Utils.isNetworkAvailable(ReplyActivity.this));
                    } else {
                        Toast.makeText(ReplyActivity.this, "You have Already Like this Reply", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            img_reply_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!img_reply_dislike.isSelected()) {
                        CommentLikeDislike(commentdata.get(position).getNcNewsid(), commentdata.get(position).getId(), 0);
                        img_reply_dislike.setSelected(Utils.isNetworkAvailable(ReplyActivity.this));
                    } else {
                        Toast.makeText(ReplyActivity.this, "You have Already UnLike this Reply", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Copies the references into commentReplies, which later sends append to.
            commentReplies.addAll(commentdata.get(position).getReplies());
            commentReplyAdapter = new CommentReplyAdapter(this, commentReplies);
        }
        // For an unrecognised reaction, commentReplyAdapter is still null at this point and the
        // list shows nothing.
        recycler_reply.setAdapter(commentReplyAdapter);
    }


    /**
     * Returns true when the field is empty after trimming. Example: "   " trims to "" and counts
     * as blank, while " a " does not.
     */
    private boolean checkForEditTextBlank(EditText edittext) {
        String txt = edittext.getText().toString().trim();
        if (txt.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the reply request body and runs it on a background executor; the outcome is handled
     * only by the REPLY_SEND branch of resultfromNetwork.
     */
    private void SendReply(String newsid, String commentid, String reply_msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Here user_id is sent as a JSON number parsed from the stored id, while
            // CommentLikeDislike sends the same id as a string.
            jsonObject.put("user_id", Integer.parseInt(AppPreferences.getInstance(this).getUserId()));
            jsonObject.put("news_id", newsid);
            jsonObject.put("news_comment_id", commentid);
            jsonObject.put("reply_msg", reply_msg);
            // The device's zone ID goes with the request next to the local date handling, e.g. an
            // ID such as "Europe/Paris".
            jsonObject.put("timezone", TimeZone.getDefault().getID());
            // The log is written before the ApiKey entry is put, so the logged JSON holds only the
            // reply fields.
            Log.e("replyobject", jsonObject.toString());
            jsonObject.put("ApiKey", "YOUR_API_KEY");

            // This activity implements NetworkTask.Result and is passed to exposePostExecute. The
            // request code REPLY_SEND routes the response to its branch in resultfromNetwork.
            NetworkTask networkTask = new NetworkTask(ReplyActivity.this, REPLY_SEND, jsonObject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            networkTask.setProgressDialog(false);
            networkTask.exposePostExecute(this);
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting on the default serial executor.
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.newsservice.example/contentaggregate/ServicesNew/news_comments_reply");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a millisecond timestamp into a short age label showing only the largest non-zero unit.
     * Both times go through "yyyy/MM/dd HH:mm:ss" and back, which drops milliseconds, so the
     * difference is whole seconds. Example: 90 061 000 ms gives 1 day, 1 hr, 1 min, 1 sec and
     * returns "1day ago ". 9 000 000 ms gives 2 hrs and returns "2hrs ago". Returns "0secs ago"
     * when the difference is under one second or negative.
     */
    public static String getlongtoago(long createdAt) {
        new SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy");
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:MM:SS");

        Date sndt = new Date(createdAt);
        String sdComment = df.format(sndt);

        // c is createdAt written at second precision; parsing it back below gives a Date whose
        // millisecond part is zero.
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date d = new Date(createdAt);
        String c = formatter.format(d);
        Date oldDate = null;
        Date current = null;

        // The current time goes through the same pattern, so both sides lose their milliseconds in
        // the same way before they are subtracted.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentTime = fm.format(Calendar.getInstance().getTime());

        try {
            oldDate = fm.parse(c);
            current = fm.parse(currentTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

// Calculating the difference in milliseconds
        long differenceInMilliSeconds = current.getTime()
                - oldDate.getTime();

// Calculating the difference in Seconds
        long differenceInSeconds
                = (differenceInMilliSeconds / 1000) % 60;

// Calculating the difference in Minutes
        long differenceInMinutes
                = (differenceInMilliSeconds / (60 * 1000)) % 60;

// Calculating the difference in Hours
        long differenceInHours
                = (differenceInMilliSeconds / (60 * 60 * 1000))
                % 24;

// Calculating the difference in Days
        long differenceInDays
                = (differenceInMilliSeconds / (24 * 60 * 60 * 1000));

        // The checks below go from days down to seconds and stop at the first non-zero unit.
        // Example: 125 000 ms gives 2 minutes and 5 seconds and returns "2mins ago".
        String messageStr = null;

        // Days are not reduced modulo anything, so 40 days returns "40days ago". Hours are modulo
        // 24, so 25 hours falls into this branch as 1 day.
        if (differenceInDays > 0) {
            if (differenceInDays == 1) {
                messageStr = differenceInDays + "day ago ";
            } else {
                messageStr = differenceInDays + "days ago ";
            }
        } else if (differenceInHours > 0) {
            if (differenceInHours == 1) {
                messageStr = differenceInHours + "hr ago";
            } else {
                messageStr = differenceInHours + "hrs ago";
            }


        } else if (differenceInMinutes > 0) {
            if (differenceInMinutes == 1) {
                messageStr = differenceInMinutes + "min ago";
            } else {
                messageStr = differenceInMinutes + "mins ago";
            }


        } else if (differenceInSeconds > 0) {
            // Seconds have no singular form: a 1 000 ms difference returns "1secs ago".
            messageStr = differenceInSeconds + "secs ago";
        } else {
            messageStr = "0secs ago";
        }

        return messageStr;
    }

    /**
     * i is 1 for like and 0 for dislike. Without a network connection no request is sent, and the
     * caller leaves the icon unselected.
     */
    private void CommentLikeDislike(String newsid, String commentid, int i) {
        try {
            // Without a connection nothing is built or sent and only the toast appears;
            // pendingLikeDislike keeps its previous value.
            if (Utils.isNetworkAvailable(this)) {
                JSONObject object = new JSONObject();
                // The user id is put as the stored string here, unlike the parsed integer in
                // SendReply.
                object.put("user_id", AppPreferences.getInstance(this).getUserId());
                object.put("news_id", newsid);
                object.put("news_comment_id", commentid);
                object.put("like_dislike", i);
                // Recorded before sending so that the parse-failure path in resultfromNetwork
                // knows which icon was selected for this request.
                pendingLikeDislike = i;
                object.put("timezone", TimeZone.getDefault().getID());
                Log.e("object_like_dislike", "" + object);
                // As in SendReply, the ApiKey entry is added after the log line, so the logged
                // object lacks it.
                object.put("ApiKey", "YOUR_API_KEY");

                NetworkTask networkTask = new NetworkTask(ReplyActivity.this, COMMENT_LIKE_DISLIKE, object.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(this);
                // Runs on the thread pool, so a like and a reply request can be in flight
                // together; each response is told apart only by its request code.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.newsservice.example/contentaggregate/ServicesNew/news_comments_like_dislike");

            } else {
                Toast.makeText(this, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called with the raw response body and the request code that NetworkTask was given; the
     * switch matches that code to one of the two constants.
     */
    @Override
    public void resultfromNetwork(String result, int requestCode, int status, String message) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        switch (requestCode) {
            case COMMENT_LIKE_DISLIKE:
                Log.e("object", result);
                try {
                    jsonObject = new JSONObject(result);
                    String status_like_dislike = jsonObject.getString("status");
                    // On any other status, counts and icons stay as they are; the icon selected at
                    // click time remains selected.
                    if (status_like_dislike.equalsIgnoreCase("success")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // The current counts are read back from the labels, since no separate
                        // numeric state is kept.
                        String like_count = txt_reply_like.getText().toString();
                        String dislike_count = txt_reply_dislike.getText().toString();
                        // Example: labels show 5 likes and 2 dislikes, dislike is selected, and
                        // the user taps like. A success with "1" sets likes to 6, dislikes to 1,
                        // and unselects dislike. Like is already selected from the click.
                        if (jsonObject1.getString("like_dislike").equalsIgnoreCase("1")) {
                            int likes = Integer.parseInt(like_count);
                            int likes1 = likes + 1;
                            txt_reply_like.setText("" + likes1);
                            if (img_reply_dislike.isSelected()) {
                                int dislike_counts = Integer.parseInt(dislike_count);
                                // The decrement never takes a count below zero; a label already at
                                // 0 stays 0 while the icon is still unselected.
                                if (dislike_counts > 0) {
                                    dislike_counts = dislike_counts - 1;
                                    txt_reply_dislike.setText("" + dislike_counts);
                                }
                                img_reply_dislike.setSelected(false);
                            }
                        } else {
                            int dislike = Integer.parseInt(dislike_count);
                            int dislike1 = dislike + 1;
                            txt_reply_dislike.setText("" + dislike1);
                            if (img_reply_like.isSelected()) {
                                int like_counts = Integer.parseInt(like_count);
                                if (like_counts > 0) {
                                    like_counts = like_counts - 1;
                                    txt_reply_like.setText("" + like_counts);
                                }
                                img_reply_like.setSelected(false);

                            }

                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "status", "data" or "like_dislike",
                    // lands here. pendingLikeDislike chooses the icon to unselect, the one marked
                    // when the last request was sent.
                    e.printStackTrace();
                    (pendingLikeDislike == 1 ? img_reply_like : img_reply_dislike).setSelected(false);
                }
                break;

            case REPLY_SEND:
                Log.e("object", result);
                try {
                    jsonObject = new JSONObject(result);
                    String status_reply = jsonObject.getString("status");
                    // Only a success status clears the field and updates the list; otherwise the
                    // typed text stays so it can be sent again.
                    if (status_reply.equalsIgnoreCase("success")) {
                        // Clearing the text fires onTextChanged with count 0, which switches the
                        // send icon back to its normal image.
                        txt_reply.setText("");
                        // getCurrentFocus can be null when no view has focus, so the keyboard is
                        // hidden only when there is a focused view whose window token can be used.
                        View focusedView = this.getCurrentFocus();
                        if (focusedView != null) {
                            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                        }
                        jsonArray = jsonObject.getJSONArray("data");
                        if (reaction.equalsIgnoreCase("top")) {
                            // Every element is parsed into the same field, each one replacing the
                            // last, so only the final element of "data" is appended below.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                commentTopReply = new CommentTopReply();

                                commentTopReply.setNcrId(jsonObject1.getString("id"));
                                commentTopReply.setNcrNewsid(jsonObject1.getString("ncr_newsid"));
                                commentTopReply.setNcrUserid(jsonObject1.getString("ncr_userid"));
                                commentTopReply.setNcrNewscommentid(jsonObject1.getString("ncr_newscommentid"));
                                commentTopReply.setNcrLikecount(jsonObject1.getString("ncr_likecount"));
                                commentTopReply.setNcrDislikecount(jsonObject1.getString("ncr_dislikecount"));
                                commentTopReply.setNcrReplymsg(jsonObject1.getString("ncr_replymsg"));
                                commentTopReply.setNcrCommentreplydatetime(jsonObject1.getString("ncr_commentreplydatetime"));
                                commentTopReply.setUsersLikeDislike(jsonObject1.getString("users_like_dislike"));
                                commentTopReply.setName(jsonObject1.getString("name"));
                                commentTopReply.setId(jsonObject1.getString("id"));
                                commentTopReply.setImg(jsonObject1.getString("img"));
                            }
                            // The size before add is the index the new reply will take. Example: 3
                            // existing replies scroll to index 3, which becomes the new last item.
                            linearLayoutManager.scrollToPosition((commentTopReplies.size()));
                            commentTopReplies.add(commentTopReply);
                            // A new adapter is built over the same list and set again instead of
                            // notifying the old one, so the whole list is rebound.
                            commentReplyAdapter = new CommentReplyAdapter(this, commentTopReplies, "all");
                            recycler_reply.setAdapter(commentReplyAdapter);
                            // The count label is taken from the list size, so it includes replies
                            // added in this session and not just the count loaded at start.
                            txt_replay_count.setText(commentTopReplies.size() + "");
                        } else if (reaction.equalsIgnoreCase("all")) {
                            // Same parsing as the "top" branch, using CommentReply objects
                            // instead; again only the last element remains in the field.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                commentReply = new CommentReply();

                                commentReply.setNcrId(jsonObject1.getString("id"));
                                commentReply.setNcrNewsid(jsonObject1.getString("ncr_newsid"));
                                commentReply.setNcrUserid(jsonObject1.getString("ncr_userid"));
                                commentReply.setNcrNewscommentid(jsonObject1.getString("ncr_newscommentid"));
                                commentReply.setNcrLikecount(jsonObject1.getString("ncr_likecount"));
                                commentReply.setNcrDislikecount(jsonObject1.getString("ncr_dislikecount"));
                                commentReply.setNcrReplymsg(jsonObject1.getString("ncr_replymsg"));
                                commentReply.setNcrCommentreplydatetime(jsonObject1.getString("ncr_commentreplydatetime"));
                                commentReply.setUsersLikeDislike(jsonObject1.getString("users_like_dislike"));
                                commentReply.setName(jsonObject1.getString("name"));
                                commentReply.setId(jsonObject1.getString("id"));
                                commentReply.setImg(jsonObject1.getString("img"));
                            }
                            linearLayoutManager.scrollToPosition((commentReplies.size()));
                            commentReplies.add(commentReply);
                            // Uses the two-argument constructor, as assignValues did for this
                            // reaction.
                            commentReplyAdapter = new CommentReplyAdapter(this, commentReplies);
                            recycler_reply.setAdapter(commentReplyAdapter);
                            txt_replay_count.setText(commentReplies.size() + "");
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply response only prints a stack trace; by then the text field
                    // and keyboard may already have been cleared and hidden.
                    e.printStackTrace();
                }

                break;


        }
    }
}

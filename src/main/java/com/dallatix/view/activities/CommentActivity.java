/*
 * Shows the comments for one news item. A swipeable slider of up to 10 top comments sits above a
 * vertical list that loads 20 comments per page in one of four sort orders, and a text box posts
 * new comments. Every request goes through NetworkTask with a method code, and its response comes
 * back to resultfromNetwork, which branches on that code. The paging fields (page_offset,
 * previousTotal, loading, flag_scroll) and lastapicall are shared between the getters, the scroll
 * listener and onResume. Each sort change or resume resets them to page 0 before asking again.
 */
package com.dallatix.view.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.adapter.CommentAdapter;
import com.dallatix.adapter.CommentReactionAdapter;
import com.dallatix.adapter.CommentViewPagerAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.interfaces.OnClickListener;
import com.dallatix.models.CommentData;
import com.dallatix.models.CommentList;
import com.dallatix.models.CommentTopList;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing NetworkTask.Result lets every task registered with exposePostExecute report back
 * through resultfromNetwork; the constructor's method code tells the responses apart.
 */
public class CommentActivity extends AppCompatActivity implements NetworkTask.Result {

    /**
     * news_cover_image is passed unchanged to the slider adapter, and timezone is the device zone
     * ID sent with every request.
     */
    String news_cover_image,timezone;
    String news_id;

    /**
     * Holds "activity_create" from the end of onCreate until the first onResume, which clears it,
     * so only later resumes reload data.
     */
    String activity_state;
    /**
     * Names the listing requested last: "mostcomment", "topcomment", "oldcomment" or
     * "mostdiscusscomment". The scroll listener uses it to fetch the next page of the same order,
     * and onResume uses it to reload that order.
     */
    String lastapicall;
    /**
     * Method codes that route responses. All four sorted listings share COMMENTLIST_GET, so one
     * result branch handles them all, while the slider uses TOPCOMMENTLIST_GET.
     */
    private static final int TOPCOMMENTLIST_GET=15;
    private static final int COMMENTLIST_GET=7;
    private static final int COMMENT_SEND=8;

    /**
     * Scroll metrics, refreshed on every onScrolled call and compared to decide when to fetch the
     * next page.
     */
    int firstVisibleItem;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Set once a page comes back with fewer than 20 items, which stops any more page requests.
     */
    boolean flag_scroll = false;
    ImageView img_send_comment;
    RecyclerView recycler_comment;
    LinearLayoutManager linearLayoutManager;
    CircleIndicator indicator;
    ViewPager viewpager;
    ArrayList<CommentData> commentData;
    /**
     * loading stays true after a page request until the adapter's item count passes previousTotal,
     * so repeated scroll events cannot fire a second request for the same page.
     */
    private boolean loading = true;
    private int previousTotal = 0;
    /**
     * With a threshold of 0, the next page is requested only when the last loaded item is on
     * screen.
     */
    private int visibleThreshold=0;
    /**
     * Incremented by one for each extra page and sent as page_offset; 0 means the first page and
     * makes the response replace the list.
     */
    int page_offset=0;
    EditText txt_comment;
    TextView txt_comment_reaction;
    CardView card_recycle_reaction;
    RecyclerView recyclerview_comment_reaction;
    CommentReactionAdapter commentReactionAdapter;
    CustomTextView comment_arrow_toggele;
    List<String> commentreactionarray;
    Gson gson;
    CommentList commentList;
    CommentTopList commentListtop;
    public static CommentAdapter commentAdapter;
    public static CommentViewPagerAdapter commentViewPagerAdapter;
    int previous_size=0;
    /**
     * A one-shot marker set to "resume" in onResume; the first list getter that runs afterwards
     * consumes it.
     */
    String resumestate="";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews fires the first slider and list requests, and assignValues then attaches the
        // listeners.
        setContentView(R.layout.activity_comment);
        initViews();
        assignValues();
        // Set after the requests are issued, so the first onResume after creation does not request
        // the same data a second time.
        activity_state="activity_create";
    }

    /*Initializing Views*/
    private void initViews() {

        news_cover_image=getIntent().getStringExtra("news_cover_image");
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        indicator= (CircleIndicator) findViewById(R.id.indicator);
        card_recycle_reaction= (CardView) findViewById(R.id.card_recycle_reaction);
        txt_comment_reaction= (TextView) findViewById(R.id.txt_comment_reaction);
        commentData=new ArrayList<>();
        comment_arrow_toggele= (CustomTextView) findViewById(R.id.comment_arrow_toggele);
        txt_comment= (EditText) findViewById(R.id.txt_comment);
        img_send_comment= (ImageView) findViewById(R.id.img_send_comment);
        recycler_comment= (RecyclerView) findViewById(R.id.recycler_comment);
        img_send_comment.setBackgroundResource(R.drawable.iconsend_normal);
        linearLayoutManager=new LinearLayoutManager(CommentActivity.this,LinearLayoutManager.VERTICAL,false);
        recycler_comment.setLayoutManager(linearLayoutManager);
        // Sort labels come from resources, in English or Spanish, and are matched against literal
        // strings in the reaction click handler.
        commentreactionarray=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.comment_reaction)));
        news_id=getIntent().getStringExtra("news_id_comment");
        // Starts paging at page 0, with no item count seen yet and paging allowed.
        previousTotal = 0;
        totalItemCount=0;
        flag_scroll = false;
        page_offset=0;
        timezone = TimeZone.getDefault().getID();
        // Both requests run on the thread-pool executor, so the slider and list responses can
        // arrive in either order.
        gettopCommentSliderList();
        getmostCommentList();

        recyclerview_comment_reaction= (RecyclerView) findViewById(R.id.recyclerview_comment_reaction);
        recyclerview_comment_reaction.setLayoutManager(new LinearLayoutManager(CommentActivity.this));
        gson = new Gson();

    }

    /*Assigning Values To Views*/
    private void assignValues() {

        /*Scrolling Listing of Comment List*/
        Scroll_comment_list();

        txt_comment_reaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh adapter on every click, passing the label currently shown so the
                // menu reflects the active sort.
                commentReactionAdapter=new CommentReactionAdapter(CommentActivity.this, commentreactionarray, txt_comment_reaction.getText().toString(),new OnClickListener(){
                    @Override
                    public void onItemClicked(int position)
                    {

                        txt_comment_reaction.setText(commentreactionarray.get(position));
                        card_recycle_reaction.setVisibility(View.GONE);
                        // Each English label and its Spanish equivalent lead to the same getter,
                        // compared ignoring case. Every branch first resets paging to page 0 with
                        // paging allowed, so the result replaces the list instead of appending to
                        // it. A label that matches no branch only changes the text shown.
                        if (commentreactionarray.get(position).equalsIgnoreCase("Most Recent"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getmostCommentList();
                        }
                        else if (commentreactionarray.get(position).equalsIgnoreCase("Top Reactions"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            gettopCommentList();
                        }
                        else if (commentreactionarray.get(position).equalsIgnoreCase("Oldest Reactions"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getoldestCommentList();
                        }
                        else if (commentreactionarray.get(position).equalsIgnoreCase("Most Discussed"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getmostdiscussedCommentList();
                        }

                        else if (commentreactionarray.get(position).equalsIgnoreCase("Más reciente"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getmostCommentList();
                        }
                        else if (commentreactionarray.get(position).equalsIgnoreCase("Reacciones principales"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            gettopCommentList();
                        }

                        else if (commentreactionarray.get(position).equalsIgnoreCase("Reacciones más antiguas"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getoldestCommentList();
                        }

                        else if (commentreactionarray.get(position).equalsIgnoreCase("Más discutido"))
                        {
                            previousTotal = 0;
                            totalItemCount=0;
                            flag_scroll = false;
                            page_offset=0;
                            getmostdiscussedCommentList();
                        }
                    }
                });
                recyclerview_comment_reaction.setAdapter(commentReactionAdapter);

                // The same label click opens the sort menu or closes it if it is already visible.
                if (card_recycle_reaction.getVisibility()==View.VISIBLE)
                {
                    card_recycle_reaction.setVisibility(View.GONE);
                }
                else
                    {
                    card_recycle_reaction.setVisibility(View.VISIBLE);
                }
            }
        });

        comment_arrow_toggele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow behaves like the system back button.
                CommentActivity.this.onBackPressed();
            }
        });

        txt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters this edit inserted. Typing or pasting shows
                // the active send icon, and an edit that inserts nothing, such as a deletion,
                // shows the normal icon.
                if (count>0)
                {

                    img_send_comment.setBackgroundResource(R.drawable.iconsend_active);
                }
                else
                {
                    img_send_comment.setBackgroundResource(R.drawable.iconsend_normal);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        img_send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is blank after trimming gets a toast and is never sent.
                if (checkForEditTextBlank(txt_comment))
                {
                    Toast.makeText(getApplicationContext(),getString(R.string.write_comment),Toast.LENGTH_SHORT).show();
                }
                else
                    {

                    Log.e("comment",txt_comment.getText().toString());
                    // Without a connection only a toast is shown, and the typed text stays in the
                    // box.
                    if (Utils.isNetworkAvailable(CommentActivity.this))
                    {
                        SendComment(txt_comment.getText().toString());
                    }
                    else
                        {
                        Toast.makeText(getApplicationContext(),getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /*Checking For Edittext Blank*/
    private boolean checkForEditTextBlank(EditText editText)
    {
        // Trims before comparing, so "   " counts as blank while " hi " does not.
        boolean boolstatus = false;
        if (editText.getText().toString().trim().equals(""))
        {
            boolstatus = true;
        }
        return boolstatus;
    }

    /*Scrolling Listing of Comment List*/
    private void Scroll_comment_list() {
        recycler_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                // visibleItemCount is the number of child views laid out, totalItemCount the
                // adapter size, and firstVisibleItem the adapter position of the top row.
                visibleItemCount =recyclerView.getChildCount();
                totalItemCount = CommentActivity.this.linearLayoutManager.getItemCount();
                firstVisibleItem = CommentActivity.this.linearLayoutManager.findFirstVisibleItemPosition();

                // flag_scroll is set once a page returns fewer than 20 items. It then blocks all
                // paging until a sort change or a later onResume resets it.
                if (flag_scroll)
                {
                    Log.e("flag-Scroll",""+flag_scroll);
                }
                else
                    {
                    if (loading)
                    {
                        Log.e("flag-Loading",""+loading);
                        // Example: after the first page of 20 arrives, totalItemCount becomes 20,
                        // which is more than 0. loading turns false and previousTotal becomes 20,
                        // so the next page can now be requested.
                        if (totalItemCount>previousTotal)
                        {
                            loading = false;
                            previousTotal = totalItemCount;
                            Log.e("flag-IF",(totalItemCount>previousTotal)+"");
                        }

                    }

                    // Example: with 20 items, 8 visible and the top row at position 12, 20-8=12 <=
                    // 12+0, so the next page is requested.
                    if (!loading && ((totalItemCount-visibleItemCount)<=(firstVisibleItem+visibleThreshold)))
                    {
                        // Asks again with the same sort order that produced the current list, one
                        // page further on.
                        if (lastapicall.equalsIgnoreCase("mostcomment"))
                        {
                            page_offset++;
                            getmostCommentList();
                            // Set back to true so no other request is made until the list grows
                            // past previousTotal.
                            loading=true;
                        }
                        else if (lastapicall.equalsIgnoreCase("topcomment"))
                        {
                            page_offset++;
                            gettopCommentList();
                            loading=true;
                        }
                        else if (lastapicall.equalsIgnoreCase("oldcomment"))
                        {
                            page_offset++;
                            getoldestCommentList();
                            loading=true;
                        }
                        else if (lastapicall.equalsIgnoreCase("mostdiscusscomment"))
                        {
                            page_offset++;
                            getmostdiscussedCommentList();
                            loading=true;
                        }
                    }
                }
            }
        });
    }

    /*Send Comment and get updated Listing */
    private void SendComment(String comment)
    {
        try {
            JSONObject sendobject=new JSONObject();
            // The user ID is stored as a string and sent as an integer, so a non-numeric value
            // makes parseInt throw before any request is built.
            sendobject.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            sendobject.put("news_id",news_id);
            sendobject.put("comment_msg",comment);
            sendobject.put("timezone",timezone);
            Log.e("sendobject",sendobject.toString());
            // ApiKey is added after the log call, so the logged payload does not include it.
            sendobject.put("ApiKey","YOUR_API_KEY");
            NetworkTask networkTask = new NetworkTask(CommentActivity.this,COMMENT_SEND,sendobject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            // Sending shows no progress dialog, unlike the non-resume list loads.
            networkTask.setProgressDialog(false);
            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_comments");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();

        Log.e("lastapicall",lastapicall);
        // The first resume after onCreate only logs, because initViews has already requested the
        // slider and the list.
        if (activity_state.equalsIgnoreCase("activity_create"))
        {
            Log.e("create","create");
        }
        else
        {
            Log.e("resume","resume");
            resumestate="resume";
            // Later resumes refresh the slider and reset paging to page 0 before reloading the
            // listing.
            gettopCommentSliderList();
            previousTotal = 0;
            totalItemCount=0;
            flag_scroll = false;
            page_offset=0;
            // Re-requests whichever listing was last chosen, from its first page.
            if (lastapicall.equalsIgnoreCase("mostcomment"))
            {
                Log.e("mostcomment","mostcomment");
                getmostCommentList();
            }
            else if (lastapicall.equalsIgnoreCase("topcomment"))
            {
                Log.e("topcomment","topcomment");
                gettopCommentList();
            }
            else if (lastapicall.equalsIgnoreCase("oldcomment"))
            {
                Log.e("oldcomment","oldcomment");
                getoldestCommentList();
            }
            else if (lastapicall.equalsIgnoreCase("mostdiscusscomment"))
            {
                Log.e("mostdiscusscomment","mostdiscusscomment");
                getmostdiscussedCommentList();
            }
        }

        // Cleared so that every later resume takes the reload branch.
        activity_state="";
    }

    /*Get MostCommentList */
    private void getmostCommentList() {
        try
        {
            // lastapicall is recorded before the request is built, so paging and resume follow
            // this order even if building the request fails.
            lastapicall="mostcomment";
            JSONObject mostcommentobject=new JSONObject();
            mostcommentobject.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            mostcommentobject.put("news_id",news_id);
            // The page size of 20 must match the size<20 check in resultfromNetwork, which decides
            // when paging ends.
            mostcommentobject.put("page_limit",20);
            mostcommentobject.put("page_offset",page_offset);
            mostcommentobject.put("timezone",timezone);
            Log.e("mostcomment",mostcommentobject.toString());
            mostcommentobject.put("ApiKey","YOUR_API_KEY");
            NetworkTask networkTask = new NetworkTask(CommentActivity.this,COMMENTLIST_GET,mostcommentobject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            // The first list request after a resume runs without a progress dialog and flips the
            // marker, so later requests show the dialog again.
            if (resumestate.equalsIgnoreCase("resume"))
            {
                networkTask.setProgressDialog(false);
                resumestate="notresume";
            }else
                networkTask.setProgressDialog(true);

            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_most_comments_list");

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /*Get Top CommentList */
    private void gettopCommentList()
    {
        try
        {
            // Same request as getmostCommentList except for the marker and endpoint; the response
            // reaches the shared COMMENTLIST_GET branch.
            lastapicall="topcomment";
            JSONObject topcommentobject=new JSONObject();
            topcommentobject.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            topcommentobject.put("news_id",news_id);
            topcommentobject.put("page_limit",20);
            topcommentobject.put("page_offset",page_offset);
            topcommentobject.put("timezone",timezone);
            Log.e("topcomment",topcommentobject.toString());
            topcommentobject.put("ApiKey","YOUR_API_KEY");
            NetworkTask networkTask = new NetworkTask(CommentActivity.this,COMMENTLIST_GET,topcommentobject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            if (resumestate.equalsIgnoreCase("resume"))
            {
                networkTask.setProgressDialog(false);
                resumestate="notresume";
            }else
                networkTask.setProgressDialog(true);
            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_top_reaction_comments_list");

        }catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
    }

    /*Get Oldest CommentList*/
    private void getoldestCommentList()
    {
        try
        {
            // Oldest-first variant, with the same paging fields and result handling.
            lastapicall="oldcomment";
            JSONObject oldcommentobject=new JSONObject();
            oldcommentobject.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            oldcommentobject.put("news_id",news_id);
            oldcommentobject.put("page_limit",20);
            oldcommentobject.put("page_offset",page_offset);
            oldcommentobject.put("timezone",timezone);
            Log.e("oldcomment",oldcommentobject.toString());
            oldcommentobject.put("ApiKey","YOUR_API_KEY");
            NetworkTask networkTask = new NetworkTask(CommentActivity.this,COMMENTLIST_GET,oldcommentobject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            if (resumestate.equalsIgnoreCase("resume"))
            {
                networkTask.setProgressDialog(false);
                resumestate="notresume";
            }else
                networkTask.setProgressDialog(true);
            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_oldest_comments_list");

        }catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
    }

    /*Get Most DiscussedCommentList*/
    private void getmostdiscussedCommentList()
    {
        try
        {
            // Most-discussed variant, with the same paging fields and result handling.
            lastapicall="mostdiscusscomment";
            JSONObject mostdiscussedcommentobject=new JSONObject();
            mostdiscussedcommentobject.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            mostdiscussedcommentobject.put("news_id",news_id);
            mostdiscussedcommentobject.put("page_limit",20);
            mostdiscussedcommentobject.put("page_offset",page_offset);
            mostdiscussedcommentobject.put("timezone",timezone);
            Log.e("mostdiscuss",mostdiscussedcommentobject.toString());
            mostdiscussedcommentobject.put("ApiKey","YOUR_API_KEY");

            NetworkTask networkTask = new NetworkTask(CommentActivity.this,COMMENTLIST_GET,mostdiscussedcommentobject.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            if (resumestate.equalsIgnoreCase("resume"))
            {

                networkTask.setProgressDialog(false);
                resumestate="notresume";
            }else
                networkTask.setProgressDialog(true);

            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_most_discuss_comments_list");

        }catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
    }

    /*Get TopCommentSliderList*/
    private void gettopCommentSliderList()
    {
        try
        {
            JSONObject topcommentobjectforslider=new JSONObject();
            topcommentobjectforslider.put("user_id",Integer.parseInt(AppPreferences.getInstance(CommentActivity.this).getUserId()));
            topcommentobjectforslider.put("news_id",news_id);
            // The slider always asks for the first 10 items and ignores page_offset.
            topcommentobjectforslider.put("page_limit",10);
            topcommentobjectforslider.put("page_offset",0);
            topcommentobjectforslider.put("timezone",timezone);
            topcommentobjectforslider.put("ApiKey","YOUR_API_KEY");

            // Same endpoint as gettopCommentList, but the TOPCOMMENTLIST_GET code sends the
            // response to the slider instead of the list.
            NetworkTask networkTask = new NetworkTask(CommentActivity.this, TOPCOMMENTLIST_GET,topcommentobjectforslider.toString());
            networkTask.setDialogMessage(getString(R.string.loading));
            networkTask.setProgressDialog(false);
            networkTask.exposePostExecute(CommentActivity.this);
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"https://api.newsfeed.example/contentaggregate/ServicesNew/news_top_reaction_comments_list");

        }catch (JSONException jsonException)
        {
            jsonException.printStackTrace();
        }
    }


    @Override
    public void resultfromNetwork(String result, int method_code, int status_code, String message_name)
    {
        // Picks the handler from the method code given when the NetworkTask was created.
        switch (method_code)
        {
            case COMMENT_SEND:
            {
                Log.e("object",result);
                try
                {
                    JSONObject jsonObject=new JSONObject(result);
                    String status=jsonObject.getString("status");
                    // Only a "success" status, in any case, clears the input and updates the list;
                    // any other status changes nothing.
                    if (status.equalsIgnoreCase("success"))
                    {
                        txt_comment.setText("");
                        // Hides the keyboard only when some view has focus, since it needs that
                        // view's window token.
                        View view=CommentActivity.this.getCurrentFocus();
                        if (view!=null)
                        {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
                        }
                        // The send response is parsed as a CommentList, and its items go to the
                        // top of the list before the adapter is rebuilt.
                        commentList=gson.fromJson(result,CommentList.class);
                        commentData.addAll(0,commentList.getData());
                        commentAdapter=new CommentAdapter(CommentActivity.this,commentData);
                        recycler_comment.setAdapter(commentAdapter);
                    }

                }catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            break;

            /*MOST/TOP/OLDEST/MOST-DISCUSSED listings, first page and further pages*/
            case COMMENTLIST_GET:
            {
                Log.e("result_comment_list",result);
                // The response is parsed with Gson here, without a status check.
                commentList=gson.fromJson(result,CommentList.class);
                if (resumestate.equalsIgnoreCase("resume"))
                {
                    commentAdapter.notifyDataSetChanged();
                }

                // Any page shorter than 20, including an empty one, sets flag_scroll and ends
                // paging.
                if (commentList.getData().size() < 20 || commentList.getData().size() == 0)
                {
                    flag_scroll=true;
                }
                // Page 0 replaces the list. The new adapter is built on the response's own list,
                // and commentData is cleared and then filled with the same items for later pages
                // to extend.
                if (page_offset==0)
                {
                    commentData.clear();
                    previous_size=commentList.getData().size();
                    commentAdapter=new CommentAdapter(CommentActivity.this,commentList.getData());
                    recycler_comment.setAdapter(commentAdapter);
                    commentData.addAll(commentList.getData());
                }
                else
                {
                    // For later pages, the view first scrolls to the last existing item. The new
                    // items are then appended, and a new adapter over the whole of commentData is
                    // attached.
                    linearLayoutManager.scrollToPosition(commentData.size()-1);
                    commentData.addAll(commentList.getData());
                    commentAdapter=new CommentAdapter(CommentActivity.this,commentData);
                    recycler_comment.setAdapter(commentAdapter);
                    Log.e("commentlistdata",""+commentData.size());
                }
            }
            break;

            /*Top comment slider list*/
            case TOPCOMMENTLIST_GET:
            {
                Log.e("topcommentlist",result);

                // Fills the slider with the top comments and the cover image, then links the dot
                // indicator to the pager's new adapter.
                commentListtop=gson.fromJson(result,CommentTopList.class);
                commentViewPagerAdapter=new CommentViewPagerAdapter(CommentActivity.this,news_cover_image,commentListtop.getData());
                viewpager.setAdapter(commentViewPagerAdapter);
                indicator.setViewPager(viewpager);
            }
            break;
        }

    }
}

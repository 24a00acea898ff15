/*
 * Shows one poll's results as a pie chart with per-option percentages, the vote counts and share
 * buttons, inside a detail screen of the home activity. onCreateView binds the views, registers
 * this instance on MainActivity and calls getPollData. When a network is available, getPollData
 * sends the request and the response arrives later in resultfromNetwork. Offline, it reads the
 * cached poll from the local database and renders it at once. Both paths end in setData, which
 * fills the option rows, the chart and the percentage labels. The network path also writes the
 * fresh poll back to the database so a later offline visit can show it.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.CountByHours;
import com.dallatix.models.Poll;
import com.dallatix.models.PollOptions;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CustomLineTextView;
import com.dallatix.utils.PieChartViewGraph;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.json.JSONObject;

public class PieChartViewGraphFragment2 extends Fragment implements View.OnClickListener, NetworkTask.Result {
    /**
     * Request code passed to NetworkTask and matched in resultfromNetwork to recognise the
     * single-poll response.
     */
    private static final int GET_SINGLE_POLL_RESPONSE = 51;
    private LinearLayout graph, option1, option2, option3, option4, graphcustomline;
    private LinearLayout llOptionA, llOptionB, llOptionC, llOptionD;
    private PieChartViewGraph pieChartViewGraph;

    private TextView question,
            facebook_button,
            google_button,
            twitter_button,
            total_votes,
            leading_option,
            option_A, option_B, option_C, option_D,
            tvOptionAPer, tvOptionBPer, tvOptionCPer, tvOptionDPer,
            tvVoteA, tvVoteB, tvVoteC, tvVoteD;

    private View fragview;
    private Activity activity;

    /*
     * chart data
     */
    private String[] mMonth = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug"};

    private String date, isMorningInt;
String pollquestion,pollId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated before the activity check, so a detached fragment still returns a
        // layout, just without bound views or data.
        fragview = inflater.inflate(R.layout.fragment_pie_chart_graph, container, false);
        // On phones the drawer is locked closed while this detail screen is shown; the cast
        // assumes the host is a HomeActivity.
        if (!MainActivity.isTablet(getActivity()))
            if (((HomeActivity) getActivity()).getDrawerLayout() != null)
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        activity = getActivity();
        if (activity == null)
            return fragview;

        initViews(fragview);
        // Registers this fragment on a static field of MainActivity; onDestroyView clears it again
        // so the field only points at a live view.
        MainActivity.pieChartViewGraphFragment2 = this;

         // All three arguments are read as strings; date and isMorning together with pollId select
         // the cached database row, both when reading offline and when updating after a network
         // load.
         pollId = getArguments().getString("pollId");
        date = getArguments().getString("date");
        isMorningInt = getArguments().getString("isMorning");

        // In the offline branch setData runs synchronously here, so initViews must already have
        // bound every view it touches.
        getPollData(pollId, date, isMorningInt);


         graph = (LinearLayout) fragview.findViewById(R.id.graph);

         graphcustomline = (LinearLayout) fragview.findViewById(R.id.graph_custom_line);
        // Set here and reset in onDestroyView, so the flag is true exactly while this view exists.
        MainActivity.fragmentDetailOpen=true;
        return fragview;
    }

    /**
     * Binds every view from fragview, not the passed view; both refer to the same inflated layout
     * when called from onCreateView. It also attaches this fragment as click listener for the
     * three share buttons.
     */
    private void initViews(View view) {

        question = fragview.findViewById(R.id.poll_question);
        option1 = fragview.findViewById(R.id.first_option);
        option2 = fragview.findViewById(R.id.second_option);
        option3 = fragview.findViewById(R.id.third_option);
        option4 = fragview.findViewById(R.id.forth_option);

        option_A = fragview.findViewById(R.id.option_A);
        option_B = fragview.findViewById(R.id.option_B);
        option_C = fragview.findViewById(R.id.option_C);
        option_D = fragview.findViewById(R.id.option_D);

        tvVoteA = fragview.findViewById(R.id.tv_vote_A);
        tvVoteB = fragview.findViewById(R.id.tv_vote_B);
        tvVoteC = fragview.findViewById(R.id.tv_vote_C);
        tvVoteD = fragview.findViewById(R.id.tv_vote_D);

        llOptionA = fragview.findViewById(R.id.ll_doptionA);
        llOptionB = fragview.findViewById(R.id.ll_doptionB);
        llOptionC = fragview.findViewById(R.id.ll_doptionC);
        llOptionD = fragview.findViewById(R.id.ll_doptionD);

        tvOptionAPer = fragview.findViewById(R.id.tv_option_A_per);
        tvOptionBPer = fragview.findViewById(R.id.tv_option_B_per);
        tvOptionCPer = fragview.findViewById(R.id.tv_option_C_per);
        tvOptionDPer = fragview.findViewById(R.id.tv_option_D_per);

        pieChartViewGraph = fragview.findViewById(R.id.chart);
        total_votes = fragview.findViewById(R.id.total_votes);
        leading_option = fragview.findViewById(R.id.leading_option);

        facebook_button = fragview.findViewById(R.id.facebook_button);
        twitter_button = fragview.findViewById(R.id.twitter_button);
        google_button = fragview.findViewById(R.id.google_button);

        facebook_button.setOnClickListener(this);
        twitter_button.setOnClickListener(this);
        google_button.setOnClickListener(this);

    }

    /**
     * Chooses between a remote request and the local cache based on network availability. Any
     * exception, including one thrown by setData on the offline path, is only logged, leaving the
     * screen unfilled.
     */
    private void getPollData(String pollId, String date, String isMorningInt) {

        try {
            if (Utils.isNetworkAvailable(activity)) {
                JSONObject json = new JSONObject();
                json.put("user_id", AppPreferences.getInstance(activity).getUserId());
                json.put("poll_id", pollId);
                json.put("language", AppPreferences.getInstance(activity).getLanguage());
                json.put("ApiKey", "YOUR_API_KEY");
                // The JSON body carries the user id, poll id and language from AppPreferences;
                // progress display is switched on and this fragment receives the result.
                NetworkTask networktask = new NetworkTask(activity, GET_SINGLE_POLL_RESPONSE, json.toString());
                networktask.setProgressDialog(true);
                networktask.exposePostExecute(this);
                // Runs on the thread pool executor so this request does not wait behind other
                // AsyncTasks on the default serial executor.
                networktask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.polls.example/contentaggregate/ServicesNew/pollrecord");

            } else {
               // Cached lookup keyed by date, morning flag and poll id, matching the key used by
               // updatePollDataRow in resultfromNetwork.
               Poll  poll = DatabaseHandler.getInstance(activity).getSinglePollDataFromDB(date, isMorningInt, pollId);
                setData(poll);
            }
        } catch (Exception e) {
            Log.d("", " Poll Exception   " + e);
        }
    }

    /**
     * Renders a Poll into the views. Counts arrive as strings and are parsed with
     * Integer.parseInt, so a non-numeric total or count throws NumberFormatException.
     */
    private void setData(Poll poll) {

        question.setText(poll.getQuestion());
        pollquestion=poll.getQuestion();
        ArrayList<PollOptions> sets = poll.getOptions();

        // Only the rows for existing options are made visible. Any count other than 2 or 3 takes
        // the last branch, which reads indexes 0 to 3.
        if (sets.size() == 2) {
            option_A.setText(sets.get(0).getOption_value());
            option_B.setText(sets.get(1).getOption_value());
            llOptionA.setVisibility(View.VISIBLE);
            llOptionB.setVisibility(View.VISIBLE);

        } else if (sets.size() == 3) {
            option_A.setText(sets.get(0).getOption_value());
            option_B.setText(sets.get(1).getOption_value());
            option_C.setText(sets.get(2).getOption_value());
            llOptionA.setVisibility(View.VISIBLE);
            llOptionB.setVisibility(View.VISIBLE);
            llOptionC.setVisibility(View.VISIBLE);

        } else {
            option_A.setText(sets.get(0).getOption_value());
            option_B.setText(sets.get(1).getOption_value());
            option_C.setText(sets.get(2).getOption_value());
            option_D.setText(sets.get(3).getOption_value());
            llOptionA.setVisibility(View.VISIBLE);
            llOptionB.setVisibility(View.VISIBLE);
            llOptionC.setVisibility(View.VISIBLE);
            llOptionD.setVisibility(View.VISIBLE);
        }

        // A user_voted value of 1 marks the option whose id equals user_answer_optid: its vote
        // marker is shown and its label is bolded. Only positions 0 to 3 have a case.
        if (poll.getUser_voted() != null) {

            if (Integer.parseInt(poll.getUser_voted()) == 1) {

                String option_id = poll.getUser_answer_optid();
                for (int i = 0; i < sets.size(); i++) {
                    if (sets.get(i).getOption_id().equals(option_id)) {
                        switch (i) {
                            case 0:
                                tvVoteA.setVisibility(View.VISIBLE);
                                option_A.setTypeface(null, Typeface.BOLD);
                                break;
                            case 1:
                                tvVoteB.setVisibility(View.VISIBLE);
                                option_B.setTypeface(null, Typeface.BOLD);
                                break;
                            case 2:
                                tvVoteC.setVisibility(View.VISIBLE);
                                option_C.setTypeface(null, Typeface.BOLD);
                                break;
                            case 3:
                                tvVoteD.setVisibility(View.VISIBLE);
                                option_D.setTypeface(null, Typeface.BOLD);
                                break;
                        }
                    }
                }
            }
        }

        // Each slot holds a whole percentage of the total, truncated by integer division. For
        // example, counts 1, 1 and 1 out of 3 give 33, 33, 33 and 0, summing to 99. A zero total
        // or a missing option leaves 0, which avoids dividing by zero.
        int total_votes = Integer.parseInt(poll.getTotal());
        int[] doublearray = new int[4];
        for (int i = 0; i < doublearray.length; i++) {
            if (i < sets.size() && total_votes != 0) {
                int optionCount = Integer.parseInt(sets.get(i).getCount());
                doublearray[i] = (int) (optionCount * 100) / total_votes;
            } else {
                doublearray[i] = 0;
            }
        }
        int section = sets.size();
        // Passes the number of options and the four percentages; slots beyond the option count are
        // 0.
        pieChartViewGraph.setData(section, doublearray, 78, 1, 0);
        this.total_votes.setText(String.valueOf(total_votes));
        // The leading label reads like "Option A - 40%" once the string resources are filled in.
        String topoption = getMaxOption(doublearray, total_votes);
        leading_option.setText(getString(R.string.option) + " " + topoption + "%");

        ArrayList<String> xvalue = new ArrayList<>();
        int count = 0;

        ArrayList<String> options_A = new ArrayList<>();
        ArrayList<String> options_B = new ArrayList<>();
        ArrayList<String> options_C = new ArrayList<>();
        ArrayList<String> options_D = new ArrayList<>();

        ArrayList<CountByHours> datasubs = poll.getCountbyhour();
        // Walks the hourly breakdown. Each answer time is split on ':' and its first part is kept,
        // so "14:30" yields "14". count keeps the largest hourly total seen.
        for (int i = 0; i < datasubs.size(); i++) {
            CountByHours countByhours = datasubs.get(i);
            String[] values = countByhours.getAnswertime().split(":");
            xvalue.add(values[0]);

            if (Integer.parseInt(countByhours.getHtotal()) > count)
                count = Integer.parseInt(countByhours.getHtotal());

            ArrayList<PollOptions> options = countByhours.getPollres();
            // The position j inside each hourly entry selects the option. The percentage labels
            // are filled from the overall doublearray, not from the hourly counts, so they only
            // appear when at least one hourly entry lists that option.
            for (int j = 0; j < options.size(); j++) {
                PollOptions poll_options = options.get(j);

                switch (j) {
                    case 0:
                        options_A.add(poll_options.getCount());
                        tvOptionAPer.setText("A = " + doublearray[j] + "%");
                        tvOptionAPer.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        options_B.add(poll_options.getCount());
                        tvOptionBPer.setText("B = " + doublearray[j] + "%");
                        tvOptionBPer.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        options_C.add(poll_options.getCount());
                        tvOptionCPer.setText("C = " + doublearray[j] + "%");
                        tvOptionCPer.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        options_D.add(poll_options.getCount());
                        tvOptionDPer.setText("D = " + doublearray[j] + "%");
                        tvOptionDPer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Finds the highest percentage with a strict comparison, so ties keep the earliest option. If
     * every slot is 0, position stays 0 and the result is option A with 0. Position 3 or above
     * falls to the default D label.
     */
    private String getMaxOption(int[] doublearray, int total_votes) {

        int max = 0;
        int position = 0;
        for (int i = 0; i < doublearray.length; i++) {
            if (max < doublearray[i]) {
                max = doublearray[i];
                position = i;
            }
        }
        switch (position) {
            case 0:
                return getString(R.string.A) + " - " + max;
            case 1:
                return getString(R.string.B) + " - " + max;
            case 2:
                return getString(R.string.C) + " - " + max;
            default:
                return getString(R.string.D) + " - " + max;
        }
    }

    private void openChart(ArrayList<String> options_A, ArrayList<String> options_B,
                           ArrayList<String> options_C, ArrayList<String> options_D, int count) {

    }

    /**
     * Spreads the x labels across the full screen width. size is reduced by one because n labels
     * span n - 1 gaps; for example, width 1080 and size 5 give 270 pixels per label and a label
     * width of 270.4. The custom line view is then appended to graphcustomline, which must be
     * bound by onCreateView first.
     */
    public void drawCustomGraph(int size, ArrayList<String> xstring) {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = metrics.widthPixels;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        size = size - 1;
        float pixelsPerXLabel = (width / size); // pixels per label
        float des_width = (pixelsPerXLabel + 0.4f);
        int pixelHoverPerXLabel = Utils.dp2px(getResources(), 50);

        CustomLineTextView customLineTextView = new CustomLineTextView(activity, size
                , des_width, pixelHoverPerXLabel, xstring);

        graphcustomline.addView(customLineTextView);
    }


    /**
     * Throws IllegalArgumentException unless both arguments are present and the dataset has as
     * many series as the renderer has series renderers.
     */
    public void checkParameters(XYMultipleSeriesDataset dataset,
                                XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.getSeriesRendererCount()) {
            throw new IllegalArgumentException(
                    "Dataset and renderer should be not null and should have the same number of series");
        }
    }

    /**
     * On phones this restores the menu toggle and hides the back arrow. onResume does the reverse,
     * so the arrow is only visible while this fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (activity == null)
            return;
        // The cast assumes a HomeActivity host on phones. If either toggle view is missing,
        // neither visibility is changed.
        if (!MainActivity.isTablet(activity)) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity == null)
                return;
            if (homeActivity.getToggleButton() == null || homeActivity.getArrwo_toggle() == null)
                return;
            homeActivity.getToggleButton().setVisibility(View.VISIBLE);
            homeActivity.getArrwo_toggle().setVisibility(View.GONE);
        }
    }

    /**
     * Pops the top back-stack entry, which removes this fragment if it was the last one added.
     */
    public void removeitself() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity == null)
            return;
        if (!MainActivity.isTablet(activity)) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity == null)
                return;
            if (homeActivity.getToggleButton() == null || homeActivity.getArrwo_toggle() == null)
                return;
            homeActivity.getToggleButton().setVisibility(View.GONE);
            homeActivity.getArrwo_toggle().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MainActivity.fragmentDetailOpen=false;
        MainActivity.pieChartViewGraphFragment2 = null;
    }

    /**
     * Each share button passes the package name of its target app, the poll id, the share link
     * built from pollId and the poll question to Utils.appInstalledOrNot. A false result shows a
     * toast asking the user to install that app. pollquestion is only set once setData has run.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.facebook_button:
                Log.e("pollurl", "http://api.polls.example/contentaggregate/PostData/poll_show/" + pollId);
                if (!Utils.appInstalledOrNot(activity, "com.facebook.katana",
                        "Poll", pollId, "Poll", "http://api.polls.example/contentaggregate/PostData/poll_show/" + pollId,
                        pollquestion, "")) {

                    Toast.makeText(activity, getString(R.string.install_fb_app), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.twitter_button:
                if (!Utils.appInstalledOrNot(activity, "com.twitter.android",
                        "Poll", pollId, "Poll", "http://api.polls.example/contentaggregate/PostData/poll_show/" + pollId,
                        pollquestion, "")) {

                    Toast.makeText(activity, getString(R.string.install_twitter_app), Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.google_button:
                if (!Utils.appInstalledOrNot(activity, "com.google.android.apps.plus",
                        "Poll", pollId, "Poll", "http://api.polls.example/contentaggregate/PostData/poll_show/" + pollId,
                        pollquestion, "")){

                    Toast.makeText(activity, getString(R.string.install_gplus_app), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Handles only the single-poll request code. Results of length 0 or 1 are ignored, as are
     * results that arrive after the fragment has been removed (isAdded false).
     */
    @Override
    public void resultfromNetwork(String result, int REQUEST_API_CODE, int resulCode, String url) {

        switch (REQUEST_API_CODE) {

            case GET_SINGLE_POLL_RESPONSE:
                if (result.length() > 1 && isAdded()) {
                    Poll poll = new Gson().fromJson(result, Poll.class);
                    // A parsed poll without options is neither rendered nor cached.
                    if (poll.getOptions() == null) {
                        break;
                    }
                    setData(poll);
                    // Stores the fresh poll under the same date, morning flag and poll id key that
                    // the offline path in getPollData reads.
                    DatabaseHandler.getInstance(activity).
                            updatePollDataRow(String.valueOf(isMorningInt), poll.getPollId(), date, poll);
                }
                break;

        }
    }

}

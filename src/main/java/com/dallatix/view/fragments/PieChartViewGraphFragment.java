/*
 * Shows one poll: its question, up to four option labels, the total votes, the leading option, a
 * pie chart of the option percentages, a row of hour labels and three share buttons. onCreateView
 * reads pollId, date and isMorning from the arguments, binds the views, then calls getPollData.
 * When online, getPollData posts a JSON request through NetworkTask, and the reply comes back in
 * resultfromNetwork; when offline, it reads the stored poll from DatabaseHandler. Both paths end
 * in setData, and a network reply also overwrites the stored row. State is shared with
 * MainActivity through static fields that are set on create and cleared in onDestroyView.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class PieChartViewGraphFragment extends Fragment implements NetworkTask.Result, View.OnClickListener {
    /**
     * Request code handed to NetworkTask and matched in resultfromNetwork, so the callback knows
     * which request the reply belongs to.
     */
    private static final int GET_SINGLE_POLL_RESPONSE = 51;
    private View fragview;
    private Activity activity;
    private PieChartViewGraph pieChartViewGraph;

    private LinearLayout option1, option2, option3, option4;
    private TextView option_A, option_B, option_C, option_D;
    private TextView question, total_votes, leading_option;
    private TextView facebook_button, twitter_button, google_button;
    private String pollQuestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragview = inflater.inflate(R.layout.activity_pie_chart_graph, container, false);
        activity = getActivity();
        // getActivity returns null when the fragment is not attached; in that case nothing is
        // bound, no data is requested, and the bare inflated layout is returned.
        if (activity != null) {
            initViews(fragview);
            // Static back-reference that lets MainActivity reach this fragment; onDestroyView sets
            // it back to null.
            MainActivity.pieChartViewGraphFragment = this;
            //get poll data
            String pollId = getArguments().getString("pollId");
            // date and isMorning are kept in fields because resultfromNetwork later uses them as
            // keys when it updates the stored poll row.
            date = getArguments().getString("date");
            isMorningInt = getArguments().getString("isMorning");
            graph = (LinearLayout) fragview.findViewById(R.id.graph);
            // Both containers must be looked up before getPollData, because the offline path calls
            // setData synchronously, and setData adds a view to graphcustomline.
            graphcustomline=(LinearLayout) fragview.findViewById(R.id.graph_custom_line);
            getPollData(pollId, date, isMorningInt);

            MainActivity.fragmentDetailOpen = true;
        }
        return fragview;
    }

    /**
     * Must run before any setData call, since setData writes into every view field found here.
     */
    private void initViews(View fragview) {
        question = (TextView) fragview.findViewById(R.id.poll_question);
        option1 = (LinearLayout) fragview.findViewById(R.id.first_option);
        option2 = (LinearLayout) fragview.findViewById(R.id.second_option);
        option3 = (LinearLayout) fragview.findViewById(R.id.third_option);
        option4 = (LinearLayout) fragview.findViewById(R.id.forth_option);
        option_A = (TextView) fragview.findViewById(R.id.option_A);
        option_B = (TextView) fragview.findViewById(R.id.option_B);
        option_C = (TextView) fragview.findViewById(R.id.option_C);
        option_D = (TextView) fragview.findViewById(R.id.option_D);

        pieChartViewGraph = (PieChartViewGraph) fragview.findViewById(R.id.chart);
        total_votes = (TextView) fragview.findViewById(R.id.total_votes);
        leading_option = (TextView) fragview.findViewById(R.id.leading_option);
        //share buttons
        facebook_button = (TextView) fragview.findViewById(R.id.facebook_button);
        twitter_button = (TextView) fragview.findViewById(R.id.twitter_button);
        google_button = (TextView) fragview.findViewById(R.id.google_button);

        facebook_button.setOnClickListener(this);
        twitter_button.setOnClickListener(this);
        google_button.setOnClickListener(this);
    }

    private void getPollData(String pollId, String date, String isMorningInt) {
        try {
            if (Utils.isNetworkAvailable(activity)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", AppPreferences.getInstance(activity).getUserId());
                jsonObject.put("poll_id", pollId);
                jsonObject.put("language", AppPreferences.getInstance(activity).getLanguage());
                jsonObject.put("ApiKey", "YOUR_API_KEY");

                // The JSON string is the request body; exposePostExecute(this) registers this
                // fragment as the receiver of resultfromNetwork for this task.
                NetworkTask nt = new NetworkTask(activity, GET_SINGLE_POLL_RESPONSE, jsonObject.toString());
                nt.setProgressDialog(true);
                nt.exposePostExecute(this);
                // Running on THREAD_POOL_EXECUTOR lets this request proceed in parallel with other
                // AsyncTasks instead of queueing on the default serial executor.
                nt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.news-service.example/contentaggregate/ServicesNew/pollrecord"});
            }else {
                //pick from database
                setData(DatabaseHandler.getInstance(activity).getSinglePollDataFromDB(date,isMorningInt,pollId));
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void resultfromNetwork(String result, int actionId, int responseCode, String message) {
        // An empty or one-character response, one that comes after the fragment has left, or one
        // with no poll options is ignored, and the screen keeps whatever it showed before.
        if (result.length() > 1 && isAdded()) {
            switch (actionId) {
                case GET_SINGLE_POLL_RESPONSE: //parse and display poll data
                    Gson gson = new Gson();
                    // Gson maps the reply's JSON fields onto Poll, including the options and the
                    // per-hour breakdown that setData reads.
                    Poll pollData = gson.fromJson(result, Poll.class);
                    if (pollData.getOptions() == null) {
                        break;
                    }
                    setData(pollData);
                    //update the stored poll
                    DatabaseHandler.getInstance(activity).updatePollDataRow(String.valueOf(isMorningInt),
                            pollData.getPollId(), date,
                            pollData);
                    break;
            }

        }
    }
 /**
  * graphcustomline receives the CustomLineTextView of hour labels built in drawCustomGraph.
  */
 LinearLayout graph,graphcustomline;
    private String isMorningInt,date;

    /**
     * Fills the whole screen from one Poll. The option count picks the branch: 2 or 3 options hide
     * the unused rows, and any other count reads entries 0 to 3, so it expects at least four
     * options and shows only the first four.
     */
    private void setData(Poll poll) {
        question.setText(poll.getQuestion());
        pollQuestion = poll.getQuestion();
        ArrayList<PollOptions> pollOptionsArrayList = poll.getOptions();

        //hide layouts if options less than 4
        if (pollOptionsArrayList.size() == 2) {
            option_A.setText(pollOptionsArrayList.get(0).getOption_value());
            option_B.setText(pollOptionsArrayList.get(1).getOption_value());
            option3.setVisibility(View.GONE);
            option4.setVisibility(View.GONE);
        } else if (pollOptionsArrayList.size() == 3) {
            option_A.setText(pollOptionsArrayList.get(0).getOption_value());
            option_B.setText(pollOptionsArrayList.get(1).getOption_value());
            option_C.setText(pollOptionsArrayList.get(2).getOption_value());
            option4.setVisibility(View.GONE);
        } else {
            option_A.setText(pollOptionsArrayList.get(0).getOption_value());
            option_B.setText(pollOptionsArrayList.get(1).getOption_value());
            option_C.setText(pollOptionsArrayList.get(2).getOption_value());
            option_D.setText(pollOptionsArrayList.get(3).getOption_value());
        }

        // Integer percentages for slots A to D. Example: with a total of 7 and a count of 3, the
        // result is 300 / 7 = 42, truncated. Slots with no option stay 0, and a total of 0 gives 0
        // everywhere rather than dividing by zero. The counts are strings, so a non-numeric value
        // throws NumberFormatException.
        int[] percentage = new int[4];
        //to calculate percentage
        int totalVotes = Integer.parseInt(poll.getTotal());
        for (int i = 0; i < 4; i++) {
            if (i < pollOptionsArrayList.size()) {
                int pollCount = Integer.parseInt(pollOptionsArrayList.get(i).getCount());
                percentage[i] = totalVotes > 0 ? (pollCount * 100) / totalVotes : 0;
            } else {
                percentage[i] = 0;
            }
        }

        int size = pollOptionsArrayList.size();
        // The chart gets the real option count together with all four slots, so the zero-filled
        // slots past size are also passed in.
        pieChartViewGraph.setData(size, percentage, 78.0F, 1, 0);


        total_votes.setText(String.valueOf(totalVotes));
        //set leading option
        String leadingOption = getMaxOption(percentage, totalVotes);
        leading_option.setText(getString(R.string.option) + leadingOption + "%");

        //draw graph data
        ArrayList<String> string = new ArrayList<>();
        ArrayList<String> string1 = new ArrayList<>();
        ArrayList<String> string2 = new ArrayList<>();
        ArrayList<String> string3 = new ArrayList<>();
        ArrayList<String> string4 = new ArrayList<>();

        ArrayList<CountByHours> hoursList = poll.getCountbyhour();

        // Highest hourly total over all hours, starting at 0, and passed to openChart.
        int max_htotal = 0;
        for (int i = 0; i < hoursList.size(); i++) {
            CountByHours countByHours = hoursList.get(i);
            String time = countByHours.getAnswertime();
            String[] array = time.split(":");
            string.add(array[0]);

            //track the highest hourly total
            if (Integer.parseInt(countByHours.getHtotal()) > max_htotal) {
                max_htotal = Integer.parseInt(countByHours.getHtotal());
            }

            ArrayList<PollOptions> pollOptionsList = countByHours.getPollres();
            for (int j = 0; j < pollOptionsList.size(); j++) {
                PollOptions options = pollOptionsList.get(j);
                // An hour's entries past the fourth are ignored; an hour with fewer than four
                // entries leaves the later lists shorter than string.
                switch (j) {
                    case 0:
                        string1.add(options.getCount());
                        break;
                    case 1:
                        string2.add(options.getCount());
                        break;
                    case 2:
                        string3.add(options.getCount());
                        break;
                    case 3:
                        string4.add(options.getCount());
                        break;
                }
            }
        }

        // The step of 8 is reduced to 7 inside drawCustomGraph, and that value sets how many parts
        // the screen width is split into.
        drawCustomGraph(8, string);
        openChart(string1, string2, string3, string4, max_htotal);
    }
    /**
     * Builds the hour-label row and appends it to graphcustomline. Example: on a 1080 px wide
     * screen, step 8 becomes 7 and space is 1080 / 7 + 0.4, about 154.69 px; the height of 50 dp
     * is converted to pixels through Utils.dp2px.
     */
    public void drawCustomGraph(int step, ArrayList<String> text) {

        DisplayMetrics metrics= getResources().getDisplayMetrics();

        int width = metrics.widthPixels;

        float den = activity.getResources().getDisplayMetrics().density;

        step--;

        int height = 50;

        float space = ((float)width/ step)+.4F;

        CustomLineTextView cust = new CustomLineTextView(activity,step,space,Utils.dp2px(getResources(),height),text);

        graphcustomline.addView(cust);}
    /******************
     *
     * @param percentage to get max percentage from all options
     * @param totalVotes total votes on poll
     * @return the leading option label with its percentage
     */
    private String getMaxOption(int[] percentage, int totalVotes) {
        int max_val = 0;
        int index = 0;
        // The strict comparison means the earliest slot wins a tie, and if every slot is 0 the
        // result stays at index 0 with a value of 0, giving "A - 0".
        for (int i = 0; i < percentage.length; i++) {
            if (max_val < percentage[i]) {
                max_val = percentage[i];
                index = i;
            }
        }

        switch (index) {
            case 0:
                return getString(R.string.A) + " - " + max_val;
            case 1:
                return getString(R.string.B) + " - " + max_val;
            case 2:
                return getString(R.string.C) + " - " + max_val;
            // Index 3 is the only value that reaches default, because the percentage array always
            // has four slots.
            default:
                return getString(R.string.D) + " - " + max_val;
        }
    }

    private String[] mMonth = new String[]{
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug"
    };

    private void openChart(final ArrayList<String> string, final ArrayList<String> string1, final ArrayList<String> string2, final ArrayList<String> string3, final int max_htotal) {
    }

    /**
     * Throws IllegalArgumentException unless both arguments are non-null and the dataset's series
     * count equals the renderer's series-renderer count.
     */
    public void checkParameters(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderers) {
        if (dataset == null || renderers == null || dataset.getSeriesCount() != renderers.getSeriesRendererCount()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //show toggle button
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity != null && homeActivity.getToggleButton() != null && homeActivity.getArrwo_toggle() != null) {
                homeActivity.getToggleButton().setVisibility(View.VISIBLE);
                homeActivity.getArrwo_toggle().setVisibility(View.GONE);
            }
        }

    }

    public void removeitself() {
        // Pops the top entry of the fragment manager's back stack, which removes this fragment
        // only if it was the most recent entry added.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (activity != null && !MainActivity.isTablet(activity)) {
            //hide toggle button
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity != null && homeActivity.getToggleButton() != null && homeActivity.getArrwo_toggle() != null) {
                homeActivity.getToggleButton().setVisibility(View.GONE);
                homeActivity.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both statics stops MainActivity from treating the detail view as open or from
        // reaching this fragment after its views are gone.
        MainActivity.fragmentDetailOpen = false;
        MainActivity.pieChartViewGraphFragment = null;
    }

    @Override
    public void onClick(View v) {
        // Each share button passes the target app's package name and the current poll question to
        // Utils.appInstalledOrNot; when that returns false, a toast asks the user to install the
        // app. pollQuestion is only set by setData, so it stays null until data has loaded.
        switch (v.getId()) {
            case R.id.facebook_button: //facebook
                if (!Utils.appInstalledOrNot(activity, "com.facebook.katana", "Poll",
                        "", pollQuestion, "",
                        "", "")) {
                    Toast.makeText(activity, getString(R.string.install_fb_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.twitter_button:
                //twitter
                if (!Utils.appInstalledOrNot(activity, "com.twitter.android", "Poll",
                        "", pollQuestion, "", "",
                        "")) {
                    Toast.makeText(activity, getString(R.string.install_twitter_app), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.google_button:
                //gmail
                if (!Utils.appInstalledOrNot(activity, "com.google.android.gm", "Poll",
                        "", pollQuestion, "",
                        "", "")) {
                    Toast.makeText(activity, getString(R.string.install_gmail_app), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}

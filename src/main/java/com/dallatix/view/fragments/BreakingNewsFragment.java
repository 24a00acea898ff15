/*
 * Loads breaking-news items from the content service, lists them with an unread counter, and opens
 * a detail pager for a chosen item. onCreateView sizes the list, wires the paging button and item
 * clicks, then calls getBreakingNews. The network task returns the body to resultfromNetwork,
 * which parses it with Gson and hands off to setBreakingNews. setBreakingNews removes duplicate
 * ids, takes the unread count from the database and installs the adapter. When a stored preference
 * flag asks for it, setBreakingNews also opens one item straight away through
 * performFirstItemClick. The tab flag set in onCreateView decides which host activity type later
 * steps cast to, and whether the header counter exists.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.adapter.BreakingNewsListCustomAdapter;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.BaseBreaking;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.CustomTextView;
import com.dallatix.utils.InstanceHomeActTab;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BreakingNewsFragment extends Fragment implements NetworkTask.Result {
    private static final int GET_BREAKING_NEWS = 1;
    private Activity activity;
    private ListView listView;
    private BreakingNewsListCustomAdapter adapter;
    private View fragmentView, listHeader;

    /**
     * Set by resultfromNetwork and shared with the adapter, the click handlers and the detail
     * hosts. It stays null until the first successful response, which the more-news button checks
     * for.
     */
    ArrayList<News> breaking_newsList;
    private View v_line;
    private CustomTextView arrowtoggle;
    /**
     * True on tablets. Set in onCreateView and read by setBreakingNews and performFirstItemClick
     * instead of querying the device type again.
     */
    private boolean tab;
    /**
     * Looked up only on phones, where the header is added. On tablets it stays null, so
     * setBreakingNews writes to it only when tab is false.
     */
    TextView totalBreakingItem;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_breaking_news, container, false);
        activity = getActivity();
        if (activity != null) {

            listView = (ListView) fragmentView.findViewById(R.id.breaking_listview);
            // Called before Utils.screenHeight is read on the next lines, and the list height is
            // derived from that value.
            Utils.getScreen_Height(activity);
            float density = getResources().getDisplayMetrics().density;
            // Pixel height divided by density gives dp; 50 dp is taken off and the rest is
            // converted back to pixels. Example: 1920 px at density 3 gives 640 dp, so 590 dp is
            // passed to dp2px.
            int size = (int) (Utils.screenHeight / density);
            size = size - 50;
            size = Utils.dp2px(getResources(), size);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            listView.setLayoutParams(params);
            fragmentView.findViewById(R.id.more_break_news).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (breaking_newsList != null) {
                        // The starting number is static on the adapter class, so every adapter
                        // instance shares it. Each press raises it by 5 and redraws while it is
                        // still below the list size. Otherwise, or before any list has loaded, a
                        // no-more-news toast is shown.
                        if (BreakingNewsListCustomAdapter.getListStartingNo() < breaking_newsList.size()) {
                            try {
                                BreakingNewsListCustomAdapter.setListStartingNo(BreakingNewsListCustomAdapter.getListStartingNo() + 5);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                BreakingNewsListCustomAdapter.setListStartingNo(BreakingNewsListCustomAdapter.getListStartingNo() + 5);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(activity, R.string.no_more_breaknews_txt, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, R.string.no_more_breaknews_txt, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Inflated with a null parent, so it gets default layout params when it is added as a
            // list header.
            listHeader = inflater.inflate(R.layout.favorit_list_header, null);

            boolean tablet = MainActivity.isTablet(activity);
            if (tablet) {
                tab = true;
                try {
                    ((HomeActivityTab) activity).getShadowLine().setVisibility(View.GONE);
                } catch (Exception e) {

                }
            } else {
                tab = false;
                // Only phones get the header row, so on phones every click position is one higher
                // than the adapter's data index.
                listView.addHeaderView(listHeader);
                totalBreakingItem = (TextView) fragmentView.findViewById(R.id.total_breaking_item);
                // Unlocks the drawer, which other screens such as ChangePassword lock closed.
                if (((HomeActivity) getActivity()).getDrawerLayout() != null) {
                    ((HomeActivity) this.getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
            getBreakingNews();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    boolean tablet = MainActivity.isTablet(activity);
                    // The adapter's id, not the click position, becomes the detail position. With
                    // a header present, ListView wraps the adapter and reports id -1 for header
                    // rows, so this check skips a tap on the header.
                    if (id >= 0) {
                        if (tablet) {
                            FragmentDetailViewPagerTab f = new FragmentDetailViewPagerTab();
                            Bundle b = new Bundle();

                            // The list is pushed to the detail host only when that instance
                            // exists. The transaction below still casts this fragment's own
                            // activity to HomeDetailActivityTab.
                            if (InstanceHomeActTab.getHomeDetailActivityTab()!=null) {
                                InstanceHomeActTab.getHomeDetailActivityTab().setNewsList(breaking_newsList);
                                InstanceHomeActTab.getHomeDetailActivityTab().setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, breaking_newsList.size()));
                            }

                            b.putInt("position", (int) id);
                            // Both paths pass fav as true and news type 2 under the
                            // string-resource key; the phone path also passes back_gone as false.
                            b.putBoolean("fav", true);
                            b.putInt(getActivity().getString(R.string.news_type), 2);
                            f.setArguments(b);

                            FragmentTransaction transaction = ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            transaction.replace(R.id.frameLayout, f);
                            // Adding to the back stack lets the back button return to this list.
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } else {
                            FragmentDetailViewPager f = new FragmentDetailViewPager();
                            Bundle b = new Bundle();


                            // This is the same list object, not a copy, so the detail host sees
                            // later changes, such as setBreakingNews clearing and refilling it.
                            ArrayList<News> breaking_newslistCopy = breaking_newsList;
                            ((HomeActivity) activity).setNewsList(breaking_newslistCopy);
                            ((HomeActivity) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, breaking_newslistCopy.size()));

                            b.putInt("position", (int) id);
                            b.putBoolean("fav", true);
                            b.putBoolean("back_gone", false);

                            b.putInt(getActivity().getString(R.string.news_type), 2);
                            f.setArguments(b);

                            FragmentTransaction transaction = ((HomeActivity) activity).getSupportFragmentManager().beginTransaction();
                            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

                            // Sets the enter, exit, pop-enter and pop-exit animations, in that
                            // order, for opening the detail pager and for coming back from it.
                            transaction.setCustomAnimations(R.anim.move_left_out_fragment, R.anim.move_right_in_fragment,
                                    R.anim.enter_from_left, R.anim.exit_to_right);
                            transaction.replace(R.id.frameLayout, f);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    }
                }
            });
        }
        return fragmentView;
    }

    /**
     * Opens the detail pager at a given position without a tap; setBreakingNews uses it. Unlike
     * the click handler, it relies on the cached tab flag and casts the activity directly on
     * tablets.
     */
    private void performFirstItemClick(int position) {
        if (tab) {
            FragmentDetailViewPagerTab f = new FragmentDetailViewPagerTab();
            Bundle b = new Bundle();
            ((HomeDetailActivityTab) activity).setNewsList(breaking_newsList);
            ((HomeDetailActivityTab) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, breaking_newsList.size()));

            b.putInt("position", position);
            b.putBoolean("fav", true);
            b.putInt(getActivity().getString(R.string.news_type), 2);
            f.setArguments(b);

            FragmentTransaction transaction = ((HomeDetailActivityTab) activity).getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.frameLayout, f);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            FragmentDetailViewPager f = new FragmentDetailViewPager();
            Bundle b = new Bundle();


            ArrayList<News> breaking_newslistCopy = breaking_newsList;
            ((HomeActivity) activity).setNewsList(breaking_newslistCopy);
            ((HomeActivity) activity).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(0, breaking_newslistCopy.size()));

            b.putInt("position", position);
            b.putBoolean("fav", true);
            b.putBoolean("back_gone", false);

            b.putInt(getActivity().getString(R.string.news_type), 2);
            f.setArguments(b);

            FragmentTransaction transaction = ((HomeActivity) activity).getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            transaction.setCustomAnimations(R.anim.move_left_out_fragment, R.anim.move_right_in_fragment,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.frameLayout, f);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }


    public void getBreakingNews() {

        // Without network, a toast is shown and no request goes out, so the list stays empty.
        if (Utils.isNetworkAvailable(activity)) {
            try {
                JSONObject object = new JSONObject();
                // The body carries the API key, the date from Utils, the edition id and language
                // from preferences, and the device width.
                object.put("ApiKey", "YOUR_API_KEY");
                object.put("date", Utils.getDate());
                object.put("editionId", AppPreferences.getInstance(activity).getEditionId());
                object.put("language", AppPreferences.getInstance(activity).getLanguage());
                object.put("device_width", Utils.getDeviceWith(activity));

                NetworkTask networkTask = new NetworkTask(activity, GET_BREAKING_NEWS, object.toString());
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.setProgressDialog(true);

                networkTask.exposePostExecute(BreakingNewsFragment.this);

                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.newsservice.example/contentaggregate/ServicesNew/breakingnews");
            } catch (Exception e) {
                Log.d("", "exception ea  " + e);
            }
        } else {
            Toast.makeText(activity, R.string.internet_not_connected_txt, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void resultfromNetwork(String object, int REQUESTCODE, int status, String message) {
        if (object.length() > 1) {
            switch (REQUESTCODE) {
                case GET_BREAKING_NEWS:
                    try {
                        Log.d("", "object   " + object);
                        // Gson maps the body onto BaseBreaking, and every returned item is then
                        // marked as breaking before display.
                        breaking_newsList = new Gson().fromJson(object, BaseBreaking.class).getBreaking();
                        for (int i = 0; i < breaking_newsList.size(); i++) {
                            breaking_newsList.get(i).setIsBreaking(true);
                        }
                        // An empty list clears the stored breaking-news flag, so no pending open
                        // is kept.
                        if (breaking_newsList != null && breaking_newsList.size() > 0) {

                            setBreakingNews();
                        } else {
                            AppPreferences.getInstance(getActivity()).setBreakingNews(false);
                        }

                    } catch (Exception e) {
                        // Any failure while parsing or inside setBreakingNews also clears the
                        // flag, so a stored id cannot trigger an open on a later load.
                        Log.d("", "exception break   " + e);
                        AppPreferences.getInstance(getActivity()).setBreakingNews(false);
                    }

                    break;
            }
        }
    }

    public void setBreakingNews() {
        // Drop duplicate news ids while keeping the original order
        Map<String, News> address = new LinkedHashMap<String, News>();
        // LinkedHashMap keeps the position of the first occurrence, but put replaces its value.
        // For ids A, B, A the result is A, B, and the A entry is the second A object.
        for (News news : breaking_newsList) {
            address.put(news.getNews_id(), news);
        }
        // Clearing and refilling keeps the same list object, which the detail hosts may already
        // hold.
        breaking_newsList.clear();
        breaking_newsList.addAll(address.values());

        // Counts the read items for the first item's show date. This needs a non-empty list, which
        // resultfromNetwork checks before calling here.
        int totalMatchId = DatabaseHandler.getInstance(activity).getReadBreakNewsSize( breaking_newsList.get(0).getShow_date());
        int sub = breaking_newsList.size() - totalMatchId;

        // Clamped so the counter never goes negative: 12 items with 15 read gives -3, which is
        // shown as 0.
        if (sub < 0) {
            sub = 0;
        }

        // The header counter and the activity's badge exist only on phones.
        if (!tab) {
            totalBreakingItem.setText(String.valueOf(sub));
            ((HomeActivity) activity).setBreakingNewsSize(breaking_newsList.size() - totalMatchId);
            ((HomeActivity) activity).updateTotalBreakingNews();

        }
        // The adapter receives the clamped unread count along with the deduplicated list.
        adapter = new BreakingNewsListCustomAdapter(activity, breaking_newsList, BreakingNewsFragment.this, sub);
        listView.setAdapter(adapter);

        // When the flag is set, the item whose id was stored alongside it is opened at once.
        if (AppPreferences.getInstance(getActivity()).getBreakingNews()) {
            String s = AppPreferences.getInstance(getActivity()).getBreakingNewsId();
            int pos = 0;
            if (breaking_newsList != null) {
                // Matching ignores case and does not stop early, so the last match wins. If
                // nothing matches, pos stays 0 and the first item opens.
                for (int i = 0; i < breaking_newsList.size(); i++) {
                    if (breaking_newsList.get(i).getNews_id().equalsIgnoreCase(s)) {
                        pos = i;
                    }
                }
            }

            performFirstItemClick(pos);
            // Cleared after opening so the next load does not open the item again.
            AppPreferences.getInstance(getActivity()).setBreakingNews(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act != null && act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.VISIBLE);

                // Caches the host's arrow view. onPause hides it, and onResume shows it while the
                // toggle button is hidden.
                arrowtoggle = act.getArrwo_toggle();
                arrowtoggle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
             if (act != null && act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.GONE);
                arrowtoggle = act.getArrwo_toggle();
                arrowtoggle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

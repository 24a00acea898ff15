/*
 * Lists extra news through an ExtraNewsCustomAdapter and opens detail pagers from it. The tablet
 * path uses HomeDetailActivityTab and FragmentDetailViewPagerTab, and the phone path uses
 * HomeActivity and FragmentDetailViewPager. onCreateView runs view lookup, adapter setup and
 * listener wiring in that order. On a tablet the fragment at once replaces R.id.frameLayout with a
 * detail pager at item 0 and records in position that it did so. The back button clears the whole
 * back stack and, when that record exists, reopens the tablet detail pager from the activity's
 * base news list.
 */
package com.dallatix.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dallatix.R;
import com.dallatix.adapter.ExtraNewsCustomAdapter;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

public class ExtraNewsFragment extends Fragment {


    private View fragmentView;

    private Context mContext;

    private ListView lvExtraNews;

    private ExtraNewsCustomAdapter mExtraNewsCustomAdapter;

    private LinearLayout llBackBtn;

    /**
     * Stays -1 on phones. On tablets it holds the pager index read in callFirstNewsForTab, and the
     * back button rebuilds the detail pager only when it is not -1.
     */
    private int position = -1;

    public ExtraNewsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_extra_news, container, false);

        // On phones the drawer is locked closed while this list is shown. The host is cast to
        // HomeActivity, so any other host type throws ClassCastException here.
        if (!MainActivity.isTablet(getActivity())) {
            if (((HomeActivity) getActivity()).getDrawerLayout() != null)
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }
        // initViews must run first, because assignValues and setListener both use the views it
        // looks up.
        initViews();
        assignValues();
        setListener();
        return fragmentView;
    }

    /*
    * init views to bind with fragment
    * */
    private void initViews() {
        // Kept so the item-click listener can reach the host activity and string resources after
        // setup.
        mContext = getActivity();
        lvExtraNews = (ListView) fragmentView.findViewById(R.id.lv_extra_news);
        llBackBtn = (LinearLayout) fragmentView.findViewById(R.id.ll_back_btn);
    }

    /*
    * assign values to views
    * */
    private void assignValues() {
        mExtraNewsCustomAdapter = new ExtraNewsCustomAdapter(getActivity());
        lvExtraNews.setAdapter(mExtraNewsCustomAdapter);
        callFirstNewsForTab();
    }

    /*
    * call first item news detail fragment
    * */
    private void callFirstNewsForTab() {
        if (MainActivity.isTablet(getActivity())) {
            // Read from the static viewPager of FragmentDetailViewPagerTab before this fragment is
            // replaced. The value is only compared with -1 later and is never passed on.
            position = FragmentDetailViewPagerTab.viewPager.getCurrentItem();
            FragmentDetailViewPagerTab mFragmentDetailViewPagerTab = new FragmentDetailViewPagerTab();
            Bundle args = new Bundle();

            // The activity's current news list is written back to it unchanged, so the pager built
            // below reads that same list.
            ArrayList<News> arrExtraNews = ((HomeDetailActivityTab) getActivity()).getNewsList();
            ((HomeDetailActivityTab) getActivity()).setNewsList(arrExtraNews);

            // Tablets skip the list and jump straight to the first item, opened as news type 3.
            args.putInt("position", 0);
            args.putBoolean("fav", false);
            args.putInt(getActivity().getString(R.string.news_type), 3);

            mFragmentDetailViewPagerTab.setArguments(args);

            FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) getActivity()).getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPagerTab);
            // Put on the back stack so Back returns to this fragment instead of leaving the
            // activity.
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        }
    }

    /*
    * Set listener
    * */
    private void setListener() {
        //back btn clicked
        llBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, not just
                // the top one.
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                if (MainActivity.isTablet(getContext())) {

                    // The detail pager is reopened only if callFirstNewsForTab recorded a pager
                    // index earlier.
                    if (position != -1) {
                        FragmentDetailViewPagerTab mFragmentDetailViewPagerTab = new FragmentDetailViewPagerTab();
                        Bundle args = new Bundle();

                        BaseResponseNewsList baseList=((HomeDetailActivityTab) getActivity()).getBaseList();
                        ArrayList<News> arrNews = baseList.getNews();
                        ((HomeDetailActivityTab) getActivity()).setNewsList(arrNews);
                        // The detail order is built over a range that starts at adsPosition and
                        // ends at adsPosition plus the news count. For example, an adsPosition of
                        // 2 with 10 news items gives the arguments 2 and 12.
                        int adsPosition= Utils.getAdsNoVaibhav(baseList);
                        ((HomeDetailActivityTab) getActivity()).setRandomeArrNewsDetail(Utils.getNewsDetailRandomPosition(adsPosition,baseList.getNews().size()+adsPosition));

                        args.putBoolean("fav",false);
                        args.putInt("position", 0);
                        // Unlike the other pagers in this file, this one gets the random order
                        // array and no news_type value.
                        args.putSerializable("news_list_random_arr",((HomeDetailActivityTab)getActivity()).getmRandomPosition());

                        mFragmentDetailViewPagerTab.setArguments(args);

                        FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) getActivity()).getSupportFragmentManager().beginTransaction();
                        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPagerTab);
                        mFragmentTransaction.addToBackStack(null);
                        mFragmentTransaction.commit();
                    }
                }
            }
        });

        //list item clicked
        lvExtraNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position parameter shadows the field, so the clicked row index is sent, not the
            // stored pager index.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //tablet
                if (MainActivity.isTablet(getActivity())) {
                    FragmentDetailViewPagerTab mFragmentDetailViewPagerTab = new FragmentDetailViewPagerTab();
                    Bundle args = new Bundle();
                    args.putInt("position", position);
                    args.putBoolean("fav", false);
                    args.putInt(mContext.getString(R.string.news_type), 3);

                    mFragmentDetailViewPagerTab.setArguments(args);

                    FragmentTransaction mFragmentTransaction = ((HomeDetailActivityTab) mContext).getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPagerTab);
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                }
                //phone
                else {
                    // Phones use the non-tab pager with a HomeActivity host, passing the same
                    // arguments as the tablet branch.
                    FragmentDetailViewPager mFragmentDetailViewPager = new FragmentDetailViewPager();
                    Bundle args = new Bundle();
                    args.putInt("position", position);
                    args.putBoolean("fav", false);
                    args.putInt(mContext.getString(R.string.news_type), 3);

                    mFragmentDetailViewPager.setArguments(args);

                    FragmentTransaction mFragmentTransaction = ((HomeActivity) mContext).getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    mFragmentTransaction.replace(R.id.frameLayout, mFragmentDetailViewPager);
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                }
            }
        });
    }
}

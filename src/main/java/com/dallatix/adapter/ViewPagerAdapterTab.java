/*
 * Supplies the pages of a tab-layout news detail pager, one NewsDetailFragmentTab per index, with
 * a page count that adds ad slots unless both third-party flags are set. Each fragment is created
 * with the favourite, random-position, news type and FragmentManager settings kept here, then
 * receives the two flags through setValues.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dallatix.models.News;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.view.fragments.FragmentDetailViewPagerTab;
import com.dallatix.view.fragments.NewsDetailFragmentTab;

import java.util.ArrayList;

public class ViewPagerAdapterTab extends FragmentStatePagerAdapter {
    ArrayList<News> newsData;
    int position;
    boolean fromfav;
    Context context;
    private final int adNos;
    private RandomPositionNewsDetail mRandomPosition;
    private int news_type;
    private ArrayList<Integer> favNewsType;
    private boolean isOnlyThirdPartyFromFirstCondition;
    private boolean isOnlyThirdPartyFromSecondCondition;
    private FragmentManager fm;
    private int mPosition;

    public ViewPagerAdapterTab(FragmentManager fm,
                               ArrayList<News> newsData, int position, boolean fromfav, Activity context, int adNos, RandomPositionNewsDetail mRandomPosition, int news_type, ArrayList<Integer> favNewsType, boolean isOnlyThirdPartyFromFirstCondition, boolean isOnlyThirdPartyFromSecondCondition, int mPosition) {
        super(fm);
        this.newsData = newsData;
        this.fromfav = fromfav;
        this.position = position;
        this.context = context;
        this.adNos = adNos;
        this.mRandomPosition = mRandomPosition;
        this.news_type = news_type;
        this.favNewsType = favNewsType;
        this.isOnlyThirdPartyFromFirstCondition = isOnlyThirdPartyFromFirstCondition;
        this.isOnlyThirdPartyFromSecondCondition = isOnlyThirdPartyFromSecondCondition;
        this.fm = fm;
        this.mPosition = mPosition;
    }

    @Override
    public int getCount() {
        // With both flags set only the news pages are counted; otherwise adNos slots are added,
        // e.g. 8 news and 2 ads give 10. A null list gives 0 pages in either case.
        if (isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
            if (newsData != null)
                return newsData.size();
        } else {
            if (newsData != null)
                return newsData.size() + adNos;
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentManager that backs this adapter is passed to the fragment both here and in
        // setValues.
        NewsDetailFragmentTab fg = NewsDetailFragmentTab.newInstance(position, fromfav, mRandomPosition, news_type, favNewsType,fm);
        // Clears the static page-slide flag on FragmentDetailViewPagerTab whenever a page fragment
        // is built.
        FragmentDetailViewPagerTab.isPageSlided = false;
        fg.setValues(isOnlyThirdPartyFromFirstCondition, isOnlyThirdPartyFromSecondCondition,fm);
        return fg;
    }
}

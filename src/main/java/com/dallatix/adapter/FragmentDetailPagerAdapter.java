/*
 * Supplies the pages of a news detail pager, one NewsDetailsFragment per index, with a page count
 * that includes extra ad slots unless both third-party flags are set. Each page fragment is built
 * from the list settings held here. It is then handed the same two flags and the FragmentManager
 * through setValues, so the constructor arguments must be in place before the pager asks for
 * items.
 */
package com.dallatix.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dallatix.models.News;
import com.dallatix.models.RandomPositionNewsDetail;
import com.dallatix.view.fragments.FragmentDetailViewPager;
import com.dallatix.view.fragments.NewsDetailsFragment;

import java.util.ArrayList;

public class FragmentDetailPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<News> newsData;
    boolean isfavourite;
    int news_type;
    int adsNo;
    RandomPositionNewsDetail mRandomPosition;
    ArrayList<Integer> favNewsType;
    FragmentManager mFragmentManager;
    int position;
    boolean isOnlyThirdPartyFromFirstCondition;
    boolean isOnlyThirdPartyFromSecondCondition;
    private long baseId = 0;
    int totalCount;

    public FragmentDetailPagerAdapter(FragmentManager fm,
                                      ArrayList<News> newsData, boolean isfavourite, int news_type, int adsNo, RandomPositionNewsDetail randomPosition, ArrayList<Integer> favNewsType, boolean isOnlyThirdPartyFromFirstCondition, boolean isOnlyThirdPartyFromSecondCondition, int position) {
        super(fm);
        this.newsData = newsData;
        this.isfavourite = isfavourite;
        this.news_type = news_type;
        this.adsNo = adsNo;
        this.mRandomPosition = randomPosition;
        this.favNewsType = favNewsType;
        this.mFragmentManager = fm;
        this.isOnlyThirdPartyFromFirstCondition = isOnlyThirdPartyFromFirstCondition;
        this.isOnlyThirdPartyFromSecondCondition = isOnlyThirdPartyFromSecondCondition;
        this.position = position;
        // With both flags true the pager shows only the news items; any other combination adds
        // adsNo slots, e.g. 10 news and 3 ads give 13 pages.
        if (isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
            totalCount = newsData.size();
        } else {
            totalCount = newsData.size() + adsNo;
        }
    }

    @Override
    public Fragment getItem(int position) {
        NewsDetailsFragment fg = NewsDetailsFragment.newInstance((position), isfavourite, news_type,
                adsNo, mRandomPosition, favNewsType, isOnlyThirdPartyFromFirstCondition, isOnlyThirdPartyFromSecondCondition);
        // Resets the static page-slide flag on FragmentDetailViewPager each time a page fragment
        // is created.
        FragmentDetailViewPager.isPageSlided = false;
        // The fragment receives the FragmentManager that backs this adapter, together with the two
        // flags it was already created with.
        fg.setValues(isOnlyThirdPartyFromFirstCondition, isOnlyThirdPartyFromSecondCondition, mFragmentManager);
        return fg;
    }

    @Override
    public int getCount() {
        // Recomputed on every call from the list's current size, so adding to or removing from the
        // shared list changes the count once the pager is notified.
        if (isOnlyThirdPartyFromFirstCondition && isOnlyThirdPartyFromSecondCondition) {
            return newsData.size();
        }
        return newsData.size() + adsNo;
    }
}

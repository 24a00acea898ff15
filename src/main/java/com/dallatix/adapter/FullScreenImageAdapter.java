/*
 * Shows a list of image URIs as swipeable full-screen pages, each a zoomable image with an "n of
 * total" caption. instantiateItem inflates and fills a page, adds it to the container and returns
 * the view itself as the page key. isViewFromObject and destroyItem both rely on that key being
 * the inflated RelativeLayout root.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallatix.R;
import com.dallatix.utils.CustomTextViewRobotoRegular;
import com.dallatix.utils.TouchImageView;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<String> mImageList;
    private DisplayImageOptions options;

    // constructor
    public FullScreenImageAdapter(Activity context, ArrayList<String> mImageList) {
        this.context = context;
        this.mImageList = mImageList;
        // Images are cached on disk but not in memory, and the placeholder is shown while loading,
        // on failure and for an empty URI.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.news_placeholder)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();

    }

    @Override
    public int getCount() {
        return this.mImageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the inflated view, so an identity comparison is
        // enough; the cast throws if the layout root is not a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View imgDisplay = inflater.inflate(R.layout.row_pager_full_image,container, false);

        TouchImageView imgView = (TouchImageView) imgDisplay.findViewById(R.id.iv_full_image);

        CustomTextViewRobotoRegular tvPosition = (CustomTextViewRobotoRegular) imgDisplay.findViewById(R.id.tv_image_nmbr);
        // The caption is one-based: position 0 in a list of 5 shows "1", then the "of" string,
        // then "5".
        tvPosition.setText((position+1)+" "+context.getString(R.string.of)+" "+this.mImageList.size());

        // Loading goes through the shared ImageLoader singleton, which must be initialised before
        // the first page is built.
        ImageLoader.getInstance().displayImage(mImageList.get(position), imgView, options);

        ((ViewPager) container).addView(imgDisplay);

        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}

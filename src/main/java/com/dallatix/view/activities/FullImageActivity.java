/*
 * Full-screen image gallery: reads a list of image strings and a start index from the launching
 * intent and pages through them in a ViewPager using FullScreenImageAdapter.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dallatix.R;
import com.dallatix.adapter.FullScreenImageAdapter;

import java.util.ArrayList;

public class FullImageActivity extends Activity {

    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    private ArrayList<String> mImageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_image);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // setting up view-pager adapter
        Intent intentGetData = getIntent();
        // A missing position opens the first page; position 3 opens the fourth image.
        int mPosition = intentGetData.getIntExtra("position", 0);

        mImageList = intentGetData.getStringArrayListExtra("imageArray");

        adapter = new FullScreenImageAdapter(FullImageActivity.this, mImageList);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mPosition);

    }

}

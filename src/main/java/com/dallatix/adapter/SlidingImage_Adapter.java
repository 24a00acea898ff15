package com.dallatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dallatix.R;
import com.dallatix.view.activities.MainActivity;

import java.util.ArrayList;

/**
 * Intro pager with one page per drawable in IMAGES, plus one more page at the end that leaves for
 * MainActivity.
 */
public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<Integer> IMAGES;
    private LayoutInflater inflater;
    private Activity context;


    public SlidingImage_Adapter(Activity context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The extra page is the exit: reaching it starts MainActivity. With 3 images the count is
        // 4.
        return IMAGES.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);

        if (IMAGES.size() > position) {
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageView.setImageResource(IMAGES.get(position));
            // Software layer for drawing each image.
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view.addView(imageLayout, 0);
        }
        // Past the last image the empty layout is returned, so the pager has an object for the
        // exit page.

        return imageLayout;

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Once the exit page is the one shown, MainActivity is started and this activity is
        // finished. The pager builds that page early, as the neighbour of the last image.
        if (position == IMAGES.size() && !context.isFinishing()) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            context.finish();
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    /**
     * Pager state is neither saved nor restored, so after recreation the pager starts again from
     * its first page.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}

/*
 * Binds a list of image URLs to RecyclerView rows, each loaded into one ImageView through the
 * shared ImageLoader, which must already be initialised. Each bitmap is cropped to 350 by 300
 * after decoding. Tapping a row opens FullImageActivity with the whole URL list and the tapped
 * position.
 */
package com.dallatix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.dallatix.R;
import com.dallatix.utils.ScalingUtilities;
import com.dallatix.view.activities.FullImageActivity;

import java.util.ArrayList;

public class CustomImgArrayAdapter extends RecyclerView.Adapter<CustomImgArrayAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<String> rel_image;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            imageView = (ImageView) itemView.findViewById(R.id.custom_image_view);
            // Set once per holder, and the position is read at click time, so the listener stays
            // correct after the holder is rebound to another row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent imageintent = new Intent(activity,FullImageActivity.class);
                    imageintent.putExtra("position",getPosition());
                    imageintent.putStringArrayListExtra("imageArray",rel_image);
                    activity.startActivity(imageintent);
                }
            });
        }
    }

    private DisplayImageOptions options;

    public CustomImgArrayAdapter(Activity activity,ArrayList<String> rel_image){
        this.activity = activity;
        this.rel_image = rel_image;
        // Images skip the memory cache but are cached on disk, with the news placeholder while
        // loading, on failure and for an empty URL.
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.news_placeholder)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .postProcessor(new BitmapProcessor() {
                    @Override
                    public Bitmap process(Bitmap bmp) {
                        // Applied to each decoded bitmap before display, fitting it to 350 by 300
                        // with ScalingUtilities' CROP logic so all rows share one size.
                        return ScalingUtilities.createScaledBitmap(bmp, 350, 300,
                                ScalingUtilities.ScalingLogic.CROP);
                    }
                })
                .build();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_image_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The recycled view shows the placeholder until the URL at this position loads.
        ImageLoader.getInstance().displayImage(rel_image.get(position), holder.imageView, options);
    }

    @Override
    public int getItemCount() {
        return rel_image.size();
    }
}

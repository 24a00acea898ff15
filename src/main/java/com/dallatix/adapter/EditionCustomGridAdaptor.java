/*
 * Feeds a grid of editions in which each tile shows the edition image and its Spanish or English
 * name, and the chosen edition is drawn highlighted, with its zoom and red images replacing the
 * plain image. getView binds each tile and attaches a click listener to its plain image. A click
 * writes the edition name, index and weather city to AppPreferences, logs an EditionChosen
 * analytics event and updates the static edition labels on SliderFragment and HomeActivity. It
 * then calls onEditionSelect on either the EditionFragment or the SetPrefrenceActivity. The static
 * selectEditionPostion and the instance field lastHolder carry the highlight between binds and
 * clicks, so the tracked tile is cleared when another is picked.
 */
package com.dallatix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.interfaces.EditionChangeInterface;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.RoundedImageView;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.SetPrefrenceActivity;
import com.dallatix.view.fragments.EditionDialogFragment;
import com.dallatix.view.fragments.EditionFragment;
import com.dallatix.view.fragments.SliderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditionCustomGridAdaptor extends BaseAdapter {
    /**
     * Position of the highlighted edition, or -1 until a tile is bound as the saved edition or
     * clicked. Because it is static, every instance of this adapter shares it, and recycled tiles
     * compare against it to decide their highlight.
     */
    public static int selectEditionPostion = -1;
    ArrayList<Edition> editions;
    String editionSaved = "";
    boolean fromEditionFragment = true;
    boolean isCountry;
    private Context mContext;
    private EditionChangeInterface editionChangeInterface;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean isFirstTime = true;
    /**
     * Set once position 0 has been highlighted or clicked. While set, it keeps later fresh binds
     * of position 0 out of the saved-edition highlight block, and a click on any other position
     * clears it.
     */
    private boolean isEditionSecondSelect;


    EditionFragment editionFragment;
    EditionDialogFragment editionDialogFragment;
    /**
     * Holder of the tile currently drawn as highlighted; the next highlight restores this holder's
     * plain image before taking its place.
     */
    private ViewHolder lastHolder;
    private SetPrefrenceActivity activity;


    /**
     * Constructor for use from EditionFragment: fromEditionFragment keeps its initial true, so
     * clicks report to editionFragment. The activity field is not assigned by this constructor.
     */
    public EditionCustomGridAdaptor(EditionFragment editionFragment, Context c, ArrayList<Edition> mEditions, boolean isCountry) {

        this.editionFragment = editionFragment;
        mContext = c;
        editions = mEditions;
        this.isCountry = isCountry;
        isEditionSecondSelect = false;
        editionSaved = AppPreferences.getInstance(mContext).getEdition();

        // Images are cached on disk but not in memory, and news_placeholder is shown both while a
        // tile loads and when loading fails.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)

                .defaultDisplayImageOptions(options)
                .build();
        // ImageLoader is a process-wide singleton, so this configuration takes effect only if
        // nothing has initialized it yet; the options are still passed on every display call.
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(config);
        }
        Log.e("iscountry", String.valueOf(isCountry));
    }

    /**
     * Constructor for use from SetPrefrenceActivity. The context must be a SetPrefrenceActivity or
     * the cast throws ClassCastException. value decides whether clicks notify editionFragment
     * (true) or that activity (false); editionFragment is not assigned by this constructor.
     */
    public EditionCustomGridAdaptor(Context c, ArrayList<Edition> mEditions, boolean value) {
        fromEditionFragment = value;
        mContext = c;
        activity = (SetPrefrenceActivity) mContext;
        editions = mEditions;
        isEditionSecondSelect = false;
        editionSaved = AppPreferences.getInstance(mContext).getEdition();

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)
                .defaultDisplayImageOptions(options)
                .build();
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(config);
        }
    }

    public int getCount() {
        return editions.size();
    }

    public void setEdition(EditionChangeInterface ic) {
        this.editionChangeInterface = ic;
    }

    /**
     * Returns the position itself rather than the Edition, so callers must index editions
     * themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * Loads the URL asynchronously into the view with the disk-cache and placeholder options set
     * in the constructor.
     */
    private void setImage(String image, RoundedImageView gridImage) {
        imageLoader.displayImage(image, gridImage, options);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View gridView;
        final ViewHolder holder;


        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is fully bound when inflated. A recycled view gets its image, name and
        // highlight rebound for the new position, and its click listener replaced below.
        if (convertView == null) {
            holder = new ViewHolder();
            gridView = inflater.inflate(R.layout.grid_single, null);
            holder.viewHolderPosition = position;
            holder.textView = (TextView) gridView.findViewById(R.id.grid_text);
            holder.gridImage = (ImageView) gridView.findViewById(R.id.grid_image);
            // Each image view is tagged with its holder so the click listener can reach the whole
            // tile from the clicked view through v.getTag().
            holder.gridImage.setTag(holder);
            holder.gridImageZoom = (ImageView) gridView.findViewById(R.id.grid_image_zoom);
            holder.gridImageZoom.setTag(holder);

            holder.getGridImageZoomRed = (ImageView) gridView.findViewById(R.id.grid_image_zoom_red);
            holder.getGridImageZoomRed.setTag(holder);

            // Plain and zoom views get the same edition image, so switching visibility changes the
            // highlight without another load. Both views must be RoundedImageView in the layout,
            // or these casts throw.
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImage);
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImageZoom);


            // A language of "es", in any case, shows edition_name; any other value shows
            // edition_name_english.
            if (AppPreferences.getInstance(activity).getLanguage().equalsIgnoreCase("es")) {

                holder.textView.setText(editions.get(position).getEdition_name());
                editions.get(position).getEdition_name();

            } else {

                holder.textView.setText(editions.get(position).getEdition_name_english());
                editions.get(position).getEdition_name_english();

            }


            // A tile is highlighted when the saved edition equals its edition_name, except for a
            // repeat bind of position 0 once isEditionSecondSelect is set. For example, with the
            // saved edition at position 2, binding position 2 sets selectEditionPostion to 2. The
            // previous lastHolder is cleared only while isEditionSecondSelect is false, so after
            // position 0 has set the flag, an older highlight stays drawn.
            if (AppPreferences.getInstance(mContext).getEdition().equals(editions.get(position).getEdition_name()) && !(position == 0 && isEditionSecondSelect)) {
                holder.gridImageZoom.setVisibility(View.VISIBLE);
                holder.gridImage.setVisibility(View.GONE);
                holder.getGridImageZoomRed.setVisibility(View.VISIBLE);
                selectEditionPostion = position;
                if (position == 0)
                    isEditionSecondSelect = true;
                if (lastHolder != null) {
                    if (holder != lastHolder && !isEditionSecondSelect) {
                        lastHolder.gridImageZoom.setVisibility(View.GONE);
                        lastHolder.gridImage.setVisibility(View.VISIBLE);
                        lastHolder.getGridImageZoomRed.setVisibility(View.GONE);
                    }
                }
                lastHolder = holder;
                lastHolder.viewHolderPosition = holder.viewHolderPosition;

            }
            // The row view carries the holder so that a recycled convertView can recover it.
            gridView.setTag(holder);
        } else {
            gridView = convertView;
            holder = (ViewHolder) gridView.getTag();
            holder.viewHolderPosition = position;
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImage);
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImageZoom);
            if (AppPreferences.getInstance(mContext).getLanguage().equalsIgnoreCase("es")) {
                holder.textView.setText(editions.get(position).getEdition_name());
            } else {
                holder.textView.setText(editions.get(position).getEdition_name_english());
            }
            // Recycled tiles follow selectEditionPostion rather than the saved preference. A tile
            // reused for the selected position is drawn highlighted and becomes lastHolder.
            boolean selected = position == selectEditionPostion;
            holder.gridImageZoom.setVisibility(selected ? View.VISIBLE : View.GONE);
            holder.gridImage.setVisibility(selected ? View.GONE : View.VISIBLE);
            holder.getGridImageZoomRed.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected)
                lastHolder = holder;
        }

        // A new listener is set on every bind so that the captured position matches the edition
        // this tile now shows.
        holder.gridImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The clicked position is resolved once, so the preferences, the analytics event
                // and the labels below all use the same edition name and city.
                selectEditionPostion = position;

                String editionName = editions.get(selectEditionPostion).getEdition_name();
                String city = editions.get(selectEditionPostion).getCityForWeather();

                AppPreferences.getInstance(mContext).setEdition(editionName);
                AppPreferences.getInstance(mContext).setEditionIndex(position);
                AppPreferences.getInstance(activity).setCityForWeather(city);

                // The date reads day-month-year with no zero padding; Calendar.MONTH counts from
                // zero, hence the +1.
                String currentDate = Calendar.getInstance().get(Calendar.DATE) + "-" +
                        (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                        (Calendar.getInstance().get(Calendar.YEAR) + "");


                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("EditionName", editionName);
                eventParams.put("Date", currentDate);
                FlurryAgent.logEvent("EditionChosen", eventParams);

                // Each static label is updated only when non-null; tv_city is written whenever
                // editionTextView is non-null.
                if (SliderFragment.editionTextView != null) {
                    SliderFragment.editionTextView.setText(editionName);

                }
                if (HomeActivity.editionTextView != null) {
                    HomeActivity.editionTextView.setText(editionName);
                    HomeActivity.tv_city.setText(editionName);
                }

                Log.e("Postion", "Postion" + position);
                // The tag set at inflation gives the holder of the clicked tile, which is drawn
                // highlighted before the old highlight is cleared.
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.gridImageZoom.setVisibility(View.VISIBLE);
                holder.getGridImageZoomRed.setVisibility(View.VISIBLE);
                holder.gridImage.setVisibility(View.GONE);
                if (lastHolder != null) {
                    // The previous highlight is cleared only when it belongs to a different holder
                    // at a different position, so clicking the tile that is already highlighted
                    // leaves it on.
                    if (holder != lastHolder && holder.viewHolderPosition != lastHolder.viewHolderPosition) {
                        lastHolder.gridImageZoom.setVisibility(View.GONE);
                        lastHolder.gridImage.setVisibility(View.VISIBLE);
                        lastHolder.getGridImageZoomRed.setVisibility(View.GONE);
                    }
                }
                lastHolder = holder;
                lastHolder.viewHolderPosition = holder.viewHolderPosition;

                // Only a click on position 0 sets the flag, which makes later fresh binds of
                // position 0 skip the saved-edition block; a click on any other position clears
                // it.
                if (position == 0)
                    isEditionSecondSelect = true;
                else
                    isEditionSecondSelect = false;

                // The owner is notified last, after the preferences, labels and highlight are
                // updated.
                if (fromEditionFragment) {
                    editionFragment.onEditionSelect();

                } else {
                    activity.onEditionSelect();
                }


            }
        });

        return gridView;
    }

    /**
     * Views of one tile plus the position it was last bound to, which the click handler uses to
     * tell the old and new highlight apart.
     */
    class ViewHolder {
        int viewHolderPosition;
        ImageView gridImage;
        ImageView getGridImageZoomRed;
        ImageView gridImageZoom;
        TextView textView;
    }


}

/*
 * Feeds the edition grid inside EditionDialogFragment, showing each edition's image and its
 * Spanish or English name. The saved edition is drawn highlighted, with its zoom and red images
 * replacing the plain image. Every getView call rebinds content and highlight and attaches a click
 * listener to the plain image. A click dismisses the dialog, writes the edition name, index and
 * weather city to AppPreferences, logs an EditionChosen analytics event and updates HomeActivity's
 * static labels. It then moves the highlight from lastHolder to the clicked tile and, while
 * fromEditionFragment is true, calls onEditionSelect on the dialog fragment.
 */
package com.dallatix.adapter;

import android.content.Context;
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
import com.dallatix.view.fragments.EditionDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditionDialogGridAdaptor extends BaseAdapter {
    /**
     * Position last highlighted or clicked, or -1 before either happens. It is static and shared
     * by every instance of this class only, not by EditionCustomGridAdaptor. The highlight on bind
     * is decided from the saved preference, not from this field.
     */
    public static int selectEditionPostion = -1;
    ArrayList<Edition> editions;
    String editionSaved = "";
    /**
     * Starts true and is not changed by this class, so clicks reach
     * editionDialogFragment.onEditionSelect() unless other code clears it.
     */
    boolean fromEditionFragment = true;
    boolean isCountry;
    private Context mContext;
    private EditionChangeInterface editionChangeInterface;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private boolean isFirstTime = true;
    /**
     * Becomes true once position 0 is highlighted through the saved-edition block or clicked, and
     * a click on any other position resets it.
     */
    private boolean isEditionSecondSelect;

    EditionDialogFragment editionDialogFragment;
    private ViewHolder lastHolder;


    /**
     * The dialog fragment must not be null, because the click listener dismisses it and reports
     * the selection to it.
     */
    public EditionDialogGridAdaptor(EditionDialogFragment editionDialogFragment, Context c, ArrayList<Edition> mEditions, boolean isCountry) {

        this.editionDialogFragment = editionDialogFragment;
        mContext = c;
        editions = mEditions;
        this.isCountry = isCountry;
        isEditionSecondSelect = false;
        editionSaved = AppPreferences.getInstance(mContext).getEdition();

        // Images are cached on disk only, with news_placeholder shown while loading and on
        // failure. The configuration below applies only if the shared ImageLoader is not yet
        // initialized.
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
     * Returns the position itself rather than the Edition.
     */
    public Object getItem(int position) {
        return position;
    }

    /**
     * Loads the URL asynchronously into the view using the options set in the constructor.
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

        // Views are inflated only for a new row. Content, highlight and the click listener are
        // bound on every call, so a recycled view shows the edition at this position.
        if (convertView == null) {
            holder = new ViewHolder();
            gridView = inflater.inflate(R.layout.grid_dialog_single, null);
            holder.textView = (TextView) gridView.findViewById(R.id.grid_text);
            holder.gridImage = (ImageView) gridView.findViewById(R.id.grid_image);
            // Tagging each image view with its holder lets the click listener reach the whole tile
            // through v.getTag().
            holder.gridImage.setTag(holder);
            holder.gridImageZoom = (ImageView) gridView.findViewById(R.id.grid_image_zoom);
            holder.gridImageZoom.setTag(holder);

            holder.getGridImageZoomRed = (ImageView) gridView.findViewById(R.id.grid_image_zoom_red);
            holder.getGridImageZoomRed.setTag(holder);
            gridView.setTag(holder);
        } else {
            gridView = convertView;
            holder = (ViewHolder) gridView.getTag();
        }
        // Set on every bind, so the click bookkeeping compares the position the tile shows now,
        // not the one it was inflated for.
        holder.viewHolderPosition = position;
        {

            // Both views get the same image, so the highlight is just a visibility switch. Both
            // must be RoundedImageView in grid_dialog_single, or these casts throw.
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImage);
            setImage(editions.get(position).getImage(), (RoundedImageView) holder.gridImageZoom);

            // A language of "es", in any case, shows edition_name; anything else shows
            // edition_name_english.
            if (AppPreferences.getInstance(mContext).getLanguage().equalsIgnoreCase("es")) {

                holder.textView.setText(editions.get(position).getEdition_name());
                editions.get(position).getEdition_name();

            } else {

                holder.textView.setText(editions.get(position).getEdition_name_english());
                editions.get(position).getEdition_name_english();

            }


            // The match is always against edition_name, whatever the display language. After
            // position 0 has been highlighted once, isEditionSecondSelect keeps later binds of
            // position 0 out of this block. Any other bind marks the tile only if it is the saved
            // edition.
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

            } else {
                // Fallback for every other bind: a tile is highlighted exactly when its edition is
                // the saved one, without touching selectEditionPostion or lastHolder. For example,
                // a repeat bind of position 0 holding the saved edition fails the check above
                // because of isEditionSecondSelect, yet saved is true here, so the tile is still
                // drawn highlighted.
                boolean saved = AppPreferences.getInstance(mContext).getEdition().equals(editions.get(position).getEdition_name());
                holder.gridImageZoom.setVisibility(saved ? View.VISIBLE : View.GONE);
                holder.gridImage.setVisibility(saved ? View.GONE : View.VISIBLE);
                holder.getGridImageZoomRed.setVisibility(saved ? View.VISIBLE : View.GONE);
            }
        }

        // A new listener is set on every bind so the captured position matches the edition this
        // tile shows.
        holder.gridImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // for dismis dialog on click

                editionDialogFragment.dismiss();



                // The dialog has already been asked to dismiss, and the rest of this handler still
                // runs and records the selection.
                selectEditionPostion = position;

                String editionName = editions.get(selectEditionPostion).getEdition_name();
                String city = editions.get(selectEditionPostion).getCityForWeather();

                // Name, index and weather city all come from the same clicked edition.
                AppPreferences.getInstance(mContext).setEdition(editionName);
                AppPreferences.getInstance(mContext).setEditionIndex(position);
                AppPreferences.getInstance(mContext).setCityForWeather(city);

                // The date reads day-month-year without zero padding; the +1 converts Calendar's
                // zero-based month.
                String currentDate = Calendar.getInstance().get(Calendar.DATE) + "-" +
                        (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" +
                        (Calendar.getInstance().get(Calendar.YEAR) + "");


                Map<String, String> eventParams = new HashMap<String, String>();
                eventParams.put("EditionName", editionName);
                eventParams.put("Date", currentDate);
                FlurryAgent.logEvent("EditionChosen", eventParams);

                // Only HomeActivity's labels are updated here, and tv_city is written whenever
                // editionTextView is non-null.
                if (HomeActivity.editionTextView != null) {
                    HomeActivity.editionTextView.setText(editionName);
                    HomeActivity.tv_city.setText(editionName);
                }

                // The holder of the clicked tile is drawn highlighted first, and then the previous
                // one is cleared.
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.gridImageZoom.setVisibility(View.VISIBLE);
                holder.getGridImageZoomRed.setVisibility(View.VISIBLE);
                holder.gridImage.setVisibility(View.GONE);
                if (lastHolder != null) {
                    // The old highlight is cleared only for a different holder at a different
                    // position, so clicking the tile that is already highlighted leaves it on.
                    if (holder != lastHolder && holder.viewHolderPosition != lastHolder.viewHolderPosition) {
                        lastHolder.gridImageZoom.setVisibility(View.GONE);
                        lastHolder.gridImage.setVisibility(View.VISIBLE);
                        lastHolder.getGridImageZoomRed.setVisibility(View.GONE);
                    }
                }
                lastHolder = holder;
                lastHolder.viewHolderPosition = holder.viewHolderPosition;

                // Only a click on position 0 sets the flag; a click on any other position clears
                // it.
                if (position == 0)
                    isEditionSecondSelect = true;
                else
                    isEditionSecondSelect = false;

                // The dialog fragment is told of the choice last, after the preferences and
                // highlight are updated.
                if (fromEditionFragment) {
                    editionDialogFragment.onEditionSelect();


                }


            }
        });

        return gridView;
    }

    /**
     * Views of one tile plus the position it was last bound to, which the click handler compares
     * to decide whether to clear the old highlight.
     */
    class ViewHolder {
        int viewHolderPosition;
        ImageView gridImage;
        ImageView getGridImageZoomRed;
        ImageView gridImageZoom;
        TextView textView;
    }


}

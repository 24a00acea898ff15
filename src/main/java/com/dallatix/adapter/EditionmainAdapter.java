/*
 * Shows the news editions as a grid of images in a RecyclerView, marking the edition whose id
 * matches the one saved in AppPreferences and labelling each cell in the app's language. Tapping a
 * cell stores the edition's name, index and weather city, logs an "EditionChosen" Flurry event,
 * updates the home screen's edition labels and posts the choice to the server through a
 * NetworkTask. The tapped position is kept in the static selectEditionPostion, which
 * resultfromNetwork reads when the reply arrives to save the edition id, call MyGcm's init and
 * switch screens. Phones get a NewsListFragment in the frame layout; tablets update HomeActivity's
 * labels and pop the back stack.
 */
package com.dallatix.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.models.Edition;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.MyGcm;
import com.dallatix.utils.RoundedImageView;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.MainActivity;
import com.dallatix.view.fragments.NewsListFragment;
import com.dallatix.view.fragments.SliderFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditionmainAdapter extends RecyclerView.Adapter<EditionmainAdapter.ViewHolder> implements NetworkTask.Result {
    /**
     * Index into editions of the last tapped cell, -1 until a tap; it is static, so every instance
     * shares it, and it must be set before resultfromNetwork reads it.
     */
    public static int selectEditionPostion = -1;
    /**
     * Set to true when a saved edition opens the news list on a phone.
     */
    public static boolean fromedition;
    /**
     * Request code passed to NetworkTask and checked in resultfromNetwork to recognise the reply
     * to the edition save.
     */
    private static final int  EDITION_SAVE=8;
    private InterstitialAd mInterstitialAd;
    private FlurryAdInterstitial mFlurryAdInterstitial = null;
    private String mAdSpaceName = "Interstitial Android";
    String editionName;
    Context context;
    ArrayList<Edition> editions;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Reset to true on every bind; resultfromNetwork opens the news list on phones only while it
     * is true.
     */
    Boolean isCountry=true;

    public EditionmainAdapter(final Context context, ArrayList<Edition> editions) {
        this.context = context;
        this.editions = editions;

        // Images are cached on disk but not in memory, and the news placeholder shows while an
        // image loads and when a load fails.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).
                showImageOnFail(R.drawable.news_placeholder).
                showImageOnLoading(R.drawable.news_placeholder).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();

        // The ImageLoader is a process-wide singleton, so this configuration is applied only on
        // first use; later adapters reuse the existing setup, and setImage passes the options on
        // each call so these display settings hold either way.
        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(config);
    }

    @Override
    public EditionmainAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        // Each cell comes from the grid_home layout; the holder looks up its images and label
        // once.
        View grid_home = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_home, null);
        EditionmainAdapter.ViewHolder viewHolder = new EditionmainAdapter.ViewHolder(grid_home);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final EditionmainAdapter.ViewHolder viewHolder,final int position) {
        isCountry=true;
        // The stored edition id is turned into a string to compare with the edition ids, which are
        // kept as strings.
        String currentId = String.valueOf(AppPreferences.getInstance(context).getEditionId());
        String edition = AppPreferences.getInstance(context).getEditionId() + "";
        setImage(editions.get(position).getImage(), viewHolder.grid_image);
        setImage(editions.get(position).getImage(), viewHolder.grid_image_zoom);

        // Only the current edition shows the two zoom overlays; the rest set them INVISIBLE rather
        // than GONE, so every cell keeps the same size.
        if (currentId.equals(editions.get(position).getId())) {
            viewHolder.grid_image_zoom_red.setVisibility(View.VISIBLE);
            viewHolder.grid_image_zoom.setVisibility(View.VISIBLE);

        } else {
            viewHolder.grid_image_zoom_red.setVisibility(View.INVISIBLE);
            viewHolder.grid_image_zoom.setVisibility(View.INVISIBLE);
        }
        // Language code "es", in any letter case, shows the edition_name field; any other language
        // shows the English name.
        if(AppPreferences.getInstance(context).getLanguage().equalsIgnoreCase("es")) {
            viewHolder.textView.setText(editions.get(position).getEdition_name());
            String s = editions.get(position).getEdition_name();
        }else{
            viewHolder.textView.setText(editions.get(position).getEdition_name_english());
            String s =  editions.get(position).getEdition_name_english();
        }

        // The handler captures the position from this bind, so the stored index, name and server
        // id all come from the cell as it was bound.
        viewHolder.grid_image.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Stored before the save request starts, because resultfromNetwork uses this index
                // to pick the edition once the reply arrives.
                selectEditionPostion = position;
                String name = editions.get(selectEditionPostion).getEdition_name();
                String cityForWeather = editions.get(selectEditionPostion).getCityForWeather();

                AppPreferences.getInstance(context).setEdition(name);

                AppPreferences.getInstance(context).setEditionIndex(position);
                AppPreferences.getInstance(context).setCityForWeather(cityForWeather);

                //Flurry
                String day = Calendar.getInstance().get(Calendar.DATE) + "-";
                // Calendar.MONTH is zero-based, so one is added; the date is day-month-year with
                // no zero padding, e.g. day 7 with month index 0 gives "7-1-" followed by the
                // year.
                String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-";
                String year = Calendar.getInstance().get(Calendar.YEAR) + "";
                String date = day + month + year;

               Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("EditionName", name);
                parameters.put("Date", date);
                FlurryAgent.logEvent("EditionChosen", parameters);
                // Flurry

                //to change main screen edition text view

                if(HomeActivity.editionTextView!= null){
                    // Both home labels are updated only when HomeActivity's edition label exists.
                    HomeActivity.editionTextView.setText(name);
                HomeActivity.tv_city.setText(name);
                }
                // The id is parsed here, before the try in saveEditionAndCategory, so a
                // non-numeric id throws NumberFormatException out of the click handler.
                saveEditionAndCategory(Integer.parseInt(editions.get(position).getId()));



            }
        });
    }

    /**
     * Sends the chosen edition for the current user to the server only when a network is
     * available; otherwise it shows a toast and sends nothing.
     */
    private void saveEditionAndCategory(int id) {
        // Any exception while building or starting the request, such as from JSONObject.put, is
        // printed and swallowed, leaving the preferences as the click set them.
        try {
            if (Utils.isNetworkAvailable(context)) {
                JSONObject postParams = new JSONObject();

                postParams.put("userId", AppPreferences.getInstance(context).getUserId());
                postParams.put("editionId", id);
                postParams.put("ApiKey", "YOUR_API_KEY");
                Log.e("save_edition", String.valueOf(id));
                // The body carries userId, editionId and ApiKey; the task shows a loading dialog,
                // runs on the thread pool executor rather than the serial one, and has this
                // adapter registered as its NetworkTask.Result.
                NetworkTask mNetworkTask = new NetworkTask(context, EDITION_SAVE, postParams.toString());
                mNetworkTask.setDialogMessage(context.getString(R.string.loading));
                mNetworkTask.setProgressDialog(true);
                mNetworkTask.exposePostExecute(this);
                mNetworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.newsportal.example/contentaggregate/ServicesNew/save_edition");
                // The interstitial is set up right after the request starts, while the loading
                // dialog is up.
                showFullScreenAdd();
            } else {
                Toast.makeText(context,R.string.internet_not_connected_txt,Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {e.printStackTrace();}
    }
    /**
     * Loads the URL into the view through the shared loader with this adapter's options.
     */
    private void setImage(String iconUrl, RoundedImageView imageView) {
        imageLoader.displayImage(iconUrl, imageView, options);
    }

    @Override
    public int getItemCount() {
        return editions.size();
    }

    /**
     * A result of zero or one character counts as a failure and changes nothing. The edition name
     * and id are stored before MyGcm.init() runs, so the registration sees the new edition.
     */
    @Override
    public void resultfromNetwork(String result, int requestCode, int pageCount, String param) {

        if (result.length() > 1) {
            if (requestCode == EDITION_SAVE) {
                AppPreferences.getInstance(context).setEditionSelectedFirst(true);
                // The edition saved locally is the one at the index stored by the most recent tap.
                editionName = editions.get(selectEditionPostion).getEdition_name();
                AppPreferences.getInstance(context).setEdition(editionName);
                int id = Integer.parseInt(editions.get(selectEditionPostion).getId());
                AppPreferences.getInstance(context).setEditionId(id);
                MyGcm.getInstance(context).init();
                // On a phone the news list replaces whatever is in R.id.frameLayout, the screen is
                // recorded as "Edition" and the home tab is marked; the casts need the context to
                // be a HomeActivity that is also a FragmentActivity.
                if(isCountry&&!MainActivity.isTablet(context)){
                fromedition=true;
                FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.replace(R.id.frameLayout, new NewsListFragment());
                ft.commit();
                    AppPreferences.getInstance(context).setScreen("Edition");

                HomeActivity homeActivity = (HomeActivity) context;
                    homeActivity.changeCurrentRed(homeActivity.getR_home());
                    homeActivity.changePageIcon(homeActivity.getI_home());
            }

            // On a tablet HomeActivity's city and edition labels get the new name, and the top
            // entry of the framework FragmentManager's back stack is popped at once.
            if(MainActivity.isTablet(context)){
                ((HomeActivity)context).updateEditionCity(editionName);

                ((HomeActivity)context).updateEditionTextView(editionName);
                FragmentManager fragmentManager = ((FragmentActivity) context).getFragmentManager();
                fragmentManager.popBackStackImmediate();
            }

        }
    }
    }

    /**
     * Creates a Flurry interstitial for the ad space named by mAdSpaceName and attaches a
     * listener; each call replaces the previous instance.
     */
    private void showFullScreenAdd() {
        FlurryAdInterstitialListener flurryAdInterstitialListener = new FlurryAdInterstitialListener() {

            @Override
            public void onFetched(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialfetched","fetched");
                // A fetched ad is shown at once; the other callbacks only log.
                paramFlurryAdInterstitial.displayAd();
            }

            @Override
            public void onRendered(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialrender","render");
            }

            @Override
            public void onDisplay(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialdisplay","display");
            }

            @Override
            public void onClose(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialclose","close");
            }

            @Override
            public void onAppExit(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialexit","exit");
            }

            @Override
            public void onClicked(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialclicked","clicked");
            }

            @Override
            public void onVideoCompleted(FlurryAdInterstitial paramFlurryAdInterstitial) {
                Log.e("flurryAdInterstitialvideo","video");
            }

            @Override
            public void onError(FlurryAdInterstitial paramFlurryAdInterstitial, FlurryAdErrorType paramFlurryAdErrorType, int paramInt) {
                // Errors are logged with the ad space, error type and code only.
                Log.e("flurryAdInterstitialerror",paramFlurryAdInterstitial.getAdSpace()+" "+paramFlurryAdErrorType+" "+paramInt);
            }
        };

        mFlurryAdInterstitial = new FlurryAdInterstitial(context, mAdSpaceName);
        mFlurryAdInterstitial.setListener(flurryAdInterstitialListener);
    }

    /**
     * Holds the cell's tap target image, the two overlay images that mark the current edition, and
     * the name label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView grid_image_zoom_red, grid_image, grid_image_zoom;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            grid_image = (RoundedImageView) itemView.findViewById(R.id.grid_image);
            grid_image_zoom_red = (RoundedImageView) itemView.findViewById(R.id.grid_image_zoom_red);
            grid_image_zoom = (RoundedImageView) itemView.findViewById(R.id.grid_image_zoom);
            textView = (TextView) itemView.findViewById(R.id.grid_text);
        }
    }
}

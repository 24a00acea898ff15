/*
 * Fetches the current weather for the city stored in app preferences through a YQL query and shows
 * it in the given views. A constructor stores the views and calls executeWeatherQuery. That method
 * shows any cached temperature, builds the query URL and runs a NetworkTask. The reply comes back
 * through resultfromNetwork, is parsed by parseWeatherJson and applied by setTemperature.
 * Temperatures are cached per encoded city name in AppPreferences, and the condition code picks an
 * icon from the assets folder; offline, the last stored temperature, edition text and icon are
 * shown instead.
 */
package com.dallatix.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YahooWeatherInfo2 implements NetworkTask.Result {
    /**
     * Request type handed to NetworkTask and checked in resultfromNetwork, so only replies tagged
     * with this value are parsed.
     */
    private static final int GET_WEATHER_INFO = 3;
    String weatherResult;
    Context mContext;
    Context mContext_other;

    ImageLoader imageLoader;
    /**
     * URL-encoded city name set by executeWeatherQuery; it is both part of the query URL and the
     * key of the cached temperature read in setTemperature.
     */
    String cityName = null;
    ImageView wicon;
    TextView tx_temp;
    ImageView wicon_other;
    TextView tx_temp_other;

    TextView city;
    TextView city_other;

    TextView degree_symbol;
    TextView degree_symbol_other;
    /**
     * isWorking is set once this object has started its own query; isPending marks that the views
     * held in the _other fields wait for a query that parseWeatherJson starts after parsing.
     */
    private boolean isWorking = false;
    private boolean isPending = false;

    /**
     * With only a text view the icon and degree symbol stay null, so setTemperature updates just
     * the number.
     */
    public YahooWeatherInfo2(Context context, TextView tx_temp) {
        this.mContext = context;
        this.tx_temp = tx_temp;
        getLocation2();
    }

    public YahooWeatherInfo2(Context context, TextView tx_temp, ImageView wicon, TextView city) {
        this.mContext = context;
        this.tx_temp = tx_temp;
        this.wicon = wicon;
        this.city = city;
        // Images shown through the shared loader get a placeholder while loading and on failure,
        // and are cached on disk but not in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();
        // get instance of universal image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so this configuration applies to every user of
        // the loader, not only this object.
        ImageLoader.getInstance().init(config);
        getLocation2();
    }

    public YahooWeatherInfo2(Context context, TextView tx_temp, ImageView wicon, TextView city, TextView degree_symbol) {
        if(isWorking ==false){
            this.mContext = context;
            this.tx_temp = tx_temp;
            this.degree_symbol = degree_symbol;
            this.wicon = wicon;
            this.city = city;
            // The query reads tx_temp, degree_symbol and imageLoader, so they are set before it
            // starts.
            imageLoader = ImageLoader.getInstance();
            getLocation2();
            // Set after the query has been started, so the flag is already true by the time the
            // later configuration code runs.
            isWorking = true;
        }
        else{
            this.mContext_other = context;
            this.tx_temp_other = tx_temp;
            this.degree_symbol_other = degree_symbol;
            this.wicon_other = wicon;
            isPending = true;
            this.city_other = city;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true).showImageOnFail(R.drawable.news_placeholder)
                .showImageOnLoading(R.drawable.news_placeholder)
                .build();
        // get instance of universal image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build();
        // Runs after getLocation2 in the first branch, so the loader is configured only once the
        // query is already under way.
        imageLoader = ImageLoader.getInstance();
        ImageLoader.getInstance().init(config);
    }


    /**
     * Only starts the weather query; the city comes from stored preferences, not from any location
     * lookup.
     */
    public void getLocation2() {
        executeWeatherQuery();
    }

    //Result interface method
    @Override
    public void resultfromNetwork(String result, int requestType, int puzzleType, String folder) {
        Log.e("res12wether", "res12wether" + result);
        // Replies with any other request type are ignored; any exception while parsing is logged
        // and dropped, leaving the views as they were.
        if (requestType == GET_WEATHER_INFO) {
            try {
                weatherResult = result;
                parseWeatherJson();
            } catch (Exception e) {
                Log.d("", "exception  " + e);
            }
        }
    }

    private void parseWeatherJson() {

        try {
            JSONObject jObject = new JSONObject(weatherResult);

            if (jObject != null) {
                JSONObject query = jObject.getJSONObject("query");
                if (query != null) {
                    JSONObject results = query.getJSONObject("results");
                    if (results != null) {
                        // The channel may arrive as a single object or as an array; for an array
                        // only the first element is used, and an empty array changes nothing.
                        Object object = results.get("channel");
                        if (object != null) {
                            if (object instanceof JSONObject) {
                                JSONObject jObjectChannel = (JSONObject) object;
                                setTemperature(jObjectChannel);

                            } else if (object instanceof JSONArray) {
                                JSONArray jArrayChannel = (JSONArray) object;
                                if (jArrayChannel.length() > 0) {
                                    setTemperature(jArrayChannel.getJSONObject(0));
                                }
                            }
                        }

                    }
                }
            }

            // Reached only when parsing threw no JSONException; the pending views then get their
            // own object, which starts a fresh query for them.
            if(isPending){
                isWorking = false;
                isPending = false;
                new YahooWeatherInfo2(mContext_other,tx_temp_other,wicon_other,city_other,degree_symbol_other);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void setTemperature(JSONObject channel) {
        if (channel != null) {
            try {
                JSONObject item = channel.getJSONObject("item");
                if (item != null) {
                    String title = item.getString("title");

                    JSONObject condition = item.getJSONObject("condition");
                    if (condition != null) {
                        // The reported value is converted from Fahrenheit to Celsius and rounded,
                        // e.g. 77 gives (77 - 32) * 5 / 9 = 25, and 50 gives 10.
                        int tempK = Integer.parseInt(condition
                                .getString("temp"));

                        int temC = (int) Math.round(((tempK - 32) * 5.0) / 9.0);
                        // A new reading replaces the cached one with a one-entry map keyed by the
                        // encoded city; an equal reading just re-shows the cached value.
                        if (AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) != temC) {
                            HashMap<String, Integer> tempHashmap = new HashMap<String, Integer>();
                            tempHashmap.put(cityName, temC);
                            if (tx_temp != null) {
                                tx_temp.setText(temC + "");
                                if (degree_symbol != null) {
                                    degree_symbol.setVisibility(View.VISIBLE);
                                }
                                // The general stored temperature is only updated when there is a
                                // view to show it, while the per-city cache is written either way.
                                AppPreferences.getInstance(mContext).setTemperature(temC + "");
                            }
                            AppPreferences.getInstance(mContext).setTemperatureHashMap(tempHashmap);

                        } else if (tx_temp != null) {
                            tx_temp.setText(AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) + "");
                            if (degree_symbol != null) {
                                degree_symbol.setVisibility(View.VISIBLE);
                            }
                            AppPreferences.getInstance(mContext).setTemperature(AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) + "");
                        }
                        // The condition code is stored before the icon is drawn, so the icon below
                        // and the offline branch of executeWeatherQuery read the same value.
                        String code = condition.getString("code");
                        AppPreferences.getInstance(mContext).setWeatherImgCode(code + "");

                        // The icon is drawn only when both an icon view and an image loader are
                        // present, so objects built with the first constructor never draw one.
                        if (wicon != null && imageLoader != null) {
                            Bitmap image = getBitmapFromAssets("img2/" + AppPreferences.getInstance(mContext).getWeatherImgCode() + ".png");
                            wicon.setImageDrawable(new BitmapDrawable(mContext.getResources(), image));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void executeWeatherQuery() {
        try {
            if (Utils.isNetworkAvailable(mContext)) {
                // The name is URL-encoded, with spaces as %20, before it goes into the query URL,
                // and this encoded form is also the cache key.
                if (AppPreferences.getInstance(mContext).getCityForWeather().contains(" ")) {
                    cityName = AppPreferences.getInstance(mContext).getCityForWeather();
                    cityName = URLEncoder.encode(cityName, "UTF-8").replace("+", "%20");
                } else {
                    cityName = URLEncoder.encode(AppPreferences.getInstance(mContext).getCityForWeather(), "UTF-8");
                }
                // A cached value of 0 counts as no cached reading: the degree symbol is hidden and
                // the text is left alone until the reply arrives.
                if (AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) == 0) {
                    if (degree_symbol != null) {
                        degree_symbol.setVisibility(View.GONE);
                    }
                } else if (tx_temp != null) {
                    tx_temp.setText(AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) + "");
                    if (degree_symbol != null) {
                        degree_symbol.setVisibility(View.VISIBLE);
                    }
                    AppPreferences.getInstance(mContext).setTemperature(AppPreferences.getInstance(mContext).getTemperatureHashMap(cityName) + "");
                }
                JSONObject jsonObject = new JSONObject();
                String URL = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places%20where%20text=%22"
                        + cityName + "%22)&format=json&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys&callback=";
                Log.e("url", URL);

                // The request body is an empty JSON object; the city travels only inside the URL.
                final NetworkTask networkTask = new NetworkTask(mContext, GET_WEATHER_INFO,
                        jsonObject.toString());
                // no progress dialog
                networkTask.setProgressDialog(false);
                networkTask.exposePostExecute(YahooWeatherInfo2.this);
                // The thread pool executor lets this request run alongside other AsyncTasks
                // instead of waiting in the default serial queue.
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URL);
            } else {
                // Offline, the last stored temperature and edition text are shown, and the icon
                // comes from the last stored condition code.
                tx_temp.setText(AppPreferences.getInstance(mContext).getTemperature());
                city.setText(AppPreferences.getInstance(mContext).getEdition());
                if (wicon != null && imageLoader != null) {
                    Bitmap image = getBitmapFromAssets("img2/" + AppPreferences.getInstance(mContext).getWeatherImgCode() + ".png");
                    wicon.setImageDrawable(new BitmapDrawable(mContext.getResources(), image));
                }
            }
        } catch (Exception e) {
            Log.d("", "exception ea  " + e);
        }

    }

    /**
     * To retrieve bitmap from assets folder of the project directory.
     *
     * @param fileName Name of the image file at assets folder.
     * @return Bitmap at specified location of assets folder.
     */
    public Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = mContext.getAssets();

        InputStream inputStream = null;
        try {
            // If the asset cannot be opened, the stream stays null and is still passed to
            // decodeStream.
            inputStream = assetManager.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed only when it was opened; a failure while closing is logged and the
        // decoded bitmap is still returned.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


}

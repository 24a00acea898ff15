package com.dallatix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;

import org.json.JSONObject;

/**
 * Singleton that reads the Firebase token and posts it to the server in the background, together
 * with device and user data.
 */
public class MyGcm implements NetworkTask.Result {

    public static Context mContext=null;
    public static String regid;

    private volatile static MyGcm myGcm = null;
    private AppPreferences appPreferences;

    String SENDER_ID = "YOUR_SENDER_ID";

    static final String TAG = "GCMDemo";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    /**
     * The constructor is public. A direct call also replaces the static mContext and sends the
     * registration again.
     */
    public MyGcm(Context context) {
        mContext = context;
        init();
    }

    /**
     * Double-checked locking: myGcm is volatile, so other threads only ever see a fully built
     * instance. The lock is AppPreferences.class, so it is shared with any other code that locks
     * on that class.
     */
    public static MyGcm getInstance(final Context context){
        if ( myGcm == null){
            synchronized ( AppPreferences.class){
                if ( myGcm == null){
                    myGcm = new MyGcm(context);
                }
            }
        }
        return myGcm;
    }

    public void init(){
        appPreferences = AppPreferences.getInstance(mContext);
        // Check device for Play Services APK. If check succeeds, proceed with
        //  GCM registration.
        if (checkPlayServices()) {
            // The token is read again on the background thread, and only that later value is sent
            // and stored.
            regid = FirebaseInstanceId.getInstance().getToken();
            myRegister();

        } else {
            Log.i(TAG, "No valid Google Play Services APK found.");
        }
    }

    private void myRegister(){

        NetworkTask networkTask = new NetworkTask(mContext,10,"");
        networkTask.setProgressDialog(false);
        networkTask.exposeDoinBackground(new NetworkTask.DoinBackgroung() {
            @Override
            public String doInBackground(Integer client, String... param) {
                String msg = "";
                try {

                    regid = FirebaseInstanceId.getInstance().getToken();

                    msg = "Device registered, registration ID=" + regid;

                    JSONObject json = new JSONObject();

                    json.put("type", "android");
                    json.put("registration_id", regid);
                    // At Android M or lower, the IMEI is read only when the home activity exists
                    // and READ_PHONE_STATE is granted, otherwise an empty string is sent. Above M
                    // it is read unconditionally.
                    json.put("ud_id", "" + (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ?
                            ((InstanceHomeActivity.getHomeActivity() != null) && (ContextCompat.checkSelfPermission(InstanceHomeActivity.getHomeActivity(), Manifest.permission.READ_PHONE_STATE)==PackageManager.PERMISSION_GRANTED)  ?
                                    (Utils.getDeviceIMEICode(mContext) ) : "") : Utils.getDeviceIMEICode(mContext)));
                    json.put("user_id", AppPreferences.getInstance(mContext).getUserId());
                    json.put("language", AppPreferences.getInstance(mContext).getLanguage());
                    json.put("edition_id", AppPreferences.getInstance(mContext).getEditionId());
                    json.put("ApiKey", "YOUR_API_KEY");

                    Log.e("user_id", "" + AppPreferences.getInstance(mContext).getUserId());
                    Log.e("edition_id", "" + AppPreferences.getInstance(mContext).getEditionId());

                    // Send the registration ID to the server
                    Utils.httpPostRaw("https://api.news-service.example/contentaggregate/ServicesNew/add_pushid", "" + json.toString());

                    // Persist the regID - no need to register again.
                    appPreferences.setAppFirstOpen("true");
                    // These preferences are written only when nothing above has thrown.
                    appPreferences.setGCMRegistrationId(regid);
                    appPreferences.setAppVersion(getAppVersion(mContext));
                } catch (Exception ex) {
                    // Any failure is only logged. The message becomes the task result either way.
                    msg = "Error :" + ex.getMessage();
                    Log.e("msgexception",msg);
                }

                return msg;
            }
        });
        networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // mContext is cast to Activity when Play services are unavailable, so the context given
        // first must be an Activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) mContext, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                ((Activity)mContext).finish();
            }
            // Returns false in both cases without waiting for the user to act on the dialog.
            return false;
        }
        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p>
     * If result is empty, the app needs to register.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    private String getRegistrationId(Context context) {
        String registrationId = appPreferences.getGCMRegistrationId();
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        if ( appPreferences.getAppVersion() != getAppVersion(context)) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }



    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }



    @Override
    public void resultfromNetwork(String result, int taskid, int resposnecode, String webaddress) {
        Log.d("", "result   "+result);
    }
}

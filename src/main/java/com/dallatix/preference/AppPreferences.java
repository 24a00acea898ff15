/*
 * Wraps one private SharedPreferences file as a process-wide singleton with a typed getter and
 * setter for each setting. Each setter that stores a value writes through the single shared Editor
 * and then calls commit, so the change reaches disk synchronously before the setter returns; the
 * commit result is ignored. Each getter reads the file directly with its own default, which
 * callers see until the matching setter has run. Login, edition, notification, weather and
 * news-position state all share one key space, including the keys that callers choose in
 * setNewsSave and setTemperatureHashMap.
 */
package com.dallatix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

public class AppPreferences {

    /**
     * Name of the preferences file that holds every key below; changing it would make values
     * already stored under the old name unreachable.
     */
    private static final String APP_SHARED_PREFS = "com.vyral";
    /**
     * volatile ensures that a thread passing the unsynchronized null check sees a fully
     * constructed instance.
     */
    private static volatile AppPreferences  appPreferences;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Uses double-checked locking. The unlocked check keeps later calls free of the lock, and the
     * second check inside the lock stops two threads that both saw null from building two
     * instances. Only the first caller's Context is used to open the file; Context arguments on
     * later calls are ignored, and no Context is kept.
     */
    public static AppPreferences getInstance(Context context) {
        if (appPreferences == null) {//Check for the first time
            synchronized (AppPreferences.class) {//Check for the second time.
                //if there is no instance available... create new one
                if (appPreferences == null)
                    appPreferences = new AppPreferences(context);
            }
        }
        return appPreferences;

    }

    private AppPreferences(Context context) {
        this.appSharedPrefs = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        // One Editor is created here and reused by every setter. Edits from different callers
        // therefore pile up in the same Editor, and each commit writes all of them.
        this.prefsEditor = appSharedPrefs.edit();
    }

    public SharedPreferences.Editor getPrefsEditor() {
        return prefsEditor;
    }

    /**
     * Replaces the Editor that every setter uses from then on. Getters still read appSharedPrefs,
     * so values put through an Editor for another file would not be read back here.
     */
    public void setPrefsEditor(SharedPreferences.Editor prefsEditor) {
        this.prefsEditor = prefsEditor;
    }

    /**
     * getBoolean returns a primitive that is boxed, so this getter and the other Boolean getters
     * never return null.
     */
    public Boolean getIsSkip() {
        return appSharedPrefs.getBoolean("skip", false);
    }

    public void setIsSkip(Boolean Value) {
        prefsEditor.putBoolean("skip", Value);
        prefsEditor.commit();
    }

    public Boolean getIsServiceActivty() {
        return appSharedPrefs.getBoolean("service_start", false);
    }

    public void setIsServiceActivty(Boolean Value) {
        prefsEditor.putBoolean("service_start", Value);
        prefsEditor.commit();
    }

    public Boolean getPhonePermissionAsk() {
        return appSharedPrefs.getBoolean("phone_permission", false);
    }

    public void setPhonePermission(Boolean Value) {
        prefsEditor.putBoolean("phone_permission", Value);
        prefsEditor.commit();
    }

    public Boolean getUpdateDialig() {
        return appSharedPrefs.getBoolean("update_dialog", false);
    }

    public void setUpdateDialog(Boolean Value) {
        prefsEditor.putBoolean("update_dialog", Value);
        prefsEditor.commit();
    }


    /**
     * Returns 0 until a login method has been stored.
     */
    public int getLoginWith() {
        return appSharedPrefs.getInt("login_with", 0);
    }

    public void setLoginWith(int Value) {
        prefsEditor.putInt("login_with", Value);
        prefsEditor.commit();
    }


    public Boolean getLogin() {
        return appSharedPrefs.getBoolean("login", false);
    }

    public void setLogin(Boolean Value) {
        prefsEditor.putBoolean("login", Value);
        prefsEditor.commit();
    }

    public Boolean getEditionSelectedFirst() {
        return appSharedPrefs.getBoolean("edition_select", false);
    }

    public void setEditionSelectedFirst(Boolean Value) {
        prefsEditor.putBoolean("edition_select", Value);
        prefsEditor.commit();
    }

    public Boolean getBreakingNews() {
        return appSharedPrefs.getBoolean("breaking_news", false);
    }

    /**
     * generateNotification sets this to true each time a push notification is posted.
     */
    public void setBreakingNews(Boolean Value) {
        prefsEditor.putBoolean("breaking_news", Value);
        prefsEditor.commit();
    }

    /**
     * Returns "0" until an id has been stored, for example before the first push message carrying
     * an "id" reaches onMessageReceived.
     */
    public String getBreakingNewsId() {
        return appSharedPrefs.getString("breaking_news_id", "0");
    }

    public void setBreakingNewsId(String Value) {
        prefsEditor.putString("breaking_news_id", Value);
        prefsEditor.commit();
    }


    /**
     * Defaults to true, so it reads as a first launch until setLaunchTimeFirst(false) is called.
     * The home, read and news-detail flags below follow the same pattern under their own keys.
     */
    public Boolean getLaunchTimeFirst() {
        return appSharedPrefs.getBoolean("launch_time", true);
    }

    public void setLaunchTimeFirst(Boolean Value) {
        prefsEditor.putBoolean("launch_time", Value);
        prefsEditor.commit();
    }

    public Boolean gethomeLaunchTimeFirst() {
        return appSharedPrefs.getBoolean("home_launch_time", true);
    }

    public void sethomeLaunchTimeFirst(Boolean Value) {
        prefsEditor.putBoolean("home_launch_time", Value);
        prefsEditor.commit();
    }


    public Boolean getreadLaunchTimeFirst() {
        return appSharedPrefs.getBoolean("read_launch_time", true);
    }

    public void setreadLaunchTimeFirst(Boolean Value) {
        prefsEditor.putBoolean("read_launch_time", Value);
        prefsEditor.commit();
    }


    public Boolean getnewsdetailLaunchTimeFirst() {
        return appSharedPrefs.getBoolean("newsdetail_launch_time", true);
    }

    public void setnewsdetailLaunchTimeFirst(Boolean Value) {
        prefsEditor.putBoolean("newsdetail_launch_time", Value);
        prefsEditor.commit();
    }


    public void setUserId(String index) {
        prefsEditor.putString("userId", index);
        prefsEditor.commit();
    }

    /**
     * Returns "1", not an empty string, when no user id has been stored.
     */
    public String getUserId() {
        return appSharedPrefs.getString("userId", "1");
    }


    public void setEditionIndex(int index) {
        prefsEditor.putInt("edindex", index);
        prefsEditor.commit();
    }

    /**
     * A value of -1 means that no edition index has been stored; getEditionId uses the same
     * default.
     */
    public int getEditionIndex() {
        return appSharedPrefs.getInt("edindex", -1);
    }

    public void setEditionId(int editionId) {
        prefsEditor.putInt("editionId", editionId);
        prefsEditor.commit();
    }

    public int getEditionId() {
        return appSharedPrefs.getInt("editionId", -1);
    }


    public void setName(String name) {
        prefsEditor.putString("name", name);
        prefsEditor.commit();
    }

    public String getName() {
        return appSharedPrefs.getString("name", "");
    }


    public void setEmail(String email) {
        prefsEditor.putString("email", email.toLowerCase());
        prefsEditor.commit();
    }

    public String getEmail() {
        return appSharedPrefs.getString("email", "");
    }

    public void setEdition(String edition) {
        prefsEditor.putString("edition", edition);
        prefsEditor.commit();
    }

    public String getEdition() {
        return appSharedPrefs.getString("edition", "");
    }


    public void setCityForWeather(String city) {
        prefsEditor.putString("cityForWeather", city);
        prefsEditor.commit();
    }

    public String getCityForWeather() {
        return appSharedPrefs.getString("cityForWeather", "");
    }


    public void setProfileImgUrl(String url) {
        prefsEditor.putString("profile_url", url);
        prefsEditor.commit();
    }

    public String getProfileImgUrl() {
        return appSharedPrefs.getString("profile_url", "");
    }


    /**
     * The caller's key is stored in the same file as the fixed keys. A key equal to one of them,
     * such as "login", therefore overwrites that setting.
     */
    public void setNewsSave(String key, boolean isSave) {
        prefsEditor.putBoolean(key, isSave);
        prefsEditor.commit();
    }

    public boolean isNewsSave(String key) {
        return appSharedPrefs.getBoolean(key, false);
    }


    public Boolean getGmLogin() {
        return appSharedPrefs.getBoolean("gmlogin", false);
    }

    public void setGmLogin(Boolean login) {
        prefsEditor.putBoolean("gmlogin", login);
        prefsEditor.commit();
    }


    /**
     * Serializes the client's fields with Gson into a JSON string stored under "MyObject".
     * getGoogleApiClientObj parses that string back into a new GoogleApiClient object.
     */
    public void setGoogleApiClientObj(GoogleApiClient googleApiclient)

    {


        Gson gson = new Gson();
        String json = gson.toJson(googleApiclient);
        prefsEditor.putString("MyObject", json);
        prefsEditor.commit();

    }


    public GoogleApiClient getGoogleApiClientObj(){

        Gson gson = new Gson();
        String json = appSharedPrefs.getString("MyObject", "");
        GoogleApiClient client = gson.fromJson(json, GoogleApiClient.class);
        return client;

    }


    public void setLatestNewsReadPosition(int position) {
        prefsEditor.putInt("latestNewsReadPosition", position);
        prefsEditor.commit();
    }

    /**
     * The stored int is boxed as an Integer, and the value is -1 when nothing has been stored.
     */
    public Integer getLatestNewsReadPosition() {
        return appSharedPrefs.getInt("latestNewsReadPosition", -1);
    }




    public void setTemperature(String weather) {
        prefsEditor.putString("temperature", weather);
        prefsEditor.commit();
    }

    public String getWeatherImgCode(){
        // Returns "30" until a code is stored; temperature and city below likewise default to "15"
        // and "panama".
        return appSharedPrefs.getString("weatherimgcode", "30");
    }
    public void setWeatherImgCode(String code) {
        prefsEditor.putString("weatherimgcode", code);
        prefsEditor.commit();
    }

    public String getTemperature() {
        return appSharedPrefs.getString("temperature", "15");
    }

    public void setCurrentCity(String currentCity) {
        prefsEditor.putString("city", currentCity);
        prefsEditor.commit();
    }

    public String getCurrentCity() {
        return appSharedPrefs.getString("city", "panama");
    }

    public void setLastNewsDate(String lstDate) {
        prefsEditor.putString("lastNewsDate", lstDate);
        prefsEditor.commit();
    }

    public String getLastNewsDate() {
        // The default is null, not an empty string, so callers must check for null before using
        // the date.
        return appSharedPrefs.getString("lastNewsDate", null);
    }

    public Boolean getLastNewsIsMorning() {
        return appSharedPrefs.getBoolean("lastNewsIsMorning", false);
    }

    public void setLastNewsIsMorning(Boolean Value) {
        prefsEditor.putBoolean("lastNewsIsMorning", Value);
        prefsEditor.commit();
    }


    public void setFavoureteRemovePosition(int position) {
        prefsEditor.putInt("favouriteRemovePosition", position);
        prefsEditor.commit();
    }

    public Integer getFavoureteRemovePosition() {
        return appSharedPrefs.getInt("favouriteRemovePosition", -1);
    }
    public void setReminderChecked(boolean isChecked){
        prefsEditor.putBoolean("reminder_checked", isChecked);
        prefsEditor.commit();
    }

    public boolean isReminderChecked() {
        // Defaults to true, so the reminder counts as enabled until it is turned off.
        return appSharedPrefs.getBoolean("reminder_checked", true);
    }

    public void setMorningTime(int time){
        prefsEditor.putInt("mrng_time", time);
        prefsEditor.commit();
    }

    public int getMorningTime(){
        // Both the morning time and the night time below default to 7 when unset.
        return appSharedPrefs.getInt("mrng_time",7);
    }
    public void setNightTime(int time){
        prefsEditor.putInt("night_time", time);
        prefsEditor.commit();
    }

    public int getNightTime(){
        return appSharedPrefs.getInt("night_time",7);
    }

    public void setLanguage(String lang){
        prefsEditor.putString("language", lang);
        prefsEditor.commit();
    }

    public  void setCommingNotifcation(boolean b){
        prefsEditor.putBoolean("nofication_comming", b);
        prefsEditor.commit();
    }

    public boolean isCommingNotifcation(){
        return appSharedPrefs.getBoolean("nofication_comming", false);
    }

    public String getLanguage(){
        // Returns "es" until a language has been stored.
        return appSharedPrefs.getString("language","es");
    }


    public String getSelecteEditionType(){
        return appSharedPrefs.getString("edition_type", "1");
    }

    public void setSelecteEditionType(String type){
        prefsEditor.putString("edition_type", type);
        prefsEditor.commit();
    }

  public void setGCMRegistrationId(String registrationId) {
        prefsEditor.putString("registrationId", registrationId);
        prefsEditor.commit();
    }

    public String getGCMRegistrationId() {
        return appSharedPrefs.getString("registrationId", "");
    }

    public void setAppVersion(int appVersion) {
        prefsEditor.putInt("appVersion", appVersion);
        prefsEditor.commit();
    }

    public int getAppVersion() {
        // Returns 0 before any version has been stored, so any stored positive version compares as
        // different.
        return appSharedPrefs.getInt("appVersion", 0);
    }

    public void setNewsPositionForFavlogin(String position) {
        // position must hold a decimal integer. Integer.parseInt throws NumberFormatException for
        // null, "" or "3a", and then nothing is written; "12" is stored as the int 12.
        prefsEditor.putInt("favposition", Integer.parseInt(position));
        prefsEditor.commit();
    }

    public int getNewsPositionForFavLogin() {
        return appSharedPrefs.getInt("favposition", -1);
    }

    public void setLoginFromFav(boolean isFav) {
        prefsEditor.putBoolean("isfav", isFav);
        prefsEditor.commit();
    }

    public boolean getLoginFromFav() {
        return appSharedPrefs.getBoolean("isfav", false);
    }

    /**
     * Puts every entry as an int under its own map key, then commits once, so all the entries land
     * in a single write. getTemperatureHashMap reads one of them back by key, with a default of 0.
     * A null value in the map throws NullPointerException when it is unboxed for putInt.
     */
    public void setTemperatureHashMap(HashMap<String, Integer> temperatureHashMap) {
        Iterator it = temperatureHashMap.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            Integer value = temperatureHashMap.get(key);
            prefsEditor.putInt(key, value);
        }
        prefsEditor.commit();
    }

    public int getTemperatureHashMap(String type) {
        return appSharedPrefs.getInt(type, 0);
    }

    public void setWillEnterForeground(boolean state) {
        prefsEditor.putBoolean("willEnterForeground", state);
        prefsEditor.commit();
    }

    public boolean getWillEnterForeground() {
        return appSharedPrefs.getBoolean("willEnterForeground", false);
    }

    public void setDayToday(int day) {
        prefsEditor.putInt("dayToday", day);
        prefsEditor.commit();
    }

    public int getDayToday() {
        return appSharedPrefs.getInt("dayToday", 0);
    }

    public void setSelectedTab(String tab) {
        prefsEditor.putString("selectedTab", tab);
        prefsEditor.commit();
    }

    public String getSelectedTab() {
        return appSharedPrefs.getString("selectedTab", "");
    }

    public void setSelectedBackground(String background) {
        prefsEditor.putString("selectedBackground", background);
        prefsEditor.commit();
    }

    public String getSelectedBackground() {
        return appSharedPrefs.getString("selectedBackground", "");
    }
    /**
     * Stored under "allnewsdata", a different key from the "all_news_data" that setAlldata uses,
     * so the two never share a value.
     */
    public void setAllNewsData(String allnewsdata) {
        prefsEditor.putString("allnewsdata", allnewsdata);
        prefsEditor.commit();
    }
    public String getAllNewsData() {
        return appSharedPrefs.getString("allnewsdata", "");
    }

    public void setHasDayChanged(boolean dayChanged) {
        prefsEditor.putBoolean("hasDayChanged", dayChanged);
        prefsEditor.commit();
    }

    public boolean getHasDayChanged() {
        return appSharedPrefs.getBoolean("hasDayChanged", false);
    }

    public void setApplicationVersion(String key) {
        prefsEditor.putString("applicationVersion", key);
        prefsEditor.commit();
    }

    public String getApplicationVersion() {
        return appSharedPrefs.getString("applicationVersion", "");
    }


    public void setAlldata(String key) {
        prefsEditor.putString("all_news_data",key);
        prefsEditor.commit();
    }

    public String getAlldata() {
        return appSharedPrefs.getString("all_news_data", "");
    }

    public void setTodayDate(String todayDate) {
        prefsEditor.putString("date", todayDate);
        prefsEditor.commit();
    }
    public String getTodayDate() {
        return appSharedPrefs.getString("date", "");
    }

    public void setAddCal(String addcal){
        prefsEditor.putString("addcal",addcal);
        prefsEditor.commit();
    }

    public String getAddcal(){
        return appSharedPrefs.getString("addcal","");
    }

    /**
     * "appopen" and the "appopenfirst" key used by setAppFirstOpen are independent entries in the
     * file.
     */
    public void setAppopen(String key){
        prefsEditor.putString("appopen",key);
        prefsEditor.commit();
    }
    public String getAppopen(){
        return appSharedPrefs.getString("appopen","");
    }


    public void setScreen(String key){
        prefsEditor.putString("screen",key);
        prefsEditor.commit();
    }
    public String getScreen() {
        return appSharedPrefs.getString("screen", "");
    }


    public void setAppFirstOpen(String key) {
        prefsEditor.putString("appopenfirst", key);
        prefsEditor.commit();
    }

    /**
     * Returns an empty string until setAppFirstOpen has stored a value.
     */
    public String getAppFirstOpen() {
        return appSharedPrefs.getString("appopenfirst", "");
    }
}

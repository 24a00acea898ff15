/*
 * Shows a seven-column weekly reading history in which each weekday column has a date label, a
 * morning icon and a night icon, and each icon has a twin view that replaces it once every news
 * item for that slot is marked read. When the view is created, init binds the views, opens the
 * DatabaseHandler and calls assignDayValue. That method labels the columns with day-of-month
 * numbers, highlights today's column and calls setDayNiIconColor, which swaps in the read icons
 * and writes the read count out of 14. Columns up to today stand for the current week and the
 * later ones for the previous week, so every day offset computed here is zero or negative. A tap
 * goes through onClick, startNewsScreen and callFragment, which turn the column into a day offset
 * and open the news list for that slot, as a new activity on tablets or as a replacement fragment
 * on phones. The field dayOfTheWeekNo is read and adjusted by all of these steps.
 */
package com.dallatix.view.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dallatix.R;
import com.dallatix.controller.DatabaseHandler;
import com.dallatix.models.BaseResponseNewsList;
import com.dallatix.models.News;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeDetailActivityTab;
import com.dallatix.view.activities.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The history fragment of the app.
 */

public class HistoryFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Coloured strips under and beside each weekday column; assignDayValue paints today's pair
     * with the highlight colour. Sunday has only a bottom strip and no line view.
     */
    private View fragmentView,v_mon_bottom, v_tue_bottom, v_wed_bottom, v_thu_bottom, v_fri_bottom, v_sat_bottom, v_sun_bottom,v_mon_line, v_tue_line, v_wed_line, v_thu_line, v_fri_line, v_sat_line;
    /**
     * For each weekday, tv_<day> is the column label, tv_di<day> the morning icon and tv_ni<day>
     * the night icon. Each icon has a twin ending in 2 that setDayNiIconColor shows in its place
     * once all news for that slot is read, and onClick sends both twins to the same slot.
     */
    TextView tv_headinghis, tv_dayicon, tv_mrngtxt, tv_newsread, tv_eveicon, tv_evngtxt, tvOf, tv_monday, tv_dimonday, tv_nimonday, tv_tuestday,
            tv_ditus, tv_nitues, tv_wedness, tv_diwed, tv_niwed, tv_thursday, tv_dithurs, tv_nithurs, tv_friday, tv_difri, tv_nifri, tv_saturday, tv_disat,
            tv_nisat, tv_sunday, tv_disun, tv_nisun, tvDate,tv_dimonday2, tv_nimonday2, tv_ditus2, tv_nitues2, tv_diwed2, tv_niwed2, tv_dithurs2,
            tv_nithurs2, tv_difri2, tv_nifri2, tv_disat2, tv_nisat2, tv_disun2, tv_nisun2;

    private LinearLayout llMonday, llTuesday, llWednesday, llThirsday, llFriday, llSaturday, llSunday ;
    private RelativeLayout rl_dimon,rl_dithr,rl_diwed,rl_disun,rl_disat,rl_ditue,rl_difri, rl_nimon, rl_nithru,
            rl_niwed, rl_nisun, rl_nisat, rl_nitue, rl_nifri;
    private FragmentActivity activity;
    private DatabaseHandler db;
    /**
     * dayOfTheWeekNo holds Monday as 0 through Saturday as 5, and Sunday as -1 until getActualDay
     * or startNewsScreen rewrites it to 6; later code compares it with the column numbers 0 to 6.
     */
    private int monNo, tueNo, wedNo, thrNo, friNo, satNo, sunNo, noOfNewsRead, dayOfTheWeekNo;
    /**
     * Overwritten by every getReadStatus and getnewscount call, so it only ever holds the list for
     * the most recent date and slot queried.
     */
    private ArrayList<Boolean> readlistdb;
    /**
     * prevDate and base are filled only by getSaveData: the date string for the requested offset
     * and the news list parsed from the JSON stored for it.
     */
    private String prevDate;
    private BaseResponseNewsList base;
    News news;



    public HistoryFragment2() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_history, container, false);
        // On phones the host is cast to HomeActivity, so this path needs the fragment to live
        // inside that activity; tablets leave the drawer as it is.
        if(!MainActivity.isTablet(getActivity())) {
            if (((HomeActivity) getActivity()).getDrawerLayout() != null)
                ((HomeActivity) getActivity()).getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        activity = getActivity();
        // With no host activity the view is returned unbound and without listeners, and activity
        // stays null, which onPause, onResume and startNewsScreen then check for.
        if (activity != null) {
            // init must run before setListener, because setListener registers clicks on the views
            // that init looks up.
            init(fragmentView);
            setListener();
        }
        return fragmentView;
    }

    /**
     * Registers this fragment on all 28 icon views, the unread and read twins of both slots for
     * every day, so a tap opens the slot whichever twin is visible.
     */
    private void setListener(){
        tv_dimonday.setOnClickListener(this);
        tv_nimonday.setOnClickListener(this);
        tv_ditus.setOnClickListener(this);
        tv_nitues.setOnClickListener(this);
        tv_diwed.setOnClickListener(this);
        tv_niwed.setOnClickListener(this);
        tv_dithurs.setOnClickListener(this);
        tv_nithurs.setOnClickListener(this);
        tv_difri.setOnClickListener(this);
        tv_nifri.setOnClickListener(this);
        tv_disat.setOnClickListener(this);
        tv_nisat.setOnClickListener(this);
        tv_disun.setOnClickListener(this);
        tv_nisun.setOnClickListener(this);

        tv_dimonday2.setOnClickListener(this);
        tv_nimonday2.setOnClickListener(this);
        tv_ditus2.setOnClickListener(this);
        tv_nitues2.setOnClickListener(this);
        tv_diwed2.setOnClickListener(this);
        tv_niwed2.setOnClickListener(this);
        tv_dithurs2.setOnClickListener(this);
        tv_nithurs2.setOnClickListener(this);
        tv_difri2.setOnClickListener(this);
        tv_nifri2.setOnClickListener(this);
        tv_disat2.setOnClickListener(this);
        tv_nisat2.setOnClickListener(this);
        tv_disun2.setOnClickListener(this);
        tv_nisun2.setOnClickListener(this);

    }



    /**
     * Binds every view by id, then opens the database and fills in the week. The last two steps
     * must stay at the end, because assignDayValue writes to the bound views and reads read-status
     * data through db.
     */
    private void init(View v){
        tv_dayicon = (TextView) v.findViewById(R.id.tv_dayicon);
        tv_mrngtxt = (TextView) v.findViewById(R.id.tv_mrngtxt);
        tv_newsread = (TextView) v.findViewById(R.id.tv_newsread);
        tv_eveicon = (TextView) v.findViewById(R.id.tv_eveicon);
        tv_evngtxt = (TextView) v.findViewById(R.id.tv_evngtxt);
        tv_monday = (TextView) v.findViewById(R.id.tv_monday);
        tv_dimonday = (TextView) v.findViewById(R.id.tv_dimonday);
        tv_nimonday = (TextView) v.findViewById(R.id.tv_nimonday);
        tv_tuestday = (TextView) v.findViewById(R.id.tv_tuestday);
        tv_ditus = (TextView) v.findViewById(R.id.tv_ditus);
        tv_nitues = (TextView) v.findViewById(R.id.tv_nitues);
        tv_wedness = (TextView) v.findViewById(R.id.tv_wedness);
        tv_diwed = (TextView) v.findViewById(R.id.tv_diwed);
        tv_niwed = (TextView) v.findViewById(R.id.tv_niwed);
        tv_thursday = (TextView) v.findViewById(R.id.tv_thursday);
        tv_dithurs = (TextView) v.findViewById(R.id.tv_dithurs);
        tv_nithurs = (TextView) v.findViewById(R.id.tv_nithurs);
        tv_friday = (TextView) v.findViewById(R.id.tv_friday);
        tv_difri = (TextView) v.findViewById(R.id.tv_difri);
        tv_nifri = (TextView) v.findViewById(R.id.tv_nifri);
        tv_saturday = (TextView) v.findViewById(R.id.tv_saturday);
        tv_disat = (TextView) v.findViewById(R.id.tv_disat);
        tv_nisat = (TextView) v.findViewById(R.id.tv_nisat);
        tv_sunday = (TextView) v.findViewById(R.id.tv_sunday);
        tv_disun = (TextView) v.findViewById(R.id.tv_disun);
        tv_nisun = (TextView) v.findViewById(R.id.tv_nisun);

        tv_dimonday2 = (TextView) v.findViewById(R.id.tv_dimonday2);
        tv_nimonday2 = (TextView) v.findViewById(R.id.tv_nimonday2);
        tv_ditus2 = (TextView) v.findViewById(R.id.tv_ditus2);
        tv_nitues2 = (TextView) v.findViewById(R.id.tv_nitues2);
        tv_diwed2 = (TextView) v.findViewById(R.id.tv_diwed2);
        tv_niwed2 = (TextView) v.findViewById(R.id.tv_niwed2);
        tv_dithurs2 = (TextView) v.findViewById(R.id.tv_dithurs2);
        tv_nithurs2 = (TextView) v.findViewById(R.id.tv_nithurs2);
        tv_difri2 = (TextView) v.findViewById(R.id.tv_difri2);
        tv_nifri2 = (TextView) v.findViewById(R.id.tv_nifri2);
        tv_disat2 = (TextView) v.findViewById(R.id.tv_disat2);
        tv_nisat2 = (TextView) v.findViewById(R.id.tv_nisat2);
        tv_disun2 = (TextView) v.findViewById(R.id.tv_disun2);
        tv_nisun2 = (TextView) v.findViewById(R.id.tv_nisun2);


        llMonday = (LinearLayout) v.findViewById(R.id.ll_monday);
        llTuesday = (LinearLayout) v.findViewById(R.id.ll_tuesday);
        llWednesday = (LinearLayout) v.findViewById(R.id.ll_wednesday);
        llThirsday = (LinearLayout) v.findViewById(R.id.ll_thirsday);
        llFriday = (LinearLayout) v.findViewById(R.id.ll_friday);
        llSaturday = (LinearLayout) v.findViewById(R.id.ll_saturday);
        llSunday = (LinearLayout) v.findViewById(R.id.ll_sunday);

        tvOf = (TextView) v.findViewById(R.id.tv_of);
        tvDate = (TextView)v.findViewById(R.id.tv_date);


        v_mon_bottom = (View)v.findViewById(R.id.v_mon_bottom);
        v_tue_bottom = (View)v.findViewById(R.id.v_tue_bottom);
        v_wed_bottom = (View)v.findViewById(R.id.v_wed_bottom);
        v_thu_bottom = (View) v.findViewById(R.id.v_thu_bottom);
        v_fri_bottom = (View) v.findViewById(R.id.v_fri_bottom);
        v_sat_bottom = (View)v.findViewById(R.id.v_sat_bottom);
        v_sun_bottom = (View)v.findViewById(R.id.v_sun_bottom);
        v_mon_line = (View)v.findViewById(R.id.v_mon_line);
        v_tue_line = (View)v.findViewById(R.id.v_tue_line);
        v_wed_line = (View)v.findViewById(R.id.v_wed_line);
        v_thu_line = (View) v.findViewById(R.id.v_thu_line);
        v_fri_line = (View) v.findViewById(R.id.v_fri_line);
        v_sat_line = (View)v.findViewById(R.id.v_sat_line);

        // db has to be set before assignDayValue, since getnewscount and getReadStatus, which it
        // calls, query it.
        db = DatabaseHandler.getInstance(activity);
        assignDayValue();
    }

    /**
     * Shows the toggle button again and hides the back arrow on phones.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity != null && homeActivity.getToggleButton() != null
                    && homeActivity.getArrwo_toggle() != null) {
                homeActivity.getToggleButton().setVisibility(View.VISIBLE);
                homeActivity.getArrwo_toggle().setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hides the toggle button and shows the back arrow on phones.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped when onCreateView found no activity, because the field is then null; onPause
        // undoes exactly these two visibility changes, so the back arrow shows only while this
        // fragment is resumed.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity != null && homeActivity.getToggleButton() != null
                    && homeActivity.getArrwo_toggle() != null) {
                homeActivity.getToggleButton().setVisibility(View.GONE);
                homeActivity.getArrwo_toggle().setVisibility(View.VISIBLE);
            }

        }
    }

    private void checkReadStatus() {
        String date = Utils.getDate();
        DatabaseHandler db = DatabaseHandler.getInstance(activity);
        if (db.isAllNewsRead(true, date)) {
            tv_dayicon.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }

    /**
     * Looks up the date Utils.getNextDate gives for offset i, reads the stored news JSON for that
     * date and slot, and parses it with Gson into base. If the stored string is null, Gson returns
     * null and base becomes null.
     */
    public void getSaveData(int i, boolean isMorning) {
        Log.d("", "within ");
        prevDate = Utils.getNextDate(i);
        DatabaseHandler db = DatabaseHandler.getInstance(activity);
        String arr = db.getNewsData(prevDate, isMorning);
        Log.d("", "afterr database  " + arr);
        base = new Gson().fromJson(arr, BaseResponseNewsList.class);
    }

    /**
     * Counts the true entries in the read list for one date and slot and returns true only when
     * the list is non-empty and every entry is true. For example, [true, true, false] gives 2 of 3
     * and returns false, and an empty list returns false even though its count of 0 matches. It
     * also leaves the count in noOfNewsRead and the list in readlistdb.
     */
    private boolean getReadStatus(boolean isMorning, String date) {
        noOfNewsRead = 0;
        readlistdb = db.getReadNewsArr(isMorning, date);
        for (int i = 0; i < readlistdb.size(); i++) {
            if (readlistdb.get(i))
                noOfNewsRead++;
        }
        return readlistdb.size() != 0 && noOfNewsRead == readlistdb.size();

    }

    /**
     * Same count as getReadStatus, returned as a number instead of an all-read flag; it also
     * replaces readlistdb.
     */
    private int getnewscount(boolean isMorning, String date) {
        readlistdb = db.getReadNewsArr(isMorning, date);
        int count = 0;
        for (int i = 0; i < readlistdb.size(); i++) {
            if (readlistdb.get(i))
                count++;
        }
        return count;
    }

    /**
     * Formats with the device's default locale, unlike assignDayValue, which pins the weekday name
     * to English.
     */
    public static String getDateFromMillis(long d) {
        SimpleDateFormat format = new SimpleDateFormat("EEEE"); // the full name of the day of the week
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(d);
        return format.format(cal.getTime());
    }

    // Returns the day of the month lying the given number of days before d.
    private int calcAllDates(long d, int noOfDaysNeedToMinus) {
        // Calendar.add rolls across month ends. Starting from day 2, one day back gives 1 and
        // three days back gives 30 when the previous month has 31 days.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(d);
        cal.add(Calendar.DATE, -noOfDaysNeedToMinus);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Fills in the week header and columns. It formats today's date into tvDate, works out the day
     * of the month for today and the six days before it, and picks the branch for today's English
     * weekday name. That branch labels all seven columns, highlights today's column and resets
     * today's icons before setDayNiIconColor settles the read state of the whole week.
     */
    private void assignDayValue() {

        // The locale is fixed to English so the weekday name matches the English literals in the
        // branches below, whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date today = new Date();
        String dayOfTheWeek = simpleDateFormat.format(today);

        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 2 gives
        // Monday 0, Tuesday 1 and so on to Saturday 5, with Sunday -1.
        dayOfTheWeekNo = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        Log.e("dayOfTheWeekNo_history",""+dayOfTheWeekNo);
        long systemMilisec = calendar.getTimeInMillis();

        // Day of the month for today (mon) and each of the six days before it (tue .. sun).
        int mon = calcAllDates(systemMilisec, 0);
        int tue = calcAllDates(systemMilisec, 1);
        int wed = calcAllDates(systemMilisec, 2);
        int thr = calcAllDates(systemMilisec, 3);
        int fri = calcAllDates(systemMilisec, 4);
        int sat = calcAllDates(systemMilisec, 5);
        int sun = calcAllDates(systemMilisec, 6);

        String currentDate;
        // Only a stored language of "es" switches the month name to Spanish; any other value keeps
        // English.
        String language = AppPreferences.getInstance(activity).getLanguage();
        Locale locale = Locale.ENGLISH;

        if (language.equalsIgnoreCase("es")) {
            locale = new Locale("es");
        }

        // %tB gives the full month name in the chosen locale, and the next line upper-cases its
        // first letter, since Spanish month names are lower-case.
        currentDate = String.format(locale, "%tB", calendar);
        currentDate = currentDate.substring(0, 1).toUpperCase() + currentDate.substring(1);

        // Appends the day of the month with the R.string.th suffix, which is the same for every
        // day, then a space and the year.
        currentDate = currentDate + " " + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + getResources().getString(R.string.th);

        currentDate = currentDate + " " + String.valueOf(calendar.get(Calendar.YEAR));

        tvDate.setText(currentDate);

        // Builds today at 18:00 by formatting today's date and parsing it with " 18:00" appended.
        // If parsing fails, d stays null and every branch treats the current time as past the
        // cut-off.
        Date d = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            String currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

            d = sdf.parse(currentDateString + " 18:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getnewscount(true, Utils.getDate());

        // Each branch puts today's day of the month under today's column and counts back one day
        // per column to the left. The columns to its right wrap around to the previous week. With
        // today a Wednesday the 15th, Monday to Sunday show 13, 14, 15, 9, 10, 11 and 12.
        if(dayOfTheWeek.equalsIgnoreCase("Monday")){

            // On Monday only the Monday column is the current week; Tuesday through Sunday take
            // the dates six down to one day ago.
            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+mon);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+sun);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+sat);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+fri);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+thr);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+wed);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+tue);

            // Highlights today's column: background, bottom strip and side line in the accent
            // colour, and the label and all four icon views in white.
            llMonday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_mon_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_mon_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_monday.setTextColor(Color.WHITE);
            tv_dimonday.setTextColor(Color.WHITE);
            tv_nimonday.setTextColor(Color.WHITE);
            tv_dimonday2.setTextColor(Color.WHITE);
            tv_nimonday2.setTextColor(Color.WHITE);

            // Resets today's two slots to the unread icon, so setDayNiIconColor only has to switch
            // them to the read twin when everything there is read.
            tv_dimonday.setVisibility(View.VISIBLE);
            tv_dimonday2.setVisibility(View.GONE);
            tv_nimonday.setVisibility(View.VISIBLE);
            tv_nimonday2.setVisibility(View.GONE);


            // true means the current time is before 18:00 today; it decides which night's data
            // today's night icon reflects.
            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nimonday,tv_nimonday2);
                }
                else{
                    setDayNiIconColor(false, tv_nimonday,tv_nimonday2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nimonday,tv_nimonday2);
            }

        } else if(dayOfTheWeek.equalsIgnoreCase("Tuesday")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+tue);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+mon);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+sun);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+sat);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+fri);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+thr);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+wed);

            llTuesday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_tue_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_tue_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_tuestday.setTextColor(Color.WHITE);
            tv_ditus.setTextColor(Color.WHITE);
            tv_nitues.setTextColor(Color.WHITE);
            tv_ditus2.setTextColor(Color.WHITE);
            tv_nitues2.setTextColor(Color.WHITE);

            tv_ditus.setVisibility(View.VISIBLE);
            tv_ditus2.setVisibility(View.GONE);
            tv_nitues.setVisibility(View.VISIBLE);
            tv_nitues2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nitues,tv_nitues2);
                }
                else{
                    setDayNiIconColor(false, tv_nitues,tv_nitues2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nitues,tv_nitues2);
            }

        } else if(dayOfTheWeek.equalsIgnoreCase("Wednesday")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+wed);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+tue);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+mon);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+sun);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+sat);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+fri);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+thr);

            llWednesday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_wed_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_wed_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_wedness.setTextColor(Color.WHITE);
            tv_diwed.setTextColor(Color.WHITE);
            tv_niwed.setTextColor(Color.WHITE);
            tv_diwed2.setTextColor(Color.WHITE);
            tv_niwed2.setTextColor(Color.WHITE);

            tv_diwed.setVisibility(View.VISIBLE);
            tv_diwed2.setVisibility(View.GONE);
            tv_niwed.setVisibility(View.VISIBLE);
            tv_niwed2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_niwed,tv_niwed2);
                }
                else{
                    setDayNiIconColor(false, tv_niwed,tv_niwed2);
                }
            }
            else{
                setDayNiIconColor(false,tv_niwed,tv_niwed2);
            }


        } else if(dayOfTheWeek.equalsIgnoreCase("Thursday")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+thr);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+wed);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+tue);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+mon);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+sun);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+sat);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+fri);

            llThirsday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_thu_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_thu_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_thursday.setTextColor(Color.WHITE);
            tv_dithurs.setTextColor(Color.WHITE);
            tv_nithurs.setTextColor(Color.WHITE);
            tv_dithurs2.setTextColor(Color.WHITE);
            tv_nithurs2.setTextColor(Color.WHITE);

            tv_dithurs.setVisibility(View.VISIBLE);
            tv_dithurs2.setVisibility(View.GONE);
            tv_nithurs.setVisibility(View.VISIBLE);
            tv_nithurs2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nithurs,tv_nithurs2);
                }
                else{
                    setDayNiIconColor(false, tv_nithurs,tv_nithurs2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nithurs,tv_nithurs2);
            }


        } else if(dayOfTheWeek.equalsIgnoreCase("Friday")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+fri);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+thr);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+wed);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+tue);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+mon);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+sun);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+sat);

            llFriday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_fri_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_fri_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_friday.setTextColor(Color.WHITE);
            tv_difri.setTextColor(Color.WHITE);
            tv_nifri.setTextColor(Color.WHITE);
            tv_difri2.setTextColor(Color.WHITE);
            tv_nifri2.setTextColor(Color.WHITE);

            tv_difri.setVisibility(View.VISIBLE);
            tv_difri2.setVisibility(View.GONE);
            tv_nifri.setVisibility(View.VISIBLE);
            tv_nifri2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nifri,tv_nifri2);
                }
                else{
                    setDayNiIconColor(false, tv_nifri,tv_nifri2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nifri,tv_nifri2);
            }


        } else if(dayOfTheWeek.equalsIgnoreCase("SaturDay")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+sat);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+fri);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+thr);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+wed);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+tue);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+mon);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+sun);

            llSaturday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_sat_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_sat_line.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_saturday.setTextColor(Color.WHITE);
            tv_disat.setTextColor(Color.WHITE);
            tv_nisat.setTextColor(Color.WHITE);
            tv_disat2.setTextColor(Color.WHITE);
            tv_nisat2.setTextColor(Color.WHITE);

            tv_disat.setVisibility(View.VISIBLE);
            tv_disat2.setVisibility(View.GONE);
            tv_nisat.setVisibility(View.VISIBLE);
            tv_nisat2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nisat,tv_nisat2);
                }
                else{
                    setDayNiIconColor(false, tv_nisat,tv_nisat2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nisat,tv_nisat2);
            }


        } else if(dayOfTheWeek.equalsIgnoreCase("Sunday")){

            tv_monday.setText(activity.getResources().getString(R.string.Monday)+"\n"+sun);
            tv_tuestday.setText(activity.getResources().getString(R.string.tuesday)+"\n"+sat);
            tv_wedness.setText(activity.getResources().getString(R.string.wednessday)+"\n"+fri);
            tv_thursday.setText(activity.getResources().getString(R.string.thrusday)+"\n"+thr);
            tv_friday.setText(activity.getResources().getString(R.string.friday)+"\n"+wed);
            tv_saturday.setText(activity.getResources().getString(R.string.satday)+"\n"+tue);
            tv_sunday.setText(activity.getResources().getString(R.string.Sunday)+"\n"+mon);

            // Sunday has no side-line view, so only the background and the bottom strip are
            // coloured.
            llSunday.setBackgroundColor(Color.parseColor("#40a5c9"));
            v_sun_bottom.setBackgroundColor(Color.parseColor("#40a5c9"));
            tv_sunday.setTextColor(Color.WHITE);
            tv_disun.setTextColor(Color.WHITE);
            tv_nisun.setTextColor(Color.WHITE);
            tv_disun2.setTextColor(Color.WHITE);
            tv_nisun2.setTextColor(Color.WHITE);

            tv_disun.setVisibility(View.VISIBLE);
            tv_disun2.setVisibility(View.GONE);
            tv_nisun.setVisibility(View.VISIBLE);
            tv_nisun2.setVisibility(View.GONE);

            if(d!=null) {
                if (today.before(d)) {
                    setDayNiIconColor(true, tv_nisun,tv_nisun2);
                }
                else{
                    setDayNiIconColor(false, tv_nisun,tv_nisun2);
                }
            }
            else{
                setDayNiIconColor(false,tv_nisun,tv_nisun2);
            }
        }

    }

    /**
     * Checks each weekday's morning slot and each night slot except today's against the database,
     * and swaps in the read twin for any slot whose news are all read. Today's night slot is then
     * judged by the time cut-off and shown on set and set2. Seven mornings, six nights and that
     * last check make at most 14, and the total goes into tvOf.
     */
    public void setDayNiIconColor(boolean beforeDate,TextView set,TextView set2){
    int count=0;
            // getActualDay here also turns a Sunday value of -1 into 6 before any dayOfTheWeekNo
            // comparison below runs, so on Sunday the night check that gets skipped is the Sunday
            // one (column 6).
            if (getReadStatus(true, Utils.getNextDate(getActualDay(0)))) {
                tv_dimonday.setVisibility(View.GONE);
                tv_dimonday2.setVisibility(View.VISIBLE);
                count++;
            }

            // Today's night slot is skipped in this series because the block after it decides that
            // slot by the time of day.
            if ((dayOfTheWeekNo != 0)&&getReadStatus(false, Utils.getNextDate(getActualDay(0)))) {
                tv_nimonday.setVisibility(View.GONE);
                tv_nimonday2.setVisibility(View.VISIBLE);
                count++;
            }

            if (getReadStatus(true, Utils.getNextDate(getActualDay(1)))) {
                tv_ditus.setVisibility(View.GONE);
                tv_ditus2.setVisibility(View.VISIBLE);
                count++;
            }

            if ((dayOfTheWeekNo != 1)&&getReadStatus(false, Utils.getNextDate(getActualDay(1)))) {
                tv_nitues.setVisibility(View.GONE);
                tv_nitues2.setVisibility(View.VISIBLE);
                count++;
            }


            if (getReadStatus(true, Utils.getNextDate(getActualDay(2)))) {
                tv_diwed.setVisibility(View.GONE);
                tv_diwed2.setVisibility(View.VISIBLE);
                count++;
            }


            if ((dayOfTheWeekNo != 2)&&getReadStatus(false, Utils.getNextDate(getActualDay(2)))) {
                tv_niwed.setVisibility(View.GONE);
                tv_niwed2.setVisibility(View.VISIBLE);
                count++;
            }

            if (getReadStatus(true, Utils.getNextDate(getActualDay(3)))) {
                tv_dithurs.setVisibility(View.GONE);
                tv_dithurs2.setVisibility(View.VISIBLE);
                count++;
            }

            if ((dayOfTheWeekNo != 3)&&getReadStatus(false, Utils.getNextDate(getActualDay(3)))) {
                tv_nithurs.setVisibility(View.GONE);
                tv_nithurs2.setVisibility(View.VISIBLE);
                count++;
            }

            if (getReadStatus(true, Utils.getNextDate(getActualDay(4)))) {
                tv_difri.setVisibility(View.GONE);
                tv_difri2.setVisibility(View.VISIBLE);
                count++;
            }

            if ((dayOfTheWeekNo != 4)&&getReadStatus(false, Utils.getNextDate(getActualDay(4)))) {
                tv_nifri.setVisibility(View.GONE);
                tv_nifri2.setVisibility(View.VISIBLE);
                count++;
            }

            if (getReadStatus(true, Utils.getNextDate(getActualDay(5)))) {
                tv_disat.setVisibility(View.GONE);
                tv_disat2.setVisibility(View.VISIBLE);
                count++;
            }

            if ((dayOfTheWeekNo != 5)&&getReadStatus(false, Utils.getNextDate(getActualDay(5)))) {
                tv_nisat.setVisibility(View.GONE);
                tv_nisat2.setVisibility(View.VISIBLE);
                count++;
            }

            if (getReadStatus(true, Utils.getNextDate(getActualDay(6)))) {
                tv_disun.setVisibility(View.GONE);
                tv_disun2.setVisibility(View.VISIBLE);
                count++;
            }

            if ((dayOfTheWeekNo != 6)&&getReadStatus(false, Utils.getNextDate(getActualDay(6)))) {
                tv_nisun.setVisibility(View.GONE);
                tv_nisun2.setVisibility(View.VISIBLE);
                count++;
            }




        // Before 18:00, today's night icon shows whether the night news from seven days ago, at
        // offset -7, were all read. From 18:00 on it checks tonight's news, because getActualDay
        // of today's own column is 0.
        if (beforeDate) {
                if (getReadStatus(false, Utils.getNextDate(-7))) {
                    set.setVisibility(View.GONE);
                    set2.setVisibility(View.VISIBLE);
                    count++;
                }
            } else {
                if (getReadStatus(false, Utils.getNextDate(getActualDay(dayOfTheWeekNo)))) {

                    set.setVisibility(View.GONE);
                    set2.setVisibility(View.VISIBLE);
                    count++;
                }
            }

        // Shows the total as, for example, "5 " followed by the R.string.of text and " 14", where
        // 14 is the number of slots in the week.
        tvOf.setText(count +" "+getResources().getString(R.string.of)+" 14");
    }

    /**
     * Sets the calendar to a fixed start day, moves it forward dayNo days and returns the full
     * weekday name in the default locale; getShortDayName below does the same with the abbreviated
     * %ta form.
     */
    public String getFullDayName(int dayNo) {
        Calendar cal = Calendar.getInstance();
        cal.set(2011, 07, 01, 0, 0, 0);
        cal.add(Calendar.DATE, dayNo);
        return String.format("%tA", cal);
    }

    public String getShortDayName(int dayNo) {
        Calendar cal = Calendar.getInstance();
        cal.set(2011, 07, 01, 0, 0, 0);
        cal.add(Calendar.DATE, dayNo);
        return String.format("%ta", cal);
    }

    /**
     * Turns a tapped icon into a slot: di views are the morning slot and ni views the night slot,
     * and the weekday columns run from 0 for Monday to 6 for Sunday. Both twins of each icon lead
     * to the same call.
     */
    @Override
    public void onClick(View view) {
        int    id =     view.getId();
        switch (id){
            case R.id.tv_dimonday:
            case R.id.tv_dimonday2:
                startNewsScreen(true,0);
                break;

            case R.id.tv_ditus:
            case R.id.tv_ditus2:
                startNewsScreen(true,1);
                break;

            case R.id.tv_diwed:
            case R.id.tv_diwed2:
                startNewsScreen(true,2);
                break;

            case R.id.tv_dithurs:
            case R.id.tv_dithurs2:
                startNewsScreen(true,3);
                break;

            case R.id.tv_difri:
            case R.id.tv_difri2:
                startNewsScreen(true,4);
                break;

            case R.id.tv_disat:
            case R.id.tv_disat2:
                startNewsScreen(true,5);
                break;

            case R.id.tv_disun:
            case R.id.tv_disun2:
                startNewsScreen(true,6);
                break;



            case R.id.tv_nimonday:
            case R.id.tv_nimonday2:
                startNewsScreen(false,0);
                break;

            case R.id.tv_nitues:
            case R.id.tv_nitues2:
                startNewsScreen(false,1);
                break;

            case R.id.tv_niwed:
            case R.id.tv_niwed2:
                startNewsScreen(false,2);
                break;

            case R.id.tv_nithurs:
            case R.id.tv_nithurs2:
                startNewsScreen(false,3);
                break;

            case R.id.tv_nifri:
            case R.id.tv_nifri2:
                startNewsScreen(false,4);
                break;

            case R.id.tv_nisat:
            case R.id.tv_nisat2:
                startNewsScreen(false,5);
                break;

            case R.id.tv_nisun:
            case R.id.tv_nisun2:
                startNewsScreen(false,6);
                break;

        }


    }

    /**
     * Opens the news for one slot, except that today's morning slot is refused with a toast
     * between midnight and 07:00. Any other slot, or that one outside those hours, goes straight
     * to callFragment.
     */
    private void startNewsScreen(boolean isMorning,int dayNo){
        if(activity == null)
            return;
        // Sunday's -1 becomes 6 so it can be compared with the column number 6 and used in the
        // offset in callFragment.
        if(dayOfTheWeekNo==-1)
            dayOfTheWeekNo = 6;

        if(isMorning&&(dayOfTheWeekNo==dayNo)) {
            SimpleDateFormat sdf = new SimpleDateFormat("kk:mm");
            try {
                Date openedTime = sdf.parse("07:00");
                Date morningTime = sdf.parse("00:00");
                Date currTime = sdf.parse(sdf.format(new Date()));
                // All three values are parsed from hour-and-minute text only, so the comparison
                // sees just the clock time. Both bounds are exclusive: exactly 00:00 or 07:00
                // passes through and opens the list.
                if (currTime.before(openedTime) && currTime.after(morningTime)) {
                    Toast.makeText(activity, activity.getString(R.string.alert_msg_history_no_news), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    callFragment(dayNo,dayOfTheWeekNo,isMorning);
                }
            } catch (ParseException e) {
                // If the current time cannot be parsed, the list is opened anyway rather than
                // blocked.
                e.printStackTrace();
                callFragment(dayNo,dayOfTheWeekNo,isMorning);
            }
        }
        else {
            callFragment(dayNo,dayOfTheWeekNo,isMorning);
        }
    }
    /**
     * Works out the same zero-or-negative offset as getActualDay. With today Wednesday (2),
     * tapping Friday (4) gives 2, and subtracting 7 gives -5, the Friday five days ago; tapping
     * Monday (0) gives -2.
     */
    private void callFragment(int dayNo, int dayOfTheWeek,boolean isMorning) {
        int i = dayNo - dayOfTheWeek;
        if (i > 0)
            i = i - 7;
        // Tablets get a separate activity that receives the slot flag and the date string for the
        // offset as extras; phones swap in a NewsListFragment in this activity's frame.
        if(MainActivity.isTablet(activity)){
            Intent i2= new Intent(activity, HomeDetailActivityTab.class);
            i2.putExtra(Utils.HISORYTAG,isMorning);
            i2.putExtra(Utils.HISTORYDATE,Utils.getNextDate(i));
            startActivity(i2);
        }
        else {
            NewsListFragment fragment = new NewsListFragment();
            changeFragment(fragment, isMorning, i);
        }

    }


    // Returns the offset in days (zero or negative) from today to the given weekday.
    private int getActualDay(int day) {

        // Same Sunday remap as in startNewsScreen. It must run before the subtraction, or on
        // Sunday every column would come out one day off.
        if(dayOfTheWeekNo==-1)
            dayOfTheWeekNo = 6;
        // Columns up to today give 0 or a negative value; later columns exceed today and fall back
        // a week. With today Wednesday (2), column 0 gives -2, column 2 gives 0 and column 5 gives
        // 3 - 7 = -4.
        int val = day - dayOfTheWeekNo;
        if (val > 0) {
            val = val - 7;
        }
        return val;
    }

    /**
     * Stores "Date" as the current screen preference, pops the top back-stack entry and replaces
     * the content frame with targetFragment. The fragment receives the slot flag under "ismorning"
     * and the string from Utils.compareDate under "date". The replacement is not added to the back
     * stack, and the host's home tab and icon are switched afterwards.
     */
    public void changeFragment(Fragment targetFragment, boolean isMorning, int i) {
        AppPreferences.getInstance(activity).setScreen("Date");
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.popBackStack();
        Bundle bundle = new Bundle();
        bundle.putBoolean("ismorning", isMorning);
        bundle.putString("date", Utils.compareDate(i, isMorning));
        targetFragment.setArguments(bundle);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.frameLayout, targetFragment);
        transaction.commit();
        // Casts the host to HomeActivity; the only call here comes from the phone branch of
        // callFragment, where onCreateView has already made the same cast.
        HomeActivity activity = (HomeActivity) this.activity;
        activity.changeCurrentRed(activity.getR_home());
        activity.changePageIcon(activity.getI_home());
    }
}

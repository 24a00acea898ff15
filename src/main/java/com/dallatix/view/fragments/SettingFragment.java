/*
 * Keeps the user's settings in AppPreferences and acts on each change at once. onCreateView first
 * shows the stored language, reminder flag and morning and evening slots, and only then attaches
 * the listeners. Changing the language stores and applies it, posts it to the server and restarts
 * the home activity. Changing the reminder flag or a slot stores it and sets or cancels both
 * notifications through NotificationUtils. Buttons and stored hour values are mapped both ways by
 * timeValue, morningButton and nightButton.
 */
package com.dallatix.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.dallatix.R;
import com.dallatix.asynctask.NetworkTask;
import com.dallatix.preference.AppPreferences;
import com.dallatix.utils.NotificationUtils;
import com.dallatix.utils.Resource;
import com.dallatix.utils.Utils;
import com.dallatix.view.activities.FontActivity;
import com.dallatix.view.activities.HomeActivity;
import com.dallatix.view.activities.HomeActivityTab;
import com.dallatix.view.activities.MainActivity;

import org.json.JSONObject;

/**
 * Settings: the app language, the morning and evening reading reminders, and the way to the
 * article text size (FontActivity).
 */
public class SettingFragment extends Fragment implements NetworkTask.Result, View.OnClickListener {

    /**
     * Set in onCreateView; the listeners and the restart use it as their context.
     */
    private Activity activity;
    private View fragmentView;
    private RadioGroup rgLanguage, rgMorning, rgNight;
    private CheckBox chkReminder;

    public SettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_setting, container, false);
        activity = getActivity();
        rgLanguage = (RadioGroup) fragmentView.findViewById(R.id.rg_language);
        rgMorning = (RadioGroup) fragmentView.findViewById(R.id.rg_morning_time);
        rgNight = (RadioGroup) fragmentView.findViewById(R.id.rg_night_time);
        chkReminder = (CheckBox) fragmentView.findViewById(R.id.chk_reminder);
        fragmentView.findViewById(R.id.rl_text_size).setOnClickListener(this);

        // The stored values are shown before the listeners are set, so showing them changes
        // nothing.
        AppPreferences preferences = AppPreferences.getInstance(activity);
        // Any stored language other than "en", compared ignoring case, shows the Spanish button.
        if (preferences.getLanguage().equalsIgnoreCase("en")) {
            rgLanguage.check(R.id.rb_language_en);
        } else {
            rgLanguage.check(R.id.rb_language_es);
        }
        chkReminder.setChecked(preferences.isReminderChecked());
        rgMorning.check(morningButton(preferences.getMorningTime()));
        rgNight.check(nightButton(preferences.getNightTime()));
        // Greys out the slot buttons when reminders are off; their checked state is kept.
        setReminderTimesEnabled(preferences.isReminderChecked());

        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the English button counts as "es".
                String language = checkedId == R.id.rb_language_en ? "en" : "es";
                // Checking the language already stored does nothing, so no restart is triggered.
                if (!language.equalsIgnoreCase(AppPreferences.getInstance(activity).getLanguage())) {
                    changeLanguage(language);
                }
            }
        });
        chkReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before setReminderNotification runs, because that method reads the flag
                // back from preferences.
                AppPreferences.getInstance(activity).setReminderChecked(isChecked);
                setReminderTimesEnabled(isChecked);
                setReminderNotification();
            }
        });
        rgMorning.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The off button maps to 0, which makes setReminderNotification cancel this slot.
                AppPreferences.getInstance(activity).setMorningTime(timeValue(checkedId));
                setReminderNotification();
            }
        });
        rgNight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                AppPreferences.getInstance(activity).setNightTime(timeValue(checkedId));
                setReminderNotification();
            }
        });
        return fragmentView;
    }

    /**
     * The stored slot values are 7, 8 and 9 (the splash reads them as 07:00-09:00 in the morning
     * and 19:00-21:00 in the evening) and 0 for no reminder.
     */
    private int timeValue(int checkedId) {
        // Covers the ids of both groups so that one method serves morning and evening; any other
        // id, including the off buttons, gives 0.
        if (checkedId == R.id.rb_morning_7 || checkedId == R.id.rb_night_7) {
            return 7;
        } else if (checkedId == R.id.rb_morning_8 || checkedId == R.id.rb_night_8) {
            return 8;
        } else if (checkedId == R.id.rb_morning_9 || checkedId == R.id.rb_night_9) {
            return 9;
        }
        return 0;
    }

    /**
     * The reverse of timeValue for the morning group; any value but 7, 8 or 9, including 0, checks
     * the off button.
     */
    private int morningButton(int time) {
        switch (time) {
            case 7:
                return R.id.rb_morning_7;
            case 8:
                return R.id.rb_morning_8;
            case 9:
                return R.id.rb_morning_9;
            default:
                return R.id.rb_morning_off;
        }
    }

    /**
     * The same mapping for the evening group, with the off button as the default.
     */
    private int nightButton(int time) {
        switch (time) {
            case 7:
                return R.id.rb_night_7;
            case 8:
                return R.id.rb_night_8;
            case 9:
                return R.id.rb_night_9;
            default:
                return R.id.rb_night_off;
        }
    }

    /**
     * Sets every child of both time groups, including the off buttons.
     */
    private void setReminderTimesEnabled(boolean enabled) {
        for (int i = 0; i < rgMorning.getChildCount(); i++) {
            rgMorning.getChildAt(i).setEnabled(enabled);
        }
        for (int i = 0; i < rgNight.getChildCount(); i++) {
            rgNight.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Schedules the reminders as the splash does (id 1 morning, id 2 evening), and cancels a slot
     * set to 0 or both when reminders are off.
     */
    private void setReminderNotification() {
        AppPreferences preferences = AppPreferences.getInstance(activity);
        // Both reminders are scheduled against today's date from Utils.getDate.
        String reportDate = Utils.getDate();
        int morning = preferences.getMorningTime();
        int night = preferences.getNightTime();
        try {
            // Each slot is set or cancelled on its own, so turning reminders off cancels both id 1
            // and id 2.
            if (preferences.isReminderChecked() && morning != 0) {
                // For example a morning value of 8 gives "0" + 8 + ":00" = "08:00".
                NotificationUtils.setNotification(activity, 1, reportDate, "0" + morning + ":00");
            } else {
                NotificationUtils.cancelNotification(activity, 1);
            }
            if (preferences.isReminderChecked() && night != 0) {
                // For example an evening value of 9 gives (9 + 12) + ":00" = "21:00".
                NotificationUtils.setNotification(activity, 2, reportDate, (night + 12) + ":00");
            } else {
                NotificationUtils.cancelNotification(activity, 2);
            }
        } catch (Exception e) {
            // If the morning call throws, the evening slot is not reached for this change.
            e.printStackTrace();
        }
    }

    /**
     * The language is stored and applied at once, sent to the server, and then the home screen
     * restarts in it (after the reply, or at once when offline).
     */
    private void changeLanguage(String language) {
        // The language is stored and applied before the request, so the restart shows it whatever
        // the server answers.
        AppPreferences.getInstance(activity).setLanguage(language);
        Utils.updateConfig(activity);
        if (Utils.isNetworkAvailable(activity)) {
            try {
                JSONObject object = new JSONObject();
                object.put("user_id", AppPreferences.getInstance(activity).getUserId());
                object.put("language", language);
                object.put("ApiKey", "YOUR_API_KEY");
                NetworkTask networkTask = new NetworkTask(activity, Resource.CHANGE_LANGUAGE, object.toString());
                networkTask.setProgressDialog(true);
                networkTask.setDialogMessage(getString(R.string.loading));
                networkTask.exposePostExecute(this);
                networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.newsapp.example/contentaggregate/ServicesNew/change_language");
            } catch (Exception e) {
                // If building the request fails, the home screen still restarts in the new
                // language.
                e.printStackTrace();
                restartHome();
            }
        } else {
            restartHome();
        }
    }

    /**
     * HomeActivity opens this screen again when it starts with "lang_change" set.
     */
    private void restartHome() {
        Intent intent;
        // Tablets restart HomeActivityTab and phones restart HomeActivity.
        if (MainActivity.isTablet(activity)) {
            intent = new Intent(activity, HomeActivityTab.class);
        } else {
            intent = new Intent(activity, HomeActivity.class);
        }
        intent.putExtra("lang_change", true);
        startActivity(intent);
        // The current host is finished, so Back from the restarted home does not return to it.
        activity.finish();
    }

    @Override
    public void resultfromNetwork(String object, int REQUESTCODE, int status, String message) {
        // The reply is not read: the language is already stored, so any answer restarts home.
        if (REQUESTCODE == Resource.CHANGE_LANGUAGE && isAdded()) {
            restartHome();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_text_size) {
            // The text size is set in its own activity, and this screen stays underneath it.
            startActivity(new Intent(activity, FontActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On phones the host's menu toggle is hidden and the back arrow shown while this screen is
        // visible.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.GONE);
                act.getArrwo_toggle().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the host's menu toggle when this screen is left or covered.
        if (activity != null && !MainActivity.isTablet(activity)) {
            HomeActivity act = (HomeActivity) activity;
            if (act.getToggleButton() != null && act.getArrwo_toggle() != null) {
                act.getToggleButton().setVisibility(View.VISIBLE);
                act.getArrwo_toggle().setVisibility(View.GONE);
            }
        }
    }
}

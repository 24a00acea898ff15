/*
 * Switches the app's resources to Spanish when this screen opens, then starts the tablet or phone
 * home screen and closes itself.
 */
package com.dallatix.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.dallatix.R;

import java.util.Locale;

public class Language_Change extends Activity{
	private Locale myLocale;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language__change);
		overridePendingTransition(R.anim.move_right_in_activity,
				R.anim.move_left_out_activity);

		// The language code is fixed here, so every launch applies the same locale.
		setLocale("es");
	}
	public void setLocale(String lang) { 
	     myLocale = new Locale(lang);    
	     Resources res = getResources(); 
	     DisplayMetrics dm = res.getDisplayMetrics(); 
	     Configuration conf = res.getConfiguration(); 
	     conf.locale = myLocale;    
	     // Pushing the edited configuration back lets the home screen started next load its
	     // strings in the new language.
	     res.updateConfiguration(conf, dm);
	     Intent refresh;
	     if(MainActivity.isTablet(this))
	    	 refresh = new Intent(this, HomeActivityTab.class);
	     else
	    	 refresh = new Intent(this, HomeActivity.class); 
	     // The home screen starts before finish(), so the user never returns to this blank screen.
	     startActivity(refresh); 
	     finish();
	   }

}

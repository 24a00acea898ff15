/*
 * Asks the runtime to run pending finalizers and collect garbage, then relaunches HomeActivity
 * with the same three string extras it received, in a new task, and closes itself.
 */
package com.dallatix.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatix.R;

public class MemoryOutOfboundAcivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_out_ofbound_acivity);
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        Log.e("mmm", "Open new activty");
        String mDate ="",SelectedTab="",ismorningback="";
        Intent intent=getIntent();
        // When an intent exists, its extras bundle must be non-null. A key that is absent is
        // forwarded as null, not as the empty default.
        if (intent != null) {
            mDate = getIntent().getExtras().getString("mDate");
            SelectedTab = getIntent().getExtras().getString("SelectedTab");
            ismorningback = getIntent().getExtras().getString("ismorningback");
        }
        Intent i = new Intent(MemoryOutOfboundAcivity.this, HomeActivity.class);
        i.putExtra("mDate", mDate);
        i.putExtra("SelectedTab", SelectedTab);
        i.putExtra("ismorningback", ismorningback);
        // CLEAR_TOP removes any activities above an existing HomeActivity in its task. This screen
        // finishes too, since the HomeActivity that sent it here has finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }
}

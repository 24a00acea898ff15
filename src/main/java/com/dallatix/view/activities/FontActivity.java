/*
 * Lets the user choose a reading text size with a seek bar, previews it live on a sample text
 * view, and keeps the choice in a static field that outlives this screen. onCreate finds the views
 * and applies the stored size before assignValues attaches the listeners, so the first setProgress
 * call triggers no listener. Sizes are in sp, and the preview never drops below 16.
 */
package com.dallatix.view.activities;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallatix.R;

public class FontActivity extends AppCompatActivity {
    TextView font_arrow_toggele , text_font;
    SeekBar seekBar;
    TextView txt_fonts_reset;
    /**
     * Static, so every instance shares it and it keeps its value while the process lives; it is 0
     * until first set, and initViews raises that to 16.
     */
    public static int news_detail_textsize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        initViews();
        assignValues();
    }

    private void initViews(){
        font_arrow_toggele = (TextView) findViewById(R.id.font_arrow_toggele);
        text_font = (TextView) findViewById(R.id.text_font);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        txt_fonts_reset = (TextView) findViewById(R.id.txt_fonts_reset);

        Log.e("news_detail_textsize",""+news_detail_textsize);
        seekBar.setProgress(news_detail_textsize);

        // Raises small stored values to the minimum: a stored 10 puts the bar at 10 but previews
        // and stores 16.
        if (news_detail_textsize <= 16) {
            news_detail_textsize = 16;
            updateTextSize(16);
            Log.e("news_detail_textsize_if",""+news_detail_textsize);
        } else {
            Log.e("newsdetailtextsize_else",""+news_detail_textsize);
            updateTextSize(news_detail_textsize);
        }
    }

    private void assignValues(){
        font_arrow_toggele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Live preview while dragging: progress 12 shows 16 sp, and 24 shows 24 sp.
                if (seekBar.getProgress() < 16) {
                    news_detail_textsize = 16;
                    updateTextSize(16);
                } else {
                    updateTextSize(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the raw bar position when a drag ends, so a drag that ends at 12 stores 12
                // even though 16 sp was shown; initViews raises it to 16 again on the next visit.
                news_detail_textsize = seekBar.getProgress();

            }
        });

        txt_fonts_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress 0 goes through onProgressChanged, which stores and shows the 16 sp
                // minimum.
                seekBar.setProgress(0);
            }
        });
    }

    private void updateTextSize(int progress) {
        text_font.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
    }
}

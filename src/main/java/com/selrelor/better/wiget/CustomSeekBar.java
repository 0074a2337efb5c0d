/*
 * Weight picker built from the custom_seekbar layout: a SeekBar, a label that shows progress plus
 * 35 and follows the thumb, and an OK button. Moving the bar shifts the label's left margin by
 * width/80 per progress step. Pressing OK saves the weight under "weight" in the "novice_sp"
 * preferences and reports option 3, but only once a listener has been set.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.NoviceProfileKeys;

public class CustomSeekBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public CustomSeekBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor inflates the layout.
     */
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private Context context;

    private float lastOffset;

    private int weightBase;

    private SeekBar seekBar;
    private TextView weightLabel;
    private Button okButton;
    private NoviceProfileKeys noviceListener;
    private SharedPreferences prefs;
    /**
     * Resolves the child views by id right after inflating, so every later callback relies on this
     * having run in each constructor.
     */
    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.custom_seekbar, this);

        seekBar = (SeekBar) findViewById(R.id.weight_seekbar);
        okButton = (Button) findViewById(R.id.weight_ok);
        weightLabel = (TextView) findViewById(R.id.weight_curr);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/fzchaocujianti.ttf");
        weightLabel.setTypeface(typeFace);

        okButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        prefs = context.getSharedPreferences("novice_sp", 0);

    }


    // seek bar progress 0 stands for a weight of 35
    private String formatWeight(int progress) {
        return String.valueOf(progress + 35);
    }

    /**
     * Places the label at a fixed 25 of 80 steps rather than at the current progress; for example,
     * an 800 px bar gives a 250 px left margin. The label's parent must be a RelativeLayout for
     * the cast to succeed.
     */
    public void updateLabelPosition() {
        int width = seekBar.getWidth();
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) weightLabel.getLayoutParams();
        labelParams.setMargins((int) (width / 80f * 25), 0, 0, 60);
        weightLabel.setText(formatWeight(seekBar.getProgress()));
        weightLabel.setLayoutParams(labelParams);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int position = seekBar.getProgress();
        int width = this.seekBar.getWidth();
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) weightLabel.getLayoutParams();
        // Progress 80 maps to the full bar width. For example, a 400 px bar at progress 20 gives a
        // 100 px margin and the text "55". The bottom margin of 60 lifts the label above the bar.
        labelParams.setMargins((int)(position * (width / 80f)), 0, 0, 60);
        weightLabel.setText(formatWeight(this.seekBar.getProgress()));
        weightLabel.setLayoutParams(labelParams);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        if (noviceListener != null) {
            // The stored int is parsed back from formatWeight, so it equals progress plus 35.
            // commit writes synchronously before the listener is told. Without a listener nothing
            // is saved.
            prefs.edit().putInt("weight", Integer.parseInt(formatWeight(seekBar.getProgress()))).commit();
            noviceListener.onOptionSelected(3);
        }
    }

    public void setNoviceClickListener(NoviceProfileKeys keysListener) {
        this.noviceListener = keysListener;
    }

}

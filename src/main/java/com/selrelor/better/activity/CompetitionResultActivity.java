/*
 * Shows the competition result screen with a close icon in place of the inherited back control's
 * background, and opens the event screen through IntentNavigator when its one extra button is
 * tapped.
 */
package com.selrelor.better.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.traindetail.IntentNavigator;
import com.selrelor.better.ui.PhotoBaseActivity;

public class CompetitionResultActivity extends PhotoBaseActivity {

	private TextView go_botyBtn;
	@Override
	protected void initViews(Bundle inst) {
		setContentView(R.layout.activity_competition_result);
		super.initViews(inst);
		tvBack.setBackgroundResource(R.drawable.close_red);
		go_botyBtn = (TextView) findViewById(R.id.tv_cimpetition_go_boty);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		go_botyBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// The base handler sees every click first; only the button with this id then opens the
		// event screen.
		super.onClick(v);
		if (v.getId() == R.id.tv_cimpetition_go_boty) {
			IntentNavigator.openEvent(this);
		}
	}
}

package com.selrelor.better.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.selrelor.better.bean.StepDisplayer;
import com.selrelor.better.util.AppLogger;

/**
 * 计步传感器（TYPE_STEP_COUNTER）监听器实现类
 *
 */
public class StepCounterListener extends StepSensorListener {

	private StepDisplayer displayer = null;

	private float lastValue = -1;

	private boolean first = true;

	@Override
	public void setDisplayer(StepDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		AppLogger.error("onStepChanged", "event enter:"+event.values[0]);
		// -1 marks no baseline yet. The first event only records it.
		if (lastValue == -1) {
			lastValue = event.values[0];
		}

		if (lastValue == event.values[0]) {
			return;
		}

		// The first change after the baseline is skipped, not counted.
		if (first) {
			first = false;
			return;
		}

		if (displayer != null) {
			// The counter is a running total, so a change counts its size, e.g. 100 to 105 adds
			// five (a drop, after a reboot, adds none and only moves the baseline). Without a
			// displayer, lastValue does not advance.
			int steps = (int) (event.values[0] - lastValue);
			for (int i = 0; i < steps; i++) {
				displayer.onStep();
			}
			lastValue = event.values[0];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}

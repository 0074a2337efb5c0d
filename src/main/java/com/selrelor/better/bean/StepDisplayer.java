/*
 * Counts detected steps and reports each new total to an optional listener.
 */
package com.selrelor.better.bean;

import com.selrelor.better.service.StepSensorListener;

public class StepDisplayer implements StepSensorListener.StepDetectedListener {

	private int stepCounts = 0;
	private Listener mListener;

	public StepDisplayer() {
	}

	/**
	 * Sets the base count that later onStep calls add to.
	 */
	public void setStep(int nSteps) {
		stepCounts = nSteps;
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	@Override
	public void onStep() {
		this.stepCounts++;

		if (mListener != null) {
			mListener.stepsChanged(stepCounts);
		}
	}

	public interface Listener {
		public void stepsChanged(int steps);
	}
}

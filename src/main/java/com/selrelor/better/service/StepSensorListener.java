package com.selrelor.better.service;

import android.hardware.SensorEventListener;

import com.selrelor.better.bean.StepDisplayer;

/**
 * Base for the two step listeners StepService chooses between; each reports detected steps to the
 * StepDisplayer it is given.
 */
public abstract class StepSensorListener implements SensorEventListener {

	public abstract void setDisplayer(StepDisplayer displayer);
	
	/**
	 * 单步监听器
	 * 
	 */
	public interface StepDetectedListener {
		public void onStep();
	}
}

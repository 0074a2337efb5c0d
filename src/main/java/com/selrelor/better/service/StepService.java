/*
 * Service that counts steps: onCreate starts a thread running ServiceStarter, whose initSensors
 * loads StepStore from the default preferences and registers a step-counter listener when API 19
 * or later provides that sensor, or an accelerometer listener otherwise. It then gives the
 * listener and displayListener a StepDisplayer seeded from stored steps. Clients bind to reach the
 * service through StepBinder and may set a StepCountListener.
 */
package com.selrelor.better.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.selrelor.better.bean.StepDisplayer;
import com.selrelor.better.util.StepStore;

public class StepService extends Service {
	private SensorManager sensorManager;
	private StepSensorListener sensorListener;
	int stepCount;
	StepDisplayer displayer;
	StepStore settings;
	StepCountListener stepCallback;
	/**
	 * Guarded by the service lock: onDestroy sets it and initSensors checks it, so a setup thread
	 * that runs after destruction registers nothing.
	 */
	private boolean destroyed;

	private StepDisplayer.Listener displayListener = new StepDisplayListener(this);

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new ServiceStarter(this)).start();
	}

	final synchronized void initSensors() {
		if (destroyed) {
			return;
		}
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		settings = new StepStore(preferences);
		sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
		int sensor, rate;
		// TYPE_STEP_COUNTER exists from API 19. Older devices, and those without that sensor, detect
		// steps from the accelerometer.
		if (Build.VERSION.SDK_INT >= 19 && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			sensorListener = new StepCounterListener();
			sensor = Sensor.TYPE_STEP_COUNTER;
			rate = SensorManager.SENSOR_DELAY_GAME;
		} else {
			sensorListener = new StepAccelerometerListener(this);
			sensor = Sensor.TYPE_ACCELEROMETER;
			rate = SensorManager.SENSOR_DELAY_UI;
		}
		sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(sensor), rate);
		displayer = new StepDisplayer();
		// Stored steps carry over only when settings.isToday() is true; otherwise counting starts
		// at 0.
		displayer.setStep(settings.isToday() ? settings.getSteps() : 0);
		displayer.setListener(displayListener);
		sensorListener.setDisplayer(displayer);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		synchronized (this) {
			destroyed = true;
			// sensorListener is still null when destruction comes before initSensors ran, leaving
			// nothing to unregister.
			if (sensorListener != null) {
				sensorManager.unregisterListener(sensorListener);
			}
		}
	}

	private final IBinder binder = new StepBinder();

	public void setStepCallback(StepCountListener listener) {
		stepCallback = listener;
	}

	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}

	public interface StepCountListener {
		public void onStepCount(int stepCount);
	}

}

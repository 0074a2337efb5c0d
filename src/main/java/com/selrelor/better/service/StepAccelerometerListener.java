/*
 * Counts steps from accelerometer readings: each accepted reading becomes one averaged value, and
 * when that value turns between rising and falling, the swing between the latest peak and trough
 * is tested against STEP_THRESHOLD, the previous swing and the last counted direction. A passing
 * swing calls displayer.onStep() at most once per 500 ms, so setDisplayer must come before the
 * first step.
 */
package com.selrelor.better.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.selrelor.better.bean.StepDisplayer;

/**
 * 传感器实现类
 *
 * 
 */
public class StepAccelerometerListener extends StepSensorListener {

	/**
	 * Public and static, so a change applies to every instance; a swing must exceed it.
	 */
	public static float STEP_THRESHOLD = 11;
	private static long currentTime = 0;
    private static long lastStepTime = 0;
	private float halfScreenHeight;
	private StepDisplayer displayer = null;

	/**
	 * Only index 0 of xValues, magnitudes, diffs and each history row is touched, because k is
	 * fixed at 0.
	 */
	private float[] xValues = new float[6];
	private float[] offsets = new float[2];
	private float[] magnitudes = new float[6];
	private float[][] history = { new float[6], new float[6]};
	private float[] diffs = new float[6];
	private int lastDirection = -1;

	public StepAccelerometerListener(Context ctx) {
		DisplayMetrics dMetrics = new DisplayMetrics();
		WindowManager wmManager = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE));
		wmManager.getDefaultDisplay().getMetrics(dMetrics);
		halfScreenHeight = dMetrics.heightPixels * 0.5f;
		offsets[0] = -(halfScreenHeight * 0.05098581f);
		offsets[1] = -(halfScreenHeight * 0.016666667f);
	}

	@Override
	public void setDisplayer(StepDisplayer displayer) {
		this.displayer = displayer;
	}

	@Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        Sensor sensor = sensorEvent.sensor;
        synchronized (this) {
            if ((sensor.getType() == Sensor.TYPE_ORIENTATION) || (sensorEvent.values[0] > Integer.MAX_VALUE)) {
                return;
            }
            int type = sensor.getType() == Sensor.TYPE_ACCELEROMETER ? 1 : 0;
            if(type==1){
            	float[] values = sensorEvent.values;
            	float x = Math.abs(values[0]);
            	float y = Math.abs(values[1]);
            	float z = Math.abs(values[2]);
            	//判断数据大小，过滤不必要的波段
            	if(x>14||y>14||z>14||x<0.6||y<0.6||z<0.6||(x>4&&y>4&&z>4))
            		return;
            	Log.e("onSensorChanged", "x:"+Math.abs(x)+",y:"+Math.abs(y)+",z:"+Math.abs(z));
            	float vSum = 0;
                for (int i=0 ; i<3 ; i++) {
                    // Each axis becomes halfScreenHeight plus the signed value times offsets[1],
                    // and v is their mean.
                    final float v =  halfScreenHeight + values[i] * offsets[type];
                    vSum += v;
                }
                int k = 0;
                float v = vSum / 3;
                //向量大小
                float direction = (v > xValues[k] ? 1 : (v < xValues[k] ? -1 : 0));
                // magnitudes[0] holds the previous direction, so a rise after a fall, or a fall
                // after a rise, marks xValues[0] as a trough or a peak.
                if (direction == - magnitudes[k]) {//与上次向量反向
                    //得到方向
                    int Direction = (direction > 0 ? 0 : 1);
                    history[Direction][k] = xValues[k];
                    //得到该波段最高点或最低点
                    float diff = Math.abs( history[Direction][k] -  history[1 - Direction][k] );
                    //判断单步条件
                    if (diff > STEP_THRESHOLD) {
                        // For a swing of 15 after one of 12: 15 > 8 and 12 > 5, so both checks
                        // pass; after a swing of 4, the second fails since 4 < 5.
                        boolean isAlmostAsLargeAsPrevious = diff > (diffs[k]*2/3);
                        boolean isPreviousLargeEnough = diffs[k] > (diff/3);
                        // Refused when the last counted step ended at the opposite kind of
                        // extreme; -1 lets either through.
                        boolean isNotContra = (lastDirection != 1 - Direction);
                        if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough && isNotContra) {
                            currentTime = System.currentTimeMillis();
                            if (currentTime - lastStepTime > 500) {//间隔500ms
                            	lastDirection = Direction;
                            	lastStepTime = currentTime;
                                displayer.onStep();
                            }
                        } else { 
                            lastDirection = -1;
                        }
                    }
                    diffs[k] = diff;
                }
                magnitudes[k] = direction;
                xValues[k] = v;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

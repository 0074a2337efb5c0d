/*
 * Connects StepFragment to a bound StepService. It stores the service instance on the fragment and
 * registers the fragment's step listener, so live counts start to flow.
 */
package com.selrelor.better.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrelor.better.service.StepService;

class StepServiceConnection implements ServiceConnection {

    final StepFragment fragment;

    StepServiceConnection(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder is assumed to be StepService.StepBinder. Any other binder type would throw
        // ClassCastException here.
        StepService.StepBinder binder = (StepService.StepBinder) iBinder;
        fragment.mStepService = binder.getService();
        fragment.mStepService.setStepCallback(fragment.mStepCallback);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the reference is cleared, so stopStepService will skip stopService after a
        // disconnect.
        fragment.mStepService = null;
    }
}

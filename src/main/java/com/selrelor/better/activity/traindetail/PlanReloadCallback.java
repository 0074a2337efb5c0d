/*
 * The progress callback created by PlanLoadCallback. onComplete and onProgress both pass their two
 * values to loadCachedPlan on the plan activity, which they reach through the owning
 * PlanLoadCallback.
 */
package com.selrelor.better.activity.traindetail;

class PlanReloadCallback implements TrainDetailBaseActivity.ProgressCallback {
    final PlanLoadCallback callback;

    PlanReloadCallback(PlanLoadCallback planLoadCallback)
    {
        callback = planLoadCallback;
    }

    @Override
    public void onComplete(long first, long second)
    {
        callback.activity.loadCachedPlan(first, second);
    }

    @Override
    public void onProgress(long first, long second)
    {
        callback.activity.loadCachedPlan(first, second);
    }
}

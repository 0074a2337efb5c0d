package com.selrelor.better.activity;

/**
 * When run, places the weight bar's label, after a post to a handler once the bar shows.
 */
class NoviceCollectionRunnable implements Runnable {
    
    final NoviceCollectionActivity activity;
    
    NoviceCollectionRunnable(NoviceCollectionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.weightBar.updateLabelPosition();
    }
    
}

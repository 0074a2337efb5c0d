package com.selrelor.better.activity;

/**
 * When run, starts the collection flow helper, for example after a post to a handler.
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

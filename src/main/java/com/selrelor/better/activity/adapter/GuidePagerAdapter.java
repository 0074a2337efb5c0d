/*
 * Pager adapter that shows a fixed list of prebuilt views and uses each view itself as the page
 * key. instantiateItem adds the view to the pager and returns it, isViewFromObject matches by
 * identity, and destroyItem removes that same view. Each view may therefore appear only once and
 * must have no other parent when it is added. A private helper records in shared preferences that
 * the first launch is over.
 */
package com.selrelor.better.activity.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private static final String PREFS_NAME = "first_pref";

    private List<View> views;

    private Activity activity;

    public GuidePagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing rather than throwing.
        return null != views ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    private void markFirstLaunchDone(){
        // Writes isFirstIn as false into the first_pref file in mode 0, which is private mode.
        // commit writes synchronously and returns a success flag that is not checked here.
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
    
    @Override
    public Parcelable saveState() {
        // With a null state the pager saves nothing for this adapter, and restoreState ignores
        // whatever it is given.
        return null;
    }

    @Override
    public void finishUpdate(View container) {
    }
    
}

/*
 * Banner carousel that combines a DecoratorViewPager with a row of indicator dots, both inflated
 * from one layout. setBanners or setBannersAt copy the supplied ImageViews, build one dot per
 * image, install BannerPagerAdapter, which shows those same ImageView objects as pages, and select
 * a start page. onPageSelected then moves the highlighted dot. Automatic advancing goes through
 * handler and wheelRunnable, which are posted when the wheel is turned on, re-posted on attach and
 * cleared on detach. A GestureDetector checked in onInterceptTouchEvent takes vertical drags and
 * flings away from the pager and leaves horizontal ones to it.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selrelor.better.R;
import com.selrelor.better.bean.discover.BannerList;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    DecoratorViewPager viewPager;
    List<ImageView> imageViews = new ArrayList<ImageView>();
    private ImageView[] indicatorViews;
    private BannerPagerAdapter adapter;
    /**
     * Delay in milliseconds for each post of wheelRunnable. setTime only changes later posts.
     */
    int wheelDelay = 2000;
    int currentPosition = 0;
    boolean scrolling = false;
    private boolean cycle = false;
    boolean wheel = false;
    long lastScrollTime = 0;
    int firstIndexCode = 100;
    int secondIndexCode = 101;
    private GestureDetector gestureDetector;
    private BannerGestureListener gestureListener;
    private LinearLayout indicatorLayout;
    BannerClickListener clickListener;
    ContextHandler handler = new AutoScrollHandler(this, this.context);

    /**
     * Pixel and per-event distance thresholds that decide when a drag counts as horizontal in
     * BannerGestureListener.onScroll.
     */
    private int minSwipeDistance = 10;
    private int minScrollVelocity = 5;
    List<BannerList> banners;
    Context context;

    public CycleViewPager(Context context) {
        super(context);
        this.context = context;
        initView();


    }



    /**
     * Every constructor inflates the layout.
     */
    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_cycle_viewpager_contet,
                this);
        viewPager = (DecoratorViewPager) view.findViewById(R.id.custom_viewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
        gestureListener = new BannerGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setBanners(List<ImageView> imageViews, List<BannerList> decodes, BannerClickListener clickListener,
                           boolean isFakeBanner) {
        // && binds tighter than ||, so this runs for a single banner, or for any fake banner even
        // when decodes is null. setWheel(false) forces cycle back on, so setCycle(false) has to
        // come after it.
        if (decodes != null && decodes.size() == 1 || isFakeBanner) {
            indicatorLayout.setVisibility(View.GONE);
            setWheel(false);
            setCycle(false);
        }
        setBannersAt(imageViews, decodes, clickListener, 0);
    }

    public void setBannersAt(List<ImageView> imageViews, List<BannerList> decodes, BannerClickListener clickListener, int bannerIndex){
        this.clickListener = clickListener;
        this.banners = decodes;
        this.imageViews.clear();
        // An empty list only refreshes the existing adapter and returns, leaving the old dots and
        // adapter in place.
        if (imageViews.size() == 0) {
            refresh();
            return;
        }
        for (ImageView imageView : imageViews) {
            this.imageViews.add(imageView);
        }
        // indicatorViews is reassigned before setIndicator runs below, because setIndicator
        // indexes it.
        indicatorViews = new ImageView[imageViews.size()];
        indicatorLayout.removeAllViews();
        ImageView imageView;
        View view;
        for (int i = 0; i < indicatorViews.length; i++) {
            view = LayoutInflater.from(context).inflate(R.layout.view_cycle_viewpager_indicator, null);
            imageView = (ImageView) view.findViewById(R.id.image_indicator);
            indicatorViews[i] = imageView;
            indicatorLayout.addView(view);

        }
        adapter = new BannerPagerAdapter();


        setIndicator(0);
        // Keeps up to three pages on each side of the current one instantiated, so they are not
        // destroyed and re-added on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // An out-of-range start index falls back to the first banner; for example, 5 with three
        // images selects page 0.
        if (bannerIndex < 0 || bannerIndex >= imageViews.size()) {
            bannerIndex = 0;
        }
        // The adapter holds exactly one page per banner (no wrap pages): banner i is page i with
        // cycle on or off; AutoScrollHandler wraps from the last page back to the first.
        viewPager.setCurrentItem(bannerIndex);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setWheel(boolean wheel) {
        this.wheel = wheel;
        this.cycle = true;
        if (wheel) {
            handler.postDelayed(wheelRunnable, wheelDelay);
        }
    }

    public boolean isWheel() {
        return wheel;
    }

    public void setTime(int wheelDelay) {
        this.wheelDelay = wheelDelay;
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void pauseWheel() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wheel) {
            // Removing the callback first keeps at most one pending wheelRunnable, so repeated
            // attaches do not make the banner advance faster.
            handler.removeCallbacks(wheelRunnable);
            handler.postDelayed(wheelRunnable, wheelDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears every pending callback and message on the handler, so nothing queued runs after
        // the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // 1 is ViewPager's dragging state and 0 its idle state. The settling state only clears
        // scrolling, and the time is stamped only when the pager comes to rest.
        if (arg0 == 1) {
            scrolling = true;
        } else {
            if (arg0 == 0) {
                this.lastScrollTime = System.currentTimeMillis();
            }
            scrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

        if (clickListener != null) {
            clickListener.onBannerClick(null,arg0, null);

        }

    }

    @Override
    public void onPageSelected(int arg0) {
        int maxIndex = imageViews.size() - 1;
        currentPosition = arg0;
        setIndicator(currentPosition);
    }


    public int getCurrentPostion() {
        return currentPosition;
    }

    final Runnable wheelRunnable = new AutoScrollTask(this);

    /**
     * Resets every dot, then highlights index only when it is below the array length; a negative
     * index throws.
     */
    private void setIndicator(int index) {
        for (int i = 0; i < indicatorViews.length; i++) {
            indicatorViews[i].setBackgroundResource(R.drawable.point);
        }
        if (indicatorViews.length > index) {
            indicatorViews[index].setBackgroundResource(R.drawable.point_selelct);
        }
    }

    public interface BannerClickListener {
        void onBannerClick(BannerList decode, int currentIndex, View v);
    }

    /**
     * Serves the ImageViews passed to setBannersAt directly as pages, one page per image. Each is
     * added to the container on instantiate and removed on destroy.
     */
    class BannerPagerAdapter extends PagerAdapter {

        /** 所属的轮播控件 */
        final CycleViewPager pager = CycleViewPager.this;

        private BannerPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createBannerView(container, position);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object content) {
            return view == content;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);

        }

        public View createBannerView(ViewGroup container, int position) {

            ImageView bannerImageView = imageViews.get(position);

            // The click listener is attached when the page is instantiated, so only pages created
            // while clickListener is set get one.
            if (clickListener != null) {
                bannerImageView.setOnClickListener(new BannerItemClickListener(this));
            }

            container.addView(bannerImageView);
            return bannerImageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the notifyDataSetChanged in refresh destroy and
            // re-create every page instead of keeping the old ones.
            return POSITION_NONE;
        }
    }


    private class BannerGestureListener extends GestureDetector.SimpleOnGestureListener {

        // horizontal swipes stay with the pager, vertical ones are intercepted
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The horizontal test comes first. A drag of more than 10 px left or right with a
            // per-event step over 5 px returns false, so the pager keeps it even if the vertical
            // test would also match. Only otherwise does a vertical move over 20 px with a step
            // over 10 px return true.
            if (((e1.getX() - e2.getX() > minSwipeDistance) && Math.abs(distanceX) > minScrollVelocity)
                    || ((e2.getX() - e1.getX()) > minSwipeDistance && Math.abs(distanceX) > minScrollVelocity)) {
                return false;
            } else if ((e1.getY() - e2.getY() > 20) && Math.abs(distanceY) > 10) {
                return true;
            } else if ((e2.getY() - e1.getY() > 20) && Math.abs(distanceY) > 10) {
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Compares absolute velocities, so a fling in either horizontal direction stays with
            // the pager.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                AppLogger.error("TAG", "velocityX>velocityX");
                return false;
            } else {
                AppLogger.error("TAG", "velocityX>velocityX");
                return true;
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When the detector reports a vertical gesture the event is intercepted, which takes the
        // touch from the pager; otherwise the normal LinearLayout decision applies.
        return gestureDetector.onTouchEvent(event) ? true : super.onInterceptTouchEvent(event);
    }


    /**
     * Re-enables swiping on the given outer pager through setNoScroll(false); null is ignored.
     */
    public void enableScroll(CustomViewPager customViewPager) {
        if(customViewPager != null){
            customViewPager.setNoScroll(false);
        }
    }


}

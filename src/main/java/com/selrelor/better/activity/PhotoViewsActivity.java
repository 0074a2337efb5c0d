/*
 * Full-screen photo viewer. start packs a ";"-joined URL string and a starting index into the
 * intent, and initData splits that string. initData then gives the pager an adapter that builds
 * one zoomable PhotoView per URL and shows a "current / total" label when there are two or more
 * photos. Page changes keep the label in step, and a click on the pager finishes the activity.
 */
package com.selrelor.better.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.util.ImageLoaderHelper;
import com.selrelor.better.wiget.HackyViewPager;

public class PhotoViewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String URLS_KEY = "urls";

    private static final String POSITION_KEY = "position";

    private static final String SEPARATOR=" / ";

    private HackyViewPager viewPager;
    private TextView countText;
    private int position = 0;
    private String[] urls = new String[]{};
    private int photoCount;

    /**
     * urls is one string with ";" between entries, not an array.
     */
    public static void start(Context context, String urls, int currentPosition) {

        Intent intent = new Intent(context, PhotoViewsActivity.class);
        intent.putExtra(URLS_KEY, urls);
        intent.putExtra(POSITION_KEY, currentPosition);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo_views);
        viewPager =  (HackyViewPager) findViewById(R.id.view_pager);;
        countText=(TextView)findViewById(R.id.phone_count);
    }

    @Override
    protected void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String temp = bundle.getString(URLS_KEY, null);
            if (temp != null) {
                // split drops trailing empty entries, so "a;b;" gives two URLs, while an empty
                // string still gives one entry.
                urls = temp.split(";");
            }
            position = bundle.getInt(POSITION_KEY, 0);
            // The adapter is set before setCurrentItem so the pager has pages to select.
            viewPager.setAdapter(new PhotoPagerAdapter());
            viewPager.setCurrentItem(position);
            photoCount=urls.length;
            // For example, three URLs opened at index 1 show "2 / 3"; a single photo hides the
            // label.
            if(photoCount>1){
                countText.setText((position+1)+SEPARATOR+photoCount);
            }else{
                countText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // The pager index is 0-based, so the label adds 1.
        position = i;
        countText.setText((position+1)+SEPARATOR+photoCount);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void loadImage(ImageView photoView, String url) {
        if(url!=null){

            ImageLoaderHelper.getInstance(getApplicationContext())
                    .displayFullUrlImage(photoView,url,R.drawable.default_image);
        }
    }

    class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

        /** 所属的图片浏览页 */
        final PhotoViewsActivity owner = PhotoViewsActivity.this;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            // The count is read from the outer urls, so the adapter must be created after urls has
            // been split.
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity decides the match.
            return view == object;
        }

        public View createPhotoView(ViewGroup container, int position) {
            uk.co.senab.photoview.PhotoView photoView = new uk.co.senab.photoview.PhotoView(container.getContext());
            // The guard keeps the index inside urls before the image is loaded.
            if (position < urls.length) {
                loadImage(photoView, urls[position]);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoView.setOnViewTapListener(new PhotoViewsTapListener(this));
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the same view that instantiateItem added and returned as this page's object.
            container.removeView((View) object);
        }
    }
}

/*
 * Hosts the Discover screen: two tabs backed by a pager, with a DynamicFragment on the first page
 * and a GroupFragment on the second. initViews finds the views and builds an empty adapter, and
 * bindListeners wires the search button. loadData creates both child fragments, fills the adapter
 * and links tabs and pager, so all tab handling assumes loadData has already run. Selecting the
 * second tab reloads the group WebView. While attached, the hosting activity can receive Uri
 * callbacks through OnUriListener.
 */
package com.selrelor.better.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.selrelor.better.R;
import com.selrelor.better.fragment.discover.TabFragmentAdapter;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.view.CustomViewPager;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment
    implements TabLayout.OnTabSelectedListener {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String PARAM1_KEY = "param1";
    private static final String PARAM2_KEY = "param2";

    private String paramOne;
    private String paramTwo;

    private OnUriListener listener;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private ImageButton searchUserButton;

    private String[] tabTitles = null;
    private TabFragmentAdapter adapter;

    private DynamicFragment dynamicFragment;
    private GroupFragment groupFragment;



    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DiscoverFragment.
     */
    public static DiscoverFragment newInstance(String param1, String param2) {
        DiscoverFragment fragment = new DiscoverFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_KEY, param1);
        args.putString(PARAM2_KEY, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DiscoverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the public no-arg constructor
        // instead of newInstance, which leaves both parameters null.
        if (getArguments() != null) {
            paramOne = getArguments().getString(PARAM1_KEY);
            paramTwo = getArguments().getString(PARAM2_KEY);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {
        // The titles array must hold at least two entries, because loadData reads indexes 0 and 1.
        tabTitles = getActivity().getResources().getStringArray(R.array.discover_arrays);
        tabLayout = (TabLayout) parent.findViewById(R.id.dynamic_tab);
        viewPager = (CustomViewPager) parent.findViewById(R.id.dynamic_viewpager);
        searchUserButton = (ImageButton) parent.findViewById(R.id.search_user);
        viewPager.setNoScroll(true);
        // The adapter starts empty here and is filled with the two child fragments in loadData.
        adapter = new TabFragmentAdapter(getActivity().getSupportFragmentManager(), tabTitles);
        //  发布按钮
        parent.findViewById(R.id.image_discover_publish).setOnClickListener(new DiscoverPublishClickListener(this));
    }

    @Override
    protected void bindListeners() {
        searchUserButton.setOnClickListener(new SearchUserClickListener(this));
    }

    @Override
    protected void loadData() {
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        dynamicFragment = DynamicFragment.newInstance();
        groupFragment = GroupFragment.newInstance();
        adapter.addFragment(dynamicFragment);
        adapter.addFragment(groupFragment);

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both child fragments alive, so the group WebView
        // is not torn down while the first tab is shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Registered after setupWithViewPager. onTabSelected moves the pager itself, and the
        // page-change listener added below keeps the selected tab in step when the page changes.
        tabLayout.setOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * Does nothing when the host activity does not implement OnUriListener or the fragment has
     * been detached.
     */
    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onUri(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnUriListener) {
            listener = (OnUriListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Position 1 is the group tab, so its page reloads on every selection. groupFragment is
        // non-null here because this listener is registered only in loadData, after that fragment
        // is created.
        if (position == 1) {
            WebView webView =  groupFragment.getWebView();
            if (webView != null)
                webView.reload();
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //do nothing
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the class name at error level on every visibility change.
        AppLogger.error(getClass().getSimpleName());
    }

    /**
     * Callback that receives a Uri from this fragment.
     */
    public interface OnUriListener {
        void onUri(Uri uri);
    }

    /**
     * 小组页的WebView，小组页还没创建时为null
     */
    public WebView getWebView() {
        return groupFragment == null ? null : groupFragment.getWebView();
    }
}

/*
 * Shows the friends timeline as a list topped by a banner carousel and a text header, refreshed by
 * pull gestures. Each pull calls loadTimeline, and the request's TimelineCallback parses the
 * reply. The callback then posts message 0 (replace everything) or 1 (append a page) to
 * TimelineHandler. The handler either runs updateBanners, updateSubjects and updateWeibos or
 * appends nextWeibos, then notifies weiboAdapter. The subjects and weibos lists go to the adapter
 * once and are afterwards only changed in place, so the adapter always shows their current
 * contents.
 */
package com.selrelor.better.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.selrelor.better.R;
import com.selrelor.better.activity.discover.WeiboDetailsActivity;
import com.selrelor.better.bean.discover.BannerList;
import com.selrelor.better.bean.discover.FriendsTimeline;
import com.selrelor.better.bean.discover.SubjectList;
import com.selrelor.better.bean.discover.WeiboBean;
import com.selrelor.better.fragment.discover.WeiboListAdapter;
import com.selrelor.better.net.ApiRequests;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.util.BannerViewFactory;
import com.selrelor.better.util.DisplayUtils;
import com.selrelor.better.util.FirstRunPrefs;
import com.selrelor.better.wiget.CycleViewPager;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class DynamicFragment extends BaseFragment implements
    WeiboListAdapter.OnDataRefreshListener,
    PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    /**
     * The package-visible fields here are read and written by TimelineCallback and
     * TimelineHandler.
     */
    PullToRefreshView pullToRefreshView;
    private ListView listView;
    private ArrayAdapter<String> arrayAdapter;

    private CycleViewPager bannerPager;
    WeiboListAdapter weiboAdapter;

    private TextView headerTextView;

    private List<SubjectList> subjects = new ArrayList<>();
    /**
     * weibos is the list the adapter displays. nextWeibos only holds the latest fetched page until
     * message 1 copies it into weibos.
     */
    List<WeiboBean> weibos = new ArrayList<>();
    List<WeiboBean> nextWeibos = new ArrayList<>();
    private List<ImageView> bannerImages = new ArrayList<>();
    FriendsTimeline timeline = null;
    /**
     * Page counter sent with each request. It starts at 1, rises on each next-page pull and resets
     * to 1 on a full reload. TimelineCallback lowers it again when a next page comes back empty.
     */
    int requestPage = 1;

    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * TimelineCallback compares PAGE_FIRST with the weiboId a request was sent with, not with
     * requestPage.
     */
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;


    /**
     * Creates a new instance of this fragment.
     */
    public static DynamicFragment newInstance() {

        DynamicFragment fragment = new DynamicFragment();
        return fragment;
    }

    public DynamicFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dynamic_layout;
    }

    @Override
    protected void initViews(View parent, Bundle savedInstanceState) {

        pullToRefreshView = (PullToRefreshView) parent.findViewById(R.id.fragment_discover_layout);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        listView = (ListView) parent.findViewById(R.id.discover_recommend);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both layouts are inflated without a parent, so their list-item layout params are set
        // explicitly below.
        View bannerLayout = inflater.inflate(R.layout.banner_layout, null);
        View headerView = inflater.inflate(R.layout.dynamic_weibo_header, null);
        headerTextView = (TextView) headerView.findViewById(R.id.dwh);

        bannerPager = (CycleViewPager) bannerLayout.findViewById(R.id.fragment_cycle_viewpager_content);

        // Heights are given in dp and converted to pixels: 45 for the header text and 150 for the
        // banner.
        headerTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 45.0F)));

        bannerPager.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 150.0F)));

        // Stays hidden until updateSubjects shows it after the first full load.
        bannerPager.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadData() {
        pullToRefreshView.onRefresh();
        // The adapter keeps the subjects and weibos lists passed here, which is why the update
        // methods clear and refill them instead of assigning new lists.
        weiboAdapter = new WeiboListAdapter(activity, subjects, weibos, this);
        weiboAdapter.setCustomHeaderView(bannerPager);
        weiboAdapter.setHeaderTextView(headerTextView);

        listView.setAdapter(weiboAdapter);
    }

    /**
     * 加载下一页: 以最后一条微博为起点
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (weibos != null) {
            int size = weibos.size();
            // Example: with 20 weibos loaded and requestPage 1, the counter becomes 2 and page 2
            // is requested from the 20th item's weiboId. An empty list requests from weiboId 0 and
            // is still handled as an append.
            if (size > 0) {
                //分页
                requestPage++;
                loadTimeline(weibos.get(size - 1).weiboId, true);
            } else {
                loadTimeline(0, true);
            }

        }
    }

    /**
     * 重新加载第一页
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestPage = 1;
        // isRefresh is false and weiboId is 0, so TimelineCallback treats the reply as a full
        // reload.
        loadTimeline(0, false);
    }

    public void loadTimeline(int weiboId, boolean isRefresh) {
        ApiRequests.getFriendsTimeline(activity, requestPage, weiboId, new TimelineCallback(this, isRefresh, weiboId));
    }

    /**
     * 保存第一条外链banner的信息
     */
    void handleBanners(List<BannerList> bannerList) {
        if (bannerList != null) {
            // Only the first "outter" banner that has both a URL and a name is saved; the break
            // skips the rest. An outter banner missing either value is passed over.
            for (BannerList banner : bannerList) {
                String adType = banner.adType;
                if ("outter".equals(adType)) {
                    String outterSiteUrl = banner.outterSiteUrl;
                    String adName = banner.adName;
                    if (outterSiteUrl != null && adName != null) {
                        FirstRunPrefs mFirstRun = FirstRunPrefs.getInstance(activity);
                        //本地保存
                        mFirstRun.setActivity(outterSiteUrl);
                        mFirstRun.setActivityLabel(adName);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    final void updateSubjects() {
        if (subjects != null) {
            if (!subjects.isEmpty())
                subjects.clear();
            bannerPager.setVisibility(View.VISIBLE);
            subjects.addAll(timeline.subjectList);
        }
    }

    final void updateWeibos() {
        if (weibos != null) {
            if (!weibos.isEmpty())
                weibos.clear();
            if (timeline.weiboBeans != null)
                weibos.addAll(timeline.weiboBeans);
        }
    }

    final void updateBanners() {
        if (timeline != null) {
            // Banner views are rebuilt from scratch, one per banner, each loading that banner's
            // imageUrl.
            if (bannerImages != null && !bannerImages.isEmpty()) {
                bannerImages.clear();
            }
            List<BannerList> bannerList = timeline.bannerList;
            int size = bannerList.size();
            // An empty banner list leaves the pager with its previous banners and settings.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    bannerImages.add(BannerViewFactory.createBannerView(getActivity(), bannerList.get(i).imageUrl));
                }
                bannerPager.setCycle(true);
                bannerPager.setWheel(true);
                bannerPager.setTime(4000);
                bannerPager.setBanners(bannerImages, bannerList, bannerClickListener, false);
            }
        }
    }

    /**
     * Built when the fragment is constructed and bound to it, so banner taps can call
     * openWeiboDetails.
     */
    private CycleViewPager.BannerClickListener bannerClickListener = new BannerItemClickListener(this);


    /**
     * 打开微博详情
     *
     * @param weiboId
     */
    void openWeiboDetails(int weiboId) {
        WeiboDetailsActivity.start(activity, weiboId);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created when the fragment is constructed. A no-arg Handler binds to the Looper of the thread
     * that constructs it, and TimelineCallback's messages run there.
     */
    Handler handler = new TimelineHandler(this);
}

/*
 * Training tab: a course list with a stats header, plus a food-suggestion banner. A footer refresh
 * runs two requests: the food list through FoodResponseCallback and the training summary through
 * TrainHomeResponseCallback. Each callback stores its parsed bean on this fragment and posts a
 * what code to TrainHandler on the main thread. The handler ends the refresh and calls
 * updateHomeView or updateFoodBanner. When a share flag in ShareConfig is set, onResume clears it
 * and runs only the matching request.
 */
package com.selrelor.better.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.NoviceCollectionActivity;
import com.selrelor.better.activity.TrainFilterActivity;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.ui.BaseFragment;
import com.selrelor.better.bean.FoodBean;
import com.selrelor.better.bean.TrainHomeBean;
import com.selrelor.better.bean.discover.BannerList;
import com.selrelor.better.fragment.discover.CourseAdapter;
import com.selrelor.better.util.BannerViewFactory;
import com.selrelor.better.util.AppLogger;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.view.MListView;
import com.selrelor.better.wiget.CycleViewPager;
import com.selrelor.better.wiget.TipDialog;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link TrainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrainFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView mTitleText;
    private TextView mAddButton;

    /**
     * Each TrainHandler message calls onFooterRefreshComplete on this view.
     */
    PullToRefreshView mRefreshView;

    private TextView mMinuteText, mDayText, mHeatText;
    private MListView mCourseList;
    /**
     * Created on the first non-null course list and reused afterwards. TrainItemClickListener
     * reads items from it.
     */
    CourseAdapter mCourseAdapter;
    private TextView mCustomCourseText;
    private LinearLayout mEmptyCourseLayout;
    private View mEmptyTipView;

    private List<ImageView> mFoodImages = new ArrayList<>();
    private CycleViewPager mFoodViewPager;
    private LinearLayout mCustomFoodLayout;
    /**
     * Both caption views are written by BannerPageListener when a banner page is clicked.
     */
    TextView mFoodTypeText;
    TextView mFoodTimeText;
    TrainHomeBean mTrainHome;
    /**
     * Replaced by FoodResponseCallback. Banner clicks index into it by page position.
     */
    List<FoodBean> mFoodList;


    private final int MSG_HOME = 1;
    private final int MSG_ERROR = 2;
    private final int MSG_FOOD = 3;
    private final int MSG_FOOD_ERROR = 4;
    /**
     * Receives what codes 1 to 4 from the response callbacks. The handler tests literal values
     * that match these constants.
     */
    Handler mHandler = new TrainHandler(this);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrainFragment.
     */
    public static TrainFragment newInstance(String param1, String param2) {
        TrainFragment fragment = new TrainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TrainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        if (getActivity() != null) {
            // The inflater is set only when an activity is already attached at onCreate.
            inflater = LayoutInflater.from(getActivity());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_train;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.inc_train_title).setBackgroundColor(Color.parseColor("#24292c"));
        view.findViewById(R.id.tv_train_back).setVisibility(View.GONE);
        mTitleText = ((TextView) view.findViewById(R.id.tv_train_title));
        mTitleText.setTextColor(Color.parseColor("#ffffff"));
        mTitleText.setText("训练表");
        view.findViewById(R.id.tv_train_add).setVisibility(View.GONE);
        mAddButton = ((TextView) view.findViewById(R.id.tv_train_add2));
        mAddButton.setVisibility(View.VISIBLE);
        mAddButton.setBackgroundResource(R.drawable.train_add);
        mAddButton.setOnClickListener(this);

        mRefreshView = (PullToRefreshView) view.findViewById(R.id.prview_train);
        mRefreshView.setIsNeedFooter(false);

        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.train_head_bar, null);
        mMinuteText = (TextView) header.findViewById(R.id.tv_train_minute);
        mDayText = (TextView) header.findViewById(R.id.tv_train_day);
        mHeatText = (TextView) header.findViewById(R.id.tv_train_heat);
        mCourseList = (MListView) view.findViewById(R.id.lv_train_course);
        // Because the header is added here, list positions are one higher than adapter indexes.
        mCourseList.addHeaderView(header);
        mEmptyCourseLayout = (LinearLayout) view.findViewById(R.id.lin_train_empty_course);
        mCustomCourseText = (TextView) view.findViewById(R.id.tv_train_custom_course);
        mEmptyTipView = view.findViewById(R.id.vm_empty_tip);

        mCustomFoodLayout = (LinearLayout) view.findViewById(R.id.lin_train_custom_food);
        mFoodViewPager = (CycleViewPager) view.findViewById(R.id.cvage_train_food_suggest);
        mFoodTypeText = (TextView) view.findViewById(R.id.tv_train_food_type);
        mFoodTimeText = (TextView) view.findViewById(R.id.tv_train_food_time);
    }

    @Override
    protected void bindListeners() {
        mAddButton.setOnClickListener(this);
        mRefreshView.setOnFooterRefreshListener(this);
        mCustomCourseText.setOnClickListener(this);
        mCustomFoodLayout.setOnClickListener(this);
        mCourseList.setOnItemClickListener(new TrainItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // The full refresh runs only when neither share flag is set. Otherwise onResume clears the
        // flag and starts a single request.
        if (!ShareConfig.IS_QQ_SHARE_ENABLED &&
                !ShareConfig.IS_WX_SHARE_ENABLED) {
            mRefreshView.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ShareConfig.IS_WX_SHARE_ENABLED) {
            // The flag is cleared before the request, so later resumes do not repeat it.
            ShareConfig.IS_WX_SHARE_ENABLED = false;
            loadHomeData();
        }
        if (ShareConfig.IS_QQ_SHARE_ENABLED) {
            ShareConfig.IS_QQ_SHARE_ENABLED = false;
            loadFoodData();
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both requests are started. Each ends by posting a handler message, and each message
        // completes the footer refresh.
        loadFoodData();
        loadHomeData();
    }

    final void updateHomeView() {
        if (getActivity() == null || mTrainHome == null) return;
        // Divides by 60 and rounds half up: a value of 89 gives 1 and 90 gives 2.
        long time = (mTrainHome.getRecord().getTime() + 30L) / 60L;
        mMinuteText.setText("" + time);
        mDayText.setText("" + mTrainHome.getRecord().getDays());
        mHeatText.setText("" + mTrainHome.getRecord().getCalorie());
        // A zero record id with no courses shows the unguided empty tip and the custom-course
        // link, and hides the list.
        if (mTrainHome.getRecord().getId() == 0 &&
                (mTrainHome.getCourses() == null ||
                        mTrainHome.getCourses().size() == 0)) {
            mEmptyCourseLayout.setVisibility(View.VISIBLE);
            mCustomCourseText.setVisibility(View.VISIBLE);
            mEmptyTipView.setBackgroundResource(R.drawable.add_course_unguided);
            mCourseList.setVisibility(View.GONE);
        } else {
            // A null course list keeps the current adapter and its items, so an earlier list stays
            // visible.
            if (mTrainHome.getCourses() != null) {
                mEmptyCourseLayout.setVisibility(View.GONE);
                mCourseList.setVisibility(View.VISIBLE);
                if (mCourseAdapter == null) {
                    mCourseAdapter = new CourseAdapter(getActivity(), mTrainHome.getCourses());
                    mCourseList.setAdapter(mCourseAdapter);
                } else {
                    mCourseAdapter.setItems(mTrainHome.getCourses());
                }
            }
            // An empty adapter switches to the guided tip and hides the custom-course link.
            if (mCourseAdapter != null && mCourseAdapter.getCount() == 0) {
                mEmptyCourseLayout.setVisibility(View.VISIBLE);
                mEmptyTipView.setBackgroundResource(R.drawable.add_course_guided);
                mCustomCourseText.setVisibility(View.GONE);
            }
        }
    }

    final void updateFoodBanner() {
        // A missing or empty list leaves the current banner untouched.
        if (getActivity() == null || mFoodList == null || mFoodList.size() == 0) return;
        if (mFoodImages != null && !mFoodImages.isEmpty()) {
            mFoodImages.clear();
        }
        List<BannerList> infos = new ArrayList<>();
        for (FoodBean foodBean : mFoodList) {
            // Foods without a picture URL are skipped, so banner positions count only foods that
            // have pictures.
            if (foodBean == null || TextUtils.isEmpty(foodBean.getPicUrl())) continue;
            BannerList info = new BannerList();
            info.imageUrl = foodBean.getPicUrl();
            infos.add(info);
        }
        int bannerSize = infos.size();
        if (bannerSize > 0) {
            for (int i = 0; i < bannerSize; i++) {
                mFoodImages.add(BannerViewFactory.createBannerView(getActivity(),
                        infos.get(i).imageUrl, mFoodViewPager));
            }
            // The banner is turned off for cycling and auto-scrolling before the pages and the
            // click listener are installed.
            mFoodViewPager.setCycle(false);
            mFoodViewPager.setWheel(false);
            mFoodViewPager.setBanners(mFoodImages, infos,
                    new BannerPageListener(this), true);
        }
    }

    public void loadHomeData() {
        if (getActivity() == null) return;
        // Sends the food-list request. Its result reaches updateFoodBanner through what=3.
        PlanApi.getFoodList(getActivity(), new FoodResponseCallback(this));
    }

    public void loadFoodData() {
        if (getActivity() == null) return;
        // Sends the training-summary request. Its result reaches updateHomeView through what=1.
        PlanApi.getTrainHome(getActivity(), new TrainHomeResponseCallback(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs the class name on every visibility change.
        AppLogger.error(getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_train_add2:
                startActivity(new Intent(getActivity(), TrainFilterActivity.class));
                break;
            case R.id.tv_train_custom_course:
                startActivity(new Intent(getActivity(), NoviceCollectionActivity.class));
                break;
            case R.id.lin_train_custom_food:
                new TipDialog(getActivity()).show();
                break;
        }
    }

}

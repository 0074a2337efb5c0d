/*
 * Shows a paged list of training courses that can be narrowed by up to four filter kinds (body
 * part, difficulty, equipment, venue) and switched between a plan mode and a single-training mode.
 * loadFilterConfigs matches the strings in R.array.train_filter against the dictionary configs
 * from the init data. Matched configs are kept in filterConfigs, and only the filter bars that
 * matched are shown. Tapping a bar opens the shared selectList with that kind's tags; the four
 * *Expanded flags and arrows record which bar is open, and opening one closes the others. Pull
 * refreshes call loadCourses with the four filter ids, page and pageSize, and refreshCourseList
 * merges the fetched courses into shownCourses by appending or replacing, chosen by loadingMore.
 */
package com.selrelor.better.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.TrainFilterAdapter;
import com.selrelor.better.api.PlanApi;
import com.selrelor.better.ui.BaseActivity;
import com.selrelor.better.bean.BaseConfig;
import com.selrelor.better.bean.BaseDirectonaryConfig;
import com.selrelor.better.bean.InitBean;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.fragment.discover.CourseAdapter;
import com.selrelor.better.util.ShareConfig;
import com.selrelor.better.wiget.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both pull listeners. A header pull asks for the next page and appends it, while a
 * footer pull goes back to page 1 and replaces what is shown.
 */
public class TrainFilterActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    /**
     * 返回按钮
     */
    private ImageView backImage;
    /**
     * 健身计划按钮
     */
    private TextView planText;
    /**
     * 单项训练按钮
     */
    private TextView singleText;
    /**
     * 筛选条件层，1、部位，2、难度，3、器械，4、场地
     */
    private LinearLayout conditionLayout;
    /**
     * 部位过滤层
     */
    private RelativeLayout positionLayout;
    /**
     * 部位文本框
     */
    TextView positionText;
    /**
     * 部位箭头
     */
    ImageView positionArrow;
    /**
     * 难度过滤层
     */
    private RelativeLayout difficultLayout;
    /**
     * 难度文本 框
     */
    TextView difficultText;
    /**
     * 难度箭头
     */
    ImageView difficultArrow;
    /**
     * 器械过滤层
     */
    private RelativeLayout machineLayout;
    /**
     * 器械文本框
     */
    TextView machineText;
    /**
     * 器械箭头
     */
    ImageView machineArrow;
    /**
     * 场地过滤层
     */
    private RelativeLayout fieldLayout;
    /**
     * 场地文本框
     */
    TextView fieldText;
    /**
     * 场地箭头
     */
    ImageView fieldArrow;
    /**
     * 选择项列表
     */
    ListView selectList;
    /**
     * 下拉刷新区域
     */
    PullToRefreshView refreshView;
    /**
     * 课程列表
     */
    private ListView courseList;
    /**
     * 课程适配器
     */
    CourseAdapter courseAdapter;
    /**
     * 过滤列表适配器
     */
    TrainFilterAdapter filterAdapter;
    /**
     * 健身计划模式还是单项训练模式
     */
    public boolean isPlanMode = true;
    /**
     * 部位选择列表是否处于收起状态
     */
    boolean positionExpanded = true;
    /**
     * 难度选择列表是否处于收起状态
     */
    boolean difficultExpanded = true;
    /**
     * 器械选择列表是否处于收起状态
     */
    boolean machineExpanded = true;
    /**
     * 场地选择列表是否处于收起状态
     */
    boolean fieldExpanded = true;
    /**
     * 是否含部位， 部位对应筛选条件的第一项
     */
    private boolean hasPosition = false;
    /**
     * 是否含难度，难度对应筛选条件的第二项
     */
    private boolean hasDifficulty = false;
    /**
     * 是否含器械，器械对应筛选条件的第三项
     */
    private boolean hasMachine = false;
    /**
     * 是否含场地，场地对应筛选条件的第四项
     */
    private boolean hasField = false;
    /**
     * 筛选条件项目
     */
    private ArrayList<BaseDirectonaryConfig> directonaryConfigs;
    /**
     * 现有的筛选条件项目
     */
    private ArrayList<BaseDirectonaryConfig> filterConfigs;
    /**
     * 课程集
     */
    List<TrainCourse> courses;
    /**
     * 显示的课程集
     */
    private List<TrainCourse> shownCourses = new ArrayList<TrainCourse>();
    /**
     * 筛选条件项
     */
    private Map<Integer, String> tagMap = new HashMap<Integer, String>();

    /**
     * 是否是加载更多导致的刷新
     */
    private boolean loadingMore = false;
    /**
     * 页数
     */
    int page = 1;
    /**
     * 每页加载课程数目
     */
    private int pageSize = 10;
    /**
     * 当前筛选的部位id
     */
    int positionId = 0;
    /**
     * 当前筛选的难度id
     */
    int difficultyId = 0;
    /**
     * 当前筛选的器械id
     */
    int machineId = 0;
    /**
     * 当前筛选的场地id
     */
    int fieldId = 0;
    /**
     * 健身计划模式
     */
    private final int planType = 1;
    /**
     * 单项训练模式
     */
    private final int singleType = 2;
    /**
     * 处理消息的handler
     */
    Handler handler = new FilterHandler(this);

    /**
     * Size of shownCourses just before an append, used as the list selection so the view lands on
     * the first new row; with 10 shown and 10 fetched it selects row 10.
     */
    private int previousCount = 0;

    /**
     * Copies the last fetched page from courses into shownCourses, the list the adapter holds. If
     * there is no adapter yet, it builds one. In load-more mode it appends; otherwise it replaces
     * the contents. A null or empty courses leaves the list untouched, so a page with no results
     * does not clear what is already shown.
     */
    final void refreshCourseList() {
        if (this != null && courses != null && courses.size() > 0) {
            if (null == courseAdapter) {
                shownCourses.clear();
                shownCourses.addAll(courses);
                courseAdapter = new CourseAdapter(this, shownCourses);
                courseList.setAdapter(courseAdapter);
            } else {
                // 加载更多
                if (loadingMore) {
                    // Cleared before the append, so the next fetch replaces the rows unless
                    // another header pull sets it again.
                    loadingMore = false;
                    previousCount = shownCourses.size();
                    shownCourses.addAll(courses);
                    courseAdapter.setItems(shownCourses);
                    courseList.setSelection(previousCount);
                } else {// 每次重新加载
                    shownCourses.clear();
                    shownCourses.addAll(courses);
                    courseAdapter.setItems(shownCourses);
                }

            }
        }
    }

    /**
     * While the shared static share flag is set, initData skips its first refresh, so the load is
     * started here instead. The flag is cleared first so that later resumes do not reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ShareConfig.IS_SINA_SHARE_ENABLED) {
            ShareConfig.IS_SINA_SHARE_ENABLED = false;
            refreshView.onRefresh();
        }
    }

    /**
     * filterAdapter starts over the empty tagMap; tapping a bar later swaps in that kind's tag map
     * through setItems.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_course_filter);
        backImage = (ImageView) findViewById(R.id.image_train_filter_back);
        planText = (TextView) findViewById(R.id.tv_train_filter_plan);
        singleText = (TextView) findViewById(R.id.tv_train_filter_single);
        conditionLayout = (LinearLayout) findViewById(R.id.lin_train_filter_condtion);
        positionLayout = (RelativeLayout) findViewById(R.id.rel_train_filter_position);
        positionText = (TextView) findViewById(R.id.tv_train_filter_position);
        positionArrow = (ImageView) findViewById(R.id.image_train_filter_position);
        difficultLayout = (RelativeLayout) findViewById(R.id.rel_train_filter_difficult);
        difficultText = (TextView) findViewById(R.id.tv_train_filter_difficult);
        difficultArrow = (ImageView) findViewById(R.id.image_train_filter_difficult);
        machineLayout = (RelativeLayout) findViewById(R.id.rel_train_filter_machine);
        machineText = (TextView) findViewById(R.id.tv_train_filter_machine);
        machineArrow = (ImageView) findViewById(R.id.image_train_filter_machine);
        fieldLayout = (RelativeLayout) findViewById(R.id.rel_train_filter_field);
        fieldText = (TextView) findViewById(R.id.tv_train_filter_field);
        fieldArrow = (ImageView) findViewById(R.id.image_train_filter_field);
        selectList = (ListView) findViewById(R.id.lv_train_filter_select);
        filterAdapter = new TrainFilterAdapter(this, tagMap);
        selectList.setAdapter(filterAdapter);
        refreshView = (PullToRefreshView) findViewById(R.id.prview_train_filter);
        courseList = (ListView) findViewById(R.id.lv_train_filter_course);
        com.umeng.a.g.b(this, "train_plan_list");
    }

    /**
     * Clicks on the back button, the mode tabs and the four bars all go to onClick. Item clicks in
     * selectList and touches and clicks on the course list go to helper listeners built with this
     * activity.
     */
    @Override
    protected void bindListeners() {
        backImage.setOnClickListener(this);
        planText.setOnClickListener(this);
        singleText.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        difficultLayout.setOnClickListener(this);
        machineLayout.setOnClickListener(this);
        fieldLayout.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        selectList.setOnItemClickListener(new FilterItemClickListener(this));
        courseList.setOnTouchListener(new FilterTouchListener(this));
        courseList.setOnItemClickListener(new CourseItemClickListener(this));
    }

    /**
     * Filter configs are loaded before the first refresh, so the bars are set up before any course
     * request is sent.
     */
    @Override
    protected void initData() {
        loadFilterConfigs();
        if (!ShareConfig.IS_SINA_SHARE_ENABLED) {
            refreshView.onRefresh();
        }
    }

    /**
     * 加载筛选条件项目
     */
    private void loadFilterConfigs() {
        // 部位，难度，器械，场地
        String[] filters = getResources().getStringArray(R.array.train_filter);
        // With no init data, directonaryConfigs keeps its earlier value, which is null on the
        // first call, and all matching is skipped, so every bar stays hidden.
        InitBean initBean = BaseConfig.getInstance().getInitBean(getApplication());
        if (null != initBean) {
            directonaryConfigs = initBean.getBaseDirectonaryConfigs();
        }
        if (null != filters && null != directonaryConfigs) {
            filterConfigs = new ArrayList<BaseDirectonaryConfig>();
            int filterLength = filters.length;
            int configLength = directonaryConfigs.size();
            // For each filter kind i (0 body part, 1 difficulty, 2 equipment, 3 venue), the first
            // config whose notes equal filters[i] is taken, and a kind with no match gets no bar.
            // For example, if only difficulty and venue match, filterConfigs holds two entries and
            // only those two bars show.
            for (int i = 0; i < filterLength; i++) {
                String note = filters[i];
                if (null == note) {
                    // A null entry stops the matching for every later kind as well, not just this
                    // one.
                    break;
                }
                for (int j = 0; j < configLength; j++) {
                    BaseDirectonaryConfig config = directonaryConfigs.get(j);
                    if (null != config && !TextUtils.isEmpty(config.getNotes())
                            && note.equals(config.getNotes())) {
                        String name = "";
                        if (0 == i) {
                            name = "不限部位";
                            hasPosition = true;
                            positionArrow.setImageResource(R.drawable.train_up);
                        } else if (1 == i) {
                            name = "不限难度";
                            hasDifficulty = true;
                            difficultArrow.setImageResource(R.drawable.train_up);
                        } else if (2 == i) {
                            name = "不限器械";
                            hasMachine = true;
                            machineArrow.setImageResource(R.drawable.train_up);
                        } else if (3 == i) {
                            name = "不限场地";
                            hasField = true;
                            fieldArrow.setImageResource(R.drawable.train_up);
                        }
                        // no matter which condition item can't be filtered, it should add a default item
                        // 不论筛选条件某项没有，必须保留一项默认
                        if (null != config.getTags()) {
                            // Key 0 holds the "no limit" label, so each opened list begins with a
                            // no-filter choice. A config with a null tag map is still added, but
                            // without that entry.
                            config.getTags().put(0, name);
                        }
                        filterConfigs.add(config);
                        break;
                    }
                }
            }
        }
        // The whole condition row is hidden when no kind matched; otherwise each bar's visibility
        // follows its own has* flag.
        if (hasPosition || hasDifficulty || hasMachine || hasField) {
            conditionLayout.setVisibility(View.VISIBLE);
            if (hasPosition) {
                positionLayout.setVisibility(View.VISIBLE);
            } else {
                positionLayout.setVisibility(View.GONE);
            }
            if (hasDifficulty) {
                difficultLayout.setVisibility(View.VISIBLE);
            } else {
                difficultLayout.setVisibility(View.GONE);
            }
            if (hasMachine) {
                machineLayout.setVisibility(View.VISIBLE);
            } else {
                machineLayout.setVisibility(View.GONE);
            }
            if (hasField) {
                fieldLayout.setVisibility(View.VISIBLE);
            } else {
                fieldLayout.setVisibility(View.GONE);
            }
        } else {
            conditionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Set before the request so refreshCourseList appends the next page instead of replacing
        // the list.
        loadingMore = true;
        page++;
        loadCourses();

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Page 1 with loadingMore off makes refreshCourseList replace the shown courses.
        loadingMore = false;
        page = 1;
        loadCourses();

    }

    /**
     * 加载课程数据
     */
    final void loadCourses() {
        // The mode decides which endpoint is called; both send the same four filter ids, page and
        // pageSize.
        if (isPlanMode) {
            loadPlanCourses();
        } else {
            loadSingleCourses();
        }
    }

    /**
     * 加载健身计划模式
     */
    public void loadPlanCourses() {
        if (null != this) {
            // 获取健身计划课程数据
            PlanApi.getPlanCourses(this, positionId, difficultyId, machineId, fieldId, page, pageSize,
                    new CourseListCallback(this));
        }
    }

    /**
     * 加载单项训练模式
     */
    public void loadSingleCourses() {
        if (null != this) {
            // 获取单项训练课程数据
            PlanApi.getSingleCourses(this, positionId, difficultyId, machineId, fieldId, page, pageSize,
                    new CourseListRefreshCallback(this));
        }
    }

    /**
     * 重置所有的筛选条件
     */
    private void resetAllFilters() {
        // positions
        positionExpanded = true;
        // Returns each bar to closed: the flag is set to true, the arrow points up and the text
        // goes back to dark. It does not hide selectList or change any filter id.
        positionArrow.setImageResource(R.drawable.train_up);
        positionText.setTextColor(Color.parseColor("#333333"));
        // difficults
        difficultExpanded = true;
        difficultArrow.setImageResource(R.drawable.train_up);
        difficultText.setTextColor(Color.parseColor("#333333"));
        // machines
        machineExpanded = true;
        machineArrow.setImageResource(R.drawable.train_up);
        machineText.setTextColor(Color.parseColor("#333333"));
        // fields
        fieldExpanded = true;
        fieldArrow.setImageResource(R.drawable.train_up);
        fieldText.setTextColor(Color.parseColor("#333333"));

    }

    /**
     * 重置除部位外的筛选条件
     */
    private void resetExceptPosition() {
        // difficults
        difficultExpanded = true;
        // Closes the other three bars so that only the tapped bar can be open. The tapped bar's
        // own state was set in onClick just before this call.
        difficultArrow.setImageResource(R.drawable.train_up);
        difficultText.setTextColor(Color.parseColor("#333333"));
        // machines
        machineExpanded = true;
        machineArrow.setImageResource(R.drawable.train_up);
        machineText.setTextColor(Color.parseColor("#333333"));
        // fields
        fieldExpanded = true;
        fieldArrow.setImageResource(R.drawable.train_up);
        fieldText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 重置除难度外的筛选条件
     */
    private void resetExceptDifficulty() {
        // positions
        positionExpanded = true;
        // Closes every bar except difficulty, leaving the state onClick just set for that bar.
        positionArrow.setImageResource(R.drawable.train_up);
        positionText.setTextColor(Color.parseColor("#333333"));
        // machines
        machineExpanded = true;
        machineArrow.setImageResource(R.drawable.train_up);
        machineText.setTextColor(Color.parseColor("#333333"));
        // fields
        fieldExpanded = true;
        fieldArrow.setImageResource(R.drawable.train_up);
        fieldText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 重置除器械外的筛选条件
     */
    private void resetExceptMachine() {
        // positions
        positionExpanded = true;
        // Closes every bar except equipment, leaving the state onClick just set for that bar.
        positionArrow.setImageResource(R.drawable.train_up);
        positionText.setTextColor(Color.parseColor("#333333"));
        // difficults
        difficultExpanded = true;
        difficultArrow.setImageResource(R.drawable.train_up);
        difficultText.setTextColor(Color.parseColor("#333333"));
        // fields
        fieldExpanded = true;
        fieldArrow.setImageResource(R.drawable.train_up);
        fieldText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 重置除场地外的筛选条件
     */
    private void resetExceptField() {
        // positions
        positionExpanded = true;
        // Closes every bar except venue, leaving the state onClick just set for that bar.
        positionArrow.setImageResource(R.drawable.train_up);
        positionText.setTextColor(Color.parseColor("#333333"));
        // difficults
        difficultExpanded = true;
        difficultArrow.setImageResource(R.drawable.train_up);
        difficultText.setTextColor(Color.parseColor("#333333"));
        // machines
        machineExpanded = true;
        machineArrow.setImageResource(R.drawable.train_up);
        machineText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 切换为健身计划模式
     */
    private void switchToPlan() {
        // Goes back to page 1 but keeps the current filter ids for the new request.
        resetAllFilters();
        page = 1;
        loadPlanCourses();
    }

    /**
     * 切换为单项训练模式
     */
    private void switchToSingle() {
        resetAllFilters();
        page = 1;
        loadSingleCourses();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on view id. The two mode tabs restyle themselves, set isPlanMode, reload and
        // then swap the adapter; each bar tap toggles its own list.
        int id = v.getId();
        if (id == R.id.image_train_filter_back) {
            onBackPressed();
        } else if (id == R.id.tv_train_filter_plan) {
            com.umeng.a.g.b(this, "train_plan_list");
            planText.setBackgroundResource(R.drawable.train_filter_left_red);
            singleText.setBackgroundResource(R.drawable.train_filter_right_gray);
            isPlanMode = true;
            switchToPlan();
            // Runs after the request has been sent, so the old mode's rows vanish at once. Because
            // courseAdapter is then non-null, refreshCourseList fills the new adapter in place.
            resetCourseAdapter();
        } else if (id == R.id.tv_train_filter_single) {
            com.umeng.a.g.b(this, "train_course_list");
            planText.setBackgroundResource(R.drawable.train_filter_left_gray);
            singleText.setBackgroundResource(R.drawable.train_filter_right_red);
            isPlanMode = false;
            switchToSingle();
            resetCourseAdapter();
        } else if (id == R.id.rel_train_filter_position) {
            // The tapped bar turns red whether it is opening or closing; the reset call below
            // turns the other bars back to dark.
            positionText.setTextColor(Color.parseColor("#ff534c"));
            if (positionExpanded) {
                positionExpanded = false;
                positionArrow.setImageResource(R.drawable.train_down);
                // selectList is shared by all four bars, so opening one bar replaces the items
                // another bar put there.
                selectList.setVisibility(View.VISIBLE);
                // The config is looked up by the position kind's notes. Without one, the list opens
                // showing whatever items it last had.
                BaseDirectonaryConfig positionConfig = findFilterConfig(0);
                if (null != positionConfig) {
                    filterAdapter.setItems(positionConfig.getTags());
                }
            } else {
                positionExpanded = true;
                positionArrow.setImageResource(R.drawable.train_up);
                selectList.setVisibility(View.GONE);
            }
            // Runs after the toggle, so closing one bar never reopens another.
            resetExceptPosition();
        } else if (id == R.id.rel_train_filter_difficult) {
            difficultText.setTextColor(Color.parseColor("#ff534c"));
            if (difficultExpanded) {
                difficultExpanded = false;
                difficultArrow.setImageResource(R.drawable.train_down);
                selectList.setVisibility(View.VISIBLE);
                // The config is looked up by the difficulty kind's notes, not by list position.
                BaseDirectonaryConfig difficultyConfig = findFilterConfig(1);
                if (null != difficultyConfig) {
                    filterAdapter.setItems(difficultyConfig.getTags());
                }
            } else {
                difficultExpanded = true;
                difficultArrow.setImageResource(R.drawable.train_up);
                selectList.setVisibility(View.GONE);
            }
            resetExceptDifficulty();
        } else if (id == R.id.rel_train_filter_machine) {
            machineText.setTextColor(Color.parseColor("#ff534c"));
            if (machineExpanded) {
                machineExpanded = false;
                machineArrow.setImageResource(R.drawable.train_down);
                selectList.setVisibility(View.VISIBLE);
                // The config is looked up by the machine kind's notes.
                BaseDirectonaryConfig machineConfig = findFilterConfig(2);
                if (null != machineConfig) {
                    filterAdapter.setItems(machineConfig.getTags());
                }
            } else {
                machineExpanded = true;
                machineArrow.setImageResource(R.drawable.train_up);
                selectList.setVisibility(View.GONE);
            }
            resetExceptMachine();
        } else if (id == R.id.rel_train_filter_field) {
            fieldText.setTextColor(Color.parseColor("#ff534c"));
            if (fieldExpanded) {
                fieldExpanded = false;
                fieldArrow.setImageResource(R.drawable.train_down);
                selectList.setVisibility(View.VISIBLE);
                // The config is looked up by the field kind's notes.
                BaseDirectonaryConfig fieldConfig = findFilterConfig(3);
                if (null != fieldConfig) {
                    filterAdapter.setItems(fieldConfig.getTags());
                }
            } else {
                fieldExpanded = true;
                fieldArrow.setImageResource(R.drawable.train_up);
                selectList.setVisibility(View.GONE);
            }
            resetExceptField();
        }
    }

    /**
     * Returns the config in filterConfigs whose notes equal the filter kind at index kind, or null.
     */
    private BaseDirectonaryConfig findFilterConfig(int kind) {
        // kind must be less than the array's length, or the lookup throws. Matching by notes
        // instead of by index matters because filterConfigs skips unmatched kinds; if body part
        // has no config, difficulty sits at index 0.
        String note = getResources().getStringArray(R.array.train_filter)[kind];
        if (null != filterConfigs) {
            for (BaseDirectonaryConfig config : filterConfigs) {
                if (note.equals(config.getNotes())) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 替换课程适配器
     */
    final void resetCourseAdapter() {
        // Clears shownCourses and binds a fresh adapter over it, so the list stays empty until the
        // next fetch fills it.
        shownCourses.clear();
        courseAdapter = new CourseAdapter(this, shownCourses);
        courseList.setAdapter(courseAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 must be both the request and the result code; any other pair is ignored. The
        // reload starts again from the first page and keeps the filter ids.
        if (requestCode == 10001 && resultCode == 10001) {
            // Cleared so refreshCourseList replaces the list instead of appending the reloaded
            // first page.
            loadingMore = false;
            page = 1;
            loadCourses();
        }
    }
}

/*
 * Holds the values a detail screen shows for either a plan or a single course, copied once from a
 * PlanInfo or a TrainCourse by one of the two constructors. The plan constructor fills the course
 * list, idText and the completion flag. The course constructor fills the filtered action list,
 * per-course time, order and number. Fields that the chosen constructor does not set keep their
 * defaults, so courses or actions stays null depending on the source. getCurrentDay combines
 * progress, the completion flag and the course count to pick the day to show.
 */
package com.selrelor.better.activity.traindetail.viewmodels;

import com.selrelor.better.bean.ActionBean;
import com.selrelor.better.bean.PlanInfo;
import com.selrelor.better.bean.TrainCourse;
import com.selrelor.better.exercise.action.ActionType;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划，课程和动作详情
 */
public class TrainDetailModel {
    /** 平均训练时间 */
    private String             averageTime;
    /** 卡路里 */
    private long               calorie;
    /** 计划时长，天数 */
    private int                days;
    /** 简介 */
    private String             des;
    /** 计划id */
    private long               id;
    /** id的文本格式 */
    private String             idText;
    /** 器械标签 */
    private String             instrumentTag;
    /** 计划适用人群级别代码，对应levelTag */
    private String             levelCode;
    /** 级别标签 */
    private String             levelTag;
    /** 标题 */
    private String             name;
    /** 图片 */
    private String             pic;
    /** 进度 */
    private long               progress;
    private String             title;
    /** 每个课程训练时间 */
    private long               time;
    /** 训练人数 */
    private int                users;
    /** 选中状态 */
    private boolean            checked;
    /** 计划课程列表，适用于计划 */
    private List<TrainCourse>  courses;
    /** 动作列表，适用于课程 */
    private List<ActionBean>   actions;
    /**
     * Defaults to "1"; only the plan constructor overwrites it, so a model built from a course
     * reads as finished.
     */
    private String finished = "1";         //计划是否完成  "0":未完成
    private long number;
    private long orders;
    private String label2;
    private int rank;       //星级
    private String label;
    /**
     * 根据计划构建对象
     *
     * @param plan 计划
     */
    public TrainDetailModel(PlanInfo plan) {
        averageTime = plan.getAverageTime();
        calorie = plan.getCalorie();
        days = plan.getDays();
        des = plan.getDes();
        id = plan.getId();
        // Text copy of the id; the course constructor leaves it null.
        idText = "" + plan.getId();
        instrumentTag = plan.getInstrumentTag();
        levelCode = plan.getLevelCode();
        levelTag = plan.getLevelTag();
        name = plan.getName();
        pic = plan.getPic();
        progress = plan.getProgress();
        users = plan.getUsers();
        courses = plan.getCourses();
        // Copied as is, so a null value from the plan takes getCurrentDay's non-"0" branches.
        finished = plan.getFinished();
    }

    /**
     * 根据课程构建对象，休息类动作不计入动作列表
     *
     * @param course 课程
     */
    public TrainDetailModel(TrainCourse course) {
        averageTime = course.getAverageTime();
        calorie = course.getCalorie();
        // The course's days value is narrowed to int by the cast.
        days = (int) course.getDays();
        des = course.getDes();
        id = course.getId();
        instrumentTag = course.getInstrumentTag();
        levelTag = course.getLevelTag();
        name = course.getName();
        pic = course.getPic();
        progress = course.getProgress();
        users = course.getUsers();
        // A fresh list, so the filtering below never changes the course's own action list.
        actions = new ArrayList<ActionBean>();
        time = course.getTime();
        orders = course.getOrders();
        levelCode = course.getLevelCode();
        number = course.getNumber();
        // Rest actions are dropped here, so once a rest is skipped, indexes in actions no longer
        // line up with the course's own list.
        for (ActionBean item : course.getActions()) {
            if (ActionType.fromValue(item.getType()) != ActionType.ActionType_Rest) {
                actions.add(item);
            }
        }
    }

    /**
     * @return 平均训练时间
     */
    public String getAverageTime() {
        return averageTime;
    }

    /**
     * @return 卡路里
     */
    public long getCalorie() {
        return calorie;
    }

    /**
     * @return 计划时长，天数
     */
    public int getDays() {
        return days;
    }

    /**
     * @return 简介
     */
    public String getDes() {
        return des;
    }

    /**
     * @return 计划id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id 计划id
     */
    public void setId(int id) {
        // Takes an int, which is widened into the long field.
        this.id = id;
    }

    /**
     * @return 器械标签
     */
    public String getInstrumentTag() {
        return instrumentTag;
    }

    /**
     * @return 计划适用人群级别代码，对应levelTag
     */
    public String getLevelCode() {
        return levelCode;
    }

    /**
     * @return 级别标签
     */
    public String getLevelTag() {
        return levelTag;
    }

    /**
     * @return 标题
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return 图片
     */
    public String getPic() {
        return pic;
    }

    /**
     * @return 进度，未开始时为0（进度行据此隐藏）
     */
    public long getProgress() {
        return progress;
    }

    /**
     * @return 当前所在天数，至少为1
     */
    public long getCurrentDay() {
        long currentDay = 1;
        // The && short-circuits, so courses is read only when finished is "0". An unfinished plan
        // whose progress is below the course count points to the next day: progress 2 of 5 courses
        // gives day 3.
        if ("0".equals(finished) && progress < courses.size()) {
            currentDay = progress + 1;
        } else if (progress != 0) {
            currentDay = progress;
        }
        return currentDay;
    }

    /**
     * @return 训练人数
     */
    public int getUsers() {
        return users;
    }

    /**
     * @return 计划课程列表，适用于计划
     */
    public List<TrainCourse> getCourses() {
        return courses;
    }

    /**
     * @return 是否选中
     */
    public boolean getChecked() {
        return checked;
    }

    /**
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * @return the {@link List list} of {@link ActionBean} instances
     */
    public List<ActionBean> getActions() {
        return actions;
    }

    /**
     * @param actions the list of {@link ActionBean actions}
     */
    public void setActions(List<ActionBean> actions) {
        this.actions = actions;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getIdText() {
        return idText;
    }

    public void setIdText(String idText) {
        this.idText = idText;
    }

    /**
     * getLabel and setLabel both work on label2, not on label.
     */
    public String getLabel() {
        return label2;
    }

    public void setLabel(String label) {
        this.label2 = label;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOrders() {
        return orders;
    }

    public void setOrders(long orders) {
        this.orders = orders;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }
}

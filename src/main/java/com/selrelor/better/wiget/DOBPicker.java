/*
 * Date-of-birth picker made of three WheelViews for year, month and day. Their items come from
 * static lists shared by every instance: years from 70 years before the current one up to it,
 * months 1 to 12, and days, which fillDays rebuilds. initViews sets a default date of 1984 with
 * today's month and day, fills the days and computes the starting indices. It then gives each
 * wheel an adapter plus change and scroll listeners. Pressing OK saves getDate() under "dob" in
 * the "novice_sp" preferences and reports option 4, but only when a listener has been set.
 */
package com.selrelor.better.wiget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelor.better.R;
import com.selrelor.better.activity.NoviceProfileKeys;
import com.selrelor.better.wiget.wheelview.OnWheelChangedListener;
import com.selrelor.better.wiget.wheelview.OnWheelScrollListener;
import com.selrelor.better.wiget.wheelview.WheelView;
import com.selrelor.better.wiget.wheelview.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class DOBPicker extends LinearLayout implements View.OnClickListener {

    public DOBPicker(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DOBPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DOBPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private static final int unselectedTextSize = 20;
    private static final int selectedTextSize = 26;

    Context context;

    private Button okButton;

    private static ArrayList<String> years = new ArrayList<String>();
    private static ArrayList<String> months = new ArrayList<String>();
    /**
     * The list is static, so fillDays in any picker changes the list that every picker's day
     * adapter reads.
     */
    static ArrayList<String> days = new ArrayList<String>();


    static {

        // Runs once when the class is loaded, so the year range is fixed to the year at that
        // moment. Calendar.MONTH is zero-based, hence the +1.
        Calendar cal = Calendar.getInstance();
        int endYear = cal.get(Calendar.YEAR);
        int endMonth = cal.get(Calendar.MONTH) + 1;
        int endDay = cal.get(Calendar.DAY_OF_MONTH);

        // the last 70 years up to the current one
        for (int i = endYear - 70; i <= endYear; i++) {
            years.add(i + "年");
        }

        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }

    }

    private WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    private int monthCount;
    int dayCount;
    private String dateFormat;
    String year;
    String month;
    String day;

    private int yearIndex = 39;

    private NoviceProfileKeys noviceListener = null;

    /**
     * Holds the year given to setDate, not a day, and yearIndexOf and monthIndexOf read it. 40 is
     * only its value before initViews calls setDefaultDate.
     */
    int defaultDay = 40;
    /**
     * These initializers and the listener fields below run before the constructor body, so they
     * are ready by the time initViews uses them.
     */
    private int initMonth = getMonth();
    private int initDay = getDay();
    private SharedPreferences prefs;


    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.novice_dob, this);

        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);

        okButton = (Button) findViewById(R.id.dob_ok);

        okButton.setOnClickListener(this);
        // Order matters: setDefaultDate sets dayCount, fillDays uses it, and monthIndexOf later
        // recomputes dayCount for the default year.
        setDefaultDate();
        fillDays(dayCount);
        // The year wheel starts on the default year that setDefaultDate stored, so the year shown
        // is the year saved when the wheel is left untouched.
        yearIndex = yearIndexOf(defaultDay);

        yearAdapter = new DateWheelAdapter(context, years, yearIndex);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex);
        yearWheel.addChangingListener(yearScrollListener);
        yearWheel.addScrollingListener(yearChangedListener);

        monthAdapter = new DateWheelAdapter(context, months, monthIndexOf(initMonth));
        monthWheel.setVisibleItems(5);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndexOf(initMonth));
        monthWheel.addChangingListener(monthScrollListener);
        monthWheel.addScrollingListener(monthChangedListener);

        // The day wheel starts on initDay - 1 because the day list begins at 1; for example, the
        // 15th is index 14.
        dayAdapter = new DateWheelAdapter(context, days, initDay - 1);
        dayWheel.setVisibleItems(5);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(initDay - 1);
        dayWheel.addChangingListener(dayScrollListener);
        dayWheel.addScrollingListener(dayChangedListener);

        prefs = context.getSharedPreferences("novice_sp", 0);

    }

    private OnWheelChangedListener yearScrollListener = new DobWheelListener(this);

    private OnWheelChangedListener monthScrollListener = new MonthChangeListener(this);

    private OnWheelChangedListener dayScrollListener = new DayChangeListener(this);

    private OnWheelScrollListener yearChangedListener = new YearScrollListener(this);
    private OnWheelScrollListener monthChangedListener = new MonthScrollListener(this);
    private OnWheelScrollListener dayChangedListener = new DayScrollListener(this);
    DateWheelAdapter yearAdapter;
    DateWheelAdapter monthAdapter;

    DateWheelAdapter dayAdapter;

    public void setNoviceClickListener(NoviceProfileKeys noviceListener) {
        this.noviceListener = noviceListener;
    }

    class DateWheelAdapter extends AbstractWheelAdapter {

        ArrayList<String> items;

        protected DateWheelAdapter(Context context, ArrayList<String> items, int currentIndex) {
            super(context, R.layout.adapter_wheel_text, 0, currentIndex,selectedTextSize,unselectedTextSize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return this.items.size();
        }

        // shows the item without its trailing unit character
        @Override
        protected CharSequence getItemText(int index) {
            // For example, "1984年" shows as "1984", so the wheels display bare numbers.
            String item = this.items.get(index);
            return item.substring(0, item.length() - 1);
        }

    }

    /**
     * value must be in the displayed form without the unit, such as "1984". Each item view must be
     * a TextView. Matching items get the selected size and all others the unselected one.
     */
    public void highlightSelected(String value, DateWheelAdapter adapter) {
        ArrayList<View> views = adapter.getItemViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) views.get(i);
            String tval = textView.getText().toString();
            if (value.equals(tval)) {
                textView.setTextSize(selectedTextSize);
            } else {
                textView.setTextSize(unselectedTextSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (noviceListener != null) {
            prefs.edit().putString("dob", getDate()).commit();
            noviceListener.onOptionSelected(4);
        }
    }

    public String getDate() {
        // Month and day get a leading zero when they have one digit; for example, year "1984",
        // month "3" and day "7" give "1984-03-07". year, month and day must already be set, which
        // setDefaultDate does during initViews.
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-");
        if (month.length() < 2) {
            sb.append("0");
        }
        sb.append(month).append("-");
        if (day.length() < 2) {
            sb.append("0");
        }
        sb.append(day);
        return sb.toString();
    }

    /**
     * @return int get current year
     */
    public int getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * @return int get current month
     */
    public int getMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * @return int get current day
     */
    public int getDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public void setDefaultDate() {
        setDate(1984, getMonth(), getDay());
    }

    /**
     * Stores the strings used by getDate and the initial indices. monthCount becomes the current
     * month when y is this year and 12 otherwise, then dayCount is set for y and m. The wheels
     * themselves are not moved.
     */
    public void setDate(int y, int m, int d) {
        this.year = y + "";
        this.month = m + "";
        this.day = d + "";
        this.defaultDay = y;
        this.initMonth = m;
        this.initDay = d;

        if (y == getYear()) {
            monthCount = getMonth();
        } else {
            monthCount = 12;
        }

        updateDaysInMonth(y, m);
    }

    /**
     * Also resets monthCount as setDate does. Returns the offset from the first year: the year 70
     * before now gives 0 and the current year gives 70. A year outside the range gives 71, one
     * past the end of the list.
     */
    public int yearIndexOf(int yr) {

        if (yr != getYear()) {
            monthCount = 12;
        } else {
            monthCount = getMonth();
        }

        int index = 0;
        for (int i = getYear() - 70; i <= getYear(); i++) {
            if (yr == i) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Also sets dayCount for defaultDay and mnth. The loop returns mnth - 1 while mnth is below
     * monthCount, and monthCount - 1 otherwise. With monthCount 12, March gives 2 and December
     * gives 11; with monthCount 5, July gives 4.
     */
    public int monthIndexOf(int mnth) {
        updateDaysInMonth(defaultDay, mnth);
        int index = 0;
        for (int i = 1; i < monthCount; i++) {
            if (mnth == i) {
                break;
            }
            index++;
        }
        return index;
    }

    public void fillDays(int numberOfDays) {
        days.clear();
        for (int day = 1; day <= numberOfDays; day++) {
            days.add(day + "日");
        }
    }

    /**
     * Gregorian leap rule: divisible by 4 except centuries not divisible by 400, so 1984 and 2000
     * are leap years and 1900 is not.
     */
    public void updateDaysInMonth(int y, int m) {
        boolean isLeapYear = false;
        if (y % 4 == 0) {
            isLeapYear = true;
            if (y % 100 == 0 && y % 400 != 0) {
                isLeapYear = false;
            }
        }
        // A month outside 1 to 12 matches no case and leaves dayCount unchanged.
        switch (m) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
            case 2:
                if (isLeapYear) {
                    dayCount = 29;
                } else
                    dayCount = 28;
        }
    }

}

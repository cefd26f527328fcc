/*
 * Lets the user pick a date with year, month and day wheels, which are inflated in onFinishInflate
 * and exist only after that callback. setYearData fills the year and month wheels. Whenever a year
 * or month selection ends, the day wheel is rebuilt with that month's day count. getDateInfo turns
 * the current selection into a string, which is empty when "全部" is chosen as the year.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talrivel.yingxuetang.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimePickerLayout extends LinearLayout implements WheelView.OnSelectListener {
    private WheelView mWheelYear;
    private WheelView mWheelMonth;
    private WheelView mWheelDay;

    private String[] months = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    public TimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickerLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_time_picker, this);
        mWheelYear = (WheelView) findViewById(R.id.year);
        mWheelMonth = (WheelView) findViewById(R.id.month);
        mWheelDay = (WheelView) findViewById(R.id.day);
        mWheelYear.setOnSelectListener(this);
        mWheelMonth.setOnSelectListener(this);
    }

    public void setYearData(List<String> list) {
        // Null or empty lists are ignored. "全部" is inserted into the caller's list, so the list
        // must be mutable, and each call with the same list adds another copy.
        if (list != null&&list.size()!=0) {
            list.add(0,"全部");
            mWheelYear.setData(list);
            mWheelMonth.setData(Arrays.asList(months));
            // Both wheels start at index 0, which is "全部" and "01", so the day wheel first gets 31
            // entries.
            mWheelYear.setDefault(0);
            mWheelMonth.setDefault(0);
            updateDays(mWheelYear.getSelectedText(), mWheelMonth.getSelectedText());
        }
    }

    public  String getYear(){
        return   mWheelDay==null? null: mWheelYear.getSelectedText();
    }
    public  String getMonth(){
        return   mWheelMonth==null? null: mWheelMonth.getSelectedText();
    }
    public  String getDay(){
        return   mWheelDay==null? null: mWheelDay.getSelectedText();
    }
    public String getDateInfo(){
        String end_date="";
        if(getYear().equals("全部")){
            end_date="";
        }else{
            // Only the leading zero of month and day is stripped. Year "2021", month "03" and day
            // "09" give "2021-3-9", while day "10" stays "10".
            String month=getMonth().startsWith("0")?getMonth().substring(1):getMonth();
            String day=getDay().startsWith("0")?getDay().substring(1):getDay();
            end_date=getYear()+"-"+month+"-"+day;
        }
        return end_date;
    }
    @Override
    public void selecting(int id, String text) {
    }

    @Override
    public void endSelect(int id, String text) {
        // The year and month wheels report here, so days are rebuilt when either selection ends.
        updateDays(mWheelYear.getSelectedText(), mWheelMonth.getSelectedText());
    }

    private void updateDays(String str_year, String month) {

        // With "全部" the day wheel gets 31 days and its selection is not reset.
        if (str_year.equals("全部")) {
            mWheelDay.setData(getDays(31));
        } else {
            int year = Integer.parseInt(str_year);

            if (month.equals("02")) {
                // Applies the Gregorian leap rule: 2000 and 2024 get 29 days, while 1900 gets 28.
                if (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) {
                    mWheelDay.setData(getDays(29));
                } else {
                    mWheelDay.setData(getDays(28));
                }
            } else if (month.equals("01") || month.equals("03") ||
                    month.equals("05") || month.equals("07") || month.equals("08") || month.equals("10") || month.equals("12")) {
                mWheelDay.setData(getDays(31));
            } else {
                mWheelDay.setData(getDays(30));
            }
            mWheelDay.setDefault(0);
        }
    }

    /**
     * Returns count two-digit strings, "01" through "09" and then "10" upward, in the same format
     * as the month labels.
     */
    private List<String> getDays(int count) {
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            days.add((i >= 10 ? "" : "0") + i);
        }
        return days;
    }
}

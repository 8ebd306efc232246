/*
 * Mutable holder for one calendar day as separate year, month and day ints. It does no range
 * checks, and every field stays 0 until set.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.calendar;

/**
 * 日历上的一天；month 与 Calendar.MONTH 一样从 0 开始
 */
public class DateBean {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

/*
 * Lets a calendar layout move its adapter's displayed month.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.calendar;

import java.util.Date;

public interface ChangerDateOfAdapter {
    void setMonth(int year, int month, Date date);

    void changerMonth(int monthNum);
}

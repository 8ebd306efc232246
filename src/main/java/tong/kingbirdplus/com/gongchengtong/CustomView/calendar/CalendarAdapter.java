/*
 * Binds a grid of DateBean days into day cells, marking the selected date, dimming days outside
 * the displayed month and labelling days that appear in a date-to-number map. The day list is the
 * CalendarLayout's own list, which the layout refills in place, and the constructor registers this
 * adapter with the layout so month changes reach calendars through setMonth and changerMonth.
 * Dates are compared as yyyy-MM-dd strings, the form used for both checkMap keys and
 * curClickIndex. Only days present in checkMap can be chosen by a tap, and a tap or showDay
 * reports the date and its number to the ClickItemListener.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.calendar;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder> implements ChangerDateOfAdapter {
    private static final String TAG = "CalendarAdapter";
    private List<DateBean> dateList;
    private CalendarLayout mContext;
    /**
     * curCalendar holds the moment of construction; calendars follows the month the layout is
     * showing, and only its month is read when dimming cells.
     */
    private Calendar curCalendar, calendars;
    private String curClickIndex;
    private ClickItemListener listener;
    private int nowYear, nowMonth, nowDay;
    /**
     * Insertion order matters, because showDay selects the first entry.
     */
    private LinkedHashMap<String, Integer> checkMap;

    public CalendarAdapter(List<DateBean> dateList, CalendarLayout context) {
        this.dateList = dateList;
        this.mContext = context;
        curCalendar = Calendar.getInstance();
        calendars = (Calendar) curCalendar.clone();
        mContext.setChangerDatrOfAdapter(this);
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    @Override
    public void setMonth(int year, int month, Date date) {
        // Only the Date is used; the year and month arguments are ignored.
        calendars.setTime(date);
    }

    @Override
    public void changerMonth(int monthNum) {
        calendars.add(Calendar.MONTH, monthNum);
    }

    public void setOnItemClickListener(ClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        DateBean bean = dateList.get(position);
        int year = bean.getYear();
        int month = bean.getMonth();
        int day = bean.getDay();
        // Cloned so each cell gets its own Calendar; set() replaces year, month and day, so the
        // key depends only on the bean.
        final Calendar calendar = (Calendar) calendars.clone();
        calendar.set(year, month, day);
        nowYear = curCalendar.get(Calendar.YEAR);
        nowMonth = curCalendar.get(Calendar.MONTH);
        nowDay = curCalendar.get(Calendar.DATE);
        int dMonth = calendars.get(Calendar.MONTH);
        final String dateKey = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
        if (null != curClickIndex && curClickIndex.equals(dateKey)) {
            holder.dayText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.dayText.setBackgroundResource(R.drawable.bg_calender_day);
        } else {
            holder.dayText.setTextColor(Color.parseColor("#666666"));
            holder.dayText.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            //        根据月份来设置日历的字体颜色
            if (month != dMonth) {
                // E.g. when April is displayed (month index 3), the leading cell for March 29 has
                // month 2 and is drawn in the lighter grey.
                holder.dayText.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        holder.dayText.setText(String.valueOf(day));
        holder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on dates without a number, or on the date already selected, do nothing;
                // otherwise the listener is told first, and then every cell is rebound so the old
                // selection loses its highlight.
                if (checkMap != null && checkMap.containsKey(dateKey) && listener != null && !curClickIndex.equals(dateKey)) {
                    listener.onItemClick(position, dateKey, checkMap.get(dateKey));
                    curClickIndex = dateKey;
                    notifyDataSetChanged();
                }
            }
        });
        if (checkMap != null && checkMap.containsKey(dateKey)) {
            holder.checkText.setVisibility(View.VISIBLE);
            // Shows the mapped number as a day count, e.g. value 3 gives 第3天.
            holder.checkText.setText("第" + String.valueOf(checkMap.get(dateKey)) + "天");
        } else {
            holder.checkText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar, parent, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dayText;
        TextView checkText;

        public MyViewHolder(View view) {
            super(view);

            dayText = (TextView) view.findViewById(R.id.recycler_view_item_tv);
            checkText = (TextView) view.findViewById(R.id.tv_check);
        }
    }

    public void setCurClickIndex(String curClickIndex) {
        this.curClickIndex = curClickIndex;
        notifyDataSetChanged();
    }

    public void showDay(LinkedHashMap<String, Integer> checkMap) {
        this.checkMap = checkMap;
        if (dateList.size() != 0) {
            notifyDataSetChanged();
        }

        if (checkMap.size() > 0) {
            // Selects the first key in insertion order and reports it with position 0, which is
            // not that date's real position in the grid.
            curClickIndex = checkMap.entrySet().iterator().next().getKey();
        }
        if (listener != null && checkMap.size() > 0) {
            listener.onItemClick(0, curClickIndex, checkMap.get(curClickIndex));
        }
    }

    public interface ClickItemListener {
        void onItemClick(int position, String date, int num);
    }
}

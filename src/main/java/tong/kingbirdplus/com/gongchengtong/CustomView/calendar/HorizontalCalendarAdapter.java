/*
 * Binds DateBean days into horizontal day cells for a HorizontalCalendarLayout, marking the
 * selected yyyy-MM-dd date, dimming days outside the displayed month and labelling days found in a
 * date-to-number map. The constructor registers the adapter with its layout, which then moves
 * calendars through setMonth and changerMonth; that layout also supplies the day list. A tap on a
 * numbered day that is not selected reports it to the ClickItemListener and rebinds every cell,
 * while showDay only preselects the first map entry and, unlike CalendarAdapter.showDay, reports
 * nothing.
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

public class HorizontalCalendarAdapter extends RecyclerView.Adapter<HorizontalCalendarAdapter.MyViewHolder> implements ChangerDateOfAdapter {
    private static final String TAG = "HorizontalCalendarAdapter";
    private List<DateBean> dateList;
    private HorizontalCalendarLayout mContext;
    /**
     * curCalendar is fixed at construction; calendars follows the layout's month, and only its
     * month is read, to dim cells.
     */
    private Calendar curCalendar, calendars;
    private String curClickIndex;
    private ClickItemListener listener;
    private int nowYear, nowMonth, nowDay;
    /**
     * Date keys in yyyy-MM-dd form; the first key inserted becomes the default selection in
     * showDay.
     */
    private LinkedHashMap<String, Integer> checkMap;

    public HorizontalCalendarAdapter(List<DateBean> dateList, HorizontalCalendarLayout context) {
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
        // monthNum may be negative, and Calendar carries across years, e.g. -1 from month index 0
        // gives index 11 of the year before.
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
        // One clone per cell leaves calendars unchanged; set() replaces year, month and day, so
        // the key comes from the bean alone.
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
                // Cells from the neighbouring months in the grid have a different month index and
                // are drawn lighter.
                holder.dayText.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        holder.dayText.setText(String.valueOf(day));
        holder.dayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates without a number, or already selected, do nothing; the listener is called
                // before the selection changes, and all cells are rebound to move the highlight.
                if (checkMap != null && checkMap.containsKey(dateKey) && listener != null && !curClickIndex.equals(dateKey)) {
                    listener.onItemClick(position, dateKey, checkMap.get(dateKey));
                    curClickIndex = dateKey;
                    notifyDataSetChanged();
                }
            }
        });
        if (checkMap != null && checkMap.containsKey(dateKey)) {
            holder.checkText.setVisibility(View.VISIBLE);
            // The mapped number appears as a day count, e.g. 5 gives 第5天.
            holder.checkText.setText("第" + String.valueOf(checkMap.get(dateKey)) + "天");
        } else {
            holder.checkText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_horizontal, parent, false);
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

    /**
     * Lets the owner choose a date key directly; a key that matches no cell in the grid highlights
     * nothing.
     */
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
            // Only the selection changes here; no listener call follows.
            curClickIndex = checkMap.entrySet().iterator().next().getKey();
        }
    }

    public interface ClickItemListener {
        void onItemClick(int position, String date, int num);
    }
}

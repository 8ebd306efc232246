/*
 * Shows a month header with previous and next arrows above a seven-column RecyclerView of 42 days,
 * starting on the Sunday on or before the first of the month. The layout owns calendar and the
 * dates list; refreshCaledar rebuilds that list in place, and then the shared CalendarAdapter is
 * told to redraw. Each month change also moves the adapter's own month through the
 * ChangerDateOfAdapter that the adapter registers when it is built, so days outside the shown
 * month are dimmed correctly. showDay passes a date-to-number map to the adapter and jumps the
 * grid to the month of its first key.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;

public class CalendarLayout extends FrameLayout {

    private static final String TAG = "CalendarLayout";
    private Context mContext;

    /**
     * The month being shown; only its year and month are read when the grid is rebuilt.
     */
    private Calendar calendar = Calendar.getInstance();
    private List<DateBean> dates = new ArrayList<>();
    private CalendarAdapter adapter;
    private CalendarAdapter.ClickItemListener listener;
    private CalendarLayoutOption option;
    private View mView;
    private TextView textView, tv_left, tv_right;

    private RecyclerView recyclerView;
    private LinkedHashMap<String, Integer> checkMap;

    private ChangerDateOfAdapter changerDateOfAdapter;

    /**
     * Works on a clone set to the 1st so calendar keeps its own day; the list is cleared rather
     * than replaced because the adapter holds the same list object.
     */
    private void refreshCaledar() {
        if (dates != null) dates.clear();
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.set(Calendar.DATE, 1);
        int year = calendar2.get(Calendar.YEAR);
        int month = calendar2.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
//        1表示星期天，2表示星期一，3表示星期二以此类推
        calendar2.add(Calendar.DATE, -(calendar2.get(Calendar.DAY_OF_WEEK) - 1));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on a Wednesday
        // (4) stepped back 3 days. Six weeks of 7 days give 42 cells, which covers even a 31-day
        // month starting on a Saturday (6 leading days plus 31).
        while (dates.size() < 42) {
            int y = calendar2.get(Calendar.YEAR);
            int m = calendar2.get(Calendar.MONTH);
            int d = calendar2.get(Calendar.DATE);
            DateBean bean = new DateBean();
            bean.setYear(y);
            // The month is stored 0-based as Calendar gives it; only the header adds 1.
            bean.setMonth(m);
            bean.setDay(d);
            dates.add(bean);
            calendar2.add(Calendar.DATE, 1);
        }
    }

    /**
     * setMonth gets zeros for year and month because the shown adapters read only the Date.
     */
    private void refreshData(Date date) {
        calendar.setTime(date);
        refreshCaledar();
        adapter.notifyDataSetChanged();
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.setMonth(0, 0, date);
    }

    public CalendarLayout(@NonNull Context context) {
        this(context, null);
    }

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();

    }

    protected void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar, this, false);
        textView = (TextView) mView.findViewById(R.id.calendar_month_head);
        recyclerView = (RecyclerView) mView.findViewById(R.id.calendar_recycler_view);
        tv_left = (TextView) mView.findViewById(R.id.tv_left);
        tv_right = (TextView) mView.findViewById(R.id.tv_right);
        tv_left.setText("<");
        tv_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMonth();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });

        // Builds the first grid before the adapter exists, so the adapter starts with 42 days.
        refreshCaledar();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        GridLayoutManager manager = new GridLayoutManager(mContext, 7);
        // Building the adapter also registers it as changerDateOfAdapter through its constructor.
        if (adapter == null) {
            adapter = new CalendarAdapter(dates, this);
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        if (checkMap != null) adapter.showDay(checkMap);

        LayoutParams params = new LayoutParams(-1, -1);
        addView(mView, params);
    }

    /**
     * Moves one month back, e.g. month 1 of a year becomes month 12 of the year before through
     * Calendar's carry, and reports the year and 1-based month as strings to the option callback.
     */
    public void lastMonth() {
        calendar.add(Calendar.MONTH, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        refreshCaledar();
        if (option != null) option.getMonthDate(String.valueOf(year), String.valueOf(month));
        // Both calendars must move by the same amount, or the dimming would compare cells against
        // the wrong month.
        adapter.notifyDataSetChanged();
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.changerMonth(-1);
    }

    /**
     * Same steps as lastMonth, one month forward.
     */
    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        refreshCaledar();
        if (option != null) option.getMonthDate(String.valueOf(year), String.valueOf(month));
        adapter.notifyDataSetChanged();
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.changerMonth(1);
    }

    public void setChangerDatrOfAdapter(ChangerDateOfAdapter adapter) {
        this.changerDateOfAdapter = adapter;
    }

    public void setCurClickIndex(String date) {
        if (adapter != null)
            adapter.setCurClickIndex(date);
    }

    /**
     * Stored so an adapter created later by showDay gets it; passed on at once when the adapter
     * already exists.
     */
    public void setItemClickDateListener(CalendarAdapter.ClickItemListener clickItemDateListener) {
        this.listener = clickItemDateListener;
        if (adapter != null)
            adapter.setOnItemClickListener(this.listener);
    }

    public void setOption(CalendarLayoutOption option) {
        this.option = option;
    }

    /**
     * The adapter selects and reports the first entry, and then the grid jumps to that entry's
     * month so the selection is visible; an empty map leaves the month unchanged.
     */
    public void showDay(LinkedHashMap<String, Integer> datelist) {
        this.checkMap = datelist;
        if (adapter == null) {
            adapter = new CalendarAdapter(dates, this);
            adapter.setOnItemClickListener(listener);
        }
        adapter.showDay(datelist);
        if (datelist.size() > 0)
            refreshData(TimeUtils.string2Date(datelist.entrySet().iterator().next().getKey(), "yyyy-MM-dd"));
    }

    public interface CalendarLayoutOption {
        void getMonthDate(String year, String month);
    }
}

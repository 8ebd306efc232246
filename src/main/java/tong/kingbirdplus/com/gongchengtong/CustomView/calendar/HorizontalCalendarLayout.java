/*
 * Shows one month as a horizontally scrolling RecyclerView of 42 day cells, with a year-month
 * header and "<" and ">" controls. The calendar field is the single month cursor: lastMonth,
 * nextMonth and showDay (through refreshData) move it, then refreshCaledar rebuilds the shared
 * dates list in place and the adapter is notified. Month changes go to the optional
 * HorizontalCalendarOption as 1-based strings and to the ChangerDateOfAdapter as an offset or a
 * date. initView runs from the constructor, so the header, list and adapter exist before any
 * public method is called.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.calendar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;

public class HorizontalCalendarLayout extends FrameLayout {
    private static final String TAG = "CalendarLayout";
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Handed to the adapter in its constructor; it is only cleared and refilled, never reassigned,
     * so the adapter keeps reading the current cells.
     */
    private List<DateBean> dates = new ArrayList<>();
    private HorizontalCalendarAdapter adapter;
    /**
     * Month cursor; only its year and month shape the grid, because refreshCaledar works on a copy
     * reset to day 1.
     */
    private Calendar calendar = Calendar.getInstance(); //通过Calendar获取系统时间
    private TextView textView;
    private HorizontalCalendarOption option;
    private ChangerDateOfAdapter changerDateOfAdapter;
    private HorizontalCalendarAdapter.ClickItemListener listener;
    /**
     * Last map passed to showDay; initView hands it to the adapter when it is set.
     */
    private LinkedHashMap<String,Integer> checkMap;
    public HorizontalCalendarLayout(@NonNull Context context) {
        this(context, null);
    }

    public HorizontalCalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCalendarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    public HorizontalCalendarOption getOption() {
        return option;
    }
    private View mView;
    private TextView tv_left;
    private TextView tv_right;

    /**
     * Fills dates with six full weeks starting on the Sunday on or before the 1st of the cursor
     * month, and rewrites the header. It works on a clone so stepping back to the grid start does
     * not move the cursor.
     */
    private void refreshCaledar() {
        if (dates != null)
            dates.clear();
        Calendar calendar = (Calendar) this.calendar.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to that week's Sunday; e.g. if the 1st
        // is a Wednesday (4) it goes back 3 days, and previous-month cells lead the grid.
        calendar.add(Calendar.DATE, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        // 42 cells are 6 rows of 7, enough for any month whatever weekday it starts on; leading
        // and trailing cells belong to the neighbouring months.
        while (dates.size() < 42) {
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int left_day = calendar.get(Calendar.DAY_OF_MONTH);

            DateBean bean = new DateBean();
            bean.setYear(currentYear);
            // Stored zero-based as Calendar gives it (January is 0), unlike the 1-based header
            // text.
            bean.setMonth(currentMonth);
            bean.setDay(left_day);
            dates.add(bean);
            calendar.add(Calendar.DATE, 1);
        }
    }
    /**
     * Jumps the cursor to date, rebuilds the grid and tells the ChangerDateOfAdapter with
     * setMonth(0, 0, date) rather than a month offset.
     */
    private void refreshData(Date date) {
        calendar.setTime(date);
        refreshCaledar();
        adapter.notifyDataSetChanged();
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.setMonth(0, 0, date);
    }
    protected void initView() {


        // Inflated without attaching so it can be added below with explicit MATCH_PARENT params.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_horizontal, this, false);
        textView = mView.findViewById(R.id.calendar_month_head);
        recyclerView = mView.findViewById(R.id.calendar_recycler_view);
        tv_left = mView.findViewById(R.id.tv_left);
        tv_right = mView.findViewById(R.id.tv_right);
        tv_left.setText("<");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastMonth();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });
        // Needs textView found above, because refreshCaledar writes the header.
        refreshCaledar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter is built over the same dates list only if none exists yet.
        if (adapter == null){
            adapter = new HorizontalCalendarAdapter(dates,this);
            adapter.setOnItemClickListener(listener);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (checkMap != null){
            adapter.showDay(checkMap);
        }
        FrameLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mView, layoutParams);
    }

    /**
     * Moves the cursor back one month and refreshes header, grid and both listeners. Calendar.add
     * clamps the day, e.g. March 31 becomes the last day of February, which does not matter since
     * the grid starts from day 1.
     */
    public void lastMonth() {
        calendar.add(Calendar.MONTH, -1);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        refreshCaledar();
        // Receives the year and the 1-based month as strings, e.g. "2" for February.
        if (option != null)
            option.getMonthDate(String.valueOf(year),String.valueOf(month));
        adapter.notifyDataSetChanged();
        // Gets -1 here and +1 from nextMonth: a relative shift, not a date.
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.changerMonth(-1);
    }

    /**
     * Mirror of lastMonth moving forward; December rolls to January of the next year through
     * Calendar.add.
     */
    public void nextMonth() {
        calendar.add(Calendar.MONTH, 1);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        textView.setText(String.valueOf(year) + "年" + String.valueOf(month) + "月");
        refreshCaledar();
        if (option != null)
            option.getMonthDate(String.valueOf(year),String.valueOf(month));
        adapter.notifyDataSetChanged();
        if (changerDateOfAdapter != null)
            changerDateOfAdapter.changerMonth(1);
    }
    public void setChangerDatrOfAdapter(ChangerDateOfAdapter changerDateOfAdapter){
        this.changerDateOfAdapter= changerDateOfAdapter;
    }
    /**
     * Forwarded to the adapter only when one exists.
     */
    public void setCurClickIndex(String date){
        if (adapter != null){
           adapter.setCurClickIndex(date);
        }
    }
    /**
     * Stored so an adapter created later in initView or showDay gets it too, and pushed to the
     * current adapter now.
     */
    public void setItemClickDateListener(HorizontalCalendarAdapter.ClickItemListener listener){
        // When ButtonUtil.isFastDoubleClick() returns true the call is dropped and the previous
        // listener stays.
        if (ButtonUtil.isFastDoubleClick())return;
        this.listener = listener;
        if (adapter != null){
            adapter.setOnItemClickListener(this.listener);
        }
    }

    public void setOption(HorizontalCalendarOption option) {
        this.option = option;
    }

    public interface HorizontalCalendarOption {
        void getMonthDate(String year, String month);
    }
    /**
     * Marks the map's days in the adapter, then, if the map is non-empty, jumps to the month of
     * its first key in insertion order, parsed as yyyy-MM-dd; a first key for some day in May
     * shows that May.
     */
    public void showDay(LinkedHashMap<String,Integer> map){
        checkMap = map;
        if (adapter == null){
            adapter = new HorizontalCalendarAdapter(dates,this);
            adapter.setOnItemClickListener(listener);
        }

       adapter.showDay(map);
       // An empty map leaves the displayed month unchanged.
       if (map.size() > 0) {
           String date = null;
           Iterator<Map.Entry<String, Integer>> iterator = map.entrySet().iterator();
           if (iterator.hasNext()) {
               Map.Entry<String, Integer> next = iterator.next();
               date = next.getKey();
           }
           refreshData(TimeUtils.string2Date(date,"yyyy-MM-dd"));
       }
    }

}

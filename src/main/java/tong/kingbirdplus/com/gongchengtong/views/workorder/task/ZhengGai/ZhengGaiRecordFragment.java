/*
 * Shows a calendar of the days that have rectification records for the current order, and when a
 * day is tapped it shows that day's record as a list of sections. onCreateView inflates the views
 * and binds the adapter to the shared messages list. onActivityCreated then creates the helper,
 * asks for marked dates, and registers a month callback that asks again for each shown month.
 * getDatesSuccess marks the returned days on the calendar. A day click requests that day's record,
 * and getTaskRecordInfoSucess rebuilds messages from it.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.CustomView.calendar.CalendarAdapter;
import tong.kingbirdplus.com.gongchengtong.CustomView.calendar.CalendarLayout;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetTaskChangeRecordInfoHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetTaskChangeRecordInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class ZhengGaiRecordFragment extends BaseFragment implements GetTaskChangeRecordInfoView {
    private ListView mListView;
    private ScrollView scrollView;
    private CalendarLayout calendarView;
    private GetTaskChangeRecordInfoHelper getTaskRecordInfoHelper;
    private String cDate = "2018-12-03";
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than reassigned; notifyDataSetChanged then makes the new rows visible.
     */
    ArrayList<ShenHeMessageModel> messages = new ArrayList<>();
    private MarginAuditAdapter marginAuditAdapter;
    private List<String> dates = new ArrayList<>();
    private static final String TAG = "ZhengGaiRecordFragment";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTaskRecordInfoHelper = new GetTaskChangeRecordInfoHelper(mContext, this);
        // The first request passes empty start and end times; later requests from the month
        // callback pass the range of the month being shown.
        getTaskRecordInfoHelper.getTaskDate(MySelfInfo.getInstance().getOrderId(), "", "");
        // calendarView is assigned in onCreateView, which runs before onActivityCreated, so it is
        // set here.
        calendarView.setOption(new CalendarLayout.CalendarLayoutOption() {
                                   @Override
                                   public void getMonthDate(String startTime, String endTime) {
                                       getTaskRecordInfoHelper.getTaskDate(MySelfInfo.getInstance().getOrderId(), startTime, endTime);
                                   }
                               }
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shi_gong_record;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is ignored and rootView is what
        // BaseFragment keeps.
        rootView = View.inflate(mContext, getLayoutId(), null);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        calendarView = (CalendarLayout) rootView.findViewById(R.id.calendarView);
        // The listener uses getTaskRecordInfoHelper, which is only created in onActivityCreated,
        // so a click must come after that point.
        calendarView.setItemClickDateListener(new ZhengGaiRecordFragment.ClickListener());
        mListView = (ListView) rootView.findViewById(R.id.mListView);
        marginAuditAdapter = new MarginAuditAdapter(mContext, messages);
        mListView.setAdapter(marginAuditAdapter);
        return rootView;
    }


    @Override
    public void getTaskRecordInfoSucess(GetTaskRecordInfoModel model) {
        // With no record object the old rows stay on screen, because the method returns before
        // messages.clear().
        if (model.getData().getObj() == null) {
            return;
        }
        messages.clear();
        // The first constructor argument is a row type for the adapter. A type 7 row with empty
        // text comes before each section, and a type 1 row carries the section title before that
        // section's content row.
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(2, "天气情况：", model.getData().getObj().getWeather()));
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "安全照片"));
        messages.add(new ShenHeMessageModel(8, model.getData().getObj().getTaskFileList1()));
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "安全措施"));
        messages.add(new ShenHeMessageModel(6, model.getData().getObj().getSafeRemind()));
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "整改照片"));
        messages.add(new ShenHeMessageModel(8, model.getData().getObj().getTaskFileList2()));
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "整改记录"));
        messages.add(new ShenHeMessageModel(6, model.getData().getObj().getConstructionLog()));
        marginAuditAdapter.notifyDataSetChanged();

    }

    @Override
    public void getTaskRecordInfoFail() {

    }

    @Override
    public void getDatesSuccess(GetTaskChangeDateModel model) {
        if (model == null || model.getData() == null || model.getData().getList() == null) {
            return;
        }
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        // The field now refers to the server's list itself, replacing the previous one.
        dates = model.getData().getList();
        // Each map value is the 1-based position in the server list, so the third entry maps to 3.
        // If two entries format to the same day, the LinkedHashMap keeps the first insertion
        // position but stores the later index.
        for (int i = 0; i < dates.size(); i++) {
            String value = dates.get(i);
            // Null entries are skipped but still use up an index, so the later values are not
            // renumbered.
            if (value != null) {
                map.put(TimeUtils.parseGMTDate(value, "yyyy-MM-dd"), i + 1);
            }
        }
        if (calendarView != null) {
            calendarView.showDay(map);
        }
    }

    @Override
    public void getDateFail() {

    }

    private class ClickListener implements CalendarAdapter.ClickItemListener {

        @Override
        public void onItemClick(int index, String dateKey, int dateValue) {
            DLog.i(TAG, "Calender click : index=, dateKey=" + dateKey + ", dateValue=" + dateValue);
            // dateKey is sent as the record date, and the result arrives in
            // getTaskRecordInfoSucess or getTaskRecordInfoFail.
            getTaskRecordInfoHelper.getTaskRecordInfo(MySelfInfo.getInstance().getOrderId(), dateKey);
            // Highlights the tapped day on the calendar.
            calendarView.setCurClickIndex(dateKey);
        }
    }
}

/*
 * Shows a construction record by day: a calendar marks the days that have records, and a list
 * shows the record for the tapped day. onActivityCreated asks GetTaskRecordInfoHelper for record
 * dates, and asks again whenever the calendar changes month; getDatesSuccess marks those dates on
 * the calendar. Tapping a day requests that day's record, and getTaskRecordInfoSucess rebuilds the
 * shared messageList behind marginAuditAdapter. In the last row, a tap on a material opens a popup
 * with its details. onCreateView must run before onActivityCreated, because the latter uses
 * calendarView.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.CustomView.calendar.CalendarAdapter;
import tong.kingbirdplus.com.gongchengtong.CustomView.calendar.CalendarLayout;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskDateModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetTaskRecordInfoHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetTaskRecordInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class ShiGongRecordFragment extends BaseFragment implements GetTaskRecordInfoView {//施工记录

    private static final String TAG=ShiGongRecordFragment.class.getSimpleName();
    private ListView mListView;
    private ScrollView scrollView;
    private CalendarLayout calendarView;
    private MarginAuditAdapter marginAuditAdapter;
    private String cDate="2018-12-03";
    private GetTaskRecordInfoHelper getTaskRecordInfoHelper;
    /**
     * Row list handed to marginAuditAdapter in onCreateView; getTaskRecordInfoSucess clears and
     * refills this same object instead of reassigning it.
     */
    ArrayList<ShenHeMessageModel> messageList=new ArrayList<>();
    /**
     * Replaced by the server's list on each getDatesSuccess; positions in it become the 1-based
     * values shown on the calendar.
     */
    private List<String> dates=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shi_gong_record;
    }

    @Override
    public void getDateFail() {

    }

    @Override
    public void getDatesSuccess(GetTaskDateModel model) {

        // If any level of the response is null, nothing happens and the calendar keeps its current
        // marks.
        if(model!=null&&model.getData()!=null&&model.getData().getList()!=null){

            // Insertion order follows the server list; if two entries format to the same day, the
            // later index wins but the first position is kept.
            LinkedHashMap<String, Integer> data =new LinkedHashMap<>();
            dates=model.getData().getList();

            // Example: for [d0, null, d2] the map gets d0→1 and d2→3; the null is skipped but
            // still uses up its index.
            for(int i=0;i<dates.size();i++){
                String date=dates.get(i);
                if(date!=null)
                    data.put(TimeUtils.parseGMTDate(date,"yyyy-MM-dd"),i+1);
            }

            if(calendarView!=null)
                calendarView.showDay(data);
        }
    }

    @Override
    public void getTaskRecordInfoFail() {

    }

    @Override
    public void getTaskRecordInfoSucess(GetTaskRecordInfoModel model) {

        // A null response keeps the rows from the previous day on screen.
        if(model==null||model.getData()==null||model.getData().getObj()==null)
            return;

        messageList.clear();
        // Rows are added in display order; each section is a type 1 heading row, then a type 8 row
        // (file list) or type 6 row (text), then a type 7 row with empty text.
        messageList.add(new ShenHeMessageModel(7,""));
        messageList.add(new ShenHeMessageModel(7,""));
        messageList.add(new ShenHeMessageModel(2,"天气情况：",model.getData().getObj().getWeather()));
        messageList.add(new ShenHeMessageModel(7,""));

        messageList.add(new ShenHeMessageModel(1,"安全照片"));
        messageList.add(new ShenHeMessageModel(8,model.getData().getObj().getTaskFileList1()));
        messageList.add(new ShenHeMessageModel(7,""));

        messageList.add(new ShenHeMessageModel(1,"安全措施"));
        messageList.add(new ShenHeMessageModel(6,model.getData().getObj().getSafeRemind()));
        messageList.add(new ShenHeMessageModel(7,""));


        messageList.add(new ShenHeMessageModel(1,"施工照片"));
        messageList.add(new ShenHeMessageModel(8,model.getData().getObj().getTaskFileList2()));
        messageList.add(new ShenHeMessageModel(7,""));

        messageList.add(new ShenHeMessageModel(1,"施工记录"));
        messageList.add(new ShenHeMessageModel(6,model.getData().getObj().getConstructionLog()));
        messageList.add(new ShenHeMessageModel(7,""));


        // Last row carries both the matter list and the hidden-task list; its listener maps a
        // tapped position back into that same matter list.
        ShenHeMessageModel shenHeMessageModel=new ShenHeMessageModel(25,model.getData().getObj().getMatterVOList(),model.getData().getObj().getTaskHideList());
        shenHeMessageModel.setPositionListener(new ShenHeMessageModel.OnPositionListener() {
            @Override
            public void onClick(int position) {
                // Uses the response captured by this call, so a tap opens the material of the
                // record that built this row.
                MatterBean shailiaoModel=model.getData().getObj().getMatterVOList().get(position);
                showpopwindowkf(shailiaoModel);//展示物料详情弹窗
            }
        });

        messageList.add(shenHeMessageModel);


        // Notified once, after every row is in place, so the list redraws a single time.
        marginAuditAdapter.notifyDataSetChanged();





    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, after onCreateView, so the calendar's click listener and month callback
        // can use the helper only from this point on.
        getTaskRecordInfoHelper=new GetTaskRecordInfoHelper(mContext,this);
        // The first request passes empty month strings; later month changes pass the calendar's
        // month and monthShow, and each answer arrives in getDatesSuccess.
        getTaskRecordInfoHelper.getTaskDate(MySelfInfo.getInstance().getUserId()
                ,MySelfInfo.getInstance().getToken()
                ,MySelfInfo.getInstance().getOrderId()
                ,"","");

        calendarView.setOption(new CalendarLayout.CalendarLayoutOption() {
            @Override
            public void getMonthDate(String month, String monthShow) {

                getTaskRecordInfoHelper.getTaskDate(MySelfInfo.getInstance().getUserId()
                        ,MySelfInfo.getInstance().getToken()
                        ,MySelfInfo.getInstance().getOrderId()
                        ,month,monthShow);
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the result is stored in the inherited rootView and returned.
        rootView = View.inflate(mContext,getLayoutId(),null);
        scrollView=rootView.findViewById(R.id.scrollView);
        calendarView = rootView.findViewById(R.id.calendarView);
        calendarView.setItemClickDateListener(new ClickListener());
        mListView=rootView.findViewById(R.id.mListView);

        marginAuditAdapter=new MarginAuditAdapter(mContext,messageList);
        mListView.setAdapter(marginAuditAdapter);


        return rootView;
    }


    private class ClickListener implements CalendarAdapter.ClickItemListener{

        @Override
        public void onItemClick(int index, String dateKey, int dateValue) {
            DLog.i(TAG,"Calender click : index=, dateKey="+dateKey+", dateValue="+dateValue);

            //点击后的操作
            getTaskRecordInfoHelper.getTaskRecordInfo(MySelfInfo.getInstance().getUserId()
                    ,MySelfInfo.getInstance().getToken()
                    ,MySelfInfo.getInstance().getOrderId()
                    ,dateKey);

            calendarView.setCurClickIndex(dateKey);
        }
    }

    /**
     * Sets the activity window's alpha: 0.7 dims the screen while the popup is shown, and 1
     * restores it.
     */
    private void darkenBackgroud(Float bgcolor){
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Fills a popup list with eight label/value rows for one material and shows it centred over
     * the activity.
     */
    private void showpopwindowkf(MatterBean shailiaoModel){

        View view = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);

        TextView tv_title=view.findViewById(R.id.tv_title);
        ListView mListView=view.findViewById(R.id.mListView);

        tv_title.setText("物料详情");

        ArrayList<ShenHeMessageModel> mModel=new ArrayList<>();

        mModel.add(new ShenHeMessageModel(2,"物料编码:",shailiaoModel.getMatterCode()));
        mModel.add(new ShenHeMessageModel(2,"物料名称:",shailiaoModel.getMatterName()));
        mModel.add(new ShenHeMessageModel(2,"规格:",shailiaoModel.getMatterSpec()));
        mModel.add(new ShenHeMessageModel(2,"物料供应商:",shailiaoModel.getMatterSupplier()));
        mModel.add(new ShenHeMessageModel(2,"单位:",shailiaoModel.getMatterUnit()));
        mModel.add(new ShenHeMessageModel(2,"物料类型:",shailiaoModel.getMatterType()));
        mModel.add(new ShenHeMessageModel(2,"供方属性:",shailiaoModel.getMatterSource()));
        // TextUtils.isEmpty covers both null and an empty price, so either is shown as "0.00".
        mModel.add(new ShenHeMessageModel(2,"单价（元）:",TextUtils.isEmpty(shailiaoModel.getMatterPrice())? "0.00":shailiaoModel.getMatterPrice()));

        mListView.setAdapter(new MarginAuditAdapter(mContext,mModel));

        // Focusable popup sized to its content, so it takes input focus away from the page
        // beneath.
        final PopupWindow popupWindow=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        // Anchored to the activity's root_layout view; the page is dimmed only after the popup is
        // shown, and the dismiss listener undoes the dimming.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });


    }
}

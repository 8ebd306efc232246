/*
 * Runs the safety-check search screen on top of SearchBaseActivity, which supplies the inherited
 * list, dataList, adapter, pageNumber and checkImage used here. getDates takes the search text,
 * adds the two date labels and the field picked in the bottom popup (searchType), and asks
 * GetSafePageHelper for one page. The helper answers through getSafePageSucess or getSafePageFail,
 * which end the refresh and switch between the list and the empty view. initData creates the
 * helper and binds the date labels that getDates reads, so it has to run before any search.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.Adapter.SafeListAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.GetSafePageHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GetSafePageView;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;

public class SearchSafeActivity extends SearchBaseActivity<GetSafePageModel.Bean> implements GetSafePageView {
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    /**
     * Kept across searches until another popup choice replaces it; a value outside 1 to 3 would
     * leave all four name filters empty.
     */
    private int searchType = 1;//搜索类型 1.任务名称 2.项目名称 3.检查人
    /**
     * Sets the alpha of the whole window: 0.7f dims the screen while the popup is open, and 1f
     * restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
    /**
     * Shows a full-width popup (-1 is MATCH_PARENT) at the bottom of the screen. Each option only
     * sets searchType and dismisses the popup, without searching, so the choice applies to the
     * next getDates call.
     */
    private void showpopwindowkf() {
        int popupWidth = -1; // 宽度
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        // 加载弹出框的布局
        View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.popwindow_safe_search, null, false);

        TextView tv_taskName = (TextView) popupWindow_view.findViewById(R.id.tv_taskName);
        TextView tv_trueName = (TextView) popupWindow_view.findViewById(R.id.tv_trueName);
        TextView tv_projectName = (TextView) popupWindow_view.findViewById(R.id.tv_projectName);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, popupWidth, popupHeight, true);

        // The anchor root_layout has to exist in the layout from getLayoutId.
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);

        darkenBackgroud(0.7f);

        tv_taskName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 1;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_trueName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 3;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_projectName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchType = 2;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Restores full opacity on every kind of dismissal, not only after an option is tapped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout has to contain tv_start_time, tv_end_time and root_layout, which initData
        // and showpopwindowkf look up.
        return R.layout.activity_search_quality;
    }

    @Override
    public void getDates(String text) {
        // The labels' current text is sent as is: "yyyy-MM-dd" once a date is picked, otherwise
        // whatever the layout shows.
        String startTime = tv_start_time.getText().toString();
        String endTime = tv_end_time.getText().toString();
        String taskName = "";//任务名称
        String projectName = "";//项目名称
        // Nothing here sets orgName, so the unit filter is always sent empty.
        String orgName = "";//检查单位
        String trueName = "";//检查人
        switch (searchType) {
            case 1:
                taskName = text;
                break;
            case 2:
                projectName = text;
                break;
            case 3:
                trueName = text;
                break;
        }
        // For example, searchType 3 with text "Li" sends trueName "Li" and leaves taskName,
        // projectName and orgName empty. The page size and pageNumber are passed as strings.
        getSafePageHelper.getSafePage(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), UrlCollection.getLimit() + "", pageNumber + "", startTime, endTime, taskName, projectName, orgName, trueName);
    }

    private GetSafePageHelper getSafePageHelper;

    /**
     * Rows already loaded stay in place. The empty view and the toast appear only when nothing has
     * been loaded.
     */
    @Override
    public void getSafePageFail() {
        listView.onRefreshComplete();
        if (dataList.size() == 0) {
            showEmptyView();
            ToastUtil.show("暂无数据");
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void getSafePageSucess(GetSafePageModel getSafePageModel) {
        listView.onRefreshComplete();
        // New rows are appended, so pages add up in dataList, and nothing in this class clears it.
        dataList.addAll(getSafePageModel.getData());
        adapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            showEmptyView();
            ToastUtil.show("暂无数据");
        } else {
            hideEmptyView();
        }
    }

    @Override
    protected String getSearchHint() {
        return "请输入搜索内容";
    }

    @Override
    protected void initData() {
        // checkImage is shown here and opens the popup for choosing the search field.
        checkImage.setVisibility(View.VISIBLE);

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The six type flags show year, month and day only. A tap outside does not cancel
                // the picker, and the chosen date becomes the label's text in yyyy-MM-dd form.
                TimePickerView pvTime = new TimePickerView.Builder(context,
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                                tv_start_time.setText(time);
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setSubmitText("确认")
                        .setCancelText("取消")
                        .setSubCalSize(18)
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .build();
                pvTime.show();
            }
        });
        // Works like the start-date picker but writes to the end-date label.
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView.Builder(context,
                        new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                                tv_end_time.setText(time);
                            }
                        }).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setSubmitText("确认")
                        .setCancelText("取消")
                        .setSubCalSize(18)
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .build();
                pvTime.show();
            }
        });

        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopwindowkf();
            }
        });

        // The activity serves as both the context and the callback view. Until this line runs,
        // getDates would find the helper null.
        getSafePageHelper = new GetSafePageHelper(this, this);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SafeListAdapter(SearchSafeActivity.this, dataList);
    }

    @Override
    public void onItemClick(int position) {
        // List positions run one ahead of dataList indices, so position 1 opens item 0. The item
        // id is passed on as a string.
        SafeCheckDetailActivity.intent(SearchSafeActivity.this, dataList.get(position - 1).getId()+"");
    }
}

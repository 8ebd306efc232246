/*
 * Searches quality-check records page by page on top of SearchBaseActivity, which supplies the
 * list view, dataList, adapter, pageNumber and the empty-view helpers. getDates sends one
 * GetQualityPageHttp request built from the keyword, the two date texts and searchType, then
 * appends the returned page to dataList. searchType is shared state: the filter popup sets it and
 * the next getDates call reads it, so changing the filter does not search again by itself. Tapping
 * a row opens QualityCheckDetailActivity for that record's id.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality;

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

import tong.kingbirdplus.com.gongchengtong.Http.GetQualityPageHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityListAdapter;

public class SearchQualityActivity extends SearchBaseActivity<GetQualityPageModel.Bean> {
    /**
     * Chooses which request field the keyword fills: 1 is task name (the default), 2 is project
     * name and 3 is the person name sent as trueName. Any other value sends all three empty.
     */
    private int searchType = 1;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Sets the window's alpha. The popup passes 0.7 to dim the screen while it is open, and its
     * dismiss listener passes 1 to restore it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }



    /**
     * Opens a focusable popup at the bottom of root_layout with three filter options, each setting
     * searchType and closing the popup. The dismiss listener restores full alpha on every way of
     * closing, including a tap outside the popup.
     */
    private void showpopwindowkf() {
        View inflate = LayoutInflater.from(SearchQualityActivity.this).inflate(R.layout.popwindow_safe_search, null, false);
        TextView tv_taskName = (TextView) inflate.findViewById(R.id.tv_taskName);
        TextView tv_trueName = (TextView) inflate.findViewById(R.id.tv_trueName);
        TextView tv_projectName = (TextView) inflate.findViewById(R.id.tv_projectName);
        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_quality;
    }

    /**
     * The keyword goes into exactly one name field. For example, with searchType 2 and key "abc",
     * projectName is "abc" and taskName and trueName are "". The dates are sent as the text views'
     * current contents, and the page number as a decimal string.
     */
    @Override
    public void getDates(final String key) {
        final String startTime = tv_start_time.getText().toString();
        final String endTime = tv_end_time.getText().toString();
        String taskName="";
        String projectName="";
        String trueName="";
        switch (searchType){
            case 1:
                taskName=key;
                break;
            case 2:
                projectName=key;
                break;
            case 3:
                trueName=key;
                break;

        }
        new GetQualityPageHttp(this,"" + pageNumber,startTime,endTime,taskName,projectName,"",trueName) {
            @Override
            public void onFail() {
                super.onFail();
                listView.onRefreshComplete();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(GetQualityPageModel response) {
                super.onSuccess(response);
                // 完成刷新并提示
                listView.onRefreshComplete();
                // Appends the page to the existing rows instead of replacing them. The empty check
                // then uses the total size, so an empty page after earlier results still hides the
                // empty view.
                dataList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                if (dataList.size() == 0) {
                    showEmptyView();
                    ToastUtil.show("暂无数据");
                } else {
                    hideEmptyView();
                }
            }
        }.execute();
    }

    @Override
    protected String getSearchHint() {
        return "请输入搜索内容";
    }

    /**
     * Each date field opens a picker showing only year, month and day. The picker writes the
     * chosen date as yyyy-MM-dd into that field, which getDates reads when it builds the next
     * request. A tap outside the picker does not cancel it.
     */
    @Override
    protected void initData() {
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView.Builder(SearchQualityActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                        tv_start_time.setText(time);
                    }
                })
                        .setType(new boolean[]{true, true, true, false,false,false})
                        .setLabel("年","月","日","","","")
                        .setSubmitText("确认")
                        .setCancelText("取消")
                        .setSubCalSize(18)
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .build();
                pvTime.show();
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView.Builder(SearchQualityActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                        tv_end_time.setText(time);
                    }
                })
                        .setType(new boolean[]{true, true, true, false,false,false})
                        .setLabel("年","月","日","","","")
                        .setSubmitText("确认")
                        .setCancelText("取消")
                        .setSubCalSize(18)
                        .setOutSideCancelable(false)
                        .isCyclic(false)
                        .build();
                pvTime.show();
            }
        });
        // Shows the filter icon, which opens the search-type popup.
        checkImage.setVisibility(View.VISIBLE);
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopwindowkf();
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new QualityListAdapter(this, dataList);
    }

    /**
     * The list position is treated as one past the dataList index, so position 1 opens the record
     * at index 0. The id is passed on as a string.
     */
    @Override
    public void onItemClick(int position) {
        QualityCheckDetailActivity.intent(this,""+dataList.get(position-1).getId());
    }
}

/*
 * Shows the list-type-1 work orders with paging and lets the user accept or reassign them. When
 * the menu store lacks the transfer entry, After hides the lines view and turns off reassignment
 * in the adapter. It then wires the per-row accept and reassign actions, row taps,
 * pull-to-refresh, and a page-1 fetch. The reassign and detail screens open for a result, and
 * onActivityResult either reloads the list or calls initFragment(2) on the host WorkOrderActivity.
 * onClick runs accept or reassign in bulk over every row of type 1.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import tong.kingbirdplus.com.gongchengtong.Adapter.WorkOrderdapter;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.WorkOrderActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.GdzpActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.WeiJieOrderActivity;

public class WeiJieFragment extends OrderBaseFragment implements View.OnClickListener {


    /**
     * Starts true and is cleared in After when the transfer menu is missing. The adapter receives
     * this value through isRePush.
     */
    private boolean isRePush = true;

    @Override
    public void After() {
        super.After();
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Job_Task_Transfer")){
            isRePush = false;
            rootView.findViewById(R.id.lines).setVisibility(View.GONE);
        }
        adapter = new WorkOrderdapter(mContext,items,1);
        adapter.isRePush(isRePush);
        adapter.setOrderOption(new WorkOrderdapter.OrderOption() {
            @Override
            public void rePush(final int position) {
                Intent intent = new Intent(mContext, GdzpActivity.class);
                // Unlike row clicks, the adapter's position is used directly as the items index,
                // with no minus-one offset.
                intent.putExtra("ids", items.get(position).getId()+"");
                startActivityForResult(intent, 1234);

            }

            @Override
            public void takeOrder(final int position) {
                // Asks for confirmation first. Only the confirm button sends the single-id accept
                // request.
                new DialogNotify.Builder(getActivity()).
                        title("提示")
                        .content("确定执行接单操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        helper.getTaskAccept(items.get(position).getId()+"");
                    }
                }).build().show();


            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }

                if (items.size() > position -1){
                    MySelfInfo.getInstance().setOrderId(items.get(position-1).getId()+"");
                    Intent intent = new Intent(mContext, WeiJieOrderActivity.class);
                    intent.putExtra("info", items.get(position-1));
                    // Opened with request code 12345, so onActivityResult can reload the list or
                    // switch fragments when the detail screen reports back.
                    startActivityForResult(intent, 12345);
                }

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page,1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                helper.getTaskAppPage(page,1);
            }
        });

        page =1;
        items.clear();
        helper.getTaskAppPage(page,1);
    }

    @Override
    public void TaskAcceptFail() {
        super.TaskAcceptFail();
    }

    @Override
    public void TaskAcceptSucess() {
        // After a successful accept, the host context is cast to WorkOrderActivity and told to
        // initFragment(2). Any other host context makes this cast throw ClassCastException.
        super.TaskAcceptSucess();
        ((WorkOrderActivity)mContext).initFragment(2);
    }

    @Override
    public void TaskAppPageFail() {
        super.TaskAppPageFail();

        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }
        listView.onRefreshComplete();

    }

    @Override
    public void TaskAppPageSucess(GetTaskAppPageModel getTaskAppPageModel) {
        // This override does not call super, which is empty in the base. The adapter is notified
        // only after the empty view is settled.
        listView.onRefreshComplete();
        items.addAll(getTaskAppPageModel.getData());

        if (items !=null && items.size() > 0){
            hideEmptyView();
        } else{
            showEmptyView();
        }

        adapter.notifyDataSetChanged();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234){
            // A result with no data or without a result extra, such as a screen closed without
            // setting one, leaves the list unchanged.
            if (data == null || !data.hasExtra("result")){
                return;
            }
            // A result of 1 reloads the list from page 1. Any other value from the reassign screen
            // is ignored.
            if (TextUtils.equals("1",data.getStringExtra("result"))){
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page,1);
            }
        }else if (requestCode == 12345){
            if (data == null || !data.hasExtra("result")){
                return;
            }
            String result = data.getStringExtra("result");
            // From the detail screen, a result of 1 reloads from page 1, and 2 asks the host
            // WorkOrderActivity to initFragment(2). Any other value does nothing.
            if (TextUtils.equals("1",result)){
                page =1;
                items.clear();
                adapter.notifyDataSetChanged();
                helper.getTaskAppPage(page,1);

            } else if (TextUtils.equals("2",result)){
                ((WorkOrderActivity)mContext).initFragment(2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Returns early when ButtonUtil reports a fast repeat click for this view id.
        if (ButtonUtil.isFastDoubleClick(v.getId())){
            return;
        }
        String ids ="";
        switch (v.getId()){
            case R.id.tv_jiedan:
                // Collects the ids of rows whose type is 1 into a comma list with a trailing
                // comma. For example, ids 5 and 8 give "5,8,", which the substring below trims to
                // "5,8" for one bulk accept request.
                for (int i = 0; i < items.size(); i++){
                    if (items.get(i).getType() == 1){
                        ids+= "" +items.get(i).getId()+",";
                    }
                }
                if (!TextUtils.isEmpty(ids)){
                    String substring = ids.substring(0, ids.length() - 1);
                    helper.getTaskAccept(substring);
                    return;
                }
                break;
            case R.id.tv_zhuanpai:
                // Uses the same selection as the accept case. The trimmed list goes to
                // GdzpActivity with request code 1234, so its result takes the same reload path as
                // a single-row reassign.
                for (int i = 0; i < items.size(); i++){
                    if (items.get(i).getType() == 1){
                        ids+= "" +items.get(i).getId()+",";
                    }
                }
                if (!TextUtils.isEmpty(ids)){
                    ids = ids.substring(0, ids.length() - 1);
                    Intent intent = new Intent(mContext, GdzpActivity.class);
                    intent.putExtra("ids", ids);
                    startActivityForResult(intent, 1234);

                    return;
                }
                break;

        }
        // Reached only when no row has type 1 or the clicked id matches neither case. Both
        // successful branches return before this point.
        ToastUtil.show("请选择工单");
    }
}

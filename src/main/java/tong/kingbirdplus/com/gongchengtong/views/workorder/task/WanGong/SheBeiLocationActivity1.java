/*
 * Shows the devices installed for one work order as a paged pull-to-refresh list, with add, edit,
 * confirmed delete and a detail screen per row. initViews reads the order id and optional flag and
 * builds the helper before initEmptyView wires the title bar, list, adapter and first page
 * request. Page results are appended to the shared devices list; a failed page steps current back
 * so the next pull-up asks for the same page again. Adds and edits go to EditorSheBeiActivity with
 * 111, and a result with data reloads from page 1.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.SheBeiLocationAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.SheBeiLocationHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SheBeiLocationView;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.EditorSheBeiActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SheBeiDetailActivity;

public class SheBeiLocationActivity1 extends BaseActivity implements SheBeiLocationView{
    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    private SheBeiLocationAdapter1 adapter;
    private ArrayList<GetDevicePageModel.Bean> devices;
    private SheBeiLocationHelper sheBeiLocationHelper;
    private Context mContext;
    private String orderId;
    /**
     * Last requested page, starting at 1; see getDevicePageFail for how a failed pull-up is
     * undone.
     */
    private int current=1;//起始页码
    /**
     * Set false when the intent has any flag extra; false hides the add icon and is passed to the
     * adapter.
     */
    private boolean isModify = true;

    public static void intent(Context context, String orderId){
        Intent intent = new Intent(context, SheBeiLocationActivity1.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    public static void intent(Context context, String orderId ,int flag){
        Intent intent = new Intent(context, SheBeiLocationActivity1.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("设备安装")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setrIV(isModify?R.mipmap.add:-1)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 111 is the same number onActivityResult checks before reloading the list
                        // after an add.
                        EditorSheBeiActivity.intent(SheBeiLocationActivity1.this,111);

                    }
                });
        refresh_lv=findViewById(R.id.mListView);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 and clears the rows, because getDevicePageSucess
                // only appends.
                current=1;
                devices.clear();
                sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", orderId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", orderId);
            }
        });
        devices=new ArrayList<>();
        adapter=new SheBeiLocationAdapter1(mContext,devices,isModify);
        adapter.setItemClickListener(new SheBeiLocationAdapter1.ItemClickListener() {
            @Override
            public void onDelete(final int position) {
                // Deletion is only requested from the dialog's confirm handler, so nothing is sent
                // unless the user confirms.
                new DialogNotify.Builder(SheBeiLocationActivity1.this)
                        .title("提示")
                        .content("确定删除该记录吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // The adapter position goes to the helper and comes back in
                                // getDeviceDeleteSucess to remove that row.
                                sheBeiLocationHelper.getDeviceDel(mContext,
                                        MySelfInfo.getInstance().getUserId(),
                                        MySelfInfo.getInstance().getToken(),
                                        devices.get(position).getId()+"",position);
                            }
                        }).build().show();
            }

            @Override
            public void onItemClick(int position, GetDevicePageModel.Bean bean) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // The bean argument is not used here; the row is looked up in devices by position.
                SheBeiDetailActivity.intent(SheBeiLocationActivity1.this,devices.get(position));
            }

            @Override
            public void onModify(int position) {
                EditorSheBeiActivity.intent(SheBeiLocationActivity1.this,111,devices.get(position),"modify");
            }
        });
        // The first request is sent only after devices and the adapter exist, since its callback
        // appends into devices.
        refresh_lv.setAdapter(adapter);
        sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", MySelfInfo.getInstance().getOrderId());
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_bei_location1;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        mContext=this;
        orderId = getIntent().getStringExtra("orderId");
        if(getIntent().hasExtra("flag")){//有值 查看模式
            isModify=false;
        }
        sheBeiLocationHelper = new SheBeiLocationHelper(mContext,SheBeiLocationActivity1.this);
    }

    @Override
    public void getDeviceDeleteFail() {
        refresh_lv.onRefreshComplete();
    }

    /**
     * 删除成功 刷新列表
     * @param position
     */
    @Override
    public void getDeviceDeleteSucess(int position) {
        // Besides removing the row, the empty view is re-evaluated so deleting the last device
        // shows it.
        devices.remove(position);
        adapter.notifyDataSetChanged();
        refresh_lv.onRefreshComplete();
        if (devices.size()>0){
            hideEmptyView();
        }else {
            showEmptyView();
        }
        ToastUtil.show("操作成功");
    }

    @Override
    public void getDevicePageFail() {
        // Undoes the increment from a failed pull-up, e.g. a pull from page 2 asks for 3, fails,
        // and current returns to 2 so the next pull-up retries 3; page 1 is never decremented.
        if (current>1){
            current--;
        }
        // Stops the refresh indicator on failure too; rows already loaded stay unchanged.
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void getDevicePageSucess(GetDevicePageModel model) {
        // Pages accumulate, so the empty view shows only when both the new page and earlier rows
        // are empty.
        devices.addAll(model.getData());
        if (devices.size()>0){
            hideEmptyView();
        }else {
            showEmptyView();
        }
        adapter.notifyDataSetChanged();
        refresh_lv.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==111){
            // A result without an Intent, such as leaving the editor by back, leaves the list
            // untouched.
            if(data!=null){
                //刷新列表
                current=1;
                devices.clear();
                sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", orderId);
            }
        }
    }
}

/*
 * Lists the device installation positions of one work order in pages, lets the user add, edit or
 * delete entries, and shows a row's install position in a centered popup. initViews reads the
 * order id and the optional flag extra and builds the helper; initEmptyView then builds the title
 * bar, list and adapter and asks SheBeiLocationHelper for page 1. The helper answers through the
 * SheBeiLocationView callbacks, which append pages to the shared devices list, remove deleted rows
 * and toggle the empty view. Returning from EditorSheBeiActivity with data reloads everything from
 * page 1.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.SheBeiLocationAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.SheBeiLocationHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SheBeiLocationView;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.EditorSheBeiActivity;

public class SheBeiLocationActivity extends BaseActivity implements SheBeiLocationView{
    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    private SheBeiLocationAdapter adapter;
    private ArrayList<GetDevicePageModel.Bean> devices;
    private SheBeiLocationHelper sheBeiLocationHelper;
    private Context mContext;
    private String orderId;

    /**
     * Page number last requested; it goes back to 1 after a pull-down or an edit and rises by one
     * on each pull-up, e.g. 1 then 2 then 3 after two pull-ups.
     */
    private int current=1;//起始页码

    /**
     * True for edit mode; cleared in initViews when the intent carries a flag extra, which hides
     * the add icon and is passed to the adapter.
     */
    private boolean isModify = true;
    /**
     * 变暗背景
     * @param f
     */
    private void darkenBackgroud(Float f) {
        // Window alpha applies to the whole activity window: 0.7 dims it while the popup is open
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }
    public static void intent(Context context, String orderId){
        Intent intent = new Intent(context, SheBeiLocationActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }
    /**
     * Any flag value opens the screen in view-only mode, since initViews only checks that the
     * extra exists.
     */
    public static void intent(Context context, String orderId,int flag){
        Intent intent = new Intent(context, SheBeiLocationActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }
    private void showpopwindowkf(GetDevicePageModel.Bean bean) {
        View v=LayoutInflater.from(mContext).inflate(R.layout.shebei_detail_popwindow,null,false);
        TextView tv_content=v.findViewById(R.id.tv_content);
        tv_content.setText(bean.getInstallPosition());
        // Popup sized to its content; passing true makes it focusable so it can be dismissed by
        // back, and the dismiss listener below then undoes the dimming.
        final PopupWindow popupWindow=new PopupWindow(v,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //弹框在屏幕中间显示
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER,0,0);
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);

            }
        });
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("设备安装位置")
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
                        Intent intent = new Intent(SheBeiLocationActivity.this,EditorSheBeiActivity.class);
                        intent.putExtra("flag",0);
                        // Both adding (flag 0) and modifying use request code 1, so
                        // onActivityResult reloads the list after either.
                        startActivityForResult(intent,1);
                    }
                });
     refresh_lv=findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(refresh_lv);
     refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
     refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
         @Override
         public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
             // Pull-down restarts at page 1 and empties the list first, because the success
             // callback only appends.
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
     refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             //快速点击判断
             if(ButtonUtil.isFastDoubleClick()){
                 return;
             }
             // Item positions from the pull-to-refresh list count its header row first, so
             // position 1 is devices index 0.
             showpopwindowkf(devices.get(position-1));
         }
     });
     // The list and adapter are created after the listeners are attached but before the first
     // request at the end of this method, so no callback finds them missing.
     devices=new ArrayList<>();
     adapter=new SheBeiLocationAdapter(mContext,devices,isModify);
        adapter.setOnSBItemClickListener(new SheBeiLocationAdapter.ItemClickListener() {
            @Override
            public void onDelete(int position) {
                // The adapter position is passed to the helper and comes back in
                // getDeviceDeleteSucess, which removes that same index.
                sheBeiLocationHelper.getDeviceDel(mContext,
                        MySelfInfo.getInstance().getUserId(),
                        MySelfInfo.getInstance().getToken(),
                        devices.get(position).getId()+"",position);
            }

            @Override
            public void onModify(int position) {
                Intent intent = new Intent(SheBeiLocationActivity.this,EditorSheBeiActivity.class);
                intent.putExtra("device_bean",(Serializable) devices.get(position));
                intent.putExtra("isModify", "modify");
                startActivityForResult(intent,1);
            }
        });
     refresh_lv.setAdapter(adapter);
     sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", orderId);

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_bei_location;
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
        sheBeiLocationHelper = new SheBeiLocationHelper(mContext,SheBeiLocationActivity.this);
    }

    @Override
    public void getDeviceDeleteFail() {

    }

    /**
     * 删除成功 刷新列表
     * @param position
     */
    @Override
    public void getDeviceDeleteSucess(int position) {
        devices.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getDevicePageFail() {
        // On failure nothing is appended; the empty view reflects whatever rows are already
        // loaded.
        if(devices.size()==0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        refresh_lv.onRefreshComplete();
    }

    @Override
    public void getDevicePageSucess(GetDevicePageModel model) {
        // Each successful page is appended, so callers must clear devices before asking for page
        // 1.
        devices.addAll(model.getData());
        if(devices.size()==0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
        refresh_lv.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1){
            // Only a result that carries an Intent triggers the reload; leaving the editor by back
            // normally returns null data and leaves the list as is.
            if(data!=null){
                //刷新列表
                current=1;
                devices.clear();
                sheBeiLocationHelper.getDevicePage(""+current, UrlCollection.getLimit()+"", orderId);

            }
        }
    }
}

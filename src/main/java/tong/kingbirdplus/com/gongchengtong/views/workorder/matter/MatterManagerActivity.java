/*
 * Material management screen: it lists materials fetched from the server and offers entry points
 * to picking records, return records, search and per-material usage detail. initEmptyView drives
 * setup in order: it builds the drop-down menu, wires the list, adapter and floating MenuLayout in
 * initListView, then loads the first page. Every fetch appends to beans, which is handed to
 * MatterManagerAdapter and refreshed with notifyDataSetChanged, so each full reload clears beans
 * first. A row tap opens a centered detail popup and dims the window until it is dismissed. When
 * the picking screen (request code 222) returns a "result" extra, the list reloads from page 1.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.MenuLayout;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.DownPopWindow;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.BackMatterListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.MatterUseInfoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.PickingListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity.SearchMatterActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.MatterListModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MatterManagerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back,iv_add,iv_search;
    private Context mContext;
    private PullToRefreshListView refresh_lv;
    private MatterManagerAdapter adapter;
    /**
     * Accumulates fetched materials; the row-tap, usage-click and popup code all index into it.
     */
    private ArrayList<MatterBean> beans=new ArrayList<>();
    private View cover;
    private DownPopWindow popWindow;//下拉弹出组件
    private MenuLayout menuLayout;
    /**
     * Page counter starting at 1; pull-up increments it, while pull-down and a picking result
     * reset it to 1.
     */
    private int current=1;
    /**
     * Overlay shown while the floating menu is open.
     */
    private View background;

    /**
     * Sets the alpha of the whole window: 0.7 while the detail popup is shown, 1 again when it
     * closes.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Only the name-or-code filter is put into the request. On success the returned list is
     * appended to beans, never replacing it. A response with no data or no material list leaves
     * both the list and the empty view unchanged.
     */
    private void getMatterList(int pageNum,String matterNameOrCode){
        Map<String,String> params=new HashMap<>();
        params.put("matterNameOrCode",matterNameOrCode);

        HttpUtils.post(this, UrlCollection.getMatterList(), params, MatterListModel.class, new HttpUtils.ResultCallback<MatterListModel>() {
            @Override
            public void onSuccess(MatterListModel response) {
                // The refresh indicator is stopped first, whatever the response holds.
                refresh_lv.onRefreshComplete();
                if(response.getData()!=null&&response.getData().getMatterVOList()!=null){
                    beans.addAll(response.getData().getMatterVOList());
                    // adapter is created in initListView, which runs before the first fetch, so
                    // this guard matters only if a response arrives before setup.
                    if(adapter!=null){
                        if(beans.size()==0){
                            showEmptyView();
                        }else{
                            hideEmptyView();
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail() {
                // A failure keeps whatever is already loaded and shows the empty view only when
                // nothing is.
                if(beans.size()==0){
                    showEmptyView();
                }else{
                    hideEmptyView();
                }
                refresh_lv.onRefreshComplete();
            }
        });
    }

    /**
     * The list must be wired before getMatterList runs, because its callbacks use refresh_lv and
     * adapter.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        List<String> urls=new ArrayList<>();
        urls.add("领料记录");
        urls.add("退料记录");
        // The menu entries' positions, 0 and 1, decide which screen the callback below opens.
        popWindow=new DownPopWindow(this,urls);
        popWindow.setOnItemClickCallback(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch(position){
                    case 0:
                        // Request code 222 is the only one onActivityResult reacts to.
                        startActivityForResult(new Intent(MatterManagerActivity.this,PickingListActivity.class),222);
                        break;
                    case 1:

                        startActivityByClass(BackMatterListActivity.class);

                        break;
                }
            }
        });
        initListView();
        getMatterList(current,"");
    }

    @Override
    protected ViewGroup getParentLayout() {
        return  (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matter_manager;
    }

    /**
     * Binds the toolbar icons and overlays; the list view is bound later in initListView.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext=this;
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        iv_search=(ImageView)findViewById(R.id.iv_search);
        cover=findViewById(R.id.view_cover);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        background=findViewById(R.id.background);
    }

    private void initListView(){
        refresh_lv=(PullToRefreshListView)findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(refresh_lv);
        // Mode.DISABLED turns off pull-down and pull-up on this list.
        refresh_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A full reload clears the old rows and restarts at page 1.
                beans.clear();
                current=1;
                getMatterList(current,"");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;
                getMatterList(current,"");
            }
        });

        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // position - 1 converts the list position into the beans index.
                showpopwindowkf(beans.get(position-1));
            }
        });

        adapter=new MatterManagerAdapter(mContext,beans);
        adapter.setOnItemUseNumListener(new MatterManagerAdapter.OnItemUseNumClickListener() {
            @Override
            public void onUseNumClick(int position) {
                //明细
                MatterUseInfoActivity.intent(mContext,""+beans.get(position).getId());
            }
        });
        refresh_lv.setAdapter(adapter);


        //添加menu按钮
        menuLayout = (MenuLayout) findViewById(R.id.menuLayout);
        // Builder chain: it sets the main button's color and icon and the two image items,
        // registers their click handler, then builds the menu with createMenu.
        menuLayout.
                setMainButtonColorAndIcon(R.color.btnblue, R.mipmap.add).
                setListImageResource(R.mipmap.icon_matter_picking, R.mipmap.icon_matter_backing).
                setOnItemClickListener(new MenuLayout.OnItemClickListener() {
                    @Override
                    public void onTextItemClickListener(int pos, String text) {

                    }

                    @Override
                    public void onImageItemClickListener(int pos, int resID) {
                        // Items are told apart by their image resource id, not by their position.
                        if(resID==R.mipmap.icon_matter_picking){
                            startActivityForResult(new Intent(MatterManagerActivity.this,PickingListActivity.class),222);
                        }else if(resID==R.mipmap.icon_matter_backing){
                            startActivityByClass(BackMatterListActivity.class);
                        }
                        // Closes the menu animation and hides the overlay, so both stay in step
                        // with the main-button toggle below.
                        menuLayout.endAnim();
                        background.setVisibility(View.GONE);
                    }
                }).
                createMenu();
        // The main button flips the overlay between visible and gone each time it is pressed.
        menuLayout.setItemCickListener(new MenuLayout.ItemCickListener() {
            @Override
            public void onClick() {
                if(background.getVisibility()==View.VISIBLE){
                    background.setVisibility(View.GONE);
                }else{
                    background.setVisibility(View.VISIBLE);
                }
            }
        });
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views underneath.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload runs only when the picking screen sent data with a "result" extra; resultCode
        // is not checked.
        if(requestCode==222&&data!=null&&data.hasExtra("result")){
            beans.clear();
            // Notifying right after the clear empties the visible list before the new response
            // arrives.
            adapter.notifyDataSetChanged();
            current=1;
            getMatterList(current,"");
        }
    }

    @Override
    public void onClick(View v) {
        if(ButtonUtil.isFastDoubleClick(v.getId())){
            return;
        }

        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // The cover view stays visible for as long as the drop-down is open.
                popWindow.showPopupWindow(findViewById(R.id.iv_add), new DownPopWindow.ShowOption() {
                    @Override
                    public void open() {
                        cover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void close() {
                        cover.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.iv_search:
                // Opened without waiting for a result, so nothing here reloads when it closes.
                SearchMatterActivity.intent(this);
                break;
        }
    }

    /**
     * Builds label/value rows for one material, shows them in a MarginAuditAdapter list inside a
     * popup centered on root_layout, and dims the window while it is open.
     */
    private void showpopwindowkf(MatterBean matterBean) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.wuliao_popwindow, null, false);
        TextView mTextView = (TextView) contentView.findViewById(R.id.tv_title);
        ListView mListView = (ListView) contentView.findViewById(R.id.mListView);

        mTextView.setText("物料详情");

        ArrayList<ShenHeMessageModel> messages = new ArrayList<>();
        messages.add(new ShenHeMessageModel(2, "物料编号:",matterBean.getMatterCode()));
        messages.add(new ShenHeMessageModel(2, "物料名称:",matterBean.getMatterName()));
        messages.add(new ShenHeMessageModel(2, "规格:",matterBean.getMatterSpec()));
        messages.add(new ShenHeMessageModel(2, "供应商:",matterBean.getMatterSupplier()));
        messages.add(new ShenHeMessageModel(2, "单位:",matterBean.getMatterUnit()));
        messages.add(new ShenHeMessageModel(2, "物料类型:",matterBean.getMatterType()));
        messages.add(new ShenHeMessageModel(2, "供方属性:",matterBean.getMatterSource()));


        String price = "";
        // A null or empty price is shown as "0.00".
        if (TextUtils.isEmpty(matterBean.getMatterPrice())) {
            price = "0.00";
        } else {
            price =  matterBean.getMatterPrice();
        }

        // The yuan suffix is appended to the raw string, e.g. "12.5" becomes "12.5元".
        messages.add(new ShenHeMessageModel(2, "单价:",price+"元"));
        messages.add(new ShenHeMessageModel(2, "总领料量:",matterBean.getPicking()));
        messages.add(new ShenHeMessageModel(2, "总使用量:",matterBean.getUseNum()));
        mListView.setAdapter(new MarginAuditAdapter(mContext, messages));

        // 创建一个PopuWidow对象
        PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);

        // Every dismissal restores full window alpha, undoing the 0.7 applied above.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }
}

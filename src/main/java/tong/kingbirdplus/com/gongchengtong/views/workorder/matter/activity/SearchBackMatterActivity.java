/*
 * Searches materials by name or code for a return (退料) flow and lets the user pick entries into a
 * selection that is handed back as the activity result. initViews binds the search bar and reads
 * an optional search extra; initEmptyView builds a menu popup leading to the picking-record and
 * return-list screens and then sets up the list, whose adapter mode depends on that extra, so
 * initViews must run first. Tapping search clears the results, and getMatterList posts the typed
 * text and appends the reply to beans. In search mode, picking an entry moves it from beans into
 * backList, and tapping a row shows its details in a popup over a dimmed window.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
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
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.DownPopWindow;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter.MatterManagerAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.BackMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 搜索退料物料
 */

public class SearchBackMatterActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private EditText et_search;
    private ImageView iv_back;
    private TextView tv_search;
    private String search;
    private MatterManagerAdapter adapter;
    private PullToRefreshListView refresh_lv;
    /**
     * Current search results, shared by reference with the adapter.
     */
    private ArrayList<MatterBean> beans = new ArrayList<>();
    /**
     * Materials the user has picked, kept unique by matter code; the whole list is put into the
     * result intent each time one is added.
     */
    private ArrayList<MatterBean> backList = new ArrayList<>();
    private int current = 1;
    private DownPopWindow popWindow;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        List<String> data = new ArrayList<>();
        data.add("领料记录");
        data.add("退料");
        // Menu entries map by position: 0 opens the picking records and 1 opens the return list;
        // any other position does nothing.
        popWindow = new DownPopWindow(this, data);
        popWindow.setOnItemClickCallback(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivityByClass(PickingListActivity.class);
                        break;
                    case 1:
                        startActivityByClass(BackMatterListActivity.class);
                        break;
                }
            }
        });


        initListView();


    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_safe;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint("请输入物料名称或物料编码");
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Read before initListView runs; a null or empty value selects the plain adapter, and
        // anything else selects the adapter with selection and detail callbacks.
        search = getIntent().getStringExtra("search");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps, checked against the tapped view's id, are dropped.
        if (ButtonUtil.isFastDoubleClick(v.getId()))
            return;
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                // Blank input only shows a hint toast; otherwise the old results are cleared
                // before the request, so the appended reply replaces them.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    ToastUtil.show("请输入物料名称或物料编码");
                } else {
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    getMatterList();

                }
                break;
        }
    }

    private void getMatterList() {
        Map<String, String> map = new HashMap<>();
        // Only the typed text is sent, and it is read at call time, so a pull-down refresh repeats
        // whatever is in the box at that moment.
        map.put("codeOrName", et_search.getText().toString());
        HttpUtils.post(this, UrlCollection.getBackMatterEcho(), map, BackMatterEchoModel.class, new HttpUtils.ResultCallback<BackMatterEchoModel>() {
            @Override
            public void onFail() {
                refresh_lv.onRefreshComplete();
                // A failure keeps the earlier results, so the empty view appears only if none were
                // held.
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onSuccess(BackMatterEchoModel result) {
                refresh_lv.onRefreshComplete();
                // A reply with no data or no list adds nothing, but it still ends the spinner and
                // updates the empty view below.
                if (result.getData() != null && result.getData().getMatterVOList() != null) {
                    beans.addAll(result.getData().getMatterVOList());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                if (beans.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }

            }
        });
    }

    private void initListView() {
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);

        RefreshUtils.initListRefresh(refresh_lv);
        refresh_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears first so the refetch does not append onto the old rows.
                beans.clear();
                adapter.notifyDataSetChanged();
                current = 1;

                getMatterList();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                current++;

                getMatterList();

            }
        });

        // Plain mode only shows results; search mode adds the selection and row-detail callbacks
        // below.
        if (TextUtils.isEmpty(search)) {
            adapter = new MatterManagerAdapter(mContext, beans);
        } else {
            adapter = new MatterManagerAdapter(mContext, beans, "search");
            adapter.setOnItemUseNumListener(new MatterManagerAdapter.OnItemUseNumClickListener() {
                @Override
                public void onUseNumClick(int position) {
                    // The tapped entry leaves the results before the duplicate check, so a repeat
                    // pick still disappears from the list while backList stays unchanged. For
                    // example, picking two entries with code X leaves backList with one entry;
                    // picking an entry with code Y then gives two, and the result intent is set
                    // again holding both.
                    MatterBean matterBean = beans.get(position);
                    beans.remove(position);
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < backList.size(); i++) {
                        if (TextUtils.equals(backList.get(i).getMatterCode(), matterBean.getMatterCode())) {
                            //如果集合中包含选中的物料，则不进行下一步添加
                            return;
                        }
                    }
                    backList.add(matterBean);
                    Intent intent = new Intent();
                    intent.putExtra("selectMatter", backList);
                    // The result is set but the activity stays open, so the user can keep picking;
                    // the caller gets backList as it stood after the last accepted pick.
                    setResult(RESULT_OK, intent);
                }
            });
            adapter.setOnRootClickListener(new MatterManagerAdapter.OnRootClickListener() {
                @Override
                public void onClick(int position) {
                    // Shows the full record for the tapped row in a centred popup.
                    showpopwindowkf(beans.get(position));
                }
            });

        }

        refresh_lv.setAdapter(adapter);
    }

    private void showpopwindowkf(MatterBean bean) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) popupView.findViewById(R.id.tv_title);
        ListView mListView = (ListView) popupView.findViewById(R.id.mListView);
        tv_title.setText("物料详情");
        ArrayList<ShenHeMessageModel> shenHeModels = new ArrayList<>();

        shenHeModels.add(new ShenHeMessageModel(2, "物料编号:", bean.getMatterCode()));
        shenHeModels.add(new ShenHeMessageModel(2, "物料名称:", bean.getMatterName()));
        shenHeModels.add(new ShenHeMessageModel(2, "规格:", bean.getMatterSpec()));
        shenHeModels.add(new ShenHeMessageModel(2, "供应商:", bean.getMatterSupplier()));
        shenHeModels.add(new ShenHeMessageModel(2, "单位:", bean.getMatterUnit()));
        shenHeModels.add(new ShenHeMessageModel(2, "物料类型:", bean.getMatterType()));
        shenHeModels.add(new ShenHeMessageModel(2, "供方属性:", bean.getMatterSource()));
        // An empty price shows as 0.00元; otherwise the raw string gets the yuan suffix, so 12.5
        // becomes 12.5元.
        shenHeModels.add(new ShenHeMessageModel(2, "单价:", (TextUtils.isEmpty(bean.getMatterPrice()) ? "0.00" : bean.getMatterPrice()) + "元"));

        MarginAuditAdapter adapter = new MarginAuditAdapter(mContext, shenHeModels);
        mListView.setAdapter(adapter);

        // Sized to its content and focusable, then centred over the root layout.
        PopupWindow popupWindow = new PopupWindow(popupView, RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        // Dims the whole activity window to 70% opacity while the popup is open; the dismiss
        // listener restores full opacity.
        darkenBackgroud(0.7f);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Changes the window's alpha, not its colour: 1f is fully opaque and 0.7f lets 30% of what
     * lies behind show through.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}

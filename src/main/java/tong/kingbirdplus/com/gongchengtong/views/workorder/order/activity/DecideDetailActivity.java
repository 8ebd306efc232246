/*
 * Shows a read-only summary of a datum's approved amount and its attachments, with a title button
 * leading to DecideAddActivity. The "flag" extra chooses the mode. With 1, an empty page and an
 * "添加" button appear and nothing is fetched. Otherwise CheckDecideInfoHttp loads the data and
 * getBeforInfoSucess rebuilds the rows of MarginAuditAdapter. The screen registers with EventBus
 * in initEmptyView and closes when DecideAddActivity posts its success string.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.CheckDecideInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.CheckDecideInfoModel;

/**
 * 审定值详情
 */

public class DecideDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    protected PullToRefreshListView listView;
    private MarginAuditAdapter marginAuditAdapter;
    /**
     * The same list is handed to the adapter; getBeforInfoSucess rebuilds it in place and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;
    private String datumId;
    /**
     * 0-有审定值
     * 1-无审定值
     */
    private int flag = 0;

    private void initData() {
        new CheckDecideInfoHttp(DecideDetailActivity.this) {
            @Override
            public void onSuccess(CheckDecideInfoModel data) {
                super.onSuccess(data);
                getBeforInfoSucess(data);
            }
        }.execute(datumId);
    }

    /**
     * flag 0 means a value already exists and 1 means none does; other values take the same path
     * as 0.
     */
    public static void intent(Context context, String datumId, int flag) {
        Intent intent = new Intent(context, DecideDetailActivity.class);
        intent.putExtra("datumId", datumId);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The right-hand "编辑" text appears only when the stored menu list contains the edit
        // permission; otherwise the text is empty. The click listener that opens edit mode is
        // attached in both cases.
        titleBuilder
                .setTitleText("审定值详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Edit_Authorized_Value") ? "编辑" : "")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DecideAddActivity.intent(DecideDetailActivity.this, datumId, "modify");
                    }
                });
        // Replaces both the right text and its listener, so in this mode the button adds a value
        // instead of editing one. The adapter stays unset, which is safe only because initData is
        // not called here.
        if (flag == 1) {
            titleBuilder.setrTV("添加").setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DecideAddActivity.intent(DecideDetailActivity.this, datumId);
                }
            });
            //显示空白页
            showEmptyView();
        } else {
            // The adapter must be set before initData, since the fetch callback notifies it.
            marginAuditAdapter = new MarginAuditAdapter(DecideDetailActivity.this, shenHeMessageModels);
            listView.setAdapter(marginAuditAdapter);
            initData();
            hideEmptyView();
        }

        // Paired with the unregister in onDestroy; without that call, the destroyed activity would
        // stay subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        datumId = getIntent().getStringExtra("datumId");
        // A missing extra defaults to 0, the has-value mode.
        flag = getIntent().getIntExtra("flag", 0);
        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Pull-to-refresh is off, so the data loads once, from initEmptyView.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        shenHeMessageModels = new ArrayList<>();
    }


    public void getBeforInfoSucess(CheckDecideInfoModel result) {
        if (result == null || result.getData() == null) {
            return;
        }
        // Clearing first keeps a repeated callback from duplicating rows. Five rows follow: a
        // header, the amount, a divider (type 7), an attachment header and the file list.
        shenHeMessageModels.clear();
        shenHeMessageModels.add(new ShenHeMessageModel(1, "审定值信息"));
        shenHeMessageModels.add(new ShenHeMessageModel(2, "审定值金额:", StringUtils.fmtMicrometer(result.getData().getFinishDatum().getCheckDecide()) + "元"));
        //分割线
        shenHeMessageModels.add(new ShenHeMessageModel(7, ""));
        shenHeMessageModels.add(new ShenHeMessageModel(1, "附件"));
        shenHeMessageModels.add(new ShenHeMessageModel(14, result.getData().getFiles()));
        marginAuditAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String o) {
        if (o == null) {
            return;
        }
        // Only this exact string reacts; other String events on the bus are ignored.
        if (TextUtils.equals("DecideListFragment-update", o)) {
            finish();
        }
    }

}

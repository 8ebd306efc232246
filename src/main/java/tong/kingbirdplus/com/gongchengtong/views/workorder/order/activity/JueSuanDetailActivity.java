/*
 * Shows a read-only detail list for one task's final value. The taskId from the intent is posted
 * to the finalValueInfo endpoint, and the response becomes five rows in a MarginAuditAdapter list.
 * initViews creates the title builder, the list view and the empty row list. initEmptyView then
 * wires the back button and the adapter and starts the request, so it relies on initViews having
 * run first. The adapter and the success handler share one list instance, which is why the handler
 * refills it in place and only notifies.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.JueSuanInfoModel;

/**
 * 结算值详情页面
 */
public class JueSuanDetailActivity extends BaseActivity {

    protected PullToRefreshListView listView;
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;
    private TitleBuilder titleBuilder;
    private MarginAuditAdapter marginAuditAdapter;
    private String taskId="";

    /**
     * Starts the screen for one task; the taskId extra is the only input and is read back in
     * initViews under the same key.
     */
    public static void intent(Context context, String taskId){
        Intent intent=new Intent(context,JueSuanDetailActivity.class);
        intent.putExtra("taskId",taskId);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setTitleText("结算值详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // The adapter gets the same list instance that getBeforInfoSucess later clears and
        // refills, so no new adapter is needed once the response arrives.
        marginAuditAdapter = new MarginAuditAdapter(this, shenHeMessageModels);
        listView.setAdapter(marginAuditAdapter);
        //请求之前的详情数据
        initData();
    }

    /**
     * 1、查看之前的详情数据
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        HttpUtils.post(this, UrlCollection.finalValueInfo(), params, JueSuanInfoModel.class, new HttpUtils.ResultCallback<JueSuanInfoModel>() {
            @Override
            public void onSuccess(JueSuanInfoModel object) {
                getBeforInfoSucess(object);
            }

            // On failure nothing is added, so the list stays empty.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task2_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        taskId=getIntent().getStringExtra("taskId");
        titleBuilder = new TitleBuilder(this);
        listView = findViewById(R.id.mListView);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);//不支持刷新
        shenHeMessageModels = new ArrayList<>();
    }


    /**
     * Runs on a successful response; a null result or null data leaves the list unchanged.
     * Otherwise the list is cleared first so a repeated call does not duplicate rows. It is then
     * filled with a header, the formatted amount with 元 appended, a type-7 row, a second header
     * for attachments, and a type-14 row carrying the file list.
     */
    public void getBeforInfoSucess(JueSuanInfoModel result) {
        if (result != null && result.getData()!= null) {
            shenHeMessageModels.clear();
            shenHeMessageModels.add(new ShenHeMessageModel(1, "结算值信息"));
            shenHeMessageModels.add(new ShenHeMessageModel(2, "结算值金额:", StringUtils.fmtMicrometer(result.getData().getFinalValue())+"元"));
            shenHeMessageModels.add(new ShenHeMessageModel(7,""));
            shenHeMessageModels.add(new ShenHeMessageModel(1, "附件"));
            shenHeMessageModels.add(new ShenHeMessageModel(14, result.getData().getFiles()));
            marginAuditAdapter.notifyDataSetChanged();

        }
    }
}

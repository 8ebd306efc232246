/*
 * Shows the acceptance-certificate files recorded for one datumId and lets permitted users add or
 * edit them. initViews reads the id and finds the views, initEmptyView builds the title bar and
 * adapter and then calls initData, and initData posts the id to the checkCertificate endpoint. The
 * returned files are split by fileCode into two sections (6004 and 6005), each a header row plus
 * one file row, with a separator row between them. The title bar's right action changes with the
 * result: an edit text when files exist, an add icon when none exist, each shown only if the
 * user's menu rights allow it. Both actions open AddAcceptanceActivity with request code 999, and
 * onActivityResult reloads the list when that code comes back.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.AcceptanceModel;

public class AcceptanceActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    protected PullToRefreshListView pullListView;
    /**
     * Taken from the launching intent; sent with every certificate request and handed on to the
     * editor.
     */
    private String datumId;
    private LinearLayout ll_none;

    private MarginAuditAdapter marginAuditAdapter;
    /**
     * The adapter holds this same list instance, so rows added or cleared here show up after
     * notifyDataSetChanged without building a new adapter.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;

    /**
     * Uses plain startActivity, so this screen does not ask for a result from whatever it was
     * opened by.
     */
    public static void intent(Context context, String datumId) {
        Intent intent = new Intent(context, AcceptanceActivity.class);
        intent.putExtra("datumId", datumId);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Initial right action that opens the editor in modify mode without asking for a result;
        // initData replaces it once a response arrives.
        titleBuilder.setTitleText("验收证书").setlTV("").setlIV(R.mipmap.back).setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddAcceptanceActivity.intent(AcceptanceActivity.this, datumId,"modify");
            }
        });
        // Uses titleBuilder, pullListView and shenHeMessageModels, so initViews must already have
        // run or these fields are still null.
        marginAuditAdapter = new MarginAuditAdapter(this, shenHeMessageModels);
        pullListView.setAdapter(marginAuditAdapter);

        initData();

    }

    private void initData() {

        Map<String, String> maps = new HashMap<>();
        maps.put("datumId", datumId);

        HttpUtils.post(this, UrlCollection.checkCertificate(), maps, AcceptanceModel.class, new HttpUtils.ResultCallback<AcceptanceModel>() {
            @Override
            public void onSuccess(AcceptanceModel model) {
                // A non-empty file list builds the two sections; a null model or an empty list
                // shows the ll_none placeholder instead.
                if (model != null && model.getData().size() != 0) {

                    ll_none.setVisibility(View.GONE);
                    // The edit text appears only with the edit right, but the listener is set
                    // either way; it asks for result 999 so that onActivityResult reloads after
                    // editing.
                    titleBuilder.setrIV(-1).setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Edit_acceptance_certificate") ? "编辑" : "").setRightOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddAcceptanceActivity.intent(AcceptanceActivity.this,999, datumId,"modify");
                        }
                    });

                    // Rows are appended rather than replacing earlier ones. With files whose codes
                    // are 6004, 6005 and 6004, the list becomes: header, a row with two files, a
                    // separator, header, a row with one file, for five entries in total.
                    shenHeMessageModels.add(new ShenHeMessageModel(1, "初步验收证书"));
                    ArrayList<FileModel> firstList = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                        FileModel model1 = model.getData().get(i);
                        if (model1.getFileCode() == 6004) {
                            firstList.add(model1);
                        }
                    }
                    shenHeMessageModels.add(new ShenHeMessageModel(14, firstList));

                    //分割
                    shenHeMessageModels.add(new ShenHeMessageModel(7, ""));
                    shenHeMessageModels.add(new ShenHeMessageModel(1, "竣工验收证书"));
                    ArrayList<FileModel> overList = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                        FileModel model1 = model.getData().get(i);
                        if (model1.getFileCode() == 6005) {
                            overList.add(model1);
                        }
                    }
                    shenHeMessageModels.add(new ShenHeMessageModel(14, overList));
                    marginAuditAdapter.notifyDataSetChanged();

                } else {
                    ll_none.setVisibility(View.VISIBLE);
                    // Without the add right the placeholder shows and the right action is left as
                    // initEmptyView set it.
                    if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Add_acceptance_certificate")) {
                        titleBuilder.setrTV("").setrIV(R.mipmap.add).setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddAcceptanceActivity.intent(AcceptanceActivity.this,999, datumId);
                            }
                        });
                    }
                }
            }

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
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        datumId = this.getIntent().getStringExtra("datumId");
        titleBuilder = new TitleBuilder(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Turns off pull-to-refresh, so the list reloads only through onActivityResult.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ll_none = (LinearLayout) findViewById(R.id.ll_none);
        shenHeMessageModels = new ArrayList<>();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks only the request code, not resultCode, so the list reloads whenever the editor
        // closes. Clearing first matters because onSuccess appends: without it both sections would
        // appear twice.
        if (requestCode==999){
            shenHeMessageModels.clear();
            marginAuditAdapter.notifyDataSetChanged();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

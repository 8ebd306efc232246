/*
 * Shows one payment application as a read-only list. initViews reads the id from the launching
 * intent and prepares the list, then initEmptyView builds the title bar, attaches a
 * MarginAuditAdapter over the shared shenHeMessageModels rows and calls initData. initData posts
 * the id to the pay-apply info endpoint, and on success getBeforInfoSucess rebuilds the rows,
 * keeps the selected invoices and binds the click that opens them. The title's right action opens
 * PayApllyAddActivity for editing, and a "modify" result closes this screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyInfoModel;

public class PayApllyDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    protected PullToRefreshListView listView;
    private MarginAuditAdapter marginAuditAdapter;
    /**
     * Row models for the adapter; the same list object is cleared and refilled on each load, so
     * the adapter built in initEmptyView keeps seeing it.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;
    /**
     * Starts empty so the invoice screen still gets a list when the response carries none.
     */
    private ArrayList<InvoiceBean> invoices = new ArrayList<>();
    private String payApllyId;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("付款申请详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Edit_Payment_Application") ? "编辑" : "")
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
                        Intent intent = new Intent(PayApllyDetailActivity.this, PayApllyAddActivity.class);
                        intent.putExtra("orderId", "");
                        intent.putExtra("payApplyId", payApllyId);
                        // Request code 33333 is matched again in onActivityResult.
                        startActivityForResult(intent, 33333);
                    }
        });

        marginAuditAdapter = new MarginAuditAdapter(this, shenHeMessageModels);
        listView.setAdapter(marginAuditAdapter);
        // Loading starts only once the adapter is attached, so the response always has somewhere
        // to render.
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The key must match the one written by the static intent helper below.
        payApllyId = getIntent().getStringExtra("payApllyId");

        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Pull-to-refresh is switched off; the list is a fixed detail view.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        shenHeMessageModels = new ArrayList<>();
    }

    public void getBeforInfoSucess(PayApplyInfoModel payApplyInfoModel) {
        // A missing body or data leaves the screen empty rather than failing.
        if (payApplyInfoModel == null || payApplyInfoModel.getData() == null) {
            return;
        }

        // When isReceive is "2", the edit text is cleared from the title.
        if (TextUtils.equals("2", payApplyInfoModel.getData().getPayApply().getIsReceive())) {
            titleBuilder.setrTV("");
        }

        // Row order sets the click positions: 0 header, 1 amount, 2 invoices "查看", 3 type-7 row, 4
        // voucher header, 5 files.
        shenHeMessageModels.clear();
        shenHeMessageModels.add(new ShenHeMessageModel(1, "付款申请信息"));

        // The amount is run through StringUtils.fmtMicrometer and then suffixed with "元".
        shenHeMessageModels.add(new ShenHeMessageModel(2, "付款申请金额:", StringUtils.fmtMicrometer(payApplyInfoModel.getData().getPayApply().getApplyAmount()) + "元"));
        if (payApplyInfoModel.getData().getList() != null) {
            // 已选发票
            invoices = payApplyInfoModel.getData().getList();
        }
        shenHeMessageModels.add(new ShenHeMessageModel(2, "已选发票:", "查看"));
        shenHeMessageModels.add(new ShenHeMessageModel(7, ""));

        shenHeMessageModels.add(new ShenHeMessageModel(1, "付款申请凭证"));
        shenHeMessageModels.add(new ShenHeMessageModel(8, payApplyInfoModel.getData().getFiles()));
        marginAuditAdapter.notifyDataSetChanged();

        // The listener is set again on every successful load and reads the invoices field when
        // clicked, so it sees the latest list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fast repeated taps are ignored.
                if (ButtonUtil.isFastDoubleClick()) return;
                // Pull-to-refresh list positions count one leading header, so position 3 is model
                // index 2, the selected-invoices row.
                if (i == 3) {
                    LookSelectedInvoiceActivity.intent(PayApllyDetailActivity.this, invoices);
                    return;
                }
            }
        });
    }

    private void initData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", payApllyId);

        // onFail does nothing, so on a failed request the list stays as it was.
        HttpUtils.post(this, UrlCollection.payApplyInfo(), paramsMap, PayApplyInfoModel.class, new HttpUtils.ResultCallback<PayApplyInfoModel>() {
            @Override
            public void onSuccess(PayApplyInfoModel response) {
                getBeforInfoSucess(response);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Launches this screen with the payment application id that initViews reads back.
     */
    public static void intent(Context context, String payApllyId) {
        Intent intent = new Intent(context, PayApllyDetailActivity.class);
        intent.putExtra("payApllyId", payApllyId);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose "result" extra is "modify" closes this screen; other results, or
        // none, keep it open without reloading.
        if (requestCode == 33333) {
            if (data != null && data.hasExtra("result")) {
                if (TextUtils.equals("modify", data.getStringExtra("result"))) {
                    finish();
                }
            }
        }
    }
}

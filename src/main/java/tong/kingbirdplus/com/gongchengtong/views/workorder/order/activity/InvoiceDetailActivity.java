/*
 * Shows one invoice read-only: it fetches the invoice by id and turns its number, grouped amount,
 * date and attachments into rows drawn by MarginAuditAdapter, with pull-to-refresh turned off. The
 * title bar shows an edit label only when the user holds the matching menu permission. Tapping it
 * opens InvoiceAddActivity in edit mode for a result, and a successful edit closes this screen
 * instead of reloading it.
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
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.InvoiceInfoModel;

public class InvoiceDetailActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    protected PullToRefreshListView listView;
    private MarginAuditAdapter marginAuditAdapter;
    /**
     * Created in initViews and handed to the adapter in initEmptyView; the same list is later
     * cleared and refilled, so the adapter must keep this instance.
     */
    private ArrayList<ShenHeMessageModel> shenHeMessageModels;


    private String invoiceId;

    public static void intent(Context context, String invoiceId) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("invoiceId", invoiceId);
        context.startActivity(intent);

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("发票详情")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV(MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Edit_Invoice")?"编辑":"")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceAddActivity.class);
                        // An empty orderId makes InvoiceAddActivity run in edit mode for this
                        // invoiceId.
                        intent.putExtra("orderId", "");
                        intent.putExtra("invoiceId", invoiceId);

                        // Request code 1000 is matched in onActivityResult.
                        startActivityForResult(intent, 1000);


                    }
                });

        marginAuditAdapter = new MarginAuditAdapter(InvoiceDetailActivity.this, shenHeMessageModels);
        listView.setAdapter(marginAuditAdapter);

        // Loads once when the screen is built; there is no refresh, since pull-to-refresh is
        // disabled below.
        initData();
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("invoiceId", invoiceId);

        HttpUtils.post(this, UrlCollection.invoiceInfo(), map, InvoiceInfoModel.class, new HttpUtils.ResultCallback<InvoiceInfoModel>() {


            @Override
            public void onSuccess(InvoiceInfoModel data) {
               getBeforInfoSucess(data);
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
        invoiceId = getIntent().getStringExtra("invoiceId");

        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Pulling does nothing on this screen; the list is a static layout of rows.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        shenHeMessageModels = new ArrayList<>();
    }


    /**
     * Null responses are ignored. Otherwise the rows are rebuilt from scratch, with clear() first
     * so a repeat load does not duplicate them. The adapter then redraws.
     */
    public void getBeforInfoSucess(InvoiceInfoModel data) {

        if (data != null && data.getData() != null) {
            shenHeMessageModels.clear();
            shenHeMessageModels.add(new ShenHeMessageModel(1, "发票信息"));
            shenHeMessageModels.add(new ShenHeMessageModel(2, "发票号:", data.getData().getInvoice().getInvoiceNo()));
            // The amount is shown in grouped form with the currency unit appended.
            shenHeMessageModels.add(new ShenHeMessageModel(2, "发票金额:", StringUtils.fmtMicrometer(data.getData().getInvoice().getInvoiceAmount()) + "元"));
            shenHeMessageModels.add(new ShenHeMessageModel(2, "开票日期:", TimeUtils.parseGMTDate(data.getData().getInvoice().getInvoiceDate(), "yyyy-MM-dd")));
            shenHeMessageModels.add(new ShenHeMessageModel(7, ""));
            shenHeMessageModels.add(new ShenHeMessageModel(1, "发票凭证"));
            shenHeMessageModels.add(new ShenHeMessageModel(8, data.getData().getFiles()));

            marginAuditAdapter.notifyDataSetChanged();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the edit screen that carry a "result" extra are handled; a cancelled
        // edit returns no data and keeps this screen open.
        if (requestCode == 1000 && data != null && data.hasExtra("result")) {  //编辑返回

            // After a successful edit this screen closes rather than reloading.
            if (TextUtils.equals("modify", data.getStringExtra("result"))) {
               finish();
            }
        }
    }
}

/*
 * Displays, read-only, a list of invoices handed over in the intent, with the issue date taken
 * from the first one. initViews reads the serialized list and finds the views. initEmptyView,
 * which uses those fields, binds the adapter and either shows the empty view or fills the date
 * line.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.SelectInvoicedapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;

/**
 * @Description: 已选发票列表
 */
public class LookSelectedInvoiceActivity extends BaseActivity {

    protected ListView listView;
    private ArrayList<InvoiceBean> invoiceBeans;
    private TitleBuilder titleBuilder;
    private SelectInvoicedapter adapter;
    private TextView tv_time;


    /**
     * The ArrayList is passed through the Serializable overload of putExtra and read back with
     * getSerializableExtra under the same key.
     */
    public static void intent(Context context, ArrayList<InvoiceBean> invoiceBeans) {
        Intent intent = new Intent(context, LookSelectedInvoiceActivity.class);
        intent.putExtra("invoiceBeans", invoiceBeans);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("已选发票")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // Mode value 2 is passed to the adapter as is, and the intent's list instance backs the
        // rows.
        adapter = new SelectInvoicedapter(this, invoiceBeans, 2);
        listView.setAdapter(adapter);
        //显示数据列表
        if (invoiceBeans.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
            // Only the first invoice's date is shown, formatted as yyyy-MM-dd; the dates of the
            // other invoices are not displayed.
            tv_time.setText("开票日期：" + TimeUtils.parseGMTDate(invoiceBeans.get(0).getInvoiceDate(), "yyyy-MM-dd"));
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_selected_invoice_update;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Reads the list under the key that intent() writes; the unchecked cast relies on that key
        // holding an ArrayList of InvoiceBean.
        if (getIntent().hasExtra("invoiceBeans")){
            invoiceBeans= (ArrayList<InvoiceBean>) getIntent().getSerializableExtra("invoiceBeans");
        }
        titleBuilder = new TitleBuilder(this);
        listView=findViewById(R.id.mListView);
        tv_time=findViewById(R.id.tv_time);
    }
}

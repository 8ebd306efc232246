/*
 * Lets the user pick an invoice date and tick invoices against a payment application, then hands
 * the ticked invoices and the shown date back to the caller as an activity result. Either intent()
 * launcher passes the order id, the payment application id, the limit amount and any earlier
 * choices. initViews reads them, and a non-empty order id puts the screen in add mode; otherwise
 * it runs in modify mode. Add mode loads invoices through initAdd, keyed by order id, and modify
 * mode through initModify, keyed by payApplyId. Both refill invoiceBeans, which the adapter
 * shares, and re-tick invoices already in selectInvoices. Each tick change recomputes the selected
 * total and the remaining amount on screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.FormatUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.DownDatePopWindow;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.SelectInvoicedapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyUpdateEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyUpdateInvoicesModel;

public class SelectInvoiceActivity extends BaseActivity {

    protected ListView listView;
    private TitleBuilder titleBuilder;
    private SelectInvoicedapter adapter;
    private String selectDate;
    private RelativeLayout rl_date;
    private TextView tv_date,tv_amount,tv_commit,tv_nowamount;
    /**
     * amount is the cap that selections are measured against; initViews replaces a missing or
     * empty value with "0".
     */
    private String orderId,amount,payApplyId;
    /**
     * Handed to the adapter once, so loads clear and refill this same list in place rather than
     * replacing it.
     */
    private ArrayList<InvoiceBean> invoiceBeans;
    /**
     * Ticked invoices, matched to list rows by id; the tick callback, both loaders and the
     * returned result all read this list.
     */
    private ArrayList<InvoiceBean> selectInvoices = new ArrayList<>();
    /**
     * Dates offered in the picker; they come from the intent and are replaced by the server's list
     * on every initAdd response.
     */
    private ArrayList<PayApplyUpdateEchoModel.Bean.DateList> dateLists = new ArrayList<>();
    private boolean isAdd = false;    //true是新增回显   false是修改回显

    /**
     * Launcher with no earlier selection. The date list is only attached when non-empty, so
     * initViews' hasExtra check skips empty lists. The result goes to the caller's
     * onActivityResult under checkID.
     */
    public static void intent(Activity context, int checkID, String orderId,String payApplyId,ArrayList<PayApplyUpdateEchoModel.Bean.DateList> dateLists,String amount) {
        Intent intent = new Intent(context, SelectInvoiceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payApplyId", payApplyId);
        intent.putExtra("amount", amount);
        if(dateLists!=null&&dateLists.size() > 0){
            intent.putExtra("dateList", dateLists);
        }
        context.startActivityForResult(intent, checkID);
    }

    /**
     * Launcher that restores an earlier pick: the date and the ticked invoices are attached only
     * when present, and otherwise the defaults in the fields apply.
     */
    public static void intent(Activity context, int checkID, String orderId,String payApplyId,ArrayList<InvoiceBean> selectInvoices,String selectDate,ArrayList<PayApplyUpdateEchoModel.Bean.DateList> dateLists,String amount) {
        Intent intent = new Intent(context, SelectInvoiceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payApplyId", payApplyId);
        intent.putExtra("amount", amount);
        if(!TextUtils.isEmpty(selectDate)){
            intent.putExtra("selectDate", selectDate);
        }
        if(selectInvoices!=null&&selectInvoices.size() > 0){
            intent.putExtra("selectInvoices", selectInvoices);
        }
        if(dateLists!=null&&dateLists.size() > 0){
            intent.putExtra("dateList", dateLists);
        }
        context.startActivityForResult(intent, checkID);
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderId = getIntent().getStringExtra("orderId");
        payApplyId = getIntent().getStringExtra("payApplyId");
        amount = getIntent().getStringExtra("amount");
        // Defaulting to "0" keeps the BigDecimal(amount) parses further down from receiving an
        // empty string.
        if(TextUtils.isEmpty(amount)){
            amount = "0";
        }
        if(getIntent().hasExtra("selectDate")){
            selectDate = getIntent().getStringExtra("selectDate");
        }
        if(getIntent().hasExtra("selectInvoices")){
            // The extra replaces the empty default list outright.
            selectInvoices = (ArrayList<InvoiceBean>) getIntent().getSerializableExtra("selectInvoices");
        }
        if(getIntent().hasExtra("dateList")){
            dateLists.addAll((ArrayList<PayApplyUpdateEchoModel.Bean.DateList>) getIntent().getSerializableExtra("dateList"));
        }
        // Add versus modify mode is decided only by whether an order id was passed.
        if(!TextUtils.isEmpty(orderId)){
            isAdd = true;
        }

        titleBuilder = new TitleBuilder(this);
        listView = (ListView) findViewById(R.id.mListView);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_nowamount = (TextView) findViewById(R.id.tv_nowamount);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        // The list must exist before initEmptyView builds the adapter on it.
        invoiceBeans = new ArrayList<>();

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_invoice;
    }

    @Override
    protected void initEmptyView() {     //初始化view
        super.initEmptyView();
        titleBuilder.setTitleText("选择发票").setlTV("").setlIV(R.mipmap.back).setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both branches return the same extras, so the mode does not change what the caller
        // receives.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    addCheck();
                }else{
                    modifyCheck();
                }
            }
        });

        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker does nothing until at least one date is known.
                if(dateLists==null||dateLists.size()==0) return;
                ArrayList<String> dates = new ArrayList<>();
                for (int i = 0; i < dateLists.size(); i++) {
                    // Server dates are shown in the popup as yyyy-MM-dd strings.
                    dates.add(TimeUtils.parseGMTDate(dateLists.get(i).getInvoiceDate(),"yyyy-MM-dd"));
                }
                DownDatePopWindow window = new DownDatePopWindow(SelectInvoiceActivity.this, dates);
                window.setOnItemClickCallback(new DownDatePopWindow.ItemCheckListener() {
                    @Override
                    public void onItemClick(String date) {
                        // Choosing a date discards the current selection, resets the display to
                        // the full amount and zero selected, then reloads the invoices for that
                        // date.
                        selectInvoices.clear();
                        if(!TextUtils.isEmpty(amount)){
                            tv_amount.setText(StringUtils.fmtMicrometer(amount));
                        }
                        tv_nowamount.setText("0");
                        tv_date.setText(date);
                        if(isAdd){
                            initAdd(date);
                        }else{
                            initModify(date);
                        }
                    }
                });
                window.showPopupWindow(rl_date);
            }
        });


        // The adapter shares invoiceBeans and is told the mode.
        adapter = new SelectInvoicedapter(SelectInvoiceActivity.this,invoiceBeans,isAdd);
        adapter.setOnSelectNotifyListener(new SelectInvoicedapter.OnSelectNotifyListener() {
            @Override
            public void onSelect(int posotion, boolean isSelect) {

                BigDecimal selectAll = new BigDecimal("0.00");
                if(invoiceBeans!=null){

                    if (isSelect) {  //若为选中，勾选选中状态  累加选中时的金额

                        // The remaining amount is read back from tv_amount with thousands commas
                        // stripped, so "1,234.50" parses as 1234.50. When it reads zero, further
                        // ticks are refused with a toast and the row stays unchecked; unticking is
                        // always allowed.
                        double nowShouldAmount = new BigDecimal(tv_amount.getText().toString().replace(",","")).doubleValue();
                        if(nowShouldAmount==0){
                            ToastUtil.show("已勾选足够的发票");
                            return;
                        }
                        invoiceBeans.get(posotion).setCheckStatus(1);
                        selectInvoices.add(invoiceBeans.get(posotion));
                    } else {
                        invoiceBeans.get(posotion).setCheckStatus(0);
                        // Unticking clears the row's flag and drops the entry with the same id
                        // from the selection.
                        for (int i = 0; i < selectInvoices.size(); i++) {
                            if(selectInvoices.get(i).getId().equals(invoiceBeans.get(posotion).getId())){
                                selectInvoices.remove(i);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The selected total sums nowAmount in add mode and totalNowAmount in modify
                    // mode, and skips blank amounts.
                    for (InvoiceBean bean : selectInvoices) {
                        if(isAdd){
                            if(bean!=null&&!TextUtils.isEmpty(bean.getNowAmount())){
                                selectAll = selectAll.add(new BigDecimal(bean.getNowAmount()));
                            }
                        }else{
                            if(bean!=null&&!TextUtils.isEmpty(bean.getTotalNowAmount())){
                                selectAll = selectAll.add(new BigDecimal(bean.getTotalNowAmount()));
                            }
                        }
                    }
                }

                if(!TextUtils.isEmpty(amount)){
                    // remaining = amount − selected, shown clamped at zero. Example: amount 1000
                    // with 300 and 900 ticked gives −200, so tv_amount shows 0 and tv_nowamount
                    // shows 1,200; the next tick is then refused.
                    BigDecimal remaining = new BigDecimal(""+amount).subtract(selectAll);
                    double remainingAmount = remaining.doubleValue();                    //当前开票额度
                        tv_amount.setText(StringUtils.fmtMicrometer(FormatUtils.formatDoubleToString(remainingAmount<0?0:remainingAmount)));
                        tv_nowamount.setText(StringUtils.fmtMicrometer(selectAll.doubleValue() == 0 ? "0": selectAll+""));
                }
            }
        });
        listView.setAdapter(adapter);

        // Initial load. In add mode an empty date lets initAdd pick the first available date
        // itself; in modify mode initModify returns at once when there is no date.
        if(isAdd){
            initAdd(TextUtils.isEmpty(selectDate)?"":selectDate);
        }else{
            initModify(selectDate);
        }
        tv_date.setText(TextUtils.isEmpty(selectDate)?"":selectDate);
        // Totals are computed from any restored selection so that the header matches it before the
        // user touches anything.
        BigDecimal selectAll = new BigDecimal("0.00");
        if(invoiceBeans!=null){
            for (InvoiceBean bean : selectInvoices) {
                if(isAdd) {
                    if (bean != null && !TextUtils.isEmpty(bean.getNowAmount())) {
                        selectAll = selectAll.add(new BigDecimal(bean.getNowAmount()));
                    }
                }else{
                    if (bean != null && !TextUtils.isEmpty(bean.getTotalNowAmount())) {
                        selectAll = selectAll.add(new BigDecimal(bean.getTotalNowAmount()));
                    }
                }
            }
        }

        if(!TextUtils.isEmpty(amount)){
            BigDecimal remaining = new BigDecimal(amount).subtract(selectAll);
            double remainingAmount = remaining.doubleValue();                    //当前开票额度
                tv_amount.setText(StringUtils.fmtMicrometer(FormatUtils.formatDoubleToString(remainingAmount<0?0:remainingAmount)));
                tv_nowamount.setText(StringUtils.fmtMicrometer(selectAll.doubleValue() == 0 ? "0": selectAll.doubleValue()+""));
        }

    }

    /**
     * Posts payApplyId and the date, then rebuilds the list with rows re-ticked when their id is
     * in selectInvoices. A failed request leaves the list unchanged.
     */
    private void initModify(String date) {
        if(TextUtils.isEmpty(date)){
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("id", payApplyId);
        params.put("date",date);
        HttpUtils.post(SelectInvoiceActivity.this, UrlCollection.payApplyUpdateInvoices(), params, PayApplyUpdateInvoicesModel.class, new HttpUtils.ResultCallback<PayApplyUpdateInvoicesModel>() {
            @Override
            public void onSuccess(PayApplyUpdateInvoicesModel response) {
                invoiceBeans.clear();
                // Every returned invoice is listed, including ones with a blank amount, unlike
                // initAdd.
                if(response.getData().getList()!=null){
                for (int i = 0; i < response.getData().getList().size(); i++) {
                        InvoiceBean bean = response.getData().getList().get(i);
                        if(selectInvoices.size()>0){
                            for (int j = 0; j < selectInvoices.size(); j++) {
                                if(selectInvoices.get(j).getId().equals(bean.getId())){
                                    bean.setCheckStatus(1);
                                }
                            }
                        }
                        invoiceBeans.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Posts orderId and the date. The response carries both the invoices for that date and the
     * full date list.
     */
    private void initAdd(String replace) {
        Map<String,String> params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("date",replace);
        HttpUtils.post(SelectInvoiceActivity.this, UrlCollection.payApplyAddEcho(), params, PayApplyUpdateEchoModel.class, new HttpUtils.ResultCallback<PayApplyUpdateEchoModel>() {
            @Override
            public void onSuccess(PayApplyUpdateEchoModel response) {
                invoiceBeans.clear();
                // Invoices are listed only when a date was sent and their nowAmount is non-blank.
                // A call with an empty date only fetches dates.
                if(response.getData().getList()!=null&&!TextUtils.isEmpty(replace)){
                    for (int i = 0; i < response.getData().getList().size(); i++) {
                        InvoiceBean bean = response.getData().getList().get(i);
                        if(!TextUtils.isEmpty(bean.getNowAmount())&&!TextUtils.equals(bean.getNowAmount(),"")){
                            if(selectInvoices.size()>0){
                                for (int j = 0; j < selectInvoices.size(); j++) {
                                    if(selectInvoices.get(j).getId().equals(bean.getId())){
                                        bean.setCheckStatus(1);
                                    }
                                }
                            }
                            invoiceBeans.add(bean);
                        }
                    }
                }

                // When no date was sent, the first server date is shown and initAdd runs again
                // with it, so the second response fills the invoices. Example: empty date → dates
                // [d1, d2] → tv_date = d1 → initAdd(d1).
                dateLists.clear();
                if(response.getData().getDateList()!=null&&response.getData().getDateList().size()>0){
                    dateLists.addAll(response.getData().getDateList());
                    if(TextUtils.isEmpty(replace)){
                        tv_date.setText(TimeUtils.parseGMTDate(dateLists.get(0).getInvoiceDate(),"yyyy-MM-dd"));
                        initAdd(tv_date.getText().toString());
                    }
                }

                adapter.notifyDataSetChanged();
                // With no dates at all, the date field shows a placeholder, and that text is what
                // the commit returns as "date".
                if(dateLists.size()==0){
                    tv_date.setText("暂无发票可用");
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Returns the ticked invoices under "invoice" and the shown date text under "date", then
     * closes.
     */
    private void addCheck() {
        Intent intent = new Intent();
        intent.putExtra("invoice", selectInvoices);
        intent.putExtra("date", tv_date.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Sends the same extras as addCheck, for the caller's modify flow.
     */
    private void modifyCheck() {
        Intent intent = new Intent();
        intent.putExtra("invoice", selectInvoices);
        intent.putExtra("date", tv_date.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

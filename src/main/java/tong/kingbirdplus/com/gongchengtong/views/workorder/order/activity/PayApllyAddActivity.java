/*
 * Creates or edits a payment application for an order: an empty or missing payApplyId means
 * create, otherwise the existing application is loaded and shown first. The user enters an amount,
 * picks invoices on SelectInvoiceActivity and attaches voucher photos through SelectPhotoHelper.
 * The invoice choice comes back under request code 111 and is stored in selectInvoices, selectDate
 * and idStr. Four lists track vouchers: files holds everything shown, addFiles only the newly
 * picked ones, and delIds and delUrls record removals. Confirming the dialog validates the form,
 * posts either payApplyAdd or payApplyUpdate, and returns RESULT_OK.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Adapter.FileUploadAdapter;
import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.SelectPhotoHelper;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyUpdateEchoModel;

/**
 * 付款申请添加/编辑页面
 */
public class PayApllyAddActivity extends BaseActivity implements FileUploadAdapter.OnItemDeleteListener, SelectPhotoHelper.OnSelectPhotoListener{

    private boolean isAdd = false;
    private TextView tv_commit;
    private TextView tv_upload;
    private RelativeLayout rl_invoice;
    private EditText et_no;
    private TextView tv_invoice;
    private MyGridView mGridView;
    private PhotoSelectAdapter1 sgAdapter;
    private TitleBuilder titleBuilder;
    private SelectPhotoHelper photoHelper;
    private String orderId;//订单id
    private String payApplyId;//付款申请id
    private ArrayList<FileModel> files = new ArrayList<>();//付款凭证
    private ArrayList<FileModel> addFiles = new ArrayList<>();//手动添加的付款凭证
    private ArrayList<String> delIds = new ArrayList<>();//编辑界面删除的付款凭证id
    private ArrayList<String> delUrls = new ArrayList<>();//编辑界面删除的付款凭证url
    private ArrayList<PayApplyUpdateEchoModel.Bean.DateList> dateLists=new ArrayList<>();//编辑界面跳转已选发票的界面带过去的发票列表的月份选中的情况
    private ArrayList<InvoiceBean> selectInvoices=new ArrayList<>();//编辑界面跳转已选发票的界面带过去的发票数据
    private String selectDate="";//编辑界面跳转已选发票的界面最后选中的月份
    private String idStr="";//编辑界面跳转已选发票的界面最后的发票id集合


    /**
     * 跳转到付款申请添加/编辑界面，payApplyId为空时为添加
     * @param mContext
     */
    public static void intent(Context mContext, String orderId,String payApplyId){
        // Both extras are always written; a null payApplyId arrives as null and, like an empty
        // string, selects add mode in initViews.
        Intent intent = new Intent(mContext, PayApllyAddActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("payApplyId",payApplyId);
        mContext.startActivity(intent);
    }


    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payapply_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderId=getIntent().getStringExtra("orderId");
        payApplyId=getIntent().getStringExtra("payApplyId");
        // isAdd is fixed here, before initEmptyView reads it to pick the title, the submit branch
        // and whether to load the existing record.
        isAdd=TextUtils.isEmpty(payApplyId)?true:false;
        titleBuilder=new TitleBuilder(this);
        mGridView=findViewById(R.id.mGridView);
        et_no=findViewById(R.id.et_no);
        tv_invoice=findViewById(R.id.tv_invoice);
        rl_invoice=findViewById(R.id.rl_invoice);
        tv_commit=findViewById(R.id.tv_commit);
        tv_upload=findViewById(R.id.tv_upload);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(isAdd?"添加付款申请":"编辑付款申请")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes through a confirm dialog; only its confirm button calls add or
                // modify, chosen by isAdd.
                new DialogNotify.Builder(PayApllyAddActivity.this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                if (isAdd) {
                                    add();
                                }else{
                                    modify();
                                }
                            }
                        })
                        .build()
                        .show();
            }
        });
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoHelper is created further down in this method, but this click can only run
                // after the method has finished, so it exists by then. The current voucher count
                // is passed along.
                photoHelper.select(findViewById(R.id.root_layout),files.size());
            }
        });
        rl_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal bigDecimal;
                // An empty field counts as 0, and commas are stripped so that the formatted text
                // parses. Text that still fails to parse, and a value of 0 or below, show the same
                // prompt. For example "1,200.5" becomes 1200.5 and opens the invoice picker with
                // request code 111, carrying the current selection and the comma-free amount.
                try {
                    bigDecimal = new BigDecimal(TextUtils.isEmpty(et_no.getText().toString())?"0":et_no.getText().toString().replace(",",""));
                } catch (NumberFormatException e) {
                    ToastUtil.show("请先输入付款金额");
                    return;
                }
                if(bigDecimal.doubleValue()>0) {
                    SelectInvoiceActivity.intent(PayApllyAddActivity.this, 111, orderId, payApplyId,selectInvoices,selectDate,dateLists,et_no.getText().toString().replace(",",""));
                }else{
                    ToastUtil.show("请先输入付款金额");
                }
            }
        });
        // The adapter shares files and delIds by reference, so in-place edits from the delete
        // callbacks and onPhotos appear after notifyDataSetChanged.
        sgAdapter=new PhotoSelectAdapter1(this,files,delIds, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onDelete(int position) {
                //记录被删除文件id
                if (!TextUtils.isEmpty(files.get(position).getId())){
                    delIds.add(files.get(position).getId());
                }
                //所有删除项url均记录
                delUrls.add(files.get(position).getProjectFileUrl());
                // A removed voucher that was picked in this session is also dropped from addFiles,
                // matched by URL, so it is not uploaded; only the first match is removed. Vouchers
                // loaded from the server are not in addFiles; they leave a trace only through
                // delIds and delUrls.
                for (int i = 0;i<addFiles.size();i++){
                    if (TextUtils.equals(files.get(position).getProjectFileUrl(),addFiles.get(i).getProjectFileUrl())){
                        addFiles.remove(i);
                        break;
                    }
                }
                // files is changed last because every earlier step reads files.get(position).
                files.remove(position);

                sgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                photoHelper.select(findViewById(R.id.root_layout),files.size());
            }
        });
        et_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    String no = et_no.getText().toString();
                    // Losing focus reformats the amount with fmtMicrometer, which is why every
                    // reader of et_no strips commas before parsing.
                    et_no.setText(tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(no));
                }
            }
        });
        // false is passed to the helper as is. Edit mode starts loading the existing application
        // only here, after the adapter exists, so the echo can refresh it.
        photoHelper=new SelectPhotoHelper(this,this,false);
        if (!isAdd){
            initModify();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to photoHelper, since photo picks return here too; the
        // invoice branch below reacts only to request code 111 with data.
        if (photoHelper!=null){
            photoHelper.onActivityResult(requestCode,resultCode,data);
        }
        //发票信息界面点击保存之后返回的
        if (requestCode==111&&data!=null){
            // The returned list replaces selectInvoices, so the next trip to the picker starts
            // from this choice.
            selectInvoices= (ArrayList<InvoiceBean>) data.getSerializableExtra("invoice");
            if (data.hasExtra("date")){
                selectDate=data.getStringExtra("date");
            }
            String invoiceNo="";//编号
            String invoiceId="";//id
            // Numbers and ids are each joined with a trailing comma that is cut off afterwards.
            // For example, ids 5 and 9 give "5,9," and then "5,9". An empty selection leaves both
            // strings empty, which add and modify reject as no invoice chosen.
            for (InvoiceBean bean:selectInvoices){
                invoiceNo=invoiceNo+bean.getInvoiceNo()+",";
                invoiceId=invoiceId+bean.getId()+",";
            }
            if (invoiceNo.endsWith(",")){
                invoiceNo=invoiceNo.substring(0,invoiceNo.length()-1);
            }
            if (invoiceId.endsWith(",")){
                invoiceId=invoiceId.substring(0,invoiceId.length()-1);
            }
            idStr=invoiceId;
            tv_invoice.setText(invoiceNo);
        }
    }

    /**
     * Does the same bookkeeping as the adapter's onDelete, but removes the item from files first
     * and works on the returned model; an empty URL is not recorded here.
     */
    @Override
    public void onItemDelete(int position) {
        //记录被删除文件id
        FileModel model = files.remove(position);
        if (!TextUtils.isEmpty(model.getId())){
            delIds.add(model.getId());
        }
        //所有删除项url均记录
        if (!TextUtils.isEmpty(model.getProjectFileUrl())) {
            delUrls.add(model.getProjectFileUrl());
        }
        //从需要上传文件集合中移除
        for (int i = 0; i < addFiles.size(); i++) {
            if (TextUtils.equals(model.getProjectFileUrl(), addFiles.get(i).getProjectFileUrl())) {
                addFiles.remove(i);
                break;
            }
        }
        if (sgAdapter!=null){
            sgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhotos(ArrayList<FileModel> photos) {
        // New photos go both to files, for display, and to addFiles, for upload; a null or empty
        // result is ignored.
        if (photos!=null&&photos.size()>0) {
            files.addAll(photos);
            addFiles.addAll(photos);
            //将图片文件信息刷新到界面
            if (sgAdapter!=null){
                sgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 2、编辑回显
     */
    private void initModify() {
        Map<String, String> params = new HashMap<>();
        params.put("id",payApplyId);
        // Loads the application by its id; on failure the form stays blank.
        HttpUtils.post(this, UrlCollection.payApplyUpdateEcho(), params, PayApplyUpdateEchoModel.class, new HttpUtils.ResultCallback<PayApplyUpdateEchoModel>() {
            @Override
            public void onSuccess(PayApplyUpdateEchoModel object) {
                getBeforInfoSucess(object);
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 1、添加申请
     */
    private void add() {
        // Values are built before validation, and the comma-free amount is both what checkAmount
        // sees and what is sent.
        String amount=et_no.getText().toString().replace(",","");
        String urls=StringUtils.join(delUrls.toArray(), ",");
        String resultFile=photoHelper.photoToJson(addFiles);
        // The empty name makes the messages appear without a field label, e.g. just 不能为0.
        if(!checkAmount("",amount)){
            return;
        }
        if (TextUtils.isEmpty(idStr)){
            ToastUtil.show("请选择发票");
            return;
        }
        // In add mode only new uploads count, so resultFile must be non-empty. modify checks files
        // instead, which also holds vouchers loaded from the server.
        if (TextUtils.isEmpty(resultFile)) {
            ToastUtil.show("请上传付款凭证");
            return;
        }
        Map<String,String> params=new HashMap<>();
        params.put("orderId",orderId);
        params.put("applyAmount",amount);
        params.put("idStr",idStr);
        params.put("urls",urls);
        params.put("files",resultFile);

        // No response class is given, so the callback receives a plain Object. On success the
        // caller gets result=add, with no EventBus post, unlike modify.
        HttpUtils.post(this, UrlCollection.payApplyAdd(), params, null, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.show("操作成功");
                //返回列表页
                Intent intent = new Intent();
                intent.putExtra("result", "add");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * 3.编辑提交
     */
    private void modify() {
        //付款金额
        String amount=et_no.getText().toString().replace(",","");
        //被删除付款凭证的url
        String urls=StringUtils.join(delUrls.toArray(), ",");
        //新增的付款凭证
        String resultFile=photoHelper.photoToJson(addFiles);
        //被删除付款凭证
        String delIdsList=StringUtils.join(delIds.toArray(), ",");
        // Here the amount is checked through checkAmount, as in add.
        if(!checkAmount("审定金额",amount)){
            return;
        }

        if (TextUtils.isEmpty(idStr)) {
            ToastUtil.show("请选择发票");
            return;
        }
        // In edit mode the vouchers loaded from the server are enough, even when addFiles is
        // empty.
        if (files.size() == 0) {
            ToastUtil.show("请上传付款凭证");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id",payApplyId);
        params.put("applyAmount", amount);
        params.put("idStr", idStr);
        params.put("urls", urls);
        params.put("ids", delIdsList);
        params.put("files", resultFile);
        HttpUtils.post(this, UrlCollection.payApplyUpdate(), params, null, new HttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtil.show("操作成功");
                //返回列表页
                Intent intent = new Intent();
                intent.putExtra("result", "modify");
                setResult(RESULT_OK, intent);
                // Besides the activity result, a plain String event is posted on the default
                // EventBus for the list refresh.
                EventBus.getDefault().post("PayApllyListFragment-update");// EventBus通知列表刷新
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 校验付款金额是否合法
     * @param name
     * @param amount
     * @return
     */
    private boolean checkAmount(String name,String amount) {
        // Accepts only non-empty text that parses as a float, is not 0, has one to two decimals
        // when a "." is present, and is below 1E10. For example, "12.3" passes, "12.345" and
        // "12." fail, and "abc" fails through NumberFormatException.
        try {
            if (!TextUtils.isEmpty(amount)) {
                float no=Float.valueOf(amount);
                // For example "0.00" parses to 0 and is rejected here, before the decimal check.
                if (no == 0) {
                    ToastUtil.show(name+"不能为0");
                    return false;
                }
                if (amount.contains(".")){
                    String[] arr = amount.split("\\.");
                    // "12." 拆分后没有小数部分
                    if (arr.length < 2 || TextUtils.isEmpty(arr[1])){
                        ToastUtil.show(name+"格式错误");
                        return false;
                    }else if(arr[1].length()>2){
                        ToastUtil.show(name+"请保留两位小数");
                        return false;
                    }
                }
                // The size limit uses a separate double parse: "9999999999.99" passes and
                // "10000000000" is rejected.
                if (Double.valueOf(amount) >= 1E10) {
                    ToastUtil.show(name+"整数部分不能大于10位数");
                    return false;
                }
            }else{
                // With the empty name from add, this prompt reads just 请输入.
                ToastUtil.show("请输入"+name);
                return false;
            }
        } catch (NumberFormatException e) {
            ToastUtil.show(name+"格式错误");
            return false;
        }
        return true;
    }


    /**
     * 2、编辑回显的返回数据
     */
    public void getBeforInfoSucess(PayApplyUpdateEchoModel model) {
        if (model != null&&model.getData()!=null) {
            //发票日期选择器应该显示的日期,跳转选择发票界面时带过去以便回显
            selectDate=TimeUtils.parseGMTDate(model.getData().getInvoiceDate(),"yyyy-MM-dd");
            //申请金额
            et_no.setText(tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(model.getData().getApplyAmount()));
            //条目已选的发票List以及所选发票的ids
            String invoiceNo = "";
            // invoiceNo collects invoice numbers and invoiceNos collects ids.
            String invoiceNos = "";
            if (model.getData().getList()!=null){
                for (int i = 0; i < model.getData().getList().size(); i++) {
                    // Rows whose applyInvoiceId is empty or "0" are skipped; only the rest count
                    // as already chosen and go into selectInvoices. A comma follows every kept row
                    // except the one at the last index, so a skipped last row leaves a trailing
                    // comma. For example, keeping rows 1 and 2 of 3 gives "1,2,", which the checks
                    // below trim to "1,2".
                    if (!TextUtils.isEmpty(model.getData().getList().get(i).getApplyInvoiceId()) && !TextUtils.equals(model.getData().getList().get(i).getApplyInvoiceId(), "0")) {
                        invoiceNo = invoiceNo + model.getData().getList().get(i).getInvoiceNo() + (i == model.getData().getList().size() - 1 ? "" : ",");
                        invoiceNos = invoiceNos + model.getData().getList().get(i).getId() + (i == model.getData().getList().size() - 1 ? "" : ",");
                        selectInvoices.add(model.getData().getList().get(i));
                    }
                }
                if (invoiceNos.endsWith(",")) {
                    invoiceNos = invoiceNos.substring(0, invoiceNos.length() - 1);
                }
                if (invoiceNo.endsWith(",")) {
                    invoiceNo = invoiceNo.substring(0, invoiceNo.length() - 1);
                }
            }
            // idStr is set even when no row was kept, leaving it empty, so submission then asks
            // for an invoice.
            idStr=invoiceNos;
            //条目已选所有月份的数据,以便回显
            if (model.getData().getDateList()!=null){
                // dateLists is handed to the invoice picker unchanged so its month selections show
                // there.
                dateLists.addAll( model.getData().getDateList());
            }
            //条目已选发票编号,以便回显
            tv_invoice.setText(invoiceNo);
            //条目已选付款凭证
            files.addAll(model.getData().getFiles());
            // Loaded vouchers go into files only, not addFiles, so they are not uploaded again;
            // deleting one records its id in delIds.
            if (sgAdapter != null) {
                sgAdapter.notifyDataSetChanged();
            }
        }
    }

}

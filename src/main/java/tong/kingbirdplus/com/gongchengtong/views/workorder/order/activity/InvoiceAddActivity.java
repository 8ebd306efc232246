/*
 * Hosts a form that creates an invoice on an order or edits an existing one, and the mode depends
 * on whether the orderId extra is non-empty. In edit mode the invoice is fetched, and its number,
 * amount, date and attachments are filled in before the user changes them. Attachment changes are
 * kept in four lists: files holds everything on screen, addFiles only newly picked photos, and
 * delIds/delUrls what was removed. On confirm the fields are validated and posted with only the
 * new photos (as JSON) and the removals (comma-joined). On success the activity sets a result and
 * finishes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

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
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.InvoiceInfoModel;

/**
 * 描述：   发票 添加|修改
 */

public class InvoiceAddActivity extends BaseActivity implements FileUploadAdapter.OnItemDeleteListener, SelectPhotoHelper.OnSelectPhotoListener {

    private TitleBuilder titleBuilder;
    private PhotoSelectAdapter1 sgAdapter;
    /**
     * Every attachment currently shown in the grid, both ones loaded from the server and ones just
     * picked. The grid adapter is built on this same list, so changes here show after
     * notifyDataSetChanged.
     */
    private ArrayList<FileModel> files = new ArrayList<>();
    /**
     * Only photos picked in this session; these alone are serialized into the "files" field on
     * submit, so prefilled server files are never re-sent.
     */
    private ArrayList<FileModel> addFiles = new ArrayList<>();

    private MyGridView mGridView;
    private SelectPhotoHelper photoHelper;
    private EditText et_no, et_account;
    private TextView tv_date, tv_commit;
    private RelativeLayout rl_date;
    private TimePickerView pickerView;

    /**
     * True when the screen was opened with a non-empty orderId; it picks add() or modify() on
     * submit, the title, and whether initData runs.
     */
    private boolean isAdd = false;
    private String orderId, invoiceId;


    /**
     * Server ids of removed attachments that had an id; sent as the comma-joined "ids" field by
     * modify() only.
     */
    private ArrayList<String> delIds = new ArrayList<>();
    /**
     * Urls of removed attachments, sent comma-joined as "urls" by both add() and modify().
     */
    private ArrayList<String> delUrls = new ArrayList<>();

    /**
     * Passing a non-empty orderId opens the form in add mode; otherwise invoiceId identifies the
     * invoice to edit.
     */
    public static void intent(Context context, String orderId, String invoiceId) {
        Intent intent = new Intent(context, InvoiceAddActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("invoiceId", invoiceId);
        context.startActivity(intent);

    }

    /**
     * Reads the views and extras set up in initViews, so those must already be bound when this
     * runs.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(isAdd ? "添加发票" : "编辑发票")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission goes through a confirm dialog; validation happens only after the user
                // confirms, inside add() or modify().
                new DialogNotify.Builder(InvoiceAddActivity.this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                if (isAdd)
                                    add();
                                else
                                    modify();
                            }
                        })
                        .build()
                        .show();


            }
        });

        // Keeps the amount field within at most 10 integer digits and 2 decimals while typing.
        et_account.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    selectionStart = et_account.getSelectionStart();
                    selectionEnd = et_account.getSelectionEnd();
                    // Commas are removed first so a prefilled grouped amount still passes the
                    // digit pattern.
                    if (!isOnlyPointNumber(editable.toString().replace(",", ""), 2, 10)) {
                        // A failing edit removes the character just before the cursor. For
                        // example, typing "5" at the end of "12.34" gives "12.345", which fails,
                        // so the "5" is deleted and the text goes back to "12.34". The setText
                        // call fires this watcher again on the now-valid text.
                        editable.delete(selectionStart - 1, selectionEnd);
                        et_account.setText(editable.toString());
                        et_account.setSelection(editable.length());
                    }
                } catch (Exception e) {

                }
            }
        });


        // Builds a fresh picker on each tap that shows only year, month and day, and writes the
        // chosen date as yyyy-MM-dd into tv_date, which is later sent as "dateS".
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView = new TimePickerView.Builder(InvoiceAddActivity.this, new TimePickerView.OnTimeSelectListener() {
                    private int ages;

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateText = TimeUtils.date2String(date, "yyyy-MM-dd");
                        tv_date.setText(dateText);

                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .setSubmitText("保存")
                        .setCancelText("取消")
                        .setSubCalSize(18)
                        .setOutSideCancelable(false)
                        .isCyclic(false)//循环与否
                        .build();
                pickerView.show();
            }
        });

        // The adapter receives the same files and delIds lists the activity mutates, so both sides
        // see the same contents.
        sgAdapter = new PhotoSelectAdapter1(InvoiceAddActivity.this, files, delIds, true);

        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onDelete(int position) {

                // Only files that came from the server carry an id, so only they are queued for
                // server-side deletion.
                if (!TextUtils.isEmpty(files.get(position).getId()))
                    delIds.add(files.get(position).getId());


                delUrls.add(files.get(position).getProjectFileUrl());
                // If the removed file was picked in this session, its first addFiles entry with
                // the same url is dropped so it is not uploaded on submit.
                for (int j = 0; j < addFiles.size(); j++) {
                    if (TextUtils.equals(files.get(position).getProjectFileUrl(), addFiles.get(j).getProjectFileUrl())) {
                        addFiles.remove(j);
                        break;
                    }
                }
                files.remove(position);
                sgAdapter.notifyDataSetChanged();


            }

            @Override
            public void onSelect() {
                // Passes how many files are already shown; picked photos come back through
                // onPhotos.
                photoHelper.select(findViewById(R.id.root_layout), files.size());
            }
        });

        // Created after the grid listener is set, but onSelect only runs on a later tap, by which
        // time this helper exists.
        photoHelper = new SelectPhotoHelper(this, this, false);

        // In add mode nothing is loaded and the form starts empty.
        if (!isAdd)
            initData();

    }

    /**
     * Reads all inputs first, then checks the number, amount, date and that at least one
     * attachment is shown; the first failing check shows a toast and nothing is posted.
     */
    private void add() {
        String account = et_account.getText().toString();
        String invoiceNo = et_no.getText().toString();
        String dateText = tv_date.getText().toString();

        // Joins the removed urls with commas, so an empty list gives an empty string.
        String urls = StringUtils.join(delUrls.toArray(), ",");
        String photos = photoHelper.photoToJson(addFiles);

        if (TextUtils.isEmpty(invoiceNo)) {
            ToastUtil.show("请输入发票号");
            return;
        }

        if (!checkAmount("发票金额", account)) {
            return;
        }

        if (TextUtils.isEmpty(dateText)) {
            ToastUtil.show("请选择开票日期");
            return;
        }

        if (files.size() == 0) {
            ToastUtil.show("请上传发票凭证");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("invoiceAmount", account);
        map.put("invoiceNo", invoiceNo);
        map.put("dateS", dateText);
        map.put("urls", urls);
        map.put("files", photos);

        // No result type is passed, so onSuccess receives an untyped object that is not read. A
        // failed request leaves the form open and unchanged.
        HttpUtils.post(this, UrlCollection.invoiceAdd(), map, null, new HttpUtils.ResultCallback() {


            @Override
            public void onSuccess(Object data) {

                ToastUtil.show("操作成功");

                // The "add" marker lets the caller tell a creation from an edit.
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
     * Accepts a non-empty, non-zero amount with at most two decimals that is not above
     * 10000000000. Examples: "0.00" is rejected as zero, "12." gives an empty fraction after split
     * with limit -1 and is a format error, "3.456" has too many decimals, and "1,234" makes
     * Float.valueOf throw and is a format error.
     */
    private boolean checkAmount(String title, String account) {
        if (!TextUtils.isEmpty(account)) {

            try {
                float amount = Float.valueOf(account);

                if (amount == 0) {
                    ToastUtil.show(title + "不允许填0");
                    return false;
                }

                if (account.contains(".")) {
                    // The -1 limit keeps a trailing empty piece, so "12." splits into "12" and ""
                    // instead of just "12".
                    String xiaoshu[] = account.split("\\.", -1);//金额小数

                    if (TextUtils.isEmpty(xiaoshu[1])) {
                        ToastUtil.show(title + "格式错误");
                        return false;
                    }

                    if (xiaoshu[1].length() > 2) {
                        ToastUtil.show(title + "请保留两位小数");
                        return false;
                    }


                }

                // The compared value is a float, so this limit is only approximate near the top of
                // the range.
                if (amount > 10000000000F) {
                    ToastUtil.show(title + "整数部分不能大于10位数");
                    return false;
                }

                return true;
            } catch (NumberFormatException e) {

                // Anything Float.valueOf cannot parse ends here.
                ToastUtil.show(title + "格式错误");


                return false;
            }


        } else {

            // An empty field is reported as missing rather than badly formatted.
            ToastUtil.show("请输入" + title);


            return false;
        }
    }

    /**
     * Edit mode only: loads the invoice by invoiceId and hands the response to getBeforInfoSucess
     * to fill the form.
     */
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

    /**
     * 验证是否保留两位小数
     */
    public static boolean isOnlyPointNumber(String number, int small, int intact) {
        // small must be 1 or 2, otherwise pattern stays null and the matcher call throws.
        // intact caps the integer digits, and decimals are fixed at 0 to 2. With (2, 10),
        // "1234567890.5" and "12." match, but "" and "12.345" do not. matches() needs the whole
        // string to fit either branch.
        Pattern pattern = null;//10位整数，2位小数
        if (small == 1 || small == 2) {
            pattern = Pattern.compile("^\\d{1," + intact + "}|\\d{1," + intact
                    + "}\\.\\d{0,2}$");
        }
        return pattern.matcher(number).matches();
    }

    /**
     * Same checks as add() but with the amount checked first. It also sends the invoice id and the
     * deleted attachment ids.
     */
    private void modify() {
        // The prefilled amount carries grouping commas ("1,234.00"); they are stripped before parsing.
        String account = et_account.getText().toString().replace(",", "");
        String invoiceNo = et_no.getText().toString();
        String dateText = tv_date.getText().toString();

        String urls = StringUtils.join(delUrls.toArray(), ",");
        String photos = photoHelper.photoToJson(addFiles);
        // Only server-side ids of removed prefilled attachments; files picked and removed in this
        // session never reach delIds.
        String delid = StringUtils.join(delIds.toArray(), ",");


        if (!checkAmount("发票金额", account)) {
            return;
        }

        if (TextUtils.isEmpty(invoiceNo)) {
            ToastUtil.show("请输入发票号");
            return;
        }


        if (TextUtils.isEmpty(dateText)) {
            ToastUtil.show("请选择开票日期");
            return;
        }

        if (files.size() == 0) {
            ToastUtil.show("请上传发票凭证");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Edit requests identify the invoice by "id", whereas add() sends "orderId".
        map.put("id", invoiceId);
        map.put("invoiceAmount", account);
        map.put("invoiceNo", invoiceNo);
        map.put("dateS", dateText);
        map.put("urls", urls);
        map.put("ids", delid);
        map.put("files", photos);

        HttpUtils.post(this, UrlCollection.invoiceUpdate(), map, null, new HttpUtils.ResultCallback() {


            @Override
            public void onSuccess(Object data) {

                ToastUtil.show("操作成功");

                Intent intent = new Intent();
                intent.putExtra("result", "modify");
                setResult(RESULT_OK, intent);
                // The detail screen receives the "modify" result and closes itself, and this event
                // asks the invoice list to reload.
                EventBus.getDefault().post("InvoiceListFragment-update");// 通知发票列表刷新

                finish();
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
        return R.layout.activity_invoice_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // InvoiceDetailActivity opens this screen with an empty orderId, which puts it in edit
        // mode.
        orderId = getIntent().getStringExtra("orderId");
        invoiceId = getIntent().getStringExtra("invoiceId");

        isAdd = !TextUtils.isEmpty(orderId);

        titleBuilder = new TitleBuilder(this);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        et_no = (EditText) findViewById(R.id.et_no);
        et_account = (EditText) findViewById(R.id.et_account);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }


    /**
     * Ignores a null response or null data. Otherwise it fills the fields and appends the server
     * attachments, which carry ids, so deleting them later queues their ids in delIds.
     */
    public void getBeforInfoSucess(InvoiceInfoModel data) {

        if (data != null && data.getData() != null) {

            et_no.setText(data.getData().getInvoice().getInvoiceNo());
            // The amount is shown in grouped form, which the watcher tolerates and modify() strips
            // before parsing.
            et_account.setText(tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(data.getData().getInvoice().getInvoiceAmount()));

            tv_date.setText(TimeUtils.parseGMTDate(data.getData().getInvoice().getInvoiceDate(), "yyyy-MM-dd"));

            files.addAll(data.getData().getFiles());

            sgAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoHelper is only assigned in initEmptyView, hence the null guard before forwarding
        // picker results to it.
        super.onActivityResult(requestCode, resultCode, data);

        if (photoHelper != null)
            photoHelper.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Second deletion path for file items; unlike onDelete it reads the removed entry first and
     * only records a url when it is non-empty.
     */
    @Override
    public void onItemDelete(int position) {
        FileModel removeFile = files.remove(position);
        if (!TextUtils.isEmpty(removeFile.getId()))
            delIds.add(removeFile.getId());

        if (!TextUtils.isEmpty(removeFile.getProjectFileUrl()))
            delUrls.add(removeFile.getProjectFileUrl());

        // As in onDelete, a just-picked file is also taken out of addFiles so it is not uploaded.
        for (int j = 0; j < addFiles.size(); j++) {
            if (TextUtils.equals(removeFile.getProjectFileUrl(), addFiles.get(j).getProjectFileUrl())) {

                addFiles.remove(j);
                break;
            }
        }
        sgAdapter.notifyDataSetChanged();
    }

    /**
     * Newly picked photos are shown and queued for upload; a null or empty selection changes
     * nothing.
     */
    @Override
    public void onPhotos(ArrayList<FileModel> selectedPhotos) {
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            files.addAll(selectedPhotos);
            addFiles.addAll(selectedPhotos);

            if (sgAdapter != null) {
                sgAdapter.notifyDataSetChanged();
            }
        }
    }
}

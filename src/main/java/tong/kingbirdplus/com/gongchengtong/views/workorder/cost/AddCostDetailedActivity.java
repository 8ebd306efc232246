/*
 * Collects one expense detail (date, cost type, invoice type, amounts, purpose and attachment
 * images) and returns it to the launching activity as an AddCostReturnActivity.Info. startActivity
 * packs an optional existing Info, the cost type list, a row position and a request code into the
 * intent. initViews reads those extras and wires every view, and initEmptyView then builds the two
 * invoice types and, when an Info was passed, fills the form through modify. The two pop-up
 * pickers store their choice in currentType and currentInvoice, which add reads together with the
 * text fields before returning the result and finishing.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.Adapter.TextSelectAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.ConstraintHeightListView;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AddCostEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;

/**
 * 添加费用明细页面
 */
public class AddCostDetailedActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    /**
     * Attachment list placed in fl_content; modify preloads its models in edit mode, and add
     * copies its models and delUrls into the result.
     */
    UploadEditImageFragment uploadFragment;
    TextView tvTime;
    TextView tvCostType;
    TextView tvInvoiceType;
    /**
     * Shown for the second invoice type and hidden for 普通发票, while rlTypeNormal does the reverse;
     * both are switched by showInvoiceType and modify.
     */
    LinearLayout llTypeAdd;

    /**
     * True when no Info came in the intent; decides whether changing the invoice type clears the
     * amount fields or refills them from info.
     */
    private boolean isAdd;
    private ArrayList<InvoiceType> invoiceTypes;
    /**
     * Detail being edited, or null in add mode; it is only read in initViews, so anything that
     * uses it must run after that.
     */
    private AddCostReturnActivity.Info info;
    /**
     * Row index from the caller; it is not used here but is echoed back unchanged in the result
     * intent.
     */
    private int position;
    /**
     * Also used as the result code passed to setResult in add.
     */
    private int requestCode;
    /**
     * Choices made in the pickers or restored by modify; add stops with a toast while currentType
     * is still null.
     */
    private AddCostEchoModel.Type currentType;
    private InvoiceType currentInvoice;

    /**
     * Builds the fixed invoice list with ids 1 and 2, which are the values modify matches against
     * info.getInvoiceType. modify touches views, typeList and info, so this relies on initViews
     * having already run.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        invoiceTypes = new ArrayList<>();
        invoiceTypes.add(new InvoiceType("1", "普通发票", false));
        invoiceTypes.add(new InvoiceType("2", "增值税发票", false));

        if(info != null){  //编辑新增费用明细
            modify();
        }
    }

    /**
     * 获取根布局
     */
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    /**
     * 设置布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cost_detail;
    }

    /**
     * 初始化View
     */
    @Override
    protected void initViews() {
        super.initViews();

        // Extras written by startActivity; missing int extras default to 0.
        info = (AddCostReturnActivity.Info) getIntent().getSerializableExtra("info");
        requestCode = getIntent().getIntExtra("requestCode" , 0);
        position = getIntent().getIntExtra("position", 0);

        titleBuilder = new TitleBuilder(this);
        // Both isAdd and the title follow from whether an Info was passed.
        isAdd = info == null;
        titleBuilder.setTitleText(info == null ? "添加费用明细" : "编辑费用明细")
                .setlIV(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // Cost types offered by showTypeList and searched by modify; both loop over this list
        // directly.
        typeList = (ArrayList<AddCostEchoModel.Type>) getIntent().getSerializableExtra("typeList");

        rlTypeNormal = (RelativeLayout) findViewById(R.id.rl_type_normal);
        llTypeAdd = (LinearLayout) findViewById(R.id.ll_type_add);

        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving goes through a confirmation dialog; only its confirm button calls add,
                // which may still stop on a validation toast.
                new DialogNotify.Builder(AddCostDetailedActivity.this)
                        .title("提示")
                        .content("确定保存当前操作并返回上级页面吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                add();
                            }
                        })
                        .build().show();
            }
        });
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCostType = (TextView) findViewById(R.id.tv_cost_type);
        // The label and its surrounding row both open the same cost type picker; the invoice label
        // and row below do the same for the invoice picker.
        tvCostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeList();
            }
        });
        findViewById(R.id.rl_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeList();
            }
        });
        tvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        tvInvoiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInvoiceType();
            }
        });
        findViewById(R.id.rl_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInvoiceType();
            }
        });

        // All five amount fields share one filter. After each edit the whole text goes through
        // StringUtils.isOnlyPointNumber, and on failure the span from one before the cursor to the
        // selection end is deleted. The text is then set back and the cursor moved to the end.
        // With the cursor at 6 after typing, positions 5 to 6 go, which removes the character just
        // typed. Any exception, such as a cursor at 0 giving a start of -1, is swallowed.
        etTaxBefore = (EditText) findViewById(R.id.et_tax_before);
        etTaxBefore.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etTaxBefore.getSelectionStart();
                    selectionEnd = etTaxBefore.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        etTaxBefore.setText(s.toString());
                        etTaxBefore.setSelection(s.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        etTaxRate = (EditText) findViewById(R.id.et_tax_rate);
        etTaxRate.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etTaxRate.getSelectionStart();
                    selectionEnd = etTaxRate.getSelectionEnd();
                    // The tax rate field passes 2 and 2 to the check, where the other amount
                    // fields pass 2 and 10.
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 2)){
                        s.delete(selectionStart - 1, selectionEnd);
                        etTaxRate.setText(s.toString());
                        etTaxRate.setSelection(s.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        etTaxValue = (EditText) findViewById(R.id.et_tax_value);
        etTaxValue.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etTaxValue.getSelectionStart();
                    selectionEnd = etTaxValue.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        etTaxValue.setText(s.toString());
                        etTaxValue.setSelection(s.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        etTaxAfter = (EditText) findViewById(R.id.et_tax_after);
        etTaxAfter.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etTaxAfter.getSelectionStart();
                    selectionEnd = etTaxAfter.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        etTaxAfter.setText(s.toString());
                        etTaxAfter.setSelection(s.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        etAccount = (EditText) findViewById(R.id.et_account);
        etAccount.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    selectionStart = etAccount.getSelectionStart();
                    selectionEnd = etAccount.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        etAccount.setText(s.toString());
                        etAccount.setSelection(s.length());
                    }
                } catch (Exception e) {
                }
            }
        });
        etContent = (EditText) findViewById(R.id.et_content);
        // Counter shows the current length over 100; this watcher only reports the length and does
        // not shorten the text.
        tvTextNum = (TextView) findViewById(R.id.tv_text_num);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                tvTextNum.setText(s.length() + "/100");
            }
        });
        // Label and row both open the date picker, which writes into tvTime.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeIntoView(tvTime);
            }
        });
        findViewById(R.id.rl_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeIntoView(tvTime);
            }
        });
        // The fragment replaces whatever is in fl_content; commitAllowingStateLoss lets the
        // transaction commit even after the activity state has been saved.
        uploadFragment = UploadEditImageFragment.startFragment("费用附件" , 10 ,
                0 , 3);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content , uploadFragment).commitAllowingStateLoss();
    }

    private TextView tvSubmit;

    /**
     * Input views looked up in initViews; every amount is kept and passed on as the typed string.
     */
    RelativeLayout rlTypeNormal;
    EditText etTaxBefore;
    EditText etTaxRate;
    EditText etTaxValue;
    EditText etTaxAfter;
    EditText etContent;
    EditText etAccount;
    TextView tvTextNum;

    /**
     * 设置时间到View
     *
     * @param textView 时间内容View
     */
    private void setTimeIntoView(final TextView textView) {

        TimePickerView.Builder builder;
        // The starting date is read from tvTime, not from the textView parameter; every call here
        // passes tvTime, so they match. With no date shown, the picker opens at its own default.
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    // Only the year, month and day columns are shown, and the pick is written as
                    // yyyy-MM-dd, the format the else branch splits and add sends on.
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    textView.setText(time);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "");// 默认单位
        } else {
            String trim = tvTime.getText().toString();
            Calendar calendar = Calendar.getInstance();
            try {
                String[] split = trim.split("-");
                // The text is split on '-' and 1 is subtracted from the month because Calendar
                // months start at 0. If any part fails to parse, set is never reached and the
                // calendar keeps the current time.
                calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                private int ages;

                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                    textView.setText(time);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")// 默认单位
                    .setDate(calendar);
        }

        // Settings shared by both branches are applied, then the picker is built and shown.
        builder.setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(18)//确定和取消文字大小
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)// 是否循环滚动
                .build().show();
    }

    private ArrayList<AddCostEchoModel.Type> typeList;
    /**
     * Bottom pop-up over invoiceTypes; the current choice is brought into view with setSelection,
     * which positions the list rather than marking an item.
     */
    private void showInvoiceType() {

        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_linear, null, false);
        final ConstraintHeightListView listView = (ConstraintHeightListView) view.findViewById(R.id.mListView);
        final TextSelectAdapter adapter = new TextSelectAdapter(this, invoiceTypes);
        listView.setAdapter(adapter);
        if (currentInvoice != null) {
            for (int i = 0; i < invoiceTypes.size(); i++) {
                if (TextUtils.equals(currentInvoice.getId(), invoiceTypes.get(i).getId())) {
                    listView.setSelection(i);
                    break;
                }
            }
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the pop-up
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.showAtLocation(getParentLayout(), Gravity.BOTTOM, 0, 0);
        // The window is dimmed to alpha 0.7 while the pop-up is up and set back to 1 in the
        // dismiss listener, so every way of closing it undoes the dimming.
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        adapter.setListener(new TextSelectAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Choosing 普通发票 shows the single-amount row, and any other entry shows the tax
                // block. The name is compared here while add compares the label text, so both rely
                // on the same literal.
                if (TextUtils.equals(invoiceTypes.get(position).getName(), "普通发票")) {
                    rlTypeNormal.setVisibility(View.VISIBLE);
                    llTypeAdd.setVisibility(View.GONE);
                } else {
                    rlTypeNormal.setVisibility(View.GONE);
                    llTypeAdd.setVisibility(View.VISIBLE);
                }
                // 单选：先清除全部选中状态
                for (int i = 0; i < invoiceTypes.size(); i++) {
                    invoiceTypes.get(i).setSelected(false);
                }
                invoiceTypes.get(position).setSelected(true);
                listView.setSelection(position);
                currentInvoice = invoiceTypes.get(position);
                tvInvoiceType.setText(currentInvoice.getName());
                // In add mode every change of invoice type empties all five amount fields. In edit
                // mode the fields for the chosen type are refilled from the original info, so
                // switching back and forth restores the saved values instead of clearing them.
                if (isAdd) {
                    etAccount.setText("");
                    etTaxValue.setText("");
                    etTaxBefore.setText("");
                    etTaxAfter.setText("");
                    etTaxRate.setText("");
                } else if (TextUtils.equals(currentInvoice.getId(),"1")){
                    etAccount.setText(info.getApplyAmount());
                }else{
                    etTaxRate.setText(info.getTaxRate());
                    etTaxAfter.setText(info.getAfterTax());
                    etTaxBefore.setText(info.getBeforTax());
                    etTaxValue.setText(info.getTaxAmount());
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 处理popupwindow显示内容
     */
    private void showTypeList() {
        //处理popWindow 显示内容
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_linear, null, false);
        // Same pop-up layout, focus and dimming as showInvoiceType, fed with typeList.
        final ConstraintHeightListView listView = (ConstraintHeightListView) view.findViewById(R.id.mListView);
        final TextSelectAdapter adapter = new TextSelectAdapter(this, typeList);
        listView.setAdapter(adapter);
        if (currentType != null) {
            for (int i = 0; i < typeList.size(); i++) {
                if (TextUtils.equals(currentType.getId(), typeList.get(i).getId())) {
                    listView.setSelection(i);
                    break;
                }
            }
        }
        final PopupWindow popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.showAtLocation(getParentLayout(), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        adapter.setListener(new TextSelectAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Here currentType is the list element itself, whereas modify stores a new Type
                // holding only the id and cost name.
                currentType = typeList.get(position);
                // 单选：先清除全部选中状态
                for (int i = 0; i < typeList.size(); i++) {
                    typeList.get(i).setSelected(false);
                }
                typeList.get(position).setSelected(true);
                tvCostType.setText(currentType.getCostName());
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 窗口透明度
     */
    private void darkenBackgroud(Float bgAlpha) {
        // Alpha applies to the whole activity window: 0.7 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Entry of the invoice picker with a string id, a display name and a selection flag. The flag
     * is cleared across the list and set on the chosen entry at every pick, so exactly one entry
     * is true after a pick.
     */
    public static class InvoiceType {
        /**
         * id : 1
         * name : 普通发票
         */

        private String id;
        private String name;
        private boolean isSelected; //是否选中

        public InvoiceType(String id, String name, boolean select) {
            this.id = id;
            this.name = name;
            this.isSelected = select;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Builds a fresh Info from the form. Checks run in screen order, and the first failure shows a
     * toast and returns, so no result is set and the screen stays open.
     */
    private void add() {
        AddCostReturnActivity.Info add = new AddCostReturnActivity.Info();
        //费用时间
        final String time = tvTime.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastUtil.show("请选择费用日期");
            return;
        }
        add.setDateS(time);

        //费用类型
        if (currentType == null) {
            ToastUtil.show("请选择费用类型");
            return;
        } else {
            add.setType(currentType.getId());
            add.setTypeName(currentType.getCostName());

        }

        //发票类型
        String invoiceStr = tvInvoiceType.getText().toString();
        // The invoice type comes from the label text: 普通发票 gives 1, and anything else gives 2,
        // including an empty label when nothing was picked. In that case the tax branch below is
        // validated.
        add.setInvoiceType(TextUtils.equals(invoiceStr, "普通发票") ? "1" : "2");

        //费用金额
        if (TextUtils.equals(invoiceStr, "普通发票")) {
            final String apply = etAccount.getText().toString();
            if (TextUtils.isEmpty(apply)) {
                ToastUtil.show("请填写费用金额");
                return;
            }
            // Zero is tested by converting BigDecimal to double, so 0, 0.0 and 0.00 are all
            // rejected; the original string, not the parsed value, is stored.
            if (new BigDecimal(apply).doubleValue() == 0) {
                ToastUtil.show("费用金额不能为0");
                return;
            }
            add.setApplyAmount(apply);
        } else {
            //税前金额
            final String tax = etTaxBefore.getText().toString();
            if (TextUtils.isEmpty(tax)) {
                ToastUtil.show("请填写税前金额");
                return;
            }
            if (new BigDecimal(tax).doubleValue() == 0) {
                ToastUtil.show("税前金额不能为0");
                return;
            }
            add.setBeforTax(tax);

            //税率
            final String taxRate = etTaxRate.getText().toString();
            if (TextUtils.isEmpty(taxRate)) {
                ToastUtil.show("请填写税率");
                return;
            }
            if (new BigDecimal(taxRate).doubleValue() == 0) {
                ToastUtil.show("税率不能为0");
                return;
            }
            add.setTaxRate(taxRate);

            //税额
            final String taxAmount = etTaxValue.getText().toString();
            if (TextUtils.isEmpty(taxAmount)) {
                ToastUtil.show("请填写税额");
                return;
            }
            if (new BigDecimal(taxAmount).doubleValue() == 0) {
                ToastUtil.show("税额不能为0");
                return;
            }
            add.setTaxAmount(taxAmount);

            //税后金额
            final String taxValue = etTaxAfter.getText().toString();
            if (TextUtils.isEmpty(taxValue)) {
                ToastUtil.show("请填写税后金额");
                return;
            }
            if (new BigDecimal(taxValue).doubleValue() == 0) {
                ToastUtil.show("税后金额不能为0");
                return;
            }
            add.setAfterTax(taxValue);
        }

        //费用用途
        final String conStr = etContent.getText().toString();
        if (TextUtils.isEmpty(conStr)) {
            ToastUtil.show("请填写费用用途");
            return;
        }
        add.setPurpose(conStr);

        //上传的图片
        if (uploadFragment.models.size() == 0) {
            ToastUtil.show("请上传费用附件");
            return;
        }
        add.setFiles(uploadFragment.models);

        add.setUrls(uploadFragment.delUrls);

        // The result carries the new Info under select and the caller's position. requestCode is
        // passed as the result code, and finish closes the screen.
        Intent intent = new Intent();
        intent.putExtra("select", add);
        intent.putExtra("position" , position);
        setResult(requestCode, intent);
        finish();
    }

    /**
     * Launcher for both modes: pass a null info to add a detail, or an existing one with its row
     * position to edit it. The request code goes to startActivityForResult and is also read back
     * as an extra in initViews.
     */
    public static void startActivity(Activity context, AddCostReturnActivity.Info info, ArrayList<AddCostEchoModel.Type> typeList,
                                     int requestCode, int mPosition) {
        Intent intent = new Intent(context, AddCostDetailedActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("typeList", typeList);
        intent.putExtra("position", mPosition);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 修改添加费用明细
     */
    private void modify(){
        // Fills the form from info. The matching cost type is copied into a new Type with only the
        // id and cost name, shown in the label, and its list entry is flagged selected.
        tvTime.setText(info.getDateS());
        for (int i = 0; i < typeList.size(); i++) {
            AddCostEchoModel.Type type = typeList.get(i);
            if (TextUtils.equals(info.getType(), type.getId())) {
                currentType = new AddCostEchoModel.Type();
                currentType.setId(type.getId());
                currentType.setCostName(type.getCostName());
                tvCostType.setText(type.getCostName());
                type.setSelected(true);
                break;
            }
        }
        // This loop has no break, but the two invoice ids differ, so at most one entry matches and
        // becomes currentInvoice.
        for (int i = 0; i < invoiceTypes.size(); i++) {
            if (TextUtils.equals(info.getInvoiceType(), invoiceTypes.get(i).getId())) {
                currentInvoice = invoiceTypes.get(i);
                invoiceTypes.get(i).setSelected(true);
                tvInvoiceType.setText(invoiceTypes.get(i).getName());
            }
        }
        // Id 1 shows and fills the single amount field; any other id shows the tax block and fills
        // its four fields from info.
        if (TextUtils.equals(currentInvoice.getId(),"1")){
            rlTypeNormal.setVisibility(View.VISIBLE);
            llTypeAdd.setVisibility(View.GONE);
            etAccount.setText(info.getApplyAmount());
        }else{
            etTaxRate.setText(info.getTaxRate());
            etTaxAfter.setText(info.getAfterTax());
            etTaxBefore.setText(info.getBeforTax());
            etTaxValue.setText(info.getTaxAmount());
            rlTypeNormal.setVisibility(View.GONE);
            llTypeAdd.setVisibility(View.VISIBLE);
        }
        etContent.setText(info.getPurpose());
        // Saved attachments are appended to the fragment's list, not used to replace it; add later
        // hands this same list back.
        uploadFragment.models.addAll(info.getFiles());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaching this activity is forwarded to the upload fragment after the
        // default handling.
        uploadFragment.onActivityResult(requestCode , resultCode , data);
    }

    @Override
    public void onBackPressed() {
        // Back, including the title's back icon, asks for confirmation; confirming finishes
        // without setting a result.
        new DialogNotify.Builder(this)
                .title("提示")
                .content("确定取消当前操作吗？")
                .btnCancelName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .build().show();
    }
}

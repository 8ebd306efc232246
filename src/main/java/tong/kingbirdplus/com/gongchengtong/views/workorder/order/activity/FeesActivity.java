/*
 * Edits or shows one order fee entry: product type, classification, unit, pre-tax amount, tax
 * rate, tax amount, after-tax amount and a MIS address. The static intent helper opens it with a
 * flag of 1 (add), 2 (edit) or 3 (read-only detail), as the titles in initEmptyView show.
 * initViews reads the flag and position extras, binds the fields and attaches digit-limiting
 * watchers to the four money fields. initEmptyView then sets the title and either creates a blank
 * Fees or loads the passed one through initViewByData. On submit, validateForm copies the fields
 * back into currentFees, and the activity returns it with result code 666 plus the original
 * position.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;

public class FeesActivity extends BaseActivity {
    /**
     * List index from the caller; it is never changed here and is handed back in the result under
     * the same key.
     */
    private int position;
    private NewOrderInfoModel.Bean.Fees currentFees;
    private TitleBuilder titleBuilder;
    /**
     * Mode from the launching intent, defaulting to 1. 1 adds, 2 edits and 3 only shows, and
     * initEmptyView and initViewByData branch on it.
     */
    private int flag;
    private EditText et_unit;
    private EditText et_status;
    private EditText et_tax_before;
    private EditText et_tax_rate;
    private EditText et_tax_value;
    private EditText et_tax_after;
    private EditText et_mis;
    private TextView tv_order;
    private RelativeLayout rl_order;
    private RelativeLayout rl_status;
    private int orderStatus = 0;//0未选择 1施工服务费 2安全生产费3规费
    /**
     * Dims the whole activity window by setting its alpha. showPop passes 0.7 while the popup is
     * up and 1 on dismiss to restore it.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Copies currentFees into the form and enables each field only when canEdit is true. A type
     * outside 1 to 3 leaves the product label and classification row as the layout has them.
     * validateForm later removes commas from the formatted amount fields before parsing them.
     */
    private void initViewByData(boolean canEdit){
        if (currentFees != null) {
            orderStatus = currentFees.getType();

            if (orderStatus==1){
                tv_order.setText("施工服务费");
                // Only type 1 (construction service fee) carries a free-text classification, so
                // only it shows that row.
                rl_status.setVisibility(View.VISIBLE);
            }else if (orderStatus==2){
                tv_order.setText("安全生产费");
                rl_status.setVisibility(View.GONE);
            }else if (orderStatus==3){
                tv_order.setText("规费");
                rl_status.setVisibility(View.GONE);
            }

            et_status.setText(currentFees.getOrderGoods());
            et_status.setEnabled(canEdit);

            et_unit.setText(currentFees.getOrderUnit());
            et_unit.setEnabled(canEdit);

            et_tax_after.setText(StringUtils.fmtMicrometer(currentFees.getAfterTax()+""));
            et_tax_after.setEnabled(canEdit);

            et_tax_before.setText(StringUtils.fmtMicrometer(currentFees.getPreTax()+""));
            et_tax_before.setEnabled(canEdit);

            et_tax_rate.setText(currentFees.getTaxRate()+"");
            et_tax_rate.setEnabled(canEdit);


            et_tax_value.setText(StringUtils.fmtMicrometer(currentFees.getTaxAmount()+""));
            et_tax_value.setEnabled(canEdit);

            // In read-only mode an empty MIS address shows a placeholder. In edit mode it stays
            // blank, so validateForm never saves the placeholder back as the address.
            if (flag==3){
                et_mis.setText(TextUtils.isEmpty(currentFees.getMisAddr())?"暂无":currentFees.getMisAddr());
            }else {
                et_mis.setText(TextUtils.isEmpty(currentFees.getMisAddr())?"":currentFees.getMisAddr());
            }

            et_mis.setEnabled(canEdit);
        }
    }

    /**
     * Starts the form for a result. The context must be an Activity, since it is cast to one.
     */
    public static void intent(Context context, int requestCode, NewOrderInfoModel.Bean.Fees fees, int flag, int position){
        Intent intent=new Intent(context, FeesActivity.class);
        intent.putExtra("fees",fees);
        intent.putExtra("flag", flag);
        intent.putExtra("position", position);

        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    /**
     * Tests str against 1 to Intdigit integer digits plus an optional fraction of 1 to digit
     * digits. For example, isNumber("123.45", 2, 3) is true, while "123." or "1234" with the same
     * limits are false.
     */
    public static boolean isNumber(String str, int digit, int Intdigit) {
        String reg = "^[0-9]{1," + Intdigit + "}([.][0-9]{1," + digit + "})?$";
        boolean data = Pattern.compile(reg).matcher(str).matches();
        if (data)
            return true;
        return false;
    }

    /**
     * Called by the amount watchers with type 2. The whole string must be either 1 to integerNum
     * digits alone, or 1 to integerNum digits, a dot and 0 to 2 decimals. With integerNum 10,
     * "12", "12." and "12.34" pass, while "12.345" and "" fail.
     */
    public static  boolean isOnlyPointNumber(String number,int type, int integerNum)
    {
        Pattern p = null;
        if (type == 1 || type == 2)
            p = Pattern.compile("^\\d{1,"+integerNum+"}|\\d{1,"+integerNum+"}\\.\\d{0,2}$");
        return p.matcher(number).matches();
    }

    /**
     * Shows a bottom popup of three product choices over a dimmed window. Each choice sets
     * orderStatus to 1, 2 or 3, toggles the classification row and updates the label before
     * dismissing. It is reached only in add and edit modes, because read-only mode sets no click
     * on rl_order.
     */
    private void showPop() {

        View popView = LayoutInflater.from(findViewById(R.id.root_layout).getContext()).inflate(R.layout.popwindow_order_product, null, false);
        TextView tv_top = (TextView)popView.findViewById(R.id.tv_top);
        TextView tv_middle = (TextView)popView.findViewById(R.id.tv_middle);
        TextView tv_bottom = (TextView)popView.findViewById(R.id.tv_bottom);
        // The final true makes the popup focusable, so it takes input focus from the activity
        // while shown.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);

        tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderStatus = 1;
                rl_status.setVisibility(View.VISIBLE);
                tv_order.setText("施工服务费");
                popupWindow.dismiss();
            }
        });

        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderStatus = 2;
                rl_status.setVisibility(View.GONE);
                tv_order.setText("安全生产费");
                popupWindow.dismiss();
            }
        });

        tv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderStatus = 3;
                rl_status.setVisibility(View.GONE);
                tv_order.setText("规费");
                popupWindow.dismiss();
            }
        });

        //显示PopupWindow
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming happens after showing. The dismiss listener below undoes it whichever choice
        // closes the popup.
        darkenBackground(0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    /**
     * Reads the form and stops at the first failing check, then toasts its message. The checks run
     * in this order: product chosen, classification for type 1, unit, then pre-tax, rate, tax and
     * after-tax each non-zero. Only when every check passes are the type, amounts, unit and MIS
     * address written into currentFees and true returned. The stored amounts have their commas
     * stripped too.
     */
    private boolean validateForm() {
        //订单单位
        String orderUnit = et_unit.getText().toString();
        // An empty field parses as 0 and so fails its non-zero check below. Commas are removed and
        // formNum pads a trailing dot, so "1,200." becomes "1200.00" and parses to 1200.0.
        double pre_tax = Double.parseDouble(TextUtils.isEmpty(et_tax_before.getText().toString())?"0":
                formNum(et_tax_before.getText().toString().replace(",","")));
        double tax_rate = Double.parseDouble(TextUtils.isEmpty(et_tax_rate.getText().toString())?"0":
                formNum(et_tax_rate.getText().toString().replace(",","")));
        double tax_amount = Double.parseDouble(TextUtils.isEmpty(et_tax_value.getText().toString())?"0":
                formNum(et_tax_value.getText().toString().replace(",","")));
        double after_tax = Double.parseDouble(TextUtils.isEmpty(et_tax_after.getText().toString())?"0":
                formNum(et_tax_after.getText().toString().replace(",","")));

        String mis = et_mis.getText().toString();
        String status = et_status.getText().toString();


        String msg="";

        if (orderStatus==0){
            msg = "请选择订单产品";
        }else {
            if (orderStatus==1 && TextUtils.isEmpty(status)){
                msg = "请填写订单分类";
            }else {
                // The goods name is written before the remaining checks, so currentFees already
                // carries it even if a later check fails. Types 2 and 3 store their fixed label
                // instead of the hidden classification text.
                if (orderStatus==2){
                    currentFees.setOrderGoods("安全生产费");
                }else if (orderStatus==3){
                    currentFees.setOrderGoods("规费");
                }else {
                    currentFees.setOrderGoods(status);
                }

                if(TextUtils.isEmpty(orderUnit)) {
                    msg = "请填写单位";
                }else {
                    // The comparison is against exact zero: "0.00" fails here, while "0.01"
                    // passes.
                    if (pre_tax==0){
                        msg="税前金额错误，请重新填写";
                    }else {
                        if (tax_rate==0){
                            msg="税率错误，请重新填写";
                        }else {
                            if (tax_amount==0){
                                msg="税额错误，请重新填写";
                            }else{
                                if (after_tax==0){
                                    msg="税后金额错误，请重新填写";
                                }else{
                                    currentFees.setType(orderStatus);
                                    currentFees.setAfterTax(et_tax_after.getText().toString().replace(",",""));
                                    currentFees.setMisAddr(mis);
                                    currentFees.setOrderUnit(orderUnit);
                                    currentFees.setPreTax(et_tax_before.getText().toString().replace(",",""));
                                    currentFees.setTaxAmount(et_tax_value.getText().toString().replace(",",""));
                                    currentFees.setTaxRate(et_tax_rate.getText().toString().replace(",",""));
                                    return  true;
                                }

                            }
                        }
                    }

                }
            }
        }
        ToastUtil.show(msg);
        return false;
    }

    /**
     * Uses flag and titleBuilder, so it relies on initViews having set them first. Add mode starts
     * from a blank Fees, and edit mode loads the passed one with editable fields; both wire the
     * product picker and the submit button the same way. Detail mode loads read-only and hides
     * submit and the picker arrow.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        String  titleValue = "";
        if (flag == 1) {
            titleValue = "添加订单费用明细";

        } else if (flag == 2) {
            titleValue = "编辑订单费用明细";

        }else if (flag==3){
            titleValue = "订单费用明细详情";
        }
        titleBuilder.setTitleText(titleValue)
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        if (flag == 1) {

            // A new object, so in add mode nothing from a fees extra is used.
            currentFees = new NewOrderInfoModel.Bean.Fees();
            findViewById(R.id.rl_order).setOnClickListener(new View.OnClickListener() {//选择订单产品
                @Override
                public void onClick(View view) {
                    showPop();
                }
            });

            findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if (validateForm()) {
                            Intent intent = new Intent();
                            intent.putExtra("select_fees", currentFees);
                            intent.putExtra("position", position);
                            // The caller receives result code 666 with the select_fees and
                            // position extras. Nothing is set when validation fails, and finishing
                            // through the back button sets no result.
                            setResult(666, intent);
                            finish();
                        }
                }
            });

        } else if (flag == 2) {
            currentFees = (NewOrderInfoModel.Bean.Fees) getIntent().getSerializableExtra("fees");
            initViewByData(true);

            findViewById(R.id.rl_order).setOnClickListener(new View.OnClickListener() {//选择订单产品
                @Override
                public void onClick(View view) {
                    showPop();
                }
            });

            findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateForm()) {
                        Intent intent = new Intent();
                        intent.putExtra("select_fees", currentFees);
                        intent.putExtra("position", position);
                        setResult(666, intent);
                        finish();
                    }
                }
            });


        }
        else if (flag==3){
            currentFees = (NewOrderInfoModel.Bean.Fees) getIntent().getSerializableExtra("fees");
            initViewByData(false);

            // With the commit button and arrow hidden, and no click on rl_order, this mode cannot
            // change the entry.
            findViewById(R.id.tv_commit).setVisibility(View.GONE);
            findViewById(R.id.iv_arrow3).setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_fees;
    }

    /**
     * Pads a trailing dot with two zeros before parsing, so "12." gives "12.00". Text with no dot,
     * a dot inside it, or a dot at index 0 comes back unchanged.
     */
    public String formNum(String num){
        String str="";
        if (num.indexOf(".")>0 && num.indexOf(".")==num.length()-1){
            str=num+"00";
        }else {
            str=num;
        }
        return str;
    }

    /**
     * Reads the mode (default 1) and the position (default 0), binds the form views and attaches
     * one watcher per amount field.
     */
    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        flag = getIntent().getIntExtra("flag", 1);
        position = getIntent().getIntExtra("position", 0);

        tv_order=(TextView)findViewById(R.id.tv_order);
        et_unit=(EditText)findViewById(R.id.et_unit);//单位
        et_status=(EditText)findViewById(R.id.et_status);//订单分类
        et_tax_before=(EditText)findViewById(R.id.et_tax_before);//税前金额
        et_tax_rate=(EditText)findViewById(R.id.et_tax_rate);//税率
        et_tax_value=(EditText)findViewById(R.id.et_tax_value);//税额
        et_tax_after=(EditText)findViewById(R.id.et_tax_after);//税后金额
        et_mis=(EditText)findViewById(R.id.et_mis);

        rl_order=(RelativeLayout)findViewById(R.id.rl_order);//选择订单服务
        rl_status=(RelativeLayout)findViewById(R.id.rl_status);//填写订单分类


        // Keeps the after-tax field to at most 10 integer digits and 2 decimals, ignoring commas.
        // When a change breaks the pattern, the character before the cursor, normally the one just
        // typed, is removed. For example, typing 5 at the end of "12.34" gives delete(5, 6) and
        // back to "12.34". The setText call runs this watcher again, which then finds valid text
        // and stops.
        TextWatcher textWatcher=new TextWatcher() {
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
                    selectionStart = et_tax_after.getSelectionStart();
                    selectionEnd = et_tax_after.getSelectionEnd();
                    if(!isOnlyPointNumber(s.toString().replace(",",""),2,10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        et_tax_after.setText(s.toString());
                        et_tax_after.setSelection(s.length());
                    }
                } catch (Exception e) {

                }

            }
        };

        et_tax_after.addTextChangedListener(textWatcher);


        // Same trimming for the tax rate, but limited to 2 integer digits and with commas not
        // stripped. "13.5" is accepted, and typing a third integer digit, as in "135", removes it.
        TextWatcher textWatcher1=new TextWatcher() {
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
                    selectionStart = et_tax_rate.getSelectionStart();
                    selectionEnd = et_tax_rate.getSelectionEnd();
                    if(!isOnlyPointNumber(s.toString(),2,2)){
                        s.delete(selectionStart - 1, selectionEnd);
                        et_tax_rate.setText(s);
                        et_tax_rate.setSelection(s.length());
                    }
                } catch (Exception e) {

                }

            }
        };

        et_tax_rate.addTextChangedListener(textWatcher1);


        // Same rule as the after-tax watcher, applied to the tax amount field.
        TextWatcher textWatcher2=new TextWatcher() {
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
                    selectionStart = et_tax_value.getSelectionStart();
                    selectionEnd = et_tax_value.getSelectionEnd();
                    if(!isOnlyPointNumber(s.toString().replace(",",""),2,10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        et_tax_value.setText(s.toString());
                        et_tax_value.setSelection(s.length());
                    }
                } catch (Exception e) {

                }

            }
        };

        et_tax_value.addTextChangedListener(textWatcher2);
        // Same rule again, for the pre-tax amount.
        TextWatcher textWatcher3=new TextWatcher() {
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
                    selectionStart = et_tax_before.getSelectionStart();
                    selectionEnd = et_tax_before.getSelectionEnd();
                    if(!isOnlyPointNumber(s.toString().replace(",",""),2,10)){
                        s.delete(selectionStart - 1, selectionEnd);
                        et_tax_before.setText(s.toString());
                        et_tax_before.setSelection(s.length());
                    }
                } catch (Exception e) {

                }

            }
        };



        et_tax_before.addTextChangedListener(textWatcher3);
    }
}

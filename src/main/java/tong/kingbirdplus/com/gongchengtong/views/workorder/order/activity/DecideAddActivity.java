/*
 * Lets the user enter an approved amount ("审定金额") for a datum and attach files, either as a fresh
 * entry or as an edit of an existing one. initViews reads the intent extras and binds the views.
 * initEmptyView then sets up the title, the confirm-then-commit button and the attachment
 * fragment, and loads existing data through CheckDecideInfoHttp into getBeforInfoSucess. commit
 * validates the amount and attachments, sends them through CheckDecideAddHttp, and on success
 * broadcasts "DecideListFragment-update" over EventBus and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.CheckDecideAddHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.CheckDecideInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.CheckDecideInfoModel;

/**
 * 添加审定值
 */

public class DecideAddActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private EditText editText;
    private String datumId;
    /**
     * Set only from the presence of the "modify" extra; when true, the title reads "编辑审定值" and the
     * fetched amount is prefilled into the input.
     */
    private boolean isModify = false;
    /**
     * Owns the attachment list: commit reads its models and delUrls, and getBeforInfoSucess fills
     * it with the files already stored.
     */
    private UploadEditImageFragment fragment;
    private TextView tv_commit;

    /**
     * 验证金额(整数部分不超过10位, 最多两位小数)
     *
     * @param amountName     金额名称, 用于提示
     * @param amount 输入的金额
     * @return 是否合法
     */
    private boolean checkAmount(String amountName, String amount) {
        // Every rejection shows its own toast and returns false. Examples: "" gives "请输入审定金额",
        // "0.00" gives the cannot-be-zero message, "12.345" has three decimals and is rejected,
        // "12.34" passes.
        if (!TextUtils.isEmpty(amount)) {
            try {
                float f = Float.valueOf(amount);
                if (f == 0) {
                    ToastUtil.show(amountName + "不能为0");
                    return false;
                }
                if (amount.contains(".")) {
                    // The limit of -1 keeps a trailing empty piece, so "12." yields ["12", ""] and
                    // reaches the format-error branch. Without it, arr would hold a single element
                    // and arr[1] would throw.
                    String[] arr = amount.split("\\.", -1);
                    if (TextUtils.isEmpty(arr[1])) {
                        ToastUtil.show(amountName + "格式错误");
                        return false;
                    }
                    if (arr[1].length() > 2) {
                        ToastUtil.show(amountName + "请保留两位小数");
                        return false;
                    }
                }
                // The bound is exclusive: "9999999999.99" passes, while "10000000000" has eleven
                // integer digits and is rejected.
                if (Double.valueOf(amount) >= 10000000000d) {
                    ToastUtil.show(amountName + "整数部分不能大于10位数");
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.show(amountName + "格式错误");
                return false;
            }
        } else {
            ToastUtil.show("请输入" + amountName);
            return false;
        }

        return true;
    }

    private void commit() {
        String amountName = "审定金额";
        String value = editText.getText().toString();
        if (!checkAmount(amountName, value)) {
            return;
        }
        // At least one attachment is required; an edit that removed every file cannot be
        // submitted.
        if (fragment.models.size() == 0) {
            ToastUtil.show("请上传附件");
            return;
        }
        // Removed attachment entries are sent as one comma-separated string. For example, two
        // entries a and b become "a,b", and none gives "".
        String deleteIds = StringUtils.join(fragment.delUrls.toArray(), ",");
        Gson gson = new Gson();
        String fileIds = gson.toJson(fragment.models);
        // Arguments go in order: datumId, the amount text exactly as typed, an empty third value,
        // the deletions, and the remaining attachments as JSON.
        new CheckDecideAddHttp(DecideAddActivity.this) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // DecideDetailActivity listens for this exact string and finishes itself, so a
                // successful submit closes both screens.
                EventBus.getDefault().post("DecideListFragment-update");
                finish();
            }
        }.execute(datumId, value, "", deleteIds, fileIds);
    }

    private void initData() {
        new CheckDecideInfoHttp(DecideAddActivity.this) {
            @Override
            public void onSuccess(CheckDecideInfoModel data) {
                super.onSuccess(data);
                getBeforInfoSucess(data);
            }
        }.execute(datumId);
    }


    public static void intent(Context context, String datumId) {
        Intent intent = new Intent(context, DecideAddActivity.class);
        intent.putExtra("datumId", datumId);
        context.startActivity(intent);
    }

    /**
     * Only the presence of the "modify" key is checked in initViews, so any value for modify, even
     * null, opens the screen in edit mode.
     */
    public static void intent(Context context, String datumId, String modify) {
        Intent intent = new Intent(context, DecideAddActivity.class);
        intent.putExtra("datumId", datumId);
        intent.putExtra("modify", modify);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Relies on initViews having run already, because titleBuilder, tv_commit and isModify are
        // set there.
        titleBuilder
                .setTitleText(isModify ? "编辑审定值" : "添加审定值")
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
            public void onClick(View view) {
                new DialogNotify.Builder(DecideAddActivity.this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                commit();
                            }
                        }).build().show();
            }
        });
        // The fragment is created before initData is called, because the fetch callback writes
        // into it.
        fragment = UploadEditImageFragment.startFragment("附件", 10, 101, 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commit();

        initData();

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decide_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        datumId = getIntent().getStringExtra("datumId");
        // The extra's value is never read; only whether the key exists matters.
        if (getIntent().hasExtra("modify")) {
            isModify = true;
        }
        titleBuilder = new TitleBuilder(this);
        editText = (EditText) findViewById(R.id.et_num);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }


    public void getBeforInfoSucess(CheckDecideInfoModel result) {
        if (result == null || result.getData() == null) {
            return;
        }
        if (isModify) {//编辑
            // In add mode the input stays empty, but the stored files below are still loaded.
            editText.setText(result.getData().getFinishDatum().getCheckDecide());
        }
        fragment.setAllList(result.getData().getFiles());
        fragment.notifyDataChange();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the attachment fragment without filtering by request code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}

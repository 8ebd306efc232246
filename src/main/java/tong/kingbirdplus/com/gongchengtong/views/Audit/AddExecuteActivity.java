/*
 * Screen for submitting an execution result, a remark plus attachments, for one execute record.
 * startActivity puts the record id and a flag into the Intent, and initViews reads them and binds
 * the views. initEmptyView relies on those fields: it sets a fixed title, wires the character
 * counter and the confirm-then-submit button, and mounts the attachment fragment. Nothing is
 * loaded from the server before the user types. updateForm posts the text and the fragment's
 * models, then posts an EventBus refresh, opens the list screen and closes this one.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 添加执行结果
 */
public class AddExecuteActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    private UploadEditImageFragment fileFragment;
    private TextView tv_num;
    private EditText et_content;
    private Button btn_submit;
    /**
     * Record id, sent as "executeId" on submit.
     */
    private String executeId;
    private int flag;
    /**
     * The extra keys "executeId" and "flag" must match the keys read back in initViews.
     */
    public static void startActivity(Context context, String executeId, int flag) {
        Intent intent = new Intent(context, AddExecuteActivity.class);
        intent.putExtra("executeId", executeId);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_execute;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.titleBuilder = new TitleBuilder(AddExecuteActivity.this);
        flag = getIntent().getIntExtra("flag", 0);
        executeId = getIntent().getStringExtra("executeId");
        et_content = (EditText) findViewById(R.id.et_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("添加执行结果")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length over 200, so "abc" shows "3/200"; an emptied field
                // shows "0/200".
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_num.setText(s.length() + "/200");
                } else if (TextUtils.isEmpty(s.toString())) {
                    tv_num.setText("0/200");
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only after the user confirms this dialog.
                new DialogNotify.Builder(AddExecuteActivity.this)
                        .title("提示")
                        .content("确定提交当前操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                               updateForm();
                            }
                        }).build().show();
            }
        });
        // updateForm reads this fragment's models list, so the fragment is created here during
        // setup, before any submit tap can reach updateForm.
        fileFragment = UploadEditImageFragment.startFragment("执行附件",10,101,0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fileFragment).commit();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, regardless of requestCode, to the attachment fragment.
        fileFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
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
                }).build().show();
    }

    private void updateForm() {
        // There is no emptiness check here, so an empty remark is still sent as "remark" with an
        // empty string.
        String content = et_content.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("remark", content);
        params.put("executeId", executeId);
        // The attachment models are sent as one Gson JSON string under "files".
        params.put("files", new Gson().toJson(fileFragment.models));
        HttpUtils.post(AddExecuteActivity.this, UrlCollection.execute(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onFail() {
                // On failure only the loading dialog is dismissed, and the form keeps its content
                // for another attempt.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NormalModel response) {
                // Success posts "WaitWorkingFragment-update" on EventBus, opens the list screen
                // with argument 3, and finishes so Back does not return here.
                ToastUtil.show("操作成功");
                EventBus.getDefault().post("WaitWorkingFragment-update");
                AuditListActivity.startActivity(AddExecuteActivity.this,3);
                finish();
            }
        });
    }
}

/*
 * Screen where the user writes or edits a reply remark, with attachments, for one copier record
 * and then submits it. startActivity puts the record id and a flag into the Intent, and initViews
 * reads them and binds the views. initEmptyView uses those fields, so it depends on initViews
 * having run first. It sets the title, wires the counter and the confirm-then-submit button,
 * mounts the attachment fragment and calls initCC to prefill the form from the server. updateForm
 * posts the remark, the deleted URLs and the file models, then posts an EventBus refresh, opens
 * the list screen and closes this one.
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

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetCopierInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 添加回复
 */
public class AddCCActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    private UploadEditImageFragment fileFragment;
    private TextView tv_num;
    private EditText et_content;
    private Button btn_submit;
    /**
     * Id of the copier record, sent as "copierId" both when loading the existing data and when
     * submitting.
     */
    private String copierId;
    /**
     * Only used to pick the title: 1 gives the add title, and any other value gives the edit
     * title. That includes the default 0 when the extra is missing.
     */
    private int flag;
    /**
     * The extra keys "copierId" and "flag" must match the keys read back in initViews.
     */
    public static void startActivity(Context context, String copierId, int flag) {
        Intent intent = new Intent(context, AddCCActivity.class);
        intent.putExtra("copierId",copierId);
        intent.putExtra("flag",flag);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_copier;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.titleBuilder = new TitleBuilder(AddCCActivity.this);
        flag = getIntent().getIntExtra("flag", 0);
        copierId = getIntent().getStringExtra("copierId");
        et_content = (EditText) findViewById(R.id.et_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(flag ==1 ? "添加回复":"修改回复")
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
                // Shows the current character count over 200, so typing "hello" gives "5/200"; an
                // emptied field falls to the second branch and shows "0/200". The watcher also
                // fires when initCC sets the loaded remark, so the counter matches prefilled text.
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
                // The request is sent only after the user confirms in this dialog; cancelling
                // leaves the form untouched.
                new DialogNotify.Builder(AddCCActivity.this)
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

        // Must be assigned before initCC runs, because initCC's success callback pushes the loaded
        // files into this fragment. The fragment also holds delUrls and models, which updateForm
        // reads when submitting.
        fileFragment = UploadEditImageFragment.startFragment("回复附件", 10, 1, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fileFragment).commit();
        initCC();
    }

    private void initCC() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("copierId", copierId);
        HttpUtils.post(AddCCActivity.this, UrlCollection.copierInfo(), params, GetCopierInfoModel.class, new HttpUtils.ResultCallback<GetCopierInfoModel>() {
            @Override
            public void onFail() {
                // On failure only the loading dialog is dismissed; the form keeps whatever it
                // already shows.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(GetCopierInfoModel response) {
                // Prefills only when both the response and its data are present; otherwise the
                // form stays blank.
                if (response!=null && response.getData()!=null){
                    et_content.setText(response.getData().getCopierRemark());
                    // Replaces the fragment's list with the stored files, then notifyDataChange
                    // makes it redraw.
                    fileFragment.setAllList(response.getData().getFiles());
                    fileFragment.notifyDataChange();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its requestCode, to the attachment fragment, which
        // decides what to do with it.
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
        String content = et_content.getText().toString();
        // Only a null or zero-length remark is rejected; whitespace such as "   " passes and is
        // sent as it is.
        if (TextUtils.isEmpty(content)){
            ToastUtil.show("请填写回复意见");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("copierId", copierId);
        params.put("remark", content);
        // Deleted attachment URLs are sent as one comma-separated string, so two URLs a and b
        // become "a,b". When nothing was deleted, the value is an empty string.
        params.put("urls", StringUtils.join(fileFragment.delUrls.toArray(), ","));
        // The current attachment models are sent as one Gson JSON string under "files".
        params.put("files", new Gson().toJson(fileFragment.models));
        HttpUtils.post(AddCCActivity.this, UrlCollection.copier(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NormalModel response) {
                // Success posts "CCWaitFragment-update" on EventBus for listening screens, opens
                // the list screen with argument 2, and finishes so Back does not return to the
                // submitted form.
                ToastUtil.show("操作成功");
                EventBus.getDefault().post("CCWaitFragment-update");
                AuditListActivity.startActivity(AddCCActivity.this,2);
                finish();
            }
        });
    }
}

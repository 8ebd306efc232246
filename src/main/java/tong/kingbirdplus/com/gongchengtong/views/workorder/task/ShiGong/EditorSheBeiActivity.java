/*
 * Lets the user add a device or change an existing device's install position, then returns a
 * "refresh" result to the screen that opened it. Which mode applies depends on whether the start
 * intent carries an "isModify" extra, which also brings the device bean along. initViews reads the
 * extras and finds the views. initEmptyView then uses them, so it relies on initViews having run
 * first. Submitting asks for confirmation and checks that the text is not empty. It then updates
 * through GetDeviceUpdateHttp when a device is present, or saves through EditorSheBeiHelper
 * otherwise. Both success paths set RESULT_OK and finish.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.app.Activity;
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

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetDeviceUpdateHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.EditorSheBeiHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.EditorSheBeiView;

public class EditorSheBeiActivity extends BaseActivity implements View.OnClickListener, EditorSheBeiView {

    /**
     * Set to this activity in initViews; handed to the helper and to the update request.
     */
    private Context mContext;

    //页面主题
    private TitleBuilder titleBuilder;

    private EditText     et_location;
    private Button       btn_submit;
    private TextView     tv_num;
    /**
     * Non-null only in edit mode, and at submit it decides between the update request and a new
     * save.
     */
    private GetDevicePageModel.Bean device;

    private EditorSheBeiHelper editorSheBeiHelper;
    /**
     * True when the intent has no "isModify" key; only used to pick the title text.
     */
    private boolean            isAdd;

    private int requestCode;

    /**
     * Add mode: with no "isModify" extra, initViews sets isAdd to true and device stays null.
     */
    public static void intent(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditorSheBeiActivity.class);
        intent.putExtra("requestCode",requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit mode: only the presence of the "isModify" key is checked, never its value. The device
     * travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void intent(Activity activity, int requestCode, GetDevicePageModel.Bean device, String isModify) {
        Intent intent = new Intent(activity, EditorSheBeiActivity.class);
        intent.putExtra("device_bean", device);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("isModify", isModify);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(isAdd ? "添加设备" : "编辑设备").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Prefills the field from the device. The counter only changes when the position is
        // non-empty; otherwise it keeps whatever the layout shows.
        if (device != null) {
            et_location.setText(device.getInstallPosition());
            if (!TextUtils.isEmpty(device.getInstallPosition())) {
                tv_num.setText(device.getInstallPosition().length() + "/100");
            }
        }
        btn_submit.setOnClickListener(this);
        // The activity passes itself as the EditorSheBeiView, so the helper can report save
        // results through DeviceSaveSuccess and DeviceSaveFail.
        editorSheBeiHelper = new EditorSheBeiHelper(mContext, this);
        // The watcher is added after the prefill at setText, so the prefill does not trigger it;
        // that is why the counter is set by hand above.
        et_location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 100; for example, five typed characters give
                // "5/100". This code only displays the count and does not enforce the limit.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_num.setText(s.length() + "/100");
                } else if (TextUtils.isEmpty(s.toString())) {
                    tv_num.setText("0/100");
                }
            }
        });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editor_she_bei;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        // The key's presence alone selects edit mode; the device bean is read only in that case.
        if (getIntent().hasExtra("isModify")) {
            device = (GetDevicePageModel.Bean) getIntent().getSerializableExtra("device_bean");
            isAdd = false;
        } else {
            isAdd = true;
        }
        // Falls back to -1 when the opener passed no request code.
        requestCode=getIntent().getIntExtra("requestCode",-1);
        // These views must exist before initEmptyView prefills and wires them.
        mContext = this;
        et_location = (EditText) findViewById(R.id.et_location);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_num = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    public void onBackPressed() {
        DialogNotify dialog = new DialogNotify.Builder(EditorSheBeiActivity.this).title("提示")
                .content("确定取消当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                DialogNotify dialog = new DialogNotify.Builder(EditorSheBeiActivity.this).title("提示")
                        .content("确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Emptiness is checked only after the user confirms; empty input
                                // shows a toast and keeps the screen open.
                                if (StringUtils.isNotEmpty(et_location.getText().toString())) {
                                    if (device != null) {
                                        // The numeric id is sent as text; for example, id 42
                                        // becomes "42". Only onSuccess is overridden here, and it
                                        // returns the same "refresh" result as a new save.
                                        new GetDeviceUpdateHttp(mContext, device.getId() + "", et_location.getText().toString()) {
                                            @Override
                                            public void onSuccess() {
                                                super.onSuccess();
                                                Intent intent = new Intent();
                                                intent.putExtra("result", "refresh");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }.execute();
                                    } else {
                                        // New device: the outcome arrives later through
                                        // DeviceSaveSuccess or DeviceSaveFail rather than here.
                                        editorSheBeiHelper.getDeviceSave(et_location.getText().toString());
                                    }
                                } else {
                                    ToastUtil.show("请填写设备安装位置");
                                }
                            }
                        }).build();
                dialog.show();
                break;
        }

    }

    @Override
    public void DeviceSaveSuccess() {
        Intent intent = new Intent();
        intent.putExtra("result", "refresh");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void DeviceSaveFail() {

    }
}

/*
 * Collects a material change request for one work order and submits it to the server. The order id
 * arrives as the "orderId" extra, normally set by intent(). initViews binds the views and wires a
 * live character counter. initEmptyView then sets up the title bar and today's date, starts an
 * audit-requirement query, embeds the audit-record fragment and wires the submit button, so it
 * relies on initViews having run first. Submitting needs a non-empty reason and a confirmed
 * dialog. The request combines the reason, the latest isAudit value and the process id from the
 * embedded fragment.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetMatterChangeHttp;
import tong.kingbirdplus.com.gongchengtong.Http.IsAuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.AuditRecordFragment;

public class WuLiaoBianGengActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private TextView tv_date;
    private TextView tv_submit;
    private EditText et_reasone;
    private TextView tv_text_num;
    private Context mContext;
    /**
     * Created in initAuditFragment; read when submitting, for its process id, and when activity
     * results arrive, so both paths rely on initEmptyView having run.
     */
    AuditRecordFragment auditFragment;
    private String mOrderId;
    private String nowDate;
    /**
     * Starts at 2 and is overwritten by the IsAuditHttp response. If the user submits before that
     * response arrives, 2 is what gets sent.
     */
    private int isAudit = 2;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_wu_liao_bian_geng; }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_reasone = (EditText) findViewById(R.id.et_reasone);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        // Only the counter text is updated here; the watcher itself does not cut the input at 200.
        et_reasone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200, e.g. a 37-character reason displays
                // "37/200".
                tv_text_num.setText(s.length() + "/" + "200");
            }

        });

        // getStringExtra yields null when the extra is absent; the id is passed unchanged to every
        // request and to the fragment.
        mOrderId = getIntent().getStringExtra("orderId");

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("物料变更申请")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Today's date in "yyyy-MM-dd" form, computed once at setup and only displayed.
        nowDate = TimeUtils.date2String(new Date(),"yyyy-MM-dd");
        tv_date.setText(nowDate);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String reason = et_reasone.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a reason made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.show("请输入变更原因！");
                    return;
                }
                // The request is sent only from the confirm button's callback; cancelling leaves
                // the form as it is.
                new DialogNotify.Builder(WuLiaoBianGengActivity.this).title("提示").content("确定提交当前操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // isAudit is read at click time, so it reflects the latest
                                // IsAuditHttp result, or 2 if none has arrived yet.
                                new GetMatterChangeHttp(mContext,mOrderId,reason,isAudit,auditFragment.getProcessId()){
                                    @Override
                                    public void onFail() {
                                        super.onFail();

                                    }

                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        // The screen closes only on success; on failure it stays
                                        // open with the typed reason kept.
                                        finish();

                                    }
                                }.execute();
                            }
                        })
                        .build().show();



            }
        });


        // Queries the audit requirement with the code "3001", the same code given to
        // AuditRecordFragment; the returned integer both sets the button label and is sent with
        // the submission.
        new IsAuditHttp(mContext,"3001",mOrderId){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(IsAuditModel data) {
                super.onSuccess(data);
                isAudit = data.getData();

                // A value of 2 selects the audit-submission label; any other value, such as 1 or
                // 0, selects the plain submit label.
                if (isAudit == 2){
                    tv_submit.setText("提交审核");
                }else {
                    tv_submit.setText("提交");
                }
            }
        }.execute();
        // Runs right after the query starts, without waiting for it, so the fragment loads in
        // parallel with the audit check.
        initAuditFragment();

    }

    private void initAuditFragment() {
        FragmentTransaction ft         = getSupportFragmentManager().beginTransaction();
        auditFragment = AuditRecordFragment.newInstance(mOrderId,"3001");
        ft.replace(R.id.content, auditFragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the transaction possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts this screen with the given id stored as the "orderId" extra that initViews reads.
     */
    public static void intent(Context context, String id) {
        Intent intent = new Intent(context,WuLiaoBianGengActivity.class);
        intent.putExtra("orderId", id);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed on to the embedded audit-record fragment as well.
        auditFragment.onActivityResult(requestCode,resultCode,data);
    }
}

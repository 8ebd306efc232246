/*
 * Lets the user apply to complete a task. initViews binds the views, reads the task model from the
 * launching Intent and asks IsAuditHttp whether code "3003" needs an audit. initEmptyView uses the
 * title builder and button set there, so it must run after initViews. It then loads echo data into
 * the form and mounts two photo-upload fragments and an audit-record fragment. Tapping the submit
 * button opens a confirm dialog whose confirm action sends everything through
 * ApplyFinishTaskHelper.getTaskFinish. On success the activity sets a result, posts an EventBus
 * event and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.IsAuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.ApplyFinishTaskHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ApplyFinishTaskView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.AuditRecordFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;

/**
 * 申请完工
 */

public class ApplyFinishTaskActivity extends PhotoBaseActivity implements View.OnClickListener, ApplyFinishTaskView {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_people, tv_weather, tv_next, tv_start, tv_end;
    private EditText et_bz;
    private ApplyFinishTaskHelper applyFinishTaskHelper;
    private UploadEditImageFragment fragment_wgzp, fragment_wgct;
    /**
     * Set by whichever upload fragment fires its onIndex callback; onActivityResult uses it to
     * choose which fragment gets picker results.
     */
    int currentIndex;
    private GetTaskInfoModel model;
    private int photoFlag = 1;
    /**
     * Filled from the echo data's dValue and sent as the day argument on submit; stays "" if the
     * echo call never succeeds.
     */
    private String day = "";
    /**
     * Stays 2 until the audit query answers, then holds the server value and is passed unchanged
     * to getTaskFinish.
     */
    private int isAudit = 2;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // initViews already called finish() when the model was missing, and every step below reads
        // the model, so return here.
        if (model == null) {
            return;
        }
        titleBuilder
                .setTitleText("完工申请")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        applyFinishTaskHelper = new ApplyFinishTaskHelper(ApplyFinishTaskActivity.this, this);
        // Asks for echo data by task id; the answer arrives in getTaskFinishEchoSucess or
        // getTaskFinishEchoFail.
        applyFinishTaskHelper.getConstruMatterEcho(model.getData().getObj().getId() + "");
        tv_next.setOnClickListener(ApplyFinishTaskActivity.this);

        fragment_wgzp = UploadEditImageFragment.startFragment("完工照片", 30, 1, 3);
        // Both upload fragments write to the same currentIndex, so only the most recently reported
        // index is kept.
        fragment_wgzp.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                currentIndex = index;
            }
        });
        fragment_wgct = UploadEditImageFragment.startFragment("完工草图", 10, 2, 3);
        fragment_wgct.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                currentIndex = index;
            }
        });
        // commitAllowingStateLoss lets these transactions commit even after the activity state has
        // been saved, at the cost of losing them if it is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_wgzp, fragment_wgzp).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_wgct, fragment_wgct).commitAllowingStateLoss();
        initAuditFragment();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_finish_task;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = ApplyFinishTaskActivity.this;
        titleBuilder = new TitleBuilder(this);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_bz = (EditText) findViewById(R.id.et_bz);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        // If the extra is missing the activity toasts and finishes, but this method goes on, so
        // the audit query below still runs.
        model = (GetTaskInfoModel) getIntent().getSerializableExtra("TaskInfoModel");
        if (model == null) {
            ToastUtil.show("未获取到订单信息");
            finish();
        }
        // Asynchronous; until it answers, isAudit keeps its default and the button keeps its
        // layout text. A value of 1 shows "提交", any other shows "提交审核".
        new IsAuditHttp(mContext, "3003", MySelfInfo.getInstance().getOrderId()) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(IsAuditModel model) {
                super.onSuccess(model);
                isAudit = model.getData();
                tv_next.setText(model.getData() == 1 ? "提交" : "提交审核");
            }
        }.execute();
    }

    private void initAuditFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses the same task id and "3003" code as the audit query; its getProcessId() is sent
        // with the submission.
        auditRecordFragment = AuditRecordFragment.newInstance("" + model.getData().getObj().getId(), "3003");
        transaction.replace(R.id.content, auditRecordFragment);
        transaction.commitAllowingStateLoss();
    }

    AuditRecordFragment auditRecordFragment;


    @Override
    protected void onPhotosSelected(ArrayList<FileModel> photos) {

    }

    @Override
    public void getTaskFinishEchoSucess(GetTaskFinishEchoModel models) {

        // The same dValue feeds both the day sent on submit and the weather label.
        day = models.getData().getdValue();
        tv_people.setText(models.getData().getTaskName());
        // Both dates are shown as yyyy-MM-dd, for example 2020-05-01, after parsing the GMT
        // strings from the echo data.
        tv_start.setText(TimeUtils.parseGMTDate(models.getData().getActualStartDate(), "yyyy-MM-dd"));
        tv_end.setText(TimeUtils.parseGMTDate(models.getData().getDate(), "yyyy-MM-dd"));
        tv_weather.setText(models.getData().getdValue());

    }

    @Override
    public void getTaskFinishEchoFail() {

    }

    @Override
    public void getTaskFinishSuccess() {
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        // Result code 888 and the "Shi_Gong_888" event tell the caller and any EventBus
        // subscribers that completion was accepted.
        setResult(888);
        EventBus.getDefault().post("Shi_Gong_888");
        finish();
    }

    @Override
    public void getTaskFinishFail() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The audit fragment always sees the result first. Then the fragment matching currentIndex
        // sees it: 1 for the photo fragment, 2 for the sketch fragment, neither for other values.
        auditRecordFragment.onActivityResult(requestCode, resultCode, data);
        if (currentIndex == 1) {
            fragment_wgzp.onActivityResult(requestCode, resultCode, data);
        } else if (currentIndex == 2) {
            fragment_wgct.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Deleted URLs from both fragments are copied when the button is tapped, before
                // the dialog opens.
                final ArrayList<String> a = new ArrayList<>();
                a.addAll(fragment_wgzp.delUrls);
                a.addAll(fragment_wgct.delUrls);
                new DialogNotify.Builder(this)
                        .title("提示")
                        .content("确定提交当前操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // The photo lists, by contrast, are serialized with Gson only when
                                // the user confirms, so they reflect the fragments' state at that
                                // moment.
                                String photooDS = new Gson().toJson(fragment_wgzp.models);
                                String photooCTS = new Gson().toJson(fragment_wgct.models);
                                String bz = et_bz.getText().toString();
                                // Sends the task id, audit flag, remark, day, deleted-URL JSON,
                                // both photo JSON strings and the audit process id.
                                applyFinishTaskHelper.getTaskFinish(ApplyFinishTaskActivity.this, model.getData().getObj().getId() + "", isAudit, bz, day,
                                        getUrlsJson(a), photooDS, photooCTS, auditRecordFragment.getProcessId());
                            }
                        }).build().show();

        }

    }
}

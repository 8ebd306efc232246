/*
 * Collects and submits a rectification-completion request. initViews finds the views and reads the
 * task model from the "TaskInfoModel" intent extra. initEmptyView needs both and wires everything
 * else: the title, the submit label, the helper's echo request, the photo grid and the audit
 * fragment. The echo callback fills the date fields and stores day. Submit asks for confirmation,
 * then sends the task id, audit flag, remark, day, JSON for deleted and kept photos, and the audit
 * process id. On success it shows a toast, posts an EventBus event and finishes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeFinishEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.ZhengGaiFinishTaskHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ZhengGaiFinishTaskView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.AuditRecordFragment;

public class ZhengGaiFinishActivity extends PhotoBaseActivity implements View.OnClickListener ,ZhengGaiFinishTaskView {//提交完工申请
    private TitleBuilder titleBuilder;
    private Context mContext;
    private TextView tv_date,tv_photo_num,tv_date1,tv_start,tv_end;
    private MyGridView mGridView;
    private EditText et_bz;
    private TextView tv_submit;
    private PhotoSelectAdapter1 sgAdapter;
    private ArrayList<FileModel> sgModel=new ArrayList<>();
    private ArrayList<String> idss=new ArrayList<>(); //已删除图片id
    /**
     * URL of every photo removed from the grid, with or without an id; sent as JSON on submit.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private GetTaskInfoModel model;
    AuditRecordFragment auditRecordFragment;
    private ZhengGaiFinishTaskHelper applyFinishTaskHelper;
    /**
     * Filled from the echo's dValue; if the echo has not returned, the empty string is submitted.
     */
    private String day="";

    /**
     * Puts an AuditRecordFragment for this task id into R.id.content; commitAllowingStateLoss does
     * not throw if state was already saved.
     */
    private void initAuditFragment(){

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        auditRecordFragment = AuditRecordFragment.newInstance(""+model.getData().getObj().getId(),"3004");
        ft.replace(R.id.content, auditRecordFragment);
        ft.commitAllowingStateLoss();

    }


    @Override
    protected void onPhotosSelected(ArrayList<FileModel> photos) {
        // New picks are appended after existing photos, so earlier grid positions stay the same.
        sgModel.addAll(photos);
        sgAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setTitleText("整改完成申请").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // The same isAuditTask value is sent with the submission, so the label and the request
        // stay in step.
        if(UserCacheConfig.isAuditTask()==1){
            tv_submit.setText("提交");//1==提交；
        }else{
            tv_submit.setText("提交审核");
        }
        tv_submit.setOnClickListener(this);


        applyFinishTaskHelper=new ZhengGaiFinishTaskHelper(this,this);

        // Requests echo data for this task id; the answer fills the fields in
        // getTaskFinishEchoSucess.
        applyFinishTaskHelper.getConstruMatterEcho(model.getData().getObj().getId()+"");

        // Grid capped at 30 photos, the same value passed to setSelectMaxSize.
        sgAdapter=new PhotoSelectAdapter1(ZhengGaiFinishActivity.this,sgModel,idss,true,30);
        mGridView.setAdapter(sgAdapter);

        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onSelect() {
                setSelectMaxSize(30);
                // Passes the current photo count so the picker can allow only the remaining slots.
                startPhotoSelect(5,sgModel.size(),false);
            }

            @Override
            public void onDelete(int position) {

                // Reads the id and URL before removing the item; only server photos with a
                // non-empty id are recorded as deleted ids.
                if(!TextUtils.isEmpty(sgModel.get(position).getId()))
                    idss.add(sgModel.get(position).getId());

                urls.add(sgModel.get(position).getProjectFileUrl());

                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
            }
        });

        // Must run after model is read in initViews, because it uses the task id.
        initAuditFragment();

        setSelectMaxSize(30);

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zheng_gai_finish;
    }

    @Override
    protected void initViews() {
        super.initViews();

        mContext=this;
        titleBuilder=new TitleBuilder(this);
        tv_date=findViewById(R.id.tv_date);
        tv_photo_num=findViewById(R.id.tv_photo_num);
        tv_date1=findViewById(R.id.tv_date1);
        mGridView=findViewById(R.id.mGridView);
        et_bz=findViewById(R.id.et_bz);
        tv_submit=findViewById(R.id.tv_submit);
        tv_start=findViewById(R.id.tv_start);
        tv_end=findViewById(R.id.tv_end);
        model=(GetTaskInfoModel) getIntent().getSerializableExtra("TaskInfoModel");
    }

    @Override
    public void getTaskFinishEchoFail() {

    }

    @Override
    public void getTaskFinishEchoSucess(GetTaskChangeFinishEchoModel model) {

        // dValue is both shown in tv_date1 and kept in day for submission.
        day=model.getData().getdValue();
        tv_date.setText(model.getData().getTaskName());
        tv_start.setText(TimeUtils.parseGMTDate(model.getData().getStartTime(),"yyyy-MM-dd"));
        tv_end.setText(TimeUtils.parseGMTDate(model.getData().getDate(),"yyyy-MM-dd"));
        tv_date1.setText(model.getData().getdValue());

    }

    @Override
    public void getTaskFinishFail() {


    }

    @Override
    public void getTaskFinishSucess() {

        ToastUtil.show("操作成功");
        // Lets subscribers elsewhere react to the finished request before this screen closes.
        EventBus.getDefault().post("Zheng_Gai_888");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so AuditRecordFragment can handle what it started; the fragment exists
        // only after initEmptyView.
        auditRecordFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_submit:
                new DialogNotify.Builder(ZhengGaiFinishActivity.this).title("提示").content("确定提交当前操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {


                                // Photos still in the grid, serialised to JSON at confirm time so
                                // late additions or deletions are included.
                                String stagePhotoUrl=photosToJson(sgModel);
                                String etBz=et_bz.getText().toString();

                                applyFinishTaskHelper.getTaskFinish(ZhengGaiFinishActivity.this,model.getData().getObj().getId()+""
                                        ,UserCacheConfig.isAuditTask()
                                        ,etBz,day,getUrlsJson(urls),stagePhotoUrl,auditRecordFragment.getProcessId());
                            }
                        }).build().show();

                break;



        }
    }

}

/*
 * Lets the user edit material usage and hidden-work quantities for a task, then returns both lists
 * to the caller as the activity result. initViews reads the task id, a mode flag and any earlier
 * edited lists from the launching Intent, and indexes the earlier material edits by matter id.
 * initEmptyView uses the views and fields set there, so it must run after initViews. It builds the
 * two tab fragments and loads material rows either through ShiGongIngHelper (mode 1) or a
 * GetSaveMatterEchoHttp request. On submit, both lists are validated and written back under the
 * same extra keys they were read from.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetSaveMatterEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSaveMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.WuLiaoBaseHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WuLiaoBaseView;

/**
 * Description: 实时工作量
 */
public class RealTimeWorkActivity extends BaseActivity implements View.OnClickListener, ShiGongIngView, WuLiaoBaseView {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_submit;
    private ShiGongIngHelper shiGongIngHelper;
    private String taskId;
    /**
     * Read from the "isShiGonging" extra, default 0; only the value 1 selects the construction
     * echo path in initEmptyView.
     */
    private int status=0;
    protected WuLiaoBaseHelper wuLiaoBaseHelper;
    private RadioGroup rgGroup;
    private RealTimeMaterialsFragment realTimeMaterialsFragment;
    private TaskHideFragment taskHideFragment;
    private CardView cardView;//圆角
    /**
     * Starts as the list passed in by the caller, then is cleared and refilled by whichever echo
     * load answers.
     */
    private ArrayList<MatterEditBean> matterBeans = new ArrayList<>();
    private ArrayList<TaskHideBean> taskHideBeans = new ArrayList<>();
    /**
     * Maps matter id to a bean the caller passed in, so a loaded row with that id is replaced by
     * the earlier edit; set to null after the first load so later loads use plain server rows.
     */
    private HashMap<Integer,MatterEditBean> matterMap=new HashMap<>();
    /**
     * Takes the id of the echo object returned on the construction path, as a string.
     */
    private String id="";


    /**
     * Tag 1 shows the materials fragment and tag 2 the hidden-work fragment; any other tag commits
     * an empty transaction. Checking the radio button that is already checked does not fire the
     * change listener again, so tab clicks do not loop back here.
     */
    private void initFragment(int tag) {
        FragmentTransaction fSupportFragmentManager = getSupportFragmentManager().beginTransaction();
        switch (tag) {
            case 1:
                //物料
                rgGroup.check(R.id.rb1);
                fSupportFragmentManager.replace(R.id.fl_container, realTimeMaterialsFragment);
                break;
            case 2:
                //隐蔽工程量
                rgGroup.check(R.id.rb2);
                fSupportFragmentManager.replace(R.id.fl_container, taskHideFragment);
                break;

        }
        // Allowing state loss keeps the commit from being rejected after the state is saved, at
        // the cost that the switch may not survive a restore.
        fSupportFragmentManager.commitAllowingStateLoss();
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder
                .setTitleText("实时工作量")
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
        cardView.setRadius(40);//设置圆角的半径大小
        cardView.setCardElevation(10);//设置阴影部分大小
        tv_submit.setOnClickListener(this);
       realTimeMaterialsFragment = new RealTimeMaterialsFragment();
       taskHideFragment = new TaskHideFragment();
        // Hidden-work rows from the caller go to the fragment before any load, and the
        // construction echo later leaves them in place.
        if (taskHideBeans!=null && taskHideBeans.size()>0){
            taskHideFragment.setData(taskHideBeans);
        }
        // Runs before the listener below is set, so the first selection causes only one replace.
        initFragment(1);
        //设置单选按钮监听
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb1:
                        initFragment(1);
                        break;
                    case R.id.rb2:
                        initFragment(2);
                        break;
                }
            }
        });
        shiGongIngHelper=new ShiGongIngHelper(this,this);
        wuLiaoBaseHelper = new WuLiaoBaseHelper(this, this);
        // With status 1 the result arrives in getConstruMatterEchoSucess; otherwise the anonymous
        // request fills the rows itself and never sets a max number.
        if (status==1){
            shiGongIngHelper.getConstruMatterEcho(taskId);
        }else {
            new GetSaveMatterEchoHttp(this, MySelfInfo.getInstance().getUserId(),
                    MySelfInfo.getInstance().getToken(), taskId) {
                @Override
                public void onSuccess(GetSaveMatterEchoModel getSaveMatterEchoModel) {
                    super.onSuccess(getSaveMatterEchoModel);
                    matterBeans.clear();
                    for (int i = 0; i < getSaveMatterEchoModel.getData().getList().size(); i++) {
                        MatterEditBean bean = new MatterEditBean();
                        bean.setMatterId(getSaveMatterEchoModel.getData().getList().get(i).getId());
                        bean.setMatterNum(getSaveMatterEchoModel.getData().getList().get(i).getMatterNum());
                        bean.setMatterName(getSaveMatterEchoModel.getData().getList().get(i).getMatterName());
                        bean.setTaskMatterNum(getSaveMatterEchoModel.getData().getList().get(i).getUseNum());
                        // An earlier edit wins over the server row as a whole bean. For example,
                        // if the caller passed matter id 7 with usage "3", the loaded row for id 7
                        // is dropped and that bean is listed instead.
                        if (matterMap!=null && matterMap.containsKey(bean.getMatterId())){
                            bean = matterMap.get(bean.getMatterId());
                        }
                        matterBeans.add(bean);
                    }
                    realTimeMaterialsFragment.setData(matterBeans);
                    matterMap = null;
                }
            }.execute();
        }

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_time_work;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Any extra may be absent; the lists then keep their empty initial values.
        taskId = getIntent().getStringExtra("taskId");
        status = getIntent().getIntExtra("isShiGonging",0);
        if (getIntent().hasExtra("matterDailyList")){
            matterBeans = (ArrayList<MatterEditBean>) getIntent().getSerializableExtra("matterDailyList");
        }
        if (getIntent().hasExtra("taskHideList")){
            taskHideBeans = (ArrayList<TaskHideBean>) getIntent().getSerializableExtra("taskHideList");
        }
        // With duplicate matter ids, the later bean in the list overwrites the earlier one in the
        // map.
        if (matterBeans != null && matterBeans.size() > 0) {
            if (matterMap == null) {
                matterMap = new HashMap<>();
            }
            for (int i = 0; i < matterBeans.size(); i ++) {
                matterMap.put(matterBeans.get(i).getMatterId(),matterBeans.get(i));
            }
        }
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void getConstruMatterEchoFail() {

    }

    @Override
    public void getConstruMatterEchoSucess(GetConstruMatterEchoModel getConstruMatterEchoModel) {
        // Builds material rows including maxNum, applies the same earlier-edit override as the
        // other path, and fills hidden-work rows only when the caller passed none.
        matterBeans.clear();
        id = getConstruMatterEchoModel.getData().getObj().getId()+"";
        List<GetConstruMatterEchoModel.Bean.Bean4> matterVOList = getConstruMatterEchoModel.getData().getMatterVOList();
        if (matterVOList!=null){
            for (int i = 0; i < getConstruMatterEchoModel.getData().getMatterVOList().size(); i++) {
                MatterEditBean bean = new MatterEditBean();
                bean.setMatterId(getConstruMatterEchoModel.getData().getMatterVOList().get(i).getId());
                bean.setMatterNum(getConstruMatterEchoModel.getData().getMatterVOList().get(i).getMatterNum());
                bean.setMatterName(getConstruMatterEchoModel.getData().getMatterVOList().get(i).getMatterName());
                bean.setTaskMatterNum(getConstruMatterEchoModel.getData().getMatterVOList().get(i).getUseNum());
                bean.setMaxNum(getConstruMatterEchoModel.getData().getMatterVOList().get(i).getMaxNum());
                if (matterMap!=null && matterMap.containsKey(bean.getMatterId())){
                    bean = matterMap.get(bean.getMatterId());
                }
                matterBeans.add(bean);
            }
        }
        realTimeMaterialsFragment.setData(matterBeans);
        matterMap = null;
        // Caller-supplied hidden rows were already given to the fragment in initEmptyView, so
        // nothing is loaded here.
        if (taskHideBeans!=null && taskHideBeans.size()>0){

        }else {
            for (int i=0;i<getConstruMatterEchoModel.getData().getTaskHides().size();i++){
                TaskHideBean bean = new TaskHideBean();
                bean.setId(getConstruMatterEchoModel.getData().getTaskHides().get(i).getId());
                bean.setHideName(getConstruMatterEchoModel.getData().getTaskHides().get(i).getHideName());
                bean.setHideNum(getConstruMatterEchoModel.getData().getTaskHides().get(i).getHideNum());
                bean.setHideUnit(getConstruMatterEchoModel.getData().getTaskHides().get(i).getHideUnit());
                taskHideBeans.add(bean);
            }
            taskHideFragment.setData(taskHideBeans);
        }
    }

    @Override
    public void getTaskMatterEchoFail() {

    }

    /**
     * Rebuilds the material rows from the task echo with maxNum, but without applying the earlier
     * edits in matterMap.
     */
    @Override
    public void getTaskMatterEchoSucess(GetTaskMatterEchoModel getTaskMatterEchoModel) {
        matterBeans.clear();
        for (int i = 0; i < getTaskMatterEchoModel.getData().getList().size(); i ++) {
            MatterEditBean bean = new MatterEditBean();
            bean.setMatterId(getTaskMatterEchoModel.getData().getList().get(i).getId());
            bean.setMatterNum(getTaskMatterEchoModel.getData().getList().get(i).getMatterNum());
            bean.setMatterName(getTaskMatterEchoModel.getData().getList().get(i).getMatterName());
            bean.setTaskMatterNum(getTaskMatterEchoModel.getData().getList().get(i).getUseNum());
            bean.setMaxNum(getTaskMatterEchoModel.getData().getList().get(i).getMaxNum());
            matterBeans.add(bean);
        }
        realTimeMaterialsFragment.setData(matterBeans);
    }

    @Override
    public void getTaskRecordSaveFail() {

    }

    @Override
    public void getTaskRecordSaveSucess() {

    }

    @Override
    public void onClick(View v) {
        // Ignores a repeated click on the same view id within the interval ButtonUtil uses.
        if (ButtonUtil.isFastDoubleClick(v.getId())){
            return;
        }
        switch (v.getId()){
            case R.id.tv_submit:
                String message = "";
                ArrayList<MatterEditBean> beans = new ArrayList<>();
                // Only the literal strings "0", "0.0" and "0.00" count as zero here; a row with
                // empty usage is skipped and left out of the result.
                for (int i = 0; i < realTimeMaterialsFragment.getList().size(); i ++) {
                    if (TextUtils.equals("0", realTimeMaterialsFragment.getList().get(i).getTaskMatterNum())||
                            TextUtils.equals("0.0", realTimeMaterialsFragment.getList().get(i).getTaskMatterNum())||
                            TextUtils.equals("0.00", realTimeMaterialsFragment.getList().get(i).getTaskMatterNum())){
                        message = "物料使用量不能为0";
                        break;
                    }
                    if (!TextUtils.isEmpty(realTimeMaterialsFragment.getList().get(i).getTaskMatterNum())) {
                        try {
                            double canUse = Double.valueOf(realTimeMaterialsFragment.getList().get(i).getTaskMatterNum());
                            // Limit is maxNum when present, else 105% of matterNum. For example,
                            // matterNum "100" with no maxNum gives 105.0: usage "106" shows the
                            // toast and stops the submit, while "105" is accepted.
                            double max = TextUtils.isEmpty(realTimeMaterialsFragment.getList().get(i).getMaxNum()) ?
                                    (Double.valueOf(realTimeMaterialsFragment.getList().get(i).getMatterNum()) * 1.05) :
                                    Double.valueOf(realTimeMaterialsFragment.getList().get(i).getMaxNum());
                            if (max < canUse) {
                                ToastUtil.show("使用量不可超出设计量的105%");
                                return;
                            } else {
                                beans.add(realTimeMaterialsFragment.getList().get(i));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            message = "物料使用量或设计量填写有误";
                            break;
                        }
                    }
                }
                // The message path shows at most one toast, and nothing is returned to the caller.
                if (!TextUtils.isEmpty(message)){
                    ToastUtil.show(message);
                    return;
                }
                // Rows with all three fields blank are dropped from the list; a partly filled row
                // or a zero quantity blocks the submit.
                ArrayList<TaskHideBean> list = taskHideFragment.getList();
                for (int i=0;i<list.size();i++){
                    TaskHideBean bean = list.get(i);
                    if (TextUtils.isEmpty(bean.getHideName()) && TextUtils.isEmpty(bean.getHideUnit()) && TextUtils.isEmpty(bean.getHideNum())){
                        list.remove(i);
                        // Steps back after removal so the row that shifted into index i is checked
                        // too.
                        i--;
                    }else if (TextUtils.isEmpty(bean.getHideName()) || TextUtils.isEmpty(bean.getHideUnit()) || TextUtils.isEmpty(bean.getHideNum())){
                        ToastUtil.show("请填写隐蔽工程量未完成项");
                        return;
                    }else {
                        if (TextUtils.equals(bean.getHideNum(),"0")||TextUtils.equals(bean.getHideNum(),"0.0")||TextUtils.equals(bean.getHideNum(),"0.00")){
                            ToastUtil.show("隐蔽工程量工作量不能为0");
                            return;
                        }
                    }
                }
                // Returned under the same extra names initViews reads, so the caller can pass them
                // back when it opens this screen again.
                Intent intent = new Intent();
                intent.putExtra("matterDailyList", beans);
                intent.putExtra("taskHideList", list);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

/*
 * Shows a rectification work order as four fragment tabs and gates its two action buttons on
 * server state. initViews reads the task bean from the "info" extra and registers with EventBus.
 * initEmptyView, which needs the views and title builder created in initViews, loads tab 1,
 * requests the button flag through ShiGongOrderHelper and caches an audit flag through
 * IsAuditHttp. The button flag is kept as tv_gqzb's tag, and isAudit blocks both actions while a
 * completion audit is pending. Each action first asks the server whether it is allowed, then opens
 * StartingWorkActivity or ZhengGaiFinishActivity with the task detail stored by setDetail, and
 * EventBus strings later refresh the flag or set isAudit.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.IsAuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.model.GetButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.GetCommitButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongOrderHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongOrderView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.TaskType;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheBeiLocationActivity1;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.ShenQingRecoadFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadFragment;

public class ZhengGaiOrderActivity extends BaseActivity implements View.OnClickListener, ShiGongOrderView {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private RadioGroup rgGroup;
    private CardView cardView;
    private TextView tv_gqzb,tv_zp,tv_check;
    private ShiGongOrderHelper shiGongOrderHelper;
    private RadioButton radioButton;
    GetTaskAppPageModel.Bean taskPageBean;
    /**
     * True after getButtonFail or a "Zheng_Gai_888" event, false after getButtonSucess. tv_zp
     * checks it before sending any request; tv_gqzb checks it only after the server reply.
     */
    private boolean isAudit = false;
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // taskPageBean must be non-null here; the static intent() launcher always puts it under
        // "info".
        titleBuilder.setTitleText(taskPageBean.getTaskName())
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
        cardView.setRadius(40f);
        cardView.setCardElevation(10f);

        tv_gqzb.setOnClickListener(this);
        tv_zp.setOnClickListener(this);

        // This runs before the checked-change listener is attached, so checking rb1 inside
        // initFragment does not call back into the listener.
        initFragment(1);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb1: initFragment(1);break;
                    case R.id.rb2: initFragment(2);break;
                    case R.id.rb3: initFragment(3);break;
                    case R.id.rb4: initFragment(4);break;
                }
            }
        });
        shiGongOrderHelper = new ShiGongOrderHelper(mContext,this);
        shiGongOrderHelper.getButton(MySelfInfo.getInstance().getUserId(),
                MySelfInfo.getInstance().getToken(),
                MySelfInfo.getInstance().getOrderId(),
                "2");
        // The reply is only cached through UserCacheConfig.saveIsAuditTask; it does not change
        // isAudit on this screen.
        new IsAuditHttp(mContext,"3004",MySelfInfo.getInstance().getOrderId()){
            @Override
            public void onSuccess(IsAuditModel response) {
                super.onSuccess(response);
                UserCacheConfig.saveIsAuditTask(response.getData());
            }
            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
        tv_check.setOnClickListener(this);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhenggai_order;
    }
    @Override
    protected void initViews() {
        super.initViews();
        taskPageBean = (GetTaskAppPageModel.Bean) getIntent().getSerializableExtra("info");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = findViewById(R.id.rg_group);
        cardView = findViewById(R.id.cardView);
        tv_gqzb = findViewById(R.id.tv_gqzb);
        tv_zp = findViewById(R.id.tv_zp);
        radioButton = findViewById(R.id.rb1);
        tv_check = findViewById(R.id.tv_check);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getButtonFail() {
        loadingDialog.dismiss();
        // A failed button request is treated like a pending audit, which blocks both actions until
        // a later success clears it.
        isAudit = true;
    }

    @Override
    public void getButtonSucess(GetButtonModel model) {
        loadingDialog.dismiss();
        int flag = model.getData().getFlag();
        // Stored as a boxed Integer on the view's tag; onClick reads it back with an (Integer)
        // cast.
        tv_gqzb.setTag(model.getData().getFlag());
        isAudit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // A repeated fast click on the same view id is ignored before any work is done.
        if (ButtonUtil.isFastDoubleClick(view.getId())) return;
        int i = view.getId();
        if (i==R.id.tv_gqzb){
            Map<String,String> map = new HashMap<>();
            map.put("taskId",MySelfInfo.getInstance().getOrderId());
           HttpUtils.post(mContext, UrlCollection.getRectificationCompleted(), map,
                GetCommitButtonModel.class,
                new HttpUtils.ResultCallback<GetCommitButtonModel>() {
                    @Override
                    public void onSuccess(GetCommitButtonModel model) {
                        // Flag 1 means the server refuses; its message is shown and nothing opens.
                        if (model.getData().getFlag()==1){
                            ToastUtil.show(model.getData().getMsg());
                        }else {
                            if (isAudit){
                                ToastUtil.show("工单正在整改完成审核，无法操作！");return;
                            }
                            // model is set only by setDetail; until then the click shows "未获取到详情"
                            // and opens nothing.
                            if (ZhengGaiOrderActivity.this.model!=null) {
                                if (tv_gqzb.getTag() != null) {
                                    // Tag 1 opens the screen with ShiGongStatus 1 under request
                                    // 777. Any other tag, or no tag because getButtonSucess has
                                    // not run yet, opens it without that extra under request 666.
                                    if ((Integer) tv_gqzb.getTag() == 1) {
                                        Intent i = new Intent(ZhengGaiOrderActivity.this, StartingWorkActivity.class);
                                        i.putExtra("TaskInfoModel", ZhengGaiOrderActivity.this.model);
                                        i.putExtra("taskType", TaskType.ZHENGGAI);
                                        i.putExtra("ShiGongStatus", 1);
                                        startActivityForResult(i, 777);
                                    }else {
                                        Intent i = new Intent(ZhengGaiOrderActivity.this, StartingWorkActivity.class);
                                        i.putExtra("TaskInfoModel", ZhengGaiOrderActivity.this.model);
                                        i.putExtra("taskType", TaskType.ZHENGGAI);
                                        startActivityForResult(i, 666);
                                    }
                                }else {
                                    Intent i = new Intent(ZhengGaiOrderActivity.this, StartingWorkActivity.class);
                                    i.putExtra("TaskInfoModel", ZhengGaiOrderActivity.this.model);
                                    i.putExtra("taskType", TaskType.ZHENGGAI);
                                    startActivityForResult(i, 666);
                                }
                            }else {
                                ToastUtil.show("未获取到详情");
                            }
                        }

                    }
                    @Override
                    public void onFail() {

                    }
                });
        }else if (i==R.id.tv_zp){
            // Unlike tv_gqzb, this action is blocked by isAudit before any network request is
            // made.
            if (isAudit){
                ToastUtil.show("工单正在整改完成审核，无法操作！");return;
            }
            Map<String,String> map = new HashMap<>();
            map.put("taskId",MySelfInfo.getInstance().getOrderId());
            HttpUtils.post(mContext, UrlCollection.getChangeCommitButton(), map,
                    GetCommitButtonModel.class,
                    new HttpUtils.ResultCallback<GetCommitButtonModel>() {
                @Override
                public void onSuccess(GetCommitButtonModel model) {
                    // Only flag 2 opens ZhengGaiFinishActivity, under request 888; every other
                    // flag shows the server message.
                    if (model.getData().getFlag()==2){//可以整改完成
                        Intent i = new Intent(ZhengGaiOrderActivity.this,ZhengGaiFinishActivity.class);
                        i.putExtra("TaskInfoModel",ZhengGaiOrderActivity.this.model);
                        startActivityForResult(i,888);
                    }else {
                        ToastUtil.show(model.getData().getMsg());
                    }
                }
                @Override
                public void onFail() {

                }
            });
        }else if (i==R.id.tv_check){
            // The label chosen by setDetail picks the destination; any other text, such as the
            // layout's initial text, does nothing.
            if ("设备安装".equals(tv_check.getText().toString())){
                SheBeiLocationActivity1.intent(this,MySelfInfo.getInstance().getOrderId(),1);
            }else if ("施工轨迹".equals(tv_check.getText().toString())){
                MapActivity.intent(this,MySelfInfo.getInstance().getOrderId(),2);
            }
        }
    }
    /**
     * Each call builds a new fragment, replaces fl_container and checks the matching radio button,
     * which keeps the tabs in step when the call comes from code. A flag outside 1 to 4 commits an
     * empty transaction.
     */
    private void initFragment(int flag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment =null;
        switch (flag){
            case 1:
                rgGroup.check(R.id.rb1);fragment = new YiJiDetailFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("flag","ZhengGai");
                fragment.setArguments(bundle1);
                transaction.replace(R.id.fl_container,fragment);
                break;
            case 2:rgGroup.check(R.id.rb2);
                fragment = new WorkloadFragment();
                Bundle bundle = new Bundle();
                // The order id is stored as a Serializable value under "taskId", not with
                // putString.
                bundle.putSerializable("taskId",MySelfInfo.getInstance().getOrderId());
                bundle.putString("only","only");
                fragment.setArguments(bundle);
                transaction.replace(R.id.fl_container,fragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);fragment = new ZhengGaiRiZhiFragment();
                transaction.replace(R.id.fl_container,fragment);break;
            case 4:
                rgGroup.check(R.id.rb4);fragment = ShenQingRecoadFragment
                        .newInstance(MySelfInfo.getInstance().getOrderId(),1);
                transaction.replace(R.id.fl_container,fragment);
                break;
        }
        transaction.commit();
    }

    /**
     * This is the entry point that puts the bean under "info", the key initViews reads back.
     */
    public static void intent(Context mContext, GetTaskAppPageModel.Bean info){
        Intent intent = new Intent(mContext,ZhengGaiOrderActivity.class);
        intent.putExtra("info",info);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no events arrive after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * "Zheng_Gai_666" and "Zheng_Gai_777" request the button flag again, show the loading dialog
     * that the getButton callbacks dismiss, and reset the screen to tab 1. "Zheng_Gai_888" only
     * sets isAudit. Null and any other string are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String msg) {
        if (msg != null && TextUtils.equals("Zheng_Gai_666", msg)
                || msg != null && TextUtils.equals("Zheng_Gai_777", msg)) {
            shiGongOrderHelper.getButton(MySelfInfo.getInstance().getUserId(),
                    MySelfInfo.getInstance().getToken(),
                    MySelfInfo.getInstance().getOrderId(),
                    "2");loadingDialog.show();
            initFragment(1);

        }else if (msg != null && TextUtils.equals("Zheng_Gai_888", msg)) {
            isAudit = true;
        }
    }
    private GetTaskInfoModel model;
    /**
     * Expects getData() and getObj() to be non-null. An attribute of "2" labels tv_check "设备安装";
     * anything else, including null, labels it "施工轨迹".
     */
    public void setDetail(GetTaskInfoModel flatRowsBean) {
        this.model = flatRowsBean;
        if ("2".equals(model.getData().getObj().getAttribute())){
            tv_check.setText("设备安装");
        }else {
            tv_check.setText("施工轨迹");
        }
    }
}

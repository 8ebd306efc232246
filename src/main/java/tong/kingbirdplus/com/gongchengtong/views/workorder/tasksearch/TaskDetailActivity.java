/*
 * Shows the details of a task chosen from search, with four radio tabs that swap fragments into
 * fl_container. initViews reads the task bean and stores its id as the current order id in the
 * MySelfInfo singleton, which the tab pages and buttons then read. initEmptyView wires the
 * listeners and requests the task info. TaskInfoSucess stores the model, opens the first tab and
 * sets the label of tv_check, and that label then decides which screen the button opens.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.OrderDetailHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.TaskInfoView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheBeiLocationActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRiZhiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.ShenQingRecoadFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener, TaskInfoView {
    private GetTaskSelectModel.Bean bean;
    private Context mContext;
    private TitleBuilder titleBuilder;
    private RadioGroup rgGroup;
    private CardView cardView;
    private TextView tv_check;
    private View line3;
    private GetTaskInfoModel taskInfoModel;
    protected OrderDetailHelper orderDetailHelper;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // bean is read in initViews, so the title depends on that method having run first.
        titleBuilder.setTitleText(bean.getTaskName()).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cardView.setRadius(40.0f);
        cardView.setCardElevation(10.0f);
        tv_check.setOnClickListener(this);
        // Each check change builds a fresh fragment for that tab. The rgGroup.check calls inside
        // initFragment pass the already-checked id, which RadioGroup ignores, so they do not fire
        // this listener again.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        initFragment(1);
                        break;
                    case R.id.rb2:
                        initFragment(2);
                        break;
                    case R.id.rb3:
                        initFragment(3);
                        break;
                    case R.id.rb4:
                        initFragment(4);
                        break;
                }
            }
        });
        orderDetailHelper = new OrderDetailHelper(mContext, this);
        // The answer arrives in TaskInfoSucess, which stores the model and opens tab 1.
        orderDetailHelper.getTaskInfo(bean.getId());
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bean = (GetTaskSelectModel.Bean) getIntent().getSerializableExtra("task_item_bean");
        // Stores the task id globally, so the later getOrderId() calls in this class return this
        // task's id.
        MySelfInfo.getInstance().setOrderId(bean.getId());
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        tv_check = (TextView) findViewById(R.id.tv_check);
        line3 = findViewById(R.id.line3);
    }
    private void initFragment(int index) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        BaseFragment mFragment = null;
        switch (index) {
            case 1:
                // rb1 stays unchecked on this path until TaskInfoSucess calls back into case 1
                // with the model present.
                if (taskInfoModel == null) {
                    // Task info not loaded yet: request it and wait for the callback
                    orderDetailHelper.getTaskInfo(MySelfInfo.getInstance().getOrderId());
                    return;
                } else {
                    // Keeps the radio button in sync when this case is reached from TaskInfoSucess
                    // rather than from a tap.
                    rgGroup.check(R.id.rb1);
                        mFragment = new TaskDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("taskInfo", taskInfoModel);
                        mFragment.setArguments(bundle);
                        transaction.replace(R.id.fl_container, mFragment);
                }

                break;

            case 2:
                rgGroup.check(R.id.rb2);
                mFragment = new WorkloadFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("taskId", bean.getId());
                mFragment.setArguments(bundle2);
                transaction.replace(R.id.fl_container, mFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                mFragment = new WanGongRiZhiFragment();
                Bundle bundle3 = new Bundle();
                // The tab-3 page receives a fixed source marker "search" and flag 3 as its
                // arguments.
                bundle3.putString("goType", "search");
                bundle3.putInt("flag", 3);
                mFragment.setArguments(bundle3);
                transaction.replace(R.id.fl_container, mFragment);
                break;
            case 4:
                rgGroup.check(R.id.rb4);
                mFragment = ShenQingRecoadFragment.newInstance(MySelfInfo.getInstance().getOrderId(), 1);
                transaction.replace(R.id.fl_container, mFragment);
                break;
        }

        // Allows the commit even after the activity has saved its state, which can happen when
        // this runs from the network callback in TaskInfoSucess.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        // Ignores a second tap on the same view that comes too quickly after the first.
        if (ButtonUtil.isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.tv_check:
                // The branch compares the label text set in TaskInfoSucess. Until that label is
                // set, the layout's own text decides which screen opens.
                if ("查看设备安装位置".equals(tv_check.getText().toString())) {
                    SheBeiLocationActivity.intent(this, MySelfInfo.getInstance().getOrderId(), 1);
                } else {
                    MapActivity.intent(this, MySelfInfo.getInstance().getOrderId(), 2, bean.getTaskStatus());
                }
                break;
        }
    }

    private static final String TAG = "TaskDetailActivity";

    @Override
    public void TaskInfoFail() {

    }

    @Override
    public void TaskInfoSucess(GetTaskInfoModel model) {
        this.taskInfoModel = model;
        // taskInfoModel is non-null by now, so case 1 shows the detail fragment instead of
        // requesting the info again.
        initFragment(1);
        // An attribute of "2" labels the button for the equipment install location, and any other
        // value labels it for the construction track. The method expects getData().getObj() to be
        // non-null.
        if ("2".equals(taskInfoModel.getData().getObj().getAttribute())) {
            tv_check.setText("查看设备安装位置");
        } else {
            tv_check.setText("查看施工轨迹");
        }

    }
}

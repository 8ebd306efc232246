/*
 * Shows one work order as a tabbed screen, where a radio group of four buttons swaps the fragment
 * in fl_container between detail, workload, log and application-record views. The task bean
 * arrives as a serializable intent extra and supplies the title, while the fragments get the order
 * id from MySelfInfo. A button under the card is relabelled once setDetail receives the task info.
 * Tapping it opens either the device location screen or the map trail, depending on that label.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment.WanGongRiZhiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.ShenQingRecoadFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadFragment;

public class WanGongOrderActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private RadioGroup rgGroup;
    private Context mContext;
    private CardView cardView;
    /**
     * Task passed in by intent(); initViews reads it and initEmptyView uses it for the title.
     */
    GetTaskAppPageModel.Bean taskBean;
    private TextView tv_check;
    private GetTaskInfoModel model;

    /**
     * Passes the bean as a serializable extra under "info", the key initViews reads.
     */
    public static void intent(Context context, GetTaskAppPageModel.Bean bean ) {
        Intent intent = new Intent(context, WanGongOrderActivity.class);
        intent.putExtra("info", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // taskBean, read in initViews, must be non-null before this runs.
        titleBuilder.setTitleText(taskBean.getTaskName())
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityByClass(SearchActivity.class);
            }
        });

        cardView.setRadius(40);//设置卡片圆角的半径大小
        cardView.setCardElevation(10);//设置阴影部分大小
        tv_check.setOnClickListener(this);

        // Loads the first tab before the check listener is attached, so the check of rb1 inside
        // initFragment does not trigger a second load.
        initFragment(1);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each button maps to a tab number; an id not listed leaves the current fragment
                // in place.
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
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wan_gong_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        taskBean = (GetTaskAppPageModel.Bean) getIntent().getSerializableExtra("info");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        tv_check = (TextView) findViewById(R.id.tv_check);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same view are dropped.
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        if (v.getId() == R.id.tv_check) {
            // The action follows the label set by setDetail. "设备安装" opens the device location
            // screen in mode 1, and "施工轨迹" opens the map in mode 2. Any other label, such as the
            // one shown before setDetail runs, does nothing.
            if ("设备安装".equals(tv_check.getText().toString())) {
                SheBeiLocationActivity1.intent(this, MySelfInfo.getInstance().getOrderId(), 1);
            } else if ("施工轨迹".equals(tv_check.getText().toString())) {
                MapActivity.intent(this, MySelfInfo.getInstance().getOrderId(),  2);
            }
        }
    }

    /**
     * Puts a new fragment instance for tab pos into fl_container and checks the matching radio
     * button, so tab and content match even when called directly; a pos outside 1 to 4 commits an
     * empty transaction.
     */
    private void initFragment(int pos) {
        BaseFragment baseFragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = null;
        switch (pos) {
            case 1:
                rgGroup.check(R.id.rb1);
                baseFragment = new YiJiDetailFragment();
                ft.replace(R.id.fl_container, baseFragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                baseFragment = new WorkloadFragment();
                bundle = new Bundle();
                // The workload fragment gets the order id from MySelfInfo as taskId, plus the
                // "only" marker.
                bundle.putSerializable("taskId", MySelfInfo.getInstance().getOrderId());
                bundle.putSerializable("only", "only");
                baseFragment.setArguments(bundle);
                ft.replace(R.id.fl_container, baseFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                baseFragment = new WanGongRiZhiFragment();
                bundle = new Bundle();
                bundle.putInt("flag", 3);
                baseFragment.setArguments(bundle);
                ft.replace(R.id.fl_container, baseFragment);
                break;
            case 4:
                rgGroup.check(R.id.rb4);
                baseFragment = ShenQingRecoadFragment.newInstance(MySelfInfo.getInstance().getOrderId(), 1);
                ft.replace(R.id.fl_container, baseFragment);
                break;
        }

        // commitAllowingStateLoss does not throw if the activity state is already saved, but the
        // change may then be lost when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Stores the fetched task info and relabels the button: attribute "2" selects the device
     * installation action, and any other value, null included, selects the construction trail.
     */
    public void setDetail(GetTaskInfoModel model) {
        this.model = model;
        if ("2".equals(this.model.getData().getObj().getAttribute())) {
            tv_check.setText("设备安装");
        } else {
            tv_check.setText("施工轨迹");
        }
    }
}

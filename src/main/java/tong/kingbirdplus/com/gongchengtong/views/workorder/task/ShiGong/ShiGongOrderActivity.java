/*
 * Shows one construction work order as four tabs, each a fragment swapped into a single container,
 * with start, submit and completion-apply buttons and an overflow menu for material or design
 * change requests. initViews and initEmptyView set up the views and ask ShiGongOrderHelper for
 * button state. Its success or failure callback dismisses the loading dialog, sets the start
 * button's mode and the isAudit lock, and shows the first tab. Every request uses the order id
 * held in the MySelfInfo singleton. String events received through EventBus in onUpdate trigger
 * refreshes, so registration in initViews is paired with unregistration in onDestroy.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.DownPopWindow;
import tong.kingbirdplus.com.gongchengtong.Http.GetCommitButtonHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.GetButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.GetCommitButtonModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongOrderHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongOrderView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.map.activity.MapActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.TaskType;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheBeiLocationActivity1;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheJiShenQingBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WuLiaoBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.ShenQingRecoadFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.ApplyFinishTaskActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai.StartingWorkActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadFragment;

public class ShiGongOrderActivity extends BaseActivity implements View.OnClickListener, ShiGongOrderView {

    private static final String TAG = "ShiGongOrderActivity";
    private TitleBuilder titleBuilder;
    private RadioGroup rgGroup;
    private CardView cardView;
    private TextView tv_start;
    private TextView tv_submit;
    private TextView tv_shenqing;
    private ShiGongOrderHelper shiGongOrderHelper;
    private Context mContext;
    private View cover;
    /**
     * When true, the three action buttons only show the under-review toast. It is set by
     * getButtonFail and by the Shi_Gong_888 event, and cleared only by getButtonSucess.
     */
    private boolean isAudit = false;

    /**
     * Null until setDetail is called. tv_start refuses to open StartingWorkActivity while it is
     * null, and tv_shenqing passes it on as it is.
     */
    private GetTaskInfoModel model;//页面信息

    /**
     * Read from the "info" extra that intent() puts in; initEmptyView uses its task name as the
     * page title.
     */
    GetTaskAppPageModel.Bean pageBean;

    @Override
    protected void initViews() {
        super.initViews();
        pageBean = (GetTaskAppPageModel.Bean) getIntent().getSerializableExtra("info");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_shenqing = (TextView) findViewById(R.id.tv_shenqing);
        cover = findViewById(R.id.view_cover);
        // Paired with the unregister in onDestroy, so onUpdate only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Maps a tab number from 1 to 4 to a new fragment placed in fl_container, replacing whichever
     * tab was shown. Each call builds a fresh fragment, so a tab's state is not kept between
     * switches. Checking the matching radio button keeps the tab bar in step when this is called
     * from code, e.g. initFragment(1) after the button request selects rb1. Any other number
     * commits an empty transaction.
     */
    private void initFragment(int i) {

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        BaseFragment targetFragment;
        switch (i) {
            case 1:
                rgGroup.check(R.id.rb1);
                targetFragment = new YiJiDetailFragment();
                beginTransaction.replace(R.id.fl_container, targetFragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                WorkloadFragment maintenanceWorkloadFragment = new WorkloadFragment();
                targetFragment = maintenanceWorkloadFragment;
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskId", MySelfInfo.getInstance().getOrderId());
                bundle.putString("only", "only");
                maintenanceWorkloadFragment.setArguments(bundle);
                beginTransaction.replace(R.id.fl_container, targetFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                targetFragment = new ShiGongRiZhiFragment();
                beginTransaction.replace(R.id.fl_container, targetFragment);
                break;
            case 4:
                rgGroup.check(R.id.rb4);
                targetFragment = ShenQingRecoadFragment.newInstance(MySelfInfo.getInstance().getOrderId(), 1);
                beginTransaction.replace(R.id.fl_container, targetFragment);
                break;
        }
        // commitAllowingStateLoss does not throw when this runs from a callback after the
        // activity's state is saved, but the change can then be lost if the activity is recreated.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Entry point for other screens. The bean becomes pageBean. The order id is not passed here;
     * it is read from MySelfInfo instead.
     */
    public static void intent(Context context, GetTaskAppPageModel.Bean bean) {
        Intent intent = new Intent(context, ShiGongOrderActivity.class);
        intent.putExtra("info", bean);
        context.startActivity(intent);
    }

    /**
     * Relies on titleBuilder, pageBean, cover and the other views set in initViews, so it must run
     * after initViews. A null pageBean fails at the title.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        List<String> strings = new ArrayList<>();
        strings.add("物料变更");
        strings.add("设计变更");

        final DownPopWindow downPopWindow = new DownPopWindow(this, strings);
        downPopWindow.setOnItemClickCallback(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the strings list: 0 opens material change and 1
                // opens design change, both for the current order id.
                switch (position) {
                    case 0:
                        WuLiaoBianGengActivity.intent(ShiGongOrderActivity.this, MySelfInfo.getInstance().getOrderId());
                        break;
                    case 1:

                        SheJiShenQingBianGengActivity.intent(ShiGongOrderActivity.this, MySelfInfo.getInstance().getOrderId());
                        break;
                }
            }
        });

        titleBuilder.setTitleText(pageBean.getTaskName())
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.icon_more_menu)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover view is shown while the popup is open and hidden when it closes,
                // covering the page behind the menu.
                downPopWindow.showPopupWindow(findViewById(R.id.title_riv), new DownPopWindow.ShowOption() {
                    @Override
                    public void open() {
                        cover.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void close() {
                        cover.setVisibility(View.GONE);
                    }
                });

            }
        });


        shiGongOrderHelper = new ShiGongOrderHelper(mContext, this);
        // Starts the button-state request. The reply arrives in getButtonSucess or getButtonFail,
        // and that is where the first tab is shown, so the content area stays empty until then.
        shiGongOrderHelper.getButton(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId(), "1");


        cardView.setRadius(40.0f);
        cardView.setCardElevation(10.0f);

        tv_start.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_shenqing.setOnClickListener(this);


        // Tapping a tab rebuilds its fragment through initFragment.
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
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shi_gong_order;
    }

    /**
     * On failure the page still shows tab 1, but it locks the action buttons by setting isAudit,
     * so every tap ends in the under-review toast.
     */
    @Override
    public void getButtonFail() {
        loadingDialog.dismiss();

        initFragment(1);
        isAudit = true;
    }

    @Override
    public void getButtonSucess(GetButtonModel model) {
        loadingDialog.dismiss();
        // The tag records the start mode for onClick: flag 1 stores 1, and any other flag stores
        // 2, which onClick treats the same as no tag.
        if (model.getData().getFlag() == 1) {
            tv_start.setTag(1);
        } else {
            tv_start.setTag(2);
        }

        initFragment(1);
        // A success always clears the lock, including one set by the Shi_Gong_888 event.
        isAudit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same view id are dropped before any other check.
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_start:
                // Each branch returns when the order is unlocked. A locked tap breaks out of the
                // switch to the toast at the end.
                if (!isAudit) {
                    if (model != null) {

                        Intent intent;
                        int request_code;
                        // Tag 1 sends ShiGongStatus 1 and uses request code 777. Tag 2 or a
                        // missing tag omits the status and uses 666. The same numbers appear in
                        // the Shi_Gong_777 and Shi_Gong_666 event names handled in onUpdate.
                        if (tv_start.getTag() != null && ((int) tv_start.getTag()) == 1) {
                            intent = new Intent(this, StartingWorkActivity.class);
                            intent.putExtra("ShiGongStatus", 1);
                            intent.putExtra("TaskInfoModel", model);
                            intent.putExtra("taskType", TaskType.SHIGONG);

                            request_code = 777;
                        } else {
                            intent = new Intent(this, StartingWorkActivity.class);
                            intent.putExtra("TaskInfoModel", model);
                            intent.putExtra("taskType", TaskType.SHIGONG);

                            request_code = 666;
                        }

                        startActivityForResult(intent, request_code);
                        return;
                    }

                    ToastUtil.show("未获取到详情");
                    return;
                }

                break;
            case R.id.tv_shenqing:
                if (!isAudit) {

                    // 完工申请
                    new GetCommitButtonHttp(mContext, MySelfInfo.getInstance().getOrderId()) {
                        @Override
                        public void onFail() {
                            super.onFail();
                        }

                        @Override
                        public void onSuccess(GetCommitButtonModel commitButtonModel) {
                            super.onSuccess(commitButtonModel);

                            // Flag 2 in the commit-button response opens ApplyFinishTaskActivity
                            // with request code 888. Any other flag shows the message returned
                            // with it.
                            if (commitButtonModel.getData().getFlag() == 2) {
                                Intent intent = new Intent(ShiGongOrderActivity.this, ApplyFinishTaskActivity.class);
                                intent.putExtra("TaskInfoModel", ShiGongOrderActivity.this.model);
                                ShiGongOrderActivity.this.startActivityForResult(intent, 888);
                            } else {
                                ToastUtil.show(commitButtonModel.getData().getMsg());
                            }
                        }
                    }.execute();


                    // Returns here; the response is handled in the callbacks above.
                    return;
                }

                break;
            case R.id.tv_submit:
                if (!isAudit) {

                    // Dispatches on the label set by setDetail, so these strings must match it
                    // exactly. Before setDetail runs, the label comes from the layout; if it
                    // matches neither string, the tap does nothing.
                    if ("设备安装".equals(tv_submit.getText().toString())) {
                        SheBeiLocationActivity1.intent(this, MySelfInfo.getInstance().getOrderId());
                    } else if ("施工轨迹".equals(tv_submit.getText().toString())) {
                        MapActivity.intent(this, MySelfInfo.getInstance().getOrderId());
                    }
                    return;
                }

                break;
            // Clicks from other views return without the toast.
            default:
                return;
        }

        ToastUtil.show("工单正在完工审核，无法操作！");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives plain String events on the main thread. "Shi_Gong_666" refreshes button state and
     * shows the loading dialog, which the helper callbacks dismiss. "Shi_Gong_777" refreshes and
     * also shows tab 1 at once, before the reply arrives. "Shi_Gong_888" locks the buttons until
     * the next successful button request. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(String fromType) {
        if (fromType != null && TextUtils.equals("Shi_Gong_666", fromType)) {
            shiGongOrderHelper.getButton(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId(), "1");
            loadingDialog.show();
        } else if (fromType != null && TextUtils.equals("Shi_Gong_777", fromType)) {
            shiGongOrderHelper.getButton(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId(), "1");
            initFragment(1);
        } else if (fromType != null && TextUtils.equals("Shi_Gong_888", fromType)) {
            isAudit = true;
        }
    }

    /**
     * Stores the task info that the start and completion buttons pass on, and labels tv_submit
     * from the task's attribute. "2" gives the device-installation label and any other value gives
     * the construction-track label, which onClick then uses to pick a screen. The model must be
     * non-null.
     */
    public void setDetail(GetTaskInfoModel model) {
        this.model = model;

        if ("2".equals(model.getData().getObj().getAttribute())) {
            tv_submit.setText("设备安装");
        } else {
            tv_submit.setText("施工轨迹");
        }
    }
}

/*
 * Screen for a single task, opened with the task passed as the "info" extra. It shows three tabs
 * (details, materials, application records) and swaps a new fragment into fl_container for the
 * checked one. Two actions are offered: tv_gqzb (labelled 接单) accepts the task through
 * WeiJieOrderHelper, and tv_zp opens GdzpActivity for a result. It closes with RESULT_OK and
 * result "2" after a successful accept, or with result "1" when GdzpActivity returns "1".
 * initViews must run before initEmptyView, because the second uses the views and taskBean that the
 * first sets.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.WeiJieOrderHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.WeiJieOrderView;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.GdzpActivity;

public class WeiJieOrderActivity extends BaseActivity implements View.OnClickListener, WeiJieOrderView {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private RadioGroup rgGroup;
    private CardView cardView;
    private TextView tv_gqzb, tv_zp;
    private WeiJieOrderHelper weiJieOrderHelper;
    /**
     * Read from the "info" extra in initViews; initEmptyView reads its task name for the title, so
     * the extra must be present.
     */
    GetTaskAppPageModel.Bean taskBean;
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText(taskBean.getTaskName())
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
        // The radius and elevation are pixel values on the card holding the buttons.
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        tv_gqzb.setText("接单");
        tv_gqzb.setOnClickListener(this);
        tv_zp.setOnClickListener(this);
        // Runs before the change listener is set, so checking rb1 here does not start a second
        // initFragment(1).
        initFragment(1);
        // When a tab is checked, initFragment checks the same button again. RadioGroup ignores a
        // check of the already-checked id, so this does not loop.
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

                        default:
                            break;
                }
            }
        });
    }
    /**
     * Each call builds a new fragment and replaces the container's contents, so the tab's data
     * loads again on every switch. An index outside 1–3 commits an empty transaction.
     */
    private void initFragment(int index) {
        BaseFragment baseFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        switch (index) {
            case 1:
                rgGroup.check(R.id.rb1);
                baseFragment = new WeiJiDetailFragment();
                beginTransaction.replace(R.id.fl_container, baseFragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                baseFragment = new WeiJiWuLiaoFragment();
                beginTransaction.replace(R.id.fl_container, baseFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                // The order id comes from the MySelfInfo singleton, not from taskBean.
                baseFragment = ShenQingRecoadFragment.newInstance(MySelfInfo.getInstance().getOrderId(), 1);
                beginTransaction.replace(R.id.fl_container, baseFragment);
                break;
        }

        beginTransaction.commit();
    }

    /**
     * 打开工单详情页面
     *
     * @param bean 工单信息
     */
    public static void intent(Context mContext, GetTaskAppPageModel.Bean bean) {
        Intent intent = new Intent(mContext, WeiJieOrderActivity.class);
        intent.putExtra("info",bean);
        mContext.startActivity(intent);

    }

    @Override
    protected ViewGroup getParentLayout() {
        // Also the anchor view that WeiJiWuLiaoFragment uses to centre its popup.
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        // The layout must provide rg_group, rb1–rb3, cardView, tv_gqzb, tv_zp, fl_container and
        // root_layout.
        return R.layout.activity_yi_jie_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must be read before initEmptyView sets the title from it.
        taskBean=(GetTaskAppPageModel.Bean) getIntent().getSerializableExtra("info");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = findViewById(R.id.rg_group);
        cardView = findViewById(R.id.cardView);
        tv_gqzb = findViewById(R.id.tv_gqzb);
        tv_zp = findViewById(R.id.tv_zp);
        weiJieOrderHelper = new WeiJieOrderHelper(mContext, this);
    }

    @Override
    public void onClick(View v) {
        // The fast-tap guard is keyed by view id, so each button is throttled on its own.
        if (ButtonUtil.isFastDoubleClick(v.getId()))
            return;

        switch (v.getId()) {
            case R.id.tv_gqzb:
                // Accepting sends the singleton order id; the helper reports back through
                // TaskAcceptSucess or TaskAcceptFail.
                weiJieOrderHelper.getTaskAccept(MySelfInfo.getInstance().getOrderId());
                break;
            case R.id.tv_zp:
                Intent intent = new Intent(mContext, GdzpActivity.class);
                intent.putExtra("ids",MySelfInfo.getInstance().getOrderId());
                ((Activity) mContext).startActivityForResult(intent, 1234);
                break;
        }
    }

    @Override
    public void TaskAcceptSucess() {
        Intent intent = new Intent();
        intent.putExtra("result", "2");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void TaskAcceptFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a GdzpActivity result carrying "1" closes this screen and passes "1" on. Missing
        // data or any other value keeps it open.
        if (requestCode == 1234){
            if (data != null&&data.hasExtra("result")) {
                if (TextUtils.equals("1",data.getStringExtra("result"))){
                    Intent intent = new Intent();
                    intent.putExtra("result", "1");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

}

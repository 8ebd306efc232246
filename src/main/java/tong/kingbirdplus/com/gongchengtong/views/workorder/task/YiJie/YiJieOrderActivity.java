/*
 * Hosts a taken work order's screens: a title bar built from the order bean passed by intent, and
 * three tabs that swap a detail, material or process fragment into one container. A menu launches
 * material or design change requests. Two text actions start GdzpActivity and GqzbActivity for a
 * result, and onActivityResult matches their request codes; on the expected value it forwards a
 * result upward and closes this screen. initEmptyView relies on the title builder, bean and views
 * that initViews fills, so it must run after initViews. The order id used throughout comes from
 * the MySelfInfo singleton, not from the intent.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie;

import android.content.Context;
import android.content.Intent;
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

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.DownPopWindow;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.GdzpActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.SheJiShenQingBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.WuLiaoBianGengActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.ShenQingRecoadFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.WeiJie.WeiJiWuLiaoFragment;

public class YiJieOrderActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private RadioGroup rgGroup;
    private CardView cardView;
    private TextView tv_gqzb;
    private TextView tv_zp;
    private Context mContext;
    /**
     * The order bean from the info extra; its task name titles the screen, so this activity
     * expects that extra to be present.
     */
    GetTaskAppPageModel.Bean taskPageBean;
    /**
     * Shown while the menu popup is open and hidden again when the popup closes.
     */
    private View cover;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yi_jie_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        taskPageBean = (GetTaskAppPageModel.Bean) getIntent().getSerializableExtra("info");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        tv_gqzb = (TextView) findViewById(R.id.tv_gqzb);
        tv_zp = (TextView) findViewById(R.id.tv_zp);
        cover = findViewById(R.id.view_cover);
        // When the menu table lacks the Gong_Work_Job_Task_Transfer entry, the transfer action and
        // its divider line are hidden.
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Job_Task_Transfer")) {
            tv_zp.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        List<String> values = new ArrayList<>();
        values.add("物料变更");
        values.add("设计变更");
        final DownPopWindow popWindow = new DownPopWindow(this, values);
        // Menu position 0 opens material change and position 1 opens design change, both for the
        // current MySelfInfo order id; these positions follow the order of the values list above.
        popWindow.setOnItemClickCallback(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0: //物料变更
                        WuLiaoBianGengActivity.intent(YiJieOrderActivity.this, MySelfInfo.getInstance().getOrderId());
                        break;
                    case 1://设计变更
                        SheJiShenQingBianGengActivity.intent(YiJieOrderActivity.this, MySelfInfo.getInstance().getOrderId());
                        break;
                }
            }
        });
        titleBuilder.setTitleText(taskPageBean.getTaskName()).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.icon_more_menu)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the title's right icon, and its open and close hooks
                // drive the cover view.
                popWindow.showPopupWindow(findViewById(R.id.title_riv), new DownPopWindow.ShowOption() {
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
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        tv_gqzb.setOnClickListener(this);
        tv_zp.setOnClickListener(this);
        // The first tab is loaded before the change listener is attached, so its rgGroup.check
        // call cannot trigger a second load.
        initFragment(1);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Each tab change builds a fresh fragment; nothing is kept between switches.
                switch (i) {
                    case R.id.rb1: //工单详情
                        initFragment(1);
                        break;
                    case R.id.rb2: //物料
                        initFragment(2);
                        break;
                    case R.id.rb3: //过程
                        initFragment(3);
                        break;
                }
            }
        });
    }

    /**
     * Checks the matching radio button and replaces the container's fragment in one commit.
     * RadioGroup fires no change event when the button is already checked, so calls made from the
     * listener do not loop.
     */
    private void initFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 1:
                rgGroup.check(R.id.rb1);
                YiJiDetailFragment yiJiDetailFragment = new YiJiDetailFragment();
                transaction.replace(R.id.fl_container, yiJiDetailFragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                // The material tab uses WeiJiWuLiaoFragment from the WeiJie package, and the
                // process tab uses a ShenQingRecoadFragment built with the current order id and 1.
                WeiJiWuLiaoFragment weiJiWuLiaoFragment = new WeiJiWuLiaoFragment();
                transaction.replace(R.id.fl_container, weiJiWuLiaoFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                ShenQingRecoadFragment fragment = ShenQingRecoadFragment.newInstance(MySelfInfo.getInstance().getOrderId(), 1);
                transaction.replace(R.id.fl_container, fragment);
                break;
        }
        transaction.commit();
    }

    /**
     * Starts this screen with the bean stored as the info extra that initViews reads.
     */
    public static void intent(Context mContext, GetTaskAppPageModel.Bean bean) {
        Intent intent = new Intent(mContext, YiJieOrderActivity.class);
        intent.putExtra("info", bean);
        mContext.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 666 is the request code used for GqzbActivity. Only a result string of 3 is passed
        // upward unchanged, and then this screen closes.
        if (requestCode == 666) {
            if (data == null || !data.hasExtra("result")) {
                return;
            }
            if (!TextUtils.equals("3", data.getStringExtra("result"))) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("result", "3");
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 1234) { //转派工单
            // 1234 pairs with the GdzpActivity launch. A result of 1 is reported upward as
            // zhuan_pai_2 before finishing; anything else, including missing data, keeps the
            // screen open.
            if (data == null || !data.hasExtra("result")) {
                return;
            }
            if (!TextUtils.equals("1", data.getStringExtra("result"))) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("result", "zhuan_pai_2");
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        // Fast repeat taps on the same view are ignored, so one action cannot start twice.
        if (ButtonUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.tv_zp:  //转派
                intent = new Intent(mContext, GdzpActivity.class);
                intent.putExtra("ids", MySelfInfo.getInstance().getOrderId());
                requestCode = 1234;
                break;
            case R.id.tv_gqzb:
                intent = new Intent(YiJieOrderActivity.this, GqzbActivity.class);
                requestCode = 666;
                break;
            // Other views return before startActivityForResult, so intent is never null when it is
            // started.
            default:
                return;
        }
        // The request code chosen here is the one onActivityResult matches to decide what to
        // forward.
        startActivityForResult(intent, requestCode);
    }
}

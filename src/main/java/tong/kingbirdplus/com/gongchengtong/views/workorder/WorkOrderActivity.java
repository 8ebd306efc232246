/*
 * Work-order screen with six status tabs in a radio group, each showing its own fragment in the
 * container. Tab changes come from a radio tap, the push status in the launching intent or a
 * result from a child screen. All of them go through initFragment, which checks the matching
 * button, swaps the fragment in with replace and stores the tab index in status. The search icon
 * opens the task search with that index. initViews reads the intent and finds the views, and must
 * run before initEmptyView, which wires the title bar and tabs and picks the starting tab.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.ShiGongFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.WanGongFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.WeiJieFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.YiJieFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.ZhengGaiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.orderfragment.ZhuanPaiFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.SearchTaskActivity;

public class WorkOrderActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private RadioGroup rgGroup;
    private CardView cardView;
    private RadioButton radioButton;
    /**
     * Value of the push_status extra; null when the intent has none, which selects the first tab.
     */
    private String pushStatus;
    FragmentManager fragmentManager;
    /**
     * Fragment treated as the one shown; set by the first add, by chageFrag and by initFragment.
     */
    private Fragment currentFragment;
    /**
     * One fragment per tab, created up front and reused on every switch, so each tab keeps the
     * same fragment object.
     */
    private Fragment weijieFragment = new WeiJieFragment();
    /**
     * Kept with its concrete type so onActivityResult can call refreshData on it.
     */
    private YiJieFragment yiJieFragment = new YiJieFragment();
    private Fragment shiGongFragment = new ShiGongFragment();
    private Fragment zhengGaiFragment = new ZhengGaiFragment();
    private Fragment wanGongFragment = new WanGongFragment();
    private Fragment zhuanPaiFragment = new ZhuanPaiFragment();
    /**
     * Current tab index from 1 to 6 as set by initFragment, passed to the search screen; 0 before
     * any tab is chosen.
     */
    private int status=0;



    /**
     * Hides the current fragment in its own transaction; does nothing before any fragment is set.
     */
    private void hideFragment() {
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder
                .setTitleText("工单任务")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(R.mipmap.search)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchTaskActivity.intent(WorkOrderActivity.this,status);
            }
        });
        // CardView takes radius and elevation in pixels, not dp.
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        // Maps radio ids rb1 to rb6 onto tabs 1 to 6; any other id is ignored.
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
                    case R.id.rb5:
                        initFragment(5);
                        break;
                    case R.id.rb6:
                        initFragment(6);
                        break;
                }
            }
        });
        fragmentManager = getSupportFragmentManager();
        // The first tab's fragment is added directly and recorded as current before any replace
        // runs.
        fragmentManager.beginTransaction().add(R.id.fl_container, weijieFragment).commitAllowingStateLoss();
        currentFragment = weijieFragment;
        // If rb1 is not already checked, this fires the listener above, which calls
        // initFragment(1). The push status then picks the tab: "2" to "5" map to one lower, so "4"
        // opens tab 3, "8" opens tab 5, and any other value, including null, opens tab 1.
        rgGroup.check(R.id.rb1);

        // Open the tab that matches the push status passed in the intent
        if (TextUtils.equals(pushStatus, "2")) {
            initFragment(1);
        } else if (TextUtils.equals(pushStatus, "3")) {
            initFragment(2);
        }else if(TextUtils.equals(pushStatus, "4")){
            initFragment(3);
        }else if(TextUtils.equals(pushStatus, "5")){
            initFragment(4);
        }else if(TextUtils.equals(pushStatus, "8")){
            initFragment(5);
        }else{
            initFragment(1);
        }

    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    /**
     * Hides from and either adds to on first use or shows it again. Nothing happens when to is
     * already current. Unlike initFragment, this keeps the hidden fragment attached.
     */
    public void chageFrag(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction;
            if (!to.isAdded()) {
                transaction = fragmentManager.beginTransaction().hide(from).add(R.id.fl_container, to); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction = fragmentManager.beginTransaction().hide(from).show(to); // 隐藏当前的fragment，显示下一个
            }
            transaction.commitAllowingStateLoss();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_order;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        // Read here, before initEmptyView uses it to choose the starting tab.
        if(getIntent().hasExtra("push_status")){
            pushStatus=getIntent().getStringExtra("push_status");
        }
        titleBuilder = new TitleBuilder(this);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        radioButton = (RadioButton) findViewById(R.id.rb1);


    }
    /**
     * Each case checks its radio button, marks that tab's fragment as current and replaces the
     * container content with it in one transaction. The null branches create a fragment without
     * updating currentFragment; the field initializers make every field non-null from the start.
     * rgGroup.check notifies the group listener when the selection changes, so a call from code
     * re-enters this method once for the same index, and that inner call finds the button already
     * checked. An index outside 1 to 6 still sets status and commits an empty transaction.
     */
    public void initFragment(int i) {
        this.status=i;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (i) {
            case 1:
                rgGroup.check(R.id.rb1);
                if (weijieFragment == null) {
                    weijieFragment = new WeiJieFragment();

                } else {
                    currentFragment = weijieFragment;
                }
                transaction.replace(R.id.fl_container, weijieFragment);
                break;

            case 2:
                rgGroup.check(R.id.rb2);
                if (yiJieFragment == null) {
                    yiJieFragment = new YiJieFragment();
                } else {
                    currentFragment = yiJieFragment;
                }
                transaction.replace(R.id.fl_container, yiJieFragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);
                if (shiGongFragment == null) {
                    shiGongFragment = new ShiGongFragment();

                } else {
                    currentFragment = shiGongFragment;
                }
                transaction.replace(R.id.fl_container, shiGongFragment);
                break;
            case 4:
                rgGroup.check(R.id.rb4);
                if (zhengGaiFragment == null) {
                    zhengGaiFragment = new ZhengGaiFragment();
                } else {
                    currentFragment = zhengGaiFragment;
                }
                transaction.replace(R.id.fl_container, zhengGaiFragment);
                break;
            case 5:
                rgGroup.check(R.id.rb5);
                if (wanGongFragment == null) {
                    wanGongFragment = new WanGongFragment();
                } else {
                    currentFragment = wanGongFragment;
                }
                transaction.replace(R.id.fl_container, wanGongFragment);
                break;
            case 6:
                rgGroup.check(R.id.rb6);
                if (zhuanPaiFragment == null) {
                    zhuanPaiFragment = new ZhuanPaiFragment();
                } else {
                    currentFragment = zhuanPaiFragment;
                }
                transaction.replace(R.id.fl_container, zhuanPaiFragment);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the state is saved, for
        // example when called from onActivityResult, but then the change is not kept in the saved
        // state.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result for request code 1234: "3" jumps to tab 3, and "zhuan_pai_2" reloads the tab-2
        // fragment's data without switching tabs.
        if(requestCode==1234){
            // A child screen that closes without a result intent delivers null data, so nothing
            // changes.
            if (data == null)
                return;
            if(data.hasExtra("result")){
                String result=data.getStringExtra("result");
                if(TextUtils.equals("3",result)){
                    initFragment(3);
                }else if(TextUtils.equals("zhuan_pai_2",result)){
                    if(yiJieFragment!=null)
                        yiJieFragment.refreshData();                }
            }
        }
        else if(requestCode==12345){
            // Request code 12345 handles only the result "2", which opens tab 2.
            if (data == null)
                return;
            if(data.hasExtra("result")){
                String result=data.getStringExtra("result");
                if(TextUtils.equals("2",result)){
                    initFragment(2);
                }
            }
        }
    }

}

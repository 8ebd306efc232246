/*
 * Shows audit work lists in up to four radio-button tabs, each backed by a fragment that
 * initFragment swaps into the fl_container view. A tab is shown only when MenusSqlHelper reports
 * its menu permission, and the first permitted tab is opened by default. The intent extras "index"
 * and "index_notify", plus the static INDEX flag, can then switch to tab 2, 3 or 4, both on
 * creation and in onNewIntent. The fields index and status, set as tabs change, decide which
 * search screen the search icon opens and what it is given, while the more icon lists only the
 * permitted history screens.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.DownPopWindow;
import tong.kingbirdplus.com.gongchengtong.Http.WorkNumHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.CCWaitFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.WaitAuditFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.WaitConfirmFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.WaitWorkingFragment;
import tong.kingbirdplus.com.gongchengtong.views.IntoFragmentActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

public class AuditListActivity extends BaseActivity {
    private RadioGroup rgGroup;
    private Context mContext;
    private ImageView search, more;
    /**
     * First tab opened by the permission checks (1, 2 or 3), so later checks skip loading their
     * own tab; tab 4 does not set it.
     */
    public int startIndex;
    /**
     * Status value passed to the search screen: 1 for pending and confirm, 5 for copied, 3 for
     * to-be-executed.
     */
    int status = 0;
    private CardView cardView;

    /**
     * Static, so it is shared by every instance; a value of 4 forces the confirm tab once and is
     * then reset to -1.
     */
    public static int INDEX = -1;

    /**
     * Currently selected tab, used to route the search button; it starts from the intent and is
     * updated by initFragment for tabs 2 to 4 and by the rb1 listener for tab 1.
     */
    private int index;

    // 设置屏幕透明度,范围为0.0f~1.0f
    private void darkenBackground(Float bgcolor) {
        // Alpha applies to the whole window, so 0.7 dims everything behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        search = (ImageView) findViewById(R.id.iv_search);
        more = (ImageView) findViewById(R.id.iv_more);
        final List<String> stringList = new ArrayList<>();
        // cardView is assigned in initViews, so that method must already have run or this
        // dereference fails.
        cardView.setRadius(40);
        cardView.setCardElevation(10.0f);

        // Tabs are checked in order, and each later tab loads only if no earlier one did; for
        // example, without the Pending and Copied permissions but with Implemented, rb1 and rb2
        // are hidden and WaitWorkingFragment is loaded with startIndex 3.
        if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_Check_Pending")) {
            initFragment(1);
            startIndex = 1;
        } else {
            findViewById(R.id.rb1).setVisibility(View.GONE);
        }
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_Copied")) {
            findViewById(R.id.rb2).setVisibility(View.GONE);
        } else {
            if (startIndex != 1) {
                initFragment(2);
                startIndex = 2;
            }
        }
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_Implemented")) {
            findViewById(R.id.rb3).setVisibility(View.GONE);
        } else {
            if (startIndex != 1 && startIndex != 2) {
                initFragment(3);
                startIndex = 3;
            }
        }
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_Confirm")) {
            findViewById(R.id.rb4).setVisibility(View.GONE);
        } else {
            // Reached only when none of the first three tabs loaded; if the user has no tab
            // permission at all, no fragment is ever placed in the container.
            if (startIndex != 1 && startIndex != 2 && startIndex != 3) {
                initFragment(4);
            }
        }
        // History entries are added in a fixed order, and popup positions index into this list, so
        // the click handler matches entries by their text, not by position.
        if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_Audit_History")) {
            stringList.add("审核历史");
        }
        if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_CopyHistory")) {
            stringList.add("抄送历史");
        }
        if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_ExecutiveHistory")) {
            stringList.add("执行历史");
        }
        if (MenusSqlHelper.getIns().hasMenu("Gong_Work_Auditing_List_ConfirmationHistory")) {
            stringList.add("确认历史");
        }
        // The listener is attached after the default tab is chosen, so the check() calls made by
        // the permission block do not trigger it.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        index = 1;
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
                    default:
                        break;
                }
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the confirm tab (index 4) has its own search screen; every other value,
                // including -1, opens the audit search.
                if (index == 4) {
                    intent = new Intent(AuditListActivity.this, SearchConfirmActivity.class);
                } else {
                    intent = new Intent(AuditListActivity.this, SearchAuditActivity.class);
                }
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownPopWindow downPopWindow = new DownPopWindow(AuditListActivity.this, stringList);
                downPopWindow.setOnItemClickCallback(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each history label opens IntoFragmentActivity with its own code from 2
                        // to 5.
                        if (TextUtils.equals(stringList.get(position), "审核历史")) {
                            IntoFragmentActivity.intent(AuditListActivity.this, "审核历史", 2);
                        } else if (TextUtils.equals(stringList.get(position), "抄送历史")) {
                            IntoFragmentActivity.intent(AuditListActivity.this, "抄送历史", 3);
                        } else if (TextUtils.equals(stringList.get(position), "执行历史")) {
                            IntoFragmentActivity.intent(AuditListActivity.this, "执行历史", 4);
                        } else if (TextUtils.equals(stringList.get(position), "确认历史")) {
                            IntoFragmentActivity.intent(AuditListActivity.this, "确认历史", 5);
                        }
                    }
                });
                // The popup reports its open and close events, which dim the window to 0.7 and
                // restore it to 1.
                downPopWindow.showPopupWindow(findViewById(R.id.iv_more), new DownPopWindow.ShowOption() {
                    @Override
                    public void close() {
                        darkenBackground(1f);
                    }

                    @Override
                    public void open() {
                        darkenBackground(0.7f);
                    }
                });
            }
        });
        // A tab requested through the intent replaces the default permission-based tab; an index
        // of 1 or -1 keeps the default.
        if (index == 2) {
            initFragment(2);
        } else if (index == 3) {
            initFragment(3);
        } else if (index == 4) {
            initFragment(4);
        }
        // Handled after the intent index, so a pending INDEX of 4 wins; it is cleared so it
        // applies only once.
        if (INDEX == 4) {
            initFragment(4);
            INDEX = -1;
        }
    }

    /**
     * Each call builds a new fragment instance and replaces whatever the container holds; an index
     * outside 1 to 4 commits an empty transaction. The parameter shadows the index field, which is
     * updated explicitly for tabs 2 to 4.
     */
    private void initFragment(int index) {
        // 开启Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = null;
        switch (index) {
            case 1:
                rgGroup.check(R.id.rb1);
                status = 1;
                fragment = new WaitAuditFragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);//抄送列表
                status = 5;
                this.index = 2;
                fragment = new CCWaitFragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            case 3:
                rgGroup.check(R.id.rb3);//待执行
                status = 3;
                this.index = 3;
                fragment = new WaitWorkingFragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            case 4:
                rgGroup.check(R.id.rb4);//待确认
                // The confirm tab reuses status 1 from the pending tab; the search screens tell
                // them apart through index 4.
                status = 1;
                this.index = 4;
                fragment = new WaitConfirmFragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            default:
                break;
        }
        // 提交事务,允许状态丢失,避免activity被后台回收后提交时抛出异常
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        cardView = (CardView) findViewById(R.id.cardView);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to -1 when the extra is absent; an "index_notify" extra equal to the string "4"
        // overrides it to open the confirm tab.
        index = getIntent().getIntExtra("index", -1);
        if (TextUtils.equals(getIntent().getStringExtra("index_notify"), "4")){
            index = 4;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts a WorkNumHttp task every time this screen is destroyed.
        new WorkNumHttp().execute();
    }


    /**
     * Passing 2, 3 or 4 opens that tab directly; any other value leaves the permission-based
     * default.
     */
    public static void startActivity(Context context, int index) {
        Intent intent = new Intent(context, AuditListActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra sets index to -1, which keeps the current fragment but routes the next
        // search to SearchAuditActivity; "index_notify" is not read here.
        index = intent.getIntExtra("index", -1);
        if (index == 2) {
            initFragment(2);
        } else if (index == 3) {
            initFragment(3);
        } else if (index == 4) {
            initFragment(4);
        }
        if (INDEX == 4) {
            initFragment(4);
            INDEX = -1;
        }

    }
}

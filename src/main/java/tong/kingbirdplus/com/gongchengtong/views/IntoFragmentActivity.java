/*
 * Hosts one fragment, picked by an int type passed in the starting Intent, under a title bar built
 * to match. intent() packs the title under "name" and the type under "fragment", and preInit reads
 * both back. initViews then creates the fragment and title bar for types 1 to 5, and initEmptyView
 * puts that fragment into R.id.content. initEmptyView relies on the fragment field that initViews
 * sets; for any other type the field stays null. Types 2 to 5 also add a search icon that opens a
 * search screen with a fixed status number.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskRecordInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.SearchAuditActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.SearchConfirmActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.CCWaitHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.WaitConfirmHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.WaitWorkingHistoryFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.WorkloadOneDayFragment;

/**
 * 按传入类型承载不同Fragment的页面
 */
public class IntoFragmentActivity extends BaseActivity{
    /**
     * Puts only a title and a type in the Intent. Type 1 also reads a serializable "params" extra
     * that this helper does not add, so callers that need type 1 must build the Intent themselves.
     */
    public static void intent(Context context, String title, int type){
        Intent intent = new Intent(context, IntoFragmentActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("fragment", type);
        context.startActivity(intent);
    }

    int fragmentType;
    BaseFragment fragment;
    String titleText;
    TitleBuilder titleBuilder;

    @Override
    protected void preInit() {
        super.preInit();
        // The keys must match those written by intent(). A missing type reads as 0, which no
        // branch in initViews handles, and a missing title reads as null.
        fragmentType = getIntent().getIntExtra("fragment", 0);
        titleText = getIntent().getStringExtra("name");
    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // commitAllowingStateLoss lets the replace go ahead even after state has been saved, at
        // the risk of the change being lost on restore.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content,fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_into_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Type 1 shows one day's workload: the passed record model goes to the fragment as its
        // "bean" argument, and the bar has only a back button, with no search.
        if (fragmentType == 1){
            GetTaskRecordInfoModel model = (GetTaskRecordInfoModel) getIntent().getSerializableExtra("params");
            fragment = new WorkloadOneDayFragment();
            Bundle bundle  = new Bundle();
            bundle.putSerializable("bean", model);
            fragment.setArguments(bundle);
            titleBuilder =  new TitleBuilder(this);
            titleBuilder.setTitleText(titleText)
                    .setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back arrow finishes the whole screen, since it only ever holds
                            // this one fragment.
                            finish();
                        }
                    });
        }else if (fragmentType==2){
            // Types 2 to 5 share one pattern: a history fragment, a back arrow that finishes, and
            // a search icon. They differ only in the fragment, the search screen and the status
            // number sent to it.
            fragment = new AuditHistoryFragment();
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText(titleText)
                    .setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setrIV(R.mipmap.search).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntoFragmentActivity.this, SearchAuditActivity.class);
                    intent.putExtra("status", 2);
                    startActivity(intent);
                }
            });
        } else if (fragmentType == 3){
            fragment = new CCWaitHistoryFragment();
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText(titleText)
                    .setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setrIV(R.mipmap.search).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntoFragmentActivity.this, SearchAuditActivity.class);
                    // Same search screen as type 2, but with status 6.
                    intent.putExtra("status", 6);
                    startActivity(intent);
                }
            });
        }else if (fragmentType == 4){
            fragment = new WaitWorkingHistoryFragment();
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText(titleText)
                    .setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setrIV(R.mipmap.search).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntoFragmentActivity.this, SearchAuditActivity.class);
                    // Same search screen again, with status 4.
                    intent.putExtra("status", 4);
                    startActivity(intent);
                }
            });
        }else if (fragmentType == 5){
            fragment = new WaitConfirmHistoryFragment();
            titleBuilder = new TitleBuilder(this);
            titleBuilder.setTitleText(titleText)
                    .setlIV(R.mipmap.back)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).setrIV(R.mipmap.search).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 5 opens SearchConfirmActivity. It reuses status 2, so it is the
                    // target screen, not the number, that sets it apart from type 2.
                    Intent intent = new Intent(IntoFragmentActivity.this, SearchConfirmActivity.class);
                    intent.putExtra("status", 2);
                    startActivity(intent);
                }
            });
        }
    }
}

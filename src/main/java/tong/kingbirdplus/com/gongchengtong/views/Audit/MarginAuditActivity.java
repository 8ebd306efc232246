/*
 * Hosts the two margin-audit tabs and switches between them from a radio group. initEmptyView sets
 * up the title bar, whose back arrow finishes the activity, then shows tab 1 and listens for radio
 * changes. initFragment checks the matching button and replaces fl_container with a freshly
 * created fragment each time, so a tab's state is not kept across switches.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;

public class MarginAuditActivity extends BaseAuditActivity {
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("保证金审核").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Tab 1 is shown before the listener is attached, so the rb1 check inside initFragment
        // does not fire a second, redundant replace.
        initFragment(1);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only rb1 and rb2 are handled; any other id does nothing.
                switch (checkedId) {
                    case R.id.rb1:
                        initFragment(1);
                        break;
                    case R.id.rb2:
                        initFragment(2);
                        break;
                }
            }
        });
    }

    private void initFragment(int curr) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        AuditBaseFragment baseFragment = null;
        switch (curr) {
            case 1:
                rgGroup.check(R.id.rb1);
                baseFragment = new MarginAudit1Fragment();
                ft.replace(R.id.fl_container, baseFragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                baseFragment = new MarginAudit2Fragment();
                ft.replace(R.id.fl_container, baseFragment);
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after the activity has saved its
        // state. If curr is anything other than 1 or 2, an empty transaction is committed.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}

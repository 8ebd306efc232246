/*
 * Two-tab review screen built on BaseAuditActivity, using that class's titleBuilder and rgGroup.
 * initEmptyView relabels the two radio buttons and shows the first tab at once. After that, the
 * radio-group listener passes each tab change to initFragment, which swaps the container's
 * fragment.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;

/**
 *完工工单申请审核
 */

public class ApplicationApprovalWorkOrder extends BaseAuditActivity{


    private RadioButton rb1;
    private RadioButton rb2;

    @Override
    protected void initViews() {
        super.initViews();
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("完工工单申请审核")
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
        rb1.setText("施工日志");
        rb2.setText("完工申请");

        // Runs before the listener is attached, so the check call inside initFragment does not
        // feed back into the listener on startup.
        initFragment(1);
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
                }
            }
        });
    }

    /**
     * Maps 1 to the first tab and 2 to the second: it marks the radio button, then replaces the
     * container with a new fragment. Switching back therefore discards the earlier instance and
     * its state, and any other type commits an empty transaction. commitAllowingStateLoss lets the
     * commit run even after state has been saved, at the cost of the change possibly being lost on
     * restore.
     */
    private void initFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AuditBaseFragment fragment = null;
        switch (type) {
            case 1:
                rgGroup.check(R.id.rb1);
                fragment = new MarginAudit1Fragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                fragment = new MarginAudit2Fragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }
}

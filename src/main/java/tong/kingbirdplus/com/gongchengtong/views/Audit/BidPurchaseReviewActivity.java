/*
 * Two-tab audit screen for a tender-purchase request. Tab rb1 shows a MarginAudit1Fragment and tab
 * rb2 shows a BidPurchaseFragment, and initFragment swaps them into fl_container. initViews finds
 * the two radio buttons after the base class has set up its views. initEmptyView sets the title
 * and tab labels, opens the first tab, and then listens for tab changes.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.BidPurchaseFragment;

public class BidPurchaseReviewActivity extends BaseAuditActivity {
    private RadioButton rb1, rb2;

    @Override
    protected void initViews() {
        super.initViews();
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("标书购买申请").
                setlTV("").
                setlIV(R.mipmap.back).
                setrTV("").
                setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        rb1.setText("投标信息");
        rb2.setText("标书购买申请");

        // Runs before the change listener is attached, so the rgGroup.check inside initFragment
        // does not trigger the listener here.
        initFragment(1);

        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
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
     * Checks the matching radio button and replaces the container with a new fragment instance
     * each time. Any type other than 1 or 2 commits an empty transaction.
     */
    private void initFragment(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        AuditBaseFragment fragment = null;
        switch (type) {
            case 1:
                rgGroup.check(R.id.rb1);
                fragment = new MarginAudit1Fragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
            case 2:
                rgGroup.check(R.id.rb2);
                fragment = new BidPurchaseFragment();
                transaction.replace(R.id.fl_container, fragment);
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }
}

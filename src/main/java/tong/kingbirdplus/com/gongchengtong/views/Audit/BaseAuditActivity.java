/*
 * Base screen for audit pages. It supplies the activity_base_audit layout with a RadioGroup and a
 * CardView bound by ButterKnife, and it creates a TitleBuilder in initViews. Subclasses override
 * initViews and initEmptyView to fill in titles, tabs and content.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class BaseAuditActivity extends BaseActivity {
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    @BindView(R.id.cardView)
    CardView cardView;

    protected TitleBuilder titleBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_audit;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Created after super.initViews(), so subclasses can use titleBuilder once they have
        // called super.initViews().
        titleBuilder = new TitleBuilder(this);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return null;
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
    }
}

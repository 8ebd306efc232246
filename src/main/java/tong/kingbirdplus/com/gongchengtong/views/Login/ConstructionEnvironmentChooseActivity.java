/*
 * Screen that only inflates activity_construction_environment_choose and returns root_layout as
 * its parent layout; every other hook defers to BaseActivity, so no widgets or listeners are set
 * up here.
 */
package tong.kingbirdplus.com.gongchengtong.views.Login;

import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;

/**
 * 工程选择界面
 */

public class ConstructionEnvironmentChooseActivity extends BaseActivity {

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_environment_choose;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}

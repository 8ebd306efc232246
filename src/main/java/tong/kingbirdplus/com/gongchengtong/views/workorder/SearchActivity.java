/*
 * Search screen that only supplies its layout and root view to BaseActivity; its empty-view and
 * view-setup hooks add nothing beyond the base behaviour.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder;

import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;

public class SearchActivity extends BaseActivity{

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
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}

/*
 * Material change audit screen that reuses the design-change review layout and only sets up a
 * title bar with a back button that finishes the activity. titleBuilder is created in initViews
 * and used in initEmptyView, so initViews has to run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class MaterialChangeAuditActivity extends BaseActivity {

    private ListView mListView;
    private Context mContext;
    private TitleBuilder titleBuilder;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("物料变更申请审核").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected ViewGroup getParentLayout() {
        // This screen supplies no parent layout to the base class.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_change_request_review;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        mListView = (ListView) findViewById(R.id.mListView);
        titleBuilder = new TitleBuilder(this);
    }
}

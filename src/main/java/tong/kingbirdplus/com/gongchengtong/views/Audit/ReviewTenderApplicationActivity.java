/*
 * Bid application review screen built on the design-change review layout; it sets up only a title
 * bar whose back button finishes the activity. titleBuilder is created in initViews and used in
 * initEmptyView, so the base class must call initViews first or the title setup has no builder to
 * work with.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class ReviewTenderApplicationActivity extends BaseActivity {
    private ListView mListView;
    private Context mContext;
    private TitleBuilder titleBuilder;
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("投标申请审核").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected ViewGroup getParentLayout() {
        // Unlike the material change screen, this one gives root_layout to the base class as its
        // parent layout.
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_change_request_review;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext=this;
        mListView=(ListView)findViewById(R.id.mListView);
        titleBuilder=new TitleBuilder(this);
    }
}

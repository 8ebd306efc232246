/*
 * Sets up the design-change request review screen. initViews creates the TitleBuilder, keeps the
 * activity as mContext and finds the list view in activity_design_change_request_review.
 * initEmptyView then gives the title bar its text, clears the side texts and right icon, and sets
 * a back icon whose click finishes the activity. initEmptyView uses the TitleBuilder made in
 * initViews, so initViews has to run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

/*设计变更申请审核*/
public class DesignChangeRequestReviewActivity extends BaseActivity {

    private Context mContext;

    private ListView mListView;
    private TitleBuilder titleBuilder;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        //设置title的数据
        titleBuilder.setTitleText("设计变更申请审核")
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
    }


    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_design_change_request_review;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        mListView = (ListView) findViewById(R.id.mListView);
    }
}

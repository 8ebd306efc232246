/*
 * Shows a screen titled as the cost detail list, reusing the task list layout, with a back icon
 * that finishes the activity. It loads no data.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.view.View;
import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

/**
 * @desc 费用明细
 */
public class CostDetailedActivity extends BaseActivity {

    TitleBuilder titleBuilder;

    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("费用明细").setlIV(R.id.root_layout).setlTV("").setlIV(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes at once, without the confirmation dialog that the form screen
                        // shows.
                        finish();
                    }
                });
    }
}

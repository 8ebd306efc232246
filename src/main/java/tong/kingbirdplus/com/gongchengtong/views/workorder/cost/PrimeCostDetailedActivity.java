/*
 * Shows the task-list layout under a "人事成本详情" title bar whose left button finishes the screen; it
 * loads and displays no data.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.view.View;
import android.view.ViewGroup;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;

public class PrimeCostDetailedActivity extends BaseActivity {

    TitleBuilder titleBuilder;

    @Override
    protected ViewGroup getParentLayout() {
        return ((ViewGroup) findViewById(R.id.root_layout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        // setlIV appears twice in the chain, and the call passing the back icon is the later of
        // the two.
        titleBuilder.setTitleText("人事成本详情")
                .setlIV(R.id.root_layout)
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


    }
}

/*
 * Sets up a rectification screen with a back-only title bar and a pull-to-refresh list, and reads
 * the task model and a status flag from its launching intent. The static intent method is the
 * launcher, and it puts only the task model into the intent.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;

public class ZhenggaiActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private PullToRefreshListView refresh_lv;
    GetTaskAppPageModel pageModel;
    private int isFirst;

    @Override
    protected void initEmptyView() {
        // titleBuilder is assigned in initViews, so initViews must run before this method or the
        // title call fails.
        super.initEmptyView();
        titleBuilder.setlIV(R.mipmap.back).setTitleText("整改").setlTV("").setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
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
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The task model is read from the same extra key that intent() writes.
        pageModel = (GetTaskAppPageModel) getIntent().getSerializableExtra("TaskInfoModel");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // Defaults to 0 when the extra is absent, which is always the case when the screen is
        // started through intent().
        isFirst = getIntent().getIntExtra("ShiGongStatus", 0);

    }

    private static final String TAG = "ZhenggaiActivity";

    /**
     * Starts this screen with the given task model under the "TaskInfoModel" key, with no status
     * extra.
     */
    public static void intent(Context mContext,  GetTaskAppPageModel pageModel){
        Intent i = new Intent(mContext, ZhenggaiActivity.class);
        i.putExtra("TaskInfoModel", pageModel);
        mContext.startActivity(i);

    }
}

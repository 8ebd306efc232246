/*
 * Opens a construction task screen with a back-only title bar over the pull-to-refresh list in the
 * task-list layout. initViews reads the task model from the serializable "TaskInfoModel" extra
 * that intent puts in, and it also reads the "ShiGongStatus" int extra. initEmptyView then sets up
 * the title, using the titleBuilder that initViews created, so initViews must run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;

public class ShiGongActivity extends BaseActivity {

    private TitleBuilder titleBuilder;
    private Context mContext;
    GetTaskAppPageModel taskInfoModel;
    private static final String TAG = "ShiGongActivity";
    private PullToRefreshListView refresh_lv;
    private int isFirst;

    public static void intent(Context context, GetTaskAppPageModel model) {
        Intent intent = new Intent(context, ShiGongActivity.class);
        intent.putExtra("TaskInfoModel", model);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cast assumes the extra was stored as a GetTaskAppPageModel, as intent does; without
        // the extra the model is null.
        taskInfoModel = (GetTaskAppPageModel) getIntent().getSerializableExtra("TaskInfoModel");
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        // Defaults to 0 when the extra is absent, which is the case when the screen is opened
        // through intent(), since that launcher only adds the task model.
        isFirst = getIntent().getIntExtra("ShiGongStatus", 0);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        titleBuilder.setlIV(R.mipmap.back)
                .setTitleText("施工")
                .setlTV("")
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
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

}

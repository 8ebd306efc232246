/*
 * Shows the project names passed in by the caller and returns the tapped project to it as an
 * activity result. intent() puts the list under "datumBean" and starts this screen for result with
 * checkID. initViews reads the list back, and initEmptyView sets the title, then calls
 * initRefreshListener to build the name rows, the tap handler and the empty view.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.SelectDatedapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;

public class SelectProjectActivity extends BaseActivity {
    protected PullToRefreshListView pullListView;
    private TitleBuilder titleBuilder;
    private SelectDatedapter adapter;
    private ArrayList<ProjectInfoByContractModel.Bean> list;

    /**
     * context is cast to Activity, so it must be one; the chosen project comes back under checkID.
     */
    public static void intent(Context context, int checkID, ArrayList<ProjectInfoByContractModel.Bean> list) {
        Intent intent = new Intent(context, SelectProjectActivity.class);
        intent.putExtra("datumBean", list);
        ((Activity) context).startActivityForResult(intent, checkID);
    }
    @Override
    protected void initViews() {
        super.initViews();
        // The list is used without a null check, so callers must always pass one, even if it is
        // empty.
        list = (ArrayList<ProjectInfoByContractModel.Bean>) getIntent().getSerializableExtra("datumBean");
        titleBuilder = new TitleBuilder(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.mListView);
        // Pulling is disabled because the list is fixed and never reloaded.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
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
    protected void initEmptyView() {     //初始化view
        super.initEmptyView();
        titleBuilder.setTitleText("选择项目名称").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRefreshListener();

    }
    private void initRefreshListener() {

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored.
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                Intent intent = new Intent();
                // position − 1 because the pull-to-refresh list's header row takes position 0. The
                // whole project bean is returned under "select_project".
                intent.putExtra("select_project",(Serializable) list.get(position-1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Only names go to the adapter, in the same order as list, so a row index maps straight
        // back to its project.
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            dates.add(list.get(i).getProjectName());
        }
        adapter = new SelectDatedapter(SelectProjectActivity.this,dates);
        pullListView.setAdapter(adapter);
        // An empty list shows the base empty view instead of rows.
        if(list.size() == 0){
            showEmptyView();
        }else{
            hideEmptyView();
        }
    }

}

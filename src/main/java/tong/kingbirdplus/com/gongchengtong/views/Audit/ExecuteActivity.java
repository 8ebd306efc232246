/*
 * Shows the result of one execution record as a list of rows. startActivity stores the execution
 * id as an Intent extra; initViews reads it and creates the rows, the adapter and the title
 * builder. initEmptyView then sets up the title bar and posts the id, with the user's id and
 * token, to the execute-info endpoint. On success an information section, the execution remark and
 * an attachment section are appended and the adapter is asked to redraw. initEmptyView depends on
 * fields assigned in initViews, so initViews must run first.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetExecuteInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ExecuteActivity extends BaseActivity {


    PullToRefreshListView listView;
    TitleBuilder titleBuilder;
    MarginAuditAdapter adapter;

    /**
     * Row list handed to the adapter; it is created in initViews and only appended to by the
     * success callback.
     */
    ArrayList<ShenHeMessageModel> messages;

    private String executeId;

    /**
     * The id is stored under the key "executeId", which initViews reads back; no other input
     * reaches the screen.
     */
    public static void  startActivity(Context context,String executeId){
        Intent intent = new Intent(context,ExecuteActivity.class);
        intent.putExtra("executeId",executeId);
        context.startActivity(intent);
    }
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("执行结果")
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

        // Parameters are the current user's id and token from MySelfInfo plus executeId; a missing
        // extra sends a null executeId.
        Map<String,String> params = new HashMap<>();
        params.put("userId",MySelfInfo.getInstance().getUserId());
        params.put("token",MySelfInfo.getInstance().getToken());
        params.put("executeId",executeId);

        HttpUtils.post(this, UrlCollection.executeInfo(), params, GetExecuteInfoModel.class,
                new HttpUtils.ResultCallback<GetExecuteInfoModel>() {
                    @Override
                    public void onFail() {
                    // On failure only the inherited loadingDialog is dismissed and no rows are
                    // added.
                    loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetExecuteInfoModel response) {

                        messages.add(new ShenHeMessageModel(1,"执行信息"));
                        // The result value is the fixed text "已执行" and does not come from the
                        // response.
                        messages.add(new ShenHeMessageModel(2,"执行结果：","已执行"));
                        messages.add(new ShenHeMessageModel(1,"执行意见"));
                        messages.add(new ShenHeMessageModel(6,response.getData().getExecuteRemark()));
                        messages.add(new ShenHeMessageModel(7,""));

                        messages.add(new ShenHeMessageModel(1,"附件"));
                        // A null or empty file list shows a "暂无" text row instead; otherwise the
                        // whole list goes into a single row, and zero files gives 附件 followed by
                        // 暂无.
                        if(response.getData().getFiles() != null && response.getData().getFiles().size()>0){
                            messages.add(new ShenHeMessageModel(14,response.getData().getFiles()));
                        }else {
                            messages.add(new ShenHeMessageModel(6,"暂无"));
                        }

                        // The rows were only appended, so the adapter must be notified before they
                        // show.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return  (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId(){
        return  R.layout.activity_task_list;
    }

    @Override
    protected void initViews(){
        super.initViews();
        executeId = getIntent().getStringExtra("executeId");
        listView  = (PullToRefreshListView) findViewById(R.id.mListView);
        // Created before the adapter so the adapter receives a non-null list.
        messages = new ArrayList<>();
        titleBuilder = new TitleBuilder(this);
        adapter = new MarginAuditAdapter(this,messages);
        listView.setAdapter(adapter);
    }
}

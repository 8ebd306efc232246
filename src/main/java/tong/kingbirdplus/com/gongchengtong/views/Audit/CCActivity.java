/*
 * Shows the reply details of one copier entry as a list of rows. A caller opens it through
 * startActivity, which stores the copier id as an Intent extra. initViews reads that extra and
 * creates the row list, the adapter and the title builder. initEmptyView then sets up the title
 * bar and posts the id, with the current user's id and token, to the copier-info endpoint. On
 * success the reply remark and any attachments are appended as rows and the adapter is told to
 * redraw. initEmptyView uses fields that only initViews assigns, so initViews must run first.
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
import tong.kingbirdplus.com.gongchengtong.model.GetCopierInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class CCActivity extends BaseActivity {

    PullToRefreshListView listView;
    TitleBuilder titleBuilder;
    MarginAuditAdapter adapter;

    /**
     * Row list handed to the adapter; it is created in initViews and only ever appended to by the
     * success callback.
     */
    ArrayList<ShenHeMessageModel> messages;

    private String copierId;

    /**
     * Static entry point; the id put here under the key "copierId" is the only input the screen
     * needs, and initViews reads it back under the same key.
     */
    public static void  startActivity(Context context,String copierId){
        Intent intent = new Intent(context,CCActivity.class);
        intent.putExtra("copierId",copierId);
        context.startActivity(intent);
    }
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("回复详情")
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

        // The request carries the signed-in user's id and token from the MySelfInfo singleton plus
        // the copier id taken from the Intent; a missing extra leaves copierId null here.
        Map<String,String> params = new HashMap<>();
        params.put("userId",MySelfInfo.getInstance().getUserId());
        params.put("token",MySelfInfo.getInstance().getToken());
        params.put("copierId",copierId);

        HttpUtils.post(this, UrlCollection.copierInfo(), params, GetCopierInfoModel.class,
                new HttpUtils.ResultCallback<GetCopierInfoModel>() {
                    @Override
                    public void onFail() {
                    // On failure only the inherited loadingDialog is dismissed and no rows are
                    // added.
                    loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(GetCopierInfoModel response) {
                        messages.add(new ShenHeMessageModel(1,"回复意见"));
                        messages.add(new ShenHeMessageModel(6,response.getData().getCopierRemark()));
                        messages.add(new ShenHeMessageModel(7,""));

                        messages.add(new ShenHeMessageModel(1,"回复附件"));
                        // A null or empty file list falls back to a "暂无" text row, so the
                        // attachment section always has a row; for example, zero files gives the
                        // rows 回复附件 then 暂无.
                        if(response.getData().getFiles() != null && response.getData().getFiles().size()>0){
                            messages.add(new ShenHeMessageModel(14,response.getData().getFiles()));
                        }else {
                            messages.add(new ShenHeMessageModel(6,"暂无"));
                        }

                        // Rows are only appended to messages, so the adapter has to be told to
                        // redraw before they appear.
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
        copierId = getIntent().getStringExtra("copierId");
        listView  = (PullToRefreshListView) findViewById(R.id.mListView);
        messages = new ArrayList<>();

        titleBuilder = new TitleBuilder(this);
        adapter = new MarginAuditAdapter(this,messages);
        listView.setAdapter(adapter);
    }
}

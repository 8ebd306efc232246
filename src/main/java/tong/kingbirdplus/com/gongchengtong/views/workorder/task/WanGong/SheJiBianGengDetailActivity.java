/*
 * Shows a read-only list of details for one design change, chosen by an id passed in the launching
 * Intent. The static intent() method stores that id under the "designId" extra, and initViews
 * reads it back together with the list view and context. initEmptyView then attaches an adapter
 * over the shared auditMessages list and asks GetDesignInfoHttp for the record. Its success
 * callback rebuilds that list from the response and tells the adapter to refresh.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetDesignInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetDesginInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

public class SheJiBianGengDetailActivity extends BaseActivity {
    private ListView mListView;
    private Context mContext;
    private String designId ;
    /**
     * This list is given to the adapter and refilled in place by the fetch callback, which then
     * calls notifyDataSetChanged.
     */
    ArrayList<ShenHeMessageModel> auditMessages = new ArrayList<ShenHeMessageModel>();
    private MarginAuditAdapter marginAuditAdapter;

    /**
     * The extra key "designId" must match the key that initViews reads.
     */
    public static void intent(Context context,String designId) {
        Intent intent = new Intent(context, SheJiBianGengDetailActivity.class);
        intent.putExtra("designId",designId);
        context.startActivity(intent);
    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // mContext, mListView and designId are read here but assigned in initViews, so this code
        // needs initViews to have run first.
        marginAuditAdapter=new MarginAuditAdapter(mContext,auditMessages);
        mListView.setAdapter(marginAuditAdapter);
        new GetDesignInfoHttp(mContext,designId){
            @Override
            public void onFail()
            {
                super.onFail();
            }
            @Override
            public void onSuccess(GetDesginInfoModel model)
            {
                super.onSuccess(model);
                // Clearing first means that a repeated success rebuilds the list instead of adding
                // a second copy.
                auditMessages.clear();
                // Each row pairs an integer type with text or data, and the adapter decides how
                // each type is drawn. Type-1 titles are followed by their value rows, and a type-7
                // row with an empty string sits between groups.
                auditMessages.add(new ShenHeMessageModel(1,"审核信息"));
                auditMessages.add(new ShenHeMessageModel(2,"审核人",model.getData().getObj().getCreater()));
                // TimeUtils.parseGMTDate formats the creation time with the pattern yyyy-MM-dd
                // HH:mm:ss. The same value also fills the row added below.
                auditMessages.add(new ShenHeMessageModel(2,"审核时间", TimeUtils.parseGMTDate(model.getData().getObj().getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
                auditMessages.add(new ShenHeMessageModel(3,"审核意见"));
                auditMessages.add(new ShenHeMessageModel(6,model.getData().getObj().getRemark()));
                auditMessages.add(new ShenHeMessageModel(7,""));
                auditMessages.add(new ShenHeMessageModel(2,"申请日期",TimeUtils.parseGMTDate(model.getData().getObj().getCreateTime(),"yyyy-MM-dd HH:mm:ss")));
                auditMessages.add(new ShenHeMessageModel(7,""));
                auditMessages.add(new ShenHeMessageModel(1,"变更前工作量"));
                auditMessages.add(new ShenHeMessageModel(6,model.getData().getObj().getBefor()));
                auditMessages.add(new ShenHeMessageModel(7,""));
                auditMessages.add(new ShenHeMessageModel(1,"变更后工作量"));
                auditMessages.add(new ShenHeMessageModel(6,model.getData().getObj().getAfter()));
                auditMessages.add(new ShenHeMessageModel(7,""));
                auditMessages.add(new ShenHeMessageModel(1,"备注"));
                auditMessages.add(new ShenHeMessageModel(6,model.getData().getObj().getRemark()));
                auditMessages.add(new ShenHeMessageModel(7,""));
                auditMessages.add(new ShenHeMessageModel(1,"现场照片"));
                // This last row takes the task file list from the response data, not from obj.
                auditMessages.add(new ShenHeMessageModel(8,model.getData().getTaskFiles()));
                // The adapter is notified only after the whole list is built, so all rows appear
                // together.
                marginAuditAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_ji_bian_geng_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext=this;
        mListView = ((ListView) findViewById(R.id.mListView));
        // This is null if the activity was started without the extra, and it is passed unchanged
        // to GetDesignInfoHttp.
        designId = getIntent().getStringExtra("designId");
    }

}

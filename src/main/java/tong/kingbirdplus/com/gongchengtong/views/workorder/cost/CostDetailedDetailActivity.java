/*
 * Shows a read-only detail screen for one cost-reimbursement entry, using the list adapter's
 * row-model pattern. startActivity puts the entry into the Intent as a Serializable under "bean".
 * initEmptyView reads it back and getData turns it into a flat list of ShenHeMessageModel rows for
 * MarginAuditAdapter. Those rows cover date and type, invoice-dependent amounts, purpose and
 * attachments. getData writes into the messages list and the adapter that initViews creates, so
 * both must exist before it runs.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

/**
 * 功能: 费用明细-详情界面
 */
public class CostDetailedDetailActivity extends BaseActivity {
    TitleBuilder titleBuilder;
    PullToRefreshListView listView;
    MarginAuditAdapter adapter;
    ArrayList<ShenHeMessageModel> messages;
    /**
     * This comes from the Intent extra. Every field getData reads assumes it is not null.
     */
    private AddCostReturnActivity.Info bean;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The key must match the one used in startActivity.
        bean = (AddCostReturnActivity.Info) getIntent().getSerializableExtra("bean");
        getData();
    }

    /**
     * Each row gets a numeric type code that MarginAuditAdapter interprets. The order of additions
     * here is the order shown on screen.
     */
    private void getData() {
        messages.add(new ShenHeMessageModel(1, "费用信息"));
        messages.add(new ShenHeMessageModel(2, "费用日期：", bean.getDateS()));
        messages.add(new ShenHeMessageModel(2, "费用类型：", bean.getTypeName()));
        // Invoice type "1" adds one amount row. Any other value adds four rows: before-tax, tax
        // rate, tax amount and after-tax.
        if (TextUtils.equals(bean.getInvoiceType(), "1")) {
            messages.add(new ShenHeMessageModel(2, "发票类型：", "普通发票"));
            messages.add(new ShenHeMessageModel(2, "费用金额：", StringUtils.fmtMicrometer("" + bean.getApplyAmount()) + "元"));
        } else {
            messages.add(new ShenHeMessageModel(2, "发票类型：", "增值税发票"));
            messages.add(new ShenHeMessageModel(2, "税前金额：", StringUtils.fmtMicrometer("" + bean.getBeforTax()) + "元"));
            messages.add(new ShenHeMessageModel(2, "税率：", StringUtils.fmtMicrometer("" + bean.getTaxRate()) + "%"));
            messages.add(new ShenHeMessageModel(2, "税额：", StringUtils.fmtMicrometer("" + bean.getTaxAmount()) + "元"));
            messages.add(new ShenHeMessageModel(2, "税后金额：", StringUtils.fmtMicrometer("" + bean.getAfterTax()) + "元"));
        }
        // The same two-entry pattern separates the amounts section from the purpose section, and
        // later the purpose section from the attachments.
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "费用用途"));
        messages.add(new ShenHeMessageModel(6, bean.getPurpose()));
        messages.add(new ShenHeMessageModel(7, ""));
        messages.add(new ShenHeMessageModel(1, "费用附件"));
        ArrayList<FileModel> lists = new ArrayList<>();
        // getFiles must not be null, and each element must be a GridViewImageModel. Its name,
        // suffix, thumbnail and file URL are copied into a FileModel for the attachment row.
        for (int i = 0; i < bean.getFiles().size(); i++) {
            FileModel fileModel = new FileModel();
            GridViewImageModel file= (GridViewImageModel) bean.getFiles().get(i);
            fileModel.setFileName(file.getFileName());
            fileModel.setSuffixName(file.getSuffixName());
            fileModel.setThumbnailUrl(file.getThumbnailUrl());
            fileModel.setProjectFileUrl(file.getProjectFileUrl());
            lists.add(fileModel);
        }
        messages.add(new ShenHeMessageModel(14, "unShow", lists));
        // This is needed because rows were added after setAdapter. Without it the list would stay
        // empty.
        adapter.notifyDataSetChanged();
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
        /**
         * 标题
         */
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("费用明细").setlIV(R.mipmap.back).setlTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The list is created here and shared by reference with the adapter, so getData's
        // additions become the adapter's data.
        messages = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        adapter = new MarginAuditAdapter(this, messages);
        listView.setAdapter(adapter);
    }

    /**
     * The entry must be Serializable to go through the Intent.
     */
    public static void startActivity(Context context, AddCostReturnActivity.Info bean) {
        Intent intent = new Intent(context, CostDetailedDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }
}

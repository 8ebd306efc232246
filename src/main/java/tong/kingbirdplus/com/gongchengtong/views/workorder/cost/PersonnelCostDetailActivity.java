/*
 * Shows one personnel cost record as a read-only list of labelled rows, taking the record from the
 * launching Intent. Either startActivity overload stores the record under the "bean" extra.
 * initViews builds the title bar and binds a MarginAuditAdapter to the messages list.
 * initEmptyView then reads the extra and calls getData, which appends a header row and the detail
 * rows to that same list and refreshes the adapter. getData needs the list and adapter that
 * initViews creates, so it relies on initViews having run before initEmptyView.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Context;
import android.content.Intent;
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
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.PersonMatterModel;
import tong.kingbirdplus.com.gongchengtong.model.PersonalInfoModel;

public class PersonnelCostDetailActivity extends BaseActivity {

    PullToRefreshListView listView;
    MarginAuditAdapter adapter;
    ArrayList<ShenHeMessageModel> messages;
    TitleBuilder titleBuilder;
    /**
     * Typed as Object because either of two model types can arrive; getData tells them apart with
     * instanceof.
     */
    private Object bean;

    @Override
    protected ViewGroup getParentLayout() {
        return ((ViewGroup) findViewById(R.id.root_layout));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }


    /**
     * Both overloads use the same "bean" key, and initEmptyView reads it back with
     * getSerializableExtra whichever type was sent.
     */
    public static void startActivity(Context context, PersonMatterModel.PersonMatter2 bean) {
        Intent intent = new Intent(context, PersonnelCostDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, PersonalInfoModel.Bean bean) {
        Intent intent = new Intent(context, PersonnelCostDetailActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The left icon is the back image with empty left text, and tapping the left side only
        // finishes this screen.
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("成本明细")
                .setlIV(R.mipmap.back)
                .setlTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The adapter keeps this same list instance, so getData can append to it and call
        // notifyDataSetChanged without rebinding.
        messages = new ArrayList<>();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        adapter = new MarginAuditAdapter(this, messages);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // If the extra is missing or of any other type, neither branch in getData matches and the
        // list stays empty.
        bean = getIntent().getSerializableExtra("bean");
        getData();
    }


    private void getData() {
        // Both branches build the same ten rows in the same order: one type 1 header, then nine
        // label/value rows of type 2. They differ only in how the fee date becomes text. Money
        // values pass through StringUtils.fmtMicrometer, with 元 appended.
        if (bean instanceof PersonalInfoModel.Bean) {
            PersonalInfoModel.Bean bean1 = (PersonalInfoModel.Bean) bean;
            messages.add(new ShenHeMessageModel(1, "成本明细"));
            messages.add(new ShenHeMessageModel(2, "所属项目", bean1.getProjectName()));
            messages.add(new ShenHeMessageModel(2, "所属单位", bean1.getPersonCompany()));
            messages.add(new ShenHeMessageModel(2, "所属部门", bean1.getPersonDep()));
            messages.add(new ShenHeMessageModel(2, "人员姓名", bean1.getPersonName()));
            // This model's fee date is converted by TimeUtils.parseGMTDate into the yyyy-MM-dd
            // pattern.
            messages.add(new ShenHeMessageModel(2, "费用日期", TimeUtils.parseGMTDate(bean1.getFeeDate(), "yyyy-MM-dd")));
            messages.add(new ShenHeMessageModel(2, "费用类型", bean1.getCostItem()));
            messages.add(new ShenHeMessageModel(2, "人员工资", StringUtils.fmtMicrometer(bean1.getSalary()) + "元"));
            messages.add(new ShenHeMessageModel(2, "企业保险", StringUtils.fmtMicrometer(bean1.getInsurance()) + "元"));
            messages.add(new ShenHeMessageModel(2, "合计", StringUtils.fmtMicrometer(bean1.getAmount()) + "元"));
            adapter.notifyDataSetChanged();
        } else if (bean instanceof PersonMatterModel.PersonMatter2) {
            PersonMatterModel.PersonMatter2 bean1 = (PersonMatterModel.PersonMatter2) bean;
            messages.add(new ShenHeMessageModel(1, "成本明细"));
            messages.add(new ShenHeMessageModel(2, "所属项目", bean1.getProjectName()));
            messages.add(new ShenHeMessageModel(2, "所属单位", bean1.getPersonCompany()));
            messages.add(new ShenHeMessageModel(2, "所属部门", bean1.getPersonDep()));
            messages.add(new ShenHeMessageModel(2, "人员姓名", bean1.getPersonName()));
            // This model's fee date is an object whose getday() already supplies the display text,
            // so no pattern is applied here.
            messages.add(new ShenHeMessageModel(2, "费用日期", bean1.getFeeDate().getday()));
            messages.add(new ShenHeMessageModel(2, "费用类型", bean1.getCostItem()));
            messages.add(new ShenHeMessageModel(2, "人员工资", StringUtils.fmtMicrometer(bean1.getSalary()) + "元"));
            messages.add(new ShenHeMessageModel(2, "企业保险", StringUtils.fmtMicrometer(bean1.getInsurance()) + "元"));
            messages.add(new ShenHeMessageModel(2, "合计", StringUtils.fmtMicrometer(bean1.getAmount()) + "元"));
            adapter.notifyDataSetChanged();
        }

    }

}

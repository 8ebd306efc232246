/*
 * Shows the details of one demand as label and value rows in a list, built from the serialized
 * bean that the static intent helper puts into the starting intent. initViews reads the bean and
 * the "attribute" extra and finds the views, then initEmptyView, which depends on those fields,
 * sets up the title and builds the rows. An attribute of "2" adds major, type, location and
 * coordinates; any other value, null included, adds start, end, scale and type. Most optional
 * fields are left out when empty.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

/**
 * 需求详情
 */


public class RemandInfoActivity extends BaseActivity {
    protected ListView listView;
    protected ArrayList<ShenHeMessageModel> messageList;
    private MarginAuditAdapter adapter;
    private TitleBuilder titleBuilder;
    private ImageView iv_none;
    private GetTaskInfoModel.Bean.Bean1.Bean3 bean;
    private String attribute;

    /**
     * The bean and attribute go into the intent that opens this screen; the bean is read back with
     * getSerializableExtra in initViews.
     */
    public static void intent(Context mContext, GetTaskInfoModel.Bean.Bean1.Bean3 bean, String attribute) {
        Intent intent = new Intent(mContext, RemandInfoActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("attribute", attribute);
        mContext.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("需求详情").setlTV("").setlIV(R.mipmap.back).
                setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //加载工单需求单
        messageList = new ArrayList<>();
        // With no bean, no adapter is set and iv_none keeps whatever visibility the layout gives
        // it.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getDemandCode())) {
                messageList.add(new ShenHeMessageModel(2, "需求编号:", bean.getDemandCode()));
            }
            // The name row is added even when the name is empty, unlike the optional rows around
            // it.
            messageList.add(new ShenHeMessageModel(2, "需求名称:", bean.getDemandName()));
            if (!TextUtils.isEmpty(bean.getRangeArea())) {
                messageList.add(new ShenHeMessageModel(2, "施工区域:", bean.getRangeArea()));
            }
            if (TextUtils.equals("2", attribute)) {
                // The major row is always present in this branch; an empty value or the literal
                // text "null" is shown as blank.
                messageList.add(new ShenHeMessageModel(2, "施工专业:", TextUtils.isEmpty( bean.getMajor()) || TextUtils.equals("null", bean.getMajor()) ? "" : bean.getMajor()));
                if (!TextUtils.isEmpty(bean.getDemandType())) {
                    messageList.add(new ShenHeMessageModel(2, "施工类型:", bean.getDemandType()));
                }
                if (!TextUtils.isEmpty(bean.getLocale())) {
                    messageList.add(new ShenHeMessageModel(2, "建设地点:", bean.getLocale()));
                }
                // Longitude and latitude are added only as a pair: with a longitude but an empty
                // latitude, neither row appears.
                if (!TextUtils.isEmpty(bean.getProjectLng()) && !TextUtils.isEmpty(bean.getProjectLat())) {
                    messageList.add(new ShenHeMessageModel(2, "经度:", bean.getProjectLng()));
                    messageList.add(new ShenHeMessageModel(2, "纬度:", bean.getProjectLat()));
                }
            } else {
                if (!TextUtils.isEmpty(bean.getStart())) {
                    messageList.add(new ShenHeMessageModel(2, "施工起点:", bean.getStart()));
                }
                if (!TextUtils.isEmpty(bean.getEnd())) {
                    messageList.add(new ShenHeMessageModel(2, "施工终点:", bean.getEnd()));
                }
                if (!TextUtils.isEmpty(bean.getScale())) {
                    messageList.add(new ShenHeMessageModel(2, "建设规模（公里）:", bean.getScale()));
                }
                if (!TextUtils.isEmpty(bean.getDemandType())) {
                    messageList.add(new ShenHeMessageModel(2, "施工类型:", bean.getDemandType()));
                }
            }
            adapter = new MarginAuditAdapter(this, messageList);
            listView.setAdapter(adapter);
            // The name row is always added when a bean exists, so the size here is at least 1 and
            // the empty image ends up hidden.
            if (messageList.size() > 0) {
                iv_none.setVisibility(View.GONE);
            } else {
                iv_none.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_selected_invoice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without the extra, bean stays null and no rows are built.
        if (getIntent().hasExtra("bean")) {
            bean = (GetTaskInfoModel.Bean.Bean1.Bean3) getIntent().getSerializableExtra("bean");
        }
        // A missing extra gives null, which TextUtils.equals treats as unequal to "2", so the else
        // branch's fields are shown.
        attribute = getIntent().getStringExtra("attribute");
        titleBuilder = new TitleBuilder(this);
        listView = (ListView) findViewById(R.id.mListView);
        iv_none = (ImageView) findViewById(R.id.iv_none);

    }
}

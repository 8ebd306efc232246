/*
 * Shows a read-only detail list for a task's first project range. initViews takes the JSON string
 * from the "data" extra and parses it with Gson into GetTaskInfoModel. initEmptyView then turns
 * the first element of the project range list into label and value rows for MarginAuditAdapter.
 * Because it reads the parsed bean and the ListView, it relies on initViews having run first.
 * Which rows appear depends on that element's demand type.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

public class XqxqActivity extends BaseActivity {

    private MarginAuditAdapter marginAuditAdapter;
    //页面主题
    private TitleBuilder titleBuilder;
    private Context mContext;
    private ListView mListView;
    /**
     * Raw JSON from the start intent; it is kept and logged before parsing.
     */
    private String data;
    /**
     * Parsed once in initViews and only read afterwards.
     */
    private GetTaskInfoModel bean;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("站点工程").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only element 0 of the project range list is read, so the list must be non-empty, and
        // equals is called on the demand type, so it must be non-null. Type "2" shows start, end
        // and scale rows; any other value shows major, longitude, latitude and build site instead.
        if (bean.getData().getObj().getProjectRangeList().get(0).getDemandType().equals("2")) {
            // Each row is built with the constant 2, a label ending in a colon, and the field's
            // value; the rows appear in the order they are added.
            ArrayList<ShenHeMessageModel> mlist = new ArrayList<>();
            mlist.add(new ShenHeMessageModel(2, "需求编号:", bean.getData().getObj().getProjectRangeList().get(0).getDemandCode()));
            mlist.add(new ShenHeMessageModel(2, "需求名称:", bean.getData().getObj().getProjectRangeList().get(0).getDemandName()));
            mlist.add(new ShenHeMessageModel(2, "施工区域:", bean.getData().getObj().getProjectRangeList().get(0).getRangeArea()));
            if (bean.getData().getObj().getProjectRangeList().get(0).getDemandType().equals("1")) {
                mlist.add(new ShenHeMessageModel(2, "施工类型:", "设备类"));
            } else {
                mlist.add(new ShenHeMessageModel(2, "施工类型:", "线路类"));
            }
            mlist.add(new ShenHeMessageModel(2, "施工起点:", bean.getData().getObj().getProjectRangeList().get(0).getStart()));
            mlist.add(new ShenHeMessageModel(2, "施工终点:", bean.getData().getObj().getProjectRangeList().get(0).getEnd()));
            mlist.add(new ShenHeMessageModel(2, "建设工程量:", bean.getData().getObj().getProjectRangeList().get(0).getScale()));
            marginAuditAdapter = new MarginAuditAdapter(mContext, mlist);
        } else {
            ArrayList<ShenHeMessageModel> mlist = new ArrayList<>();
            mlist.add(new ShenHeMessageModel(2, "需求编号:", bean.getData().getObj().getProjectRangeList().get(0).getDemandCode()));
            mlist.add(new ShenHeMessageModel(2, "需求名称:", bean.getData().getObj().getProjectRangeList().get(0).getDemandName()));
            if (bean.getData().getObj().getProjectRangeList().get(0).getDemandType().equals("1")) {
                mlist.add(new ShenHeMessageModel(2, "施工类型:", "设备类"));
            } else {
                mlist.add(new ShenHeMessageModel(2, "施工类型:", "线路类"));
            }
            mlist.add(new ShenHeMessageModel(2, "施工区域:", bean.getData().getObj().getProjectRangeList().get(0).getRangeArea()));
            mlist.add(new ShenHeMessageModel(2, "施工专业:", bean.getData().getObj().getProjectRangeList().get(0).getMajor()));
            mlist.add(new ShenHeMessageModel(2, "经度:", bean.getData().getObj().getProjectRangeList().get(0).getProjectLng()));
            mlist.add(new ShenHeMessageModel(2, "纬度:", bean.getData().getObj().getProjectRangeList().get(0).getProjectLat()));
            mlist.add(new ShenHeMessageModel(2, "建设地点:", bean.getData().getObj().getProjectRangeList().get(0).getLocale()));
            marginAuditAdapter = new MarginAuditAdapter(mContext, mlist);
        }
        // Whichever branch ran, the adapter holds only that branch's rows.
        mListView.setAdapter(marginAuditAdapter);


    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zdgc;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        mListView = (ListView) findViewById(R.id.mListView);
        // The opener must pass the task JSON under the "data" key.
        data = getIntent().getStringExtra("data");
        DLog.i("data","--->"+data);
        // Gson maps JSON fields onto GetTaskInfoModel by name, so the server's field names must
        // match the model.
        bean = new Gson().fromJson(data, GetTaskInfoModel.class);

    }
}

/*
 * Shows the details of one safety check, identified by the "id" extra that the static intent
 * method puts into the starting Intent. initViews reads the id and finds the views. initEmptyView
 * then sets up the title bar, creates empty lists and their adapters through initList, and starts
 * GetSafeInfoHttp. On success, eleven checklist rows are built from the response, and the header
 * texts, conclusion and photo grid are filled in. The adapters must exist before the response
 * arrives, because onSuccess only adds to their lists and calls notifyDataSetChanged.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.ItemGridViewAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetSafeInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.WrapContentListView;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.adapter.SafeDetailAdapter;

public class SafeCheckDetailActivity extends BaseActivity {
    private Context mContext;
    private String id;
    private TitleBuilder titleBuilder;
    private TextView tv_order_name;
    private TextView tv_project_name;
    private TextView tv_check_name;
    private TextView tv_leader_name;
    private WrapContentListView mListView;
    private MyGridView mGridView;
    /**
     * Rows for the checklist, added by initParams when the response arrives; SafeDetailAdapter
     * renders this same list.
     */
    private ArrayList<QualityCheckBean> safeList = new ArrayList<>();
    /**
     * Created in initList and shared with photoAdapter, so it has to exist before the request
     * returns.
     */
    private ArrayList<FileModel> photos;
    private SafeDetailAdapter adapter;
    private TextView tv_jielun;
    private ItemGridViewAdapter photoAdapter;
    private TextView tv_null;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_check_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;

        // Null if the activity was started without the "id" extra; it is passed to the request
        // unchanged.
        id = getIntent().getStringExtra("id");
        titleBuilder = new TitleBuilder(this);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        tv_jielun = (TextView) findViewById(R.id.tv_jielun);
        tv_null = (TextView) findViewById(R.id.tv_null);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("安全检查详情")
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

        // Must come before the request below, because onSuccess uses adapter, photos and
        // photoAdapter.
        initList();

        new GetSafeInfoHttp(mContext, id) {
            @Override
            public void onSuccess(GetSafeInfoModel model) {
                super.onSuccess(model);

                // Adds eleven rows on each call; the request is made once per run of
                // initEmptyView, so each screen normally gets one set.
                initParams(model.getData().getTaskSafeVO());
                adapter.notifyDataSetChanged();

                tv_check_name.setText(model.getData().getTaskSafeVO().getCreateName());
                tv_order_name.setText(model.getData().getTaskSafeVO().getTaskName());
                tv_leader_name.setText(model.getData().getTaskSafeVO().getTrueName());
                tv_project_name.setText(model.getData().getTaskSafeVO().getProjectName());
                // A null or empty conclusion shows the placeholder 暂无 instead.
                tv_jielun.setText(TextUtils.isEmpty(model.getData().getTaskSafeVO().getConclusion()) ? "暂无" : model.getData().getTaskSafeVO().getConclusion());

                // A null file list leaves the grid empty and tv_null unchanged; a present but
                // empty list makes tv_null visible.
                if (model.getData().getTaskSafeVO().getFileList() != null) {
                    photos.addAll(model.getData().getTaskSafeVO().getFileList());
                    if (photos != null && photos.size() == 0) {
                        tv_null.setVisibility(View.VISIBLE);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }.execute();

    }

    private void initList() {
        photos = new ArrayList<>();
        photoAdapter = new ItemGridViewAdapter(mContext, photos);
        mGridView.setAdapter(photoAdapter);
        adapter = new SafeDetailAdapter(mContext, safeList);
        mListView.setAdapter(adapter);
    }

    private void initParams(GetSafeInfoModel.Bean.Bean1 taskSafeVO) {
        // Each row pairs a field key and a display label with the value from the response; the
        // order of these calls is the order shown on screen.
        safeList.add(new QualityCheckBean("papers", "现场施工人员证件检查", taskSafeVO.getPapers()));
        safeList.add(new QualityCheckBean("tips", "施工安全区域划分及安全生产标识检查", taskSafeVO.getTips()));
        safeList.add(new QualityCheckBean("tools", "安全劳动用具检查是否齐全合格", taskSafeVO.getTools()));
        safeList.add(new QualityCheckBean("fire", "施工过程中及施工区域严禁吸烟和防火措施检查", taskSafeVO.getFire()));
        safeList.add(new QualityCheckBean("electricity", "临时用电的安全措施检查", taskSafeVO.getElectricity()));
        safeList.add(new QualityCheckBean("hoisting", "高空作业及吊装时安全措施检查", taskSafeVO.getHoisting()));
        safeList.add(new QualityCheckBean("well", "带电作业割接时施工计划及安全措施检查", taskSafeVO.getWell()));
        safeList.add(new QualityCheckBean("buried", "人手孔作业操作规程的安全措施检查", taskSafeVO.getBuried()));
        safeList.add(new QualityCheckBean("cold", "冬雨季及高温气候的安全措施检查", taskSafeVO.getCold()));
        safeList.add(new QualityCheckBean("instrument", "施工车辆、机械、仪表安全状态检查", taskSafeVO.getInstrument()));
        safeList.add(new QualityCheckBean("line", "架空线路与电力线等交越安全措施检查", taskSafeVO.getLine()));
    }

    /**
     * Entry point used by SafeActivity; the id travels as the "id" extra that initViews reads.
     */
    public static void intent(Context mActivity, String id) {
        Intent intent = new Intent(mActivity, SafeCheckDetailActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }
}

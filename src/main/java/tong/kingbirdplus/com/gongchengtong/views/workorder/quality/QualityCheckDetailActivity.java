/*
 * Shows one quality-check record, looked up by the id passed in the launching intent. initViews
 * binds the views and reads the id, and initEmptyView then sets up the title bar, attaches
 * adapters to empty lists and sends GetTaskQualityInfoHttp. Its onSuccess callback fills four
 * sections of check items, plus the header fields, conclusion and photos, from the response's
 * task-quality object. The four section lists and the photo list are fields shared by initList,
 * initParams and the callback, so initList has to run before the request is sent.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.ItemGridViewAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskQualityInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.WrapContentListView;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskQualityInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityCheckAdapter;

public class QualityCheckDetailActivity extends BaseActivity{

    /**
     * Photo grid adapter and its backing list. Both are created in initList, and the photo list is
     * filled only when the response carries a non-null file list.
     */
    private ItemGridViewAdapter photoAdapter;
    private TextView tv_jielun;
    private GridView mGridView;
    private ArrayList<FileModel> photos;
    private QualityCheckAdapter jibenAdapter;
    /**
     * Each section list is passed to its adapter in initList while still empty and is filled in
     * place later by initParams. Rows appear only through the notifyDataSetChanged calls that
     * follow in onSuccess.
     */
    private ArrayList<QualityCheckBean> jibenMap = new ArrayList<>();
    private QualityCheckAdapter xianluAdapter;
    private ArrayList<QualityCheckBean> xianluMap = new ArrayList<>();
    private QualityCheckAdapter shebeiAdapter;
    private ArrayList<QualityCheckBean> shebeiMap = new ArrayList<>();
    private QualityCheckAdapter guandaoAdapter;
    private ArrayList<QualityCheckBean> guandaoMap = new ArrayList<>();
    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_order_name;
    private TextView tv_project_name;
    private TextView tv_leader_name;
    private TextView tv_check_name;
    private TextView tv_null;

    /**
     * Record id taken from the "id" extra written by intent(); it is the only argument the detail
     * request gets besides this activity.
     */
    private String id;
    private WrapContentListView jibenListView;
    private WrapContentListView xianluListView;
    private WrapContentListView shebeiListView;
    private WrapContentListView guandaoListView;

    /**
     * Builds the photo list and all five adapters before any data exists. onSuccess writes into
     * photos and notifies these adapters, so this must run before the request is executed.
     */
    private void initList(){
        photos = new ArrayList<>();
        photoAdapter = new ItemGridViewAdapter(mContext,photos);
        mGridView.setAdapter(photoAdapter);

        jibenAdapter = new QualityCheckAdapter(mContext,jibenMap,false);
        xianluAdapter = new QualityCheckAdapter(mContext,xianluMap,false);
        shebeiAdapter = new QualityCheckAdapter(mContext,shebeiMap,false);
        guandaoAdapter = new QualityCheckAdapter(mContext,guandaoMap,false);

        jibenListView.setAdapter(jibenAdapter);
        xianluListView.setAdapter(xianluAdapter);
        shebeiListView.setAdapter(shebeiAdapter);
        guandaoListView.setAdapter(guandaoAdapter);
    }

    /**
     * Appends fixed check items to the four section lists: 4 basic items, 13 line items, 9
     * equipment items and 5 pipeline items. Each item has a key, a display label and the value
     * from the matching getter on data. Because it only appends, a second call would duplicate
     * every row; onSuccess is the only caller.
     */
    private void initParams(GetTaskQualityInfoModel.Bean.Bean1 data) {
        jibenMap.add(new QualityCheckBean("cultivate", "施工人员技术培训检查", data.getCultivate()));
        jibenMap.add(new QualityCheckBean("mechanical", "施工机械、仪表状态检查", data.getMechanical()));
        jibenMap.add(new QualityCheckBean("material", "工程物料质量检查",  data.getMaterial()));
        jibenMap.add(new QualityCheckBean("job", "施工作业环境是否符合工程作业要求", data .getJob()));

        xianluMap.add(new QualityCheckBean("pipeline", "直埋、架空、管道光缆的布放工艺检查", data.getPipeline()));
        xianluMap.add(new QualityCheckBean("bracket", "光缆预留及预留架安装质量检查", data.getBracket()));
        xianluMap.add(new QualityCheckBean("radius", "光缆布放的弯曲半径质量检查", data .getRadius()));
        xianluMap.add(new QualityCheckBean("buried", "直埋光缆的埋深检查", data .getBuried()));
        xianluMap.add(new QualityCheckBean("resistance", "直埋光缆的对地绝缘测试检查", data .getResistance()));
        xianluMap.add(new QualityCheckBean("joint", "接头盒安装固定及密封检查", data .getJoint()));
        xianluMap.add(new QualityCheckBean("hook", "架空线路光缆挂钩及吊线垂度质量检查", data .getHook()));
        xianluMap.add(new QualityCheckBean("box", "架空线路及光交箱的接地质量检查", data .getBox()));
        xianluMap.add(new QualityCheckBean("stud", "立杆及拉线土质夯实、安装、固定质量检查", data .getStud()));
        xianluMap.add(new QualityCheckBean("crossover", "架空线路与其他设施交越的安全间距检查", data .getCrossover()));
        xianluMap.add(new QualityCheckBean("guard", "人手孔内光缆保护措施质量检查", data .getGuard()));
        xianluMap.add(new QualityCheckBean("welding", "光缆成端、接续时的纤序、衰耗质量检查", data .getWelding()));
        xianluMap.add(new QualityCheckBean("quality", "中继段测试各项质量检查", data .getQuality()));

        shebeiMap.add(new QualityCheckBean("rack", "机架、设备安装固定质量检查", data .getRack()));
        shebeiMap.add(new QualityCheckBean("cable", "线缆布放及标识质量检查", data .getCable()));
        shebeiMap.add(new QualityCheckBean("ground", "接地线安装质量检查", data .getGround()));
        shebeiMap.add(new QualityCheckBean("power", "电源设备、蓄电池安装测试质量检查", data .getPower()));
        shebeiMap.add(new QualityCheckBean("antenna", "天线安装固定、方位角、俯仰角质量检查", data .getAntenna()));
        shebeiMap.add(new QualityCheckBean("feeder", "室外馈线及电源线布放、接地、防水处理质量检查", data .getFeeder()));
        shebeiMap.add(new QualityCheckBean("reserved", "室外光缆布放及盘留、标识质量检查", data .getReserved()));
        shebeiMap.add(new QualityCheckBean("splice", "光纤布放、插接工艺、光纤标识质量检查", data .getSplice()));
        shebeiMap.add(new QualityCheckBean("port", "光电口设备端口的收发测试检查", data .getPort()));

        guandaoMap.add(new QualityCheckBean("groove", "管道沟槽处理质量检查", data .getGroove()));
        guandaoMap.add(new QualityCheckBean("concrete", "管道基础混凝土配比质量检查", data .getConcrete()));
        guandaoMap.add(new QualityCheckBean("masonry", "人手孔砌筑及口圈、上覆的制作安装质量", data .getMasonry()));
        guandaoMap.add(new QualityCheckBean("pave", "管道铺设及接续质量检查", data .getPave()));
        guandaoMap.add(new QualityCheckBean("backfill", "回填土质量检查", data .getBackfill()));
    }

    /**
     * Starts this screen with the record id under the "id" key, which initViews reads back with
     * getStringExtra.
     */
    public static void intent(Context context, String id){
        Intent intent = new Intent(context, QualityCheckDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * Relies on initViews having already set titleBuilder, id and the view fields. The order
     * inside is title bar, then adapters, then request, because the callback uses the adapters and
     * lists that initList creates.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The left button shows the back icon and closes the screen through finish().
        titleBuilder.setTitleText("质量检查详情")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // 设置adapter
        initList();

        // The whole screen is filled inside onSuccess. No other method here writes the header
        // texts or the section lists.
        new GetTaskQualityInfoHttp(this,id){
            @Override
            public void onSuccess(GetTaskQualityInfoModel response) {
                super.onSuccess(response);
                // The section lists are filled first and then each adapter is told to refresh, so
                // the four lists redraw with the new rows.
                initParams(response.getData().getTaskQualityVO());
                jibenAdapter.notifyDataSetChanged();
                xianluAdapter.notifyDataSetChanged();
                shebeiAdapter.notifyDataSetChanged();
                guandaoAdapter.notifyDataSetChanged();
                tv_check_name.setText(response.getData().getTaskQualityVO().getCreateName());
                tv_order_name.setText(response.getData().getTaskQualityVO().getTaskName());
                tv_leader_name.setText(response.getData().getTaskQualityVO().getTrueName());
                tv_project_name.setText(response.getData().getTaskQualityVO().getProjectName());
                // A null or empty conclusion shows the placeholder "暂无" instead of a blank field.
                tv_jielun.setText(TextUtils.isEmpty(response.getData().getTaskQualityVO().getConclusion())?"暂无":response.getData().getTaskQualityVO().getConclusion());
                // A null file list skips this block, so tv_null is not made visible on that path.
                // An empty but non-null list leaves photos at size 0, because photos started
                // empty, and tv_null is then shown. For example, a list of 3 files gives size 3
                // and tv_null stays as laid out.
                if(response.getData().getTaskQualityVO().getFileList()!=null) {
                    photos.addAll(response.getData().getTaskQualityVO().getFileList());
                    if(photos != null && photos.size() == 0){
                        tv_null.setVisibility(View.VISIBLE);
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }.execute();

    }

    /**
     * Hands the base class the root_layout view group from this screen's layout.
     */
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quality_check_detail;
    }

    /**
     * Reads the id extra here so it is set before initEmptyView sends the request.
     */
    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        id = getIntent().getStringExtra("id");
        titleBuilder = new TitleBuilder(this);
        tv_jielun = (TextView) findViewById(R.id.tv_jielun);
        tv_order_name = (TextView)findViewById(R.id.tv_order_name);
        tv_project_name = (TextView)findViewById(R.id.tv_project_name);
        tv_leader_name = (TextView)findViewById(R.id.tv_leader_name);
        tv_check_name = (TextView)findViewById(R.id.tv_check_name);
        jibenListView = (WrapContentListView) findViewById(R.id.jibenListView);
        xianluListView = (WrapContentListView) findViewById(R.id.xianluListView);
        shebeiListView = (WrapContentListView) findViewById(R.id.shebeiListView);
        guandaoListView = (WrapContentListView) findViewById(R.id.guandaoListView);
        mGridView = (GridView) findViewById(R.id.mGridView);
        tv_null = (TextView) findViewById(R.id.tv_null);
    }
}

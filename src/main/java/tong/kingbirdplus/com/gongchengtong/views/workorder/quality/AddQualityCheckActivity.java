/*
 * Form for recording a quality check against a chosen work order. The user picks the order through
 * SearchWorkActivity, whose result fills the order, project and leader fields and sets the task
 * id. Four checklists of QualityCheckBean rows, a conclusion text with a live length counter and a
 * photo grid of up to 20 pictures make up the rest. Submit needs a chosen order and a confirmation
 * in a dialog. It then sends everything through GetQualityInsertHttp, and on success returns
 * RESULT_OK with result 1 to the caller and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetQualityInsertHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.WrapContentListView;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityCheckAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.safe.SearchWorkActivity;

/**
 * 添加质量检查
 */

public class AddQualityCheckActivity extends PhotoBaseActivity implements View.OnClickListener {
    private Context mContext;
    private TitleBuilder titleBuilder;

    private TextView tv_submit;
    private TextView tv_order_name;
    private TextView tv_project_name;
    private TextView tv_leader_name;
    private TextView tv_check_name;
    private TextView tv_photo_num;
    private TextView tv_text_num;
    private WrapContentListView jibenListView;
    private WrapContentListView xianluListView;
    private WrapContentListView shebeiListView;
    private WrapContentListView guandaoListView;
    /**
     * Each list holds the rows of one checklist section; the same list objects are given to their
     * adapter in initList and to the submit request.
     */
    private ArrayList<QualityCheckBean> jibenMap = new ArrayList<>();
    private ArrayList<QualityCheckBean> xianluMap = new ArrayList<>();
    private ArrayList<QualityCheckBean> shebeiMap = new ArrayList<>();
    private ArrayList<QualityCheckBean> guandaoMap = new ArrayList<>();
    private GridView mGridView;
    private EditText et_jielun;


    /**
     * Photos currently in the grid; picks from the photo popup are appended here and deletions
     * remove them.
     */
    private ArrayList<FileModel> sgModel = new ArrayList<>();
    private PhotoSelectAdapter1 sgAdapter;

    /**
     * Project task id of the chosen work order, stored as text; it stays empty until a work search
     * returns, and submit refuses to run while it is empty.
     */
    private String id;
    /**
     * urls collects the file URLs of photos deleted from the grid and is sent on submit; idss
     * collects the ids of deleted photos that had one and is also passed to the photo adapter.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private ArrayList<String> idss = new ArrayList<>();
    private QualityCheckAdapter jibenAdapter;
    private QualityCheckAdapter xianluAdapter;
    private QualityCheckAdapter shebeiAdapter;
    private QualityCheckAdapter guandaoAdapter;

    @Override
    protected void initEmptyView() {
        // Uses titleBuilder, the text views and the list and grid views assigned in initViews, so
        // it expects that setup to have run first.
        super.initEmptyView();
        titleBuilder.setTitleText("添加质量检查").setlTV("").setlIV(R.mipmap.back)
                .setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_check_name.setText(UserCacheConfig.getNickName());
        tv_submit.setOnClickListener(this);
        tv_order_name.setOnClickListener(this);

        // initParams must come before initList, because the adapters are built over the lists it
        // fills; the grid needs sgModel and idss, which exist from construction.
        initParams();
        initList();
        initGrid();
    }


    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_quality_check;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);

        jibenListView = (WrapContentListView) findViewById(R.id.jibenListView);
        xianluListView = (WrapContentListView) findViewById(R.id.xianluListView);
        shebeiListView = (WrapContentListView) findViewById(R.id.shebeiListView);
        guandaoListView = (WrapContentListView) findViewById(R.id.guandaoListView);

        mGridView = (GridView) findViewById(R.id.mGridView);
        et_jielun = (EditText) findViewById(R.id.et_jielun);

        et_jielun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the current length, for example 37 characters shows
                // "37/500".
                tv_text_num.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected void onPhotosSelected(ArrayList<FileModel> photos) {
        // New picks are added after the photos already in the grid rather than replacing them.
        sgModel.addAll(photos);
        sgAdapter.notifyDataSetChanged();
    }

    /**
     * Each row gets a key, a label and a starting value of 0, and the add order is the display
     * order: 4 basic rows, 13 line rows, 9 equipment rows and 5 pipe rows.
     */
    private void initParams() {

        //基本情况说明
        jibenMap.add(new QualityCheckBean("cultivate", "施工人员技术培训检查", 0));
        jibenMap.add(new QualityCheckBean("mechanical", "施工机械、仪表状态检查", 0));
        jibenMap.add(new QualityCheckBean("material", "工程物料质量检查", 0));
        jibenMap.add(new QualityCheckBean("job", "施工作业环境是否符合工程作业要求", 0));
        //线路工程
        xianluMap.add(new QualityCheckBean("pipeline", "直埋、架空、管道光缆的布放工艺检查", 0));
        xianluMap.add(new QualityCheckBean("bracket", "光缆预留及预留架安装质量检查", 0));
        xianluMap.add(new QualityCheckBean("radius", "光缆布放的弯曲半径质量检查", 0));
        xianluMap.add(new QualityCheckBean("buried", "直埋光缆的埋深检查", 0));
        xianluMap.add(new QualityCheckBean("resistance", "直埋光缆的对地绝缘测试检查", 0));
        xianluMap.add(new QualityCheckBean("joint", "接头盒安装固定及密封检查", 0));
        xianluMap.add(new QualityCheckBean("hook", "架空线路光缆挂钩及吊线垂度质量检查", 0));
        xianluMap.add(new QualityCheckBean("box", "架空线路及光交箱的接地质量检查", 0));
        xianluMap.add(new QualityCheckBean("stud", "立杆及拉线土质夯实、安装、固定质量检查", 0));
        xianluMap.add(new QualityCheckBean("crossover", "架空线路与其他设施交越的安全间距检查", 0));
        xianluMap.add(new QualityCheckBean("guard", "人手孔内光缆保护措施质量检查", 0));
        xianluMap.add(new QualityCheckBean("welding", "光缆成端、接续时的纤序、衰耗质量检查", 0));
        xianluMap.add(new QualityCheckBean("quality", "中继段测试各项质量检查", 0));
        //设备工程
        shebeiMap.add(new QualityCheckBean("rack", "机架、设备安装固定质量检查", 0));
        shebeiMap.add(new QualityCheckBean("cable", "线缆布放及标识质量检查", 0));
        shebeiMap.add(new QualityCheckBean("ground", "接地线安装质量检查", 0));
        shebeiMap.add(new QualityCheckBean("power", "电源设备、蓄电池安装测试质量检查", 0));
        shebeiMap.add(new QualityCheckBean("antenna", "天线安装固定、方位角、俯仰角质量检查", 0));
        shebeiMap.add(new QualityCheckBean("feeder", "室外馈线及电源线布放、接地、防水处理质量检查", 0));
        shebeiMap.add(new QualityCheckBean("reserved", "室外光缆布放及盘留、标识质量检查", 0));
        shebeiMap.add(new QualityCheckBean("splice", "光纤布放、插接工艺、光纤标识质量检查", 0));
        shebeiMap.add(new QualityCheckBean("port", "光电口设备端口的收发测试检查", 0));
        //管道工程
        guandaoMap.add(new QualityCheckBean("groove", "管道沟槽处理质量检查", 0));
        guandaoMap.add(new QualityCheckBean("concrete", "管道基础混凝土配比质量检查", 0));
        guandaoMap.add(new QualityCheckBean("masonry", "人手孔砌筑及口圈、上覆的制作安装质量", 0));
        guandaoMap.add(new QualityCheckBean("pave", "管道铺设及接续质量检查", 0));
        guandaoMap.add(new QualityCheckBean("backfill", "回填土质量检查", 0));
    }

    private void initList() {
        jibenAdapter = new QualityCheckAdapter(mContext, jibenMap, true);
        xianluAdapter = new QualityCheckAdapter(mContext, xianluMap, true);
        shebeiAdapter = new QualityCheckAdapter(mContext, shebeiMap, true);
        guandaoAdapter = new QualityCheckAdapter(mContext, guandaoMap, true);

        jibenListView.setAdapter(jibenAdapter);
        xianluListView.setAdapter(xianluAdapter);
        shebeiListView.setAdapter(shebeiAdapter);
        guandaoListView.setAdapter(guandaoAdapter);
    }

    private void initGrid() {
        // The grid allows at most 20 photos; onSelect sets the same limit on the picker before
        // opening it.
        sgAdapter = new PhotoSelectAdapter1(this, sgModel, idss, 20, true, false);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onDelete(int position) {
                // The id and URL are read before the entry is removed, because remove shifts later
                // photos down one index; a photo with an empty id adds nothing to idss.
                if (!TextUtils.isEmpty(sgModel.get(position).getId()))
                    idss.add(sgModel.get(position).getId());
                urls.add(sgModel.get(position).getProjectFileUrl());
                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // The current photo count is passed along with the limit of 20 when the picker
                // opens.
                setSelectMaxSize(20);
                showPhotoPopup(true, sgModel.size());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 is the request code given to SearchWorkActivity in onClick; a null intent leaves the
        // form as it was.
        if (requestCode == 888) {
            if (data != null) {
                GetQualityInsertEchoModel.Bean.Bean1 bean = (GetQualityInsertEchoModel.Bean.Bean1) data.getSerializableExtra("select_work");
                tv_order_name.setText(bean.getTaskName());
                tv_project_name.setText(bean.getProjectName());
                tv_leader_name.setText(bean.getUserName());
                tv_check_name.setText(UserCacheConfig.getNickName());
                // Converting the task id to text makes id non-empty, which lets submit go ahead;
                // picking another order overwrites it.
                this.id = bean.getProjectTaskId() + "";
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_order_name:
                SearchWorkActivity.intent(this, 888, 2);
                break;

            case R.id.tv_submit:
                // Without a chosen order the user gets a toast and nothing is sent.
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.show("请选择工单");
                    return;
                }
                // Nothing is sent until the dialog's confirm button is pressed; cancel just closes
                // it.
                new DialogNotify.Builder(this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                String jieLun = et_jielun.getText().toString();
                                // An empty conclusion is sent as an empty string.
                                if (TextUtils.isEmpty(jieLun))
                                    jieLun = "";

                                // The request carries the task id, the four checklists as they are
                                // at this moment, the conclusion, the grid photos as JSON and the
                                // deleted photo URLs as JSON; execute starts it.
                                new GetQualityInsertHttp(mContext, id, jibenMap, xianluMap, shebeiMap, guandaoMap, jieLun, photosToJson(sgModel), getUrlsJson(urls)) {
                                    @Override
                                    public void onFail() {
                                        // A failure leaves the form open with everything filled
                                        // in, so the user can submit again.
                                        super.onFail();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        // The caller gets RESULT_OK with the extra result set to
                                        // 1, which tells it a check was saved.
                                        Intent intent = new Intent();
                                        intent.putExtra("result", 1);
                                        setResult(RESULT_OK, intent);
                                        AddQualityCheckActivity.this.finish();
                                    }
                                }.execute();
                            }
                        })
                        .build().show();
                break;
        }
    }
}

/*
 * Lets the user record a safety inspection against a work order: pick an order, mark eleven fixed
 * checklist items, write a conclusion, attach photos (selection capped at 20) and submit. The
 * checklist is shared by reference with QualityCheckAdapter, which writes each pick back into it.
 * The same list is later handed to GetSafeInsertHttp, so the submission sends whatever the adapter
 * recorded. The order is chosen in SearchWorkActivity, started with request code 888.
 * onActivityResult fills the header fields and the id that onClick requires before it offers the
 * confirm dialog. On success the screen returns RESULT_OK with result 1 and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.safe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetSafeInsertHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.WrapContentListView;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityCheckAdapter;

public class AddSafeCheckActivity extends PhotoBaseActivity implements View.OnClickListener {
    private static final String TAG = "AddSafeCheckActivity";
    private TitleBuilder titleBuilder;
    private TextView tv_order_name;
    private TextView tv_text_num;
    private TextView tv_photo_num;
    private TextView tv_project_name;
    private TextView tv_leader_name;
    private RelativeLayout rl_order;
    private WrapContentListView mListView;
    private MyGridView mGridView;
    private TextView tv_submit;
    private EditText et_jielun;
    private TextView tv_check_name;
    private PhotoSelectAdapter1 sgAdapter;
    private Context mContext;
    /**
     * Checklist rows. The adapter and the submit request both use this same instance.
     */
    private ArrayList<QualityCheckBean> safeList = new ArrayList<>();
    private QualityCheckAdapter safeAdapter;
    /**
     * Photos currently attached. New picks are appended, and deletions are removed by position.
     */
    private ArrayList<FileModel> sgModel = new ArrayList<>();
    /**
     * Project task id of the chosen order, as a string. It stays empty until a selection comes
     * back, and submission is blocked until then.
     */
    private String id;
    /**
     * Server ids of deleted photos that already had one. The list is also handed to the photo
     * adapter.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Urls of every deleted photo. They are sent as JSON with the submit request.
     */
    private ArrayList<String> urls = new ArrayList<>();

    @Override
    @SuppressLint("SetTextI18n")
    protected void onPhotosSelected(ArrayList<FileModel> photos) {
        // Appends rather than replaces, so repeated picks accumulate.
        sgModel.addAll(photos);
        sgAdapter.notifyDataSetChanged();
    }

    private void initList() {
        // Passing true makes the rows editable check boxes. With eleven items the adapter starts
        // collapsed, showing five rows plus an expand toggle.
        safeAdapter = new QualityCheckAdapter(mContext, safeList, true);
        mListView.setAdapter(safeAdapter);
        findViewById(R.id.tv_top).setFocusable(true);
        findViewById(R.id.tv_top).setFocusableInTouchMode(true);
        findViewById(R.id.tv_top).requestFocus();
    }

    private void initParams() {
        // Each bean pairs a key with a display label and starts at index 0. The adapter labels
        // that index as not checked.
        safeList.add(new QualityCheckBean("papers", "现场施工人员证件检查", 0));
        safeList.add(new QualityCheckBean("tips", "施工安全区域划分及安全生产标识检查", 0));
        safeList.add(new QualityCheckBean("tools", "安全劳动用具检查是否齐全合格", 0));
        safeList.add(new QualityCheckBean("fire", "施工过程中及施工区域严禁吸烟和防火措施检查", 0));
        safeList.add(new QualityCheckBean("electricity", "临时用电的安全措施检查", 0));
        safeList.add(new QualityCheckBean("hoisting", "高空作业及吊装时安全措施检查", 0));
        safeList.add(new QualityCheckBean("well", "带电作业割接时施工计划及安全措施检查", 0));
        safeList.add(new QualityCheckBean("buried", "人手孔作业操作规程的安全措施检查", 0));
        safeList.add(new QualityCheckBean("cold", "冬雨季及高温气候的安全措施检查", 0));
        safeList.add(new QualityCheckBean("instrument", "施工车辆、机械、仪表安全状态检查", 0));
        safeList.add(new QualityCheckBean("line", "架空线路与电力线等交越安全措施检查", 0));
    }

    private void initGrid() {
        // The 20 matches the selection cap set in onSelect. idss is passed in, so the adapter and
        // this screen use the same removed-id list.
        sgAdapter = new PhotoSelectAdapter1(this, sgModel, idss, 20, true, false);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDelete(int position) {
                // Only photos that already carry an id are recorded in idss. Every deleted photo's
                // url goes into urls.
                if (!TextUtils.isEmpty(sgModel.get(position).getId())) {
                    idss.add(sgModel.get(position).getId());
                }
                urls.add(sgModel.get(position).getProjectFileUrl());
                // Removal comes after the id and url are read, because the index no longer points
                // at this photo afterward.
                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // The cap is reset before each popup, and the count of photos already attached is
                // passed along with it.
                setSelectMaxSize(20);
                showPhotoPopup(true, sgModel.size());
            }
        });
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("添加安全检查").
                setlTV("").
                setlIV(R.mipmap.back).
                setrTV("").
                setrIV(-1).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Prefills the inspector name from the cached nickname. onActivityResult sets it again
        // after an order is chosen.
        tv_check_name.setText(UserCacheConfig.getNickName());
        tv_submit.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        // The checklist is filled before the adapter is created and attached, so its first count
        // already sees all eleven items.
        initParams();
        initList();
        initGrid();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_safe_check;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        rl_order = (RelativeLayout) findViewById(R.id.rl_order);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        tv_check_name = (TextView) findViewById(R.id.tv_check_name);
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        et_jielun = (EditText) findViewById(R.id.et_jielun);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_jielun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after each edit; for example, 12 characters shows 12/500.
                tv_text_num.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null Intent are checked before the selected order is
        // read from the select_work extra.
        if (requestCode == 888 && data != null) {
            GetSafeInsertEchoModel.Bean.Bean1 bean = (GetSafeInsertEchoModel.Bean.Bean1) data.getSerializableExtra("select_work");
            tv_order_name.setText(bean.getTaskName());
            tv_project_name.setText(bean.getProjectName());
            tv_leader_name.setText(bean.getUserName());
            tv_check_name.setText(UserCacheConfig.getNickName());
            // Concatenating an empty string turns the numeric task id into the string that onClick
            // tests for emptiness.
            id = bean.getProjectTaskId() + "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Submission needs an order chosen through onActivityResult. Without one, a toast
                // asks the user to select a work order.
                if (TextUtils.isEmpty(id)) {
                    ToastUtil.show("请选择工单");
                } else {
                    new DialogNotify.Builder(this)
                            .title("提示")
                            .content("确定提交当前内容吗？")
                            .btnCancelName("取消")
                            .btnConfirmName("确定")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    // The conclusion, photo JSON and removed-url JSON are all
                                    // gathered at confirmation time, so they reflect the screen's
                                    // state when the user confirms.
                                    String conclusion = et_jielun.getText().toString();
                                    GetSafeInsertHttp http = new GetSafeInsertHttp(mContext, id, safeList, conclusion, photosToJson(sgModel), getUrlsJson(urls)) {
                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // On success, returns RESULT_OK with result=1 to the
                                            // launching screen and closes. onFail only calls the
                                            // super implementation, and this screen stays open.
                                            super.onSuccess();
                                            Intent intent = new Intent();
                                            intent.putExtra("result", 1);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    };
                                    http.execute();
                                }
                            }).build()
                            .show();

                }
                break;
            case R.id.rl_order:
                // Starts the order search with request code 888, whose result onActivityResult
                // handles.
                SearchWorkActivity.intent(this, 888, 1);
                break;
        }

    }
}

/*
 * Records one construction (SHIGONG) or rectification (ZHENGGAI) work session for the current
 * order and submits it as a new record or as an edit of a saved one. The first grid holds safety
 * photos, whose safety texts are merged into et_bz, and the second holds process photos; the
 * EditText holds the work log. initViews reads the intent extras and binds views; initEmptyView
 * then wires both grids and, when status is 1, loads the saved record through ShiGongIngHelper or
 * GetTaskChangeEchoHttp. Each grid keeps three lists in step: shown photos, photos added in this
 * session, and server ids of removed photos, while urls collects removed file urls from both
 * grids. The submit click checks the input, turns these lists into JSON strings and calls the save
 * or update request chosen by status and taskType.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.PhotoPopWindow;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeEchoHttp;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskRecordUpdateHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterDailyModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.ZhengGaiIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ZhengGaiIngView;
import tong.kingbirdplus.com.gongchengtong.sql.offline.SafeContentUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.RealTimeWorkingFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SelectTextPhotoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.bean.SelectPhotoTextBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.TaskType;

public class StartingWorkActivity extends PhotoBaseActivity implements View.OnClickListener, ShiGongIngView {
    /**
     * Passed to the second grid's adapter as its fourth argument and also matched as a request
     * code in onActivityResult, where it only returns early on null data.
     */
    private static final int SHI_SHI_WORK = 30;
    private ShiGongIngHelper shiGongIngHelper;
    private GetTaskInfoModel model;
    /**
     * Photo and text pairs for the first grid, appended both from loaded records and from picker
     * results.
     */
    private ArrayList<SelectPhotoTextBean> selectImageBeans = new ArrayList<>();
    private TaskType taskType;
    private TextView tv_people, tv_weather, tv_submit;
    private TextView tv_photo_num, tv_photo_num2, tv_text_num, tv_next;
    private TextView et_bz;
    private EditText et_shigong_or_zhenggai;
    private PhotoSelectAdapter1 sgAdapter, sgAdapter2;
    private MyGridView mGridView, mGridView2;
    private RelativeLayout rl_ss;
    /**
     * Every photo shown in the first grid, loaded and newly picked alike; adapter positions index
     * into it, so onDelete removes by the same index.
     */
    private ArrayList<FileModel> sgModel = new ArrayList<>();
    /**
     * Only the first-grid photos picked in this session; these are the ones sent as new uploads,
     * and a delete removes the matching entry by file url.
     */
    private ArrayList<FileModel> addImageModel = new ArrayList<>();
    /**
     * Server ids of first-grid photos removed by the user; entries are added only when the removed
     * photo has a non-empty id.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * File urls of photos removed from either grid, shared by both delete handlers and sent as one
     * list on submit.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Set of safety texts already written into et_bz; only keys matter, values are always "". It
     * stops the same text from being appended twice.
     */
    private HashMap<String, String> safeMap = new HashMap<>();
    private ArrayList<FileModel> sgModel2 = new ArrayList<>();
    private ArrayList<FileModel> addImageModel2 = new ArrayList<>();
    private ArrayList<String> idss2 = new ArrayList<>();
    private ZhengGaiIngHelper zhengGaiIngHelper;
    private static final int SG_PHOTO_REQUEST_GALLERY = 11;
    private static final int SG_PHOTO_REQUEST_CAMERA = 22;
    /**
     * Request code for the offline source of the pop window; onActivityResult handles it exactly
     * like the gallery and camera codes.
     */
    private static final int OFFLINE = 0x21;
    private TitleBuilder titleBuilder;
    private Context mContext;
    /**
     * Read from the "ShiGongStatus" extra; 1 loads the saved record and submits an update, any
     * other value submits a new record.
     */
    private int status = 0;
    /**
     * Kept from the change-echo response; the ZHENGGAI update reads the record id and weather from
     * it, so with no loaded object that confirm sends nothing.
     */
    private GetTaskChangeEchoModel changeEchoModel;
    private RealTimeWorkingFragment fragment;
    /**
     * Record id taken from the construction echo and sent with the SHIGONG update; stays "" when
     * no echo object arrived.
     */
    private String id = "";
    /**
     * Latched by photoToJson2: once a camera photo is seen it stays true, and lat and lng stop
     * changing for the life of the screen.
     */
    private boolean isCamera = false;
    /**
     * Filled only by photoToJson2 and sent on SHIGONG submit; null is replaced by "" at the call
     * site.
     */
    private String lat;
    private String lng;

    @Override
    protected void onPhotosSelected(ArrayList<FileModel> arrayList) {
        // A value of 0 is set by onActivityResult when a first-grid picker returns data, so those
        // photos are ignored here.
        if(awaitingProcessPhoto==0){
            return;
        }
        // Added to both lists: sgModel2 drives the grid, while addImageModel2 is what the submit
        // sends as new process photos.
        sgModel2.addAll(arrayList);
        addImageModel2.addAll(arrayList);
        sgAdapter2.notifyDataSetChanged();
    }
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_starting_work;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        et_bz = (TextView) findViewById(R.id.et_bz);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        model = (GetTaskInfoModel) getIntent().getSerializableExtra("TaskInfoModel");
        taskType = (TaskType) getIntent().getSerializableExtra("taskType");
        status = getIntent().getIntExtra("ShiGongStatus", 0);
        et_shigong_or_zhenggai = (EditText) findViewById(R.id.et_bz2);
        rl_ss = (RelativeLayout) findViewById(R.id.rl_ss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        mGridView2 = (MyGridView) findViewById(R.id.mGridView2);
        et_shigong_or_zhenggai.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against 500, so a 12-character log reads "12/500".
                tv_text_num.setText(editable.length() + "/500");
            }
        });
        setSelectMaxSize(30);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("施工").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // When model is present, getData() and getObj() are dereferenced without further null
        // checks.
        if (model != null) {
            tv_people.setText(model.getData().getObj().getUserName() + "");
            // Builds the weather line from the shared user info as "<weather>, <temperature>度,
            // <wind>风".
            tv_weather.setText(MySelfInfo.getInstance().getWeather() + ", " + MySelfInfo.getInstance().getWendu() + "度, " + MySelfInfo.getInstance().getFeng() + "风");
        }
        // ZHENGGAI renames the title and section headings and hides fl_content; SHIGONG shows it.
        // The fragment is still placed into fl_content in both cases.
        if (taskType == TaskType.ZHENGGAI) {
            titleBuilder.setTitleText("整改").buid();
            ((TextView) findViewById(R.id.tv_middle_title)).setText("整改照片");
            ((TextView) findViewById(R.id.tv_bottom_title)).setText("整改记录");
            et_shigong_or_zhenggai.setHint("请填入整改记录（必填）");
            findViewById(R.id.fl_content).setVisibility(View.GONE);
        } else if (taskType == TaskType.SHIGONG) {
            findViewById(R.id.fl_content).setVisibility(View.VISIBLE);
        }
        shiGongIngHelper = new ShiGongIngHelper(mContext, StartingWorkActivity.this);
        sgAdapter = new PhotoSelectAdapter1(this, sgModel, idss, 10, true, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onSelect() {
                // Opens the album, camera and offline choice; results come back through
                // onActivityResult, not onPhotosSelected.
                showpopwindowkf();
            }

            @Override
            public void onDelete(int i) {
                if (!TextUtils.isEmpty(sgModel.get(i).getId())) {
                    idss.add(sgModel.get(i).getId());
                }
                urls.add(sgModel.get(i).getProjectFileUrl());
                for (int k = 0; k < addImageModel.size(); k++) {
                    // Matching is by project file url, and only the first match is removed.
                    if (TextUtils.equals(sgModel.get(i).getProjectFileUrl(), addImageModel.get(k).getProjectFileUrl())) {
                        addImageModel.remove(k);
                        break;
                    }
                }
                sgModel.remove(i);
                sgAdapter.notifyDataSetChanged();
                StringBuilder sb = new StringBuilder();
                // Cleared and rebuilt from the remaining photos so a text whose last photo was
                // removed disappears and can be added again later. Texts "a", "b", "a" give et_bz
                // "a\nb".
                safeMap.clear();
                for (int j = 0; j < sgModel.size(); j++) {
                    if (!safeMap.containsKey(sgModel.get(j).getSecureAmbient())) {
                        safeMap.put(sgModel.get(j).getSecureAmbient(), "");
                        sb.append((sb.length() == 0 ? "" : "\n") + sgModel.get(j).getSecureAmbient());
                    }
                }
                et_bz.setText(sb.toString());
            }
        });


        // An edit loads the saved record: SHIGONG answers through getConstruMatterEchoSucess,
        // ZHENGGAI through the anonymous request below.
        if (status == 1) {
            if (taskType == TaskType.SHIGONG) {
                shiGongIngHelper = new ShiGongIngHelper(StartingWorkActivity.this, StartingWorkActivity.this);
                shiGongIngHelper.getConstruMatterEcho(MySelfInfo.getInstance().getOrderId());
            } else {
                new GetTaskChangeEchoHttp(mContext, MySelfInfo.getInstance().getOrderId()) {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onSuccess(GetTaskChangeEchoModel getTaskChangeEchoModel) {
                        super.onSuccess(getTaskChangeEchoModel);
                        changeEchoModel = getTaskChangeEchoModel;
                        if (getTaskChangeEchoModel.getData() != null) {
                            if (getTaskChangeEchoModel.getData().getTaskFiles() != null) {
                                for (int i = 0; i < getTaskChangeEchoModel.getData().getTaskFiles().size(); i++) {
                                    GetTaskChangeEchoModel.Bean.Bean1 img = getTaskChangeEchoModel.getData().getTaskFiles().get(i);
                                    if (img != null) {
                                        FileModel bean = new FileModel();
                                        bean.setId(img.getId() + "");
                                        bean.setFileName(img.getFileName());
                                        bean.setProjectFileSize(img.getProjectFileSize());
                                        bean.setProjectFileUrl(img.getProjectFileUrl());
                                        bean.setSuffixName(img.getSuffixName());
                                        bean.setThumbnailUrl(img.getThumbnailUrl());
                                        bean.setSecureAmbient(img.getSecureAmbient());

                                        sgModel.add(bean);
                                        SelectPhotoTextBean bean2 = new SelectPhotoTextBean();
                                        bean2.setContent(img.getSecureAmbient());
                                        bean2.setImageModel(bean);
                                        selectImageBeans.add(bean2);
                                        // safeMap starts empty here, so the first occurrence of
                                        // each text is appended and repeats are skipped.
                                        if (!safeMap.containsKey(img.getSecureAmbient())) {
                                            et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + img.getSecureAmbient());
                                            safeMap.put(img.getSecureAmbient(), "");
                                        }
                                    }
                                }
                                if (getTaskChangeEchoModel.getData().getObj() != null) {
                                    getTaskChangeEchoModel.getData().getObj().getSafeRemind();

                                    tv_people.setText(getTaskChangeEchoModel.getData().getObj().getConstructionMember());
                                    tv_weather.setText(getTaskChangeEchoModel.getData().getObj().getWeather());
                                }
                                sgAdapter.notifyDataSetChanged();

                                if (changeEchoModel != null && changeEchoModel.getData() != null && changeEchoModel.getData().getTaskFiles2() != null) {
                                    for (int i = 0; i < changeEchoModel.getData().getTaskFiles2().size(); i++) {
                                        GetTaskChangeEchoModel.Bean.Bean2 img = changeEchoModel.getData().getTaskFiles2().get(i);
                                        if (img != null) {
                                            FileModel bean = new FileModel();
                                            bean.setId(img.getId() + "");
                                            bean.setFileName(img.getFileName());
                                            bean.setProjectFileSize(img.getProjectFileSize());
                                            bean.setProjectFileUrl(img.getProjectFileUrl());
                                            bean.setSuffixName(img.getSuffixName());
                                            bean.setThumbnailUrl(img.getThumbnailUrl());
                                            // WaterPath is set to the file url because
                                            // photoToJson2 reads WaterPath as the url it sends.
                                            bean.setWaterPath(img.getProjectFileUrl());
                                            sgModel2.add(bean);
                                        }
                                    }
                                    // sgAdapter2 is assigned further down in initEmptyView; this
                                    // callback uses it, so the adapter must exist by the time the
                                    // response is handled.
                                    sgAdapter2.notifyDataSetChanged();
                                    // With no object in the response the log is set to "".
                                    et_shigong_or_zhenggai.setText(changeEchoModel.getData().getObj() == null ? "" : changeEchoModel.getData().getObj().getConstructionLog());
                                }
                            }
                        }
                    }
                }.execute();
            }
        }
        tv_submit.setOnClickListener(this);
        rl_ss.setOnClickListener(this);
        // Of these callbacks only the save success acts: it returns "result" = "1" to the caller,
        // posts "Zheng_Gai_666" on EventBus and closes the screen.
        zhengGaiIngHelper = new ZhengGaiIngHelper(mContext, new ZhengGaiIngView() {
            @Override
            public void getTaskChangeEchoSucess(GetTaskChangeEchoModel getTaskChangeEchoModel) {

            }

            @Override
            public void getTaskChangeEchoFail() {

            }

            @Override
            public void getTaskChangeSaveSucess() {
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post("Zheng_Gai_666");
                finish();
            }

            @Override
            public void getTaskChangeSaveFail() {
            }

            @Override
            public void getTaskChangeUpdateSucess() {

            }

            @Override
            public void getTaskChangeUpdateFail() {
            }
        });

        sgAdapter2 = new PhotoSelectAdapter1(StartingWorkActivity.this, sgModel2, idss2, SHI_SHI_WORK, true, false);
        mGridView2.setAdapter(sgAdapter2);
        sgAdapter2.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onSelect() {
                awaitingProcessPhoto=1;
                if (taskType == TaskType.SHIGONG) {
                    startPhotoSelect(2, sgModel2.size(), false);
                } else if (taskType == TaskType.ZHENGGAI) {
                    startPhotoSelect(4, sgModel2.size(), false);
                }
            }

            @Override
            public void onDelete(int i) {
                if (!TextUtils.isEmpty(sgModel2.get(i).getId())) {
                    idss2.add(sgModel2.get(i).getId());
                }
                urls.add(sgModel2.get(i).getProjectFileUrl());
                for (int k = 0; k < addImageModel2.size(); k++) {
                    if (TextUtils.equals(sgModel2.get(i).getProjectFileUrl(), addImageModel2.get(k).getProjectFileUrl())) {
                        addImageModel2.remove(k);
                        break;
                    }
                }
                sgModel2.remove(i);
                sgAdapter2.notifyDataSetChanged();
            }
        });
        // The fragment gets the order id and status; the SHIGONG submit reads its matterEditBeans,
        // taskHideBeans and taskHideIds.
        fragment = RealTimeWorkingFragment.startFragment(MySelfInfo.getInstance().getOrderId(), status);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case OFFLINE:
            case SG_PHOTO_REQUEST_CAMERA:
            case SG_PHOTO_REQUEST_GALLERY:
                // A result with no data sets the flag back to 1, so a later second-grid selection
                // is accepted again.
                if(data==null){
                    awaitingProcessPhoto=1;
                    return;
                }
                awaitingProcessPhoto=0;
                SelectPhotoTextBean bean = (SelectPhotoTextBean) data.getSerializableExtra("select_image");
                if (bean != null && bean.getImageModel() != null) {
                    selectImageBeans.add(bean);
                    FileModel fileModel = bean.getImageModel();
                    // The stored safety text is the value returned by SafeContentUtils for the
                    // picked content; the same value is the dedup key in safeMap.
                    fileModel.setSecureAmbient(SafeContentUtils.getIns().getContent(bean.getContent()));
                    sgModel.add(fileModel);
                    addImageModel.add(fileModel);
                    sgAdapter.notifyDataSetChanged();
                    if (!safeMap.containsKey(SafeContentUtils.getIns().getContent(bean.getContent()))) {
                        et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + SafeContentUtils.getIns().getContent(bean.getContent()));
                        safeMap.put(SafeContentUtils.getIns().getContent(bean.getContent()), "");
                    }
                }
                break;
            case SHI_SHI_WORK:
                if (data == null) return;
                break;
            case 777:
                // A result carrying "result" is passed on unchanged to this screen's caller, and
                // the screen closes.
                if (data != null && data.hasExtra("result")) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (taskType == TaskType.SHIGONG) {
                    if (sgModel.size() == 0) {
                        ToastUtil.show("请上传安全照片");
                        return;
                    } else if (sgModel2.size() == 0) {
                        ToastUtil.show("请填写施工过程照片");
                        return;
                    }
                    if (TextUtils.isEmpty(et_shigong_or_zhenggai.getText().toString())) {
                        ToastUtil.show("请填写施工记录");
                        return;
                    }
                    // Hidden-work rows are checked in list order for name, quantity and unit; the
                    // toast counts from 1, so index 2 reads "第3条".
                    for (int i = 0; i < fragment.taskHideBeans.size(); i++) {
                        TaskHideBean bean = fragment.taskHideBeans.get(i);
                        if (TextUtils.isEmpty(bean.getHideName())) {
                            ToastUtil.show("请填写第" + (i + 1) + "条隐蔽工程的名称");
                            return;
                        } else if (TextUtils.isEmpty(bean.getHideNum())) {
                            ToastUtil.show("请填写第" + (i + 1) + "条隐蔽工程的工程量");
                            return;
                        } else if (TextUtils.isEmpty(bean.getHideUnit())) {
                            ToastUtil.show("请填写第" + (i + 1) + "条隐蔽工程的单位");
                            return;
                        }
                    }

                    // getMatterJson writes "0" into every empty material quantity of the
                    // fragment's beans, so the parse loop below reads those as 0 instead of
                    // throwing.
                    getMatterJson(fragment.matterEditBeans);
                    getTaskHideJson(fragment.taskHideBeans);
                    // anyMatterUsed ends true when at least one material quantity parses above 0.
                    // Unparsable quantities are skipped. When it is false, the dialog warns that
                    // no material was used.
                    boolean anyMatterUsed = false;
                    for (int i = 0; i < fragment.matterEditBeans.size(); i++) {
                        try {
                            double num = Double.parseDouble(fragment.matterEditBeans.get(i).getTaskMatterNum());
                            if (num > 0) {
                                anyMatterUsed = true;
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    new DialogNotify.Builder(this).title("提示").content(anyMatterUsed ? "确定提交当前操作吗" : "工单未使用任何物料，确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            // Runs only on confirm. The two photoToJson2 calls come before lat and
                            // lng are read, because those calls set them: first-grid photos are
                            // scanned first, then second-grid ones.
                            String urlJson = urlsToJson2(idss);
                            String urlJson2 = urlsToJson2(idss2);
                            String urlJson3 = urlsToJson2(urls);
                            String urlJson4 = photoToJson2(addImageModel);
                            String urlJson5 = photoToJson2(addImageModel2);
                            String weather = tv_weather.getText().toString() + "";
                            String descJson = et_bz.getText().toString();
                            String hideJson = "";
                            // Joins hidden-work ids with a trailing comma, so ids 5 and 9 give
                            // "5,9,".
                            for (int i = 0; i < fragment.taskHideIds.size(); i++) {
                                hideJson += fragment.taskHideIds.get(i) + ",";
                            }
                            // The update sends the deletion lists, hidden ids and echo record id;
                            // the new-record save sends only the removed urls, new photos,
                            // materials and hidden works.
                            if (status == 1) {
                                //修改
                                new GetTaskRecordUpdateHttp(StartingWorkActivity.this, MySelfInfo.getInstance().getUserId(),
                                        MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId(), id, weather, descJson, et_shigong_or_zhenggai.getText().toString(), urlJson, urlJson2, urlJson3, hideJson, urlJson4, urlJson5, getMatterJson(fragment.matterEditBeans), getTaskHideJson(fragment.taskHideBeans),
                                        lat == null ? "" : lat, lng == null ? "" : lng) {
                                    @Override
                                    public void onFail() {
                                        super.onFail();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        Intent intent = new Intent();
                                        intent.putExtra("result", "1");
                                        setResult(RESULT_OK, intent);
                                        // Update success returns "result" = "1" and posts
                                        // "Shi_Gong_777"; new-record success arrives instead in
                                        // getTaskRecordSaveSucess.
                                        EventBus.getDefault().post("Shi_Gong_777");
                                        finish();
                                    }
                                }.execute();
                            } else {
                                shiGongIngHelper.getTaskRecordSave(MySelfInfo.getInstance().getUserId(),
                                        MySelfInfo.getInstance().getToken(), MySelfInfo.getInstance().getOrderId(), weather, descJson, et_shigong_or_zhenggai.getText().toString(), urlJson3, urlJson4, urlJson5, getMatterJson(fragment.matterEditBeans), getTaskHideJson(fragment.taskHideBeans),
                                        lat == null ? "" : lat, lng == null ? "" : lng);
                            }
                        }
                    }).build().show();
                } else if (taskType == TaskType.ZHENGGAI) {
                    if (sgModel.size() == 0) {
                        ToastUtil.show("请上传安全照片");
                        return;
                    } else if (sgModel2.size() == 0) {
                        ToastUtil.show("请填写整改过程照片");
                        return;
                    }
                    if (TextUtils.isEmpty(et_shigong_or_zhenggai.getText().toString())) {
                        ToastUtil.show("请填写整改记录");
                        return;
                    }
                    new DialogNotify.Builder(this).title("提示").content("确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            String urlJson = urlsToJson2(idss);
                            String urlJson2 = urlsToJson2(idss2);
                            String urlJson4 = photoToJson2(addImageModel);
                            String weather = tv_weather.getText().toString() + "";
                            String descJson = et_bz.getText().toString();
                            // An edit needs the loaded echo object; without it confirming sends no
                            // request.
                            if (status == 1) {
                                if (changeEchoModel != null && changeEchoModel.getData() != null && changeEchoModel.getData().getObj() != null) {
                                    //修改
                                    String urlJson3 = photosToJson(addImageModel2);
                                    // The update reuses the weather and record id saved on the
                                    // server rather than tv_weather.
                                    String weather2 = changeEchoModel.getData().getObj().getWeather() + "";
                                    zhengGaiIngHelper.getTaskChangeUpdate(MySelfInfo.getInstance().getOrderId(), changeEchoModel.getData().getObj().getId() + "", weather2, descJson, et_shigong_or_zhenggai.getText().toString(), urlJson, urlJson2, urlsToJson2(urls), urlJson4, urlJson3);
                                }
                            } else {
                                //保存
                                String urlJson3 = photosToJson(sgModel2);
                                // A new rectification sends the whole second grid, since every
                                // photo in it was picked in this session, and "" in the fifth
                                // position.
                                zhengGaiIngHelper.getTaskChangeSave(MySelfInfo.getInstance().getOrderId(), weather, descJson, et_shigong_or_zhenggai.getText().toString(), "", urlJson4, urlJson3);
                            }
                        }
                    }).build().show();
                }
                break;
        }
    }

    /**
     * Maps each FileModel to an UploadInfoModel, copying the thumbnail only when non-null and
     * using WaterPath as the project url. Empty input returns "" and leaves lat, lng and isCamera
     * unchanged.
     */
    private String photoToJson2(ArrayList<FileModel> photoModels) {
        ArrayList<UploadInfoModel> uploadInfoModels = new ArrayList<>();
        for (int i = 0; i < photoModels.size(); i++) {
            UploadInfoModel infoModel = new UploadInfoModel();
            infoModel.setFileName(photoModels.get(i).getFileName());
            if (photoModels.get(i).getThumbnailUrl() != null) {
                infoModel.setThumbnailUrl(photoModels.get(i).getThumbnailUrl());
            }
            infoModel.setSuffixName(photoModels.get(i).getSuffixName());
            infoModel.setProjectFileUrl(photoModels.get(i).getWaterPath());
            infoModel.setWaterPath(photoModels.get(i).getWaterPath());
            infoModel.setProjectFileSize(photoModels.get(i).getProjectFileSize());
            infoModel.setLat(photoModels.get(i).getLat());
            infoModel.setLng(photoModels.get(i).getLng());
            // Until a camera photo is met, each photo overwrites lat and lng; so they end as the
            // first camera photo's coordinates, or the last photo's when none is from the camera.
            if (!isCamera) {
                isCamera = photoModels.get(i).isCamera();
                lat = photoModels.get(i).getLat();
                lng = photoModels.get(i).getLng();
            }
            infoModel.setSecureAmbient(photoModels.get(i).getSecureAmbient());
            uploadInfoModels.add(infoModel);
        }
        if (uploadInfoModels.size() == 0) {
            return "";
        }
        DLog.i("size", "--->" + uploadInfoModels.size());
        UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();
        uploadInfoListModel.setBean(uploadInfoModels);
        Gson gson = new Gson();
        String data = gson.toJson(uploadInfoListModel, UploadInfoListModel.class);
        // Gson wraps the list in an object. This keeps the text from the first '[' to the last
        // ']' after it, so {"k":[{..},{..}]} becomes [{..},{..}]. The list is never empty here, so
        // '[' is always present.
        data = data.substring(data.indexOf("["));
        return data.substring(0, data.lastIndexOf("]") + 1);
    }

    private void showpopwindowkf() {
        // Each source starts SelectTextPhotoActivity with its own request code, which
        // onActivityResult uses to route the picked photo.
        PhotoPopWindow popWindow = new PhotoPopWindow(this, true, true);

        popWindow.setOnItemClickCallback(new PhotoPopWindow.SelectPhotoListener() {
            @Override
            public void onAlbum() {
                SelectTextPhotoActivity.intent(StartingWorkActivity.this, SG_PHOTO_REQUEST_GALLERY, SelectTextPhotoActivity.GALLERY, 1);
            }

            @Override
            public void onCamera() {
                SelectTextPhotoActivity.intent(StartingWorkActivity.this, SG_PHOTO_REQUEST_CAMERA, SelectTextPhotoActivity.CAMERA, 1);
            }

            @Override
            public void onOffLine() {
                SelectTextPhotoActivity.intent(StartingWorkActivity.this, OFFLINE, SelectTextPhotoActivity.OFFLINE, 1);
            }
        });
        popWindow.show();
    }

    @Override
    public void getTaskRecordSaveSucess() {
        EventBus.getDefault().post("Shi_Gong_666");
        finish();
    }

    @Override
    public void getTaskRecordSaveFail() {

    }

    @Override
    public void getConstruMatterEchoSucess(GetConstruMatterEchoModel changeEchoModel) {
        if (changeEchoModel.getData() != null) {
            if (changeEchoModel.getData().getTaskFiles1() != null) {
                for (int i = 0; i < changeEchoModel.getData().getTaskFiles1().size(); i++) {
                    GetConstruMatterEchoModel.Bean.Bean5 img = changeEchoModel.getData().getTaskFiles1().get(i);
                    if (img != null) {
                        FileModel bean = new FileModel();
                        bean.setId(img.getId() + "");
                        bean.setFileName(img.getFileName());
                        bean.setProjectFileSize(img.getProjectFileSize());
                        bean.setProjectFileUrl(img.getProjectFileUrl());
                        bean.setSuffixName(img.getSuffixName());
                        bean.setThumbnailUrl(img.getThumbnailUrl());
                        bean.setWaterPath(img.getProjectFileUrl());
                        sgModel.add(bean);
                        SelectPhotoTextBean bean2 = new SelectPhotoTextBean();
                        bean2.setContent(img.getSecureAmbient());
                        bean2.setImageModel(bean);
                        selectImageBeans.add(bean2);
                        if (!safeMap.containsKey(img.getSecureAmbient())) {
                            et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + img.getSecureAmbient());
                            safeMap.put(img.getSecureAmbient(), "");
                        }
                    }
                }
                if (changeEchoModel.getData().getObj() != null) {
                    tv_people.setText(changeEchoModel.getData().getObj().getConstructionMember());
                    tv_weather.setText(changeEchoModel.getData().getObj().getWeather());
                }
                sgAdapter.notifyDataSetChanged();

                // The log, record id and second-grid photos are read inside the taskFiles1 check,
                // so they load only when that list is non-null.
                if (changeEchoModel != null && changeEchoModel.getData() != null) {
                    if (changeEchoModel.getData().getObj() != null) {
                        id = changeEchoModel.getData().getObj().getId() + "";
                        et_shigong_or_zhenggai.setText(changeEchoModel.getData().getObj().getConstructionLog());
                    }
                    if (changeEchoModel.getData().getTaskFiles2() != null && changeEchoModel.getData().getTaskFiles2().size() > 0) {
                        for (int i = 0; i < changeEchoModel.getData().getTaskFiles2().size(); i++) {
                            // Second-grid entries already arrive as FileModel objects and are
                            // added as received, skipping nulls.
                            FileModel bean = changeEchoModel.getData().getTaskFiles2().get(i);
                            if (bean != null) {
                                sgModel2.add(bean);
                            }
                        }
                        sgAdapter2.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    // 1 while photos picked for the second grid should be added to it
    int awaitingProcessPhoto=0;

    @Override
    public void getConstruMatterEchoFail() {

    }

    /**
     * Null or empty input gives "". Empty quantities are changed to "0" in the caller's beans
     * before serializing, and the Gson wrapper is stripped as in photoToJson2.
     */
    private String getMatterJson(ArrayList<MatterEditBean> matterEditBeans) {
        if (matterEditBeans == null) return "";
        if (matterEditBeans.size() == 0) return "";
        ArrayList<MatterEditBean> matterBeans = new ArrayList<>();
        for (int i = 0; i < matterEditBeans.size(); i++) {
            if (TextUtils.isEmpty(matterEditBeans.get(i).getTaskMatterNum())) {
                matterEditBeans.get(i).setTaskMatterNum("0");
            }
            matterBeans.add(matterEditBeans.get(i));
        }
        Gson gson = new Gson();
        MatterDailyModel dailyModel = new MatterDailyModel();
        dailyModel.setBean(matterBeans);
        String data = gson.toJson(dailyModel, MatterDailyModel.class);
        data = data.substring(data.indexOf("["));
        return data.substring(0, data.lastIndexOf("]") + 1);
    }

    /**
     * Null or empty input gives "". After stripping the wrapper, every "id":0 field is removed so
     * rows without a server id carry no id.
     */
    private String getTaskHideJson(ArrayList<TaskHideBean> taskHideBeans) {
        if (taskHideBeans == null) return "";
        if (taskHideBeans.size() == 0) return "";
        Gson gson = new Gson();
        TaskHideModel model = new TaskHideModel();
        model.setBeans(taskHideBeans);
        String data = gson.toJson(model, TaskHideModel.class);
        data = data.substring(data.indexOf("["));
        String result = data.substring(0, data.lastIndexOf("]") + 1);
        // Removes fields that follow another field: [{"a":1,"id":0}] becomes [{"a":1}].
        if (result.contains(",\"id\":0"))
            result = result.replace(",\"id\":0", "");
        // Then removes fields that lead an object: [{"id":0,"b":2}] becomes [{"b":2}].
        if (result.contains("\"id\":0,"))
            return result.replace("\"id\":0,", "");
        return result;
    }
}

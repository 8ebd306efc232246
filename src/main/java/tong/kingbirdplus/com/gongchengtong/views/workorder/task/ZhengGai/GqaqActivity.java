/*
 * Lets the user collect safety photos for the current order before work starts, each tagged with a
 * safety text, and then passes them to the next screen. initViews reads the task, the task type
 * and ShiGongStatus from the launching intent. initEmptyView wires the title, photo grid and
 * button, and when status is 1 it loads earlier photos from the server through either
 * ShiGongIngHelper or GetTaskChangeEchoHttp. Picked photos arrive through onActivityResult and
 * deletions go through the adapter's onDelete; both keep sgModel, the photo count label and the
 * de-duplicated safety text in et_bz in step. On confirm, onClick serializes only the newly added
 * photos with photoToJson, starts ShiGongIngActivity or ZhengGaiIngActivity, and passes that
 * screen's result back up.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.downpop.PhotoPopWindow;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskChangeEchoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;
import tong.kingbirdplus.com.gongchengtong.sql.offline.SafeContentUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SelectTextPhotoActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.ShiGongIngActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.bean.SelectPhotoTextBean;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.TaskType;

/**
 * 工前安全
 */
public class GqaqActivity extends BaseActivity implements View.OnClickListener, ShiGongIngView {

    private int status = 0;  //1 时回显已有数据
    private GetTaskInfoModel model;
    private MyGridView mGridView;
    private PhotoSelectAdapter1 sgAdapter;
    private TextView et_bz;
    private static final int SG_PHOTO_REQUEST_GALLERY = 1;//相册
    private static final int SG_PHOTO_REQUEST_CAMERA = 2;//拍照
    private static final int OFFLINE = 3;//离线
    /**
     * Every photo shown in the grid, both echoed server photos and newly picked ones; the count
     * label and the safety text are built from this list.
     */
    private ArrayList<FileModel> sgModel = new ArrayList<>();
    /**
     * Holds only photos picked on this screen. photoToJson serializes this list, so echoed photos
     * are not sent again as new files.
     */
    private ArrayList<FileModel> addImageModel = new ArrayList<>();
    /**
     * Server ids of echoed photos that the user deleted, recorded only when the id is non-empty,
     * and forwarded as the "ids" extra.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Project file URLs of every deleted photo, echoed or new, forwarded as the "urls" extra.
     */
    private ArrayList<String> urls = new ArrayList<>();
    private Context mContext;
    private ShiGongIngHelper shiGongIngHelper;
    private TextView tv_photo_num;
    private ArrayList<SelectPhotoTextBean> selectImageBeans = new ArrayList<>();
    private TextView tv_people, tv_weather, tv_next;
    private TaskType taskType;
    private TitleBuilder titleBuilder;
    private GetConstruMatterEchoModel matterEchoModel;
    private GetTaskChangeEchoModel changeEchoModel;
    /**
     * Maps each FileModel to an UploadInfoModel, taking both ProjectFileUrl and WaterPath from the
     * watermarked path, and returns the Gson JSON of just the list array. As a side effect it
     * fills isCamera, lat and lng, which onClick reads right after calling it.
     */
    private String photoToJson(ArrayList<FileModel> data) {
        ArrayList<UploadInfoModel> model = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            UploadInfoModel infoModel = new UploadInfoModel();
            infoModel.setFileName(data.get(i).getFileName());
            if (data.get(i).getThumbnailUrl() != null) {
                infoModel.setThumbnailUrl(data.get(i).getThumbnailUrl());
            }
            infoModel.setSuffixName(data.get(i).getSuffixName());
            infoModel.setProjectFileUrl(data.get(i).getWaterPath());
            infoModel.setWaterPath(data.get(i).getWaterPath());
            infoModel.setProjectFileSize(data.get(i).getProjectFileSize());
            infoModel.setLat(data.get(i).getLat());
            infoModel.setLng(data.get(i).getLng());
            // Coordinates are copied until the first camera photo is reached. With photos A (not
            // camera, lat 1), B (camera, lat 2) and C (camera, lat 3), lat ends as 2. If no photo
            // is a camera photo, the values come from the last item. isCamera is a field, so it
            // keeps its value across calls.
            if(!isCamera){
                isCamera=data.get(i).isCamera();
                lat=data.get(i).getLat();
                lng=data.get(i).getLng();
            }
            infoModel.setSecureAmbient(data.get(i).getSecureAmbient());
            model.add(infoModel);
        }
        // An empty input returns before Gson runs, so callers receive an empty string instead of
        // an array.
        if (model.size() == 0) {
            return "";
        }
        DLog.i("size", "--->" + model.size());
        UploadInfoListModel infoListModel = new UploadInfoListModel();
        infoListModel.setBean(model);
        Gson gson = new Gson();
        String json = gson.toJson(infoListModel, UploadInfoListModel.class);
        // 只保留 JSON 中的数组部分
        json = json.substring(json.indexOf("["));
        // Cutting at the last ']' drops the wrapper object's closing brace, so {"...":[{...}]}
        // becomes [{...}].
        json = json.substring(0, json.lastIndexOf("]") + 1);
        return json;
    }
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("工前安全").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // model is only set when the launcher supplied a "TaskInfoModel" extra. The weather line
        // is composed from cached MySelfInfo values, and echoed data may overwrite it later.
        if (model != null) {
            tv_people.setText("" + model.getData().getObj().getUserName());
            tv_weather.setText(MySelfInfo.getInstance().getWeather() + ", " + MySelfInfo.getInstance().getWendu() + "度, " + MySelfInfo.getInstance().getFeng() + "风");
        }

        shiGongIngHelper = new ShiGongIngHelper(mContext, this);
        tv_next.setOnClickListener(this);
        sgAdapter = new PhotoSelectAdapter1(this, sgModel,idss, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onSelect() {
                showpopwindowkf();
            }

            @Override
            public void onDelete(int position) {
                // Only echoed photos carry a server id, so only their removal is reported through
                // idss.
                if(!TextUtils.isEmpty(sgModel.get(position).getId())){
                    idss.add(sgModel.get(position).getId());
                }
                urls.add(sgModel.get(position).getProjectFileUrl());
                // Removes only the first new-photo entry with the same project file URL, so the
                // deleted photo is not uploaded. When nothing matches, the loop ends without
                // removing anything.
                for (int i = 0; i < addImageModel.size(); i++) {
                    if (TextUtils.equals(sgModel.get(position).getProjectFileUrl(), addImageModel.get(i).getProjectFileUrl())) {
                        addImageModel.remove(i);
                        break;
                    }
                }
                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
                tv_photo_num.setText("安全照片(" + sgModel.size() + "/10)");
                // Rebuilds the safety text from the photos that remain, one line per distinct text
                // in grid order. For example, remaining texts A, B, A give "A\nB".
                String citys = "";
                safeMap.clear();
                for (int i = 0; i < sgModel.size(); i++) {
                    if (!safeMap.containsKey(sgModel.get(i).getSecureAmbient())) {
                        citys += (safeMap.isEmpty() ? "" : "\n") + sgModel.get(i).getSecureAmbient();
                        safeMap.put(sgModel.get(i).getSecureAmbient(), "");
                    }
                }
                et_bz.setText(citys);
            }
        });
        // With status 1, existing data is echoed. Construction tasks go through ShiGongIngHelper,
        // whose reply arrives in getConstruMatterEchoSucess; every other task type, including
        // null, uses GetTaskChangeEchoHttp here.
        if (status == 1) {
            if (taskType == TaskType.SHIGONG) {
                shiGongIngHelper = new ShiGongIngHelper(this, this);
                shiGongIngHelper.getConstruMatterEcho(MySelfInfo.getInstance().getOrderId());
            }else{
                new GetTaskChangeEchoHttp(mContext,MySelfInfo.getInstance().getOrderId()){
                    @Override
                    public void onSuccess(GetTaskChangeEchoModel getTaskChangeEchoModel) {
                        super.onSuccess(getTaskChangeEchoModel);
                        changeEchoModel=getTaskChangeEchoModel;
                        // Echoed files enter sgModel but not addImageModel, so they are not
                        // serialized again; their ids let onDelete report removals. Unlike the
                        // construction echo, WaterPath is left unset here.
                        if (getTaskChangeEchoModel.getData() != null && getTaskChangeEchoModel.getData().getTaskFiles() != null) {
                            for (int i = 0; i < getTaskChangeEchoModel.getData().getTaskFiles().size(); i++) {
                                GetTaskChangeEchoModel.Bean.Bean1 file = getTaskChangeEchoModel.getData().getTaskFiles().get(i);
                                if (file != null) {
                                    FileModel model = new FileModel();
                                    model.setId("" + file.getId());
                                    model.setFileName(file.getFileName());
                                    model.setProjectFileSize(file.getProjectFileSize());
                                    model.setProjectFileUrl(file.getProjectFileUrl());
                                    model.setSuffixName(file.getSuffixName());
                                    model.setThumbnailUrl(file.getThumbnailUrl());
                                    model.setSecureAmbient(file.getSecureAmbient());
                                    sgModel.add(model);
                                    SelectPhotoTextBean selectImage = new SelectPhotoTextBean();
                                    selectImage.setContent(file.getSecureAmbient());
                                    selectImage.setImageModel(model);
                                    selectImageBeans.add(selectImage);
                                    if (!safeMap.containsKey(file.getSecureAmbient())) {
                                        et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + file.getSecureAmbient());
                                        safeMap.put(file.getSecureAmbient(), "");
                                    }
                                }
                            }
                            // The record's member and weather replace the values first filled in
                            // from the task and MySelfInfo.
                            if (getTaskChangeEchoModel.getData().getObj() != null) {
                                tv_people.setText(getTaskChangeEchoModel.getData().getObj().getConstructionMember());
                                tv_weather.setText(getTaskChangeEchoModel.getData().getObj().getWeather());
                            }
                            sgAdapter.notifyDataSetChanged();
                            tv_photo_num.setText("安全照片(" + sgModel.size() + "/10)");
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }.execute();

            }
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gqaq;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_weather = (TextView) findViewById(R.id.tv_weather);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_bz = (TextView) findViewById(R.id.et_bz);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        model = (GetTaskInfoModel) getIntent().getSerializableExtra("TaskInfoModel");
        taskType = (TaskType) getIntent().getSerializableExtra("taskType");

        status = getIntent().getIntExtra("ShiGongStatus", 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY:
            case SG_PHOTO_REQUEST_CAMERA:
            case OFFLINE:
                if (data == null) return;
                SelectPhotoTextBean selectImage = (SelectPhotoTextBean) data.getSerializableExtra("select_image");
                if (selectImage == null || selectImage.getImageModel() == null) {
                    return;
                }
                selectImageBeans.add(selectImage);
                FileModel model1 = selectImage.getImageModel();
                // SafeContentUtils converts the chosen content into the text stored on the photo
                // and also used as the safeMap key, so the grid entry and the et_bz line agree.
                model1.setSecureAmbient(SafeContentUtils.getIns().getContent(selectImage.getContent()));
                sgModel.add(model1);
                addImageModel.add(model1);
                sgAdapter.notifyDataSetChanged();
                tv_photo_num.setText("安全照片(" + sgModel.size() + "/10)");
                // Appends the text on a new line only the first time it appears. For example,
                // contents A, A, B give "A\nB".
                if (!safeMap.containsKey(SafeContentUtils.getIns().getContent(selectImage.getContent()))) {
                    et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + SafeContentUtils.getIns().getContent(selectImage.getContent()));
                    safeMap.put(SafeContentUtils.getIns().getContent(selectImage.getContent()), "");
                }
                break;

            // 777 is the request code onClick uses for the next screen. When that screen returns a
            // "result" extra, the intent is forwarded unchanged and this screen closes.
            case 777:
                if (data != null && data.hasExtra("result")) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
    /**
     * Acts as a set of the safety texts already listed in et_bz, where only the keys matter.
     * onDelete clears and rebuilds it, while adds and echoes only insert.
     */
    private HashMap<String, String> safeMap = new HashMap<>();
    /**
     * Filled by photoToJson. onClick falls back to MySelfInfo coordinates when lat or lng is still
     * empty.
     */
    private boolean isCamera = false;
    private String lat;
    private String lng;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // At least one photo, echoed or new, is required before the confirmation dialog
                // appears.
                if (sgModel.size() == 0) {
                    ToastUtil.show("请上传安全照片");
                    return;
                }
                new DialogNotify.Builder(this)
                        .title("提示")
                        .content("是否已采取相应的安全措施？")
                        .btnCancelName("否")
                        .btnConfirmName("是")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // photoToJson must run first because it sets the lat and lng read
                                // below on the construction route.
                                String json1 = photoToJson(addImageModel);
                                Intent intent = null;
                                // Only SHIGONG and ZHENGGAI lead to a next screen; any other type
                                // returns without starting anything.
                                if (taskType == TaskType.SHIGONG) {
                                    intent = new Intent(mContext, ShiGongIngActivity.class);
                                    if(matterEchoModel!=null){
                                        intent.putExtra("matterEchoModel",matterEchoModel);
                                    }
                                    intent.putExtra("ShiGongStatus", status);
                                    intent.putExtra("fileJson1", json1);
                                    intent.putExtra("weather", tv_weather.getText().toString() + "");
                                    intent.putExtra("ids", idss);
                                    intent.putExtra("urls", urls);
                                    intent.putExtra("lat",TextUtils.isEmpty(lat)?MySelfInfo.getInstance().getLat():lat);
                                    intent.putExtra("lng",TextUtils.isEmpty(lng)?MySelfInfo.getInstance().getLng():lng);
                                } else  if(taskType == TaskType.ZHENGGAI){
                                    intent = new Intent(mContext, ZhengGaiIngActivity.class);
                                    if(changeEchoModel!=null){
                                        intent.putExtra("changeEchoModel",changeEchoModel);
                                    }
                                    intent.putExtra("ShiGongStatus", status);
                                    intent.putExtra("ids", idss);
                                    intent.putExtra("urls", urls);
                                    intent.putExtra("fileJson1", json1);
                                    intent.putExtra("weather",""+tv_weather.getText().toString());
                                } else {
                                    return;
                                }
                                // Both routes receive the combined safety text, and request code
                                // 777 routes the reply back to onActivityResult.
                                intent.putExtra("safe", et_bz.getText().toString());
                                startActivityForResult(intent, 777);
                            }
                        }).build().show();
                break;
        }
    }
    /**
     * Offers camera, album and offline sources. Each launches SelectTextPhotoActivity with its own
     * request code, and onActivityResult treats all three codes the same way.
     */
    private void showpopwindowkf() {
        PhotoPopWindow window=new PhotoPopWindow(this,true,true);
                window.setOnItemClickCallback(new PhotoPopWindow.SelectPhotoListener() {
                    @Override
                    public void onCamera() {
                        SelectTextPhotoActivity.intent(GqaqActivity.this, SG_PHOTO_REQUEST_CAMERA, SelectTextPhotoActivity.CAMERA,2);
                    }

                    @Override
                    public void onAlbum() {
                        SelectTextPhotoActivity.intent(GqaqActivity.this, SG_PHOTO_REQUEST_GALLERY, SelectTextPhotoActivity.GALLERY,2);
                    }

                    @Override
                    public void onOffLine() {
                        SelectTextPhotoActivity.intent(GqaqActivity.this, OFFLINE, SelectTextPhotoActivity.OFFLINE,2);
                    }
                });
        window.show();
    }

    @Override
    public void getTaskRecordSaveSucess() {

    }

    @Override
    public void getTaskRecordSaveFail() {

    }

    @Override
    public void getConstruMatterEchoSucess(GetConstruMatterEchoModel getConstruMatterEchoModel) {
        matterEchoModel=getConstruMatterEchoModel;
        if (getConstruMatterEchoModel.getData() != null && getConstruMatterEchoModel.getData().getTaskFiles1() != null) {
            for (int i = 0; i < getConstruMatterEchoModel.getData().getTaskFiles1().size(); i++) {
                GetConstruMatterEchoModel.Bean.Bean5 file = getConstruMatterEchoModel.getData().getTaskFiles1().get(i);
                if (file != null) {
                    FileModel model = new FileModel();
                    model.setId("" + file.getId());
                    model.setFileName(file.getFileName());
                    model.setProjectFileSize(file.getProjectFileSize());
                    model.setProjectFileUrl(file.getProjectFileUrl());
                    model.setSuffixName(file.getSuffixName());
                    model.setThumbnailUrl(file.getThumbnailUrl());
                    model.setWaterPath(file.getProjectFileUrl());
                    model.setSecureAmbient(file.getSecureAmbient());
                    sgModel.add(model);
                    SelectPhotoTextBean selectImage = new SelectPhotoTextBean();
                    selectImage.setContent(file.getSecureAmbient());
                    selectImage.setImageModel(model);
                    selectImageBeans.add(selectImage);
                    if (!safeMap.containsKey(file.getSecureAmbient())) {
                        et_bz.setText((TextUtils.isEmpty(et_bz.getText().toString()) ? "" : et_bz.getText().toString() + "\n") + file.getSecureAmbient());
                        safeMap.put(file.getSecureAmbient(), "");
                    }
                }
            }
            if (getConstruMatterEchoModel.getData().getObj() != null) {
                tv_people.setText(getConstruMatterEchoModel.getData().getObj().getConstructionMember());
                tv_weather.setText(getConstruMatterEchoModel.getData().getObj().getWeather());
            }
            sgAdapter.notifyDataSetChanged();
            tv_photo_num.setText("安全照片(" + sgModel.size() + "/10)");
        }
    }

    @Override
    public void getConstruMatterEchoFail() {

    }
}

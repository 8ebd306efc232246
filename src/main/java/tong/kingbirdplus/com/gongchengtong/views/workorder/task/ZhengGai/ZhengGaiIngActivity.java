/*
 * Collects rectification photos and a rectification record, then submits them through
 * ZhengGaiIngHelper either as a new save or as an update of an existing record. initViews binds
 * the views and reads the Intent extras, and initEmptyView relies on it having run first, since it
 * uses the title builder and views created there to wire the photo grid and preload photos and log
 * text from changeEchoModel. sgModel is everything shown in the grid, addImageModel holds only
 * photos picked on this screen, and idss and urls collect what the user removed. A successful save
 * hands result "1" back to the caller and closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskChangeEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.presenters.ZhengGaiIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ZhengGaiIngView;

public class ZhengGaiIngActivity extends PhotoBaseActivity implements View.OnClickListener, ZhengGaiIngView {
    private Context mContext;
    private TitleBuilder titleBuilder;
    private TextView tv_submit, tv_photo_num;
    private MyGridView mGridView;
    private EditText et_bz;
    private ZhengGaiIngHelper shiGongIngHelper;
    private PhotoSelectAdapter1 sgAdapter;
    /**
     * Backs the grid: preloaded server files plus new picks. The adapter is built on this same
     * list, so adding or removing here and then calling notifyDataSetChanged is what redraws the
     * grid.
     */
    private ArrayList<FileModel> sgModel= new ArrayList<>();
    /**
     * Only photos picked on this screen; the update path sends this list instead of sgModel, so
     * preloaded files are not sent again.
     */
    private ArrayList<FileModel> addImageModel = new ArrayList<>();
    /**
     * Ids of removed photos that carried an id; the adapter also receives this list, and the
     * update path sends it.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * Filled from the "ids" extra; stays an empty list when the extra is absent or null.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * URLs of every removed photo, whether preloaded or newly picked.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * 1 selects the update path on submit; any other value, including the default 0, selects a new
     * save.
     */
    private int status=0;
    private String safe = "";
    private String weather = "";
    private String fileJson1 = "";
    private GetTaskChangeEchoModel changeEchoModel;
    GetTaskChangeEchoModel latestChangeEcho;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onPhotosSelected(ArrayList<FileModel> picList) {
        // New picks go into both lists so they are shown and also marked as new.
        addImageModel.addAll(picList);
        sgModel.addAll(picList);
        sgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("整改中")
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
        tv_submit.setOnClickListener(this);
        sgAdapter = new PhotoSelectAdapter1(this, sgModel, idss, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onDelete(int pos) {
                /*原来的*/
                if (!TextUtils.isEmpty(sgModel.get(pos).getId())){
                    idss.add(sgModel.get(pos).getId());
                }
                urls.add(sgModel.get(pos).getProjectFileUrl());
                // Matches by URL and stops at the first hit, so only one entry is dropped from
                // addImageModel. This must run before sgModel.remove(pos), because it reads
                // sgModel.get(pos).
                for (int i = 0; i < addImageModel.size(); i++) {
                    if (TextUtils.equals(sgModel.get(pos).getProjectFileUrl(), addImageModel.get(i).getProjectFileUrl())) {
                        addImageModel.remove(i);
                        break;
                    }
                }
                sgModel.remove(pos);
                sgAdapter.notifyDataSetChanged();
            }
            @Override
            public void onSelect() {
                // Passes 4 and the current grid count, so with one preloaded photo the call is
                // startPhotoSelect(4, 1, true).
                startPhotoSelect(4, sgModel.size(), true);
            }
        });
        // Preloaded files are added to sgModel only, never to addImageModel. Null entries are
        // skipped, and when there is no echo model the grid starts empty.
        if (changeEchoModel!=null&&changeEchoModel.getData()!=null&&changeEchoModel.getData().getTaskFiles2()!=null){
            for (int i=0;i<changeEchoModel.getData().getTaskFiles2().size();i++){
                GetTaskChangeEchoModel.Bean.Bean2 fileModel = changeEchoModel.getData().getTaskFiles2().get(i);
                if (fileModel!=null){
                    FileModel model = new FileModel();
                    model.setId(fileModel.getId()+"");
                    model.setFileName(fileModel.getFileName());
                    model.setProjectFileSize(fileModel.getProjectFileSize());
                    model.setProjectFileUrl(fileModel.getProjectFileUrl());
                    model.setSuffixName(fileModel.getSuffixName());
                    model.setThumbnailUrl(fileModel.getThumbnailUrl());
                    // The water path is set to the same URL as the file URL.
                    model.setWaterPath(fileModel.getProjectFileUrl());
                    sgModel.add(model);
                }
            }
            sgAdapter.notifyDataSetChanged();
            // A missing obj leaves the record field empty instead of failing.
            et_bz.setText(changeEchoModel.getData().getObj()==null?"":changeEchoModel.getData().getObj().getConstructionLog());
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zheng_gai_ing;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        et_bz = findViewById(R.id.et_bz);
        tv_photo_num = findViewById(R.id.tv_photo_num);
        tv_submit = findViewById(R.id.tv_submit);
        mGridView = findViewById(R.id.mGridView);
        shiGongIngHelper = new ZhengGaiIngHelper(mContext,this);
        Intent i = getIntent();
        // safe, weather and fileJson1 keep their "" defaults when the extra is missing.
        if (i.hasExtra("safe")){
            safe = i.getStringExtra("safe");
        }
        if (i.hasExtra("weather")){
            weather = i.getStringExtra("weather");
        }
        if (i.hasExtra("fileJson1")){
            fileJson1 = i.getStringExtra("fileJson1");
        }
        if (i.hasExtra("ids")){
            if (i.getStringArrayListExtra("ids")==null){

            }else {
                ids =  i.getStringArrayListExtra("ids") ;
            }
        }
        if (i.hasExtra("ShiGongStatus")){
            status = i.getIntExtra("ShiGongStatus",0);
        }
        if (i.hasExtra("changeEchoModel")) {
            changeEchoModel = (GetTaskChangeEchoModel) i.getSerializableExtra("changeEchoModel");
        }
    }

    @Override
    public void getTaskChangeEchoFail() {

    }

    @Override
    public void getTaskChangeEchoSucess(GetTaskChangeEchoModel model) {
        latestChangeEcho =model;
    }

    @Override
    public void getTaskChangeSaveFail() {

    }

    @Override
    public void getTaskChangeSaveSucess() {
        // Hands result "1" back with RESULT_OK before closing, so the caller can tell that a save
        // happened.
        Intent i = new Intent();
        i.putExtra("result","1");
        setResult(RESULT_OK,i);
        finish();
    }

    @Override
    public void getTaskChangeUpdateFail() {

    }

    @Override
    public void getTaskChangeUpdateSucess() {

    }

    @Override
    public void onClick(View view) {
                int i = view.getId();
        if (i==R.id.tv_submit){
            // Photos are checked before the text; each failed check shows a toast and stops before
            // the confirm dialog appears.
            if (sgModel.size()==0){
                ToastUtil.show("请填写整改过程照片");return;}

            if (TextUtils.isEmpty(et_bz.getText().toString())){
                ToastUtil.show("请填写整改记录");return;
            }

            new DialogNotify.Builder(this)
                    .title("提示")
                    .content("确定提交当前操作吗？")
                    .btnCancelName("取消")
                    .btnConfirmName("确定")
                    .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            // All three lists are serialized before branching; ids and idss are
                            // sent only by the update call.
                            String idsStr = urlsToJson2(ids);
                            String idsStrs = urlsToJson2(idss);
                            String urlsStrs = urlsToJson2(urls);


                            // Status 1 updates the existing record using the id from
                            // changeEchoModel. If that model or its record is missing, nothing is
                            // sent and the dialog just closes.
                            if (status==1) {
                                if (changeEchoModel!=null&&changeEchoModel.getData()!=null&&changeEchoModel.getData().getObj()!=null){
                                    String photos = photosToJson(addImageModel);
                                    // In the update path, the weather from the stored record
                                    // replaces the value taken from the Intent.
                                    weather = changeEchoModel.getData().getObj().getWeather()+"";
                                    shiGongIngHelper.getTaskChangeUpdate(MySelfInfo.getInstance().getOrderId(),
                                            changeEchoModel.getData().getObj().getId()+"",
                                            weather,
                                            safe,
                                            et_bz.getText().toString(),
                                            idsStr,
                                            idsStrs,
                                            urlsStrs,
                                            fileJson1,photos);
                                }

                            }else {
                                // A new save sends every photo in the grid, because nothing stored
                                // exists yet to update.
                                String photos = photosToJson(sgModel);
                                shiGongIngHelper.getTaskChangeSave(MySelfInfo.getInstance().getOrderId(),
                                        weather,
                                        safe,
                                        et_bz.getText().toString(),
                                        urlsStrs,
                                        fileJson1,photos);
                            }
                        }
                    })
                    .build().show();
        }
    }
}

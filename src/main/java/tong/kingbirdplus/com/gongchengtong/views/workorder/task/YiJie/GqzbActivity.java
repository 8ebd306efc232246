/*
 * Collects the pre-work preparation report for the current order and submits it. On start,
 * GqzbHelper loads the assignee name, accept time and record id, which arrive in
 * getBeforEchoSucess. The user sets three two-option switches, types a remark and collects up to 8
 * photos in sgModel from the album, the camera or the offline store, each of which answers through
 * onActivityResult. On confirmed submit the photo list becomes a JSON array and goes to
 * getBeforSave together with the removed-photo URLs. When the helper reports success, the activity
 * returns result "3" to its caller and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.TwoCheckBox;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetBeforEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.presenters.GqzbHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.GqzbView;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.ChoosePicturesActivity;

public class GqzbActivity extends BaseActivity implements View.OnClickListener ,GqzbView{

   private Context mContext;
    private GqzbHelper gqzbHelper;
    /**
     * Log tag used by both DLog and Log calls below.
     */
    private  static  final  String  TAG="GqzbActivity";

    /**
     * Request codes handed to startActivityForResult; onActivityResult switches on them to decide
     * how to read the returned data.
     */
    private  static final int SG_PHOTO_REQUEST_GALLERY = 1;//打开相册
    private static final int SG_PHOTO_REQUEST_CAMERA = 2;//相机
    private  static final  int OFFLINE=3;

    private TextView tv_name,tv_time,tv_text_num,tv_photo_num;
    private EditText et_bz;
    private MyGridView mGridView;
    private TwoCheckBox switchWuLiao,switchGongJu,switchSg;
    private Button btn_submit;
    private String  id;
    /**
     * Current choice of each TwoCheckBox, written by its listener and sent as a string on submit;
     * all start at 0.
     */
    private  int  wuliao=0,gongju=0,sg=0;
    private TitleBuilder titleBuilder;
    private PhotoSelectAdapter sgAdapter;
    /**
     * Backing list of the photo grid, shared with sgAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private  ArrayList<GridViewImageModel> sgModel = new ArrayList<>(); //上传的施工前照片
    /**
     * Ids of removed photos that carried an id; the adapter receives the same list instance.
     */
    private ArrayList<String> idss = new ArrayList<>();
    /**
     * File URLs of every removed photo; getDeleteIds joins them for the save request.
     */
    private  ArrayList<String> urls=new  ArrayList<>();

    /**
     * Written by OpenCamera and read when the camera result arrives, so it must survive until
     * then.
     */
    private  String mFilePath;
    /**
     * Reused on every submit; uploadInfoModels is cleared first so repeated submits do not pile up
     * entries.
     */
    private UploadInfoListModel uploadInfoListModel = new UploadInfoListModel();//上传时使用的列表
    private  ArrayList<UploadInfoModel> uploadInfoModels=new  ArrayList<>();



    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gqzb;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext =this;
        titleBuilder=new TitleBuilder(this);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_time= (TextView) findViewById(R.id.tv_time);
        tv_text_num= (TextView) findViewById(R.id.tv_text_num);
        tv_photo_num= (TextView) findViewById(R.id.tv_photo_num);
        et_bz= (EditText) findViewById(R.id.et_bz);
        mGridView= (MyGridView) findViewById(R.id.mGridView);
        switchWuLiao= (TwoCheckBox) findViewById(R.id.switch_lingliao);
        switchGongJu= (TwoCheckBox) findViewById(R.id.switch_gongju);
        switchSg= (TwoCheckBox) findViewById(R.id.switch_sgtj);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        gqzbHelper= new GqzbHelper(this,GqzbActivity.this);

        et_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only shows the count against 500, e.g. 37 characters gives "37/500"; nothing
                // here stops longer input.
                tv_text_num.setText(editable.length()+"/500");
            }
        });


        switchGongJu.setOnCheckItemListener(new TwoCheckBox.CheckItemListener() {
            @Override
            public void onCheck(int checkNum) {
                gongju=checkNum;
            }
        });

        switchWuLiao.setOnCheckItemListener(new TwoCheckBox.CheckItemListener() {
            @Override
            public void onCheck(int checkNum) {
                wuliao=checkNum;
            }
        });

        switchSg.setOnCheckItemListener(new TwoCheckBox.CheckItemListener() {
            @Override
            public void onCheck(int checkNum) {
                sg=checkNum;
            }
        });

        // Puts each switch on option 0, matching the starting value of the three fields.
        switchGongJu.check(0);
        switchWuLiao.check(0);
        switchSg.check(0);

    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        //顶部标题栏
        titleBuilder.setTitleText("工前准备").setlTV("").
                setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_submit.setOnClickListener(this);


        //获取预备信息
        gqzbHelper.getBeforEcho(MySelfInfo.getInstance().getUserId(),MySelfInfo.getInstance().getToken(),
                MySelfInfo.getInstance().getOrderId());


        //上传图片
        sgAdapter = new PhotoSelectAdapter(this, sgModel,  idss,true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setDeleteListener(new PhotoSelectAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Only items that carry an id are recorded in idss, while the URL of every removed
                // item goes to urls.
                if (!TextUtils.isEmpty(sgModel.get(position).getId())) {
                    idss.add(sgModel.get(position).getId());
                }
                urls.add(sgModel.get(position).getProjectFileUrl());
                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //避免短时间内频繁点击
                if (ButtonUtil.isFastDoubleClick()){
                    return;
                }
                if (sgModel != null) {
                    // The adapter shows one extra cell after the photos, so index sgModel.size()
                    // is the add button and any lower index is a photo.
                    if(i!=sgModel.size()){//点击的不是添加按钮时跳转至大图查看页面
                        Intent intent = new Intent(mContext,BigImageViewActivity.class);
                        // Finds the clicked photo's place in the full URL list by matching the
                        // base URL plus its file URL; if the clicked photo is the third match,
                        // page is 2, and with no match the viewer opens at 0.
                        int page = 0;
                        ArrayList<String> gridViewImageUrls = GridViewImageModel.getImageUrlsForFileName(sgModel);
                        for (int j = 0; j < gridViewImageUrls.size(); j++) {
                            String gridviewImageUrl = UrlCollection.getBaseFileUrl() + sgModel.get(i).getProjectFileUrl();
                            String imageUrl = gridViewImageUrls.get(j);
                            if (gridviewImageUrl.equals(imageUrl)) {
                                page = j;
                                break;
                            }
                        }
                        intent.putExtra("urls", gridViewImageUrls);
                        intent.putExtra("position",page);
                        startActivity(intent);
                    }else {//点击的是添加按钮时，首先判断当前图片是否超过最大上传数量
                        // Caps the grid at 8 items before offering any source, whichever one the
                        // user then picks.
                        if(sgModel!=null &&sgModel.size()>=8){
                            ToastUtil.show("上传图片视频上限8张");
                            return;
                        }
                        showpopwindowkf();
                    }
                }else{
                    showpopwindowkf();
                }
            }
        });
    }

    @Override
    public void getBeforEchoSucess(GetBeforEchoModel jsonData) {
        tv_name.setText(jsonData.getData().getObj().getUserName());
        tv_time.setText(TimeUtils.parseGMTDate(jsonData.getData().getObj().getAcceptTime(),"yyyy-MM-dd HH:mm:ss"));
        // Appending "" turns the numeric id into the string that getBeforSave expects.
        id=jsonData.getData().getObj().getId()+"";
    }

    @Override
    public void getBeforEchoFail() {

    }

    @Override
    public void getBeforSaveSucess() {
        Intent intent = new Intent();
        // Tells the caller which step finished; the value is fixed at "3" here.
        intent.putExtra("result","3");
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void getBeforSaveFail() {

    }

    /**
     * 弹出选择相机相册选项
     */
    private void showpopwindowkf() {
        // Builds a bottom sheet with album, camera, offline and cancel choices; each choice
        // dismisses the popup after starting its action.
        View mImagePickerView = LayoutInflater.from(this).inflate(R.layout.popwindow_camera,  null,false);
        TextView xiangce = (TextView) mImagePickerView.findViewById(R.id.tv_xiangce);
        TextView paizhao = (TextView) mImagePickerView.findViewById(R.id.tv_paizhao);
        TextView select_line = (TextView) mImagePickerView.findViewById(R.id.tv_select_lixian);
        View line = mImagePickerView.findViewById(R.id.iv_line);
        TextView cancle = (TextView) mImagePickerView.findViewById(R.id.tv_cancle);
        // The offline row and its divider are made visible here for this screen.
        select_line.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        final PopupWindow popupWindow = new PopupWindow(mImagePickerView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is open; the dismiss listener restores full opacity
        // however it closes.
        darkenBackgroud(0.7f);
        xiangce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenGallery(SG_PHOTO_REQUEST_GALLERY,sgModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        paizhao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenCamera(SG_PHOTO_REQUEST_CAMERA);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        select_line.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the current photo count, the same way the album gets it as flag, and its
                // result comes back under OFFLINE.
                ChoosePicturesActivity.intent(GqzbActivity.this,OFFLINE,0,sgModel.size());
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha, e.g. 0.7f while the popup shows and 1f after it closes.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * 打开相机
     * @param requestType
     */
    public void OpenCamera(int requestType) {
        // The photo is written to mFilePath through EXTRA_OUTPUT, so the result Intent is not read
        // for the camera case.
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //获取系统时间和路径
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(mFilePath));
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentPhoto, requestType);

    }

    /**
     *  打开相册
     * @param requestType
     * @param flag
     */
    public void OpenGallery(int requestType, int flag) {
        Intent intentPhoto = new Intent(mContext,PhotoAlbumActivity.class);
        // flag carries the number of photos already chosen and type 1 marks them as pre-work
        // photos.
        intentPhoto.putExtra("flag", flag);
        intentPhoto.putExtra("type", 1);//上传施工前照片
        startActivityForResult(intentPhoto, requestType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY://相册选择成功回调
                // The album screen reports success with result code 1 rather than RESULT_OK; any
                // other code leaves the list untouched.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i(TAG,"phone:"+result);
                    Gson gson = new Gson();
                    // The result is a JSON string; if it parses to null, nothing is added and the
                    // grid is not refreshed.
                    ResultModel model = gson.fromJson(result, ResultModel.class);
                    if(model==null){
                        return;
                    }
                    for (int i = 0; i < model.getBean().size(); i++) {
                        UploadImageModel.Bean bean = (UploadImageModel.Bean) model.getBean().get(i);
                        GridViewImageModel setE = new GridViewImageModel();
                        setE.setFileName(bean.getFileName());
                        setE.setProjectFileSize(bean.getFileSize());
                        // Both the file URL and the watermark path take the bean's watermarked
                        // path.
                        setE.setProjectFileUrl(bean.getWaterPath());
                        setE.setSuffixName(bean.getSuffixName());
                        setE.setThumbnailUrl(bean.getThumbnailUrl());
                        setE.setWaterPath(bean.getWaterPath());
                        DLog.i(TAG,"Camera:"+bean.getThumbnailUrl());
                        sgModel.add(setE);
                    }
                } else {
                    return;
                }
                break;
            case SG_PHOTO_REQUEST_CAMERA://相机
                if (resultCode != RESULT_OK) {
                    return;
                }
                Log.e(TAG,"1 time = " + System.currentTimeMillis());
                // Runs on the file at mFilePath before it is uploaded. It runs only when the
                // camera returned RESULT_OK.
                BitmapDegreeUtils.degreeImage(mFilePath);
                Log.e(TAG,"2 time = " + System.currentTimeMillis());
                // The upload runs asynchronously; the new item is only added and the grid
                // refreshed inside onSuccess.
                new UploadFileHttp(mContext,MySelfInfo.getInstance().getUserId(),
                        MySelfInfo.getInstance().getToken(),mFilePath){
                    @Override
                    public void onSuccess(UploadImageModel jsonData) {
                        super.onSuccess(jsonData);
                        Log.e(TAG,"3 time = " + System.currentTimeMillis());
                        GridViewImageModel setE = new GridViewImageModel();
                        setE.setFileName(jsonData.getData().getFileName());
                        setE.setProjectFileSize(jsonData.getData().getFileSize());
                        setE.setProjectFileUrl(jsonData.getData().getWaterPath());
                        setE.setSuffixName(jsonData.getData().getSuffixName());
                        setE.setThumbnailUrl(jsonData.getData().getThumbnailUrl());
                        setE.setWaterPath(jsonData.getData().getWaterPath());
                        sgModel.add(setE);
                        sgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }.execute();
                // Returns instead of breaking because sgModel has not changed yet; the refresh at
                // the end would have nothing new to show.
                return;

            case OFFLINE://离线选择成功回调
                if(data==null){
                    return;
                }
                // The offline screen returns a serializable list; a missing Intent or list adds
                // nothing.
                ArrayList<OfflineFileInfo> ofInfo = (ArrayList<OfflineFileInfo>) data.getSerializableExtra("result");
                if(ofInfo==null)
                    return;
                for (int i=0;i<ofInfo.size();i++){
                    OfflineFileInfo  offlineFile=ofInfo.get(i);
                    GridViewImageModel setE = new GridViewImageModel();
                    setE.setFileName(offlineFile.getFileName());
                    setE.setProjectFileSize(offlineFile.getProjectFileSize());
                    // As with album results, the file URL is the watermark path.
                    setE.setProjectFileUrl(offlineFile.getWaterPath());
                    setE.setSuffixName(offlineFile.getSuffixName());
                    setE.setThumbnailUrl(offlineFile.getThumbnailUrl());
                    setE.setWaterPath(offlineFile.getWaterPath());
                    sgModel.add(setE);
                }
                break;
            default:
                return;
        }
        // Shared refresh for the album and offline cases after they append to sgModel.
        sgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_submit:

                // At least one photo is required, so the list sent below is never empty.
                if(sgModel.size()==0){
                    ToastUtil.show("请选择施工前照片");
                    return;
                }

               new  DialogNotify.Builder(GqzbActivity.this)
                        .title("提示")
                        .content("确定提交当前操作吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {

                                // Rebuilds the upload list from sgModel only after the user
                                // confirms, so it reflects the grid at that moment.
                                uploadInfoModels.clear();
                                for (int i = 0; i < sgModel.size(); i++) {
                                    UploadInfoModel uploadInfoModel = new UploadInfoModel();
                                    uploadInfoModel.setFileName(sgModel.get(i).getFileName());
                                    // A null thumbnail is skipped, leaving that field at the
                                    // model's default.
                                    if(sgModel.get(i).getThumbnailUrl()!=null) {
                                        uploadInfoModel.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
                                    }
                                    uploadInfoModel.setSuffixName(sgModel.get(i).getSuffixName());
                                    uploadInfoModel.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
                                    uploadInfoModel.setProjectFileSize(sgModel.get(i).getProjectFileSize());
                                    // Every photo gets the same location, read from MySelfInfo at
                                    // submit time.
                                    uploadInfoModel.setLat(MySelfInfo.getInstance().getLat());
                                    uploadInfoModel.setLng(MySelfInfo.getInstance().getLng());
                                    uploadInfoModels.add(uploadInfoModel);
                                }
                                DLog.i(TAG,"commit params's size is "+uploadInfoModels.size());
                                uploadInfoListModel.setBean(uploadInfoModels);
                                String toJsonUpload = new Gson().toJson(uploadInfoListModel, UploadInfoListModel.class);
                                // The server takes the bean array on its own, so this cuts the
                                // serialized object from the first "[" through the last "]" after
                                // it. For {"bean":[{"fileName":"a.jpg"}]} that leaves
                                // [{"fileName":"a.jpg"}]. An empty photo list leaves "[]", which
                                // is sent as "".
                                String fromBracket = toJsonUpload.substring(toJsonUpload.indexOf("["));
                                int i = fromBracket.lastIndexOf("]");
                                String filesJson = fromBracket.substring(0, i + 1);

                                if ("[]".equals(filesJson)) {
                                    filesJson = "";
                                }
                                // Sends the record id, the three switch values as strings, the
                                // remark, the removed URLs joined by commas and the photo array.
                                gqzbHelper.getBeforSave(id,wuliao+"",gongju+"",sg+"",et_bz.getText().toString(),
                                        getDeleteIds(urls),filesJson) ;
                            }
                        })
                        .build()
                        .show();

                break;
        }
    }

    /**
     * Joins the entries with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c" and
     * ["a"] gives "a"; a null or empty list gives "".
     */
    private String getDeleteIds(ArrayList<String> delId) {
        if (delId == null || delId.size() == 0) {
            return "";
        }
        String ids = "";
        for (int i = 0; i < delId.size(); i++) {
            ids += delId.get(i) + (i == delId.size() - 1 ? "" : ",");
        }
        return ids;
    }
}

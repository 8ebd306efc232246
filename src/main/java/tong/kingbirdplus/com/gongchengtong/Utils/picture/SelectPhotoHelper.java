/*
 * Lets an activity pick photos from an in-app album, the camera or an offline album through a
 * bottom popup, and hands each pick to an OnSelectPhotoListener as a list of FileModel. select
 * shows the popup and starts the chosen activity. The host activity must pass its onActivityResult
 * calls on to this helper, which picks a branch by request code. Camera shots are saved to a path
 * placed at the front of MyApplication's shared camera path list, and are uploaded before the
 * listener is called. The remaining methods turn a selection into strings for upload.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.picture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.offline.OffLineAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.my.ChoosePicturesActivity;

/**
 * 选择照片通用类
 */

public class SelectPhotoHelper {
    private static final String TAG = "SelectPhotoHelper";
    /**
     * Every launch and dimming call uses mContext.get() with no null check, so the helper must
     * only be used while its activity is alive.
     */
    private WeakReference<Activity> mContext;
    private OnSelectPhotoListener listener;
    /**
     * Only OpenGallery assigns this, and it stays false until then. select passes the field's own
     * current value back in, so a gallery opened through select never turns it on.
     */
    private boolean isWater;  //true时，相册结果使用水印图地址
    private boolean uploadWithWatermark;  //默认true
    private int requestCode;

    /**
     * These codes are the only ones onActivityResult handles. OFFLINE_CODE is shared by select's
     * offline option and OpenOffline, so both results go through the same branch.
     */
    private static final int GALLERY_CODE = 1;
    private static final int CAMERA_CODE = 2;
    private static final int OFFLINE_CODE = 10003;

    public SelectPhotoHelper(Activity context, OnSelectPhotoListener listener) {
        mContext = new WeakReference<>(context);
        // The two short constructors always set uploadWithWatermark to true. Only the boolean constructor can
        // turn it off.
        this.uploadWithWatermark = true;
        this.listener = listener;
    }

    public SelectPhotoHelper(Activity context, OnSelectPhotoListener listener, int reqcode) {
        mContext = new WeakReference<>(context);
        this.uploadWithWatermark = true;
        this.listener = listener;
        this.requestCode = reqcode;
    }

    /**
     * Unlike the other constructors, this one lets the caller choose the camera upload mode, which
     * onActivityResult reads when a camera result arrives.
     */
    public SelectPhotoHelper(Activity context, OnSelectPhotoListener listener, boolean uploadWithWatermark) {
        mContext = new WeakReference<>(context);
        this.listener = listener;
        this.uploadWithWatermark = uploadWithWatermark;
    }


    /**
     * flag is passed to whichever album is opened, and the album limit is fixed at 10. The window
     * is dimmed on show, and the dismiss listener restores it. Each button dismisses the popup, so
     * every choice clears the dimming.
     */
    public void select(View view, final int flag) {
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View layout = inflater.inflate(R.layout.popwindow_camera, null, false);
        TextView tvXiangCe = (TextView) layout.findViewById(R.id.tv_xiangce);
        TextView tvPaizhao = (TextView) layout.findViewById(R.id.tv_paizhao);
        TextView tvSelectLixian = (TextView) layout.findViewById(R.id.tv_select_lixian);
        TextView tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
        // The last argument makes the popup focusable, so it takes input ahead of the window
        // beneath it.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);

        tvXiangCe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGallery(flag, 10, isWater);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tvPaizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenCamera();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        tvSelectLixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with OFFLINE_CODE, so its result is handled by the OFFLINE_CODE branch
                // of onActivityResult.
                OffLineAlbumActivity.intent(mContext.get(), OFFLINE_CODE, flag);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Any dismissal, whether from a button or otherwise, brings the window back to full
        // opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void darkenBackgroud(Float bgcolor) {
        // The alpha applies to the whole activity window: 0.7 dims everything behind the popup,
        // and 1 restores it.
        WindowManager.LayoutParams lp = mContext.get().getWindow().getAttributes();
        lp.alpha = bgcolor;
        mContext.get().getWindow().setAttributes(lp);
    }

    /**
     * The file path is the camera directory plus the current millisecond time plus ".jpg". It is
     * inserted at index 0 because the camera branch of onActivityResult reads index 0. If the
     * camera is opened twice before a result arrives, the second path shifts the first to index 1,
     * and only the newest is uploaded. The list is never trimmed here.
     */
    public void OpenCamera() {
        Intent local = new Intent("android.media.action.IMAGE_CAPTURE");
        String cameraPath = Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/camera/";
        FileUtils.createOrExistsDir(cameraPath);  //如果存储目录不存在，创建存储目录
        MyApplication.getCameraPath().add(0, cameraPath + System.currentTimeMillis() + ".jpg");
        int size = MyApplication.getCameraPath().size();
        local.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(MyApplication.getCameraPath().get(0))));

        // The result comes back to the activity under CAMERA_CODE, which it must forward to
        // onActivityResult.
        mContext.get().startActivityForResult(local, CAMERA_CODE);
    }

    /**
     * flag is sent to the album as the "flag" extra. The activity result always comes back
     * under GALLERY_CODE.
     */
    public void OpenGallery(int flag, int MaxSize, boolean isWater) {
        // isWater is recorded here but read only in onActivityResult. The value in effect when the
        // result arrives decides which URL is used, so a later OpenGallery call with a different
        // value would apply to an earlier pending result.
        Intent gallery = new Intent(mContext.get(), PhotoAlbumActivity.class);
        gallery.putExtra("flag", flag);
        gallery.putExtra("size", MaxSize);
        mContext.get().startActivityForResult(gallery, GALLERY_CODE);
        this.isWater = isWater;
    }

    /**
     * lixianMode and maxSize are passed straight through. The selection returns under
     * OFFLINE_CODE, like select's offline option.
     */
    public void OpenOffline(int flag, int maxSize, int lixianMode) {
        ChoosePicturesActivity.intent(mContext.get(), OFFLINE_CODE, flag, maxSize, lixianMode);
    }

    /**
     * Request codes other than the three constants are ignored. Each branch builds a new FileModel
     * list and passes it to the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GALLERY_CODE:
                if (data == null) {
                    return;
                }
                // The album must reply with the custom result code 1. Activity.RESULT_OK is -1, so
                // a standard OK result is ignored here.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty string, and that case ends here
                    // without calling the listener.
                    ResultModel resultModel = gson.fromJson(result, ResultModel.class);
                    if (resultModel == null) {
                        return;
                    }
                    ArrayList<FileModel> fileModes = new ArrayList<>();
                    for (int i = 0; i < resultModel.getBean().size(); i++) {
                        FileModel fileModel = new FileModel();
                        fileModel.setFileName(resultModel.getBean().get(i).getFileName());
                        fileModel.setProjectFileSize(resultModel.getBean().get(i).getFileSize());
                        // With isWater set, both ProjectFileUrl and WaterPath hold the watermark
                        // path. Otherwise ProjectFileUrl keeps the album's original URL.
                        if (isWater) {
                            fileModel.setProjectFileUrl(resultModel.getBean().get(i).getWaterPath());
                        } else {
                            fileModel.setProjectFileUrl(resultModel.getBean().get(i).getProjectFileUrl());
                        }
                        fileModel.setSuffixName(resultModel.getBean().get(i).getSuffixName());
                        fileModel.setThumbnailUrl(resultModel.getBean().get(i).getThumbnailUrl());
                        fileModel.setWaterPath(resultModel.getBean().get(i).getWaterPath());
                        fileModes.add(fileModel);
                    }
                    if (listener != null) {
                        listener.onPhotos(fileModes);
                    }
                }
                break;
            case OFFLINE_CODE:
                //获取离线相册选择的数据
                if (data == null) {
                    return;
                }
                // This branch does not check resultCode: any returned data holding a "result" list
                // is used, which must be an ArrayList of OfflineFileInfo for the cast to hold.
                ArrayList<OfflineFileInfo> list = (ArrayList<OfflineFileInfo>) data.getSerializableExtra("result");
                if (list == null) {
                    return;
                }
                ArrayList<FileModel> models = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    FileModel model = new FileModel();
                    model.setFileName(list.get(i).getFileName());
                    model.setProjectFileSize(list.get(i).getProjectFileSize());
                    // Offline picks always use the watermark path as ProjectFileUrl. Unlike
                    // gallery picks, they also carry their own lat/lng.
                    model.setProjectFileUrl(list.get(i).getWaterPath());
                    model.setSuffixName(list.get(i).getSuffixName());
                    model.setThumbnailUrl(list.get(i).getThumbnailUrl());
                    model.setWaterPath(list.get(i).getWaterPath());
                    model.setLat(list.get(i).getLat());
                    model.setLng(list.get(i).getLng());
                    models.add(model);
                }
                // A missing listener is checked only after the list is built, so the data is
                // simply dropped.
                if (listener == null) {
                    return;
                }
                listener.onPhotos(models);
                break;
            case CAMERA_CODE:
                // A cancelled capture leaves its unused path at index 0 of the shared list. The
                // next OpenCamera call pushes it to index 1.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                String path = MyApplication.getCameraPath().get(0);
                // This runs on the captured file before either upload starts, so the upload sends
                // the file as it is after this call.
                BitmapDegreeUtils.degreeImage(MyApplication.getCameraPath().get(0));
                // With uploadWithWatermark true, the upload uses execute() and ProjectFileUrl takes the
                // watermark path. With uploadWithWatermark false, it uses uploadPicNoMore() and keeps the
                // server's projectFileUrl.
                if (uploadWithWatermark) {
                    // On success, the listener gets a one-item list built from the server's reply.
                    // onFail only calls the base class, so the listener is never told about a
                    // failed upload.
                    new UploadFileHttp(mContext.get(), MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MyApplication.getCameraPath().get(0)) {
                        @Override
                        public void onFail() {
                            super.onFail();
                        }

                        @Override
                        public void onSuccess(UploadImageModel model) {
                            super.onSuccess(model);
                            ArrayList<FileModel> fileModes = new ArrayList<>();
                            FileModel fileModel = new FileModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            // In this mode both ProjectFileUrl and WaterPath get the server's
                            // watermark path.
                            fileModel.setProjectFileUrl(model.getData().getWaterPath());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setWaterPath(model.getData().getWaterPath());
                            fileModel.setLat(model.getData().getLat());
                            fileModel.setLng(model.getData().getLng());
                            fileModes.add(fileModel);
                            if (SelectPhotoHelper.this.listener != null) {
                                SelectPhotoHelper.this.listener.onPhotos(fileModes);
                            }
                        }
                    }.execute();
                } else {
                    new UploadFileHttp(mContext.get(), MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), MyApplication.getCameraPath().get(0)) {
                        @Override
                        public void onFail() {
                            super.onFail();
                        }

                        @Override
                        public void onSuccess(UploadImageModel model) {
                            super.onSuccess(model);
                            ArrayList<FileModel> fileModes = new ArrayList<>();
                            FileModel fileModel = new FileModel();
                            fileModel.setFileName(model.getData().getFileName());
                            fileModel.setProjectFileSize(model.getData().getFileSize());
                            // In this mode ProjectFileUrl keeps the server's projectFileUrl, while
                            // WaterPath still holds the watermark path.
                            fileModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                            fileModel.setSuffixName(model.getData().getSuffixName());
                            fileModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                            fileModel.setWaterPath(model.getData().getWaterPath());
                            fileModel.setLat(model.getData().getLat());
                            fileModel.setLng(model.getData().getLng());
                            fileModes.add(fileModel);
                            if (SelectPhotoHelper.this.listener != null) {
                                SelectPhotoHelper.this.listener.onPhotos(fileModes);
                            }
                        }
                    }.uploadPicNoMore();
                }
                break;
        }
    }

    /**
     * FileModel列表转成json数组
     *
     * @return json 数组
     */
    public String photoToJson(ArrayList<FileModel> list) {
        // Each FileModel becomes an UploadInfoModel. ThumbnailUrl is copied only when it is
        // non-empty, and lat/lng come from MySelfInfo's current values, not from the FileModel's
        // own lat/lng. An empty list returns "" rather than "[]". A null list throws
        // NullPointerException at list.size().
        ArrayList<UploadInfoModel> uploadInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UploadInfoModel model = new UploadInfoModel();
            model.setFileName(list.get(i).getFileName());
            if (!TextUtils.isEmpty(list.get(i).getThumbnailUrl())) {
                model.setThumbnailUrl(list.get(i).getThumbnailUrl());
            }
            model.setSuffixName(list.get(i).getSuffixName());
            model.setProjectFileUrl(list.get(i).getProjectFileUrl());
            model.setProjectFileSize(list.get(i).getProjectFileSize());
            model.setLat(MySelfInfo.getInstance().getLat());
            model.setLng(MySelfInfo.getInstance().getLng());

            uploadInfoList.add(model);
        }
        if (uploadInfoList.size() == 0) {
            return "";
        } else {
            UploadInfoListModel model = new UploadInfoListModel();
            model.setBean(uploadInfoList);
            Gson gson = new Gson();
            // The wrapper object is serialized so Gson handles the element type. Its "bean" array
            // is then cut out, as the next steps show.
            String listJson = gson.toJson(model, UploadInfoListModel.class);
            // This keeps the text from the first "[" through the last "]". For example,
            // {"bean":[{"fileName":"a.jpg"}]} becomes [{"fileName":"a.jpg"}].
            String arrayJson = listJson.substring(listJson.indexOf("["));
            // With a non-empty bean, the serialized output always contains the array, so both
            // indexOf("[") and lastIndexOf("]") find it.
            arrayJson = arrayJson.substring(0, arrayJson.lastIndexOf("]") + 1);
            return arrayJson;
        }
    }

    /**
     * 上传json数据拼接fileCode
     */
    public String photoToJsonAddCode(ArrayList<FileModel> list) {
        // Builds the same array as photoToJson, except each element also carries the FileModel's
        // fileCode. The same rules apply: empty input returns "", and lat/lng come from
        // MySelfInfo.
        ArrayList<UploadInfoModel> uploadInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UploadInfoModel model = new UploadInfoModel();
            model.setFileName(list.get(i).getFileName());
            if (!TextUtils.isEmpty(list.get(i).getThumbnailUrl())) {
                model.setThumbnailUrl(list.get(i).getThumbnailUrl());
            }
            model.setSuffixName(list.get(i).getSuffixName());
            model.setProjectFileUrl(list.get(i).getProjectFileUrl());
            model.setProjectFileSize(list.get(i).getProjectFileSize());
            model.setLat(MySelfInfo.getInstance().getLat());
            model.setLng(MySelfInfo.getInstance().getLng());
            model.setFileCode(list.get(i).getFileCode());

            uploadInfoList.add(model);
        }
        if (uploadInfoList.size() == 0) {
            return "";
        } else {
            UploadInfoListModel model = new UploadInfoListModel();
            model.setBean(uploadInfoList);
            Gson gson = new Gson();
            String listJson = gson.toJson(model, UploadInfoListModel.class);
            // Same trimming as photoToJson: everything outside the outermost brackets of the bean
            // array is dropped.
            String arrayJson = listJson.substring(listJson.indexOf("["));
            arrayJson = arrayJson.substring(0, arrayJson.lastIndexOf("]") + 1);
            return arrayJson;
        }
    }


    /**
     * urls用逗号拼接成字符串
     */
    public String urlsToJson(ArrayList<String> urls) {
        // The result is plain comma-joined text, not a JSON array. For example, ["a","b","c"]
        // becomes "a,b,c", and a single item ["a"] becomes "a" with no comma. Null or empty input
        // returns "".
        String json = "";
        if (urls == null || urls.size() == 0) {
            return json;
        } else {
            for (int i = 0; i < urls.size(); i++) {
                // The ternary adds a comma after every item except the last, so the string has no
                // trailing comma.
                json += urls.get(i) + (i == urls.size() - 1 ? "" : ",");
            }
            return json;
        }
    }


    /**
     * 选择图片接口
     */
    public interface OnSelectPhotoListener {
        /**
         * The camera branch always delivers a one-item list. Gallery and offline picks deliver as
         * many items as were chosen, which may be none.
         */
        void onPhotos(ArrayList<FileModel> fileModels);
    }
}

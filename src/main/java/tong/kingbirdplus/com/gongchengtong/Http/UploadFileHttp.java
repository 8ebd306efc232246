package tong.kingbirdplus.com.gongchengtong.Http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.OfflineFileInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;

import top.zibin.luban.Luban;
import tong.kingbirdplus.com.gongchengtong.Utils.JsonUtils;

public class UploadFileHttp implements MyHttp {
    private static final String TAG = "UploadFileHttp";
    private Context mContext;
    private String tag;
    private String userId;
    private String token;
    private String mLubanPath;
    private String filePath;

    public UploadFileHttp(Context context, String userId, String token, String filePath, String tag) {
        this.mContext = context;
        this.filePath = filePath;
        this.token = token;
        this.userId = userId;
        this.tag = tag;
    }

    public UploadFileHttp(Context context, String userId, String token, String filePath) {
        this(context, userId, token, filePath, "");
    }

    public UploadFileHttp(Context context) {
        this.mContext = context;
        tag = "offline";
    }

    /**
     * 压缩图片
     *
     * @param path
     */
    private void compress(String path) {
        // 设置 Luban 生成文件压缩后存放的路径（外部存储）
        String compressPath = Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/compress";
        FileUtils.createOrExistsDir(compressPath);
        try {
            mLubanPath = Luban.with(mContext)
                    .load(path)
                    .setTargetDir(compressPath)
                    .get().get(0).getAbsolutePath();
            Log.i(TAG, "setCompressListener path=" + mLubanPath);
            if (!FileUtils.isFileExists(compressPath)) {
                mLubanPath = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            mLubanPath = null;
        }
    }

    @Override
    public void execute() {

        DLog.i(TAG, "request: url=" + UrlCollection.uploadFile() + ",userId=" + userId + ", filePath=" + filePath);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            compress(filePath);
            PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.uploadFile());
            builder.addParams("token", token);
            builder.addParams("userId", userId);
            if (!TextUtils.equals("album", tag)) {
                builder.addParams("lat", "" + MySelfInfo.getInstance().getLat());
                builder.addParams("lng", "" + MySelfInfo.getInstance().getLng());
            }
            builder.addFile("file", tong.kingbirdplus.com.gongchengtong.Utils.FileUtils.getFileName(TextUtils.isEmpty(mLubanPath)?filePath:mLubanPath),
                    new File(TextUtils.isEmpty(mLubanPath)?filePath:mLubanPath));
            Log.e(TAG, "5 time = " + System.currentTimeMillis());
            builder.build().execute(new StringCallback() {

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    DLog.i(TAG, "onError:" + e.getMessage());
                    if (!TextUtils.isEmpty(mLubanPath)) {
                        FileUtils.deleteFile(mLubanPath);
                        mLubanPath = null;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "6 time response  =" + System.currentTimeMillis());
                    DLog.i(TAG, "onResponse:" + response);
                    if (!TextUtils.isEmpty(mLubanPath)) {
                        FileUtils.deleteFile(mLubanPath);
                        mLubanPath = null;
                    }
                    UploadImageModel model = null;
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        model = new Gson().fromJson(response,
                                UploadImageModel.class);
                        if (!TextUtils.equals("album", tag)) {
                            model.getData().setLat(MySelfInfo.getInstance().getLat());
                            model.getData().setLng(MySelfInfo
                                    .getInstance().getLng());
                        }

                        if (!TextUtils.equals("null", tag)) {
                            ToastUtil.show(message);
                        }
                        onSuccess(model);
                        if(!TextUtils.isEmpty(tag))
                            onSuccess(model, tag);
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }

                }
            });
        } else {
            onFail();
        }
    }

    public void execute(OfflineFileInfo offlineFileInfo) {

        DLog.i(TAG, "request: url=" + UrlCollection.uploadFile() + ", filePath=" + offlineFileInfo.getFilePath());


        compress(offlineFileInfo.getFilePath());
        PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.uploadFile());
        builder.addParams("token", MySelfInfo.getInstance().getToken());
        builder.addParams("userId", MySelfInfo.getInstance().getUserId());
        builder.addParams("lat", offlineFileInfo.getLat());
        builder.addParams("lng", offlineFileInfo.getLng());
        builder.addFile("file", tong.kingbirdplus.com.gongchengtong.Utils.FileUtils.getFileName(TextUtils.isEmpty(mLubanPath)?offlineFileInfo.getFilePath():mLubanPath),
                new File(TextUtils.isEmpty(mLubanPath)?offlineFileInfo.getFilePath():mLubanPath));
        builder.build().execute(new StringCallback() {

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onFail();
                DLog.i(TAG, "onError:" + e.getMessage());
                if (!TextUtils.isEmpty(mLubanPath)) {
                    FileUtils.deleteFile(mLubanPath);
                    mLubanPath = null;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (!TextUtils.isEmpty(mLubanPath)) {
                    FileUtils.deleteFile(mLubanPath);
                    mLubanPath = null;
                }
                DLog.i(TAG, "onResponse:" + response);
                OfflineFileInfoModel model = null;
                int code = 99;
                String message = null;
                try {
                    code = (int) new JSONObject(response).get("code");
                    message = JsonUtils.message(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    model = new Gson().fromJson(response, OfflineFileInfoModel.class);
                    ToastUtil.show(message);
                    if (model.getData() != null) {
                        model.getData().setType(offlineFileInfo.getType());
                        model.getData().setSafeContent(offlineFileInfo.getSafeContent());
                    }
                    onSuccess(model);
                    if(!TextUtils.isEmpty(tag)) {
                        onSuccess(model, tag);
                    }
                } else {
                    onFail();
                    ToastUtil.show(message);
                }

            }
        });
    }


    /**
     * 上传图片，不可多个并发调用
     */
    public void uploadPicNoMore() {
        DLog.i(TAG, "request: url=" + UrlCollection.uploadFileNoMore() + ",userId=" + userId + ", filePath=" + filePath);
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            compress(filePath);
            PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.uploadFileNoMore());
            builder.addParams("token", token);
            builder.addParams("userId", userId);
            if (!TextUtils.equals("album", tag)) {
                builder.addParams("lat", "" + MySelfInfo.getInstance().getLat());
                builder.addParams("lng", "" + MySelfInfo.getInstance().getLng());
            }
            builder.addFile("file", tong.kingbirdplus.com.gongchengtong.Utils.FileUtils.getFileName(TextUtils.isEmpty(mLubanPath)?filePath:mLubanPath),
                    new File(TextUtils.isEmpty(mLubanPath)?filePath:mLubanPath));
            Log.e(TAG, "5 time = " + System.currentTimeMillis());
            builder.build().execute(new StringCallback() {

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    DLog.i(TAG, "onError:" + e.getMessage());
                    if (!TextUtils.isEmpty(mLubanPath)) {
                        FileUtils.deleteFile(mLubanPath);
                        mLubanPath = null;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e(TAG, "6 time response  =" + System.currentTimeMillis());
                    DLog.i(TAG, "onResponse:" + response);
                    if (!TextUtils.isEmpty(mLubanPath)) {
                        FileUtils.deleteFile(mLubanPath);
                        mLubanPath = null;
                    }
                    UploadImageModel model = null;
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        model = new Gson().fromJson(response,
                                UploadImageModel.class);
                        if (!TextUtils.equals("album", tag)) {
                            model.getData().setLat(MySelfInfo.getInstance().getLat());
                            model.getData().setLng(MySelfInfo
                                    .getInstance().getLng());
                        }
                        onSuccess(model);
                        if(!TextUtils.isEmpty(tag))
                            onSuccess(model, tag);
                    } else {
                        onFail();
                    }

                }
            });
        } else {
            onFail();
        }
    }

    /**
     * 上传视频文件
     *
     * @param filePath 视频文件路径
     */
    public void uploadVideo(final String filePath) {
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
            PostFormBuilder builder = OkHttpUtils.post().url(UrlCollection.uploadVideoFile());
            builder.addParams("token", token);
            builder.addParams("userId", userId);
            builder.addFile("file",
                    tong.kingbirdplus.com.gongchengtong.Utils.FileUtils.getFileName(filePath),
                    new File(filePath));
            builder.build().execute(new StringCallback() {

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    onFail();
                    DLog.i(TAG, "onError:" + e
                            .getMessage());
                    if (!TextUtils.isEmpty(mLubanPath)) {
                        FileUtils.deleteFile(mLubanPath);
                        mLubanPath = null;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    UploadImageModel model = null;
                    int code = 99;
                    String message = null;
                    try {
                        code = (int) new JSONObject(response).get("code");
                        message = JsonUtils.message(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (code == 0) {
                        if (!TextUtils.isEmpty(filePath)) { // 上传成功且源文件路径不为空时删除
                            FileUtils.deleteFile(filePath);
                        }
                        model = new Gson().fromJson(response,
                                UploadImageModel.class);

                        if (!TextUtils.equals("null", tag)) {
                            ToastUtil.show(message);
                        }
                        onSuccess(model);
                        if(!TextUtils.isEmpty(tag))
                            onSuccess(model, tag);
                    } else {
                        onFail();
                        ToastUtil.show(message);
                    }

                }
            });
        } else {
            onFail();
        }
    }

    public void onSuccess(OfflineFileInfoModel model) {

    }

    public void onSuccess(OfflineFileInfoModel model, String tag) {}
    public void onSuccess(UploadImageModel model) {

    }

    public void onSuccess(UploadImageModel model, String tag) {}

    @Override
    public void onFail() {

    }
}

/*
 * Opens a local file in another installed app with an ACTION_VIEW intent. The URI form depends on
 * the Android version and the MIME type on the file extension. A toast is shown when no app can
 * handle the file.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.openfile;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;

/**
 * 用手机上的其它应用打开已下载的文件（按扩展名确定 MIME 类型）
 */
public class OpenFileHelper {

    private Context mContext;

    public OpenFileHelper(Context context) {
        this.mContext = context;
    }

    public void open(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed so the activity can be started even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于等于7.0使用FileProvider
            // From Android 7.0, file URIs may not be passed to other apps, so a content URI is
            // built instead. The authority string must match the FileProvider declared in the
            // manifest, and read permission is granted to the app that receives the intent.
            uri = FileProvider.getUriForFile(mContext, "tong.kingbirdplus.com.gongchengtong.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file));
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开该文件的应用");
        }
    }

    /**
     * 根据扩展名取 MIME 类型，未知类型用通配类型
     */
    private String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf(".");
        if (dot >= 0) {
            String extension = name.substring(dot + 1).toLowerCase(Locale.getDefault());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType != null) {
                return mimeType;
            }
        }
        return "*/*";
    }
}

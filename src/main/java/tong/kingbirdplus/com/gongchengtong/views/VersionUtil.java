/*
 * Checks the server for a newer app build and leads the user through downloading and installing
 * it. checkVersion posts the user id and token, compares the installed versionCode with the
 * server's recognit value and, when the server is ahead, stores the response and download address
 * and opens a full-screen popup. Tapping the update button starts the downloadApk thread, which
 * writes the package to external storage and reports to mHandler with percent messages, 110 when
 * done or 111 on an I/O error; 110 leads to installApk, which checks the file's package name and
 * signature before launching the system installer. The popup and the thread both depend on fields
 * that checkVersion must set first.
 */
package tong.kingbirdplus.com.gongchengtong.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.MainActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.VersionModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class VersionUtil {
    /**
     * Set by the download thread and read again by installApk; both join it with the same file
     * name gct.apk.
     */
    private String mySavePath;
    /**
     * Content length reported by the server; HttpURLConnection gives -1 when the size is unknown.
     */
    private int length;
    /**
     * Percent of bytes written so far, 0 to 100, from integer division.
     */
    private double progress;
    private VersionModel versionModel;
    private BaseActivity mContext;
    /**
     * Assigned in showPopWindowKF; mHandler reads it, and progress messages only start after the
     * popup's update button exists.
     */
    ProgressBar progressBar;
    public VersionUtil(BaseActivity context) {
        mContext = context;
    }

    //调整窗口背景透明度
    private void darkenBackground(Float bgcolor) {

        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = bgcolor;
        mContext.getWindow().setAttributes(lp);

    }

    public MyPopupWindow popupWindow1;

    /**
     * 版本更新弹出框
     */
    private void showPopWindowKF() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutID = R.layout.popup_version;

        View view = inflater.inflate(layoutID, null, false);

        TextView tv_des = (TextView) view.findViewById(R.id.tv_dec);
        TextView tv_delay = (TextView) view.findViewById(R.id.tv_delay);
        TextView tv_now = (TextView) view.findViewById(R.id.tv_now);
        TextView tv_version_name =  view.findViewById(R.id.tv_version_name);//版本名称
        RelativeLayout root =  view.findViewById(R.id.root);
        final ImageView ivTitle =  view.findViewById(R.id.iv_title);
        final LinearLayout llMiddle =  view.findViewById(R.id.ll_middle);
        final LinearLayout llProgress =  view.findViewById(R.id.ll_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        popupWindow1 = new MyPopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow1.showAtLocation((View) mContext.findViewById(R.id.root_layout),
                Gravity.CENTER, 0, 0);
        // With needShow true the overridden dismiss does nothing, so the window stays up until a
        // path clears the flag; only the later button below does so.
        popupWindow1.setNeedShow(true);
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);
        tv_version_name.setText("V"+versionModel.getData().getVersion());
        // The later button appears only when appType is 1; otherwise nothing in this class clears
        // needShow, so the popup stays open through download and retries.
        tv_delay.setVisibility(versionModel.getData().getAppType() == 1?View.VISIBLE:View.GONE);
        tv_des.setText(versionModel.getData().getContent());
        tv_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DLog.i("yes","--->");

                // The choice area holds the update button, so hiding it keeps a second tap from
                // starting another download thread while this one runs.
                llMiddle.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.icon_new_downing).into(ivTitle);
                new downloadApk().start();

            }
        });
        tv_delay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MainActivity. updateCode = 1;
                // needShow must be cleared before dismiss, or the overridden dismiss ignores the
                // call.
                popupWindow1.setNeedShow(false);
                popupWindow1.dismiss();

            }
        });

        // 监听popwindow消影
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }

        });

    }

    /**
     * Runs off the main thread and reaches the UI only through mHandler. Nothing is posted when
     * external storage is not mounted or the address is malformed, so the popup then stays on its
     * progress layout.
     */
    public class downloadApk extends Thread {

        @Override
        public void run() {
            super.run();

            try {

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    String sDCardDir = Environment.getExternalStorageDirectory()
                            + "/";

                    // The folder is the download directory under the external storage root; mkdir
                    // below creates only this last level.
                    mySavePath = sDCardDir + "download";
                    URL myURL = new URL(address);
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {

                        conn = (HttpURLConnection) myURL
                                .openConnection();
                        conn.connect();
                        length = conn.getContentLength();

                        is = conn.getInputStream();
                        File file1 = new File(mySavePath);
                        if (!file1.exists()) {
                            file1.mkdir();
                        }
                        // A fixed file name, so each download overwrites the previous one and
                        // installApk finds it under the same name.
                        File file = new File(mySavePath, "gct.apk");

                        fos = new FileOutputStream(file);
                        int count = 0;
                        byte[] buf = new byte[1024];

                        while (true) {
                            int numRead = is.read(buf);
                            count += numRead;
                            // count also takes the final -1, but the loop breaks at once, so that
                            // value never reaches progress.
                            if (numRead == -1) {

                                break;
                            } else {
                                fos.write(buf, 0, numRead);

                                // The 100L makes the product long, so files over about 21 MB do
                                // not overflow int; e.g. count 51200 of length 102400 gives 50.
                                progress = (count * 100L) / length;
                                DLog.i("progress", "--->" + progress+ "  "+count +"  "+length);
                                // The percent travels as the message code, delayed 500 ms, while
                                // 110 below is sent at once, so installation can start before the
                                // last percent updates reach the bar.
                                mHandler.sendEmptyMessageDelayed((int) progress, 500);

                            }

                        }
                        fos.flush();
                        fos.close();
                        mHandler.sendEmptyMessage(110);
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 111 marks a failed download.
                        mHandler.sendEmptyMessage(111);
                    } finally {
                        closeQuietly(fos);
                        closeQuietly(is);
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the bar reaches 100, later percent messages are ignored; codes 110 and 111
            // match neither branch, so they never move the bar.
            if (progressBar.getProgress()< 100) {
                if (msg.what<100) {
                    progressBar.setProgress(msg.what);

                }else if (msg.what == 100) {
                    progressBar.setProgress(100);
                }

            }

            if (msg.what == 110) {

                installApk();

            } else if (msg.what == 111) {
                ToastUtil.show("下载失败");
                // Back to the choice layout: the user can retry, or close it where "later" is offered.
                if (popupWindow1 != null) {
                    // Restores the choice layout; the title icon keeps the downloading image set
                    // when the download started.
                    popupWindow1.getContentView().findViewById(R.id.ll_progress).setVisibility(View.GONE);
                    popupWindow1.getContentView().findViewById(R.id.ll_middle).setVisibility(View.VISIBLE);
                }
            }

        };
    };
    /**
     * 安装文件
     */
    private void installApk() {
        // Ends quietly, with no message, if the file is missing or fails the signature check; a
        // mismatching file is deleted first.
        File apkfile = new File( mySavePath, "gct.apk");
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSignature(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // setFlags replaces any earlier flags; the read grant lets the installer open the content
        // URI handed out by FileProvider.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//大于等于7.0使用的路径
            // The authority must match the provider declared in the app manifest, or getUriForFile
            // throws.
            Uri apkUri = FileProvider.getUriForFile(mContext, "tong.kingbirdplus.com.gongchengtong.fileprovider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这里用来判断是否拥有安装权限
                boolean canInstall = mContext.getPackageManager().canRequestPackageInstalls();
                // The permission request does not wait for an answer; the installer intent below
                // is started in either case.
                if (!canInstall) {
                    //若没有则动态申请

                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
        }
        List<ResolveInfo> localList = mContext.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException.
        if (localList.size() > 0) {
            mContext.startActivity(intent);
        }

    }

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed one element by element in the
     * same order; every other case, including a missing installed package, gives false.
     */
    private boolean hasSameSignature(File apkfile) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Closes c if not null and only logs an IOException, so the finally block can close each
     * resource even after one fails.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built by checkVersion and read by the download thread, so it must be set before
     * showPopWindowKF lets the user start a download.
     */
    private String address;
    /**
     * isMine decides whether an up-to-date result is reported with a toast; when false the check
     * stays silent unless an update or a bad version value is found.
     */
    public void checkVersion(final boolean isMine) {
        final int versionCode;
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName;
        versionCode = info.versionCode;
        DLog.i("versionName", "--->" + versionName);
        DLog.i("versionCode", "--->" + versionCode);
        String userId = MySelfInfo.getInstance().getUserId();
        String token = MySelfInfo.getInstance().getToken();
        Map<String, String> commonMap = new HashMap<String, String>();
        commonMap.put("userId", userId);
        commonMap.put("token", token);
        HttpUtils.post(mContext, UrlCollection.appVersion(), commonMap, VersionModel.class,
                new HttpUtils.ResultCallback<VersionModel>() {
                    @Override
                    public void onSuccess(VersionModel response) {

                        if (response != null){
                            if (response.getData() != null) {
                                versionModel = response;
                                try {
                                    int recognit =
                                            Integer.parseInt(response.getData().getRecognit());
                                    // Example: installed versionCode 12 and recognit "13" opens
                                    // the popup, while "12" or "11" counts as current; a
                                    // non-numeric recognit throws NumberFormatException and lands
                                    // in the catch below.
                                    if (versionCode < recognit) {

                                        String value = "filePath=" + response.getData().getUrl() + "&fileName=" + response.getData().getVersionName();
                                        try {
                                            // Each value is encoded twice, so a slash becomes %2F
                                            // and then %252F; if encoding fails, the unencoded
                                            // value above is kept.
                                            value =
                                                    "filePath=" + URLEncoder.encode(URLEncoder.encode(response.getData().getUrl(), "utf-8")) + "&fileName=" +
                                                            URLEncoder.encode(URLEncoder.encode(response.getData().getVersionName(),
                                                            "utf-8"));
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        address = UrlCollection.fileDownload() + value;
                                        showPopWindowKF();
                                    } else {
                                        if (isMine) {
                                            ToastUtil.show("当前是最新版本");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Reached for a non-numeric recognit and also for any
                                    // exception from building the address or showing the popup.
                                    ToastUtil.show("版本标识信息有误");
                                }
                            }
                        }
                       }

                    @Override
                    public void onFail() {
                    }
                });


    }

    public MyPopupWindow getPopupWindow1() {
        return popupWindow1;
    }

    /**
     * PopupWindow whose dismiss takes effect only while needShow is false; needShow starts false,
     * so a new window dismisses normally until setNeedShow(true).
     */
    public class MyPopupWindow extends PopupWindow{
        private boolean needShow;

        public boolean isNeedShow() {
            return needShow;
        }

        public void setNeedShow(boolean needShow) {
            this.needShow = needShow;
        }

        public MyPopupWindow(Context context) {
            super(context);
        }

        public MyPopupWindow(int width, int height) {
            super(width, height);
        }

        public MyPopupWindow(View contentView) {
            super(contentView);
        }

        public MyPopupWindow(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public MyPopupWindow(View contentView, int width, int height) {
            super(contentView, width, height);
        }

        public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);
        }

        @Override
        public void dismiss() {
            if (!needShow){
                super.dismiss();

            }
        }
    }
}

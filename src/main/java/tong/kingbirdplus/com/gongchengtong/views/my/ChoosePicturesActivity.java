/*
 * Lists the offline photos of one category, read from OfflineSqlHelper by type, in a grid. The
 * screen runs in one of two modes chosen at launch. With a "flag" extra it is a picker: the
 * selected photos are uploaded on one thread each, and the successful results go back to the
 * caller as result code 1 under "result" before the screen closes. Without it, the title bar's
 * right action switches the grid into selection mode, where the chosen rows can be deleted from
 * the database. Both paths treat an item whose getIsSelect() is 2 as selected, and each refresh
 * goes through notifyDataChange, which reads the database again.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.model.OfflineFileInfoModel;
import tong.kingbirdplus.com.gongchengtong.offline.ChoosePicturesAdapter;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;

public class ChoosePicturesActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoosePicturesActivity";
    private GridView mGridView;
    private ChoosePicturesAdapter myPictureGvAdapter;
    private List<OfflineFileInfo> fileInfos = new ArrayList<>();
    private TitleBuilder titleBuilder;
    private List<OfflineFileInfo> selectFileInfos = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private Button btn_up;
    private TextView tv_delete;
    /**
     * Number of photos selected for the current upload try; uploadImage compares its response
     * count against it.
     */
    private int sposition = 0;
    private int position1 = 0;
    private ArrayList<OfflineFileInfo> beans = new ArrayList<>();
    /**
     * Upload limit checked in upload(); replaced only when the launching intent carries "maxSize".
     */
    private int maxSize = 10;

    /**
     * Added to the selection count before it is compared with maxSize; stays 0 when the intent has
     * no "flag".
     */
    private int flag;
    /**
     * Photo category: it picks both the database rows and the title. Types 0 to 5 have titles, and
     * any other value leaves the title empty.
     */
    private int type = 0;
    private String title = "";
    /**
     * isManager is true only when the screen is launched without "flag". isShowChoise is handed to
     * the adapter with the data and is true from the start in picker mode.
     */
    private boolean isManager = false;
    private boolean isShowChoise = false;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pictures;
    }

    /**
     * Reads the launch extras before the views are bound. The mode depends on whether "flag" is
     * present, not on its value, so a flag of 0 still gives picker mode.
     */
    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (intent.hasExtra("flag")) {
            flag = intent.getIntExtra("flag", 0);
            isShowChoise = true;
        } else {
            isManager = true;
            isShowChoise = false;
        }
        if (intent.hasExtra("maxSize")) {
            // The fallback 8 only applies when the extra exists but is not an int; a missing extra
            // keeps the field's 10.
            maxSize = intent.getIntExtra("maxSize", 8);
        }
        switch (type) {
            case 0:
                title = "工前照片";
                break;
            case 1:
                title = "安全照片";
                break;
            case 2:
                title = "施工照片";
                break;
            case 3:
                title = "完工照片";
                break;
            case 4:
                title = "整改照片";
                break;
            case 5:
                title = "整改完成照片";
                break;
        }
        mGridView = (GridView) findViewById(R.id.mGridView);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        btn_up = (Button) findViewById(R.id.btn_up);
        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so back presses do not close it while uploads run; only the upload
        // callbacks or a thrown error dismiss it.
        loadingDialog.setCancelable(false);
    }

    @Override
    protected void initNotifyDialog() {

    }

    /**
     * The adapter has to be set before initData, because notifyDataChange hands the rows to it.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        initTitleBar();
        tv_delete.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        myPictureGvAdapter = new ChoosePicturesAdapter(this);
        mGridView.setAdapter(myPictureGvAdapter);
        initData();
    }

    /**
     * Collects the selected rows and asks for confirmation; with nothing selected no dialog opens.
     * On confirm, each row is deleted by its file path and the list reloads from the database.
     */
    private void delete() {
        selectFileInfos.clear();
        for (int i = 0; i < fileInfos.size(); i++) {
            if (fileInfos.get(i).getIsSelect() == 2) {
                selectFileInfos.add(fileInfos.get(i));
            }
        }
        if (selectFileInfos != null && selectFileInfos.size() > 0) {
            new DialogNotify.Builder(this)
                    .title("提示")
                    .content("是否删除选中的图片")
                    .btnCancelName("否")
                    .btnConfirmName("是")
                    .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                        @Override
                        public void onClick() {
                            for (int i = 0; i < selectFileInfos.size(); i++) {
                                OfflineSqlHelper.getIns().deleteItem(selectFileInfos.get(i).getFilePath());
                            }
                            initData();
                        }
                    }).build().show();
        }
    }

    /**
     * Loads the category's rows first so that notifyDataChange judges emptiness on current data.
     */
    private void initData() {
        fileInfos = OfflineSqlHelper.getIns().getFiles(type);
        notifyDataChange();
    }


    /**
     * Builds the default bar: back closes the screen, and the right action uploads in picker mode.
     * In manager mode the first tap on the right action swaps the bar for selection mode, with a
     * close icon on the left and delete on the right. Closing clears isShowChoise and calls this
     * method again, which restores the default bar and its listeners.
     */
    private void initTitleBar() {
        titleBuilder.setTitleText(title)
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV(isManager ? "编辑" : "上传")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the same view in quick succession are dropped.
                if (ButtonUtil.isFastDoubleClick(v.getId())) {
                    return;
                }
                if (isManager) {
                    if (!isShowChoise) {
                        isShowChoise = true;
                        titleBuilder.setlTV("")
                                .setlIV(R.mipmap.icon_closed)
                                .setrTV("删除")
                                .setrIV(-1)
                                .setLeftOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        isShowChoise = false;
                                        initTitleBar();
                                        notifyDataChange();
                                    }
                                })
                                .setRightOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete();
                                    }
                                });
                        notifyDataChange();
                    }
                } else {
                    upload();
                }
            }
        });
    }

    /**
     * Opens the screen in manager mode, since no "flag" extra is set.
     */
    public static void intent(Activity activity, int request, int type) {
        Intent intent = new Intent(activity, ChoosePicturesActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Opens the screen as a picker; flag counts toward the default limit of 10.
     */
    public static void intent(Activity activity, int request, int type, int flag) {
        Intent intent = new Intent(activity, ChoosePicturesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Opens the screen as a picker with an explicit upload limit.
     */
    public static void intent(Activity activity, int request, int type, int flag, int maxSize) {
        Intent intent = new Intent(activity, ChoosePicturesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("flag", flag);
        intent.putExtra("maxSize", maxSize);
        activity.startActivityForResult(intent, request);
    }

    /**
     * The empty view follows fileInfos as it stands on entry. The list is then read again from the
     * database and given to the adapter with the current isShowChoise, so switching modes redraws
     * the grid with or without selection.
     */
    private void notifyDataChange() {
        if (fileInfos != null && fileInfos.size() != 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
        fileInfos = null;
        fileInfos = OfflineSqlHelper.getIns().getFiles(type);
        myPictureGvAdapter.setDatas(fileInfos, isShowChoise);
    }

    /**
     * Checks the selection and starts the uploads. Example: with flag 3 and maxSize 10, 8 selected
     * gives 11 > 10 and only a toast naming the limit. 7 selected gives 10, which passes and
     * starts 7 threads. An empty selection gives a toast asking for photos.
     */
    private void upload() {
        selectFileInfos.clear();
        for (int x = 0; x < fileInfos.size(); x++) {
            if (fileInfos.get(x).getIsSelect() == 2) {
                selectFileInfos.add(fileInfos.get(x));
            }
        }
        sposition = selectFileInfos.size();
        if (sposition == 0 | sposition + flag > maxSize) {
            String msg = "";
            if (sposition == 0) {
                msg = "请选择上传照片";
            } else {
                if (sposition + flag <= maxSize) {
                    return;
                } else {
                    msg = "照片最多上传" + maxSize + "张";
                }
            }
            ToastUtil.show(msg);
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // a new try counts and collects afresh, so a retry after a failed upload can finish
            position1 = 0;
            beans.clear();
            // Each thread captures its own index, so each thread uploads a different selected
            // photo.
            for (int i = 0; i < selectFileInfos.size(); i++) {
                final int finalI = i;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            uploadImage(selectFileInfos.get(finalI));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A thrown error only closes the loading dialog, leaving the screen
                            // open.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * position1 counts every response of this try, failed or successful. The result is sent and the
     * screen closes when that count reaches sposition and at least one upload succeeded. beans holds
     * only the successful uploads.
     */
    private void uploadImage(OfflineFileInfo fileInfo) {
        DLog.i(TAG, "上传离线照片--->" + FileUtils.getFileSize(new File(fileInfo.getFilePath())));
        new UploadFileHttp(this) {
            @Override
            public void onFail() {
                super.onFail();
                // Example with sposition 3: a failure followed by two successes brings position1
                // to 3 on the last success, which finishes with two beans. If the failure comes
                // last, the screen finishes here with the same two.
                position1++;
                if (sposition == position1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // When every upload failed, beans is empty and the screen stays open with the
                    // dialog closed, so the user can try again.
                    if (beans.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("result", beans);
                        setResult(1, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onSuccess(OfflineFileInfoModel fileInfoModel) {
                super.onSuccess(fileInfoModel);
                position1++;
                beans.add(fileInfoModel.getData());
                if (sposition == position1) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", beans);
                    setResult(1, intent);
                    finish();
                }
            }
        }.execute(fileInfo);
    }

    /**
     * The bottom controls btn_up and tv_delete run the same upload and delete as the title bar
     * actions, behind the same double-tap guard.
     */
    @Override
    public void onClick(View v) {
        if (ButtonUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_up:
                upload();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    @Override
    protected void registerNetReceiver() {

    }

    @Override
    protected void unregisterNetReceiver() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}

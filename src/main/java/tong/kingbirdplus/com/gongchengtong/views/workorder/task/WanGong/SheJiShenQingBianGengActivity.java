/*
 * Collects a design change request for one work order: text before and after the change, remarks,
 * and a grid of up to ten attached files, then submits them through SheJiBianGengShenQingHelper.
 * Files come from the in-app album, the camera (uploaded right away) or the offline album, and
 * each arrives in onActivityResult, where it is appended to sgModel. Deleting a grid item records
 * its file URL in urls and, when present, its id in idss. On start the screen asks IsAuditHttp for
 * the audit mode, which sets isAudit and the submit label, and embeds an AuditRecordFragment whose
 * process id goes out with the submission.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.IsAuditHttp;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoListModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadInfoModel;
import tong.kingbirdplus.com.gongchengtong.offline.OffLineAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.presenters.SheJiBianGengShenQingHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.SheJiBianGengShenQingView;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.AuditRecordFragment;

public class SheJiShenQingBianGengActivity extends BaseActivity implements View.OnClickListener, SheJiBianGengShenQingView {

    private static final String TAG = SheJiShenQingBianGengActivity.class.getSimpleName();
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, and the same
     * code also reaches the audit fragment.
     */
    private static final int SG_PHOTO_REQUEST_GALLERY = 1;
    private static final int SG_PHOTO_REQUEST_CAMERA = 2;
    private static final int OFFLINE = 3;
    private MyGridView mGridView;
    private PhotoSelectAdapter sgAdapter;
    /**
     * Files shown in the grid, in display order. The adapter reads this list directly, so every
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<GridViewImageModel> sgModel = new ArrayList<GridViewImageModel>();
    /**
     * File URLs of grid items the user deleted. They are joined by getDeleteIds and sent on
     * submit.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Ids of deleted items that had one. The list is shared with the adapter by reference.
     */
    private ArrayList<String> idss = new ArrayList<>();
    private EditText et_before, et_after, et_bz_detail;
    private TextView tv_text_num1, tv_photo_num, tv_date, tv_submit,
            tv_text_num3, tv_text_num2;
    /**
     * Target path of the last camera capture. It is set in OpenCamera and read back when the
     * camera result arrives.
     */
    private String mFilePath;
    private String mOrderId;
    /**
     * Starts at 2 and is replaced by the server value. It picks the submit label and is passed to
     * getDesignChange unchanged.
     */
    public  int isAudit = 2;
    private Context mContext;
    private TitleBuilder titleBuilder;
    private SheJiBianGengShenQingHelper shenQingHelper;
    AuditRecordFragment auditRecordFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_she_ji_shen_qing_bian_geng;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        mGridView = (MyGridView) findViewById(R.id.mGridView);
        et_before = (EditText) findViewById(R.id.et_before);
        et_after = (EditText) findViewById(R.id.et_after);
        et_bz_detail = (EditText) findViewById(R.id.et_bz_detail);
        tv_text_num1 = (TextView) findViewById(R.id.tv_text_num1);
        tv_text_num2 = (TextView) findViewById(R.id.tv_text_num2);
        tv_text_num3 = (TextView) findViewById(R.id.tv_text_num3);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        mOrderId = getIntent().getStringExtra("orderId");

        et_before.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200. For example, 15 characters shows "15/200".
                tv_text_num1.setText(s.length() + "/" + 200);
            }
        });
        et_after.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_num2.setText(s.length() + "/" + 200);
            }
        });

        et_bz_detail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_num3.setText(s.length() + "/" + 200);
            }
        });
    }

    /**
     * Launches this screen for one work order. The order id is the only extra and becomes
     * mOrderId.
     */
    public static void intent(Context context, String orderId) {
        Intent intent = new Intent(context, SheJiShenQingBianGengActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("设计变更申请").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_submit.setOnClickListener(this);
        tv_date.setText(TimeUtils.date2String(new Date(), "yyyy-MM-dd"));
        shenQingHelper = new SheJiBianGengShenQingHelper(this, this);

        sgAdapter = new PhotoSelectAdapter(this, sgModel, idss, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.notifyDataSetChanged();
        sgAdapter.setDeleteListener(new PhotoSelectAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Read the id and URL before remove(position), because removing shifts later items
                // down by one.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // The trailing cell, at position == sgModel.size(), is the add button. Any other
                // cell opens the image viewer.
                if (sgModel != null) {
                    if (position == sgModel.size()) {
                        // A size above 9 means ten files are already attached. For example, with
                        // 10 items, tapping position 10 shows the limit toast instead of the
                        // picker.
                        if (sgModel.size() > 9) {
                            ToastUtil.show("上传图片视频上限10张");
                            return;
                        } else {
                            showpopwindowkf();
                            return;
                        }
                    }

                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    ArrayList<String> imgeUrls = GridViewImageModel.getImageUrlsForFileName(sgModel);

                    // Finds where the tapped file sits in the viewer's URL list by comparing base
                    // URL plus its file URL. If nothing matches, the viewer opens at index 0.
                    int index = 0;
                    for (int i = 0; i < imgeUrls.size(); i++) {
                        String temp = UrlCollection.getBaseFileUrl() + sgModel.get(position).getProjectFileUrl();
                        if (temp.equals(imgeUrls.get(i))) {
                            index = i;
                            break;
                        }
                    }

                    intent.putExtra("urls", imgeUrls);
                    intent.putExtra("position", index);
                    startActivity(intent);
                    return;
                }
                showpopwindowkf();

            }
        });
        // Fetches the audit mode for this order. Until the reply arrives, isAudit keeps its
        // default of 2 and the label set in the layout.
        new IsAuditHttp(mContext, "3002", mOrderId) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(IsAuditModel model) {
                super.onSuccess(model);
                 isAudit = model.getData();
                if (isAudit == 2) {
                    tv_submit.setText("提交审核");
                } else {
                    tv_submit.setText("提交");
                }
            }
        }.execute();
        initAuditFragment();
    }

    /**
     * Replaces the content container with a new AuditRecordFragment each time.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void initAuditFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        auditRecordFragment = AuditRecordFragment.newInstance(mOrderId, "3002");
        ft.replace(R.id.content, auditRecordFragment);
        ft.commitAllowingStateLoss();
    }


    /**
     * Sets the whole window's alpha. It is 0.7 while the picker popup is open and is set back to 1
     * by the dismiss listener.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Bottom popup with album, camera, offline album and cancel choices. Each choice dismisses the
     * popup, which in turn restores the background.
     */
    private void showpopwindowkf() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_camera, null, false);
        TextView txt_xiangce = (TextView) view.findViewById(R.id.tv_xiangce);
        TextView txt_paizhao = (TextView) view.findViewById(R.id.tv_paizhao);
        TextView txt_offline = (TextView) view.findViewById(R.id.tv_select_lixian);
        TextView txt_close = (TextView) view.findViewById(R.id.tv_cancle);
        LinearLayout ll_xiangce = (LinearLayout) view.findViewById(R.id.ll_xiangce);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);

        txt_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current file count so the album screen knows how many files are
                // already attached.
                OpenGallery(SG_PHOTO_REQUEST_GALLERY, sgModel.size());

                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        ll_xiangce.setVisibility(View.VISIBLE);
        txt_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenCamera(SG_PHOTO_REQUEST_CAMERA);

                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        txt_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OffLineAlbumActivity.intent(SheJiShenQingBianGengActivity.this, OFFLINE, sgModel.size());
                if (popupWindow != null)
                    popupWindow.dismiss();

            }
        });

        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null)
                    popupWindow.dismiss();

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
     * 相机
     */
    public void OpenCamera(int code) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the capture file by the current time in milliseconds under external storage. The
        // camera writes there through EXTRA_OUTPUT.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()
                + ".jpg";
        Uri u = Uri.fromFile(new File(mFilePath));
        it.putExtra(MediaStore.EXTRA_OUTPUT, u);
        startActivityForResult(it, code);
    }

    /**
     * 相册
     */
    public void OpenGallery(int code, int flag) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("type", 1);
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case SG_PHOTO_REQUEST_GALLERY:
                // The album reports success with a result code of 1 and returns a JSON ResultModel
                // in the "result" extra. Each bean becomes one grid item.
                if (resultCode == 1) {
                    String phone = data.getStringExtra("result");
                    DLog.i(TAG, "phone:" + phone);
                    ResultModel model = new Gson().fromJson(phone, ResultModel.class);
                    if (model == null) {
                        return;
                    }
                    for (int i = 0; i < model.getBean().size(); i++) {
                        GridViewImageModel gModel = new GridViewImageModel();
                        gModel.setFileName(model.getBean().get(i).getFileName());
                        gModel.setProjectFileSize(model.getBean().get(i).getFileSize());
                        gModel.setProjectFileUrl(model.getBean().get(i).getProjectFileUrl());
                        gModel.setSuffixName(model.getBean().get(i).getSuffixName());
                        gModel.setThumbnailUrl(model.getBean().get(i).getThumbnailUrl());
                        DLog.i(TAG, "Camera:" + model.getBean().get(i).getThumbnailUrl());
                        sgModel.add(gModel);
                    }
                    sgAdapter.notifyDataSetChanged();
                    break;
                }

                break;
            case SG_PHOTO_REQUEST_CAMERA:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Runs degreeImage on the captured file before uploading it. The grid item is
                // added only in onSuccess, so a failed upload adds nothing.
                BitmapDegreeUtils.degreeImage(mFilePath);
                new UploadFileHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), mFilePath) {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                    @Override
                    public void onSuccess(UploadImageModel model) {
                        super.onSuccess(model);
                        GridViewImageModel gModel = new GridViewImageModel();
                        gModel.setFileName(model.getData().getFileName());
                        gModel.setProjectFileSize(model.getData().getFileSize());
                        gModel.setProjectFileUrl(model.getData().getProjectFileUrl());
                        gModel.setSuffixName(model.getData().getSuffixName());
                        gModel.setThumbnailUrl(model.getData().getThumbnailUrl());
                        sgModel.add(gModel);
                        sgAdapter.notifyDataSetChanged();
                    }
                }.execute();
                break;
            case OFFLINE:
                // Offline picks come back as a serializable list of OfflineFileInfo. Unlike the
                // other sources they also carry a water path, and the method returns before
                // reaching the audit fragment if data or the list is null.
                if (data == null) {
                    return;
                }
                ArrayList<OfflineFileInfo> result = (ArrayList<OfflineFileInfo>) data.getSerializableExtra("result");
                if (result == null) {
                    return;
                }
                for (int i = 0; i < result.size(); i++) {
                    GridViewImageModel gModel = new GridViewImageModel();
                    gModel.setFileName(result.get(i).getFileName());
                    gModel.setProjectFileSize(result.get(i).getProjectFileSize());
                    gModel.setProjectFileUrl(result.get(i).getProjectFileUrl());
                    gModel.setSuffixName(result.get(i).getSuffixName());
                    gModel.setThumbnailUrl(result.get(i).getThumbnailUrl());
                    gModel.setWaterPath(result.get(i).getWaterPath());
                    sgModel.add(gModel);
                }
                sgAdapter.notifyDataSetChanged();
                break;
        }
        // Every result not returned early above is also passed on to the audit fragment, whatever
        // the request code.
        auditRecordFragment.onActivityResult(requestCode,resultCode,data);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The photo JSON is built before validation. "After" is checked before "before",
                // so when both are empty only the "after" prompt appears.
                final String after = et_after.getText().toString();
                final String befor = et_before.getText().toString();
                final String bz = et_bz_detail.getText().toString();

                final String photoJson = photoToJson(sgModel);
                if (TextUtils.isEmpty(after)) {
                    ToastUtil.show("请输入变更后内容");
                    return;
                }

                if (TextUtils.isEmpty(befor)) {
                    ToastUtil.show("请输入变更前内容");
                    return;
                }
                new DialogNotify.Builder(this)
                        .title("提示")
                        .content("确定提交当前操作吗？")
                        .btnCancelName("取消").btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // Runs only after the user confirms. It sends the texts, the
                                // comma-joined deleted URLs, the photo JSON, the audit mode and
                                // the fragment's current process id.
                                shenQingHelper.getDesignChange(mOrderId, befor, after, bz,getDeleteIds(urls), photoJson,isAudit,auditRecordFragment.getProcessId());
                            }
                        })
                        .build().
                        show();
                break;
        }
    }

    /**
     * Turns each grid item into an UploadInfoModel stamped with the user's current lat and lng
     * from MySelfInfo. It then serializes the list wrapped in UploadInfoListModel.
     */
    private String photoToJson(ArrayList<GridViewImageModel> sgModel) {
        ArrayList<UploadInfoModel> sgUpload = new ArrayList<>();
        for (int i = 0; i < sgModel.size(); i++) {
            UploadInfoModel pModel = new UploadInfoModel();
            pModel.setFileName(sgModel.get(i).getFileName());
            if (sgModel.get(i).getThumbnailUrl() != null) {
                pModel.setThumbnailUrl(sgModel.get(i).getThumbnailUrl());
            }
            pModel.setSuffixName(sgModel.get(i).getSuffixName());
            pModel.setProjectFileUrl(sgModel.get(i).getProjectFileUrl());
            pModel.setProjectFileSize(sgModel.get(i).getProjectFileSize());
            pModel.setLat(MySelfInfo.getInstance().getLat());
            pModel.setLng(MySelfInfo.getInstance().getLng());
            sgUpload.add(pModel);
        }
        DLog.i("size", "--->" + sgUpload.size());
        UploadInfoListModel aModel = new UploadInfoListModel();
        aModel.setBean(sgUpload);

        String json = new Gson().toJson(aModel, UploadInfoListModel.class);
        // The array is cut out of the serialized wrapper, from the first "[" to the last "]". For
        // example {"bean":[{"fileName":"a"}]} becomes [{"fileName":"a"}].
        json = json.substring(json.indexOf("["));
        json = json.substring(0, json.lastIndexOf("]") + 1);
        // An empty list serializes to "[]" and is sent as an empty string.
        if ("[]".equals(json)) {
            json = "";
        }
        return json;
    }

    @Override
    public void getDesignChangeSucess() {
        finish();
    }

    @Override
    public void getDesignChangeFail() {

    }


    /**
     * Joins the values with commas and no trailing comma. For example, ["a","b"] gives "a,b", and
     * a null or empty list gives "".
     */
    private String getDeleteIds(ArrayList<String> urls) {
        String temp = "";
        if (urls == null || urls.size() == 0) {
            return temp;
        }
        for (int i = 0; i < urls.size(); i++) {
            temp += urls.get(i) + ((i == urls.size() - 1) ? "" : ",");
        }
        return temp;
    }




}

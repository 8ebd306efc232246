/*
 * Runs a signing screen in which a signature is drawn while a camera fragment records video,
 * optionally after a server-side face check, then uploads everything and broadcasts the results.
 * When the "face" extra is true, FaceSaveFragment supplies a photo that is uploaded and compared
 * on the server. Only after a match does the camera fragment replace it and the pad accept
 * strokes. Submitting saves the pad to an image and starts a chain of uploads: the signature
 * image, then a frame taken from the recorded video, then the video itself. Each stage's success
 * callback starts the next. The last one posts an EventBus Qualifications event with the face,
 * signature and video models plus status, then closes the screen.
 */
package tong.kingbirdplus.com.gongchengtong.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class WriteSignActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout fl_content;
    private ImageView iv_black;
    private ImageView iv_red;
    private ImageView iv_blue;
    private ImageView iv_clear;
    private ImageView iv_pen;
    private SignatureView signatureView;
    private TextView text;
    /**
     * Filled from intent extras in initViews, each flag defaulting to true when the extra is
     * absent; faceEnabled decides whether the face check runs before signing.
     */
    boolean faceEnabled;
    boolean signEnabled;
    boolean videoEnabled;
    /**
     * Defaults to 0 and is not interpreted here; it is copied into the Qualifications event when
     * the video upload succeeds.
     */
    int status;
    TitleBuilder titleBuilder;
    private CameraFragment cameraFragment;
    private String videoPath;//视频本地标记的本地路径
    private UploadImageModel videoFile;
    /**
     * Set to true only in initCameraFragment, so submit is refused until the recording fragment is
     * shown, either after a face match or at once when the face check is off.
     */
    private boolean isOver;//是否可签字
    private FaceSaveFragment faceSaveFragment;
    private UploadImageModel faceFile;
    private UploadImageModel signFile;
    private String facePath;
    private String signPath;
    private String faceHttpPath;
    /**
     * Holds the URL of the uploaded video frame image (the type 3 upload), which is later set as
     * the video model's thumbnail URL.
     */
    private String videoHttpPath;
    private String signHttpPath;
    /**
     * Counts failed face comparisons for this screen and is never reset, so retries share one
     * budget.
     */
    private int failCount;
    private String faceId;

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The left button closes without uploading anything; the right button asks for
        // confirmation before submitting.
        titleBuilder.setTitleText("签名")
                .setlIV(R.mipmap.back).setlTV("").setrIV(-1)
                .setrTV("提交")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogNotify.Builder(WriteSignActivity.this)
                                .title("提示")
                                .content("确定提交当前操作内容吗？")
                                .btnCancelName("取消")
                                .btnConfirmName("确定")
                                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Recording is stopped and the pad locked before saving,
                                        // so the saved image and the recorded video both end at
                                        // the moment of submission.
                                        if (isOver) {
                                            if (cameraFragment != null) {
                                                cameraFragment.stopRecord();
                                            }
                                            signatureView.setCanDraw(false);
                                            saveSignPath();
                                        } else {
                                            ToastUtil.show("请先进行面部识别");
                                        }
                                    }
                                })
                                .build().show();
                    }
                });
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_sign;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        faceEnabled = getIntent().getBooleanExtra("face", true);
        signEnabled = getIntent().getBooleanExtra("sign", true);
        videoEnabled = getIntent().getBooleanExtra("video", true);
        status = getIntent().getIntExtra("status", 0);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        signatureView = (SignatureView) findViewById(R.id.signatureview);
        iv_black = (ImageView) findViewById(R.id.iv_black);
        iv_red = (ImageView) findViewById(R.id.iv_red);
        iv_blue = (ImageView) findViewById(R.id.iv_blue);
        iv_pen = (ImageView) findViewById(R.id.iv_pen);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_black.setOnClickListener(this);
        iv_red.setOnClickListener(this);
        iv_blue.setOnClickListener(this);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });
        // Whenever the pad reports a clear, recording is stopped and started again so the video
        // follows the current signature attempt.
        signatureView.setClearListener(new SignatureView.ClearListener() {
            @Override
            public void onClear() {
                if (cameraFragment != null) {
                    cameraFragment.stopRecord();
                    cameraFragment.startRecord();
                }
            }
        });
        // The pad stays locked while the face check runs; the else branch skips the check and
        // unlocks it immediately.
        signatureView.setCanDraw(false);
        text = (TextView) findViewById(R.id.text);
        text.setText("请在下方面板进行签名,将保留签名影像");
        if (faceEnabled) {
            initFaceSaveFragment();
        } else {
            initCameraFragment();
            signatureView.setCanDraw(true);
        }


    }

    @Override
    public void onClick(View view) {
        // Choosing a colour wipes the current strokes, then resets all three swatches to unchecked
        // before marking the chosen one, so exactly one swatch shows as checked.
        signatureView.clear();
        iv_black.setImageResource(R.mipmap.icon_sign_black);
        iv_red.setImageResource(R.mipmap.icon_sign_red);
        iv_blue.setImageResource(R.mipmap.icon_sign_blue);
        switch (view.getId()) {
            case R.id.iv_black:
                iv_black.setImageResource(R.mipmap.icon_sign_black_checked);
                iv_pen.setImageResource(R.mipmap.icon_sign_pen_black);
                signatureView.setPaintBlack();
                break;
            case R.id.iv_red:
                iv_red.setImageResource(R.mipmap.icon_sign_red_checked);
                iv_pen.setImageResource(R.mipmap.icon_sign_pen_red);
                signatureView.setPaintRed();
                break;
            case R.id.iv_blue:
                iv_blue.setImageResource(R.mipmap.icon_sign_blue_checked);
                iv_pen.setImageResource(R.mipmap.icon_sign_pen_blue);
                signatureView.setPaintBlue();
                break;
        }

    }

    /**
     * Sends the URL of the already uploaded face photo, with the user id and token, to the
     * faceContrast endpoint; the outcome either unlocks signing or counts a failure.
     */
    private void addFace(final UploadImageModel uploadModel) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("faceImage", uploadModel.getData().getProjectFileUrl());
        HttpUtils.post(this, UrlCollection.faceContrast(), map, NormalModel.class,
                new HttpUtils.ResultCallback<NormalModel>() {
                    @Override
                    public void onFail() {
                      // With four allowed attempts, failures one to three reset the face camera
                      // for another try and the fourth closes the screen.
                      failCount++;
                      if(failCount == 4){
                          ToastUtil.show("面部识别失败，签名失败！");
                          finish();
                      }else {
                          ToastUtil.show("面部识别失败，请确保面部未被遮挡！");
                          faceSaveFragment.reSetCamera();
                      }
                    }

                    @Override
                    public void onSuccess(NormalModel model) {
                       // On a match the face fragment is torn down, its upload model is kept for
                       // the final event, and the recording fragment takes over the content area.
                       faceId = model.getData();
                       faceSaveFragment.myDestroy();
                       faceFile = uploadModel;
                       // Mirrors fileSize into projectFileSize, as is also done for the signature
                       // and video models before they are sent on.
                       faceFile.getData().setProjectFileSize(faceFile.getData().getFileSize());
                       initCameraFragment();
                       signatureView.setCanDraw(true);
                       ToastUtil.show("面部始别成功，请签字");
                    }
                }, false);
    }

    /**
     * Returns null when the file does not exist or the retriever rejects the path;
     * getFrameAtTime() without a time lets the retriever pick a representative frame.
     */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            File file = new File(videoPath);
            if (file.exists()) {
                retriever.setDataSource(file.getAbsolutePath());
                bitmap = retriever.getFrameAtTime();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); } // release() declares IOException from API 29
        }
        return bitmap;
    }


    /**
     * Replaces whatever fills fl_content. commitAllowingStateLoss lets the commit go through even
     * when it runs from a network callback after the state was saved, at the cost of the change
     * possibly being lost on restore.
     */
    private void initCameraFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        cameraFragment = new CameraFragment();
        beginTransaction.replace(R.id.fl_content, cameraFragment);
        beginTransaction.commitAllowingStateLoss();
        isOver = true;
    }

    private void initFaceSaveFragment() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        faceSaveFragment = new FaceSaveFragment();
        // Each captured face photo goes straight into a type 1 upload, whose callbacks run the
        // comparison or reset the camera.
        faceSaveFragment.setTakeFacePath(new FaceSaveFragment.TakeFacePath() {
            @Override
            public void getPath(String path) {
                facePath = path;
                uploadImage(facePath,1);
            }
        });
        beginTransaction.replace(R.id.fl_content, faceSaveFragment);
        beginTransaction.commitAllowingStateLoss();
    }

    private void saveSignPath() {
        // Uses a fixed file in the external storage root; deleting it first means a previous run's
        // signature file is never reused.
        File fileSign = new File(Environment.getExternalStorageDirectory().getPath() + "/sign.jpg");
        if (fileSign.exists()) {
            fileSign.delete();
        }
        boolean save = signatureView.save(fileSign.getPath());
        // A failed save is treated as an empty pad, so drawing and recording resume and the user
        // can sign and submit again.
        if (save) {
            signPath = fileSign.getPath();
            uploadImage(signPath,2);
        }else {
            ToastUtil.show("请填写签名");
            signatureView.setCanDraw(true);
            if (cameraFragment != null) {
                cameraFragment.startRecord();
            }
        }
    }


    /**
     * Packs the three flags and status into extras read back in initViews.
     */
    public static void startActivity(Context context, boolean face, boolean sign, boolean video, int status) {
        Intent intent = new Intent(context, WriteSignActivity.class);
        intent.putExtra("face", face);
        intent.putExtra("sign", sign);
        intent.putExtra("video", video);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * Final stage of the submit chain. It shows a non-cancelable loading dialog while the recorded
     * video uploads, and the dialog is dismissed on either outcome.
     */
    private void uploadFile(String path) {
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("视频正在上传");
        UploadFileHttp uploadFileHttp = new UploadFileHttp
                (this, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), path, "null") {
            @Override
            public void onFail() {
                super.onFail();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(UploadImageModel uploadImageModel) {
                super.onSuccess(uploadImageModel);
                videoFile = uploadImageModel;
                videoFile.getData().setProjectFileSize(videoFile.getData().getFileSize());
                loadingDialog.dismiss();
                // faceFile is still null here when the face check was skipped, because it is only
                // assigned after a successful comparison.
                EventBusType.Qualifications qualifications = new EventBusType.Qualifications();
                qualifications.setFaceFile(faceFile);
                qualifications.setSignFile(signFile);
                videoFile.getData().setThumbnailUrl(videoHttpPath);
                qualifications.setVideoFile(videoFile);
                qualifications.setStatus(status);
                EventBus.getDefault().post(qualifications);
                finish();
            }
        };
        uploadFileHttp.uploadVideo(path);
    }


    /**
     * The type selects the follow-up on success. 1 is the face photo, which leads to the
     * comparison. 2 is the signature, which leads to extracting and uploading a video frame as
     * type 3. 3 is that frame, which leads to the video upload. So one submit runs 2, then 3, then
     * uploadFile.
     */
    private void uploadImage(final String path, final int type) {
        DLog.i("上传", "--->" + FileUtils.getFileSize(new File(path)));
        BitmapDegreeUtils.degreeImage(path);
        new UploadFileHttp(WriteSignActivity.this, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(),
                path, "null") {
            @Override
            public void onFail() {
                super.onFail();
                // Only a failed face photo upload hands control back to the face fragment for a
                // new capture.
                if(type == 1){
                    faceSaveFragment.reSetCamera();
                }
            }

            @Override
            public void onSuccess(UploadImageModel uploadImageModel) {
                super.onSuccess(uploadImageModel);
                if (type == 1) {
                    faceHttpPath = uploadImageModel.getData().getProjectFileUrl();
                    //上传图片成功开始进行人脸识别
                    addFace(uploadImageModel);
                } else if (type == 2) {
                    signHttpPath = uploadImageModel.getData().getProjectFileUrl();
                    // The frame is read from the recorded file on the callback's thread, while
                    // writing it to disk and starting the next upload happen on a new thread.
                    final Bitmap bitmap = getLocalVideoBitmap(cameraFragment.getVideoPath());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The frame always goes to the same fixed file in external storage,
                            // which is removed first if it already exists.
                            File f = new File(Environment.getExternalStorageDirectory().getPath() + "/video.jpg");
                            if (f.exists()) {
                                f.delete();
                            } else {
                                try {
                                    f.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            BitmapDegreeUtils.saveBitmapFile(bitmap, f.getPath());
                            uploadImage(f.getPath(),3);
                        }
                    }).start();
                    signFile = uploadImageModel;
                    signFile.getData().setProjectFileSize(signFile.getData().getFileSize());
                } else if (type == 3) {
                    // This URL becomes the thumbnail of the video model in uploadFile, so the
                    // frame upload must finish before the video upload starts.
                    videoHttpPath = uploadImageModel.getData().getProjectFileUrl();
                    uploadFile(cameraFragment.getVideoPath());
                }
            }
        }.uploadPicNoMore();
    }
}

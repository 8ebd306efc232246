/*
 * Takes one photo with the system camera into a working image folder, shows it, then lets the user
 * file it under one of six stages, moving it into that stage's subfolder and recording it through
 * OfflineSqlHelper. Control is driven by the activity lifecycle: the first onResume launches the
 * camera, onActivityResult checks the file and raises isShowPop, and the next onResume opens the
 * stage picker shortly afterwards. For most stages the picker's confirm moves the file, records it
 * and finishes at once. The safety stage instead reveals a hazard checklist, and the title bar's
 * confirm later records the chosen items together with safePath.
 */
package tong.kingbirdplus.com.gongchengtong.offline;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.SizeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.SGSafeModel;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.SelectPhotoTextAdapter;

public class OffLinePhotoActivity extends BaseActivity {

    /**
     * Request code sent by OpenCamera from onResume and matched in onActivityResult; results
     * carrying any other code are ignored here.
     */
    public static final int OFFLINE_CAMERA = 4444;

    /**
     * Current photo name, set by OpenCamera to the capture time in milliseconds plus ".jpg"; the
     * working, stage and safety paths are all built from it.
     */
    private String mFileName;
    /**
     * Final path of a safety-stage photo, assigned only in the picker's case 1 and read later by
     * the title bar's confirm listener.
     */
    private String safePath;

    private TitleBuilder titleBuilder;
    private View title_bar;
    protected ListView photoListView;
    protected ImageView photoView;
    private String mFilePath;
    /**
     * Makes the camera open only on the first onResume, not again when the activity resumes after
     * the camera returns.
     */
    private boolean isFirst = true;
    /**
     * One-shot flag set by onActivityResult and cleared by onResume once the picker has been
     * scheduled.
     */
    private boolean isShowPop = false;
    private PopupWindow mSelectPop;

    private SelectPhotoTextAdapter adapter;
    /**
     * Set from the picker's selected row, so it is only meaningful after the picker's confirm has
     * run.
     */
    private int saveType = 0;//0工前，1安全交底,2施工，3完工，4整改，5整改完成

    private ArrayList<SGSafeModel> sgSafeModels;

    /**
     * Hazard titles, paired by index with the instructions in sgsafe; initData reads sgsafe at
     * every index of this array, so both arrays must keep the same order and sgsafe must be at
     * least as long.
     */
    private String[] sghj = new String[]{"施工作业区域位于道路、河流、山体周边",
            "施工作业区域包括有限空间", "有易燃、易爆、腐蚀品存放（包括加油、加汽站）",
            "施工作业区域内有高压输电线下区域施工", "施工作业为山体施工", "施工作业区域内有强电力系统分布网",
            "施工作业区域位于矿场、河流、学校、医院附近", "有国防电、光缆、电力、燃气、水利等地下设施",
            "施工作业主要为电杆、电力杆等施工", "施工区域为电梯井道", "施工区域为楼顶平台", "施工作业为有源设备安装",
            "施工环境为夜间作业"};
    private String[] sgsafe = new String[]{"请施工队长组织施工人员进行施工区域的围挡，施工人员必须配安全帽、反光衣、在施工区域来车方向50米处设置施工警示标志。",
            "请施工队长组织施工人员进行环境气体检测，机械通风换气，配备呼吸保护器具，具备专业应急救援措施，施工期间禁止吸烟。", "禁止吸烟、禁止携带明火或者易燃物品、禁止穿戴易产生静电的衣物通过该区域。",
            "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工人员挽起衣袖。 ", "请施工队长组织施工人员穿防滑垫，戴安全帽，有序登山。",
            "请施工队长组织施工人员配戴安全帽、穿防电隔离衣、禁止施工队将衣袖挽起，非专业人士禁止触碰电力系统。",
            "请施工队长组织实施施工作业区域围挡，注意行人不规则通行及观望人群安全。",
            "如在施工前有不确定因素并发时请联系相关单位负责人，特别是新建顶管、管道时不要盲目施工。",
            "施工人员必须配戴安全帽、反光衣，施工光缆挂钩时光缆滑轮车、防降锁必须配备齐全。", "需要电梯工全程配合操控电梯。",
            "注意防风、清理施工环境、防电、防坠落、防坠物。", "施工人员应持证上岗，进行工前施工器具的安全检查，禁止吸烟。",
            "在施工范围内设置护栏、交通标志、安全警示牌、警戒灯等，设备有专人看护，施工人员、器具、设备悬挂黄色反光标识。"
    };

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The title bar stays hidden, from initViews onward, until the safety stage is chosen, so
        // its confirm button can only be used in that case.
        titleBuilder.setTitleText("施工环境选择")
                .setlTV("").setlIV(R.mipmap.back)
                .setrTV("确认").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OffLinePhotoActivity.this.finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records stage 1 with the already moved file at safePath and the hazard
                        // items currently selected in the checklist adapter.
                        OfflineSqlHelper.getIns().save(saveType, safePath, mFileName, adapter.getSelect());
                        OffLinePhotoActivity.this.finish();
                    }
                });
        // The list must exist before initRefreshListener wraps it in the adapter, and the adapter
        // must exist before initData calls notifyDataSetChanged on it.
        sgSafeModels = new ArrayList<>();
        initRefreshListener();
        initData();

        // Working folder where the camera writes each new photo; stage subfolders such as
        // gongqian/ are created beneath it.
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/kingbirdplus/image/";
        FileUtils.createOrExistsDir(mFilePath);
    }

    private void initData() {
        sgSafeModels.clear();
        for (int i = 0; i < sghj.length; i++) {
            SGSafeModel model = new SGSafeModel();
            model.setTitle(sghj[i]);
            model.setContent(sgsafe[i]);
            sgSafeModels.add(model);
        }
        adapter.notifyDataSetChanged();
    }

    private void initRefreshListener() {
        adapter = new SelectPhotoTextAdapter(this, sgSafeModels);
        photoListView.setAdapter(adapter);
    }

    @Override
    protected void initNotifyDialog() {

    }

    @Override
    protected void registerNetReceiver() {

    }

    @Override
    protected void unregisterNetReceiver() {

    }


    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_off_line_photo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        title_bar = findViewById(R.id.title_bar);
        photoListView = (ListView) findViewById(R.id.mListView);
        photoView = (ImageView) findViewById(R.id.iv_image);
        // The hazard list and title bar start hidden; only the picker's safety case makes them
        // visible.
        title_bar.setVisibility(View.GONE);
        photoListView.setVisibility(View.GONE);
    }

    /**
     * gongqian 工前 safe 安全交底 shigong 施工 wangong 完工 zhenggai 整改 zhenggaiwan 整改完成
     */

    private void showpopwindowkf() {
        View pView = LayoutInflater.from(OffLinePhotoActivity.this).inflate(R.layout.popwin_offline_select, null, false);
        TextView tv_cancle = (TextView) pView.findViewById(R.id.tv_cancle);
        TextView tv_confirm = (TextView) pView.findViewById(R.id.tv_confirm);
        ListView mListView = (ListView) pView.findViewById(R.id.mListView);

        // Row positions 0 to 5 are used directly as stage codes, so this order must match both the
        // switch in the confirm listener and the stage names in OfflinePhotoDirAdapter.
        ArrayList<SGSafeModel> datas = new ArrayList<>();
        SGSafeModel powerModel = new SGSafeModel();
        powerModel.setTitle("工前照片");
        datas.add(powerModel);
        SGSafeModel powerModel1 = new SGSafeModel();
        powerModel1.setTitle("安全照片");
        datas.add(powerModel1);
        SGSafeModel powerModel2 = new SGSafeModel();
        powerModel2.setTitle("施工照片");
        datas.add(powerModel2);
        SGSafeModel powerModel3 = new SGSafeModel();
        powerModel3.setTitle("完工照片");
        datas.add(powerModel3);
        SGSafeModel powerModel4 = new SGSafeModel();
        powerModel4.setTitle("整改过程照片");
        datas.add(powerModel4);
        SGSafeModel powerModel5 = new SGSafeModel();
        powerModel5.setTitle("整改完成照片");
        datas.add(powerModel5);
        final SelectPhotoTextAdapter adapter = new SelectPhotoTextAdapter(this, datas);
        mListView.setAdapter(adapter);

        final PopupWindow popKF = new PopupWindow(pView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mSelectPop = popKF;
        // Because the popup is neither focusable nor closed by outside taps, it goes away only
        // through cancel, confirm or the back key.
        popKF.setFocusable(false);
        popKF.setOutsideTouchable(false);
        popKF.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackground(0.7f);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popKF) {
                    popKF.dismiss();
                }
                // Cancel closes the activity without moving or recording the photo, so the file
                // stays in the working folder.
                OffLinePhotoActivity.this.finish();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mSavePath = mFilePath;
                // Example: choosing row 2 gives saveType 2, so the photo is moved to mFilePath +
                // "shigong/" + mFileName and recorded with type 2.
                saveType = adapter.getCurPosition();
                switch (saveType) {
                    case 0:
                        mSavePath = mFilePath + "gongqian/";
                        break;
                    case 2:
                        mSavePath = mFilePath + "shigong/";
                        break;
                    case 3:
                        mSavePath = mFilePath + "wangong/";
                        break;
                    case 4:
                        mSavePath = mFilePath + "zhenggai/";
                        break;
                    case 5:
                        mSavePath = mFilePath + "zhenggaiwan/";
                        break;
                    // Unlike the other cases, no record is written here. After a successful move,
                    // only the popup closes, and the activity stays open so the user can tick
                    // hazards and confirm from the title bar. A failed move shows a toast and
                    // finishes instead.
                    case 1:
                        // 安全照片：展开安全交底列表，由标题栏的确认按钮保存
                        title_bar.setVisibility(View.VISIBLE);
                        photoListView.setVisibility(View.VISIBLE);

                        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
                        // The preview is resized to 300dp so that the hazard list has room below
                        // it.
                        layoutParams.height = SizeUtils.dp2px(300);
                        photoView.setLayoutParams(layoutParams);
                        mSavePath = mFilePath + "safe/";
                        safePath = mSavePath + mFileName;
                        boolean isSuc = FileUtils.moveFile(mFilePath + mFileName, safePath);
                        if (!isSuc) {
                            ToastUtil.show("保存失败！");
                            if (null != popKF) {
                                popKF.dismiss();
                            }
                            OffLinePhotoActivity.this.finish();
                            return;
                        }
                        if (null != popKF) {
                            popKF.dismiss();
                        }
                        return;
                }
                // Shared path for stages 0, 2, 3, 4 and 5: the record is written only if the move
                // succeeds, with an empty selection string, and the activity finishes either way.
                boolean isSuc = FileUtils.moveFile(mFilePath + mFileName, mSavePath + mFileName);
                if (isSuc) {
                    OfflineSqlHelper.getIns().save(saveType, mSavePath + mFileName, mFileName, "");
                } else {
                    ToastUtil.show("保存失败！");
                }

                if (null != popKF) {
                    popKF.dismiss();
                    OffLinePhotoActivity.this.finish();
                } else {
                    OffLinePhotoActivity.this.finish();
                }
            }
        });
        popKF.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });
    }

    //改变窗口背景透明度
    private void darkenBackground(Float bgcolor) {
        // Sets the alpha of the whole window: the picker passes 0.7 to dim it, and the popup's
        // dismiss listener restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * 打开系统相机拍照
     */
    public void OpenCamera(int requestCode) {
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFileName = System.currentTimeMillis() + ".jpg";
        // The camera writes the full image to this file rather than returning it in the result
        // Intent, so onActivityResult checks the file on disk instead of reading data.
        startCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath + mFileName)));
        startActivityForResult(startCamera, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OFFLINE_CAMERA) {
            // 检测照片是否存在
            boolean isFileExists = FileUtils.isFileExists(mFilePath + mFileName);
            // When no file was written, for example because the capture was abandoned, the
            // activity closes without showing the picker.
            if (!isFileExists) {
                finish();
                return;
            }
            BitmapDegreeUtils.degreeImage(mFilePath + mFileName);
            DisplayImageTools.loadImage(photoView, mFilePath + mFileName);
            // On returning from the camera, onResume runs after onActivityResult, so this flag is
            // seen there and the picker is shown.
            isShowPop = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back with the category picker showing closes it first, as its cancel button does.
        if (mSelectPop != null && mSelectPop.isShowing()) {
            mSelectPop.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            OpenCamera(OFFLINE_CAMERA);
            isFirst = false;
        }
        if (isShowPop) {
            // The picker is posted for 100 ms later. isShowPop is cleared right away, so another
            // resume before the post runs does not queue a second picker.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showpopwindowkf();
                }
            }, 100);

            isShowPop = false;
        }
    }
}

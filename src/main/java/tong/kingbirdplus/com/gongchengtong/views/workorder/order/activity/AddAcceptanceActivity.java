/*
 * Form for adding or editing the two kinds of acceptance certificate for one datumId, each handled
 * by its own UploadEditImageFragment. initEmptyView adds the fragments, tagged 101 and 102 and
 * given file codes 6004 and 6005, and then calls initData, which loads the existing files into
 * them. Each fragment reports its tag through onIndex. onActivityResult uses the last reported tag
 * to send a returning result to the matching fragment. Submitting goes through a confirm dialog to
 * commit. commit checks the counts and posts the kept files together with the deleted file URLs,
 * then sets the stored request code as the result and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.AcceptanceModel;

public class AddAcceptanceActivity extends BaseActivity {
    private UploadEditImageFragment fragment_first, fragment_over;
    private TitleBuilder titleBuilder;
    private String datumId;
    private TextView tv_commit;
    private int select = 1;
    /**
     * True when the launching intent carried a "modify" extra; it only changes the title.
     */
    private boolean isModify = false;
    /**
     * Read from the intent in initViews and later passed to setResult; it is 0 when the screen was
     * started without one.
     */
    private int requestCode;

    /**
     * Each fragment may hold at most 10 files, and the two together at least one. For example, 3
     * and 0 pass, while 11 and 0 stop with a toast and send nothing.
     */
    private void commit() {
        if (fragment_first.models.size() > 10) {
            ToastUtil.show("最多上传10张");
            return;
        }
        if (fragment_over.models.size() > 10) {
            ToastUtil.show("最多上传10张");
            return;
        }
        if (fragment_first.models.size() == 0 && fragment_over.models.size() == 0) {
            ToastUtil.show("请至少上传一个文件");
            return;
        }
        ArrayList<GridViewImageModel> arrayList = new ArrayList<>();
        arrayList.addAll(fragment_first.models);
        arrayList.addAll(fragment_over.models);


        // Deleted URLs from both fragments are sent together and joined with commas, so ["a","b"]
        // is posted as "a,b".
        ArrayList<String> delUrls = new ArrayList<>();
        delUrls.addAll(fragment_first.delUrls);
        delUrls.addAll(fragment_over.delUrls);

        Map<String, String> maps = new HashMap<>();
        maps.put("datumId", datumId);
        maps.put("urls", StringUtils.join(delUrls.toArray(), ","));
        // The kept files of both sections go out as one JSON array; the server receives no
        // separate section field.
        maps.put("files", new Gson().toJson(arrayList));
        DLog.httpLog("debug", "files ---- " + new Gson().toJson(arrayList));
        HttpUtils.post(this, UrlCollection.checkCertificateAdd(), maps, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel model) {
                // Uses the stored request code as the result code. The caller that starts with 999
                // checks only its own request code, so any value here makes it reload.
                setResult(requestCode);
                finish();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Set through each fragment's onIndex callback to 101 or 102. It starts at 0, so results that
     * arrive before either callback fires are not forwarded.
     */
    private int index;

    /**
     * Fetches the same certificate data as the list screen and sorts it by fileCode into the two
     * fragments. A null or empty response leaves both fragments as they were created.
     */
    private void initData() {

        Map<String, String> maps = new HashMap<>();
        maps.put("datumId", datumId);
        HttpUtils.post(this, UrlCollection.checkCertificate(), maps, AcceptanceModel.class, new HttpUtils.ResultCallback<AcceptanceModel>() {
            @Override
            public void onSuccess(AcceptanceModel model) {
                if (model != null && model.getData().size() != 0) {
                    ArrayList<FileModel> firstList = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                        FileModel model1 = model.getData().get(i);
                        if (model1.getFileCode() == 6004) {
                            firstList.add(model1);
                        }
                    }
                    fragment_first.setAllList(firstList);
                    fragment_first.notifyDataChange();

                    ArrayList<FileModel> overList = new ArrayList<>();
                    for (int i = 0; i < model.getData().size(); i++) {
                        FileModel model1 = model.getData().get(i);
                        if (model1.getFileCode() == 6005) {
                            overList.add(model1);
                        }
                    }
                    fragment_over.setAllList(overList);
                    fragment_over.notifyDataChange();

                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Overloads that take a request code start for a result and also store that code as an extra;
     * the Context overloads start plainly and leave requestCode at 0.
     */
    public static void intent(Activity context, int requestCode, String datumId) {
        Intent intent = new Intent(context, AddAcceptanceActivity.class);
        intent.putExtra("datumId", datumId);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    public static void intent(Activity context, int requestCode, String datumId, String s) {
        Intent intent = new Intent(context, AddAcceptanceActivity.class);
        intent.putExtra("datumId", datumId);
        intent.putExtra("modify", s);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    public static void intent(Context context, String datumId) {
        Intent intent = new Intent(context, AddAcceptanceActivity.class);
        intent.putExtra("datumId", datumId);
        context.startActivity(intent);
    }

    public static void intent(Context context, String datumId, String modify) {
        Intent intent = new Intent(context, AddAcceptanceActivity.class);
        intent.putExtra("datumId", datumId);
        intent.putExtra("modify", modify);
        context.startActivity(intent);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Only the title text depends on isModify; the form and the request sent are the same for
        // add and edit.
        titleBuilder.setTitleText(isModify ? "编辑验证证书" : "添加验证证书").setlTV("").setlIV(R.mipmap.back).setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit runs only after the user confirms in this dialog.
                new DialogNotify.Builder(AddAcceptanceActivity.this)
                        .title("提示")
                        .content("确定提交当前内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                commit();
                            }
                        })
                        .build().show();
            }
        });


        // The third argument, 101 here and 102 below, matches the values onActivityResult compares
        // index against. The file code set next keeps the sections apart in the data that initData
        // loads.
        fragment_first = UploadEditImageFragment.startFragment("初步验收证书", 10, 101, 0);
        fragment_first.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {

            @Override
            public void onIndex(int index) {
                AddAcceptanceActivity.this.index = index;
            }
        });
        (fragment_first).setFileCode(6004);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_first, fragment_first)
                .commit();

        fragment_over = UploadEditImageFragment.startFragment("竣工验收证书", 10, 102, 0);
        fragment_over.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {

            @Override
            public void onIndex(int index) {
                AddAcceptanceActivity.this.index = index;
            }
        });
        (fragment_over).setFileCode(6005);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content_over, fragment_over)
                .commit();

        // Runs after both fragment transactions are committed, so the response has both fragments
        // to fill.
        initData();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acceptance_add;
    }

    @Override
    protected void initViews() {
        super.initViews();
        datumId = this.getIntent().getStringExtra("datumId");
        // Checks only whether the extra is present, so any value, even an empty one, switches the
        // title to edit mode.
        if (getIntent().hasExtra("modify")) {
            isModify = true;
        }

        requestCode = this.getIntent().getIntExtra("requestCode", 0);

        titleBuilder = new TitleBuilder(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        index 是101 还是102，区分是初步验收图片 还是 竣工验收图片
        if (index == 101) {
            fragment_first.onActivityResult(requestCode, resultCode, data);
        } else if (index == 102) {
            fragment_over.onActivityResult(requestCode, resultCode, data);

        }
    }
}

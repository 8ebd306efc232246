/*
 * Collects a construction log and a set of process photos for the current order and submits them,
 * either as a new record or as an update to an existing one. initViews reads the launch extras:
 * weather, safety text, photo id and URL lists, location and an earlier echo model. initEmptyView
 * wires the photo grid and pre-fills it from the echo model. The real-time work screen returns
 * matter and hidden-work lists through onActivityResult. On a confirmed submit the lists are
 * turned into JSON strings; status 1 sends an update with the record id, any other status goes
 * through ShiGongIngHelper, and success on either path returns result "1" and closes.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.PhotoSelectAdapter1;
import tong.kingbirdplus.com.gongchengtong.Base.PhotoBaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.GetTaskRecordUpdateHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GetConstruMatterEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterDailyModel;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideModel;
import tong.kingbirdplus.com.gongchengtong.presenters.ShiGongIngHelper;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.ShiGongIngView;

public class ShiGongIngActivity extends PhotoBaseActivity implements View.OnClickListener, ShiGongIngView {

    private TitleBuilder titleBuilder;
    private Context mContext;
    private EditText et_bz;
    private RelativeLayout rl_ss;
    private PhotoSelectAdapter1 sgAdapter;
    private TextView tv_photo_num;
    private TextView tv_text_num;
    private TextView tv_submit;
    private MyGridView mGridView;
    /**
     * Every photo shown in the grid: echoed server photos plus newly picked ones. The adapter
     * holds this same list, so changes here need notifyDataSetChanged.
     */
    private ArrayList<FileModel> sgModel = new ArrayList<>();
    private ShiGongIngHelper shiGongIngHelper;
    /**
     * Only photos picked in this session, serialized as the new images on submit; a deleted photo
     * is dropped from here by matching its URL.
     */
    private ArrayList<FileModel> addImageModel = new ArrayList<>();
    /**
     * Ids of deleted photos that already had a server id; the adapter gets this list too, and it
     * is sent as one of the id strings on update.
     */
    private ArrayList<String> idss = new ArrayList<>();
    private ArrayList<String> urlss = new ArrayList<>();
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * A value of 1 selects the update request on submit; any other value selects a new save.
     */
    private int status = 0;//传递的状态
    private String safe = "";
    private String weather = "";
    private String fileJson1 = "";
    /**
     * Request code that ties the real-time work screen's result back to onActivityResult.
     */
    private static final int SHI_SHI_WORK = 3;
    private ArrayList<MatterEditBean> matterDailyList;
    private ArrayList<TaskHideBean> hideBeans;
    private String lat, lng;
    private GetConstruMatterEchoModel matterEchoModel;

    /**
     * New picks go into both the displayed list and the new-only list, so that a submit can tell
     * added photos apart from echoed ones.
     */
    @Override
    protected void onPhotosSelected(ArrayList<FileModel> list) {
        sgModel.addAll(list);
        addImageModel.addAll(list);
        sgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        et_bz = (EditText) findViewById(R.id.et_bz);
        rl_ss = (RelativeLayout) findViewById(R.id.rl_ss);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        tv_photo_num = (TextView) findViewById(R.id.tv_photo_num);
        mGridView = (MyGridView) findViewById(R.id.mGridView);

        shiGongIngHelper = new ShiGongIngHelper(mContext, this);
        et_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_text_num.setText(editable.length() + "/500");
            }
        });
        // Each extra overrides its field default only when present. For the two lists a null value
        // also leaves the empty list in place, so later code can add to them.
        Intent intent = getIntent();
        if (intent.hasExtra("safe")) {
            safe = intent.getStringExtra("safe");
        }
        if (intent.hasExtra("ids")) {
            if (intent.getStringArrayListExtra("ids") != null) {
                ids = intent.getStringArrayListExtra("ids");
            }
        }
        if (intent.hasExtra("urls")) {
            if (intent.getStringArrayListExtra("urls") != null) {
                urls = intent.getStringArrayListExtra("urls");
            }
        }
        if (intent.hasExtra("weather")) {
            weather = intent.getStringExtra("weather");
        }
        if (intent.hasExtra("fileJson1")) {
            fileJson1 = intent.getStringExtra("fileJson1");
        }
        if (intent.hasExtra("ShiGongStatus")) {
            status = intent.getIntExtra("ShiGongStatus", 0);
        }
        if (intent.hasExtra("lat")) {
            lat = intent.getStringExtra("lat");
        }
        if (intent.hasExtra("lng")) {
            lng = intent.getStringExtra("lng");
        }
        if (intent.hasExtra("matterEchoModel")) {
            matterEchoModel = (GetConstruMatterEchoModel) intent.getSerializableExtra("matterEchoModel");
        }
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        titleBuilder.setTitleText("施工中")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tv_submit.setOnClickListener(this);
        rl_ss.setOnClickListener(this);

        // The adapter and this activity share sgModel and idss, so edits to either list show up
        // after a refresh.
        sgAdapter = new PhotoSelectAdapter1(this, sgModel, idss, true);
        mGridView.setAdapter(sgAdapter);
        sgAdapter.setPhotoListener(new PhotoSelectAdapter1.OnPhotoListener() {
            @Override
            public void onDelete(int position) {
                // Photos without an id were never saved on the server, so only those with an id
                // are recorded as deleted.
                if (!TextUtils.isEmpty(sgModel.get(position).getId())) {
                    idss.add(sgModel.get(position).getId());
                }
                // The deleted photo's URL is added to urls, which is sent as the URL string on
                // both submit paths.
                urls.add(sgModel.get(position).getProjectFileUrl());
                // Matching runs by URL and stops at the first hit, so at most one new-photo entry
                // is removed per delete.
                for (int i = 0; i < addImageModel.size(); i++) {
                    if (TextUtils.equals(sgModel.get(position).getProjectFileUrl(), addImageModel.get(i).getProjectFileUrl())) {
                        addImageModel.remove(i);
                        break;
                    }
                }
                // The entry is removed from sgModel last, because every lookup above still reads
                // it through the same position.
                sgModel.remove(position);
                sgAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelect() {
                // The current photo count is passed so that the picker can take already-selected
                // photos into account.
                startPhotoSelect(2, sgModel.size(), false);
            }
        });

        // Pre-fill runs only when an echo model was passed; each nested level is checked for null
        // before use.
        if (matterEchoModel != null) {
            if (matterEchoModel.getData() != null) {
                if (matterEchoModel.getData().getObj() != null) {
                    // The record id is kept as a string; it stays "" without an echo object and is
                    // sent only on the update path.
                    id = matterEchoModel.getData().getObj().getId() + "";
                    et_bz.setText(matterEchoModel.getData().getObj().getConstructionLog());
                }

                // Echoed files go into sgModel but not into addImageModel, so they are not
                // uploaded again as new images; null entries are skipped.
                if (matterEchoModel.getData().getTaskFiles2() != null && matterEchoModel.getData().getTaskFiles2().size() > 0) {
                    for (int i = 0; i < matterEchoModel.getData().getTaskFiles2().size(); i++) {
                        FileModel bean = matterEchoModel.getData().getTaskFiles2().get(i);
                        if (bean != null) {
                            sgModel.add(bean);
                        }
                    }
                    sgAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shi_gong_ing;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    /**
     * Success callback for the helper's save path; like the update path, it returns result "1" and
     * finishes.
     */
    @Override
    public void getTaskRecordSaveSucess() {
        Intent intent = new Intent();
        intent.putExtra("result", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getTaskRecordSaveFail() {
    }

    /**
     * Record id read from the echo model in initEmptyView and passed to the update request.
     */
    private String id = "";

    @Override
    public void getConstruMatterEchoSucess(GetConstruMatterEchoModel model) {
    }

    @Override
    public void getConstruMatterEchoFail() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHI_SHI_WORK) {
            // A back press on the real-time screen can return no data; the earlier lists are then
            // kept.
            if (data == null) return;
            // Each returned list replaces the stored one wholesale and is sent back out the next
            // time that screen is opened.
            if (data.hasExtra("matterDailyList")) {
                matterDailyList = (ArrayList<MatterEditBean>) data.getSerializableExtra("matterDailyList");
            }
            if (data.hasExtra("taskHideList")) {
                hideBeans = (ArrayList<TaskHideBean>) data.getSerializableExtra("taskHideList");
            }
        }
    }


    /**
     * Serializes the matter list through its wrapper model, then keeps only the text from the
     * first '[' to the last ']'. For example, a wrapper such as {"x":[{...},{...}]} becomes
     * [{...},{...}]. An empty or null list gives "".
     */
    private String getMatterJson(ArrayList<MatterEditBean> matterDailyList) {
        if (matterDailyList == null || matterDailyList.size() == 0) {
            return "";
        }
        MatterDailyModel dailyModel = new MatterDailyModel();
        dailyModel.setBean(matterDailyList);
        Gson gson = new Gson();
        String json = gson.toJson(dailyModel, MatterDailyModel.class);
        // Cutting at the first '[' and the last ']' assumes the wrapper's JSON holds the list as
        // its outermost array.
        json = json.substring(json.indexOf("["));
        json = json.substring(0, json.lastIndexOf("]") + 1);
        return json;
    }

    /**
     * Same array extraction as getMatterJson, applied to the hidden-work wrapper, plus removal of
     * zero ids.
     */
    private String getTaskHideJson(ArrayList<TaskHideBean> taskHideList) {
        if (taskHideList == null || taskHideList.size() == 0) {
            return "";
        }
        TaskHideModel taskHideModel = new TaskHideModel();
        taskHideModel.setBeans(taskHideList);
        Gson gson = new Gson();
        String json = gson.toJson(taskHideModel, TaskHideModel.class);
        json = json.substring(json.indexOf("["));
        json = json.substring(0, json.lastIndexOf("]") + 1);
        // Removes every zero "id" member, whether it comes last or first in an object. For
        // example, {"name":"a","id":0} becomes {"name":"a"} and {"id":0,"name":"a"} becomes
        // {"name":"a"}, so unsaved items go out without an id.
        if (json.contains(",\"id\":0")) {
            json = json.replace(",\"id\":0", "");
        }
        if (json.contains("\"id\":0,")) {
            json = json.replace("\"id\":0,", "");
        }
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit: //提交
                // Submitting needs at least one photo, counting echoed ones, and a non-empty log;
                // each check shows a toast and stops.
                if (sgModel.size() == 0) {
                    ToastUtil.show("请填写施工过程照片");
                    return;
                } else if (TextUtils.isEmpty(et_bz.getText().toString())) {
                    ToastUtil.show("请填写施工记录");
                    return;
                }
                final String content = "确定提交当前操作吗？";
                new DialogNotify.Builder(ShiGongIngActivity.this)
                        .title("提示")
                        .content(content)
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                // The lists are turned into strings by helpers inherited from
                                // PhotoBaseActivity, only after the user confirms the dialog.
                                String idstr = urlsToJson2(ids);
                                String idssstr = urlsToJson2(idss);
                                String urlstr = urlsToJson2(urls);
                                String addimages = photosToJson(addImageModel);
                                // The update path also sends the record id, the incoming ids, the
                                // deleted ids (idss) and the URL list. A null lat or lng is sent
                                // as "".
                                if (status == 1) {
                                    GetTaskRecordUpdateHttp getTaskRecordUpdateHttp = new GetTaskRecordUpdateHttp(ShiGongIngActivity.this, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken()
                                            , MySelfInfo.getInstance().getOrderId(), id, weather, safe, et_bz.getText().toString(), idstr
                                            , idssstr, urlstr, "", fileJson1, addimages, getMatterJson(matterDailyList), getTaskHideJson(hideBeans)
                                            , lat == null ? "" : lat, lng == null ? "" : lng) {
                                        @Override
                                        public void onFail() {
                                            super.onFail();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // The result "1" matches getTaskRecordSaveSucess, so
                                            // the caller sees the same outcome from either path.
                                            super.onSuccess();
                                            Intent intent = new Intent();
                                            intent.putExtra("result", "1");
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    };
                                    getTaskRecordUpdateHttp.execute();
                                } else {
                                    // A new save sends no record id and no id lists, only the URL
                                    // list, the file JSON, the new images, and the matter and
                                    // hidden-work JSON.
                                    shiGongIngHelper.getTaskRecordSave(MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken()
                                            , MySelfInfo.getInstance().getOrderId(), weather, safe, et_bz.getText().toString(), urlstr, fileJson1, addimages,
                                            getMatterJson(matterDailyList), getTaskHideJson(hideBeans), lat == null ? "" : lat, lng == null ? "" : lng);
                                }
                            }
                        }).build().show();
                break;
            case R.id.rl_ss: //实时施工
                // Fast repeat taps are ignored so that the real-time screen is not opened twice.
                if (ButtonUtil.isFastDoubleClick(v.getId()))
                    return;
                Intent intent = new Intent(mContext, RealTimeWorkActivity.class);
                intent.putExtra("taskId", MySelfInfo.getInstance().getOrderId());
                intent.putExtra("isShiGonging", status);
                // Lists returned earlier are passed back in, so the real-time screen can start
                // from the previous edits.
                if (matterDailyList != null)
                    intent.putExtra("matterDailyList", matterDailyList);
                if (hideBeans != null)
                    intent.putExtra("taskHideList", hideBeans);
                startActivityForResult(intent, SHI_SHI_WORK);
                break;
        }
    }
}

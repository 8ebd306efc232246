/*
 * Shows a form for adding or editing a certificate record, with certificate fields, holder
 * details, sex, validity dates and attachments held by an embedded upload fragment, and posts it
 * to an insert or update endpoint. initViews reads the intent (the presence of "isModify" selects
 * edit mode), binds the views, attaches the fragment and requests the audit process list and
 * history. initEmptyView then uses titleBuilder, tv_commit and isAdd set there, so it needs
 * initViews to have run first; it loads certificate types, asks whether this item is audited and,
 * in edit mode, fills the form. Popups and network callbacks fill currentTypeId, currentSex,
 * processId and isAudit, which commit reads when building the request.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Adapter.TextAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.Http.IsAuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord3Model;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecordModel;
import tong.kingbirdplus.com.gongchengtong.model.IsAuditModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.ProgressListActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AddCertificateActivity extends BaseActivity {

    /**
     * Shows the chosen certificate type name; the matching id is kept separately in currentTypeId,
     * which is what commit sends.
     */
    private TextView tv_cer_type;

    private EditText et_cer_no;
    private EditText et_cer_unit;
    private EditText et_office;
    private EditText et_content;
    private EditText et_name;
    private EditText et_person_id;
    private EditText et_department;
    private EditText et_mobile;
    private EditText et_stay_office;
    private EditText et_cer_inner;
    private EditText et_stay_place;
    private EditText et_yijian;

    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_text_num;


    private TextView tv_commit;

    /**
     * True when the intent has no "isModify" extra; it picks the title, the insert or update URL,
     * whether existing data is loaded, and when fileJson is sent.
     */
    private boolean isAdd;
    /**
     * Certificate id from the intent in edit mode; it is sent to the echo request and as "id" on
     * update, and stays null in add mode.
     */
    private String id;

    /**
     * "1" when 男 is chosen, "2" when 女 is chosen, or the server value in edit mode; commit refuses
     * to submit while it is empty or null.
     */
    private String currentSex;


    private RelativeLayout rl_sex;
    private TextView tv_sex;
    private UploadEditImageFragment fragment;


    private NoScrollListView mListView2;
    private ArrayList<ShenHeMessageModel> arrayList;
    private MarginAuditAdapter adapter;
    private String taskId = "";
    private String auditItem = "8001";   //审核项
    /**
     * Filled by the IsAuditHttp response: 2 is kept and any other value becomes 4; commit sends it
     * as "status", so a commit before the response arrives sends "0".
     */
    private int isAudit;
    /**
     * Read from the intent, -1 when absent; on a successful submit it is passed to setResult as
     * the result code, and skipped when -1.
     */
    private int requestCode;
    /**
     * Set to the first audit process id by setData and replaced by the id of the process chosen in
     * ProgressListActivity; commit sends it as "processId", and it stays null if neither has run.
     */
    private String processId;
    /**
     * Never reassigned here, so the history header row always carries the change-process button
     * that opens ProgressListActivity.
     */
    private boolean showUpdate = true;
    /**
     * All audit processes returned by setData, handed to ProgressListActivity so the user can
     * choose another one; the choice comes back through request code 9999.
     */
    private ArrayList<AuditRecord3Model.Bean2> auditProcessesList = new ArrayList<>();
    TitleBuilder titleBuilder;
    /**
     * Id of the chosen certificate type, set from the type popup or from the echoed record; commit
     * blocks while it is empty.
     */
    private String currentTypeId;
    /**
     * Certificate types from getCertificateType; stays null until that response, and
     * initPopupWinList refuses to open while it is null or empty.
     */
    private ArrayList<CertificateTypeModel.Bean.CertificateType> certificateTypes;

    /**
     * Opens the form in add mode; the context is cast to Activity, so it must be one, and
     * requestCode is both stored as an extra and used as the request code.
     */
    public static void startActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.putExtra("requestCode", requestCode);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the form in edit mode for the given id; only the presence of the "isModify" extra is
     * checked by initViews, its value is not read.
     */
    public static void startActivity(Context context, int requestCode, String id, String isModify) {
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("isModify", isModify);
        intent.putExtra("id", id);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The root layout doubles as the anchor view for the sex popup.
     */
    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);//根布局
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_certificate;
    }

    /**
     * Sets up the title bar and click handlers and starts the lookups that need isAdd and id,
     * which initViews has already set.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // Title reads "add certificate" in add mode and "edit certificate" in edit mode; the left
        // back icon routes to onBackPressed, so it also asks for confirmation.
        titleBuilder.setTitleText(isAdd ? "添加证书" : "编辑证书")
                .setrIV(-1)
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });


        // Asynchronous; until it answers, certificateTypes is null and the type popup shows a
        // toast instead of opening.
        getCertificateType();

        // Asks the server whether this audit item needs review, which decides the commit button
        // label and the status value commit sends.
        IsAuditHttp isAuditHttp = new IsAuditHttp(this, "8001", "") {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(IsAuditModel model) {
                super.onSuccess(model);
                isAudit = model.getData();
                // Example: a response of 2 keeps isAudit at 2 and labels the button "submit for
                // review"; a response of 0 labels it "submit" and sets isAudit to 4.
                if (isAudit == 2) {
                    tv_commit.setText("提交审核");
                } else {
                    tv_commit.setText("提交");
                    isAudit = 4;
                }
            }
        };
        isAuditHttp.execute();

        // The type row opens the list popup built from certificateTypes.
        findViewById(R.id.rl_cer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupWinList();

            }
        });

        findViewById(R.id.rl_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupSex();
            }
        });
        // The date picker writes the date as yyyy-MM-dd into the text view, and commit reads that
        // text unchanged as effectDate; the end date works the same way as invalidDate.
        findViewById(R.id.rl_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeUtils.setTimeIntoView(AddCertificateActivity.this, tv_start_time, "yyyy-MM-dd");
            }
        });

        findViewById(R.id.rl_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeUtils.setTimeIntoView(AddCertificateActivity.this, tv_end_time, "yyyy-MM-dd");
            }
        });

        // In edit mode the stored record is fetched and copied into the form, including
        // currentTypeId and currentSex.
        if (!isAdd) {
            getEchoCertificateInfo();

        }

    }

    /**
     * Binds views and state; it runs before initEmptyView, which relies on titleBuilder, isAdd and
     * tv_commit being set here.
     */
    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        // Only the presence of the extra matters; an edit intent without "id" leaves id null.
        if (getIntent().hasExtra("isModify")) {
            isAdd = false;
            id = getIntent().getStringExtra("id");
        } else {
            isAdd = true;
        }
        tv_cer_type = findViewById(R.id.tv_cer_type);
        et_cer_no = findViewById(R.id.et_cer_no);
        et_cer_unit = findViewById(R.id.et_cer_unit);
        et_office = findViewById(R.id.et_office);
        et_content = findViewById(R.id.et_content);
        et_name = findViewById(R.id.et_name);
        et_person_id = findViewById(R.id.et_person_id);
        et_department = findViewById(R.id.et_department);
        et_mobile = findViewById(R.id.et_mobile);
        et_yijian = findViewById(R.id.et_yijian);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_text_num = findViewById(R.id.tv_text_num);
        et_stay_place = findViewById(R.id.et_stay_place);
        et_stay_office = findViewById(R.id.et_stay_office);
        et_cer_inner = findViewById(R.id.et_cer_inner);
        rl_sex = findViewById(R.id.rl_sex);
        tv_sex = findViewById(R.id.tv_sex);
        // -1 marks a launch without the extra, which suppresses setResult after a successful
        // submit.
        requestCode = getIntent().getIntExtra("requestCode", -1);

        tv_commit = findViewById(R.id.tv_commit);
        // A confirmation dialog stands between the button and commit, so nothing is sent unless
        // the user confirms.
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(AddCertificateActivity.this)
                        .title("提示")
                        .content("确定提交当前操作内容吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                commit();
                            }
                        }).build().show();
            }
        });

        // The fragment keeps the attachment list; commit reads its models and delUrls, and
        // onActivityResult forwards every result to it.
        fragment = UploadEditImageFragment.startFragment("证书附件", 10, 101, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();

        // Updates the counter under the remark field after every edit; for example 35 characters
        // show "35/200". The watcher only displays the count.
        et_yijian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_text_num.setText(s.toString().length() + "/" + 200);
            }
        });


        // arrayList backs MarginAuditAdapter, so rows are added to it and then
        // notifyDataSetChanged is called; setData fills it once at start.
        mListView2 = (NoScrollListView) findViewById(R.id.mListView2);
        arrayList = new ArrayList<>();
        adapter = new MarginAuditAdapter(this, arrayList);
        mListView2.setAdapter(adapter);
        setData();


    }

    /**
     * Shows a bottom sheet with two choices; each click sets both the label and currentSex and
     * closes the popup.
     */
    public  void  initPopupSex(){
        View popView = LayoutInflater.from(this).inflate(R.layout.popwin_gender_select, null, false);
        final TextView tv_man = (TextView) popView.findViewById(R.id.tv_man);
        final TextView tv_woman = (TextView) popView.findViewById(R.id.tv_woman);
        // The popup is focusable and full width at the bottom; the window is dimmed to 0.7 alpha
        // while it is shown and the dismiss listener restores it to 1.
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.showAtLocation(getParentLayout(), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("男");
                currentSex="1";
                pop.dismiss();
            }
        });
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("女");
                currentSex="2";
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复屏幕亮度
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Every result goes to the attachment fragment first, whatever its code, so picker results
     * reach it; code 9999 is the return from ProgressListActivity with a chosen process.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        fragment.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9999 && data != null) {

            // The history is cleared and redrawn before the reload so rows for the old process do
            // not stay next to the new ones.
            arrayList.clear();
            adapter.notifyDataSetChanged();
            // The chosen process becomes processId at once, so a commit made before the reload
            // finishes already sends the new id.
            AuditRecord3Model.Bean2 bean = (AuditRecord3Model.Bean2) data.getSerializableExtra("bean");

            Map<String, String> params = new HashMap<>();
            processId = bean.getId();
            params.put("processId", bean.getId());
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());

            // Loads the audit history of the chosen process and rebuilds the list with the same
            // layout as setData.
            HttpUtils.post(this, UrlCollection.loadByProcessId(), params, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(AuditRecord3Model model) {

                    // The earlier round and the current round come as two lists; each is drawn as
                    // its own section, and the header is added only once.
                    ArrayList<AuditRecordModel.Record> nowArrayList = model.getData().getNowAudits();
                    ArrayList<AuditRecordModel.Record> beforArrayList = model.getData().getBeforAuditRecord();


                    // Earlier-round section: a spacer row of type 7, a header, one row of type 21
                    // per record, and a closing row of type 0.
                    if (beforArrayList != null && beforArrayList.size() > 0) {
                        arrayList.add(new ShenHeMessageModel(7, ""));
                        if (showUpdate) {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProgressListActivity.startActivity(AddCertificateActivity.this, auditProcessesList, 9999);
                                }
                            }));
                        } else {
                            arrayList.add(new ShenHeMessageModel(1, "审核历程"));
                        }

                        // A copy of the first earlier record is put in front of the list, and the
                        // loop below turns index 0 into the applicant row; for example [A, B]
                        // becomes [A', A, B], where A' shows A's applicant name and portrait.
                        AuditRecordModel.Record bean = new AuditRecordModel.Record();
                        bean.setAuditHeadPortrait(beforArrayList.get(0).getAuditHeadPortrait());
                        bean.setApplyHeadPortrait(beforArrayList.get(0).getApplyHeadPortrait());
                        bean.setAuditName(beforArrayList.get(0).getAuditName());
                        bean.setApplyName(beforArrayList.get(0).getApplyName());
                        bean.setCreateTime(beforArrayList.get(0).getCreateTime());
                        bean.setStatus(beforArrayList.get(0).getStatus());
                        bean.setAuditRemark("");
                        beforArrayList.add(0, bean);

                        // The earlier round's executor is turned into a record flagged as executor
                        // and appended to nowArrayList, not to the earlier list.
                        AuditRecordModel.Executor executor = model.getData().getBeforExecutor();
                        if (executor != null) {
                            AuditRecordModel.Record record2 = new AuditRecordModel.Record();
                            record2.setTrueName(executor.getTrueName());
                            record2.setAuditRemark(executor.getExecuteRemark());
                            record2.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                            record2.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                            record2.setCreateTime(executor.getExecuteTime());
                            record2.setAuditTime(executor.getExecuteTime());
                            record2.setStatus(executor.getStatus() + "");
                            record2.setExecutor(true);
                            nowArrayList.add(record2);
                        }

                        // The first row gets the top marker and the last gets the bottom marker;
                        // with three records, index 0 is top and index 2 is bottom, and with one
                        // record both go on the same row.
                        for (int i = 0; i < beforArrayList.size(); i++) {
                            AuditRecordModel.Record record = beforArrayList.get(i);

                            // The applicant row is forced to status "0" and uses its creation time
                            // as its audit time and the applicant's name and portrait in the
                            // auditor slots.
                            if (i == 0) {
                                record.setTopView(1);
                                record.setStatus("0");
                                record.setAuditTime(record.getCreateTime());
                                record.setAuditName(record.getApplyName());
                                record.setAuditHeadPortrait(record.getApplyHeadPortrait());
                            }
                            if (i == beforArrayList.size() - 1) {
                                record.setBottomView(1);
                            }

                            // TextUtils.equals with null is true only when the status itself is
                            // null; those records in the earlier section get "8".
                            if (TextUtils.equals(record.getStatus(), null)) {
                                record.setStatus("8");
                            }

                            // Clicking a history row opens popuShow with that record's audit
                            // remark.
                            arrayList.add(new ShenHeMessageModel(21, record, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(record.getAuditRemark());
                                }
                            }));
                        }
                        arrayList.add(new ShenHeMessageModel(0, ""));
                        adapter.notifyDataSetChanged();
                    }


                    // Current-round section; the spacer and header are added here only when the
                    // earlier section was absent, so the header never appears twice.
                    if (nowArrayList != null && nowArrayList.size() > 0) {
                        if (beforArrayList == null || beforArrayList.size() == 0) {
                            arrayList.add(new ShenHeMessageModel(7, ""));
                            if (showUpdate) {
                                arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ProgressListActivity.startActivity(AddCertificateActivity.this, auditProcessesList, 9999);
                                    }
                                }));
                            } else {
                                arrayList.add(new ShenHeMessageModel(1, "审核历程"));
                            }
                        }

                        // An applicant row built from the top-level data goes at index 0, with
                        // status "0", an empty remark and an empty create time.
                        AuditRecordModel.Record bean = new AuditRecordModel.Record();
                        bean.setAuditHeadPortrait(model.getData().getApplyHeadPortrait());
                        bean.setApplyHeadPortrait(model.getData().getApplyHeadPortrait());
                        bean.setAuditName(model.getData().getApplyName());
                        bean.setApplyName(model.getData().getApplyName());
                        bean.setAuditRemark("");
                        bean.setCreateTime("");
                        bean.setStatus("0");
                        nowArrayList.add(0, bean);

                        // The current executor, if any, is appended after the auditors, so it
                        // becomes the last row and gets the bottom marker.
                        AuditRecordModel.Executor executor = model.getData().getNowExecutor();
                        if (executor != null) {
                            AuditRecordModel.Record record2 = new AuditRecordModel.Record();
                            record2.setTrueName(executor.getTrueName());
                            record2.setAuditRemark(executor.getExecuteRemark());
                            record2.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                            record2.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                            record2.setCreateTime(executor.getExecuteTime());
                            record2.setAuditTime(executor.getExecuteTime());
                            record2.setStatus(executor.getStatus() + "");
                            record2.setExecutor(true);
                            nowArrayList.add(record2);
                        }

                        // Rows after the first show trueName as the auditor name; a null status in
                        // this section becomes "9", unlike "8" in the earlier section.
                        for (int i = 0; i < nowArrayList.size(); i++) {
                            AuditRecordModel.Record record = nowArrayList.get(i);

                            if (i == 0) {
                                record.setTopView(1);
                            } else {
                                record.setAuditName(record.getTrueName());
                            }
                            if (i == nowArrayList.size() - 1) {
                                record.setBottomView(1);
                            }
                            if (TextUtils.equals(record.getStatus(), null)) {
                                record.setStatus("9");
                            }
                            arrayList.add(new ShenHeMessageModel(21, record, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(record.getAuditRemark());
                                }
                            }));
                        }

                        adapter.notifyDataSetChanged();
                    }

                }
            });

        }
    }

    /**
     * Reads every field, checks the required ones in a fixed order and posts to the insert or
     * update URL chosen by isAdd; the first missing field shows a toast and nothing is sent.
     */
    private void commit() {

        String userId = MySelfInfo.getInstance().getUserId();
        String token = MySelfInfo.getInstance().getToken();
        //证书类型
        String typeId = currentTypeId;
        //证书号
        String cerNo = et_cer_no.getText().toString();
        //发证机关
        String office = et_office.getText().toString();
        //存放地点
        String addr = et_cer_unit.getText().toString();
        //生效时间
        String effectDate = tv_start_time.getText().toString();
        //到期时间
        String invalidDate = tv_end_time.getText().toString();
        //备注
        String remark = et_yijian.getText().toString();

        //持证人姓名
        String userName = et_name.getText().toString();

        //电话
        String tel = et_mobile.getText().toString();
        //身份证号
        String idNumber = et_person_id.getText().toString();
        //所属部门
        String depName = et_department.getText().toString();
        //状态
        String status = isAudit + "";
        //所属区域
        String region = et_stay_place.getText().toString();
        //专业
        String major = et_cer_inner.getText().toString();
        //所属公司
        String companyName = et_stay_office.getText().toString();

        // Attachment models from the fragment are serialised with Gson and sent as one "fileJson"
        // string.
        String fileJson = new Gson().toJson(fragment.models);


        StringBuffer ids = new StringBuffer();
        // Joins the fragment's removed URLs with commas: ["a", "b"] gives "a,b", and an empty list
        // gives "".
        StringBuffer s = new StringBuffer();

        for (int i = 0; i < fragment.delUrls.size(); i++) {
            if (i == 0) {
                s.append(fragment.delUrls.get(i));
            } else {
                s.append("," + fragment.delUrls.get(i));
            }
        }

        // Required in this order: type, number, issuing office, storage place, start date, end
        // date, holder name, sex, phone; ID number, department, region, major and company may be
        // empty.
        if (TextUtils.isEmpty(typeId)) {
            ToastUtil.show("请选择证书类型");
        } else if (TextUtils.isEmpty(cerNo)) {

            ToastUtil.show("请填写证书编号");
        } else if (TextUtils.isEmpty(office)) {

            ToastUtil.show("请填写发证机关");
        } else if (TextUtils.isEmpty(addr)) {
            ToastUtil.show("请填写存放地点");
        } else if (TextUtils.isEmpty(effectDate)) {
            ToastUtil.show("请选择生效日期");
        } else if (TextUtils.isEmpty(invalidDate)) {
            ToastUtil.show("请选择失效日期");
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("请填写持证人姓名");
        } else if (TextUtils.isEmpty(currentSex)) {
            ToastUtil.show("请选择持证人性别");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtil.show("请填写持证人电话");
        } else {
            // The ID number is checked only when entered. Only 15 digits, or 18 characters whose
            // last may be X, pass.
            if (!TextUtils.isEmpty(idNumber)) {
                if (!Pattern.matches("(^\\d{17}[\\dXx]$)|(^\\d{15}$)", idNumber)) {
                    ToastUtil.show("请输入正规身份证格式");
                    return;
                }
            }

            // Optional fields are sent as entered, empty strings included.
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("token", token);
            params.put("typeId", typeId);
            params.put("cerNo", cerNo);
            params.put("office", office);
            params.put("addr", addr);
            params.put("effectDate", effectDate);
            params.put("invalidDate", invalidDate);
            params.put("remark", remark);
            params.put("userName", userName);
            params.put("sex", currentSex);
            params.put("tel", tel);
            params.put("idNumber", idNumber);
            params.put("depName", depName);
            params.put("status", status);
            params.put("region", region);
            params.put("major", major);
            params.put("companyName", companyName);

            params.put("processId", processId);


            // In add mode fileJson is always sent; in edit mode it is sent only when the
            // serialised text is not empty.
            if (isAdd || !TextUtils.isEmpty(fileJson)) {
                params.put("fileJson", fileJson);
            }


            String url = "";
            HttpUtils.ResultCallback resultCallback;
            // Both branches show the same toast, set the result when requestCode is not -1 and
            // close the screen; they differ in URL and in the extra edit parameters.
            if (isAdd) {
                url = UrlCollection.getInsertCertificate();
                resultCallback = new HttpUtils.ResultCallback<NormalModel>() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(NormalModel model) {
                        ToastUtil.show("提交成功");
                        // requestCode is used as the result code, so the caller can tell which
                        // launch finished.
                        if (requestCode != -1) {
                            setResult(requestCode);
                        }
                        finish();
                    }
                };
            } else {
                // Edit mode also sends the record id, the "ids" text and the comma-joined removed
                // attachment URLs.
                params.put("id", id);
                params.put("ids", ids.toString());
                params.put("delUrlStr", s.toString());
                url = UrlCollection.getUpdateCertificate();
                resultCallback = new HttpUtils.ResultCallback<NormalModel>() {
                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(NormalModel model) {
                        ToastUtil.show("提交成功");
                        if (requestCode != -1) {
                            setResult(requestCode);
                        }
                        finish();
                    }
                };
            }


            // The request is asynchronous; on failure the callback does nothing, so the form stays
            // open with its values.
            HttpUtils.post(this, url, params, NormalModel.class, resultCallback);


        }


    }


    /**
     * Loads the certificate types for the type popup and fills et_content with the company,
     * department and user name on three lines.
     */
    private void getCertificateType() {
        String userId = MySelfInfo.getInstance().getUserId();
        String token = MySelfInfo.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        HttpUtils.post(this, UrlCollection.getEchoCertificateType(), params, CertificateTypeModel.class, new HttpUtils.ResultCallback<CertificateTypeModel>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(CertificateTypeModel model) {
                if (model != null && model.getData() != null) {
                    certificateTypes = model.getData().getCertificateTypes();
                    // An empty department leaves the middle line blank, for example
                    // "Company\n\nName"; company and user name are concatenated as returned.
                    et_content.setText(model.getData().getCompanyName() + "\n" + (TextUtils.isEmpty(model.getData().getDepName()) ? "" : model.getData().getDepName()) + "\n" + model.getData().getUserName());
                }
            }
        });
    }


    /**
     * Edit mode only: copies the stored record into the form, so the record can be submitted again
     * without reopening either popup.
     */
    private void getEchoCertificateInfo() {
        String userId = MySelfInfo.getInstance().getUserId();
        String token = MySelfInfo.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", id);
        HttpUtils.post(this, UrlCollection.getEchoCertificateInfo(), params, CertificateInfoModel.class, new HttpUtils.ResultCallback<CertificateInfoModel>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(CertificateInfoModel model) {
                if (model != null && model.getData() != null) {
                    // Type id and sex are copied into the fields commit checks, so validation
                    // passes without reselecting them.
                    currentTypeId=model.getData().getTypeId();
                    et_cer_no.setText(model.getData().getCerNo());
                    tv_cer_type.setText(model.getData().getTypeName());
                    et_office.setText(model.getData().getOffice());
                    et_cer_unit.setText(model.getData().getAddr());
                    tv_start_time.setText(model.getData().getEffectDate());
                    tv_end_time.setText(model.getData().getInvalidDate());
                    et_yijian.setText(model.getData().getRemark());
                    et_name.setText(model.getData().getUserName());
                    currentSex=model.getData().getSex();
                    // Any value other than "1", null included, is shown as 女, while currentSex
                    // keeps the raw value.
                    tv_sex.setText(TextUtils.equals(currentSex,"1")? "男":"女");
                    et_mobile.setText(model.getData().getTel());
                    et_person_id.setText(model.getData().getIdNumber());

                    et_department.setText(model.getData().getDepName());
                    et_stay_place.setText(model.getData().getRegion());
                    et_cer_inner.setText(model.getData().getMajor());
                    et_stay_office.setText(model.getData().getCompanyName());

                    // The stored attachments go to the fragment, which is then told to refresh its
                    // display.
                    fragment.setAllList(model.getData().getFileList());
                    fragment.notifyDataChange();
                }


            }
        });
    }

    /**
     * Lists the loaded certificate types in a bottom popup; picking one stores its id and shows
     * its name.
     */
    private void initPopupWinList() {
        // Types arrive asynchronously, so a tap before getCertificateType answers, or after an
        // empty answer, only shows a toast.
        if (certificateTypes == null || certificateTypes.size() == 0) {
            ToastUtil.show("无可用证书类型");
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.popwin_list_select, null, false);
        ListView listView = popView.findViewById(R.id.list);
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);

        TextAdapter textAdapter = new TextAdapter(this, certificateTypes);
        listView.setAdapter(textAdapter);
        // pos indexes certificateTypes directly, so the adapter must list the types in the same
        // order.
        textAdapter.setListener(new TextAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int pos) {
                currentTypeId=certificateTypes.get(pos).getId();
                tv_cer_type.setText(certificateTypes.get(pos).getTypeName());
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复屏幕亮度
                darkenBackgroud(1f);
            }
        });
    }


    //添加黑色半透明背景
    private void darkenBackgroud(Float bgcolor) {
        // Changes the alpha of the whole window: 0.7 dims the screen while a popup is open, and 1
        // restores it on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


    /**
     * Runs once from initViews: loads the audit processes and the existing history for this audit
     * item with an empty task id, and draws them into arrayList.
     */
    private void setData() {

        Map<String, String> params = new HashMap<>();
        params.put("id", taskId);
        params.put("auditItem", auditItem);
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());

        HttpUtils.post(this, UrlCollection.addOrUpdateAudits(), params, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(AuditRecord3Model model) {

                // The first process becomes the default processId, and the whole list is kept for
                // the change-process screen.
                if (model.getData().getAuditProcesses() != null && model.getData().getAuditProcesses().size() > 0) {
                    processId = model.getData().getAuditProcesses().get(0).getId();
                    auditProcessesList.addAll(model.getData().getAuditProcesses());
                }

                ArrayList<AuditRecordModel.Record> nowArrayList = model.getData().getNowAudits();
                ArrayList<AuditRecordModel.Record> beforArrayList = model.getData().getBeforAuditRecord();
                // Both lists are read without a null check here, unlike the 9999 reload path;
                // otherwise the sections are built the same way, except that the header button
                // text reads "转换流程".
                if (beforArrayList.size() > 0) {
                    arrayList.add(new ShenHeMessageModel(7, ""));
                    if (showUpdate) {
                        arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "转换流程  ", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressListActivity.startActivity(AddCertificateActivity.this, auditProcessesList, 9999);
                            }
                        }));
                    } else {
                        arrayList.add(new ShenHeMessageModel(1, "审核历程"));
                    }

                    AuditRecordModel.Record bean = new AuditRecordModel.Record();
                    bean.setAuditHeadPortrait(beforArrayList.get(0).getAuditHeadPortrait());
                    bean.setApplyHeadPortrait(beforArrayList.get(0).getApplyHeadPortrait());
                    bean.setAuditName(beforArrayList.get(0).getAuditName());
                    bean.setApplyName(beforArrayList.get(0).getApplyName());
                    bean.setCreateTime(beforArrayList.get(0).getCreateTime());
                    bean.setStatus(beforArrayList.get(0).getStatus());
                    bean.setAuditRemark("");
                    // Same duplication as in the reload path: [A, B] becomes [A', A, B], and index
                    // 0 is then turned into the applicant row.
                    beforArrayList.add(0, bean);

                    AuditRecordModel.Executor executor = model.getData().getBeforExecutor();
                    if (executor != null) {
                        AuditRecordModel.Record record2 = new AuditRecordModel.Record();
                        record2.setTrueName(executor.getTrueName());
                        record2.setAuditRemark(executor.getExecuteRemark());
                        record2.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                        record2.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                        record2.setCreateTime(executor.getExecuteTime());
                        record2.setAuditTime(executor.getExecuteTime());
                        record2.setStatus(executor.getStatus() + "");
                        record2.setExecutor(true);
                        // The earlier executor is appended to nowArrayList, so it is drawn at the
                        // end of the current section.
                        nowArrayList.add(record2);
                    }


                    for (int i = 0; i < beforArrayList.size(); i++) {
                        AuditRecordModel.Record record = beforArrayList.get(i);

                        if (i == 0) {
                            record.setTopView(1);
                            record.setStatus("0");
                            record.setAuditTime(record.getCreateTime());
                            record.setAuditName(record.getApplyName());
                            record.setAuditHeadPortrait(record.getApplyHeadPortrait());
                        }
                        if (i == beforArrayList.size() - 1) {
                            record.setBottomView(1);
                        }

                        // A null status in the earlier section becomes "8".
                        if (TextUtils.equals(record.getStatus(), null)) {
                            record.setStatus("8");
                        }

                        arrayList.add(new ShenHeMessageModel(21, record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuShow(record.getAuditRemark());
                            }
                        }));
                    }
                    arrayList.add(new ShenHeMessageModel(0, ""));
                    adapter.notifyDataSetChanged();
                }


                // The current section adds its own spacer and header only when the earlier section
                // did not.
                if (nowArrayList.size() > 0) {

                    if (beforArrayList.size() == 0) {
                        arrayList.add(new ShenHeMessageModel(7, ""));
                        if (showUpdate) {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "转换流程  ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProgressListActivity.startActivity(AddCertificateActivity.this, auditProcessesList, 9999);
                                }
                            }));
                        } else {
                            arrayList.add(new ShenHeMessageModel(1, "审核历程"));
                        }
                    }

                    AuditRecordModel.Record bean = new AuditRecordModel.Record();
                    bean.setAuditHeadPortrait(model.getData().getApplyHeadPortrait());
                    bean.setApplyHeadPortrait(model.getData().getApplyHeadPortrait());
                    bean.setAuditName(model.getData().getApplyName());
                    bean.setApplyName(model.getData().getApplyName());
                    bean.setAuditRemark("");
                    bean.setCreateTime("");
                    bean.setStatus("0");
                    // The applicant row built from the top-level data goes first, with status "0"
                    // and an empty create time.
                    nowArrayList.add(0, bean);

                    AuditRecordModel.Executor executor = model.getData().getNowExecutor();
                    if (executor != null) {
                        AuditRecordModel.Record record2 = new AuditRecordModel.Record();
                        record2.setTrueName(executor.getTrueName());
                        record2.setAuditRemark(executor.getExecuteRemark());
                        record2.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                        record2.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                        record2.setCreateTime(executor.getExecuteTime());
                        record2.setAuditTime(executor.getExecuteTime());
                        record2.setStatus(executor.getStatus() + "");
                        record2.setExecutor(true);
                        nowArrayList.add(record2);
                    }

                    // Index 0 keeps the applicant name; later rows take trueName as the auditor
                    // name, and a null status becomes "9".
                    for (int i = 0; i < nowArrayList.size(); i++) {
                        AuditRecordModel.Record record = nowArrayList.get(i);

                        if (i == 0) {
                            record.setTopView(1);
                        } else {
                            record.setAuditName(record.getTrueName());
                        }
                        if (i == nowArrayList.size() - 1) {
                            record.setBottomView(1);
                        }
                        if (TextUtils.equals(record.getStatus(), null)) {
                            record.setStatus("9");
                        }
                        arrayList.add(new ShenHeMessageModel(21, record, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuShow(record.getAuditRemark());
                            }
                        }));
                    }

                    adapter.notifyDataSetChanged();
                }


            }
        });
    }


    /**
     * Same dimming as darkenBackgroud, used by popuShow: 0.7 while the remark popup shows and 1
     * after.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Shows an audit remark in a centred popup; it is not focusable and is touchable outside, so a
     * tap outside closes it and the dismiss listener restores the brightness.
     */
    private void popuShow(String content) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_dialog, null, false);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        tv_content.setText(content);
        final PopupWindow pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(false);
        pop.setOutsideTouchable(true);
        pop.showAtLocation((View) findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackground(0.7f);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复屏幕亮度
                darkenBackground(1f);
            }
        });
    }

    /**
     * Leaving always asks for confirmation first; only the confirm button calls finish, and no
     * result is set on this path.
     */
    @Override
    public void onBackPressed() {
        new DialogNotify.Builder(this).title("提示")
                .content("确定取消当前操作吗？")
                .btnCancelName("取消")
                .btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).build().show();
    }
}

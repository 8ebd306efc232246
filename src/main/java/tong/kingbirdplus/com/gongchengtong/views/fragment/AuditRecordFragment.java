/*
 * Fetches the audit history of one task from the server and turns it into rows for a non-scrolling
 * list inside the host activity. onCreate reads the task id and audit item from the arguments.
 * onActivityCreated builds the adapter over the shared arrayList and calls setData, whose response
 * appends an earlier-records section and then a current-records section. Each record row opens a
 * popup with that record's remark. When showUpdate is set, the section title opens
 * ProgressListActivity with the processes gathered by setData, and onActivityResult reloads both
 * sections for the chosen process.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord3Model;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecordModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.ProgressListActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 审核记录集成fragment
 */

public class AuditRecordFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String ARG_TASK_ID = "taskId";
    private static final String ARG_AUDIT_ITEM = "auditItem";

    /**
     * Sent to the server as the "id" parameter in setData.
     */
    private String taskId;
    private String auditItem;
    /**
     * Set from the first process in setData's response, and replaced by the chosen process id in
     * onActivityResult; getProcessId reads it.
     */
    private String processId;
    /**
     * True only when auditItem is one of four fixed codes; it decides whether the section title
     * row carries the change-process click handler.
     */
    private boolean showUpdate;

    private MarginAuditAdapter adapter;
    /**
     * The adapter's backing list. Response callbacks append rows to this same instance and then
     * call notifyDataSetChanged, so it must not be reassigned after onActivityCreated.
     */
    private ArrayList<ShenHeMessageModel> arrayList;
    private NoScrollListView mListView;
    /**
     * Filled only by setData and handed to ProgressListActivity by every change-process click; the
     * reload in onActivityResult leaves it unchanged.
     */
    private ArrayList<AuditRecord3Model.Bean2> auditProcessesList = new ArrayList<>();

    /**
     * Android recreates fragments through this no-argument constructor, so parameters travel in
     * the arguments bundle set by newInstance rather than through constructor fields.
     */
    public AuditRecordFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param taskId task id.
     * @param auditItem audit item.
     * @return A new instance of fragment AuditRecordFragment.
     */
    public static AuditRecordFragment newInstance(String taskId, String auditItem) {
        // Values stored in the arguments bundle are restored when the fragment is recreated, which
        // plain fields set here would not be.
        AuditRecordFragment fragment = new AuditRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TASK_ID, taskId);
        args.putString(ARG_AUDIT_ITEM, auditItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // BaseFragment.onCreateView inflates this layout as the fragment's root view.
        return R.layout.layout_audit_record;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, taskId and auditItem stay null, showUpdate stays false, and the
        // request in setData carries null for id and auditItem.
        if (getArguments() != null) {
            taskId = getArguments().getString(ARG_TASK_ID);
            auditItem = getArguments().getString(ARG_AUDIT_ITEM);

            // TextUtils.equals tolerates null, so a missing auditItem simply gives false. For
            // example, "3002" sets showUpdate, while "3005" leaves it false.
            if (TextUtils.equals(auditItem, "3001") || TextUtils.equals(auditItem, "3002") ||
                    TextUtils.equals(auditItem, "3003") || TextUtils.equals(auditItem, "3004")) {
                showUpdate = true;
            }
        }
    }

    public String getProcessId() {
        // Gives "" instead of null while no process id has arrived yet, either before setData's
        // response or when that response listed no processes.
        return TextUtils.isEmpty(processId) ? "":processId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is found through the activity's view hierarchy rather than rootView. By
        // onActivityCreated the fragment's view is attached, so an id inside the fragment layout
        // resolves here.
        mListView = (NoScrollListView) activity.findViewById(R.id.mListView);

        arrayList = new ArrayList<>();
        // The adapter keeps a reference to arrayList, so later appends become visible after
        // notifyDataSetChanged.
        adapter = new MarginAuditAdapter(mContext, arrayList);
        mListView.setAdapter(adapter);

        // Runs only after the adapter is attached, because the response callback appends to
        // arrayList and notifies this adapter.
        setData();

    }

    /**
     * Dims or restores the whole activity window by setting its alpha. popuShow passes 0.7f while
     * the popup is open, and the dismiss listener passes 1f. The boxed Float is unboxed on
     * assignment.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Inflates pop_dialog with the given remark, shows it centred over root_layout, dims the
     * window, and restores the alpha when the popup is dismissed.
     */
    private void popuShow(final String remark) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_dialog, null, false);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(remark);
        final PopupWindow popWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Overrides the focusable true passed to the constructor just above.
        popWindow.setFocusable(false);
        // 设置允许在外点击消失
        popWindow.setOutsideTouchable(true);

        // root_layout must exist in the host activity's layout, because it is the anchor passed to
        // showAtLocation.
        popWindow.showAtLocation((View) activity.findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        this.darkenBackground(0.7f);

        // Restores full window alpha however the popup closes, whether by an outside tap or
        // otherwise.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AuditRecordFragment.this.darkenBackground(1f);
            }
        });

    }

    public NoScrollListView getmListView() {
        return mListView;
    }

    public void setmListView(NoScrollListView mListView) {
        // Replaces only the stored reference; the adapter was attached to the view found in
        // onActivityCreated.
        this.mListView = mListView;
    }

    /**
     * Posts the task id, audit item, user id and token to addOrUpdateAudits. It builds the list
     * rows from the AuditRecord3Model response: first the earlier-records section, then the
     * current-records section.
     */
    private void setData() {


        Map<String, String> parameter = new HashMap<>();
        //发送请求
        parameter.put("id", taskId);
        parameter.put("auditItem", auditItem);
        parameter.put("userId", MySelfInfo.getInstance().getUserId());
        parameter.put("token", MySelfInfo.getInstance().getToken());

        HttpUtils.post(mContext, UrlCollection.addOrUpdateAudits(), parameter, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
            @Override
            public void onSuccess(AuditRecord3Model auditRecordModel) {

                // A null or empty process list leaves processId and auditProcessesList as they
                // were. Otherwise the first process becomes processId and every process is
                // appended for the picker.
                if (auditRecordModel.getData().getAuditProcesses() != null) {
                    if (auditRecordModel.getData().getAuditProcesses().size() > 0) {

                        processId = auditRecordModel.getData().getAuditProcesses().get(0).getId();

                        auditProcessesList.addAll(auditRecordModel.getData().getAuditProcesses());

                    }

                }


                // Either list may be null or empty. Each section is built only when its own list
                // has at least one record.
                ArrayList<AuditRecordModel.Record> nowAudits = auditRecordModel.getData().getNowAudits();
                ArrayList<AuditRecordModel.Record> beforAuditRecord = auditRecordModel.getData().getBeforAuditRecord();

                // Earlier section layout: a type 7 row, a type 1 title row, one type 21 row per
                // record, and a closing type 0 row.
                if (beforAuditRecord != null && beforAuditRecord.size() > 0) {

                    arrayList.add(new ShenHeMessageModel(7, ""));

                    // The three-argument title also carries the change-process click handler;
                    // otherwise only the plain title is shown.
                    if (showUpdate) {

                        ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程", "更换流程  ",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Request code 999 is the value onActivityResult checks
                                        // for before reloading.
                                        ProgressListActivity.startActivity(AuditRecordFragment.this.getActivity(), auditProcessesList, 999);

                                    }
                                });
                        arrayList.add(mtitle);

                    } else {
                        ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程");
                        arrayList.add(mtitle);

                    }

                    // Builds an extra head row copied from the first earlier record, with an empty
                    // remark. For example, 3 server records become 4 rows, or 5 when an executor
                    // is present.
                    AuditRecordModel.Record record = new AuditRecordModel.Record();
                    //最上面申请人的头像
                    record.setAuditHeadPortrait(beforAuditRecord.get(0).getAuditHeadPortrait());
                    record.setApplyHeadPortrait(beforAuditRecord.get(0).getApplyHeadPortrait());
                    //名字
                    record.setAuditName(beforAuditRecord.get(0).getAuditName());
                    record.setApplyName(beforAuditRecord.get(0).getApplyName());
                    record.setCreateTime(beforAuditRecord.get(0).getCreateTime());
                    record.setStatus(beforAuditRecord.get(0).getStatus());
                    record.setAuditRemark("");
                    // Inserts into the response's own list, so the loop below sees the head row at
                    // index 0.
                    beforAuditRecord.add(0, record);

                    //执行人添加至集合
                    AuditRecordModel.Executor beforExecutor = auditRecordModel.getData().getBeforExecutor();
                    if (beforExecutor != null) {
                        AuditRecordModel.Record record1 = new AuditRecordModel.Record();
                        record1.setId(beforExecutor.getId());
                        record1.setTrueName(beforExecutor.getTrueName());
                        record1.setAuditRemark(beforExecutor.getExecuteRemark());
                        record1.setApplyHeadPortrait(beforExecutor.getExecutorHeadPortrait());
                        record1.setAuditHeadPortrait(beforExecutor.getExecutorHeadPortrait());
                        record1.setCreateTime(beforExecutor.getExecuteTime());
                        record1.setAuditTime(beforExecutor.getExecuteTime());
                        record1.setStatus(beforExecutor.getStatus() + "");
                        record1.setExecutor(true);
                        beforAuditRecord.add(record1);

                    }

                    // Index 0 is rewritten as the applicant: status "0", audit time taken from
                    // create time, and audit name and avatar taken from the apply fields. The last
                    // index gets the bottom flag. The list holds at least 2 rows here (head plus
                    // one record), so the top and bottom flags never land on the same row.
                    for (int i = 0; i < beforAuditRecord.size(); i++) {
                        final AuditRecordModel.Record record1 = beforAuditRecord.get(i);
                        if (i == 0) {
                            record1.setTopView(1);
                            record1.setStatus("0");
                            record1.setAuditTime(record1.getCreateTime());
                            record1.setAuditName(record1.getApplyName());
                            record1.setAuditHeadPortrait(record1.getApplyHeadPortrait());
                        }
                        if (i == beforAuditRecord.size() - 1) {
                            record1.setBottomView(1);

                        }

                        // Matches only a null status; such records get "8" in this section.
                        if (TextUtils.equals(record1.getStatus(), null)) {

                            record1.setStatus("8");

                        }

                        // record1 is final, so each row's click listener shows that row's own
                        // remark.
                        ShenHeMessageModel<AuditRecordModel.Record> photoiteam = new ShenHeMessageModel<AuditRecordModel.Record>(
                                21, record1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //弹 备注dialog
                                popuShow(record1.getAuditRemark());
                            }
                        });

                        arrayList.add(photoiteam);

                    }
                    // Only the earlier section ends with a type 0 row, and the adapter is notified
                    // once after the whole section is built.
                    arrayList.add(new ShenHeMessageModel(0, ""));
                    adapter.notifyDataSetChanged();
                }


                // The title rows are added here only when the earlier section was skipped, so at
                // most one title appears in the list.
                if (nowAudits != null && nowAudits.size() > 0) {

                    if (beforAuditRecord == null || beforAuditRecord.size() == 0) {

                        arrayList.add(new ShenHeMessageModel(7, ""));

                        if (showUpdate) {

                            ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程", "更换流程  ",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ProgressListActivity.startActivity(AuditRecordFragment.this.getActivity(), auditProcessesList, 999);

                                        }
                                    });

                            arrayList.add(mtitle);


                        } else {
                            ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程");
                            arrayList.add(mtitle);

                        }

                    }
                    // The head row for the current section comes from the response's top-level
                    // applicant fields, with empty create time and status "0". The loop below does
                    // not overwrite these fields.
                    AuditRecordModel.Record record = new AuditRecordModel.Record();
                    //最上面申请人的头像
                    record.setAuditHeadPortrait(auditRecordModel.getData().getApplyHeadPortrait());
                    record.setApplyHeadPortrait(auditRecordModel.getData().getApplyHeadPortrait());
                    //名字
                    record.setAuditName(auditRecordModel.getData().getApplyName());
                    record.setApplyName(auditRecordModel.getData().getApplyName());
                    record.setAuditRemark("");
                    record.setCreateTime("");
                    record.setStatus("0");
                    // Inserting into the response list shifts every server record down one index.
                    nowAudits.add(0, record);

                    AuditRecordModel.Executor nowExecutor = auditRecordModel.getData().getNowExecutor();
                    if (nowExecutor != null) {
                        AuditRecordModel.Record record1 = new AuditRecordModel.Record();
                        record1.setId(nowExecutor.getId());
                        record1.setTrueName(nowExecutor.getTrueName());
                        record1.setAuditRemark(nowExecutor.getExecuteRemark());
                        record1.setApplyHeadPortrait(nowExecutor.getExecutorHeadPortrait());
                        record1.setAuditHeadPortrait(nowExecutor.getExecutorHeadPortrait());
                        record1.setCreateTime(nowExecutor.getExecuteTime());
                        record1.setAuditTime(nowExecutor.getExecuteTime());
                        record1.setStatus(nowExecutor.getStatus() + "");
                        record1.setExecutor(true);
                        nowAudits.add(record1);
                    }

                    // Rows after the first take their displayed audit name from trueName; the head
                    // row keeps the applicant name. The head plus at least one record means at
                    // least 2 rows, so only the last gets the bottom flag.
                    for (int i = 0; i < nowAudits.size(); i++) {
                        final AuditRecordModel.Record record1 = nowAudits.get(i);
                        if (i == 0) {
                            record1.setTopView(1);
                        } else {
                            record1.setAuditName(record1.getTrueName());
                        }
                        if (i == nowAudits.size() - 1) {

                            record1.setBottomView(1);
                        }

                        if (TextUtils.equals(record1.getStatus(), null)) {

                            // A null status in the current section defaults to "9", unlike "8" in
                            // the earlier section.
                            record1.setStatus("9");

                        }

                        ShenHeMessageModel<AuditRecordModel.Record> photoiteam = new ShenHeMessageModel<AuditRecordModel.Record>(
                                21, record1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //弹 备注dialog
                                popuShow(record1.getAuditRemark());

                            }
                        });

                        arrayList.add(photoiteam);

                    }

                    // This section has no closing type 0 row.
                    adapter.notifyDataSetChanged();
                }


            }

            // On failure nothing is added, so the list keeps whatever rows it already had; on the
            // first load that means an empty list.
            @Override
            public void onFail() {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 && data != null) {

            // The rows are cleared when a response arrives, so a failed request keeps the current list.

            AuditRecord3Model.Bean2 mbean = (AuditRecord3Model.Bean2) data.getSerializableExtra("bean");


            Map<String, String> parameters = new HashMap<>();
            //发送请求

            processId = mbean.getId();

            // processId was assigned just above, before the request is posted, so getProcessId
            // reports the chosen process even if the reload fails.
            parameters.put("processId", mbean.getId());
            parameters.put("userId", MySelfInfo.getInstance().getUserId());
            parameters.put("token", MySelfInfo.getInstance().getToken());

            // Posts to loadByProcessId and parses the reply into the same model type as setData.
            HttpUtils.post(mContext, UrlCollection.loadByProcessId(), parameters, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
                @Override
                public void onSuccess(AuditRecord3Model auditRecordModel) {

                    // Clears the rows and notifies the adapter straight away, so the adapter never
                    // reads a list that no longer matches what it last drew.
                    arrayList.clear();
                    adapter.notifyDataSetChanged();

                    ArrayList<AuditRecordModel.Record> nowAudits = auditRecordModel.getData().getNowAudits();
                    ArrayList<AuditRecordModel.Record> beforAuditRecord = auditRecordModel.getData().getBeforAuditRecord();

                    // Builds the earlier section exactly as setData does: a type 7 row, a title, a
                    // head row copied from the first record, an optional executor row, and a
                    // closing type 0 row.
                    if (beforAuditRecord != null && beforAuditRecord.size() > 0) {

                        arrayList.add(new ShenHeMessageModel(7, ""));

                        // The title's click handler reopens the picker with auditProcessesList as
                        // filled by setData, because this reload never adds the new response's
                        // processes.
                        if (showUpdate) {

                            ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程", "更换流程  ",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            ProgressListActivity.startActivity(AuditRecordFragment.this.getActivity(), auditProcessesList, 999);

                                        }
                                    });
                            arrayList.add(mtitle);

                        } else {
                            ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程");
                            arrayList.add(mtitle);

                        }


                        AuditRecordModel.Record record = new AuditRecordModel.Record();
                        //最上面申请人的头像
                        record.setAuditHeadPortrait(beforAuditRecord.get(0).getAuditHeadPortrait());
                        record.setApplyHeadPortrait(beforAuditRecord.get(0).getApplyHeadPortrait());
                        //名字
                        record.setAuditName(beforAuditRecord.get(0).getAuditName());
                        record.setApplyName(beforAuditRecord.get(0).getApplyName());
                        record.setCreateTime(beforAuditRecord.get(0).getCreateTime());
                        record.setStatus(beforAuditRecord.get(0).getStatus());
                        record.setAuditRemark("");
                        beforAuditRecord.add(0, record);

                        //执行人添加至集合
                        AuditRecordModel.Executor beforExecutor = auditRecordModel.getData().getBeforExecutor();
                        if (beforExecutor != null) {
                            AuditRecordModel.Record record1 = new AuditRecordModel.Record();
                            record1.setId(beforExecutor.getId());
                            record1.setTrueName(beforExecutor.getTrueName());
                            record1.setAuditRemark(beforExecutor.getExecuteRemark());
                            record1.setApplyHeadPortrait(beforExecutor.getExecutorHeadPortrait());
                            record1.setAuditHeadPortrait(beforExecutor.getExecutorHeadPortrait());
                            record1.setCreateTime(beforExecutor.getExecuteTime());
                            record1.setAuditTime(beforExecutor.getExecuteTime());
                            record1.setStatus(beforExecutor.getStatus() + "");
                            record1.setExecutor(true);
                            beforAuditRecord.add(record1);
                        }

                        // Same flagging as in setData: the applicant rewrite at index 0, the
                        // bottom flag on the last row, and "8" for a null status.
                        for (int i = 0; i < beforAuditRecord.size(); i++) {
                            final AuditRecordModel.Record record1 = beforAuditRecord.get(i);
                            if (i == 0) {
                                record1.setTopView(1);
                                record1.setStatus("0");
                                record1.setAuditTime(record1.getCreateTime());
                                record1.setAuditName(record1.getApplyName());
                                record1.setAuditHeadPortrait(record1.getApplyHeadPortrait());
                            }
                            if (i == beforAuditRecord.size() - 1) {
                                record1.setBottomView(1);
                            }

                            if (TextUtils.equals(record1.getStatus(), null)) {

                                record1.setStatus("8");

                            }

                            ShenHeMessageModel<AuditRecordModel.Record> photoiteam = new ShenHeMessageModel<AuditRecordModel.Record>(
                                    21, record1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //弹 备注dialog
                                    popuShow(record1.getAuditRemark());
                                }
                            });

                            arrayList.add(photoiteam);

                        }
                        arrayList.add(new ShenHeMessageModel(0, ""));
                        adapter.notifyDataSetChanged();

                    }

                    // Current section as in setData. Its title appears only when the earlier
                    // section was empty.
                    if (nowAudits != null && nowAudits.size() > 0) {

                        if (beforAuditRecord == null || beforAuditRecord.size() == 0) {

                            arrayList.add(new ShenHeMessageModel(7, ""));

                            if (showUpdate) {

                                ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程", "更换流程  ",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                ProgressListActivity.startActivity(AuditRecordFragment.this.getActivity(), auditProcessesList, 999);

                                            }
                                        });

                                arrayList.add(mtitle);
                            } else {
                                ShenHeMessageModel<String> mtitle = new ShenHeMessageModel<>(1, "审核历程");
                                arrayList.add(mtitle);

                            }
                        }
                        AuditRecordModel.Record record = new AuditRecordModel.Record();
                        //最上面申请人的头像
                        record.setAuditHeadPortrait(auditRecordModel.getData().getApplyHeadPortrait());
                        record.setApplyHeadPortrait(auditRecordModel.getData().getApplyHeadPortrait());
                        //名字
                        record.setAuditName(auditRecordModel.getData().getApplyName());
                        record.setApplyName(auditRecordModel.getData().getApplyName());
                        record.setAuditRemark("");
                        record.setCreateTime("");
                        record.setStatus("0");
                        nowAudits.add(0, record);

                        AuditRecordModel.Executor nowExecutor = auditRecordModel.getData().getNowExecutor();
                        if (nowExecutor != null) {
                            AuditRecordModel.Record record1 = new AuditRecordModel.Record();
                            record1.setId(nowExecutor.getId());
                            record1.setTrueName(nowExecutor.getTrueName());
                            record1.setAuditRemark(nowExecutor.getExecuteRemark());
                            record1.setApplyHeadPortrait(nowExecutor.getExecutorHeadPortrait());
                            record1.setAuditHeadPortrait(nowExecutor.getExecutorHeadPortrait());
                            record1.setCreateTime(nowExecutor.getExecuteTime());
                            record1.setAuditTime(nowExecutor.getExecuteTime());
                            record1.setStatus(nowExecutor.getStatus() + "");
                            record1.setExecutor(true);
                            nowAudits.add(record1);
                        }

                        // Rows after the head show trueName as their audit name, and a null status
                        // becomes "9", matching setData.
                        for (int i = 0; i < nowAudits.size(); i++) {
                            final AuditRecordModel.Record record1 = nowAudits.get(i);
                            if (i == 0) {
                                record1.setTopView(1);
                            } else {
                                record1.setAuditName(record1.getTrueName());
                            }
                            if (i == nowAudits.size() - 1) {

                                record1.setBottomView(1);
                            }

                            if (TextUtils.equals(record1.getStatus(), null)) {

                                record1.setStatus("9");

                            }

                            ShenHeMessageModel<AuditRecordModel.Record> photoiteam = new ShenHeMessageModel<AuditRecordModel.Record>(
                                    21, record1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //弹 备注dialog
                                    popuShow(record1.getAuditRemark());

                                }
                            });

                            arrayList.add(photoiteam);

                        }

                        // One notify after the current section is built, following the earlier
                        // clear and the earlier section's own notify.
                        adapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onFail() {
                }
            });

        }

    }


}

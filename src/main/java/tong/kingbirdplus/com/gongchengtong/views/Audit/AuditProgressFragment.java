/*
 * Shows the audit timeline for one task as a list of typed ShenHeMessageModel rows. onCreateView
 * reads taskId and auditItem from the arguments, wires arrayList into a MarginAuditAdapter and
 * calls getData. getData posts to the audit endpoint, remembers the offered processes and the
 * first processId, and appends an earlier section and a current section. The header's action
 * starts ProgressListActivity with request code 9999, and onActivityResult loads the chosen
 * process, clears the list and rebuilds both sections, reusing pushFirst as the applicant row.
 * Tapping a record row shows its remark in a popup that dims the window until it is dismissed.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.content.Intent;
import android.os.Bundle;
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
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditProgressFragment extends BaseFragment {
    /**
     * Sent to the server as "id" only when it is non-empty.
     */
    private String taskId = "";
    /**
     * Default audit item. onCreateView overwrites it with the "auditItem" argument, which is null
     * if the bundle lacks that key.
     */
    private String auditItem = "8001";
    /**
     * While true, the header rows carry a "更换流程" action that opens ProgressListActivity. Otherwise
     * they show only the title.
     */
    private boolean showUpdate = true;
    /**
     * getData fills this list, and it is handed to ProgressListActivity when the user asks to
     * change process. Each getData call replaces its contents.
     */
    private ArrayList<AuditRecord3Model.Bean2> auditProcessesList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. It is created in onCreateView before getData runs.
     * Rows are appended in display order, so the adapter has to be notified after each batch.
     */
    private ArrayList<ShenHeMessageModel> arrayList;

    private NoScrollListView mListView2;
    private MarginAuditAdapter adapter;
    /**
     * The applicant row that getData builds. It is reinserted at the head of nowAudits when
     * another process is loaded. It stays null until a response contained current audits.
     */
    private AuditRecordModel.Record pushFirst;

    /**
     * Holds the first process offered by getData, or the process picked in ProgressListActivity.
     * The second value replaces the first.
     */
    public String processId;

    /**
     * The only place the arguments get filled. onCreateView reads getArguments() without a null
     * check, so the fragment has to be built here and not with the bare constructor.
     */
    public static AuditProgressFragment startFragment(String taskId, String auditItem) {
        AuditProgressFragment auditProgressFragment = new AuditProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("auditItem", auditItem);
        auditProgressFragment.setArguments(bundle);
        return auditProgressFragment;
    }

    @Override
    protected int getLayoutId() {
        // The layout has to contain a NoScrollListView with id mListView, because onCreateView
        // looks it up by that id.
        return R.layout.fragment_no_scoll_list;
    }


    /**
     * Handles the process picked in ProgressListActivity. It posts processId, userId and token to
     * loadByProcessId and, on success, rebuilds the whole list with the same section layout as
     * getData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code every "更换流程" click passes to ProgressListActivity. A missing
        // result intent is ignored.
        if (requestCode == 9999 && data != null) {

            // The picked process comes back as a Serializable extra under "bean". It is the same
            // type as the entries of auditProcessesList.
            AuditRecord3Model.Bean2 item = (AuditRecord3Model.Bean2) data.getSerializableExtra("bean");

            Map<String, String> params = new HashMap<>();
            // processId is updated before the request is sent, so it holds the new process even
            // when the load fails.
            processId = item.getId();

            params.put("processId", item.getId());
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());

            HttpUtils.post(activity, UrlCollection.loadByProcessId(), params, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
                @Override
                public void onSuccess(AuditRecord3Model response) {
                    // Cleared here so the rebuilt timeline doesn't pile onto the old rows.
                    arrayList.clear();
                    // Tells the adapter the list is now empty before the rows are rebuilt.
                    adapter.notifyDataSetChanged();
                    ArrayList<AuditRecordModel.Record> nowAudits = response.getData().getNowAudits();
                    ArrayList<AuditRecordModel.Record> beforAuditRecord = response.getData().getBeforAuditRecord();
                    // The earlier section is built only when there are earlier records. It opens
                    // with a type-7 item and a header, then lists the records, and ends with a
                    // type-0 item.
                    if (beforAuditRecord != null && 0 < beforAuditRecord.size()) {
                        arrayList.add(new ShenHeMessageModel(7, ""));
                        if (showUpdate) {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProgressListActivity.startActivity(activity, auditProcessesList, 9999);
                                }
                            }));
                        } else {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程"));
                        }

                        //加一条
                        AuditRecordModel.Record record = new AuditRecordModel.Record();
                        // The new row copies the first earlier record's portraits, names, create
                        // time and status. The loop below turns it into the applicant entry, and
                        // the remark stays empty.
                        record.setAuditHeadPortrait(beforAuditRecord.get(0).getAuditHeadPortrait());
                        record.setApplyHeadPortrait(beforAuditRecord.get(0).getApplyHeadPortrait());
                        record.setAuditName(beforAuditRecord.get(0).getAuditName());
                        record.setApplyName(beforAuditRecord.get(0).getApplyName());
                        record.setCreateTime(beforAuditRecord.get(0).getCreateTime());
                        record.setStatus(beforAuditRecord.get(0).getStatus());
                        record.setAuditRemark("");
                        // Put at index 0 so it leads the section, ahead of the record it was
                        // copied from.
                        beforAuditRecord.add(0, record);

                        AuditRecordModel.Executor beforExecutor = response.getData().getBeforExecutor();

                        // The earlier executor closes the earlier section.
                        if (beforExecutor != null) {
                            // The executor becomes a record row. Both portraits come from the
                            // executor portrait, the create and audit times from its execute time,
                            // and the remark from its execute remark. The executor flag marks the
                            // row.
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


                        // Example: earlier records [A, B] plus an executor E give [copy of A, A,
                        // B, E]. The copy gets the top marker and E the bottom marker, and four
                        // type-21 rows are added.
                        for (int i = 0; i < beforAuditRecord.size(); i++) {
                            AuditRecordModel.Record auditRecord = beforAuditRecord.get(i);

                            // The first row is restyled as the applicant. Status becomes "0", its
                            // create time becomes its audit time, and the applicant's name and
                            // portrait replace the auditor's.
                            if (i == 0) {
                                auditRecord.setTopView(1);
                                auditRecord.setStatus("0");
                                auditRecord.setAuditTime(auditRecord.getCreateTime());
                                auditRecord.setAuditName(auditRecord.getApplyName());
                                auditRecord.setAuditHeadPortrait(auditRecord.getApplyHeadPortrait());
                            }
                            if (i == beforAuditRecord.size() - 1) {
                                auditRecord.setBottomView(1);
                            }

                            // TextUtils.equals is true here only when the status is null, so a
                            // missing status becomes "8" in the earlier section.
                            if (TextUtils.equals(auditRecord.getStatus(), null)) {
                                auditRecord.setStatus("8");
                            }
                            // Each row's click opens the popup with that row's own remark, which
                            // the lambda captures per iteration.
                            arrayList.add(new ShenHeMessageModel(21, auditRecord, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(auditRecord.getAuditRemark());
                                }
                            }));
                        }
                        adapter.notifyDataSetChanged();
                        // Added after the notify above. It is rendered once the adapter is next
                        // notified.
                        arrayList.add(new ShenHeMessageModel(0, ""));
                    }

                    // The current section has the same shape: an applicant row first, then the
                    // audits, then an optional executor row.
                    if (nowAudits != null && 0 < nowAudits.size()) {
                        // A header is added only when the earlier section did not already add one,
                        // so the list never shows two.
                        if (beforAuditRecord == null || 0 == beforAuditRecord.size()) {
                            arrayList.add(new ShenHeMessageModel(7, ""));
                            if (showUpdate) {
                                arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ProgressListActivity.startActivity(activity, auditProcessesList, 9999);
                                    }
                                }));
                            } else {
                                arrayList.add(new ShenHeMessageModel<String>(1, "审核历程"));
                            }
                        }
                        // Reuses the applicant row built by getData. It is built from this
                        // response only when no earlier load set it.
                        if (pushFirst == null) {
                            pushFirst = applicantRow(response);
                        }
                        // The same pushFirst object is inserted on every reload, so changes made
                        // to it in the loop below carry over to later loads.
                        nowAudits.add(0, pushFirst);

                        AuditRecordModel.Executor nowExecutor = response.getData().getNowExecutor();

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


                        // Only index 0 keeps its own audit name. Every later row shows its
                        // trueName, executor included, and the last row gets the bottom marker.
                        for (int i = 0; i < nowAudits.size(); i++) {
                            AuditRecordModel.Record auditRecord = nowAudits.get(i);

                            if (i == 0) {
                                auditRecord.setTopView(1);
                            } else {
                                auditRecord.setAuditName(auditRecord.getTrueName());
                            }

                            if (i == nowAudits.size() - 1) {
                                auditRecord.setBottomView(1);
                            }

                            // A null status in the current section becomes "9", which is distinct
                            // from the "8" used for earlier records.
                            if (TextUtils.equals(auditRecord.getStatus(), null)) {
                                auditRecord.setStatus("9");
                            }
                            arrayList.add(new ShenHeMessageModel(21, auditRecord, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(auditRecord.getAuditRemark());
                                }
                            }));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        taskId = getArguments().getString("taskId");
        auditItem = getArguments().getString("auditItem");

        arrayList = new ArrayList<>();
        mListView2 = (NoScrollListView) view.findViewById(R.id.mListView);
        adapter = new MarginAuditAdapter(activity, arrayList);
        mListView2.setAdapter(adapter);
        getData();
        return view;
    }

    /**
     * Loads the audits and the offered processes from addOrUpdateAudits and appends both sections
     * to arrayList. It is called once from onCreateView and does not clear the list first.
     */
    private void getData() {

        Map<String, String> params = new HashMap<>();

        // An empty or null taskId leaves "id" out of the request entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(taskId))
            params.put("id", taskId);

        params.put("auditItem", auditItem);
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());

        HttpUtils.post(activity, UrlCollection.addOrUpdateAudits(), params, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
            @Override
            public void onSuccess(AuditRecord3Model response) {

                ArrayList<AuditRecord3Model.Bean2> auditProcesses = response.getData().getAuditProcesses();

                // The process list and processId change only when the response offers at least one
                // process. An empty or null list keeps the earlier values.
                if (auditProcesses != null && 0 < response.getData().getAuditProcesses().size()) {
                    processId = response.getData().getAuditProcesses().get(0).getId();
                    auditProcessesList.clear();
                    auditProcessesList.addAll(response.getData().getAuditProcesses());
                }


                ArrayList<AuditRecordModel.Record> nowAudits = response.getData().getNowAudits();
                ArrayList<AuditRecordModel.Record> beforAuditRecord = response.getData().getBeforAuditRecord();
                // Same layout as in onActivityResult. For example, three earlier records and no
                // executor give [copy, r1, r2, r3]: the copy becomes the applicant with status
                // "0", and r3 carries the bottom marker.
                if (beforAuditRecord != null && 0 < beforAuditRecord.size()) {
                    arrayList.add(new ShenHeMessageModel(7, ""));
                    if (showUpdate) {
                        arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProgressListActivity.startActivity(activity, auditProcessesList, 9999);
                            }
                        }));
                    } else {
                        arrayList.add(new ShenHeMessageModel<String>(1, "审核历程"));
                    }

                    //加一条
                    AuditRecordModel.Record record = new AuditRecordModel.Record();
                    // Seeds a new row from the first earlier record. The loop below rewrites it
                    // into the applicant entry at the head of the section.
                    record.setAuditHeadPortrait(beforAuditRecord.get(0).getAuditHeadPortrait());
                    record.setApplyHeadPortrait(beforAuditRecord.get(0).getApplyHeadPortrait());
                    record.setAuditName(beforAuditRecord.get(0).getAuditName());
                    record.setApplyName(beforAuditRecord.get(0).getApplyName());
                    record.setCreateTime(beforAuditRecord.get(0).getCreateTime());
                    record.setStatus(beforAuditRecord.get(0).getStatus());
                    record.setAuditRemark("");
                    // Inserted at index 0, so the original first record moves to index 1.
                    beforAuditRecord.add(0, record);

                    AuditRecordModel.Executor beforExecutor = response.getData().getBeforExecutor();

                    if (beforExecutor != null) {
                        // Turns the earlier executor into a row flagged as executor. It takes its
                        // portrait for both sides and its execute time as both create and audit
                        // time.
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


                    for (int i = 0; i < beforAuditRecord.size(); i++) {
                        AuditRecordModel.Record auditRecord = beforAuditRecord.get(i);

                        // Only the prepended copy is rewritten. It is shown as the applicant, with
                        // status "0" and its create time as its audit time.
                        if (i == 0) {
                            auditRecord.setTopView(1);
                            auditRecord.setStatus("0");
                            auditRecord.setAuditTime(auditRecord.getCreateTime());
                            auditRecord.setAuditName(auditRecord.getApplyName());
                            auditRecord.setAuditHeadPortrait(auditRecord.getApplyHeadPortrait());
                        }
                        if (i == beforAuditRecord.size() - 1) {
                            auditRecord.setBottomView(1);
                        }

                        // A null status in the earlier section becomes "8" before the row is
                        // wrapped.
                        if (TextUtils.equals(auditRecord.getStatus(), null)) {
                            auditRecord.setStatus("8");
                        }
                        arrayList.add(new ShenHeMessageModel(21, auditRecord, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuShow(auditRecord.getAuditRemark());
                            }
                        }));
                    }
                    adapter.notifyDataSetChanged();
                    // Added after notifyDataSetChanged. It appears once the current section's
                    // notify runs.
                    arrayList.add(new ShenHeMessageModel(0, ""));
                }

                if (nowAudits != null && 0 < nowAudits.size()) {
                    // The header is added here only if the earlier section is absent, so the list
                    // has one header either way.
                    if (beforAuditRecord == null || 0 == beforAuditRecord.size()) {
                        arrayList.add(new ShenHeMessageModel(7, ""));

                        if (showUpdate) {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程", "更换流程  ", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ProgressListActivity.startActivity(activity, auditProcessesList, 9999);
                                }
                            }));
                        } else {
                            arrayList.add(new ShenHeMessageModel<String>(1, "审核历程"));
                        }
                    }
                    //加一条
                    // The applicant row, kept in pushFirst so a process change can reuse it.
                    AuditRecordModel.Record record = applicantRow(response);
                    // The applicant row, built from the response's top-level apply fields, goes at
                    // index 0 of the current audits.
                    nowAudits.add(0, record);
                    // Stored so that onActivityResult can put the same row back when another
                    // process is loaded.
                    pushFirst = record;
                    AuditRecordModel.Executor nowExecutor = response.getData().getNowExecutor();

                    // An executor row, when one is present, goes at the end of the current section
                    // with the executor flag set.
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

                    for (int i = 0; i < nowAudits.size(); i++) {
                        AuditRecordModel.Record auditRecord = nowAudits.get(i);

                        // Index 0 is the applicant row and keeps its applicant name. Later rows
                        // take trueName as the name shown.
                        if (i == 0) {
                            auditRecord.setTopView(1);
                        } else {
                            auditRecord.setAuditName(auditRecord.getTrueName());
                        }

                        if (i == nowAudits.size() - 1) {
                            auditRecord.setBottomView(1);
                        }

                        // A null status in the current section becomes "9".
                        if (TextUtils.equals(auditRecord.getStatus(), null)) {
                            auditRecord.setStatus("9");
                        }
                        arrayList.add(new ShenHeMessageModel(21, auditRecord, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuShow(auditRecord.getAuditRemark());
                            }
                        }));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * Shows msg in a pop_dialog popup, centred over the activity's root_layout, and dims the
     * window to 70% alpha until the popup is dismissed.
     */
    private void popuShow(String msg) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_dialog, null, false);

        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(msg);

        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Overrides the focusable flag passed to the constructor. With outside touches enabled, a
        // tap outside the popup closes it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // The activity's layout has to contain a view with id root_layout to anchor the popup.
        popupWindow.showAtLocation((View) activity.findViewById(R.id.root_layout),
                Gravity.CENTER, 0, 0);
        //设置屏幕透明度
        darkenBackground(0.7f);
        //监听屏幕，当屏幕消失时，让屏幕恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the 0.7 set when the popup opened.
                darkenBackground(1f);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.7 while the popup is up and 1 after it
     * closes.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Applicant row for the current section, taken from the top-level apply fields, with an empty
     * time and status "0".
     */
    private static AuditRecordModel.Record applicantRow(AuditRecord3Model response) {
        // Built from the response's top-level apply fields rather than from a record. The getData
        // loop later gives it the top marker.
        AuditRecordModel.Record record = new AuditRecordModel.Record();
        record.setAuditHeadPortrait(response.getData().getApplyHeadPortrait());
        record.setApplyHeadPortrait(response.getData().getApplyHeadPortrait());
        record.setAuditName(response.getData().getApplyName());
        record.setApplyName(response.getData().getApplyName());
        record.setAuditRemark("");
        record.setCreateTime("");
        record.setStatus("0");
        return record;
    }
}

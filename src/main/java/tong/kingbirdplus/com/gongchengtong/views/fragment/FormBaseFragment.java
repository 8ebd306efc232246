/*
 * A base fragment for an audit screen. It reads its settings from the fragment arguments, wires
 * the pass and reject buttons and a live character counter for the opinion box, and builds a list
 * of ShenHeMessageModel items shown through MarginAuditAdapter. Subclasses plug in through
 * onInitData, needsConfirm, getMaxOpinionLength and onAuditStatus. onViewInflated must run first,
 * because it creates the message list and the views every other method uses. The record loaders
 * pick a server endpoint by tag, reshape each returned record group into display rows, append them
 * to the list, and finish with refreshList, which redraws the list and reveals the audit buttons.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Http.AuditHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord2Model;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecordModel;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.auditfragment.AuditBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * Audit base fragment（审核，并带出审核记录）
 */
public class FormBaseFragment extends BaseFragment {
    private static final String TAG = AuditBaseFragment.class.getSimpleName();
    protected TextView turnDownView;
    protected TextView textNumView;
    protected TextView passView;

    /**
     * Set to true in onViewInflated, then overwritten by setAuditVisible from the tag. refreshList
     * reads it to decide whether to reveal the audit buttons.
     */
    protected boolean auditVisible = false;
    /**
     * Sent as the audit id by submitAudit and as the lookup id for the record requests. It stays
     * null when the arguments lack it.
     */
    protected  String id;
    /**
     * Sent as formId by the lastTwoApplys request in loadRecords. Defaults to an empty string when
     * the argument is absent.
     */
    protected  String formId ="";
    protected  String taskId = "";
    protected  String optionId = "";
    protected String flag ="";
    /**
     * Chooses the request branch in loadRecords and whether the commit area is shown ("1" only).
     * It is also passed to settingTitle.
     */
    protected String tag ="";
    /**
     * Stays at its default of 0 until a record scan finds a copier whose id equals copierId and
     * whose status is 2. It is then set to 2 and never set back here.
     */
    protected int copierStatus;
    protected String copierId;
    protected String executeId;

    /**
     * Sent as auditItem by loadRecords, but only when it is not empty.
     */
    protected String itemCode = "";
    protected EditText auditEditText;
    LoadingDialog loadingDialog;
    /**
     * Created in onViewInflated only when needsConfirm() returns true. Every add method appends to
     * it, so those methods need that branch to have run first.
     */
    protected ArrayList<ShenHeMessageModel> messages;
    /**
     * Null unless needsConfirm() was true at inflation, which is why refreshList checks it before
     * notifying.
     */
    protected MarginAuditAdapter adapter;
    protected ListView listView;
    //控制 审核提交按钮 分割线
    protected View lineView;
    protected View line1View;
    protected  LinearLayout commitLayout;


    @Override
    protected int getLayoutId() {
        // The layout must contain every view id that onViewInflated and showAuditButtons look up,
        // or those lookups return null.
        return R.layout.fragment_audit_base;
    }

    /**
     * 审核状态 status取值
     * @param status 4-驳回，5-通过
     */
    protected void onAuditStatus(int status) {

    }

    /**
     * Each overload wraps its arguments in one ShenHeMessageModel and appends it to messages. None
     * of them notifies the adapter, so callers must call adapter.notifyDataSetChanged() or
     * refreshList() to see the change.
     */
    protected void addMessage(int viewCode, String tag) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, tag);
        messages.add(m);
    }

    protected void addMessage(int viewCode, String text1, String text2) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, text1, text2);
        messages.add(m);
    }

    protected void addMessage(int viewCode, String imgUrl, String name, String text1, String text2) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, imgUrl, name, text1, text2);
        messages.add(m);
    }

    protected void addMessage(int viewCode, String text1, String text2, boolean isReplyText) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, text1, text2, isReplyText);
        messages.add(m);
    }

    /**
     * Unlike the four-argument overload, this one passes maxLine to the constructor and applies
     * isReplyText afterwards through setNew.
     */
    protected void addMessage(int viewCode, String text1, String text2, boolean isReplyText, int maxLine) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, text1, text2, maxLine);
        m.setNew(isReplyText);
        messages.add(m);
    }

    /**
     * Same as the previous overload, but it also hands a click listener to the item.
     */
    protected void addMessage(int viewCode, String text1, String text2, boolean isReplyText, int maxLine, View.OnClickListener listener) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, text1, text2, maxLine, listener);
        m.setNew(isReplyText);
        messages.add(m);
    }

    /**
     * Takes a raw List, so the element type is not checked here.
     */
    protected void addMessage(int viewCode, List tag) {
        ShenHeMessageModel m = new ShenHeMessageModel(viewCode, tag);
        messages.add(m);
    }


    @Override
    protected void onViewInflated(View view) {
        // The superclass must have set rootView and mContext before this runs, since every lookup
        // and the dialogs below depend on them.
        super.onViewInflated(view);
        auditVisible = true;

        // Each key is copied only when present. Missing keys leave the field at its default: an
        // empty string for formId, taskId, tag, itemCode, optionId and flag, and null for id,
        // copierId and executeId.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("id")) {
            this.id = bundle.getString("id");
        }

        if (bundle != null && bundle.containsKey("formId")) {
            this.formId = bundle.getString("formId");
        }

        if (bundle != null && bundle.containsKey("taskId")) {
            this.taskId = bundle.getString("taskId");
        }
        if (bundle != null && bundle.containsKey("tag")) {
            this.tag = bundle.getString("tag");
        }
        if (bundle != null && bundle.containsKey("itemCode")) {
            this.itemCode = bundle.getString("itemCode");
        }

        if (bundle != null && bundle.containsKey("optionId")) {
            this.optionId = bundle.getString("optionId");
        }

        if (bundle != null && bundle.containsKey("flag")) {
            this.flag = bundle.getString("flag");
        }
        if (bundle != null && bundle.containsKey("copierId")) {
            this.copierId = bundle.getString("copierId");
        }
        if (bundle != null && bundle.containsKey("executeId")) {
            this.executeId = bundle.getString("executeId");
        }

        // lineView and commitLayout are toggled by setAuditVisible. line1View is only looked up
        // here.
        lineView = rootView.findViewById(R.id.line);
        line1View = rootView.findViewById(R.id.line1);
        commitLayout = rootView.findViewById(R.id.ll_commit);

        passView = rootView.findViewById(R.id.tv_pass);
        turnDownView = rootView.findViewById(R.id.tv_turndown);
        // With confirmation enabled, the opinion is read when the dialog's confirm button is
        // pressed, not when the button is tapped. Without confirmation, nothing is sent from this
        // class; onAuditStatus(5) is left to handle the pass.
        passView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsConfirm()) {

                    new DialogNotify.Builder(mContext)
                            .title("提示")
                            .content("确定审核为通过吗？")
                            .btnCancelName("取消")
                            .btnConfirmName("确定")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    passAudit(getOpinion());
                                }
                            }).build().show();
                } else {
                    onAuditStatus(5);
                }
            }
        });


        // Mirrors the pass button: the dialog leads to turnDownAudit, while the no-confirm path
        // calls onAuditStatus(4) (reject).
        turnDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsConfirm()) {

                    new DialogNotify.Builder(mContext)
                            .title("提示")
                            .content("确定审核为驳回吗？")
                            .btnCancelName("取消")
                            .btnConfirmName("确定")
                            .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    turnDownAudit(getOpinion());
                                }
                            }).build().show();
                } else {
                    onAuditStatus(4);
                }
            }
        });
        auditEditText = rootView.findViewById(R.id.et_audit);
        textNumView = (TextView) rootView.findViewById(R.id.tv_text_num);

        // Only afterTextChanged does any work; the other two callbacks are required by
        // TextWatcher.
        auditEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the maximum, for example "12/500" after twelve
                // characters with the default limit.
                textNumView.setText(s.length() + "/" + getMaxOpinionLength());
            }
        });

        // needsConfirm() controls both the dialogs and whether the list, its data and its adapter
        // exist. Subclasses returning false get no message list.
        if (needsConfirm()) {

            listView = (ListView) view.findViewById(R.id.mListView);
            messages = new ArrayList<>();
            adapter = new MarginAuditAdapter(mContext, messages);
            listView.setAdapter(adapter);
        }
        loadingDialog = new LoadingDialog(mContext);
        // The commit area is shown only when tag is "1". This replaces the true value set at the
        // start of this method, so later refreshList calls follow the tag.
        setAuditVisible(TextUtils.equals(tag, "1"));
        // Runs last, so subclass setup sees the parsed arguments, the bound views and the list and
        // adapter.
        onInitData();
    }

    /**
     * An empty opinion stops the request here. The only feedback is the toast already raised by
     * getOpinion.
     */
    protected void passAudit(String opinion) {
        if (TextUtils.isEmpty(opinion))  return;
        submitAudit("5", opinion);
    }

    /**
     * 提交审核
     */
    protected synchronized void submitAudit(String status, String opinion) {
        // The dialog is shown before the request starts and cannot be closed by touching outside
        // it. It is dismissed by the request callbacks or by the delayed runnable below.
        loadingDialog.show();
        loadingDialog.setCanceledOnTouchOutside(false);
        // onFail dismisses the dialog before the superclass handling. onSuccess runs the
        // superclass first, then posts a refresh event and closes the host activity, which
        // requires mContext to be an Activity.
        new AuditHttp(mContext, id, status, opinion) {
            @Override
            public void onFail() {
                loadingDialog.dismiss();
                super.onFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                loadingDialog.dismiss();
                // Any subscriber on the default EventBus that takes a String receives this exact
                // text and can refresh its waiting list.
                EventBus.getDefault().post("WaitAuditFragment-update");
                    ((Activity) mContext).finish();
            }
        }.execute();

        // 最迟15秒后关闭加载框
        Handler handler = new Handler();
        // A fallback dismissal 15000 ms later. It is scheduled on every submit, whether or not the
        // request has already finished.
        Runnable runnable = new Runnable(){
            public void run() {
                loadingDialog.dismiss();
            }

        };
        handler.postDelayed(runnable, 15000);
    }



    /**
     * Appends three items in order: a divider, a heading carrying text1 (view code 1), and the
     * file list under view code 8. The adapter is not notified.
     */
    protected void addFiles(String text1, List<FileModel> models) {
        addDivider();
        addMessage(1, text1);
        messages.add(new ShenHeMessageModel(8, models));
    }

    /**
     * Only commitLayout and lineView follow the flag. The stored auditVisible decides later
     * whether refreshList reveals the audit buttons.
     */
    protected void setAuditVisible(boolean visible) {
        auditVisible = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        commitLayout.setVisibility(visibility);
        lineView.setVisibility(visibility);
    }

    /**
     * 初始化过程
     */
    protected void onInitData() {}

    /**
     * Same guard as passAudit, but it sends status "4" (reject).
     */
    protected void turnDownAudit(String opinion) {
        if (TextUtils.isEmpty(opinion))  return;
        submitAudit("4", opinion);
    }

    /**
     * An empty hook for subclasses; nothing in this class calls it.
     */
    protected void onExtraLoaded(String tag) {

    }

    /**
     * Subclasses returning false skip both the confirm dialogs and the creation of the message
     * list and adapter.
     */
    protected boolean needsConfirm() {
        return true;
    }

    /**
     * Used here only to build the counter text.
     */
    protected int getMaxOpinionLength() {
        return 500;
    }

    /**
     * Gets opinion.
     *
     * @return the opinion
     */
    protected String getOpinion() {
        // The toast is only a prompt. The empty text is still returned, and passAudit and
        // turnDownAudit do the actual stop.
        String text = auditEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show("请输入审核意见！");
        }

        return text;
    }

    /**
     * Loads the audit history by apply id and renders it the same way as the now-group in
     * loadRecords. On success it always appends a divider and the "审核历程" heading, even when the
     * server returns no records.
     */
    protected void loadAuditRecords(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        HttpUtils.post(activity, UrlCollection.auditRecordsByApplyId(), params, AuditRecord2Model.class, new HttpUtils.ResultCallback<AuditRecord2Model>() {
            @Override
            public void onSuccess(AuditRecord2Model model) {
                addDivider();
                addMessage(1, "审核历程");
                ArrayList<AuditRecordModel.Record> nowAudits = model.getData().getNowAudits();
                if (nowAudits != null && nowAudits.size() > 0) {
                    // Inserts a copy of the first record at index 0. The loop below turns that
                    // copy into the applicant row, so the original first record stays as the first
                    // audit step. Example: server rows [A, B] become [A', A, B], and with an
                    // executor E they become [A', A, B, E].
                    AuditRecordModel.Record temp = new AuditRecordModel.Record();
                    temp.setAuditHeadPortrait(nowAudits.get(0).getAuditHeadPortrait());
                    temp.setApplyHeadPortrait(nowAudits.get(0).getApplyHeadPortrait());
                    temp.setAuditName(nowAudits.get(0).getAuditName());
                    temp.setApplyName(nowAudits.get(0).getApplyName());
                    temp.setAuditRemark(nowAudits.get(0).getAuditRemark());
                    temp.setCreateTime(nowAudits.get(0).getCreateTime());
                    temp.setStatus(nowAudits.get(0).getStatus());
                    nowAudits.add(0, temp);

                    // The executor is appended as the final row. Its single name and portrait fill
                    // both the apply and audit fields so the row renders whichever side the
                    // adapter reads, and setExecutor(true) marks it.
                    AuditRecordModel.Executor executor = model.getData().getNowExecutor();
                    if (executor != null) {
                        AuditRecordModel.Record temp1 = new AuditRecordModel.Record();
                        temp1.setId(executor.getId());
                        temp1.setTrueName(executor.getTrueName());
                        temp1.setApplyName(executor.getTrueName());
                        temp1.setAuditName(executor.getTrueName());
                        temp1.setAuditRemark(executor.getExecuteRemark());
                        temp1.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                        temp1.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                        temp1.setCreateTime(executor.getExecuteTime());
                        temp1.setAuditTime(executor.getExecuteTime());
                        temp1.setStatus(String.valueOf(executor.getStatus()));
                        temp1.setExecutor(true);
                        nowAudits.add(temp1);
                    }
                    for (int i = 0; i < nowAudits.size(); i++) {
                        AuditRecordModel.Record m = nowAudits.get(i);
                        // The applicant row takes status "0", its create time as audit time, and
                        // the applicant name and portrait. Its remark is cleared, so tapping it
                        // opens an empty popup.
                        if (i == 0) {
                            m.setTopView(1);
                            m.setStatus("0");
                            m.setAuditTime(m.getCreateTime());
                            m.setAuditName(m.getApplyName());
                            m.setAuditHeadPortrait(m.getApplyHeadPortrait());
                            m.setAuditRemark("");
                        }
                        // Marks only the last row with the bottom flag, just as index 0 alone gets
                        // the top flag. With one server row and no executor, the copy is the top
                        // row and the original is the bottom row.
                        if (i == nowAudits.size() - 1) m.setBottomView(1);
                        // A null status becomes "9". TextUtils.equals with null is true only when
                        // getStatus() returns null.
                        if (TextUtils.equals(m.getStatus(), null)) {
                            m.setStatus("9");
                        }
                        // Each row uses view code 21. Its listener pops up that row's remark, read
                        // at click time.
                        messages.add(new ShenHeMessageModel(21, m, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popuShow(m.getAuditRemark());
                            }
                        }));
                    }
                    adapter.notifyDataSetChanged();
                }

                // Runs on both success and failure, so the audit buttons appear even when the
                // history could not be loaded.
                refreshList();
            }

            @Override
            public void onFail() {
                refreshList();
            }
        });
    }

    /**
     * Inflates pop_dialog with the given text and centres it over the activity's root_layout,
     * which must exist in the host layout. The activity window is dimmed while the popup is shown
     * and restored when it closes.
     */
    private void popuShow(String content) {
        View popupWindowview = LayoutInflater.from(activity).inflate(R.layout.pop_dialog, null, false);
        TextView content_tv = popupWindowview.findViewById(R.id.tv_content);
        content_tv.setText(content);
        // 创建弹窗
        PopupWindow popupWindow = new PopupWindow(popupWindowview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Overrides the focusable value passed to the constructor.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // 显示win在middle layout中
        popupWindow.showAtLocation((View) activity.findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        // 设置背景颜色
        darkenBackground(0.7f);
        //设置监听，消失后恢复背景颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);

            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims it and 1 restores it. The boxed
     * Float is unboxed on assignment.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Each call appends a divider item before revealing ll_audit, and refreshList calls it every
     * time auditVisible is true.
     */
    protected void showAuditButtons() {
        addDivider();
        View view = rootView.findViewById(R.id.ll_audit);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The divider is a view-code-7 item with empty text. Like the add methods, it needs messages
     * to exist.
     */
    protected void addDivider() {
        messages.add(new ShenHeMessageModel(7, ""));
    }

    protected void refreshList() {

        // Revealing the buttons comes before the notify below, so the divider that
        // showAuditButtons appends is included in the redraw.
        if (auditVisible) {
            showAuditButtons();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The tag chooses the request. Tags "1", "5" and "3" fetch the last two applications by
     * formId. Tags "2", "4" and "6" fetch records by id. Any other tag sends no request, so
     * refreshList is never reached from here.
     */
    protected void loadRecords() {
        if ((TextUtils.equals(tag, "1") || TextUtils.equals(tag, "5") || TextUtils.equals(tag, "3"))) {
            Map<String, String> params = new HashMap<>();
            params.put("formId", formId);
            if (!TextUtils.isEmpty(itemCode)) {
                params.put("auditItem", itemCode);
            }

            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            HttpUtils.post(mContext, UrlCollection.lastTwoApplys(), params, AuditRecordModel.class, new HttpUtils.ResultCallback<AuditRecordModel>() {
                @Override
                public void onSuccess(AuditRecordModel model) {
                    // The response holds two groups: the earlier application (befor) and the
                    // current one (now). Each non-empty group is reshaped like loadAuditRecords,
                    // and the history heading is added only once, by whichever group comes first.
                    ArrayList<AuditRecordModel.Record> nowAudits = model.getData().getNowAuditRecord();
                    ArrayList<AuditRecordModel.Record> befroAudits = model.getData().getBeforAuditRecord();
                    if (befroAudits != null && befroAudits.size() > 0) {
                        addDivider();
                        addMessage(1, "审核历程");
                        // The same applicant-row copy as in loadAuditRecords. The earlier group's
                        // executor comes from getBeforExecutor instead of getNowExecutor.
                        AuditRecordModel.Record temp = new AuditRecordModel.Record();
                        temp.setAuditHeadPortrait(befroAudits.get(0).getAuditHeadPortrait());
                        temp.setApplyHeadPortrait(befroAudits.get(0).getApplyHeadPortrait());
                        temp.setAuditName(befroAudits.get(0).getAuditName());
                        temp.setApplyName(befroAudits.get(0).getApplyName());
                        temp.setAuditRemark(befroAudits.get(0).getAuditRemark());
                        temp.setCreateTime(befroAudits.get(0).getCreateTime());
                        temp.setStatus(befroAudits.get(0).getStatus());
                        befroAudits.add(0, temp);

                        AuditRecordModel.Executor executor = model.getData().getBeforExecutor();
                        if (executor != null) {
                            AuditRecordModel.Record temp1 = new AuditRecordModel.Record();
                            temp1.setId(executor.getId());
                            temp1.setTrueName(executor.getTrueName());
                            temp1.setAuditName(executor.getTrueName());
                            temp1.setApplyName(executor.getTrueName());
                            temp1.setAuditRemark(executor.getExecuteRemark());
                            temp1.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setCreateTime(executor.getExecuteTime());
                            temp1.setAuditTime(executor.getExecuteTime());
                            temp1.setStatus(String.valueOf(executor.getStatus()));
                            temp1.setExecutor(true);
                            befroAudits.add(temp1);
                        }

                        for (int i = 0; i < befroAudits.size(); i++) {
                            AuditRecordModel.Record m = befroAudits.get(i);
                            if (i == 0) {
                                m.setTopView(1);
                                m.setStatus("0");
                                m.setAuditTime(m.getCreateTime());
                                m.setAuditName(m.getApplyName());
                                m.setAuditHeadPortrait(m.getApplyHeadPortrait());
                                m.setAuditRemark("");
                            }
                            if (i == befroAudits.size() - 1) m.setBottomView(1);
                            if (TextUtils.equals(m.getStatus(), null)) {
                                m.setStatus("9");
                            }
                            messages.add(new ShenHeMessageModel(21, m, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(m.getAuditRemark());
                                }
                            }));
                            // Scans this row's copiers for the one whose id equals copierId. A
                            // match with status 2 sets copierStatus, and break leaves only this
                            // inner loop, so the row loop continues.
                            if ( m.getCopierList() != null &&  m.getCopierList().size() > 0) {
                                for (int j=0; j < m.getCopierList().size(); j++) {
                                    AuditRecordModel.Copier c = (AuditRecordModel.Copier) m.getCopierList().get(j);
                                    if (TextUtils.equals(c.getId(), copierId)) {
                                        if (c.getStatus() == 2) {
                                            copierStatus = 2;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // After the earlier group, a view-code-0 item with empty text is appended.
                        // It follows the notify above, so it is drawn by the refreshList call at
                        // the end.
                        addMessage(0, "");
                    }
                    if (nowAudits != null && nowAudits.size() > 0) {
                        // Without an earlier group, the heading was never added, so it is added
                        // here instead.
                        if (befroAudits == null || befroAudits.size() == 0) {
                            addDivider();
                            addMessage(1, "审核历程");
                        }
                        AuditRecordModel.Record temp = new AuditRecordModel.Record();
                        temp.setAuditHeadPortrait(nowAudits.get(0).getAuditHeadPortrait());
                        temp.setApplyHeadPortrait(nowAudits.get(0).getApplyHeadPortrait());
                        temp.setAuditName(nowAudits.get(0).getAuditName());
                        temp.setApplyName(nowAudits.get(0).getApplyName());
                        temp.setAuditRemark(nowAudits.get(0).getAuditRemark());
                        temp.setCreateTime(nowAudits.get(0).getCreateTime());
                        temp.setStatus(nowAudits.get(0).getStatus());
                        nowAudits.add(0, temp);

                        AuditRecordModel.Executor executor = model.getData().getNowExecutor();
                        if (executor != null) {
                            AuditRecordModel.Record temp1 = new AuditRecordModel.Record();
                            temp1.setId(executor.getId());
                            temp1.setTrueName(executor.getTrueName());
                            temp1.setApplyName(executor.getTrueName());
                            temp1.setAuditName(executor.getTrueName());
                            temp1.setAuditRemark(executor.getExecuteRemark());
                            temp1.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setCreateTime(executor.getExecuteTime());
                            temp1.setAuditTime(executor.getExecuteTime());
                            temp1.setStatus(String.valueOf(executor.getStatus()));
                            temp1.setExecutor(true);
                            nowAudits.add(temp1);
                        }
                        // The same row shaping and copier scan as for the earlier group, run over
                        // the current group.
                        for (int i = 0; i < nowAudits.size(); i++) {
                            AuditRecordModel.Record m = nowAudits.get(i);

                            if (i == 0) {
                                m.setTopView(1);
                                m.setStatus("0");
                                m.setAuditTime(m.getCreateTime());
                                m.setAuditName(m.getApplyName());
                                m.setAuditHeadPortrait(m.getApplyHeadPortrait());
                                m.setAuditRemark("");
                            }
                            if (i == nowAudits.size() - 1) m.setBottomView(1);
                            if (TextUtils.equals(m.getStatus(), null)) {
                                m.setStatus("9");
                            }
                            messages.add(new ShenHeMessageModel(21, m, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(m.getAuditRemark());
                                }
                            }));
                            if ( m.getCopierList() != null &&  m.getCopierList().size() > 0) {
                                for (int j=0; j < m.getCopierList().size(); j++) {
                                    AuditRecordModel.Copier c = (AuditRecordModel.Copier) m.getCopierList().get(j);
                                    if (TextUtils.equals(c.getId(), copierId)) {
                                        if (c.getStatus() == 2) {
                                            copierStatus = 2;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        adapter.notifyDataSetChanged();

                    }
                    // Within this branch, only tags "5" and "3" update the host title. This needs
                    // the activity to be a FormBaseActivity, and it passes whatever copierStatus
                    // the scans produced.
                    if (TextUtils.equals(tag, "5") || TextUtils.equals(tag, "3")) {
                        ((FormBaseActivity)activity).settingTitle(tag, executeId, copierId, copierStatus);
                    }
                    refreshList();
                }

                @Override
                public void onFail() {
                    refreshList();
                }
            });
        } else if (TextUtils.equals(tag, "2") || TextUtils.equals(tag, "4") || TextUtils.equals(tag, "6") ) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);

            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            // Reads one record group by id, with the same row shaping and copier scan as above.
            HttpUtils.post(mContext, UrlCollection.auditRecordsByAuditId(), params, AuditRecord2Model.class, new HttpUtils.ResultCallback<AuditRecord2Model>() {
                @Override
                public void onSuccess(AuditRecord2Model model) {
                    ArrayList<AuditRecordModel.Record> nowAudits = model.getData().getNowAudits();
                    if (nowAudits != null && nowAudits.size() > 0) {
                        addDivider();
                        addMessage(1, "审核历程");
                        AuditRecordModel.Record temp = new AuditRecordModel.Record();
                        temp.setAuditHeadPortrait(nowAudits.get(0).getAuditHeadPortrait());
                        temp.setApplyHeadPortrait(nowAudits.get(0).getApplyHeadPortrait());
                        temp.setAuditName(nowAudits.get(0).getAuditName());
                        temp.setApplyName(nowAudits.get(0).getApplyName());
                        temp.setAuditRemark(nowAudits.get(0).getAuditRemark());
                        temp.setCreateTime(nowAudits.get(0).getCreateTime());
                        temp.setStatus(nowAudits.get(0).getStatus());
                        nowAudits.add(0, temp);

                        AuditRecordModel.Executor executor = model.getData().getNowExecutor();
                        if (executor != null) {
                            AuditRecordModel.Record temp1 = new AuditRecordModel.Record();
                            temp1.setId(executor.getId());
                            temp1.setTrueName(executor.getTrueName());
                            temp1.setApplyName(executor.getTrueName());
                            temp1.setAuditName(executor.getTrueName());
                            temp1.setAuditRemark(executor.getExecuteRemark());
                            temp1.setApplyHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setAuditHeadPortrait(executor.getExecutorHeadPortrait());
                            temp1.setCreateTime(executor.getExecuteTime());
                            temp1.setAuditTime(executor.getExecuteTime());
                            temp1.setStatus(String.valueOf(executor.getStatus()));
                            temp1.setExecutor(true);
                            nowAudits.add(temp1);
                        }
                        for (int i = 0; i < nowAudits.size(); i++) {
                            AuditRecordModel.Record m = nowAudits.get(i);
                            if (i == 0) {
                                m.setTopView(1);
                                m.setStatus("0");
                                m.setAuditTime(m.getCreateTime());
                                m.setAuditName(m.getApplyName());
                                m.setAuditHeadPortrait(m.getApplyHeadPortrait());
                                m.setAuditRemark("");
                            }
                            if (i == nowAudits.size() - 1) m.setBottomView(1);
                            if (TextUtils.equals(m.getStatus(), null)) {
                                m.setStatus("9");
                            }
                            messages.add(new ShenHeMessageModel(21, m, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popuShow(m.getAuditRemark());
                                }
                            }));
                            if ( m.getCopierList() != null &&  m.getCopierList().size() > 0) {
                                for (int j=0; j < m.getCopierList().size(); j++) {
                                    AuditRecordModel.Copier c = (AuditRecordModel.Copier) m.getCopierList().get(j);
                                    if (TextUtils.equals(c.getId(), copierId)) {
                                        if (c.getStatus() == 2) {
                                            copierStatus = 2;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                        adapter.notifyDataSetChanged();

                    }
                    // Unlike the first branch, this branch always calls settingTitle on success,
                    // after the refresh. The failure path only refreshes.
                    refreshList();
                    ((FormBaseActivity)activity).settingTitle(tag, executeId, copierId, copierStatus);
                }

                @Override
                public void onFail() {
                    refreshList();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Nothing is added beyond the superclass behaviour.
        super.onActivityCreated(savedInstanceState);

    }

}

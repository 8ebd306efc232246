/*
 * Shows a supplier admission-qualification form split into four file sections, each a child
 * UploadEditImageFragment, and sends the audit decision back to the server. onInitData builds the
 * sections, limits what the amount field accepts, then posts a detail query whose response fills
 * the name, the amount, each section's file list and the confirmation-detail fragment. The shared
 * position field, written by every section's index callback, picks which section gets
 * onActivityResult. onAuditStatus opens WriteSignActivity, and a Qualifications event handled on
 * the main thread sends the confirm request, which closes the host activity on success. The
 * fragment stays registered with EventBus from onInitData until onDestroy.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.ConfirmDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 准入资格申请和审核
 */
public class ApplyQualificationsFragment extends FormBaseFragment {

    UploadEditImageFragment businessContractFragment;//商务合同
    UploadEditImageFragment supplierFragment;// 供应商资料
    UploadEditImageFragment coreEnterpriseFragment;// 核心企业资料
    UploadEditImageFragment otherFragment;//其他资料
    ConfirmDetailFragment confirmDetailFragment;// 确认详情
    EditText nameEdit;
    EditText amountEdit;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Most recent index reported by any section's index callback; onActivityResult forwards only
     * for 1 to 4, the same numbers passed as the third startFragment argument, and drops the
     * result for any other value, including the initial 0.
     */
    private int position;

    private String qid;

    private String isNeed;

    /**
     * Taken from the Qualifications event in onUpdate; only their getData() payloads are
     * serialized into the confirm request.
     */
    UploadImageModel signFile;
    UploadImageModel videoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_qualifications;
    }

    @Override
    protected boolean needsConfirm() {
        return false;
    }
    @Override
    protected int getMaxOpinionLength() {
        return 200;
    }

    @Override
    protected void showAuditButtons() {
        // Only for itemCode "1102" are the audit row and the agreement text made visible and the
        // link wired; for any other code the layout's own visibility stands.
        if (itemCode.equals("1102")) {
            rootView.findViewById(R.id.ll_audit).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_dangerous).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.tv_dangerous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startActivity(mContext, "https://app.example/Agreement.html");
                }
            });
        }
    }

    @Override
    protected void onAuditStatus(int status) {
        // The signature step starts only when the business-contract section already holds at least
        // one file; otherwise a toast asks for the contract and the chosen status is dropped.
        if (businessContractFragment.models.size() > 0) {
            WriteSignActivity.startActivity(getActivity(), false, true, true, status);
        } else {
            ToastUtil.show("请上传商务合同");
        }
    }

    @Override
    protected void onInitData() {
        // Registration here is paired with the unregister in onDestroy, so onUpdate can receive
        // Qualifications events while the fragment lives.
        EventBus.getDefault().register(this);
        int openType;
        // Tag "1" shows the audit controls and opens the sections with openType 1; any other tag,
        // null included since TextUtils.equals accepts null, hides them and uses 2.
        if (TextUtils.equals(tag, "1")) {
            setAuditVisible(true);
            openType = 1;
        } else {
            setAuditVisible(false);
            openType = 2;
        }

        //商务合同
        businessContractFragment = UploadEditImageFragment.startFragment("商务合同", 10, 1, openType);
        // All four callbacks write the same position field, so only the last index reported by any
        // section is kept.
        businessContractFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });
        //供应商资料
        supplierFragment = UploadEditImageFragment.startFragment("供应商资料", 30, 2, openType);
        supplierFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });
        //核心企业资料
        coreEnterpriseFragment = UploadEditImageFragment.startFragment("核心企业资料", 30, 3, openType);
        coreEnterpriseFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });
        //其他资料
        otherFragment = UploadEditImageFragment.startFragment("其他资料", 30, 4, openType);
        otherFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });

        // All four sections go into their containers in one transaction; commitAllowingStateLoss
        // does not throw if the state was already saved, but the change can be lost on restore.
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_swht, businessContractFragment);
        transaction.replace(R.id.fl_gyszl, supplierFragment);
        transaction.replace(R.id.fl_hxqyzl, coreEnterpriseFragment);
        transaction.replace(R.id.fl_qtzl, otherFragment);

        transaction.commitAllowingStateLoss();

        nameEdit = (EditText) rootView.findViewById(R.id.et_name);
        amountEdit = (EditText) rootView.findViewById(R.id.et_amount);

        amountEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception here is swallowed and the text is left as it is.
                try {
                    // Both ends of the selection are read before any edit, because the delete
                    // below needs the cursor position from before the text changes.
                    selectionStart = amountEdit.getSelectionStart();
                    selectionEnd = amountEdit.getSelectionEnd();
                    // When the text fails isOnlyPointNumber(text, 2, 10), the character just
                    // before the cursor (the one just typed) is removed, and the cursor moves to
                    // the end. With the cursor at 0 there is no such character, so the text is
                    // cleared.
                    if (s.length() > 0 && !StringUtils.isOnlyPointNumber(s.toString(),2,10)) {
                        //当前只能输入一个小数点
                        if (selectionStart > 0) {
                            s.delete(selectionStart - 1, selectionEnd);//因为这里是在afterTextChanged回调方法，所以这里的长度得减掉1
                        } else {
                            s.clear();
                        }
                        // setText runs this watcher again on the shortened text, and setSelection
                        // then puts the cursor at the new end.
                        amountEdit.setText(s.toString());
                        amountEdit.setSelection(s.length());//光标移到最后
                    }
                } catch (Exception e) {
                }
            }
        });

        //查询供应商准入资格详情
        Map<String, String> params = new HashMap<>();
        // The detail query is keyed by formId together with the user's id and token from
        // MySelfInfo.
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("id", formId);

        HttpUtils.post(mContext, UrlCollection.qualificationInfo(), params, QualificationsModel.class,
                new HttpUtils.ResultCallback<QualificationsModel>() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(QualificationsModel response) {

                        // Filling happens only when both the response and its data are non-null;
                        // onFail is empty, so a failed load leaves the form and the sections
                        // blank.
                        if (response != null && response.getData() != null) {
                            nameEdit.setText(response.getData().getObj().getApplyName());
                            amountEdit.setText(response.getData().getObj().getAmount());

                            // Each file is routed by its file code: 1501 to the business contract,
                            // 1502 to supplier, 1503 to core enterprise, 1504 to other, and any
                            // other code is skipped; for example, codes 1501, 1504 and 1600 give
                            // one contract file, one other file, and drop the third.
                            for (int i = 0; i < response.getData().getObj().getFiles().size(); i++) {
                                GridViewImageModel model = response.getData().getObj().getFiles().get(i);
                                UploadEditImageFragment fragmentModel = null;
                                if (model.getFileCode() == 1501) {
                                    fragmentModel = businessContractFragment;
                                } else if (model.getFileCode() == 1502) {
                                    fragmentModel = supplierFragment;
                                } else if (model.getFileCode() == 1503) {
                                    fragmentModel = coreEnterpriseFragment;
                                } else if (model.getFileCode() == 1504) {
                                    fragmentModel = otherFragment;
                                } else {
                                    continue;
                                }

                                fragmentModel.models.add(model);
                            }

                            // The sections are notified after the loop, so each grid redraws once
                            // with all of its files.
                            businessContractFragment.notifyDataChange();
                            supplierFragment.notifyDataChange();
                            coreEnterpriseFragment.notifyDataChange();
                            otherFragment.notifyDataChange();

                            //                加载确认详情
                            confirmDetailFragment = ConfirmDetailFragment.newInstance(response.getData().getAuditSupplier(), response.getData().getAuditCore());
                            // A new transaction is needed because the one from onInitData is
                            // already committed; this one adds the confirmation detail built from
                            // the supplier and core audit records.
                            transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fl_qrxx, confirmDetailFragment);
                            transaction.commitAllowingStateLoss();

                            refreshList();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UploadEditImageFragment fragment;
        // Routes the result by position, not by requestCode, so it reaches the section that last
        // reported its index.
        switch (position) {
            case 1://商务合同
                fragment = businessContractFragment;
                break;
            case 2://供应商资料
                fragment = supplierFragment;
                break;
            case 3://核心企业资料
                fragment = coreEnterpriseFragment;
                break;
            case 4://其他资料
                fragment = otherFragment;
                break;
            default:
                return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(EventBusType.Qualifications Event) {
        if (Event == null) {
            return;
        } else {
            // Collects the event's sign and video files and status, the current name, amount and
            // remark, and every section's file ids and file lists, then posts them all in one
            // confirm request.
            signFile = Event.getSignFile();
            videoFile = Event.getVideoFile();
            int status = Event.getStatus();

            String name = nameEdit.getText().toString();
            String amount = amountEdit.getText().toString();

            //备注
            String remark = auditEditText.getText().toString();

            //文件id
            String ids = "";

            // Ids are joined in section order (business, supplier, core, other), and each is
            // followed by a comma; for example, ids "7" and "9" give "7,9,".
            ArrayList<String> idss = new ArrayList<>();

            idss.addAll(businessContractFragment.idss);
            idss.addAll(supplierFragment.idss);
            idss.addAll(coreEnterpriseFragment.idss);
            idss.addAll(otherFragment.idss);

            for (int i = 0; i < idss.size(); i++) {
                ids += idss.get(i) + ",";
            }

            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("applyName", name);
            params.put("amount", amount);
            params.put("status", status + "");
            params.put("remark", remark + "");
            params.put("ids", ids);
            // New files are serialized to JSON per section, so the server receives four separate
            // lists.
            params.put("businessFiles", new Gson().toJson(businessContractFragment.getNewFiles()));
            params.put("supplierFiles", new Gson().toJson(supplierFragment.getNewFiles()));
            params.put("coreFiles", new Gson().toJson(coreEnterpriseFragment.getNewFiles()));
            params.put("otherFiles", new Gson().toJson(otherFragment.getNewFiles()));
            //更新的文件
            ArrayList<Object> modifyFiles = new ArrayList<>();
            modifyFiles.addAll(businessContractFragment.updateFiles);
            modifyFiles.addAll(supplierFragment.updateFiles);
            modifyFiles.addAll(coreEnterpriseFragment.updateFiles);
            modifyFiles.addAll(otherFragment.updateFiles);
            params.put("updateFiles", new Gson().toJson(modifyFiles));
            params.put("signImage", new Gson().toJson(signFile.getData()));
            params.put("signVideo", new Gson().toJson(videoFile.getData()));

            HttpUtils.post(mContext, UrlCollection.qualificationConfirm(), params, NormalModel.class,
                    new HttpUtils.ResultCallback<NormalModel>() {
                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onSuccess(NormalModel response) {
                            // On success a "WaitConfirmFragment-update" string event goes to other
                            // subscribers before the host activity finishes; onFail is empty, so
                            // the screen stays open after a failure.
                            EventBus.getDefault().post("WaitConfirmFragment-update");
                            activity.finish();
                        }
                    });
        }
    }
}

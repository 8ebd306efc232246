/*
 * Shows a recorded qualification application with the same four file sections as child
 * UploadEditImageFragment instances, but with the name and amount in TextViews and the detail
 * loaded from the operation-info endpoint by id. onInitData builds the sections, posts the detail
 * query, and in the response fills the text, routes each file to its section by file code and adds
 * the confirmation-detail fragment. The position field, set by the sections' index callbacks,
 * decides which section gets onActivityResult. onAuditStatus opens WriteSignActivity without any
 * precondition, and onUpdate, on a Qualifications event, posts the confirm request and closes the
 * activity on success.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel2;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.ConfirmDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 准入资格申请和审核
 */
public class ApplyQualificationsHistoryFragment extends FormBaseFragment {

    UploadEditImageFragment businessContractFragment;//商务合同
    UploadEditImageFragment supplierFragment;// 供应商资料
    UploadEditImageFragment coreEnterpriseFragment;// 核心企业资料
    UploadEditImageFragment otherFragment;//其他资料
    ConfirmDetailFragment confirmDetailFragment;// 确认详情
    TextView nameView;
    TextView amountView;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Last index reported by a section's index callback; only 1 to 4 are forwarded in
     * onActivityResult, and any other value, including the initial 0, is dropped.
     */
    private int position;

    /**
     * Set from the Qualifications event and serialized whole, not through getData().
     */
    UploadImageModel signFile;
    UploadImageModel videoFile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_qualifications_history;
    }

    @Override
    protected boolean needsConfirm() {
        return false;
    }

    /**
     * Left empty, so this screen adds no agreement link and no audit row beyond what the layout
     * already shows.
     */
    @Override
    protected void showAuditButtons() {

    }

    @Override
    protected void onAuditStatus(int status) {
        // Unlike the editable form, the signature step opens even when no business contract has
        // been uploaded.
        WriteSignActivity.startActivity(getActivity(), false, true,true, status);
    }

    @Override
    protected void onInitData() {
        int openType;
        // Tag "1" shows the audit controls and opens the sections with openType 1; any other tag,
        // null included, hides them and uses 2.
        if (TextUtils.equals(tag, "1")) {
            setAuditVisible(true);
            openType = 1;
        } else {
            openType = 2;
            setAuditVisible(false);
        }

        //商务合同
        businessContractFragment = UploadEditImageFragment.startFragment("商务合同", 10, 1, openType);
        // Each section's callback writes the same position field, so the latest report from any
        // section wins.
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

        // All four sections are placed in one transaction committed with commitAllowingStateLoss,
        // which does not throw after the state is saved but may lose the change on restore.
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_swht, businessContractFragment);
        transaction.replace(R.id.fl_gyszl, supplierFragment);
        transaction.replace(R.id.fl_hxqyzl, coreEnterpriseFragment);
        transaction.replace(R.id.fl_qtzl, otherFragment);

        transaction.commitAllowingStateLoss();

        nameView = (TextView) rootView.findViewById(R.id.et_name);
        amountView = (TextView) rootView.findViewById(R.id.et_amount);

        //查询供应商准入资格详情
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // This query is keyed by id, and its response is parsed as QualificationsModel2.
        params.put("id", id);

        HttpUtils.post(mContext, UrlCollection.qualificationOperateInfo(), params, QualificationsModel2.class,
                new HttpUtils.ResultCallback<QualificationsModel2>() {
                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onSuccess(QualificationsModel2 response) {

                        // The view is filled only when the response and its data are non-null;
                        // onFail is empty, so a failed load shows empty fields.
                        if (response != null && response.getData() != null) {
                            nameView.setText(response.getData().getObj().getApplyName());
                            // The amount is shown formatted by fmtMicrometer; onUpdate strips
                            // commas from this text before sending it back.
                            amountView.setText(StringUtils.fmtMicrometer(response.getData().getObj().getAmount()));

                            // Files are routed by file code: 1501 business contract, 1502
                            // supplier, 1503 core enterprise, 1504 other; any other code is
                            // skipped without error.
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

                            // Each section is notified once after all files are added, so every
                            // grid redraws a single time.
                            businessContractFragment.notifyDataChange();
                            supplierFragment.notifyDataChange();
                            coreEnterpriseFragment.notifyDataChange();
                            otherFragment.notifyDataChange();
//                加载确认详情
                            confirmDetailFragment = ConfirmDetailFragment.newInstance(response.getData().getAuditSupplier(), response.getData().getAuditCore());
                            // A fresh transaction is required because the first was already
                            // committed; it adds the confirmation detail from the supplier and
                            // core audit records.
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
        // The result goes to the section whose index was reported last, whatever the requestCode
        // is.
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
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(EventBusType.Qualifications Event) {
        if (Event == null) {
            return;
        } else {
            signFile = Event.getSignFile();
            videoFile = Event.getVideoFile();
            int status = Event.getStatus();

            String name = nameView.getText().toString();
            // Removing commas undoes digit grouping in the displayed text; for example,
            // "1,250,000" is sent as "1250000".
            String amount = amountView.getText().toString().replace(",", "");

            //备注
            String remark = getOpinion();

            //文件id
            String ids = "";

            // Ids are collected in section order and each is followed by a comma, so "3" and "5"
            // become "3,5,".
            ArrayList<String> idss = new ArrayList<>();

            idss.addAll(businessContractFragment.idss);
            idss.addAll(supplierFragment.idss);
            idss.addAll(coreEnterpriseFragment.idss);
            idss.addAll(otherFragment.idss);

            for (int i = 0; i < idss.size(); i++) {
                ids += idss.get(i) + ",";
            }

            // Unlike the editable form, this request sends neither an id nor the merged
            // updateFiles list.
            Map<String, String> params = new HashMap<>();

            params.put("userId", MySelfInfo.getInstance().getUserId());
            params.put("token", MySelfInfo.getInstance().getToken());
            params.put("applyName", name);
            params.put("amount", amount);
            params.put("status", status + "");
            params.put("remark", remark + "");
            params.put("ids", ids);
            // New files are serialized to JSON per section, which gives four separate lists.
            params.put("businessFiles", new Gson().toJson(businessContractFragment.getNewFiles()));
            params.put("supplierFiles", new Gson().toJson(supplierFragment.getNewFiles()));
            params.put("coreFiles", new Gson().toJson(coreEnterpriseFragment.getNewFiles()));
            params.put("otherFiles", new Gson().toJson(otherFragment.getNewFiles()));
            params.put("signImage", new Gson().toJson(signFile));
            params.put("signVideo", new Gson().toJson(videoFile));

            HttpUtils.post(mContext, UrlCollection.qualificationConfirm(), params, QualificationsModel.class,
                    new HttpUtils.ResultCallback<QualificationsModel>() {
                        @Override
                        public void onFail() {
                        }

                        @Override
                        public void onSuccess(QualificationsModel response) {
                            // On success the activity only finishes, with no update event posted;
                            // onFail is empty, so the screen stays open after a failure.
                            activity.finish();
                        }
                    });
        }
    }
}

/*
 * Shows a read-only financing record with the same two file grids and submits the user's decision
 * after signing. onInitData adds both UploadEditImageFragment children and loads the record by id
 * from the operate-info endpoint. It shows the formatted amount and the description as text,
 * splits files into the grids by file code, and then adds a ConfirmDetailFragment. onAuditStatus
 * opens WriteSignActivity with its first flag set to true. onUpdate handles an
 * EventBusType.Qualifications message, rebuilds the amount from the displayed text, and posts
 * fields, file ids and signature objects to the confirm endpoint. Unlike the editable form it
 * sends no description or updateFiles, and on success it only finishes the activity.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.FinancingModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.QualificationsModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.ConfirmDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ApplyFinancingHistoryFragment extends FormBaseFragment {

    TextView amountText;
    TextView contentText;
    UploadEditImageFragment invoiceFragment;
    UploadEditImageFragment otherFragment;
    ConfirmDetailFragment confirmFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    UploadImageModel signFile, videoFile, faceFile;
    /**
     * Last index reported by a child grid; onActivityResult routes results to invoiceFragment on 1
     * and otherFragment on 2.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_financing_history;
    }

    @Override
    protected void onInitData() {
        int type;
        // A tag of "1" gives type 1 and shows the audit area; anything else gives type 2 and hides
        // it.
        if (TextUtils.equals(tag, "1")) {
            type = 1;
            setAuditVisible(true);
        } else {
            type = 2;
            setAuditVisible(false);
        }
        invoiceFragment = UploadEditImageFragment.startFragment("发票资料", 30, 1, type);
        invoiceFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });
        otherFragment = UploadEditImageFragment.startFragment("其他资料", 30, 2, type);
        otherFragment.setSetOnIndexFragment(new UploadEditImageFragment.SetOnIndexFragment() {
            @Override
            public void onIndex(int index) {
                position = index;
            }
        });
        // Both grids are committed in one transaction that is allowed to proceed after state has
        // been saved.
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fpxx, invoiceFragment);
        fragmentTransaction.replace(R.id.fl_qtzl, otherFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Only display text is set here; the values are never edited in this form.
        amountText = (TextView) rootView.findViewById(R.id.et_amount);
        contentText = (TextView) rootView.findViewById(R.id.et_content);

        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        // This load uses id, not formId.
        map.put("id", id);

        HttpUtils.post(mContext, UrlCollection.capitalizeOperateInfo(), map, FinancingModel.class, new HttpUtils.ResultCallback<FinancingModel>() {

            public void onSuccess(FinancingModel response) {
                // A null response or null data leaves the text empty, the grids empty and no
                // confirm section.
                if (response != null && response.getData() != null) {
                    // The amount is shown through StringUtils.fmtMicrometer, and onUpdate strips
                    // commas from this text before sending, so a shown "1,234.50" is sent as
                    // "1234.50".
                    amountText.setText(StringUtils.fmtMicrometer(response.getData().getObj().getAmount()));
                    contentText.setText(response.getData().getObj().getDescr());
                    // Code 1505 files go to the invoice grid, 1506 to the other grid, and any
                    // other code is skipped.
                    for (int i = 0; i < response.getData().getObj().getFiles().size(); i++) {
                        GridViewImageModel model = response.getData().getObj().getFiles().get(i);
                        if (model.getFileCode() == 1505) {
                            invoiceFragment.models.add(model);
                        } else if (model.getFileCode() == 1506) {
                            otherFragment.models.add(model);
                        }
                    }
                    // Items were added straight to the models lists, so each grid is asked to
                    // redraw.
                    invoiceFragment.notifyDataChange();
                    otherFragment.notifyDataChange();
                    // Built only from loaded audit data, so it gets its own transaction after the
                    // response.
                    confirmFragment = ConfirmDetailFragment.newInstance(response.getData().getAuditSupplier(), response.getData().getAuditCore());
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fl_qrxx, confirmFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    refreshList();
                }
            }

            public void onFail() {

            }
        });
    }

    @Override
    protected boolean needsConfirm() {
        return false;
    }

    /**
     * No audit buttons or agreement link are shown for this form.
     */
    @Override
    protected void showAuditButtons() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (position) {
            case 1:
                invoiceFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                otherFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onAuditStatus(int status) {
        // No invoice check or isNeed lookup here; signing always starts with the first flag true.
        WriteSignActivity.startActivity(getActivity(), true, true, true, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handled on the main thread so the text views can be read directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(EventBusType.Qualifications msg) {
        if (msg != null) {
            signFile = msg.getSignFile();
            videoFile = msg.getVideoFile();
            faceFile = msg.getFaceFile();
            int status = msg.getStatus();
            String amount = amountText.getText().toString().replace(",", "");
            // The remark comes from getOpinion rather than from a field read directly.
            String remark = getOpinion();

            ArrayList<String> invoiceIds = new ArrayList<>();
            invoiceIds.addAll(invoiceFragment.idss);
            String invoiceFileIds = "";
            // Produces a comma-terminated list, e.g. "3,5,", or an empty string when the grid has
            // no ids.
            for (int i = 0; i < invoiceIds.size(); i++) {
                invoiceFileIds = invoiceFileIds + invoiceIds.get(i) + ",";
            }
            String otherFileIds = "";
            ArrayList<String> otherIds = new ArrayList<>();
            otherIds.addAll(otherFragment.idss);
            for (int i = 0; i < otherIds.size(); i++) {
                otherFileIds = otherFileIds + otherIds.get(i) + ",";
            }

            final Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("userId", MySelfInfo.getInstance().getUserId());
            map.put("token", MySelfInfo.getInstance().getToken());
            map.put("amount", amount);
            map.put("status", status + "");
            map.put("remark", remark + "");
            map.put("invoiceFileIds", invoiceFileIds);
            map.put("otherFileIds", otherFileIds);
            map.put("invoiceFiles", new Gson().toJson(invoiceFragment.getNewFiles()));
            map.put("otherFiles", new Gson().toJson(otherFragment.getNewFiles()));
            //签字照片
            map.put("signImage", new Gson().toJson(signFile));
            //签字视频
            map.put("signVideo", new Gson().toJson(videoFile));
            //人脸识别照片
            map.put("faceImage", new Gson().toJson(faceFile));

            // Success only closes the host activity; no refresh event is posted and a failure
            // leaves the screen open.
            HttpUtils.post(mContext, UrlCollection.capitalizeConfirm(), map, QualificationsModel.class, new HttpUtils.ResultCallback<QualificationsModel>() {
                @Override
                public void onSuccess(QualificationsModel response) {
                    activity.finish();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }
}

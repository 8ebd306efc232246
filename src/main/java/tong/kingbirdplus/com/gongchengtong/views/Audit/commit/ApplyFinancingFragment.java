/*
 * Shows an editable financing application, loads its saved amount, description and attached files,
 * and submits the user's decision together with signing results. onInitData wires the input
 * watchers and adds two UploadEditImageFragment children in one transaction. It then loads the
 * record by formId, splitting its files into those two grids by file code and adding a
 * ConfirmDetailFragment once the response arrives. onAuditStatus may block on missing invoices,
 * otherwise it may open WriteSignActivity. onUpdate receives an EventBusType.Qualifications event,
 * gathers the form fields, file ids and signature files, and posts them to the confirm endpoint.
 * The position field lets activity results reach whichever child last reported an index.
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
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.event.EventBusType;
import tong.kingbirdplus.com.gongchengtong.model.FinancingModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.record.WriteSignActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.fragment.ConfirmDetailFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ApplyFinancingFragment extends FormBaseFragment {

    EditText amountEdit;
    EditText contentEdit;
    TextView numText;
    UploadEditImageFragment invoiceFragment;
    UploadEditImageFragment otherFragment;
    ConfirmDetailFragment confirmFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Filled from each EventBusType.Qualifications message in onUpdate and read only while
     * building that submission.
     */
    UploadImageModel signFile, videoFile, faceFile;
    /**
     * Last index reported by either child's onIndex callback; onActivityResult forwards results to
     * invoiceFragment on 1, to otherFragment on 2, and to neither for any other value.
     */
    private int position;

    /**
     * Taken from the loaded record; when it equals "1", onAuditStatus refuses to continue until
     * the invoice grid holds at least one file.
     */
    private String invoice;
    /**
     * Taken from the loaded record; null or empty stops onAuditStatus from opening the signing
     * screen, and "1" is passed to it as true.
     */
    private String isNeed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_financing;
    }

    @Override
    protected void onInitData() {
        // Registration lets onUpdate receive Qualifications events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        amountEdit = (EditText) rootView.findViewById(R.id.et_amount);
        amountEdit.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any exception from the check or the trim below is ignored, so the watcher never
                // throws out of text entry.
                try {
                    selectionStart = amountEdit.getSelectionStart();
                    selectionEnd = amountEdit.getSelectionEnd();
                    if (!StringUtils.isOnlyPointNumber(s.toString(), 2, 10)) {
                        // Removes from the character before the cursor to the selection end. For
                        // example, with the cursor at 6 in "12.345", delete(5, 6) leaves "12.34".
                        // With the cursor at 0 the trim is taken from the end of the text instead.
                        if (selectionStart == 0) {
                            selectionStart = s.length();
                            selectionEnd = s.length();
                        }
                        s.delete(selectionStart - 1, selectionEnd);
                        // Setting the text runs this watcher again, so the trimmed value is
                        // checked once more, one character per pass.
                        amountEdit.setText(s.toString());
                        // Puts the cursor at the end, since setText would otherwise leave the
                        // selection elsewhere.
                        amountEdit.setSelection(s.length());
                    }
                } catch (Exception e) {

                }
            }
        });
        contentEdit = (EditText) rootView.findViewById(R.id.et_content);
        numText = (TextView) rootView.findViewById(R.id.tv_num);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the count only, e.g. 12 characters gives "12/1000"; no limit is applied
                // here.
                numText.setText(s.length() + "/1000");
            }
        });

        int type;
        // A tag of "1" gives type 1 and shows the audit area; any other tag, null included, gives
        // type 2 and hides it. The type is handed to both upload grids.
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
        // Both grids go into one transaction; commitAllowingStateLoss lets it commit even if the
        // fragment's state was already saved.
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_fpxx, invoiceFragment);
        fragmentTransaction.replace(R.id.fl_qtzl, otherFragment);
        fragmentTransaction.commitAllowingStateLoss();

        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        // The load uses formId, while onUpdate submits under id.
        map.put("id", formId);

        HttpUtils.post(mContext, UrlCollection.capitalizeInfo(), map, FinancingModel.class, new HttpUtils.ResultCallback<FinancingModel>() {

            public void onSuccess(FinancingModel response) {
                // On a null response or null data nothing is filled, the grids stay empty and no
                // confirm section is added.
                if (response != null && response.getData() != null) {
                    amountEdit.setText(response.getData().getObj().getAmount());
                    contentEdit.setText(response.getData().getObj().getDescr());
                    isNeed = response.getData().getIsNeed();
                    invoice = response.getData().getqObj().getIsInvoice();

                    // Files with code 1505 go to the invoice grid and 1506 to the other grid; any
                    // other code is dropped. For codes 1505, 1506, 1505, 9 the invoice grid gets
                    // two and the other grid one.
                    for (int i = 0; i < response.getData().getObj().getFiles().size(); i++) {
                        GridViewImageModel model = response.getData().getObj().getFiles().get(i);
                        if (model.getFileCode() == 1505) {
                            invoiceFragment.models.add(model);
                        } else if (model.getFileCode() == 1506) {
                            otherFragment.models.add(model);
                        }
                    }
                    // The models lists were changed directly, so each grid must be told to redraw.
                    invoiceFragment.notifyDataChange();
                    otherFragment.notifyDataChange();
                    // The confirm section depends on the loaded audit data, so it is added in a
                    // second transaction after the response instead of with the grids.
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

    @Override
    protected int getMaxOpinionLength() {
        return 200;
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
    }

    @Override
    protected void showAuditButtons() {
        // Only itemCode "1103" shows the audit area and the agreement link that opens in
        // WebViewActivity.
        if (itemCode.equals("1103")) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Child grids start activities through this parent, so the result is routed by the index
        // they reported last.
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
        // With invoice "1" and an empty or null invoice list the user sees a toast and signing
        // never starts.
        if (TextUtils.equals(invoice, "1")){
            if(invoiceFragment.models == null || invoiceFragment.models.size() == 0){
                ToastUtil.show("请上传发票");
                return;
            }
        }
        if (!TextUtils.isEmpty(isNeed)) {
            WriteSignActivity.startActivity(getActivity(), TextUtils.equals(isNeed, "1"), true, true, status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the views read below can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(EventBusType.Qualifications msg) {
        if (msg != null) {
            signFile = msg.getSignFile();
            videoFile = msg.getVideoFile();
            faceFile = msg.getFaceFile();
            int status = msg.getStatus();
            String amount = amountEdit.getText().toString();
            // The remark comes from the base class's auditEditText, while descr is this form's own
            // content field.
            String remark = auditEditText.getText().toString();
            String descr = contentEdit.getText().toString();

            ArrayList<String> invoiceIds = new ArrayList<>();
            invoiceIds.addAll(invoiceFragment.idss);
            String invoiceFileIds = "";
            // Ids are joined with a trailing comma, e.g. ids "7" and "9" give "7,9,"; no ids give
            // an empty string.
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
            map.put("descr", descr);
            map.put("invoiceFileIds", invoiceFileIds);
            map.put("otherFileIds", otherFileIds);
            // Newly added files from each grid are serialized separately, while updateFiles from
            // both grids are merged into one JSON array below.
            map.put("invoiceFiles", new Gson().toJson(invoiceFragment.getNewFiles()));
            map.put("otherFiles", new Gson().toJson(otherFragment.getNewFiles()));
            ArrayList<Object> updateFiles = new ArrayList<>();
            updateFiles.addAll(invoiceFragment.updateFiles);
            updateFiles.addAll(otherFragment.updateFiles);
            map.put("updateFiles", new Gson().toJson(updateFiles));

            //签字照片
            map.put("signImage", new Gson().toJson(signFile.getData()));
            //签字视频
            map.put("signVideo", new Gson().toJson(videoFile.getData()));
            //人脸识别照片
            map.put("faceImage", faceFile != null && faceFile.getData() != null ? new Gson().toJson(faceFile.getData()) : "");

            HttpUtils.post(mContext, UrlCollection.capitalizeConfirm(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                public void onSuccess(NormalModel response) {
                    // On success a string event is posted for other screens to refresh, then the
                    // host activity closes; a failure leaves the form open.
                    EventBus.getDefault().post("WaitConfirmFragment-update");
                    activity.finish();
                }

                public void onFail() {

                }
            });
        }
    }
}

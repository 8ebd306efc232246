/*
 * Shows the user's certificates in four tabs. The edit, to-register and library tabs share a paged
 * list, arrayList, and one CertificateListAdapter. The operate-record tab has its own list and
 * adapter. The first three tabs appear only for users whose menus include them. currentTab and
 * current drive every load. A pull-down, a tab switch or a save returning from the add screen
 * clears the list and loads page 1. A pull-up asks for the next page, and a failed load steps the
 * page back. Taps open certificate details or a record's form fragment. Deleting asks for
 * confirmation, calls the server and removes the row locally.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CertificateDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.AuditCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.CancellationCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.Audit.commit.RegisterCertificateFragment;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.FormBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class CertificateActivity extends BaseActivity {

    private ImageView iv_add;
    private ImageView iv_back;
    private ImageView iv_search;
    private RadioGroup rgGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;

    private PullToRefreshListView refresh_lv;
    private Context mContext;
    private CardView cardView;
    /**
     * Holds rows for tabs 1–3 and is handed to the list adapter, so it is cleared before every
     * page-1 load so the response replaces rows instead of appending to another tab's.
     */
    private ArrayList<CertificateListInfoModel.Bean> arrayList = new ArrayList<>();
    ;
    /**
     * Holds tab 4 records, which are not paged and are replaced as a whole on each successful
     * load.
     */
    private ArrayList<CertificateOperateModel.Bean> operateList = new ArrayList<>();
    ;
    private CertificateListAdapter adapter;
    /**
     * The 1-based page number sent as "current". A pull-up raises it before the request and a
     * failure lowers it again: if page 3 fails, current goes back to 2 and the next pull-up asks
     * for page 3 again.
     */
    private int current = 1;
    /**
     * Which tab, 1–4, later reloads use; it is updated only by the radio group listener.
     */
    private int currentTab = 1;
    private boolean canDelete;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mContext = CertificateActivity.this;
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        rgGroup = (RadioGroup) findViewById(R.id.rg_group);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);

        cardView = (CardView) findViewById(R.id.cardView);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(refresh_lv);
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 also makes the success handler rebuild the adapter for the
                // current tab.
                current = 1;
                arrayList.clear();
                getData(currentTab);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Tab 4 sends no page parameter, so for it the raised page number does not change
                // the request.
                current++;
                getData(currentTab);
            }
        });
        // Each of the first three tabs is hidden when the user lacks its menu code; rb4 has no
        // such check, so the initial-load fallback can always end at it.
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_Management_In_The_Editor")) {
            rb1.setVisibility(View.GONE);
        }
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_Management_To_Be_Registered")) {
            rb2.setVisibility(View.GONE);
        }
        if (!MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_Management_Certificate_Store")) {
            rb3.setVisibility(View.GONE);
        }
        canDelete = MenusSqlHelper.getIns().hasMenu("Gong_Work_Certificate_management_Delete_The_Certificate");
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111 is what onActivityResult checks before reloading.
                AddCertificateActivity.startActivity(CertificateActivity.this, 111);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificateActivity.this, SearchCertificateActivity.class);
                // The search screen receives the tab number, 1–4, that is active at the time of
                // the tap.
                intent.putExtra("tab", currentTab);
                startActivity(intent);
            }
        });
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id outside the four buttons leaves currentTab unchanged, but the list is
                // still cleared and reloaded for it.
                switch (checkedId) {
                    case R.id.rb1:
                        currentTab = 1;
                        break;
                    case R.id.rb2:
                        currentTab = 2;
                        break;
                    case R.id.rb3:
                        currentTab = 3;
                        break;
                    case R.id.rb4:
                        currentTab = 4;
                        break;
                }
                // Every tab change starts again from page 1, so rows from the previous tab never
                // mix with the new ones.
                current = 1;
                arrayList.clear();
                getData(currentTab);
            }
        });
        cardView.setRadius(40);
        cardView.setCardElevation(10);
        // The first load is tab 1, matching the initial value of currentTab, unless tab 1 is
        // hidden, in which case the first visible tab is checked and loaded.
        if (rb1.getVisibility() == View.VISIBLE) {
            getData(1);
        } else if (rb2.getVisibility() == View.VISIBLE) {
            // Checking the button fires onCheckedChanged, which sets currentTab and loads the
            // data, so getData is not called directly here.
            rgGroup.check(R.id.rb2);
        } else if (rb3.getVisibility() == View.VISIBLE) {
            rgGroup.check(R.id.rb3);
        } else {
            rgGroup.check(R.id.rb4);
        }
    }

    private void getData(int i) {
        // Tab numbers other than 1–4 load nothing.
        switch (i) {
            case 1:
                getTab1Data();
                break;
            case 2:
                getTab2Data();
                break;
            case 3:
                getTab3Data();
                break;
            case 4:
                getTab4Data();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddCertificateActivity returns its request code as the result code after a save.
        if (requestCode == 111 && resultCode == 111) {
            current = 1;
            arrayList.clear();
            getData(currentTab);
        }
    }

    /**
     *编辑中
     */
    private void getTab1Data() {
        // The loading dialog is dismissed in both the success and the failure callback.
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("current", current +"");
        // Pages hold 10 rows, so after pages 1 and 2 the list has up to 20 rows.
        params.put("limit", "10");
        HttpUtils.post(mContext, UrlCollection.getQueryUpdateInCertificate(), params, CertificateListInfoModel.class, new HttpUtils.ResultCallback<CertificateListInfoModel>() {
            @Override
            public void onSuccess(CertificateListInfoModel response) {
                loadingDialog.dismiss();
                // The adapter is rebuilt when page 1 arrives, with isEdit true only for tab 1. This
                // also puts the list adapter back after tab 4 replaced it.
                if (current == 1 || adapter == null) {
                    initAdapter(true);
                }
                refresh_lv.onRefreshComplete();
                // Each page is appended to the rows already loaded, and the adapter is notified so
                // the list redraws them.
                arrayList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not this page, so a short last page
                // keeps earlier rows visible.
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                refresh_lv.onRefreshComplete();
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                // Only pages after the first are stepped back, so a failed page-1 load keeps
                // current at 1.
                if (current > 1) {
                    current--;
                }
            }
        });
    }

    /**
     * 待登记
     */
    private void getTab2Data() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("current", current +"");
        params.put("limit", "10");
        HttpUtils.post(mContext, UrlCollection.getQueryWaitForCertificate(), params, CertificateListInfoModel.class, new HttpUtils.ResultCallback<CertificateListInfoModel>() {
            @Override
            public void onSuccess(CertificateListInfoModel response) {
                loadingDialog.dismiss();
                if (current == 1 || adapter == null) {
                    // Tabs 2 and 3 build the adapter with isEdit false, unlike tab 1.
                    initAdapter(false);
                }
                refresh_lv.onRefreshComplete();
                arrayList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                refresh_lv.onRefreshComplete();
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                if (current > 1) {
                    current--;
                }
            }
        });
    }

    /**
     * 证书库
     */
    private void getTab3Data() {
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("current", current +"");
        params.put("limit", "10");
        HttpUtils.post(mContext, UrlCollection.getQueryLibraryCertificate(), params, CertificateListInfoModel.class, new HttpUtils.ResultCallback<CertificateListInfoModel>() {
            @Override
            public void onSuccess(CertificateListInfoModel response) {
                loadingDialog.dismiss();
                if (current == 1 || adapter == null) {
                    initAdapter(false);
                }
                refresh_lv.onRefreshComplete();
                arrayList.addAll(response.getData());
                adapter.notifyDataSetChanged();
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                refresh_lv.onRefreshComplete();
                if (arrayList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
                if (current > 1) {
                    current--;
                }
            }
        });
    }

    /**
     * 操作记录
     */
    private void getTab4Data() {
        loadingDialog.show();
        // The operate-record request is sent with an empty parameter map: no user id, token or
        // page.
        HashMap<String, String> params = new HashMap<>();
        HttpUtils.post(mContext, UrlCollection.operateRecords(), params, CertificateOperateModel.class, new HttpUtils.ResultCallback<CertificateOperateModel>() {
            @Override
            public void onSuccess(CertificateOperateModel response) {
                loadingDialog.dismiss();
                refresh_lv.onRefreshComplete();
                // The records are cleared only on success, so a failed reload keeps the earlier
                // records on screen.
                operateList.clear();
                operateList.addAll(response.getData());
                // Each success builds and attaches a new record adapter, which replaces the
                // certificate adapter in the list view.
                initRecordAdapter().notifyDataSetChanged();
                if (operateList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                refresh_lv.onRefreshComplete();
                if (operateList.size() == 0) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            }
        });
    }

    /**
     * Binds arrayList to a new adapter and wires delete, modify and item taps. It is called when
     * a tab 1–3 load brings page 1.
     */
    private void initAdapter(boolean isEdit) {
        adapter = new CertificateListAdapter(CertificateActivity.this, arrayList, isEdit);
        adapter.setDeleteOnClickListener(new CertificateListAdapter.DeleteOnClickListener() {
            @Override
            public void onClick(View view, int index) {
                // The id is read at tap time, so the confirm button deletes that certificate even
                // if the list changes while the dialog is open.
                String certificateId = arrayList.get(index).getId();

                new DialogNotify.Builder(CertificateActivity.this)
                        .title("提示")
                        .content("确定要删除所选证书吗？")
                        .btnCancelName("取消")
                        .btnConfirmName("确定")
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                deleteCertificate(certificateId);
                            }
                        })
                        .build().show();

            }
        });
        adapter.setModifyOnClickListener(new CertificateListAdapter.ModifyOnClickListener() {
            @Override
            public void onClick(View view, int index) {
                // Edits also use request code 111, so a saved edit reloads the current tab through
                // onActivityResult.
                AddCertificateActivity.startActivity(CertificateActivity.this, 111,arrayList.get(index).getId(),"modify");
            }
        });
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come too quickly after the previous one are ignored, so a detail
                // screen is not opened twice.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                // Position is reduced by 1 because the pull-to-refresh list puts its header view
                // at position 0, so row 0 of arrayList is at position 1.
                CertificateDetailActivity.startActivity(CertificateActivity.this,arrayList.get(position - 1).getId());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private CertificateOperateAdapter initRecordAdapter() {
        // This local adapter hides the field, so the certificate adapter that deletes notify stays
        // referenced.
        CertificateOperateAdapter adapter = new CertificateOperateAdapter(CertificateActivity.this, operateList);
        refresh_lv.setAdapter(adapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(ButtonUtil.isFastDoubleClick()){
                    return;
                }
                // Records of type 1 open nothing.
                if (operateList.get(position - 1).getType() == 1) {
                    return;
                }
                Bundle bundle = new Bundle();
                // audit is false for type 2 and true for any other type that reaches here.
                bundle.putBoolean("audit",operateList.get(position - 1).getType() == 2 ? false:true);
                bundle.putBoolean("operate", false);
                bundle.putString("jsonInfo", operateList.get(position - 1).getJsonInfo());
                bundle.putString("itemCode", operateList.get(position - 1).getItemCode() + "");
                bundle.putString("applyId", operateList.get(position - 1).getApplyId());
                bundle.putString("tag","2");
                // The item code picks the fragment that shows the record; codes other than 8001,
                // 8002 and 8004 build the bundle but open nothing.
                if (operateList.get(position - 1).getItemCode() == 8001) {
                    FormBaseActivity.startNewActivity(mContext, "操作记录详情", AuditCertificateFragment.class, bundle);
                } else if (operateList.get(position - 1).getItemCode() == 8002) {
                    FormBaseActivity.startNewActivity(mContext, "操作记录详情", RegisterCertificateFragment.class, bundle);
                } else if (operateList.get(position - 1).getItemCode() == 8004) {
                    FormBaseActivity.startNewActivity(mContext, "操作记录详情", CancellationCertificateFragment.class, bundle);
                }
            }
        });
        return adapter;
    }


    private void deleteCertificate(String id) {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("id", id);
        HttpUtils.post(mContext, UrlCollection.getDeleteCertificate(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                loadingDialog.dismiss();
                // Only the first row with a matching id is removed; if no row matches, the list
                // stays as it is but success is still shown.
                for (int i=0;i<arrayList.size();i++) {
                    CertificateListInfoModel.Bean bean = arrayList.get(i);
                    if (TextUtils.equals(bean.getId(),id)) {
                        arrayList.remove(bean);
                        break;
                    }
                }
                // The field adapter is the certificate list adapter, which is the only adapter
                // that offers delete.
                adapter.notifyDataSetChanged();
                ToastUtil.show("删除成功");
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }
}

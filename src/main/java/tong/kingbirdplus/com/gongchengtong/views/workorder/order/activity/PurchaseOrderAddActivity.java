/*
 * Drives a form screen that either creates a purchase order or edits an existing one, choosing the
 * mode by whether a NewOrderInfoModel arrived in the launching intent. initViews binds the views
 * and sets the mode. initEmptyView then builds the attachment fragment, fills the form through
 * initModifyEcho in edit mode, and wires every picker, list and button; pickers are separate
 * activities whose choices come back through onActivityResult by request code. The fee list, the
 * contract-content rows and the chosen contract, project and property live in fields shared by
 * these handlers, and refreshAmount recomputes the three fee totals whenever the fee list changes.
 * add validates the form in a fixed order and posts it to either the add or the update endpoint,
 * returning RESULT_OK with a "result" extra on success.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.UploadEditImageFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.FeesAndContractAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.PurchaseOrderInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyUpdateEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PurchaseOrderAddEchoModel;

/**
 * 增加或修改采购订单
 */
public class PurchaseOrderAddActivity extends BaseActivity {

    private RelativeLayout rl_contract;
    private TextView tv_contract;
    private TextView tv_commit;
    private TextView tv_project;
    private TextView tv_project_no;
    /**
     * Despite its name this field holds the purchase order number (purchaseOrderNo), while
     * tv_order_index holds the plain order number (orderNo).
     */
    private EditText tv_order_no;
    private TextView tv_property;
    private EditText et_goods_unit;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Display only: it is disabled in initViews, filled from the server, and never read by add().
     */
    private EditText et_centerUnitName;
    private EditText et_remark;
    private TextView tv_order_name;
    private TextView tv_order_index;
    private EditText et_serveAmount;
    private EditText et_sateAmount;
    private EditText et_guiAmount;
    /**
     * These are the totals of after-tax amounts for fee types 1, 2 and 3. refreshAmount rebuilds
     * them from feesList, and the three edit texts above show the same values.
     */
    private BigDecimal serveAmount;
    private BigDecimal sateAmount;
    private BigDecimal guiAmount;

    /**
     * Opens the screen in add mode because no purchaseModel extra is set. The context must be an
     * Activity, since it is cast to one so the result comes back through startActivityForResult.
     */
    public static void intent(Context context, int requestCode, String orderId) {
        Intent intent = new Intent(context, PurchaseOrderAddActivity.class);
        intent.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in edit mode. The model travels as a Serializable extra and is read back in
     * initViews, which then sets isAdd to false.
     */
    public static void intent(Context context, int requestCode, String orderId, NewOrderInfoModel purchaseModel) {
        Intent intent = new Intent(context, PurchaseOrderAddActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("purchaseModel", purchaseModel);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private NoScrollListView fees_list_view;
    private NoScrollListView contract_list_view;
    private FeesAndContractAdapter feesAdapter;
    private FeesAndContractAdapter contractAdapter;
    /**
     * These are the fee rows shown by feesAdapter. A FeesActivity result replaces a row by
     * position or inserts a new one, and the whole list is serialized into the "fees" parameter on
     * submit.
     */
    private ArrayList<NewOrderInfoModel.Bean.Fees> feesList = new ArrayList<>();
    /**
     * These are the contract-content rows as generic maps. On delete, a row's "ID" value is
     * recorded in constractIds, and before submit each row gets a "flag" value (1 for add, 2 for
     * edit) if it has none.
     */
    private ArrayList<Map<String, Object>> constructList = new ArrayList<>();
    /**
     * Column definitions for the contract-content rows, shared by the adapter and
     * ContractActivity.
     */
    private ArrayList<NewOrderInfoModel.Bean.Fields> fieldsList = new ArrayList<>();
    /**
     * The framework contract id sent as "contractId". add() refuses to submit while it is empty;
     * it is set by a contract pick or by the edit echo.
     */
    private String contractId;
    private String orderId;
    private UploadEditImageFragment fragment;
    private TitleBuilder titleBuilder;
    /**
     * A comma-terminated list of the IDs of deleted contract-content rows, sent as "constractIds".
     * For example, deleting rows with ID 12 and then 15 gives "12,15,".
     */
    private String constractIds = "";
    /**
     * Set only in initViews: true exactly when no purchaseModel extra was passed. It picks the
     * title, the property source, the submit endpoint and the default row flag.
     */
    private boolean isAdd = false; //是添加还是修改
    /**
     * Filled only by initPurchaseOrder. In add mode the property picker reads its order properties
     * from here.
     */
    private PurchaseOrderAddEchoModel addEchoModel; //添加页面的回显
    private NewOrderInfoModel purchaseModel;
    /**
     * Framework contracts offered by the contract picker. initContractList or initPurchaseOrder
     * fill it by appending, without clearing first.
     */
    private ArrayList<AppropriateInfoModel.Bean.Contract> contracts = new ArrayList<>();
    /**
     * Projects belonging to the selected contract. Each successful initProjectInfo call replaces
     * its contents.
     */
    private ArrayList<ProjectInfoByContractModel.Bean> projectList = new ArrayList<>();
    /**
     * Set from the server's isEdit value in initModifyEcho. initPurchaseOrder uses it to decide
     * whether the contract and project rows stay clickable.
     */
    private boolean isEdit = false; //是否可以编辑
    private AppropriateInfoModel.Bean.Contract currentContract;
    private NewOrderInfoModel.Bean.Project currentProject;
    private NewOrderInfoModel.Bean.Property currentProperty;
    /**
     * The contract number that initPurchaseOrder uses to find the matching entry in contracts.
     */
    private String currentContractNo;
    private ArrayList<PayApplyUpdateEchoModel.Bean.DateList> dateLists = new ArrayList<>();
    private String selectDate = "";
    private String idStr = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the attachment fragment first, so its own picks are handled before
        // the local request codes below are checked.
        fragment.onActivityResult(requestCode, resultCode, data);
        // For request 999, the chosen contract replaces currentContract and contractId.
        // initProjectInfo(true) then reloads the projects and clears the shown project, so no
        // project from the old contract stays on screen.
        if (requestCode == 999) { //框架合同
            if (data != null && data.hasExtra("select_contract")) {
                AppropriateInfoModel.Bean.Contract select_contract = (AppropriateInfoModel.Bean.Contract) data.getSerializableExtra("select_contract");
                tv_contract.setText(select_contract.getContractName());
                this.currentContract = select_contract;
                contractId = "" + select_contract.getId();
                initProjectInfo(true);
            }
        } else if (requestCode == 888) {  //项目
            if (data != null && data.hasExtra("select_project")) {
                // Only the project display and currentProject change here. The id, code and name
                // are copied into a NewOrderInfoModel project, the type that add() reads the
                // projectId from.
                ProjectInfoByContractModel.Bean bean = (ProjectInfoByContractModel.Bean) data.getSerializableExtra("select_project");
                tv_project.setText("(" + bean.getProjectCode() + ")" + bean.getProjectName());
                tv_project_no.setText(bean.getProjectCode());
                currentProject = new NewOrderInfoModel.Bean.Project();
                currentProject.setId(bean.getId());
                currentProject.setProjectCode(bean.getProjectCode());
                currentProject.setProjectName(bean.getProjectName());
            }
        } else if (requestCode == 777) {  //订单属性
            if (data != null && data.hasExtra("select_property")) {
                NewOrderInfoModel.Bean.OrderProperty bean = (NewOrderInfoModel.Bean.OrderProperty) data.getSerializableExtra("select_property");
                tv_property.setText(bean.getPropertyName());
                // An existing property object is reused, with only its id and name overwritten.
                // The "propertyId" sent on submit comes from here.
                if (currentProperty == null) {
                    currentProperty = new NewOrderInfoModel.Bean.Property();
                }
                currentProperty.setId(bean.getId());
                currentProperty.setPropertyName(bean.getPropertyName());
            }
        } else if (requestCode == 666) {  //收费项目
            if (data != null && data.hasExtra("select_fees")) {
                NewOrderInfoModel.Bean.Fees select_fees = (NewOrderInfoModel.Bean.Fees) data.getSerializableExtra("select_fees");
                // A position of -1 means a new fee from the add button; any other value is the
                // index of the edited row. If the extra is missing, the default 0 makes the result
                // replace the first row.
                int position = data.getIntExtra("position", 0);
                if (position != -1) {
                    //修改
                    feesList.remove(position);
                    // Removing and then inserting at the same index replaces the row without
                    // shifting the others.
                    feesList.add(position, select_fees);
                } else {
                    //新增
                    feesList.add(0, select_fees);
                }
                feesAdapter.notifyDataSetChanged();
                // Totals must be recomputed after every fee change, or the three amount fields
                // would keep the old sums.
                refreshAmount();
            }
        } else if (requestCode == 555) {  //采购合同内容
            if (data != null && data.hasExtra("select_contents")) {
                // ContractActivity returns the full row list, so the local list is cleared and
                // refilled rather than merged.
                ArrayList<Map<String, Object>> select_contents = (ArrayList<Map<String, Object>>) data.getSerializableExtra("select_contents");
                constructList.clear();
                constructList.addAll(select_contents);
                contractAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // orderId is read in both modes. add() sends it, and so does initPurchaseOrder;
        // initContractList instead takes the order id from purchaseModel.
        orderId = getIntent().getStringExtra("orderId");
        if (getIntent().hasExtra("purchaseModel")) {
            purchaseModel = (NewOrderInfoModel) getIntent().getSerializableExtra("purchaseModel");
        }
        if (purchaseModel == null) {
            isAdd = true;
        } else {
            isAdd = false;
        }
        titleBuilder = new TitleBuilder(this);
        et_serveAmount = findViewById(R.id.et_serveAmount);
        et_sateAmount = findViewById(R.id.et_sateAmount);
        et_guiAmount = findViewById(R.id.et_guiAmount);
        tv_contract = findViewById(R.id.tv_contract);
        rl_contract = findViewById(R.id.rl_contract);
        tv_commit = findViewById(R.id.tv_commit);
        tv_project = findViewById(R.id.tv_project);
        tv_project_no = findViewById(R.id.tv_project_no);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_property = findViewById(R.id.tv_property);
        et_goods_unit = findViewById(R.id.et_goodsUnit);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_try_start = findViewById(R.id.tv_try_start);
        tv_try_end = findViewById(R.id.tv_try_end);
        et_centerUnitName = findViewById(R.id.et_centerUnitName);
        et_centerUnitName.setEnabled(false);
        et_remark = findViewById(R.id.et_remark);
        tv_order_name = findViewById(R.id.et_order_name);
        tv_order_index = findViewById(R.id.et_order_index);
        fees_list_view = findViewById(R.id.fees_list_view);
        contract_list_view = findViewById(R.id.contract_list_view);
    }

    //获取框架合同列表
    private void initContractList() {
        // Loads the framework contracts for the order id held in purchaseModel, so it needs
        // edit-mode data; initEmptyView calls it only when isAdd is false.
        new PurchaseOrderInfoHttp(this) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(NewOrderInfoModel model) {
                super.onSuccess(model);
                // Each server contract's String id goes through Integer.parseInt into the
                // AppropriateInfoModel contract type that SelectContractActivity takes; a
                // non-numeric id throws NumberFormatException in this callback.
                for (int i = 0; i < model.getData().getContractList().size(); i++) {
                    AppropriateInfoModel.Bean.Contract contract = new AppropriateInfoModel.Bean.Contract();
                    contract.setId(Integer.parseInt(model.getData().getContractList().get(i).getId()));
                    contract.setContractName(model.getData().getContractList().get(i).getContractName());
                    contracts.add(contract);
                }
            }
        }.execute("" + purchaseModel.getData().getOrder().getId());
    }

    //修改回显
    private void initModifyEcho() {
        if (isAdd) {
            // Add mode only seeds the three amount fields with "0"; everything else starts empty.
            et_serveAmount.setText("0");
            et_sateAmount.setText("0");
            et_guiAmount.setText("0");
        } else {
            if (purchaseModel == null || purchaseModel.getData() == null) {
                return;
            }
            //收费项目
            if (purchaseModel.getData().getFees() != null) {
                // Fees, fields and rows are appended to the shared lists, so running this method a
                // second time would duplicate them.
                feesList.addAll(purchaseModel.getData().getFees());
            }
            //采购合同字段
            fieldsList.addAll(purchaseModel.getData().getFields());
            //采购合同列表
            if (purchaseModel.getData().getConstructs() != null) {
                constructList.addAll(purchaseModel.getData().getConstructs());
            }
            // Every row loaded from the server is marked with flag 2. add() keeps that value
            // because it skips rows that already carry a flag.
            for (int i = 0; i < constructList.size(); i++) {
                constructList.get(i).put("flag", 2);
            }
            currentProject = purchaseModel.getData().getProject();
            currentProperty = purchaseModel.getData().getProperty();
            if (purchaseModel.getData().getProject() != null) {
                tv_project.setText("(" + purchaseModel.getData().getProject().getProjectCode() + ")" + purchaseModel.getData().getProject().getProjectName());
                tv_project_no.setText(purchaseModel.getData().getProject().getProjectCode());
            }
            // An isEdit value of 1 wires the project and contract pickers and shows their arrows.
            // Any other value makes both rows unclickable, hides the arrows and attaches no
            // listeners.
            if (purchaseModel.getData().getIsEdit() == 1) {
                //可以编辑
                isEdit = true;
                //项目名称
                findViewById(R.id.rl_project).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The project picker needs a loaded projectList; until initProjectInfo
                        // succeeds, a tap only shows a toast.
                        if (projectList == null || projectList.size() == 0) {
                            ToastUtil.show("暂无项目！");
                        } else {
                            //选择项目
                            SearchProjectActivity.intent(PurchaseOrderAddActivity.this, 888, projectList);
                        }
                    }
                });
                //选择框架合同
                rl_contract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The contract picker offers the contracts list filled asynchronously by
                        // initContractList; if it is still empty, a tap only shows a toast.
                        if (contracts == null || contracts.size() == 0) {
                            ToastUtil.show("您当前没有框架合同！");
                        } else {
                            //选择合同
                            SelectContractActivity.intent(PurchaseOrderAddActivity.this, 999, contracts);
                        }
                    }
                });
                findViewById(R.id.rl_contract).setClickable(true);
                findViewById(R.id.rl_project).setClickable(true);
                findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_arrow2).setVisibility(View.VISIBLE);
            } else {
                isEdit = false;
                //不可以编辑
                findViewById(R.id.rl_project).setClickable(false);
                findViewById(R.id.rl_contract).setClickable(false);
                findViewById(R.id.iv_arrow).setVisibility(View.GONE);
                findViewById(R.id.iv_arrow2).setVisibility(View.GONE);
            }
            //合同
            if (purchaseModel.getData().getFrameContract() != null) {
                // Restores the contract and loads its projects through the String overload. That
                // overload leaves the project text untouched, so the echoed project stays shown.
                tv_contract.setText(purchaseModel.getData().getFrameContract().getContractName());
                contractId = purchaseModel.getData().getFrameContract().getId();
                initProjectInfo(contractId);
                currentContractNo = purchaseModel.getData().getFrameContract().getContractNo();
            }
            //附件
            if (purchaseModel.getData().getList() != null) {
                // Existing attachments go into the fragment. Its models list later becomes the
                // "files" parameter, and add() refuses to submit while it is empty.
                fragment.setAllList(purchaseModel.getData().getList());
                fragment.notifyDataChange();
            }
            //采购订单部分
            if (purchaseModel.getData().getOrder() != null) {
                et_goods_unit.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getGoodsUnit()) ? "" : purchaseModel.getData().getOrder().getGoodsUnit());
                // Server dates are converted by TimeUtils.parseGMTDate into yyyy-MM-dd, the same
                // pattern that setTimeIntoView writes and compare parses.
                tv_start_time.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getStartDate()) ? "" : TimeUtils.parseGMTDate(purchaseModel.getData().getOrder().getStartDate(), "yyyy-MM-dd"));
                tv_end_time.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getFinishDate()) ? "" : TimeUtils.parseGMTDate(purchaseModel.getData().getOrder().getFinishDate(), "yyyy-MM-dd"));
                tv_try_start.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getTestStart()) ? "" : TimeUtils.parseGMTDate(purchaseModel.getData().getOrder().getTestStart(), "yyyy-MM-dd"));
                tv_try_end.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getTestEnd()) ? "" : TimeUtils.parseGMTDate(purchaseModel.getData().getOrder().getTestEnd(), "yyyy-MM-dd"));
                et_remark.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getRemark()) ? "" : purchaseModel.getData().getOrder().getRemark());
                tv_order_name.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getOrderName()) ? "" : purchaseModel.getData().getOrder().getOrderName());
                // The order number (getOrderNo) goes into tv_order_index; the purchase order
                // number goes into tv_order_no further down.
                tv_order_index.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getOrderNo()) ? "" : purchaseModel.getData().getOrder().getOrderNo());

            }
            if (purchaseModel.getData().getProperty() != null) {
                tv_property.setText(purchaseModel.getData().getProperty().getPropertyName());
                // currentProperty was already assigned from the same getter above; this repeat
                // runs only when the property is present.
                currentProperty = purchaseModel.getData().getProperty();
            }
            if (purchaseModel.getData().getOrder() != null) {
                tv_order_no.setText(TextUtils.isEmpty(purchaseModel.getData().getOrder().getPurchaseOrderNo()) ? "" : purchaseModel.getData().getOrder().getPurchaseOrderNo());
            }
            et_centerUnitName.setText(purchaseModel.getData().getCenterUnitName());
            // Totals are recomputed from the fees just loaded; the model is not read for amount
            // values.
            refreshAmount();
        }
    }

    /**
     * Loads the projects for a given contract id. It is used by the edit echo, so the displayed
     * project is left as it is.
     */
    private void initProjectInfo(String constractId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // The server parameter is spelled "constractId"; the contract id is sent unchanged under
        // that key.
        params.put("constractId", constractId);
        DLog.httpLog("loadByContractId", UrlCollection.loadByContractId());
        HttpUtils.post(PurchaseOrderAddActivity.this, UrlCollection.loadByContractId(), params,
                ProjectInfoByContractModel.class, new HttpUtils.ResultCallback<ProjectInfoByContractModel>() {
                    @Override
                    public void onFail() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ProjectInfoByContractModel model) {
                        // projectList is replaced only on success. On failure the previous list
                        // stays and the picker keeps offering it.
                        projectList.clear();
                        projectList.addAll(model.getData());
                        hideLoading();
                    }
                });
    }

    /**
     * Sends the same request as the String overload, but takes the id from currentContract, which
     * must be set before the call.
     */
    private void initProjectInfo(final boolean isChange) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("constractId", currentContract.getId() + "");
        DLog.httpLog("loadByContractId", UrlCollection.loadByContractId());
        HttpUtils.post(PurchaseOrderAddActivity.this, UrlCollection.loadByContractId(), params,
                ProjectInfoByContractModel.class, new HttpUtils.ResultCallback<ProjectInfoByContractModel>() {
                    @Override
                    public void onFail() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(ProjectInfoByContractModel model) {
                        projectList.clear();
                        projectList.addAll(model.getData());
                        // After a contract change the shown project is cleared, so add() stops at
                        // "请选择项目" until a project from the new contract is picked.
                        if (isChange) {
                            tv_project.setText("");
                            tv_project_no.setText("");
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * 网络获取采购订单回显
     */
    private void initPurchaseOrder() {
        // Fetches the echo data for an order: center unit name, contract fields, framework
        // contracts, the project and the order properties.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        DLog.httpLog("purchaseOrderAddEcho", UrlCollection.purchaseOrderAddEcho());
        HttpUtils.post(PurchaseOrderAddActivity.this, UrlCollection.purchaseOrderAddEcho(), params,
                PurchaseOrderAddEchoModel.class, new HttpUtils.ResultCallback<PurchaseOrderAddEchoModel>() {
                    @Override
                    public void onFail() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(final PurchaseOrderAddEchoModel model) {
                        addEchoModel = model;
                        et_centerUnitName.setText(addEchoModel.getData().getCenterUnitName());
                        // Fields, contracts and project are taken from this response only in add
                        // mode; in edit mode they come from purchaseModel.
                        if (isAdd) {
                            //采购合同字段
                            fieldsList.addAll(model.getData().getFields());
                            //框架合同列表
                            contracts.addAll(model.getData().getList());
                            currentProject = addEchoModel.getData().getProject();
                        }
                        // When the response carries a project, the first contract in its list
                        // supplies the shown contract name and the contract number used in the
                        // lookup below.
                        if (addEchoModel != null && addEchoModel.getData() != null && addEchoModel.getData().getProject() != null) {
                            if (isEdit) {
                                findViewById(R.id.rl_project).setClickable(true);
                                //选择框架合同
                                findViewById(R.id.rl_contract).setClickable(true);
                            } else {
                                findViewById(R.id.rl_project).setClickable(false);
                                //选择框架合同
                                findViewById(R.id.rl_contract).setClickable(false);
                            }
                            //回显
                            tv_contract.setText(addEchoModel.getData().getList().get(0).getContractName());
                            currentContractNo = addEchoModel.getData().getList().get(0).getContractNo();
                            tv_project.setText("(" + addEchoModel.getData().getProject().getProjectCode() + ")" + addEchoModel.getData().getProject().getProjectName());
                            tv_project_no.setText(addEchoModel.getData().getProject().getProjectCode());
                        }
                        // Matches on contract number, sets currentContract to the first match, and
                        // loads its projects with isChange false, so the echoed project text is
                        // kept.
                        for (int i = 0; i < contracts.size(); i++) {
                            if (contracts.get(i).getContractNo().equals(currentContractNo)) {
                                //请求项目列表
                                currentContract = contracts.get(i);
                                initProjectInfo(false);
                                break;
                            }
                        }
                        hideLoading();
                    }
                });
    }

    //为布局设置点击事件
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The title depends only on isAdd, which initViews has already set by this point.
        titleBuilder.setTitleText(isAdd ? "添加订单" : "编辑订单")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The attachment fragment must exist before initModifyEcho, which loads existing
        // attachments into it, and before any result reaches onActivityResult.
        fragment = UploadEditImageFragment.startFragment("附件", 10, 101, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        //网络获取框架合同列表
        if (!isAdd) {
            initContractList();
        }
        initModifyEcho();
        //点击提交生成采购订单
        tv_commit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submission always goes through a confirm dialog; add() runs only from
                        // its confirm button.
                        new DialogNotify.Builder(PurchaseOrderAddActivity.this)
                                .title("提示")
                                .content("确定提交当前内容吗？")
                                .btnCancelName("取消")
                                .btnConfirmName("确定")
                                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                    @Override
                                    public void onClick() {
                                        add();
                                    }
                                })
                                .build()
                                .show();
                    }
                }
        );

        //订单属性
        findViewById(R.id.rl_property).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<NewOrderInfoModel.Bean.OrderProperty> orderProperty;
                // Property choices come from addEchoModel in add mode and from purchaseModel in
                // edit mode; a missing or empty list only shows a toast.
                if (isAdd) {
                    if (addEchoModel.getData().getOrderProperties() != null && addEchoModel.getData().getOrderProperties().size() != 0) {
                        orderProperty = addEchoModel.getData().getOrderProperties();
                        SelectPropertyActivity.intent(PurchaseOrderAddActivity.this, 777, orderProperty);
                    } else {
                        ToastUtil.show("无可选择订单属性！");
                    }
                } else {
                    if (purchaseModel.getData().getOrderProperties() != null && purchaseModel.getData().getOrderProperties().size() != 0) {
                        orderProperty = purchaseModel.getData().getOrderProperties();
                        SelectPropertyActivity.intent(PurchaseOrderAddActivity.this, 777, orderProperty);
                    } else {
                        ToastUtil.show("无可选择订单属性！");
                    }
                }
            }
        });

        //时间选择器
        findViewById(R.id.rl_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date row opens the same day-only picker, which writes its result straight
                // into that row's own text view.
                setTimeIntoView(tv_start_time);
            }
        });

        //时间选择器
        findViewById(R.id.rl_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeIntoView(tv_end_time);
            }
        });

        //时间选择器
        findViewById(R.id.rl_try_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeIntoView(tv_try_start);
            }
        });

        //时间选择器
        findViewById(R.id.rl_try_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTimeIntoView(tv_try_end);
            }
        });

        //添加收费项目
        findViewById(R.id.tv_fees_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null fee with mode 1 and position -1 asks FeesActivity for a new fee, which
                // onActivityResult then inserts at the top.
                FeesActivity.intent(PurchaseOrderAddActivity.this, 666, null, 1, -1);
            }
        });

        //添加采购字段
        findViewById(R.id.tv_construct_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the shared field and row lists with mode 1 and position -1 for a new row.
                // The returned list replaces constructList wholesale.
                ContractActivity.intent(PurchaseOrderAddActivity.this, 555, fieldsList, constructList, 1, -1);
            }
        });

        feesAdapter = new FeesAndContractAdapter(this, feesList);
        feesAdapter.setRootClickListener(new FeesAndContractAdapter.RootClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Mode 2 with the row's position edits that fee, and the result replaces the row
                // at the same index.
                FeesActivity.intent(PurchaseOrderAddActivity.this, 666, feesList.get(position), 2, position);
            }
        });
        feesAdapter.setDeleteClickListener(new FeesAndContractAdapter.DeleteClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Deleting a fee recomputes the totals. If the only type 1 fee is removed, add()
                // will stop at "请添加施工服务费".
                feesList.remove(position);
                feesAdapter.notifyDataSetChanged();
                refreshAmount();
            }
        });
        fees_list_view.setAdapter(feesAdapter);

        // Unlike the fee adapter, this one is built with both lists and the value 2: fieldsList
        // gives the columns and constructList the rows.
        contractAdapter = new FeesAndContractAdapter(this, fieldsList, constructList, 2);
        contractAdapter.setRootClickListener(new FeesAndContractAdapter.RootClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Edits an existing row by position, and the returned list replaces constructList
                // wholesale.
                ContractActivity.intent(PurchaseOrderAddActivity.this, 555, fieldsList, constructList, 2, position);
            }
        });
        contractAdapter.setDeleteClickListener(new FeesAndContractAdapter.DeleteClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The row's "ID" value is turned into text and appended to constractIds so the
                // server learns which rows were removed; the row itself is then dropped locally.
                String constractId = constructList.get(position).get("ID") + "";
                if (!TextUtils.isEmpty(constractId)) {
                    constractIds = constractIds + constractId + ",";
                }
                constructList.remove(position);
                contractAdapter.notifyDataSetChanged();
            }
        });
        contract_list_view.setAdapter(contractAdapter);
    }

    //将时间设置到对应的TextView内
    private void setTimeIntoView(final TextView target) {
        // Builds a day-precision picker: the boolean array turns on year, month and day and turns
        // off hour, minute and second.
        TimePickerView pickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            private int ages;

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats the chosen date as yyyy-MM-dd, the pattern compare later parses.
                String time = TimeUtils.date2String(date, "yyyy-MM-dd");
                target.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("保存")
                .setCancelText("取消")
                .setSubCalSize(18)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .build();
        pickerView.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_order_add;
    }

    @Override
    protected ViewGroup getParentLayout() {
        return ((ViewGroup) findViewById(R.id.root_layout));
    }

    private TextView tv_try_start;
    private TextView tv_try_end;

    //添加采购订单
    private void add() {
        // Finds the id of the contract whose name equals the displayed contract text; if several
        // contracts share that name, the last match wins.
        String contractId = "";
        for (int i = 0; i < contracts.size(); i++) {
            if (!TextUtils.isEmpty(tv_contract.getText().toString()) && TextUtils.equals(tv_contract.getText().toString(), contracts.get(i).getContractName())) {
                contractId = contracts.get(i).getId() + "";
            }
        }
        // urls joins with commas the attachment URLs removed in the fragment, and files holds the
        // fragment's current attachment models as JSON.
        String urls = StringUtils.join(fragment.delUrls.toArray(), ",");
        String orderName = tv_order_name.getText().toString();
        String orderNo = tv_order_index.getText().toString();
        String files = new Gson().toJson(fragment.models);
        String goodsUnit = et_goods_unit.getText().toString();
        String startDate = tv_start_time.getText().toString();
        String finishDate = tv_end_time.getText().toString();
        String testStart = tv_try_start.getText().toString();
        String testEnd = tv_try_end.getText().toString();
        String purchaseOrderNo = tv_order_no.getText().toString();
        String projectName = tv_project.getText().toString();
        String propertyName = tv_property.getText().toString();
        String remark = et_remark.getText().toString();
        // The loop only records whether at least one fee of type 1 is present; that fee is
        // required further down.
        boolean isHasServeFee = false;
        for (int i = 0; i < feesList.size(); i++) {
            if (feesList.get(i).getType() == 1) {
                isHasServeFee = true;
            }
        }
        // The checks run in this order and stop at the first failure with a toast, so only one
        // problem is reported per tap. This check reads the field contractId, not the local one
        // above.
        if (TextUtils.isEmpty(this.contractId)) {
            ToastUtil.show("请选择框架合同");
            return;
        }
        if (TextUtils.isEmpty(projectName)) {
            ToastUtil.show("请选择项目");
            return;
        }
        if (TextUtils.isEmpty(orderName)){
            ToastUtil.show("请填写订单名称");
            return;
        }
        if (TextUtils.isEmpty(orderNo)){
            ToastUtil.show("请填写订单编号");
            return;
        }
        if (TextUtils.isEmpty(purchaseOrderNo)) {
            ToastUtil.show("请填写采购订单编号");
            return;
        }
        if (TextUtils.isEmpty(propertyName)) {
            ToastUtil.show("请选择订单属性");
            return;
        }
        if (TextUtils.isEmpty(goodsUnit)) {
            ToastUtil.show("请填写订货单位");
            return;
        }
        if (!isHasServeFee){
            ToastUtil.show("请添加施工服务费");
            return;
        }
        if (fragment.models.size() == 0) {
            ToastUtil.show("请上传合同附件");
            return;
        }

        // Date order is checked only when both dates of a pair are filled. An unparseable date
        // only prints the exception and skips the check, so submission continues.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(finishDate)) {
            try {
                // compare returns false for the same day, so equal start and finish dates are
                // rejected as well.
                if (!compare(startDate, finishDate)) {
                    ToastUtil.show("交工日期需大于开工日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(testStart) && !TextUtils.isEmpty(testEnd)) {
            try {
                if (!compare(testStart, testEnd)) {
                    ToastUtil.show("试运行结束日期需大于试运行开始日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Totals are recomputed before sending, but they are not put into params; the server
        // receives the fee list instead.
        refreshAmount();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("contractId", this.contractId);
        params.put("urls", urls);
        params.put("remark", remark);
        params.put("files", files);
        // projectId and propertyId come from currentProject and currentProperty, which the pickers
        // or the echo set, while the checks above only look at the displayed names.
        params.put("projectId", "" + currentProject.getId());
        params.put("constractIds", constractIds);
        // Rows that already carry a flag keep it; the others get 1 in add mode or 2 in edit mode.
        // For example, a row with no flag key submitted in edit mode is sent with flag 2.
        for (int i = 0; i < constructList.size(); i++) {
            if (constructList.get(i).containsKey("flag")) {
                continue;
            }
            if (isAdd) {
                constructList.get(i).put("flag", 1);
            } else {
                constructList.get(i).put("flag", 2);
            }
        }
        params.put("constracts", new Gson().toJson(constructList));
        params.put("fees", new Gson().toJson(feesList));
        params.put("purchaseOrderNo", purchaseOrderNo);
        params.put("propertyId", "" + currentProperty.getId());
        params.put("goodsUnit", goodsUnit);
        params.put("startDate", startDate);
        params.put("finishDate", finishDate);
        params.put("testStart", testStart);
        params.put("testEnd", testEnd);
        params.put("orderName", orderName);
        params.put("orderNo", orderNo);
        // Add mode posts to purchaseOrderAdd and edit mode to purchaseorderUpdate. Both success
        // handlers show a toast, return RESULT_OK with result 1 and close the screen; failures do
        // nothing.
        String url = "";
        HttpUtils.ResultCallback callback;
        if (isAdd) {
            url = UrlCollection.purchaseOrderAdd();
            callback = new HttpUtils.ResultCallback() {
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.show("操作成功");
                    Intent data = new Intent();
                    data.putExtra("result", 1);
                    setResult(RESULT_OK, data);
                    finish();
                }
            };
        } else {
            url = UrlCollection.purchaseorderUpdate();
            callback = new HttpUtils.ResultCallback() {
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess(Object o) {
                    ToastUtil.show("操作成功");
                    Intent data = new Intent();
                    data.putExtra("result", 1);
                    setResult(RESULT_OK, data);
                    finish();
                }
            };
        }

        // No response class is passed, so the success callback gets an untyped object, which it
        // ignores.
        HttpUtils.post(this, url, params,
                null, callback);
    }

    /**
     * 检查金额合格
     */
    private boolean checkAmount(String name, String amount) {
        // Checks an amount string in order. Empty input asks for the value, text that
        // Float.valueOf rejects is a format error, and zero is refused. More than two digits after
        // the point is refused (for example "1.234"), and so is any value above the float
        // 10000000000. Each failure shows a toast naming the field and returns false.
        if (!TextUtils.isEmpty(amount)) {
            try {
                float money = Float.valueOf(amount);
                if (money == 0f) {
                    ToastUtil.show(name + "不能为0");
                    return false;
                }
                if (amount.contains(".")) {
                    String[] split = amount.split("\\.");
                    if (TextUtils.isEmpty(split[1])) {
                        ToastUtil.show(name + "格式错误");
                        return false;
                    }
                    if (split[1].length() > 2) {
                        ToastUtil.show(name + "请保留两位小数");
                        return false;
                    }
                }
                if (money > 10000000000f) {
                    ToastUtil.show(name + "整数部分不能大于10位数");
                    return false;
                }
            } catch (NumberFormatException e) {
                ToastUtil.show(name + "格式错误");
                return false;
            }
        } else {
            ToastUtil.show("请输入" + name);
            return false;
        }
        return true;
    }

    /**
     * Parses both strings with the yyyy-MM-dd pattern and returns true only when the start is
     * strictly before the end. The same day returns false, and an unparseable string throws
     * ParseException to the caller.
     */
    public boolean compare(String startDate, String endDate) throws ParseException {
        boolean bool = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = sdf.parse(startDate);
        Date dt2 = sdf.parse(endDate);
        if (dt1.before(dt2)){
            bool = true;
        }
        return bool;
    }

    /**
     * Sums afterTax by fee type: type 1 into serveAmount, type 2 into sateAmount, type 3 into
     * guiAmount, and other types are ignored. For example, type 1 fees of 100.5 and 200 plus a
     * type 2 fee of 50 give totals of 300.5, 50 and 0.
     */
    private void refreshAmount() {
        BigDecimal big0 = new BigDecimal("0");
        BigDecimal serveAmount = big0;
        BigDecimal sateAmount = big0;
        BigDecimal guiAmount = big0;
        for (int i = 0; i < feesList.size(); i++) {
            NewOrderInfoModel.Bean.Fees fees = feesList.get(i);
            if (fees.getType() == 1) {
                // Each after-tax value is turned into text and parsed as a BigDecimal, so the sums
                // are done in decimal arithmetic.
                serveAmount = serveAmount.add(new BigDecimal("" + fees.getAfterTax()));
            } else if (fees.getType() == 2) {
                sateAmount = sateAmount.add(new BigDecimal("" + fees.getAfterTax()));
            } else if (fees.getType() == 3) {
                guiAmount = guiAmount.add(new BigDecimal("" + fees.getAfterTax()));
            }
        }
        this.serveAmount = serveAmount;
        this.sateAmount = sateAmount;
        this.guiAmount = guiAmount;

        // A zero total is shown as plain "0"; any other total is passed as its BigDecimal string
        // to the project's fmtMicrometer formatter.
        et_serveAmount.setText(this.serveAmount.doubleValue() == 0 ? "0" : tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(this.serveAmount.toString()));
        et_sateAmount.setText(this.sateAmount.doubleValue() == 0 ? "0" : tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(this.sateAmount.toString()));
        et_guiAmount.setText(this.guiAmount.doubleValue() == 0 ? "0" : tong.kingbirdplus.com.gongchengtong.Utils.StringUtils.fmtMicrometer(this.guiAmount.toString()));
    }

}

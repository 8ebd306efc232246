/*
 * Lets a user create or edit one expense reimbursement. The user picks a project and a task,
 * builds a list of up to 50 cost details in a child screen, and sends the whole form to the server
 * either as a save (status 1) or as a submit (status 3). Opening without an id starts a new form.
 * An id switches to edit mode, where modify loads the stored form and add posts to the update
 * endpoint instead. getData and modify both fill the shared typeList and projectList
 * asynchronously. infoList is the one source for the list adapter, the total in accountText and
 * the request body, and child-screen results come back through onActivityResult under request
 * codes 555, 111 and 222.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.AddCostEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.CostModifyModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.AuditProgressFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.tasksearch.model.GetTaskSelectModel;

public class AddCostReturnActivity extends BaseActivity {

    TitleBuilder titleBuilder;
    /**
     * Id of the reimbursement being edited. Empty or null means a new form, and this decides the
     * title, whether modify runs and which endpoint add posts to.
     */
    private String id;
    /**
     * Last detail returned by the detail screen; it is only read inside onActivityResult.
     */
    private Info info;
    AuditProgressFragment auditFragment;

    TextView accountText;
    LinearLayout costLayout;
    RelativeLayout addLayout;
    TextView saveText;
    TextView submitText;
    NoScrollListView listView;
    CostDetailedAdapter adapter;
    /**
     * Cost details in display order. The adapter holds this same list, so every change here must
     * be followed by notifyDataSetChanged.
     */
    private ArrayList<Info> infoList;
    private ArrayList<AddCostEchoModel.Type> typeList;
    TextView projectText;
    TextView taskText;
    private ArrayList<AddCostEchoModel.Project> projectList;//项目列表
    private String projectId;//项目id
    private String taskId;//任务id
    private int submitStatus;

    /**
     * Opens the screen for a result. Pass a null or empty id to add a new reimbursement, or an
     * existing id to edit it; the caller gets result code 999 after a successful save or submit.
     */
    public static void startActivity(Activity activity, String id, int quest) {
        Intent intent = new Intent(activity, AddCostReturnActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, quest);
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        // The type and project lists are always fetched, and in edit mode the stored form is
        // fetched too. Both answers arrive asynchronously in no fixed order.
        getData();
        if (!TextUtils.isEmpty(id)) {
            modify();
        }
    }

    @Override
    protected ViewGroup getParentLayout() {
        return findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_cost_return;
    }

    /**
     * Shown before add runs. It is dismissed on each early return, on each server answer, and
     * after 15 seconds at the latest.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void initViews() {
        super.initViews();
        // Read once here; every later choice between add and edit mode checks whether this is
        // empty.
        id = getIntent().getStringExtra("id");
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText(TextUtils.isEmpty(id) ? "添加费用报销" : "编辑费用报销").setlIV(R.mipmap.back)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        // Embedded audit panel. Its processId is read when posting, and onActivityResult forwards
        // every result to it.
        auditFragment = AuditProgressFragment.startFragment("", "4001");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, auditFragment).commitAllowingStateLoss();
        accountText = findViewById(R.id.tv_account);
        projectText = findViewById(R.id.tv_project);
        taskText = findViewById(R.id.tv_task);
        loadingDialog = new LoadingDialog(this);
        infoList = new ArrayList<>();

        costLayout = findViewById(R.id.ll_cost);
        addLayout = findViewById(R.id.rl_add);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with no detail and the current list size as position,
                // which onActivityResult reads as an append.
                AddCostDetailedActivity.startActivity(AddCostReturnActivity.this, null, typeList, 555, infoList.size());
            }
        });
        submitText = findViewById(R.id.tv_submit);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(AddCostReturnActivity.this)
                        .title("提示").content("确定提交当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                        .onCancelClickListener(new DialogNotify.CancelClickListener() {
                            @Override
                            public void onClick() {
                                isAdd = false;
                            }
                        })
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                isAdd = true;
                            }
                        })
                        .onDismissListener(new DialogNotify.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Runs the request only when the confirm button has set isAdd.
                                // Resetting the flag afterwards keeps a later dismissal, such as
                                // one from the cancel button, from posting again.
                                if (isAdd) {
                                    loadingDialog.show();
                                    loadingDialog.setCanceledOnTouchOutside(false);
                                    //3 提交
                                    add(3);
                                    isAdd = false;
                                }
                            }
                        })
                        .build()
                        .show();
            }
        });
        saveText = findViewById(R.id.tv_save);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogNotify.Builder(AddCostReturnActivity.this)
                        .title("提示").content("确定保存当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                        .onCancelClickListener(new DialogNotify.CancelClickListener() {
                            @Override
                            public void onClick() {
                                isAdd = false;
                            }
                        })
                        .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                            @Override
                            public void onClick() {
                                isAdd = true;
                            }
                        })
                        .onDismissListener(new DialogNotify.DismissListener() {
                            @Override
                            public void onDismiss() {
                                // Same flag handling as the submit dialog, but it posts with
                                // status 1.
                                if (isAdd) {
                                    loadingDialog.show();
                                    loadingDialog.setCanceledOnTouchOutside(false);
                                    //1 保存
                                    add(1);
                                    isAdd = false;
                                }
                            }
                        }).build()
                        .show();
            }
        });
        listView = findViewById(R.id.mListView);
        // The adapter shares infoList, so its delete and modify callbacks refer to the same
        // entries by position.
        adapter = new CostDetailedAdapter(this, infoList, "modify", 1);
        adapter.setOnDeleteListener(new CostDetailedAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                delete(position);
            }
        });
        adapter.setOnModifyListener(new CostDetailedAdapter.OnModifyListener() {
            @Override
            public void onModify(int position) {
                // Passes the existing detail and its index, so the returned result replaces that
                // entry instead of appending.
                AddCostDetailedActivity.startActivity(AddCostReturnActivity.this, infoList.get(position), typeList, 555, position);
            }
        });
        listView.setAdapter(adapter);
        findViewById(R.id.rl_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies projectList into the bean type the search screen takes. If neither
                // getData nor modify has answered yet, the search gets an empty list.
                ArrayList<ProjectInfoByContractModel.Bean> temp = new ArrayList<>();
                for (int i = 0; i < projectList.size(); i++) {
                    AddCostEchoModel.Project project = projectList.get(i);
                    ProjectInfoByContractModel.Bean bean = new ProjectInfoByContractModel.Bean();
                    bean.setId(project.getId());
                    bean.setProjectName(project.getProjectName());
                    bean.setProjectCode(project.getProjectCode());
                    temp.add(bean);
                }
                SearchProjectActivity.intent(AddCostReturnActivity.this, 111, temp);
            }
        });
        findViewById(R.id.rl_work).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task search is keyed by projectId, so it is blocked until a project is
                // chosen.
                if (TextUtils.isEmpty(projectId)) {
                    ToastUtil.show("请先选择项目");
                    return;
                }
                SearchTaskActivity.intent(AddCostReturnActivity.this, projectId, 222);
            }
        });
        typeList = new ArrayList<>();
        projectList = new ArrayList<>();
    }

    /**
     * 页面赋值
     */
    private void modify() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Fills the form from the stored record: project, task, total, the type and project
        // choices, and one Info per stored detail in server order.
        HttpUtils.post(this, UrlCollection.updateEcho(), map, CostModifyModel.class, new HttpUtils.ResultCallback<CostModifyModel>() {
            @Override
            public void onSuccess(CostModifyModel bean) {
                projectText.setText(bean.getData().getRepayApplyVO().getProjectName());
                projectId = bean.getData().getRepayApplyVO().getProjectId();
                taskText.setText(bean.getData().getRepayApplyVO().getTaskName());
                taskId = bean.getData().getRepayApplyVO().getTaskId();
                typeList.clear();
                // The server's types and projects replace whatever getData may have put in first.
                typeList.addAll(bean.getData().getListType());
                projectList.clear();
                projectList.addAll(bean.getData().getListProject());
                accountText.setText(StringUtils.fmtMicrometer(bean.getData().getRepayApplyVO().getSumAmount()));
                for (int i = 0; i < bean.getData().getListInfo().size(); i++) {
                    CostModifyModel.Info info = bean.getData().getListInfo().get(i);
                    Info infoData = new Info();
                    infoData.setApplyAmount(info.getApplyAmount());
                    infoData.setAfterTax(info.getAfterTax());
                    infoData.setBeforTax(info.getBeforTax());
                    infoData.setTaxAmount(info.getTaxAmount());
                    infoData.setTaxRate(info.getTaxRate());
                    infoData.setPurpose(info.getPurpose());
                    infoData.setInvoiceType(info.getInvoiceType());
                    infoData.setType(info.getType());
                    infoData.setTypeName(info.getTypeName());
                    // Server dates are turned into the yyyy-MM-dd text that the detail form uses.
                    infoData.setDateS(TimeUtils.parseGMTDate(info.getDate(),"yyyy-MM-dd"));
                    ArrayList<GridViewImageModel> temp = info.getList();
                    for (int j = 0; j < temp.size(); j++) {
                        // Tags each image with the 1-based index of its detail, so images of the
                        // third detail get id "3". add recomputes these tags before posting.
                        temp.get(j).setId("" + (i + 1));
                    }
                    infoData.setFiles(temp);
                    infoList.add(infoData);
                }
                if (infoList.size() > 0) {
                    costLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                // The add button hides once 50 details exist, and every place that changes the
                // list enforces this cap.
                addLayout.setVisibility(infoList.size() >= 50 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Only non-empty lists replace the held ones (in edit mode modify fills the same lists, and
     * either answer may come first). On failure, the type and project lists stay as they were.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        HttpUtils.post(this, UrlCollection.repayAddEcho(), map, AddCostEchoModel.class, new HttpUtils.ResultCallback<AddCostEchoModel>() {
            @Override
            public void onSuccess(AddCostEchoModel model) {
                if (model.getData().getListType() != null && model.getData().getListType().size() > 0) {
                    typeList.clear();
                    typeList.addAll(model.getData().getListType());
                }
                if (model.getData().getListProject() != null && model.getData().getListProject().size() > 0) {
                    projectList.clear();
                    projectList.addAll(model.getData().getListProject());
                }
            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded first, so the audit panel can handle its own requests; then
        // this screen's own codes are handled.
        auditFragment.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555) {
            if (data != null) {
                info = (Info) data.getSerializableExtra("select");
                // A position equal to the list size means a new detail. For example, with 3
                // details, position 3 appends a fourth, while position 1 replaces the second.
                int position = data.getIntExtra("position", 0);
                if (position == infoList.size()) {
                    infoList.add(info);

                    // Same cap of 50 as in modify.
                    if (infoList.size() >= 50) {
                        addLayout.setVisibility(View.GONE);
                    } else {
                        addLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (infoList.size() > position) {
                        infoList.remove(position);
                    }
                    infoList.add(position, info);
                }
                // The total is recomputed from the whole list after each change, not adjusted by
                // the one item.
                accountText.setText(StringUtils.fmtMicrometer(getAccount()));
                costLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 111) {
            if (data != null) {
                ProjectInfoByContractModel.Bean bean = (ProjectInfoByContractModel.Bean) data
                        .getSerializableExtra("select_project");
                // Turned into a string whatever type getId returns, because projectId is sent as a
                // form field.
                projectId = bean.getId() + "";
                projectText.setText(bean.getProjectName());
                //重置任务
                taskId = null;
                taskText.setText("");
            }
        } else if (requestCode == 222) {
            if (data != null) {
                GetTaskSelectModel.Bean bean = (GetTaskSelectModel.Bean) data.getSerializableExtra("select");
                // Only the task changes; the chosen project stays.
                taskId = bean.getId();
                taskText.setText(bean.getTaskName());
            }
        }
    }

    /**
     * Checks the form, gathers the detail images, and posts the whole form once; status comes from
     * the dialogs. The loading dialog is already showing, so every path out must dismiss it.
     */
    private void add(int status) {

        // A project is required. The task is not checked here.
        if (TextUtils.isEmpty(projectId)) {
            ToastUtil.show("请选择项目");
            loadingDialog.dismiss();
            return;
        }
        if (infoList.size() == 0) {
            ToastUtil.show("请添加费用明细");
            loadingDialog.dismiss();
            return;
        }

        // Renumbers each image with the 1-based index of its detail and gathers all images into
        // one list, so files line up with details by order. For example, after the first of two
        // details is deleted, the old second detail's images change from "2" to "1".
        ArrayList<GridViewImageModel> temp = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            ArrayList<GridViewImageModel> tempList = infoList.get(i).getFiles();
            for (int j = 0; j < tempList.size(); j++) {
                tempList.get(j).setId("" + (i + 1));
            }
            temp.addAll(tempList);
        }
        //以逗号拼接各明细的 urls
        String removes = "";
        // Joins every detail's urls into one string with a trailing comma: ["a","b"] and ["c"]
        // give "a,b,c,". The string is sent only in edit mode.
        for (int i = 0; i < infoList.size(); i++) {
            ArrayList<String> removesUrls = infoList.get(i).getUrls();
            if (removesUrls != null && removesUrls.size() > 0) {
                for (int j = 0; j < removesUrls.size(); j++) {
                    removes = removes + removesUrls.get(j) + ",";
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            //添加
            HashMap<String, String> map = new HashMap<>();
            map.put("projectId", projectId);
            map.put("taskId", taskId);
            map.put("status", "" + status);
            map.put("sumAmount", getAccount());
            map.put("files", new Gson().toJson(temp));
            // Gson writes Info's raw fields, not its getters, so amounts go out without the ".00"
            // that the getters add.
            map.put("info", new Gson().toJson(infoList));
            map.put("processId", TextUtils.isEmpty(auditFragment.processId) ? "" : auditFragment.processId);
            HttpUtils.post(AddCostReturnActivity.this, UrlCollection.repayAdd(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel bean) {
                    loadingDialog.dismiss();
                    // Result code 999 tells the caller the form was stored.
                    setResult(999);
                    finish();
                }
                @Override
                public void onFail() {
                    loadingDialog.dismiss();
                }
            });
        } else {
            //编辑
            HashMap<String, String> map = new HashMap<>();
            // Same body as the add branch, plus the form id and the joined urls, posted to the
            // update endpoint.
            map.put("id", id);
            map.put("projectId", projectId);
            map.put("taskId", taskId);
            map.put("status", "" + status);
            map.put("sumAmount", getAccount());
            map.put("files", new Gson().toJson(temp));
            map.put("info", new Gson().toJson(infoList));
            map.put("urls", removes);
            map.put("processId", TextUtils.isEmpty(auditFragment.processId) ? "" : auditFragment.processId);
            HttpUtils.post(AddCostReturnActivity.this, UrlCollection.repayUpdate(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel bean) {
                    loadingDialog.dismiss();
                    setResult(999);
                    finish();
                }
                @Override
                public void onFail() {
                    loadingDialog.dismiss();
                }
            });
        }

        // Dismisses the loading dialog after 15000 ms even if no answer has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 15000);
    }

    /**
     * 删除费用明细
     */
    private void delete(int position) {
        // Entries after the removed one shift down by one. add renumbers the images, so their ids
        // need no change here.
        infoList.remove(position);
        // Removing from a full list of 50 brings the add button back.
        if (infoList.size() < 50) {
            addLayout.setVisibility(View.VISIBLE);
        }
        accountText.setText(StringUtils.fmtMicrometer(getAccount()));
        adapter.notifyDataSetChanged();
    }

    private boolean isAdd = false;

    @Override
    public void onBackPressed() {
        // Back always asks first and finishes only on confirm. The cancel button sets no listener,
        // so it just closes the dialog and keeps the form.
        new DialogNotify.Builder(this)
                .title("提示").content("确定取消当前操作吗？").btnCancelName("取消").btnConfirmName("确定")
                .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                    @Override
                    public void onClick() {
                        AddCostReturnActivity.this.finish();
                    }
                })
                .build()
                .show();
    }

    /**
     * 获取费用合计
     */
    private String getAccount() {
        // Sums each detail's amount as a BigDecimal, using the apply amount for invoice type "1"
        // and the after-tax amount for any other type. The chosen amount must be a non-empty
        // number, because an empty field makes the getter return "" and the BigDecimal constructor
        // rejects it.
        BigDecimal account = new BigDecimal("0");
        for (int i = 0; i < infoList.size(); i++) {
            Info info = infoList.get(i);
            account = account.add(TextUtils.equals(info.getInvoiceType(), "1") ?
                    new BigDecimal(info.getApplyAmount()) : new BigDecimal(info.getAfterTax()));
        }
        // Adds ".00" only when the sum has no decimal point. "12.00" plus "3.5" gives 15.50, which
        // is returned as is, while an empty list gives 0 and returns "0.00".
        return account.toString().contains(".") ? account + "" : account + ".00";
    }

    /**
     * 费用明细
     */
    public static class Info implements Serializable {
        /**
         * 发票类型
         */
        private String invoiceType;
        /**
         * 类型
         */
        private String type;
        /**
         * Label that goes with type, copied from the server in modify.
         */
        private String typeName;
        /**
         * 日期
         */
        private String dateS;
        /**
         * Amount counted in the total when invoiceType is "1"; its getter formats it like the
         * other amounts.
         */
        private String applyAmount;
        /**
         * 税点
         */
        private String taxRate;
        /**
         * 税金
         */
        private String taxAmount;
        /**
         * 不含税金额
         */
        private String beforTax;
        /**
         * 含税金额
         */
        private String afterTax;
        /**
         * 用途
         */
        private String purpose;
        /**
         * 图片列表
         */
        private ArrayList<GridViewImageModel> files;
        /**
         * Per-detail strings that add joins and sends as "urls" in edit mode. A null list is
         * allowed and skipped.
         */
        private ArrayList<String> urls;

        /**
         * The amount getters share one rule. An empty or null value gives "", a value without a
         * decimal point gets ".00" appended ("100" becomes "100.00"), and a value with a point
         * such as "99.5" is returned unchanged.
         */
        public String getAfterTax() {
            if (!TextUtils.isEmpty(afterTax)) {
                return afterTax.contains(".") ? afterTax : afterTax + ".00";
            }
            return "";
        }

        public String getApplyAmount() {
            if (!TextUtils.isEmpty(applyAmount)) {
                return applyAmount.contains(".") ? applyAmount : applyAmount + ".00";
            }
            return "";
        }

        public String getBeforTax() {
            if (!TextUtils.isEmpty(beforTax)) {
                return beforTax.contains(".") ? beforTax : beforTax + ".00";
            }
            return "";
        }

        public String getDateS() {
            return dateS;
        }

        /**
         * Returns the stored list itself, so add's renumbering changes these image objects in
         * place.
         */
        public ArrayList<GridViewImageModel> getFiles() {
            return files;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getTaxAmount() {
            if (!TextUtils.isEmpty(taxAmount)) {
                return taxAmount.contains(".") ? taxAmount : taxAmount + ".00";
            }
            return "";
        }

        /**
         * The tax rate follows the same formatting, so a rate of "6" reads "6.00".
         */
        public String getTaxRate() {
            if (!TextUtils.isEmpty(taxRate)) {
                return taxRate.contains(".") ? taxRate : taxRate + ".00";
            }
            return "";
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public ArrayList<String> getUrls() {
            return urls;
        }

        public void setAfterTax(String afterTax) {
            this.afterTax = afterTax;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setBeforTax(String beforTax) {
            this.beforTax = beforTax;
        }

        public void setDateS(String dateS) {
            this.dateS = dateS;
        }

        public void setFiles(ArrayList<GridViewImageModel> files) {
            this.files = files;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setTaxAmount(String taxAmount) {
            this.taxAmount = taxAmount;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setUrls(ArrayList<String> urls) {
            this.urls = urls;
        }
    }

}

/*
 * Lists cost entries page by page from the cost-page endpoint in a pull-to-refresh list, and lets
 * the user add, edit, delete, search and open them. The shared list and page counter current are
 * the state every load works on: a full reload clears list, resets current to 1 and calls getData,
 * which appends the returned page and refreshes the adapter, while pulling up only increments
 * current. Add and edit first post an audit-flow check with auditItem 4001 and open the form only
 * when it succeeds. The form's result comes back through onActivityResult and triggers the same
 * full reload, and menu permissions from MenusSqlHelper hide the add, edit and delete controls.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord3Model;
import tong.kingbirdplus.com.gongchengtong.model.CostPageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 费用管理
 */

public class CostManagerActivity extends BaseActivity {

    PullToRefreshListView listView;
    CostAdapter adapter;
    /**
     * list holds the rows CostAdapter reads directly by index, and current is the 1-based page
     * number sent to the server; both are shared by the refresh listeners, onActivityResult,
     * getData and delete.
     */
    private ArrayList<CostPageModel.Bean> list;
    private int current = 1;

    @Override
    protected ViewGroup getParentLayout() {
        // Returns the view group with id root_layout from this activity's layout for BaseActivity.
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_manager;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The back arrow finishes the activity without returning any result.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the add permission the add button is hidden, but its click listener below is
        // still attached.
        if (!MenusSqlHelper.getIns().hasMenu("Cost_Management_Add_Reimbursement")) {
            findViewById(R.id.iv_add).setVisibility(View.GONE);
        }
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the form opens, the server is asked for the audit flow of item 4001;
                // onFail shows a toast saying there is no audit flow, and only onSuccess opens the
                // form.
                Map<String, String> map = new HashMap<>();
                map.put("auditItem", "4001");
                map.put("userId", MySelfInfo.getInstance().getUserId());
                map.put("token", MySelfInfo.getInstance().getToken());
                HttpUtils.post(CostManagerActivity.this, UrlCollection.addOrUpdateAudits(), map, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
                    @Override
                    public void onFail() {
                        ToastUtil.show("您暂无审核流程，请联系管理员添加审核流程");
                    }

                    @Override
                    public void onSuccess(AuditRecord3Model data) {

                        // An empty cost id is passed here, while the edit path passes the row's
                        // getCostId(); request code 999 makes onActivityResult reload whatever the
                        // result code.
                        AddCostReturnActivity.startActivity(CostManagerActivity.this, "", 999);
                    }
                }, false);
            }
        });
        // The search icon opens SearchCostActivity, passing only this activity.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchCostActivity.startActivity(CostManagerActivity.this);
            }
        });
        // list must exist before getData is called, because a successful response appends to it.
        list = new ArrayList();
        getData();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-down throws away all rows and restarts at page 1; pull-up keeps the rows
                // and asks for the next page. For example, with pages 1 and 2 loaded (20 rows),
                // current becomes 3 and that page's rows are appended after the 20.
                list.clear();
                current = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                current++;
                getData();
            }
        });
        RefreshUtils.initListRefresh(listView);
        // The adapter reads list live, so rows that arrive later only need notifyDataSetChanged.
        adapter = new CostAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 999 (add) reloads whatever the result; an edit (888) reloads when the form saved
        // (result 999).
        if (requestCode == 999 || resultCode == 999) {
            // Same full reload as a pull-down: clear, go back to page 1, fetch.
            list.clear();
            current = 1;
            getData();
        }
    }

    /**
     * Posts current and a fixed limit of 10 to the cost-page endpoint. Results are always
     * appended, never replaced, so a caller that wants a fresh list must clear list and reset
     * current first, as the pull-down, onActivityResult and delete paths do.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("current", current + "");
        map.put("limit", "10");
        HttpUtils.post(this, UrlCollection.costPage(), map, CostPageModel.class, new HttpUtils.ResultCallback<CostPageModel>() {
            @Override
            public void onFail() {
                // On failure the refresh indicator stops and a pulled-up page number is stepped
                // back, so the same page is asked for again; list keeps its rows.
                if (current > 1) {
                    current--;
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(CostPageModel data) {
                // A null or empty page adds nothing, but the adapter is still notified and the
                // empty view is decided from the whole list, so an empty later page leaves earlier
                // rows on screen.
                if (data.getData() != null && data.getData().size() > 0) {
                    list.addAll(data.getData());
                }
                adapter.notifyDataSetChanged();
                if (list.size() > 0) {
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
                // The refresh indicator is stopped on success as well as on failure.
                listView.onRefreshComplete();

            }
        });
    }

    /**
     * Builds each row from the activity's list. The row's buttons, their look and their listeners
     * are chosen from the bean's status and type strings, and each listener keeps the row's bean
     * as a final local, so it acts on the row it was bound for.
     */
    public class CostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read live from the shared list, so it changes as soon as getData or a
            // reload changes list.
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: the holder is built once per inflated view and stored as its tag.
            // The status branches below overwrite the previous row's icon, button backgrounds and
            // listeners.
            if (convertView == null) {
                convertView = LayoutInflater.from(CostManagerActivity.this).inflate(R.layout.item_cost_manager, null);
                holder = new ViewHolder();
                holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvModify = (TextView) convertView.findViewById(R.id.tv_modify);
                holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
                holder.tvTrue = (TextView) convertView.findViewById(R.id.tv_true);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CostPageModel.Bean bean = list.get(position);
            // The head image URL is the base file URL with the bean's head path appended, loaded
            // as a circle.
            DisplayImageTools.loadCircleImage(CostManagerActivity.this, holder.ivHead, UrlCollection.getBaseFileUrl() + bean.getHeadUrl());
            // The amount is formatted by StringUtils.fmtMicrometer and followed by 元 and the type
            // name in parentheses.
            holder.tvContent.setText(StringUtils.fmtMicrometer(bean.getSumAmount()) + "元（用于" + bean.getTypeName() + "）");
            // Type "1" is labelled 费用报销 and any other type 人事成本; the same test picks the detail
            // screen when the row is tapped.
            holder.tvName.setText(TextUtils.equals(bean.getType(), "1") ? "费用报销" : "人事成本");
            holder.tvTrue.setText(bean.getTrueName());
            // Status "3" shows icon_examine_doing with grey buttons whose listeners do nothing,
            // which also replaces any listener left from a recycled row.
            if (TextUtils.equals(bean.getStatus(), "3")) {
                holder.ivStatus.setImageResource(R.mipmap.icon_examine_doing);
                holder.tvModify.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                holder.tvDelete.setBackgroundResource(R.drawable.btn_delete_red_gray);
                holder.tvDelete.setTextColor(getResources().getColor(R.color.textgray));
                holder.tvModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else if (TextUtils.equals(bean.getStatus(), "4") || TextUtils.equals(bean.getStatus(), "1")) {
                // With status "4" or "1", the buttons are only active for type "1". Any other type
                // gets icon_examine_never, grey buttons and listeners that do nothing.
                if (TextUtils.equals(bean.getType(), "1")) {
                    if (TextUtils.equals(bean.getStatus(), "4")) {
                        holder.ivStatus.setImageResource(R.mipmap.icon_examine_never);
                    } else {
                        holder.ivStatus.setImageResource(R.mipmap.icon_examine_save);
                    }
                    holder.tvModify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Edit repeats the audit-flow check. On success the form opens with
                            // this row's cost id and request code 888, but only if the row's
                            // trueName equals the cached nickname; otherwise a toast refuses the
                            // edit.
                            Map<String, String> map = new HashMap<>();
                            map.put("auditItem", "4001");
                            map.put("userId", MySelfInfo.getInstance().getUserId());
                            map.put("token", MySelfInfo.getInstance().getToken());
                            HttpUtils.post(CostManagerActivity.this, UrlCollection.addOrUpdateAudits(), map, AuditRecord3Model.class, new HttpUtils.ResultCallback<AuditRecord3Model>() {
                                @Override
                                public void onFail() {
                                    ToastUtil.show("您暂无审核流程，请联系管理员添加审核流程");
                                }

                                @Override
                                public void onSuccess(AuditRecord3Model data) {
                                    //费用报销
                                    if (TextUtils.equals(bean.getTrueName(), UserCacheConfig.getNickName())) {
                                        AddCostReturnActivity.startActivity(CostManagerActivity.this, bean.getCostId(), 888);
                                    } else {
                                        ToastUtil.show("您不是所选费用报销的创建人，无法操作编辑");
                                    }
                                }
                            }, false);

                        }
                    });
                    holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletion runs only from the dialog's confirm button; cancel leaves
                            // the row alone.
                            new DialogNotify.Builder(CostManagerActivity.this).title("提示").content("确定要删除所选报销吗？")
                                    .btnCancelName("取消").btnConfirmName("确定")
                                    .onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                        @Override
                                        public void onClick() {
                                            delete(bean.getCostId());
                                        }
                                    }).build().show();
                        }
                    });
                    holder.tvModify.setBackgroundResource(R.drawable.bg_btn_blue);
                    holder.tvDelete.setBackgroundResource(R.drawable.btn_delete_red);
                    holder.tvDelete.setTextColor(getResources().getColor(R.color.text_red));
                } else {
                    holder.ivStatus.setImageResource(R.mipmap.icon_examine_never);
                    holder.tvModify.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                    holder.tvDelete.setBackgroundResource(R.drawable.btn_delete_red_gray);
                    holder.tvDelete.setTextColor(getResources().getColor(R.color.textgray));
                    holder.tvDelete.setTextColor(getResources().getColor(R.color.textgray));
                    holder.tvModify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            } else if (TextUtils.equals(bean.getStatus(), "5")) {
                // Status "5" shows icon_examine_over and grey buttons that do nothing. Any status
                // other than "1", "3", "4" or "5" sets no icon, background or listener, so a
                // recycled view keeps what its previous row set.
                holder.ivStatus.setImageResource(R.mipmap.icon_examine_over);
                holder.tvModify.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                holder.tvDelete.setBackgroundResource(R.drawable.btn_delete_red_gray);
                holder.tvDelete.setTextColor(getResources().getColor(R.color.textgray));
                holder.tvDelete.setTextColor(getResources().getColor(R.color.textgray));
                holder.tvModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
            // Tapping the row body opens CostReturnActivity for type "1" and PersonnelCostActivity
            // otherwise, passing the cost id to either.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.equals(bean.getType(), "1")) {
                        CostReturnActivity.startActivity(CostManagerActivity.this, bean.getCostId());
                    } else {
                        PersonnelCostActivity.startActivity(CostManagerActivity.this, bean.getCostId());
                    }
                }
            });
            // createTime is parsed by TimeUtils.parseGMTDate and shown in the "yyyy-MM-dd
            // HH:mm:ss" pattern.
            holder.tvTime.setText(TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

            // These permission checks run last on every bind, so they hide the edit and delete
            // buttons whatever the status branch set.
            if (!MenusSqlHelper.getIns().hasMenu("Cost_Management_Edit_Reimbursement")) {
                holder.tvModify.setVisibility(View.GONE);
            }
            if (!MenusSqlHelper.getIns().hasMenu("Cost_Management_Delete_Reimbursement")) {
                holder.tvDelete.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the row's child views, looked up once when the row is inflated.
         */
        class ViewHolder {
            ImageView ivHead;
            ImageView ivStatus;
            TextView tvModify;
            TextView tvDelete;
            TextView tvContent;
            TextView tvName;
            TextView tvTime;
            TextView tvTrue;
            LinearLayout rootLayout;
        }
    }

    /**
     * Posts the cost id under the key "id" to the repay-delete endpoint. On success the list
     * reloads from page 1, and on failure nothing changes.
     */
    private void delete(String costId) {
        Map map = new HashMap();
        map.put("id", costId);
        HttpUtils.post(this, UrlCollection.repayDel(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(NormalModel data) {
                list.clear();
                current = 1;
                getData();
            }
        });
    }

}

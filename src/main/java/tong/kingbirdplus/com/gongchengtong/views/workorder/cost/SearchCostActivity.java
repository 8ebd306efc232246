/*
 * Searches cost records, both reimbursements and personnel costs, through the costPage endpoint in
 * pages of 10. Results are appended to dataList from SearchBaseActivity and drawn by CostAdapter.
 * Each row shows the amount, the record kind, the creator and a status icon, plus edit and delete
 * buttons whose look and action depend on status and kind. A successful delete, or a return with
 * result code 999, clears the list, resets pageNumber to 1 and reruns the search with the current
 * input text. Menu permissions read through MenusSqlHelper can hide the buttons.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.CustomView.DialogNotify;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.UserCacheConfig;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.CostPageModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class SearchCostActivity extends SearchBaseActivity<CostPageModel.Bean> {

    @Override
    public void getDates(final String key) {
        Map<String, String> params = new HashMap<>();
        params.put("current", pageNumber + "");
        params.put("search", key);
        params.put("limit", "10");
        HttpUtils.post(this, UrlCollection.costPage(), params, CostPageModel.class, new HttpUtils.ResultCallback<CostPageModel>() {
            @Override
            public void onSuccess(CostPageModel costPageModel) {
                // A null or empty page adds nothing, so rows loaded earlier stay in place.
                if (costPageModel.getData()!=null && costPageModel.getData().size()>0){
                    dataList.addAll(costPageModel.getData());
                    adapter.notifyDataSetChanged();
                }
                // The empty view depends on the whole accumulated list, not on this page alone. An
                // empty second page leaves the first page's rows visible.
                if (dataList.size()>0){
                    hideEmptyView();
                }else {
                    showEmptyView();
                }
                // The refresh indicator is stopped on success and on failure alike.
                listView.onRefreshComplete();

            }

            @Override
            public void onFail() {
                listView.onRefreshComplete();
            }
        });
    }


    @Override
    protected String getSearchHint() {
        return "请输入金额，费用类型或创建人姓名";
    }

    @Override
    protected void initData() {

    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchCostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CostAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // an edit that saved (result 999) shows in the results
        if (resultCode == 999) {
            // getDates appends, so without clearing and resetting to page 1 the reloaded first
            // page would sit after the old rows as duplicates.
            dataList.clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            getDates(searchInput.getText().toString());
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * Reads dataList directly, so it always shows whatever getDates and the base class have put
     * there.
     */
    public class CostAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled through the ViewHolder. The status branches below therefore set
            // the icon, button backgrounds and both click listeners again for every item,
            // replacing what a previous item left on the view.
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchCostActivity.this).inflate(R.layout.item_cost_manager, null);
                viewHolder = new ViewHolder();
                viewHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.iv_status);
                viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.modifyView = (TextView) convertView.findViewById(R.id.tv_modify);
                viewHolder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.trueView = (TextView) convertView.findViewById(R.id.tv_true);
                viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final CostPageModel.Bean item = dataList.get(position);
            //图片
            DisplayImageTools.loadCircleImage(SearchCostActivity.this, viewHolder.headImage, UrlCollection.getBaseFileUrl() + item.getHeadUrl());
            // The content reads as the formatted sumAmount, then 元, then the type name inside
            // "（用于…）".
            viewHolder.contentView.setText(StringUtils.fmtMicrometer(item.getSumAmount()) + "元（用于" + item.getTypeName() + "）");
            // A type of "1" is labelled as a reimbursement, and any other value, null included, as
            // a personnel cost.
            viewHolder.nameView.setText(TextUtils.equals(item.getType(), "1") ? "费用报销" : "人事成本");
            viewHolder.trueView.setText(item.getTrueName());
            if (TextUtils.equals(item.getStatus(), "3")) {//审核中
                viewHolder.statusImage.setImageResource(R.mipmap.icon_examine_doing);
                // Greyed buttons with listeners that do nothing, so a recycled row cannot carry a
                // working edit or delete into this status.
                viewHolder.modifyView.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                viewHolder.deleteView.setBackgroundResource(R.drawable.btn_delete_red_gray);
                viewHolder.deleteView.setTextColor(getResources().getColor(R.color.textgray));
                viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (TextUtils.equals(item.getStatus(), "4") || TextUtils.equals(item.getStatus(), "1")) {
                if (TextUtils.equals(item.getType(), "1")) {//费用报销
                    //草稿和未通过状态可操作
                    viewHolder.statusImage.setImageResource(TextUtils.equals(item.getStatus(), "4") ? R.mipmap.icon_examine_never : R.mipmap.icon_examine_save);
                    viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Editing is allowed only when the record's creator name equals the
                            // cached nickname. Anyone else just gets a toast.
                            if (TextUtils.equals(item.getTrueName(), UserCacheConfig.getNickName())) {
                                AddCostReturnActivity.startActivity(SearchCostActivity.this, item.getCostId(), 888);
                            } else {
                                ToastUtil.show("您不是所选费用报销的创建人，无法操作编辑");
                            }

                        }
                    });
                    viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion runs only after the user confirms in the dialog, then goes
                            // through delete with this row's costId.
                            new DialogNotify.Builder(SearchCostActivity.this).title("提示").content("确定要删除所选报销吗？").btnCancelName("取消").btnConfirmName("确定").onConformClickListener(new DialogNotify.ConfirmClickListener() {
                                @Override
                                public void onClick() {
                                    delete(item.getCostId());
                                }
                            }).build().show();
                        }
                    });
                    viewHolder.modifyView.setBackgroundResource(R.drawable.bg_btn_blue);
                    viewHolder.deleteView.setBackgroundResource(R.drawable.btn_delete_red);
                    viewHolder.deleteView.setTextColor(getResources().getColor(R.color.text_red));
                } else {//人事成本
                    // Personnel costs in status 1 or 4 get the same finished icon, greyed buttons
                    // and no-op listeners as status 5.
                    viewHolder.statusImage.setImageResource(R.mipmap.icon_examine_over);
                    viewHolder.modifyView.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                    viewHolder.deleteView.setBackgroundResource(R.drawable.btn_delete_red_gray);
                    viewHolder.deleteView.setTextColor(getResources().getColor(R.color.textgray));
                    viewHolder.deleteView.setTextColor(getResources().getColor(R.color.textgray));
                    viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            } else if (TextUtils.equals(item.getStatus(), "5")) {//已审核
                viewHolder.statusImage.setImageResource(R.mipmap.icon_examine_over);
                viewHolder.modifyView.setBackgroundResource(R.drawable.bg_btn_blue_gray);
                viewHolder.deleteView.setBackgroundResource(R.drawable.btn_delete_red_gray);
                viewHolder.deleteView.setTextColor(getResources().getColor(R.color.textgray));
                viewHolder.deleteView.setTextColor(getResources().getColor(R.color.textgray));
                viewHolder.modifyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the reimbursement detail for type "1" and the
                    // personnel cost screen for any other type, both by costId.
                    if (TextUtils.equals(item.getType(), "1")) {
                        CostReturnActivity.startActivity(SearchCostActivity.this, item.getCostId());
                    } else {
                        PersonnelCostActivity.startActivity(SearchCostActivity.this, item.getCostId());
                    }

                }
            });
            viewHolder.timeView.setText(TimeUtils.parseGMTDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

            // Permissions are checked on every bind. A row missing the edit or delete menu entry
            // gets that button set to GONE.
            if (MenusSqlHelper.getIns().hasMenu("Cost_Management_Edit_Reimbursement") == false) {
                viewHolder.modifyView.setVisibility(View.GONE);
            }
            if (MenusSqlHelper.getIns().hasMenu("Cost_Management_Delete_Reimbursement") == false) {
                viewHolder.deleteView.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView headImage;
            ImageView statusImage;
            TextView contentView, nameView, trueView, modifyView, deleteView, timeView;
            LinearLayout rootLayout;
        }
    }

    /**
     * Posts the record id to repayDel. On success it reloads from page 1 with the current input,
     * following the same clear-and-reset order as onActivityResult. A failure leaves the list
     * unchanged.
     */
    private void delete(String costId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", costId);
        HttpUtils.post(this, UrlCollection.repayDel(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                // Both arms of the condition pass the input text, so an empty input simply
                // searches with an empty key.
                getDates(TextUtils.isEmpty(searchInput.getText().toString()) ? "" : searchInput.getText().toString());
            }

            @Override
            public void onFail() {

            }
        });
    }


}

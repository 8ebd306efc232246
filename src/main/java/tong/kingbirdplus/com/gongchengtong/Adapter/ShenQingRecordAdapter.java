/*
 * Builds one row per apply-record bean and keeps each row's child views in a ViewHolder, so a
 * recycled row skips the view lookups. getView picks a status icon from the bean's status code and
 * a label from its item code and type. It then formats createTime three times through TimeUtils,
 * for the year, the month-day and the time. Whether the year header shows depends on the bean just
 * before in the same list, so the list's order decides where the headers fall.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;

/**
 * List of apply records. Each row shows a status icon, an action label, and the date and time
 * taken from createTime. A year header row appears above a row whose year differs from the row before.
 */
public class ShenQingRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference and only read. It may be null, in which case the adapter reports zero rows
     * and binds nothing.
     */
    private ArrayList<TaskApplyListModel.Bean> beans;
    public ShenQingRecordAdapter(Context mContext, ArrayList<TaskApplyListModel.Bean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of a NullPointerException.
        if (beans != null) {
            return beans.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean, so a caller that needs the bean must index
        // the list directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A holder is made only for a newly inflated row and stored as the view's tag, so a
        // recycled view gets its holder back from getTag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
            holder = new ViewHolder();
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            holder.content = (TextView) view.findViewById(R.id.tv_content);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.topLayout = (RelativeLayout) view.findViewById(R.id.ll_top);
            holder.year = (TextView) view.findViewById(R.id.tv_year);
            holder.month = (TextView) view.findViewById(R.id.tv_month);
            holder.divider = view.findViewById(R.id.line);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (beans != null) {
            TaskApplyListModel.Bean bean = beans.get(position);
            // A null bean leaves the row showing whatever the recycled view last held.
            if (bean == null) {
                // do nothing.
            } else {
                // The order of checks matters: status 2 with item code 3005 is tested before plain
                // status 2, so it gets the give-other icon, which status 1 also uses. A status
                // outside 1–5 leaves the icon unchanged, so a recycled row keeps the previous
                // row's icon.
                if (bean.getStatus() == 3) {          // 审批中
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_doing);
                } else if (bean.getStatus() == 4) {   // 拒绝
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_never);
                } else if (bean.getStatus() == 5) {   // 通过
                    holder.statusIcon.setImageResource(R.mipmap.icon_examine_over);
                } else if (bean.getStatus() == 2 && bean.getItemCode() == 3005) {   // 转派
                    holder.statusIcon.setImageResource(R.mipmap.icon_give_other);
                } else if (bean.getStatus() == 2) {
                    holder.statusIcon.setImageResource(R.mipmap.icon_audit_over);
                } else if (bean.getStatus() == 1) {
                    holder.statusIcon.setImageResource(R.mipmap.icon_give_other);
                }

                // 审批类型
                if (bean.getItemCode() == 3001 && bean.getType() != 3) {           // 提交物料变更申请
                    // Item codes 3001–3004 each have two labels, picked by whether type is 3. Code
                    // 3005 gets its label for any type. Any other code sets no text, so a recycled
                    // row keeps its old label.
                    holder.content.setText("提交物料变更申请");
                } else if (bean.getItemCode() == 3002 && bean.getType() != 3) {    // 提交设计变更申请
                    holder.content.setText("提交设计变更申请");
                } else if (bean.getItemCode() == 3003 && bean.getType() != 3) {    // 提交工单完工申请
                    holder.content.setText("提交工单完工申请");
                } else if (bean.getItemCode() == 3004 && bean.getType() != 3) {    // 提交整改完成申请
                    holder.content.setText("提交整改完成申请");
                } else if (bean.getItemCode() == 3001 && bean.getType() == 3) {    // 提交审核物料变更申请
                    holder.content.setText("提交审核物料变更申请");
                } else if (bean.getItemCode() == 3002 && bean.getType() == 3) {    // 提交审核设计变更申请
                    holder.content.setText("提交审核设计变更申请");
                } else if (bean.getItemCode() == 3003 && bean.getType() == 3) {    // 提交审核工单完工申请
                    holder.content.setText("提交审核工单完工申请");
                } else if (bean.getItemCode() == 3004 && bean.getType() == 3) {    // 提交审核整改完成申请
                    holder.content.setText("提交审核整改完成申请");
                } else if (bean.getItemCode() == 3005) {    // 转派
                    holder.content.setText("转派");
                }

                // Only the last row hides its divider. With 5 beans, that is position 4.
                if (position == beans.size() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // Worked example: rows whose years read A, A, B show a header at positions 0 and
                // 2. Position 0 always shows one because previousYear is null there, and a null
                // previous bean also forces a header.
                String currentFullYear = TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy");
                // The header shows when this row's year differs from the previous row's year.
                String previousYear = position > 0 && beans.get(position - 1) != null
                        ? TimeUtils.parseGMTDate(beans.get(position - 1).getCreateTime(), "yyyy") : null;
                if (previousYear == null || !previousYear.equals(currentFullYear)) {
                    holder.year.setText(currentFullYear);
                    // Visibility is set in both branches because a recycled view may carry the
                    // other state.
                    holder.topLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.topLayout.setVisibility(View.GONE);
                }
                // The month-day and the time are set on every row, whether or not the header
                // shows.
                String month = TimeUtils.parseGMTDate(bean.getCreateTime(), "MM-dd");
                holder.month.setText(month);

                String hourTime = TimeUtils.parseGMTDate(bean.getCreateTime(), "HH:mm:ss");
                holder.time.setText(hourTime);
            }
        }
        return view;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView statusIcon;
        TextView content;
        TextView time;
        RelativeLayout topLayout;
        TextView year;
        TextView month;
        View divider;
    }
}

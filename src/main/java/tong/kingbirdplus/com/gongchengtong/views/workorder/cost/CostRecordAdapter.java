/*
 * Binds audit-record beans to timeline rows of item_shen_qing_record_list. Each row gets an action
 * text chosen from itemCode and type, month-day and time parsed from createTime, an optional year
 * header and a connecting line. The list passed to the constructor is kept by reference and may be
 * null, in which case the adapter shows no rows.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;

/**
 * Timeline of audit records. A year header is shown on the first row of each year in the list, and the
 * connecting line is hidden under the last row.
 */
public class CostRecordAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself is stored, so later changes to it show up after
     * notifyDataSetChanged.
     */
    private ArrayList<CostRecordModel.Bean> beans;
    public CostRecordAdapter(Context mContext, ArrayList<CostRecordModel.Bean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans != null? beans.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as the item, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
            holder = new ViewHolder();
            holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.llTop = (RelativeLayout) convertView.findViewById(R.id.ll_top);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            holder.tvMonth = (TextView) convertView.findViewById(R.id.tv_month);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null list gives a count of 0, and a null bean leaves the recycled row as it was.
        if(beans!=null){
            CostRecordModel.Bean bean = beans.get(position);
            if (bean==null)
                return convertView;
            // The text is reset to black on every bind, because only the itemCode 4001 with type 1
            // case turns it grey and views are recycled.
            holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.textblack));

            // A combination other than the five below, such as itemCode 4002 with type 1, sets no
            // text, so the row keeps whatever text it held before.
            if (bean.getItemCode() == 4001 && bean.getType() == 1) {
                holder.tvContent.setText("保存费用报销申请");
                holder.tvContent.setTextColor(mContext.getResources().getColor(R.color.textgray));

            } else if (bean.getItemCode() == 4001 && bean.getType() == 2) {
                holder.tvContent.setText("提交费用报销申请");
            } else if (bean.getItemCode() == 4001 && bean.getType() == 3) {
                holder.tvContent.setText("提交审核费用报销申请");
            } else if (bean.getItemCode() == 4002 && bean.getType() == 2) {
                holder.tvContent.setText("提交人事成本申请");
            } else if (bean.getItemCode() == 4002 && bean.getType() == 3) {
                holder.tvContent.setText("提交审核人事成本申请");
            }

            if (position == beans.size()-1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The header is shown only when no earlier row parses to the same year. For example,
            // with rows whose years read A, B, A, rows 0 and 1 show a header and row 2 does not.
            // The scan stops at the first match and skips null beans.
            String year = TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy");
            boolean firstOfYear = true;
            for (int i = 0; i < position && firstOfYear; i++) {
                CostRecordModel.Bean earlier = beans.get(i);
                if (earlier != null && TextUtils.equals(year, TimeUtils.parseGMTDate(earlier.getCreateTime(), "yyyy"))) {
                    firstOfYear = false;
                }
            }
            if(firstOfYear){
                holder.tvYear.setText(year);
                holder.llTop.setVisibility(View.VISIBLE);
            }else {
                holder.llTop.setVisibility(View.GONE);
            }
            // The same createTime is parsed three times, into the year, "MM-dd" and "HH:mm:ss"
            // parts.
            String month = TimeUtils.parseGMTDate(bean.getCreateTime(), "MM-dd");
            holder.tvMonth.setText(month);
            String time = TimeUtils.parseGMTDate(bean.getCreateTime(), "HH:mm:ss");
            holder.tvTime.setText(time);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivStatus;
        TextView tvContent, tvTime;
        RelativeLayout llTop;
        TextView tvYear, tvMonth;
        View line;
    }
}

/*
 * Shows one invoice per row: invoice number, date, current amount and invoice amount, with the
 * row's first view shown only above the top row. Row views are recycled through a ViewHolder in
 * the view's tag, and each bind rewrites every shown field, so nothing from a previous row
 * survives. Taps on the row root are passed, with the row position, to an optional OnClickListener
 * that is looked up at tap time.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.InvoiceByOrderIdPageModel;

public class InvoiceListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InvoiceByOrderIdPageModel.Bean> beans;
    private OnClickListener clickListener;

    public InvoiceListAdapter(Context context, ArrayList<InvoiceByOrderIdPageModel.Bean> beans) {
        mContext = context;
        this.beans = beans;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_invoice_list, null);
            holder = new ViewHolder();
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tvPayPercent = (TextView) convertView.findViewById(R.id.tv_payPercent);
            holder.tvIncomePercent = (TextView) convertView.findViewById(R.id.tv_incomePercent);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.first = convertView.findViewById(R.id.first);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvOrderName.setText("发票号[" + beans.get(position).getInvoiceNo() + "]");
        // The invoice date goes through TimeUtils.parseGMTDate with a year-month-day pattern, so
        // only the date part is shown.
        holder.tvTime.setText(TimeUtils.parseGMTDate(beans.get(position).getInvoiceDate(), "yyyy-MM-dd"));
        holder.tvPayPercent.setText(StringUtils.fmtMicrometer(beans.get(position).getNowAmount()));
        holder.tvIncomePercent.setText(StringUtils.fmtMicrometer(beans.get(position).getInvoiceAmount()));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on each tap, so one set after rows are drawn still gets
                // taps, and setting null silences them.
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            }
        });
        // Both branches are needed because a recycled row that once sat at position 0 would
        // otherwise keep its first view visible.
        if (position == 0) {
            holder.first.setVisibility(View.VISIBLE);
        } else {
            holder.first.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    private static class ViewHolder {
        TextView tvOrderName;
        TextView tvPayPercent;
        TextView tvIncomePercent;
        TextView tvTime;
        LinearLayout root;
        View first;
    }
}

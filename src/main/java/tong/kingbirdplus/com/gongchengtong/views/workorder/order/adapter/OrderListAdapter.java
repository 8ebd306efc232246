/*
 * Draws one order per row with its name, number and creation time, plus three percentages, each
 * shown both as text and as a circular progress ring. The percentages arrive as strings. Each
 * non-empty one is parsed and rounded to an int for its ring, while the text keeps the string
 * itself. Rows reuse a ViewHolder cached on the view tag, and every holder field is rewritten on
 * each bind. The adapter attaches no tap handling of its own.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class OrderListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OrderInfoModel.Bean> beans;

    public OrderListAdapter(Context context, ArrayList<OrderInfoModel.Bean> itemInfoModels) {
        mContext = context;
        beans = itemInfoModels;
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

    /**
     * The SetTextI18n lint is suppressed because the labels are built by joining strings with a
     * percent sign.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_list, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvInvoicePercent = (TextView) convertView.findViewById(R.id.tv_invoicePercent);
            holder.tvPayPercent = (TextView) convertView.findViewById(R.id.tv_payPercent);
            holder.tvIncomePercent = (TextView) convertView.findViewById(R.id.tv_incomePercent);
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.pgInvoicePercent = (CircularProgressBar) convertView.findViewById(R.id.pg_invoicePercent);
            holder.pgPayPercent = (CircularProgressBar) convertView.findViewById(R.id.pg_payPercent);
            holder.pgIncomePercent = (CircularProgressBar) convertView.findViewById(R.id.pg_incomePercent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(beans.get(position).getOrderName());
        // Each ring defaults to 0 when its string is null or empty. These locals are fresh on
        // every bind, so a recycled row never keeps the previous order's ring value.
        int invoiceProgressValue = 0;
        int payProgressValue = 0;
        int incomeProgressValue = 0;
        if (!TextUtils.isEmpty(beans.get(position).getInvoicePercent())) {
            // Double.valueOf turns "12.5" into 12.5, and Math.round gives 13 as a long, which is
            // cast to int. A non-numeric string throws NumberFormatException, which propagates out
            // of getView.
            invoiceProgressValue = (int) Math.round(Double.valueOf(beans.get(position).getInvoicePercent()));
        }
        if (!TextUtils.isEmpty(beans.get(position).getPayPercent())) {
            // The pay ring follows the same parse and round steps as the invoice ring, for example
            // "40.2" gives 40.
            payProgressValue = (int) Math.round(Double.valueOf(beans.get(position).getPayPercent()));
        }
        if (!TextUtils.isEmpty(beans.get(position).getIncomePercent())) {
            incomeProgressValue = (int) Math.round(Double.valueOf(beans.get(position).getIncomePercent()));
        }
        // The label shows the raw string (or 0 when it is null or empty) plus a percent sign, so it
        // keeps its decimals while the ring uses the rounded value. For example, "66.5%" appears
        // next to a ring at 67.
        holder.tvInvoicePercent.setText((TextUtils.isEmpty(beans.get(position).getInvoicePercent()) ? "0" : beans.get(position).getInvoicePercent()) + "%");
        holder.pgInvoicePercent.setProgress(invoiceProgressValue);
        holder.tvPayPercent.setText((TextUtils.isEmpty(beans.get(position).getPayPercent()) ? "0" : beans.get(position).getPayPercent()) + "%");
        holder.pgPayPercent.setProgress(payProgressValue);
        holder.tvIncomePercent.setText((TextUtils.isEmpty(beans.get(position).getIncomePercent()) ? "0" : beans.get(position).getIncomePercent()) + "%");
        holder.pgIncomePercent.setProgress(incomeProgressValue);
        holder.tvOrderName.setText(beans.get(position).getOrderNo());
        // The creation time goes through TimeUtils.parseGMTDate with a full date-and-time pattern.
        holder.tvTime.setText(TimeUtils.parseGMTDate(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvInvoicePercent;
        TextView tvPayPercent;
        TextView tvIncomePercent;
        TextView tvOrderName;
        TextView tvTime;
        CircularProgressBar pgInvoicePercent;
        CircularProgressBar pgPayPercent;
        CircularProgressBar pgIncomePercent;
    }
}

/*
 * Binds rows of item_order_datum_list to one of two bean lists, showing a title, an amount line
 * and a bracketed value, each list with its own Chinese labels. The constructor used decides which
 * list is set. getCount, getItem and getView then check infos first and fall back to orders, so
 * each adapter draws only one label set. Row views are reused through a ViewHolder kept in the
 * view's tag. An optional ItemOnClickListener receives taps on a row's root together with the row
 * position.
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumByOrderIdPageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumInfoModel;

public class FinishDatumInfoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FinishDatumInfoModel.Bean> infos;
    private ArrayList<FinishDatumByOrderIdPageModel.Bean> orders;
    private ItemOnClickListener clickListener;

    /**
     * Sets infos mode: rows show task name, cost and construct estimate, and the final value.
     */
    public FinishDatumInfoAdapter(Context context, ArrayList<FinishDatumInfoModel.Bean> beans) {
        mContext = context;
        infos = beans;
    }

    /**
     * The int argument is not read. Both constructors take an ArrayList of a different bean type,
     * and generics erase to the same signature, so the extra parameter is what lets the two be
     * declared side by side.
     */
    public FinishDatumInfoAdapter(Context context, ArrayList<FinishDatumByOrderIdPageModel.Bean> beans, int i) {
        mContext = context;
        orders = beans;
    }

    public ItemOnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getCount() {
        // Returns zero when neither list is set, for example when null was passed to the
        // constructor; otherwise it returns the size of whichever list is set.
        return infos != null ? infos.size() : (orders == null ? 0 : orders.size());
    }

    @Override
    public Object getItem(int position) {
        // Null comes back only when both lists are null; a position outside the list throws from
        // ArrayList.get.
        return infos != null ? infos.get(position) : (orders == null ? null : orders.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // With no recycled row, the layout is inflated and its views looked up once and cached on
        // the tag, so later binds skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_datum_list, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvIncomePercent = (TextView) convertView.findViewById(R.id.tv_incomePercent);
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.first = convertView.findViewById(R.id.first);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (infos != null) {
            holder.tvOrderName.setText("成本:" + StringUtils.fmtMicrometer(infos.get(position).getCost()) +
                    "元\t\t造价:" + StringUtils.fmtMicrometer(infos.get(position).getConstructEstimate()) + "元");
            holder.tvTitle.setText(infos.get(position).getTaskName());
            holder.tvIncomePercent.setText("结算值（" + StringUtils.fmtMicrometer(infos.get(position).getFinalValue()) + "元）");
        } else if (orders != null) {
            holder.tvOrderName.setText("报审值:" + StringUtils.fmtMicrometer(orders.get(position).getReportTrial()) + "元");
            holder.tvTitle.setText(orders.get(position).getDatumName());
            holder.tvIncomePercent.setText("审定值（" + StringUtils.fmtMicrometer(orders.get(position).getCheckDecide()) + "元）");
        }

        // The row listener is attached only if one is already set when the row is bound, so
        // setClickListener must run before the list draws, or the adapter must be refreshed
        // afterwards, for taps to reach it.
        if (clickListener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, position);
                }
            });
        }
        return convertView;
    }

    public void setClickListener(ItemOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemOnClickListener {
        void onClick(View view, int position);
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvIncomePercent;
        TextView tvOrderName;
        TextView tvTime;
        View first;
        LinearLayout root;
    }
}

/*
 * Lists order detail tasks, each row showing the task name, cost with construct estimate, and
 * final value, plus two tappable labels. Taps on the check label and the info label go to two
 * separate listener interfaces with the row position. Each listener is read at tap time, so either
 * may be set before or after the rows are drawn. Rows reuse a ViewHolder cached on the view tag,
 * and the row's first view is shown only at position 0.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.OrderDetailModel;

public class OrderDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OrderDetailModel.Bean> beans;
    private InfoOnClickListener infoOnClickListener;
    private CheckOnClickListener checkOnClickListener;
    private String tag;

    public OrderDetailListAdapter(Context context, ArrayList<OrderDetailModel.Bean> beans) {
        mContext = context;
        this.beans = beans;
    }

    /**
     * Same as the two-argument constructor, but it also keeps the given string in the tag field.
     */
    public OrderDetailListAdapter(Context context, ArrayList<OrderDetailModel.Bean> beans, String tag) {
        mContext = context;
        this.beans = beans;
        this.tag = tag;
    }

    public CheckOnClickListener getCheckOnClickListener() {
        return checkOnClickListener;
    }

    @Override
    public int getCount() {
        // The list must be non-null. The adapter holds the caller's list reference, so changes to
        // it appear after the adapter is told its data changed.
        return beans.size();
    }

    public InfoOnClickListener getInfoOnClickListener() {
        return infoOnClickListener;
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
            convertView = View.inflate(mContext, R.layout.item_datum_list, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
            holder.first = convertView.findViewById(R.id.first);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches, because a recycled row last bound at position 0
        // would otherwise keep its first view showing.
        if (position == 0) {
            holder.first.setVisibility(View.VISIBLE);
        } else {
            holder.first.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(beans.get(position).getTaskName());
        // The price line joins cost and construct estimate, each passed through
        // StringUtils.fmtMicrometer and followed by the yuan unit.
        holder.tvPrice.setText("成本：" + StringUtils.fmtMicrometer(beans.get(position).getCost()) + "元    造价：" + StringUtils.fmtMicrometer(beans.get(position).getConstructEstimate()) + "元");
        holder.tvCheck.setText("结算值(" + StringUtils.fmtMicrometer(beans.get(position).getFinalValue()) + ")");
        // Fresh listeners are attached on every bind, so a recycled label reports the position of
        // the row it now shows, not the row it was built for.
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkOnClickListener != null) {
                    checkOnClickListener.onClick(v, position);
                }
            }
        });
        // The info tap follows the same pattern as the check tap, but goes to its own listener.
        holder.tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoOnClickListener != null) {
                    infoOnClickListener.onClick(v, position);
                }
            }
        });
        return convertView;
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public void setInfoOnClickListener(InfoOnClickListener infoOnClickListener) {
        this.infoOnClickListener = infoOnClickListener;
    }

    /**
     * Both interfaces share one signature; keeping them as separate types lets a caller tell check
     * taps from info taps.
     */
    public interface CheckOnClickListener {
        void onClick(View view, int position);
    }

    public interface InfoOnClickListener {
        void onClick(View view, int position);
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCheck;
        TextView tvInfo;
        View first;
    }
}

/*
 * Binds work-order beans to rows showing the task name, the send time, and marks chosen by the
 * bean's icon code. When the adapter is built with flag 1, each row also shows an action area
 * whose take-order button, and optional re-push button, call back into an OrderOption with the
 * row's position. The re-push button follows isRePush as it stands when each row is bound, so
 * changing it affects only rows bound afterwards. The first row alone shows an extra marker.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskAppPageModel;

public class WorkOrderdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetTaskAppPageModel.Bean> beans;
    /**
     * Must be set through setOrderOption before a button is tapped when flag is 1, since the click
     * handlers call it without a null check.
     */
    private OrderOption orderOption;
    /**
     * Read in getView, so a change shows only on rows bound after the call to isRePush.
     */
    private boolean isRePush;
    /**
     * Set only in the constructor. The value 1 turns on the action area for every row, and any
     * other value hides it.
     */
    private int flag;

    public WorkOrderdapter(Context mContext, ArrayList<GetTaskAppPageModel.Bean> beans, int flag) {
        this.mContext = mContext;
        this.beans = beans;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the bean at that position.
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_order, null);
            holder = new ViewHolder();
            holder.overTimeIcon = (TextView) view.findViewById(R.id.iv_over_time);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.transferIcon = (TextView) view.findViewById(R.id.iv_zhuan);
            holder.showLayout = (RelativeLayout) view.findViewById(R.id.rl_show);
            holder.rePushButton = (TextView) view.findViewById(R.id.tv_repush);
            holder.takeOrderButton = (TextView) view.findViewById(R.id.tv_take_order);
            holder.firstMark = view.findViewById(R.id.first);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (flag == 1) {
            holder.showLayout.setVisibility(View.VISIBLE);

            // The re-push button is shown and wired only while isRePush is true.
            if (isRePush) {
                holder.rePushButton.setVisibility(View.VISIBLE);

                holder.rePushButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        orderOption.rePush(position);
                    }
                });
            } else {
                holder.rePushButton.setVisibility(View.GONE);
            }
            // A listener is attached on each bind, so the position it passes matches the row's
            // current data.
            holder.takeOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderOption.takeOrder(position);
                }
            });

        } else {
            holder.showLayout.setVisibility(View.GONE);

        }
        // Both marks are reset to GONE first because a recycled view may carry marks from another
        // row.
        holder.overTimeIcon.setVisibility(View.GONE);
        holder.transferIcon.setVisibility(View.GONE);
        // Icon code mapping: "2" shows the transfer mark, "3" shows the over-time mark, and "4"
        // shows both. Any other code, or null, shows neither.
        if ("3".equals(beans.get(position).getIcon()) || "4".equals(beans.get(position).getIcon())) {
            holder.overTimeIcon.setVisibility(View.VISIBLE);
        }
        if ("2".equals(beans.get(position).getIcon())) {
            holder.transferIcon.setVisibility(View.VISIBLE);
        }
        if ("4".equals(beans.get(position).getIcon())) {
            holder.overTimeIcon.setVisibility(View.VISIBLE);
            holder.transferIcon.setVisibility(View.VISIBLE);
        }

        holder.title.setText(beans.get(position).getTaskName());

        // A trailing ".0" is removed, so "10:20:30.0" becomes "10:20:30". A null or empty time is
        // passed to setText unchanged.
        String sendTime = beans.get(position).getSendTime();
        if (!TextUtils.isEmpty(sendTime)) {
            if (sendTime.endsWith(".0")) {
                sendTime = sendTime.substring(0, sendTime.length() - 2);
            }
        }
        holder.time.setText(sendTime);

        // Only position 0 shows firstMark, and every other row hides it explicitly for the sake of
        // recycling.
        if (position == 0) {
            holder.firstMark.setVisibility(View.VISIBLE);
        } else {
            holder.firstMark.setVisibility(View.GONE);
        }
        return view;
    }

    private static class ViewHolder {
        TextView overTimeIcon;
        TextView title;
        TextView time;
        TextView transferIcon;
        RelativeLayout showLayout;
        TextView rePushButton;
        TextView takeOrderButton;
        View firstMark;
    }

    public void setOrderOption(OrderOption orderOption) {
        this.orderOption = orderOption;
    }

    /**
     * Row actions, each receiving the position of the tapped row.
     */
    public interface OrderOption {
        void rePush(int position);

        void takeOrder(int position);
    }

    /**
     * Stores the flag only. Rows already shown keep their state until they are bound again.
     */
    public void isRePush(boolean isRePush) {
        this.isRePush = isRePush;
    }
}

/*
 * Lists payment applications for an order, each row showing the apply amount, the invoice number
 * and a received or not-received status. Whether the receive label may appear is read once, in the
 * constructor, from a menu-permission lookup, and then applied to every row. Taps on the receive
 * label go to OnItemReceiveListener with only the position. Taps on the row root go to
 * ClickListener with the view and position. Both listeners are read at tap time. Rows reuse a
 * ViewHolder cached on the view tag.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.sql.MenusSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.PayApplyByOrderIdPageModel;

public class PayApllyListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<PayApplyByOrderIdPageModel.Bean> beans;
    private ClickListener clickListener;
    private OnItemReceiveListener listener;
    /**
     * This flag is cached at construction, so a permission change made afterwards is not seen
     * until a new adapter is built.
     */
    private boolean isReceive;

    public PayApllyListAdapter(Context context, ArrayList<PayApplyByOrderIdPageModel.Bean> beans) {
        mContext = context;
        this.beans = beans;
        // Calls MenusSqlHelper.getIns().hasMenu with the receivables menu key; the result decides
        // the receive label for every row this adapter draws.
        isReceive = MenusSqlHelper.getIns().hasMenu("Gong_Work_Order_Management_Receivables");
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(mContext, R.layout.item_order_pay_list, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.rlShow = (RelativeLayout) convertView.findViewById(R.id.rl_show);
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.first = convertView.findViewById(R.id.first);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The apply amount passes through StringUtils.fmtMicrometer, with the yuan unit appended.
        holder.tvOrderName.setText(StringUtils.fmtMicrometer(beans.get(position).getApplyAmount()) + "元");
        holder.tvTitle.setText("发票：" + beans.get(position).getInvoiceNo());
        // TextUtils.equals accepts null. Only the exact string "1" gives the not-received state,
        // in red with rlShow visible. "0", null or any other value shows as received, in green
        // with rlShow hidden.
        if (TextUtils.equals("1", beans.get(position).getIsReceive())) {
            holder.tvStatus.setText("未收款");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_red));
            holder.rlShow.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setText("已收款");
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_green));
            holder.rlShow.setVisibility(View.GONE);
        }
        // Because isReceive is fixed per adapter, every row either hides the label or leaves it
        // alone, so no else branch is needed to restore it on a recycled row.
        if (!isReceive) {
            //如果没有进行收款得权限就隐藏掉收款按钮
            holder.tvCheck.setVisibility(View.GONE);
        }
        // The receive callback gets only the position; a caller that needs the bean can fetch it
        // with getItem(position).
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemReceive(position);
                }
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            }
        });

        // The first view is shown only for the top row, and the else branch resets it on recycled
        // rows that were once at position 0.
        if (position == 0) {
            holder.first.setVisibility(View.VISIBLE);
        } else {
            holder.first.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The listener may be set at any time, since the label's tap handler reads it when tapped.
     */
    public void setOnItemReceiveListener(OnItemReceiveListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }

    public interface OnItemReceiveListener {
        void onItemReceive(int position);
    }

    private static class ViewHolder {
        TextView tvTitle;
        TextView tvCheck;
        TextView tvStatus;
        TextView tvOrderName;
        LinearLayout root;
        View first;
        RelativeLayout rlShow;
    }
}

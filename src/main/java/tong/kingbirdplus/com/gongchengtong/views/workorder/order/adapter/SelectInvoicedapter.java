/*
 * Shows invoices for selection: each row has the invoice number as title, an amount formatted by
 * StringUtils.fmtMicrometer and followed by 元, a check icon, and a divider under every row but the
 * last. The adapter never changes check state itself. Tapping the icon only reports the row and
 * the wanted state through OnSelectNotifyListener. The icon changes once the owner updates that
 * bean's checkStatus and calls notifyDataSetChanged, because getView reads checkStatus on every
 * bind. The constructor used decides the amount shown: flag 2 hides the icon and shows
 * invoiceAmount after a 支付 label; otherwise isAdd picks nowAmount or totalNowAmount after a 可付
 * label.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean.InvoiceBean;

public class SelectInvoicedapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's changes to this list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<InvoiceBean> beans;
    /**
     * Stays null until setOnSelectNotifyListener is called; icon taps are then ignored.
     */
    private OnSelectNotifyListener listener;

    /**
     * Set only by the boolean constructor. When flag is not 2, it picks nowAmount (true) or
     * totalNowAmount (false).
     */
    private boolean isAdd = false;

    /**
     * Stays -1 unless the int constructor sets it; only the value 2 changes behaviour.
     */
    private int flag = -1;

    /**
     * Leaves isAdd false, so any flag other than 2 shows totalNowAmount with the icon visible.
     */
    public SelectInvoicedapter(Context context, ArrayList<InvoiceBean> beans, int flag) {
        this.mContext = context;
        this.beans = beans;
        this.flag = flag;
    }

    /**
     * Leaves flag at -1, so the icon is always shown and a payable amount is used.
     */
    public SelectInvoicedapter(Context context, ArrayList<InvoiceBean> beans, boolean isAdd) {
        this.mContext = context;
        this.beans = beans;
        this.isAdd = isAdd;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return null == beans ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflates and caches child views only for a new row; recycled rows reuse the ViewHolder
        // stored in the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_select_invoice, null);
            mHolder = new ViewHolder();
            mHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            mHolder.checkIcon = (ImageView) view.findViewById(R.id.iv_select);
            mHolder.payView = (TextView) view.findViewById(R.id.tv_pay);
            mHolder.line = view.findViewById(R.id.line);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();

        }

        mHolder.checkIcon.setVisibility(View.VISIBLE);
        if (flag == 2) {
            mHolder.checkIcon.setVisibility(View.GONE);
        }

        // Only checkStatus 1 counts as selected; the default -1 and any other value show the
        // unchecked image.
        mHolder.checkIcon.setImageResource(beans.get(position).getCheckStatus() == 1 ? R.mipmap.select : R.mipmap.unchecked);
        // The listener is rebuilt on each bind, so a recycled view reports its current position,
        // not the one it was first made for.
        mHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Asks for the opposite of the current state. For example, status -1 gives
                // onSelect(position, true) and status 1 gives onSelect(position, false).
                if (beans.get(position).getCheckStatus() != 1) {
                    if (listener != null)
                        listener.onSelect(position, true);
                } else {
                    if (listener != null)
                        listener.onSelect(position, false);
                }

            }
        });

        mHolder.titleView.setText(beans.get(position).getInvoiceNo());

        if (flag == 2) {
            // A null or empty amount becomes "0" before formatting, so fmtMicrometer always gets a
            // value.
            mHolder.payView.setText("支付：" + StringUtils.fmtMicrometer(TextUtils.isEmpty(beans.get(position).getInvoiceAmount()) ? "0" : beans.get(position).getInvoiceAmount()) + "元");
        } else {
            if (isAdd) {
                mHolder.payView.setText("可付：" + StringUtils.fmtMicrometer(TextUtils.isEmpty(beans.get(position).getNowAmount()) ? "0" : beans.get(position).getNowAmount()) + "元");
            } else {
                mHolder.payView.setText("可付：" + StringUtils.fmtMicrometer(TextUtils.isEmpty(beans.get(position).getTotalNowAmount()) ? "0" : beans.get(position).getTotalNowAmount()) + "元");
            }
        }


        // Set in both branches because recycled views keep their previous visibility; otherwise a
        // divider hidden on the last row could stay hidden when that view is reused for another
        // row.
        if (position == beans.size() - 1)
            mHolder.line.setVisibility(View.GONE);
        else
            mHolder.line.setVisibility(View.VISIBLE);
        return view;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated view.
     */
    private static class ViewHolder {
        TextView titleView;
        TextView payView;
        ImageView checkIcon;
        private View line;
    }

    public void setOnSelectNotifyListener(OnSelectNotifyListener listener) {
        this.listener = listener;
    }

    public interface OnSelectNotifyListener {
        // fasle 取消选中 ，true 选择
        void onSelect(int position, boolean isSelect);
    }

}

/*
 * Shows a list of selectable text rows that are either invoice types or cost types. Each row shows
 * the item's name and colours it btnblue when the item reports itself as selected, and textblack
 * otherwise. The adapter only reads isSelected and never changes it, so a new highlight appears
 * only when rows are bound again. Taps on a row's root go with the position to an optional
 * caller-set OnClickListener.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.AddCostEchoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.cost.AddCostDetailedActivity;

public class TextSelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, since getCount calls size on it. Only the two types checked in getView get
     * any text or colour.
     */
    private ArrayList<?> strings;
    private OnClickListener listener;

    public TextSelectAdapter(Context mContext, ArrayList<?> strings) {
        this.mContext = mContext;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the element itself.
        return strings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_text_selected, null);
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            holder.root = (RelativeLayout) view.findViewById(R.id.root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object o = strings.get(position);

        // The colour is set in both cases because a recycled view may still carry the other
        // colour.
        if (o instanceof AddCostDetailedActivity.InvoiceType) {
            AddCostDetailedActivity.InvoiceType invoiceType = (AddCostDetailedActivity.InvoiceType) o;
            holder.text.setText(invoiceType.getName());
            holder.text.setTextColor(!invoiceType.isSelected() ? mContext.getResources().getColor(R.color.textblack) : mContext.getResources().getColor(R.color.btnblue));
        } else if (o instanceof AddCostEchoModel.Type) {
            AddCostEchoModel.Type type = (AddCostEchoModel.Type) o;
            holder.text.setText(type.getCostName());
            holder.text.setTextColor(!type.isSelected() ? mContext.getResources().getColor(R.color.textblack) : mContext.getResources().getColor(R.color.btnblue));
        }

        // A new listener is attached on every bind so that a recycled view reports its current
        // position. A null listener makes the tap do nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, position);
                }
            }
        });


        return view;
    }

    class ViewHolder {
        TextView text;
        RelativeLayout root;
    }

    /**
     * Callback receiving the tapped root view and the row's position.
     */
    public interface OnClickListener{
        void onClick(View view, int position);
    }
}

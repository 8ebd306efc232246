/*
 * Shows material rows with name, quantity and used quantity in a ListView, and reports a tap on
 * any row to an optional listener by its position. Each getView inflates a fresh row, fills it
 * from the MatterBean at that position and attaches a click handler. The handler looks up the
 * listener only when tapped, so setOnClickListener can be called after the list is already shown.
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
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.bean.MatterBean;

public class MarginMatterAdapter extends BaseAdapter {
    private ArrayList<MatterBean> matterBeans;
    private Context mContext;

    public MarginMatterAdapter(Context context, ArrayList<MatterBean> matterBeans) {
        this.matterBeans = matterBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return matterBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return matterBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_matter_margin, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.numberText = convertView.findViewById(R.id.tv_no);
        viewHolder.nameText = convertView.findViewById(R.id.tv_name);
        viewHolder.numText = convertView.findViewById(R.id.tv_num);
        viewHolder.useText = convertView.findViewById(R.id.et_use);
        viewHolder.rootLayout = convertView.findViewById(R.id.root_layout);
        convertView.setTag(viewHolder);
        MatterBean bean = matterBeans.get(position);
        viewHolder.numberText.setText((position + 1) + "");
        // The row number is filled in but then hidden with GONE, so it never appears.
        viewHolder.numberText.setVisibility(View.GONE);
        viewHolder.nameText.setText(bean.getMatterName());
        // numText shows matterNum and useText shows taskMatterNum, both exactly as the bean
        // returns them.
        viewHolder.numText.setText(bean.getMatterNum());
        viewHolder.useText.setText(bean.getTaskMatterNum());
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row do nothing.
                if (onClickListener != null) {
                    onClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    private OnClickListener onClickListener;

    /**
     * The callback receives the zero-based list position of the tapped row, which is the same
     * index into matterBeans.
     */
    public interface OnClickListener {
        public void onClick(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    class ViewHolder {
        public TextView numberText, nameText, numText;
        public TextView useText;
        public RelativeLayout rootLayout;
    }
}

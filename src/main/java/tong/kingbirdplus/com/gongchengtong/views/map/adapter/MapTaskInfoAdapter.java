/*
 * Adapter for a ListView of label/value rows. It holds the caller's list by reference and builds
 * each row from item_shenhe_message, with tv_title for the label and tv_right for the value. Rows
 * are recycled through a ViewHolder stored in the view's tag, so the two lookups happen once per
 * inflated row. Changes to the list show after notifyDataSetChanged().
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfoShowBean;

/**
 * Shows a task's details as label/value rows in the map's bottom popup.
 */
public class MapTaskInfoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TaskInfoShowBean> list;

    public MapTaskInfoAdapter(Context context, ArrayList<TaskInfoShowBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of crashing the ListView.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has none to recycle; reused rows carry
        // their holder in the tag.
        if (convertView == null) {
            // Inflated without a parent, so the layout's own root layout parameters are not
            // applied.
            convertView = View.inflate(mContext, R.layout.item_shenhe_message, null);
            holder = new ViewHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskInfoShowBean bean = list.get(position);
        // Both texts are set on every bind because a recycled row still shows its previous item.
        holder.labelView.setText(bean.getLabel());
        holder.valueView.setText(bean.getValue());
        return convertView;
    }

    private static class ViewHolder {
        TextView labelView;
        TextView valueView;
    }
}

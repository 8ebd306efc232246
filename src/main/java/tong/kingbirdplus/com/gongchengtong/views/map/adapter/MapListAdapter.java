/*
 * Binds each TaskInfo to a row showing its task name and a colored marker. Attribute 1 picks the
 * trajectory marker set and any other attribute picks the device set. Status strings "1", "2" and
 * "3" select yellow, red and green, and every other status leaves the marker empty.
 */
package tong.kingbirdplus.com.gongchengtong.views.map.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;

public class MapListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<TaskInfo> list;
    private int type = 1;

    public MapListAdapter(Context context, ArrayList<TaskInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TaskInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_map_list, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.markerView = (ImageView) convertView.findViewById(R.id.iv_marker);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskInfo taskInfo = list.get(position);
        // A null entry returns the view without rebinding it, so a recycled row keeps the name and
        // marker it showed before.
        if (taskInfo == null) {
            return convertView;
        }

        holder.nameView.setText(taskInfo.getTaskName());

        //任务属性-1:巡检，其他：设备

        if (1 == taskInfo.getAttribute()) {
            //状态：1-黄色，2-红色，3-绿色
            if (TextUtils.equals("1", taskInfo.getTaskStatus())) {
                holder.markerView.setImageResource(R.mipmap.ic_mark_trajectory_yellow);
            } else if (TextUtils.equals("2", taskInfo.getTaskStatus())) {
                holder.markerView.setImageResource(R.mipmap.ic_mark_trajectory_red);
            } else if (TextUtils.equals("3", taskInfo.getTaskStatus())) {
                holder.markerView.setImageResource(R.mipmap.ic_mark_trajectory_green);
            } else {
                // Any other status clears the marker image.
                holder.markerView.setImageDrawable(null);
                return convertView;
            }
        } else {
            // Only devices test for an empty status first; a null status is not equal to "", so it
            // falls through the inner comparisons to the cleared marker.
            if (!TextUtils.equals("", taskInfo.getTaskStatus())) {
                //设备
                if (TextUtils.equals("1", taskInfo.getTaskStatus())) {
                    holder.markerView.setImageResource(R.mipmap.ic_mark_device_yellow);
                } else if (TextUtils.equals("2", taskInfo.getTaskStatus())) {
                    holder.markerView.setImageResource(R.mipmap.ic_mark_device_red);
                } else if (TextUtils.equals("3", taskInfo.getTaskStatus())) {
                    holder.markerView.setImageResource(R.mipmap.ic_mark_device_green);
                } else {
                    holder.markerView.setImageDrawable(null);
                    return convertView;
                }
            } else {
                // Clearing is needed because a recycled row would otherwise keep the previous
                // task's marker.
                holder.markerView.setImageDrawable(null);
                return convertView;
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
        ImageView markerView;
    }
}

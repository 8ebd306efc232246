/*
 * Binds message beans to list rows, showing the type, title and time, an icon per type and an
 * unread dot. It keeps the list passed in rather than a copy, so the activity changes rows and
 * then calls notifyDataSetChanged. Rows reuse inflated views through a ViewHolder stored as the
 * view's tag.
 */
package tong.kingbirdplus.com.gongchengtong.views.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetSysInfoPageModel;

public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GetSysInfoPageModel.Bean> beans;

    public MessageListAdapter(Context context, ArrayList<GetSysInfoPageModel.Bean> datas) {
        this.mContext = context;
        this.beans = datas;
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

    /**
     * Inflates and looks up the child views only for a fresh row; a recycled row takes its holder
     * back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_message_list, null);
            holder = new ViewHolder();
            holder.lineView = convertView.findViewById(R.id.line);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.pointView = convertView.findViewById(R.id.point);
            holder.markerView = (ImageView) convertView.findViewById(R.id.iv_marker);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetSysInfoPageModel.Bean bean = beans.get(position);
        String name = bean.getMsgType();
        holder.nameView.setText(name);
        String content = bean.getTitle();
        holder.contentView.setText(content);
        // createTime is given in seconds
        String timeStr = TextUtils.isEmpty(bean.getCreateTime()) ? ""
                : TimeUtils.millis2String(Long.parseLong(bean.getCreateTime()) * 1000L, "yyyy-MM-dd HH:mm:ss");
        // An empty createTime shows a blank time. Otherwise the seconds value is multiplied by
        // 1000, so "90" becomes 90000 ms, and then formatted. A non-numeric value makes parseLong
        // throw.
        holder.timeView.setText(timeStr);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Picks the marker icon from the message type, matched by exact text.
        if (TextUtils.equals("系统通知", bean.getMsgType())) {
            holder.markerView.setImageResource(R.mipmap.xitongmessage);
        } else if (TextUtils.equals("平台通知", bean.getMsgType())) {
            holder.markerView.setImageResource(R.mipmap.workmessage);
        } else if (TextUtils.equals("工作通知", bean.getMsgType())) {
            holder.markerView.setImageResource(R.mipmap.pingtaimessage);
        }
        // isRead 1 hides the unread dot and 2 shows it; other values leave its visibility
        // unchanged.
        if (bean.getIsRead() == 1) {
            holder.pointView.setVisibility(View.GONE);
        } else if (bean.getIsRead() == 2) {
            holder.pointView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Holds a row's child views, so getView does not search for them again each time the row is
     * reused.
     */
    private static class ViewHolder {
        View pointView, lineView;
        TextView nameView, timeView, contentView, deleteView;
        ImageView markerView;
    }
}

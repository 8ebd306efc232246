/*
 * Lists device install positions, each row showing the position text and its creation time
 * formatted as "yyyy-MM-dd HH:mm:ss" through TimeUtils. Each row has modify and delete buttons
 * whose taps report the row index to an ItemClickListener. The buttons are hidden when the adapter
 * is built without modify rights. Rows are recycled through a ViewHolder kept in the view tag.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;

public class SheBeiLocationAdapter extends BaseAdapter {
    /**
     * Null until setOnSBItemClickListener is called; until then, button taps do nothing.
     */
    private ItemClickListener listener;
    private Context mContext;

    private ArrayList<GetDevicePageModel.Bean> beans;// 设备位置信息实体
    private boolean isModify; //是否有权限修改，删除

    public SheBeiLocationAdapter(Context context, ArrayList<GetDevicePageModel.Bean> beans, boolean isModify) {
        this.mContext = context;
        this.beans = beans;
        this.isModify = isModify;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so callers can read the device entry by index.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows inflate the layout and cache their four text views; recycled rows take them
        // from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shebei_location, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.modifyView = (TextView) convertView.findViewById(R.id.tv_modify);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(beans.get(position).getInstallPosition());
        beans.get(position).getCreateTime();
        // TimeUtils converts the bean's creation time into the shown pattern before display.
        String time = TimeUtils.parseGMTDate(beans.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.timeView.setText(time);
        // Hides both buttons for users without modify rights; the listeners below are still
        // attached to the hidden views.
        if (!isModify) {
            holder.modifyView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.GONE);
        }
        // Listeners are rebound on every bind so a recycled row reports its current position.
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onModify(position);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDelete(position);
            }
        });
        return convertView;
    }

    /**
     * Both callbacks get the row index, which matches the index in the shared bean list.
     */
    public interface ItemClickListener {
        void onModify(int position);

        void onDelete(int position);
    }

    public void setOnSBItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        TextView titleView; // 标题
        TextView timeView; // 时间
        TextView modifyView; // 修改
        TextView deleteView; // 删除
    }
}

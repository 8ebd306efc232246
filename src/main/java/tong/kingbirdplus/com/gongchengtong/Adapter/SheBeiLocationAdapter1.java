/*
 * Lists device install positions like the other device list adapter, but in a layout with a main
 * area and a bottom bar that holds the modify and delete buttons. A tap on the main area reports
 * the index and bean to onItemClick, and the buttons report the index to onModify or onDelete. The
 * bottom bar is shown or hidden on every bind according to isModify. Rows are recycled through
 * MyHolder kept in the view tag.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetDevicePageModel;

public class SheBeiLocationAdapter1 extends BaseAdapter {
    private static final String TAG = "AdapterChatList";
    private Context mContext;
    private ArrayList<GetDevicePageModel.Bean> beans;// 设备位置信息实体
    private boolean isModify; //是否有权限修改，删除
    /**
     * Set through setItemClickListener; while null, all taps in a row are ignored.
     */
    private ItemClickListener listener;

    public SheBeiLocationAdapter1(Context context, ArrayList<GetDevicePageModel.Bean> beans, boolean isModify) {
        this.mContext = context;
        this.beans = beans;
        this.isModify = isModify;
    }

    @Override
    public int getCount() {
        return beans.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyHolder holder = null;
        if (view == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_swipe_shebei_location, viewGroup, false);
            holder = new MyHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.modifyView = (TextView) view.findViewById(R.id.tv_modify);
            holder.deleteView = (TextView) view.findViewById(R.id.tv_delete);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.main);

            holder.bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        // With an empty list the view is returned with no data bound.
        if (beans.size() <= 0) {
            return view;
        }
        // A null entry returns before any text or listener is set on the row.
        if (beans.get(i) == null)
            return view;
        // Final so the row-tap listener can pass this exact bean to onItemClick.
        final GetDevicePageModel.Bean bean = beans.get(i);

        // Only the main area reports the row tap, so taps on the bottom-bar buttons go to their
        // own handlers.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(i, bean);
                }
            }
        });
        holder.titleView.setText(beans.get(i).getInstallPosition());
        beans.get(i).getCreateTime();
        // The creation time is formatted through TimeUtils as "yyyy-MM-dd HH:mm:ss".
        String time = TimeUtils.parseGMTDate(beans.get(i).getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.timeView.setText(time);
        holder.modifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onModify(i);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDelete(i);
            }
        });
        // Visibility is set in both branches, so a recycled row always matches the current
        // permission.
        if (isModify) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }
        return view;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * onItemClick also passes the bean, so the caller need not look it up again; the other two
     * callbacks pass only the index.
     */
    public interface ItemClickListener {
        void onModify(int position);

        void onDelete(int position);

        void onItemClick(int position, GetDevicePageModel.Bean bean);
    }

    class MyHolder {
        TextView titleView; // 标题
        TextView timeView; // 时间
        TextView modifyView; // 修改
        TextView deleteView; // 删除
        LinearLayout mainLayout; // 主布局
        RelativeLayout bottomLayout; // 底部布局
    }
}

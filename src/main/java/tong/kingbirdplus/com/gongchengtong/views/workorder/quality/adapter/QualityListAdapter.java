/*
 * Binds GetQualityPageModel.Bean records into rows that show a pass/fail icon, the task name, the
 * crew leader's name and a formatted creation time. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. It reads each bean straight from the list passed to the
 * constructor.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityPageModel;

public class QualityListAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<GetQualityPageModel.Bean> beans;

    public QualityListAdapter(Context mContext, ArrayList<GetQualityPageModel.Bean> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        if (beans!=null)
            return beans.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_shenhe,null);
            holder = new ViewHolder();
            holder.statusIcon = convertView.findViewById(R.id.iv_status);
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        GetQualityPageModel.Bean bean = beans.get(i);
        // A null entry returns the row unchanged, so a recycled view keeps whatever it last
        // showed.
        if (bean == null)
            return convertView;
        // Only the exact pass and fail strings change the icon. Any other result leaves whatever
        // image the row view already had.
        if ("合格".equals(bean.getResult())){
            holder.statusIcon.setImageResource(R.mipmap.icon_qualified);
        }else if ("不合格".equals(bean.getResult())){
            holder.statusIcon.setImageResource(R.mipmap.icon_unqualified);
        }
        holder.titleText.setText("\t\t\t\t\t\t\t\t\t\t\t"+bean.getTaskName());
        // Prefixes the name with the crew-leader label.
        holder.contentText.setText("施工队长："+bean.getTrueName());
        // createTime is parsed by TimeUtils.parseGMTDate and rendered in the year-month-day
        // hours:minutes:seconds pattern.
        holder.timeText.setText(TimeUtils.parseGMTDate(bean.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    private static class ViewHolder{
        ImageView statusIcon;
        TextView titleText;
        TextView contentText;
        TextView timeText;
    }
}

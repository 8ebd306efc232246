/*
 * Lists hidden-work entries in a plain ListView adapter. Each row shows its 1-based number and one
 * line made of name, formatted quantity and unit. A new row view is inflated on every getView call
 * and convertView is ignored, so nothing carries over between rows.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;

public class MarginHideTaskAdapter extends BaseAdapter {
    private ArrayList<TaskHideBean> taskHideBeans;
    private Context mContext;

    public MarginHideTaskAdapter(Context context, ArrayList<TaskHideBean> taskHideBeans) {
        this.taskHideBeans = taskHideBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return taskHideBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return taskHideBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_hide_work_margin, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.deleteLayout = convertView.findViewById(R.id.rl_delete);
        viewHolder.numberText = convertView.findViewById(R.id.tv_no);
        viewHolder.contentText = convertView.findViewById(R.id.tv_content);
        convertView.setTag(viewHolder);
        TaskHideBean bean = taskHideBeans.get(position);
        // Numbering is position + 1, so the first row shows "1".
        viewHolder.numberText.setText((position + 1) + "");
        String textNum = "";
        // A null or empty quantity is shown as "0".
        if (TextUtils.isEmpty(bean.getHideNum())) {
            textNum = "0";
        } else {
            // Everything from the "." onward is dropped when the fraction is only zeros (at least two). For example,
            // "12.00" shows as "12", while "12.50" is shown unchanged.
            if (bean.getHideNum().matches(".*\\.00+")) {
                textNum = bean.getHideNum().substring(0, bean.getHideNum().indexOf("."));
            } else {
                textNum = bean.getHideNum();
            }
        }
        // The parts are joined with no separators: name "Pipe", quantity "12.00" and unit "m" give
        // "Pipe12m". A null name or unit prints as "null" through string concatenation.
        viewHolder.contentText.setText(bean.getHideName() + textNum + bean.getHideUnit());
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout deleteLayout;
        public TextView numberText, contentText;
    }
}

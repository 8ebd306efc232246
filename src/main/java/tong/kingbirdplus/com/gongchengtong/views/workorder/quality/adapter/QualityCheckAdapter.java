/*
 * Binds a list of QualityCheckBean rows, each showing a name with either an editable three-state
 * check box or a read-only status label, and folds lists longer than five items behind an
 * expand/collapse row. getCount and getView share the isOn flag. getCount uses it to choose how
 * many rows to report. The bottom row's click listener flips it and calls notifyDataSetChanged, so
 * the list asks for the count again. When isClick is true, each pick in a check box is written
 * back into the caller's list through setCheckIndex, so the caller reads results from the same
 * list it passed in.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.CustomView.ThreeCheckBox;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.QualityCheckBean;

public class QualityCheckAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<QualityCheckBean> beans;
    /**
     * Expanded state. getCount forces it to true whenever the list has five or fewer items; for
     * longer lists the bottom row toggles it.
     */
    private boolean isOn = false;
    /**
     * Chooses editable check boxes (true) or read-only status labels (false). It is fixed at
     * construction.
     */
    private boolean isClick = false;
    public QualityCheckAdapter(Context mContext, ArrayList<QualityCheckBean> beans,boolean isClick) {
        this.mContext = mContext;
        this.beans = beans;
        this.isClick = isClick;
    }

    @Override
    public int getCount() {
        if (beans == null)
            return 0;
        else {
            // Short lists need no toggle row, so they always count as expanded.
            if (beans.size() <= 5)
                isOn = true;
            // Example with 11 items: collapsed gives 6 rows (items 0–4, toggle at 5), and expanded
            // gives 12 rows (items 0–10, toggle at 11).
            if (beans.size() <= 5)
                return beans.size();
            else
                // long lists get an extra toggle row; collapsed shows 5 items plus the toggle
                return isOn?beans.size()+1:6;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the bean, so callers index the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_three_check,null);
            holder = new ViewHolder();
            holder.checkLayout = convertView.findViewById(R.id.rl_check);
            holder.bottomLayout = convertView.findViewById(R.id.rl_bottom);
            holder.arrowIcon = convertView.findViewById(R.id.iv_arrow);
            holder.arrowText = convertView.findViewById(R.id.tv_arrow);
            holder.nameText = convertView.findViewById(R.id.tv_name);
            holder.checkBox = convertView.findViewById(R.id.check);
            holder.checkText = convertView.findViewById(R.id.tv_check);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        QualityCheckBean bean = null;
        // A position equal to the list size is reached only as the expanded toggle row, which has
        // no bean.
        if (position != beans.size()) {
            bean = beans.get(position);
        }
        if (isClick) {
            holder.checkBox.setIsClick(isClick);
            // The listener is set again on every bind, so a recycled view writes to the bean at
            // its current position rather than the one it was first built for.
            holder.checkBox.setOnCheckItemListener(new ThreeCheckBox.CheckItemListener() {
                @Override
                public void onCheck(int index) {
                    beans.get(position).setCheckIndex(index);
                }
            });
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkText.setVisibility(View.GONE);
        }else{
            // Index 1 shows the pass label, 2 the fail label, and any other value the not-checked
            // label, each with its own background.
            if (bean!=null) {
                if (bean.getCheckIndex() == 1) {
                    holder.checkText.setText("合格");
                    holder.checkText.setBackgroundResource(R.drawable.bg_check_safe_two);
                } else if (bean.getCheckIndex() == 2) {
                    holder.checkText.setText("不合格");
                    holder.checkText.setBackgroundResource(R.drawable.bg_check_safe_three);
                } else {
                    holder.checkText.setText("未查");
                    holder.checkText.setBackgroundResource(R.drawable.bg_check_safe_one);
                }
            }
            holder.checkBox.setVisibility(View.GONE);
            holder.checkText.setVisibility(View.VISIBLE);
        }

        // Flipping isOn changes what getCount returns, and notifyDataSetChanged makes the list
        // rebuild with the new row count.
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOn = !isOn;
                notifyDataSetChanged();
            }
        });
        // Every row is an item here. check() sets the box to the bean's stored index, so a
        // recycled view does not keep a previous row's state.
        if (beans.size()<=5){
            holder.bottomLayout.setVisibility(View.GONE);
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(bean.getName());
            holder.checkBox.check(bean.getCheckIndex());
            return convertView;
        }else{
            // Expanded: the toggle sits after the last item and shows the collapse text with an up
            // arrow.
            if (isOn && beans.size() == position){
                //展开中
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.checkLayout.setVisibility(View.GONE);
                holder.arrowText.setText("收起");
                holder.arrowIcon.setImageResource(R.mipmap.ic_arrow_up);
                return convertView;
            }else if(!isOn && position == 5){
                //折叠中
                holder.bottomLayout.setVisibility(View.VISIBLE);
                // Collapsed: position 5 shows the expand toggle with a down arrow instead of item
                // 5, so items from index 5 onward stay hidden.
                holder.checkLayout.setVisibility(View.GONE);
                holder.arrowText.setText("展开");
                holder.arrowIcon.setImageResource(R.mipmap.ic_arrow_down);
                return convertView;
            }else{
                // Every other position is an ordinary item row, bound the same way as in the
                // short-list case.
                holder.bottomLayout.setVisibility(View.GONE);
                holder.checkLayout.setVisibility(View.VISIBLE);
                holder.nameText.setText(bean.getName());
                holder.checkBox.check(bean.getCheckIndex());
                return convertView;
            }
        }
    }

    /**
     * Caches the row's views in the view tag, so a recycled row skips findViewById.
     */
    private static class ViewHolder{
        RelativeLayout checkLayout;
        RelativeLayout bottomLayout;
        ImageView arrowIcon;
        TextView arrowText;
        TextView nameText;
        TextView checkText;
        ThreeCheckBox checkBox;
    }
}

/*
 * Shows a list of names backed by two parallel lists. names drives the row count and the row text,
 * while getItem returns the id at the same position, so a tapped row can be turned back into its
 * id. The two lists must have the same length and order; an ids list shorter than names makes
 * getItem throw for the extra rows.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;

/**
 * 工单转派选人列表（部门或人员），每行显示名称；ids 与 names 顺序一致，点击由页面按位置取 id。
 */
public class GdzpAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> ids;
    private ArrayList<String> names;

    public GdzpAdapter(Context mContext, ArrayList<String> ids, ArrayList<String> names) {
        this.mContext = mContext;
        this.ids = ids;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    /**
     * Returns the id, not the displayed name. For example, with ids ["7","9"] and names ["A","B"],
     * row 1 shows "B" and yields "9".
     */
    @Override
    public Object getItem(int i) {
        return ids.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            holder.text = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only names is read when drawing, so the ids list never affects what is shown.
        holder.text.setText(names.get(position));
        return view;
    }

    private static class ViewHolder {
        TextView text;
    }
}

/*
 * Lists task names from either quality or safety echo records, depending on which constructor
 * built the adapter. Each constructor fills only one of the two lists, and getCount and getView
 * check both for null to decide which one to read. If both were set, the safety list would win in
 * both methods: getCount tests it first, and getView writes it last.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.GetQualityInsertEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.GetSafeInsertEchoModel;

public class QualityTaskdapter extends BaseAdapter {
    private Context mContext;
    private List<GetQualityInsertEchoModel.Bean.Bean1> beans;
    private List<GetSafeInsertEchoModel.Bean.Bean1> safeBeans;

    public QualityTaskdapter(Context mContext, List<GetQualityInsertEchoModel.Bean.Bean1> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    /**
     * The parameter is typed ArrayList rather than List. Two List overloads would have the same
     * signature after type erasure, and this keeps the constructors distinct.
     */
    public QualityTaskdapter(Context mContext, ArrayList<GetSafeInsertEchoModel.Bean.Bean1> beans){
        this.mContext = mContext;
        this.safeBeans = beans;
    }

    @Override
    public int getCount() {
        if (safeBeans!=null)
            return safeBeans.size();
        else if(beans !=null)
            return beans.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        // Reads from the quality list, whichever constructor was used.
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_quality_task, null);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Only one list is non-null for a given constructor, so just one of these branches sets
        // the title.
        if (beans !=null) {
            holder.titleText.setText(beans.get(i).getTaskName());
        }
        if (safeBeans !=null){
            holder.titleText.setText(safeBeans.get(i).getTaskName());
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView titleText, timeText;
    }
}

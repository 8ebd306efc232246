/*
 * Shows picking records as a timeline list. Each row has a status icon chosen from a status code
 * string, the collerNo text, and the record's createTime split into month-day and time, with a
 * year header on the first row of each year. The year header only compares a row with the one
 * above it, so the list should be ordered by time; an unordered list would repeat year headers. A
 * null list counts as empty, and a null entry returns the view without binding it.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.matter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.matter.model.GetPickingListModel;

public class PickingListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<GetPickingListModel.Bean.Storage> beans;
    public PickingListAdapter(Context mContext, ArrayList<GetPickingListModel.Bean.Storage> beans) {
        this.mContext = mContext;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the record, so callers must index beans to get
        // the data.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // A new view is inflated with no parent and gets one ViewHolder, which later binds
            // reuse through the tag.
            view = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
            holder = new ViewHolder();
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            holder.contentText = (TextView) view.findViewById(R.id.tv_content);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.topLayout = (RelativeLayout) view.findViewById(R.id.ll_top);
            holder.yearText = (TextView) view.findViewById(R.id.tv_year);
            holder.monthText = (TextView) view.findViewById(R.id.tv_month);
            holder.divider = view.findViewById(R.id.line);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        GetPickingListModel.Bean.Storage bean = beans.get(i);

        // A null record returns the view as the previous binding left it.
        if (bean == null) {
            return view;
        }

        // Status codes 1 to 5 each pick one icon; TextUtils.equals accepts a null status, and any
        // other value sets no icon.
        if (TextUtils.equals(bean.getStatus(), "1")) {
            holder.statusIcon.setImageResource(R.mipmap.icon_no_picking);
        } else if (TextUtils.equals(bean.getStatus(), "2")) {
            holder.statusIcon.setImageResource(R.mipmap.icon_over_picking);
        } else if (TextUtils.equals(bean.getStatus(), "3")) {
            holder.statusIcon.setImageResource(R.mipmap.icon_backing);
        } else if (TextUtils.equals(bean.getStatus(), "4")) {
            holder.statusIcon.setImageResource(R.mipmap.icon_over_backing);
        } else if (TextUtils.equals(bean.getStatus(), "5")) {
            holder.statusIcon.setImageResource(R.mipmap.icon_no_backing);
        }

        // The last row hides its divider so the timeline ends without a trailing line; every other
        // row sets it back to visible because views are recycled.
        if (i == beans.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Show the year header only on the first item of each year
        String year = TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy");
        // A row heads its year when the row above it is missing or has a different year.
        // Rows from years A, A, B get headers on rows 0 and 2.
        GetPickingListModel.Bean.Storage prev = i > 0 ? beans.get(i - 1) : null;
        if (prev == null || !TextUtils.equals(year, TimeUtils.parseGMTDate(prev.getCreateTime(), "yyyy"))) {
            // The year text is set only when the header is shown, since a hidden header needs no
            // text.
            holder.yearText.setText(year);
            holder.topLayout.setVisibility(View.VISIBLE);
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        holder.contentText.setText(bean.getCollerNo());
        // The same createTime is formatted with three patterns: yyyy for the header above, MM-dd
        // here and HH:mm:ss for the time column below.
        String month = TimeUtils.parseGMTDate(bean.getCreateTime(), "MM-dd");
        holder.monthText.setText(month);
        String time = TimeUtils.parseGMTDate(bean.getCreateTime(), "HH:mm:ss");
        holder.timeText.setText(time);

        return view;
    }

    private static class ViewHolder {
        ImageView statusIcon;
        TextView contentText;
        TextView timeText;
        TextView yearText;
        TextView monthText;
        RelativeLayout topLayout;
        View divider;
    }

}

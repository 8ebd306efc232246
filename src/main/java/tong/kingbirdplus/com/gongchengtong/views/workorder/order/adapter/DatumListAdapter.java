/*
 * Lists finished datum entries for an order, one row per bean. Each row shows the entry's name and
 * its reported review value, formatted through StringUtils.fmtMicrometer. Rows are recycled
 * through a ViewHolder kept in the view's tag. Taps on the check and info labels are passed on,
 * with the row position, to listeners the caller registers through the setters; until a listener
 * is set, those taps do nothing.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.FinishDatumByOrderIdPageModel;

public class DatumListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FinishDatumByOrderIdPageModel.Bean> beans;
    private InfoOnClickListener infoOnClickListener;
    private CheckOnClickListener checkOnClickListener;
    private String tag;

    public DatumListAdapter(Context context, ArrayList<FinishDatumByOrderIdPageModel.Bean> beans) {
        mContext = context;
        this.beans = beans;
    }

    public DatumListAdapter(Context context, ArrayList<FinishDatumByOrderIdPageModel.Bean> beans, String tag) {
        mContext = context;
        this.beans = beans;
        this.tag = tag;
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

    public CheckOnClickListener getCheckOnClickListener() {
        return checkOnClickListener;
    }

    public void setCheckOnClickListener(CheckOnClickListener checkOnClickListener) {
        this.checkOnClickListener = checkOnClickListener;
    }

    public InfoOnClickListener getInfoOnClickListener() {
        return infoOnClickListener;
    }

    public void setInfoOnClickListener(InfoOnClickListener infoOnClickListener) {
        this.infoOnClickListener = infoOnClickListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse; a reused view brings its holder
        // back from the tag, so findViewById runs once per inflated row.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_datum_list, null);
            holder = new ViewHolder();

            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.priceText = (TextView) view.findViewById(R.id.tv_price);
            holder.checkText = (TextView) view.findViewById(R.id.tv_check);
            holder.infoText = (TextView) view.findViewById(R.id.tv_info);
            holder.firstDivider = view.findViewById(R.id.first);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 第一个Item显示分割线
        holder.firstDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        holder.titleText.setText(beans.get(position).getDatumName());
        // For example, a reported value that fmtMicrometer formats as "1,234.50" shows as
        // "报审值：1,234.50元".
        holder.priceText.setText("报审值：" + StringUtils.fmtMicrometer(beans.get(position).getReportTrial()) + "元");

        // The click listeners are bound again on each call so the captured position matches the
        // row now shown rather than the one the view was first built for. The listener field is
        // read at tap time, so a listener set after rendering still receives taps.
        holder.checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkOnClickListener != null)
                    checkOnClickListener.onClick(view, position);
            }
        });
        holder.infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoOnClickListener != null)
                    infoOnClickListener.onClick(view, position);
            }
        });

        return view;
    }

    private static class ViewHolder {
        TextView titleText, priceText, checkText, infoText;
        View firstDivider;
    }

    public interface InfoOnClickListener {
        void onClick(View view, int position);
    }

    public interface CheckOnClickListener {
        void onClick(View view, int position);
    }
}

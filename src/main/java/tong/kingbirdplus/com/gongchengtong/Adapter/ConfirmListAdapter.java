/*
 * Lists ConfirmModel beans as approval rows with a title, applicant name, apply time and a
 * formatted amount, reusing rows through a ViewHolder kept in the view tag. The status given to
 * the constructor is fixed for the whole adapter: 1 hides the result icon, any other value shows
 * it, and 2 also stops the first row's divider from being made visible. Each bean's own status
 * string then picks which result icon is drawn.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ConfirmModel;

public class ConfirmListAdapter extends BaseAdapter {
    private ArrayList<ConfirmModel.Bean> list;
    /**
     * Page-level status, separate from the per-bean status read in getView.
     */
    private int status;
    private Context mContext;

    public ConfirmListAdapter(Context context, ArrayList<ConfirmModel.Bean> list, int status) {
        this.mContext = context;
        this.list = list;
        this.status = status;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Child views are looked up once per inflated row; recycled rows take the holder back from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_audit_confirm_list, null);
            holder = new ViewHolder();
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.dividerView = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConfirmModel.Bean bean = list.get(position);
        // getItemCode must not be null, since equals is called on it; codes other than 1102 and
        // 1103 leave the title and amount label as inflated or last recycled.
        if (bean.getItemCode().equals("1102")) {//资格申请
            holder.titleView.setText("资格申请");
            holder.typeView.setText("预融资金额：");
        } else if (bean.getItemCode().equals("1103")) {//融资申请
            holder.titleView.setText("融资申请");
            holder.typeView.setText("融资金额：");
        }
        holder.contentView.setText(bean.getName());
        holder.timeView.setText(TimeUtils.parseGMTDate(bean.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        // The amount is formatted by StringUtils.fmtMicrometer before the currency suffix is
        // appended.
        holder.amountView.setText(StringUtils.fmtMicrometer(bean.getAmount()) + "元");
        if (status == 1) {
            holder.statusIcon.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setVisibility(View.VISIBLE);
        }
        // Bean status 4 or 6 share one icon and 5 uses another; TextUtils.equals accepts a null
        // status, which simply matches none of them.
        if (TextUtils.equals(bean.getStatus(), "4") || TextUtils.equals(bean.getStatus(), "6"))
            holder.statusIcon.setImageResource(R.mipmap.icon_turn_confirm);
        else if (TextUtils.equals(bean.getStatus(), "5"))
            holder.statusIcon.setImageResource(R.mipmap.icon_pass_confirm);
        // Only row 0 can show the divider, and only when the page status is not 2; every later row
        // hides it.
        if (position == 0) {
            if (status != 2)
                holder.dividerView.setVisibility(View.VISIBLE);
        } else
            holder.dividerView.setVisibility(View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        TextView titleView;
        TextView nameView;
        TextView contentView;
        TextView timeView;
        TextView amountView;
        TextView typeView;
        ImageView statusIcon;
        View dividerView;
    }
}

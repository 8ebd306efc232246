/*
 * Binds a list of certificate operation records to timeline rows, each showing an action label,
 * the time of day, a month-day stamp and, at the start of each run of same-year records, a year
 * header. The label comes from the record's itemCode and type pair, and all three time texts are
 * formatted from the same createTime through TimeUtils.parseGMTDate. Year headers compare each
 * record only with the one above it, so the list needs to arrive grouped by year for each year to
 * get a single header.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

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

public class CertificateOperateAdapter extends BaseAdapter {
    private ArrayList<CertificateOperateModel.Bean> beans;
    private Context mContext;
    /**
     * Takes a CertificateActivity rather than any Context, so only that screen can construct this
     * adapter; the list is kept by reference, not copied.
     */
    public CertificateOperateAdapter(CertificateActivity context, ArrayList<CertificateOperateModel.Bean> beans) {
        mContext = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        if (beans != null){
            return beans.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the record.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shen_qing_record_list, null);
            viewHolder = new ViewHolder();
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.topLayout = (RelativeLayout) convertView.findViewById(R.id.ll_top);
            viewHolder.yearText = (TextView) convertView.findViewById(R.id.tv_year);
            viewHolder.monthText = (TextView) convertView.findViewById(R.id.tv_month);
            viewHolder.divider = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (beans != null) {
            CertificateOperateModel.Bean bean = beans.get(i);
            // A null entry returns the row untouched, so a recycled view keeps whatever the
            // previous bind left on it.
            if (bean == null) {
                return convertView;
            }
            // Reset to black on every bind because only the 8001 and type 1 pair switches to gray;
            // without this reset, a recycled gray row would color later labels gray.
            viewHolder.contentText.setTextColor(mContext.getResources().getColor(R.color.textblack));
            // Only these nine itemCode and type pairs set text; any other pair clears the text.
            if (bean.getItemCode() == 8001 && bean.getType() == 1) {
                viewHolder.contentText.setText("保存添加证书申请");
                viewHolder.contentText.setTextColor(mContext.getResources().getColor(R.color.textgray));
            } else if (bean.getItemCode() == 8002 && bean.getType() == 1) {
                viewHolder.contentText.setText("保存登记证书申请");
            } else if (bean.getItemCode() == 8004 && bean.getType() == 1) {
                viewHolder.contentText.setText("保存注销证书申请");
            } else if (bean.getItemCode() == 8001 && bean.getType() == 2) {
                viewHolder.contentText.setText("提交添加证书申请");
            } else if (bean.getItemCode() == 8002 && bean.getType() == 2) {
                viewHolder.contentText.setText("提交登记证书申请");
            } else if (bean.getItemCode() == 8004 && bean.getType() == 2) {
                viewHolder.contentText.setText("提交注销证书申请");
            } else if (bean.getItemCode() == 8001 && bean.getType() == 3) {
                viewHolder.contentText.setText("提交审核添加证书申请");
            } else if (bean.getItemCode() == 8002 && bean.getType() == 3) {
                viewHolder.contentText.setText("提交审核登记证书申请");
            } else if (bean.getItemCode() == 8004 && bean.getType() == 3) {
                viewHolder.contentText.setText("提交审核注销证书申请");
            } else {
                viewHolder.contentText.setText("");
            }
            // Hides the divider under the last row only.
            if (i == beans.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // The header is shown when this row's year differs from the row above it.
            String yearStr = TimeUtils.parseGMTDate(bean.getCreateTime(), "yyyy");
            String prevYearStr = null;
            // A null previous record leaves prevYearStr null, which differs from any non-null year
            // and so forces a header.
            if (i > 0 && beans.get(i - 1) != null) {
                prevYearStr = TimeUtils.parseGMTDate(beans.get(i - 1).getCreateTime(), "yyyy");
            }
            // Example: three records in years A, A, B get headers on rows 0 and 2; the order A, B,
            // A would give three headers because only neighbouring rows are compared.
            if (i == 0 || !TextUtils.equals(yearStr, prevYearStr)){
                viewHolder.yearText.setText(yearStr);
                viewHolder.topLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.topLayout.setVisibility(View.GONE);
            }
            String monthStr = TimeUtils.parseGMTDate(bean.getCreateTime(), "MM-dd");
            viewHolder.monthText.setText(monthStr);
            // Month-day and time come from the same createTime with different patterns, so
            // parseGMTDate runs three times per row, plus once more for the previous row.
            String timeStr = TimeUtils.parseGMTDate(bean.getCreateTime(), "HH:mm:ss");
            viewHolder.timeText.setText(timeStr);

        }
        return convertView;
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

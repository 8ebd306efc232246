/*
 * Binds a list of certificate summaries to rows of an AdapterView, reusing each row's views
 * through a ViewHolder stored as the view tag. Each bind fills the name, type, status text, number
 * and dates, and shows an overdue marker unless isTimeOut is "2". When isShowModify is true, it
 * also shows modify and delete buttons that are colored and clickable only for certain status
 * values on certificates whose custodian matches the signed-in user from MySelfInfo. Button clicks
 * are passed, with the row position, to listeners registered through the two setters, which can be
 * set before or after rows are bound.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;

public class CertificateListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; changes to the caller's list reach the rows only after the
     * adapter is told to refresh. A null list makes getCount return 0.
     */
    private ArrayList<CertificateListInfoModel.Bean> beans;
    /**
     * Fixed at construction: false hides the whole button bar on every row.
     */
    private boolean isShowModify;
    private Context mContext;
    private CertificateListAdapter.ModifyOnClickListener modifyOnClickListener;
    private CertificateListAdapter.DeleteOnClickListener deleteOnClickListener;

    public CertificateListAdapter(Context context, ArrayList<CertificateListInfoModel.Bean> beans, boolean isShowModify) {
        mContext = context;
        this.beans = beans;
        this.isShowModify = isShowModify;
    }

    @Override
    public int getCount() {
        if (beans != null) {
            return beans.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean; callers that need the record
        // must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CertificateListAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_certificate, null);
            viewHolder = new ViewHolder();
            viewHolder.firstView = convertView.findViewById(R.id.view_first);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.cerNameText = (TextView) convertView.findViewById(R.id.tv_cer_name);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.overdueText = (TextView) convertView.findViewById(R.id.tv_overdue);
            viewHolder.noText = (TextView) convertView.findViewById(R.id.tv_no);
            viewHolder.startTimeText = (TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.modifyText = (TextView) convertView.findViewById(R.id.tv_modify);
            viewHolder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
            viewHolder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CertificateListAdapter.ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row bound earlier at position 0
        // would otherwise keep firstView visible.
        if (position == 0) {
            viewHolder.firstView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.firstView.setVisibility(View.GONE);
        }

        CertificateListInfoModel.Bean bean = beans.get(position);
        viewHolder.nameText.setText(bean.getUserName());
        viewHolder.cerNameText.setText(bean.getTypeName());
        viewHolder.statusText.setText(bean.getStatusChinese());
        // TextUtils.equals handles null, so a null isTimeOut counts as not "2" and the overdue
        // marker shows.
        if (TextUtils.equals(bean.getIsTimeOut(), "2")) {
            viewHolder.overdueText.setVisibility(View.GONE);
        } else {
            viewHolder.overdueText.setVisibility(View.VISIBLE);
        }
        viewHolder.noText.setText("证书编号：" + bean.getCerNo());
        viewHolder.startTimeText.setText("生效日期：" + bean.getEffectDate());
        viewHolder.endTimeText.setText("失效日期：" + bean.getInvalidDate());
        if (isShowModify) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            String userId = MySelfInfo.getInstance().getUserId();
            // Each status pair with and without isTimeOut "2" collapses, so the rule is: custodian
            // equals the user id, and either the status is 1, 3 or 9, or the status is 4 or 6 with
            // isTimeOut not "2". Example: status 4 with isTimeOut "2" gets gray, inert buttons;
            // status 4 with isTimeOut "1" gets colored, clickable ones.
            if ((bean.getStatus() == 1 && TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 1 && !TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 3 && TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 3 && !TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 4 && !TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 6 && !TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 9 && TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian())) ||
                    (bean.getStatus() == 9 && !TextUtils.equals(bean.getIsTimeOut(), "2") && TextUtils.equals(userId, bean.getCustodian()))) {
                viewHolder.deleteText.setBackground(mContext.getDrawable(R.drawable.btn_delete_red));
                viewHolder.deleteText.setTextColor(Color.parseColor("#ff5959"));
                viewHolder.modifyText.setBackground(mContext.getDrawable(R.drawable.bg_btn_blue));
                // The listener captures the bound position and reads the field at click time, so a
                // listener registered after binding still receives clicks, and a null one makes
                // the click do nothing.
                viewHolder.modifyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (modifyOnClickListener != null) {
                            modifyOnClickListener.onClick(view, position);
                        }
                    }
                });
                viewHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (deleteOnClickListener != null){
                            deleteOnClickListener.onClick(view, position);
                        }
                    }
                });
            } else {
                viewHolder.deleteText.setBackground(mContext.getDrawable(R.drawable.btn_delete_gray));
                viewHolder.deleteText.setTextColor(Color.parseColor("#999999"));
                viewHolder.modifyText.setBackground(mContext.getDrawable(R.drawable.bg_btn_gray));
                // Clearing both listeners matters because a recycled row may still hold the
                // clickable listeners of a row bound earlier.
                viewHolder.modifyText.setOnClickListener(null);
                viewHolder.deleteText.setOnClickListener(null);
            }
        } else {
            // Only the bar's visibility changes here; button colors and listeners keep whatever an
            // earlier bind set.
            viewHolder.bottomLayout.setVisibility(View.GONE);
        }


        return convertView;
    }


    public void setModifyOnClickListener(ModifyOnClickListener modifyOnClickListener) {
        this.modifyOnClickListener = modifyOnClickListener;
    }

    public void setDeleteOnClickListener(DeleteOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    private static class ViewHolder {
        View firstView;
        TextView nameText;
        TextView cerNameText;
        TextView statusText;
        TextView overdueText;
        TextView noText;
        TextView startTimeText;
        TextView endTimeText;
        TextView modifyText;
        TextView deleteText;
        RelativeLayout bottomLayout;
    }

    /**
     * Receives the tapped view and the position the row had when it was bound.
     */
    public interface ModifyOnClickListener {
        void onClick(View v, int position);
    }

    public interface DeleteOnClickListener {
        void onClick(View v, int position);
    }
}

/*
 * Shows a numbered list of cost entries, each row built from one of two entry types:
 * cost-reimbursement items (AddCostReturnActivity.Info) or personnel cost records
 * (PersonalInfoModel.Bean). The isModify string passed to the constructor sets whether the delete
 * icon shows and where row taps go. Tapping a row either goes to the modify listener or opens the
 * matching detail screen, chosen by flag. Delete taps are passed to an optional listener with the
 * row position, and the caller decides what to remove. The public showView field turns the row
 * divider on or off.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.PersonalInfoModel;

public class CostDetailedAdapter extends BaseAdapter {
    private Context context;
    /**
     * When null or empty, delete icons are hidden. Exactly "modify" sends row taps to
     * onModifyListener. Any other non-empty value shows delete icons but makes taps open a detail
     * screen.
     */
    private String isModify;
    /**
     * This is a raw list. Rows only fill their content text for Info or Bean elements, so any
     * other type keeps whatever text the recycled view last held.
     */
    private ArrayList list;
    private OnDeleteListener onDeleteListener;
    private OnModifyListener onModifyListener;
    /**
     * 1 means Info entries and 2 means Bean entries. Taps only do something for these two values.
     */
    private int flag;
    /**
     * This is read on every getView call, so a change only shows once the rows are bound again,
     * for example after notifyDataSetChanged.
     */
    public boolean showView = true;
    class ViewHolder {
        TextView tvNo;
        TextView tvContent;
        ImageView ivDelete;
        RelativeLayout root;
        View divider;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnModifyListener {
        void onModify(int position);
    }

    /**
     * The list is kept by reference, not copied. Changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public CostDetailedAdapter(Context context, ArrayList list, String isModify,int flag) {
        this.list = list;
        this.context = context;
        this.isModify = isModify;
        this.flag=flag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when entries are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. The holder is saved as the
        // view's tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cost_detailed, null);
            holder = new ViewHolder();
            holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.divider = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Object object = list.get(position);
        // Row numbers start at 1, so position 0 shows "1".
        holder.tvNo.setText(String.valueOf(position + 1));
        if (object instanceof AddCostReturnActivity.Info) {
            AddCostReturnActivity.Info info = (AddCostReturnActivity.Info) object;
            String amount = "";
            // Invoice type "1" shows the apply amount. Any other value, null included, shows the
            // after-tax amount.
            if (TextUtils.equals(info.getInvoiceType(),"1")) {
                amount = info.getApplyAmount();
            } else {
                amount = info.getAfterTax();
            }
            // The text is the thousands-formatted amount, then 元, then the date and type name in
            // brackets.
            holder.tvContent.setText(StringUtils.fmtMicrometer(amount) + "元（用于" + info.getDateS() + info.getTypeName() + "）");
        } else if (object instanceof PersonalInfoModel.Bean) {
            PersonalInfoModel.Bean bean = (PersonalInfoModel.Bean) object;
            holder.tvContent.setText(StringUtils.fmtMicrometer(bean.getAmount()) + "元（" + bean.getPersonName() + TimeUtils.parseGMTDate(bean.getFeeDate(), "yyyy-MM-dd")
                    +bean.getCostItem()+ "）");
        }
        // The same flag also picks the tap behaviour below.
        if (TextUtils.isEmpty(isModify)) {
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        // Listeners are set on every bind because recycled views would otherwise keep handlers
        // holding an older position.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position);
                }
            }
        });
        if (TextUtils.equals("modify", isModify)) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In modify mode, taps do nothing unless flag is 1.
                    if (flag==1) {
                        if (onModifyListener != null) {
                            onModifyListener.onModify(position);
                        }
                    }
                }
            });
        } else {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast matches the flag, so flag must agree with the element type in the
                    // list.
                    if (flag==1) {
                        CostDetailedDetailActivity.startActivity(context, (AddCostReturnActivity.Info) object);
                    }else if (flag==2){
                        PersonnelCostDetailActivity.startActivity(context,(PersonalInfoModel.Bean) object);
                    }
                }
            });
        }
        // Both branches set visibility explicitly so a recycled row does not keep the previous
        // row's state.
        if (showView){
            holder.divider.setVisibility(View.VISIBLE);
        }else{
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnModifyListener(OnModifyListener onModifyListener) {
        this.onModifyListener = onModifyListener;
    }
}

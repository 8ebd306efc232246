/*
 * Lists either fees or contract records with the same two-mode flag as the row adapter for the
 * order form, but it inflates its own fragment row layout and draws no divider. In fee mode, types
 * 2 and 3 get fixed labels, and every other type shows the goods name. In contract mode, each row
 * shows the value under the first field's dataName. Row and delete-icon taps pass their position
 * on to the registered listeners.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;

public class FeesAndContractFragmentAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NewOrderInfoModel.Bean.Fees> fees;
    private ArrayList<NewOrderInfoModel.Bean.Fields> fields;
    private ArrayList<Map<String, Object>> objects;
    private DeleteClickListener deleteClickListener;
    private RootClickListener rootClickListener;
    private int flag = 1;   // 默认费用清单(1)

    /**
     * 创建费用清单
     *
     * @param context
     * @param fees
     */
    public FeesAndContractFragmentAdapter(Context context, ArrayList<NewOrderInfoModel.Bean.Fees> fees) {
        mContext = context;
        this.fees = fees;
    }

    /**
     * 创建合同信息
     *
     * @param context
     * @param fields
     * @param objects
     */
    public FeesAndContractFragmentAdapter(Context context, ArrayList<NewOrderInfoModel.Bean.Fields> fields,
                                          ArrayList<Map<String, Object>> objects, int flag) {
        mContext = context;
        this.objects = objects;
        this.flag = flag;
        // The contract constructor leaves fees unset, so it needs a flag other than 1 for getCount
        // and getView to read objects instead.
        this.fields = fields;
    }

    @Override
    public int getCount() {
        // The count comes from whichever list the flag selects: the fee list when flag is 1,
        // otherwise the record maps.
        return flag == 1 ? fees.size() : objects.size();
    }

    @Override
    public Object getItem(int i) {
        return flag == 1 ? fees.get(i) : objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is built only when no view is offered for reuse; otherwise the holder
            // comes back from the view's tag.
            view = View.inflate(mContext, R.layout.item_fees_and_contract_fragment, null);
            holder = new ViewHolder();

            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            holder.titleText = (TextView) view.findViewById(R.id.tv_title);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These listeners are set again on each call so a recycled row reports its current
        // position. A tap before a listener is registered is ignored.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rootClickListener != null)
                    rootClickListener.onClick(view, position);
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteClickListener != null)
                    deleteClickListener.onClick(view, position);
            }
        });

        // Every fee type sets a title here, so a recycled row never keeps text from an earlier
        // position. Types 1 and any unlisted type show the goods name.
        if (flag == 1) {
            // 费用清单
            if (fees.get(position).getType() == 1)
                holder.titleText.setText(fees.get(position).getOrderGoods());
            else if (fees.get(position).getType() == 2)
                holder.titleText.setText("安全生产费");
            else if (fees.get(position).getType() == 3)
                holder.titleText.setText("规费");
            else
                holder.titleText.setText(fees.get(position).getOrderGoods());
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            Map<String, Object> map = objects.get(position);
            // The title is the first field's value in this record's map. If the fields list is
            // null or empty, the title is left blank.
            if (fields != null && fields.size() > 0)
                stringBuffer.append(map.get(fields.get(0).getDataName()));
            holder.titleText.setText(stringBuffer);
        }

        return view;
    }

    private static class ViewHolder {
        RelativeLayout rootLayout;
        TextView titleText;
        ImageView deleteIcon;
    }

    public interface DeleteClickListener {
        void onClick(View view, int pos);
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public interface RootClickListener {
        void onClick(View view, int pos);
    }

    public void setRootClickListener(RootClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
    }
}

/*
 * Shows one editable row per MatterEditBean for a material return and writes the typed quantity
 * back into that bean, so the list itself holds the user's input. Each call to getView inflates a
 * fresh row and attaches two TextWatchers: one copies the text into the bean on every change, and
 * the other clears a value above the bean's returnable amount. The delete link removes the bean
 * from the shared list and redraws every row.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;

/**
 * 功能：退料编辑物料列表
 */
public class BackMatterEditAdapter extends BaseAdapter {

    private ArrayList<MatterEditBean> list;
    private Context mContext;
    private int type = 1;

    public BackMatterEditAdapter(Context context, ArrayList<MatterEditBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null; it is the caller's own list, so removals made here are visible to
        // the caller.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view on every call means the watchers added below are never stacked onto a
        // recycled EditText.
        convertView = View.inflate(mContext, R.layout.item_back_matter_edit, null);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvAllowance = (TextView) convertView.findViewById(R.id.tv_allowance);
        TextView tvMatterNO = (TextView) convertView.findViewById(R.id.tv_matter_no);
        final EditText etNum = (EditText) convertView.findViewById(R.id.et_num2);
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end of the field before each edit.
                etNum.setSelection(etNum.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field stores an empty string in the bean.
                String str = s.length() > 0 ? s.toString() : "";
                // position is captured per row, so the bean at that index receives the text.
                list.get(position).setMatterNum(str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final MatterEditBean bean = list.get(position);
        tvName.setText(bean.getMatterName());
        tvAllowance.setText("可退量：" + bean.getBackNum());
        // setText here fires the first watcher, which writes the same value back to the bean; the
        // limit watcher is attached later, so this initial fill does not trigger it.
        if (TextUtils.isEmpty(bean.getMatterNum()))
            etNum.setText("");
        else
            etNum.setText(bean.getMatterNum());
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by the captured index shifts later items down; notifyDataSetChanged
                // rebuilds every row so each one captures its new index.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        tvMatterNO.setText("" + bean.getMatterCode());

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with a returnable amount of 5, typing 6 shows a toast and clears the
                // field, and clearing fires the first watcher, so the bean stores an empty string.
                // Text that is not a number, such as an empty field or a lone '.', throws and is
                // only logged.
                try {
                    double orderNum = Double.parseDouble(s.toString());
                    //可退量
                    double stockNum = Double.parseDouble(bean.getBackNum());
                    if (stockNum < orderNum) {
                        ToastUtil.show("退料量不可大于可退量，请重新输入");
                        etNum.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }
}

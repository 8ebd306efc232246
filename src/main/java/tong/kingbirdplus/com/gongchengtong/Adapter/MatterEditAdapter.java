/*
 * Shows an editable material table in a ListView. Position 0 is a header row, and each later
 * position i edits list item i - 1, writing the typed quantity straight back into that
 * MatterEditBean. The flag field picks the mode. The two-argument constructor leaves flag at -1:
 * the read-only column shows matterNum and edits go to taskMatterNum. The three-argument
 * constructor sets flag to 2, which relabels the header, shows backNum and sends edits to
 * matterNum.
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
import tong.kingbirdplus.com.gongchengtong.model.MatterEditBean;

public class MatterEditAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MatterEditBean> list;
    private int type = 1;
    private int flag = -1;

    public MatterEditAdapter(Context mContext, ArrayList<MatterEditBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public MatterEditAdapter(Context mContext, ArrayList<MatterEditBean> list, String bool) {
        this.mContext = mContext;
        this.list = list;
        flag = 2;
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty list still shows the header.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            //任务物料
            convertView = View.inflate(mContext, R.layout.item_shenhe_file_title1, null);
            // In mode 2 the header reads material name, returnable quantity and return quantity.
            if (flag == 2) {
                TextView left = convertView.findViewById(R.id.rl_left);
                TextView num1 = convertView.findViewById(R.id.num1);
                TextView num2 = convertView.findViewById(R.id.num2);
                left.setText("物料名称");
                num1.setText("可退量");
                num2.setText("退料量");
            }
            return convertView;
        }
        // Shifts past the header: position 1 maps to list index 0.
        final int index = position - 1;
        MatterEditBean bean = list.get(index);
        convertView = View.inflate(mContext, R.layout.item_wuliao_edit, null);
        TextView nameText = convertView.findViewById(R.id.tv_name);
        TextView num1Text = convertView.findViewById(R.id.tv_num1);
        final EditText num2Text = convertView.findViewById(R.id.et_num2);
        num2Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Moves the cursor to the end of the field before each change is applied.
                num2Text.setSelection(num2Text.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is stored as "", never null.
                String num = "";
                if (s.length() > 0) {
                    num = s.toString();
                }
                // The watcher reads flag when it fires, so the target field follows the adapter's
                // mode.
                if (flag == 2) {
                    list.get(index).setMatterNum(num);
                } else {
                    list.get(index).setTaskMatterNum(num);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        nameText.setText(bean.getMatterName());
        num1Text.setText(flag == 2 ? bean.getBackNum() : bean.getMatterNum());
        String str = "";
        if (flag == 2) {
            if (!TextUtils.isEmpty(bean.getMatterNum())) {
                str = bean.getMatterNum();
            }
        } else {
            if (!TextUtils.isEmpty(bean.getTaskMatterNum())) {
                str = bean.getTaskMatterNum();
            }
        }
        // This comes after the watcher is added, so filling the initial value also fires
        // onTextChanged and writes the same value back. With flag 2, num1Text shows backNum (可退量)
        // and the editable field starts from matterNum (退料量).
        num2Text.setText(str);
        return convertView;
    }
}

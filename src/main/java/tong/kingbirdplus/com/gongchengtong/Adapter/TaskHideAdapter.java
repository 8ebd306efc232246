/*
 * Shows an editable table: a fixed column-title row, one row of three text fields per
 * TaskHideBean, and a last row that appends a new bean. Typing writes straight into the bean at
 * that row's index, so the shared list is the only store of what is entered. Every getView call
 * inflates a fresh row, so an add or delete followed by notifyDataSetChanged rebuilds every field.
 * Touch listeners record the touched row and field in mTouchItemPosition and mItemIndex, and the
 * rebuilt row uses them to restore focus with the cursor at the end.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.TaskHideBean;

public class TaskHideAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView casts it to one to read the current focus.
     */
    private Context mContext;
    /**
     * Shared by reference and changed in place by the add row, the delete icons and the text
     * watchers.
     */
    private ArrayList<TaskHideBean> list;
    private int type = 1;

    public TaskHideAdapter(Context mContext, ArrayList<TaskHideBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Two rows more than the beans: the title row and the add row. With 3 beans the count is
        // 5: position 0 is the titles, positions 1–3 are beans 0–2, and position 4 is the add row.
        // An empty list still shows the titles and the add row.
        return list.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // 清除当前焦点
        View currentFocus = ((Activity) mContext).getCurrentFocus();
        // Requires the context to be an Activity, because of the cast above. Dropping focus from
        // whatever view holds it leaves the restore step further down as the only thing that
        // decides which field ends up focused.
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }

        // The title row is inflated anew on each call, with fixed labels and no holder.
        if (i == 0) {
            View item_task_hide_head = View.inflate(mContext, R.layout.item_shenhe_file_title1, null);
            TextView tv_name = (TextView) item_task_hide_head.findViewById(R.id.rl_left);
            TextView tv_num1 = (TextView) item_task_hide_head.findViewById(R.id.num1);
            TextView tv_num2 = (TextView) item_task_hide_head.findViewById(R.id.num2);

            tv_name.setText("名称");
            tv_num1.setText("工作量");
            tv_num2.setText("单位");

            return item_task_hide_head;
        } else if (i == list.size() + 1) {
            // The last position, list.size() + 1, is always the add row.
            View item_task_hide_add = View.inflate(mContext, R.layout.item_task_hide_add, null);
            final RelativeLayout rl_add = (RelativeLayout) item_task_hide_add.findViewById(R.id.rl_add);

            rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is disabled for 1000 ms so that quick repeated taps add only one
                    // bean. The Handler is created inside onClick, which runs on the UI thread, so
                    // the re-enable runs there too.
                    rl_add.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_add.setClickable(true);
                        }
                    }, 1000);
                    // Appends a default-constructed bean, which appears as a new edit row once the
                    // list is rebuilt.
                    list.add(new TaskHideBean());
                    notifyDataSetChanged();

                    // 刷新后状态清零
                    mTouchItemPosition = -1;
                    // With both values at -1, no rebuilt row matches, so every field is left
                    // unfocused after the add.
                    mItemIndex = -1;
                }
            });
            return item_task_hide_add;
        } else {
            // Converts the position to a list index past the title row: position 1 is bean 0.
            final int index = i - 1;
            TaskHideBean bean = list.get(index);
            View item_task_hide_edit = View.inflate(mContext, R.layout.item_task_hide_edit, null);
            ImageView iv_delete = (ImageView) item_task_hide_edit.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the index captured when this row was inflated.
                    // notifyDataSetChanged rebuilds every row, so the indices captured by the
                    // other rows are refreshed.
                    list.remove(index);
                    notifyDataSetChanged();

                    // 刷新后状态清零
                    mTouchItemPosition = -1;
                    mItemIndex = -1;
                }
            });
            final EditText tv_name = (EditText) item_task_hide_edit.findViewById(R.id.tv_name);
            tv_name.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the EditText still handle the touch itself (focus,
                    // cursor). Only the row index and field number 1 are recorded.
                    mTouchItemPosition = index;
                    mItemIndex = 1;
                    return false;
                }
            });
            // The three fields are capped at 10, 13 and 5 characters respectively.
            tv_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            tv_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit writes the field straight into the bean at this row's index. An
                    // emptied field is stored as an empty string.
                    String value = s.length() > 0 ? s.toString() : "";
                    list.get(index).setHideName(value);
                }
            });
            final EditText tv_num1 = (EditText) item_task_hide_edit.findViewById(R.id.tv_num1);
            tv_num1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records field number 2 for this row.
                    mTouchItemPosition = index;
                    mItemIndex = 2;
                    return false;
                }
            });
            tv_num1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            tv_num1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.length() > 0 ? s.toString() : "";
                    list.get(index).setHideNum(value);
                }
            });
            final EditText tv_num2 = (EditText) item_task_hide_edit.findViewById(R.id.et_num2);
            tv_num2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Records field number 3 for this row.
                    mTouchItemPosition = index;
                    mItemIndex = 3;
                    return false;
                }
            });
            tv_num2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            tv_num2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String value = s.length() > 0 ? s.toString() : "";
                    list.get(index).setHideUnit(value);
                }
            });

            // The watchers are already attached, so these setText calls fire afterTextChanged and
            // write the shown text back into the same bean.
            tv_name.setText(bean.getHideName());
            tv_num1.setText(bean.getHideNum());
            tv_num2.setText(bean.getHideUnit());

            // 用于编辑框光标设置
            if (mTouchItemPosition == index) {  // 对应哪一个选中
                // Example: touching the tv_num1 field of bean 2 sets the position to 2 and the
                // field to 2. When position 3 is rebuilt, tv_num1 takes focus and the other two
                // fields drop it.
                if (mItemIndex == 1) {
                    tv_name.requestFocus();
                    tv_num1.clearFocus();
                    tv_num2.clearFocus();

                    // Places the cursor after the last character.
                    tv_name.setSelection(tv_name.length());
                } else if (mItemIndex == 2) {
                    tv_name.clearFocus();
                    tv_num1.requestFocus();
                    tv_num2.clearFocus();

                    tv_num1.setSelection(tv_num1.length());
                } else if (mItemIndex == 3) {
                    tv_name.clearFocus();
                    tv_num1.clearFocus();
                    tv_num2.requestFocus();

                    tv_num2.setSelection(tv_num2.length());
                }
            } else {
                // Rows other than the touched one clear focus on all three fields.
                tv_name.clearFocus();
                tv_num1.clearFocus();
                tv_num2.clearFocus();
            }

            return item_task_hide_edit;
        }
    }

    /**
     * List index of the row whose field was last touched. The value -1 means none, and add and
     * delete reset it to -1.
     */
    private int mTouchItemPosition = -1;
    /**
     * Which field of that row was touched: 1 for tv_name, 2 for tv_num1, 3 for tv_num2, and -1 for
     * none.
     */
    private int mItemIndex = -1;
}

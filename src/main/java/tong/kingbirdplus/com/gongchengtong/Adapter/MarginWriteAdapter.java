/*
 * Builds a form in a ListView from WriteMessageModel rows and picks a layout from each model's
 * type. Type 1 is a read-only pair of labels, 2 a free text field, 3 a date/time field set by
 * tapping, and 4 a numeric field checked on each edit. Every editable kind copies its text into
 * its model through setSaveText, so the model list, not the views, holds what was entered. Views
 * are inflated fresh on every call and convertView is ignored.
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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.WriteMessageModel;

public class MarginWriteAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<WriteMessageModel> writeMessageModels;
    private int type = 1;

    public MarginWriteAdapter(Context context, ArrayList<WriteMessageModel> writeMessageModels) {
        this.mContext = context;
        this.writeMessageModels = writeMessageModels;
    }

    @Override
    public int getCount() {
        return writeMessageModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WriteMessageModel model = writeMessageModels.get(position);
        if (model.getType() == 1) {//类展示
            convertView = View.inflate(mContext, R.layout.item_shenhe_left, null);
            TextView leftText = convertView.findViewById(R.id.tv_title);
            leftText.setText(model.getLeft());
            TextView rightText = convertView.findViewById(R.id.tv_title_right);
            // The right-hand text stays hidden unless the model supplies a non-empty one.
            rightText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getRight())) {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(model.getRight());
            }
        } else if (model.getType() == 2) {//输入框
            convertView = View.inflate(mContext, R.layout.item_write_message, null);
            TextView leftText = convertView.findViewById(R.id.tv_title);
            final EditText rightText = convertView.findViewById(R.id.tv_right);
            ImageView lineImage = convertView.findViewById(R.id.iv_line);
            TextView newText = convertView.findViewById(R.id.tv_new);
            leftText.setText(model.getLeft());
            // For type 2, getRight is only the hint, not a starting value; what is typed reaches
            // the model through savesInto.
            rightText.setHint(model.getRight());
            rightText.addTextChangedListener(savesInto(model));
            if (!model.isShowLine()) {
                lineImage.setVisibility(View.GONE);
            }
            if (model.isNew()) {
                newText.setVisibility(View.VISIBLE);
            }
        } else if (model.getType() == 3){//时间
            convertView = View.inflate(mContext, R.layout.item_write_time, null);
            final TextView leftText = convertView.findViewById(R.id.tv_left);
            final TextView timeText = convertView.findViewById(R.id.tv_right);
            leftText.setText(model.getLeft());
            timeText.addTextChangedListener(savesInto(model));
            timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getRight acts as the format choice here: "yyyy-MM-dd" or "HH:mm:ss" both
                    // select the date-only pattern, and anything else selects date plus time.
                    if(TextUtils.equals("yyyy-MM-dd", model.getRight()) || TextUtils.equals("HH:mm:ss", model.getRight())){
                        TimeUtils.setTimeIntoView(mContext, timeText, "yyyy-MM-dd");
                    }else {
                        TimeUtils.setTimeIntoView(mContext, timeText, "yyyy-MM-dd HH:mm:ss");
                    }
                    // The watcher added above also copies every later change to timeText, so the
                    // model stays in step even if setTimeIntoView writes the text after this
                    // handler returns.
                    model.setSaveText(timeText.getText().toString());
                }
            });
        } else if (model.getType() == 4){//数字输入框
            convertView = View.inflate(mContext, R.layout.item_write_message_number, null);
            TextView leftText = convertView.findViewById(R.id.tv_left);
            final EditText rightText = convertView.findViewById(R.id.tv_right);
            ImageView lineImage = convertView.findViewById(R.id.iv_line);
            TextView newText = convertView.findViewById(R.id.tv_new);
            leftText.setText(model.getLeft());
            // The initial value is set before the watcher is attached, so it does not go into
            // saveText until the user edits the field.
            rightText.setText(model.getRight());
            rightText.addTextChangedListener(new TextWatcher() {
                private int selectionStart ;
                private int selectionEnd ;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        selectionStart = rightText.getSelectionStart();
                        selectionEnd = rightText.getSelectionEnd();
                        // str1 and str2 are parsed as doubles and truncated to ints, then passed
                        // as limits to StringUtils.isOnlyPointNumber; "2.0" and "3.0" become 2 and
                        // 3. When the check fails, the character just before the cursor is
                        // removed, the text is written back and the cursor moves to the end.
                        if (!StringUtils.isOnlyPointNumber(editable.toString(), (int) Double.parseDouble(model.getStr1()), (int) Double.parseDouble(model.getStr2()))) {
                            editable.delete(selectionStart - 1, selectionEnd);
                            rightText.setText(editable);
                            rightText.setSelection(editable.length());
                        }
                        // Saved whether or not a character was removed. If str1 or str2 does not
                        // parse, the exception is caught and printed before this line, so saveText
                        // keeps its old value.
                        model.setSaveText(editable.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (!model.isShowLine()) {
                lineImage.setVisibility(View.GONE);
            }
            if (model.isNew()) {
                newText.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private File2Adapter.DeleteClickListener deleteClickListener;

    /** Copies each edit of a row's field into the row's saveText. */
    private static TextWatcher savesInto(final WriteMessageModel model) {
        // Only afterTextChanged does any work, so the saved text is the field's full content after
        // each change.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                model.setSaveText(s.toString());
            }
        };
    }

    public File2Adapter.DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(File2Adapter.DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    private TextAdapter.OnClickListener listener;

    public void setListener(TextAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public TextAdapter.OnClickListener getListener() {
        return listener;
    }

}

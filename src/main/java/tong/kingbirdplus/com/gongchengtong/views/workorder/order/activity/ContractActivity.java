/*
 * Add, edit or view form for one row of a list of field-value maps, chosen by the "flag" extra: 1
 * adds, 2 edits, 3 is read-only. initViews reads flag and position, and initEmptyView sets the
 * title and the enable state. It then takes the field definitions and rows from the intent and
 * gives the field list, the current row map and enable to ContractAdapter. On a valid submit the
 * current map is marked with its flag, and the whole list is returned under "select_contents" with
 * result code 555.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.NoScrollListView;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.ContractAdapter;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;

public class ContractActivity extends BaseActivity {

    /**
     * Field definitions passed through the intent as a Serializable; the adapter builds one form
     * item per field.
     */
    private ArrayList<NewOrderInfoModel.Bean.Fields> fieldsList;

    private TitleBuilder titleBuilder;

    private int flag;
    private ContractAdapter adapter;
    private NoScrollListView mListView;
    /**
     * The full row list from the caller. It is sent back whole, with the current row added or
     * updated.
     */
    private ArrayList<Map<String, Object>> contents;
    /**
     * Index of the row to edit or view. It defaults to 0 and is not used when adding.
     */
    private int position;

    /**
     * The map the form works on: a new empty map when adding, otherwise the element of contents at
     * position, so edits through it change the returned list.
     */
    private Map<String, Object> currentMap;

    private void initViewByData() {
        // enable must already be set by initEmptyView's flag check, since it is passed in here.
        adapter = new ContractAdapter(this, fieldsList, currentMap, enable);
        mListView.setAdapter(adapter);
    }

    private boolean enable;


    /**
     * Casts the context to Activity to start for a result, so the caller must be an Activity.
     */
    public static void intent(Context context,int requestCode, ArrayList<NewOrderInfoModel.Bean.Fields> fields,
                                   ArrayList<Map<String, Object>> contents, int flag, int position) {
        Intent intent = new Intent(context, ContractActivity.class);
        intent.putExtra("fieldsList", fields);
        intent.putExtra("flag", flag);
        intent.putExtra("position", position);
        intent.putExtra("contents", contents);

        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    private boolean validateForm() {
        return adapter.validateForm();
    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        String title = "";
        // Any flag other than 1, 2 or 3 leaves the title empty, enable false, no data loaded and
        // no adapter set.
        if (flag == 1) {
            title = "添加施工清单明细";
            enable = true;
        } else if (flag == 2) {
            title = "编辑施工清单明细";
            enable = true;
        } else if (flag == 3) {
            title = "施工清单明细详情";
            enable = false;
        }
        titleBuilder.setTitleText(title).setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Add mode: the new empty map is attached to the list only on a valid submit, so leaving
        // the screen adds nothing.
        if (flag == 1) {
            fieldsList = (ArrayList<NewOrderInfoModel.Bean.Fields>) getIntent().getSerializableExtra("fieldsList");
            contents = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("contents");
            currentMap = new HashMap<>();
            initViewByData();
            findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (validateForm()) {
                                Intent intent = new Intent();
                                // The map is added before the "flag" entry is put, which still
                                // works because the list holds the same map object.
                                contents.add(currentMap);
                                currentMap.put("flag", 1);
                                intent.putExtra("select_contents", contents);
                                setResult(555, intent);
                                ContractActivity.this.finish();

                            }
                        }
                    }
            );
        } else if (flag == 2) {
            fieldsList = (ArrayList<NewOrderInfoModel.Bean.Fields>) getIntent().getSerializableExtra("fieldsList");
            contents = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("contents");
            // The map is taken from the list read from the intent, so changes to it are carried in
            // the contents sent back.
            currentMap = contents.get(position);
            initViewByData();
            findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (validateForm()) {
                                Intent intent = new Intent();
                                currentMap.put("flag", 2);
                                intent.putExtra("select_contents", contents);
                                setResult(555, intent);
                                ContractActivity.this.finish();

                            }
                        }
                    }
            );
        } else if (flag == 3) {
            fieldsList = (ArrayList<NewOrderInfoModel.Bean.Fields>) getIntent().getSerializableExtra("fieldsList");
            contents = (ArrayList<Map<String, Object>>) getIntent().getSerializableExtra("contents");
            currentMap = contents.get(position);
            initViewByData();
            // View mode hides the submit button and sets no result.
            findViewById(R.id.tv_commit).setVisibility(View.GONE);

        }
    }


    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_contract;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBuilder = new TitleBuilder(this);
        // With no "flag" extra the screen defaults to add mode.
        flag = getIntent().getIntExtra("flag", 1);
        position = getIntent().getIntExtra("position", 0);
        mListView = (NoScrollListView) findViewById(R.id.mListView);
    }
}

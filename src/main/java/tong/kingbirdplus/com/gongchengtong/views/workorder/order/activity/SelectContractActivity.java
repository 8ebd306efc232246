/*
 * Lets the user pick a framework contract from a list passed in by the caller and returns it.
 * initViews reads the contracts from the "datumBean" extra and sets up a list with pull-to-refresh
 * off. initEmptyView then sets the title and calls initRefreshListener, which shows the contract
 * names and wires the row click. The chosen contract goes back under "select_contract" with
 * RESULT_OK.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.AppropriateInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.adapter.SelectDatedapter;

public class SelectContractActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    protected PullToRefreshListView listView;
    /**
     * Contracts passed in by the caller; their order matches the names shown, so a row position
     * indexes straight into this list.
     */
    private ArrayList<AppropriateInfoModel.Bean.Contract> list;
    private SelectDatedapter adapter;

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initEmptyView() {
        // Uses titleBuilder, listView and list, so it relies on initViews having run first.
        super.initEmptyView();
        titleBuilder.setTitleText("选择框架合同")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        initRefreshListener();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The caller's extra provides the list; it is read only here and never reloaded.
        list = (ArrayList<AppropriateInfoModel.Bean.Contract>) getIntent().getSerializableExtra("datumBean");

        titleBuilder = new TitleBuilder(this);
        listView = (PullToRefreshListView) findViewById(R.id.mListView);

        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initRefreshListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Fast repeated taps are ignored so one pick cannot finish the screen twice.
                if (ButtonUtil.isFastDoubleClick()) return;
                Intent intent = new Intent();
                // Positions count the list's leading header, so position 1 is contract index 0.
                intent.putExtra("select_contract", (Serializable) list.get(i - 1));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // Only contract names go to the adapter; the click handler maps back to the full contract
        // by index.
        final ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i).getContractName());
        }

        adapter = new SelectDatedapter(this, items);
        listView.setAdapter(adapter);


        // An empty contract list shows the empty view instead of a blank list.
        if (list.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }


    /**
     * The context must be an Activity; the result comes back to it with the given request code.
     */
    public static void intent(Context context, int requestCode, ArrayList<AppropriateInfoModel.Bean.Contract> list) {
        Intent intent = new Intent(context, SelectContractActivity.class);
        intent.putExtra("datumBean", list);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}

/*
 * Lets the user pick one process from a list and returns the choice to the caller. startActivity
 * puts the Bean2 list into the intent under "beans" and starts this screen for a result.
 * initEmptyView copies that list, shows each entry's process name through MyAdapter, and on a tap
 * sends the chosen bean back under "bean" with RESULT_OK, then closes. initViews must find
 * listView before initEmptyView uses it.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.model.AuditRecord3Model;

public class ProgressListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private MyAdapter adapter;
    private ArrayList<AuditRecord3Model.Bean2> list = new ArrayList<>();
    TitleBuilder titleBuilder;

    /**
     * The list travels as a Serializable extra, so its Bean2 entries must be serializable.
     * requestCode is handed back to the caller's onActivityResult along with the chosen bean.
     */
    public static void startActivity(Activity activitiy, ArrayList<AuditRecord3Model.Bean2> bean, int requestCode) {

        Intent intent = new Intent(activitiy, ProgressListActivity.class);

        intent.putExtra("beans", bean);


        activitiy.startActivityForResult(intent, requestCode);

    }


    @Override
    protected void initEmptyView() {
        super.initEmptyView();

        // Unlike the other audit screens, the title builder is created here, right before it is
        // used.
        titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("更换流程").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Expects the "beans" extra that startActivity puts in the intent. Its entries are copied
        // into list, which both the adapter and the click handler read.
        list.addAll((ArrayList<AuditRecord3Model.Bean2>) getIntent().getSerializableExtra("beans"));

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // PullToRefreshListView counts its header row in the position, so i - 1 maps the
                // tap back to list. For example, tapping the first process gives i = 1 and returns
                // list.get(0).
                intent.putExtra("bean", (Serializable) list.get(i - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (PullToRefreshListView) findViewById(R.id.mListView);

    }


    /**
     * Adapter over the outer list field, with one row per Bean2 showing only its process name.
     */
    public class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id because the rows carry no other key.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row view is inflated only when none is offered for reuse. The holder keeps the
            // TextView in the view's tag, so reused rows skip findViewById.
            if (view == null) {
                view = View.inflate(ProgressListActivity.this, R.layout.item_progress_list, null);
                holder = new ViewHolder();

                holder.nameView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();

            }

            AuditRecord3Model.Bean2 bean = list.get(i);


            holder.nameView.setText(bean.getProcessName());

            return view;
        }

        public class ViewHolder {

            TextView nameView;
        }
    }

}

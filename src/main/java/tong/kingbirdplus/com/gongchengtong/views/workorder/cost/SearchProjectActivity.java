/*
 * Lets the user pick one project from a list supplied by the caller and returns it as the activity
 * result. intent() puts the list under "datumBean" and starts this screen for a result.
 * createAdapter copies that list into projects. getDates filters projects locally, without any
 * network call, and swaps in a new MyAdapter for each search. onItemClick sends the tapped bean
 * back under "select_project" with RESULT_OK.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.cost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.ProjectInfoByContractModel;

public class SearchProjectActivity extends SearchBaseActivity<ProjectInfoByContractModel.Bean> {

    ArrayList<ProjectInfoByContractModel.Bean> projects = new ArrayList<>();

    /**
     * Keeps projects whose code contains the key as a case-sensitive substring; an empty key keeps
     * every project. For example, the key "02" keeps codes "P-0201" and "A02" but drops "P-0301".
     */
    @Override
    public void getDates(String key) {
        ArrayList<ProjectInfoByContractModel.Bean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < projects.size(); i++) {
                if (projects.get(i).getProjectCode().contains(key)) {
                    list.add(projects.get(i));
                }
            }
        } else {
            for (int i = 0; i < projects.size(); i++) {
                list.add(projects.get(i));
            }
        }
        // The adapter field is replaced so that onItemClick reads from the filtered list the user
        // is looking at.
        adapter = new MyAdapter(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected String getSearchHint() {
        return "请输入项目名称";
    }

    @Override
    protected void initData() {
        // Caps the search input at 50 characters.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Copies the caller's list into projects, which every later search filters from.
        projects.addAll((ArrayList<ProjectInfoByContractModel.Bean>) getIntent().getSerializableExtra("datumBean"));
        if (projects != null && projects.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
        adapter = new MyAdapter(projects);
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        // The click position runs one ahead of the adapter index, so position 1 returns
        // getItem(0).
        Intent intent = new Intent();
        // take the item from the shown (possibly filtered) list
        intent.putExtra("select_project", (ProjectInfoByContractModel.Bean) adapter.getItem(position - 1));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * context must be an Activity because of the cast, and whichRequest comes back as the request
     * code in the caller's onActivityResult.
     */
    public static void intent(Context context, int whichRequest, ArrayList<ProjectInfoByContractModel.Bean> datumBean) {
        Intent intent = new Intent(context, SearchProjectActivity.class);
        intent.putExtra("datumBean", datumBean);
        ((Activity) context).startActivityForResult(intent, whichRequest);
    }

    /**
     * Keeps a reference to the list it is given, so createAdapter's adapter reads projects itself
     * and each search's adapter reads its own filtered list.
     */
    public class MyAdapter extends BaseAdapter {
        private ArrayList<ProjectInfoByContractModel.Bean> list;

        public MyAdapter(ArrayList<ProjectInfoByContractModel.Bean> list) {
            super();
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SearchProjectActivity.this, R.layout.item_project_search, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProjectInfoByContractModel.Bean bean = list.get(position);
            holder.tv_title.setText("项目编号：" + bean.getProjectCode());
            holder.tv_content.setText(bean.getProjectName());
            return convertView;
        }


        public class ViewHolder {
            public TextView tv_title;
            public TextView tv_content;
        }
    }


}

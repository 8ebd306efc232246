/*
 * Lets the user pick one project from a list handed in by the caller, filtering it on the device
 * by project code. createAdapter copies the intent's "datumBean" list into projectList and shows
 * it all. Each search from the base class goes to getDates, which builds a filtered copy and puts
 * a fresh MyAdapter on the list. Tapping a row reads the item from whichever adapter is current
 * and returns it under "select_project" with RESULT_OK.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.activity;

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

    /**
     * The full list from the intent; searches never change it, they only build filtered copies.
     */
    ArrayList<ProjectInfoByContractModel.Bean> projectList = new ArrayList<>();

    /**
     * The context must be an Activity, and the list travels as the serializable "datumBean" extra.
     */
    public static void intent(Context context, int requestCode, ArrayList<ProjectInfoByContractModel.Bean> datumBean) {
        Intent intent = new Intent(context, SearchProjectActivity.class);
        intent.putExtra("datumBean", datumBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void getDates(String input) {
        ArrayList<ProjectInfoByContractModel.Bean> temp = new ArrayList<>();
        // Matching is a case-sensitive substring test on the project code: with codes "A12", "B12"
        // and "A3", input "12" keeps "A12" and "B12".
        if (!TextUtils.isEmpty(input)) {
            for (int i = 0; i < projectList.size(); i++) {
                if (projectList.get(i).getProjectCode().contains(input)) {
                    temp.add(projectList.get(i));
                }
            }
        } else {
            for (int i = 0; i < projectList.size(); i++) {
                temp.add(projectList.get(i));
            }
        }

        // A new adapter replaces the old one, which is why onItemClick reads from adapter rather
        // than projectList.
        adapter = new MyAdapter(temp);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (temp.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected String getSearchHint() {
        return "请输入项目编号";
    }

    public class MyAdapter extends BaseAdapter {

        private ArrayList<ProjectInfoByContractModel.Bean> list;


        public MyAdapter(ArrayList<ProjectInfoByContractModel.Bean> list) {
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
                convertView = View.inflate(SearchProjectActivity.this, R.layout.item_project, null);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ProjectInfoByContractModel.Bean bean = list.get(position);
            // Four tabs indent each row, followed by "(code) name".
            holder.tv_title.setText("\t\t\t\t(" + bean.getProjectCode() + ") " + bean.getProjectName());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_title;
        }
    }

    @Override
    protected void initData() {
        // No request is made here; the data comes entirely from the intent, read in createAdapter.
        searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The base class calls this to get the adapter, so the intent's list is loaded at that
        // point and the empty view is set from its size.
        projectList.addAll((ArrayList<ProjectInfoByContractModel.Bean>) getIntent().getSerializableExtra("datumBean"));

        if (projectList != null && projectList.size() > 0) {
            hideEmptyView();
        } else {
            showEmptyView();
        }

        adapter = new MyAdapter(projectList);
        return adapter;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // take the item from the currently shown (possibly filtered) list
        intent.putExtra("select_project", (ProjectInfoByContractModel.Bean) adapter.getItem(position - 1));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

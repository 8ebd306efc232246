/*
 * Shared base for paged search screens built on a pull-to-refresh list. Subclasses supply the
 * adapter, the hint, the first load, the item click and the fetch for a term and page. A search
 * tap or a pull resets or advances pageNumber and then calls getDates with the current term, while
 * dataList and adapter are shared with the subclass. lastSearchText remembers which term the
 * loaded pages belong to, so a pull-up with an edited term starts over at page 1 instead of
 * appending. initViews must run before initEmptyView, because the views and the list used there
 * are created in initViews.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.RefreshUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;

public abstract class SearchBaseActivity<T> extends BaseActivity implements View.OnClickListener {
    protected Context context;
    protected PullToRefreshListView listView;
    protected EditText searchInput;
    protected ImageView checkImage;
    /**
     * Rows behind the adapter; cleared here whenever a search starts again from page 1.
     */
    protected ArrayList<T> dataList;
    protected BaseAdapter adapter;
    /**
     * Page to request next through getDates, counted from 1 and reset to 1 for every new term.
     */
    protected int pageNumber = 1;
    private ImageView iv_back;
    private TextView tv_search;
    /**
     * Term of the pages currently in dataList; null until the first search or pull.
     */
    private String lastSearchText;


    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.mListView);
        RefreshUtils.initListRefresh(listView);
        // Only pull-up from the end of the list is enabled, so onPullDownToRefresh runs only if
        // the mode is changed.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts the current term at page 1 even when the box is empty, unlike
                // the search button.
                dataList.clear();
                pageNumber = 1;
                lastSearchText = searchInput.getText().toString();
                getDates(lastSearchText);
                listView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(TextUtils.isEmpty(searchInput.getText().toString())){
                    ToastUtil.show("请输入搜索内容");
                }else{
                    // Incremented before the call, so after the first search (page 1) a pull-up
                    // asks for page 2. A changed term starts again from page 1.
                    String text = searchInput.getText().toString();
                    if (!text.equals(lastSearchText)) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 1;
                        lastSearchText = text;
                    } else {
                        pageNumber++;
                    }
                    getDates(text);
                }
                // Reached on both branches, so the refresh indicator stops even when only the
                // empty-input toast was shown.
                listView.onRefreshComplete();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the double-click check without an id, so rapid taps on any row are dropped.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }

                SearchBaseActivity.this.onItemClick(i);
            }
        });
        // The adapter is created after the listeners and before initData, so a subclass's first
        // load can already use it.
        adapter=createAdapter();
        listView.setAdapter(adapter);
        initData();
    }

    protected abstract void initData();

    protected abstract BaseAdapter createAdapter();

    public abstract void onItemClick(int position);

    /**
     * Fetches results for text; the page comes from pageNumber, which the callers set just before
     * calling.
     */
    public abstract void getDates(String text);

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_safe;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        checkImage = (ImageView) findViewById(R.id.iv_check);
        searchInput = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        // getSearchHint is called during setup, so overrides cannot rely on state that is set
        // later.
        searchInput.setHint(getSearchHint());
        dataList = new ArrayList<>();
    }

    protected abstract String getSearchHint();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                if (ButtonUtil.isFastDoubleClick(view.getId())) {
                    return;
                }
                // Example: typing "pipe" and tapping search clears the old rows, sets page 1 and
                // requests it. An empty box shows a toast and keeps the current list.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    ToastUtil.show("请输入搜索内容");
                } else {
                    dataList.clear();
                    pageNumber = 1;
                    lastSearchText = searchInput.getText().toString();
                    getDates(lastSearchText);
                }

                break;

        }
    }
}

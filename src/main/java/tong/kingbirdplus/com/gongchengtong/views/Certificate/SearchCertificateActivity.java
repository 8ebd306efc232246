/*
 * Searches certificates by keyword and lists the matches, with the "tab" intent extra choosing
 * which list is searched. initData reads the tab, and createAdapter binds a CertificateListAdapter
 * to dataList. getDates stores the keyword and dispatches to one of three request methods, each of
 * which posts to a different endpoint. Every request sends the user id, the token, the base
 * class's pageNumber as "current", a page size of 10 and the keyword. Its callback appends the
 * returned items to dataList, ends the refresh and switches the empty view on or off. Tapping a
 * row opens CertificateDetailActivity with that certificate's id.
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.Audit.CertificateDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.SearchBaseActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

/**
 * 功能：搜索证件
 */
public class SearchCertificateActivity extends SearchBaseActivity<CertificateListInfoModel.Bean>{


    /**
     * Selects the endpoint used in getDates and should be 1, 2 or 3. The default of 1 applies both
     * before initData runs and when the intent has no "tab" extra.
     */
    private int tab = 1;
        @Override
    protected void initData() {
        tab = getIntent().getIntExtra("tab", 1);
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter is given dataList, the same list that the request callbacks later append to
        // before calling notifyDataSetChanged.
        return new CertificateListAdapter(this,dataList,false);
    }

    /**
     * Keeps the last keyword passed to getDates, so the argument-free request methods can send it
     * as userNameOrTypeName.
     */
    private String userNameOrTypeName;
    @Override
    public void getDates(String key) {
        // The keyword is stored before dispatching because each tab method reads this field rather
        // than taking a parameter.
        userNameOrTypeName = key;
            // A tab value other than 1, 2 or 3 matches no case, so no request is sent and the list
            // and empty view stay as they were.
            switch (tab){
                case 1:
                    getTab1Data();
                    break;
                case 2:
                    getTab2Data();
                    break;
                case 3:
                    getTab3Data();
                    break;
            }
    }

    @Override
    protected String getSearchHint() {
        return "请输入证件类型或持证人姓名";
    }

    @Override
    public void onItemClick(int position) {

        // The click position runs one ahead of the dataList index, so position 1 opens
        // dataList.get(0). Passing the raw position would open the next item, and on the last row
        // it would go past the end of the list.
        CertificateDetailActivity.startActivity(this,dataList.get(position - 1).getId());
    }


    /**
     * Posts to the getQueryUpdateInCertificate URL. Apart from that URL, this method and the other
     * two tab methods are identical, so any change to the parameters or callback must be made in
     * all three.
     */
    private void getTab1Data(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        // pageNumber comes from the base class, and limit is fixed at 10 items per page.
        map.put("current", pageNumber + "");
        map.put("limit", 10 + "");
        map.put("userNameOrTypeName", userNameOrTypeName);
        HttpUtils.post(context, UrlCollection.getQueryUpdateInCertificate(), map, CertificateListInfoModel.class,
                new HttpUtils.ResultCallback<CertificateListInfoModel>() {
                    @Override
                    public void onSuccess(CertificateListInfoModel result) {

                        listView.onRefreshComplete();
                        // Appends rather than replaces, so each loaded page adds to the rows
                        // already shown; this callback does not clear the list for a new keyword.
                        dataList.addAll(result.getData());
                        adapter.notifyDataSetChanged();

                        // This check runs after appending. If the first page comes back empty, the
                        // empty view is shown; a later empty page leaves earlier rows visible and
                        // keeps the empty view hidden.
                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();
                    }

                    @Override
                    public void onFail() {
                        // The refresh is ended on failure too, so the list leaves its refreshing
                        // state. If rows from earlier pages are still in dataList, the empty view
                        // stays hidden; only a failure with nothing loaded shows it.
                        listView.onRefreshComplete();
                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();

                    }
                });
    }


    private void getTab2Data(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("current", pageNumber + "");
        map.put("limit", 10 + "");
        map.put("userNameOrTypeName", userNameOrTypeName);
        // Same request as getTab1Data, sent to getQueryWaitForCertificate instead.
        HttpUtils.post(context, UrlCollection.getQueryWaitForCertificate(), map, CertificateListInfoModel.class,
                new HttpUtils.ResultCallback<CertificateListInfoModel>() {
                    @Override
                    public void onSuccess(CertificateListInfoModel result) {

                        listView.onRefreshComplete();
                        dataList.addAll(result.getData());
                        adapter.notifyDataSetChanged();

                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();
                    }

                    @Override
                    public void onFail() {
                        listView.onRefreshComplete();
                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();

                    }
                });
    }

    private void getTab3Data(){
        Map<String, String> map = new HashMap<>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("current", pageNumber + "");
        map.put("limit", 10 + "");
        map.put("userNameOrTypeName", userNameOrTypeName);
        // Same request again, sent to getQueryLibraryCertificate.
        HttpUtils.post(context, UrlCollection.getQueryLibraryCertificate(), map, CertificateListInfoModel.class,
                new HttpUtils.ResultCallback<CertificateListInfoModel>() {
                    @Override
                    public void onSuccess(CertificateListInfoModel result) {

                        listView.onRefreshComplete();
                        dataList.addAll(result.getData());
                        adapter.notifyDataSetChanged();

                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();
                    }

                    @Override
                    public void onFail() {
                        listView.onRefreshComplete();
                        if (dataList.size() == 0)
                            showEmptyView();
                        else
                            hideEmptyView();
                    }
                });
    }
}

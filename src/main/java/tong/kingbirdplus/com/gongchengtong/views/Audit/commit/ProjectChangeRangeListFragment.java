/*
 * Lists the ranges of an audited project change and shows the details of any range the user taps.
 * It POSTs the audit id with the user's id and token to the auditInfo endpoint and parses the data
 * JSON into a Bean2. From that it keeps the project type's attribute and the new range list in
 * fields, which the click listener and popup read later. One row is added per range whose
 * operation is not 2, and the empty view is toggled. A tap maps the list position back to its
 * range and opens a centred popup, whose fields depend on whether attribute is 2, and the window
 * is dimmed while the popup is open.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectChangeModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ProjectChangeRangeListFragment extends FormBaseFragment {

    /**
     * Shared between the response callback and the click listener. It stays null until a request
     * succeeds, and the listener depends on that.
     */
    private ArrayList<ProjectInfoModel.ProjectRange> rangeArrayList;
    /**
     * Remains 0 until the response arrives. Any value other than 2 selects the start/end/scale
     * layout in the popup.
     */
    private int attribute;
    @Override
    protected void onInitData() {
        super.onInitData();

        setAuditVisible(false);

        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId",id );

        //请求服务器
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                ProjectChangeModel.Bean2 obj = new Gson().fromJson(response.getData(), ProjectChangeModel.Bean2.class);
                if (obj != null) {
                    // Stored for the popup, which chooses its fields from this value when a row is
                    // tapped.
                    attribute = obj.getProject().getProjectTypeInfo().getAttribute();
                    rangeArrayList = obj.getProjectRangeVOListNew();
                    if (rangeArrayList != null && rangeArrayList.size() > 0) {
                        for (int i = 0; i < rangeArrayList.size(); i++) {
                            if (rangeArrayList.get(i).getOperation()!=2){
                                // The fourth argument is true only for operation 1, so rows are
                                // marked by whether the range was added (operation 1) or otherwise
                                // changed.
                                addMessage(12, rangeArrayList.get(i).getDemandName(), "", rangeArrayList.get(i).getOperation()==1, 2);
                            }

                        }
                        // This depends on the raw list size, not on how many rows were added. A
                        // list in which every range has operation 2 hides the empty view and adds
                        // no rows.
                        hideEmptyView();
                    } else {
                        showEmptyView();
                    }
                    // Runs in both branches so the list shows the rows or the empty view right
                    // away.
                    refreshList();
                } else {
                    ToastUtil.show("未能获取到数据");
                }
            }

            // Failures are ignored: no rows or toast appear, and rangeArrayList stays null, so
            // taps do nothing.
            @Override
            public void onFail() {

            }
        });

        // The listener is attached at once, before the response arrives, so it must cope with a
        // null rangeArrayList.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A second tap that comes too quickly is ignored, so one tap cannot open two
                // popups.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }

                // The list stays null until the request succeeds, so taps before that, or past its
                // last shown row, do nothing. Entries with operation 2 have no row and are skipped.
                if (rangeArrayList != null) {
                    // Starts at -1 so that the pre-increment gives the first shown range index 0.
                    // For operations [2, 0, 1], a tap on i = 1 skips the first entry, gives row 0
                    // to the second and row 1 to the third, and so opens the third entry.
                    int row = -1;
                    for (ProjectInfoModel.ProjectRange range : rangeArrayList) {
                        if (range.getOperation() != 2 && ++row == i) {
                            showpopwindowkf(range);
                            break;
                        }
                    }
                }
            }
        });

    }
    /**
     * Sets the activity window's alpha: 0.7f dims it while a popup is open and 1f restores it. The
     * boxed Float is unboxed into lp.alpha.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds label/value rows (code 2) for one range and shows them in a popup. The name row is
     * always added, while the code and area rows appear only when they are non-empty.
     */
    private void showpopwindowkf(final ProjectInfoModel.ProjectRange bean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tvtitle = (TextView) view.findViewById(R.id.tv_title);
        ListView mListview = (ListView) view.findViewById(R.id.mListView);
        tvtitle.setText("需求详情");

        ArrayList<ShenHeMessageModel> messages = new ArrayList<>();
        if(!TextUtils.isEmpty(bean.getDemandCode())){
            messages.add(new ShenHeMessageModel(2, "需求编号:", bean.getDemandCode()));
        }
        messages.add(new ShenHeMessageModel(2, "需求名称:", bean.getDemandName()));
        if(!TextUtils.isEmpty(bean.getRangeArea())){
            messages.add(new ShenHeMessageModel(2, "施工区域:", bean.getRangeArea()));
        }

        // Attribute 2 shows major, type, locale and coordinates. Any other value shows start, end,
        // scale and type instead.
        if(attribute==2){
            // The major row always appears here, but an empty value or the literal text "null" is
            // shown as an empty string.
            messages.add(new ShenHeMessageModel(2, "施工专业:", !TextUtils.isEmpty(bean.getMajor()) && !TextUtils.equals("null",bean.getMajor()) ? bean.getMajor() : ""));
            if(!TextUtils.isEmpty(bean.getDemandType())){
                messages.add(new ShenHeMessageModel(2, "施工类型:", bean.getDemandType()));
            }
            if(!TextUtils.isEmpty(bean.getLocale())){
                messages.add(new ShenHeMessageModel(2, "建设地点:", bean.getLocale()));
            }


            // Longitude and latitude are added together only when both are present, so a lone
            // coordinate never appears.
            if(!TextUtils.isEmpty(bean.getProjectLng())&& !TextUtils.isEmpty(bean.getProjectLat())){
                messages.add(new ShenHeMessageModel(2, "经度:", bean.getProjectLng()));
                messages.add(new ShenHeMessageModel(2, "纬度:", bean.getProjectLat()));
            }

        }else{
            if(!TextUtils.isEmpty(bean.getStart())){
                messages.add(new ShenHeMessageModel(2, "施工起点:", bean.getStart()));
            }
            if(!TextUtils.isEmpty(bean.getEnd())){
                messages.add(new ShenHeMessageModel(2, "施工终点:", bean.getEnd()));
            }
            if(!TextUtils.isEmpty(bean.getScale())){
                messages.add(new ShenHeMessageModel(2, "建设规模（公里）:", bean.getScale()));
            }

            if(!TextUtils.isEmpty(bean.getDemandType())){
                messages.add(new ShenHeMessageModel(2, "施工类型:", bean.getDemandType()));
            }
        }

        MarginAuditAdapter adapter = new MarginAuditAdapter(mContext, messages);
        mListview.setAdapter(adapter);
        // Sized to its content and created focusable, so the popup takes input focus while it is
        // shown.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Centred over the host activity's root_layout view. That view must exist in the activity
        // layout.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);
        // Restores full alpha however the popup is closed, which undoes the dimming applied just
        // above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }
}

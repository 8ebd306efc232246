/*
 * Lists the construction ranges of a project and opens a popup with one range's details when a row
 * is tapped. onInitData requests the project through ProjectInfoHttp. onSuccess stores the range
 * list and the project type's attribute in fields, adds one type-12 row per range name, toggles
 * the empty view and refreshes the list. The item-click listener reads those same fields, so a
 * tapped position maps to the range at that index. showpopwindowkf builds label/value rows for the
 * chosen range, and darkenBackgroud dims the activity window while the popup is open.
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

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Http.ProjectInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

/**
 施工范围
 */
public class ProjectRangeListFragment extends FormBaseFragment {
    /**
     * Set in onSuccess and read by the click listener; rows are added in list order, so a list
     * position is also an index into this list.
     */
    private ArrayList<ProjectInfoModel.ProjectRange> rangeArrayList;
    /**
     * Attribute of the project type taken from the response; 2 selects the specialty fields in the
     * popup, and any other value selects the engineering fields.
     */
    private int attribute;
    @Override
    protected void onInitData() {
        super.onInitData();
        setAuditVisible(false);
        new ProjectInfoHttp(mContext){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess(ProjectInfoModel projectInfoModel) {
                super.onSuccess(projectInfoModel);
                ProjectInfoModel.Bean bean =projectInfoModel.getData();
                if (projectInfoModel.getData()==null){
                    ToastUtil.show("没有获取到数据");
                    return;
                }

                attribute = bean.getProject().getProjectTypeInfo().getAttribute();

                rangeArrayList = bean.getProjectRangeList();
                // A null or empty list shows the empty view instead of rows; refreshList runs in
                // both cases.
                if (rangeArrayList!=null&&rangeArrayList.size()>0){
                    for (int i=0;i<rangeArrayList.size();i++){
                        addMessage(12,rangeArrayList.get(i).getDemandName());
                    }
                    hideEmptyView();
                }else {
                    showEmptyView();
                }
                //刷新列表
                refreshList();
            }
        }.execute(formId,"0","1"); //获取施工范围
        // The listener is set right after the request is started; a tap while rangeArrayList is
        // still null or shorter than the tapped position does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that ButtonUtil reports as a fast double click are ignored, so a quick
                // double tap opens one popup, not two.
                if (ButtonUtil.isFastDoubleClick()) {
                    return;
                }
                if (rangeArrayList!=null&&rangeArrayList.size()>position){
                    ProjectInfoModel.ProjectRange projectRange=rangeArrayList.get(position);
                    showpopwindowkf(projectRange);
                }

            }
        });
    }
    /**
     * Builds the detail rows for one range and shows them in a centered popup; optional fields are
     * added only when non-empty, while the demand name row is always present.
     */
    private void showpopwindowkf(ProjectInfoModel.ProjectRange projectRange) {
        //弹出需求详情
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        ListView mListView = (ListView) contentView.findViewById(R.id.mListView);
        tv_title.setText("需求详情");
        ArrayList<ShenHeMessageModel> messageModels = new ArrayList<>();

        if (!TextUtils.isEmpty(projectRange.getDemandCode())){
            messageModels.add(new ShenHeMessageModel(2, "需求编号:", projectRange.getDemandCode()));
        }
        messageModels.add(new ShenHeMessageModel(2, "需求名称:", projectRange.getDemandName()));
        if (!TextUtils.isEmpty(projectRange.getRangeArea())){
            messageModels.add(new ShenHeMessageModel(2, "施工区域:", projectRange.getRangeArea()));
        }
        if (attribute==2){ //专业
            // Under attribute 2 the major row is always added; an empty value or the literal text
            // "null" is shown as blank.
            messageModels.add(new ShenHeMessageModel(2, "施工专业:", (TextUtils.isEmpty(projectRange.getMajor())||TextUtils.equals("null",projectRange.getMajor()))?"":projectRange.getMajor()));

            if (!TextUtils.isEmpty(projectRange.getDemandType())){
                messageModels.add(new ShenHeMessageModel(2, "施工类型:", projectRange.getDemandType()));
            }
            if (!TextUtils.isEmpty(projectRange.getLocale())){
                messageModels.add(new ShenHeMessageModel(2, "建设地点:", projectRange.getLocale()));
            }
            // Longitude and latitude appear only as a pair; if either one is empty, neither row is
            // added.
            if (!TextUtils.isEmpty(projectRange.getProjectLng())&&!TextUtils.isEmpty(projectRange.getProjectLat())){
                messageModels.add(new ShenHeMessageModel(2, "经度:", projectRange.getProjectLng()));
                messageModels.add(new ShenHeMessageModel(2, "纬度:", projectRange.getProjectLat()));
            }

        }else {//工程
            if (!TextUtils.isEmpty(projectRange.getStart())){
                messageModels.add(new ShenHeMessageModel(2, "施工起点:", projectRange.getStart()));
            }
            if (!TextUtils.isEmpty(projectRange.getEnd())){
                messageModels.add(new ShenHeMessageModel(2, "施工终点:", projectRange.getEnd()));
            }
            if (!TextUtils.isEmpty(projectRange.getScale())){
                messageModels.add(new ShenHeMessageModel(2, "建设规模（公里）:", projectRange.getScale()));
            }
            if (!TextUtils.isEmpty(projectRange.getDemandType())){
                messageModels.add(new ShenHeMessageModel(2, "施工类型:", projectRange.getDemandType()));
            }


        }

        mListView.setAdapter(new MarginAuditAdapter(mContext,messageModels));
        // The popup wraps its content, and the last argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown over the activity's root_layout view, centered on screen with no offset.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        //设置背景颜色变暗
        darkenBackgroud(0.7f);
        //pop窗口关闭监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                darkenBackgroud(1f);
            }
        });
    }
    /**
     * Changes the alpha of the whole activity window, not only this fragment; the callers pass 0.7
     * to dim and 1 to restore full opacity.
     */
    private void darkenBackgroud(Float bgcolor) {

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }
}

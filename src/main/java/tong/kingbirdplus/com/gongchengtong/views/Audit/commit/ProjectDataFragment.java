/*
 * Shows a project's file sections and then a list of its ranges, using two ProjectInfoHttp
 * requests with the same arguments. The first response is split into type "1" (项目合同) and type "2"
 * (开工报告) files, leaving out any file with operation 2. Each section gets a file-list row (code 14)
 * or a 暂无 placeholder, and the list is refreshed. Only after that does a nested second request
 * append a 需求列表 heading and one clickable row per range, with no operation filter. The second
 * response also stores the project attribute and the range list in fields. Each row opens a
 * centred details popup built from its own range, and the window is dimmed while the popup is
 * open.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Http.ProjectInfoHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

public class ProjectDataFragment extends FormBaseFragment {
    /**
     * Filled only by the nested second response. The popup reads the range captured by each row,
     * not this list.
     */
    private ArrayList<ProjectInfoModel.ProjectRange> rangeArrayList;
    /**
     * Stays 0 until the second response arrives. Any value other than 2 selects the
     * start/end/scale popup layout.
     */
    private int attribute;

    @Override
    protected void onInitData() {
        super.onInitData();

        setAuditVisible(false);

        //查询详情
        new ProjectInfoHttp(mContext) {
            @Override
            public void onFail() {
                // Only the base handling runs on failure, and the requirement request is never
                // sent.
                super.onFail();
            }

            @Override
            public void onSuccess(ProjectInfoModel response) {
                super.onSuccess(response);

                final ProjectInfoModel.Bean obj = response.getData();
                if (obj == null) {
                    ToastUtil.show("没有获取到数据");
                    return;
                }

                ArrayList<FileModel> htlist = new ArrayList<>();
                ArrayList<FileModel> kglist = new ArrayList<>();
                if (obj.getProjectFileList() != null && obj.getProjectFileList().size() > 0) {
                    for (int i = 0; i < obj.getProjectFileList().size(); i++) {
                        // A null or unmatched fileType drops the file, as does operation 2. For
                        // example, types "1"(op 2) and "2"(op 0) leave htlist empty, so the
                        // contract section shows 暂无.
                        if (TextUtils.equals(obj.getProjectFileList().get(i).getFileType(), "1") && obj.getProjectFileList().get(i).getOperation() != 2) {
                            htlist.add(obj.getProjectFileList().get(i));
                        }else if (TextUtils.equals(obj.getProjectFileList().get(i).getFileType(), "2") && obj.getProjectFileList().get(i).getOperation() != 2) {
                            kglist.add(obj.getProjectFileList().get(i));
                        }
                    }

                }
                // The heading is added in both branches, so each section always appears.
                if (htlist.size() > 0) {
                    addMessage(1, "项目合同");
                    messages.add(new ShenHeMessageModel(14, htlist));
                } else {
                    addMessage(1, "项目合同");
                    addMessage(6, "暂无");
                }
                if (kglist.size() > 0) {
                    addDivider();
                    addMessage(1, "开工报告");
                    messages.add(new ShenHeMessageModel(14, kglist));
                } else {
                    addDivider();
                    addMessage(1, "开工报告");
                    addMessage(6, "暂无");
                }
                // This first refresh shows the file sections before the requirement request
                // finishes.
                refreshList();

                // 请求需求信息
                new ProjectInfoHttp(ProjectDataFragment.this.mContext) {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onSuccess(ProjectInfoModel response) {
                        super.onSuccess(response);
                        // This local shadows the outer obj from the first response.
                        ProjectInfoModel.Bean obj = response.getData();
                        // Null data here leaves the file sections on screen and adds no 需求列表
                        // heading.
                        if (response.getData() == null) {
                            ToastUtil.show("没有获取到数据");
                            return;
                        }

                        addDivider();
                        addMessage(1, "需求列表");

                        attribute = obj.getProject().getProjectTypeInfo().getAttribute();
                        // Taken from getProjectRangeList, and every entry is listed here,
                        // including those with operation 2.
                        rangeArrayList = obj.getProjectRangeList();
                        if (rangeArrayList != null && rangeArrayList.size() > 0) {
                            for (int i = 0; i < rangeArrayList.size(); i++) {
                                // Each row captures its own final range, so a click opens that
                                // range and needs no position lookup.
                                final ProjectInfoModel.ProjectRange bean = rangeArrayList.get(i);
                                messages.add(new ShenHeMessageModel(12, bean.getDemandName(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showpopwindowkf(bean);
                                    }
                                }));
                            }
                        }
                        // A second refresh is needed because these rows are appended after the
                        // first one.
                        refreshList();
                    }
                }.execute(formId, "0","1");

            }
        }.execute(formId, "0","1");
    }

    /**
     * Sets the activity window's alpha: 0.7f dims it behind the popup and 1f restores it on
     * dismiss.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Builds label/value rows (code 2) for one range and shows them in a focusable popup sized to
     * its content. The name row is always added, while the code and area rows appear only when
     * they are non-empty.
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

        // Uses the attribute stored from the second response. Value 2 shows major, type, locale
        // and coordinates, and any other value shows start, end, scale and type.
        if(attribute==2){
            // The major row is always added, and an empty value or the literal text "null" is
            // shown as an empty string.
            messages.add(new ShenHeMessageModel(2, "施工专业:", !TextUtils.isEmpty(bean.getMajor()) && !TextUtils.equals("null",bean.getMajor()) ? bean.getMajor() : ""));
            if(!TextUtils.isEmpty(bean.getDemandType())){
                messages.add(new ShenHeMessageModel(2, "施工类型:", bean.getDemandType()));
            }
            if(!TextUtils.isEmpty(bean.getLocale())){
                messages.add(new ShenHeMessageModel(2, "建设地点:", bean.getLocale()));
            }


            // Both coordinates must be present, otherwise neither row is added.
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
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Centred over the activity's root_layout view. Dimming is applied after the popup is
        // shown.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);
        // Restores alpha 1f however the popup closes, which undoes the dimming applied just above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

}

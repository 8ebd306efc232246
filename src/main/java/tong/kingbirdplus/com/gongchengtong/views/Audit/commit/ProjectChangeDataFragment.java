/*
 * Shows a project change form as two sections, loaded by two posts to the same audit-info endpoint
 * with the same userId, token and id. The first reply is split into contract and start-report file
 * lists. Only after that reply has been handled does addData send the second request, which adds
 * the demand rows, so the sections always appear in this order. The second reply also sets the
 * attribute and rangeArrayList fields; when a demand row is tapped, showpopwindowkf uses attribute
 * to choose which range fields the popup lists. While the popup is open the host window is dimmed
 * to alpha 0.7, and it returns to 1 when the popup closes.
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectChangeModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ProjectChangeDataFragment extends FormBaseFragment {
    /**
     * Set from the second reply: the value 2 selects the popup field set with major, locale and
     * coordinates, and any other value selects start, end and scale. It stays at the int default 0
     * until that reply arrives.
     */
    private int attribute;
    /**
     * Holds projectRangeVOListNew from the second reply; rows are built from it, but each popup
     * receives its single range directly.
     */
    private ArrayList<ProjectInfoModel.ProjectRange> rangeArrayList;

    @Override
    protected void onInitData() {
        super.onInitData();
        setAuditVisible(false);
        String auditId = id;
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", auditId);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                JsonObject jsonObject = new Gson().fromJson(normalModel.getData(), JsonObject.class);
                // The null check keeps this line from throwing on a null parse; getAsJsonArray
                // returns null when the key is absent.
                JsonArray jsonArray = jsonObject == null ? null : jsonObject.getAsJsonArray("projectFileVOList");
                if (jsonObject != null) {
                    ArrayList<FileModel> imageList = new ArrayList<>();
                    ArrayList<FileModel> fileList = new ArrayList<>();
                    ArrayList<FileModel> fileList2 = new ArrayList<>();
                    for (JsonElement jsonElement : jsonArray) {
                        // Each array element is decoded into a FileModel on its own.
                        FileModel fileModel = new Gson().fromJson(jsonElement, new TypeToken<FileModel>() {
                        }.getType());
                        fileList2.add(fileModel);
                    }
                    if (fileList2.size() > 0) {
                        for (int i = 0; i < fileList2.size(); i++) {
                            // Type "1" files go to imageList and type "2" files go to fileList;
                            // files with operation 2, or of any other type, are dropped. For
                            // example, types 1, 2, 1 with operations 0, 0, 2 give one image and
                            // one file.
                            if (TextUtils.equals(fileList2.get(i).getFileType(), "1") && fileList2.get(i).getOperation() != 2) {
                                imageList.add(fileList2.get(i));
                            } else if (TextUtils.equals(fileList2.get(i).getFileType(), "2") && fileList2.get(i).getOperation() != 2) {
                                fileList.add(fileList2.get(i));
                            }
                        }
                    }
                    // Each heading is always added; an empty list shows "暂无" in place of the file
                    // row.
                    if (imageList.size() > 0) {
                        addMessage(1, "项目合同");
                        messages.add(new ShenHeMessageModel(14, imageList));
                    } else {
                        addMessage(1, "项目合同");
                        addMessage(6, "暂无");
                    }
                    if (fileList.size() > 0) {
                        addDivider();
                        addMessage(1, "开工报告");
                        messages.add(new ShenHeMessageModel(14, fileList));
                    } else {
                        addDivider();
                        addMessage(1, "开工报告");
                        addMessage(6, "暂无");
                    }
                    // Shows the file sections before the second request is sent.
                    refreshList();
                } else {
                    ToastUtil.show("未能获取到数据");
                }
                // Called after either branch, so the demand section's heading and request follow
                // even when the first reply parsed to null.
                addData();
            }

            @Override
            public void onFail() {

            }
        });

    }

    private void addData() {
        // The divider and "需求列表" heading are appended before the request, so they are present even
        // if that request fails or yields no rows.
        addDivider();
        addMessage(1, "需求列表");
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel normalModel) {
                JsonObject jsonObject = new Gson().fromJson(normalModel.getData(), JsonObject.class);
                JsonArray jsonArray = jsonObject == null ? null : jsonObject.getAsJsonArray("projectFileVOList");
                ProjectChangeModel.Bean2 data2 = new Gson().fromJson(normalModel.getData(), ProjectChangeModel.Bean2.class);
                if (data2 != null) {
                    // The attribute is read through the project and its type info, so both must be
                    // present in the reply once data2 has parsed.
                    attribute = data2.getProject().getProjectTypeInfo().getAttribute();
                    rangeArrayList = data2.getProjectRangeVOListNew();
                    if (rangeArrayList != null && rangeArrayList.size() > 0) {
                        for (int i = 0; i < rangeArrayList.size(); i++) {
                            // Ranges with operation 2 get no row, the same rule as the file filter
                            // above.
                            if (rangeArrayList.get(i).getOperation() != 2) {
                                // This final copy lets each click listener open the popup for its
                                // own range.
                                final ProjectInfoModel.ProjectRange range = rangeArrayList.get(i);
                                messages.add(new ShenHeMessageModel(12, range.getDemandName(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showpopwindowkf(range);
                                    }
                                }));
                            }
                        }
                    }
                    refreshList();
                } else {
                    // On a null parse only an "暂无" row is appended, and refreshList is not called.
                    addMessage(2, "暂无");
                }

            }

            @Override
            public void onFail() {

            }
        });
    }

    //变暗
    private void darkenBackgroud(Float bgcolor) {
        // Changing the alpha in the activity window's attributes dims the whole screen behind the
        // popup: 0.7 dims it and 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    private void showpopwindowkf(ProjectInfoModel.ProjectRange range) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.wuliao_popwindow, null, false);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        ListView mListView = (ListView) v.findViewById(R.id.mListView);
        tv_title.setText("需求详情");

        // This local list hides the fragment's messages field, so the popup rows never enter the
        // form's own list.
        ArrayList<ShenHeMessageModel> messages = new ArrayList<>();
        // Optional fields are listed only when non-empty, while the demand name is always shown.
        if (!TextUtils.isEmpty(range.getDemandCode())){
            messages.add(new ShenHeMessageModel(2, "需求编号:", range.getDemandCode()));
        }
        messages.add(new ShenHeMessageModel(2, "需求名称:", range.getDemandName()));
        if (!TextUtils.isEmpty(range.getRangeArea())){
            messages.add(new ShenHeMessageModel(2, "施工区域:", range.getRangeArea()));
        }
        if (attribute == 2) {
            messages.add(new ShenHeMessageModel(2, "施工专业:",
                    TextUtils.isEmpty(range.getMajor()) || TextUtils.equals("null", range.getMajor()) ? "" : range.getMajor()));
            if (!TextUtils.isEmpty(range.getDemandType())){
                messages.add(new ShenHeMessageModel(2, "施工类型:", range.getDemandType()));
            }
            if (!TextUtils.isEmpty(range.getLocale())){
                messages.add(new ShenHeMessageModel(2, "建设地点:", range.getLocale()));
            }
            if (!TextUtils.isEmpty(range.getProjectLng()) && !TextUtils.isEmpty(range.getProjectLng())){
                messages.add(new ShenHeMessageModel(2, "经度:", range.getProjectLng()));
                messages.add(new ShenHeMessageModel(2, "纬度:", range.getProjectLat()));
            }
        } else {
            if (!TextUtils.isEmpty(range.getStart())){
                messages.add(new ShenHeMessageModel(2, "施工起点:", range.getStart()));
            }
            if (!TextUtils.isEmpty(range.getEnd())){
                messages.add(new ShenHeMessageModel(2, "施工终点:", range.getEnd()));
            }
            if (!TextUtils.isEmpty(range.getScale())){
                messages.add(new ShenHeMessageModel(2, "建设规模（公里）:", range.getScale()));
            }
            if (!TextUtils.isEmpty(range.getDemandType())){
                messages.add(new ShenHeMessageModel(2, "施工类型:", range.getDemandType()));
            }
        }
        mListView.setAdapter(new MarginAuditAdapter(mContext, messages));
        // Passing true makes the popup focusable, so it takes touch and key input while it is
        // open.
        final PopupWindow pw = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Centres the popup with no offset, anchored to the host activity's root_layout view.
        pw.showAtLocation((View) getActivity().findViewById(R.id.root_layout), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);
        // Restores full opacity whenever the popup is dismissed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }
}

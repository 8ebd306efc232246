/*
 * Shows the files of an audited project by POSTing the audit id with the user's id and token to
 * the auditInfo endpoint and parsing the data JSON into a Bean2. Files with fileType "1" go under
 * the 项目合同 heading and files with fileType "2" under 开工报告, and any file whose operation is 2 is
 * left out. Each section adds its heading and then one file-list row (code 13) or a 暂无
 * placeholder, followed by one refresh. A null parse result shows a toast instead.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ProjectChangeModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class ProjectFileListFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // Turns the audit controls off before the request is sent.
        setAuditVisible(false);
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        // The request is keyed by the fragment's id field, sent as auditId, not by formId.
        params.put("auditId",id );
        //请求服务器
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                ProjectChangeModel.Bean2 obj = new Gson().fromJson(response.getData(), ProjectChangeModel.Bean2.class);
                if (obj != null) {
                    ArrayList<FileModel> htlist = new ArrayList<>();
                    ArrayList<FileModel> kglist = new ArrayList<>();
                    // Reads getProjectFileVOList from the audit record. A null or empty list
                    // leaves both sections showing 暂无.
                    if (obj.getProjectFileVOList() != null && obj.getProjectFileVOList().size() > 0) {
                        for (int i = 0; i < obj.getProjectFileVOList().size(); i++) {
                            // The type is matched with TextUtils.equals, so a null fileType
                            // matches neither branch and that file is skipped. For example, "1"(op
                            // 1) and "2"(op 2) give one contract file and an empty report section.
                            if (TextUtils.equals(obj.getProjectFileVOList().get(i).getFileType(), "1") && obj.getProjectFileVOList().get(i).getOperation() != 2) {
                                htlist.add(obj.getProjectFileVOList().get(i));
                            }else if (TextUtils.equals(obj.getProjectFileVOList().get(i).getFileType(), "2") && obj.getProjectFileVOList().get(i).getOperation() != 2) {
                                kglist.add(obj.getProjectFileVOList().get(i));
                            }
                        }

                    }
                    // Both branches add the heading, so each section appears even when it has no
                    // files.
                    if (htlist.size() > 0) {
                        addMessage(1, "项目合同");
                        messages.add(new ShenHeMessageModel(13, htlist));
                    } else {
                        addMessage(1, "项目合同");
                        addMessage(6, "暂无");
                    }
                    if (kglist.size() > 0) {
                        addDivider();
                        addMessage(1, "开工报告");
                        messages.add(new ShenHeMessageModel(13, kglist));
                    } else {
                        addDivider();
                        addMessage(1, "开工报告");
                        addMessage(6, "暂无");
                    }
                    // One refresh after both sections are appended.
                    refreshList();
                } else {
                    ToastUtil.show("未能获取到数据");
                }
            }

            // Failures are ignored: no rows and no toast are added.
            @Override
            public void onFail() {

            }
        });
    }

}

/*
 * Shows a project's files in two sections by loading the project info for formId through
 * ProjectInfoHttp. Files with fileType "1" go under the 项目合同 heading and files with fileType "2"
 * go under 开工报告, and any file whose operation is 2 is left out. Each section adds its heading and
 * then either one file-list row (code 13) or a 暂无 placeholder, and all rows go into the inherited
 * messages list before one refresh. If the response carries no data, the fragment only shows a
 * toast and adds no rows.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Http.ProjectInfoHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.model.ProjectInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;

public class ProjectChangeFileListFragment extends FormBaseFragment {
    @Override
    protected void onInitData() {
        super.onInitData();
        // Turns the audit controls off before the request is sent.
        setAuditVisible(false);
        //查询详情
        new ProjectInfoHttp(mContext) {
            @Override
            public void onFail() {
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
                        // TextUtils.equals allows a null fileType, which then matches neither "1"
                        // nor "2", so that file is dropped like any file of another type. For
                        // example, types "1"(op 0), "1"(op 2) and "2"(op 1) put one file in htlist
                        // and one in kglist.
                        if (TextUtils.equals(obj.getProjectFileList().get(i).getFileType(), "1") && obj.getProjectFileList().get(i).getOperation() != 2) {
                            htlist.add(obj.getProjectFileList().get(i));
                        }else if (TextUtils.equals(obj.getProjectFileList().get(i).getFileType(), "2") && obj.getProjectFileList().get(i).getOperation() != 2) {
                            kglist.add(obj.getProjectFileList().get(i));
                        }
                    }

                }
                // Both branches add the same heading, so the section always appears and only its
                // body changes. An empty list gets the 暂无 row instead of an empty file row.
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
                // Called once, after both sections are appended, so the list redraws only with the
                // finished content.
                refreshList();
            }
        }.execute(formId, "0","1");
    }

}

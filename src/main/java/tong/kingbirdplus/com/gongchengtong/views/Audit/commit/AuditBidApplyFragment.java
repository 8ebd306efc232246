/*
 * Shows a bid application under audit by first posting to the audit-info endpoint, then choosing
 * one of three ways to build the form from the shape of the returned data and the "type" argument.
 * If the payload's obj member is a JSON object and type is 1001, it is read as
 * GetBidApplyInfoModel.Bean. Otherwise, if a bidObj object is present, it is read as Bean2 and the
 * audit controls are turned off. Otherwise a second request, GetBidApplyInfoHttp, fetches the bid
 * by taskId or formId. Each path appends the same bid rows and an optional attachment section,
 * then calls refreshList, and calls loadRecords unless type is 1002 or 1003.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.GetBidApplyInfoHttp;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetBidApplyInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditBidApplyFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        // The base setup runs before the request; id, taskId, formId and mContext used below are
        // not declared in this class.
        super.onInitData();

        // The value is read once and made final so that the anonymous callback can capture it;
        // Bundle.getInt yields 0 when the key is absent.
        final int type = getArguments().getInt("type");

        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", MySelfInfo.getInstance().getUserId());
        map.put("token", MySelfInfo.getInstance().getToken());
        map.put("auditId", id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {

            // onFail is empty, so a failed first request adds no rows and starts no second
            // request.
            @Override
            public void onFail() {
            }

            @Override
            public void onSuccess(NormalModel normalModel) {
                Gson gson=new Gson();
              // The data string is parsed into a generic JsonObject only to see which top-level
              // members exist before a typed model is chosen.
              JsonObject jsonObject= gson.fromJson(normalModel.getData(),JsonObject.class);
              // JsonObject.get returns null for an absent member, and null is never an instance of
              // JsonObject, so a missing or non-object obj or bidObj fails the checks below.
              JsonElement obj=jsonObject.get("obj");
                JsonElement bidObj=jsonObject.get("bidObj");

                // Both conditions must hold; an obj object with any other type value moves on to
                // the bidObj check and then to the second request.
                if (obj instanceof JsonObject&&type==1001){
                    // The same data string is parsed again, this time into the typed bean whose
                    // obj holds the bid fields.
                    GetBidApplyInfoModel.Bean info = new Gson().fromJson(normalModel.getData(), GetBidApplyInfoModel.Bean.class);
                    addMessage(1, "投标信息");
                    addMessage(2, "投标名称：", info.getObj().getBidName());
                    addMessage(2, "发标单位：", info.getObj().getBidUnit());
                    addMessage(2, "联系人：", info.getObj().getPerson());
                    addMessage(2, "联系电话：", info.getObj().getTel());


                    /*项目地区*/
                    ArrayList<GetBidApplyInfoModel.Bean.Bean1.Bean3> regionList = info.getObj().getRegionList();
                    // Each region concatenates province, city and county, with empty parts left
                    // out, and regions are separated by newlines with none after the last. For
                    // example, regions (A, B, C) and (D, empty, F) give "ABC\nDF", and a null list
                    // leaves the field blank.
                    String projectArea = "";
                    if (regionList != null) {
                        for (int i = 0; i < regionList.size(); i++) {
                            String area = (TextUtils.isEmpty(regionList.get(i).getProvinceName()) ? "" : regionList.get(i).getProvinceName()) + (TextUtils.isEmpty(regionList.get(i).getCityName()) ? "" : regionList.get(i).getCityName()) + (TextUtils.isEmpty(regionList.get(i).getCountyName()) ? "" : regionList.get(i).getCountyName());
                            // The newline is appended only when i is not the last index, so a
                            // single region yields no line break.
                            projectArea = projectArea + area + (i == regionList.size() - 1 ? "" : "\n");
                        }
                    }


                    addMessage(2, "项目地区：", projectArea);
                    addMessage(2, "项目类型：", info.getObj().getTypeName());
                    addMessage(2, "招标金额：", StringUtils.fmtMicrometer(info.getObj().getInviteAmount()) + "元");
                    addMessage(2, "预计中标价格：", StringUtils.fmtMicrometer(info.getObj().getBidOrice()) + "元");
                    addMessage(2, "预计中标金额：", StringUtils.fmtMicrometer(info.getObj().getBidAmount()) + "元");
                    // Dates arrive as strings of seconds, are multiplied by 1000 into milliseconds
                    // and formatted as yyyy-MM-dd; for example, "1000" becomes 1000000 ms. An
                    // empty or null string shows blank instead of being parsed.
                    addMessage(2, "预计投标日期：", TextUtils.isEmpty(info.getObj().getBidDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getObj().getBidDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "招标代理机构：", info.getObj().getBidAgency());
                    addMessage(2, "资格预审资料提交日期：", TextUtils.isEmpty(info.getObj().getQualificationsDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getObj().getQualificationsDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "购买标书日期：", TextUtils.isEmpty(info.getObj().getBidDocDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getObj().getBidDocDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "电子投标网站：", info.getObj().getBidWebsite());
                    addMessage(2, "招标简介：", info.getObj().getInviteDescr());
                    addMessage(2, "备注：", info.getObj().getRemark());


                    /*附件*/


                    if (info.getObj().getFileList() != null && info.getObj().getFileList().size() > 0) {
                        addDivider();
                        addMessage(1, "投标附件");
                        addMessage(14, info.getObj().getFileList());
                    }
                    // refreshList is called after all rows have been queued, and before the
                    // records are loaded.
                    refreshList();
                    // This reads the same "type" key again with an explicit default of 0, so index
                    // always equals type; loadRecords is skipped for 1002 and 1003.
                    int index = getArguments().getInt("type", 0);
                    if (index != 1003 && index != 1002) {
                        loadRecords();
                    }

                }
                else  if (bidObj instanceof JsonObject) {
                    // This branch reads the bid through Bean2.getBidObj, but otherwise fills the
                    // same rows as the first branch, in the same order.
                    GetBidApplyInfoModel.Bean2 info = new Gson().fromJson(normalModel.getData(), GetBidApplyInfoModel.Bean2.class);
                    addMessage(1, "投标信息");
                    addMessage(2, "投标名称：", info.getBidObj().getBidName());
                    addMessage(2, "发标单位：", info.getBidObj().getBidUnit());
                    addMessage(2, "联系人：", info.getBidObj().getPerson());
                    addMessage(2, "联系电话：", info.getBidObj().getTel());


                    /*项目地区*/
                    ArrayList<GetBidApplyInfoModel.Bean2.Bean1.Bean3> regionList = info.getBidObj().getRegionList();
                    String projectArea = "";
                    if (regionList != null) {
                        for (int i = 0; i < regionList.size(); i++) {
                            String area = (TextUtils.isEmpty(regionList.get(i).getProvinceName()) ? "" : regionList.get(i).getProvinceName()) + (TextUtils.isEmpty(regionList.get(i).getCityName()) ? "" : regionList.get(i).getCityName()) + (TextUtils.isEmpty(regionList.get(i).getCountyName()) ? "" : regionList.get(i).getCountyName());
                            projectArea = projectArea + area + (i == regionList.size() - 1 ? "" : "\n");
                        }
                    }


                    addMessage(2, "项目地区：", projectArea);
                    addMessage(2, "项目类型：", info.getBidObj().getTypeName());
                    addMessage(2, "招标金额：", StringUtils.fmtMicrometer(info.getBidObj().getInviteAmount()) + "元");
                    addMessage(2, "预计中标价格：", StringUtils.fmtMicrometer(info.getBidObj().getBidOrice()) + "元");
                    addMessage(2, "预计中标金额：", StringUtils.fmtMicrometer(info.getBidObj().getBidAmount()) + "元");
                    addMessage(2, "预计投标日期：", TextUtils.isEmpty(info.getBidObj().getBidDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getBidObj().getBidDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "招标代理机构：", info.getBidObj().getBidAgency());
                    addMessage(2, "资格预审资料提交日期：", TextUtils.isEmpty(info.getBidObj().getQualificationsDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getBidObj().getQualificationsDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "购买标书日期：", TextUtils.isEmpty(info.getBidObj().getBidDocDate()) ? "" : TimeUtils.millis2String(Long.parseLong(info.getBidObj().getBidDocDate()) * 1000, "yyyy-MM-dd"));
                    addMessage(2, "电子投标网站：", info.getBidObj().getBidWebsite());
                    addMessage(2, "招标简介：", info.getBidObj().getInviteDescr());
                    addMessage(2, "备注：", info.getBidObj().getRemark());


                    /*附件*/


                    if (info.getBidObj().getFileList() != null && info.getBidObj().getFileList().size() > 0) {
                        addDivider();
                        addMessage(1, "投标附件");
                        addMessage(14, info.getBidObj().getFileList());
                    }
                    // The inherited auditVisible flag is cleared and setAuditVisible(false) is
                    // called before refreshing, so only this data shape turns audit off in this
                    // path.
                    auditVisible=false;
                    setAuditVisible(false);
                    refreshList();
                    int index = getArguments().getInt("type", 0);
                    if (index != 1003 && index != 1002) {
                        loadRecords();
                    }

                }
                else {
                     // The bid is looked up by taskId when one is present, which also turns audit
                     // off; otherwise it is looked up by formId.
                     String bidId;
                    if (!TextUtils.isEmpty(taskId)) {
                        bidId = taskId;
                        setAuditVisible(false);
                    } else {
                        bidId = formId;
                    }

                    // The second request is an anonymous subclass whose overrides call super
                    // before doing their own work.
                    GetBidApplyInfoHttp getBidApplyInfoHttp = new GetBidApplyInfoHttp(mContext, bidId) {
                        @Override
                        public void onFail() {
                            // Only the superclass handling runs on failure, so a failed second
                            // request adds no rows here.
                            super.onFail();
                        }

                        @Override
                        public void onSuccess(GetBidApplyInfoModel getBidApplyInfoModel) {
                            // The result is reached through getData().getObj(), the same Bean
                            // layout as the first branch, so the rows match that branch's rows
                            // field for field.
                            super.onSuccess(getBidApplyInfoModel);
                            addMessage(1, "投标信息");
                            addMessage(2, "投标名称：", getBidApplyInfoModel.getData().getObj().getBidName());
                            addMessage(2, "发标单位：", getBidApplyInfoModel.getData().getObj().getBidUnit());
                            addMessage(2, "联系人：", getBidApplyInfoModel.getData().getObj().getPerson());
                            addMessage(2, "联系电话：", getBidApplyInfoModel.getData().getObj().getTel());


                            /*项目地区*/
                            ArrayList<GetBidApplyInfoModel.Bean.Bean1.Bean3> regionList = getBidApplyInfoModel.getData().getObj().getRegionList();
                            String projectArea = "";
                            if (regionList != null) {
                                for (int i = 0; i < regionList.size(); i++) {
                                    String area = (TextUtils.isEmpty(regionList.get(i).getProvinceName()) ? "" : regionList.get(i).getProvinceName()) + (TextUtils.isEmpty(regionList.get(i).getCityName()) ? "" : regionList.get(i).getCityName()) + (TextUtils.isEmpty(regionList.get(i).getCountyName()) ? "" : regionList.get(i).getCountyName());
                                    projectArea = projectArea + area + (i == regionList.size() - 1 ? "" : "\n");
                                }
                            }


                            addMessage(2, "项目地区：", projectArea);
                            addMessage(2, "项目类型：", getBidApplyInfoModel.getData().getObj().getTypeName());
                            addMessage(2, "招标金额：", StringUtils.fmtMicrometer(getBidApplyInfoModel.getData().getObj().getInviteAmount()) + "元");
                            addMessage(2, "预计中标价格：", StringUtils.fmtMicrometer(getBidApplyInfoModel.getData().getObj().getBidOrice()) + "元");
                            addMessage(2, "预计中标金额：", StringUtils.fmtMicrometer(getBidApplyInfoModel.getData().getObj().getBidAmount()) + "元");
                            addMessage(2, "预计投标日期：", TextUtils.isEmpty(getBidApplyInfoModel.getData().getObj().getBidDate()) ? "" : TimeUtils.millis2String(Long.parseLong(getBidApplyInfoModel.getData().getObj().getBidDate()) * 1000, "yyyy-MM-dd"));
                            addMessage(2, "招标代理机构：", getBidApplyInfoModel.getData().getObj().getBidAgency());
                            addMessage(2, "资格预审资料提交日期：", TextUtils.isEmpty(getBidApplyInfoModel.getData().getObj().getQualificationsDate()) ? "" : TimeUtils.millis2String(Long.parseLong(getBidApplyInfoModel.getData().getObj().getQualificationsDate()) * 1000, "yyyy-MM-dd"));
                            addMessage(2, "购买标书日期：", TextUtils.isEmpty(getBidApplyInfoModel.getData().getObj().getBidDocDate()) ? "" : TimeUtils.millis2String(Long.parseLong(getBidApplyInfoModel.getData().getObj().getBidDocDate()) * 1000, "yyyy-MM-dd"));
                           addMessage(2, "电子投标网站：",getBidApplyInfoModel.getData().getObj().getBidWebsite());
                            addMessage(2, "招标简介：", getBidApplyInfoModel.getData().getObj().getInviteDescr());
                            addMessage(2, "备注：", getBidApplyInfoModel.getData().getObj().getRemark());


                            /*附件*/


                            if (getBidApplyInfoModel.getData().getObj().getFileList() != null && getBidApplyInfoModel.getData().getObj().getFileList().size() > 0) {
                                addDivider();
                                addMessage(1, "投标附件");
                                addMessage(14, getBidApplyInfoModel.getData().getObj().getFileList());
                            }

                            // The ending matches the other branches: refresh, then re-read "type"
                            // to decide on loadRecords, here from inside the nested callback.
                            refreshList();
                            int index = getArguments().getInt("type", 0);
                            if (index != 1003 && index != 1002) {
                                loadRecords();
                            }

                        }
                    };
                    // Nothing follows this call in the outer callback, so in this path rows appear
                    // only after the second request succeeds.
                    getBidApplyInfoHttp.execute();
                }


            }
        });

    }

}

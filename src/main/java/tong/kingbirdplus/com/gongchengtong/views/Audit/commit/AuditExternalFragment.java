/*
 * Shows an out-of-region business certificate application for audit. It fetches audit info by
 * auditId and deserializes it into Bean2. From outVO it builds one multi-line row of business
 * regions, then a numbered section for each goods or service entry. It ends with loadRecords and,
 * when auditVisible is false, onExtraLoaded(formId).
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit.commit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.model.GetExternalInfoModel;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class AuditExternalFragment extends FormBaseFragment {
    /**
     * 数据初始化
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySelfInfo.getInstance().getUserId());
        params.put("token", MySelfInfo.getInstance().getToken());
        params.put("auditId", id);
        HttpUtils.post(mContext, UrlCollection.auditInfo(), params, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
            @Override
            public void onSuccess(NormalModel response) {
                JsonObject object = new Gson().fromJson(response.getData(), JsonObject.class);
                GetExternalInfoModel.Bean2 bean;
                bean = new Gson().fromJson(response.getData(), GetExternalInfoModel.Bean2.class);
                addMessage(1, "外管证信息");
                String dis = "";
                // The regions are joined into dis in the loop below. If the region list is null,
                // dis stays empty but the row is still added.
                ArrayList<GetExternalInfoModel.Bean2.Bean1.Regions> regions = bean.getOutVO().getOutRegions();
                if (regions != null) {
                    for (int i = 0; i < regions.size(); i++) {
                        // Each line is province + city + county. The province is skipped when
                        // empty, and a newline is added after every region except the last. For
                        // example, regions (P1,C1,X1) and (P2,C2,X2) give "P1C1X1\nP2C2X2".
                        dis = dis + (TextUtils.isEmpty(regions.get(i).getProvinceName()) ? "" : regions.get(i).getProvinceName()) + regions.get(i).getCityName() + regions.get(i).getCountyName() + (regions.size() - 1 == i ? "" : "\n");
                    }
                }

                addMessage(2, "外出经营地：", dis);
                ArrayList<GetExternalInfoModel.Bean2.Bean1.Goods> goodsList = bean.getOutVO().getOutGoods();
                if (goodsList != null) {
                    // Each entry gets a divider and a heading numbered from 1 (j + 1), so the
                    // first entry is titled with 1.
                    for (int j = 0; j < goodsList.size(); j++) {
                        addDivider();
                        addMessage(1, "货物或服务" + (j + 1));
                        addMessage(2, "货物或服务名称：", goodsList.get(j).getName());
                        addMessage(2, "外出经营地点：", goodsList.get(j).getAdress());
                        // The contract period joins the start and end getday() values around "至".
                        addMessage(2, "合同有效期：", goodsList.get(j).getStartDate().getday() + "至" + goodsList.get(j).getEndDate().getday());
                        // The amount is formatted by StringUtils.fmtMicrometer and suffixed with
                        // the yuan sign.
                        addMessage(2, "费用金额：", StringUtils.fmtMicrometer(goodsList.get(j).getAmount()) + "元");
                    }
                }
                // Records load after every goods section has been added.
                loadRecords();
                if (!auditVisible) {
                    onExtraLoaded(formId);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}

/*
 * Shows the details of a reassignment as rows of a form list inherited from FormBaseFragment. The
 * inherited flag selects one of two data sources. For "0", it posts formId to the getTurnInfo
 * endpoint and hides the audit section. For any other flag, it reads a serialized
 * TaskApplyListModel.Bean argument and posts its id together with the user's id and token to the
 * taskRecordsInfo endpoint. That response's data is parsed with Gson into TurnInfoModel.Bean2.
 * Both paths add the same rows and then call refreshList to show them.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.WanGong.fragment;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.NormalModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.TaskApplyListModel;
import tong.kingbirdplus.com.gongchengtong.model.TurnInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.FormBaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class TurnInfoFragment extends FormBaseFragment {

    @Override
    protected void onInitData() {
        super.onInitData();

        // A null flag also fails this comparison, so it takes the second path.
        if(TextUtils.equals(flag, "0")) {
            setAuditVisible(false);

            Map<String, String> map = new HashMap<>();
            map.put("id", formId);
            HttpUtils.post(mContext, UrlCollection.getTurnInfo(), map, TurnInfoModel.class, new HttpUtils.ResultCallback<TurnInfoModel>() {

                @Override
                public void onSuccess(TurnInfoModel resultBeanData) {

                    // Type 2 rows hold a label and its value, here the reassigner, the time and
                    // the receiving user.
                    addMessage(2, "转派人：", resultBeanData.getData().getTurnUser());
                    addMessage(2, "转派时间：", TimeUtils.parseGMTDate(resultBeanData.getData().getTurnTime(), "yyyy-MM-dd HH:mm:ss"));
                    addMessage(2, "被转派人：", resultBeanData.getData().getReceiveUser());
                    addDivider();

                    // A type 1 row holding only the section heading, followed by a type 6 row with
                    // the reason text itself.
                    addMessage(1, "转派原因");
                    addMessage(6, resultBeanData.getData().getTurnExplain());

                    // Rows are only added to the list until refreshList runs, so it must come
                    // after the last addMessage.
                    refreshList();

                }

                // On failure no rows are added and the list is not refreshed.
                @Override
                public void onFail() {
                }
            });

        }else {

            // This path needs a "bean" argument; without one, bean is null and bean.getId()
            // throws.
            final TaskApplyListModel.Bean bean = (TaskApplyListModel.Bean) getArguments()
                    .getSerializable("bean");

            Map map = new HashMap();
            // Appending "" turns the id into a String whatever its declared type.
            map.put("id", bean.getId()+"");
            map.put("userId", MySelfInfo.getInstance().getUserId());
            map.put("token", MySelfInfo.getInstance().getToken());

            HttpUtils.post(activity, UrlCollection.taskRecordsInfo(), map, NormalModel.class, new HttpUtils.ResultCallback<NormalModel>() {
                @Override
                public void onSuccess(NormalModel resultBeanData) {
                    // The response's data field is parsed separately with Gson, so NormalModel
                    // itself needs no knowledge of the reassignment fields.
                    TurnInfoModel.Bean2 repairInfo = new Gson().fromJson(resultBeanData.getData(), TurnInfoModel.Bean2.class);
                    addMessage(2, "转派人：", repairInfo.getTurnUser());
                    // Unlike the first path, the time is used as getTime() returns it, without
                    // parseGMTDate formatting.
                    addMessage(2, "转派时间：", repairInfo.getTurnTime().getTime());
                    addMessage(2, "被转派人：", repairInfo.getReceiveUser());
                    addDivider();

                    addMessage(1, "转派原因");
                    addMessage(6, repairInfo.getTurnExplain());

                    refreshList();
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

}

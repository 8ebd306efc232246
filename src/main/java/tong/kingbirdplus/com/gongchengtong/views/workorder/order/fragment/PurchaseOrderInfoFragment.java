/*
 * Loads one order's details and shows them as typed rows in a ListView. onActivityCreated reads
 * the serialized order from the arguments, binds a MarginAuditAdapter to messageList, then calls
 * initData, which fetches details through PurchaseOrderInfoHttp; update() runs the same fetch
 * again. On success, getBeforInfoSucess rebuilds messageList and notifies the adapter. On failure
 * or an empty reply it calls isModyfy(false, null) on the host when the host is an
 * OrderDetailActivity. orderInfo, messageList and the adapter are set only in onActivityCreated,
 * so initData and update must not run before it.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.MarginAuditAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.StringUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.TimeUtils;
import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.OrderDetailActivity;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.http.PurchaseOrderInfoHttp;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.NewOrderInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.model.OrderInfoModel;

public class PurchaseOrderInfoFragment extends BaseFragment {

  private MarginAuditAdapter marginAuditAdapter;
  public boolean initOver;

  ArrayList<ShenHeMessageModel> messageList;
  private ListView mListView;
  private OrderInfoModel.Bean orderInfo;
  /**
   * The three fee amounts are re-parsed on every successful load; a missing order or empty text
   * becomes 0.
   */
  private Double serveAmount;
  private Double sateAmount;
  private Double guiAmount;

  /**
   * The anonymous subclass routes the request's callbacks back into this fragment. It dereferences
   * orderInfo, so it needs onActivityCreated to have run first.
   */
  private void initData() {
    new PurchaseOrderInfoHttp(mContext) {
      @Override
      public void onFail() {
        super.onFail();
        // On a network or server failure the list is left as it was, and only an
        // OrderDetailActivity host is told.
        if (mContext instanceof OrderDetailActivity) {
          ((OrderDetailActivity) mContext).isModyfy(false, null);
        }
      }

      @Override
      public void onSuccess(NewOrderInfoModel model) {
        super.onSuccess(model);
        getBeforInfoSucess(model);
      }
    }.execute(orderInfo.getId());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_yi_ji_detail;
  }

  /**
   * Rebuilds every row from the reply. A null model or null data stops here before the list is
   * touched, so earlier rows stay in place.
   */
  public void getBeforInfoSucess(NewOrderInfoModel model) {
    if (model == null || model.getData() == null) {
      if (mContext instanceof OrderDetailActivity) {
        ((OrderDetailActivity) mContext).isModyfy(false, null);
        showEmptyView();
      }
      return;
    }

    hideEmptyView();

    // The host receives the model with true before the rows are built.
    if (mContext instanceof OrderDetailActivity) {
      ((OrderDetailActivity) mContext).isModyfy(true, model);
    }

    // Clearing first makes each update() replace the rows rather than append a second copy.
    messageList.clear();

    // The first argument is the row type. This method uses 1 for section headings, 2 for
    // label-value pairs, 7 with empty text between sections, 6 for the remark and 14 for the
    // attachment list.
    messageList.add(new ShenHeMessageModel(1, "订单信息"));

    NewOrderInfoModel.Bean.FrameContract contractName = model.getData().getFrameContract();
    NewOrderInfoModel.Bean.Order order = model.getData().getOrder();

    // Each row checks its own source object, so a missing order, contract, project or property
    // gives the placeholder "暂无" for that row only.
    messageList.add(new ShenHeMessageModel(2,
        "订单名称:", order == null ? "暂无" :order.getOrderName()));

    messageList.add(new ShenHeMessageModel(2,
        "订单编号:", order == null ? "暂无" :order.getOrderNo()));

    messageList.add(new ShenHeMessageModel(2,
        "框架合同:", contractName == null ? "暂无" :contractName.getContractName()));

    NewOrderInfoModel.Bean.Project project = model.getData().getProject();
    // The project row is built as "(code)name", so code P01 and name Road gives "(P01)Road".
    messageList.add(new ShenHeMessageModel(2,
        "项目:", project == null ? "暂无" : "(" + project.getProjectCode() + ")" + project.getProjectName()));

    messageList.add(new ShenHeMessageModel(2,
        "采购订单编号:", order == null ? "暂无" : order.getPurchaseOrderNo()));

    NewOrderInfoModel.Bean.Property property = model.getData().getProperty();
    messageList.add(new ShenHeMessageModel(2,
        "订单属性:", property == null ? "暂无" : property.getPropertyName()));

    messageList.add(new ShenHeMessageModel(2,
        "订货单位:", order == null ? "暂无" : order.getGoodsUnit()));

    // Each date uses the placeholder when it is empty; otherwise parseGMTDate reformats it to
    // yyyy-MM-dd.
    messageList.add(new ShenHeMessageModel(2,
        "开工日期:", order == null || TextUtils.isEmpty(order.getStartDate()) ? "暂无" : TimeUtils.parseGMTDate(order.getStartDate(), "yyyy-MM-dd")));

    messageList.add(new ShenHeMessageModel(2,
        "交工日期:", order == null || TextUtils.isEmpty(order.getFinishDate()) ? "暂无" : TimeUtils.parseGMTDate(order.getFinishDate(), "yyyy-MM-dd")));

    messageList.add(new ShenHeMessageModel(2,
        "试运行开始日期:", order == null || TextUtils.isEmpty(order.getTestStart()) ? "暂无" : TimeUtils.parseGMTDate(order.getTestStart(), "yyyy-MM-dd")));

    messageList.add(new ShenHeMessageModel(2,
        "试运行结束日期:", order == null || TextUtils.isEmpty(order.getTestEnd()) ? "暂无" : TimeUtils.parseGMTDate(order.getTestEnd(), "yyyy-MM-dd")));


    messageList.add(new ShenHeMessageModel(7, ""));

    // Empty text parses as "0". Any value equal to zero, such as "0.00", shows the placeholder.
    // Otherwise "1200" parses to 1200.0, which is concatenated to "1200.0", formatted by
    // fmtMicrometer and given the "元" suffix. Non-numeric text makes Double.parseDouble throw
    // NumberFormatException.
    serveAmount = Double.parseDouble(order == null || TextUtils.isEmpty(order.getServeAmount()) ? "0" : order.getServeAmount());
    messageList.add(new ShenHeMessageModel(2,
        "施工服务费:",serveAmount == 0 ? "暂无" : StringUtils.fmtMicrometer(serveAmount + "") + "元" ));

    sateAmount = Double.parseDouble(order == null || TextUtils.isEmpty(order.getSateAmount()) ? "0" : order.getSateAmount());
    messageList.add(new ShenHeMessageModel(2,"安全生产费:",sateAmount == 0 ? "暂无" : StringUtils.fmtMicrometer(sateAmount + "") + "元"  ));

    guiAmount = Double.parseDouble(order == null ||  TextUtils.isEmpty(order.getGuiAmount()) ? "0" : order.getGuiAmount());
    messageList.add(new ShenHeMessageModel(2, "规费:",guiAmount == 0 ? "暂无" : StringUtils.fmtMicrometer(guiAmount + "") + "元"  ));

    // The supplier name is used as returned, with no placeholder.
    messageList.add(new ShenHeMessageModel(2,
        "供应商名称:" , model.getData().getCenterUnitName() ));

    messageList.add(new ShenHeMessageModel(7, ""));

    messageList.add(new ShenHeMessageModel(1, "备注"));

    messageList.add(new ShenHeMessageModel(6, order == null ? "暂无" : order.getRemark()));

    messageList.add(new ShenHeMessageModel(7, ""));

    messageList.add(new ShenHeMessageModel(1, "合同附件"));

    messageList.add(new ShenHeMessageModel(14, model.getData().getList()));

    // The rows were changed in place, so the adapter must be notified before the ListView redraws
    // them.
    marginAuditAdapter.notifyDataSetChanged();

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The arguments must carry an OrderInfoModel.Bean under "orderInfo"; initData calls getId on
    // it.
    orderInfo = (OrderInfoModel.Bean) getArguments().getSerializable("orderInfo");

    // The ListView is looked up through the host activity, not through this fragment's own view.
    mListView = getActivity().findViewById(R.id.mListView);

    messageList = new ArrayList<>();

    // messageList is handed to the adapter here and later refilled in place by getBeforInfoSucess.
    marginAuditAdapter = new MarginAuditAdapter(mContext, messageList);
    mListView.setAdapter(marginAuditAdapter);

    initData();

  }

  /**
   * Re-fetches the order, for example after an edit; it needs onActivityCreated to have run.
   */
  public void update() {
    initData();
  }
}

package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

/**
 * @file: WeiJieOrderView
 * @Description: 抢单
 */
public interface WeiJieOrderView extends MvpView {
    /**
     * 接单成功
     */
    void TaskAcceptSucess();

    /**
     * 接单失败
     */
    void TaskAcceptFail();
}

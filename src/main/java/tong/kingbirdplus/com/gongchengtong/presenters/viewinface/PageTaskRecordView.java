/*
 * Callbacks for a paged task record list: success receives the PageTaskRecordModel, and failure
 * receives nothing.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import tong.kingbirdplus.com.gongchengtong.model.PageTaskRecordModel;

public interface PageTaskRecordView extends MvpView {
    /**
     * 任务历程记录列表页成功
     *
     * @param model
     */
    void pageTaskRecordSucess(PageTaskRecordModel model);

    void pageTaskRecordFail();
}

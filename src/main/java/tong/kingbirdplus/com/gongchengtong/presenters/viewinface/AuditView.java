/*
 * Single callback through which an audit screen receives its list of ShenHeMessageModel entries.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;

public interface AuditView extends MvpView {

    void MarginAudit(ArrayList<ShenHeMessageModel> mItem);

}

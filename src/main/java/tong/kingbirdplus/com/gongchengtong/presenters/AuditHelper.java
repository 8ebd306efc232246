/*
 * Supplies audit data to an AuditView without making any request; getData only hands the view a
 * list.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

import android.content.Context;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.ItemModel.ShenHeMessageModel;
import tong.kingbirdplus.com.gongchengtong.presenters.viewinface.AuditView;

public class AuditHelper extends Presenter {

    private Context mContext;
    private AuditView auditView;

    public AuditHelper(Context context, AuditView auditView){
        this.mContext = context;
        this.auditView = auditView;
    }

    /**
     * 获取审核数据
     */
    public void getData() {

        // 传给页面一个空的列表
        ArrayList<ShenHeMessageModel> list = new ArrayList<>();
        // Each call allocates a fresh list with zero ShenHeMessageModel entries, so the view never
        // receives audit items from here.
        auditView.MarginAudit(list);
    }

    @Override
    public void onDestroy() {

    }
}

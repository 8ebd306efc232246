package tong.kingbirdplus.com.gongchengtong.views.Audit;

/*设计变更申请审核 历史审批 */
public class DesignChangeRequestReviewHistoryActivity extends BaseAuditActivity {

}

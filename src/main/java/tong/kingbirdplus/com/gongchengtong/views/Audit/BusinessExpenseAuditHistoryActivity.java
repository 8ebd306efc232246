package tong.kingbirdplus.com.gongchengtong.views.Audit;

/*费用申请审核（已审批）*/
public class BusinessExpenseAuditHistoryActivity extends BaseAuditActivity {

}

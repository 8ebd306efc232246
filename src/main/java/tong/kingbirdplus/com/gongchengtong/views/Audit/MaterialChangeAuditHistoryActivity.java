/*
 * Material change audit history screen; all of its behaviour comes from BaseAuditActivity.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

public class MaterialChangeAuditHistoryActivity extends BaseAuditActivity {

}

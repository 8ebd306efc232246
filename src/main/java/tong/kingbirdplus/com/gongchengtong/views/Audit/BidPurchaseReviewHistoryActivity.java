/*
 * Audit history screen that uses BaseAuditActivity's layout and behaviour unchanged.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

public class BidPurchaseReviewHistoryActivity extends BaseAuditActivity {
}

/*
 * Holds one invoice record as strings, plus a local int checkStatus that marks whether the invoice
 * is selected. It implements Serializable, so it can travel in a Bundle or Intent extra.
 * SelectInvoicedapter reads invoiceNo as the row title, checkStatus for the icon, and one of
 * invoiceAmount, nowAmount or totalNowAmount as the amount. Amounts are kept as text, and the
 * adapter replaces empty ones with "0" before formatting.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.bean;

import java.io.Serializable;

public class InvoiceBean implements Serializable {

    private String amount;
    private String applyId;
    private String applyInvoiceId;
    private String createTime;
    private String creater;
    private String expireDate;
    private String id;
    /**
     * Shown as the paid amount when SelectInvoicedapter is built with flag 2; may be null or
     * empty, which displays as 0.
     */
    private String invoiceAmount;
    private String invoiceAmountData;
    private String invoiceDate;
    private String invoiceId;
    /**
     * Used as the row title in SelectInvoicedapter.
     */
    private String invoiceNo;
    private String isExpire;
    private String isRegister;
    private String noReceive;
    /**
     * Shown as the payable amount when SelectInvoicedapter is built with isAdd true.
     */
    private String nowAmount;
    private String orderId;
    private String totalAvailableAmount;
    /**
     * Shown as the payable amount when SelectInvoicedapter is built with isAdd false and flag not
     * 2.
     */
    private String totalNowAmount;
    private String trueName;
    private String useAmount;
    private String yesReceive;
    /**
     * Starts at -1, which the adapter shows as unchecked; it treats only 1 as selected. The owner
     * of the list sets it in response to onSelect.
     */
    private int checkStatus = -1;

    public String getAmount() {
        return amount;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApplyInvoiceId() {
        return applyInvoiceId;
    }

    /**
     * Read on every getView bind and in every icon click, so the latest value decides both the
     * image and the state requested next.
     */
    public int getCheckStatus() {
        return checkStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreater() {
        return creater;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceAmountData() {
        return invoiceAmountData;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getNoReceive() {
        return noReceive;
    }

    public String getNowAmount() {
        return nowAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTotalAvailableAmount() {
        return totalAvailableAmount;
    }

    public String getTotalNowAmount() {
        return totalNowAmount;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUseAmount() {
        return useAmount;
    }

    public String getYesReceive() {
        return yesReceive;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyInvoiceId(String applyInvoiceId) {
        this.applyInvoiceId = applyInvoiceId;
    }

    /**
     * Does not refresh any list by itself; the adapter shows the new value only after
     * notifyDataSetChanged.
     */
    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceAmountData(String invoiceAmountData) {
        this.invoiceAmountData = invoiceAmountData;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public void setNoReceive(String noReceive) {
        this.noReceive = noReceive;
    }

    public void setNowAmount(String nowAmount) {
        this.nowAmount = nowAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTotalAvailableAmount(String totalAvailableAmount) {
        this.totalAvailableAmount = totalAvailableAmount;
    }

    public void setTotalNowAmount(String totalNowAmount) {
        this.totalNowAmount = totalNowAmount;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUseAmount(String useAmount) {
        this.useAmount = useAmount;
    }

    public void setYesReceive(String yesReceive) {
        this.yesReceive = yesReceive;
    }
}

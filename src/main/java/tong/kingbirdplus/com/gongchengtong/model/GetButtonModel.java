package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 工单按钮状态（task/getButton），与提交按钮的回复同样的 data{flag, msg}
 */
public class GetButtonModel extends GetCommitButtonModel {
}

package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 某月有整改记录的日期，与施工记录日期同样的 data{list}
 */
public class GetTaskChangeDateModel extends GetTaskDateModel {
}

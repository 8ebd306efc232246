/*
 * Declares five work-order states as enum constants.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task;

/**
 * 工单状态
 */

public enum TaskType {
    WEIJIE, YIJIE, SHIGONG, ZHENGGAI, WANGONG
}

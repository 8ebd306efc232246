/*
 * Rectification detail screen; it adds nothing to YiJiDetailFragment's behaviour.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ZhengGai;

import tong.kingbirdplus.com.gongchengtong.views.workorder.task.YiJie.YiJiDetailFragment;

public class ZhengGaiDetailFragment extends YiJiDetailFragment {

}

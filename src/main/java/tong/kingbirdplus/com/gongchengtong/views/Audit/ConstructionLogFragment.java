/*
 * Construction-log approval fragment that only supplies layout id 0 to BaseFragment.
 */
package tong.kingbirdplus.com.gongchengtong.views.Audit;

import tong.kingbirdplus.com.gongchengtong.views.fragment.BaseFragment;

/*施工日志审批*/
public class ConstructionLogFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }
}

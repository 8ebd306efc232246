package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.GetSafePageModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.quality.adapter.QualityListAdapter;

/**
 * Adapter for a list of safety checks, one row per bean: the rows are the quality list's (a safety
 * check's bean is a quality check's).
 */
public class SafeListAdapter extends QualityListAdapter {

    @SuppressWarnings("unchecked")
    public SafeListAdapter(Context mContext, ArrayList<GetSafePageModel.Bean> beans) {
        super(mContext, (ArrayList) beans);
    }
}

/*
 * Shows a list of FileModel entries through a FileAdapter in a ListView that fills the width and
 * wraps its height. initView, run from the constructor, binds the adapter to an empty list;
 * setData later swaps in the caller's list and builds a fresh adapter for it instead of updating
 * the old one.
 */
package tong.kingbirdplus.com.gongchengtong.CustomView.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.FileAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class DownloadLayout extends FrameLayout {
    private static final String TAG = "CalendarLayout";

    private Context mContext;

    public DownloadLayout(@NonNull Context context) {
        this(context, null);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    private View mView;
    private ListView listView;
    /**
     * The adapter is first bound to the files list created here.
     */
    protected void initView() {


        // Inflated detached, then added with MATCH_PARENT width and WRAP_CONTENT height.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_download_list, this, false);
        listView = mView.findViewById(R.id.mListView);
        files = new ArrayList<>();
        adapter = new FileAdapter(mContext,files);
        listView.setAdapter(adapter);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, layoutParams);
    }
    FileAdapter adapter ;
    List<FileModel> files;
    /**
     * The adapter check passes once initView has run, so each call rebinds the ListView to a new
     * FileAdapter over the given list.
     */
    public void setData(List<FileModel> files){
        this.files =files;
        if (adapter != null){
            adapter = new FileAdapter(mContext, this.files);
            listView.setAdapter(adapter);
        }
    }

}

/*
 * Shows local pictures in a grid, one cell per FileInfo, each with a check icon that toggles
 * whether that picture is selected. The selection is kept in each FileInfo's flag rather than in
 * the views, so it survives row recycling and the caller can read it straight from the shared
 * list. A tap only changes the flag when the registered OnSelectedListener agrees by returning
 * true. Rows are recycled through a ViewHolder stored in the view tag, and every bind redraws the
 * icon and rebinds the click handler for the current position.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.FileInfo;

public class MyPictureGvAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so flag changes made here are visible to the caller's list
     * and the caller's changes show after a refresh.
     */
    private ArrayList<FileInfo> fileInfos;


    public MyPictureGvAdapter(Context context, ArrayList<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return fileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Final copy of holder so the anonymous click listener below can reach this row's check
        // icon.
        final ViewHolder holderRef;
        // A recycled view already has its holder in the tag, so inflation and lookups happen only
        // for new rows.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gridview1, null);
            holder = new ViewHolder();
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is set on every bind because a recycled view may still show the previous row's
        // state.
        if (!fileInfos.get(position).getFlag()) { //未被选中时显示未勾选图标
            holder.deleteIcon.setImageResource(R.mipmap.unchecked);
        } else {
            holder.deleteIcon.setImageResource(R.mipmap.checked);
        }

        holderRef = holder;
        // A new listener replaces the one from the view's previous position, so a tap always acts
        // on the current FileInfo.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fileInfos.get(position).getFlag()) { //图片是否是未被选中状态
                    // The flag flips only when a listener is set and approves; with no listener a
                    // tap changes nothing.
                    if (onSelectedListener != null && onSelectedListener.onSelected()) {
                        fileInfos.get(position).setFlag(true);
                        holderRef.deleteIcon.setImageResource(R.mipmap.checked);
                    }
                } else {
                    if (onSelectedListener != null && onSelectedListener.onCancel()) {
                        fileInfos.get(position).setFlag(false);
                        holderRef.deleteIcon.setImageResource(R.mipmap.unchecked);
                    }
                }
            }
        });

        // The file path is passed as is, with no base URL in front.
        DisplayImageTools.loadImage(holder.pictureView, fileInfos.get(position).getFilepath());
        return convertView;
    }

    private OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    private static class ViewHolder {
        ImageView pictureView;
        ImageView deleteIcon;
    }

    /**
     * Asked before each change: onSelected before checking an unchecked picture, onCancel before
     * unchecking; returning false leaves both the flag and the icon untouched.
     */
    public interface OnSelectedListener {
        //返回true时才切换选中状态
        boolean onSelected();

        boolean onCancel();
    }
}

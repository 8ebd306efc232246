/*
 * Turns a list of OfflineFileInfo rows into a folder-style list, one row per photo stage, showing
 * a thumbnail, the stage name and how many photos that stage holds. Each row's count is queried
 * from OfflineSqlHelper by its type every time the row is drawn, not taken from the list passed
 * in.
 */
package tong.kingbirdplus.com.gongchengtong.offline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;

public class OfflinePhotoDirAdapter extends BaseAdapter {

    private ArrayList<OfflineFileInfo> beans;
    private Context mContext;

    public OfflinePhotoDirAdapter(Context context, ArrayList<OfflineFileInfo> datas) {
        mContext = context;
        // The list is kept by reference, so changes made by the caller appear after
        // notifyDataSetChanged.
        this.beans = datas;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored in the tag, avoiding repeated findViewById
        // calls.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_offline_photo_dir, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.tvDec = (TextView) view.findViewById(R.id.tv_dec);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        OfflineFileInfo fileInfo = beans.get(position);
        if (TextUtils.isEmpty(fileInfo.getFilePath())) {
            // Both branches set the scale type because a recycled row keeps whatever the previous
            // item used; an empty path shows the centred default icon.
            holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivIcon.setImageResource(R.mipmap.icon_native_phone_default);
        } else {
            holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DisplayImageTools.loadImage(holder.ivIcon, fileInfo.getFilePath());
        }

        String dirName = "";
        int type = fileInfo.getType();
        // Type codes are the same stage codes as saveType in OffLinePhotoActivity; any other value
        // leaves the name empty.
        switch (type) {
            case 0:
                dirName = "工前照片";
                break;
            case 1:
                dirName = "安全照片";
                break;
            case 2:
                dirName = "施工照片";
                break;
            case 3:
                dirName = "完工照片";
                break;
            case 4:
                dirName = "整改照片";
                break;
            case 5:
                dirName = "整改完成照片";
                break;
        }

        // This runs a database query on every getView call; for example, three stored rows of type
        // 2 display "3张照片".
        List<OfflineFileInfo> files = OfflineSqlHelper.getIns().getFiles(type);
        int size = files.size();

        String countStr = size + "张照片";
        holder.tvDec.setText(countStr);
        holder.tvName.setText(dirName);
        return view;
    }

    private static class ViewHolder {
        TextView tvName;
        TextView tvDec;
        ImageView ivIcon;
    }
}

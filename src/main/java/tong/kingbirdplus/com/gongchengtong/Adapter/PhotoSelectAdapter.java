/*
 * Shows remote thumbnails from a list of GridViewImageModel in a grid capped at size cells, with
 * one extra "add" cell after the last picture while the cap is not reached. Each picture cell
 * builds its URL from the base file URL plus the decoded thumbnail path, and shows a delete icon
 * only when isDelete is set. A delete tap only reports the position to OnDeleteListener, and the
 * adapter never removes items itself. The list is held by reference, so the caller's changes show
 * after the grid is refreshed.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;

/**
 * 图片选择适配器，通过最大显示数控制显示多少张照片
 */
public class PhotoSelectAdapter extends BaseAdapter {
    private ArrayList<GridViewImageModel> gridViewImageModels;// 图片数据
    private ArrayList<String> ids;
    private Context mContext;
    private View open;
    private TextView tv;
    private OnDeleteListener listener;
    private boolean isDelete = false;
    /**
     * Cap on the number of cells and the divisor shown in the counter; the three-argument
     * constructor keeps this default of 10.
     */
    private int size = 10;//最大显示照片数
    private ArrayList<String> urls;

    /**
     * Leaves size at 10 and isDelete false, so this form shows no delete icons.
     */
    public PhotoSelectAdapter(Context context, ArrayList<GridViewImageModel> urls, ArrayList<String> strings) {
        mContext = context;
        this.gridViewImageModels = urls;
        this.ids = strings;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    public PhotoSelectAdapter(Context context, ArrayList<GridViewImageModel> urls, ArrayList<String> ids, boolean isDelete) {
        this(context, urls, ids, 10, isDelete);//设置最大显示照片数为10
    }


    public PhotoSelectAdapter(Context context, ArrayList<GridViewImageModel> urls, ArrayList<String> ids, int size, boolean isDelete) {
        mContext = context;
        this.gridViewImageModels = urls;
        this.ids = ids;
        this.size = size;
        this.urls = new ArrayList<>();
        this.isDelete = isDelete;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    @Override
    public int getCount() {
        // Example with size 10: 3 pictures give 4 cells, the fourth being the add cell; 10 or more
        // pictures give exactly 10 cells and no add cell.
        if (gridViewImageModels.size() < size) {
            return gridViewImageModels.size() + 1;
        } else if (gridViewImageModels.size() >= size) {
            return size;
        }
        return 0;
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        // convertView is ignored and a layout is inflated on every call, so a recycled picture
        // cell is never reused as the add cell or the other way round.
        if (position < gridViewImageModels.size()) {
            view = View.inflate(mContext, R.layout.item_gridview, null);
            holder = new ViewHolder();
            holder.pictureView = (ImageView) view.findViewById(R.id.iv_picture);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

            GridViewImageModel model = gridViewImageModels.get(position);
            // A null model yields a picture cell with no image loaded and no delete handler.
            if (model == null)
                return view;
            try {
                // The path is percent-decoded and its backslashes turned into slashes, e.g.
                // "a%5Cb.jpg" becomes "a/b.jpg" before the base URL is put in front. UTF-8 must be
                // supported on every Java platform, so the catch below is never reached.
                DisplayImageTools.loadImage(holder.pictureView, UrlCollection.getBaseFileUrl() + URLDecoder.decode(model.getThumbnailUrl(), "UTF-8").replace("\\", "/"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (isDelete) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            // position is final so the listener reports the index this cell was built for.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                }
            });
        } else { //特殊的视图，加载一个添加照片的图片
            view = View.inflate(mContext, R.layout.item_gridview_spe, null);
            TextView tv = (TextView) view.findViewById(R.id.text);

            // With no pictures the counter text is left as the layout defines it; otherwise it
            // reads, e.g., "3/10".
            if (gridViewImageModels.size() > 0) {
                tv.setText(gridViewImageModels.size() + "/" + size);
            }
        }
        return view;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the picture whose delete icon was tapped, which is also its index in
     * the list.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    private static class ViewHolder {
        ImageView pictureView;
        ImageView deleteIcon;
    }
}

/*
 * Shows FileModel pictures in a grid capped at size cells, with a trailing "add" cell while below
 * the cap, like the other photo-select adapter. It adds a watermark mode that loads each model's
 * watermark path in place of its decoded thumbnail. Tapping a picture opens BigImageViewActivity
 * with all image URLs and the tapped image's index. Tapping a delete icon notifies both
 * OnDeleteListener and OnPhotoListener, and tapping the add cell calls OnPhotoListener.onSelect.
 * Each tap handler first drops fast repeat clicks through ButtonUtil, and item removal and adding
 * are left entirely to the listeners.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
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
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.Utils.widget.SquareFrameLayout;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

/**
 * 带水印
 * 图片选择适配器，通过最大显示数控制显示多少张照片
 */
public class PhotoSelectAdapter1 extends BaseAdapter {
    private ArrayList<FileModel> gridViewImageModels;// 图片数据
    private ArrayList<String> ids;
    private Context mContext;
    private View open;
    private TextView tv;
    private OnDeleteListener listener;
    private OnPhotoListener photoListener;
    private boolean isDelete = false;
    /**
     * When true, pictures load from the watermark path; only the six-argument constructor can turn
     * it on.
     */
    private boolean water = false;

    public void setPhotoListener(OnPhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    private int size = 10;//最大显示照片数
    private ArrayList<String> urls;

    /**
     * Leaves size at 10, with isDelete and water false.
     */
    public PhotoSelectAdapter1(Context context, ArrayList<FileModel> urls, ArrayList<String> strings) {
        mContext = context;
        this.gridViewImageModels = urls;
        this.ids = strings;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }


    public PhotoSelectAdapter1(Context context, ArrayList<FileModel> urls, ArrayList<String> ids, boolean isDelete) {
        // Defaults to a cap of 10 pictures and no watermark.
        this(context, urls, ids, 10, isDelete, false);//设置最大显示照片数为10
    }


    public PhotoSelectAdapter1(Context context, ArrayList<FileModel> urls, ArrayList<String> ids, int size, boolean isDelete, boolean water) {
        mContext = context;
        this.gridViewImageModels = urls;
        this.ids = ids;
        this.size = size;
        this.urls = new ArrayList<>();
        this.isDelete = isDelete;
        this.water = water;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }


    /**
     * Same as the four-argument form with a custom cap; the watermark stays off.
     */
    public PhotoSelectAdapter1(Context context, ArrayList<FileModel> urls, ArrayList<String> ids, boolean isDelete, int size) {
        this(context, urls, ids, size, isDelete, false);
    }


    @Override
    public int getCount() {
        // Example with size 9: 9 pictures give 9 cells and hide the add cell; 8 give 9 cells, the
        // last being the add cell.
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
        if (position < gridViewImageModels.size()) {
            // A fresh layout is inflated on every call, so a picture cell and the add cell never
            // swap a recycled view.
            view = View.inflate(mContext, R.layout.item_gridview, null);
            holder = new ViewHolder();
            holder.pictureView = (ImageView) view.findViewById(R.id.iv_picture);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

            FileModel model = gridViewImageModels.get(position);
            if (model == null)
                return view;
            try {
                if (water) {
                    // The watermark path is used without decoding or slash replacement, unlike the
                    // thumbnail branch below.
                    DisplayImageTools.loadImage(holder.pictureView, UrlCollection.getBaseFileUrl() + model.getWaterPath());
                } else {
                    DisplayImageTools.loadImage(holder.pictureView, UrlCollection.getBaseFileUrl() + URLDecoder.decode(model.getThumbnailUrl(), "UTF-8").replace("\\", "/"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (isDelete) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ButtonUtil reports a fast repeat click on this view id, the tap is
                    // ignored.
                    if (ButtonUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }

                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    // The viewer index is searched by URL instead of taken from position: the
                    // tapped model's base URL plus project file URL is compared with each entry.
                    // If nothing matches, pos stays 0 and the viewer opens at the first image;
                    // e.g. a match at entry 2 opens at index 2.
                    ArrayList<String> urlStrs = FileModel.getImageUrlsForFileName(gridViewImageModels);
                    int pos = 0;
                    for (int i = 0; i < urlStrs.size(); i++) {
                        if ((UrlCollection.getBaseFileUrl() + gridViewImageModels.get(position).getProjectFileUrl()).equals(urlStrs.get(i))) {
                            pos = i;
                            break;
                        }
                    }
                    // The viewer receives the whole URL list under "urls" and the start index
                    // under "position".
                    intent.putExtra("urls", urlStrs);
                    intent.putExtra("position", pos);
                    mContext.startActivity(intent);
                }
            });
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    // Both listeners are called when both are set, so a caller that registers both
                    // gets two onDelete calls for one tap.
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    if (photoListener != null) {
                        photoListener.onDelete(position);
                    }
                }
            });
        } else { //特殊的视图，加载一个添加照片的图片
            view = View.inflate(mContext, R.layout.item_gridview_spe, null);
            // The whole square container is the tap target for adding, not just its text.
            SquareFrameLayout frameLayout = (SquareFrameLayout) view.findViewById(R.id.fl_container);
            TextView tv = (TextView) view.findViewById(R.id.text);
            // With no pictures the layout's own text stays; otherwise it reads, e.g., "4/10".
            if (gridViewImageModels.size() > 0) {
                tv.setText(gridViewImageModels.size() + "/" + size);
            }
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }

                    if (photoListener != null) {
                        photoListener.onSelect();
                    }
                }
            });
        }
        return view;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * onSelect comes from the add cell; onDelete gets the list index of the picture whose delete
     * icon was tapped.
     */
    public interface OnPhotoListener {
        void onSelect();

        void onDelete(int position);
    }

    private static class ViewHolder {
        ImageView pictureView;
        ImageView deleteIcon;
    }
}

/*
 * Shows a grid of attached files, one cell per model, each with a thumbnail or file-type icon, an
 * optional delete badge and the file name. While there are fewer models than `size`, one more cell
 * at the end acts as an add button and shows "count/size". Taps are passed outward: image cells
 * open `BigImageViewActivity` with a URL list and a start index, and other files open
 * `WebViewActivity`. The delete badge calls both delete callbacks, the add cell calls
 * `OnPhotoListener.onSelect`, and name taps in delete mode go to `OnTextListener`. The adapter
 * keeps the caller's list itself and reads it on every `getCount` and `getView`, so changes to
 * that list show after the grid is redrawn.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

/**
 * <pre>
 *     desc   : 图片适配器
 * </pre>
 */
public class EditImageAdapter extends BaseAdapter {
    /**
     * Models that back the file cells, one per cell in list order; this is the caller's list
     * object, not a copy.
     */
    private ArrayList<GridViewImageModel> gridViewImageModels;
    private ArrayList<String> ids;
    private Context mContext;
    private OnDeleteListener listener;
    /**
     * When true, every file cell shows the delete badge and its name becomes tappable for editing.
     */
    private boolean isDelete = false;
    /**
     * Highest number of file cells; once the list reaches it the add cell is no longer counted.
     */
    private int size = 10;
    /**
     * Public flag read on every `getView`, so changing it takes effect on the next redraw.
     */
    public boolean showName = true;

    /**
     * Leaves `size` at 10 and both `isDelete` and `water` false.
     */
    public EditImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids) {
        mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        this.ids = ids;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    /**
     * Same as the full constructor with a limit of 10 and no watermark.
     */
    public EditImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, boolean isDelete) {
        this(context, gridViewImageModels, ids, 10, isDelete, false);
    }

    public EditImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, boolean isDelete, int size) {
        this(context, gridViewImageModels, ids, size, isDelete, false);
    }

    /**
     * Main constructor that sets every option and starts `urls` as an empty list.
     */
    public EditImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, int size, boolean isDelete, boolean water) {
        mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        this.ids = ids;
        this.size = size;
        this.urls = new ArrayList<>();
        this.isDelete = isDelete;
        this.water = water;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    @Override
    public int getCount() {
        // With `size` 10 and 3 models this returns 4: three file cells plus the add cell at
        // position 3. With 10 or more models it returns exactly 10, so there is no add cell and
        // models past the limit are not shown.
        return gridViewImageModels.size() < size ? gridViewImageModels.size() + 1 : gridViewImageModels.size() >= size ? size : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ArrayList<String> urls;

    public ArrayList<String> getUrls() {
        return urls;
    }

    /**
     * When true, cells load the model's water path instead of its thumbnail.
     */
    private boolean water = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // Positions below the model count are file cells; the position equal to the count is the
        // add cell.
        if (position < gridViewImageModels.size()) {
            // A new view is inflated on every call and `convertView` is ignored, so each cell gets
            // fresh listeners and no state carries over.
            v = View.inflate(mContext, R.layout.item_gridview_edit_image, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.pictureView = (ImageView) v.findViewById(R.id.iv_picture);
            viewHolder.deleteIcon = (ImageView) v.findViewById(R.id.iv_delete);
            viewHolder.nameText = (TextView) v.findViewById(R.id.tv_name);
            final GridViewImageModel model = gridViewImageModels.get(position);
            // A null model gives a bare inflated cell with no image, name or listeners.
            if (model == null) {
                return v;
            }
            // Default URL is the base file URL plus the thumbnail path exactly as stored.
            String imageUrl = UrlCollection.getBaseFileUrl() + model.getThumbnailUrl();
            try {
                // In watermark mode the water path replaces the thumbnail URL and starts loading
                // at once, whatever the suffix.
                if (water) {
                    imageUrl = UrlCollection.getBaseFileUrl() + model.getWaterPath();
                    DisplayImageTools.loadImage(viewHolder.pictureView, imageUrl);
                } else {
                    // For png, jpg and jpeg suffixes the thumbnail path is URL-decoded as UTF-8
                    // and backslashes become forward slashes. For example, "a%20b\c.jpg" becomes
                    // "a b/c.jpg" before the base URL is prefixed.
                    if (model.getSuffixName() != null && (model.getSuffixName().endsWith("png") || model.getSuffixName().endsWith("jpg") || model.getSuffixName().endsWith("jpeg"))) {
                        imageUrl = UrlCollection.getBaseFileUrl() + URLDecoder.decode(model.getThumbnailUrl(), "UTF-8").replace("\\", "/");
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
            if (isDelete) {
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteIcon.setVisibility(View.GONE);
            }

            // Checks run in order and the first match wins. The CAD suffixes must match exactly,
            // while most others only need to end with the suffix. Image suffixes fall through to
            // the unknown icon, which is then covered by the image load below. A null suffix sets
            // no icon, and "mp4" leaves the picture as it is.
            if (model.getSuffixName() != null) {
                if (model.getSuffixName().equals("dwt") || (model.getSuffixName().equals("dwg") || model.getSuffixName().equals("dxf") || model.getSuffixName().equals("dws"))) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_cad);
                } else if (model.getSuffixName().endsWith("xls") || model.getSuffixName().endsWith("xlsx")) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_excel);
                } else if (model.getSuffixName().endsWith("pdf")) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_pdf);
                } else if (model.getSuffixName().endsWith("word") || (model.getSuffixName().endsWith("doc") | model.getSuffixName().equals("docx"))) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_word);
                } else if (model.getSuffixName().endsWith("txt")) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_txt);
                } else if (model.getSuffixName().endsWith("mp4")) {
                    // videos get no type icon
                } else if (model.getSuffixName().endsWith("zip") || model.getSuffixName().endsWith("rar")) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_zip);
                } else if (model.getSuffixName().endsWith("ppt")||model.getSuffixName().endsWith("pptx")) {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_ppt);
                } else {
                    viewHolder.pictureView.setImageResource(R.mipmap.ic_unknown);
                }
            }
            // Image files load the URL worked out above, over the type icon.
            if (model.getSuffixName() != null && (model.getSuffixName().endsWith("png") || model.getSuffixName().endsWith("jpg") || model.getSuffixName().endsWith("jpeg"))) {
                Log.e("GZ", "display image = " + imageUrl);
                DisplayImageTools.loadImage(viewHolder.pictureView, imageUrl);
                viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that `ButtonUtil` reports as a fast double click on this view id
                        // are ignored.
                        if (ButtonUtil.isFastDoubleClick(v.getId())) {
                            return;
                        }
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        // The URL list is built from the whole model list at tap time, not only
                        // from the cells on screen.
                        ArrayList<String> gridViewImageModels = GridViewImageModel.getImageUrlsForSuffixName(EditImageAdapter.this.gridViewImageModels);
                        int position1 = 0;
                        // The start index is the first entry equal to the tapped model's base URL
                        // plus project file path; if none matches, the viewer opens at index 0.
                        for (int i = 0; i < gridViewImageModels.size(); i++) {
                            Log.e("GZ", "display image = " + gridViewImageModels.get(i));
                            if ((UrlCollection.getBaseFileUrl() + EditImageAdapter.this.gridViewImageModels.get(position).getProjectFileUrl()).equals(gridViewImageModels.get(i))) {
                                position1 = i;
                                break;
                            }
                        }
                        intent.putExtra("urls", gridViewImageModels);
                        intent.putExtra("position", position1);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Non-image files, including those with a null suffix, open in `WebViewActivity`
                // with the full file URL and the file name.
                viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.startActivity(mContext, UrlCollection.getBaseFileUrl() + model.getProjectFileUrl(), model.getFileName());
                    }
                });
            }

            // Both delete callbacks get the same position. The adapter itself removes nothing, so
            // the caller must change the list and refresh the grid.
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    if (photoListener != null) {
                        photoListener.onDelete(position);
                    }
                }
            });
            viewHolder.nameText.setText(model.getFileName());
            if (isDelete) {
                // Name editing is wired only in delete mode; the listener gets the position, the
                // tapped `TextView` and the model's current file name.
                viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onTextListener) {
                            onTextListener.onEdit(position, (TextView) v, model.getFileName());
                        }
                    }
                });
                viewHolder.nameText.setClickable(true);
            } else {
                viewHolder.nameText.setClickable(false);
            }
            if (showName) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameText.setVisibility(View.GONE);
            }
        } else {
            // Add cell: it is shown only while the model count is below `size` (see `getCount`).
            v = View.inflate(mContext, R.layout.item_gridview_spe, null);
            SquareFrameLayout fl_container = (SquareFrameLayout) v.findViewById(R.id.fl_container);
            TextView text = (TextView) v.findViewById(R.id.text);
            // With 3 of 10 files the text reads "3/10"; with no files the layout's own text stays.
            if (gridViewImageModels.size() > 0) {
                text.setText(gridViewImageModels.size() + "/" + size);
            }
            fl_container.setOnClickListener(new View.OnClickListener() {
                @Override
                //创建点击图片添加事件
                public void onClick(View v) {
                    if (ButtonUtil.isFastDoubleClick(v.getId())) {
                        return;
                    }
                    if (photoListener != null) {
                        // `onSelect` receives the add cell's position, which equals the current
                        // model count.
                        photoListener.onSelect(position);
                    }
                }
            });
        }
        return v;
    }

    private OnTextListener onTextListener;

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Only groups the view lookups inside one `getView` call; it is never stored as a tag, so
     * views are not reused through it.
     */
    private static class ViewHolder {
        ImageView pictureView;
        ImageView deleteIcon;
        TextView nameText;
    }

    private OnPhotoListener photoListener;

    public void setPhotoListener(OnPhotoListener photoListener) {
        this.photoListener = photoListener;
    }

    /**
     * `onSelect` comes from the add cell; `onDelete` fires from the delete badge together with
     * `OnDeleteListener`.
     */
    public interface OnPhotoListener {
        void onSelect(int position);

        void onDelete(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * `value` is the model's file name at tap time, and `textView` is the name view that was
     * tapped.
     */
    public interface OnTextListener {
        void onEdit(int position, TextView textView, String value);
    }
}

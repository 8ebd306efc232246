/*
 * Fills an editable grid from GridViewImageModel entries, one row per model with its file name and
 * a picture chosen by the model's suffix name. Image suffixes load a thumbnail and open
 * BigImageViewActivity at the tapped image, and other suffixes open the file's URL in
 * WebViewActivity. Taps on the name are passed to an OnTextListener with the position and the
 * TextView, for the caller to edit. The constructors store the model list and options, and only
 * the six-argument one creates the list returned by getUrls.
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

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.WebViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class ImageAdapter extends BaseAdapter {
    /**
     * Shared with the caller and read on every getView and click, so changes to it show after the
     * grid is redrawn.
     */
    private ArrayList<GridViewImageModel> gridViewImageModels;
    private Context mContext;
    private ArrayList<String> ids;
    private boolean water;
    private boolean isDelete = false;
    private OnTextListener onTextListener;
    private ArrayList<String> urls;
    /**
     * Defaults to 10, and the four-argument constructor also passes 10; getView does not read it.
     */
    private int size = 10;

    public interface OnTextListener {
        void onEdit(int i, TextView textView);
    }

    public void setOnTextListener(OnTextListener onTextListener) {
        this.onTextListener = onTextListener;
    }

    /**
     * Returns null for an adapter built with the two-argument constructor, because only the
     * six-argument constructor creates this list.
     */
    public ArrayList<String> getUrls() {
        return this.urls;
    }

    public ImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels) {
        this.mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    public ImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, boolean delete, int size) {
        // Reorders its arguments into the six-argument constructor, passing water as false.
        this(context, gridViewImageModels, ids, size, delete, false);
    }

    public ImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, boolean delete) {
        this(context, gridViewImageModels, ids, 10, delete, false);
    }

    public ImageAdapter(Context context, ArrayList<GridViewImageModel> gridViewImageModels, ArrayList<String> ids, int size, boolean delete, boolean water) {
        this.mContext = context;
        this.gridViewImageModels = gridViewImageModels;
        this.ids = ids;
        this.size = size;
        this.urls = new ArrayList();
        this.isDelete = delete;
        this.water = water;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    @Override
    public int getCount() {
        return this.gridViewImageModels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the model, so callers must read
        // gridViewImageModels for the data.
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = View.inflate(this.mContext, R.layout.item_gridview_edit_image, null);
            holder = new ViewHolder();
            holder.pictureView = (ImageView) view.findViewById(R.id.iv_picture);
            holder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            // The transparent background is set once, when the row is inflated, and recycled rows
            // keep it.
            holder.nameView.setBackgroundResource(android.R.color.transparent);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // getView is only asked for positions below getCount, so this test is false only for an
        // empty list.
        if (this.gridViewImageModels.size() > 0) {
            final GridViewImageModel gridViewImageModel = (GridViewImageModel) this.gridViewImageModels.get(i);
            holder.nameView.setText(gridViewImageModel.getFileName());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ImageAdapter.this.onTextListener != null) {
                        // The tapped TextView is passed along with the position so the listener
                        // can change the visible label directly.
                        ImageAdapter.this.onTextListener.onEdit(i, (TextView) view);
                    }
                }
            });
            if (gridViewImageModel.getSuffixName() != null) {
                // CAD suffixes must match exactly, while the later tests use endsWith, so a suffix
                // such as "pdf" or "xpdf" both get ic_pdf.
                if (gridViewImageModel.getSuffixName().equals("dwt") || gridViewImageModel.getSuffixName().equals("dwg") || gridViewImageModel.getSuffixName().equals("dxf") || gridViewImageModel.getSuffixName().equals("dws")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_cad);
                } else if (gridViewImageModel.getSuffixName().endsWith("xls") || gridViewImageModel.getSuffixName().endsWith("xlsx")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_excel);
                } else if (gridViewImageModel.getSuffixName().endsWith("pdf")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_pdf);
                } else if (gridViewImageModel.getSuffixName().endsWith("word") || (gridViewImageModel.getSuffixName().endsWith("doc") | gridViewImageModel.getSuffixName().equals("docx"))) {
                    holder.pictureView.setImageResource(R.mipmap.ic_word);
                } else if (gridViewImageModel.getSuffixName().endsWith("txt")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_txt);
                } else if (gridViewImageModel.getSuffixName().endsWith("mp4")) {
                    // videos get no icon of their own
                    holder.pictureView.setImageDrawable(null);
                } else if (gridViewImageModel.getSuffixName().endsWith("zip") || gridViewImageModel.getSuffixName().endsWith("rar")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_zip);
                } else if (gridViewImageModel.getSuffixName().endsWith("ppt") || gridViewImageModel.getSuffixName().endsWith("pptx")) {
                    holder.pictureView.setImageResource(R.mipmap.ic_ppt);
                } else {
                    holder.pictureView.setImageResource(R.mipmap.ic_unknown);
                }
                // The icon chain above has no image case, so an image first gets ic_unknown and
                // then loadImage is asked to show its thumbnail in the same view.
                if (gridViewImageModel.getSuffixName().endsWith("png") || gridViewImageModel.getSuffixName().endsWith("jpg") || gridViewImageModel.getSuffixName().endsWith("jpeg")) {
                  Log.e("GZ","display image = " + UrlCollection.getBaseFileUrl() + gridViewImageModel.getThumbnailUrl());
                    DisplayImageTools.loadImage(holder.pictureView, UrlCollection.getBaseFileUrl() + gridViewImageModel.getThumbnailUrl());
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // The viewer opens only when ButtonUtil.isFastDoubleClick reports
                            // false for this view's id, which keeps a quick double tap from
                            // starting it twice.
                            if (!ButtonUtil.isFastDoubleClick(view.getId())) {
                                Intent intent = new Intent(ImageAdapter.this.mContext, BigImageViewActivity.class);
                                // The image URL list is rebuilt from the current models on each
                                // tap, so it reflects items added or removed since the row was
                                // bound.
                                ArrayList imageUrlsForSuffixName = GridViewImageModel.getImageUrlsForSuffixName(ImageAdapter.this.gridViewImageModels);
                                int index = 0;
                                int j = 0;
                                // Finds the tapped image's full URL in the list; with URLs [A, B,
                                // C] and a match on B, index becomes 1, and with no match it stays
                                // 0, so the viewer starts at the first image.
                                while (true) {
                                    if (j >= imageUrlsForSuffixName.size()) {
                                        break;
                                    }
                                    Log.e("GZ","display image = " + (String) imageUrlsForSuffixName.get(j));
                                    if ((UrlCollection.getBaseFileUrl() + ((GridViewImageModel) ImageAdapter.this.gridViewImageModels.get(i)).getProjectFileUrl()).equals(imageUrlsForSuffixName.get(j))) {
                                        index = j;
                                        break;
                                    }
                                    j++;
                                }
                                intent.putExtra("urls", imageUrlsForSuffixName);
                                intent.putExtra("position", index);
                                ImageAdapter.this.mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    holder.pictureView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Non-image files are opened in WebViewActivity with the full URL, and
                            // the file name is passed along with it.
                            String baseFileUrl = UrlCollection.getBaseFileUrl() + gridViewImageModel.getProjectFileUrl();
                            WebViewActivity.startActivity(ImageAdapter.this.mContext, baseFileUrl, gridViewImageModel.getFileName());
                        }
                    });
                }
            } else {
                // With no suffix name, both the picture and the click handler are cleared so a
                // recycled row keeps neither from its previous item.
                holder.pictureView.setImageDrawable(null);
                holder.pictureView.setOnClickListener(null);
            }
        }
        return view;
    }

    private static class ViewHolder {
        ImageView deleteView;
        ImageView pictureView;
        TextView nameView;

        private ViewHolder() {
        }
    }
}

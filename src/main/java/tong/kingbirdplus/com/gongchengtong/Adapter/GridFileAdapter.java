/*
 * Fills grid cells from a list that may mix FileModel and FileBaseBean entries, each cell showing
 * a thumbnail or file-type icon, a shortened name and an optional delete button. getView picks its
 * branch by the runtime type of each element, chooses the picture from the suffix of the file's
 * URL, and wires the click handlers. Images open BigImageViewActivity over the image URLs gathered
 * from the whole list, and other files go to an ACTION_VIEW intent on the server URL. The
 * constructor flags decide whether the picture is clickable, whether the delete button appears and
 * whether the name shows, and a delete tap is reported to the listener given to
 * setOnDeleteListener.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.FileBaseBean;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class GridFileAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list read by element type in getView: FileModel and FileBaseBean entries are drawn, and
     * any other element type gets no picture, name or handlers set.
     */
    private List files;
    /**
     * When false, getView attaches no click listener to the picture; it is true unless the
     * five-argument constructor passes false.
     */
    private boolean isClick = true;
    /**
     * Only the exact string "modify" makes the delete button visible and clickable; null or any
     * other value leaves it as it is.
     */
    private String modify;
    public OnDeleteListener onDeleteListener;
    /**
     * Applied after both type branches, so it sets the name's visibility for every row, including
     * rows of other element types.
     */
    private boolean showName = true;

    public GridFileAdapter(Context context, List files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Each constructor sets only the fields it takes, so the rest keep their defaults: clickable,
     * no delete button and name shown.
     */
    public GridFileAdapter(Context context, List files, String modify) {
        this.context = context;
        this.files = files;
        this.modify = modify;
    }

    public GridFileAdapter(Context context, List files, boolean isShow) {
        this.context = context;
        this.files = files;
        this.showName = isShow;
    }

    public GridFileAdapter(Context context, List files, boolean isClick, String modify, boolean isShow) {
        this.context = context;
        this.files = files;
        this.isClick = isClick;
        this.modify = modify;
        this.showName = isShow;
    }

    /**
     * Receives the adapter position of the tapped row; the adapter itself removes nothing from
     * files.
     */
    public interface OnDeleteListener {
        void delete(int i);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public Object getItem(int i) {
        return this.files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    class ViewHolder {
        ImageView deleteView;
        ImageView pictureView;
        TextView nameView;

        ViewHolder() {
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        String str;
        final ViewHolder viewHolder;
        // A fresh row is inflated and its child views cached in a ViewHolder kept in the tag, so
        // recycled rows skip the findViewById lookups.
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_dream_grid, null);
            viewHolder = new ViewHolder();
            viewHolder.pictureView = (ImageView) view.findViewById(R.id.iv_picture);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final Object obj = this.files.get(i);
        if (obj instanceof FileModel) {
            final FileModel fileModel = (FileModel) this.files.get(i);
            String name = fileModel.getFileName();
            // Suffixes are matched with a case-sensitive endsWith on the whole URL, with no dot,
            // so "a.JPG" falls through to ic_unknown, and the first matching test in this chain
            // wins.
            if (fileModel.getProjectFileUrl().endsWith("png") || fileModel.getProjectFileUrl().endsWith("jpg") || fileModel.getProjectFileUrl().endsWith("jpeg")) {
                // The grid shows the thumbnail path, while the click handler below works from the
                // full file URL.
                DisplayImageTools.loadImage(viewHolder.pictureView, UrlCollection.getBaseFileUrl() + fileModel.getThumbnailUrl());
            } else if (fileModel.getProjectFileUrl().endsWith("dwt") || fileModel.getProjectFileUrl().endsWith("dwg") || fileModel.getProjectFileUrl().endsWith("dxf") || fileModel.getProjectFileUrl().endsWith("dws")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_cad);
            } else if (fileModel.getProjectFileUrl().endsWith("xls") || fileModel.getProjectFileUrl().endsWith("xlsx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_excel);
            } else if (fileModel.getProjectFileUrl().endsWith("pdf")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_pdf);
            } else if (fileModel.getProjectFileUrl().endsWith("word") || fileModel.getProjectFileUrl().endsWith("doc") || fileModel.getProjectFileUrl().endsWith("docx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_word);
            } else if (fileModel.getProjectFileUrl().endsWith("txt")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_txt);
            } else if (fileModel.getProjectFileUrl().endsWith("mp4")) {
                // videos get no icon of their own
                viewHolder.pictureView.setImageDrawable(null);
            } else if (fileModel.getProjectFileUrl().endsWith("zip") || fileModel.getProjectFileUrl().endsWith("rar")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_zip);
            } else if (fileModel.getProjectFileUrl().endsWith("ppt") || fileModel.getProjectFileUrl().endsWith("pptx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_ppt);
            } else {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_unknown);
            }
            // The branch is chosen from the same suffix test as the picture, so a file shown as a
            // thumbnail always opens in the image viewer.
            if (this.isClick) {
                viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent;
                        if (fileModel.getProjectFileUrl().endsWith("png") || fileModel.getProjectFileUrl().endsWith("jpg") || fileModel.getProjectFileUrl().endsWith("jpeg")) {
                            intent = new Intent(GridFileAdapter.this.context, BigImageViewActivity.class);
                            // The viewer gets the image URLs collected from the whole files list,
                            // plus the index of this file within them as computed by
                            // FileModel.getImageIndex, so it can page through every image in the
                            // grid.
                            intent.putExtra("urls", FileModel.getImageUrlsForFileName(GridFileAdapter.this.files));
                            intent.putExtra("position", FileModel.getImageIndex(FileModel.getImageUrlsForFileName(GridFileAdapter.this.files), fileModel.getProjectFileUrl()));
                        } else {
                            // Non-image files are handed to any app that accepts a browsable VIEW
                            // intent on base URL plus stored path.
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setData(Uri.parse(UrlCollection.getBaseFileUrl() + fileModel.getProjectFileUrl()));
                        }
                        GridFileAdapter.this.context.startActivity(intent);
                    }
                });
            }
            // Names over five characters are cut to four plus "...": "drawings" becomes "draw...",
            // while "plans" stays as it is; the full name is shown in a toast when the label is
            // tapped.
            if (name.length() > 5) {
                name = fileModel.getFileName().substring(0, 4) + "...";
            }
            viewHolder.nameView.setText(name);
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ToastUtil.show(fileModel.getFileName());
                }
            });
            // TextUtils.equals accepts null, so an adapter built without modify never reaches this
            // branch.
            if (TextUtils.equals(this.modify, "modify")) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (GridFileAdapter.this.onDeleteListener != null) {
                            // Position i is captured when the row is bound, so the listener
                            // receives the row that was showing when it was drawn.
                            GridFileAdapter.this.onDeleteListener.delete(i);
                        }
                    }
                });
            }
        } else if (obj instanceof FileBaseBean) {
            final FileBaseBean fileBaseBean = (FileBaseBean) this.files.get(i);
            str = fileBaseBean.getUrl();
            if (fileBaseBean.getUrl().endsWith("png") || fileBaseBean.getUrl().endsWith("jpg") || fileBaseBean.getUrl().endsWith("jpeg")) {
                // For FileBaseBean the suffix test uses getUrl, but the loaded picture comes from
                // gettUrl.
                DisplayImageTools.loadImage(viewHolder.pictureView, UrlCollection.getBaseFileUrl() + fileBaseBean.gettUrl());
            } else if (fileBaseBean.getUrl().endsWith("dwt") || fileBaseBean.getUrl().endsWith("dwg") || fileBaseBean.getUrl().endsWith("dxf") || fileBaseBean.getUrl().endsWith("dws")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_cad);
            } else if (fileBaseBean.getUrl().endsWith("xls") || fileBaseBean.getUrl().endsWith("xlsx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_excel);
            } else if (fileBaseBean.getUrl().endsWith("pdf")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_pdf);
            } else if (fileBaseBean.getUrl().endsWith("word") || fileBaseBean.getUrl().endsWith("doc") || fileBaseBean.getUrl().endsWith("docx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_word);
            } else if (fileBaseBean.getUrl().endsWith("txt")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_txt);
            } else if (fileBaseBean.getUrl().endsWith("mp4")) {
                // videos get no icon of their own
                viewHolder.pictureView.setImageDrawable(null);
            } else if (fileBaseBean.getUrl().endsWith("zip") || fileBaseBean.getUrl().endsWith("rar")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_zip);
            } else if (fileBaseBean.getUrl().endsWith("ppt") || fileBaseBean.getUrl().endsWith("pptx")) {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_ppt);
            } else {
                viewHolder.pictureView.setImageResource(R.mipmap.ic_unknown);
            }
            if (this.isClick) {
                viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent;
                        if (fileBaseBean.getUrl().endsWith("png") || fileBaseBean.getUrl().endsWith("jpg") || fileBaseBean.getUrl().endsWith("jpeg")) {
                            intent = new Intent(GridFileAdapter.this.context, BigImageViewActivity.class);
                            // Unlike the FileModel branch, the URL list is built with the overload
                            // that takes "2", and the index is looked up with getUrl.
                            intent.putExtra("urls", FileModel.getImageUrlsForFileName(GridFileAdapter.this.files, "2"));
                            intent.putExtra("position", FileModel.getImageIndex(FileModel.getImageUrlsForFileName(GridFileAdapter.this.files, "2"), fileBaseBean.getUrl()));
                        } else {
                            intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setData(Uri.parse(UrlCollection.getBaseFileUrl() + fileBaseBean.getUrl()));
                        }
                        GridFileAdapter.this.context.startActivity(intent);
                    }
                });
            }
            // The label is built from getName(), cut to its first four characters plus "..."
            // when it is longer than five.
            str = fileBaseBean.getName();
            if (str.length() > 5) {
                str = str.substring(0, 4) + "...";
            }
            viewHolder.nameView.setText(str);
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ToastUtil.show(fileBaseBean.getName());
                }
            });
            if (TextUtils.equals(this.modify, "modify")) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (GridFileAdapter.this.onDeleteListener != null) {
                            GridFileAdapter.this.onDeleteListener.delete(i);
                        }
                    }
                });
            }
        }
        // Runs after the type branches, so a row of any element type is shown or hidden by the
        // same flag.
        if (this.showName) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
        }
        return view;
    }
}

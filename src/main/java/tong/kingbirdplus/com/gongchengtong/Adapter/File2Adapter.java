/*
 * Binds a list of FileModel rows into the item_listview_file_update layout and picks a type icon
 * from each row's suffix. Image rows (suffix ending in png, jpg or jpeg) load a thumbnail from the
 * base file URL. Their action text becomes a "查看" (view) button that opens BigImageViewActivity
 * over every image URL in the list, starting at the tapped file. All other rows restore the
 * layout's original action text and pass taps to the caller's DeleteClickListener, if one is set.
 * A ViewHolder caches the row's views and also keeps the layout's starting label and icon, so
 * recycled rows can be reset.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.FormatUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class File2Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * adapter is refreshed.
     */
    private List<FileModel> fileModels;
    /**
     * Optional; while it is null, taps on the action text of non-image rows do nothing.
     */
    private DeleteClickListener deleteClickListener;

    public DeleteClickListener getDeleteClickListener() {
        return deleteClickListener;
    }

    public void setDeleteClickListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public File2Adapter(Context mContext, List<FileModel> fileModels) {
        this.fileModels = fileModels;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of throwing.
        return fileModels == null ? 0 : fileModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FileModel, so anything calling getItem must index
        // fileModels on its own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_listview_file_update, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_down);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.iv_mark);
            // Taken once from the freshly inflated layout, before any bind changes them, so later
            // binds of this recycled view can put the original label and icon back.
            holder.defaultActionText = holder.actionText.getText();
            holder.defaultMarkIcon = holder.markIcon.getDrawable();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FileModel fileModel = fileModels.get(position);
        // A null entry returns the view untouched, so a recycled row keeps showing the previous
        // row's content.
        if (fileModel == null) {
            return convertView;
        }
        holder.nameText.setText(fileModel.getFileName());
        holder.sizeText.setText(FormatUtils.formatBytesInByte(Long.valueOf(fileModel.getProjectFileSize())));
        // With no suffix, the layout's icon is shown and the row falls through to the delete listener below.
        if (fileModel.getSuffixName() == null) {
            holder.markIcon.setImageDrawable(holder.defaultMarkIcon);
        } else if (fileModel.getSuffixName().endsWith("png") || fileModel.getSuffixName().endsWith("jpg") | fileModel.getSuffixName().endsWith("jpeg")) {
            DisplayImageTools.loadImage(holder.markIcon, UrlCollection.getBaseFileUrl() + fileModel.getThumbnailUrl());
            holder.actionText.setText("查看");
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
                    // The start page is the index of the URL equal to the base URL plus this
                    // file's full (non-thumbnail) URL; if no entry matches, the viewer opens at
                    // index 0.
                    ArrayList<String> urls = FileModel.getImageUrlsForSuffixName(fileModels);
                    int currentPosition = 0;
                    for (int i = 0; i < urls.size(); i++) {
                        if ((UrlCollection.getBaseFileUrl() + fileModel.getProjectFileUrl()).equals(urls.get(i))) {
                            currentPosition = i;
                            break;
                        }
                    }
                    intent.putExtra("urls", urls);
                    intent.putExtra("position", currentPosition);
                    mContext.startActivity(intent);
                }
            });
            // Returning here skips the reset below, so image rows keep their "查看" label and viewer
            // listener.
            return convertView;
        } else if (fileModels.get(position).getSuffixName().equals("dwt") | fileModels.get(position).getSuffixName().equals("dwg") | fileModels.get(position).getSuffixName().equals("dxf") | fileModels.get(position).getSuffixName().equals("dws")) {
            holder.markIcon.setImageResource(R.mipmap.ic_cad);
        } else if (fileModel.getSuffixName().endsWith("xls") | fileModel.getSuffixName().endsWith("xlsx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_excel);
        } else if (fileModel.getSuffixName().endsWith("pdf")) {
            holder.markIcon.setImageResource(R.mipmap.ic_pdf);
        } else if (fileModel.getSuffixName().endsWith("word") | fileModel.getSuffixName().endsWith("doc") | fileModel.getSuffixName().equals("docx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_word);
        } else if (fileModel.getSuffixName().endsWith("txt")) {
            holder.markIcon.setImageResource(R.mipmap.ic_txt);
        } else if (fileModel.getSuffixName().endsWith("mp4")) {
            // Video files get the layout's default icon rather than a dedicated one.
            holder.markIcon.setImageDrawable(holder.defaultMarkIcon);
        } else if (fileModel.getSuffixName().endsWith("zip") | fileModel.getSuffixName().endsWith("rar")) {
            holder.markIcon.setImageResource(R.mipmap.ic_zip);
        } else if (fileModel.getSuffixName().endsWith("ppt") | fileModel.getSuffixName().endsWith("pptx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_ppt);
        } else {
            holder.markIcon.setImageResource(R.mipmap.ic_unknown);
        }
        // A recycled view may still carry "查看" and the viewer listener from an image row, so both
        // the label and the listener are replaced here.
        holder.actionText.setText(holder.defaultActionText);
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickListener != null) {
                    // Passes the FileModel captured when this row was bound, not whatever the
                    // position holds at tap time.
                    deleteClickListener.onClick(v, fileModel);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView nameText;
        TextView sizeText;
        TextView actionText;
        ImageView statusIcon;
        ImageView markIcon;
        /**
         * Snapshots of the layout's initial label and icon, used to undo row-specific changes on
         * reuse.
         */
        CharSequence defaultActionText;
        Drawable defaultMarkIcon;
    }

    /**
     * Callback for taps on the action text of non-image rows; it receives the tapped view and that
     * row's FileModel.
     */
    public interface DeleteClickListener {
        void onClick(View v, FileModel fileModel);
    }
}

/*
 * Shows files chosen for upload in item_file_upload rows: name, formatted size, a suffix-based
 * icon and a delete text. The delete text reports the row position to the OnItemDeleteListener, if
 * one is set. Image rows load a thumbnail from the base file URL. When isClick is true, tapping
 * the thumbnail opens BigImageViewActivity over every image URL in the list, starting at that
 * file. Icon choice here mostly uses exact, case-sensitive suffix matches, unlike the endsWith
 * tests of the other file adapters. The list is read directly by position on each bind.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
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

public class FileUploadAdapter extends BaseAdapter {
    private Context mContext;
    private List<FileModel> fileModels;
    private OnItemDeleteListener listener;
    /**
     * Defaults to true for the two-argument constructor; passing false leaves thumbnails without a
     * click listener.
     */
    private boolean isClick = true;

    public FileUploadAdapter(Context mContext, List<FileModel> fileModels) {
        this.fileModels = fileModels;
        this.mContext = mContext;

    }

    public FileUploadAdapter(Context mContext, List<FileModel> fileModels, boolean isClick) {
        this.fileModels = fileModels;
        this.mContext = mContext;
        this.isClick = isClick;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of throwing.
        return fileModels == null ? 0 : fileModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the FileModel.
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
            convertView = View.inflate(mContext, R.layout.item_file_upload, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.iv_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are read with fileModels.get(position) each time, so the list must hold a
        // FileModel at every index up to getCount.
        holder.nameText.setText(fileModels.get(position).getFileName());
        holder.sizeText.setText(FormatUtils.formatBytesInByte(Long.valueOf(fileModels.get(position).getProjectFileSize())));

        // Clears any listener left by a recycled row first, so only image rows with isClick set
        // end up clickable.
        holder.markIcon.setOnClickListener(null);
        if (fileModels.get(position).getSuffixName() == null) {
            // With no suffix, the icon is cleared to nothing rather than set to a default.
            holder.markIcon.setImageDrawable(null);
        } else if (fileModels.get(position).getSuffixName().equals("png") | fileModels.get(position).getSuffixName().equals("jpg") | fileModels.get(position).getSuffixName().endsWith("jpeg")) {
            DisplayImageTools.loadImage(holder.markIcon, UrlCollection.getBaseFileUrl() + fileModels.get(position).getThumbnailUrl());
            if (isClick) {
                holder.markIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, BigImageViewActivity.class);
                        ArrayList<String> urls = FileModel.getImageUrlsForSuffixName(fileModels);
                        int currentPosition = 0;
                        for (int i = 0; i < urls.size(); i++) {
                            // Compares the full file URL of the row at the captured position; if
                            // nothing matches, the viewer starts at index 0.
                            if ((UrlCollection.getBaseFileUrl() + fileModels.get(position).getProjectFileUrl()).equals(urls.get(i))) {
                                currentPosition = i;
                                break;
                            }
                        }
                        intent.putExtra("urls", urls);
                        intent.putExtra("position", currentPosition);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else if (fileModels.get(position).getSuffixName().equals("dwt") | fileModels.get(position).getSuffixName().equals("dwg") | fileModels.get(position).getSuffixName().equals("dxf") | fileModels.get(position).getSuffixName().equals("dws")) {
            holder.markIcon.setImageResource(R.mipmap.ic_cad);
        } else if (fileModels.get(position).getSuffixName().equals("xls") | fileModels.get(position).getSuffixName().equals("xlsx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_excel);
        } else if (fileModels.get(position).getSuffixName().equals("pdf")) {
            holder.markIcon.setImageResource(R.mipmap.ic_pdf);
        } else if (fileModels.get(position).getSuffixName().equals("word") | fileModels.get(position).getSuffixName().equals("doc") | fileModels.get(position).getSuffixName().equals("docx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_word);
        } else if (fileModels.get(position).getSuffixName().equals("txt")) {
            holder.markIcon.setImageResource(R.mipmap.ic_txt);
        } else if (fileModels.get(position).getSuffixName().equals("mp4")) {
            // Video rows show no icon at all.
            holder.markIcon.setImageDrawable(null);
        } else if (fileModels.get(position).getSuffixName().equals("zip") | fileModels.get(position).getSuffixName().equals("rar")) {
            holder.markIcon.setImageResource(R.mipmap.ic_zip);
        } else if (fileModels.get(position).getSuffixName().equals("ppt") | fileModels.get(position).getSuffixName().equals("pptx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_ppt);
        } else {
            holder.markIcon.setImageResource(R.mipmap.ic_unknown);
        }
        // Reports the position captured at bind time, so after removing an item the caller must
        // refresh the adapter for later rows to report current positions.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemDelete(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier listener; null makes delete taps do nothing.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnItemDeleteListener {
        /**
         * Receives the adapter position of the row whose delete text was tapped.
         */
        void onItemDelete(int position);
    }

    private static class ViewHolder {
        TextView nameText;
        TextView sizeText;
        TextView deleteText;
        ImageView statusIcon;
        ImageView markIcon;
    }
}

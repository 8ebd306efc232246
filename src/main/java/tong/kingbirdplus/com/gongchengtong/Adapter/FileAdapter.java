/*
 * Lists downloadable FileModels in the item_listview_file_update layout, with a suffix-based icon
 * and a "new" badge. Image rows show a server thumbnail and open BigImageViewActivity over every
 * image URL in the list. For other rows, the row's id is looked up through DownFileSqlHelper. If a
 * record exists, the action opens the local file with OpenFileHelper, or, when the file is no
 * longer on disk, deletes the record and redraws. If there is no record, the action starts a
 * DownFileNetHelper download that shows percent progress, saves the result on success and then
 * refreshes the list. Each action view is tagged with the FileModel it was last bound to, so
 * download callbacks only update a row that still shows the same file.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.FormatUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.Utils.openfile.OpenFileHelper;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileNetHelper;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class FileAdapter extends BaseAdapter {
    private Context mContext;
    private List<FileModel> fileModels;

    public FileAdapter(Context mContext, List<FileModel> fileModels) {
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
            convertView = View.inflate(mContext, R.layout.item_listview_file_update, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_down);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.newBadge = (TextView) convertView.findViewById(R.id.tv_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FileModel fileModel = fileModels.get(position);
        // The tag is set before the null check, so a recycled row bound to a null entry drops its
        // old FileModel, and late download callbacks for that model stop writing to it.
        holder.actionText.setTag(fileModel);
        if (fileModel == null) {
            return convertView;
        }
        holder.nameText.setText(fileModel.getFileName());
        holder.sizeText.setText(FormatUtils.formatBytesInByte(Long.valueOf(fileModel.getProjectFileSize())));
        // The badge is shown only when operation is 1; any other value hides it, which also clears
        // a badge left on a recycled row.
        holder.newBadge.setVisibility(fileModel.getOperation() == 1 ? View.VISIBLE : View.GONE);
        // An empty branch: with no suffix the icon keeps whatever the view showed last, and
        // binding continues to the database lookup.
        if (fileModel.getSuffixName() == null) {
        } else if (fileModel.getSuffixName().endsWith("png") || fileModel.getSuffixName().endsWith("jpg") | fileModel.getSuffixName().endsWith("jpeg")) {
            DisplayImageTools.loadImage(holder.markIcon, UrlCollection.getBaseFileUrl() + fileModel.getThumbnailUrl());
            holder.actionText.setText("查看");
            holder.actionText.setTextColor(mContext.getResources().getColor(R.color.textblack));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BigImageViewActivity.class);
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
            // Image rows return before the database lookup, so even a downloaded image opens in
            // the viewer from server URLs.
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
        } else if (fileModel.getSuffixName().endsWith("zip") | fileModel.getSuffixName().endsWith("rar")) {
            holder.markIcon.setImageResource(R.mipmap.ic_zip);
            // The zip and rar label is cleared here; the database branch below sets it again, to
            // "查看" when a record exists or to empty when none does.
            holder.actionText.setText("");
        } else if (fileModel.getSuffixName().endsWith("ppt") | fileModel.getSuffixName().endsWith("pptx")) {
            holder.markIcon.setImageResource(R.mipmap.ic_ppt);
        } else {
            holder.markIcon.setImageResource(R.mipmap.ic_unknown);
        }

        // A synchronous lookup keyed by the id as a string, made on every bind; a null result
        // means no download record for this file.
        final DownFileInfo file = DownFileSqlHelper.getIns().getFile(fileModel.getId() + "");
        if (file != null) {
            holder.actionText.setText("查看");
            holder.actionText.setTextColor(mContext.getResources().getColor(R.color.textblack));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断文件是否存在，文件存在则打开文件。文件不存在则删除本地数据库的数据，并更新ListView
                    if (FileUtils.isFileExists(file.getFilePath())) {
                        new OpenFileHelper(mContext).open(new File(file.getFilePath()));
                    } else {
                        DownFileSqlHelper.getIns().deleteItem(file.getFileId());
                        // After the record is deleted, the redraw finds no record, so the row
                        // switches to the download action.
                        FileAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        } else {
            //下载的文件信息没有保存在数据库，去网络访问下载
            holder.actionText.setText(!TextUtils.isEmpty(fileModel.getSuffixName()) && (fileModel.getSuffixName().endsWith("zip") | fileModel.getSuffixName().endsWith("rar")) ? "" : "下载");
            holder.actionText.setTextColor(mContext.getResources().getColor(R.color.textblack));
            holder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new helper and starts a new request for this row's id,
                    // URL and name.
                    new DownFileNetHelper(mContext).downFile(fileModel.getId(), fileModel.getProjectFileUrl(), fileModel.getFileName(), new DownFileNetHelper.OnDownFileListener() {
                        @Override
                        public void inProgress(float progress, long total, int returnCode) {
                            // The holder may have been rebound to another file while this download
                            // runs, so progress is written only if the tag is still this exact
                            // FileModel. Example: a progress of 0.456 gives (int) 45.6 = 45, shown
                            // as "45%".
                            if (holder.actionText.getTag() == fileModel) {
                                holder.actionText.setText((int) (progress * 100) + "%");
                            }
                        }

                        @Override
                        public void onResult(String result, String fileId, String fileName, int returnCode) {
                            // Stores the result with its file id and name; the redraw then makes
                            // getFile find a record, so the row shows "查看".
                            DownFileSqlHelper.getIns().save(result, fileId, fileName);
                            FileAdapter.this.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String error, int returnCode) {
                            // Uses the same identity check as the progress callback, so a failure
                            // only restores the label on a row still bound to this file.
                            if (holder.actionText.getTag() == fileModel) {
                                holder.actionText.setText("下载");
                            }
                        }
                    });
                }
            });
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView nameText;
        TextView sizeText;
        TextView actionText;
        ImageView statusIcon;
        ImageView markIcon;
        /**
         * The "new" marker, shown or hidden on every bind according to the operation value.
         */
        TextView newBadge;
    }
}

/*
 * Lists attachments as rows of file name plus one action label, taken from either a `FileBaseBean`
 * list or a `FileModel` list. For names ending in png, jpg or jpeg, the action opens
 * `BigImageViewActivity` over all image URLs in the list. For other files the row asks
 * `DownFileSqlHelper` for a download record by id. If a record exists, the action opens the stored
 * local path through `OpenFileHelper`. If no record exists, the action starts `DownFileNetHelper`,
 * shows progress as a percentage, saves the record on success and refreshes, so the row switches
 * to the view label. Rows are recycled through `ViewHolder`, whose `item` field lets download
 * callbacks update only a row that still shows their file.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.openfile.OpenFileHelper;
import tong.kingbirdplus.com.gongchengtong.model.FileBaseBean;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileNetHelper;
import tong.kingbirdplus.com.gongchengtong.sql.downfile.DownFileSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class File1Adapter extends BaseAdapter {
    private Context mContext;
    /**
     * At most one of `files` and `fileModels` is set, chosen by the constructor.
     */
    private List<FileBaseBean> files;
    private List<FileModel> fileModels;

    /**
     * The list is raw, and only its first element decides the type; later elements are cast
     * unchecked. An empty list, or one whose first element is neither type, leaves both fields
     * null, so the adapter shows zero rows.
     */
    public File1Adapter(Context context, List files) {
        mContext = context;
        if (files.size() > 0 && files.get(0) instanceof FileBaseBean) {
            this.files = (List<FileBaseBean>) files;
        } else if (files.size() > 0 && files.get(0) instanceof FileModel) {
            this.fileModels = (List<FileModel>) files;
        }
    }

    @Override
    public int getCount() {
        // Uses whichever list the constructor kept, or 0 when neither was set.
        return files != null ? files.size() : fileModels != null ? fileModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Rows are recycled: a new layout is inflated only when there is no `convertView`,
        // otherwise the holder stored as its tag is reused.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shenhe_file_down, null);
            viewHolder = new ViewHolder();
            viewHolder.leftText = (TextView) convertView.findViewById(R.id.tv_left);
            viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (files != null) {
            final FileBaseBean fileBean = files.get(position);
            // Records which bean this row now shows, before the null check, so callbacks started
            // for an earlier bean stop updating this row.
            viewHolder.item = fileBean;
            // A null entry returns the row without binding text or listeners.
            if (fileBean == null) {
                return convertView;
            }
            viewHolder.leftText.setText(fileBean.getName());
            if (fileBean.getName() != null) {
                // The suffix check is case-sensitive, and image files never go through the
                // download path.
                if (fileBean.getName().endsWith("png") || fileBean.getName().endsWith("jpg") || fileBean.getName().endsWith("jpeg")) {
                    viewHolder.rightText.setText("查看");
                    viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            // The start index is the first URL equal to the base URL plus this
                            // bean's URL; if none matches, the viewer opens at 0.
                            ArrayList<String> gridViewImageModels = FileBaseBean.getImageUrls(files);
                            int position1 = 0;
                            for (int i = 0; i < gridViewImageModels.size(); i++) {
                                if ((UrlCollection.getBaseFileUrl() + fileBean.getUrl()).equals(gridViewImageModels.get(i))) {
                                    position1 = i;
                                    break;
                                }
                            }
                            intent.putExtra("urls", FileBaseBean.getImageUrls(files));
                            intent.putExtra("position", position1);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // Download records are looked up by the bean id turned into a string; that
                    // same string is used as the key when downloading.
                    final DownFileInfo downFileInfo = DownFileSqlHelper.getIns().getFile(fileBean.getId() + "");
                    if (downFileInfo != null) {
                        viewHolder.rightText.setText("查看");
                        viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If the recorded file no longer exists on disk, the record is
                                // deleted and the refresh redraws this row with the download
                                // label.
                                if (FileUtils.isFileExists(downFileInfo.getFilePath())) {
                                    OpenFileHelper openFileHelper = new OpenFileHelper(mContext);
                                    openFileHelper.open(new File(downFileInfo.getFilePath()));
                                } else {
                                    DownFileSqlHelper.getIns().deleteItem(downFileInfo.getFileId());
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        viewHolder.rightText.setText("下载");
                        viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap creates its own helper, so tapping again while a
                                // download runs starts another download.
                                DownFileNetHelper downFileNetHelper = new DownFileNetHelper(mContext);
                                downFileNetHelper.downFile(fileBean.getId() + "", fileBean.getUrl(), fileBean.getName(), new DownFileNetHelper.OnDownFileListener() {
                                    @Override
                                    public void inProgress(float progress, long total, int id) {
                                        // The percentage is written only if this recycled row
                                        // still shows the bean that started the download.
                                        if (viewHolder.item == fileBean) {
                                            viewHolder.rightText.setText(((int) (progress * 100)) + "%");
                                        }
                                    }

                                    @Override
                                    public void onFail(String error, int id) {
                                        // On failure the row goes back to the download label so
                                        // the user can try again, but only if it still shows the
                                        // same bean.
                                        if (viewHolder.item == fileBean) {
                                            viewHolder.rightText.setText("下载");
                                        }
                                    }

                                    // The record is saved under the file id given to the callback,
                                    // and the refresh rebinds rows so `getFile` now finds it and
                                    // the label becomes view.
                                    @Override
                                    public void onResult(String fileId, String fileName, String filePath,int id) {
                                        DownFileSqlHelper.getIns().save(fileId, fileName, filePath);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
        // Same flow for `FileModel` entries. Here `getFileName` supplies the name and suffix, and
        // `getProjectFileUrl` serves both as the download URL and as the value matched in the
        // image URL list.
        if (fileModels != null) {
            final FileModel fileModel = fileModels.get(position);
            // Same row-identity marker as the bean branch; download callbacks compare against it.
            viewHolder.item = fileModel;
            if (fileModel == null) {
                return convertView;
            }
            viewHolder.leftText.setText(fileModel.getFileName());
            if (fileModel.getFileName() != null) {
                if (fileModel.getFileName().endsWith("png") || fileModel.getFileName().endsWith("jpg") || fileModel.getFileName().endsWith("jpeg")) {
                    viewHolder.rightText.setText("查看");
                    viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            // The image URL list comes from all models in the list; the start
                            // index falls back to 0 when nothing matches.
                            ArrayList<String> gridViewImageModels = FileModel.getImageUrlsForFileName(fileModels);
                            int position1 = 0;
                            for (int i = 0; i < gridViewImageModels.size(); i++) {
                                if ((UrlCollection.getBaseFileUrl() + fileModel.getProjectFileUrl()).equals(gridViewImageModels.get(i))) {
                                    position1 = i;
                                    break;
                                }
                            }
                            intent.putExtra("urls", FileModel.getImageUrlsForFileName(fileModels));
                            intent.putExtra("position", position1);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    // The record key is the model id as a string, the same key passed to
                    // `downFile` below.
                    final DownFileInfo downFileInfo = DownFileSqlHelper.getIns().getFile(fileModel.getId() + "");
                    if (downFileInfo != null) {
                        viewHolder.rightText.setText("查看");
                        viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A missing local file drops its record and redraws, so the row
                                // offers the download again.
                                if (FileUtils.isFileExists(downFileInfo.getFilePath())) {
                                    OpenFileHelper openFileHelper = new OpenFileHelper(mContext);
                                    openFileHelper.open(new File(downFileInfo.getFilePath()));
                                } else {
                                    DownFileSqlHelper.getIns().deleteItem(downFileInfo.getFileId());
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        viewHolder.rightText.setText("下载");
                        viewHolder.rightText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownFileNetHelper downFileNetHelper = new DownFileNetHelper(mContext);
                                // The project file URL is passed as the download source, and the
                                // model id as the record key.
                                downFileNetHelper.downFile(fileModel.getId() + "", fileModel.getProjectFileUrl(), fileModel.getFileName(), new DownFileNetHelper.OnDownFileListener() {
                                    @Override
                                    public void inProgress(float progress, long total, int id) {
                                        // Updates the percentage only while this row still shows
                                        // `fileModel`; a recycled row is left alone.
                                        if (viewHolder.item == fileModel) {
                                            viewHolder.rightText.setText(((int) (progress * 100)) + "%");
                                        }
                                    }

                                    @Override
                                    public void onFail(String error, int id) {
                                        if (viewHolder.item == fileModel) {
                                            viewHolder.rightText.setText("下载");
                                        }
                                    }

                                    @Override
                                    public void onResult(String fileId, String fileName, String filePath,int id) {
                                        DownFileSqlHelper.getIns().save(fileId, fileName, filePath);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the two row labels plus the item last bound to the row, and is kept as the recycled
     * view's tag.
     */
    private static class ViewHolder {
        TextView leftText;
        TextView rightText;
        /**
         * The bound `FileBaseBean` or `FileModel`, compared by reference in the download
         * callbacks.
         */
        Object item;
    }
}

/*
 * Lets the user pick device photos from a folder-grouped grid and uploads the chosen ones,
 * returning the results to the caller as JSON under "result" with result code 1. initViews reads
 * the size and flag extras and finds the views; initEmptyView wires listeners and the grid
 * adapter. onResume rescans the device's picture groups into StorageSingleton and refills the
 * shared fileInfos list, which both the grid and the group dropdown read. Pressing upload collects
 * the flagged files and starts one thread per file; the upload callbacks count finished uploads
 * and finish the activity once every selected file has finished.
 */
package tong.kingbirdplus.com.gongchengtong.views.CustomActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import tong.kingbirdplus.com.gongchengtong.Adapter.MyPictureGvAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.CustomView.LoadingDialog;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.FileUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.StorageSingleton;
import tong.kingbirdplus.com.gongchengtong.Utils.StorageUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileInfo;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.PicGroupObject;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener {

    private GridView myGridView;
    /**
     * Files currently shown in the grid; it is refilled in place on each resume and on each group
     * click, and the grid adapter is notified afterwards.
     */
    private ArrayList<FileInfo> fileInfos = new ArrayList<>();
    /**
     * Snapshot of the files flagged when upload was pressed; its size is the target that position1
     * must reach before the activity returns.
     */
    private ArrayList<FileInfo> selectFileInfos = new ArrayList<>();
    private TextView tv_upload, tv_dir_name;
    private ImageView iv_back, iv_open;
    /**
     * Upload results collected from onSuccess, wrapped in bean1 for JSON serialisation.
     */
    private ArrayList<UploadImageModel.Bean> beans = new ArrayList<>();
    private ResultModel bean1 = new ResultModel();
    private Context mContext;
    /**
     * sposition counts selected photos, position1 counts finished uploads (success or failure),
     * and size is the upload limit, 10 unless the "size" extra overrides it.
     */
    private int sposition = 0, position1 = 0, size = 10;
    private LoadingDialog loadingDialog;
    private ListView mListView;
    /**
     * Synthetic first entry of the group list, holding a sorted copy of every scanned file.
     */
    private PicGroupObject allPGObject;
    private GroupAdapter adapter;
    private FrameLayout frameLayout;
    /**
     * Read from the "flag" extra and subtracted from size everywhere, so it acts as slots already
     * used; with size 10 and flag 3 the user may pick 7.
     */
    private int flag;
    private MyPictureGvAdapter myPictureGvAdapter;

    /**
     * Uploads one file under the "album" tag with the current user's id and token; each call runs
     * on its own thread started from onClick.
     */
    private void uploadImage(String filePath) {
        DLog.i("上传", "--->" + FileUtils.getFileSize(new File(filePath)));
        // The file is passed through BitmapDegreeUtils.degreeImage before UploadFileHttp receives
        // its path.
        BitmapDegreeUtils.degreeImage(filePath);
        new UploadFileHttp(mContext, MySelfInfo.getInstance().getUserId(), MySelfInfo.getInstance().getToken(), filePath, "album") {
            @Override
            public void onFail() {
                super.onFail();
                // A failure hides the dialog at once, even while other uploads are still running.
                if (PhotoAlbumActivity.this.loadingDialog.isShowing()) {
                    PhotoAlbumActivity.this.loadingDialog.dismiss();
                }
                position1++;
                // Returns only if this failure was the last outstanding upload and at least one
                // upload succeeded; e.g. with 3 selected, 2 successes and a final failure,
                // position1 reaches 3 and the 2 results are returned. If every upload fails, the
                // activity stays open.
                if (selectFileInfos.size() == position1 && !beans.isEmpty()) {
                    String json = new Gson().toJson(bean1, ResultModel.class);
                    Intent intent = new Intent();
                    intent.putExtra("result", json);
                    PhotoAlbumActivity.this.setResult(1, intent);
                    PhotoAlbumActivity.this.finish();
                }
            }

            @Override
            public void onSuccess(UploadImageModel model) {
                super.onSuccess(model);
                // Each success adds its data and refreshes bean1, so when the count reaches the
                // selection size the JSON holds every successful result.
                position1++;
                beans.add(model.getData());
                bean1.setBean(beans);
                if (selectFileInfos.size() == position1) {
                    if (PhotoAlbumActivity.this.loadingDialog.isShowing()) {
                        PhotoAlbumActivity.this.loadingDialog.dismiss();
                    }
                    String json = new Gson().toJson(bean1, ResultModel.class);
                    Intent intent = new Intent();
                    intent.putExtra("result", json);
                    PhotoAlbumActivity.this.setResult(1, intent);
                    PhotoAlbumActivity.this.finish();
                }
            }
        }.execute();
    }

    /**
     * Relies on the views and limits assigned in initViews, so that method must have run first.
     */
    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        iv_back.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        // Caps the limit at 10: size 20 with flag 5 leaves 15, so size becomes 10 and flag 0; size
        // 10 with flag 3 keeps both and shows 0/7.
        if (size - flag > 10) {
            size = 10;
            flag = 0;
            tv_upload.setText("上传(0/" + size + ")");
        } else {
            tv_upload.setText("上传(0/" + (size - flag) + ")");
        }
        // The grid adapter is created once over fileInfos; later calls only notify it.
        if (myPictureGvAdapter == null) {
            myPictureGvAdapter = new MyPictureGvAdapter(mContext, fileInfos);
            myGridView.setAdapter(myPictureGvAdapter);
        } else {
            myPictureGvAdapter.notifyDataSetChanged();
        }
        tv_dir_name = (TextView) findViewById(R.id.tv_dir_name);
        findViewById(R.id.rl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frameLayout.getVisibility() == View.VISIBLE) {
                    // Slides the dropdown up by 80% of its own height over 200 ms while hiding it;
                    // the else branch slides it back down from that offset.
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF,
                            0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, -0.8f);
                    animation.setDuration(200);
                    frameLayout.setAnimation(animation);
                    frameLayout.setVisibility(View.GONE);
                    iv_open.setImageResource(R.mipmap.icon_image_title_close);
                } else {
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.8f, Animation.RELATIVE_TO_SELF, 0);
                    animation.setDuration(200);
                    frameLayout.setAnimation(animation);
                    frameLayout.setVisibility(View.VISIBLE);
                    iv_open.setImageResource(R.mipmap.icon_image_title_open);
                }
            }
        });
        myPictureGvAdapter.setOnSelectedListener(new MyPictureGvAdapter.OnSelectedListener() {
            @Override
            public boolean onCancel() {
                // Deselecting frees a slot and updates the counter.
                sposition--;
                tv_upload.setText("上传(" + sposition + "/" + (size - flag) + ")");
                return true;
            }

            @Override
            public boolean onSelected() {
                // Allows one more pick only while picks plus flag stay within size; with size 10,
                // flag 3 and 7 picked, 7+3+1 = 11 exceeds 10, so a toast names the limit of 7 and
                // false is returned.
                if (sposition + flag + 1 <= size) {
                    sposition++;
                    tv_upload.setText("上传(" + sposition + "/" + (size - flag) + ")");
                    return true;
                }
                ToastUtil.show("照片最多上传" + (size - flag) + "张");
                return false;
            }
        });
        mListView.setAdapter(adapter);
    }

    @Override
    protected ViewGroup getParentLayout() {
        return (ViewGroup) findViewById(R.id.root_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_album;
    }

    /**
     * Reads the limits from the launching intent and finds the views; flag defaults to 0, and size
     * changes only when the "size" extra is present.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mContext = this;
        myGridView = (GridView) findViewById(R.id.myGridView);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        flag = getIntent().getIntExtra("flag", 0);
        if (getIntent().hasExtra("size")) {
            size = getIntent().getIntExtra("size", 0);
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setCancelable(false);
        frameLayout = (FrameLayout) findViewById(R.id.view);
        mListView = (ListView) findViewById(R.id.mListView);
        adapter = new GroupAdapter();
        iv_open = (ImageView) findViewById(R.id.iv_open);
    }

    /**
     * Back returns an empty "result" with code 1; upload validates the selection and starts the
     * uploads.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.putExtra("result", "");
                setResult(1, intent);
                finish();
                break;
            case R.id.tv_upload:
                // Every file's flag is cleared while the flagged ones are collected, so the grid
                // shows nothing selected afterwards.
                selectFileInfos.clear();
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getFlag()) {
                        selectFileInfos.add(fileInfos.get(i));
                    }
                    fileInfos.get(i).setFlag(false);
                    myPictureGvAdapter.notifyDataSetChanged();
                }
                sposition = selectFileInfos.size();
                // Rejects an empty selection or one that, together with flag, exceeds size.
                if (sposition == 0 || sposition + flag > size) {
                    ToastUtil.show(sposition == 0 ? "请选择上传照片" : ("照片最多上传" + size + "张"));
                } else {
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    // a new try counts and collects afresh, so a retry after a failed upload can finish
                    position1 = 0;
                    beans.clear();
                    // Every upload runs on its own thread; completion is detected by the position1
                    // count in the callbacks, not by thread order.
                    for (int i = 0; i < selectFileInfos.size(); i++) {
                        final int index = i;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    uploadImage(selectFileInfos.get(index).getFilepath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            }
                        }).start();
                    }
                }
                break;
        }
    }

    /**
     * The hardware back key sets the same empty result as the back icon, then the default handling
     * proceeds.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("result", "");
            setResult(1, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each resume drops the old list and selection count and rebuilds the groups from a fresh
     * device scan, so photos added while away appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        fileInfos.clear();
        sposition = 0;
        tv_upload.setText("上传(0/" + (size - flag) + ")");
        final LoadingDialog progressDialog = new LoadingDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Posted to a Handler created here, so the scan runs after onResume returns and then
        // closes the progress dialog.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The scanned groups are stored in StorageSingleton, which GroupAdapter reads for
                // every row after the first; every file's flag is reset to unselected as it is
                // gathered.
                StorageSingleton.getInstance().setPicGroup(StorageUtil.scanAllGroupPicFiles(PhotoAlbumActivity.this));
                for (int i = 0; i < StorageSingleton.getInstance().getPicGroup().size(); i++) {
                    for (int j = 0; j < StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().size(); j++) {
                        StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(j).setFlag(false);
                        fileInfos.add(StorageSingleton.getInstance().getPicGroup().get(i).getFileInfos().get(j));
                    }
                }
                allPGObject = new PicGroupObject();
                allPGObject.setGroup("所有图片");
                // A separate list is copied into the all-pictures group, so later
                // fileInfos.clear() calls on group clicks do not empty that group.
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                if (PhotoAlbumActivity.this.fileInfos != null) {
                    Collections.sort(PhotoAlbumActivity.this.fileInfos, new StorageUtil.FileComparator());
                }
                fileInfos.addAll(PhotoAlbumActivity.this.fileInfos);
                allPGObject.setFileInfos(fileInfos);
                // Flag 1 marks the group currently shown; at first that is the all-pictures group.
                allPGObject.setFlag(1);
                progressDialog.dismiss();
                myPictureGvAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Drives the dropdown list: row 0 is allPGObject and row n is scanned group n-1, hence the +1
     * in getCount and the -1 offsets.
     */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return StorageSingleton.getInstance().getPicGroup().size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                return allPGObject;
            }
            return StorageSingleton.getInstance().getPicGroup().get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, null);
                viewHolder = new ViewHolder();
                viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
                viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String value;
            // Row label is the group name followed by its file count in brackets, and the tick is
            // visible only for the group whose flag is 1.
            if (position == 0) {
                value = allPGObject.getGroup() + "(" + allPGObject.getFileInfos().size() + ")";
                // the "all pictures" group is empty when the device has no photos
                if (!allPGObject.getFileInfos().isEmpty()) {
                    DisplayImageTools.loadImage(viewHolder.ivImage, allPGObject.getFileInfos().get(0).getFilepath());
                }
                if (allPGObject.getFlag() == 1)
                    viewHolder.ivSelected.setVisibility(View.VISIBLE);
                else
                    viewHolder.ivSelected.setVisibility(View.GONE);
            } else {
                PicGroupObject picGroupObject = StorageSingleton.getInstance().getPicGroup().get(position - 1);
                value = picGroupObject.getGroup() + "(" + picGroupObject.getFileInfos().size() + ")";
                // The group's first file is used as its thumbnail.
                DisplayImageTools.loadImage(viewHolder.ivImage, picGroupObject.getFileInfos().get(0).getFilepath());
                if (picGroupObject.getFlag() == 1)
                    viewHolder.ivSelected.setVisibility(View.VISIBLE);
                else
                    viewHolder.ivSelected.setVisibility(View.GONE);
            }
            viewHolder.tvContent.setText(value);
            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking a row clears every group's flag, then marks only the clicked one,
                    // so exactly that group shows the tick.
                    allPGObject.setFlag(0);
                    for (int i = 0; i < StorageSingleton.getInstance().getPicGroup().size(); i++) {
                        StorageSingleton.getInstance().getPicGroup().get(i).setFlag(0);
                    }
                    // fileInfos is emptied and refilled with the chosen group's files, then the
                    // grid is notified to show them.
                    fileInfos.clear();
                    if (position == 0) {
                        allPGObject.setFlag(1);
                        fileInfos.addAll(allPGObject.getFileInfos());
                        tv_dir_name.setText(allPGObject.getGroup());
                    } else {
                        StorageSingleton.getInstance().getPicGroup().get(position - 1).setFlag(1);
                        fileInfos.addAll(StorageSingleton.getInstance().getPicGroup().get(position - 1).getFileInfos());
                        tv_dir_name.setText(StorageSingleton.getInstance().getPicGroup().get(position - 1).getGroup());
                    }
                    myPictureGvAdapter.notifyDataSetChanged();
                    // The dropdown is hidden without the slide animation used by the title toggle.
                    frameLayout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView ivImage, ivSelected;
            TextView tvContent;
            RelativeLayout rootLayout;
        }
    }
}

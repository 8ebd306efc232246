/*
 * Shows a grid of uploaded pictures for one category and, in the editable modes (status 0, 1 or
 * 3), lets the user add, delete and rename entries. In status 2 the grid is read-only. New
 * pictures come from the camera, which is uploaded here with UploadFileHttp, or from
 * PhotoAlbumActivity, which returns already-uploaded entries as JSON. Both paths append to models,
 * the list the adapters share. Each change is also recorded in addUrls, delUrls, idss and
 * updateFiles so the host can read the session's edits back; setAllList seeds the existing entries
 * and notifyDataChange refreshes the grid.
 */
package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Adapter.EditImageAdapter;
import tong.kingbirdplus.com.gongchengtong.Adapter.ImageAdapter;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.Http.UploadFileHttp;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.SoftKeyBoardListener;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.androidutils.KeyboardUtils;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.BitmapDegreeUtils;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.model.GridViewImageModel;
import tong.kingbirdplus.com.gongchengtong.model.MySelfInfo;
import tong.kingbirdplus.com.gongchengtong.model.ResultModel;
import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;
import tong.kingbirdplus.com.gongchengtong.views.Audit.FileActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.PhotoAlbumActivity;

public class UploadEditImageFragment extends BaseFragment {


    protected MyGridView imageGrid;
    /**
     * size is the upload limit handed to the adapters and the album picker, code is reported to
     * SetOnIndexFragment when the picker opens, and status selects which adapter and listeners
     * onCreateView installs.
     */
    private int size, code, status;
    /**
     * When nonzero, stamped onto every entry added afterwards; zero leaves the model's own file
     * code untouched.
     */
    private int fileCode;
    /**
     * Index into models of the entry being renamed; set by onEdit and read by both confirm
     * handlers.
     */
    private int position;
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_FILE = 3001;
    private ImageAdapter imageAdapter;
    private EditImageAdapter sgAdapter;
    private String name;
    private Button btn_ok;
    private LinearLayout ll_edit;
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_no;
    /**
     * Backing list of the grid; the same instance is passed to whichever adapter is built, so
     * changes here show after a notify.
     */
    public ArrayList<GridViewImageModel> models = new ArrayList<>();
    /**
     * Project file URLs of entries added during this session; a delete removes the matching URL,
     * so only surviving additions remain.
     */
    private ArrayList<String> addUrls = new ArrayList<>();
    /**
     * URL of every deleted entry, whether it was preloaded or added in this session.
     */
    public ArrayList<String> delUrls = new ArrayList<>();
    /**
     * Ids of deleted entries that had a non-empty id; the list is also handed to the adapters.
     */
    public ArrayList<String> idss = new ArrayList<>();
    /**
     * Pending renames, kept to at most one record per id, with the latest name replacing the
     * earlier one.
     */
    public ArrayList<UpdateFiles> updateFiles = new ArrayList<>();
    private RelativeLayout ll_right;
    /**
     * Label of the grid cell being renamed, updated directly when the new name is confirmed.
     */
    private TextView textView;
    private SetOnIndexFragment setOnIndexFragment;

    /**
     * The four values are stored as arguments and read back in onCreateView, so a fragment built
     * any other way has no arguments to read.
     */
    public static UploadEditImageFragment startFragment(String name, int size, int code, int status) {
        UploadEditImageFragment fragment = new UploadEditImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("size", size);
        bundle.putInt("code", code);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mFilePath; //相机拍照之后的图像存储地址

    /**
     * The output path uses the external storage root plus the current time in milliseconds. It is
     * kept in mFilePath because the camera writes there and onActivityResult reads it later.
     */
    public void OpenCamera(int requestCode) {
        Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(mFilePath);
        Uri imageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * flag carries how many entries already exist and size the limit; type is fixed at 1. The
     * album answers with resultCode 1 and a JSON "result" extra.
     */
    public void OpenGallery(int requestCode, int flag, int size) {
        Intent intent = new Intent(mContext, PhotoAlbumActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("size", size);
        intent.putExtra("type", 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_edit_image;
    }

    /**
     * For each added URL in addUrls order, collects every model with the same project file URL.
     * Example: addUrls [a, b] with models [old, b, a] gives [a, b]; a URL present twice in models
     * yields both entries.
     */
    public ArrayList<GridViewImageModel> getNewFiles() {
        ArrayList<GridViewImageModel> newFiles = new ArrayList<>();
        for (int i = 0; i < addUrls.size(); i++) {
            String bean = addUrls.get(i);
            for (int j = 0; j < models.size(); j++) {
                if (bean.equals(models.get(j).getProjectFileUrl())) {
                    newFiles.add(models.get(j));
                }
            }
        }
        return newFiles;
    }

    /**
     * The editable modes only refresh the adapter. In status 2 it also swaps between the grid and
     * the tv_no text: when imageAdapter has zero items the grid is hidden and tv_no is shown.
     */
    public void notifyDataChange() {
        if (status == 1 || status == 0 || status == 3) {
            if (sgAdapter != null) {
                sgAdapter.notifyDataSetChanged();
            }
        } else if (status == 2) {
            if (imageAdapter != null && imageAdapter.getCount() > 0) {
                imageAdapter.notifyDataSetChanged();
                imageGrid.setVisibility(View.VISIBLE);
                tv_no.setVisibility(View.GONE);
            } else {
                imageGrid.setVisibility(View.GONE);
                tv_no.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                // The captured file goes through BitmapDegreeUtils.degreeImage before it is
                // uploaded from the same path.
                BitmapDegreeUtils.degreeImage(mFilePath);
                new UploadFileHttp(mContext, MySelfInfo.getInstance().getUserId(),
                        MySelfInfo.getInstance().getToken(), mFilePath) {
                    @Override
                    public void onFail() {
                        super.onFail();
                    }

                    @Override
                    public void onSuccess(UploadImageModel result) {
                        super.onSuccess(result);
                        // Builds the grid entry from the server's upload response, so its URL is
                        // the server-assigned project file URL and not the local path.
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(result.getData().getFileName());
                        model.setProjectFileSize(result.getData().getFileSize());
                        model.setProjectFileUrl(result.getData().getProjectFileUrl());
                        model.setSuffixName(result.getData().getSuffixName());
                        model.setThumbnailUrl(result.getData().getThumbnailUrl());
                        if (fileCode != 0) {
                            model.setFileCode(fileCode);
                        }
                        addUrls.add(model.getProjectFileUrl());
                        models.add(model);
                        // Only the editable modes can open the picker, so sgAdapter exists
                        // whenever this upload finishes.
                        sgAdapter.notifyDataSetChanged();
                    }
                }.execute();
                break;
            case REQUEST_GALLERY:
                // The album signals success with resultCode 1 rather than Activity.RESULT_OK.
                if (resultCode == 1) {
                    String result = data.getStringExtra("result");
                    DLog.i("gz", "phone:" + result);
                    // Gson yields null for a null or empty JSON string, which the next line turns
                    // into a silent return. Each bean is cast to UploadImageModel.Bean.
                    ResultModel categoryModel = new Gson().fromJson(result, ResultModel.class);
                    if (categoryModel == null) return;
                    for (int i = 0; i < categoryModel.getBean().size(); i++) {
                        GridViewImageModel model = new GridViewImageModel();
                        model.setFileName(((UploadImageModel.Bean) categoryModel.getBean().get(i)).getFileName());
                        model.setProjectFileSize(((UploadImageModel.Bean) categoryModel.getBean().get(i)).getFileSize());
                        model.setProjectFileUrl(((UploadImageModel.Bean) categoryModel.getBean().get(i)).getProjectFileUrl());
                        model.setSuffixName(((UploadImageModel.Bean) categoryModel.getBean().get(i)).getSuffixName());
                        model.setThumbnailUrl(((UploadImageModel.Bean) categoryModel.getBean().get(i)).getThumbnailUrl());
                        if (fileCode != 0) {
                            model.setFileCode(fileCode);
                        }
                        DLog.i("gz", "Camera:" + ((UploadImageModel.Bean) categoryModel.getBean().get(i)).getThumbnailUrl());
                        models.add(model);
                        addUrls.add(model.getProjectFileUrl());
                    }
                    // One refresh after the whole batch instead of one per picture.
                    sgAdapter.notifyDataSetChanged();
                }
                break;
            // A file result changes nothing whether or not data is present.
            case REQUEST_FILE:
                if (data == null) {
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below go through rootView, the base class field, rather than the
        // returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        name = getArguments().getString("name");
        size = getArguments().getInt("size");
        code = getArguments().getInt("code");
        status = getArguments().getInt("status");
        ll_edit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
        et_content = (EditText) rootView.findViewById(R.id.et_content);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        ll_right = (RelativeLayout) rootView.findViewById(R.id.ll_right);
        tv_no = (TextView) rootView.findViewById(R.id.tv_no);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(name);
        imageGrid = (MyGridView) rootView.findViewById(R.id.mGridView);
        // Editable modes get EditImageAdapter with tap, rename, delete and keyboard handling;
        // status 2 gets only a read-only ImageAdapter.
        if (status == 1 || status == 0 || status == 3) {
            sgAdapter = new EditImageAdapter(getActivity(), models, idss, true, size);
            // Status 3 uses the same editing setup but hides file names in the cells.
            if (status == 3) {
                sgAdapter.showName = false;
            }
            imageGrid.setAdapter(sgAdapter);
            sgAdapter.notifyDataSetChanged();
            sgAdapter.setPhotoListener(new EditImageAdapter.OnPhotoListener() {
                @Override
                public void onDelete(int position) {
                    Log.e("gz", "1");
                }

                // A position equal to models.size() is the cell after the last entry and opens the
                // add popup. Any other position opens BigImageViewActivity at the index whose URL
                // equals the base file URL plus this entry's project URL; with no match the viewer
                // starts at 0.
                @Override
                public void onSelect(int selectPosition) {
                    if (ButtonUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (models != null) {
                        if (selectPosition != models.size()) {
                            Intent intent;
                            intent = new Intent(mContext, BigImageViewActivity.class);
                            ArrayList<String> images = GridViewImageModel.getImageUrlsForFileName(models);
                            int index = 0;
                            String name = UrlCollection.getBaseFileUrl() + models.get(selectPosition).getProjectFileUrl();
                            for (int i = 0; i < images.size(); i++) {
                                if (name.equals(images.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                            intent.putExtra("urls", (Serializable) images);
                            intent.putExtra("position", index);
                            startActivity(intent);
                            return;
                        }
                        // Blocks only when the count already exceeds size. With size 9 and 9
                        // entries, the popup still opens.
                        if (models.size() > size) {
                            ToastUtil.show("上传图片视频上限" + size + "张");
                            return;
                        }
                    }
                    showpopwindowkf();
                }
            });
            // Same logic as onSelect, applied to taps on the grid itself rather than through the
            // adapter callback.
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int selectPosition, long id) {
                    if (ButtonUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (models != null) {
                        if (selectPosition != models.size()) {
                            Intent intent;
                            intent = new Intent(mContext, BigImageViewActivity.class);
                            ArrayList<String> images = GridViewImageModel.getImageUrlsForFileName(models);
                            int index = 0;
                            String name = UrlCollection.getBaseFileUrl() + models.get(selectPosition).getProjectFileUrl();
                            for (int i = 0; i < images.size(); i++) {
                                if (name.equals(images.get(i))) {
                                    index = i;
                                    break;
                                }
                            }
                            intent.putExtra("urls", (Serializable) images);
                            intent.putExtra("position", index);
                            startActivity(intent);
                            return;
                        }
                        if (models.size() > size) {
                            ToastUtil.show("上传图片视频上限" + size + "张");
                            return;
                        }
                    }
                    showpopwindowkf();
                }
            });
            sgAdapter.setOnTextListener(new EditImageAdapter.OnTextListener() {
                @Override
                public void onEdit(final int position, TextView textView, String name) {
                    UploadEditImageFragment.this.textView = textView;
                    UploadEditImageFragment.this.position = position;
                    ll_edit.setVisibility(View.VISIBLE);
                    et_content.requestFocusFromTouch();
                    if (name.lastIndexOf(".") > 0) {
                        name = name.substring(0, name.lastIndexOf("."));
                        if (name.length() > 50) {
                            name = name.substring(0, 50);
                        }
                    }
                    et_content.setText(name);
                    et_content.setSelection(name.length());
                    KeyboardUtils.showSoftInput(et_content);
                }
            });
            // The extension comes from the project file URL, not the old name. With URL
            // ".../x1.png" and input "site", the new name is "site.png"; a URL without a dot makes
            // the whole URL the extension, since lastIndexOf gives -1.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(et_content.getText().toString())) {
                        String urls = models.get(position).getProjectFileUrl();
                        String tag = urls.substring(urls.lastIndexOf(".") + 1);
                        String name = et_content.getText().toString() + "." + tag;
                        textView.setText(name);
                        models.get(position).setFileName(name);
                        UpdateFiles bean = new UpdateFiles();
                        bean.setId(models.get(position).getId());
                        bean.setFileName(name);
                        // Replaces any earlier record with the same id. TextUtils.equals treats
                        // two null ids as equal, so renames of entries without an id replace each
                        // other.
                        for (int i = 0; i < updateFiles.size(); i++) {
                            if (TextUtils.equals(updateFiles.get(i).getId(), bean.getId())) {
                                updateFiles.remove(i);
                                break;
                            }
                        }
                        updateFiles.add(bean);
                    }
                    // Runs even when the input is empty. Hiding the keyboard also closes the edit
                    // panel through keyBoardHide.
                    KeyboardUtils.hideSoftInput(activity);
                    et_content.setText("");
                }
            });
            // Same confirm behaviour as btn_ok, for the other touch target in the edit bar.
            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(et_content.getText().toString())) {
                        String urls = models.get(position).getProjectFileUrl();
                        String tag = urls.substring(urls.lastIndexOf(".") + 1);
                        String name = et_content.getText().toString() + "." + tag;
                        textView.setText(name);
                        models.get(position).setFileName(name);
                        UpdateFiles bean = new UpdateFiles();
                        bean.setId(models.get(position).getId());
                        bean.setFileName(name);
                        for (int i = 0; i < updateFiles.size(); i++) {
                            if (TextUtils.equals(updateFiles.get(i).getId(), bean.getId())) {
                                updateFiles.remove(i);
                                break;
                            }
                        }
                        updateFiles.add(bean);
                    }
                    KeyboardUtils.hideSoftInput(activity);
                    et_content.setText("");
                }
            });
            // Any keyboard dismissal, including a back press, hides the rename panel without
            // saving.
            new SoftKeyBoardListener(activity);
            SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                }

                @Override
                public void keyBoardHide(int height) {
                    ll_edit.setVisibility(View.GONE);
                }
            });
            sgAdapter.setDeleteListener(new EditImageAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int selectPosition) {
                    // Removes the first matching URL from addUrls and records an id for entries
                    // that had one. It always records the URL in delUrls, then removes the model
                    // and refreshes. The entry is read before removal because models.remove shifts
                    // later indexes.
                    GridViewImageModel bean = models.get(selectPosition);
                    for (int i = 0; i < addUrls.size(); i++) {
                        if (TextUtils.equals(bean.getProjectFileUrl(), addUrls.get(i))) {
                            addUrls.remove(i);
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(models.get(selectPosition).getId())) {
                        idss.add(models.get(selectPosition).getId());
                    }
                    delUrls.add(bean.getProjectFileUrl());
                    models.remove(selectPosition);
                    notifyDataChange();
                }
            });
        } else if (status == 2) {
            // Read-only mode: no add, delete or rename; tapping a name only shows it in a toast.
            imageAdapter = new ImageAdapter(getActivity(), models, idss, false, size);
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
            imageAdapter.setOnTextListener(new ImageAdapter.OnTextListener() {
                @Override
                public void onEdit(int position, TextView textView) {
                    ToastUtil.show(models.get(position).getFileName());
                }
            });
        }
        return view;
    }

    /**
     * Shows the source chooser pinned to the bottom of rootView and dims the window to 0.7; the
     * dismiss listener restores it to 1. Gallery and camera reach onActivityResult, and the file
     * option is hidden.
     */
    private void showpopwindowkf() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_edit_iamge, null, false);
        TextView tv_xiangce = (TextView) view.findViewById(R.id.tv_xiangce);
        TextView tv_paizhao = (TextView) view.findViewById(R.id.tv_paizhao);
        TextView tv_select_file = (TextView) view.findViewById(R.id.tv_select_file);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        LinearLayout ll_xiangce = (LinearLayout) view.findViewById(R.id.ll_xiangce);
        final PopupWindow mPopWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        tv_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGallery(REQUEST_GALLERY, models.size(), size);
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });

        ll_xiangce.setVisibility(View.VISIBLE);
        tv_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenCamera(REQUEST_CAMERA);
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });
        tv_select_file.setVisibility(View.GONE);
        tv_select_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, not for a result, so REQUEST_FILE never comes back
                // from this option.
                Intent intent = new Intent(mContext, FileActivity.class);
                mContext.startActivity(intent);
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) mPopWindow.dismiss();
            }
        });
        // Reports this fragment's code to the host each time the chooser opens.
        if (setOnIndexFragment != null) {
            setOnIndexFragment.onIndex(code);
        }
        //popupWindow消失的时候恢复成亮色
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window, not only the fragment.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Appends without clearing, so calling it twice duplicates entries. The entries do not go into
     * addUrls, so getNewFiles ignores them, and no refresh runs here; a later notifyDataChange
     * shows them.
     */
    public void setAllList(List<FileModel> lists) {
        for (int i = 0; i < lists.size(); i++) {
            FileModel beans = lists.get(i);
            GridViewImageModel bean = new GridViewImageModel();
            bean.setFileName(beans.getFileName());
            bean.setFileCode(beans.getFileCode());
            bean.setFileType(beans.getFileType());
            bean.setId(beans.getId());
            bean.setProjectFileSize(beans.getProjectFileSize());
            bean.setProjectFileUrl(beans.getProjectFileUrl());
            bean.setProjectId(beans.getProjectId());
            bean.setThumbnailUrl(beans.getThumbnailUrl());
            bean.setSuffixName(beans.getSuffixName());
            bean.setType(beans.getType());
            models.add(bean);
        }
    }

    /**
     * One rename: the id of the renamed entry and its full new name, extension included.
     */
    public static class UpdateFiles {
        private String id;
        private String fileName;

        public String getFileName() {
            return fileName;
        }

        public String getId() {
            return id;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Host callback that receives the code argument each time the add popup is shown.
     */
    public interface SetOnIndexFragment {
        void onIndex(int code);
    }

    /**
     * Affects only entries added after this call; entries already in models keep their file code.
     */
    public void setFileCode(int fileCode) {
        this.fileCode = fileCode;
    }

    public void setSetOnIndexFragment(SetOnIndexFragment setOnIndexFragment) {
        this.setOnIndexFragment = setOnIndexFragment;
    }
}

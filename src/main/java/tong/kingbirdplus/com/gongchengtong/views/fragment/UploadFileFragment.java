package tong.kingbirdplus.com.gongchengtong.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Adapter.GridFileAdapter;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.MyGridView;
import tong.kingbirdplus.com.gongchengtong.Utils.ToastUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.picture.SelectPhotoHelper;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class UploadFileFragment extends BaseFragment {

    public  ArrayList<FileModel> files_show=new ArrayList<>();
    public  ArrayList<FileModel> addFiles=new ArrayList<>();
    public  ArrayList<String> delIds=new ArrayList<>();
    public  ArrayList<String> delUrls=new ArrayList<>();
    private int size;
    private TextView tv_title;
    private String name;
    private TextView tv_upload;
    private int select =1;
    private SelectPhotoHelper photoHelper;
    protected MyGridView fileGridView;
    private GridFileAdapter fileAdapter;
    public static UploadFileFragment startFragment(String name,int size) {
        UploadFileFragment fragment=new UploadFileFragment();
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        bundle.putInt("size",size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_file;
    }

    public void notifyDataChange(){
        if (fileAdapter!=null)
            fileAdapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (select==1 && photoHelper!=null)photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        name=getArguments().getString("name");
        size=getArguments().getInt("size");
        tv_title=(TextView) rootView.findViewById(R.id.tv_title);
        fileGridView=(MyGridView) rootView.findViewById(R.id.mListView);
        tv_upload=(TextView) rootView.findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select =1;
                if (files_show.size()>=size){
                    ToastUtil.show("已超过"+size+"个");
                    return;
                }
                photoHelper.select(rootView.findViewById(R.id.root_layout),files_show.size());
            }
        });

        fileAdapter = new GridFileAdapter(mContext, files_show, true, "modify", false);
        fileAdapter.setOnDeleteListener(new GridFileAdapter.OnDeleteListener() {

            @Override
            public void delete(int position) {
                FileModel fileModel=files_show.remove(position);
                if (!TextUtils.isEmpty(fileModel.getId()))delIds.add(fileModel.getId());
                if (!TextUtils.isEmpty(fileModel.getProjectFileUrl()))delUrls.add(fileModel.getProjectFileUrl());
                for (int i=0;i<addFiles.size();i++){
                    if (TextUtils.equals(fileModel.getProjectFileUrl(),addFiles.get(i).getProjectFileUrl())){
                        addFiles.remove(i);
                        break;
                    }
                }
                fileAdapter.notifyDataSetChanged();

            }
        });
        fileGridView.setAdapter(fileAdapter);
        photoHelper = new SelectPhotoHelper(getActivity(), new SelectPhotoHelper.OnSelectPhotoListener() {
            @Override
            public void onPhotos(ArrayList<FileModel> list) {
                if (list!=null && list.size()>0){
                    files_show.addAll(list);
                    addFiles.addAll(list);
                    if (fileAdapter!=null)fileAdapter.notifyDataSetChanged();
                }
            }
        },false);
        tv_title.setText(name);
        return view;
    }
}

/*
 * Shows a grid of pictures for FileModel entries, loading each from the server base URL plus the
 * item's decoded project file path. Tapping a picture opens BigImageViewActivity with the image
 * URLs of all models and the tapped position.
 */
package tong.kingbirdplus.com.gongchengtong.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.model.FileModel;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class ItemGridViewAdapter extends BaseAdapter {
    private List<FileModel> fileModels;
    private Context mContext;

    public ItemGridViewAdapter(Context context, List<FileModel> fileModels) {
        this.mContext = context;
        this.fileModels = fileModels;
    }

    @Override
    public int getCount() {
        return fileModels.size();
    }

    @Override
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is ignored, so no row is reused
        // and the ViewHolder is never stored.
        View inflate = View.inflate(this.mContext, R.layout.item_gridview, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.pictureView = (ImageView) inflate.findViewById(R.id.iv_picture);
        viewHolder.deleteView = (ImageView) inflate.findViewById(R.id.iv_delete);
        try {
            // The stored path is URL-decoded as UTF-8 and its backslashes turned into slashes:
            // "up\\a%20b.png" becomes "up/a b.png". A malformed escape such as a lone "%" makes
            // URLDecoder throw IllegalArgumentException, which the catch below does not handle.
            DisplayImageTools.loadImage(viewHolder.pictureView, UrlCollection.getBaseFileUrl() + URLDecoder.decode((fileModels.get(position)).getProjectFileUrl(), "UTF-8").replace("\\", "/"));
            viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(ItemGridViewAdapter.this.mContext, BigImageViewActivity.class);
                    intent.putExtra("urls", FileModel.getImageUrlsForFileName(fileModels));
                    // The row position is passed unchanged as the viewer's starting index into the
                    // URL list.
                    intent.putExtra("position", position);
                    ItemGridViewAdapter.this.mContext.startActivity(intent);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this handler only satisfies the checked
            // exception of URLDecoder.decode.
            e.printStackTrace();
        }
        return inflate;
    }

    private static class ViewHolder {
        ImageView deleteView;
        ImageView pictureView;
    }
}

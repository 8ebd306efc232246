/*
 * A grid adapter that shows offline image files with an optional check icon per cell. setDatas
 * swaps in the list and the choice mode and then redraws the grid. getView binds each cell from
 * the row's isSelect value: 2 shows the checked icon and turns off the picture tap, and any other
 * value shows the unchecked icon and lets a tap open BigImageViewActivity on the list of image
 * paths. In choice mode, tapping the icon flips isSelect between 2 and 1 on the caller's own
 * OfflineFileInfo objects, so the caller reads the selection straight from its list.
 */
package tong.kingbirdplus.com.gongchengtong.offline;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.image.DisplayImageTools;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.views.CustomActivity.BigImageViewActivity;

public class ChoosePicturesAdapter extends BaseAdapter {
  private Context mContext;
  private List<OfflineFileInfo> fileInfos;
  /**
   * Only setDatas changes this, so a new adapter hides the check icons.
   */
  private boolean isShowChoise = false;

  public ChoosePicturesAdapter(Context context) {
    mContext = context;
    fileInfos = new ArrayList<>();
  }

  @Override
  public int getCount() {
    return fileInfos.size();
  }

  @Override
  public Object getItem(int i) {
    return fileInfos.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(final int position, View view, ViewGroup viewGroup) {
    ViewHolder viewHolder;
    // A recycled cell reuses the holder stored in its tag; only new cells are inflated and looked
    // up.
    if (view == null) {
      view = View.inflate(mContext, R.layout.item_gridview1, null);
      viewHolder = new ViewHolder();
      viewHolder.pictureView = (ImageView) view.findViewById(R.id.iv_picture);
      viewHolder.checkView = (ImageView) view.findViewById(R.id.iv_delete);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }
    if (fileInfos.get(position).getIsSelect() == 2) {
      viewHolder.checkView.setImageResource(R.mipmap.checked);
      // The listener is cleared because a recycled cell may still carry the preview listener from
      // an unselected row.
      viewHolder.pictureView.setOnClickListener(null);
    } else {
      viewHolder.checkView.setImageResource(R.mipmap.unchecked);
      viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent(mContext, BigImageViewActivity.class);
          // Looks up this row's local file path in the list of preview paths. If nothing matches,
          // the preview opens at index 0.
          ArrayList<String> temp = OfflineFileInfo.getImageUrls(fileInfos);
          int temPosition = 0;
          for (int j = 0; j < temp.size(); j++) {
            String url = fileInfos.get(position).getFilePath();
            if (url.equals(temp.get(j))) {
              temPosition = j;
              break;
            }
          }
          intent.putExtra("urls", temp);
          intent.putExtra("position", temPosition);
          mContext.startActivity(intent);
        }
      });
    }
    if (isShowChoise) {
      viewHolder.checkView.setVisibility(View.VISIBLE);
      final ViewHolder holder = viewHolder;
      // The listener is replaced on every bind, so a recycled cell toggles the row it now shows,
      // not the row it showed before.
      viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A tap changes only the icon. The picture's tap behaviour follows the new value only
          // after the cell is bound again, for example after notifyDataSetChanged.
          if (fileInfos.get(position).getIsSelect() == 2) {
            fileInfos.get(position).setIsSelect(1);
            holder.checkView.setImageResource(R.mipmap.unchecked);
          } else {
            fileInfos.get(position).setIsSelect(2);
            holder.checkView.setImageResource(R.mipmap.checked);
          }
        }
      });
    } else {
      // The old icon listener stays attached, but a hidden view cannot receive taps.
      viewHolder.checkView.setVisibility(View.GONE);
    }
    // The grid draws the local filePath, as the preview above does.
    DisplayImageTools.loadImage(viewHolder.pictureView, fileInfos.get(position).getFilePath());
    return view;
  }

  /**
   * The list is kept by reference, so toggles write into the caller's objects. A null list becomes
   * an empty one, so getCount returns 0.
   */
  public void setDatas(List<OfflineFileInfo> fileInfos, boolean isChoice) {
    this.fileInfos = fileInfos;
    isShowChoise = isChoice;
    if (fileInfos == null) {
      this.fileInfos = new ArrayList<>();
    }
    notifyDataSetChanged();
  }

  /**
   * Caches the two image views of a cell so they are looked up once per inflated cell.
   */
  private static class ViewHolder {
    ImageView pictureView;
    ImageView checkView;
  }
}

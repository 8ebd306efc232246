/*
 * An offline album screen with a two-column grid of six photo categories, types 0 to 5, each shown
 * by the first stored item of that type. The intent overloads start it with an optional flag and
 * maxSize, which initViews reads along with the title builder and grid view. initEmptyView needs
 * those views, so it must run after initViews; it then builds the list, attaches the adapter and
 * fills the list. Tapping a category opens ChoosePicturesActivity for that type, and a returned
 * "result" is passed back unchanged to whoever started this screen.
 */
package tong.kingbirdplus.com.gongchengtong.offline;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.Base.BaseActivity;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.ButtonUtil;
import tong.kingbirdplus.com.gongchengtong.Utils.TitleBuilder;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineFileInfo;
import tong.kingbirdplus.com.gongchengtong.sql.offline.OfflineSqlHelper;
import tong.kingbirdplus.com.gongchengtong.views.my.ChoosePicturesActivity;

/**
 * 离线相册选择页面
 */
public class OffLineAlbumActivity extends BaseActivity {
  /**
   * The request code for the picture picker; onActivityResult forwards a result only under this
   * code.
   */
  public static final int OFFLINE_CAMERA = 4444;
  /**
   * 图片视图
   */
  protected GridView gridView;
  /**
   * 适配器
   */
  private OfflinePhotoDirAdapter adapter;
  private TitleBuilder titleBuilder;
  private ArrayList<OfflineFileInfo> list;
  /**
   * -1 means the caller passed no flag; the tap handler uses this to pick a picker overload.
   */
  private int flag = -1;
  /**
   * -1 means the caller passed no maxSize.
   */
  private int maxSize = -1;

  /**
   * Started without a request code, so flag and maxSize stay -1 and no result goes back to the
   * caller.
   */
  public static void intent(Activity activity) {
    Intent intent = new Intent(activity, OffLineAlbumActivity.class);
    activity.startActivity(intent);
  }

  public static void intent(Activity context, int requestCode, int flag) {
    Intent intent = new Intent(context, OffLineAlbumActivity.class);
    intent.putExtra("flag", flag);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * Passing both values makes a tap send both on to the picker.
   */
  public static void intent(Activity context, int requestCode, int flag, int maxSize) {
    Intent intent = new Intent(context, OffLineAlbumActivity.class);
    intent.putExtra("flag", flag);
    intent.putExtra("maxSize", maxSize);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void initEmptyView() {
    super.initEmptyView();
    titleBuilder.setTitleText("离线相册")
        .setlTV("")
        .setlIV(R.mipmap.back)
        .setrTV("")
        .setrIV(-1)
        .setLeftOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
    // The list must exist before initRefreshListener, which hands this same reference to the
    // adapter. initData must come after it, because it calls notifyDataSetChanged on that adapter.
    list = new ArrayList<>();
    initRefreshListener();
    initData();
  }

  private void initData() {
    // One entry per type in order, so grid position j maps to type j; each call appends six more
    // entries.
    for (int type = 0; type < 6; type++) {
      OfflineFileInfo info = OfflineSqlHelper.getIns().getFirstItem(type);
      // A placeholder that carries only the type keeps the category cell and the position-to-type
      // mapping when no stored item has a path.
      if (info == null || TextUtils.isEmpty(info.getFilePath())) {
        info = new OfflineFileInfo();
        info.setType(type);
      }
      list.add(info);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  protected ViewGroup getParentLayout() {
    return (ViewGroup) findViewById(R.id.root_layout);
  }

  @Override
  protected void initNotifyDialog() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_off_line_photo_select;
  }

  @Override
  protected void initViews() {
    super.initViews();
    Intent intent = getIntent();
    // Reading only when present keeps the -1 default for launches that left the extra out.
    if (intent.hasExtra("flag")) {
      flag = intent.getIntExtra("flag", -1);
    }
    if (intent.hasExtra("maxSize")) {
      maxSize = intent.getIntExtra("maxSize", -1);
    }
    titleBuilder = new TitleBuilder(this);
    gridView = (GridView) findViewById(R.id.mListView);
  }

  @Override
  protected void registerNetReceiver() {

  }

  @Override
  protected void unregisterNetReceiver() {

  }

  /**
   * 设置相册网格的适配器和点击跳转
   */
  private void initRefreshListener() {
    adapter = new OfflinePhotoDirAdapter(this, list);
    gridView.setNumColumns(2);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int positions, long l) {
        // Skips rapid repeat taps so the picker is not opened twice.
        if (ButtonUtil.isFastDoubleClick()) {
          return;
        }

        // With both set, both are passed; with neither set, only the type is passed; otherwise the
        // flag overload is used. For example, flag=3 and maxSize=-1 passes flag 3, while flag=-1
        // and maxSize=9 passes flag -1 and drops maxSize.
        if (flag != -1 && maxSize != -1) {
          ChoosePicturesActivity.intent(OffLineAlbumActivity.this, OFFLINE_CAMERA, list.get(positions).getType(), flag, maxSize);
        } else if (flag == -1 && maxSize == -1) {
          ChoosePicturesActivity.intent(OffLineAlbumActivity.this, OFFLINE_CAMERA, list.get(positions).getType());
        } else {
          ChoosePicturesActivity.intent(OffLineAlbumActivity.this, OFFLINE_CAMERA, list.get(positions).getType(), flag);
        }
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == OFFLINE_CAMERA) {
      // Forwarding depends only on the "result" extra, not on resultCode; without it the album
      // stays open for another choice.
      if (data != null && data.hasExtra("result")) {
        setResult(Activity.RESULT_OK, data);
        finish();
      }
    }
  }
}

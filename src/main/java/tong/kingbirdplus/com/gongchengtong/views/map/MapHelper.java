/*
 * Turns task data into AMap markers and fetches that data from the server. addMarkers draws
 * trajectory points as composite icons, and addMarkersToMap clears the map and draws one pin per
 * task. Both render an inflated layout to a bitmap through convertViewToBitmap and attach the
 * source bean to each marker. getTaskInfo and getTaskMap post requests and pass the parsed lists
 * to the optional HelperListener. The context is shared for layout inflation and HTTP calls, and
 * MyApplication.mapIconsModel serves as the lookup of locally cached icon files.
 */
package tong.kingbirdplus.com.gongchengtong.views.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tong.kingbirdplus.com.gongchengtong.Base.MyApplication;
import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;
import tong.kingbirdplus.com.gongchengtong.R;
import tong.kingbirdplus.com.gongchengtong.Utils.DLog;
import tong.kingbirdplus.com.gongchengtong.model.GetTaskTrajectoryEchoModel;
import tong.kingbirdplus.com.gongchengtong.model.MapIconsModel;
import tong.kingbirdplus.com.gongchengtong.views.map.model.MarkerBean;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfo;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskInfoModel;
import tong.kingbirdplus.com.gongchengtong.views.map.model.TaskMapModel;
import tong.kingbirdplus.com.gongchengtong.views.workorder.order.HttpUtils;

public class MapHelper {
    private Context context;
    private final static String TAG = "MapHelper";

    /**
     * Results come back only through this interface. GetListInfoSeccess receives the task detail
     * list together with the index and count strings that were given to getTaskInfo, and
     * GetListSeccess receives the marker list from getTaskMap.
     */
    public interface HelperListener {
        void GetListInfoSeccess(ArrayList<TaskInfo> list, String idStr, String key);

        void GetListSeccess(List<MarkerBean> list);
    }

    /**
     * Stays null when the single-argument constructor is used; the network callbacks then drop
     * their results without error.
     */
    private HelperListener listener;

    public MapHelper(Context context) {
        this.context = context;
    }

    public MapHelper(Context context, HelperListener listen) {
        this.context = context;
        this.listener = listen;
    }

    /**
     * An UNSPECIFIED measure spec lets the view take its natural wrap-content size. The view is
     * then laid out at the origin so the drawing cache has real bounds to render. Callers recycle
     * the returned bitmap right after adding the marker, so it must not be kept or reused.
     */
    private Bitmap convertViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    /**
     * Adds one marker per point that has a non-empty task icon list; points with a null or empty
     * list get no marker. Each point runs inside its own try, so a bad coordinate or missing icon
     * skips only that point. A null or empty input returns at once and, unlike addMarkersToMap,
     * leaves existing markers in place.
     */
    public void addMarkers(AMap mAMap, List<GetTaskTrajectoryEchoModel.Bean.MarkerInfo> mTrajectoryDataBeen) {
        if (mTrajectoryDataBeen == null || mTrajectoryDataBeen.size() == 0) {
            return;
        }
        for (int n = 0; n < mTrajectoryDataBeen.size(); n++) {
            try {
                GetTaskTrajectoryEchoModel.Bean.MarkerInfo beans = mTrajectoryDataBeen.get(n);
                if (beans != null) {
                    if (beans.getTaskIconList() != null && beans.getTaskIconList().size() > 0) {
                        View markerView = View.inflate(context, R.layout.marker_layout_point, null);
                        ArrayList<GetTaskTrajectoryEchoModel.Bean.Icon> tigs = new ArrayList<>();
                        // Merges tag icons into the task icons. The bean's own list is changed in
                        // place. For each tag with a non-empty comma-separated id string, any task
                        // icon whose id appears in that string is removed. A new Icon carrying the
                        // tag's name and URL is then queued. Example: tag ids "3,5" with task icon
                        // ids 3, 4 and 5 leaves only icon 4, plus one tag icon.
                        if (beans.getTigList() != null) {
                            for (int v = 0; v < beans.getTigList().size(); v++) {
                                GetTaskTrajectoryEchoModel.Bean.Icons icons = beans.getTigList().get(v);
                                String iconStr = icons.getIcons();
                                if (!TextUtils.isEmpty(iconStr)) {
                                    String[] iconSt = iconStr.split(",");
                                    for (Iterator<GetTaskTrajectoryEchoModel.Bean.Icon> iterator = beans.getTaskIconList().iterator(); iterator.hasNext(); ) {
                                        GetTaskTrajectoryEchoModel.Bean.Icon icon = iterator.next();
                                        for (int m = 0; m < iconSt.length; m++) {
                                            if (!TextUtils.isEmpty(icon.getId())) {
                                                if (TextUtils.equals(iconSt[m], icon.getId())) {
                                                    iterator.remove();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    GetTaskTrajectoryEchoModel.Bean.Icon icon = new GetTaskTrajectoryEchoModel.Bean.Icon();
                                    icon.setIconName(icons.getIconName());
                                    icon.setIconUrl(icons.getIconUrl());
                                    tigs.add(icon);
                                }
                            }
                        }
                        // Inserting at index 0 puts tag icons ahead of the remaining task icons,
                        // so they fill the first grid slots.
                        beans.getTaskIconList().addAll(0, tigs);
                        // Both layouts are hidden first so that exactly one becomes visible below,
                        // depending on the icon count.
                        ImageView iv_one_img = markerView.findViewById(R.id.iv_one_img);
                        iv_one_img.setVisibility(View.GONE);
                        LinearLayout ll_nine = markerView.findViewById(R.id.ll_nine);
                        ll_nine.setVisibility(View.GONE);
                        // With a single icon, its URL is matched against the cached icons by
                        // either the normal URL or the choice URL, and the matching local file is
                        // decoded. If decoding throws, for example because no file is cached, the
                        // launcher mipmap is shown instead. If no entry matches, the view keeps
                        // whatever the layout defines.
                        if (beans.getTaskIconList().size() == 1) {
                            for (int m = 0; m < MyApplication.mapIconsModel.getData().size(); m++) {
                                MapIconsModel.Bean bean = MyApplication.mapIconsModel.getData().get(m);
                                if (TextUtils.equals(bean.getIconUrl(), beans.getTaskIconList().get(0).getIconUrl())) {
                                    try {
                                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(bean.getIconUrlFile().getPath()));
                                    } catch (Exception e) {
                                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                                    }
                                    break;
                                } else if (TextUtils.equals(bean.getChoiceUrl(), beans.getTaskIconList().get(0).getIconUrl())) {
                                    try {
                                        iv_one_img.setImageBitmap(BitmapFactory.decodeFile(bean.getChoiceUrlFile().getPath()));
                                    } catch (Exception e) {
                                        iv_one_img.setImageResource(R.mipmap.icon_lancher);
                                    }
                                    break;
                                }
                            }
                            iv_one_img.setVisibility(View.VISIBLE);
                        } else {
                            ll_nine.setVisibility(View.VISIBLE);
                            // The grid has nine fixed slots, iv_1 to iv_9. Icons past index 8 get
                            // no view and are skipped, so eleven icons draw only the first nine.
                            for (int m = 0; m < beans.getTaskIconList().size(); m++) {
                                ImageView imageView = null;
                                if (m == 0) {
                                    imageView = markerView.findViewById(R.id.iv_1);
                                } else if (m == 1) {
                                    imageView = markerView.findViewById(R.id.iv_2);
                                } else if (m == 2) {
                                    imageView = markerView.findViewById(R.id.iv_3);
                                } else if (m == 3) {
                                    imageView = markerView.findViewById(R.id.iv_4);
                                } else if (m == 4) {
                                    imageView = markerView.findViewById(R.id.iv_5);
                                } else if (m == 5) {
                                    imageView = markerView.findViewById(R.id.iv_6);
                                } else if (m == 6) {
                                    imageView = markerView.findViewById(R.id.iv_7);
                                } else if (m == 7) {
                                    imageView = markerView.findViewById(R.id.iv_8);
                                } else if (m == 8) {
                                    imageView = markerView.findViewById(R.id.iv_9);
                                }
                                if (imageView != null) {
                                    // This loop has no break, unlike the single-icon branch. It
                                    // scans every cached entry, so if several match, the last
                                    // match decides the image.
                                    for (int i = 0; i < MyApplication.mapIconsModel.getData().size(); i++) {
                                        MapIconsModel.Bean bean = MyApplication.mapIconsModel.getData().get(i);
                                        if (TextUtils.equals(bean.getIconUrl(), beans.getTaskIconList().get(m).getIconUrl())) {
                                            try {
                                                imageView.setImageBitmap(BitmapFactory.decodeFile(bean.getIconUrlFile().getPath()));
                                            } catch (Exception e) {
                                                imageView.setImageResource(R.mipmap.icon_lancher);
                                            }
                                        } else if (TextUtils.equals(bean.getChoiceUrl(), beans.getTaskIconList().get(m).getIconUrl())) {
                                            try {
                                                imageView.setImageBitmap(BitmapFactory.decodeFile(bean.getChoiceUrlFile().getPath()));
                                            } catch (Exception e) {
                                                imageView.setImageResource(R.mipmap.icon_lancher);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The bitmap is taken only after all image views are set, so it captures
                        // the final icons.
                        Bitmap viewBitmaps = convertViewToBitmap(markerView);
                        // The marker is anchored at its centre and the latitude is raised by
                        // 0.00004 degrees. Double.valueOf throws on a null or non-numeric
                        // coordinate, which the outer catch turns into a skipped point.
                        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(new LatLng(Double.valueOf(beans.getTrajectoryLat()) + 0.00004, Double.valueOf(beans.getTrajectoryLng()))).draggable(false);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(viewBitmaps));
                        markerOptions.setFlat(true);//设置marker平贴地图效果
                        Marker marker = mAMap.addMarker(markerOptions);
                        viewBitmaps.recycle();
                        // Attaches the trajectory bean so it can be read back from the Marker
                        // object later.
                        marker.setObject(beans);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(TAG, "addMarkers" + e.getMessage());
            }
        }
    }


    /**
     * Clears the map before checking the input, so a null or empty list leaves the map without
     * these markers. Each entry gets one pin, and an exception skips only that entry.
     */
    public void addMarkersToMap(AMap mAMap, List<MarkerBean> markers) {
        mAMap.clear(true);
        if (markers == null || markers.size() == 0) {
            return;
        }
        MarkerOptions markerOptions;
        for (int i = 0; i < markers.size(); i++) {
            try {
                MarkerBean tempMarker = markers.get(i);
                View markerView = View.inflate(context, R.layout.marker_layout, null);
                TextView tv_num = markerView.findViewById(R.id.tv_num);
                ImageView iv_mark = markerView.findViewById(R.id.iv_mark);
                // The attribute "1", "2" or "3" selects the image family, and the task status "1",
                // "2" or "3" selects yellow, red or green. Any other attribute or status value
                // leaves the image defined in marker_layout.
                if (TextUtils.equals("1", tempMarker.getAttribute())) {
                    if (TextUtils.equals("1", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_trajectory_yellow);
                    } else if (TextUtils.equals("2", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_trajectory_red);
                    } else if (TextUtils.equals("3", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_trajectory_green);
                    }
                } else if (TextUtils.equals("2", tempMarker.getAttribute())) {
                    if (TextUtils.equals("1", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_device_yellow);
                    } else if (TextUtils.equals("2", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_device_red);
                    } else if (TextUtils.equals("3", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.ic_mark_device_green);
                    }
                } else if (TextUtils.equals("3", tempMarker.getAttribute())) {
                    if (TextUtils.equals("1", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.icon_guandao_yellow);
                    } else if (TextUtils.equals("2", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.icon_guandao_red);
                    } else if (TextUtils.equals("3", tempMarker.getTaskStatus())) {
                        iv_mark.setImageResource(R.mipmap.icon_guandao_green);
                    }
                }
                // A count of "1" shows no label, and any other count is shown as text. A null
                // count throws here, and the catch skips that marker.
                tv_num.setText(tempMarker.getTaskNum().equals("1") ? "" : tempMarker.getTaskNum());
                Bitmap viewBitmap = convertViewToBitmap(markerView);
                // Anchoring at the bottom centre (0.5, 1) puts the pin's base on the coordinate.
                // This differs from the centred trajectory markers.
                markerOptions = new MarkerOptions().anchor(0.5f, 1)
                        .position(new LatLng(Double.valueOf(tempMarker.getTaskLat()), Double.valueOf(tempMarker.getTaskLng())))
                        .draggable(false);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(viewBitmap));
                markerOptions.setFlat(true);//设置marker平贴地图效果
                Marker marker = mAMap.addMarker(markerOptions);
                // Attaches the MarkerBean so it can be read back from the Marker object.
                marker.setObject(tempMarker);
                viewBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e(TAG, "addMarkersToMap" + e.getMessage());
            }

        }
    }


    /**
     * Only taskId is sent, as idStr. index and taskNumTemp never reach the server and are handed
     * back unchanged in the callback, so the caller can match the reply to its request.
     */
    public void getTaskInfo(final String taskId, final String index, final String taskNumTemp) {
        Map<String, String> map = new HashMap<>();
        map.put("idStr", taskId);
        HttpUtils.post(this.context, UrlCollection.taskInfo(), map, TaskInfoModel.class, new HttpUtils.ResultCallback<TaskInfoModel>() {
            @Override
            public void onSuccess(TaskInfoModel taskInfoModel) {
                ArrayList<TaskInfo> data = taskInfoModel.getData();
                if (listener != null) {
                    listener.GetListInfoSeccess(data, index, taskNumTemp);
                }
            }

            @Override
            public void onFail() {

            }

        });
    }

    /**
     * Sends the task name, type and status filters, with status sent under the key "status". A
     * successful reply's marker list goes to GetListSeccess.
     */
    public void getTaskMap(String taskName, String type, String task_status) {
        Map<String, String> map = new HashMap<>();
        map.put("taskName", taskName);
        map.put("type", type);
        map.put("status", task_status);
        HttpUtils.post(this.context, UrlCollection.taskMap(), map, TaskMapModel.class, new HttpUtils.ResultCallback<TaskMapModel>() {
            @Override
            public void onSuccess(TaskMapModel taskMapModel) {
                ArrayList<MarkerBean> data = taskMapModel.getData();
                if (listener != null) {
                    listener.GetListSeccess(data);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

}

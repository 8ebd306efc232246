/*
 * Scans device media in the background as soon as the service is created: one thread gathers
 * grouped pictures and another gathers videos, both through StorageUtil. Each thread stores its
 * list in a static field and in StorageSingleton, then sets a volatile flag, so other code should
 * check get_all_pic_end or get_video_end before trusting the lists. Binding returns a Binder whose
 * getService hands back this running instance.
 */
package tong.kingbirdplus.com.gongchengtong.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

import tong.kingbirdplus.com.gongchengtong.Utils.StorageSingleton;
import tong.kingbirdplus.com.gongchengtong.Utils.StorageUtil;
import tong.kingbirdplus.com.gongchengtong.model.FileInfo;
import tong.kingbirdplus.com.gongchengtong.model.PicGroupObject;

public class StorageService extends Service {

    private boolean connecting = false;

    public static ArrayList<FileInfo> all_video_list;

    public static ArrayList<PicGroupObject> picGroup;
    /**
     * Both flags are volatile and each is set only after its list is stored, so a reader that sees
     * true also sees that list.
     */
    public static volatile boolean get_all_pic_end = false;
    public static volatile boolean get_video_end = false;

    ArrayList<FileInfo> videoFiles = new ArrayList<>();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new GetAllPictureThread().start();
        new GetAllVideoThread().start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    class GetAllVideoThread extends Thread {
        @Override
        public void run() {
            super.run();
            all_video_list = new ArrayList();
            videoFiles = StorageUtil.scanMediaVideoFiles(StorageService.this);
            all_video_list.addAll(videoFiles);
            StorageSingleton.getInstance().setAll_video_list(all_video_list);
            get_video_end = true;


        }
    }

    class GetAllPictureThread extends Thread {
        @Override
        public void run() {
            super.run();

            picGroup = new ArrayList<>();
            picGroup = StorageUtil.scanAllGroupPicFiles(StorageService.this);
            StorageSingleton.getInstance().setPicGroup(picGroup);
            // Sorting after setPicGroup still reorders the singleton's list, because the setter
            // keeps this same list reference.
            Collections.sort(picGroup);
            get_all_pic_end = true;
        }
    }


    public class Binder extends android.os.Binder {
        public StorageService getService() {
            return StorageService.this;
        }

    }


}

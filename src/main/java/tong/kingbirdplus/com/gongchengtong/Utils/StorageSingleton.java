/*
 * Holds in-memory media lists (videos, picture groups, documents) in one process-wide instance so
 * results gathered elsewhere can be read later. Setters store the given list reference as is, and
 * only getPicGroup replaces a missing list with an empty one.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.DocumentObject;
import tong.kingbirdplus.com.gongchengtong.model.FileInfo;
import tong.kingbirdplus.com.gongchengtong.model.PicGroupObject;

public class StorageSingleton {
    ArrayList<FileInfo> allVideoList;
    ArrayList<PicGroupObject> picGroups;
    ArrayList<DocumentObject> documentLists;

    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; JVM
     * class initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static StorageSingleton instance = new StorageSingleton();
    }
    private StorageSingleton () {
    }
    public static StorageSingleton getInstance() {
        return SingletonHolder.instance;
    }

    public ArrayList<FileInfo> getAll_video_list() {
        return allVideoList;
    }

    public ArrayList<DocumentObject> getDocumentLists() {
        return documentLists;
    }

    public ArrayList<PicGroupObject> getPicGroup() {
        if(picGroups==null){
            picGroups = new ArrayList<>();
        }
        return picGroups;
    }

    public void setAll_video_list(ArrayList<FileInfo> allVideoList) {
        this.allVideoList = allVideoList;
    }

    public void setDocumentLists(ArrayList<DocumentObject> documentLists) {
        this.documentLists = documentLists;
    }

    public void setPicGroup(ArrayList<PicGroupObject> picGroups) {
        this.picGroups = picGroups;
    }

}

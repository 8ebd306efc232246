/*
 * Groups a list of FileInfo items under a group string with an int flag, and orders groups by how
 * many items they hold.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class PicGroupObject implements  Comparable<PicGroupObject>{
    ArrayList<FileInfo> fileInfos;
    String group;
    /**
     * Starts at 0 and changes only through setFlag.
     */
    int flag = 0;
    /**
     * Puts the argument's size first, which reverses the order: if this holds 5 items and o holds
     * 3, 3 < 5 gives -1, so sorting puts larger groups first. Both objects need a non-null
     * fileInfos list, or size() throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull PicGroupObject o) {

        //倒序排列
        long fileInfos = o.getFileInfos().size();
        long fileInfos1 = getFileInfos().size();
        if(fileInfos<fileInfos1){
            return -1;
        }else if(fileInfos==fileInfos1){
            return 0;
        }else if(fileInfos>fileInfos1){
            return 1;
        }
        return 0;
    }

    public ArrayList<FileInfo> getFileInfos() {
        return fileInfos;
    }

    public int getFlag() {
        return flag;
    }

    public String getGroup() {
        return group;
    }

    public void setFileInfos(ArrayList<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}

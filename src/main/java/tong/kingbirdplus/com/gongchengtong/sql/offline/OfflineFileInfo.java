/*
 * Holds one offline file record as a LitePal table row: where the file sits on the device, its
 * name, type, save time, position and attached safety text, plus fields for server-side copies.
 * OfflineSqlHelper creates, queries and deletes these rows, filtering on type and sorting on time,
 * while getImageUrls turns a list of records into the local paths of the images among them.
 */
package tong.kingbirdplus.com.gongchengtong.sql.offline;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class OfflineFileInfo extends LitePalSupport implements Serializable {

    /**
     * LitePal fills this with the row key once the record is saved; OfflineSqlHelper.deleteItem
     * deletes rows by it.
     */
    private long id;
    /**
     * The value that OfflineSqlHelper.getFiles and getFirstItem match against to pick records.
     */
    private int type;
    /**
     * 水印照片地址
     */
    private String waterPath;
    /**
     * 是否已选中
     */
    private int isSelect;
    /**
     * 该文件对应的路径
     */
    @Column(nullable = false)
    private String filePath;
    /**
     * Latitude and longitude are kept as text and copied from MySelfInfo when
     * OfflineSqlHelper.save creates the record.
     */
    private String lat;
    private String lng;
    /**
     * 后台返回的文件地址
     */
    private String projectFileUrl;
    /**
     * Epoch milliseconds set at save time; queries list records newest first by this value.
     */
    private long time;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件大小
     */
    private String fileSize;
    /**
     * 文件大小
     */
    private String projectFileSize;
    /**
     * 缩略图地址
     */
    private String thumbnailUrl;
    /**
     * 文件后缀名
     */
    private String suffixName;
    /**
     * 安全数据
     */
    private String safeContent;

    /**
     * Walks the list in order and keeps filePath of each non-null record whose fileName ends in
     * png, jpg or jpeg. The test is a plain case-sensitive suffix check, so "a.jpeg" is kept while
     * "a.JPG" is skipped, and the returned list may be empty but is a new list each call.
     */
    public static ArrayList<String> getImageUrls(List<OfflineFileInfo> list) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OfflineFileInfo imageUrl = list.get(i);
            if (imageUrl != null && (imageUrl.getFileName().endsWith("png") || imageUrl.getFileName().endsWith("jpg") || imageUrl.getFileName().endsWith("jpeg"))) {
                imageUrls.add(imageUrl.getFilePath());
            }
        }
        return imageUrls;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getProjectFileSize() {
        return projectFileSize;
    }

    public String getProjectFileUrl() {
        return projectFileUrl;
    }

    public String getSafeContent() {
        return safeContent;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getWaterPath() {
        return waterPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setProjectFileSize(String projectFileSize) {
        this.projectFileSize = projectFileSize;
    }

    public void setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
    }

    public void setSafeContent(String safeContent) {
        this.safeContent = safeContent;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }
}

/*
 * Describes one file entry and turns lists of entries into image URLs or a FileModel copy. Getters
 * normalize values on read: projectFileUrl and thumbnailUrl get forward slashes, and suffixName is
 * lowercased. Setters store raw values, so the fields keep whatever was set. The two static URL
 * builders choose image entries by the ending of the file name or the suffix. They then prefix
 * each path with UrlCollection.getBaseFileUrl().
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;

public class GridViewImageModel implements Serializable {
    private String id;
    private int fileCode;
    private int type;
    private String suffixName;
    private String thumbnailUrl;
    private String projectId;
    private String projectFileUrl;
    private String projectFileSize;
    private String fileType;
    private String fileName;
    /**
     * Explicitly false, which matches Java's own default for a boolean field.
     */
    private boolean isCamera = false;// 拍照按钮
    private String waterPath;// 水印图片地址
    private String secureAmbient;// 安全气氛
    private String lat;
    private String lng;

    /**
     * 获取 图片url 文件名
     */
    public static ArrayList<String> getImageUrlsForFileName(List<GridViewImageModel> imageModels) {
        // Keeps input order and returns an empty list for an empty input. A null list throws
        // NullPointerException at size().
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < imageModels.size(); i++) {
            GridViewImageModel gridViewImageModel = imageModels.get(i);
            // Tests the raw fileName with case-sensitive endsWith and no dot required. So "a.png"
            // and "a.jpeg" are picked, but "a.PNG" is skipped.
            if (gridViewImageModel.getFileName() != null &&
                    (
                            gridViewImageModel.getFileName().endsWith("png") ||
                            gridViewImageModel.getFileName().endsWith("jpg") ||
                            gridViewImageModel.getFileName().endsWith("jpeg")
                    )) {
                // For a base URL B and a stored path "up\img\a.jpg", this adds B + "up/img/a.jpg".
                // The getter already swaps the backslashes, and a null path throws here.
                result.add(UrlCollection.getBaseFileUrl() + gridViewImageModel.getProjectFileUrl().replace("\\", "/"));
            }
        }
        return result;
    }

    /**
     * 获取 图片url 后缀名
     */
    public static ArrayList<String> getImageUrlsForSuffixName(List<GridViewImageModel> imageModels) {
        // Same loop and ordering rules as the file-name variant, but it filters on the suffix.
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < imageModels.size(); i++) {
            GridViewImageModel model = imageModels.get(i);
            // getSuffixName lowercases before the test, so a suffix of "JPG" is picked here even
            // though the file-name variant would skip "a.JPG".
            if (model.getSuffixName() != null &&
                    (
                            model.getSuffixName().endsWith("png") ||
                            model.getSuffixName().endsWith("jpg") ||
                            model.getSuffixName().endsWith("jpeg"))) {
                // Uses the same getter, so the path already has forward slashes. A matching entry
                // with a null projectFileUrl throws NullPointerException.
                result.add(UrlCollection.getBaseFileUrl() + model.getProjectFileUrl());
            }
        }
        return result;
    }

    /**
     * Copies through the getters, so the copy gets forward-slash projectFileUrl and thumbnailUrl
     * and a lowercased suffixName. A null projectFileUrl throws
     * NullPointerException here.
     */
    public static FileModel toFileModel(GridViewImageModel imageModel) {
        // Builds a new FileModel on each call and only reads from the source, so the source entry
        // stays unchanged.
        FileModel fileModel = new FileModel();
        fileModel.setId(imageModel.getId());
        fileModel.setFileCode(imageModel.getFileCode());
        fileModel.setType(imageModel.getType());
        fileModel.setSuffixName(imageModel.getSuffixName());
        fileModel.setThumbnailUrl(imageModel.getThumbnailUrl());
        fileModel.setProjectId(imageModel.getProjectId());
        fileModel.setProjectFileUrl(imageModel.getProjectFileUrl());
        fileModel.setProjectFileSize(imageModel.getProjectFileSize());
        fileModel.setFileType(imageModel.getFileType());
        fileModel.setFileName(imageModel.getFileName());
        fileModel.setCamera(imageModel.isCamera());
        fileModel.setWaterPath(imageModel.getWaterPath());
        fileModel.setSecureAmbient(imageModel.getSecureAmbient());
        fileModel.setLat(imageModel.getLat());
        fileModel.setLng(imageModel.getLng());
        return fileModel;
    }

    public int getFileCode() {
        return fileCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getId() {
        return id;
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

    /**
     * Swaps every backslash for a slash on each call, so "up\img\a.jpg" reads as "up/img/a.jpg". A
     * null field throws NullPointerException here.
     */
    public String getProjectFileUrl() {
        return projectFileUrl.replace("\\", "/");
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSecureAmbient() {
        return secureAmbient;
    }

    public String getSuffixName() {
        // Lowercased on each read and null passes through, so a stored "PNG" reads as "png" while
        // the field keeps "PNG".
        return suffixName == null ? null : suffixName.toLowerCase();
    }

    public String getThumbnailUrl() {
        // Same conversion as getProjectFileUrl, but null stays null.
        return thumbnailUrl == null ? null : thumbnailUrl.replace("\\", "/");
    }

    public int getType() {
        return type;
    }

    public String getWaterPath() {
        return waterPath;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public void setFileCode(int fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Stored raw. The slash conversion happens only in the getter.
     */
    public void setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSecureAmbient(String secureAmbient) {
        this.secureAmbient = secureAmbient;
    }

    /**
     * Stored as given. Lowercasing happens only when read.
     */
    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stored and returned unchanged, with no path conversion, unlike the two URL fields.
     */
    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }
}

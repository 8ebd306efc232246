/*
 * Describes one uploaded file and offers static helpers that turn lists of files into full image
 * URLs. Each helper walks the list in order, keeps the entries whose chosen name field ends in
 * png, jpg or jpeg, and prefixes UrlCollection.getBaseFileUrl() to a path field. getImageIndex
 * then finds a path's position in such a list, for example to open a viewer at that picture.
 * toGridViewImageModel copies a FileModel into a GridViewImageModel. The class is Serializable, so
 * it can be passed whole as serialized data.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;

public class FileModel implements Serializable {
    private String id;
    private int fileCode;
    private int type;
    private String suffixName;
    private String thumbnailUrl;
    private String projectId;
    private String projectFileUrl;
    private String projectFileSize;//文件大小
    private String fileType;
    private String fileName;
    /**
     * False until setCamera(true) is called.
     */
    private boolean isCamera = false;
    /**
     * Kept on this model only; toGridViewImageModel does not copy it.
     */
    private int operation;
    private String waterPath;
    private String secureAmbient;
    private String lat;
    private String lng;

    /**
     * Checks the path from getProjectFileUrl, so backslashes are already turned into slashes.
     * Matching is by trailing letters and is case-sensitive: "a/b.jpg" passes and "a/b.JPG" does
     * not. The list must not be null and must hold no null entries, or the loop throws a
     * NullPointerException.
     */
    public static ArrayList<String> getImageUrlsForFileName(List<FileModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileModel model = list.get(i);
            if (model.getProjectFileUrl() != null &&
                    (model.getProjectFileUrl().endsWith("png") ||
                            model.getProjectFileUrl().endsWith("jpg") ||
                            model.getProjectFileUrl().endsWith("jpeg"))) {
                names.add(UrlCollection.getBaseFileUrl() + model.getProjectFileUrl());
            }
        }
        return names;
    }

    /**
     * Same filter and prefix as the FileModel version, applied to FileBaseBean.getUrl() instead.
     */
    public static ArrayList<String> getImageUrlsForFileName(List<FileBaseBean> list, String text) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileBaseBean model = list.get(i);
            if (model.getUrl() != null &&
                    (model.getUrl().endsWith("png") ||
                            model.getUrl().endsWith("jpg") ||
                            model.getUrl().endsWith("jpeg"))) {
                names.add(UrlCollection.getBaseFileUrl() + model.getUrl());
            }
        }
        return names;
    }

    /**
     * The filter looks at suffixName, but the URL added is built from getProjectFileUrl, so an
     * entry with suffixName "png" and a null path yields the base URL followed by "null".
     */
    public static ArrayList<String> getImageUrlsForSuffixName(List<FileModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileModel model = list.get(i);
            if (model.getSuffixName() != null &&
                    (model.getSuffixName().endsWith("png") ||
                            model.getSuffixName().endsWith("jpg") ||
                            model.getSuffixName().endsWith("jpeg"))) {
                names.add(UrlCollection.getBaseFileUrl() + model.getProjectFileUrl());
            }
        }
        return names;
    }

    /**
     * Compares each entry with the base URL plus path, so path must be given without the base.
     * With names [base+"a.jpg", base+"b.jpg"], path "b.jpg" returns 1; a path not in the list
     * returns 0, the same as a match on the first entry.
     */
    public static int getImageIndex(List<String> names, String path) {
        for (int i = 0; i < names.size(); i++) {
            if (TextUtils.equals(names.get(i), UrlCollection.getBaseFileUrl() + path)) return i;
        }
        return 0;
    }

    /**
     * Filters on fileName but adds waterPath, so the result lines up with entries whose fileName
     * is an image, not with all entries.
     */
    public static ArrayList<String> getImageUrlsForWater(List<FileModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileModel model = list.get(i);
            if (model.getFileName() != null &&
                    (model.getFileName().endsWith("png") ||
                            model.getFileName().endsWith("jpg") ||
                            model.getFileName().endsWith("jpeg"))) {
                names.add(UrlCollection.getBaseFileUrl() + model.getWaterPath());
            }
        }
        return names;
    }

    /**
     * 将FileModel转为GridViewImageModel
     */
    public static GridViewImageModel toGridViewImageModel(FileModel model) {
        // Copies fifteen fields one by one; operation is not carried over. The URL comes through
        // getProjectFileUrl, so the copy holds the slash-normalised form rather than the raw
        // field.
        GridViewImageModel gridViewImageModel = new GridViewImageModel();
        gridViewImageModel.setId(model.getId());
        gridViewImageModel.setFileCode(model.getFileCode());
        gridViewImageModel.setType(model.getType());
        gridViewImageModel.setSuffixName(model.getSuffixName());
        gridViewImageModel.setThumbnailUrl(model.getThumbnailUrl());
        gridViewImageModel.setProjectId(model.getProjectId());
        gridViewImageModel.setProjectFileUrl(model.getProjectFileUrl());
        gridViewImageModel.setProjectFileSize(model.getProjectFileSize());
        gridViewImageModel.setFileType(model.getFileType());
        gridViewImageModel.setFileName(model.getFileName());
        gridViewImageModel.setCamera(model.isCamera());
        gridViewImageModel.setWaterPath(model.getWaterPath());
        gridViewImageModel.setSecureAmbient(model.getSecureAmbient());
        gridViewImageModel.setLat(model.getLat());
        gridViewImageModel.setLng(model.getLng());
        return gridViewImageModel;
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

    public int getOperation() {
        return operation;
    }

    public String getProjectFileSize() {
        return projectFileSize;
    }

    public String getProjectFileUrl() {
        // Normalises Windows-style separators on every read: "dir\\a.jpg" comes back as
        // "dir/a.jpg", and null stays null. The stored field keeps the original text.
        return projectFileUrl == null ? null : projectFileUrl.replace("\\", "/");
    }

    public String getProjectId() {
        return projectId;
    }

    public String getSecureAmbient() {
        return secureAmbient;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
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

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setProjectFileSize(String projectFileSize) {
        this.projectFileSize = projectFileSize;
    }

    public void setProjectFileUrl(String projectFileUrl) {
        this.projectFileUrl = projectFileUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSecureAmbient(String secureAmbient) {
        this.secureAmbient = secureAmbient;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }
}

/*
 * Holds one flat file record with the same name, coordinate, size, URL and suffix fields as
 * UploadImageModel.Bean, minus fileSize, plus an int fileCode and a secureAmbient string. The two
 * classes are unrelated types, so moving data between them means copying field by field.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class UploadInfoModel {
    /**
     * Primitive, so it reads 0 when never set and cannot signal absence the way the String fields
     * can with null.
     */
    private int fileCode;

    private String fileName;
    private String lat;
    private String lng;
    private String projectFileSize;
    private String projectFileUrl;
    /**
     * Only stored and returned; no code here reads its value.
     */
    private String secureAmbient;
    private String suffixName;
    private String thumbnailUrl;
    private String waterPath;

    public int getFileCode() {
        return fileCode;
    }

    public String getFileName() {
        return fileName;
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

    public String getSecureAmbient() {
        return secureAmbient;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getWaterPath() {
        return waterPath;
    }

    public void setFileCode(int fileCode) {
        this.fileCode = fileCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public void setSecureAmbient(String secureAmbient) {
        this.secureAmbient = secureAmbient;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setWaterPath(String waterPath) {
        this.waterPath = waterPath;
    }
}

/*
 * Holds a code, a message and one file record of names, sizes, coordinates, URLs and suffix, all
 * as Strings. ResultModel reuses the nested Bean type in a list, so any change to Bean's fields
 * affects both holders.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class UploadImageModel {
    /**
     * Primitive, so it is never null and reads 0 until set.
     */
    private int code;
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every field is a String, so fileSize and projectFileSize are never compared or converted;
     * "2048" and "2 KB" are both stored as given.
     */
    public static class Bean {
        private String fileName;
        private String fileSize;
        /**
         * Coordinates kept as text with no range check, so a latitude of "200" is stored
         * unchanged.
         */
        private String lat;
        private String lng;
        private String projectFileSize;
        /**
         * projectFileUrl, thumbnailUrl and waterPath are independent strings; setting one does not
         * fill in the others.
         */
        private String projectFileUrl;
        private String suffixName;
        private String thumbnailUrl;
        private String waterPath;

        public String getFileName() {
            return fileName;
        }

        public String getFileSize() {
            return fileSize;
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

        public String getSuffixName() {
            return suffixName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getWaterPath() {
            return waterPath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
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
}

/*
 * Wraps the latest-version reply: code, message and one Bean with the version label, update kind,
 * release notes, numeric version text, package URL and file name. All fields are plain with
 * getters and setters; nothing here compares versions or downloads anything.
 */
package tong.kingbirdplus.com.gongchengtong.model;

/**
 * 最新版本（user/appVersion）
 */
public class VersionModel {
    private int code;
    private String message;
    /**
     * Null until set, so callers must check it before reading the version fields.
     */
    private Bean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * recognit 为版本号数字；appType 为 1 时可以稍后更新；url、versionName 为安装包地址和文件名
     */
    public static class Bean {
        private String version;
        /**
         * Reads 0 when never set, which is not 1, so the update is then not the later-allowed
         * kind.
         */
        private int appType;
        private String content;
        /**
         * Held as a String; comparing it with an installed version number needs parsing first, and
         * text that is not digits would fail such a parse.
         */
        private String recognit;
        private String url;
        private String versionName;

        public String getVersion() {
            return version;
        }

        public int getAppType() {
            return appType;
        }

        public String getContent() {
            return content;
        }

        public String getRecognit() {
            return recognit;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setRecognit(String recognit) {
            this.recognit = recognit;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}

/*
 * Holds one result made of an int code, a text message and a single Bean payload, where the Bean
 * carries a remark plus one image and one video as FileModel entries. Every member is a plain
 * getter or setter with no checks, so unset fields stay null and code stays 0.
 */
package tong.kingbirdplus.com.gongchengtong.model;

public class ConfirmDetailModel {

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
     * Static nested, so a Bean can be built on its own without an outer ConfirmDetailModel; each
     * of its three fields may be null if never set.
     */
    public static class Bean {

        private String remark;
        private FileModel signImage;
        private FileModel signVideo;

        public String getRemark() {
            return remark;
        }

        public FileModel getSignImage() {
            return signImage;
        }

        public FileModel getSignVideo() {
            return signVideo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSignImage(FileModel signImage) {
            this.signImage = signImage;
        }

        public void setSignVideo(FileModel signVideo) {
            this.signVideo = signVideo;
        }
    }
}

/*
 * Holds the message classes posted on EventBus. Qualifications carries the uploaded face,
 * signature and video files and a status value as one event.
 */
package tong.kingbirdplus.com.gongchengtong.event;

import tong.kingbirdplus.com.gongchengtong.model.UploadImageModel;

/**
 * EventBus 消息类型
 */
public class EventBusType {

    /**
     * 签字页上传完人脸、签名、视频后发出，status 为打开签字页时传入的状态
     */
    public static class Qualifications {
        private UploadImageModel faceFile;
        private UploadImageModel signFile;
        private UploadImageModel videoFile;
        /**
         * An int, so it stays 0 when setStatus is never called.
         */
        private int status;

        public UploadImageModel getFaceFile() {
            return faceFile;
        }

        public UploadImageModel getSignFile() {
            return signFile;
        }

        public UploadImageModel getVideoFile() {
            return videoFile;
        }

        public int getStatus() {
            return status;
        }

        public void setFaceFile(UploadImageModel faceFile) {
            this.faceFile = faceFile;
        }

        public void setSignFile(UploadImageModel signFile) {
            this.signFile = signFile;
        }

        public void setVideoFile(UploadImageModel videoFile) {
            this.videoFile = videoFile;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

/*
 * Serializable value object pairing a piece of text with one FileModel image; it has no logic
 * beyond plain getters and setters, and both fields start null until set.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.task.ShiGong.bean;

import java.io.Serializable;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

/**
 * @Description: 这是选择的图片和文字的内容bean
 */
public class SelectPhotoTextBean implements Serializable {
    private String content;

    private FileModel imageModel;//图片

    public String getContent() {
        return content;
    }

    public FileModel getImageModel() {
        return imageModel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageModel(FileModel imageModel) {
        this.imageModel = imageModel;
    }
}

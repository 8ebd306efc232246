/*
 * LitePal table row recording a downloaded attachment. Extending LitePalSupport gives each
 * instance save and query support, and each private field with its getter and setter maps to a
 * column. fileId links the row to the server's attachment, and filePath points to the local copy.
 */
package tong.kingbirdplus.com.gongchengtong.sql.downfile;

import org.litepal.crud.LitePalSupport;

/**
 * 已下载的附件：fileId 为附件 id，filePath 为本地路径
 */
public class DownFileInfo extends LitePalSupport {
    /**
     * LitePal fills this with the generated row id once the row is saved.
     */
    private long id;
    private String fileId;
    private String fileName;
    private String filePath;
    private long time;
    private int type;

    public long getId() {
        return id;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}

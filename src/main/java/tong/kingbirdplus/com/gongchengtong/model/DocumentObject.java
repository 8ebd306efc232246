/*
 * Groups a list of FileInfo entries with an extension_name string and an int flag. The fields are
 * package-private, so classes in this package can read them without the getters.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

public class DocumentObject {

    ArrayList<FileInfo> documentFiles;
    String extension_name;
    /**
     * Starts at 0 and changes only through setFlag.
     */
    int flag=0;

    public ArrayList<FileInfo> getDocumentFiles() {
        return documentFiles;
    }

    public String getExtension_name() {
        return extension_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setDocumentFiles(ArrayList<FileInfo> documentFiles) {
        this.documentFiles = documentFiles;
    }

    public void setExtension_name(String extension_name) {
        this.extension_name = extension_name;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}

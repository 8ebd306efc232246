/*
 * Describes one attachment by id, name, url and thumbnail url, and is Serializable so a whole bean
 * can be passed on at once. Its one static helper walks a list of these beans and builds full
 * image addresses by putting UrlCollection.getBaseFileUrl() in front of each matching url.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.Base.UrlCollection;

/**
 * 附件：name 文件名，url 文件地址，tUrl 缩略图地址
 */
public class FileBaseBean implements Serializable {
    private String id;
    private String name;
    private String url;
    private String tUrl;

    /**
     * Full URLs of the image entries (url ending in png, jpg or jpeg), in list order.
     */
    public static ArrayList<String> getImageUrls(List<FileBaseBean> list) {
        // A fresh list each call; it comes back empty when no entry matches or the input is empty,
        // and a null input list throws NullPointerException at size().
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FileBaseBean bean = list.get(i);
            // The test is a case-sensitive suffix check: "a.png" and "a.jpeg" pass, "a.PNG" and
            // "a.gif" do not, and a null url is skipped instead of causing an exception.
            if (bean.getUrl() != null &&
                    (bean.getUrl().endsWith("png") ||
                            bean.getUrl().endsWith("jpg") ||
                            bean.getUrl().endsWith("jpeg"))) {
                // The stored url is appended as is: with base "B/" and url "img/a.jpg" the result
                // is "B/img/a.jpg", and no separator is added between the two.
                urls.add(UrlCollection.getBaseFileUrl() + bean.getUrl());
            }
        }
        return urls;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String gettUrl() {
        return tUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void settUrl(String tUrl) {
        this.tUrl = tUrl;
    }
}

/*
 * A model for one row of an editable form list. Like the review model, it holds a type code, left
 * and right text, a divider flag, a "new" flag, a T payload or list and two spare strings. It adds
 * saveFiles and saveText, which no constructor sets and only the setters fill. Each constructor
 * sets type plus one mix of fields, so isShowLine starts true, isNew false and everything else
 * null.
 */
package tong.kingbirdplus.com.gongchengtong.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class WriteMessageModel<T> extends BaseModel {
  private String left;
  private String right;
  private boolean isShowLine = true;
  private boolean isNew = false;

  private List<T> fileModels;
  /**
   * These are FileModel objects, kept apart from the generic fileModels list; the field is null
   * until setSaveFiles is called.
   */
  private ArrayList<FileModel> saveFiles;
  /**
   * Null until setSaveText is called; no constructor takes a saved text.
   */
  private String saveText;
  private T t;
  private String str1;
  private String str2;

  public WriteMessageModel(int type, String left, String right) {
    this.left = left;
    this.right = right;
    this.type = type;
  }

  public WriteMessageModel(int type, String left, String right, String str1, String str2) {
    this.type = type;
    this.left = left;
    this.right = right;
    this.str1 = str1;
    this.str2 = str2;
  }

  public WriteMessageModel(int type, String left, String right, boolean isShowLine) {//带线
    this.left = left;
    this.right = right;
    this.type = type;
    this.isShowLine = isShowLine;
  }

  public WriteMessageModel(int type, String left, T t) {
    this.type = type;
    this.left = left;
    this.t = t;
  }

  public WriteMessageModel(int type, T t) {
    this.type = type;
    this.t = t;
  }

  /**
   * Only type and the left label are set, so right stays null.
   */
  public WriteMessageModel(int type, String left) {
    this.left = left;
    this.type = type;
  }

  /**
   * The caller's list is kept by reference, not copied.
   */
  public WriteMessageModel(int type, List<T> fileModels) {
    this.type = type;
    this.fileModels = fileModels;
  }

  public List<T> getFileModels() {
    return fileModels;
  }

  public ArrayList<FileModel> getSaveFiles() {
    return saveFiles;
  }

  public String getSaveText() {
    return saveText;
  }

  public void setFileModels(List<T> fileModels) {
    this.fileModels = fileModels;
  }

  public void setSaveFiles(ArrayList<FileModel> saveFiles) {
    this.saveFiles = saveFiles;
  }

  public void setSaveText(String saveText) {
    this.saveText = saveText;
  }

  public String getLeft() {
    return left;
  }

  public String getRight() {
    return right;
  }

  public boolean isShowLine() {
    return isShowLine;
  }

  public T getT() {
    return t;
  }

  public String getStr1() {
    return str1;
  }

  public String getStr2() {
    return str2;
  }

  public boolean isNew() {
    return isNew;
  }

  public void setLeft(String left) {
    this.left = left;
  }

  public void setRight(String right) {
    this.right = right;
  }

  public void setShowLine(boolean showLine) {
    isShowLine = showLine;
  }

  public void setNew(boolean aNew) {
    isNew = aNew;
  }

  public void setT(T t) {
    this.t = t;
  }

  public void setStr1(String str1) {
    this.str1 = str1;
  }

  public void setStr2(String str2) {
    this.str2 = str2;
  }
}

/*
 * A generic model for one row of a list, holding what the row shows and reacts to: a type code
 * inherited from BaseModel, left and right text, an icon resource, a divider flag, a "new" flag,
 * one or two payloads of type T or a list of them, two spare strings, an integer flag, two click
 * listeners and a position callback. Every constructor sets type plus one mix of the other fields;
 * anything it skips keeps its default. No value is derived here, and whoever draws the row reads
 * the fields back through the getters.
 */
package tong.kingbirdplus.com.gongchengtong.model.ItemModel;

import android.view.View;

import java.util.List;

public class ShenHeMessageModel<T> extends BaseModel {
  private String left;
  private String right;
  /**
   * Only the constructor taking an icon and setImageResource change this, so every other
   * constructor leaves it at -1.
   */
  private int imageResource = -1;//如果没有给到一个负数
  /**
   * Rows draw with a divider unless the constructor taking isShowLine or setShowLine turns it off.
   */
  private boolean isShowLine = true;
  /**
   * No constructor sets this, so it stays false until setNew is called.
   */
  private boolean isNew = false;

  private List<T> fileModels;
  private View.OnClickListener listener;
  /**
   * No constructor accepts a second listener; it is null until setListener2 is called.
   */
  private View.OnClickListener listener2;
  private T t;
  private T t2;
  private String str1;
  private String str2;
  /**
   * The value stays 0 unless one of the two constructors taking a flag, or setFlag, is used.
   */
  private int flag;
  /**
   * The model only stores this callback and never invokes it; it can only be set through
   * setPositionListener.
   */
  private OnPositionListener positionListener;

  public ShenHeMessageModel(int type, String left, String right, int imageResource, View.OnClickListener listener, String pid) {
    this.left = left;
    this.right = right;
    this.type = type;
    this.imageResource = imageResource;
    this.listener = listener;
  }

  public ShenHeMessageModel(int type, String left, String right, View.OnClickListener listener) {
    this.left = left;
    this.right = right;
    this.type = type;
    this.listener = listener;
  }

  public ShenHeMessageModel(int type, String left, String right, String str1, String str2) {
    this.type = type;
    this.left = left;
    this.right = right;
    this.str1 = str1;
    this.str2 = str2;
  }

  public ShenHeMessageModel(int type, String left, String right, String str1, String str2, View.OnClickListener listener) {
    this.type = type;
    this.left = left;
    this.right = right;
    this.str1 = str1;
    this.str2 = str2;
    this.listener = listener;
  }

  public ShenHeMessageModel(int type, String left, String right) {
    this.left = left;
    this.right = right;
    this.type = type;
  }

  public ShenHeMessageModel(int type, String left, String right, boolean isShowLine) {//带线
    this.left = left;
    this.right = right;
    this.type = type;
    this.isShowLine = isShowLine;
  }

  public ShenHeMessageModel(int type, String left, T t) {
    this.type = type;
    this.left = left;
    this.t = t;
  }

  public ShenHeMessageModel(int type, T t) {
    this.type = type;
    this.t = t;
  }

  public ShenHeMessageModel(int type, T t, T t2) {
    this.type = type;
    this.t = t;
    this.t2 = t2;
  }

  public ShenHeMessageModel(int type, T t, View.OnClickListener listener) {
    this.type = type;
    this.t = t;
    this.listener = listener;
  }

  public ShenHeMessageModel(int type, String left, View.OnClickListener listener) {
    this.type = type;
    this.left = left;
    this.listener = listener;
  }

  public ShenHeMessageModel(int type, String left, String right, int flag) {
    this.left = left;
    this.right = right;
    this.type = type;
    this.flag = flag;
  }

  public ShenHeMessageModel(int type, String left, String right, int flag, View.OnClickListener listener) {
    this.left = left;
    this.right = right;
    this.type = type;
    this.flag = flag;
    this.listener = listener;
  }


  public int getFlag() {
    return flag;
  }

  /**
   * The list is stored by reference, so later changes the caller makes to it show up in this row.
   */
  public ShenHeMessageModel(int type, String left, List<T> fileModels) {
    this.type = type;
    this.left = left;
    this.fileModels = fileModels;
  }

  /**
   * Only type and the list are set here; left and right stay null, so the row has no labels.
   */
  public ShenHeMessageModel(int type, List<T> fileModels) {
    this.type = type;
    this.fileModels = fileModels;
  }

  public List<T> getFileModels() {
    return fileModels;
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

  public View.OnClickListener getListener() {
    return listener;
  }

  public View.OnClickListener getListener2() {
    return listener2;
  }

  public T getT() {
    return t;
  }

  public T getT2() {
    return t2;
  }

  public int getImageResource() {
    return imageResource;
  }

  public void setImageResource(int imageResource) {
    this.imageResource = imageResource;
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

  public void setFileModels(List<T> fileModels) {
    this.fileModels = fileModels;
  }

  public void setFlag(int flag) {
    this.flag = flag;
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

  public void setListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  public void setListener2(View.OnClickListener listener2) {
    this.listener2 = listener2;
  }

  public void setT(T t) {
    this.t = t;
  }

  public void setT2(T t2) {
    this.t2 = t2;
  }

  public void setStr1(String str1) {
    this.str1 = str1;
  }

  public void setStr2(String str2) {
    this.str2 = str2;
  }

  public void setPositionListener(OnPositionListener positionListener) {
    this.positionListener = positionListener;
  }

  public OnPositionListener getPositionListener() {
    return positionListener;
  }

  /**
   * A callback that receives an int position. The caller of getPositionListener decides which
   * position is passed and when.
   */
  public interface OnPositionListener {
    void onClick(int position);
  }
}

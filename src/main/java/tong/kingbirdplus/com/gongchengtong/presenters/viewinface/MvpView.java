/*
 * Empty marker type extended by nearly every callback interface here.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface MvpView {
}

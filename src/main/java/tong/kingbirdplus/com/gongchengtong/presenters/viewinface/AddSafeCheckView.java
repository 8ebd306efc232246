/*
 * Callbacks telling a screen whether a safety-check insert succeeded or failed.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface AddSafeCheckView extends MvpView {
    void getSafeInsertSucess();

    void getSafeInsertFail();

}

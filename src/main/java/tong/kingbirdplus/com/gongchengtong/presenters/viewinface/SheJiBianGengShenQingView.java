/*
 * Success and failure callbacks; unlike its siblings, it does not extend MvpView.
 */
package tong.kingbirdplus.com.gongchengtong.presenters.viewinface;

public interface SheJiBianGengShenQingView {
    void getDesignChangeSucess();

    void getDesignChangeFail();
}

/*
 * A presenter that holds no state and makes no requests; onDestroy does nothing.
 */
package tong.kingbirdplus.com.gongchengtong.presenters;

public class RealTimeMaterialsHelper extends Presenter {

    @Override
    public void onDestroy() {

    }
}

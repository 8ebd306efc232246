/*
 * Common contract for request classes: execute sends the request, onFail reports failure.
 */
package tong.kingbirdplus.com.gongchengtong.Http;

public interface MyHttp {

    public void execute();

    public void onFail();

}

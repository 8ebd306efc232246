/*
 * Groups string constants such as the user id, token and order id keys in one class, so code that
 * refers to them shares one spelling instead of repeating literals.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

public class ConStants {

    public static final String USER_ID = "userId";
    public static final String TRUE_NAME = "true_name";
    public static final String TOKEN = "token";

    public static final String COMPANYNAME = "company_name";
    public static final String HEAD_IMG = "head_img";
    public static final String USER_INFO="user_info";
    public static final String ORDER_ID="orderId";
}

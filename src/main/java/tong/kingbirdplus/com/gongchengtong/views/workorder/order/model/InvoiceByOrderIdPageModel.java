/*
 * Gson target for one page of an order's invoices, as parsed by InvoiceByOrderIdPageHttp: an
 * envelope with code, message and a data array of Bean rows. Each row holds the invoice id,
 * number, amount, date and a nowAmount, all as strings. Bean is Serializable, so single rows can
 * travel through Java serialization.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceByOrderIdPageModel {

    /**
     * code : 0
     * data : [{"id":"6","invoiceAmount":"78912.33","invoiceDate":"2018-12","invoiceNo":"978-65","nowAmount":"82000.00"},{"id":"5","invoiceAmount":"89632.00","invoiceDate":"2018-12","invoiceNo":"567-8990","nowAmount":"92000.00"},{"id":"4","invoiceAmount":"92050.00","invoiceDate":"2018-11","invoiceNo":"135-65678","nowAmount":"93000.00"},{"id":"3","invoiceAmount":"78912.33","invoiceDate":"2018-12","invoiceNo":"978-65","nowAmount":"79000.00"},{"id":"2","invoiceAmount":"89632.00","invoiceDate":"2018-12","invoiceNo":"567-8990","nowAmount":"89632.00"},{"id":"1","invoiceAmount":"21000.00","invoiceDate":"2018-11","invoiceNo":"123-2345","nowAmount":"9321.36"}]
     * message : 操作成功
     */

    private int code;
    /**
     * One page of rows in the order the server sent them; null rather than empty when the data key
     * is missing, since Gson creates no default list.
     */
    private ArrayList<Bean> data;
    private String message;

    public int getCode() {
        return code;
    }

    public ArrayList<Bean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<Bean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public static class Bean implements Serializable{
        /**
         * id : 6
         * invoiceAmount : 78912.33
         * invoiceDate : 2018-12
         * invoiceNo : 978-65
         * nowAmount : 82000.00
         */

        private String id;
        /**
         * Amounts arrive as decimal text, with two places in the sample. Storing them as String
         * avoids floating-point rounding on parse, but any arithmetic must convert them first.
         */
        private String invoiceAmount;
        /**
         * Kept as the raw text the server sends; nothing here parses or validates it.
         */
        private String invoiceDate;
        private String invoiceNo;
        /**
         * Held independently of invoiceAmount; this class computes nothing from either value.
         */
        private String nowAmount;

        public String getId() {
            return id;
        }

        public String getInvoiceAmount() {
            return invoiceAmount;
        }

        public String getInvoiceDate() {
            return invoiceDate;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getNowAmount() {
            return nowAmount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoiceAmount(String invoiceAmount) {
            this.invoiceAmount = invoiceAmount;
        }

        public void setInvoiceDate(String invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public void setNowAmount(String nowAmount) {
            this.nowAmount = nowAmount;
        }
    }
}

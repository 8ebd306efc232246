/*
 * Gson target for a reply envelope whose data object carries a list of FileModel attachments and a
 * FinishDatum record with a checkDecide text and an id. Only the nested classes implement
 * Serializable, so Bean can go through Java serialization while the envelope itself cannot.
 */
package tong.kingbirdplus.com.gongchengtong.views.workorder.order.model;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.FileModel;

public class CheckDecideInfoModel {

    /**
     * Filled from the JSON code field; Gson leaves it at 0 if the key is absent.
     */
    private int code;
    private Bean data;
    private String message;

    public int getCode() {
        return code;
    }

    public Bean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Bean implements Serializable {

        /**
         * Null when the reply has no files key, because Gson does not create empty lists.
         */
        private ArrayList<FileModel> files;
        /**
         * checkDecide : kkjn
         * id : 15
         */

        private FinishDatum finishDatum;

        public ArrayList<FileModel> getFiles() {
            return files;
        }

        public FinishDatum getFinishDatum() {
            return finishDatum;
        }

        public void setFiles(ArrayList<FileModel> files) {
            this.files = files;
        }

        public void setFinishDatum(FinishDatum finishDatum) {
            this.finishDatum = finishDatum;
        }

        /**
         * Both fields are String; Gson also reads a JSON number, such as the sample id, into a
         * String field.
         */
        public static class FinishDatum implements Serializable {
            private String checkDecide;
            private String id;

            public String getCheckDecide() {
                return checkDecide;
            }

            public String getId() {
                return id;
            }

            public void setCheckDecide(String checkDecide) {
                this.checkDecide = checkDecide;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

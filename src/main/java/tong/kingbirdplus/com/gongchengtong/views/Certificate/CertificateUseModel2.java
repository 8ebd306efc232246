/*
 * Carries the same certificate use record as CertificateUseModel, except that useStart and useEnd
 * are GetChangeFinishInfoModel.CreateTime objects rather than strings. Bean and Bean2 are static
 * nested classes, so they can be built without an enclosing CertificateUseModel2, unlike the inner
 * beans in the other models of this package. Bean2 only wraps one Bean in its obj field. That
 * gives an envelope where the record sits one level deeper, and code holding a Bean2 reaches the
 * record through getObj().
 */
package tong.kingbirdplus.com.gongchengtong.views.Certificate;

import java.io.Serializable;
import java.util.ArrayList;

import tong.kingbirdplus.com.gongchengtong.model.GetChangeFinishInfoModel;

public class CertificateUseModel2 implements Serializable {
    private int code;
    private String message;
    private Bean data;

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
        private String companyName;
        private String depName;
        private String usePersonName;
        private String purpose;
        private String usageMode;
        /**
         * Java serialization of this Bean succeeds only if the CreateTime objects stored in these
         * two fields can also be serialized.
         */
        private GetChangeFinishInfoModel.CreateTime useEnd;
        private GetChangeFinishInfoModel.CreateTime useStart;
        /**
         * The list entries are still CertificateRegisterModel.Bean.Certificate, a non-static inner
         * class. Even though this Bean is static, each entry needs its chain of outer instances.
         */
        private ArrayList<CertificateRegisterModel.Bean.Certificate> certificateList;

        public ArrayList<CertificateRegisterModel.Bean.Certificate> getCertificateList() {
            return certificateList;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDepName() {
            return depName;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getUsageMode() {
            return usageMode;
        }

        public GetChangeFinishInfoModel.CreateTime getUseEnd() {
            return useEnd;
        }

        public String getUsePersonName() {
            return usePersonName;
        }

        public GetChangeFinishInfoModel.CreateTime getUseStart() {
            return useStart;
        }

        public void setCertificateList(ArrayList<CertificateRegisterModel.Bean.Certificate> certificateList) {
            this.certificateList = certificateList;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setUsageMode(String usageMode) {
            this.usageMode = usageMode;
        }

        public void setUseEnd(GetChangeFinishInfoModel.CreateTime useEnd) {
            this.useEnd = useEnd;
        }

        public void setUsePersonName(String usePersonName) {
            this.usePersonName = usePersonName;
        }

        public void setUseStart(GetChangeFinishInfoModel.CreateTime useStart) {
            this.useStart = useStart;
        }
    }

    public static class Bean2 implements Serializable {
        /**
         * The field is declared with the qualified name while the accessors use plain Bean; both
         * resolve to CertificateUseModel2.Bean.
         */
        private CertificateUseModel2.Bean obj;

        public Bean getObj() {
            return obj;
        }

        public void setObj(Bean obj) {
            this.obj = obj;
        }
    }
}

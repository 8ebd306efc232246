/*
 * Holds the outbound-business certificate detail reply: code, message and a Bean2 whose outVO is a
 * Bean1 listing regions and goods. Regions keeps province, city and county as separate texts.
 * Goods holds a name, an address, start and end dates as GetChangeFinishInfoModel.CreateTime
 * objects, and an amount as text. Reading a value passes through getData().getOutVO() and then a
 * list, and each step may be null.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 外管证申请详情
 */
public class GetExternalInfoModel {
    private int code;
    private String message;
    /**
     * Null until set; check it before calling getOutVO().
     */
    private Bean2 data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Bean2 getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(Bean2 data) {
        this.data = data;
    }

    public static class Bean2 {
        /**
         * Only field of Bean2; null when no outVO was set.
         */
        private Bean1 outVO;

        public Bean1 getOutVO() {
            return outVO;
        }

        public void setOutVO(Bean1 outVO) {
            this.outVO = outVO;
        }

        /**
         * 外出经营地 outRegions 与货物或服务 outGoods
         */
        public static class Bean1 {
            /**
             * A certificate may list several regions; the list is stored as given.
             */
            private ArrayList<Regions> outRegions;
            /**
             * Goods or service entries, independent of the region list; the two lists are not
             * matched by index here.
             */
            private ArrayList<Goods> outGoods;

            public ArrayList<Regions> getOutRegions() {
                return outRegions;
            }

            public ArrayList<Goods> getOutGoods() {
                return outGoods;
            }

            public void setOutRegions(ArrayList<Regions> outRegions) {
                this.outRegions = outRegions;
            }

            public void setOutGoods(ArrayList<Goods> outGoods) {
                this.outGoods = outGoods;
            }

            public static class Regions {
                /**
                 * Province, city and county stay separate texts; nothing here joins them.
                 */
                private String provinceName;
                private String cityName;
                private String countyName;

                public String getProvinceName() {
                    return provinceName;
                }

                public String getCityName() {
                    return cityName;
                }

                public String getCountyName() {
                    return countyName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public void setCountyName(String countyName) {
                    this.countyName = countyName;
                }
            }

            /**
             * 合同有效期 startDate 至 endDate，amount 为金额文字
             */
            public static class Goods {
                private String name;
                /**
                 * Address text of the goods entry.
                 */
                private String adress;
                /**
                 * Dates here are CreateTime objects, not text, so the day is read with getday()
                 * and the full value with getTime().
                 */
                private GetChangeFinishInfoModel.CreateTime startDate;
                /**
                 * End of the same period; nothing here checks that it falls after startDate.
                 */
                private GetChangeFinishInfoModel.CreateTime endDate;
                /**
                 * Amount as text; parse it before any sum.
                 */
                private String amount;

                public String getName() {
                    return name;
                }

                public String getAdress() {
                    return adress;
                }

                public GetChangeFinishInfoModel.CreateTime getStartDate() {
                    return startDate;
                }

                public GetChangeFinishInfoModel.CreateTime getEndDate() {
                    return endDate;
                }

                public String getAmount() {
                    return amount;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setAdress(String adress) {
                    this.adress = adress;
                }

                public void setStartDate(GetChangeFinishInfoModel.CreateTime startDate) {
                    this.startDate = startDate;
                }

                public void setEndDate(GetChangeFinishInfoModel.CreateTime endDate) {
                    this.endDate = endDate;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }
            }
        }
    }
}

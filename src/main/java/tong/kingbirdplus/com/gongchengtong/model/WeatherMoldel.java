/*
 * Holds a weather reply with only a data object, no code or message: city name, current
 * temperature and a list of daily Forecast entries. Forecast is a sibling nested class, not part
 * of Bean, though Bean's list refers to it.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.util.ArrayList;

/**
 * 天气：城市、温度和逐日预报
 */
public class WeatherMoldel {
    private Bean data;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public static class Bean {
        private String city;
        /**
         * Temperature kept as text, so numeric use must parse it.
         */
        private String wendu;
        /**
         * Null until set; an empty or missing list gives no daily entries.
         */
        private ArrayList<Forecast> forecast;

        public String getCity() {
            return city;
        }

        public String getWendu() {
            return wendu;
        }

        public ArrayList<Forecast> getForecast() {
            return forecast;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setWendu(String wendu) {
            this.wendu = wendu;
        }

        public void setForecast(ArrayList<Forecast> forecast) {
            this.forecast = forecast;
        }
    }

    /**
     * 一天的预报：type 天气，fengli 风力
     */
    public static class Forecast {
        /**
         * Text, unlike the int type fields of the list row models.
         */
        private String type;
        private String fengli;

        public String getType() {
            return type;
        }

        public String getFengli() {
            return fengli;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFengli(String fengli) {
            this.fengli = fengli;
        }
    }
}

/*
 * Holds a serializable result whose data is a list of MarkerInfo points. Each point has text
 * coordinates, a level, a parent id and two icon lists. MarkerInfo is an inner class, while Icon
 * and Icons are static. That means each MarkerInfo carries a hidden reference to a Bean and is
 * written together with it when serialized. Every id and coordinate is a String, so callers parse
 * them before using them as numbers.
 */
package tong.kingbirdplus.com.gongchengtong.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTaskTrajectoryEchoModel implements Serializable{
    /**
     * Primitive int, so it reads 0 when never set.
     */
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

    public static class Bean implements Serializable{

        /**
         * Null until setTtvList is called. The getter returns this same list, not a copy.
         */
        private ArrayList<MarkerInfo> ttvList;

        public ArrayList<MarkerInfo> getTtvList() {
            return ttvList;
        }

        public void setTtvList(ArrayList<MarkerInfo> ttvList) {
            this.ttvList = ttvList;
        }

        /**
         * Not static. Constructing one needs an enclosing Bean, as in bean.new MarkerInfo().
         * Because Bean is also Serializable, serializing a MarkerInfo also writes its enclosing
         * Bean.
         */
        public class MarkerInfo implements Serializable{

            private String createTime;
            /**
             * fatherId is plain text. Nothing here checks that it matches the id of another marker
             * in ttvList.
             */
            private String fatherId;
            private String id;
            private String taskId;
            /**
             * Coordinates and level are Strings with no checks, so a caller must parse them and
             * handle null or bad values.
             */
            private String trajectoryLat;
            private String trajectoryLevel;
            private String trajectoryLng;
            /**
             * The two lists use different element types. Icon has an id and a selection flag,
             * while Icons has neither.
             */
            private ArrayList<Icon> taskIconList;
            private ArrayList<Icons> tigList;

            public String getCreateTime() {
                return createTime;
            }

            public String getFatherId() {
                return fatherId;
            }

            public String getId() {
                return id;
            }

            public String getTaskId() {
                return taskId;
            }

            public String getTrajectoryLat() {
                return trajectoryLat;
            }

            public String getTrajectoryLevel() {
                return trajectoryLevel;
            }

            public String getTrajectoryLng() {
                return trajectoryLng;
            }

            public ArrayList<Icon> getTaskIconList() {
                return taskIconList;
            }

            public ArrayList<Icons> getTigList() {
                return tigList;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFatherId(String fatherId) {
                this.fatherId = fatherId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTrajectoryLat(String trajectoryLat) {
                this.trajectoryLat = trajectoryLat;
            }

            public void setTrajectoryLevel(String trajectoryLevel) {
                this.trajectoryLevel = trajectoryLevel;
            }

            public void setTrajectoryLng(String trajectoryLng) {
                this.trajectoryLng = trajectoryLng;
            }

            public void setTaskIconList(ArrayList<Icon> taskIconList) {
                this.taskIconList = taskIconList;
            }

            public void setTigList(ArrayList<Icons> tigList) {
                this.tigList = tigList;
            }
        }

        /**
         * Static, so it can be created without an outer object.
         */
        public static class Icon implements Serializable{

            private String iconName;
            private String iconUrl;
            private String id;
            /**
             * Defaults to false. Its accessors are isSelect and setSelect rather than getIsSelect,
             * so code that finds properties by accessor name sees it as select.
             */
            private boolean isSelect;

            public String getIconName() {
                return iconName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public String getId() {
                return id;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setIconName(String iconName) {
                this.iconName = iconName;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }

        /**
         * Three text fields with no id or flag, so two entries can only be told apart by their
         * values.
         */
        public static class Icons implements Serializable{

            private String icons;
            private String iconName;
            private String iconUrl;

            public String getIcons() {
                return icons;
            }

            public String getIconName() {
                return iconName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIcons(String icons) {
                this.icons = icons;
            }

            public void setIconName(String iconName) {
                this.iconName = iconName;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }
    }
}

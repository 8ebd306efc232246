package tong.kingbirdplus.com.gongchengtong;

public final class Manifest {
    public static final class permission {
        public static final String gongchengtong = "getui.permission.GetuiService.tong.kingbirdplus.com.gongchengtong";
    }
}

/*
 * Stand-in server (see StandInServer): endpoints of the start, login and profile jobs, the audit count of
 * the home badge, and the weather service that LocationHelper asks (answered from the seed's "weather").
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.open;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class StartEndpoints {

    static void register() {
        open("loginApp/getLogin", StartEndpoints::login);
        open("loginApp/getSMSPassword", StartEndpoints::smsPassword);
        open("loginApp/getPassword", StartEndpoints::resetPassword);
        // The company-account expiry check stays in force: always refused.
        open("loginApp/refreshExpirationDate", req -> {
            throw new Refused(1, "公司账号已到期，请联系管理员！");
        });
        route("loginApp/getLogOut", StartEndpoints::logout);
        route("loginApp/userActived", StartEndpoints::userActived);
        route("user/getUpdatePassword", StartEndpoints::updatePassword);
        route("user/getUser", StartEndpoints::user);
        route("user/appVersion", req -> store().data.get("appVersion"));
        route("sysInfo/getSysInfoPage", StartEndpoints::sysInfoPage);
        route("sysInfo/getRead", StartEndpoints::read);
        route("audit/workNum", StartEndpoints::workNum);
        StandInServer.raw("/weather_mini", StartEndpoints::weather);
        // the build that user/appVersion offers, kept at its url (upload/fileDownload serves it)
        store().files.put(store().data.getAsJsonObject("appVersion").get("url").getAsString(), apk());
    }

    /** An APK-like archive: a zip with a manifest entry and 256 KB of code bytes (several download chunks). */
    static byte[] apk() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"tong.kingbirdplus.com.gongchengtong\"/>".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] code = new byte[256 * 1024];
            new Random(7).nextBytes(code);
            zip.write(code);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    // loginApp/getLogin {userName, password, clientId} → LoginModel.Data
    static Object login(Req req) {
        if (req.param("userName").isEmpty() || req.param("password").isEmpty()) {
            throw new Refused(1, "用户名或密码不能为空");
        }
        JsonObject user = store().find("users", "userName", req.param("userName"));
        if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
            throw new Refused(1, "用户名或密码错误");
        }
        user.addProperty("clientId", req.param("clientId"));
        String token = UUID.randomUUID().toString().replace("-", "");
        store().sessions.put(token, user.get("id").getAsInt());
        List<String> codes = new ArrayList<>();
        for (JsonElement c : user.getAsJsonArray("menus")) {
            codes.add(c.getAsString());
        }
        JsonArray menus = new JsonArray();
        for (JsonElement m : store().list("menus")) {
            if (codes.contains(m.getAsJsonObject().get("andrIden").getAsString())) {
                menus.add(m);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("id").getAsInt());
        data.addProperty("token", token);
        data.addProperty("trueName", user.get("trueName").getAsString());
        data.addProperty("expirationDate", company(user).get("expirationDate").getAsString());
        data.add("menus", menus);
        req.message = "登录成功";
        return data;
    }

    static Object logout(Req req) {
        store().sessions.remove(req.param("token"));
        req.message = "退出成功";
        return null;
    }

    // loginApp/getSMSPassword {tel}: the "text message" is a line on stdout
    static Object smsPassword(Req req) {
        String tel = req.param("tel");
        if (store().find("users", "tel", tel) == null) {
            throw new Refused(1, "该手机号未注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        store().smsCodes.put(tel, code);
        System.out.println("[SMS to " + tel + "] 验证码：" + code);
        req.message = "验证码已发送";
        return null;
    }

    // loginApp/getPassword {iCode, tel, password, passwordConfirm}
    static Object resetPassword(Req req) {
        String tel = req.param("tel");
        JsonObject user = store().find("users", "tel", tel);
        if (user == null) {
            throw new Refused(1, "该手机号未注册");
        }
        if (req.param("iCode").isEmpty() || !req.param("iCode").equals(store().smsCodes.get(tel))) {
            throw new Refused(1, "验证码错误");
        }
        setPassword(user, req.param("password"), req.param("passwordConfirm"));
        store().smsCodes.remove(tel);
        req.message = "密码设置成功";
        return null;
    }

    // user/getUpdatePassword {oldPassword, newPassword, confirmPassword}
    static Object updatePassword(Req req) {
        if (!req.user.get("password").getAsString().equals(req.param("oldPassword"))) {
            throw new Refused(1, "原密码错误");
        }
        setPassword(req.user, req.param("newPassword"), req.param("confirmPassword"));
        req.message = "密码修改成功";
        return null;
    }

    private static void setPassword(JsonObject user, String password, String confirm) {
        if (password.isEmpty()) {
            throw new Refused(1, "密码不能为空");
        }
        if (!password.equals(confirm)) {
            throw new Refused(1, "两次输入的密码不一致");
        }
        user.addProperty("password", password);
    }

    // loginApp/userActived {platform}: data = time of the record
    static Object userActived(Req req) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        req.user.addProperty("activePlatform", req.param("platform"));
        req.user.addProperty("activeTime", time);
        return time;
    }

    // user/getUser → UserModel.Bean {companyName, user}
    static Object user(Req req) {
        JsonObject user = req.user.deepCopy();
        for (String hidden : Arrays.asList("password", "menus", "clientId", "companyId")) {
            user.remove(hidden);
        }
        JsonObject data = new JsonObject();
        data.addProperty("companyName", company(req.user).get("companyName").getAsString());
        data.add("user", user);
        return data;
    }

    private static JsonObject company(JsonObject user) {
        return store().find("companies", "id", user.get("companyId").getAsString());
    }

    // sysInfo/getSysInfoPage {current, limit}: the user's messages, newest first
    static Object sysInfoPage(Req req) {
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement m : store().list("messages")) {
            if (m.getAsJsonObject().get("userId").getAsInt() == req.userId()) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> Long.compare(b.getAsJsonObject().get("createTime").getAsLong(), a.getAsJsonObject().get("createTime").getAsLong()));
        JsonArray all = new JsonArray();
        mine.forEach(all::add);
        return StandInServer.page(all, req);
    }

    // sysInfo/getRead {type, ids}: marks the user's messages with those ids read (isRead 1)
    static Object read(Req req) {
        List<String> ids = Arrays.asList(req.param("ids").split(","));
        for (JsonElement e : store().list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsInt() == req.userId() && ids.contains(m.get("id").getAsString())) {
                m.addProperty("isRead", 1);
            }
        }
        return null;
    }

    // audit/workNum: the user's audits waiting for them (status 3 = in audit)
    static Object workNum(Req req) {
        int n = 0;
        for (JsonElement e : store().list("audits")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("auditUserId").getAsInt() == req.userId() && a.get("status").getAsInt() == 3) {
                n++;
            }
        }
        return n;
    }

    // GET /weather_mini?city=X, in the shape of the weather service: {data{city, wendu, forecast[]}, status, desc}
    static void weather(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        Map<String, String> q = new HashMap<>();
        StandInServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        String city = q.getOrDefault("city", "");
        JsonObject cities = store().data.getAsJsonObject("weather");
        String key = cities.has(city) ? city : city.replaceAll("市$", "");
        JsonObject reply = new JsonObject();
        if (!key.isEmpty() && cities.has(key)) {
            JsonObject data = cities.getAsJsonObject(key).deepCopy();
            data.addProperty("city", key);
            reply.add("data", data);
            reply.addProperty("status", 1000);
            reply.addProperty("desc", "OK");
        } else {
            reply.addProperty("status", 1002);
            reply.addProperty("desc", "invilad-citykey");
        }
        StandInServer.sendJson(ex, reply);
    }
}

/*
 * Stand-in server (see StandInServer): the task map (tasks with coordinates, grouped into markers), the map
 * legend icons with their items, and the construction trajectory points of a task. Seed: seed-map.json
 * ("mapTasks", "mapIcons", "mapIconGroups", "mapIconItems", "mapTrajectories", and "mapIconFiles", the legend
 * images as base64 by path, served from GET /file/<path>).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class MapEndpoints {

    static void register() {
        if (store().data.has("mapIconFiles")) {
            for (Map.Entry<String, JsonElement> e : store().data.getAsJsonObject("mapIconFiles").entrySet()) {
                store().files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
            }
        }
        route("map/taskMap", MapEndpoints::taskMap);
        route("map/taskInfo", MapEndpoints::taskInfo);
        route("map/icons", req -> store().list("mapIcons"));
        route("task/getTaskTrajectoryEcho", MapEndpoints::trajectoryEcho);
        route("task/getTaskTrajectoryDel", MapEndpoints::trajectoryDel);
        route("task/getTTInfo", MapEndpoints::ttInfo);
        route("task/getIsCheckOk", MapEndpoints::isCheckOk);
        route("task/getTaskTrajectorySave", MapEndpoints::trajectorySave);
        route("task/getTaskTrajectoryUpdate", MapEndpoints::trajectoryUpdate);
    }

    /** The map's state of a task status: 4 in construction → 1, 5-7 in rectification → 2, 8-9 finished → 3. */
    static String mapStatus(String taskStatus) {
        switch (taskStatus) {
            case "4":
                return "1";
            case "5":
            case "6":
            case "7":
                return "2";
            case "8":
            case "9":
                return "3";
            default:
                return "";
        }
    }

    // map/taskMap {taskName, type: attributes CSV, status: map states CSV} → MarkerBean list, one per place,
    // type and state, with the ids of its tasks (idStr) and their count
    static Object taskMap(Req req) {
        List<String> types = Arrays.asList(req.param("type").split(","));
        List<String> states = Arrays.asList(req.param("status").split(","));
        String name = req.param("taskName").trim();
        Map<String, JsonObject> markers = new LinkedHashMap<>();
        for (JsonElement e : store().list("mapTasks")) {
            JsonObject t = e.getAsJsonObject();
            String attribute = t.get("attribute").getAsString();
            String state = mapStatus(t.get("taskStatus").getAsString());
            if (!types.contains(attribute) || !states.contains(state) || !t.get("taskName").getAsString().contains(name)) {
                continue;
            }
            String key = t.get("taskLat").getAsString() + "," + t.get("taskLng").getAsString() + "," + attribute + "," + state;
            JsonObject m = markers.get(key);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("attribute", attribute);
                m.addProperty("idStr", t.get("id").getAsString());
                m.addProperty("taskLat", t.get("taskLat").getAsString());
                m.addProperty("taskLng", t.get("taskLng").getAsString());
                m.addProperty("taskNum", "1");
                m.addProperty("taskStatus", state);
                markers.put(key, m);
            } else {
                m.addProperty("idStr", m.get("idStr").getAsString() + "," + t.get("id").getAsString());
                m.addProperty("taskNum", String.valueOf(m.get("taskNum").getAsInt() + 1));
            }
        }
        JsonArray data = new JsonArray();
        markers.values().forEach(data::add);
        return data;
    }

    // map/taskInfo {idStr: task ids CSV} → TaskInfo list of the tasks that still exist
    static Object taskInfo(Req req) {
        JsonArray data = new JsonArray();
        for (String id : req.param("idStr").split(",")) {
            JsonObject t = store().find("mapTasks", "id", id.trim());
            if (t != null) {
                data.add(t);
            }
        }
        return data;
    }

    private static JsonObject icon(String id) {
        return store().find("mapIcons", "id", id);
    }

    private static List<JsonObject> points(String taskId) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : store().list("mapTrajectories")) {
            if (e.getAsJsonObject().get("taskId").getAsString().equals(taskId)) {
                points.add(e.getAsJsonObject());
            }
        }
        return points;
    }

    // task/getTaskTrajectoryEcho {taskId} → {ttvList: MarkerInfo list}; the icons of a point that make up a
    // whole group also come as the group's icon (tigList)
    static Object trajectoryEcho(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : points(req.param("taskId"))) {
            JsonObject info = new JsonObject();
            for (String f : Arrays.asList("id", "fatherId", "taskId", "trajectoryLat", "trajectoryLng", "trajectoryLevel", "createTime")) {
                info.add(f, p.get(f));
            }
            List<String> ids = new ArrayList<>();
            JsonArray taskIcons = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("icons")) {
                JsonObject icon = icon(e.getAsJsonObject().get("iconId").getAsString());
                if (icon != null) {
                    ids.add(icon.get("id").getAsString());
                    JsonObject i = new JsonObject();
                    i.add("id", icon.get("id"));
                    i.add("iconName", icon.get("iconName"));
                    i.add("iconUrl", icon.get("iconUrl"));
                    taskIcons.add(i);
                }
            }
            JsonArray tigs = new JsonArray();
            for (JsonElement e : store().list("mapIconGroups")) {
                JsonObject g = e.getAsJsonObject();
                if (ids.containsAll(Arrays.asList(g.get("icons").getAsString().split(",")))) {
                    JsonObject t = new JsonObject();
                    t.add("icons", g.get("icons"));
                    t.add("iconName", g.get("iconName"));
                    t.add("iconUrl", g.get("iconUrl"));
                    tigs.add(t);
                }
            }
            info.add("taskIconList", taskIcons);
            info.add("tigList", tigs);
            list.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("ttvList", list);
        return data;
    }

    // task/getTaskTrajectoryDel {id}: a point that others hang from stays
    static Object trajectoryDel(Req req) {
        JsonObject p = store().find("mapTrajectories", "id", req.param("id"));
        if (p == null) {
            throw new Refused(1, "轨迹点不存在");
        }
        if (store().find("mapTrajectories", "fatherId", req.param("id")) != null) {
            throw new Refused(1, "该轨迹点下还有连接点，不能删除");
        }
        store().list("mapTrajectories").remove(p);
        return null;
    }

    // task/getTTInfo {taskId, id}: the legend icons and their items, with the choices of point id (the point
    // edited, or the father of a new point, whose choices a new point starts from; "0" = none)
    static Object ttInfo(Req req) {
        JsonObject point = store().find("mapTrajectories", "id", req.param("id"));
        Map<String, Integer> chosen = new LinkedHashMap<>();
        Map<String, String> values = new LinkedHashMap<>();
        if (point != null) {
            for (JsonElement e : point.getAsJsonArray("icons")) {
                chosen.put(e.getAsJsonObject().get("iconId").getAsString(), e.getAsJsonObject().get("num").getAsInt());
            }
            for (JsonElement e : point.getAsJsonArray("values")) {
                values.put(e.getAsJsonObject().get("itemId").getAsString(), e.getAsJsonObject().get("inputValue").getAsString());
            }
        }
        JsonArray icons = new JsonArray();
        for (JsonElement e : store().list("mapIcons")) {
            JsonObject icon = e.getAsJsonObject().deepCopy();
            String id = icon.get("id").getAsString();
            icon.addProperty("pitchOn", chosen.containsKey(id) ? 1 : 0);
            icon.addProperty("num", chosen.containsKey(id) ? chosen.get(id) : 0);
            icons.add(icon);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : store().list("mapIconItems")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            for (JsonElement f : item.getAsJsonArray("ocList")) {
                JsonObject field = f.getAsJsonObject();
                String ocId = field.get("ocId").getAsString();
                field.addProperty("isCheck", values.containsKey(ocId) ? 1 : 2);
                field.addProperty("inputValue", values.containsKey(ocId) ? values.get(ocId) : "");
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("tiVoList", icons);
        data.add("ioList", items);
        return data;
    }

    // task/getIsCheckOk {iconId, num?, itemJson: [{id, ocList: [{ocId, inputValue}]}]}: every item of the icon
    // needs a choice (one for a single choice), a choice with an input needs its value, a counted icon a count
    static Object isCheckOk(Req req) {
        JsonObject icon = icon(req.param("iconId"));
        if (icon == null) {
            throw new Refused(1, "图例不存在");
        }
        if (icon.get("isNumber").getAsInt() == 1 && req.intParam("num", 0) < 1) {
            throw new Refused(1, "请填写（" + icon.get("iconName").getAsString() + "）的数量");
        }
        JsonArray sent = req.param("itemJson").isEmpty() ? new JsonArray() : JsonParser.parseString(req.param("itemJson")).getAsJsonArray();
        for (JsonElement e : store().list("mapIconItems")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("iconId").getAsString().equals(req.param("iconId"))) {
                continue;
            }
            JsonArray picked = new JsonArray();
            for (JsonElement s : sent) {
                if (s.getAsJsonObject().get("id").getAsString().equals(item.get("id").getAsString())) {
                    picked = s.getAsJsonObject().getAsJsonArray("ocList");
                }
            }
            if (picked.size() == 0 || (item.get("optionForm").getAsInt() == 1 && picked.size() > 1)) {
                throw new Refused(1, "请选择（" + item.get("title").getAsString() + "）");
            }
            for (JsonElement p : picked) {
                JsonObject field = field(item, p.getAsJsonObject().get("ocId").getAsString());
                JsonElement value = p.getAsJsonObject().get("inputValue");
                if (field != null && field.get("isView").getAsInt() == 1 && (value == null || value.isJsonNull() || value.getAsString().trim().isEmpty())) {
                    throw new Refused(1, "请填写（" + item.get("title").getAsString() + "）的" + field.get("contentTitle").getAsString());
                }
            }
        }
        return null;
    }

    private static JsonObject field(JsonObject item, String ocId) {
        for (JsonElement f : item.getAsJsonArray("ocList")) {
            if (f.getAsJsonObject().get("ocId").getAsString().equals(ocId)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    /** ttiJson [{iconId, num}] and ttJson [{itemId, inputValue}] into the point; at least one known icon. */
    private static void choices(JsonObject point, Req req) {
        JsonArray icons = new JsonArray();
        for (JsonElement e : JsonParser.parseString(req.param("ttiJson").isEmpty() ? "[]" : req.param("ttiJson")).getAsJsonArray()) {
            if (icon(e.getAsJsonObject().get("iconId").getAsString()) != null) {
                icons.add(e);
            }
        }
        if (icons.size() == 0) {
            throw new Refused(1, "请选择图例");
        }
        point.add("icons", icons);
        point.add("values", JsonParser.parseString(req.param("ttJson").isEmpty() ? "[]" : req.param("ttJson")));
    }

    // task/getTaskTrajectorySave {taskId, father, lng, lat, ttiJson, ttJson}: a new point; father "0" starts the
    // task's trajectory, else a point of the same task
    static Object trajectorySave(Req req) {
        String taskId = req.param("taskId");
        String father = req.param("father").isEmpty() ? "0" : req.param("father");
        if (req.param("lat").isEmpty() || req.param("lng").isEmpty()) {
            throw new Refused(1, "未获取到当前位置，请稍后再试");
        }
        String level = "1";
        if (!father.equals("0")) {
            JsonObject f = store().find("mapTrajectories", "id", father);
            if (f == null || !f.get("taskId").getAsString().equals(taskId)) {
                throw new Refused(1, "连接点不存在");
            }
            level = String.valueOf(f.get("trajectoryLevel").getAsInt() + 1);
        } else if (!points(taskId).isEmpty()) {
            throw new Refused(1, "请选择一个连接点");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(store().nextId()));
        p.addProperty("taskId", taskId);
        p.addProperty("fatherId", father);
        p.addProperty("trajectoryLevel", level);
        p.addProperty("trajectoryLat", req.param("lat"));
        p.addProperty("trajectoryLng", req.param("lng"));
        p.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        choices(p, req);
        store().list("mapTrajectories").add(p);
        return null;
    }

    // task/getTaskTrajectoryUpdate {id, ttiJson, ttJson}: new choices of a point
    static Object trajectoryUpdate(Req req) {
        JsonObject p = store().find("mapTrajectories", "id", req.param("id"));
        if (p == null) {
            throw new Refused(1, "轨迹点不存在");
        }
        JsonObject changed = p.deepCopy();
        choices(changed, req);
        p.add("icons", changed.get("icons"));
        p.add("values", changed.get("values"));
        return null;
    }
}

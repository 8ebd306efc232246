/*
 * Stand-in server (see StandInServer): quality checks (taskQuality/*) and safety checks (taskSafe/*).
 * Data (seed-quality.json):
 *   qualityChecks / safeChecks {id, projectTaskId, taskName, projectName, trueName (the work order's team
 *       leader), createName (the inspector), createUserId, createTime "yyyy-MM-dd HH:mm:ss", result
 *       (合格 / 不合格), conclusion, one int per check item (0 not checked, 1 passed, 2 failed), fileList[]}
 * The work orders a check can be made for are read from "tasks" (owned by the work-order area; each row's
 * id, taskName, projectId → projects {projectName, projectCode}, userId → users.trueName, status): those
 * accepted and not yet completed (status 2 = to accept and 8 = completed are left out).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class QualityEndpoints {

    /** The 31 quality items, as the app sends them (AddQualityCheckActivity / GetQualityInsertHttp). */
    static final List<String> QUALITY_ITEMS = Arrays.asList("cultivate", "mechanical", "material", "job",
            "pipeline", "bracket", "radius", "buried", "resistance", "joint", "hook", "box", "stud", "crossover",
            "guard", "welding", "quality", "rack", "cable", "ground", "power", "antenna", "feeder", "reserved",
            "splice", "port", "groove", "concrete", "masonry", "pave", "backfill");

    /** The 11 safety items (AddSafeCheckActivity / GetSafeInsertHttp). */
    static final List<String> SAFE_ITEMS = Arrays.asList("papers", "tips", "tools", "fire", "electricity",
            "hoisting", "well", "buried", "cold", "instrument", "line");

    static void register() {
        route("taskQuality/getQualityPage", req -> page("qualityChecks", req));
        route("taskQuality/getQualityInsertEcho", QualityEndpoints::insertEcho);
        route("taskQuality/getQualityInsert", req -> insert("qualityChecks", QUALITY_ITEMS, req));
        route("taskQuality/getTaskQualityInfo", req -> info("qualityChecks", "taskQualityVO", req));
        route("taskSafe/getSafePage", req -> page("safeChecks", req));
        route("taskSafe/getSafeInsertEcho", QualityEndpoints::insertEcho);
        route("taskSafe/getSafeInsert", req -> insert("safeChecks", SAFE_ITEMS, req));
        route("taskSafe/getSafeInfo", req -> info("safeChecks", "taskSafeVO", req));
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // {current, limit, startTime, endTime ("yyyy-MM-dd", inclusive), taskName, projectName, trueName (parts
    // of the names), status (the result, 合格 / 不合格)} → the page, newest first: [{id, result, taskName,
    // trueName, createTime}]
    static Object page(String list, Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store().list(list)) {
            JsonObject c = e.getAsJsonObject();
            String day = str(c, "createTime").length() >= 10 ? str(c, "createTime").substring(0, 10) : "";
            if (str(c, "taskName").contains(req.param("taskName"))
                    && str(c, "projectName").contains(req.param("projectName"))
                    && str(c, "trueName").contains(req.param("trueName"))
                    && (req.param("status").isEmpty() || req.param("status").equals(str(c, "result")))
                    && (req.param("startTime").isEmpty() || day.compareTo(req.param("startTime")) >= 0)
                    && (req.param("endTime").isEmpty() || day.compareTo(req.param("endTime")) <= 0)) {
                rows.add(c);
            }
        }
        rows.sort((a, b) -> {
            int byTime = str(b, "createTime").compareTo(str(a, "createTime"));
            return byTime != 0 ? byTime : Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt());
        });
        JsonArray all = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject row = new JsonObject();
            for (String f : Arrays.asList("id", "result", "taskName", "trueName", "createTime")) {
                row.add(f, c.get(f));
            }
            all.add(row);
        }
        return StandInServer.page(all, req);
    }

    /** A work order a check can be made for, as Get{Quality,Safe}InsertEchoModel.Bean.Bean1, or null. */
    static JsonObject checkTask(JsonObject task) {
        String status = str(task, "status");
        if (status.equals("2") || status.equals("8")) {
            return null;
        }
        JsonObject project = store().find("projects", "id", str(task, "projectId"));
        JsonObject t = new JsonObject();
        t.addProperty("projectTaskId", task.get("id").getAsInt());
        t.addProperty("taskName", str(task, "taskName"));
        t.addProperty("projectName", str(project, "projectName"));
        t.addProperty("projectCode", str(project, "projectCode"));
        t.addProperty("userName", str(store().find("users", "id", str(task, "userId")), "trueName"));
        return t;
    }

    // {} → {trueName (the inspector), taskList[{projectTaskId, taskName, projectName, projectCode, userName}]}
    static Object insertEcho(Req req) {
        JsonArray tasks = new JsonArray();
        for (JsonElement e : store().list("tasks")) {
            JsonObject t = checkTask(e.getAsJsonObject());
            if (t != null) {
                tasks.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("trueName", str(req.user, "trueName"));
        data.add("taskList", tasks);
        return data;
    }

    // {projectTaskId, one value per item, conclusion, fileJson (JSON array of the photos, or ""), fileUrlDel
    // (uploads removed from the form, comma-joined)}: stores the check as sent
    static Object insert(String list, List<String> items, Req req) {
        JsonObject task = store().find("tasks", "id", req.param("projectTaskId").trim());
        JsonObject t = task == null ? null : checkTask(task);
        if (t == null) {
            throw new Refused(1, "请选择工单");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", store().nextId());
        c.addProperty("projectTaskId", t.get("projectTaskId").getAsInt());
        c.addProperty("taskName", str(t, "taskName"));
        c.addProperty("projectName", str(t, "projectName"));
        c.addProperty("trueName", str(t, "userName"));
        c.addProperty("createName", str(req.user, "trueName"));
        c.addProperty("createUserId", req.userId());
        c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        boolean failed = false;
        for (String item : items) {
            int value = req.intParam(item, 0);
            failed |= value == 2;
            c.addProperty(item, value);
        }
        c.addProperty("result", failed ? "不合格" : "合格");
        c.addProperty("conclusion", req.param("conclusion"));
        c.add("fileList", req.param("fileJson").trim().isEmpty() ? new JsonArray() : JsonParser.parseString(req.param("fileJson")));
        for (String url : req.param("fileUrlDel").split(",")) {
            store().files.remove(url.trim());
        }
        store().list(list).add(c);
        return null;
    }

    // {id} → {<vo>: the stored check}
    static Object info(String list, String vo, Req req) {
        JsonObject c = store().find(list, "id", req.param("id").trim());
        if (c == null) {
            throw new Refused(1, "检查记录不存在");
        }
        JsonObject data = new JsonObject();
        data.add(vo, c);
        return data;
    }
}

/*
 * Stand-in server (see StandInServer): the work-order forms — pre-work preparation, material and
 * design change requests, the daily construction and rectification records, the completion and
 * rectification-completion applications, and the device install positions. They store into TaskEndpoints'
 * collections (tasks, taskMatters, taskBefores, taskRecords, taskChanges, taskFinishes, taskDevices,
 * taskApplies). A change or completion goes through an approval chain when its item has a process in
 * "auditProcesses" (seed-forms.json: 3001 material change, 3002 design change, 3003 completion, 3004
 * rectification completion; the app then sends status 2 and the chosen processId): it is kept both as a
 * taskApplies row (the order's application records) and as an "audits" row of AuditEndpoints' shape (the
 * audit inbox). Without a process it passes at once.
 * Photos arrive as a JSON array of UploadInfoModel; deleted photos as comma-joined ids or URLs (a record's
 * fileUrlDel also drops those uploads from the store).
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.page;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.now;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.num;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.ofTask;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.str;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.today;
import static tong.kingbirdplus.com.gongchengtong.server.TaskEndpoints.trueName;

class FormsEndpoints {

    static void register() {
        route("task/getBeforEcho", FormsEndpoints::beforEcho);
        route("task/getBeforSave", FormsEndpoints::beforSave);
        route("task/getMatterChange", FormsEndpoints::matterChange);
        route("task/getDesignChange", FormsEndpoints::designChange);
        route("task/getSaveMatterEcho", FormsEndpoints::saveMatterEcho);
        route("task/getConstruMatterEcho", FormsEndpoints::construMatterEcho);
        route("task/getTaskRecordSave", req -> recordSave(req, null));
        route("task/getTaskRecordUpdate", req -> recordSave(req, todays(req, "taskRecords")));
        route("task/getRectificationCompleted", FormsEndpoints::rectificationCompleted);
        route("task/getTaskChangeEcho", FormsEndpoints::changeEcho);
        route("task/getTaskChangeSave", req -> changeSave(req, null));
        route("task/getTaskChangeUpdate", req -> changeSave(req, todays(req, "taskChanges")));
        route("task/getTaskFinishEcho", req -> finishEcho(req, 1));
        route("task/getTaskFinish", req -> finish(req, 1));
        route("task/getChangeCommitButton", FormsEndpoints::changeCommitButton);
        route("task/getTaskChangeFinishEcho", req -> finishEcho(req, 2));
        route("task/getTaskChangeFinish", req -> finish(req, 2));
        route("task/getDevicePage", FormsEndpoints::devicePage);
        route("task/getDeviceSave", FormsEndpoints::deviceSave);
        route("task/getDeviceUpdate", req -> deviceUpdate(req, device(req)));
        route("task/getDeviceDel", req -> deviceDel(device(req)));
    }

    /** The user's own task of the request's taskId, in one of the given statuses, else refused. */
    static JsonObject myTask(Req req, Integer... statuses) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        if (num(t, "userId") != req.userId()) {
            throw new Refused(1, "您不是该工单的施工负责人");
        }
        if (!Arrays.asList(statuses).contains(num(t, "status"))) {
            throw new Refused(1, "工单状态已变更，无法操作");
        }
        return t;
    }

    static String id(JsonObject o) {
        return str(o, "id");
    }

    /** A comma-joined list ("3,7," or "a,b"), empty parts dropped. */
    static List<String> list(String joined) {
        List<String> items = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                items.add(s.trim());
            }
        }
        return items;
    }

    static JsonArray array(String json) {
        return json.trim().isEmpty() ? new JsonArray() : JsonParser.parseString(json).getAsJsonArray();
    }

    /** The photos of a fileJson* parameter as stored files (each with an id). */
    static JsonArray photos(String json) {
        JsonArray files = new JsonArray();
        for (JsonElement e : array(json)) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("id", String.valueOf(store().nextId()));
            f.addProperty("fileType", "1");
            f.addProperty("createTime", now());
            files.add(f);
        }
        return files;
    }

    /** The kept files less the deleted ids / URLs, plus the new ones. */
    static JsonArray merge(JsonObject row, String field, List<String> deleted, JsonArray added) {
        JsonArray kept = new JsonArray();
        if (row.has(field)) {
            for (JsonElement e : row.getAsJsonArray(field)) {
                JsonObject f = e.getAsJsonObject();
                if (!deleted.contains(str(f, "id")) && !deleted.contains(str(f, "projectFileUrl"))) {
                    kept.add(f);
                }
            }
        }
        kept.addAll(added);
        row.add(field, kept);
        return kept;
    }

    static String days(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long ms = f.parse(to.substring(0, 10)).getTime() - f.parse(from.substring(0, 10)).getTime();
            return String.valueOf(TimeUnit.MILLISECONDS.toDays(ms) + 1);
        } catch (ParseException | IndexOutOfBoundsException e) {
            return "0";
        }
    }

    // task/getBeforEcho {taskId} → {obj: {id (the task), userName, acceptTime}}
    static Object beforEcho(Req req) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        JsonObject obj = new JsonObject();
        obj.addProperty("id", t.get("id").getAsInt());
        obj.addProperty("userName", trueName(str(t, "userId")));
        obj.addProperty("acceptTime", str(t, "acceptTime"));
        JsonObject data = new JsonObject();
        data.add("obj", obj);
        return data;
    }

    // task/getBeforSave {taskId, isMatter, isTools, isConstruct, remark, fileUrlDel, fileJson}: the accepted
    // order's preparation is kept and the order moves to in construction (4)
    static Object beforSave(Req req) {
        JsonObject t = myTask(req, 3);
        JsonArray files = photos(req.param("fileJson"));
        if (files.size() == 0) {
            throw new Refused(1, "请上传施工前照片");
        }
        if (req.param("remark").length() > 500) {
            throw new Refused(1, "备注不能超过500字");
        }
        JsonObject before = new JsonObject();
        before.addProperty("id", store().nextId());
        before.addProperty("taskId", t.get("id").getAsInt());
        before.addProperty("userId", req.userId());
        before.addProperty("beforTime", now());
        before.addProperty("isAllMatter", req.param("isMatter"));
        before.addProperty("isAllTool", req.param("isTools"));
        before.addProperty("isConstructConditions", req.param("isConstruct"));
        before.addProperty("remark", req.param("remark"));
        before.add("taskFileList", files);
        store().list("taskBefores").add(before);
        t.addProperty("status", 4);
        t.addProperty("actualStartDate", today());
        return null;
    }

    /**
     * An application of the order (taskApplies) and, when it goes through approval (status 2), its
     * "audits" row with the chosen process's chain. Returns the taskApplies row.
     */
    static JsonObject apply(Req req, JsonObject t, int itemCode, String itemName, JsonObject fields) {
        boolean audit = req.param("status").equals("2");
        JsonObject process = null;
        if (audit) {
            process = store().find("auditProcesses", "id", req.param("processId").trim());
            if (process == null || !str(process, "itemCode").equals(String.valueOf(itemCode))) {
                throw new Refused(1, "请选择审批流程");
            }
        }
        int id = store().nextId();
        JsonObject a = fields.deepCopy();
        a.addProperty("id", id);
        a.addProperty("taskId", t.get("id").getAsInt());
        a.addProperty("formId", String.valueOf(id));
        a.addProperty("itemCode", itemCode);
        a.addProperty("itemName", itemName);
        a.addProperty("name", str(req.user, "trueName"));
        a.addProperty("status", audit ? 3 : 5);
        a.addProperty("type", audit ? 3 : 0);
        a.addProperty("createTime", now());
        a.addProperty("applyTime", now());
        a.addProperty("applyId", id);
        store().list("taskApplies").add(a);
        if (audit) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store().nextId());
            row.addProperty("formId", String.valueOf(id));
            row.addProperty("bidId", t.get("id").getAsInt());
            row.addProperty("applyId", String.valueOf(id));
            row.addProperty("itemCode", String.valueOf(itemCode));
            row.addProperty("itemName", itemName);
            row.addProperty("title", itemName + "：" + str(t, "taskName"));
            row.addProperty("applyUserId", req.userId());
            row.addProperty("name", str(req.user, "trueName"));
            JsonArray chain = AuditEndpoints.newChain(process);
            row.addProperty("auditUserId", chain.get(0).getAsJsonObject().get("userId").getAsInt());
            row.add("chain", chain);
            row.addProperty("processId", id(process));
            row.addProperty("status", 3);
            row.addProperty("createTime", now());
            row.addProperty("applyTime", now());
            Req info = new Req();
            info.params.put("id", String.valueOf(id));
            row.add("info", (JsonElement) AuditEndpoints.taskRecordsInfo(info));
            store().list("audits").add(row);
        }
        return a;
    }

    // task/getMatterChange {taskId, status, content, processId}
    static Object matterChange(Req req) {
        JsonObject t = myTask(req, 3, 4);
        if (req.param("content").trim().isEmpty()) {
            throw new Refused(1, "请输入变更原因");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("reason", req.param("content"));
        apply(req, t, 3001, "物料变更", fields);
        return null;
    }

    // task/getDesignChange {taskId, befor, after, remark, fileUrlDel, fileJson, status, processId}
    static Object designChange(Req req) {
        JsonObject t = myTask(req, 3, 4);
        if (req.param("befor").trim().isEmpty() || req.param("after").trim().isEmpty()) {
            throw new Refused(1, "请填写变更前后内容");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("befor", req.param("befor"));
        fields.addProperty("after", req.param("after"));
        fields.addProperty("remark", req.param("remark"));
        JsonArray files = new JsonArray();
        List<String> deleted = list(req.param("fileUrlDel"));
        for (JsonElement f : photos(req.param("fileJson"))) {
            if (!deleted.contains(str(f.getAsJsonObject(), "projectFileUrl"))) {
                files.add(f);
            }
        }
        fields.add("taskFiles", files);
        apply(req, t, 3002, "设计变更", fields);
        return null;
    }

    /** Today's record of the task in that list (for an edit: its id must be sent), else refused. */
    static JsonObject todays(Req req, String list) {
        for (JsonObject r : ofTask(list, req.param("taskId"))) {
            if (str(r, "cDate").equals(today()) && (req.param("id").isEmpty() || id(r).equals(req.param("id").trim()))) {
                return r;
            }
        }
        throw new Refused(1, "只能修改当天的记录");
    }

    /** The task's materials with what other days' records used taken off (maxNum) and this record's use. */
    static JsonArray matters(String taskId, JsonObject record) {
        JsonArray list = new JsonArray();
        for (JsonObject m : ofTask("taskMatters", taskId)) {
            double used = 0;
            String mine = "";
            for (JsonObject r : ofTask("taskRecords", taskId)) {
                for (JsonElement u : r.has("matterVOList") ? r.getAsJsonArray("matterVOList") : new JsonArray()) {
                    if (id(u.getAsJsonObject()).equals(id(m))) {
                        if (r == record) {
                            mine = str(u.getAsJsonObject(), "taskMatterNum");
                        } else {
                            used += number(str(u.getAsJsonObject(), "taskMatterNum"));
                        }
                    }
                }
            }
            JsonObject row = m.deepCopy();
            row.addProperty("useNum", mine);
            row.addProperty("maxNum", text(number(str(m, "matterNum")) - used));
            list.add(row);
        }
        return list;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    // task/getSaveMatterEcho {taskId} → {list: the task's materials, maxNum = what is left}
    static Object saveMatterEcho(Req req) {
        JsonObject data = new JsonObject();
        data.add("list", matters(id(TaskEndpoints.task(req.param("taskId"))), null));
        return data;
    }

    // task/getConstruMatterEcho {taskId} → today's record: {obj, taskFiles1, taskFiles2, matterVOList, taskHides}
    static Object construMatterEcho(Req req) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        JsonObject r = todays(req, "taskRecords");
        JsonObject data = new JsonObject();
        data.add("obj", r);
        data.add("taskFiles1", r.has("taskFileList1") ? r.get("taskFileList1") : new JsonArray());
        data.add("taskFiles2", r.has("taskFileList2") ? r.get("taskFileList2") : new JsonArray());
        data.add("matterVOList", matters(id(t), r));
        data.add("taskHides", r.has("taskHideList") ? r.get("taskHideList") : new JsonArray());
        return data;
    }

    /** The record's texts and photos from a save or update (safety photos: 1, process photos: 2). */
    static void fill(Req req, JsonObject r, String files1, String files2) {
        List<String> deleted = new ArrayList<>(list(req.param("fileIds1")));
        deleted.addAll(list(req.param("fileIds2")));
        deleted.addAll(list(req.param("fileUrlDel")));
        JsonArray safety = merge(r, files1, deleted, photos(req.param("fileJson1")));
        JsonArray process = merge(r, files2, deleted, photos(req.param("fileJson2")));
        if (safety.size() == 0) {
            throw new Refused(1, "请上传安全照片");
        }
        if (process.size() == 0) {
            throw new Refused(1, "请上传过程照片");
        }
        if (req.param("log").trim().isEmpty()) {
            throw new Refused(1, "请填写记录内容");
        }
        for (String url : list(req.param("fileUrlDel"))) {
            store().files.remove(url); // a deleted photo's upload is dropped
        }
        r.addProperty("weather", req.param("weather"));
        r.addProperty("safeRemind", req.param("safe"));
        r.addProperty("constructionLog", req.param("log"));
        r.addProperty("creater", str(req.user, "trueName"));
        if (!r.has("constructionMember")) {
            r.addProperty("constructionMember", str(req.user, "trueName"));
        }
    }

    static JsonObject newRecord(Req req, JsonObject t, String list) {
        for (JsonObject r : ofTask(list, id(t))) {
            if (str(r, "cDate").equals(today())) {
                throw new Refused(1, "今天的记录已填写，请修改");
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", store().nextId());
        r.addProperty("taskId", t.get("id").getAsInt());
        r.addProperty("cDate", today());
        r.addProperty("createTime", now());
        return r;
    }

    // task/getTaskRecordSave {taskId, taskLat, taskLng, weather, safe, log, fileJson1, fileJson2, taskHideJson,
    // matterDailyJson}; task/getTaskRecordUpdate adds {id, fileIds1, fileIds2, fileUrlDel, taskHideIds}
    static Object recordSave(Req req, JsonObject existing) {
        JsonObject t = myTask(req, 4);
        JsonObject r = existing != null ? existing : newRecord(req, t, "taskRecords");
        fill(req, r, "taskFileList1", "taskFileList2");
        r.addProperty("taskLat", req.param("taskLat"));
        r.addProperty("taskLng", req.param("taskLng"));
        JsonArray left = matters(id(t), r);
        JsonArray used = new JsonArray();
        for (JsonElement e : array(req.param("matterDailyJson"))) {
            JsonObject m = e.getAsJsonObject();
            for (JsonElement l : left) {
                JsonObject row = l.getAsJsonObject();
                if (id(row).equals(str(m, "matterId"))) {
                    if (number(str(m, "taskMatterNum")) > number(str(row, "maxNum"))) {
                        throw new Refused(1, str(row, "matterName") + "用量超出剩余数量" + str(row, "maxNum"));
                    }
                    JsonObject u = store().find("taskMatters", "id", id(row)).deepCopy();
                    u.addProperty("taskMatterNum", text(number(str(m, "taskMatterNum"))));
                    used.add(u);
                }
            }
        }
        r.add("matterVOList", used);
        JsonArray hides = new JsonArray();
        List<String> gone = list(req.param("taskHideIds"));
        for (JsonElement e : array(req.param("taskHideJson"))) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "hideName").trim().isEmpty() || str(h, "hideNum").trim().isEmpty() || str(h, "hideUnit").trim().isEmpty()) {
                throw new Refused(1, "请填写完整的隐蔽工程");
            }
            if (gone.contains(id(h))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(h, "id") == 0 ? store().nextId() : num(h, "id"));
            row.addProperty("hideName", str(h, "hideName"));
            row.addProperty("hideNum", str(h, "hideNum"));
            row.addProperty("hideUnit", str(h, "hideUnit"));
            row.addProperty("createTime", now());
            row.addProperty("taskId", t.get("id").getAsInt());
            row.addProperty("taskRecordId", r.get("id").getAsInt());
            hides.add(row);
        }
        r.add("taskHideList", hides);
        if (existing == null) {
            store().list("taskRecords").add(r);
        }
        return null;
    }

    // task/getRectificationCompleted {taskId}: flag 1 (with the reason) = no rectification record may be written
    static Object rectificationCompleted(Req req) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        JsonObject data = new JsonObject();
        boolean open = num(t, "status") == 5 || num(t, "status") == 7;
        data.addProperty("flag", open ? 2 : 1);
        data.addProperty("msg", open ? "" : num(t, "status") == 6 ? "整改完成正在审核中，无法填写整改记录" : "工单不在整改中");
        return data;
    }

    // task/getTaskChangeEcho {taskId} → today's rectification record: {obj, taskFiles (safety), taskFiles2}
    static Object changeEcho(Req req) {
        JsonObject r = todays(req, "taskChanges");
        JsonObject data = new JsonObject();
        data.add("obj", r);
        data.add("taskFiles", r.has("taskFileList1") ? r.get("taskFileList1") : new JsonArray());
        data.add("taskFiles2", r.has("taskFileList2") ? r.get("taskFileList2") : new JsonArray());
        return data;
    }

    // task/getTaskChangeSave {taskId, weather, safe, log, fileUrlDel, fileJson1, fileJson2};
    // task/getTaskChangeUpdate adds {id, fileIds1, fileIds2}
    static Object changeSave(Req req, JsonObject existing) {
        JsonObject t = myTask(req, 5, 7);
        JsonObject r = existing != null ? existing : newRecord(req, t, "taskChanges");
        fill(req, r, "taskFileList1", "taskFileList2");
        if (existing == null) {
            store().list("taskChanges").add(r);
        }
        return null;
    }

    // task/getChangeCommitButton {taskId}: flag 2 = rectification completion may be applied for, else flag 1 with the reason
    static Object changeCommitButton(Req req) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        JsonObject data = new JsonObject();
        if (num(t, "status") != 5 && num(t, "status") != 7) {
            data.addProperty("flag", 1);
            data.addProperty("msg", "工单不在整改中，无法申请整改完成");
        } else if (ofTask("taskChanges", id(t)).isEmpty()) {
            data.addProperty("flag", 1);
            data.addProperty("msg", "请先填写整改记录");
        } else {
            data.addProperty("flag", 2);
            data.addProperty("msg", "");
        }
        return data;
    }

    /** When the work (1) or the rectification (2) began. */
    static String start(JsonObject t, int type) {
        if (type == 2) {
            List<JsonObject> changes = ofTask("taskChanges", id(t));
            return changes.isEmpty() ? today() : str(changes.get(0), "cDate");
        }
        List<JsonObject> befores = ofTask("taskBefores", id(t));
        return befores.isEmpty() ? str(t, "acceptTime") : str(befores.get(0), "beforTime");
    }

    // task/getTaskFinishEcho, task/getTaskChangeFinishEcho {taskId} → {taskId, taskName, actualStartDate /
    // startTime, date (today), dValue (days)}
    static Object finishEcho(Req req, int type) {
        JsonObject t = TaskEndpoints.task(req.param("taskId"));
        String start = start(t, type);
        JsonObject data = new JsonObject();
        data.addProperty("taskId", t.get("id").getAsInt());
        data.addProperty("taskName", str(t, "taskName"));
        data.addProperty(type == 1 ? "actualStartDate" : "startTime", start.length() > 10 ? start.substring(0, 10) : start);
        data.addProperty("date", today());
        data.addProperty("dValue", days(start, today()));
        return data;
    }

    // task/getTaskFinish {taskId, status, explain, dValue, fileUrlDel, fileJson1, fileJson2, processId};
    // task/getTaskChangeFinish {taskId, status, explain, dValue, fileUrlDel, fileJson1, processId}
    static Object finish(Req req, int type) {
        JsonObject t = type == 1 ? myTask(req, 4) : myTask(req, 5, 7);
        List<String> deleted = list(req.param("fileUrlDel"));
        JsonObject f = new JsonObject();
        f.addProperty("id", store().nextId());
        f.addProperty("taskId", t.get("id").getAsInt());
        f.addProperty("finishType", type);
        f.addProperty("content", req.param("explain"));
        f.addProperty("dateSum", req.param("dValue"));
        f.addProperty("taskEnd", today());
        f.addProperty("createTime", now());
        f.addProperty("creater", str(req.user, "trueName"));
        f.add("taskFiles1", merge(new JsonObject(), "taskFiles1", deleted, photos(req.param("fileJson1"))));
        f.add("taskFiles2", merge(new JsonObject(), "taskFiles2", deleted, photos(req.param("fileJson2"))));
        if (f.getAsJsonArray("taskFiles1").size() == 0) {
            throw new Refused(1, type == 1 ? "请上传完工照片" : "请上传整改照片");
        }
        store().list("taskFinishes").add(f);
        JsonObject fields = new JsonObject();
        fields.addProperty("finishId", f.get("id").getAsInt());
        JsonObject a = apply(req, t, type == 1 ? 3003 : 3004, type == 1 ? "工单完工" : "整改完成", fields);
        boolean audit = a.get("status").getAsInt() == 3;
        f.addProperty("status", audit ? "3" : "5");
        t.addProperty("status", audit ? (type == 1 ? 9 : 6) : 8);
        return null;
    }

    // task/getDevicePage {taskId, current, limit} → GetDevicePageModel.Bean rows, newest first
    static Object devicePage(Req req) {
        List<JsonObject> rows = ofTask("taskDevices", id(TaskEndpoints.task(req.param("taskId"))));
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return page(all, req);
    }

    static String position(Req req) {
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            throw new Refused(1, "请填写设备安装位置");
        }
        if (content.length() > 100) {
            throw new Refused(1, "安装位置不能超过100字");
        }
        return content;
    }

    // task/getDeviceSave {taskId, content}
    static Object deviceSave(Req req) {
        JsonObject t = myTask(req, 4, 5, 7);
        JsonObject d = new JsonObject();
        d.addProperty("id", store().nextId());
        d.addProperty("taskId", t.get("id").getAsInt());
        d.addProperty("installPosition", position(req));
        d.addProperty("createTime", now());
        d.addProperty("creater", str(req.user, "trueName"));
        store().list("taskDevices").add(d);
        return null;
    }

    static JsonObject device(Req req) {
        JsonObject d = store().find("taskDevices", "id", req.param("id").trim());
        if (d == null) {
            throw new Refused(1, "设备不存在");
        }
        if (num(TaskEndpoints.task(str(d, "taskId")), "userId") != req.userId()) {
            throw new Refused(1, "您不是该工单的施工负责人");
        }
        return d;
    }

    // task/getDeviceUpdate {id, content}
    static Object deviceUpdate(Req req, JsonObject d) {
        d.addProperty("installPosition", position(req));
        return null;
    }

    // task/getDeviceDel {id}
    static Object deviceDel(JsonObject d) {
        store().list("taskDevices").remove(d);
        return null;
    }
}

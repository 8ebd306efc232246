/*
 * Stand-in server (see StandInServer): the work orders — my orders by status tab, accept,
 * reassign (with the person list), a task's detail, materials, buttons, logs and workload, its application
 * records, and the work-order query. Data (seed-task.json):
 *   projects {id, projectName, companyId, typeName, attribute}
 *   demands  {id, projectId, demandCode, demandName, ...}            (a task's projectRangeList)
 *   tasks    {id, taskName, projectId, demandIds[], userId (owner), status, sendTime, acceptTime, ...,
 *             designFiles[], turns[{fromUserId, toUserId, content, time}]}
 *   taskMatters {id, taskId, matter fields, matterNum}                 (materials of a task)
 *   taskBefores {id, taskId, beforTime, isAllMatter/isAllTool/isConstructConditions ("0" = yes), remark, taskFileList[]}
 *   taskRecords {id, taskId, cDate, weather, safeRemind, constructionLog, constructionMember,
 *                taskFileList1[], taskFileList2[], matterVOList[{id = taskMatters.id, ..., taskMatterNum = the day's amount}], taskHideList[]}
 *   taskChanges (rectification records: as taskRecords, without materials and hidden works)
 *   taskFinishes {id, taskId, finishType (1 completion, 2 rectification completion), content, dateSum, taskEnd,
 *                 createTime, taskFiles1[], taskFiles2[]}
 *   taskDevices {id, taskId, installPosition, createTime, creater}
 *   taskApplies {id, taskId, formId, itemCode, itemName, name, status, type, createTime, applyTime, applyId}
 * Task status: 2 to accept, 3 accepted, 4 in construction, 5 rectifying, 6 rectification in audit,
 * 7 rectification refused, 8 completed, 9 completion in audit.
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.page;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class TaskEndpoints {

    /** Task statuses shown by each tab of "my work orders" (tab 6: completed ones the user passed on). */
    private static final int[][] TABS = {{}, {2}, {3}, {4, 9}, {5, 6, 7}, {8}, {8}};

    static void register() {
        route("task/getTaskAppPage", TaskEndpoints::taskAppPage);
        route("task/getTaskAccept", TaskEndpoints::accept);
        route("task/getTaskTurnEcho", TaskEndpoints::turnEcho);
        route("task/getTaskTurn", TaskEndpoints::turn);
        route("task/getTaskInfo", TaskEndpoints::taskInfo);
        route("task/getTaskMatterEcho", TaskEndpoints::matterEcho);
        route("task/getButton", TaskEndpoints::button);
        route("task/getCommitButton", TaskEndpoints::commitButton);
        route("task/getBeforInfo", TaskEndpoints::beforInfo);
        route("task/getTaskDate", req -> dates("taskRecords", req));
        route("task/getTaskChangeDate", req -> dates("taskChanges", req));
        route("task/getTaskRecordInfo", req -> dayInfo("taskRecords", req));
        route("task/getTaskChangeInfo", req -> dayInfo("taskChanges", req));
        route("task/getFinishInfo", TaskEndpoints::finishInfo);
        route("taskSelect/getTaskSelectPage", TaskEndpoints::selectPage);
        route("taskSelect/getWorkloadEcho", TaskEndpoints::workload);
        route("applyRecord/taskRecords", TaskEndpoints::applies);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The task of the request's taskId (or the given id), else refused. */
    static JsonObject task(String id) {
        JsonObject task = store().find("tasks", "id", id.trim());
        if (task == null) {
            throw new Refused(1, "工单不存在");
        }
        return task;
    }

    /** Rows of a collection belonging to a task, in store order. */
    static List<JsonObject> ofTask(String list, String taskId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store().list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "taskId").equals(taskId.trim())) {
                rows.add(o);
            }
        }
        return rows;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A number field, 0 when missing (other areas may add rows of their own shape). */
    static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String trueName(String userId) {
        JsonObject user = store().find("users", "id", userId);
        return user == null ? "" : str(user, "trueName");
    }

    static boolean turnedBy(JsonObject task, int userId) {
        if (task.has("turns")) {
            for (JsonElement t : task.getAsJsonArray("turns")) {
                if (t.getAsJsonObject().get("fromUserId").getAsInt() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean inTab(JsonObject task, int tab, int userId) {
        boolean mine = tab == 6 ? num(task, "userId") != userId && turnedBy(task, userId)
                : num(task, "userId") == userId;
        if (!mine) {
            return false;
        }
        for (int s : TABS[tab]) {
            if (num(task, "status") == s) {
                return true;
            }
        }
        return false;
    }

    // task/getTaskAppPage {limit, current, status = tab 1..6, taskName} → GetTaskAppPageModel.Bean rows, newest first
    static Object taskAppPage(Req req) {
        int tab = req.intParam("status", 0);
        if (tab < 1 || tab > 6) {
            throw new Refused(1, "状态参数错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store().list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (inTab(t, tab, req.userId()) && str(t, "taskName").contains(req.param("taskName").trim())) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> str(b, "sendTime").compareTo(str(a, "sendTime")));
        JsonArray all = new JsonArray();
        for (JsonObject t : rows) {
            boolean turned = t.has("turns") && t.getAsJsonArray("turns").size() > 0;
            boolean overtime = num(t, "status") != 8 && str(t, "endDate").compareTo(today()) < 0;
            JsonObject bean = new JsonObject();
            bean.addProperty("id", t.get("id").getAsInt());
            bean.addProperty("taskName", str(t, "taskName"));
            bean.addProperty("sendTime", str(t, "sendTime"));
            bean.addProperty("icon", turned && overtime ? "4" : overtime ? "3" : turned ? "2" : "1");
            bean.addProperty("type", num(t, "status") == 2 ? 1 : 0);
            all.add(bean);
        }
        return page(all, req);
    }

    /** The user's tasks among the comma-joined ids, each in one of the given statuses, else refused. */
    static List<JsonObject> ownTasks(Req req, Integer... statuses) {
        List<JsonObject> tasks = new ArrayList<>();
        for (String id : req.param("ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject t = task(id);
            if (num(t, "userId") != req.userId() || !Arrays.asList(statuses).contains(num(t, "status"))) {
                throw new Refused(1, "工单「" + str(t, "taskName") + "」状态已变更，无法操作");
            }
            tasks.add(t);
        }
        if (tasks.isEmpty()) {
            throw new Refused(1, "请选择工单");
        }
        return tasks;
    }

    // task/getTaskAccept {ids}: each waiting task of the user becomes accepted (3)
    static Object accept(Req req) {
        for (JsonObject t : ownTasks(req, 2)) {
            t.addProperty("status", 3);
            t.addProperty("acceptTime", now());
        }
        return null;
    }

    // task/getTaskTurnEcho {current, limit, userName} → GetTaskTurnEchoModel2.Bean: the company's other people
    static Object turnEcho(Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store().list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("id").getAsInt() != req.userId() && str(u, "companyId").equals(str(req.user, "companyId"))
                    && str(u, "trueName").contains(req.param("userName").trim())) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", u.get("id").getAsString());
                bean.addProperty("name", str(u, "trueName"));
                bean.addProperty("depName", str(u, "depName"));
                bean.addProperty("url", str(u, "headPortrait"));
                all.add(bean);
            }
        }
        return page(all, req);
    }

    // task/getTaskTurn {content (reason), ids, user (receiver id)}: the tasks go to the receiver, waiting again
    static Object turn(Req req) {
        JsonObject receiver = store().find("users", "id", req.param("user").trim());
        if (receiver == null || receiver.get("id").getAsInt() == req.userId()) {
            throw new Refused(1, "请选择接单人");
        }
        if (req.param("content").trim().isEmpty()) {
            throw new Refused(1, "请填写转派原因");
        }
        for (JsonObject t : ownTasks(req, 2, 3)) {
            JsonObject turn = new JsonObject();
            turn.addProperty("fromUserId", req.userId());
            turn.addProperty("toUserId", receiver.get("id").getAsInt());
            turn.addProperty("content", req.param("content"));
            turn.addProperty("time", now());
            if (!t.has("turns")) {
                t.add("turns", new JsonArray());
            }
            t.getAsJsonArray("turns").add(turn);
            t.addProperty("userId", receiver.get("id").getAsInt());
            t.addProperty("status", 2);
            t.add("acceptTime", JsonNull.INSTANCE);
            JsonObject apply = new JsonObject();
            int id = store().nextId();
            apply.addProperty("id", id);
            apply.addProperty("taskId", t.get("id").getAsInt());
            apply.addProperty("formId", String.valueOf(id));
            apply.addProperty("itemCode", 3005);
            apply.addProperty("itemName", "转派");
            apply.addProperty("name", str(req.user, "trueName"));
            apply.addProperty("status", 2);
            apply.addProperty("type", 0);
            apply.addProperty("createTime", now());
            apply.addProperty("applyTime", now());
            apply.addProperty("applyId", id);
            apply.addProperty("turnUser", str(req.user, "trueName"));
            apply.addProperty("receiveUser", str(receiver, "trueName"));
            apply.addProperty("turnExplain", req.param("content"));
            apply.addProperty("turnTime", now());
            store().list("taskApplies").add(apply);
        }
        return null;
    }

    // task/getTaskInfo {taskId} → GetTaskInfoModel.Bean {obj, companyName, list (design files), auditContent}
    static Object taskInfo(Req req) {
        JsonObject t = task(req.param("taskId"));
        JsonObject project = store().find("projects", "id", str(t, "projectId"));
        JsonObject obj = t.deepCopy();
        for (String inner : Arrays.asList("designFiles", "turns", "demandIds", "auditContent", "status")) {
            obj.remove(inner);
        }
        obj.addProperty("projectName", project == null ? "" : str(project, "projectName"));
        obj.addProperty("typeName", project == null ? "" : str(project, "typeName"));
        obj.addProperty("attribute", project == null ? "" : str(project, "attribute"));
        obj.addProperty("companyId", project == null ? 0 : project.get("companyId").getAsInt());
        obj.addProperty("userName", trueName(str(t, "userId")));
        JsonArray ranges = new JsonArray();
        if (t.has("demandIds")) {
            for (JsonElement d : t.getAsJsonArray("demandIds")) {
                JsonObject demand = store().find("demands", "id", d.getAsString());
                if (demand != null) {
                    ranges.add(demand);
                }
            }
        }
        obj.add("projectRangeList", ranges);
        JsonObject company = project == null ? null : store().find("companies", "id", str(project, "companyId"));
        JsonObject data = new JsonObject();
        data.add("obj", obj);
        data.addProperty("companyName", company == null ? "" : str(company, "companyName"));
        data.add("list", t.has("designFiles") ? t.get("designFiles") : new JsonArray());
        data.addProperty("auditContent", str(t, "auditContent"));
        return data;
    }

    /** A task's materials, each with useNum = what its daily records used. */
    static JsonArray matters(String taskId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : ofTask("taskMatters", taskId)) {
            double used = 0;
            for (JsonObject r : ofTask("taskRecords", taskId)) {
                if (r.has("matterVOList")) {
                    for (JsonElement u : r.getAsJsonArray("matterVOList")) {
                        if (u.getAsJsonObject().get("id").getAsInt() == m.get("id").getAsInt()) {
                            used += Double.parseDouble(str(u.getAsJsonObject(), "taskMatterNum").isEmpty() ? "0" : str(u.getAsJsonObject(), "taskMatterNum"));
                        }
                    }
                }
            }
            JsonObject row = m.deepCopy();
            row.addProperty("useNum", used == Math.floor(used) ? String.valueOf((long) used) : String.valueOf(used));
            list.add(row);
        }
        return list;
    }

    // task/getTaskMatterEcho {taskId} → {list: MatterBean[]}
    static Object matterEcho(Req req) {
        JsonObject data = new JsonObject();
        data.add("list", matters(task(req.param("taskId")).get("id").getAsString()));
        return data;
    }

    // task/getButton {taskId, status 1 = daily record, 2 = rectification record}: flag 1 = today's record exists (edit), else 2
    static Object button(Req req) {
        JsonObject t = task(req.param("taskId"));
        int status = num(t, "status");
        if (status == 6 || status == 9) {
            throw new Refused(1, "工单正在审核中，无法操作");
        }
        String list = "2".equals(req.param("status")) ? "taskChanges" : "taskRecords";
        int flag = 2;
        for (JsonObject r : ofTask(list, str(t, "id"))) {
            if (str(r, "cDate").equals(today())) {
                flag = 1;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("flag", flag);
        return data;
    }

    // task/getCommitButton {taskId}: flag 2 = completion may be applied for, else flag 1 with the reason
    static Object commitButton(Req req) {
        JsonObject t = task(req.param("taskId"));
        JsonObject data = new JsonObject();
        if (num(t, "status") == 9) {
            data.addProperty("flag", 1);
            data.addProperty("msg", "工单正在完工审核，请勿重复申请");
        } else if (num(t, "status") != 4) {
            data.addProperty("flag", 1);
            data.addProperty("msg", "工单不在施工中，无法申请完工");
        } else if (ofTask("taskRecords", str(t, "id")).isEmpty()) {
            data.addProperty("flag", 1);
            data.addProperty("msg", "请先填写施工记录");
        } else {
            data.addProperty("flag", 2);
            data.addProperty("msg", "");
        }
        return data;
    }

    // task/getBeforInfo {taskId} → {obj: pre-work preparation with the accept time, or null}
    static Object beforInfo(Req req) {
        JsonObject t = task(req.param("taskId"));
        List<JsonObject> rows = ofTask("taskBefores", str(t, "id"));
        JsonObject data = new JsonObject();
        if (rows.isEmpty()) {
            data.add("obj", JsonNull.INSTANCE);
        } else {
            JsonObject obj = rows.get(rows.size() - 1).deepCopy();
            obj.addProperty("acceptTime", str(t, "acceptTime"));
            obj.addProperty("user", trueName(str(t, "userId")));
            data.add("obj", obj);
        }
        return data;
    }

    // task/getTaskDate, task/getTaskChangeDate {taskId, year, month} → {list: every record date, oldest first}
    // (the calendar numbers the days by their place in this list, so every month's dates are sent)
    static Object dates(String list, Req req) {
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject r : ofTask(list, str(task(req.param("taskId")), "id"))) {
            days.add(str(r, "cDate"));
        }
        JsonObject data = new JsonObject();
        JsonArray all = new JsonArray();
        days.forEach(all::add);
        data.add("list", all);
        return data;
    }

    // task/getTaskRecordInfo, task/getTaskChangeInfo {taskId, cDate} → {obj: that day's record, or null}
    static Object dayInfo(String list, Req req) {
        JsonObject data = new JsonObject();
        data.add("obj", JsonNull.INSTANCE);
        for (JsonObject r : ofTask(list, str(task(req.param("taskId")), "id"))) {
            if (str(r, "cDate").equals(req.param("cDate").trim())) {
                data.add("obj", r);
            }
        }
        return data;
    }

    // task/getFinishInfo {taskId, formId}: the completion (obj1, or the one with id formId) and rectification completion (obj2)
    static Object finishInfo(Req req) {
        JsonObject t = task(req.param("taskId"));
        JsonObject obj1 = null;
        JsonObject obj2 = null;
        for (JsonObject f : ofTask("taskFinishes", str(t, "id"))) {
            if (f.get("finishType").getAsInt() == 1 && (req.param("formId").isEmpty() || str(f, "id").equals(req.param("formId")))) {
                obj1 = f;
            } else if (f.get("finishType").getAsInt() == 2) {
                obj2 = f;
            }
        }
        List<JsonObject> befores = ofTask("taskBefores", str(t, "id"));
        List<JsonObject> changes = ofTask("taskChanges", str(t, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("finishDate", befores.isEmpty() ? str(t, "acceptTime") : str(befores.get(0), "beforTime"));
        data.addProperty("finishChangeDate", changes.isEmpty() ? "" : str(changes.get(0), "cDate"));
        data.add("obj1", obj1);
        data.add("obj2", obj2);
        data.add("taskFiles1", obj1 != null && obj1.has("taskFiles1") ? obj1.get("taskFiles1") : new JsonArray());
        data.add("taskFiles2", obj1 != null && obj1.has("taskFiles2") ? obj1.get("taskFiles2") : new JsonArray());
        data.add("taskFiles3", obj2 != null && obj2.has("taskFiles1") ? obj2.get("taskFiles1") : new JsonArray());
        return data;
    }

    // taskSelect/getTaskSelectPage {limit, current, taskName} → GetTaskSelectModel.Bean: every task of the user's company
    static Object selectPage(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store().list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject project = store().find("projects", "id", str(t, "projectId"));
            if (project != null && str(project, "companyId").equals(str(req.user, "companyId"))
                    && str(t, "taskName").contains(req.param("taskName").trim())) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> str(b, "sendTime").compareTo(str(a, "sendTime")));
        JsonArray all = new JsonArray();
        for (JsonObject t : rows) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", str(t, "id"));
            bean.addProperty("taskName", str(t, "taskName"));
            bean.addProperty("trueName", trueName(str(t, "userId")));
            bean.addProperty("taskStatus", num(t, "status"));
            all.add(bean);
        }
        return page(all, req);
    }

    // taskSelect/getWorkloadEcho {id} → {matterVOS (with the used amounts), taskHides (every day's hidden works)}
    static Object workload(Req req) {
        String taskId = str(task(req.param("id")), "id");
        JsonArray hides = new JsonArray();
        for (JsonObject r : ofTask("taskRecords", taskId)) {
            if (r.has("taskHideList")) {
                hides.addAll(r.getAsJsonArray("taskHideList"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("matterVOS", matters(taskId));
        data.add("taskHides", hides);
        return data;
    }

    // applyRecord/taskRecords {taskId, current, limit} → TaskApplyListModel.Bean: the task's applications, newest first
    static Object applies(Req req) {
        List<JsonObject> rows = ofTask("taskApplies", str(task(req.param("taskId")), "id"));
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return page(all, req);
    }
}

/*
 * Stand-in server (see StandInServer): cost management (costManage/*) and the task picker of a project
 * (task/listByProjectId), answered from seed-cost.json's collections and the work-order area's shared
 * "projects" and "tasks".
 *
 * A claim is one row of "costs": type "1" an expense reimbursement {projectId, taskId, status, sumAmount,
 * processId, info (its lines as the app sends them: the date under dateS), files (every line's files flat,
 * each with id = its 1-based line number)}, type "2" a personnel cost {projectId, status, pciList}. Status: 1
 * draft, 3 in audit, 4 rejected, 5 passed. A submitted reimbursement opens an application in "audits"
 * (AuditEndpoints' row shape, its 4001 form as "info") for the first auditor of the chosen process; while
 * the claim is in audit, the application decides its status. "costRecords" holds each claim's operation
 * records {costId, itemCode, type 1 saved / 2 submitted / 3 submitted for audit, applyId, creater,
 * createTime, jsonInfo (the claim as it was then; seeded records show the claim as it is)}.
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static tong.kingbirdplus.com.gongchengtong.server.AuditEndpoints.now;
import static tong.kingbirdplus.com.gongchengtong.server.AuditEndpoints.rows;
import static tong.kingbirdplus.com.gongchengtong.server.AuditEndpoints.text;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.GSON;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class CostEndpoints {

    static final String NO_PROCESS = "您暂无审核流程，请联系管理员添加审核流程";

    static void register() {
        route("costManage/costPage", CostEndpoints::costPage);
        route("costManage/repayAddEcho", CostEndpoints::addEcho);
        route("costManage/repayInfo", CostEndpoints::repayInfo);
        route("costManage/repayAdd", req -> save(req, null));
        route("costManage/repayUpdate", req -> save(req, claim(req.param("id"))));
        route("costManage/repayDel", CostEndpoints::delete);
        route("costManage/queryCostInfo", CostEndpoints::costInfo);
        route("costManage/operateRecords", CostEndpoints::operateRecords);
        route("task/listByProjectId", CostEndpoints::tasksOfProject);
    }

    static JsonObject claim(String id) {
        JsonObject c = store().find("costs", "id", id);
        if (c == null) {
            throw new Refused(1, "报销记录不存在");
        }
        return c;
    }

    /** An id of this area for rows made at run time (16600–16999). */
    static int newId() {
        int max = 16600;
        for (String list : new String[]{"costs", "costRecords", "audits"}) {
            for (JsonObject o : rows(list)) {
                int id = o.get("id").getAsInt();
                if (id > max && id < 17000) {
                    max = id;
                }
            }
        }
        return max + 1;
    }

    static JsonObject user(String id) {
        return store().find("users", "id", id);
    }

    /** While a claim is in audit, its latest application decides: passed (5) or rejected (4). */
    static int status(JsonObject c) {
        if (c.get("status").getAsInt() == 3) {
            JsonObject application = null;
            for (JsonObject a : rows("audits")) {
                if (text(a, "formId").equals(text(c, "id")) && text(a, "itemCode").equals(itemCode(c))) {
                    application = a;
                }
            }
            if (application != null && application.get("status").getAsInt() != 3) {
                c.addProperty("status", application.get("status").getAsInt());
            }
        }
        return c.get("status").getAsInt();
    }

    static String itemCode(JsonObject c) {
        return text(c, "type").equals("1") ? "4001" : "4002";
    }

    /** What the claim was for: its lines' cost types (a personnel cost: its cost items). */
    static String typeName(JsonObject c) {
        Set<String> names = new LinkedHashSet<>();
        if (text(c, "type").equals("1")) {
            for (JsonElement e : c.getAsJsonArray("info")) {
                names.add(text(e.getAsJsonObject(), "typeName"));
            }
        } else {
            for (JsonElement e : c.getAsJsonArray("pciList")) {
                names.add(text(e.getAsJsonObject(), "costItem"));
            }
        }
        return String.join("、", names);
    }

    static String sumAmount(JsonObject c) {
        if (text(c, "type").equals("1")) {
            return text(c, "sumAmount");
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : c.getAsJsonArray("pciList")) {
            sum = sum.add(new BigDecimal(text(e.getAsJsonObject(), "amount")));
        }
        return sum.setScale(2).toString();
    }

    // costManage/costPage {current, limit, search?} → [CostPageModel.Bean], the company's claims, newest first;
    // the search matches the amount, the cost types or the applicant's name
    static Object costPage(Req req) {
        String key = req.param("search").trim();
        String company = text(req.user, "companyId");
        List<JsonObject> claims = rows("costs");
        claims.sort((x, y) -> text(y, "createTime").compareTo(text(x, "createTime")));
        JsonArray all = new JsonArray();
        for (JsonObject c : claims) {
            JsonObject applicant = user(text(c, "userId"));
            if (!text(applicant, "companyId").equals(company)) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("costId", text(c, "id"));
            bean.addProperty("createTime", text(c, "createTime"));
            bean.addProperty("headUrl", text(applicant, "headPortrait"));
            bean.addProperty("status", String.valueOf(status(c)));
            bean.addProperty("sumAmount", sumAmount(c));
            bean.addProperty("trueName", text(applicant, "trueName"));
            bean.addProperty("type", text(c, "type"));
            bean.addProperty("typeName", typeName(c));
            if (key.isEmpty() || text(bean, "sumAmount").contains(key) || text(bean, "typeName").contains(key) || text(bean, "trueName").contains(key)) {
                all.add(bean);
            }
        }
        return StandInServer.page(all, req);
    }

    static JsonArray projects(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : rows("projects")) {
            if (text(p, "companyId").equals(text(req.user, "companyId"))) {
                JsonObject o = new JsonObject();
                o.add("id", p.get("id"));
                o.addProperty("projectName", text(p, "projectName"));
                o.addProperty("projectCode", text(p, "projectCode"));
                list.add(o);
            }
        }
        return list;
    }

    // costManage/repayAddEcho {} → AddCostEchoModel.Bean: the cost types and the company's projects
    static Object addEcho(Req req) {
        JsonObject data = new JsonObject();
        data.add("listType", store().list("costTypes"));
        data.add("listProject", projects(req));
        return data;
    }

    /** A line's files, nested back from the flat list by their line number. */
    static JsonArray filesOf(JsonObject c, int line) {
        JsonArray files = new JsonArray();
        for (JsonElement f : c.getAsJsonArray("files")) {
            if (text(f.getAsJsonObject(), "id").equals(String.valueOf(line))) {
                files.add(f);
            }
        }
        return files;
    }

    static JsonObject apply(JsonObject c) {
        JsonObject project = store().find("projects", "id", text(c, "projectId"));
        JsonObject task = store().find("tasks", "id", text(c, "taskId"));
        JsonObject vo = new JsonObject();
        vo.addProperty("id", text(c, "id"));
        vo.addProperty("projectId", text(c, "projectId"));
        vo.addProperty("projectName", text(project, "projectName"));
        vo.addProperty("taskId", task == null ? null : text(c, "taskId"));
        vo.addProperty("taskName", text(task, "taskName"));
        vo.addProperty("sumAmount", sumAmount(c));
        vo.addProperty("status", String.valueOf(status(c)));
        vo.addProperty("creater", text(c, "userId"));
        return vo;
    }

    // costManage/repayInfo {id} → CostModifyModel.Bean: the claim, its lines (date, files nested), the pickers' lists
    static Object repayInfo(Req req) {
        JsonObject c = claim(req.param("id"));
        JsonArray lines = new JsonArray();
        JsonArray info = c.getAsJsonArray("info");
        for (int i = 0; i < info.size(); i++) {
            JsonObject line = info.get(i).getAsJsonObject().deepCopy();
            line.add("date", line.remove("dateS"));
            line.add("list", filesOf(c, i + 1));
            lines.add(line);
        }
        JsonObject data = new JsonObject();
        data.add("repayApplyVO", apply(c));
        data.add("listType", store().list("costTypes"));
        data.add("listProject", projects(req));
        data.add("listInfo", lines);
        return data;
    }

    /** The claim as a 4001 form or a record's jsonInfo reads it (RepayInfoModel.Bean3: dates as {day, time}). */
    static JsonObject snapshot(JsonObject c) {
        JsonObject vo = apply(c);
        vo.add("createTime", AuditEndpoints.date(text(c, "createTime")));
        JsonArray lines = new JsonArray();
        JsonArray info = c.getAsJsonArray("info");
        for (int i = 0; i < info.size(); i++) {
            JsonObject line = info.get(i).getAsJsonObject().deepCopy();
            line.add("date", AuditEndpoints.date(text(line, "dateS")));
            line.remove("dateS");
            line.addProperty("invoiceType", Integer.parseInt(text(line, "invoiceType")));
            line.add("list", filesOf(c, i + 1));
            lines.add(line);
        }
        JsonObject s = new JsonObject();
        s.add("repayApplyVO", vo);
        s.add("listInfo", lines);
        return s;
    }

    /** A personnel cost as a 4002 record reads it (PersonMatterModel.Bean3: fee dates as {day, time}). */
    static JsonObject personnelSnapshot(JsonObject c) {
        JsonArray list = new JsonArray();
        for (JsonObject p : personnel(c)) {
            p.add("feeDate", AuditEndpoints.date(text(p, "feeDate")));
            list.add(p);
        }
        JsonObject s = new JsonObject();
        s.add("pciList", list);
        return s;
    }

    // costManage/repayAdd, repayUpdate {id?, projectId, taskId?, status 1 save / 3 submit, sumAmount, files, info,
    // processId, urls? (files the user removed)}
    static Object save(Req req, JsonObject c) {
        if (c != null && (!text(c, "type").equals("1") || !text(c, "userId").equals(String.valueOf(req.userId()))
                || (status(c) != 1 && status(c) != 4))) {
            throw new Refused(1, "只能编辑本人的草稿或被驳回的报销");
        }
        JsonObject project = store().find("projects", "id", req.param("projectId"));
        if (project == null) {
            throw new Refused(1, "请选择项目");
        }
        JsonObject task = store().find("tasks", "id", req.param("taskId"));
        if (task != null && !text(task, "projectId").equals(req.param("projectId"))) {
            throw new Refused(1, "工单不属于所选项目");
        }
        JsonArray info = req.param("info").isEmpty() ? new JsonArray() : JsonParser.parseString(req.param("info")).getAsJsonArray();
        if (info.size() == 0) {
            throw new Refused(1, "请添加费用明细");
        }
        if (info.size() > 50) {
            throw new Refused(1, "费用明细最多50条");
        }
        String status = req.param("status");
        if (!status.equals("1") && !status.equals("3")) {
            throw new Refused(1, "状态错误");
        }
        JsonObject process = store().find("auditProcesses", "id", req.param("processId"));
        if (process == null || !text(process, "itemCode").equals("4001")) {
            throw new Refused(1, NO_PROCESS);
        }
        boolean add = c == null;
        if (add) {
            c = new JsonObject();
            c.addProperty("id", newId());
            c.addProperty("type", "1");
            c.addProperty("userId", req.userId());
            c.addProperty("createTime", now());
            store().list("costs").add(c);
        }
        // the lines as sent, their files kept flat (tagged with the line number) beside them
        for (JsonElement e : info) {
            e.getAsJsonObject().remove("files");
            e.getAsJsonObject().remove("urls");
        }
        JsonArray files = req.param("files").isEmpty() ? new JsonArray() : JsonParser.parseString(req.param("files")).getAsJsonArray();
        List<String> removed = new ArrayList<>(Arrays.asList(req.param("urls").split(",")));
        for (JsonElement f : files) {
            removed.remove(text(f.getAsJsonObject(), "projectFileUrl"));
        }
        for (String url : removed) {
            store().files.remove(url);
        }
        c.addProperty("projectId", Integer.parseInt(req.param("projectId")));
        c.add("taskId", task == null ? JsonNull.INSTANCE : task.get("id"));
        c.addProperty("status", Integer.parseInt(status));
        c.addProperty("sumAmount", req.param("sumAmount"));
        c.addProperty("processId", text(process, "id"));
        c.add("info", info);
        c.add("files", files);
        JsonObject audit = null;
        if (status.equals("3")) {
            audit = new JsonObject();
            audit.addProperty("id", newId());
            audit.addProperty("formId", text(c, "id"));
            audit.addProperty("bidId", "");
            audit.addProperty("itemCode", "4001");
            audit.addProperty("itemName", "费用报销申请");
            audit.addProperty("name", text(project, "projectName") + "费用报销");
            audit.addProperty("applyTime", now());
            audit.addProperty("applyUserId", req.userId());
            audit.addProperty("status", 3);
            audit.addProperty("auditUserId", process.getAsJsonArray("userIds").get(0).getAsInt());
            audit.add("chain", AuditEndpoints.newChain(process));
            audit.add("info", snapshot(c));
            audit.addProperty("processId", text(process, "id"));
            store().list("audits").add(audit);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", newId());
        record.add("costId", c.get("id"));
        record.addProperty("itemCode", 4001);
        record.addProperty("type", audit == null ? 1 : 3);
        record.addProperty("applyId", audit == null ? "" : text(audit, "id"));
        record.addProperty("creater", String.valueOf(req.userId()));
        record.addProperty("createTime", now());
        record.addProperty("jsonInfo", GSON.toJson(snapshot(c)));
        store().list("costRecords").add(record);
        req.message = add ? "添加成功" : "修改成功";
        return null;
    }

    // costManage/repayDel {id}: the user's own draft or rejected reimbursement, with its records
    static Object delete(Req req) {
        JsonObject c = claim(req.param("id"));
        if (!text(c, "type").equals("1") || !text(c, "userId").equals(String.valueOf(req.userId()))
                || (status(c) != 1 && status(c) != 4)) {
            throw new Refused(1, "只能删除本人的草稿或被驳回的报销");
        }
        store().list("costs").remove(c);
        JsonArray records = store().list("costRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            if (text(records.get(i).getAsJsonObject(), "costId").equals(text(c, "id"))) {
                records.remove(i);
            }
        }
        req.message = "删除成功";
        return null;
    }

    /** A personnel cost's lines as PersonalInfoModel.Bean reads them (fee date as text). */
    static List<JsonObject> personnel(JsonObject c) {
        String projectName = text(store().find("projects", "id", text(c, "projectId")), "projectName");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("pciList")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("projectName", projectName);
            lines.add(p);
        }
        return lines;
    }

    // costManage/queryCostInfo {id} → [PersonalInfoModel.Bean]
    static Object costInfo(Req req) {
        JsonObject c = claim(req.param("id"));
        if (!text(c, "type").equals("2")) {
            throw new Refused(1, "不是人事成本");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : personnel(c)) {
            list.add(p);
        }
        return list;
    }

    // costManage/operateRecords {id, itemCode} → [CostRecordModel.Bean], newest first
    static Object operateRecords(Req req) {
        JsonObject c = claim(req.param("id"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : rows("costRecords")) {
            if (text(r, "costId").equals(text(c, "id")) && text(r, "itemCode").equals(req.param("itemCode"))) {
                mine.add(r);
            }
        }
        mine.sort((x, y) -> text(y, "createTime").compareTo(text(x, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : mine) {
            JsonObject o = r.deepCopy();
            o.addProperty("trueName", text(user(text(r, "creater")), "trueName"));
            o.addProperty("status", status(c));
            if (!o.has("jsonInfo")) {
                o.addProperty("jsonInfo", GSON.toJson(text(c, "type").equals("1") ? snapshot(c) : personnelSnapshot(c)));
            }
            list.add(o);
        }
        return list;
    }

    // task/listByProjectId {projectId} → [GetTaskSelectModel.Bean]
    static Object tasksOfProject(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject t : rows("tasks")) {
            if (text(t, "projectId").equals(req.param("projectId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(t, "id"));
                o.addProperty("taskName", text(t, "taskName"));
                o.addProperty("taskStatus", t.get("status").getAsInt());
                o.addProperty("trueName", text(user(text(t, "userId")), "trueName"));
                list.add(o);
            }
        }
        return list;
    }
}

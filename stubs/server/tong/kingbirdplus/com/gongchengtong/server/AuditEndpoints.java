/*
 * Stand-in server (see StandInServer): the audit inbox, the application forms and approving (audit/*,
 * applyRecord/*, capitalize/*).
 *
 * An application is one row of the shared "audits" collection: {id, formId, itemCode, itemName, name,
 * applyTime, applyUserId, status (3 in audit, 4 rejected, 5 passed), auditUserId (whose turn it is)} plus,
 * in seed-audit.json, its approval chain ("chain": [{userId, status 3 current / 9 waiting / 4 / 5,
 * auditRemark, auditTime}]), "copiers" [{id, userId, status 1 / 2 replied, copierRemark, files, copierTime}],
 * an "executor" {id, userId, status 1 / 2 done, executeRemark, files, executeTime} and "info" (what
 * audit/auditInfo answers, in the shape the form of its itemCode parses; a bid's applyRecord/getBidApplyInfo
 * answer is its "bidApplyInfo", a project's applyRecord/projectInfo its "projectInfo"; "applyId" names the
 * work order's application record, in "taskApplies", it comes from). Rows that other areas add carry
 * only the first fields: their chain is the one step at auditUserId. Alternative processes an applying
 * screen may choose are in "auditProcesses" [{id, processName, itemCode, userIds}]; auditors who are not app
 * users of the other areas are in "auditUsers" (same shape as "users"); supplier-qualification
 * (1102) and financing (1103) confirmations are in "confirms", their companies in "capitalCompanies".
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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

class AuditEndpoints {

    static void register() {
        route("audit/pageAudit", AuditEndpoints::pageAudit);
        route("audit/auditInfo", AuditEndpoints::auditInfo);
        route("audit/lastTwoApplys", AuditEndpoints::lastTwoApplys);
        route("audit/auditRecordsByAuditId", req -> records(application(req.param("id"))));
        route("audit/auditRecordsByApplyId", req -> records(byApplyId(req.param("id"))));
        route("audit/audit", AuditEndpoints::audit);
        route("audit/copierInfo", req -> copierInfo(copier(req.param("copierId"))));
        route("audit/copier", AuditEndpoints::copierReply);
        route("audit/executeInfo", req -> executeInfo(executor(req.param("executeId"))));
        route("audit/execute", AuditEndpoints::execute);
        route("audit/addOrUpdateAudits", AuditEndpoints::addOrUpdateAudits);
        route("audit/loadByProcessId", AuditEndpoints::loadByProcessId);
        route("audit/pageCapitalizeConfirm", AuditEndpoints::pageCapitalizeConfirm);
        route("applyRecord/taskRecordsInfo", AuditEndpoints::taskRecordsInfo);
        route("applyRecord/getBidApplyInfo", req -> part(req.param("id"), "1001", "bidApplyInfo"));
        route("applyRecord/getCostApplyInfo", req -> part(req.param("id"), "1004", "info"));
        route("applyRecord/projectInfo", AuditEndpoints::projectInfo);
        route("applyRecord/getTurnInfo", req -> part(req.param("id"), "3005", "info"));
        route("capitalize/qualificationInfo", req -> confirmInfo(req, false));
        route("capitalize/qualificationOperateInfo", req -> confirmInfo(req, true));
        route("capitalize/capitalizeInfo", req -> confirmInfo(req, false));
        route("capitalize/capitalizeOperateInfo", req -> confirmInfo(req, true));
        route("capitalize/companyInfo", req -> found(store().find("capitalCompanies", "id", req.param("companyId")), "企业不存在"));
        route("capitalize/confirmInfo", AuditEndpoints::signInfo);
        route("capitalize/qualificationConfirm", req -> confirm(req, "1102"));
        route("capitalize/capitalizeConfirm", req -> confirm(req, "1103"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static JsonObject found(JsonObject o, String message) {
        if (o == null) {
            throw new Refused(1, message);
        }
        return o;
    }

    /** A user, or one of the auditors who only appear in approval chains ("auditUsers"). */
    static JsonObject user(String id) {
        JsonObject u = store().find("users", "id", id);
        return u != null ? u : store().find("auditUsers", "id", id);
    }

    static String trueName(String userId) {
        return text(user(userId), "trueName");
    }

    static String head(String userId) {
        return text(user(userId), "headPortrait");
    }

    static JsonObject application(String id) {
        return found(store().find("audits", "id", id), "申请不存在");
    }

    /** The application a work order's application record (applyId) or an application id names. */
    static JsonObject byApplyId(String id) {
        JsonObject a = store().find("audits", "applyId", id);
        return a != null ? a : application(id);
    }

    static String applicant(JsonObject a) {
        String name = trueName(text(a, "applyUserId"));
        return name.isEmpty() ? text(a, "name") : name;
    }

    /** A new application's approval chain from its process: the first auditor in audit (3), the others waiting (9). */
    static JsonArray newChain(JsonObject process) {
        JsonArray chain = new JsonArray();
        for (JsonElement u : process.getAsJsonArray("userIds")) {
            JsonObject step = new JsonObject();
            step.add("userId", u);
            step.addProperty("status", chain.size() == 0 ? 3 : 9);
            chain.add(step);
        }
        return chain;
    }

    /** The approval chain; a row without one has a single step at auditUserId. */
    static JsonArray chain(JsonObject a) {
        if (!a.has("chain")) {
            JsonArray chain = new JsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("userId", text(a, "auditUserId"));
            step.addProperty("status", a.get("status").getAsInt());
            chain.add(step);
            a.add("chain", chain);
        }
        return a.getAsJsonArray("chain");
    }

    static List<JsonObject> rows(String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store().list(list)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static JsonObject entry(JsonObject a, String field, String userId) {
        if (field.equals("executor")) {
            JsonObject x = a.has("executor") && a.get("executor").isJsonObject() ? a.getAsJsonObject("executor") : null;
            return x != null && text(x, "userId").equals(userId) ? x : null;
        }
        if (a.has("copiers")) {
            for (JsonElement e : a.getAsJsonArray("copiers")) {
                if (text(e.getAsJsonObject(), "userId").equals(userId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // audit/pageAudit {status 1 to audit, 2 audited, 3 to execute, 4 executed, 5 copied (in audit), 6 copied
    // (finished); name?, current, limit} → [PageAuditModel.Bean], newest first
    static Object pageAudit(Req req) {
        String me = String.valueOf(req.userId());
        int status = req.intParam("status", 1);
        String name = req.param("name");
        JsonArray all = new JsonArray();
        List<JsonObject> apps = rows("audits");
        apps.sort((x, y) -> Integer.compare(y.get("id").getAsInt(), x.get("id").getAsInt()));
        for (JsonObject a : apps) {
            int formStatus = a.get("status").getAsInt();
            int rowStatus = formStatus;
            JsonObject copier = entry(a, "copiers", me);
            JsonObject executor = entry(a, "executor", me);
            boolean mine;
            if (status == 1) {
                mine = formStatus == 3 && text(a, "auditUserId").equals(me);
            } else if (status == 2) {
                mine = false;
                for (JsonElement s : chain(a)) {
                    int st = s.getAsJsonObject().get("status").getAsInt();
                    mine |= text(s.getAsJsonObject(), "userId").equals(me) && (st == 4 || st == 5);
                }
            } else if (status == 3 || status == 4) {
                mine = executor != null && formStatus == 5 && (executor.get("status").getAsInt() == 2) == (status == 4);
                rowStatus = executor == null ? 0 : executor.get("status").getAsInt();
            } else if (status == 5 || status == 6) {
                mine = copier != null && (formStatus == 3) == (status == 5);
                rowStatus = copier == null ? 0 : copier.get("status").getAsInt();
            } else {
                mine = false;
            }
            if (!mine || !(text(a, "name").contains(name) || text(a, "itemName").contains(name))) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", text(a, "id"));
            bean.addProperty("formId", text(a, "formId"));
            bean.addProperty("bidId", text(a, "bidId"));
            bean.addProperty("itemCode", text(a, "itemCode"));
            bean.addProperty("itemName", text(a, "itemName"));
            bean.addProperty("name", text(a, "name"));
            bean.addProperty("applyTime", text(a, "applyTime"));
            bean.addProperty("status", rowStatus);
            bean.addProperty("formStatus", formStatus);
            bean.add("copierId", copier == null ? JsonNull.INSTANCE : copier.get("id"));
            bean.add("executeId", executor == null ? JsonNull.INSTANCE : executor.get("id"));
            all.add(bean);
        }
        return StandInServer.page(all, req);
    }

    /** What the form of the application's itemCode parses (a plain text for 2002). */
    static JsonElement info(JsonObject a) {
        return a.has("info") ? a.get("info") : new JsonObject();
    }

    // audit/auditInfo {auditId}
    static Object auditInfo(Req req) {
        return info(application(req.param("auditId")));
    }

    /** A date as the app's CreateTime / Start models read it: {day, time}. */
    static JsonObject date(String time) {
        JsonObject d = new JsonObject();
        d.addProperty("day", time.length() > 10 ? time.substring(0, 10) : time);
        d.addProperty("time", time);
        return d;
    }

    // applyRecord/taskRecordsInfo {id = a work order's application record (taskApplies)}: the applicant's
    // view of a material / design change, completion, rectification completion or transfer
    static Object taskRecordsInfo(Req req) {
        JsonObject apply = store().find("taskApplies", "id", req.param("id"));
        if (apply == null) {
            return info(byApplyId(req.param("id")));
        }
        JsonObject task = store().find("tasks", "id", text(apply, "taskId"));
        JsonObject obj = apply.deepCopy();
        obj.add("createTime", date(text(apply, "createTime")));
        JsonObject data = new JsonObject();
        data.addProperty("taskName", text(task, "taskName"));
        data.addProperty("trueName", text(apply, "name"));
        data.add("taskFiles", apply.has("taskFiles") ? apply.get("taskFiles") : new JsonArray());
        JsonObject finish = store().find("taskFinishes", "id", text(apply, "finishId"));
        if (finish != null) {
            obj.addProperty("content", text(finish, "content"));
            obj.addProperty("dateSum", text(finish, "dateSum"));
            data.add("taskFiles1", finish.has("taskFiles1") ? finish.get("taskFiles1") : new JsonArray());
            data.add("taskFiles2", finish.has("taskFiles2") ? finish.get("taskFiles2") : new JsonArray());
            data.add("start", date(text(task, "startDate")));
            data.add("end", date(text(finish, "taskEnd")));
        }
        for (String turn : new String[]{"turnUser", "receiveUser", "turnExplain"}) {
            data.addProperty(turn, text(apply, turn));
        }
        data.add("turnTime", date(text(apply, "turnTime")));
        data.add("obj", obj);
        return data;
    }

    /** A part of an application of that form and item (applyRecord/* lookups by form id). */
    static Object part(String formId, String itemCode, String field) {
        for (JsonObject a : rows("audits")) {
            if (text(a, "formId").equals(formId) && text(a, "itemCode").equals(itemCode) && a.has(field)) {
                return a.get(field);
            }
        }
        throw new Refused(1, "申请不存在");
    }

    // applyRecord/projectInfo {id = formId, identification, icon} → ProjectInfoModel.Bean
    static Object projectInfo(Req req) {
        for (JsonObject a : rows("audits")) {
            if (text(a, "formId").equals(req.param("id")) && a.has("projectInfo")) {
                return a.get("projectInfo");
            }
        }
        throw new Refused(1, "项目不存在");
    }

    static JsonObject record(JsonObject a, JsonObject step, boolean last) {
        String userId = text(step, "userId");
        JsonObject r = new JsonObject();
        r.addProperty("id", text(a, "id"));
        r.addProperty("status", text(step, "status"));
        r.addProperty("auditName", trueName(userId));
        r.addProperty("trueName", trueName(userId));
        r.addProperty("applyName", applicant(a));
        r.addProperty("auditRemark", text(step, "auditRemark"));
        r.addProperty("auditTime", text(step, "auditTime"));
        r.addProperty("createTime", text(a, "applyTime"));
        r.addProperty("auditHeadPortrait", head(userId));
        r.addProperty("applyHeadPortrait", head(text(a, "applyUserId")));
        JsonArray copiers = new JsonArray();
        if (last && a.has("copiers")) {
            for (JsonElement e : a.getAsJsonArray("copiers")) {
                copiers.add(copierInfo(e.getAsJsonObject()));
            }
        }
        r.add("copierList", copiers);
        return r;
    }

    static JsonArray auditRecords(JsonObject a) {
        JsonArray records = new JsonArray();
        JsonArray chain = chain(a);
        for (int i = 0; i < chain.size(); i++) {
            records.add(record(a, chain.get(i).getAsJsonObject(), i == chain.size() - 1));
        }
        return records;
    }

    static JsonElement executorOf(JsonObject a) {
        return a.has("executor") && a.get("executor").isJsonObject() ? executeInfo(a.getAsJsonObject("executor")) : JsonNull.INSTANCE;
    }

    // audit/auditRecordsByAuditId, audit/auditRecordsByApplyId {id} → {nowAudits, nowExecutor}
    static Object records(JsonObject a) {
        JsonObject data = new JsonObject();
        data.add("nowAudits", auditRecords(a));
        data.add("nowExecutor", executorOf(a));
        return data;
    }

    // audit/lastTwoApplys {formId, auditItem?}: this and the earlier application of the same form
    static Object lastTwoApplys(Req req) {
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject a : rows("audits")) {
            if (text(a, "formId").equals(req.param("formId"))
                    && (req.param("auditItem").isEmpty() || text(a, "itemCode").equals(req.param("auditItem")))) {
                same.add(a);
            }
        }
        same.sort((x, y) -> Integer.compare(x.get("id").getAsInt(), y.get("id").getAsInt()));
        JsonObject data = new JsonObject();
        JsonObject now = same.isEmpty() ? null : same.get(same.size() - 1);
        JsonObject before = same.size() < 2 ? null : same.get(same.size() - 2);
        data.add("nowAuditRecord", now == null ? new JsonArray() : auditRecords(now));
        data.add("beforAuditRecord", before == null ? new JsonArray() : auditRecords(before));
        data.add("nowExecutor", now == null ? JsonNull.INSTANCE : executorOf(now));
        data.add("beforExecutor", before == null ? JsonNull.INSTANCE : executorOf(before));
        return data;
    }

    // audit/audit {id, status 5 pass / 4 reject, auditRemark}: the next step of the chain gets its turn
    static Object audit(Req req) {
        JsonObject a = application(req.param("id"));
        String status = req.param("status");
        if (!status.equals("4") && !status.equals("5")) {
            throw new Refused(1, "审核状态错误");
        }
        if (req.param("auditRemark").isEmpty()) {
            throw new Refused(1, "请输入审核意见");
        }
        if (a.get("status").getAsInt() != 3 || !text(a, "auditUserId").equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "该申请已审核");
        }
        JsonArray chain = chain(a);
        JsonObject next = null;
        for (JsonElement e : chain) {
            JsonObject step = e.getAsJsonObject();
            int st = step.get("status").getAsInt();
            if (st == 3) {
                step.addProperty("status", Integer.parseInt(status));
                step.addProperty("auditRemark", req.param("auditRemark"));
                step.addProperty("auditTime", now());
            } else if (st == 9 && next == null) {
                next = step;
            }
        }
        if (status.equals("5") && next != null) {
            next.addProperty("status", 3);
            a.addProperty("auditUserId", next.get("userId").getAsInt());
        } else {
            a.addProperty("status", Integer.parseInt(status));
            decided(a);
        }
        return null;
    }

    /** A work order's application, once decided: its record takes the result, and a completion moves the order on. */
    static void decided(JsonObject a) {
        boolean passed = a.get("status").getAsInt() == 5;
        JsonObject apply = store().find("taskApplies", "id", text(a, "applyId"));
        if (apply != null) {
            apply.addProperty("status", passed ? 5 : 4);
            JsonObject finish = store().find("taskFinishes", "id", text(apply, "finishId"));
            if (finish != null) {
                finish.addProperty("status", passed ? "5" : "4");
            }
        }
        JsonObject task = store().find("tasks", "id", text(a, "bidId"));
        if (task != null && text(a, "itemCode").equals("3003")) {
            task.addProperty("status", passed ? 8 : 4);
        } else if (task != null && text(a, "itemCode").equals("3004")) {
            task.addProperty("status", passed ? 8 : 7);
        }
    }

    static JsonObject copier(String id) {
        for (JsonObject a : rows("audits")) {
            if (a.has("copiers")) {
                for (JsonElement e : a.getAsJsonArray("copiers")) {
                    if (text(e.getAsJsonObject(), "id").equals(id)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        throw new Refused(1, "抄送记录不存在");
    }

    static JsonObject executor(String id) {
        for (JsonObject a : rows("audits")) {
            if (a.has("executor") && a.get("executor").isJsonObject() && text(a.getAsJsonObject("executor"), "id").equals(id)) {
                return a.getAsJsonObject("executor");
            }
        }
        throw new Refused(1, "执行记录不存在");
    }

    // GetCopierInfoModel.Bean / AuditRecordModel.Copier
    static JsonObject copierInfo(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", text(c, "id"));
        o.addProperty("status", c.get("status").getAsInt());
        o.addProperty("trueName", trueName(text(c, "userId")));
        o.addProperty("copierHeadPortrait", head(text(c, "userId")));
        o.addProperty("copierRemark", text(c, "copierRemark"));
        o.addProperty("copierTime", text(c, "copierTime"));
        o.add("files", c.has("files") ? c.get("files") : new JsonArray());
        return o;
    }

    // GetExecuteInfoModel.Bean / AuditRecordModel.Executor
    static JsonObject executeInfo(JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("id", text(x, "id"));
        o.addProperty("status", x.get("status").getAsInt());
        o.addProperty("trueName", trueName(text(x, "userId")));
        o.addProperty("executorHeadPortrait", head(text(x, "userId")));
        o.addProperty("executeRemark", text(x, "executeRemark"));
        o.addProperty("executeTime", text(x, "executeTime"));
        o.add("files", x.has("files") ? x.get("files") : new JsonArray());
        return o;
    }

    /** The files a form sends (JSON of GridViewImageModel), less those the user deleted. */
    static JsonArray files(String json, List<String> deletedUrls) {
        JsonArray kept = new JsonArray();
        if (!json.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                if (!text(f, "projectFileUrl").isEmpty() && !deletedUrls.contains(text(f, "projectFileUrl"))) {
                    kept.add(f);
                }
            }
        }
        return kept;
    }

    // audit/copier {copierId, remark, urls (deleted), files}
    static Object copierReply(Req req) {
        JsonObject c = copier(req.param("copierId"));
        if (!text(c, "userId").equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "不是抄送给您的申请");
        }
        if (req.param("remark").isEmpty()) {
            throw new Refused(1, "请输入回复内容");
        }
        c.addProperty("copierRemark", req.param("remark"));
        c.add("files", files(req.param("files"), Arrays.asList(req.param("urls").split(","))));
        c.addProperty("copierTime", now());
        c.addProperty("status", 2);
        return null;
    }

    // audit/execute {executeId, remark, files}
    static Object execute(Req req) {
        JsonObject x = executor(req.param("executeId"));
        if (!text(x, "userId").equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "您不是该申请的执行人");
        }
        if (req.param("remark").isEmpty()) {
            throw new Refused(1, "请输入执行结果");
        }
        x.addProperty("executeRemark", req.param("remark"));
        x.add("files", files(req.param("files"), new ArrayList<>()));
        x.addProperty("executeTime", now());
        x.addProperty("status", 2);
        return null;
    }

    static JsonObject process(String id) {
        return found(store().find("auditProcesses", "id", id), "流程不存在");
    }

    /** The chain a process would give an application of this user: every step waiting. */
    static JsonArray processRecords(JsonObject process, Req req) {
        JsonObject draft = new JsonObject();
        draft.addProperty("applyUserId", req.userId());
        draft.addProperty("applyTime", "");
        JsonArray chain = new JsonArray();
        for (JsonElement u : process.getAsJsonArray("userIds")) {
            JsonObject step = new JsonObject();
            step.add("userId", u);
            step.addProperty("status", 9);
            chain.add(step);
        }
        draft.add("chain", chain);
        return auditRecords(draft);
    }

    static JsonObject chainData(JsonObject process, Req req) {
        JsonObject data = new JsonObject();
        data.add("nowAudits", process == null ? new JsonArray() : processRecords(process, req));
        data.add("nowExecutor", JsonNull.INSTANCE);
        data.add("beforExecutor", JsonNull.INSTANCE);
        data.addProperty("applyName", trueName(String.valueOf(req.userId())));
        data.addProperty("applyHeadPortrait", head(String.valueOf(req.userId())));
        return data;
    }

    // audit/addOrUpdateAudits {id? (the form being changed), auditItem} → AuditRecord3Model.Bean: the
    // processes of the item, the first one's chain, and the form's earlier application
    static Object addOrUpdateAudits(Req req) {
        JsonArray processes = new JsonArray();
        for (JsonObject p : rows("auditProcesses")) {
            if (text(p, "itemCode").equals(req.param("auditItem"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", text(p, "id"));
                bean.addProperty("processName", text(p, "processName"));
                processes.add(bean);
            }
        }
        JsonObject data = chainData(processes.size() == 0 ? null : process(text(processes.get(0).getAsJsonObject(), "id")), req);
        data.add("auditProcesses", processes);
        JsonObject before = null;
        for (JsonObject a : rows("audits")) {
            if (!req.param("id").isEmpty() && text(a, "formId").equals(req.param("id")) && text(a, "itemCode").equals(req.param("auditItem"))) {
                before = a;
            }
        }
        data.add("beforAuditRecord", before == null ? new JsonArray() : auditRecords(before));
        data.add("beforExecutor", before == null ? JsonNull.INSTANCE : executorOf(before));
        return data;
    }

    // audit/loadByProcessId {processId}
    static Object loadByProcessId(Req req) {
        JsonObject data = chainData(process(req.param("processId")), req);
        data.add("beforAuditRecord", new JsonArray());
        return data;
    }

    // audit/pageCapitalizeConfirm {status 1 to confirm / 2 confirmed, name?, current?, limit?} → [ConfirmModel.Bean]
    static Object pageCapitalizeConfirm(Req req) {
        String me = String.valueOf(req.userId());
        JsonArray all = new JsonArray();
        for (JsonObject c : rows("confirms")) {
            JsonObject mine = confirmer(c, me);
            if (mine == null || (mine.get("status").getAsInt() == 1) != !req.param("status").equals("2")
                    || !text(c, "name").contains(req.param("name"))) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", text(mine, "id"));
            bean.addProperty("formId", text(c, "id"));
            bean.addProperty("itemCode", text(c, "itemCode"));
            bean.addProperty("name", text(c, "name"));
            bean.addProperty("applyTime", text(c, "applyTime"));
            bean.addProperty("amount", text(c.getAsJsonObject("obj"), "amount"));
            bean.addProperty("status", text(mine, "status"));
            all.add(bean);
        }
        return req.params.containsKey("current") ? StandInServer.page(all, req) : all;
    }

    /** The confirmer row (in auditSupplier or auditCore) of that user, or with that id. */
    static JsonObject confirmer(JsonObject c, String userId) {
        for (String side : new String[]{"auditSupplier", "auditCore"}) {
            for (JsonElement e : c.getAsJsonArray(side)) {
                if (text(e.getAsJsonObject(), "userId").equals(userId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static JsonObject confirmerById(String id) {
        for (JsonObject c : rows("confirms")) {
            for (String side : new String[]{"auditSupplier", "auditCore"}) {
                for (JsonElement e : c.getAsJsonArray(side)) {
                    if (text(e.getAsJsonObject(), "id").equals(id)) {
                        JsonObject o = e.getAsJsonObject();
                        o.addProperty("confirmId", text(c, "id"));
                        return o;
                    }
                }
            }
        }
        throw new Refused(1, "确认记录不存在");
    }

    // capitalize/qualificationInfo, capitalizeInfo {id = formId}; *OperateInfo {id = the confirmer row}
    // → QualificationsModel / FinancingModel data
    static Object confirmInfo(Req req, boolean byConfirmer) {
        String id = byConfirmer ? text(confirmerById(req.param("id")), "confirmId") : req.param("id");
        JsonObject c = found(store().find("confirms", "id", id), "申请不存在").deepCopy();
        c.remove("name");
        for (String side : new String[]{"auditSupplier", "auditCore"}) {
            for (JsonElement e : c.getAsJsonArray(side)) {
                JsonObject audit = e.getAsJsonObject();
                audit.addProperty("auditName", trueName(text(audit, "userId")));
                audit.addProperty("auditHeadPortrait", head(text(audit, "userId")));
                audit.addProperty("auditRemark", text(audit, "remark"));
            }
        }
        return c;
    }

    // capitalize/confirmInfo {id = confirmer row} → ConfirmDetailModel data
    static Object signInfo(Req req) {
        JsonObject o = confirmerById(req.param("id"));
        JsonObject data = new JsonObject();
        data.addProperty("remark", text(o, "remark"));
        data.add("signImage", o.has("signImage") ? o.get("signImage") : JsonNull.INSTANCE);
        data.add("signVideo", o.has("signVideo") ? o.get("signVideo") : JsonNull.INSTANCE);
        return data;
    }

    // capitalize/qualificationConfirm, capitalizeConfirm: the user's confirmation, with the form's changes
    static Object confirm(Req req, String itemCode) {
        JsonObject mine = confirmerById(req.param("id"));
        JsonObject c = found(store().find("confirms", "id", text(mine, "confirmId")), "申请不存在");
        if (!text(mine, "userId").equals(String.valueOf(req.userId())) || !text(c, "itemCode").equals(itemCode)) {
            throw new Refused(1, "您不是该申请的确认人");
        }
        if (mine.get("status").getAsInt() != 1) {
            throw new Refused(1, "该申请已确认");
        }
        String status = req.param("status");
        if (!status.equals("4") && !status.equals("5")) {
            throw new Refused(1, "确认状态错误");
        }
        if (req.param("signImage").isEmpty()) {
            throw new Refused(1, "请签名");
        }
        JsonObject obj = c.getAsJsonObject("obj");
        obj.addProperty("amount", req.param("amount"));
        if (itemCode.equals("1102")) {
            obj.addProperty("applyName", req.param("applyName"));
        } else {
            obj.addProperty("descr", req.param("descr"));
        }
        List<String> deleted = new ArrayList<>(Arrays.asList((req.param("ids") + "," + req.param("invoiceFileIds") + "," + req.param("otherFileIds")).split(",")));
        JsonArray kept = new JsonArray();
        for (JsonElement e : obj.getAsJsonArray("files")) {
            if (!deleted.contains(text(e.getAsJsonObject(), "id"))) {
                kept.add(e);
            }
        }
        if (!req.param("updateFiles").isEmpty()) {
            for (JsonElement u : JsonParser.parseString(req.param("updateFiles")).getAsJsonArray()) {
                for (JsonElement e : kept) {
                    if (text(e.getAsJsonObject(), "id").equals(text(u.getAsJsonObject(), "id"))) {
                        e.getAsJsonObject().addProperty("fileName", text(u.getAsJsonObject(), "fileName"));
                    }
                }
            }
        }
        String[][] groups = itemCode.equals("1102")
                ? new String[][]{{"businessFiles", "1501"}, {"supplierFiles", "1502"}, {"coreFiles", "1503"}, {"otherFiles", "1504"}}
                : new String[][]{{"invoiceFiles", "1505"}, {"otherFiles", "1506"}};
        for (String[] g : groups) {
            for (JsonElement e : files(req.param(g[0]), new ArrayList<>())) {
                JsonObject f = e.getAsJsonObject();
                f.addProperty("id", String.valueOf(store().nextId()));
                f.addProperty("fileCode", Integer.parseInt(g[1]));
                kept.add(f);
            }
        }
        obj.add("files", kept);
        mine.addProperty("status", Integer.parseInt(status));
        mine.addProperty("remark", req.param("remark"));
        mine.addProperty("auditTime", now());
        mine.add("signImage", JsonParser.parseString(req.param("signImage")));
        if (!req.param("signVideo").isEmpty()) {
            mine.add("signVideo", JsonParser.parseString(req.param("signVideo")));
        }
        if (!req.param("faceImage").isEmpty()) {
            mine.add("faceImage", JsonParser.parseString(req.param("faceImage")));
        }
        return null;
    }
}

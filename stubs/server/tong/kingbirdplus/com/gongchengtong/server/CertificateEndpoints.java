/*
 * Stand-in server (see StandInServer): the certificate screens (lists by tab, search, detail, add, edit,
 * delete, operation records) and audit/isAudit (2 = the item has an approval process in "auditProcesses"
 * {id, processName, itemCode, userIds}; the chain itself is AuditEndpoints' audit/addOrUpdateAudits and
 * audit/loadByProcessId), answered from seed-certificate.json's collections.
 *
 * Certificate status: 1 未提交, 2 审核中, 3 审核驳回 (tab 编辑中); 4 待登记, 5 登记审核中, 6 登记驳回 (tab 待登记);
 * 7 已入库, 8 注销审核中, 9 注销驳回 (tab 证书库). A certificate submitted for audit (status "2") opens an
 * application in "audits" (status 3 = in audit) for the first auditor of the chosen process; submitted
 * without audit (status "4") it goes to 待登记 at once. The application (AuditEndpoints' row shape, with its
 * chain and its 8001 form as "info") decides the status while it runs: passed (5) → 待登记, rejected (4) → 审核驳回.
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.GSON;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class CertificateEndpoints {

    static final String[] STATUS = {"保存", "未提交", "审核中", "审核驳回", "待登记", "登记审核中", "登记驳回", "已入库", "注销审核中", "注销驳回"};
    static final List<Integer> EDITING = Arrays.asList(0, 1, 2, 3);
    static final List<Integer> TO_REGISTER = Arrays.asList(4, 5, 6);
    static final List<Integer> LIBRARY = Arrays.asList(7, 8, 9);
    /** Certificate fields the add/edit form sends. */
    static final String[] FIELDS = {"cerNo", "office", "addr", "effectDate", "invalidDate", "remark", "userName", "sex",
            "tel", "idNumber", "depName", "region", "major", "companyName"};

    static void register() {
        route("certificate/getQueryUpdateInCertificate", req -> list(req, EDITING));
        route("certificate/getQueryWaitForCertificate", req -> list(req, TO_REGISTER));
        route("certificate/getQueryLibraryCertificate", req -> list(req, LIBRARY));
        route("certificate/getEchoCertificateInfo", req -> info(certificate(req.param("id"))));
        route("certificate/getEchoCertificateType", CertificateEndpoints::types);
        route("certificate/getInsertCertificate", req -> save(req, null));
        route("certificate/getUpdateCertificate", req -> save(req, certificate(req.param("id"))));
        route("certificate/getDeleteCertificate", CertificateEndpoints::delete);
        route("certificate/operateRecords", CertificateEndpoints::operateRecords);
        route("audit/isAudit", req -> processes(req.param("auditItem")).size() > 0 ? 2 : 1);
    }

    // {current, limit, userNameOrTypeName?} → CertificateListInfoModel.Bean[], newest first
    static Object list(Req req, List<Integer> states) {
        String key = req.param("userNameOrTypeName").trim();
        JsonArray all = new JsonArray();
        JsonArray certificates = store().list("certificates");
        for (int i = certificates.size() - 1; i >= 0; i--) {
            JsonObject c = info(certificates.get(i).getAsJsonObject());
            if (states.contains(c.get("status").getAsInt()) && (key.isEmpty()
                    || c.get("userName").getAsString().contains(key) || c.get("typeName").getAsString().contains(key))) {
                all.add(c);
            }
        }
        return StandInServer.page(all, req);
    }

    static JsonObject certificate(String id) {
        JsonObject c = store().find("certificates", "id", id);
        if (c == null) {
            throw new Refused(1, "证书不存在");
        }
        return c;
    }

    /** A certificate as the app reads it: stored fields plus type, status and custodian names, overdue flag (isTimeOut "2" = not overdue). */
    static JsonObject info(JsonObject c) {
        JsonObject application = null;
        for (JsonElement e : store().list("audits")) {
            JsonObject a = e.getAsJsonObject();
            if (c.get("status").getAsInt() == 2 && a.has("formId") && a.get("formId").getAsString().equals(c.get("id").getAsString())
                    && a.has("itemCode") && a.get("itemCode").getAsString().equals("8001")) {
                application = a;
            }
        }
        if (application != null && application.get("status").getAsInt() != 3) {
            c.addProperty("status", application.get("status").getAsInt() == 5 ? 4 : 3);
        }
        JsonObject o = c.deepCopy();
        JsonObject type = store().find("certificateTypes", "id", c.get("typeId").getAsString());
        o.addProperty("typeName", type == null ? "" : type.get("typeName").getAsString());
        o.addProperty("statusChinese", STATUS[c.get("status").getAsInt()]);
        boolean overdue = c.get("invalidDate").getAsString().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
        o.addProperty("isTimeOut", overdue ? "1" : "2");
        JsonObject custodian = store().find("users", "id", c.get("custodian").getAsString());
        o.addProperty("custodianName", custodian.get("trueName").getAsString());
        o.addProperty("custodianDepName", custodian.get("depName").getAsString());
        o.addProperty("custodianCompanyName", company(custodian));
        return o;
    }

    static String company(JsonObject user) {
        return store().find("companies", "id", user.get("companyId").getAsString()).get("companyName").getAsString();
    }

    // → CertificateTypeModel.Bean {certificateTypes[{id, typeName}], companyName, depName, userName}
    static Object types(Req req) {
        JsonObject data = new JsonObject();
        data.add("certificateTypes", store().list("certificateTypes"));
        data.addProperty("companyName", company(req.user));
        data.addProperty("depName", req.user.get("depName").getAsString());
        data.addProperty("userName", req.user.get("trueName").getAsString());
        return data;
    }

    // insert {typeId, FIELDS, status 0/2/4, processId, fileJson}; update adds {id, ids, delUrlStr}
    static Object save(Req req, JsonObject c) {
        boolean add = c == null;
        if (store().find("certificateTypes", "id", req.param("typeId")) == null) {
            throw new Refused(1, "证书类型不存在");
        }
        if (add) {
            c = new JsonObject();
            c.addProperty("id", newId());
            c.addProperty("custodian", String.valueOf(req.userId()));
            c.addProperty("createTime", now());
            store().list("certificates").add(c);
        } else if (!c.get("custodian").getAsString().equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "只能编辑自己保管的证书");
        }
        c.addProperty("typeId", req.param("typeId"));
        for (String f : FIELDS) {
            c.addProperty(f, req.param(f));
        }
        JsonArray files = req.param("fileJson").isEmpty() ? new JsonArray() : JsonParser.parseString(req.param("fileJson")).getAsJsonArray();
        List<String> deleted = Arrays.asList(req.param("delUrlStr").split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement f : files) {
            JsonObject file = f.getAsJsonObject();
            if (!deleted.contains(file.get("projectFileUrl").getAsString())) {
                if (!file.has("id") || file.get("id").isJsonNull()) {
                    file.addProperty("id", newId());
                }
                kept.add(file);
            }
        }
        c.add("fileList", kept);
        String status = req.param("status");
        c.addProperty("status", status.equals("2") ? 2 : status.equals("4") ? 4 : 1);
        JsonObject audit = null;
        if (status.equals("2")) {
            JsonObject process = process(req.param("processId"));
            audit = new JsonObject();
            audit.addProperty("id", Integer.parseInt(newId()));
            audit.addProperty("formId", c.get("id").getAsString());
            audit.addProperty("itemCode", "8001");
            audit.addProperty("itemName", "添加证书");
            audit.addProperty("title", "添加证书：" + info(c).get("typeName").getAsString() + " " + c.get("cerNo").getAsString());
            audit.addProperty("applyUserId", req.userId());
            audit.addProperty("name", req.user.get("trueName").getAsString());
            audit.addProperty("auditUserId", process.getAsJsonArray("userIds").get(0).getAsInt());
            audit.add("chain", AuditEndpoints.newChain(process));
            JsonObject form = new JsonObject();
            form.add("obj", snapshot(c));
            audit.add("info", form);
            audit.addProperty("processId", process.get("id").getAsString());
            audit.addProperty("status", 3);
            audit.addProperty("createTime", now());
            audit.addProperty("applyTime", now());
            store().list("audits").add(audit);
        }
        // the operation record: 1 saved, 2 submitted, 3 submitted for audit
        JsonObject record = new JsonObject();
        record.addProperty("id", newId());
        record.addProperty("applyId", audit == null ? "" : audit.get("id").getAsString());
        record.addProperty("itemCode", 8001);
        record.addProperty("type", audit != null ? 3 : status.equals("4") ? 2 : 1);
        JsonObject json = new JsonObject();
        json.add("obj", snapshot(c));
        record.add("jsonInfo", json);
        record.addProperty("creater", String.valueOf(req.userId()));
        record.addProperty("trueName", req.user.get("trueName").getAsString());
        record.addProperty("createTime", now());
        record.addProperty("status", c.get("status").getAsInt());
        store().list("certificateOperates").add(record);
        req.message = add ? "添加成功" : "修改成功";
        return null;
    }

    /** The certificate as an 8001 form reads it (CertificateInfoModel2.Bean.Bean2: dates as {day, time}). */
    static JsonObject snapshot(JsonObject c) {
        JsonObject o = info(c);
        for (String d : new String[]{"effectDate", "invalidDate"}) {
            JsonObject date = new JsonObject();
            date.addProperty("day", c.get(d).getAsString());
            date.addProperty("time", c.get(d).getAsString() + " 00:00:00");
            o.add(d, date);
        }
        return o;
    }

    /** Ids of new rows: above every area's seed range. */
    static String newId() {
        return String.valueOf(store().nextId() + 100000);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // {id}
    static Object delete(Req req) {
        JsonObject c = certificate(req.param("id"));
        if (!c.get("custodian").getAsString().equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "只能删除自己保管的证书");
        }
        store().list("certificates").remove(c);
        req.message = "删除成功";
        return null;
    }

    // → CertificateOperateModel.Bean[] of the user, newest first; jsonInfo goes as a JSON string
    static Object operateRecords(Req req) {
        JsonArray mine = new JsonArray();
        JsonArray records = store().list("certificateOperates");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (r.get("creater").getAsString().equals(String.valueOf(req.userId()))) {
                JsonObject o = r.deepCopy();
                o.remove("certificateIds");
                o.addProperty("jsonInfo", GSON.toJson(r.has("jsonInfo") && !r.get("jsonInfo").isJsonNull() ? r.get("jsonInfo") : jsonInfo(r)));
                mine.add(o);
            }
        }
        return mine;
    }

    /** A seeded record's form from its certificates as they are now: 8001 {obj}, 8002/8004 {list[]}. */
    static JsonObject jsonInfo(JsonObject record) {
        JsonObject json = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement id : record.getAsJsonArray("certificateIds")) {
            JsonObject c = store().find("certificates", "id", id.getAsString());
            if (c == null) {
                continue;
            }
            if (record.get("itemCode").getAsInt() == 8001) {
                json.add("obj", snapshot(c));
            }
            JsonObject o = info(c);
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "typeName", "userName", "custodianCompanyName", "custodianDepName", "custodianName"}) {
                row.add(f, o.get(f));
            }
            list.add(row);
        }
        if (record.get("itemCode").getAsInt() != 8001) {
            json.add("list", list);
            json.addProperty("userName", record.get("trueName").getAsString());
        }
        return json;
    }

    static JsonArray processes(String auditItem) {
        JsonArray found = new JsonArray();
        for (JsonElement p : store().list("auditProcesses")) {
            if (p.getAsJsonObject().has("itemCode") && p.getAsJsonObject().get("itemCode").getAsString().equals(auditItem)) {
                found.add(p);
            }
        }
        return found;
    }

    static JsonObject process(String id) {
        JsonObject p = store().find("auditProcesses", "id", id);
        if (p == null) {
            throw new Refused(1, "审核流程不存在");
        }
        return p;
    }
}

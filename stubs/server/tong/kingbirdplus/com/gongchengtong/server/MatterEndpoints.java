/*
 * Stand-in server (see StandInServer): materials (matterConsume/*).
 * Data (seed-matter.json):
 *   matters      {id, matterCode, matterName, matterSpec, matterSupplier, matterUnit, matterType, matterSource, matterPrice}
 *   storages     {id, storageName, storageAddr}
 *   pickings     picking slips {id, userId, collerNo, status (1 not yet picked, 2 picked), createTime, confirmTime,
 *                user, receiveUserName, project, useAddr, remark, storageId, matterList[{matterId, operationNum}]}
 *   backMatters  return slips {id, userId, collerNo, status (3 returning, 4 returned, 5 not returned), createTime,
 *                explain, storageId, matterList[{matterId, operationNum, backNum (returnable when it was made)}]}
 *   matterUsage  {id, matterId, taskName, userNum}: what each work order used
 * The amounts of a material are worked out from these: picking = what picked slips (status 2) brought,
 * useNum = the work orders' usage, allowance = backNum = picking - useNum - what return slips in status 3/4 took
 * back. Confirming a pick and saving a return change them.
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class MatterEndpoints {

    static void register() {
        route("matterConsume/getMatterList", MatterEndpoints::matterList);
        route("matterConsume/getUseMatter", MatterEndpoints::useMatter);
        route("matterConsume/getPickingList", req -> slips("pickings", "storageList", req));
        route("matterConsume/getPickingInfo", MatterEndpoints::pickingInfo);
        route("matterConsume/getPickingSave", MatterEndpoints::pickingSave);
        route("matterConsume/getBackMatterList", req -> slips("backMatters", "storageLogList", req));
        route("matterConsume/getBackMatterInfo", MatterEndpoints::backMatterInfo);
        route("matterConsume/getBackStorageEcho", MatterEndpoints::storageEcho);
        route("matterConsume/getBackMatterEcho", MatterEndpoints::backMatterEcho);
        route("matterConsume/getBackMatterSave", MatterEndpoints::backMatterSave);
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String text(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }

    /** Sum of operationNum for one material over the slips of a list whose status is one of these. */
    static BigDecimal moved(String list, String matterId, String... statuses) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : store().list(list)) {
            JsonObject slip = e.getAsJsonObject();
            if (!Arrays.asList(statuses).contains(str(slip, "status"))) {
                continue;
            }
            for (JsonElement m : slip.getAsJsonArray("matterList")) {
                if (str(m.getAsJsonObject(), "matterId").equals(matterId)) {
                    sum = sum.add(num(str(m.getAsJsonObject(), "operationNum")));
                }
            }
        }
        return sum;
    }

    static BigDecimal used(String matterId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : store().list("matterUsage")) {
            if (str(e.getAsJsonObject(), "matterId").equals(matterId)) {
                sum = sum.add(num(str(e.getAsJsonObject(), "userNum")));
            }
        }
        return sum;
    }

    /** What can still be returned (the remaining amount). */
    static BigDecimal returnable(String matterId) {
        return moved("pickings", matterId, "2").subtract(used(matterId)).subtract(moved("backMatters", matterId, "3", "4"));
    }

    /** A material as MatterBean, with its amounts worked out. */
    static JsonObject bean(JsonObject matter) {
        String id = str(matter, "id");
        JsonObject b = matter.deepCopy();
        BigDecimal left = returnable(id);
        b.addProperty("picking", text(moved("pickings", id, "2")));
        b.addProperty("useNum", text(used(id)));
        b.addProperty("allowance", text(left));
        b.addProperty("backNum", text(left));
        return b;
    }

    static boolean matches(JsonObject matter, String keyword) {
        return str(matter, "matterName").contains(keyword) || str(matter, "matterCode").toUpperCase().contains(keyword.toUpperCase());
    }

    /** The whole list when no limit is sent (the material, picking and return lists send none), else one page. */
    static JsonArray pageIfAsked(JsonArray all, Req req) {
        return req.params.containsKey("limit") ? StandInServer.page(all, req) : all;
    }

    // {matterNameOrCode (part of the name or code), limit?, current?} → {matterVOList[MatterBean]}
    static Object matterList(Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store().list("matters")) {
            if (matches(e.getAsJsonObject(), req.param("matterNameOrCode").trim())) {
                all.add(bean(e.getAsJsonObject()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("matterVOList", pageIfAsked(all, req));
        return data;
    }

    static JsonObject matter(String id) {
        JsonObject m = store().find("matters", "id", id.trim());
        if (m == null) {
            throw new Refused(1, "物料不存在");
        }
        return m;
    }

    // {id (the material)} → {taskVOList[{id, userNum, taskName}]}
    static Object useMatter(Req req) {
        String id = str(matter(req.param("id")), "id");
        JsonArray tasks = new JsonArray();
        for (JsonElement e : store().list("matterUsage")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "matterId").equals(id)) {
                JsonObject t = new JsonObject();
                t.addProperty("id", str(u, "id"));
                t.addProperty("userNum", text(num(str(u, "userNum"))));
                t.addProperty("taskName", str(u, "taskName"));
                tasks.add(t);
            }
        }
        JsonObject data = new JsonObject();
        data.add("taskVOList", tasks);
        return data;
    }

    // {} → {<field>[{id, collerNo, status, createTime}]}: the user's slips, newest first
    static Object slips(String list, String field, Req req) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store().list(list)) {
            if (str(e.getAsJsonObject(), "userId").equals(String.valueOf(req.userId()))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray all = new JsonArray();
        for (JsonObject s : mine) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "collerNo", "status", "createTime"}) {
                row.addProperty(f, str(s, f));
            }
            all.add(row);
        }
        JsonObject data = new JsonObject();
        data.add(field, pageIfAsked(all, req));
        return data;
    }

    /** One of the user's slips by id, else refused. */
    static JsonObject slip(String list, Req req) {
        JsonObject s = store().find(list, "id", req.param("id").trim());
        if (s == null || !str(s, "userId").equals(String.valueOf(req.userId()))) {
            throw new Refused(1, "单据不存在");
        }
        return s;
    }

    /** The slip's rows as MatterBean: the material's fields plus the row's own amounts. */
    static JsonArray rows(JsonObject slip) {
        JsonArray out = new JsonArray();
        for (JsonElement e : slip.getAsJsonArray("matterList")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject b = store().find("matters", "id", str(row, "matterId")).deepCopy();
            b.addProperty("operationNum", text(num(str(row, "operationNum"))));
            if (row.has("backNum")) {
                b.addProperty("backNum", text(num(str(row, "backNum"))));
            }
            out.add(b);
        }
        return out;
    }

    static JsonObject storage(JsonObject slip) {
        return store().find("storages", "id", str(slip, "storageId"));
    }

    // {id} → {storageLogVO{collerNo, user, project, useAddr, remark, createTime, confirmTime, receiveUserName,
    // storage{id, storageName, storageAddr}, matterList[MatterBean with operationNum]}}
    static Object pickingInfo(Req req) {
        JsonObject s = slip("pickings", req);
        JsonObject vo = new JsonObject();
        for (String f : new String[]{"collerNo", "user", "project", "useAddr", "remark", "createTime", "confirmTime", "receiveUserName"}) {
            vo.addProperty(f, str(s, f));
        }
        vo.add("storage", storage(s));
        vo.add("matterList", rows(s));
        JsonObject data = new JsonObject();
        data.add("storageLogVO", vo);
        return data;
    }

    // {id}: the user confirms receipt of a slip not yet picked → status 2, its amounts count as picked
    static Object pickingSave(Req req) {
        JsonObject s = slip("pickings", req);
        if (!str(s, "status").equals("1")) {
            throw new Refused(1, "该领料单已确认领料");
        }
        s.addProperty("status", 2);
        s.addProperty("confirmTime", now());
        s.addProperty("receiveUserName", str(req.user, "trueName"));
        return null;
    }

    // {id} → {storageLogVO{explain, storage{id, storageName, storageAddr}, matterList[MatterBean with operationNum, backNum]}}
    static Object backMatterInfo(Req req) {
        JsonObject s = slip("backMatters", req);
        JsonObject vo = new JsonObject();
        vo.addProperty("explain", str(s, "explain"));
        vo.add("storage", storage(s));
        vo.add("matterList", rows(s));
        JsonObject data = new JsonObject();
        data.add("storageLogVO", vo);
        return data;
    }

    // {} → {storageList[{id, storageName, storageAddr}]}
    static Object storageEcho(Req req) {
        JsonObject data = new JsonObject();
        data.add("storageList", store().list("storages"));
        return data;
    }

    // {codeOrName} → {matterVOList[MatterBean]}: the materials matching it that have something left to return
    static Object backMatterEcho(Req req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : store().list("matters")) {
            JsonObject m = e.getAsJsonObject();
            if (matches(m, req.param("codeOrName").trim()) && returnable(str(m, "id")).signum() > 0) {
                all.add(bean(m));
            }
        }
        JsonObject data = new JsonObject();
        data.add("matterVOList", all);
        return data;
    }

    // {explain, id (the storage), storageLogMatterJson [{matterId, matterNum (to return), ...}]}: a new return
    // slip (status 3, returning), which takes its amounts off what is left
    static Object backMatterSave(Req req) {
        if (req.param("explain").trim().isEmpty()) {
            throw new Refused(1, "请输入退料原因");
        }
        JsonObject storage = store().find("storages", "id", req.param("id").trim());
        if (storage == null) {
            throw new Refused(1, "请选择库房");
        }
        JsonArray sent = req.param("storageLogMatterJson").trim().isEmpty() ? new JsonArray()
                : JsonParser.parseString(req.param("storageLogMatterJson")).getAsJsonArray();
        if (sent.size() == 0) {
            throw new Refused(1, "请添加退料物料");
        }
        JsonArray rows = new JsonArray();
        Map<String, BigDecimal> taken = new HashMap<>();
        for (JsonElement e : sent) {
            JsonObject m = matter(str(e.getAsJsonObject(), "matterId"));
            BigDecimal n = num(str(e.getAsJsonObject(), "matterNum"));
            BigDecimal left = returnable(str(m, "id")).subtract(taken.getOrDefault(str(m, "id"), BigDecimal.ZERO));
            if (n == null || n.signum() <= 0) {
                throw new Refused(1, str(m, "matterName") + "的退料量有误");
            }
            if (n.compareTo(left) > 0) {
                throw new Refused(1, str(m, "matterName") + "的退料量不可大于可退量" + text(left));
            }
            taken.merge(str(m, "id"), n, BigDecimal::add);
            JsonObject row = new JsonObject();
            row.addProperty("matterId", m.get("id").getAsInt());
            row.addProperty("operationNum", text(n));
            row.addProperty("backNum", text(left));
            rows.add(row);
        }
        int id = store().nextId();
        String time = now();
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("userId", req.userId());
        s.addProperty("collerNo", "TL-" + time.substring(0, 10).replace("-", "") + "-" + id);
        s.addProperty("status", 3);
        s.addProperty("createTime", time);
        s.addProperty("explain", req.param("explain"));
        s.addProperty("storageId", storage.get("id").getAsInt());
        s.add("matterList", rows);
        store().list("backMatters").add(s);
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

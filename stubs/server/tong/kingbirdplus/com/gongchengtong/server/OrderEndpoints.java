/*
 * Stand-in server (see StandInServer): the order management endpoints (order/*), answered from the
 * collections of seed-order.json: orders, orderContracts (frame contracts), orderProjects, orderProperties,
 * orderFees, orderFields (the construction list's field definitions), orderConstructs, orderDatums,
 * orderTasks, orderInvoices, orderPayApplies, orderApplyInvoices (what each payment application takes from
 * each invoice) and orderFiles (attachments, by owner "order:<id>", "acceptance:<datumId>", ...).
 * Order amounts come from the fees; the invoice, payment and receipt percentages from the invoices and
 * payment applications.
 */
package tong.kingbirdplus.com.gongchengtong.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Refused;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.Req;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.route;
import static tong.kingbirdplus.com.gongchengtong.server.StandInServer.store;

class OrderEndpoints {

    static void register() {
        route("order/orderPage", OrderEndpoints::orderPage);
        route("order/orderInfo", OrderEndpoints::orderInfo);
        route("order/loadByContractId", OrderEndpoints::loadByContractId);
        route("order/orderUpdate", OrderEndpoints::orderUpdate);
        route("order/finshDatumByOrderIdPage", OrderEndpoints::datumPage);
        route("order/checkCertificate", req -> files("acceptance:" + datum(req.param("datumId")).get("id").getAsString()));
        route("order/checkCertificateAdd", OrderEndpoints::checkCertificateAdd);
        route("order/checkDecideInfo", OrderEndpoints::checkDecideInfo);
        route("order/checkDecideAdd", OrderEndpoints::checkDecideAdd);
        route("order/taskByOrderIdPage", req -> StandInServer.page(rows("orderTasks", order(req.param("orderId"))), req));
        route("order/finalValueInfo", OrderEndpoints::finalValueInfo);
        route("order/finshDatumInfo", OrderEndpoints::finishDatumInfo);
        route("order/invoiceByOrderIdPage", OrderEndpoints::invoicePage);
        route("order/invoiceInfo", OrderEndpoints::invoiceInfo);
        route("order/invoiceAdd", OrderEndpoints::invoiceAdd);
        route("order/invoiceUpdate", OrderEndpoints::invoiceUpdate);
        route("order/payApplyByOrderIdPage", OrderEndpoints::payApplyPage);
        route("order/receive", OrderEndpoints::receive);
        route("order/payApplyAddEcho", OrderEndpoints::payApplyAddEcho);
        route("order/payApplyAdd", OrderEndpoints::payApplyAdd);
        route("order/payApplyInfo", OrderEndpoints::payApplyInfo);
        route("order/payApplyUpdateEcho", OrderEndpoints::payApplyUpdateEcho);
        route("order/payApplyUpdateInvoices", OrderEndpoints::payApplyUpdateInvoices);
        route("order/payApplyUpdate", OrderEndpoints::payApplyUpdate);
    }

    // ---- lookups ----

    static JsonObject row(String list, String id, String what) {
        JsonObject o = store().find(list, "id", id.trim());
        if (o == null) {
            throw new Refused(1, what + "不存在");
        }
        return o;
    }

    static JsonObject order(String id) {
        return row("orders", id, "订单");
    }

    static JsonObject datum(String id) {
        return row("orderDatums", id, "技术文件");
    }

    /** The rows of a list that belong to the order, in list order. */
    static JsonArray rows(String list, JsonObject order) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store().list(list)) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(order.get("id").getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** An amount: a number above 0 with at most two decimals. */
    static BigDecimal amount(Req req, String param, String name) {
        String s = req.param(param).trim();
        if (!s.matches("\\d{1,10}(\\.\\d{1,2})?") || new BigDecimal(s).signum() == 0) {
            throw new Refused(1, name + "格式错误");
        }
        return new BigDecimal(s);
    }

    // ---- attachments ----

    static JsonArray files(String owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store().list("orderFiles")) {
            if (owner.equals(str(e.getAsJsonObject(), "owner"))) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Applies a form's attachment changes to an owner: removes the files whose url is in urls or whose id
     * is in ids (comma lists), then adds the entries of the files JSON that have no id yet (a list of
     * GridViewImageModel or UploadInfoModel; "" for none). fileCode 0 takes the given default.
     */
    static void saveFiles(String owner, Req req, int fileCode) {
        List<String> urls = Arrays.asList(req.param("urls").split(","));
        List<String> ids = Arrays.asList(req.param("ids").split(","));
        JsonArray all = store().list("orderFiles");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject f = all.get(i).getAsJsonObject();
            boolean byUrl = !str(f, "projectFileUrl").isEmpty() && urls.contains(str(f, "projectFileUrl"));
            if (owner.equals(str(f, "owner")) && (byUrl || ids.contains(str(f, "id")))) {
                all.remove(i);
            }
        }
        if (req.param("files").trim().isEmpty()) {
            return;
        }
        for (JsonElement e : JsonParser.parseString(req.param("files")).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            if (!str(in, "id").isEmpty()) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(store().nextId()));
            f.addProperty("owner", owner);
            int code = in.has("fileCode") ? in.get("fileCode").getAsInt() : 0;
            f.addProperty("fileCode", code == 0 ? fileCode : code);
            f.addProperty("type", 1);
            for (String k : new String[]{"fileName", "projectFileUrl", "thumbnailUrl", "suffixName", "projectFileSize"}) {
                f.addProperty(k, str(in, k));
            }
            f.addProperty("fileType", str(in, "suffixName"));
            all.add(f);
        }
    }

    // ---- orders ----

    /** The order's amounts by fee type and its three percentages, into the given object. */
    static void amounts(JsonObject order, JsonObject into) {
        BigDecimal[] byType = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonElement e : rows("orderFees", order)) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            if (type >= 1 && type <= 3) {
                byType[type] = byType[type].add(money(str(e.getAsJsonObject(), "afterTax")));
            }
        }
        BigDecimal total = byType[1].add(byType[2]).add(byType[3]);
        BigDecimal invoiced = BigDecimal.ZERO;
        for (JsonElement e : rows("orderInvoices", order)) {
            invoiced = invoiced.add(money(str(e.getAsJsonObject(), "invoiceAmount")));
        }
        BigDecimal paid = BigDecimal.ZERO;
        BigDecimal received = BigDecimal.ZERO;
        for (JsonElement e : rows("orderPayApplies", order)) {
            BigDecimal a = money(str(e.getAsJsonObject(), "applyAmount"));
            paid = paid.add(a);
            if ("2".equals(str(e.getAsJsonObject(), "isReceive"))) {
                received = received.add(a);
            }
        }
        into.addProperty("serveAmount", fmt(byType[1]));
        into.addProperty("sateAmount", fmt(byType[2]));
        into.addProperty("guiAmount", fmt(byType[3]));
        into.addProperty("amount", fmt(total));
        into.addProperty("invoicePercent", percent(invoiced, total));
        into.addProperty("payPercent", percent(paid, total));
        into.addProperty("incomePercent", percent(received, total));
    }

    static String percent(BigDecimal part, BigDecimal total) {
        return total.signum() == 0 ? "0.00" : fmt(part.multiply(new BigDecimal(100)).divide(total, 2, RoundingMode.HALF_UP));
    }

    // order/orderPage {current, limit, orderName?} → OrderInfoModel.Bean[] of the user's company, newest first
    static Object orderPage(Req req) {
        JsonArray mine = new JsonArray();
        List<JsonElement> all = new ArrayList<>();
        store().list("orders").forEach(all::add);
        all.sort((a, b) -> str(b.getAsJsonObject(), "createTime").compareTo(str(a.getAsJsonObject(), "createTime")));
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("companyId").getAsInt() == req.user.get("companyId").getAsInt()
                    && str(o, "orderName").contains(req.param("orderName").trim())) {
                JsonObject bean = new JsonObject();
                for (String k : new String[]{"id", "orderNo", "orderName", "createTime"}) {
                    bean.addProperty(k, str(o, k));
                }
                amounts(o, bean);
                mine.add(bean);
            }
        }
        return StandInServer.page(mine, req);
    }

    static JsonObject named(String list, JsonObject order, String field) {
        return str(order, field).isEmpty() ? null : store().find(list, "id", str(order, field));
    }

    // order/orderInfo {orderId} → NewOrderInfoModel.Bean
    static Object orderInfo(Req req) {
        JsonObject order = order(req.param("orderId"));
        JsonObject o = order.deepCopy();
        amounts(order, o);
        JsonObject data = new JsonObject();
        data.add("order", o);
        data.add("frameContract", named("orderContracts", order, "contractId"));
        data.add("project", named("orderProjects", order, "projectId"));
        data.add("property", named("orderProperties", order, "propertyId"));
        data.add("orderProperties", store().list("orderProperties"));
        JsonArray contracts = new JsonArray();
        for (JsonElement e : store().list("orderContracts")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", str(e.getAsJsonObject(), "id"));
            c.addProperty("contractName", str(e.getAsJsonObject(), "contractName"));
            contracts.add(c);
        }
        data.add("contractList", contracts);
        data.add("fees", rows("orderFees", order));
        data.add("fields", store().list("orderFields"));
        data.add("purchaseFields", new JsonArray());
        JsonArray constructs = new JsonArray();
        for (JsonElement e : rows("orderConstructs", order)) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("orderId");
            constructs.add(c);
        }
        data.add("constructs", constructs);
        data.add("list", files("order:" + str(order, "id")));
        JsonObject company = store().find("companies", "id", str(order, "companyId"));
        data.addProperty("centerUnitName", company == null ? "" : str(company, "companyName"));
        data.addProperty("isEdit", order.has("isEdit") ? order.get("isEdit").getAsInt() : 1);
        data.addProperty("orderName", str(order, "orderName"));
        for (String k : new String[]{"invoicePercent", "payPercent", "incomePercent"}) {
            data.add(k, o.get(k));
        }
        return data;
    }

    // order/loadByContractId {constractId} → ProjectInfoByContractModel.Bean[]
    static Object loadByContractId(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store().list("orderProjects")) {
            if (str(e.getAsJsonObject(), "contractId").equals(req.param("constractId").trim())) {
                out.add(e);
            }
        }
        return out;
    }

    // order/orderUpdate: the purchase info, fees (JSON, replacing the old ones), construction rows
    // (constracts JSON with "ID" for kept rows; constractIds removed) and attachments (files, urls)
    static Object orderUpdate(Req req) {
        JsonObject order = order(req.param("orderId"));
        for (String k : new String[]{"orderName", "orderNo", "purchaseOrderNo", "goodsUnit"}) {
            if (req.param(k).trim().isEmpty()) {
                throw new Refused(1, "请填写完整的订单信息");
            }
        }
        if (order.has("isEdit") && order.get("isEdit").getAsInt() != 1
                && (!req.param("contractId").equals(str(order, "contractId")) || !req.param("projectId").equals(str(order, "projectId")))) {
            throw new Refused(1, "该订单的框架合同和项目不能修改");
        }
        JsonObject project = row("orderProjects", req.param("projectId"), "项目");
        if (!str(project, "contractId").equals(req.param("contractId"))) {
            throw new Refused(1, "项目不属于所选框架合同");
        }
        row("orderProperties", req.param("propertyId"), "订单属性");
        for (String k : new String[]{"contractId", "projectId", "propertyId", "orderName", "orderNo", "purchaseOrderNo",
                "goodsUnit", "startDate", "finishDate", "testStart", "testEnd", "remark"}) {
            order.addProperty(k, req.param(k));
        }
        String orderId = str(order, "id");
        JsonArray fees = store().list("orderFees");
        for (int i = fees.size() - 1; i >= 0; i--) {
            if (orderId.equals(str(fees.get(i).getAsJsonObject(), "orderId"))) {
                fees.remove(i);
            }
        }
        for (JsonElement e : JsonParser.parseString(req.param("fees")).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("orderId", orderId);
            fees.add(f);
        }
        List<String> removed = Arrays.asList(req.param("constractIds").split(","));
        JsonArray constructs = store().list("orderConstructs");
        for (int i = constructs.size() - 1; i >= 0; i--) {
            JsonObject c = constructs.get(i).getAsJsonObject();
            if (orderId.equals(str(c, "orderId")) && removed.contains(str(c, "ID"))) {
                constructs.remove(i);
            }
        }
        if (!req.param("constracts").trim().isEmpty()) {
            for (JsonElement e : JsonParser.parseString(req.param("constracts")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                in.remove("flag");
                JsonObject c = str(in, "ID").isEmpty() ? null : store().find("orderConstructs", "ID", str(in, "ID"));
                if (c == null) {
                    c = new JsonObject();
                    c.addProperty("ID", store().nextId());
                    c.addProperty("orderId", orderId);
                    constructs.add(c);
                }
                for (Map.Entry<String, JsonElement> f : in.entrySet()) {
                    if (!f.getKey().equals("ID")) {
                        c.add(f.getKey(), f.getValue());
                    }
                }
            }
        }
        saveFiles("order:" + orderId, req, 0);
        return null;
    }

    // ---- datums: acceptance certificates and audited values ----

    // order/finshDatumByOrderIdPage {orderId, current} → FinishDatumByOrderIdPageModel.Bean[]
    static Object datumPage(Req req) {
        return StandInServer.page(rows("orderDatums", order(req.param("orderId"))), req);
    }

    // order/checkCertificateAdd {datumId, urls, files}: 6004 初步验收, 6005 竣工验收
    static Object checkCertificateAdd(Req req) {
        JsonObject datum = datum(req.param("datumId"));
        saveFiles("acceptance:" + str(datum, "id"), req, 6004);
        return null;
    }

    // order/checkDecideInfo {datumId} → CheckDecideInfoModel.Bean{finishDatum{id, checkDecide}, files}
    static Object checkDecideInfo(Req req) {
        JsonObject datum = datum(req.param("datumId"));
        JsonObject finish = new JsonObject();
        finish.addProperty("id", str(datum, "id"));
        finish.addProperty("checkDecide", str(datum, "checkDecide"));
        JsonObject data = new JsonObject();
        data.add("finishDatum", finish);
        data.add("files", files("decide:" + str(datum, "id")));
        return data;
    }

    // order/checkDecideAdd {datumId, checkDecide, ids, urls, files}
    static Object checkDecideAdd(Req req) {
        JsonObject datum = datum(req.param("datumId"));
        BigDecimal value = amount(req, "checkDecide", "审定值");
        datum.addProperty("checkDecide", fmt(value));
        saveFiles("decide:" + str(datum, "id"), req, 0);
        return null;
    }

    // order/finshDatumInfo {datumId} → FinishDatumInfoModel.Bean[]: the work orders a technical file covers
    // (the app sends a work order's id from its 详情 button: then that work order's row)
    static Object finishDatumInfo(Req req) {
        String id = req.param("datumId").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : store().list("orderTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (id.equals(str(t, "id")) || id.equals(str(t, "datumId"))) {
                out.add(t);
            }
        }
        return out;
    }

    // order/finalValueInfo {taskId} → JueSuanInfoModel.Bean{finalValue, files}
    static Object finalValueInfo(Req req) {
        JsonObject task = row("orderTasks", req.param("taskId"), "工单");
        JsonObject data = new JsonObject();
        data.addProperty("finalValue", str(task, "finalValue"));
        data.add("files", files("finalValue:" + str(task, "id")));
        return data;
    }

    // ---- invoices ----

    /** What payment applications already take from an invoice, leaving out one application (or none). */
    static BigDecimal used(String invoiceId, String exceptApplyId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : store().list("orderApplyInvoices")) {
            JsonObject l = e.getAsJsonObject();
            if (str(l, "invoiceId").equals(invoiceId) && !str(l, "applyId").equals(exceptApplyId)) {
                sum = sum.add(money(str(l, "amount")));
            }
        }
        return sum;
    }

    /** An invoice as the lists show it; nowAmount = what is still free to pay against. */
    static JsonObject invoiceBean(JsonObject inv) {
        JsonObject b = new JsonObject();
        for (String k : new String[]{"id", "orderId", "invoiceNo", "invoiceDate", "invoiceAmount", "creater", "createTime"}) {
            b.addProperty(k, str(inv, k));
        }
        b.addProperty("nowAmount", fmt(money(str(inv, "invoiceAmount")).subtract(used(str(inv, "id"), ""))));
        return b;
    }

    // order/invoiceByOrderIdPage {orderId, current} → InvoiceByOrderIdPageModel.Bean[]
    static Object invoicePage(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("orderInvoices", order(req.param("orderId")))) {
            out.add(invoiceBean(e.getAsJsonObject()));
        }
        return StandInServer.page(out, req);
    }

    // order/invoiceInfo {invoiceId} → InvoiceInfoModel.Bean{invoice, files}
    static Object invoiceInfo(Req req) {
        JsonObject inv = row("orderInvoices", req.param("invoiceId"), "发票");
        JsonObject data = new JsonObject();
        data.add("invoice", invoiceBean(inv));
        data.add("files", files("invoice:" + str(inv, "id")));
        return data;
    }

    static void fillInvoice(JsonObject inv, Req req) {
        String no = req.param("invoiceNo").trim();
        if (no.isEmpty()) {
            throw new Refused(1, "请输入发票号");
        }
        for (JsonElement e : store().list("orderInvoices")) {
            JsonObject other = e.getAsJsonObject();
            if (other != inv && no.equals(str(other, "invoiceNo"))) {
                throw new Refused(1, "发票号已存在");
            }
        }
        BigDecimal amount = amount(req, "invoiceAmount", "发票金额");
        if (amount.compareTo(used(str(inv, "id"), "")) < 0) {
            throw new Refused(1, "发票金额不能小于已申请付款的金额");
        }
        if (!req.param("dateS").matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Refused(1, "请选择开票日期");
        }
        inv.addProperty("invoiceNo", no);
        inv.addProperty("invoiceAmount", fmt(amount));
        inv.addProperty("invoiceDate", req.param("dateS"));
    }

    // order/invoiceAdd {orderId, invoiceAmount, invoiceNo, dateS, urls, files}
    static Object invoiceAdd(Req req) {
        JsonObject order = order(req.param("orderId"));
        JsonObject inv = new JsonObject();
        inv.addProperty("id", String.valueOf(store().nextId()));
        fillInvoice(inv, req);
        inv.addProperty("orderId", str(order, "id"));
        inv.addProperty("creater", req.user.get("trueName").getAsString());
        inv.addProperty("createTime", now());
        store().list("orderInvoices").add(inv);
        saveFiles("invoice:" + str(inv, "id"), req, 0);
        return null;
    }

    // order/invoiceUpdate {id, invoiceAmount, invoiceNo, dateS, urls, ids, files}
    static Object invoiceUpdate(Req req) {
        JsonObject inv = row("orderInvoices", req.param("id"), "发票");
        fillInvoice(inv, req);
        saveFiles("invoice:" + str(inv, "id"), req, 0);
        return null;
    }

    // ---- payment applications ----

    static List<JsonObject> links(String applyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store().list("orderApplyInvoices")) {
            if (str(e.getAsJsonObject(), "applyId").equals(applyId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // order/payApplyByOrderIdPage {orderId, current} → PayApplyByOrderIdPageModel.Bean[] (isReceive 1 未收款, 2 已收款)
    static Object payApplyPage(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows("orderPayApplies", order(req.param("orderId")))) {
            JsonObject a = e.getAsJsonObject();
            List<String> nos = new ArrayList<>();
            for (JsonObject l : links(str(a, "id"))) {
                nos.add(str(row("orderInvoices", str(l, "invoiceId"), "发票"), "invoiceNo"));
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", str(a, "id"));
            b.addProperty("applyAmount", str(a, "applyAmount"));
            b.addProperty("isReceive", str(a, "isReceive"));
            b.addProperty("invoiceNo", String.join(",", nos));
            out.add(b);
        }
        return StandInServer.page(out, req);
    }

    // order/receive {id}: marks the application received
    static Object receive(Req req) {
        JsonObject a = row("orderPayApplies", req.param("id"), "付款申请");
        if ("2".equals(str(a, "isReceive"))) {
            throw new Refused(1, "该付款申请已收款");
        }
        a.addProperty("isReceive", "2");
        a.addProperty("receiveUser", req.user.get("trueName").getAsString());
        a.addProperty("receiveTime", now());
        return null;
    }

    /** The order's invoice dates (one DateList entry each) among the given invoices. */
    static JsonArray dateList(List<JsonObject> invoices) {
        TreeSet<String> seen = new TreeSet<>();
        JsonArray out = new JsonArray();
        for (JsonObject inv : invoices) {
            if (seen.add(str(inv, "invoiceDate"))) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"id", "orderId", "invoiceDate", "invoiceNo"}) {
                    d.addProperty(k, str(inv, k));
                }
                out.add(d);
            }
        }
        return out;
    }

    // order/payApplyAddEcho {orderId, date} → {dateList of invoices still payable, list of that date's ones}
    static Object payApplyAddEcho(Req req) {
        JsonObject order = order(req.param("orderId"));
        List<JsonObject> open = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonElement e : rows("orderInvoices", order)) {
            JsonObject b = invoiceBean(e.getAsJsonObject());
            if (money(str(b, "nowAmount")).signum() > 0) {
                open.add(b);
                if (str(b, "invoiceDate").equals(req.param("date"))) {
                    list.add(b);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("dateList", dateList(open));
        data.add("list", list);
        return data;
    }

    /**
     * Spreads an application's amount over the invoices of idStr in order (each up to what is still free
     * on it, apart from this application's own share), replacing the application's old links.
     */
    static void allocate(JsonObject apply, Req req) {
        BigDecimal amount = amount(req, "applyAmount", "付款金额");
        if (req.param("idStr").trim().isEmpty()) {
            throw new Refused(1, "请选择发票");
        }
        String applyId = str(apply, "id");
        List<JsonObject> plan = new ArrayList<>();
        BigDecimal left = amount;
        for (String id : req.param("idStr").split(",")) {
            JsonObject inv = row("orderInvoices", id, "发票");
            if (!str(inv, "orderId").equals(str(apply, "orderId"))) {
                throw new Refused(1, "发票不属于该订单");
            }
            BigDecimal free = money(str(inv, "invoiceAmount")).subtract(used(id.trim(), applyId));
            BigDecimal take = left.min(free);
            if (take.signum() > 0) {
                JsonObject l = new JsonObject();
                l.addProperty("id", String.valueOf(store().nextId()));
                l.addProperty("applyId", applyId);
                l.addProperty("invoiceId", id.trim());
                l.addProperty("amount", fmt(take));
                plan.add(l);
                left = left.subtract(take);
            }
        }
        if (left.signum() > 0) {
            throw new Refused(1, "付款金额超出所选发票的可付金额");
        }
        JsonArray all = store().list("orderApplyInvoices");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "applyId").equals(applyId)) {
                all.remove(i);
            }
        }
        plan.forEach(all::add);
        apply.addProperty("applyAmount", fmt(amount));
    }

    // order/payApplyAdd {orderId, applyAmount, idStr, urls, files}
    static Object payApplyAdd(Req req) {
        JsonObject order = order(req.param("orderId"));
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(store().nextId()));
        a.addProperty("orderId", str(order, "id"));
        allocate(a, req);
        if (req.param("files").trim().isEmpty()) {
            throw new Refused(1, "请上传付款凭证");
        }
        a.addProperty("isReceive", "1");
        a.addProperty("isBack", "0");
        a.addProperty("creater", req.user.get("trueName").getAsString());
        a.addProperty("createTime", now());
        store().list("orderPayApplies").add(a);
        saveFiles("payApply:" + str(a, "id"), req, 0);
        return null;
    }

    /** The application's invoices: invoiceAmount = what it pays from each ("支付"), applyInvoiceId = the link. */
    static JsonArray selected(String applyId) {
        JsonArray out = new JsonArray();
        for (JsonObject l : links(applyId)) {
            JsonObject inv = row("orderInvoices", str(l, "invoiceId"), "发票");
            JsonObject b = invoiceBean(inv);
            b.addProperty("applyId", applyId);
            b.addProperty("applyInvoiceId", str(l, "id"));
            b.addProperty("invoiceId", str(inv, "id"));
            b.addProperty("useAmount", str(l, "amount"));
            b.addProperty("invoiceAmount", str(l, "amount"));
            b.addProperty("totalNowAmount", fmt(money(str(inv, "invoiceAmount")).subtract(used(str(inv, "id"), applyId))));
            out.add(b);
        }
        return out;
    }

    // order/payApplyInfo {id} → PayApplyInfoModel.Bean{payApply, list, files}
    static Object payApplyInfo(Req req) {
        JsonObject a = row("orderPayApplies", req.param("id"), "付款申请");
        JsonObject data = new JsonObject();
        data.add("payApply", a);
        data.add("list", selected(str(a, "id")));
        data.add("files", files("payApply:" + str(a, "id")));
        return data;
    }

    /** The order's invoices of a date for editing an application: totalNowAmount counts its own share as free. */
    static JsonArray invoicesForEdit(JsonObject apply, String date) {
        JsonArray out = new JsonArray();
        String applyId = str(apply, "id");
        for (JsonElement e : store().list("orderInvoices")) {
            JsonObject inv = e.getAsJsonObject();
            if (!str(inv, "orderId").equals(str(apply, "orderId")) || !str(inv, "invoiceDate").equals(date)) {
                continue;
            }
            JsonObject b = invoiceBean(inv);
            BigDecimal free = money(str(inv, "invoiceAmount")).subtract(used(str(inv, "id"), applyId));
            b.addProperty("totalNowAmount", fmt(free));
            String link = "0";
            for (JsonObject l : links(applyId)) {
                if (str(l, "invoiceId").equals(str(inv, "id"))) {
                    link = str(l, "id");
                }
            }
            b.addProperty("applyInvoiceId", link);
            if (free.signum() > 0 || !"0".equals(link)) {
                out.add(b);
            }
        }
        return out;
    }

    static JsonObject editable(Req req) {
        JsonObject a = row("orderPayApplies", req.param("id"), "付款申请");
        if ("2".equals(str(a, "isReceive"))) {
            throw new Refused(1, "已收款的付款申请不能编辑");
        }
        return a;
    }

    // order/payApplyUpdateEcho {id} → PayApplyUpdateEchoModel.Bean
    static Object payApplyUpdateEcho(Req req) {
        JsonObject a = editable(req);
        JsonArray sel = selected(str(a, "id"));
        String date = sel.size() == 0 ? "" : str(sel.get(0).getAsJsonObject(), "invoiceDate");
        List<JsonObject> dates = new ArrayList<>();
        for (JsonElement e : store().list("orderInvoices")) {
            JsonObject inv = e.getAsJsonObject();
            if (str(inv, "orderId").equals(str(a, "orderId")) && invoicesForEdit(a, str(inv, "invoiceDate")).size() > 0) {
                dates.add(inv);
            }
        }
        JsonObject data = new JsonObject();
        data.add("payApply", a);
        data.addProperty("applyAmount", str(a, "applyAmount"));
        data.addProperty("invoiceDate", date);
        data.add("list", invoicesForEdit(a, date));
        data.add("dateList", dateList(dates));
        data.add("files", files("payApply:" + str(a, "id")));
        return data;
    }

    // order/payApplyUpdateInvoices {id, date} → PayApplyUpdateInvoicesModel.Bean{invoiceAmount, list}
    static Object payApplyUpdateInvoices(Req req) {
        JsonObject a = row("orderPayApplies", req.param("id"), "付款申请");
        JsonObject data = new JsonObject();
        data.addProperty("invoiceAmount", str(a, "applyAmount"));
        data.add("list", invoicesForEdit(a, req.param("date")));
        return data;
    }

    // order/payApplyUpdate {id, applyAmount, idStr, urls, ids, files}
    static Object payApplyUpdate(Req req) {
        JsonObject a = editable(req);
        allocate(a, req);
        saveFiles("payApply:" + str(a, "id"), req, 0);
        return null;
    }
}

/*
 * Backend stand-in routes for car insurance: insurers and the accident guide (legacy vsafe/vindex),
 * the licence scan, photo uploads and buying insurance (Api/insurance/...: models, plans, quotes,
 * orders of kind "insurance", the holder's archive, policies and refunds).
 * Data files: insurers (online "1": sold in the app), accidents, car_models, beindanger,
 * insurance_projects. Tables: insurance_plans, insurance_quotes, insurance_archives, images.
 * The licence scan answers the default car's registration record once the upload is a JPEG or PNG.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Car insurance routes are imitated over in-memory tables and data files, with every outside step
 * simulated. No insurer is contacted: quote opens one quotation per insurer with online "1", and
 * price fills it from fixed formulas in premiums. createOrder turns a priced quotation into an
 * Orders entry of kind "insurance". The paid callback registered in register then issues the
 * policy locally. Uploaded pictures and the pictures named in data files are all served back as
 * the same one-pixel BMP.
 */
public final class InsuranceRoutes {

    private static final String API = "Api/insurance/";
    private static final int OK = 10000;
    private static final String[] KEYS = {"jiao_qiang", "che_sun", "san_zhe", "si_ji", "cheng_ke", "dao_qiang",
            "bo_li", "hua_hen", "zi_ran", "she_shui", "sanfang_teyue"};
    /** 依附于车损险的附加险 */
    private static final List<String> ADDITIONAL = java.util.Arrays.asList("dao_qiang", "bo_li", "hua_hen",
            "zi_ran", "she_shui", "sanfang_teyue");
    /** 提前投保的期限：保单到期前 90 天内才可续保 */
    private static final int RENEW_DAYS = 90;

    private InsuranceRoutes() {
    }

    public static void register() {
        BackendServer.route("vsafe/getSafeCompanyReport", InsuranceRoutes::companies);
        BackendServer.route("vindex/getAccidentDivision", InsuranceRoutes::accidents);
        BackendServer.route("member_index/xsz_upload", InsuranceRoutes::scanLicence);
        BackendServer.route("Api/client/image", InsuranceRoutes::image);
        BackendServer.route(API + "getBeindanger", req -> Store.env(OK, "", Store.row("info", claimLevels())));
        BackendServer.route(API + "getBrandModel", InsuranceRoutes::brandModels);
        BackendServer.route(API + "getCarNewVehicle", InsuranceRoutes::vehicles);
        BackendServer.route(API + "getRecommendProject", InsuranceRoutes::projects);
        BackendServer.route(API + "getCarPostPrecisePrice", InsuranceRoutes::quote);
        BackendServer.route(API + "getCarPrecisePrice", InsuranceRoutes::price);
        BackendServer.route(API + "createInsuranceOrder", InsuranceRoutes::createOrder);
        BackendServer.route(API + "insuranceCar", InsuranceRoutes::archive);
        BackendServer.route(API + "createInsuranceArchives", InsuranceRoutes::saveArchive);
        BackendServer.route(API + "orderList", InsuranceRoutes::orderList);
        BackendServer.route(API + "orderOne", InsuranceRoutes::orderOne);
        BackendServer.route(API + "refundInsurance", InsuranceRoutes::refund);
        Orders.onPaid("insurance", InsuranceRoutes::paid);
        servePictures("insurers", "image");
        servePictures("accidents", "pic", "gif");
    }

    // ---- 车险报案、责任划分、行驶证扫描 ----

    private static Object companies(Req req) {
        List<Map<String, Object>> online = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> c : Store.table("insurers")) {
            Map<String, Object> row = Store.row("company_id", c.get("company_id"), "company_name", c.get("company_name"),
                    "contact_phone", c.get("contact_phone"), "image", c.get("image"));
            ("1".equals(c.get("online")) ? online : others).add(row);
        }
        return Store.legacy(Store.row("report_list", online, "safe_company_list", others));
    }

    private static Object accidents(Req req) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String category : new String[] {"handle", "intersection", "section", "overtake", "other"}) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : Store.all("accidents", "category", category)) {
                list.add(Store.row("name", a.get("name"), "content", a.get("content"), "pic", a.get("pic"), "gif", a.get("gif")));
            }
            info.put(category, list);
        }
        return Store.legacy(Store.row("info", info));
    }

    /**
     * Only the decodability and image header of pic are checked; its content is never read. The
     * car details come from the default car's vehicles row, and the brand list from car_models
     * rows whose code appears in its brand number.
     */
    private static Object scanLicence(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.legacy(Store.row("error", "请先登录"));
        }
        byte[] pic;
        try {
            pic = Base64.getMimeDecoder().decode(req.p("pic"));
        } catch (IllegalArgumentException e) {
            pic = null;
        }
        Map<String, Object> car = CarRoutes.defaultCar(m);
        Map<String, Object> v = car == null ? null : Store.find("vehicles", "license_number", car.get("license_number"));
        if (!Store.isImage(pic) || v == null) {
            return Store.legacy(Store.row("error", "无法识别，请重新扫描行驶证"));
        }
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Map<String, Object> model : modelsOf(String.valueOf(v.get("brand_number")))) {
            brands.add(Store.row("brand_id", model.get("VehicleNo"), "brand_name", model.get("VehicleAlias"),
                    "newprice", model.get("PurchasePrice"), "output", model.get("VehicleExhaust")));
        }
        return Store.legacy(Store.row("car_info", Store.row("license_number", v.get("license_number"),
                "buy_car_time", v.get("register_dt"), "brand_info", brands)));
    }

    private static Object image(Req req) {
        Map<String, Object> m = Store.member(req);
        byte[] file = req.files.get("images");
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (!Store.isImage(file)) {
            return Store.env(10001, "请上传图片", null);
        }
        String id = Store.nextId();
        String url = "http://api.example/static/upload/" + id + ".jpg";
        // The uploaded bytes are not kept. Only their length is stored, and the new URL's path is
        // routed to the fixed one-pixel PIXEL answer.
        BackendServer.route(java.net.URI.create(url).getPath().substring(1), r -> PIXEL);
        Store.table("images").add(Store.row("id", id, "member_id", m.get("member_id"), "size", file.length, "url", url));
        String name = req.p("url_param_name").isEmpty() ? "url" : req.p("url_param_name");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Store.row(name, url));
        return Store.env(OK, "上传成功", list);
    }

    // ---- 品牌型号、车型、方案 ----

    private static List<Map<String, Object>> claimLevels() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : Store.table("beindanger")) {
            list.add(Store.row("id", row.get("id"), "typeName", row.get("typeName")));
        }
        return list;
    }

    /** Brand models whose brand, code or names hold the words typed; one row a code. */
    private static Object brandModels(Req req) {
        String word = req.p("brand_name").trim().toUpperCase(Locale.ROOT);
        Map<String, Map<String, Object>> byCode = new LinkedHashMap<>();
        for (Map<String, Object> model : Store.table("car_models")) {
            String text = (model.get("brand") + " " + model.get("code") + " " + model.get("VehicleName") + " "
                    + model.get("VehicleAlias")).toUpperCase(Locale.ROOT);
            String brandName = model.get("brand") + "" + model.get("code");
            if ((word.isEmpty() || text.contains(word) || brandName.toUpperCase(Locale.ROOT).contains(word))
                    && !byCode.containsKey(brandName)) {
                byCode.put(brandName, Store.row("brandName", brandName, "price", model.get("PurchasePrice")));
            }
        }
        return Store.env(OK, "", Store.row("list", new ArrayList<>(byCode.values())));
    }

    /** The vehicle types of the brand model the licence names. */
    private static Object vehicles(Req req) {
        if (Store.member(req) == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (req.p("license_number").trim().isEmpty() || req.p("brand_number").trim().isEmpty()) {
            return Store.env(10001, "请填写车牌号和品牌型号", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> model : modelsOf(req.p("brand_number"))) {
            list.add(Store.row("VehicleNo", model.get("VehicleNo"), "PurchasePrice", model.get("PurchasePrice"),
                    "VehicleAlias", model.get("VehicleAlias"), "VehicleName", model.get("VehicleName"),
                    "VehicleSeat", model.get("VehicleSeat"), "VehicleExhaust", model.get("VehicleExhaust"),
                    "VehicleYear", model.get("VehicleYear"), "Source", "", "SourceName", ""));
        }
        return Store.env(OK, "", Store.row("info", list));
    }

    /** The three plans, and the member's own plan of this car ("4") once one was priced. */
    private static Object projects(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Map<String, Object>> byOrder = new LinkedHashMap<>();
        for (Map<String, Object> row : Store.table("insurance_projects")) {
            String order = String.valueOf(row.get("project_order"));
            Map<String, Object> p = byOrder.get(order);
            if (p == null) {
                p = Store.row("project_id", order, "project_name", row.get("project_name"), "force_tax", "1",
                        "project_type", order, "project_order", order, "type", new ArrayList<Map<String, Object>>());
                byOrder.put(order, p);
            }
            typeList(p).add(Store.row("name", row.get("name"), "key", row.get("key"), "value", row.get("value"),
                    "bujimian", row.get("bujimian")));
        }
        List<Map<String, Object>> list = new ArrayList<>(byOrder.values());
        Map<String, Object> own = ownPlan(m, req.p("license_number"));
        if (own != null) {
            list.add(Store.row("project_id", "4", "project_name", "自定义方案", "force_tax", own.get("force"),
                    "project_type", "4", "project_order", "4", "type", own.get("items")));
        }
        return Store.env(OK, "", Store.row("info", list));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> typeList(Map<String, Object> project) {
        return (List<Map<String, Object>>) project.get("type");
    }

    private static Map<String, Object> ownPlan(Map<String, Object> m, String plate) {
        for (Map<String, Object> p : Store.all("insurance_plans", "member_id", m.get("member_id"))) {
            if (plate.equals(p.get("license_number"))) {
                return p;
            }
        }
        return null;
    }

    // ---- 报价 ----

    /**
     * Keeps the items chosen as the member's own plan of the car and opens one quotation per
     * insurer sold in the app; each is priced by getCarPrecisePrice. force: 0 business only,
     * 1 both, 2 compulsory only. A car whose policy part is still in force more than 90 days
     * is refused (60000 compulsory, 60001 business, 60002 both).
     */
    private static Object quote(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String plate = req.p("license_number").trim();
        String force = req.p("force_tax");
        if (plate.isEmpty()) {
            return Store.env(10001, "无效车牌号", null);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String key : KEYS) {
            if ("jiao_qiang".equals(key)) {
                items.add(item(key, "1".equals(force) || "2".equals(force) ? "1" : "0", "0"));
            } else {
                items.add(item(key, req.p(key).isEmpty() ? "0" : req.p(key), req.p("bujimian_" + key.replace("_", ""))));
            }
        }
        boolean business = false;
        for (Map<String, Object> it : items) {
            business |= !"jiao_qiang".equals(it.get("key")) && chosen(it);
        }
        boolean compulsory = "1".equals(force) || "2".equals(force);
        if (!business && !compulsory) {
            return Store.env(10001, "交强险或商业险至少要选中一项", null);
        }
        boolean forceInForce = false;
        boolean busiInForce = false;
        for (Map<String, Object> o : insuranceOrders(m)) {
            if (plate.equals(o.get("license_number")) && "1".equals(o.get("state"))) {
                forceInForce |= "1".equals(o.get("force_state")) && farFromExpiry(o.get("force_expiredate"));
                busiInForce |= "1".equals(o.get("busi_state")) && farFromExpiry(o.get("busi_expiredate"));
            }
        }
        boolean dupForce = compulsory && forceInForce;
        boolean dupBusi = business && busiInForce;
        if (dupForce || dupBusi) {
            return Store.env(dupForce && dupBusi ? 60002 : dupForce ? 60000 : 60001, "重复投保", null);
        }
        Map<String, Object> own = ownPlan(m, plate);
        if (own == null) {
            own = Store.row("member_id", m.get("member_id"), "license_number", plate);
            Store.table("insurance_plans").add(own);
        }
        own.put("items", items);
        own.put("force", force);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.all("insurers", "online", "1")) {
            String sn = "INSURANCE" + System.currentTimeMillis() + Store.nextId();
            Store.table("insurance_quotes").add(Store.row("insurance_order", sn, "member_id", m.get("member_id"),
                    "license_number", plate, "company_id", c.get("company_id"), "items", items, "force", force,
                    "car_price", req.p("purchase_price"), "is_newcar", req.p("is_newcar"),
                    "beindanger", req.p("beindangerid"), "total", ""));
            list.add(Store.row("company_id", c.get("company_id"), "company_name", c.get("company_name"),
                    "logo", c.get("image"), "source_val", c.get("source"), "insurance_order", sn,
                    "is_price_time", "1", "total", ""));
        }
        return Store.env(OK, "", Store.row("info", list));
    }

    private static Map<String, Object> item(String key, String value, String bujimian) {
        return Store.row("key", key, "name", itemName(key), "value", value, "bujimian", "1".equals(bujimian) ? "1" : "0");
    }

    private static boolean chosen(Map<String, Object> item) {
        String v = String.valueOf(item.get("value"));
        return !v.isEmpty() && !"0".equals(v);
    }

    private static boolean farFromExpiry(Object expiry) {
        return expiry != null && !String.valueOf(expiry).isEmpty()
                && LocalDate.parse(String.valueOf(expiry)).isAfter(LocalDate.now().plusDays(RENEW_DAYS));
    }

    /** Prices one quotation for its insurer. */
    private static Object price(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> q = Store.find("insurance_quotes", "insurance_order", req.p("insurance_order"));
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        if (q == null || !m.get("member_id").equals(q.get("member_id"))
                || !String.valueOf(q.get("company_id")).equals(req.p("company_id"))) {
            return Store.env(10001, "报价不存在", null);
        }
        Map<String, Object> c = Store.find("insurers", "company_id", q.get("company_id"));
        Map<String, Object> quote = premiums(q, c);
        double total = Store.num(quote, "total");
        q.put("total", Orders.money(total));
        q.put("quote", quote);
        Map<String, Object> voucher = null;
        String voucherDesc = "";
        double gift = Store.num(c, "voucher_amount");
        if (gift > 0) {
            voucherDesc = "投保满" + (int) Store.num(c, "voucher_min") + "元赠<font color='#FF6464'>" + (int) gift + "</font>元代金券";
            if (total >= Store.num(c, "voucher_min")) {
                voucher = Store.row("amount", Orders.money(gift), "item", single(Store.row("name", "车险代金券", "key", "voucher",
                        "baoe", "", "bujimian", "0", "baofei", Orders.money(gift))));
            }
        }
        return Store.env(OK, "", Store.row("company_id", c.get("company_id"), "company_name", c.get("company_name"),
                "logo", c.get("image"), "source_val", c.get("source"), "insurance_order", q.get("insurance_order"),
                "is_price_time", "1", "total", Orders.money(total), "license_number", q.get("license_number"),
                "forcetotal", quote.get("forcetotal"), "biztotal", quote.get("biztotal"), "voucher", voucher,
                "voucher_desc", voucherDesc));
    }

    private static List<Map<String, Object>> single(Map<String, Object> row) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(row);
        return list;
    }

    /**
     * The premiums of a quotation: compulsory insurance by seats plus the vehicle tax by engine
     * size; business items from the car's present value (new-car price less 0.6% a month since
     * registration, at least 20%), the covered amounts, 15% (20% for theft and self-ignition)
     * for waiving the deductible, times the insurer's rate and the claims discount.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> premiums(Map<String, Object> q, Map<String, Object> company) {
        // The premiums come from the fixed rates and tables in this method, the insurer's rate
        // column and the claim-level factor, not from any insurer. When no model matches, the
        // defaults are 100000 for the price, 5 seats and 1.6 for engine size.
        String plate = String.valueOf(q.get("license_number"));
        Map<String, Object> vehicle = Store.find("vehicles", "license_number", plate);
        List<Map<String, Object>> models = vehicle == null ? new ArrayList<>() : modelsOf(String.valueOf(vehicle.get("brand_number")));
        Map<String, Object> model = models.isEmpty() ? null : models.get(0);
        double newPrice = Store.num(q, "car_price");
        if (newPrice <= 0) {
            newPrice = model == null ? 100000 : Store.num(model, "PurchasePrice");
        }
        double value = newPrice;
        if (vehicle != null && !"1".equals(q.get("is_newcar"))) {
            LocalDate registered = LocalDate.parse(String.valueOf(vehicle.get("register_dt")));
            long months = java.time.temporal.ChronoUnit.MONTHS.between(registered, LocalDate.now());
            value = Math.max(newPrice * 0.2, newPrice * (1 - 0.006 * months));
        }
        int seats = model == null ? 5 : (int) Store.num(model, "VehicleSeat");
        double exhaust = model == null ? 1.6 : Store.num(model, "VehicleExhaust");
        Map<String, Object> level = Store.find("beindanger", "id", q.get("beindanger"));
        double factor = Store.num(company, "rate") * (level == null ? 1.0 : Store.num(level, "factor"));

        Map<String, Map<String, Object>> items = new LinkedHashMap<>();
        for (Map<String, Object> it : (List<Map<String, Object>>) q.get("items")) {
            items.put(String.valueOf(it.get("key")), it);
        }
        boolean damage = chosen(items.get("che_sun"));
        double cheSun = 539 + value * 0.0128;
        List<Map<String, Object>> biz = new ArrayList<>();
        double bizTotal = 0;
        for (String key : KEYS) {
            Map<String, Object> it = items.get(key);
            if ("jiao_qiang".equals(key) || !chosen(it) || ADDITIONAL.contains(key) && !damage) {
                continue;
            }
            double amount = Store.num(it, "value");
            double base;
            String cover = "";
            switch (key) {
                case "che_sun":
                    base = cheSun;
                    cover = Orders.money(value);
                    break;
                case "san_zhe":
                    base = thirdParty(amount);
                    cover = label(amount);
                    break;
                case "si_ji":
                    base = amount * 0.0041;
                    cover = label(amount);
                    break;
                case "cheng_ke":
                    base = amount * 0.0026 * Math.max(1, seats - 1);
                    cover = label(amount) + "×" + Math.max(1, seats - 1) + "座";
                    break;
                case "dao_qiang":
                    base = 120 + value * 0.0045;
                    cover = Orders.money(value);
                    break;
                case "bo_li":
                    base = newPrice * (amount >= 2 ? 0.0031 : 0.0019);
                    cover = amount >= 2 ? "进口玻璃" : "国产玻璃";
                    break;
                case "hua_hen":
                    base = amount >= 20000 ? 1140 : amount >= 10000 ? 760 : amount >= 5000 ? 570 : 400;
                    cover = label(amount);
                    break;
                case "zi_ran":
                    base = value * 0.0015;
                    cover = Orders.money(value);
                    break;
                case "she_shui":
                    base = cheSun * 0.05;
                    break;
                default:
                    base = cheSun * 0.025;
                    break;
            }
            double premium = base * factor;
            double waive = "1".equals(it.get("bujimian")) && !"bo_li".equals(key) && !"sanfang_teyue".equals(key)
                    ? premium * ("dao_qiang".equals(key) || "zi_ran".equals(key) ? 0.20 : 0.15) : 0;
            bizTotal += premium + waive;
            biz.add(Store.row("name", itemName(key), "key", key, "baoe", cover, "bujimian", waive > 0 ? Orders.money(waive) : "0",
                    "baofei", Orders.money(premium + waive)));
        }
        List<Map<String, Object>> force = new ArrayList<>();
        double forceTotal = 0;
        if (chosen(items.get("jiao_qiang"))) {
            double compulsory = seats < 6 ? 950 : 1100;
            double tax = exhaust <= 0 ? 0 : exhaust <= 1.0 ? 300 : exhaust <= 1.6 ? 420 : exhaust <= 2.0 ? 480
                    : exhaust <= 2.5 ? 900 : exhaust <= 3.0 ? 1800 : 3000;
            force.add(Store.row("name", "交强险", "key", "jiao_qiang", "baoe", "20万", "bujimian", "0", "baofei", Orders.money(compulsory)));
            force.add(Store.row("name", "车船税", "key", "che_chuan_shui", "baoe", "", "bujimian", "0", "baofei", Orders.money(tax)));
            forceTotal = compulsory + tax;
        }
        bizTotal = Math.round(bizTotal * 100) / 100.0;
        return Store.row("total", Orders.money(bizTotal + forceTotal),
                "forcetotal", force.isEmpty() ? null : Store.row("amount", Orders.money(forceTotal), "item", force),
                "biztotal", biz.isEmpty() ? null : Store.row("amount", Orders.money(bizTotal), "item", biz));
    }

    /** 三者险保费，按保额分档 */
    private static double thirdParty(double amount) {
        double[][] table = {{50000, 673}, {100000, 972}, {150000, 1108}, {200000, 1204}, {300000, 1359},
                {500000, 1631}, {1000000, 2124}, {1500000, 2400}, {2000000, 2650}};
        for (double[] row : table) {
            if (amount <= row[0]) {
                return row[1];
            }
        }
        return 2650;
    }

    private static String label(double amount) {
        return amount >= 10000 ? (int) (amount / 10000) + "万" : amount >= 1000 ? (int) (amount / 1000) + "千" : Orders.money(amount);
    }

    private static String itemName(String key) {
        for (Map<String, Object> row : Store.all("insurance_projects", "key", key)) {
            return String.valueOf(row.get("name"));
        }
        return key;
    }

    // ---- 订单 ----

    /** Makes the order of a priced quotation (its number is the quotation's) and answers the holder details known. */
    @SuppressWarnings("unchecked")
    private static Object createOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> q = Store.find("insurance_quotes", "insurance_order", req.p("insurance_order"));
        if (q == null || !m.get("member_id").equals(q.get("member_id")) || Store.num(q, "total") <= 0
                || !String.valueOf(q.get("company_id")).equals(req.p("company_id"))) {
            return Store.env(10001, "报价不存在或未算出价格", null);
        }
        Map<String, Object> order = Orders.find(req.p("insurance_order"));
        if (order != null && !"0".equals(order.get("state"))) {
            return Store.env(10002, "订单已支付或已取消", null);
        }
        if (order == null) {
            Map<String, Object> c = Store.find("insurers", "company_id", q.get("company_id"));
            Map<String, Object> quote = (Map<String, Object>) q.get("quote");
            Map<String, Object> force = (Map<String, Object>) quote.get("forcetotal");
            Map<String, Object> biz = (Map<String, Object>) quote.get("biztotal");
            List<Map<String, Object>> items = new ArrayList<>();
            if (biz != null) {
                for (Map<String, Object> it : (List<Map<String, Object>>) biz.get("item")) {
                    items.add(Store.row("name", it.get("name"), "amount", String.valueOf(it.get("baoe")).isEmpty() ? "投保" : it.get("baoe")));
                }
            }
            Orders.create("insurance", m, Store.num(q, "total"), "order_sn", q.get("insurance_order"),
                    "license_number", q.get("license_number"), "company_id", c.get("company_id"),
                    "company_name", c.get("company_name"), "company_phone", c.get("contact_phone"),
                    "force_state", force == null ? "0" : "1", "force_amount", force == null ? "0.00" : force.get("amount"),
                    "busi_state", biz == null ? "0" : "1", "busi_amount", biz == null ? "0.00" : biz.get("amount"),
                    "busi_items", items, "payed_amount", "0.00", "refund_amount", "0.00", "remark", "",
                    "insured_name", "", "busi_number", "", "force_number", "",
                    "busi_startdate", "", "busi_expiredate", "", "force_startdate", "", "force_expiredate", "");
        }
        Map<String, Object> known = archiveOf(m, String.valueOf(q.get("license_number")));
        if (known == null) {
            Map<String, Object> v = Store.find("vehicles", "license_number", q.get("license_number"));
            known = Store.row("license_number", q.get("license_number"), "car_name", v == null ? "" : v.get("car_name"),
                    "ID_type", "1");
        }
        return Store.env(OK, "", known);
    }

    private static Map<String, Object> archiveOf(Map<String, Object> m, String plate) {
        for (Map<String, Object> a : Store.all("insurance_archives", "member_id", m.get("member_id"))) {
            if (plate.equals(a.get("license_number"))) {
                return a;
            }
        }
        return null;
    }

    private static Object archive(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        Map<String, Object> a = archiveOf(m, req.p("license_number"));
        return a == null ? Store.env(10001, "暂无投保信息", null) : Store.env(OK, "", a);
    }

    private static final String[] ARCHIVE = {"express_name", "express_phone", "express_address", "car_name", "ID_type",
            "car_ID", "owner_ID_front", "owner_ID_reverse", "posted_name", "posted_IDtype", "posted_ID", "posted_ID_front",
            "posted_ID_reverse", "vehicle_original", "vehicle_copy", "car_email"};
    private static final String[] REQUIRED = {"express_name", "express_phone", "car_name", "car_ID", "owner_ID_front",
            "posted_name", "posted_ID", "posted_ID_front", "vehicle_original", "vehicle_copy"};

    /** Keeps the holder details of a car; the member's unpaid orders of the car take the insured name. */
    private static Object saveArchive(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String plate = req.p("license_number");
        for (String key : REQUIRED) {
            if (req.p(key).trim().isEmpty() || plate.isEmpty()) {
                return Store.env(10001, "请填写完整的投保信息", null);
            }
        }
        Map<String, Object> a = archiveOf(m, plate);
        if (a == null) {
            a = Store.row("member_id", m.get("member_id"), "user_id", m.get("member_id"), "license_number", plate);
            Store.table("insurance_archives").add(a);
        }
        for (String key : ARCHIVE) {
            a.put(key, req.p(key));
        }
        a.put("car_phone", req.p("express_phone"));
        a.put("posted_phone", req.p("express_phone"));
        for (Map<String, Object> o : insuranceOrders(m)) {
            if (plate.equals(o.get("license_number")) && "0".equals(o.get("state"))) {
                o.put("insured_name", req.p("posted_name"));
            }
        }
        return Store.env(OK, "", a);
    }

    private static List<Map<String, Object>> insuranceOrders(Map<String, Object> m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Store.all("orders", "member_id", m.get("member_id"))) {
            if ("insurance".equals(o.get("kind"))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * An order's insurance_state: 3 waiting for the premium (待处理), 2 paid and waiting for the
     * policy to begin (投保中), 7 in force, 8 expired, 6 refunded.
     */
    private static String state(Map<String, Object> o) {
        switch (String.valueOf(o.get("state"))) {
            case "0":
                return "3";
            case "3":
                return "6";
            case "1":
                LocalDate today = LocalDate.now();
                String start = String.valueOf(o.get("1".equals(o.get("force_state")) ? "force_startdate" : "busi_startdate"));
                String end = String.valueOf(o.get("1".equals(o.get("force_state")) ? "force_expiredate" : "busi_expiredate"));
                return today.isBefore(LocalDate.parse(start)) ? "2" : today.isAfter(LocalDate.parse(end)) ? "8" : "7";
            default:
                return "9";
        }
    }

    private static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        String state = state(o);
        v.put("insurance_order", o.get("order_sn"));
        v.put("insurance_state", state);
        v.put("order_amount", o.get("amount"));
        double due = Store.num(o, "amount") - Store.num(o, "payed_amount");
        v.put("supplement_amount", "3".equals(state) ? Orders.money(due) : "0.00");
        if ("3".equals(state)) {
            v.put("remark", "待支付保费" + Orders.money(due) + "元");
        }
        return v;
    }

    private static Object orderList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : insuranceOrders(m)) {
            if (!"2".equals(o.get("state"))) {
                list.add(0, view(o));
            }
        }
        return Store.env(OK, "", Store.row("list", list));
    }

    private static Map<String, Object> ownOrder(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> o = Orders.find(req.p("insurance_order"));
        return m == null || o == null || !"insurance".equals(o.get("kind")) || !m.get("member_id").equals(o.get("member_id"))
                ? null : o;
    }

    private static Object orderOne(Req req) {
        Map<String, Object> o = ownOrder(req);
        return o == null ? Store.env(10001, "订单不存在", null) : Store.env(OK, "", view(o));
    }

    /** A paid policy that has not begun yet is refunded once, in full, to where it was paid from. */
    private static Object refund(Req req) {
        Map<String, Object> o = ownOrder(req);
        if (o == null) {
            return Store.env(10001, "订单不存在", null);
        }
        if (!"2".equals(state(o))) {
            return Store.env(10002, "3".equals(state(o)) ? "订单未支付" : "该保单不能退款", null);
        }
        double paid = Store.num(o, "payed_amount");
        if ("chemi".equals(o.get("pay_code"))) {
            Orders.addBalance(Store.find("members", "member_id", o.get("member_id")), paid);
        }
        o.put("state", "3");
        o.put("refund_amount", Orders.money(paid));
        o.put("remark", "保费" + Orders.money(paid) + "元已原路退回");
        return Store.env(OK, "退款成功", null);
    }

    /** Paying issues the policy: it begins the next day and runs a year. */
    private static void paid(Map<String, Object> o) {
        // The policy is issued locally at payment. Both parts start tomorrow and end a year later
        // less one day; for example, paying on 2 March gives a start of 3 March and an end of 2
        // March of the next year. The policy numbers are "F" or "B" followed by the digits of the
        // order number.
        LocalDate start = LocalDate.now().plusDays(1);
        String end = start.plusYears(1).minusDays(1).toString();
        o.put("payed_amount", Orders.money(Store.num(o, o.containsKey("due") ? "due" : "amount")));
        String no = String.valueOf(o.get("order_sn")).replaceAll("[^0-9]", "");
        if ("1".equals(o.get("force_state"))) {
            o.put("force_number", "F" + no);
            o.put("force_startdate", start.toString());
            o.put("force_expiredate", end);
        }
        if ("1".equals(o.get("busi_state"))) {
            o.put("busi_number", "B" + no);
            o.put("busi_startdate", start.toString());
            o.put("busi_expiredate", end);
        }
    }

    // ---- helpers ----

    /** The models of a brand number such as 大众汽车牌FV7160BBMBG (by the model code it holds). */
    private static List<Map<String, Object>> modelsOf(String brandNumber) {
        List<Map<String, Object>> out = new ArrayList<>();
        String text = brandNumber.toUpperCase(Locale.ROOT);
        for (Map<String, Object> model : Store.table("car_models")) {
            if (text.contains(String.valueOf(model.get("code")).toUpperCase(Locale.ROOT))) {
                out.add(model);
            }
        }
        return out;
    }

    /** A picture of one pixel (a BMP whose bytes are all ASCII, so it travels as the text of an answer). */
    private static final String PIXEL = new String(new char[] {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0,
        1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0x13, 0x0B, 0, 0, 0x13, 0x0B, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0x70, 0x50, 0x30, 0});

    /** Serves the pictures that a data file names (http URLs, "|" between several) as plain one-pixel pictures. */
    static void servePictures(String table, String... columns) {
        // Every http URL in the named columns is routed to the same one-pixel PIXEL answer,
        // whatever picture it names.
        for (Map<String, Object> row : Store.table(table)) {
            for (String column : columns) {
                for (String url : String.valueOf(row.get(column)).split("\\|")) {
                    if (url.startsWith("http")) {
                        BackendServer.route(java.net.URI.create(url).getPath().substring(1), req -> PIXEL);
                    }
                }
            }
        }
    }
}

/*
 * Backend stand-in routes for members' cars: list, add, delete, default car, auto pay, driving-licence
 * reading, authentication and violations. Tables: cars, vehicles (data file: each plate's
 * registration record), violations (data file). The stand-in can't read pictures: a licence upload
 * that is a JPEG or PNG is answered with the vehicles row of the plate sent (or the default car's).
 * Authentication puts a car under review (is_confirm -1); the next car list confirms it (1) when the
 * frame and engine numbers match the record, else refuses it (-2).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Members' car routes are imitated over in-memory tables, and the registration, review and
 * licence-reading steps are simulated rather than carried out. authentication marks a car as under
 * review (is_confirm "-1"). The next carList call settles that review at once through review. On a
 * frame and engine match with the vehicles row, review confirms the car and takes the plate away
 * from every other member. violations and drivingLicense answer only from the vehicles and
 * violations data tables.
 */
public final class CarRoutes {

    private static final String API = "Api/Mobileapi/";
    private static final int OK = 10000;
    private static final int MAX_CARS = 7;
    private static final String PROVINCES = "京津渝沪冀晋辽吉黑苏浙皖闽赣鲁豫鄂湘粤琼川贵云陕甘青蒙桂宁新台藏使领警港澳挂";
    /** 普通车牌 7 位，新能源车牌 8 位；字母不用 I、O */
    private static final Pattern NORMAL = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{5}$");
    private static final Pattern ENERGY = Pattern.compile("^[" + PROVINCES + "][A-Z][A-HJ-NP-Z0-9]{6}$");

    private CarRoutes() {
    }

    public static void register() {
        BackendServer.route(API + "carList", CarRoutes::carList);
        BackendServer.route(API + "putMemberCar", CarRoutes::addCar);
        BackendServer.route("member_index/deleteCar", CarRoutes::deleteCar);
        BackendServer.route("member_index/setdefaultCar", CarRoutes::setDefault);
        BackendServer.route(API + "autoPayState", CarRoutes::autoPay);
        BackendServer.route(API + "autoPayStateV2", CarRoutes::autoPayAll);
        BackendServer.route(API + "authCar", req -> violations(req, "cardrivenumber", "carcode", false));
        BackendServer.route("Api/car/violation", req -> violations(req, "car_engine", "car_code", true));
        BackendServer.route("Api/car/drivingLicense", CarRoutes::drivingLicense);
        BackendServer.route("Api/car/authentication", CarRoutes::authentication);
    }

    /** Whether a plate is well formed for its type ("normal" or "energy"). */
    private static boolean validPlate(String plate, String type) {
        return ("energy".equals(type) ? ENERGY : NORMAL).matcher(plate).matches();
    }

    /** The member's cars, in the order they were added. */
    private static List<Map<String, Object>> carsOf(Map<String, Object> member) {
        return Store.all("cars", "member_id", member.get("member_id"));
    }

    private static Object carList(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        for (Map<String, Object> car : carsOf(m)) {
            if ("-1".equals(car.get("is_confirm"))) {
                review(car);
            }
        }
        return Store.env(OK, "", Store.row("carlist", carsOf(m)));
    }

    private static Object addCar(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(10001, "请先登录", null);
        }
        String plate = req.p("license_number").trim().toUpperCase(Locale.ROOT);
        String type = "energy".equals(req.p("license_number_type")) ? "energy" : "normal";
        if (!validPlate(plate, type)) {
            return Store.env(10001, "请输入正确的车牌号码", null);
        }
        List<Map<String, Object>> mine = carsOf(m);
        for (Map<String, Object> car : mine) {
            if (plate.equals(car.get("license_number"))) {
                return Store.env(10001, "该车辆已添加", null);
            }
        }
        if (mine.size() >= MAX_CARS) {
            return Store.env(10001, "添加车辆已达上限", null);
        }
        if (Store.find("cars", "license_number", plate) != null) {
            return Store.env(10002, plate + "已被他人绑定", null);
        }
        Map<String, Object> car = newCar(m, plate, type);
        return Store.env(OK, "添加成功", car);
    }

    private static Map<String, Object> newCar(Map<String, Object> m, String plate, String type) {
        Map<String, Object> car = Store.row("car_id", Store.nextId(), "member_id", m.get("member_id"),
                "license_number", plate, "license_number_type", type,
                "is_default", carsOf(m).isEmpty() ? "1" : "0", "is_confirm", "0", "auto_pay", "0", "car_image", "",
                "brand_number", "", "frame_number", "", "engine_number", "", "reg_time", "");
        Store.table("cars").add(car);
        return car;
    }

    /** The caller's car with this id, or null. */
    private static Map<String, Object> ownCar(Map<String, Object> m, String carId) {
        for (Map<String, Object> car : carsOf(m)) {
            if (carId.equals(car.get("car_id"))) {
                return car;
            }
        }
        return null;
    }

    private static Object deleteCar(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> car = m == null ? null : ownCar(m, req.p("car_id"));
        if (car == null) {
            return Store.legacy(Store.row("error", m == null ? "请先登录" : "车辆不存在"));
        }
        Store.table("cars").remove(car);
        List<Map<String, Object>> left = carsOf(m);
        if ("1".equals(car.get("is_default")) && !left.isEmpty()) {
            left.get(0).put("is_default", "1");
        }
        return Store.legacy(Store.row("car_id", car.get("car_id")));
    }

    private static Object setDefault(Req req) {
        Map<String, Object> m = Store.member(req);
        Map<String, Object> car = m == null ? null : ownCar(m, req.p("car_id"));
        if (car == null) {
            return Store.legacy(Store.row("error", m == null ? "请先登录" : "车辆不存在"));
        }
        for (Map<String, Object> c : carsOf(m)) {
            c.put("is_default", c == car ? "1" : "0");
        }
        return Store.legacy(Store.row("car_id", car.get("car_id")));
    }

    /** auto_pay 1 opens, 0 closes auto pay for one car; without auto_pay it switches it over. */
    private static Object autoPay(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String plate = req.p("license_number").trim().toUpperCase(Locale.ROOT);
        for (Map<String, Object> car : carsOf(m)) {
            if (plate.equals(car.get("license_number"))) {
                String state = req.params.containsKey("auto_pay") ? ("1".equals(req.p("auto_pay")) ? "1" : "0")
                        : ("1".equals(car.get("auto_pay")) ? "0" : "1");
                car.put("auto_pay", state);
                return Store.env(OK, "1".equals(state) ? "开启成功" : "关闭成功", Store.row("is_auto", state));
            }
        }
        return Store.env(10001, "车辆不存在", null);
    }

    /** isAuto 1 opens, 0 closes auto pay for all of the member's cars. */
    private static Object autoPayAll(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String state = "1".equals(req.p("isAuto")) ? "1" : "0";
        for (Map<String, Object> car : carsOf(m)) {
            car.put("auto_pay", state);
        }
        return Store.env(OK, "", Store.row("is_auto", state));
    }

    /**
     * The violations of a plate, when the engine and frame numbers (whole, or at least their last
     * six characters) match its registration record.
     */
    private static Object violations(Req req, String engineParam, String frameParam, boolean traffic) {
        String plate = req.p("license_number").trim().toUpperCase(Locale.ROOT);
        Map<String, Object> vehicle = Store.find("vehicles", "license_number", plate);
        if (vehicle == null) {
            return Store.env(10001, "未查到该车辆的登记信息", null);
        }
        if (!tailMatches(vehicle, "engine_number", req.p(engineParam))
                || !tailMatches(vehicle, "frame_number", req.p(frameParam))) {
            return Store.env(10001, "发动机号或车架号不正确", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : Store.all("violations", "license_number", plate)) {
            list.add(Store.row("date", v.get("date"), "area", v.get("area"), "act", v.get("act"), "fen", v.get("fen"),
                    "money", v.get("money")));
        }
        return Store.env(OK, "", traffic ? Store.row("state", "1", "trafficList", list)
                : Store.row("state", "1", "data", Store.row("list", list)));
    }

    private static boolean tailMatches(Map<String, Object> vehicle, String column, String given) {
        String value = String.valueOf(vehicle.get(column)).toUpperCase(Locale.ROOT);
        given = given.trim().toUpperCase(Locale.ROOT);
        return given.length() >= Math.min(6, value.length()) && value.endsWith(given);
    }

    /**
     * Nothing is read from the uploaded picture. Store.isImage only gates the call, and the answer
     * is the vehicles row of the plate sent, or of the default car when no plate is given. The
     * driving_license path returned is a fresh name under license/, and this method stores no file
     * there.
     */
    private static Object drivingLicense(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        byte[] image = req.files.get("file");
        if (!Store.isImage(image)) {
            return Store.env(10001, "请上传行驶证照片", null);
        }
        String plate = req.p("license_number").trim().toUpperCase(Locale.ROOT);
        if (plate.isEmpty()) {
            Map<String, Object> car = defaultCar(m);
            plate = car == null ? "" : String.valueOf(car.get("license_number"));
        }
        Map<String, Object> v = Store.find("vehicles", "license_number", plate);
        if (v == null) {
            return Store.env(10001, "无法识别，请重新拍摄行驶证", null);
        }
        return Store.env(OK, "", Store.row("license_number", plate, "brand_number", v.get("brand_number"),
                "car_brand", v.get("brand_number"), "frame_number", v.get("frame_number"),
                "engine_number", v.get("engine_number"), "register_dt", v.get("register_dt"),
                "car_name", v.get("car_name"), "vehicle_dt", v.get("vehicle_dt"), "car_usedtype", v.get("car_usedtype"),
                "driving_license", "license/" + Store.nextId() + ".jpg"));
    }

    static Map<String, Object> defaultCar(Map<String, Object> m) {
        List<Map<String, Object>> cars = carsOf(m);
        for (Map<String, Object> car : cars) {
            if ("1".equals(car.get("is_default"))) {
                return car;
            }
        }
        return cars.isEmpty() ? null : cars.get(0);
    }

    /**
     * Puts the caller's car under review with the licence fields sent; a plate bound to someone
     * else is taken on as the caller's car under review, and is theirs once confirmed.
     */
    private static Object authentication(Req req) {
        Map<String, Object> m = Store.member(req);
        if (m == null) {
            return Store.env(20001, "请先登录", null);
        }
        String plate = req.p("license_number").trim().toUpperCase(Locale.ROOT);
        String frame = req.p("frame_number").trim();
        String engine = req.p("engine_number").trim();
        if (frame.isEmpty() || engine.isEmpty() || req.p("brand_number").trim().isEmpty()) {
            return Store.env(10001, "请填写完整的行驶证信息", null);
        }
        Map<String, Object> car = null;
        for (Map<String, Object> c : carsOf(m)) {
            if (plate.equals(c.get("license_number"))) {
                car = c;
            }
        }
        if (car == null) {
            String type = plate.length() == 8 ? "energy" : "normal";
            if (!validPlate(plate, type)) {
                return Store.env(10001, "请输入正确的车牌号码", null);
            }
            car = newCar(m, plate, type);
        }
        car.put("brand_number", req.p("brand_number").trim());
        car.put("frame_number", frame);
        car.put("engine_number", engine);
        car.put("reg_time", req.p("register_dt"));
        car.put("is_confirm", "-1");
        return Store.env(OK, "提交成功", Store.row("license_number", plate, "state", "1"));
    }

    /**
     * The review is decided here, on the first car list after submission, with no delay and no
     * reviewer. It compares frame and engine numbers ignoring case. When they match, every other
     * member's binding of the same plate is removed, and the first remaining car of that member
     * becomes default if the removed car was default.
     */
    private static void review(Map<String, Object> car) {
        Map<String, Object> v = Store.find("vehicles", "license_number", car.get("license_number"));
        boolean match = v != null
                && String.valueOf(v.get("frame_number")).equalsIgnoreCase(String.valueOf(car.get("frame_number")))
                && String.valueOf(v.get("engine_number")).equalsIgnoreCase(String.valueOf(car.get("engine_number")));
        car.put("is_confirm", match ? "1" : "-2");
        if (match) {
            for (Map<String, Object> other : Store.all("cars", "license_number", car.get("license_number"))) {
                if (other != car) {
                    Store.table("cars").remove(other);
                    List<Map<String, Object>> left = Store.all("cars", "member_id", other.get("member_id"));
                    if ("1".equals(other.get("is_default")) && !left.isEmpty()) {
                        left.get(0).put("is_default", "1");
                    }
                }
            }
        }
    }
}

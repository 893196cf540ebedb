/*
 * Stand-in for the app's backend HTTP API (its server can't be had): a small working server on the
 * JDK's com.sun.net.httpserver and Gson. Its state lives in memory, seeded from stubs/data/seed.json;
 * every answer is computed from that state. Captcha SMS texts are printed to its log. It also
 * serves plain placeholder PNGs for the image urls and a plain page for the shared links.
 * Run by hand: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args=PORT]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {
    public static final int DEFAULT_PORT = 8777;
    /** Open businesses farther than this from the caller answer status -1, too far. */
    static final double MAX_DISTANCE_METRES = 5000;

    private static final int CODE_ERROR = 1;
    private static final int CODE_BUSINESS_CLOSED = 20;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_UNAUTHORIZED = 401;

    private final Gson mGson = new Gson();
    private final Random mRandom = new SecureRandom();
    private final HttpServer mServer;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final String mBaseUrl;
    private final JsonObject mState;
    private final Map<String, String> mCaptchas = new HashMap<>();
    private final List<String> mSentSms = new ArrayList<>();
    private int mNextId = 1000;

    public BackendServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + port;
        try (Reader seed = Files.newBufferedReader(Paths.get("stubs/data/seed.json"), StandardCharsets.UTF_8)) {
            mState = absoluteImageUrls(new JsonParser().parse(seed)).getAsJsonObject();
        }
        for (JsonElement business : mState.getAsJsonArray("businesses")) {
            for (JsonElement category : array(business.getAsJsonObject(), "categories")) {
                for (JsonElement food : array(category.getAsJsonObject(), "food")) {
                    food.getAsJsonObject().addProperty("food_type", string(category.getAsJsonObject(), "id"));
                }
            }
        }
        mServer.createContext("/", this);
        mServer.setExecutor(mExecutor);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.mServer.start();
        return server;
    }

    /** Answers are written under this object's lock, so no client reads one cut off by the stop. */
    public synchronized void stop() {
        mServer.stop(0);
        mExecutor.shutdown();
    }

    /** The whole state: businesses, banners, accounts, orders, vouchers, feedback, push_ids. */
    public synchronized JsonObject state() {
        return mState;
    }

    /** Every SMS text sent, oldest first. */
    public synchronized List<String> sentSms() {
        return new ArrayList<>(mSentSms);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private JsonElement absoluteImageUrls(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(absoluteImageUrls(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, absoluteImageUrls(array.get(i)));
        } else if (element.isJsonPrimitive() && element.getAsString().matches("/(images|share)/.*")) {
            return new JsonPrimitive(mBaseUrl + element.getAsString());
        }
        return element;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", placeholderPng(path));
            } else if (path.startsWith("/share/")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>最快</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                String body = new String(readAll(exchange), StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject json = null;
                if (type != null && type.startsWith("application/json")) {
                    json = new JsonParser().parse(body).getAsJsonObject();
                } else {
                    params.putAll(parse(body));
                }
                JsonObject answer = route(exchange.getRequestMethod(), path, params, json);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String method, String path, Map<String, String> p, JsonObject body) {
        Matcher m;
        if (method.equals("POST") && path.equals("/api/v1/account/captcha")) return captcha(p.get("phone"));
        if (method.equals("POST") && path.equals("/api/v1/account/quick_login")) return quickLogin(p);
        if (path.equals("/api/v1/account/coupon")) return coupon(p);
        if (path.equals("/api/v1/system/push_id")) return pushId(p);
        if (path.equals("/api/v1/system/feedback")) return feedback(p);
        if (path.equals("/api/v1/banners")) return ok(mState.get("banners"), -1);
        if (path.equals("/api/v1/businesses")) return businesses(p);
        if ((m = match("/api/v1/businesses/([^/]+)", path)) != null) return businessDetail(m.group(1), p);
        if ((m = match("/api/v1/businesses/([^/]+)/hot_foods", path)) != null) return hotFoods(m.group(1));
        if ((m = match("/api/v1/businesses/([^/]+)/food_categories", path)) != null) return foodCategories(m.group(1));
        if (method.equals("POST") && path.equals("/api/v1/orders")) return createOrder(body);
        if (path.equals("/api/v1/orders")) return orders(p);
        if ((m = match("/api/v1/orders/([^/]+)", path)) != null) return order(m.group(1), p);
        if (path.equals("/api/v1/vouchers/available")) return availableVouchers(p);
        if (path.equals("/api/v1/vouchers")) return vouchers(p);
        return null;
    }

    // ---- account and system

    private JsonObject captcha(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return error(CODE_ERROR, "手机号格式不正确");
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCaptchas.put(phone, code);
        String sms = "【最快】您的验证码：" + code + "，10分钟内有效。";
        mSentSms.add(sms);
        System.out.println("SMS to " + phone + ": " + sms);
        return ok(null, -1);
    }

    private JsonObject quickLogin(Map<String, String> p) {
        String phone = p.get("phone");
        String code = mCaptchas.get(phone);
        if (code == null || !code.equals(p.get("captcha"))) return error(CODE_ERROR, "验证码错误");
        mCaptchas.remove(phone);
        JsonObject account = find("accounts", "phone", phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", newId());
            account.addProperty("name", phone);
            account.addProperty("phone", phone);
            account.addProperty("status", "normal");
            mState.getAsJsonArray("accounts").add(account);
        }
        account.addProperty("token", Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong()));
        return ok(account, -1);
    }

    /** The account of account_id when token is its token; null otherwise. */
    private JsonObject authorized(String accountId, String token) {
        JsonObject account = find("accounts", "id", accountId);
        return account != null && token != null && token.equals(string(account, "token")) ? account : null;
    }

    private JsonObject coupon(Map<String, String> p) {
        JsonObject account = authorized(p.get("account_id"), p.get("token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        JsonObject business = find("businesses", "id", p.get("business_id"));
        if (business == null) return error(CODE_NOT_FOUND, "商家不存在");
        if (!"1".equals(string(business, "status"))) return error(CODE_BUSINESS_CLOSED, "商家休息中");
        JsonObject answer = copy(account);
        answer.addProperty("coupon_status", firstOrderUsed(account, business, null) ? "used" : "unused");
        return ok(answer, -1);
    }

    /** Whether the account has an order at the business, other than orderId, that was paid. */
    private boolean firstOrderUsed(JsonObject account, JsonObject business, String orderId) {
        for (JsonElement e : mState.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (string(order, "account_id").equals(string(account, "id"))
                    && string(order, "business_id").equals(string(business, "id"))
                    && !string(order, "id").equals(orderId) && !"wait_pay".equals(string(order, "status"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject pushId(Map<String, String> p) {
        if (authorized(p.get("account_id"), p.get("token")) == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        JsonObject entry = new JsonObject();
        entry.addProperty("push_id", p.get("push_id"));
        entry.addProperty("device_id", p.get("device_id"));
        entry.addProperty("account_id", p.get("account_id"));
        array(mState, "push_ids").add(entry);
        return ok(null, -1);
    }

    private JsonObject feedback(Map<String, String> p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) return error(CODE_ERROR, "请填写反馈内容");
        JsonObject entry = new JsonObject();
        entry.addProperty("account_id", p.get("account_id"));
        entry.addProperty("content", content);
        entry.addProperty("contact", p.get("contact"));
        array(mState, "feedback").add(entry);
        return ok(null, -1);
    }

    // ---- businesses and food

    /** The business as the list shows it: no menu, with distance and too-far status from the caller. */
    private JsonObject businessView(JsonObject business, Map<String, String> p) {
        JsonObject view = copy(business);
        view.remove("categories");
        String lng = p.get("longitude");
        String lat = p.get("latitude");
        if (lng != null && lat != null) {
            double distance = distanceMetres(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(string(business, "latitude")), Double.parseDouble(string(business, "longitude")));
            view.addProperty("distance", String.valueOf(Math.round(distance)));
            if ("1".equals(string(business, "status")) && distance > MAX_DISTANCE_METRES) view.addProperty("status", "-1");
        }
        return view;
    }

    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private JsonObject businesses(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mState.getAsJsonArray("businesses")) list.add(businessView(e.getAsJsonObject(), p));
        if (p.get("latitude") != null) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Long.compare(Long.parseLong(string(a, "distance")), Long.parseLong(string(b, "distance")));
                }
            });
        }
        return page(list, p);
    }

    private JsonObject businessDetail(String id, Map<String, String> p) {
        JsonObject business = find("businesses", "id", id);
        return business == null ? error(CODE_NOT_FOUND, "商家不存在") : ok(businessView(business, p), -1);
    }

    private List<JsonObject> foods(JsonObject business) {
        List<JsonObject> foods = new ArrayList<>();
        for (JsonElement category : array(business, "categories")) {
            for (JsonElement food : array(category.getAsJsonObject(), "food")) foods.add(food.getAsJsonObject());
        }
        return foods;
    }

    /** The three best-selling dishes. */
    private JsonObject hotFoods(String id) {
        JsonObject business = find("businesses", "id", id);
        if (business == null) return error(CODE_NOT_FOUND, "商家不存在");
        List<JsonObject> foods = foods(business);
        Collections.sort(foods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(Integer.parseInt(string(b, "sale_number")), Integer.parseInt(string(a, "sale_number")));
            }
        });
        JsonArray hot = new JsonArray();
        for (JsonObject food : foods.subList(0, Math.min(3, foods.size()))) hot.add(food);
        return ok(hot, -1);
    }

    private JsonObject foodCategories(String id) {
        JsonObject business = find("businesses", "id", id);
        return business == null ? error(CODE_NOT_FOUND, "商家不存在") : ok(array(business, "categories"), -1);
    }

    // ---- orders

    private JsonObject orderView(JsonObject order) {
        JsonObject view = copy(order);
        JsonObject business = businessView(find("businesses", "id", string(order, "business_id")), new HashMap<String, String>());
        view.add("business", business);
        view.addProperty("business_name", string(business, "name"));
        view.addProperty("business_logo", string(business, "logo"));
        view.addProperty("address_image", string(business, "address_image"));
        if (!view.has("status2")) view.addProperty("status2", string(order, "status"));
        return view;
    }

    private JsonObject orders(Map<String, String> p) {
        JsonObject account = authorized(p.get("account_id"), p.get("token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mState.getAsJsonArray("orders")) {
            if (string(e.getAsJsonObject(), "account_id").equals(string(account, "id"))) list.add(orderView(e.getAsJsonObject()));
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("pay_time").getAsLong(), a.get("pay_time").getAsLong());
            }
        });
        return page(list, p);
    }

    private JsonObject order(String id, Map<String, String> p) {
        JsonObject account = authorized(p.get("account_id"), p.get("token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        JsonObject order = find("orders", "id", id);
        if (order == null || !string(order, "account_id").equals(string(account, "id"))) return error(CODE_NOT_FOUND, "订单不存在");
        return ok(orderView(order), -1);
    }

    /**
     * Prices the dishes from the menu, takes the first-order cut or else the highest reduction tier
     * reached, then the voucher, keeps the total at least 1 fen and stores the order unpaid with
     * its charge.
     */
    private JsonObject createOrder(JsonObject params) {
        JsonObject account = authorized(string(params, "account_id"), string(params, "token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        JsonObject business = find("businesses", "id", string(params, "business_id"));
        if (business == null) return error(CODE_NOT_FOUND, "商家不存在");
        if (!"1".equals(string(business, "status"))) return error(CODE_BUSINESS_CLOSED, "商家休息中");
        String orderId = string(params, "order_id");
        JsonObject previous = orderId == null ? null : find("orders", "id", orderId);
        if (orderId != null && (previous == null || !"wait_pay".equals(string(previous, "status"))
                || !string(previous, "account_id").equals(string(account, "id")))) {
            return error(CODE_NOT_FOUND, "订单不存在");
        }

        JsonArray ids = array(params, "ids");
        if (ids.size() == 0) return error(CODE_ERROR, "请选择菜品");
        JsonArray foodOrders = new JsonArray();
        int amount = 0;
        List<JsonObject> menu = foods(business);
        for (int i = 0; i < ids.size(); i++) {
            JsonObject food = null;
            for (JsonObject candidate : menu) {
                if (candidate.get("id").getAsString().equals(ids.get(i).getAsString())) food = candidate;
            }
            JsonElement skuId = array(params, "sku_ids").get(i);
            Integer price = food == null || "sold_out".equals(string(food, "status")) ? null : food.get("now_price").getAsInt();
            if (price != null && !skuId.isJsonNull()) {
                price = null;
                for (JsonElement sku : array(food, "skuList")) {
                    if (string(sku.getAsJsonObject(), "id").equals(skuId.getAsString())) price = sku.getAsJsonObject().get("price").getAsInt();
                }
            }
            int number = array(params, "numbers").get(i).getAsInt();
            if (price == null || number <= 0) return error(CODE_ERROR, "菜品已下架：" + array(params, "names").get(i).getAsString());
            amount += price * number;
            JsonObject foodOrder = new JsonObject();
            foodOrder.addProperty("id", ids.get(i).getAsString());
            foodOrder.addProperty("food_name", array(params, "names").get(i).getAsString());
            foodOrder.addProperty("number", number);
            foodOrder.addProperty("price", price);
            foodOrders.add(foodOrder);
        }

        JsonObject order = new JsonObject();
        int cut = 0;
        JsonObject firstOrderCut = business.getAsJsonObject("firstOrderCut");
        int firstCut = firstOrderCut.get("cut").getAsInt();
        boolean firstOrder = firstCut > 0 && amount >= firstOrderCut.get("full").getAsInt()
                && !firstOrderUsed(account, business, orderId);
        if (firstOrder) {
            cut = firstCut;
            order.add("firstOrderCut", firstOrderCut);
        } else {
            JsonObject best = null;
            for (JsonElement e : array(business, "coupon")) {
                int full = e.getAsJsonObject().get("full").getAsInt();
                if (amount >= full && (best == null || full > best.get("full").getAsInt())) best = e.getAsJsonObject();
            }
            if (best != null) {
                cut = best.get("cut").getAsInt();
                order.addProperty("coupon_full", best.get("full").getAsInt());
                order.addProperty("coupon_cut", cut);
            }
        }
        int realAmount = Math.max(amount - cut, 1);

        if (previous != null && previous.has("voucher_id")) {
            find("vouchers", "id", string(previous, "voucher_id")).addProperty("status", "unused");
        }
        int voucherId = params.has("voucher_id") ? params.get("voucher_id").getAsInt() : 0;
        if (voucherId != 0 && !firstOrder) {
            JsonObject voucher = find("vouchers", "id", String.valueOf(voucherId));
            if (voucher == null || !usable(voucher, account, amount)) return error(CODE_ERROR, "红包不可用");
            voucher.addProperty("status", "used");
            order.addProperty("voucher_id", voucherId);
            order.addProperty("coupon_amount", voucher.get("amount").getAsInt());
            realAmount = Math.max(realAmount - voucher.get("amount").getAsInt(), 1);
        }

        long now = System.currentTimeMillis() / 1000;
        order.addProperty("id", previous == null ? newId() : orderId);
        order.addProperty("order_no", previous == null
                ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + mNextId : string(previous, "order_no"));
        order.addProperty("account_id", string(account, "id"));
        order.addProperty("business_id", string(business, "id"));
        order.addProperty("status", "wait_pay");
        order.addProperty("status2", "wait_pay");
        order.addProperty("amount", amount);
        order.addProperty("real_amount", realAmount);
        order.addProperty("pay_time", now);
        order.add("pay_type", params.get("pay_type"));
        order.add("serving_type", params.get("serving_type"));
        order.add("remark", params.get("remark"));
        order.add("food_orders", foodOrders);
        JsonArray orders = mState.getAsJsonArray("orders");
        if (previous != null) orders.remove(previous);
        orders.add(order);

        JsonObject answer = new JsonObject();
        answer.add("order", orderView(order));
        answer.add("charge", charge(order, business, now));
        return ok(answer, -1);
    }

    /** A Ping++-style charge of the order for its pay channel. */
    private JsonObject charge(JsonObject order, JsonObject business, long now) {
        String channel = string(order, "pay_type") == null ? "alipay" : string(order, "pay_type");
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + Long.toHexString(mRandom.nextLong()));
        charge.addProperty("object", "charge");
        charge.addProperty("created", now);
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("refunded", false);
        charge.addProperty("app", "app_fastest");
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", string(order, "order_no"));
        charge.addProperty("client_ip", "127.0.0.1");
        charge.add("amount", order.get("real_amount"));
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", string(business, "name"));
        charge.addProperty("body", string(business, "name") + " " + order.getAsJsonArray("food_orders").size() + "个菜品");
        charge.addProperty("time_expire", now + 3600);
        JsonObject credential = new JsonObject();
        credential.addProperty("object", "credential");
        JsonObject pay = new JsonObject();
        if (channel.equals("wx")) {
            pay.addProperty("appId", "wx_fastest");
            pay.addProperty("partnerId", "fastest");
            pay.addProperty("prepayId", "wx" + Long.toHexString(mRandom.nextLong()));
            pay.addProperty("nonceStr", Long.toHexString(mRandom.nextLong()));
            pay.addProperty("timeStamp", now);
            pay.addProperty("packageValue", "Sign=WXPay");
            // The sign here is the hex of a Java string hash of order_no plus the timestamp.
            // WeChat Pay instead expects a signature computed over the payment fields with the
            // merchant's key, so a WeChat client given this credential cannot verify it.
            pay.addProperty("sign", Integer.toHexString((string(order, "order_no") + now).hashCode()));
        } else {
            // This order string carries only out_trade_no and total_fee. An Alipay order string
            // also carries partner and sign fields, and Alipay reads total_fee in yuan, whereas
            // real_amount here is in fen.
            pay.addProperty("orderInfo", "out_trade_no=\"" + string(order, "order_no") + "\"&total_fee=\"" + order.get("real_amount") + "\"");
        }
        credential.add(channel, pay);
        charge.add("credential", credential);
        return charge;
    }

    // ---- vouchers

    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private boolean usable(JsonObject voucher, JsonObject account, int amount) {
        return string(voucher, "accountId").equals(string(account, "id")) && "unused".equals(string(voucher, "status"))
                && string(voucher, "expiryDate").compareTo(today()) >= 0 && voucher.get("minConsumption").getAsInt() <= amount;
    }

    /** The account's usable vouchers for the amount, the largest first. */
    private JsonObject availableVouchers(Map<String, String> p) {
        JsonObject account = authorized(p.get("account_id"), p.get("token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        int amount = Integer.parseInt(p.get("amount"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mState.getAsJsonArray("vouchers")) {
            if (usable(e.getAsJsonObject(), account, amount)) list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get("amount").getAsInt(), a.get("amount").getAsInt());
            }
        });
        return page(list, p);
    }

    /** All of the account's vouchers; unused ones past their date answer expired. */
    private JsonObject vouchers(Map<String, String> p) {
        JsonObject account = authorized(p.get("account_id"), p.get("token"));
        if (account == null) return error(CODE_UNAUTHORIZED, "请重新登录");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mState.getAsJsonArray("vouchers")) {
            JsonObject voucher = copy(e.getAsJsonObject());
            if (!string(voucher, "accountId").equals(string(account, "id"))) continue;
            if ("unused".equals(string(voucher, "status")) && string(voucher, "expiryDate").compareTo(today()) < 0) {
                voucher.addProperty("status", "expired");
            }
            list.add(voucher);
        }
        return page(list, p);
    }

    // ---- helpers

    /** One page of the list when page and page_size are given, all of it otherwise. */
    private JsonObject page(List<JsonObject> list, Map<String, String> p) {
        int from = 0;
        int to = list.size();
        if (p.get("page") != null && p.get("page_size") != null) {
            int size = Integer.parseInt(p.get("page_size"));
            from = Math.min(list.size(), (Integer.parseInt(p.get("page")) - 1) * size);
            to = Math.min(list.size(), from + size);
        }
        JsonArray data = new JsonArray();
        for (JsonObject item : list.subList(from, to)) data.add(item);
        return ok(data, list.size());
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private JsonObject find(String collection, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : array(mState, collection)) {
            if (value.equals(string(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray array(JsonObject object, String key) {
        if (!object.has(key) || !object.get(key).isJsonArray()) object.add(key, new JsonArray());
        return object.getAsJsonArray(key);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }

    private String newId() {
        return String.valueOf(++mNextId);
    }

    private static JsonObject ok(JsonElement data, int totalSize) {
        JsonObject answer = error(0, "ok");
        answer.add("data", data);
        if (totalSize >= 0) answer.addProperty("total_size", totalSize);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A solid square whose colour follows the image's name. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

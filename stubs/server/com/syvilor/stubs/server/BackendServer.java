/*
 * Stands for the app's backend server: accounts, the devices bound to an account, the packages and
 * their orders, and the firmware update check with its image. It is an HTTPS server on 127.0.0.1
 * that answers the same paths whatever host the request names, takes form-encoded POST (and GET
 * query) parameters, replies {code, msg, data} with the app's success code, and keeps its state in
 * memory while it runs. Payments belong to the billing stand-ins: nothing here marks an order paid.
 */
package com.syvilor.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.syvilor.syvilor.base.callback.ApiEmptyResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each exchange goes through handle, and params merges the URL query and the form body into one
 * map, where a body key overrides the same query key. A GET serves the firmware image or the
 * update JSON. Each POST is dispatched by the last path segment to route, which runs under a lock
 * on the class, so the static maps are read and changed by one request at a time. start creates
 * every map afresh before it listens; stop frees the port but keeps the maps until the next start.
 */
public class BackendServer {

    // The app's one success code; every other code is a rejection explained by msg.
    public static final int SUCCESS = ApiEmptyResponse.SUCCESS_CODE;
    public static final int ERROR = SUCCESS + 1;
    // Password of server.p12 and truststore.jks in stubs/server.
    public static final String STORE_PASSWORD = "stubserver";
    // The device's package slots 1..7, in the order of the app's SubscribeItemData.Item.
    static final String[] TYPES = {"battery", "gsensor", "gnss", "agps", "flash", "sdcard", "fsync"};
    // The validtime a device holds for a package that never expires.
    static final int FOREVER_TIME = 19951024;
    static final String FIRMWARE_PATH = "/firmware/";
    // Order status as the app's OrderData names it.
    static final String UNPAID = "1";
    static final String PAID = "2";
    static final String CANCELED = "3";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // The endpoints that take the account's token.
    private static final Set<String> TOKEN_PATHS = Set.of("deviceList", "addDevice", "deleteDevice", "updateDevice",
            "postOrder", "payOrder", "deleteOrder", "orderList", "activeAdvance");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final List<JsonObject> PRODUCTS = products();

    private static HttpsServer sServer;
    // account key (lower-case email, or "third:<type>:<id>") -> {uid, email, username, password}
    private static Map<String, JsonObject> sAccounts;
    private static Map<String, String> sTokens;
    private static Map<String, String> sCodes;
    private static Map<String, List<JsonObject>> sDevices;
    private static List<JsonObject> sOrders;
    // upper-case device id -> package type -> {start, end} in UTC seconds; end -1 = forever
    private static Map<String, Map<String, long[]>> sPackages;
    private static int sOrderCount;

    public static void main(String[] args) throws Exception {
        int port = start(Integer.getInteger("stubs.server.port", 443));
        System.out.println("backend server on 127.0.0.1:" + port);
    }

    /**
     * Starts on 127.0.0.1 with fresh state; port 0 takes any free port. Returns the bound port.
     */
    public static synchronized int start(int port) throws Exception {
        if (sServer != null) {
            throw new IllegalStateException("already running on port " + getPort());
        }
        char[] password = STORE_PASSWORD.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(home().resolve("server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        sAccounts = new HashMap<>();
        sTokens = new HashMap<>();
        sCodes = new HashMap<>();
        sDevices = new HashMap<>();
        sOrders = new ArrayList<>();
        sPackages = new HashMap<>();
        sOrderCount = 0;

        sServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        sServer.createContext("/", BackendServer::handle);
        sServer.start();
        return getPort();
    }

    public static synchronized int getPort() {
        return sServer == null ? -1 : sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * The stored order record itself (null when there is none). Only test code may change it, for
     * instance to stand for a payment the billing stand-ins never make.
     */
    public static synchronized JsonObject order(String orderNo) {
        return findOrder(orderNo);
    }

    // The folder holding server.p12 and data/; property stubs.server.home, default stubs/server.
    static Path home() {
        return Paths.get(System.getProperty("stubs.server.home", "stubs/server"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = params(exchange);
            byte[] body;
            String type = "application/json; charset=utf-8";
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(FIRMWARE_PATH)) {
                body = firmwareImage();
                type = "application/octet-stream";
            } else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/checkUpdate")) {
                String host = exchange.getRequestHeaders().getFirst("Host");
                body = checkUpdate(p.get("id"), host == null ? "api.devicehub.example" : host).getBytes(StandardCharsets.UTF_8);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                JsonObject reply;
                synchronized (BackendServer.class) {
                    reply = route(path.substring(path.lastIndexOf('/') + 1), p);
                }
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[]{query, form}) {
            if (text == null || text.isEmpty()) continue;
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JsonObject route(String name, Map<String, String> p) throws IOException {
        switch (name) {
            case "verifyCodeAndRegist": return register(p.get("email"), p.get("password"));
            case "login": return login(p.get("email"), p.get("password"));
            case "loginByThird": return loginByThird(p.get("type"), p.get("third_user_id"), p.get("email"), p.get("username"));
            case "loginOut": return sTokens.remove(str(p.get("token"))) == null ? fail("Please log in first") : ok("Logged out", null);
            case "sendEmail": return sendEmail(p.get("email"));
            case "forgotPwd": return forgotPwd(p.get("email"), p.get("code"), p.get("password"));
            case "goodsList": return goodsList(p.get("device_id"));
            case "checkAdvance": return checkAdvance(p.get("device_id"), p.get("ability_info"));
            default: break;
        }
        if (!TOKEN_PATHS.contains(name)) {
            return null;
        }
        String account = sTokens.get(str(p.get("token")));
        if (account == null) {
            return fail("Please log in first");
        }
        switch (name) {
            case "deviceList": return list(devices(account), BackendServer::deviceReply, p);
            case "addDevice": return addDevice(account, p.get("device_info"));
            case "deleteDevice": return devices(account).remove(findDevice(account, p.get("device_id")))
                    ? ok("Device removed", null) : fail("Device not found");
            case "updateDevice": return updateDevice(account, p.get("device_id"), p.get("nickname"));
            case "postOrder": return postOrder(account, p);
            case "payOrder": return payOrder(account, p.get("order_no"), p.get("pay_type"), p.get("total_amount"));
            case "deleteOrder": return deleteOrder(account, p.get("order_no"));
            case "orderList": return orderList(account, p);
            case "activeAdvance": return activeAdvance(account, p.get("order_no"));
            default: return null;
        }
    }

    // ---- accounts ----

    private static JsonObject register(String email, String password) {
        if (str(email).indexOf('@') < 1) return fail("Please enter a valid email address");
        if (str(password).isEmpty()) return fail("Please enter a password");
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (sAccounts.containsKey(key)) return fail("This email is already registered");
        JsonObject account = newAccount(email.trim(), email.trim());
        account.addProperty("password", password);
        sAccounts.put(key, account);
        return ok("Registered", null);
    }

    private static JsonObject login(String email, String password) {
        String key = str(email).trim().toLowerCase(Locale.ROOT);
        JsonObject account = sAccounts.get(key);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            return fail("Wrong email or password");
        }
        return ok("", session(key));
    }

    private static JsonObject loginByThird(String type, String thirdUserId, String email, String username) {
        if (str(thirdUserId).isEmpty()) return fail("Sign-in failed");
        String key = "third:" + str(type) + ":" + thirdUserId;
        if (!sAccounts.containsKey(key)) {
            sAccounts.put(key, newAccount(str(email), str(username).isEmpty() ? str(email) : username));
        }
        return ok("", session(key));
    }

    private static JsonObject newAccount(String email, String username) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", String.valueOf(sAccounts.size() + 1));
        account.addProperty("email", email);
        account.addProperty("username", username);
        return account;
    }

    // A new token for the account, with the user data the login endpoints reply.
    private static JsonObject session(String key) {
        String token = hex(16);
        sTokens.put(token, key);
        JsonObject account = sAccounts.get(key);
        JsonObject user = new JsonObject();
        user.addProperty("uid", account.get("uid").getAsString());
        user.addProperty("token", token);
        user.addProperty("username", account.get("username").getAsString());
        user.addProperty("email", account.get("email").getAsString());
        return user;
    }

    /**
     * Issues a six-digit code and writes it to the address's mailbox file (folder from property
     * stubs.server.mailbox, default target/mailbox; one file per address, named by the address).
     */
    private static JsonObject sendEmail(String email) throws IOException {
        String key = str(email).trim().toLowerCase(Locale.ROOT);
        if (!sAccounts.containsKey(key)) return fail("No account uses this email");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sCodes.put(key, code);
        Path mailbox = Paths.get(System.getProperty("stubs.server.mailbox", "target/mailbox"));
        Files.createDirectories(mailbox);
        Files.write(mailbox.resolve(key.replaceAll("[^a-z0-9@._+-]", "_")), code.getBytes(StandardCharsets.UTF_8));
        return ok("The code has been sent to your email", null);
    }

    private static JsonObject forgotPwd(String email, String code, String password) {
        String key = str(email).trim().toLowerCase(Locale.ROOT);
        if (code == null || !code.trim().equals(sCodes.get(key))) return fail("Wrong verification code");
        if (str(password).isEmpty()) return fail("Please enter a password");
        sAccounts.get(key).addProperty("password", password);
        sCodes.remove(key);
        return ok("Password reset", null);
    }

    // ---- devices ----

    private static List<JsonObject> devices(String account) {
        return sDevices.computeIfAbsent(account, k -> new ArrayList<>());
    }

    private static JsonObject findDevice(String account, String deviceId) {
        for (JsonObject device : devices(account)) {
            if (device.get("id").getAsString().equalsIgnoreCase(str(deviceId))) return device;
        }
        return null;
    }

    private static JsonObject addDevice(String account, String deviceInfo) {
        JsonArray array;
        try {
            array = JsonParser.parseString(str(deviceInfo)).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("No device given");
        }
        String now = now();
        for (JsonElement element : array) {
            JsonObject info = element.getAsJsonObject();
            String id = info.has("id") ? info.get("id").getAsString() : "";
            if (id.isEmpty()) return fail("A device has no id");
            JsonObject device = findDevice(account, id);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("id", id);
                device.addProperty("device_id", id);
                device.addProperty("name", id);
                device.addProperty("color", "");
                device.addProperty("version", "");
                device.addProperty("batch", "");
                device.addProperty("flag", "1");
                device.addProperty("create_time", now);
                device.addProperty("deltime", "");
                devices(account).add(device);
            }
            device.addProperty("nickname", info.has("nickname") ? info.get("nickname").getAsString() : id);
            device.addProperty("bda", info.has("mac") ? info.get("mac").getAsString() : "");
            device.addProperty("update_time", now);
        }
        return ok("Device bound", null);
    }

    private static JsonObject updateDevice(String account, String deviceId, String nickname) {
        JsonObject device = findDevice(account, deviceId);
        if (device == null) return fail("Device not found");
        if (str(nickname).isEmpty()) return fail("Please enter a name");
        device.addProperty("nickname", nickname);
        device.addProperty("update_time", now());
        return ok("Device renamed", null);
    }

    // A bound device as the app reads it: the record with its seven package states and pro flag.
    private static JsonObject deviceReply(JsonObject record) {
        JsonObject device = record.deepCopy();
        boolean pro = false;
        for (String type : TYPES) {
            JsonObject status = packageState(record.get("id").getAsString(), type);
            pro |= "1".equals(status.get("status").getAsString());
            device.add(type, status);
        }
        device.addProperty("pro", pro ? "1" : "0");
        return device;
    }

    // ---- packages and orders ----

    // Without a device (the app's general subscription screen) every package shows as off.
    private static JsonObject goodsList(String deviceId) {
        JsonArray items = new JsonArray();
        for (String type : TYPES) {
            JsonObject item = packageState(deviceId, type);
            item.addProperty("type", type);
            JsonArray productList = new JsonArray();
            for (JsonObject product : PRODUCTS) {
                if (product.get("type").getAsString().equals(type)) productList.add(product.deepCopy());
            }
            item.add("productList", productList);
            items.add(item);
        }
        return ok("", items);
    }

    private static JsonObject postOrder(String account, Map<String, String> p) {
        JsonObject product = null;
        for (JsonObject candidate : PRODUCTS) {
            if (candidate.get("id").getAsString().equals(p.get("product_id"))) product = candidate;
        }
        if (product == null) return fail("No such package");
        String deviceId = str(p.get("device_id"));
        if (deviceId.isEmpty()) return fail("No device given");
        String amount = p.get("total_amount");
        if (!sameAmount(amount, product.get("RMB_price").getAsString()) && !sameAmount(amount, product.get("USD_price").getAsString())) {
            return fail("The amount does not match the price");
        }
        JsonObject device = findDevice(account, deviceId);
        String now = now();
        JsonObject order = new JsonObject();
        order.addProperty("order_no", TIME.format(Instant.now()).replaceAll("\\D", "") + String.format("%04d", ++sOrderCount));
        order.addProperty("uid", sAccounts.get(account).get("uid").getAsString());
        order.addProperty("account", account);
        order.addProperty("product_id", product.get("id").getAsString());
        order.addProperty("device_id", deviceId);
        order.addProperty("nickname", device == null ? deviceId : device.get("nickname").getAsString());
        order.addProperty("name", device == null ? deviceId : device.get("name").getAsString());
        order.addProperty("type", product.get("type").getAsString());
        order.addProperty("days", product.get("days").getAsString());
        order.addProperty("forever", "0".equals(product.get("days").getAsString()) ? 1 : 0);
        order.addProperty("pay_type", str(p.get("pay_type")));
        order.addProperty("total_amount", amount);
        order.addProperty("pay_no", "");
        order.addProperty("pay_time", "");
        order.addProperty("status", UNPAID);
        order.addProperty("display", "1");
        order.addProperty("active", "-1");
        order.addProperty("active_time", "");
        order.addProperty("s_time", "");
        order.addProperty("e_time", "");
        order.addProperty("create_time", now);
        order.addProperty("update_time", now);
        order.addProperty("deltime", "");
        sOrders.add(order);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", order.get("order_no").getAsString());
        return ok("", data);
    }

    private static JsonObject findOrder(String orderNo) {
        for (JsonObject order : sOrders) {
            if (order.get("order_no").getAsString().equals(orderNo)) return order;
        }
        return null;
    }

    private static JsonObject userOrder(String account, String orderNo) {
        JsonObject order = findOrder(orderNo);
        return order != null && order.get("account").getAsString().equals(account) && "1".equals(order.get("display").getAsString()) ? order : null;
    }

    /**
     * Opens a payment for an unpaid order: Stripe (3) and Google Pay (5) get {clientSecret}, the
     * other pay types a payInfo string. The order stays unpaid.
     */
    private static JsonObject payOrder(String account, String orderNo, String payType, String amount) {
        JsonObject order = userOrder(account, orderNo);
        if (order == null) return fail("Order not found");
        if (!UNPAID.equals(order.get("status").getAsString())) return fail("The order is not awaiting payment");
        if (!sameAmount(amount, order.get("total_amount").getAsString())) return fail("The amount does not match the order");
        if (!str(payType).matches("[1-5]")) return fail("Unsupported pay type");
        String payNo = "pi_" + hex(12);
        order.addProperty("pay_type", payType);
        order.addProperty("pay_no", payNo);
        order.addProperty("update_time", now());
        JsonObject data = new JsonObject();
        if ("3".equals(payType) || "5".equals(payType)) {
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("clientSecret", payNo + "_secret_" + hex(12));
            data.add("payInfo", payInfo);
        } else {
            data.addProperty("payInfo", "order_no=" + orderNo + "&pay_no=" + payNo + "&total_amount=" + order.get("total_amount").getAsString());
        }
        return ok("", data);
    }

    private static JsonObject deleteOrder(String account, String orderNo) {
        JsonObject order = userOrder(account, orderNo);
        if (order == null) return fail("Order not found");
        if (!UNPAID.equals(order.get("status").getAsString())) return fail("Only an unpaid order can be cancelled");
        order.addProperty("status", CANCELED);
        order.addProperty("display", "0");
        order.addProperty("deltime", now());
        return ok("Order cancelled", null);
    }

    private static JsonObject orderList(String account, Map<String, String> p) {
        List<JsonObject> orders = new ArrayList<>();
        for (int i = sOrders.size() - 1; i >= 0; i--) {
            if (userOrder(account, sOrders.get(i).get("order_no").getAsString()) != null) orders.add(sOrders.get(i));
        }
        return list(orders, BackendServer::orderReply, p);
    }

    /**
     * Activates a paid order's package on its device: a timed package runs from now, or from the
     * end of the one still in force, for the order's days.
     */
    private static JsonObject activeAdvance(String account, String orderNo) {
        JsonObject order = userOrder(account, orderNo);
        if (order == null) return fail("Order not found");
        if (!PAID.equals(order.get("status").getAsString())) return fail("The order has not been paid");
        if ("1".equals(order.get("active").getAsString())) return fail("The order is already active");
        Map<String, long[]> packages = sPackages.computeIfAbsent(order.get("device_id").getAsString().toUpperCase(Locale.ROOT), k -> new HashMap<>());
        String type = order.get("type").getAsString();
        long now = Instant.now().getEpochSecond();
        long[] current = packages.get(type);
        long start = current != null && current[1] > now ? current[1] : now;
        long end;
        if (order.get("forever").getAsInt() == 1 || (current != null && current[1] == -1)) {
            end = -1;
        } else {
            end = start + Long.parseLong(order.get("days").getAsString()) * 86400L;
        }
        packages.put(type, new long[]{current != null && (current[1] == -1 || current[1] > now) ? current[0] : now, end});
        order.addProperty("active", "1");
        order.addProperty("active_time", TIME.format(Instant.ofEpochSecond(now)));
        order.addProperty("s_time", TIME.format(Instant.ofEpochSecond(start)));
        order.addProperty("e_time", end == -1 ? "" : TIME.format(Instant.ofEpochSecond(end)));
        order.addProperty("update_time", now());
        return ok("Activated", orderReply(order));
    }

    // A package's state on a device: status "1" while in force, with its times and forever flag.
    private static JsonObject packageState(String deviceId, String type) {
        long[] p = sPackages.getOrDefault(str(deviceId).toUpperCase(Locale.ROOT), Map.of()).get(type);
        boolean on = p != null && (p[1] == -1 || p[1] > Instant.now().getEpochSecond());
        JsonObject state = new JsonObject();
        state.addProperty("status", on ? "1" : "0");
        state.addProperty("s_time", p == null ? "" : TIME.format(Instant.ofEpochSecond(p[0])));
        state.addProperty("e_time", p == null || p[1] == -1 ? "" : TIME.format(Instant.ofEpochSecond(p[1])));
        state.addProperty("forever", p != null && p[1] == -1 ? "1" : "0");
        return state;
    }

    /**
     * Codes for the packages in force on the device that its ability_info ([{type, e_time}], e_time
     * the device's validtime, 0 when off) does not hold yet. See code() for their format.
     */
    private static JsonObject checkAdvance(String deviceId, String abilityInfo) throws IOException {
        if (str(deviceId).isEmpty()) return fail("No device given");
        Map<String, Long> held = new HashMap<>();
        try {
            for (JsonElement element : str(abilityInfo).isEmpty() ? new JsonArray() : JsonParser.parseString(abilityInfo).getAsJsonArray()) {
                JsonObject ability = element.getAsJsonObject();
                held.put(ability.get("type").getAsString(), ability.get("e_time").getAsLong());
            }
        } catch (RuntimeException e) {
            return fail("The device's packages could not be read");
        }
        long now = Instant.now().getEpochSecond();
        JsonArray commands = new JsonArray();
        Map<String, long[]> packages = sPackages.getOrDefault(deviceId.toUpperCase(Locale.ROOT), Map.of());
        for (int i = 0; i < TYPES.length; i++) {
            long[] p = packages.get(TYPES[i]);
            if (p == null || (p[1] != -1 && p[1] <= now)) continue;
            long validtime = p[1] == -1 ? FOREVER_TIME : p[1];
            long has = held.getOrDefault(TYPES[i], 0L);
            if (has == validtime || has == FOREVER_TIME || (p[1] != -1 && has > validtime)) continue;
            JsonObject command = new JsonObject();
            command.addProperty("type", TYPES[i]);
            command.addProperty("commond", code(deviceId, i + 1, validtime));
            commands.add(command);
        }
        return ok("", commands);
    }

    /**
     * The 16-byte code written to the device's package slot, as 32 upper-case hex digits: byte 0
     * the slot (1..7), byte 1 enable (1), bytes 2..5 the validtime little-endian (UTC seconds of
     * the end, or 19951024 for forever), bytes 6..15 the first ten bytes of SHA-256 over the UTF-8
     * text "<DEVICE ID upper-case>|<slot>|<validtime>", so a device can tell a code made for it.
     */
    static String code(String deviceId, int slot, long validtime) throws IOException {
        byte[] code = new byte[16];
        code[0] = (byte) slot;
        code[1] = 1;
        for (int i = 0; i < 4; i++) {
            code[2 + i] = (byte) (validtime >> (8 * i));
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (deviceId.toUpperCase(Locale.ROOT) + "|" + slot + "|" + validtime).getBytes(StandardCharsets.UTF_8));
            System.arraycopy(digest, 0, code, 6, 10);
        } catch (Exception e) {
            throw new IOException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : code) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    // Seven packages, each with a month, a year and a permanent plan ("days" 0), priced in RMB and
    // USD: RMB/USD the full price, *_price after the discount (percent kept).
    private static List<JsonObject> products() {
        String[] monthUsd = {"1.99", "2.99", "3.99", "1.99", "2.99", "1.99", "2.99"};
        String[][] plans = {{"30", "1", "100", "1 month", "1个月"}, {"365", "12", "75", "1 year", "1年"}, {"0", "36", "60", "Permanent", "永久"}};
        List<JsonObject> products = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            for (String[] plan : plans) {
                BigDecimal usd = new BigDecimal(monthUsd[i]).multiply(new BigDecimal(plan[1]));
                BigDecimal rmb = usd.multiply(BigDecimal.valueOf(7)).setScale(0, RoundingMode.HALF_UP);
                BigDecimal discount = new BigDecimal(plan[2]).movePointLeft(2);
                JsonObject product = new JsonObject();
                product.addProperty("id", TYPES[i] + "_" + ("0".equals(plan[0]) ? "forever" : plan[0]));
                product.addProperty("name", TYPES[i] + " " + plan[3]);
                product.addProperty("type", TYPES[i]);
                product.addProperty("days", plan[0]);
                product.addProperty("discount", plan[2]);
                product.addProperty("RMB", rmb.setScale(2, RoundingMode.HALF_UP).toPlainString());
                product.addProperty("USD", usd.setScale(2, RoundingMode.HALF_UP).toPlainString());
                product.addProperty("RMB_price", rmb.multiply(discount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                product.addProperty("USD_price", usd.multiply(discount).setScale(2, RoundingMode.HALF_UP).toPlainString());
                product.addProperty("time_frame", plan[3]);
                product.addProperty("chinese_time_frame", plan[4]);
                product.addProperty("create_time", "2024-01-01 00:00:00");
                product.addProperty("update_time", "2024-01-01 00:00:00");
                product.addProperty("deltime", "");
                products.add(product);
            }
        }
        return products;
    }

    // ---- firmware ----

    private static Properties firmware() throws IOException {
        Properties firmware = new Properties();
        try (Reader in = Files.newBufferedReader(home().resolve("data/firmware.properties"), StandardCharsets.UTF_8)) {
            firmware.load(in);
        }
        return firmware;
    }

    /**
     * The update JSON for a device id (an empty body when none is given), its ota pointing to the
     * image on the host the request named.
     */
    private static String checkUpdate(String deviceId, String host) throws IOException {
        if (str(deviceId).isEmpty()) return "";
        Properties firmware = firmware();
        JsonObject update = new JsonObject();
        update.addProperty("desc", firmware.getProperty("desc"));
        update.addProperty("version", firmware.getProperty("version"));
        update.addProperty("number", Integer.parseInt(firmware.getProperty("number")));
        update.addProperty("ota", "https://" + host + FIRMWARE_PATH + firmware.getProperty("version") + ".bin");
        update.addProperty("size", String.valueOf(firmwareImage().length));
        return GSON.toJson(update);
    }

    /**
     * The image, made from the firmware number: its size in bytes, then the number (both 4 bytes
     * little-endian), then bytes of a linear congruential sequence seeded with the number.
     */
    static byte[] firmwareImage() throws IOException {
        Properties firmware = firmware();
        int number = Integer.parseInt(firmware.getProperty("number"));
        byte[] image = new byte[Integer.parseInt(firmware.getProperty("size"))];
        int seed = number;
        for (int i = 0; i < image.length; i++) {
            seed = seed * 1103515245 + 12345;
            image[i] = (byte) (seed >>> 16);
        }
        for (int i = 0; i < 4; i++) {
            image[i] = (byte) (image.length >> (8 * i));
            image[4 + i] = (byte) (number >> (8 * i));
        }
        return image;
    }

    // ---- replies ----

    // An order as the app reads it (without the owner's account key).
    private static JsonObject orderReply(JsonObject record) {
        JsonObject order = record.deepCopy();
        order.remove("account");
        return order;
    }

    private static JsonObject list(List<JsonObject> items, Function<JsonObject, JsonObject> reply, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int size = Math.max(1, parseInt(p.get("pagesize"), Integer.MAX_VALUE));
        JsonArray list = new JsonArray();
        for (long i = (long) (page - 1) * size; i < items.size() && i < (long) page * size; i++) {
            list.add(reply.apply(items.get((int) i)));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok("", data);
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", SUCCESS);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", ERROR);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static boolean sameAmount(String a, String b) {
        try {
            return new BigDecimal(a.trim()).compareTo(new BigDecimal(b)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String str(String text) {
        return text == null ? "" : text;
    }

    private static String now() {
        return TIME.format(Instant.now());
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

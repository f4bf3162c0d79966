// Stand-in for the unit server the app talks to, written from the app's client code
// (model/api/ApiInterface for the svc names and parameters, model/ModelImpl and the error
// transformers for the answer shapes, model/Mapper and the DTO_* classes for the unit JSON,
// UpdateService for the live feed). This file is the HTTP side: it reads each call the way
// Retrofit sends it (GET "?svc=..&login=..&pass=..&lang=..&params=JSON", the same fields as a
// form POST, or a JSON body), checks the account and answers every svc from UnitStore's state.
//
// Start it from the repository root after `mvn -q -B -pl libs,stubs compile`:
//   java -cp stubs/target/classes:libs/target/classes:GSON_JAR:AMQP_CLIENT_JAR:SLF4J_API_JAR \
//        stubs.unitserver.UnitServer 8088 src/main/res/values/strings.xml 127.0.0.1:5672
// or from code: new UnitServer(0, Paths.get("src/main/res/values/strings.xml")).start(), then
// getPort() / baseUrl(), lastRegistrationCode(login), pushMessage(..) and close().
package stubs.unitserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import stubs.unitserver.UnitStore.Unit;
import stubs.unitserver.UnitStore.User;

public final class UnitServer implements AutoCloseable {

    // Error codes as AvtookoException names them.
    static final int UNKNOWN_SERVICE = 1;
    static final int AUTHORIZATION = 2;
    static final int NO_ACCESS_TO_OBJECT = 5;
    static final int NO_REQUIRED_PARAMS = 8;
    static final int UNIT_NOT_EXISTS = 9;
    static final int USER_NOT_EXIST = 12;
    static final int UNIT_ALREADY_EXISTS = 25;
    static final int TRY_DELETE_CREATOR = 76;
    static final int SHARE_LINK_EXPIRED = 77;
    static final int WEBASTO_TYPE_MISMATCH = 90;

    /** -Dunitserver.quiet=true drops the line logged per request. */
    private static final boolean QUIET = Boolean.getBoolean("unitserver.quiet");

    /** svcs that ModelImpl calls without login and password. */
    private static final Set<String> NO_AUTH = Set.of("autosled_create_user", "autosled_check_reg_code", "autosled_resend_code");

    /** A 1x1 PNG, answered for the car model icon URLs. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** One call: the svc, its params object, the fields and, once checked, the account. */
    private static final class Req {
        final String svc;
        final JsonObject p;
        final String login;
        final String pass;
        User user;
        final Set<Unit> changed = new LinkedHashSet<>();

        Req(String svc, JsonObject p, String login, String pass) {
            this.svc = svc;
            this.p = p;
            this.login = login;
            this.pass = pass;
        }
    }

    /** An answer in the error shape: {"error": code, "data_error": message}. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private final int requestedPort;
    private final UnitStore store;
    private final LiveFeed feed;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Handler> handlers = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private volatile int port = -1;

    /** Port 0 takes any free port; the live feed goes to RabbitMQ at 127.0.0.1:5672 as guest. */
    public UnitServer(int port, Path stringsXml) {
        this(port, stringsXml, "127.0.0.1", 5672, "guest", "guest");
    }

    /** rabbitHost null turns the live feed off. */
    public UnitServer(int port, Path stringsXml, String rabbitHost, int rabbitPort, String rabbitUser, String rabbitPassword) {
        Map<String, String> strings = readStrings(stringsXml);
        String demoLogin = strings.get("demoLogin");
        String demoPass = strings.get("demoPass");
        if (demoLogin == null || demoPass == null)
            throw new IllegalArgumentException(stringsXml.toAbsolutePath() + " has no demoLogin or demoPass string");
        this.requestedPort = port;
        this.store = new UnitStore(demoLogin, demoPass, now());
        this.feed = rabbitHost == null ? null : new LiveFeed(rabbitHost, rabbitPort, rabbitUser, rabbitPassword);
        registerHandlers();
    }

    public synchronized UnitServer start() throws IOException {
        if (http != null) return this;
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "unit-server-http");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        port = http.getAddress().getPort();
        log("listening on " + baseUrl());
        return this;
    }

    public int getPort() {
        if (port < 0) throw new IllegalStateException("not started");
        return port;
    }

    /** The base URL for Retrofit, e.g. http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public synchronized void close() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) pool.shutdownNow();
        if (feed != null) feed.close();
    }

    /** The code sent for the last autosled_create_user of this login, or null. */
    public String lastRegistrationCode(String login) {
        synchronized (store) {
            return login == null ? null : lastCodes.get(login.trim().toLowerCase(Locale.ROOT));
        }
    }

    /** The commands that send_cmd took for the unit, in order (empty for an unknown unit). */
    public List<String> commands(int unitId) {
        synchronized (store) {
            Unit u = store.units.get(unitId);
            return u == null ? List.of() : new ArrayList<>(u.commands);
        }
    }

    /** A device message: the unit moves there now, its history grows, and the live feed gets it. */
    public void pushMessage(int unitId, double lat, double lon, int speed) {
        List<String[]> out;
        synchronized (store) {
            Unit u = store.units.get(unitId);
            if (u == null) throw new IllegalArgumentException("no unit " + unitId);
            store.addMessage(u, lat, lon, speed, now());
            out = publications(Set.of(u));
        }
        publish(out);
    }

    /** What the messenger bot does with a token from get_temporary_user_telegram_token; -1 if unknown. */
    public long linkMessengerAccount(String token, String name) {
        synchronized (store) {
            for (User u : store.users.values()) {
                if (token != null && token.equals(u.tgToken)) {
                    JsonObject a = new JsonObject();
                    long id = store.nextMessengerId++;
                    a.addProperty("id", id);
                    a.addProperty("tg_name", name);
                    u.tgAccounts.add(a);
                    u.tgToken = null;
                    return id;
                }
            }
            return -1;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            JsonElement params = null;
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                if (!json.has("svc") && !json.has("params")) {
                    params = json; // a bare request object posted to "?svc=..": it is the params
                } else {
                    for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                        JsonElement v = e.getValue();
                        if (e.getKey().equals("params")) params = v;
                        else if (!v.isJsonNull()) fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } else if (!body.isEmpty()) {
                parseForm(body, fields);
            }
            String svc = fields.get("svc");
            if (svc == null && ex.getRequestURI().getPath().startsWith("/icons/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if (params == null && fields.get("params") != null) params = new JsonPrimitive(fields.get("params"));
            Req r = new Req(svc == null ? "" : svc.trim(), toObject(params), fields.get("login"), fields.get("pass"));
            JsonElement answer;
            List<String[]> out;
            synchronized (store) {
                answer = answer(r);
                out = publications(r.changed);
            }
            publish(out);
            if (!QUIET)
                log(r.svc + (r.login != null && !r.login.isEmpty() ? " (" + r.login + ")" : "")
                        + (answer.isJsonObject() && answer.getAsJsonObject().has("error") ? " -> error " + answer.getAsJsonObject().get("error") : ""));
            send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("failed: " + e);
            JsonObject o = new JsonObject();
            o.addProperty("error", 501);
            o.addProperty("data_error", String.valueOf(e));
            send(ex, 500, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** params arrive as a JSON object in a JSON body, or as JSON text in a query or form field. */
    private static JsonObject toObject(JsonElement params) {
        if (params == null || params.isJsonNull()) return new JsonObject();
        if (params.isJsonObject()) return params.getAsJsonObject();
        try {
            JsonElement e = JsonParser.parseString(params.getAsString());
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /** The changed units as each account that has a queue and sees them would read them. */
    private List<String[]> publications(Set<Unit> changed) {
        List<String[]> out = new ArrayList<>();
        if (feed == null) return out;
        for (Unit u : changed) {
            if (!store.units.containsKey(u.id)) continue;
            for (User user : store.users.values())
                if (user.queue != null && UnitStore.visible(u, user))
                    out.add(new String[]{user.queue, store.render(u, user).toString()});
        }
        return out;
    }

    private void publish(List<String[]> out) {
        for (String[] p : out) feed.publish(p[0], p[1]);
    }

    // ---- dispatch ----

    private JsonElement answer(Req r) {
        try {
            Handler h = handlers.get(r.svc);
            if (h == null) throw new ApiError(UNKNOWN_SERVICE, "Unknown service: " + r.svc);
            if (!NO_AUTH.contains(r.svc)) r.user = authenticate(r.login, r.pass);
            return h.handle(r);
        } catch (ApiError e) {
            JsonObject o = new JsonObject();
            switch (r.svc) {
                // DTO_MessengerSettings and DTO_MessengerTokenResponse: "error" is an Int, 1 fails.
                case "get_user_telegram_accounts_list":
                case "get_temporary_user_telegram_token":
                    o.addProperty("error", 1);
                    break;
                // DTO_MessengerDeleteAccountResponse and ..SettingChangedResponse: "error" is a Boolean.
                case "delete_user_telegram_account":
                case "set_user_telegram_toggle_status":
                    o.addProperty("error", true);
                    break;
                default:
                    o.addProperty("error", e.code);
            }
            o.addProperty("data_error", e.getMessage());
            return o;
        }
    }

    private User authenticate(String login, String pass) {
        User u = store.userByLogin(login);
        if (u == null || pass == null || !pass.equals(u.password))
            throw new ApiError(AUTHORIZATION, "Invalid user name or password");
        if (!u.confirmed) throw new ApiError(AUTHORIZATION, "Reg code not approved");
        return u;
    }

    private void registerHandlers() {
        // registration
        handlers.put("autosled_create_user", this::createUser);
        handlers.put("autosled_check_reg_code", this::checkRegCode);
        handlers.put("autosled_resend_code", this::resendCode);
        // units
        handlers.put("autosled_get_units", this::getUnits);
        handlers.put("autosled_get_unit", r -> store.render(unitByHw(r), r.user));
        handlers.put("get_unit_info", r -> store.render(unit(r, "id_unit", "unit_id"), r.user));
        handlers.put("autosled_create_unit", this::autosledCreateUnit);
        handlers.put("create_unit", this::createUnit);
        handlers.put("delete_unit", this::deleteUnit);
        handlers.put("update_unit", this::updateUnit);
        handlers.put("create_unit_prop", this::createUnitProp);
        handlers.put("autosled_update_unit", this::updateUnitAction);
        handlers.put("autosled_update_unit_actions", this::updateUnitActions);
        handlers.put("send_cmd", this::sendCmd);
        handlers.put("create_sim_traffic_session", this::simTrafficSession);
        handlers.put("autosled_suspension_of_service", this::suspension);
        handlers.put("autosled_change_webasto_state", this::webastoState);
        handlers.put("autosled_change_valet_state", this::valetState);
        // settings
        handlers.put("get_device_settings", r -> unit(r, "unit_id", "id_unit").settings.deepCopy());
        handlers.put("set_device_settings", this::setDeviceSettings);
        handlers.put("set_beacon_predefined_mode", this::beaconMode);
        handlers.put("beacon_check_online_mode", this::beaconOnlineState);
        handlers.put("beacon_enable_online_mode", r -> beaconOnline(r, true));
        handlers.put("beacon_disable_online_mode", r -> beaconOnline(r, false));
        handlers.put("get_beacon_tariff_plans", this::tariffs);
        // push tokens
        handlers.put("add_token", r -> token(r, true));
        handlers.put("delete_token", r -> token(r, false));
        // reminders
        handlers.put("autosled_get_list_reminder", this::getReminders);
        handlers.put("autosled_add_reminder", this::addReminder);
        handlers.put("autosled_update_reminder", this::updateReminder);
        handlers.put("autosled_delete_reminder", this::deleteReminder);
        // sharing and permissions
        handlers.put("get_link_for_share_unit", this::shareLink);
        handlers.put("share_unit", this::shareUnit);
        handlers.put("autosled_permissions_link", this::permissionsLink);
        handlers.put("autosled_accept_permissions", this::acceptPermissions);
        handlers.put("autosled_change_permissions", this::changePermissions);
        handlers.put("autosled_delete_available_user", this::deleteAvailableUser);
        // car models
        handlers.put("get_unit_brand_models", r -> brands());
        handlers.put("get_unit_brand_model_icons", this::modelIcons);
        handlers.put("remove_unit_brand_model", this::removeModel);
        // history
        handlers.put("clear_notification_list", this::clearNotifications);
        handlers.put("autosled_get_stats_notifications", this::notifications);
        handlers.put("get_unit_msgs", this::messages);
        handlers.put("get_trip_info", this::tripInfo);
        // engine autostart schedule
        handlers.put("get_engine_autostart_schedule", this::getAutostarts);
        handlers.put("create_engine_autostart_schedule", this::createAutostart);
        handlers.put("update_engine_autostart_schedule", this::updateAutostart);
        handlers.put("delete_engine_autostart_schedule", this::deleteAutostart);
        // account
        handlers.put("get_user_info", this::userInfo);
        handlers.put("update_user", this::updateUser);
        handlers.put("get_user_telegram_accounts_list", this::messengerAccounts);
        handlers.put("delete_user_telegram_account", this::deleteMessengerAccount);
        handlers.put("get_temporary_user_telegram_token", this::messengerToken);
        handlers.put("set_user_telegram_toggle_status", this::messengerToggle);
        handlers.put("create_rabbitmq_queue_for_last_messages", this::rabbitQueue);
    }

    // ---- registration ----

    private JsonElement createUser(Req r) {
        String login = textOf(r.p, "email", "login", "user_login", "username");
        String pass = textOf(r.p, "password", "pass", "passwd");
        if (login == null || login.isBlank() || pass == null || pass.isEmpty())
            throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        User u = store.userByLogin(login);
        if (u != null && u.confirmed) throw new ApiError(UNIT_ALREADY_EXISTS, "User already exists");
        if (u == null) {
            u = new User();
            u.id = store.nextUserId++;
            u.login = login.trim();
            store.users.put(u.id, u);
        }
        u.password = pass;
        u.confirmed = false;
        u.firstName = or(textOf(r.p, "first_name", "firstname", "name"), "");
        u.lastName = or(textOf(r.p, "last_name", "lastname"), "");
        u.phone = or(textOf(r.p, "phone"), "");
        u.regCode = String.format("%06d", random.nextInt(1_000_000));
        sendCode(u);
        return result(1);
    }

    private void sendCode(User u) {
        lastCodes.put(u.login.toLowerCase(Locale.ROOT), u.regCode);
        System.out.println("[unit-server] registration code for " + u.login + ": " + u.regCode);
    }

    private JsonElement checkRegCode(Req r) {
        User u = store.userByLogin(textOf(r.p, "email", "login"));
        if (u == null) throw new ApiError(USER_NOT_EXIST, "User not exist");
        if (u.confirmed) throw new ApiError(UNIT_ALREADY_EXISTS, "User already exists");
        String code = textOf(r.p, "reg_code", "code");
        if (code == null || !code.trim().equals(u.regCode)) throw new ApiError(AUTHORIZATION, "Wrong registration code");
        u.confirmed = true;
        u.regCode = null;
        return result(1);
    }

    private JsonElement resendCode(Req r) {
        User u = store.userByLogin(textOf(r.p, "email", "login"));
        if (u == null) throw new ApiError(USER_NOT_EXIST, "User not exist");
        if (u.confirmed) throw new ApiError(UNIT_ALREADY_EXISTS, "User already exists");
        sendCode(u);
        return result(1);
    }

    // ---- units ----

    private JsonElement getUnits(Req r) {
        JsonArray a = new JsonArray();
        for (Unit u : store.visibleUnits(r.user)) a.add(store.render(u, r.user));
        return a;
    }

    private Unit unit(Req r, String... keys) {
        Long id = longOf(r.p, keys);
        if (id == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        return access(r, store.units.get(id.intValue()));
    }

    private Unit access(Req r, Unit u) {
        if (u == null) throw new ApiError(UNIT_NOT_EXISTS, "Unit not exists");
        if (!UnitStore.visible(u, r.user)) throw new ApiError(NO_ACCESS_TO_OBJECT, "Permission denied");
        return u;
    }

    /** Units the caller created; others get "Permission denied". */
    private Unit owned(Req r, String... keys) {
        Unit u = unit(r, keys);
        if (u.owner != r.user.id) throw new ApiError(NO_ACCESS_TO_OBJECT, "Permission denied");
        return u;
    }

    /** By "id_unit" when given, else by "hw_id" (and "hw_type" when given). */
    private Unit unitByHw(Req r) {
        if (r.p.has("id_unit")) return unit(r, "id_unit");
        String hwId = textOf(r.p, "hw_id");
        if (hwId == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        return access(r, store.unitByHwId(hwId, textOf(r.p, "hw_type")));
    }

    private void changed(Req r, Unit u) {
        store.touched(u, now());
        r.changed.add(u);
    }

    private JsonElement autosledCreateUnit(Req r) {
        String hwId = textOf(r.p, "hw_id");
        if (hwId == null || hwId.isBlank()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        if (store.unitByHwId(hwId, null) != null) throw new ApiError(UNIT_ALREADY_EXISTS, "Unit already exists");
        Unit u = newUnit(r.user, or(textOf(r.p, "name"), hwId), hwId, hwType(textOf(r.p, "hw_type", "hw_type_id")));
        JsonObject o = result(1);
        o.addProperty("unit_id", u.id);
        return o;
    }

    private JsonElement createUnit(Req r) {
        String hwId = textOf(r.p, "hw_id");
        if (hwId == null || hwId.isBlank()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        Unit u = store.unitByHwId(hwId, null);
        if (u != null && u.owner != r.user.id) throw new ApiError(UNIT_ALREADY_EXISTS, "Unit already exists");
        if (u == null) {
            u = newUnit(r.user, or(textOf(r.p, "name"), hwId), hwId, hwType(or(textOf(r.p, "hw_type"), "gelios_mp")));
            String phone = textOf(r.p, "phone");
            if (phone != null) u.data.addProperty("phone", phone);
        }
        JsonObject o = new JsonObject();
        o.addProperty("unit_id", u.id);
        return o;
    }

    /** hw_type as sent, or a Mapper type code (1, 4, 5, 7-12) turned into its hw_type. */
    private static String hwType(String v) {
        if (v == null || v.isBlank()) return "arnavi_v4";
        if (v.equals("arnavi_v4") || v.equals("gelios_mp") || v.equals("arnavi_l2") || UnitStore.BEACON_TYPES.contains(v)) return v;
        switch (v.trim()) {
            case "4": case "7": return "arnavi_beacon_v2";
            case "5": return "gelios_mp";
            case "8": return "arnavi_tag";
            case "9": return "arnavi_tag_qi";
            case "10": return "arnavi_beacon_v3";
            case "11": return "arnavi_beacon_v3_qi";
            case "12": return "arnavi_l2";
            default: return "arnavi_v4";
        }
    }

    /** A new unit that has reported once, at the centre of Moscow. */
    private Unit newUnit(User owner, String name, String hwId, String hwType) {
        Unit u = new Unit();
        u.id = store.nextUnitId++;
        u.owner = owner.id;
        u.data.addProperty("id", u.id);
        u.data.addProperty("name", name);
        u.data.addProperty("hw_id", hwId);
        u.data.addProperty("hw_type", hwType);
        u.data.addProperty("sats", 8);
        u.data.addProperty("course", 0);
        String kind = UnitStore.kind(u);
        switch (kind) {
            case "tracker":
                u.info.addProperty("trackerState", 0);
                u.info.addProperty("trackerMode", 60);
                u.params.addProperty("gps_mod", 1);
                u.data.addProperty("voltage_correction_coefficient", 1.0);
                break;
            case "beacon":
            case "l2":
                u.data.addProperty("power", 3900);
                u.data.addProperty("charging_on", 0);
                u.data.addProperty("positioning_mode", "gps");
                u.data.addProperty("cause_of_message", "interval");
                u.params.addProperty("msg_count", 0);
                u.params.addProperty("ch_percent", 100);
                u.params.addProperty("online", 0);
                u.params.addProperty("gps_mod", 1);
                u.info.addProperty("sim_1_currency", "RUB");
                u.info.addProperty("sim_2_currency", "RUB");
                if (kind.equals("beacon")) {
                    u.info.addProperty("beacon_predefined_mode", "default");
                    u.info.add("disabledNotifs", new JsonArray());
                }
                u.settings = store.settingsFor(kind);
                break;
            default:
                for (String k : new String[]{"engine_block", "evacuation", "auto_control", "ign", "engine", "mode_valet"})
                    u.data.addProperty(k, 0);
                u.data.addProperty("mileage", 0);
                u.data.addProperty("power", 12600);
                u.data.addProperty("voltage_correction_coefficient", 1.0);
                u.params.addProperty("gps_mod", 1);
                u.info.add("disabledNotifs", new JsonArray());
                u.settings = store.settingsFor("device");
        }
        store.units.put(u.id, u);
        store.addMessage(u, 55.755800, 37.617300, 0, now());
        return u;
    }

    private JsonElement deleteUnit(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        if (u.owner == r.user.id) {
            store.units.remove(u.id);
            store.reminders.removeIf(x -> x.get("unit_id").getAsInt() == u.id);
            store.autostarts.removeIf(x -> x.get("unit_id").getAsInt() == u.id);
        } else {
            u.shared.remove(r.user.id);
        }
        return result(1);
    }

    private JsonElement updateUnit(Req r) {
        Unit u = owned(r, "id_unit", "unit_id");
        String hwId = textOf(r.p, "hw_id");
        if (hwId != null) {
            Unit other = store.unitByHwId(hwId, null);
            if (other != null && other != u) return result(false);
            u.data.addProperty("hw_id", hwId);
        }
        String name = textOf(r.p, "name");
        if (name != null) u.data.addProperty("name", name);
        Long model = longOf(r.p, "unit_brand_model_id");
        if (model != null) u.data.addProperty("unit_brand_model_id", model);
        changed(r, u);
        return result(true);
    }

    /** The property goes into the unit's info, where Mapper reads UnitSettings and the beacon fields from. */
    private JsonElement createUnitProp(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        String prop = textOf(r.p, "prop_name");
        if (prop == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        JsonElement value = r.p.has("prop_value") ? r.p.get("prop_value").deepCopy() : JsonNull.INSTANCE;
        u.info.add(prop, value);
        if (u.data.has(prop)) u.data.add(prop, value.deepCopy());
        changed(r, u);
        return result(true);
    }

    private JsonElement updateUnitAction(Req r) {
        Unit u = unitByHw(r);
        String action = textOf(r.p, "action");
        if (action == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        if (!applyAction(u, action, r.p.get("action_val"))) throw new ApiError(NO_REQUIRED_PARAMS, "Unknown action: " + action);
        changed(r, u);
        return result(true);
    }

    /** One entry per action, each an object: {"result":true} or {"error":{"error":8,"data_error":..}}. */
    private JsonElement updateUnitActions(Req r) {
        Unit u = unitByHw(r);
        if (!r.p.has("actions") || !r.p.get("actions").isJsonObject()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> a : r.p.getAsJsonObject("actions").entrySet()) {
            JsonObject one = new JsonObject();
            if (applyAction(u, a.getKey(), a.getValue())) {
                one.addProperty("result", true);
                changed(r, u);
            } else {
                JsonObject e = new JsonObject();
                e.addProperty("error", NO_REQUIRED_PARAMS);
                e.addProperty("data_error", "Unknown action: " + a.getKey());
                one.add("error", e);
            }
            out.add(a.getKey(), one);
        }
        return out;
    }

    /** The actions the app sends through autosled_update_unit(_actions), onto the DTO_Unit fields it reads back. */
    private static boolean applyAction(Unit u, String action, JsonElement value) {
        JsonObject d = u.data;
        switch (action) {
            case "engine-block": d.addProperty("engine_block", 1); return true;
            case "engine-unblock": d.addProperty("engine_block", 0); return true;
            case "evacuation": d.addProperty("evacuation", intOf(value, 0)); return true;
            case "auto-control": d.addProperty("auto_control", intOf(value, 0)); return true;
            case "activation-out":
                d.addProperty("ign", 1);
                d.addProperty("engine", 1);
                return true;
            case "set-mileage":
                d.addProperty("mileage", value != null && value.isJsonPrimitive() ? value.getAsDouble() : 0);
                return true;
            case "set-voltage-coefficient":
                d.addProperty("voltage_correction_coefficient", value != null && value.isJsonPrimitive() ? value.getAsDouble() : 1.0);
                return true;
            default:
                return false;
        }
    }

    private JsonElement sendCmd(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        String cmd = textOf(r.p, "cmd");
        if (cmd == null || cmd.isBlank()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        applyCommand(u, cmd.trim());
        u.commands.add(cmd.trim());
        changed(r, u);
        JsonObject o = result(1);
        o.addProperty("cmd_id", ++u.lastCmdId);
        return o;
    }

    /**
     * Device commands, onto the bits DeviceIDataLink and DeviceORS decode: IDL VS_41 bit 0 set =
     * disarmed, bit 2 trunk, bit 4 engine; ORS VS_52 bit 0 armed, bit 1 disarmed, bit 6 trunk,
     * bits 9-10 engine. Other commands are taken and change nothing.
     */
    private static void applyCommand(Unit u, String cmd) {
        String kind = UnitStore.kind(u);
        JsonObject d = u.data;
        java.util.regex.Matcher m25 = java.util.regex.Pattern.compile(".*\\*SETP\\*#25=,(-?\\d+)").matcher(cmd);
        java.util.regex.Matcher m27 = java.util.regex.Pattern.compile(".*\\*SETP\\*#27=(-?\\d+),(-?\\d+)").matcher(cmd);
        if (m25.matches()) {
            String old = u.params.has("p25") ? u.params.get("p25").getAsString() : "1,0";
            u.params.addProperty("p25", old.split(",")[0] + "," + m25.group(1));
            return;
        }
        if (m27.matches()) {
            u.info.addProperty("accm_a", Integer.parseInt(m27.group(1)));
            u.info.addProperty("accm_h", Integer.parseInt(m27.group(2)));
            return;
        }
        if (kind.equals("idl")) {
            int vs41 = param(u, "VS_41"), vs43 = param(u, "VS_43");
            switch (cmd) {
                case "3030": vs41 &= ~1; break;
                case "3031": vs41 |= 1; break;
                case "3032": case "30B6": vs41 |= 0x10; engine(d, 1); break;
                case "3033": vs41 &= ~0x10; vs43 &= ~1; engine(d, 0); break;
                case "3034": vs41 |= 0x4; break;
                default: break;
            }
            u.params.addProperty("VS_41", vs41);
            u.params.addProperty("VS_43", vs43);
        }
        if (kind.equals("ors")) {
            int vs52 = param(u, "VS_52");
            switch (cmd) {
                case "3201": vs52 = (vs52 | 1) & ~2; break;
                case "3202": vs52 = (vs52 | 2) & ~1; break;
                case "3203": vs52 |= 0x40; d.addProperty("luggage_rack_open", 1); break;
                case "3204": case "3208": vs52 |= 0x200; engine(d, 1); d.addProperty("autostart_state", 3); break;
                case "3205": vs52 &= ~0x600; engine(d, 0); d.addProperty("autostart_state", 0); break;
                case "320C": u.params.entrySet().removeIf(e -> e.getKey().startsWith("DTC_")); break;
                case "320D": d.addProperty("mirrors_heating_on", 1); break;
                case "320E": d.addProperty("mirrors_heating_on", 0); break;
                case "320F": d.addProperty("seat_heating_on", 1); break;
                case "3210": d.addProperty("seat_heating_on", 0); break;
                default: break;
            }
            u.params.addProperty("VS_52", vs52);
        }
        switch (cmd) {
            case "3036": d.addProperty("engine_block", 1); break;
            case "3037": d.addProperty("engine_block", 0); break;
            default: break;
        }
        if (kind.equals("webasto")) {
            JsonObject w = u.info.getAsJsonObject("webasto");
            if (cmd.equals("3110")) w.addProperty("state", 0);
            else if (cmd.startsWith("3121")) w.addProperty("state", 1);
            else if (cmd.equals("315603")) w.remove("error");
        }
    }

    private static void engine(JsonObject d, int on) {
        d.addProperty("ign", on);
        d.addProperty("engine", on);
    }

    private static int param(Unit u, String key) {
        try {
            return u.params.has(key) ? Integer.parseInt(u.params.get(key).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonElement simTrafficSession(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        JsonObject o = result(1);
        o.addProperty("session_id", ++u.lastCmdId);
        return o;
    }

    private JsonElement suspension(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        boolean on = flagOf(r.p, "enable");
        JsonObject s = u.info.has("suspension_of_service") && u.info.get("suspension_of_service").isJsonObject()
                ? u.info.getAsJsonObject("suspension_of_service") : new JsonObject();
        s.addProperty("suspended", on ? 1 : 0);
        if (!s.has("available")) s.addProperty("available", 1);
        u.info.add("suspension_of_service", s);
        changed(r, u);
        return result(true);
    }

    /** "result" is the command id WebastoPresenter keeps; a positive id means accepted. */
    private JsonElement webastoState(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        if (!UnitStore.kind(u).equals("webasto")) throw new ApiError(WEBASTO_TYPE_MISMATCH, "Webasto type mismatch");
        Long state = longOf(r.p, "state");
        if (state == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        JsonObject w = u.info.getAsJsonObject("webasto");
        long id = ++u.lastCmdId;
        w.addProperty("state", state);
        w.addProperty("changing_state", 0);
        w.addProperty("last_cmd_id", id);
        changed(r, u);
        return result(id);
    }

    private JsonElement valetState(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        u.data.addProperty("mode_valet", flagOf(r.p, "enable") ? 1 : 0);
        changed(r, u);
        return result(true);
    }

    // ---- settings ----

    /** device_parameters (car devices, Arnavi L2) or beacon_parameters (beacons), merged into the stored settings. */
    private JsonElement setDeviceSettings(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        JsonElement dp = r.p.has("device_parameters") ? r.p.get("device_parameters") : r.p.get("beacon_parameters");
        if (dp == null || !dp.isJsonObject()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        if (!r.p.has("device_parameters")) { // beacon_parameters carry a USSD code's '#' as "%23"
            for (String sim : new String[]{"sim1", "sim2"}) {
                JsonObject o = dp.getAsJsonObject().getAsJsonObject(sim);
                String ussd = o == null ? null : textOf(o, "ussd_command_balance_request");
                if (ussd != null) o.addProperty("ussd_command_balance_request", ussd.replace("%23", "#"));
            }
        }
        merge(u.settings, dp.getAsJsonObject());
        return result(1);
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private JsonElement beaconMode(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        String mode = textOf(r.p, "mode");
        if (mode == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        u.info.addProperty("beacon_predefined_mode", mode);
        changed(r, u);
        return result(1);
    }

    private JsonElement beaconOnlineState(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        JsonObject o = new JsonObject();
        o.addProperty("online_mode_enabled_in_configurator", u.onlineInConfigurator);
        o.addProperty("online_mode_enabled_in_device", u.onlineInDevice);
        return o;
    }

    private JsonElement beaconOnline(Req r, boolean on) {
        Unit u = unit(r, "unit_id", "id_unit");
        u.onlineInConfigurator = on;
        u.onlineInDevice = on;
        if (u.params.has("online")) u.params.addProperty("online", on ? 1 : 0);
        changed(r, u);
        return result(1);
    }

    private JsonElement tariffs(Req r) {
        JsonArray out = new JsonArray();
        if (r.p.has("unit_ids") && r.p.get("unit_ids").isJsonArray()) {
            for (JsonElement e : r.p.getAsJsonArray("unit_ids")) {
                Unit u = store.units.get(e.getAsInt());
                if (u == null || !UnitStore.visible(u, r.user) || !UnitStore.kind(u).equals("beacon")) continue;
                JsonObject t = new JsonObject();
                t.addProperty("unitId", u.id);
                t.add("days", store.tariffs.get("days").deepCopy());
                t.add("messages", store.tariffs.get("messages").deepCopy());
                out.add(t);
            }
        }
        return out;
    }

    private JsonElement token(Req r, boolean add) {
        String token = textOf(r.p, "token");
        if (token == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        if (add) r.user.pushTokens.add(token);
        else r.user.pushTokens.remove(token);
        return result(1);
    }

    // ---- reminders ----

    private JsonElement getReminders(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        JsonArray a = new JsonArray();
        for (JsonObject x : store.reminders) if (x.get("unit_id").getAsInt() == u.id) a.add(x.deepCopy());
        return a;
    }

    private static final String[] REMINDER_FIELDS = {"type", "name", "text", "value", "status"};

    /** A reminder has a name: a missing or blank one is refused. */
    private static void requireName(JsonObject p, boolean required) {
        if (!p.has("name") || p.get("name").isJsonNull()) {
            if (required) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        } else if (p.get("name").getAsString().isBlank()) {
            throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        }
    }

    private JsonElement addReminder(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        requireName(r.p, true);
        JsonObject x = store.newReminder(u.id);
        for (String f : REMINDER_FIELDS) if (r.p.has(f)) x.add(f, r.p.get(f).deepCopy());
        x.addProperty("time", now());
        return x.deepCopy();
    }

    private JsonObject reminder(Req r) {
        Long id = longOf(r.p, "id");
        if (id == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        for (JsonObject x : store.reminders) {
            if (x.get("id").getAsLong() == id) {
                access(r, store.units.get(x.get("unit_id").getAsInt()));
                return x;
            }
        }
        throw new ApiError(NO_ACCESS_TO_OBJECT, "Reminder not exists");
    }

    private JsonElement updateReminder(Req r) {
        JsonObject x = reminder(r);
        requireName(r.p, false);
        for (String f : REMINDER_FIELDS) if (r.p.has(f) && !r.p.get(f).isJsonNull()) x.add(f, r.p.get(f).deepCopy());
        return x.deepCopy();
    }

    private JsonElement deleteReminder(Req r) {
        store.reminders.remove(reminder(r));
        return result(true);
    }

    // ---- sharing and permissions ----

    private static long expiry(Long time) {
        if (time == null) return now() + 86400;
        return time > 1_000_000_000L ? time : now() + time;
    }

    private JsonElement shareLink(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        long id = store.nextShareLinkId++;
        JsonObject link = new JsonObject();
        link.addProperty("unit_id", u.id);
        link.addProperty("expires", expiry(longOf(r.p, "time")));
        store.shareLinks.put(id, link);
        JsonObject o = new JsonObject();
        o.addProperty("link", UnitStore.inviteLink(baseUrl(), id));
        o.addProperty("link_id", id);
        return o;
    }

    /** Opening an invite link: the caller gets access to the link's unit. */
    private JsonElement shareUnit(Req r) {
        Long id = longOf(r.p, "link_id");
        if (id == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        JsonObject link = store.shareLinks.get(id);
        if (link == null || link.get("expires").getAsLong() < now()) throw new ApiError(SHARE_LINK_EXPIRED, "Share link expired");
        Unit u = store.units.get(link.get("unit_id").getAsInt());
        if (u == null) throw new ApiError(UNIT_NOT_EXISTS, "Unit not exists");
        if (u.owner != r.user.id) u.shared.put(r.user.id, 1);
        changed(r, u);
        JsonObject o = result(true);
        o.addProperty("link_id", id);
        o.addProperty("unit_id", u.id);
        o.addProperty("name", UnitStore.str(u.data, "name", ""));
        return o;
    }

    private JsonElement permissionsLink(Req r) {
        Unit u = owned(r, "id_unit", "unit_id");
        String key = hex(16);
        JsonObject k = new JsonObject();
        k.addProperty("unit_id", u.id);
        k.addProperty("expires", expiry(longOf(r.p, "time")));
        store.permissionKeys.put(key, k);
        return result(baseUrl() + "permission?key=" + key);
    }

    /** "key" is the key itself or the whole link that carries it. */
    private JsonElement acceptPermissions(Req r) {
        String key = textOf(r.p, "key");
        if (key == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        int at = key.lastIndexOf("key=");
        if (at >= 0) key = key.substring(at + 4).split("&")[0];
        else if (key.contains("/")) key = key.substring(key.lastIndexOf('/') + 1);
        JsonObject k = store.permissionKeys.get(key);
        if (k == null) return result(false);
        if (k.get("expires").getAsLong() < now()) throw new ApiError(SHARE_LINK_EXPIRED, "Share link expired");
        Unit u = store.units.get(k.get("unit_id").getAsInt());
        if (u == null) throw new ApiError(UNIT_NOT_EXISTS, "Unit not exists");
        if (u.owner != r.user.id) u.shared.put(r.user.id, 1);
        changed(r, u);
        return result(true);
    }

    /** By "email": gives that account access. By "id_user": is_remove 1 turns its access off, 0 on. */
    private JsonElement changePermissions(Req r) {
        Unit u = owned(r, "id_unit", "unit_id");
        String email = textOf(r.p, "email");
        if (email != null) {
            User target = store.userByLogin(email);
            if (target == null || !target.confirmed) throw new ApiError(USER_NOT_EXIST, "User not exist");
            if (target.id != u.owner) u.shared.put(target.id, 1);
        } else {
            Long user = longOf(r.p, "id_user");
            if (user == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
            if (!u.shared.containsKey(user.intValue())) throw new ApiError(USER_NOT_EXIST, "User not exist");
            Long remove = longOf(r.p, "is_remove");
            u.shared.put(user.intValue(), remove != null && remove == 1 ? 0 : 1);
        }
        changed(r, u);
        return result(true);
    }

    private JsonElement deleteAvailableUser(Req r) {
        Unit u = owned(r, "unit_id", "id_unit");
        Long user = longOf(r.p, "user_id", "id_user");
        if (user == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        if (user == u.owner) throw new ApiError(TRY_DELETE_CREATOR, "Try delete creator");
        if (u.shared.remove(user.intValue()) == null) throw new ApiError(USER_NOT_EXIST, "User not exist");
        changed(r, u);
        return result(true);
    }

    // ---- car models ----

    private JsonArray brands() {
        JsonArray a = store.brands.deepCopy();
        for (JsonElement b : a)
            for (JsonElement m : b.getAsJsonObject().getAsJsonArray("brand_models"))
                m.getAsJsonObject().addProperty("icon", baseUrl() + m.getAsJsonObject().get("icon").getAsString());
        return a;
    }

    private JsonElement modelIcons(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        Long modelId = longOf(u.data, "unit_brand_model_id");
        if (modelId == null) throw new ApiError(NO_REQUIRED_PARAMS, "Unit has no car model");
        for (JsonElement be : store.brands) {
            JsonObject b = be.getAsJsonObject();
            for (JsonElement me : b.getAsJsonArray("brand_models")) {
                JsonObject m = me.getAsJsonObject();
                if (m.get("id").getAsLong() != modelId) continue;
                String dir = baseUrl() + "icons/" + b.get("key_name").getAsString() + "/" + m.get("key_name").getAsString() + "/";
                JsonObject icons = new JsonObject();
                for (String k : new String[]{"car_side", "car_top", "hood_open", "left_back_door_open", "left_front_door_open",
                        "right_back_door_open", "right_front_door_open", "trunk_open"})
                    icons.addProperty(k, dir + k + ".png");
                JsonObject o = new JsonObject();
                o.addProperty("unit_id", u.id);
                o.addProperty("unit_brand_model_id", modelId);
                o.addProperty("unit_model_full_name", b.get("display_name").getAsString() + " " + m.get("display_name").getAsString());
                o.addProperty("unit_brand_id", b.get("id").getAsInt());
                o.add("icons", icons);
                return o;
            }
        }
        throw new ApiError(NO_REQUIRED_PARAMS, "Unknown car model " + modelId);
    }

    private JsonElement removeModel(Req r) {
        Unit u = owned(r, "id_unit", "unit_id");
        u.data.remove("unit_brand_model_id");
        changed(r, u);
        return result(true);
    }

    // ---- history ----

    private JsonElement clearNotifications(Req r) {
        unit(r, "id_unit", "unit_id").notifications.clear();
        return result(true);
    }

    private JsonElement notifications(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        long from = or(longOf(r.p, "from"), 0L), to = or(longOf(r.p, "to"), Long.MAX_VALUE);
        JsonArray a = new JsonArray();
        for (JsonObject n : u.notifications) {
            long t = n.get("time").getAsLong();
            if (t >= from && t <= to) a.add(n.deepCopy());
        }
        return a;
    }

    /** Messages in [from, to] with the asked "fields" (all when none are named). */
    private JsonElement messages(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        long from = or(longOf(r.p, "from"), 0L), to = or(longOf(r.p, "to"), Long.MAX_VALUE);
        String fields = textOf(r.p, "fields");
        JsonArray a = new JsonArray();
        for (JsonObject m : store.messagesIn(u, from, to)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                if (fields == null || fields.isBlank() || ("," + fields.replace(" ", "") + ",").contains("," + e.getKey() + ","))
                    o.add(e.getKey(), e.getValue().deepCopy());
            }
            a.add(o);
        }
        return a;
    }

    private JsonElement tripInfo(Req r) {
        Unit u = unit(r, "id_unit", "unit_id");
        long from = or(longOf(r.p, "from"), 0L), to = or(longOf(r.p, "to"), 0L);
        if (to <= 0) to = Long.MAX_VALUE;
        return store.trip(u, from, to);
    }

    // ---- engine autostart schedule ----

    private JsonElement getAutostarts(Req r) {
        Unit u = unit(r, "unit_id", "id_unit");
        JsonArray a = new JsonArray();
        for (JsonObject x : store.autostarts) if (x.get("unit_id").getAsInt() == u.id) a.add(x.deepCopy());
        return a;
    }

    private JsonObject item(Req r) {
        JsonElement item = r.p.get("item");
        if (item == null || !item.isJsonObject()) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        return item.getAsJsonObject();
    }

    private JsonElement createAutostart(Req r) {
        JsonObject item = item(r);
        Long unitId = or(longOf(item, "unit_id"), longOf(r.p, "unit_id"));
        if (unitId == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        Unit u = access(r, store.units.get(unitId.intValue()));
        JsonObject x = item.deepCopy();
        x.addProperty("id", store.nextAutostartId++);
        x.addProperty("unit_id", u.id);
        time(x);
        store.autostarts.add(x);
        return x.deepCopy();
    }

    private JsonObject autostart(Req r, Long id) {
        if (id == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        for (JsonObject x : store.autostarts) {
            if (x.get("id").getAsLong() == id) {
                access(r, store.units.get(x.get("unit_id").getAsInt()));
                return x;
            }
        }
        return null;
    }

    private JsonElement updateAutostart(Req r) {
        JsonObject item = item(r);
        JsonObject x = autostart(r, or(longOf(r.p, "engine_autostart_schedule_id"), longOf(item, "id")));
        if (x == null) throw new ApiError(NO_ACCESS_TO_OBJECT, "Schedule not exists");
        for (Map.Entry<String, JsonElement> e : item.entrySet())
            if (!e.getKey().equals("id") && !e.getKey().equals("unit_id")) x.add(e.getKey(), e.getValue().deepCopy());
        time(x);
        return x.deepCopy();
    }

    /** The start time kept as a time, as a server does: "7:5:00" is answered "07:05:00". */
    private static void time(JsonObject x) {
        String t = UnitStore.str(x, "autostart_time", null);
        if (t == null || !t.matches("\\d{1,2}:\\d{1,2}:\\d{1,2}")) return;
        String[] p = t.split(":");
        x.addProperty("autostart_time", String.format("%02d:%02d:%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
    }

    /** Answers Result's shape: {"success": true|false}. */
    private JsonElement deleteAutostart(Req r) {
        JsonObject x = autostart(r, longOf(r.p, "engine_autostart_schedule_id"));
        JsonObject o = new JsonObject();
        o.addProperty("success", x != null && store.autostarts.remove(x));
        return o;
    }

    // ---- account ----

    private JsonElement userInfo(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.user.id);
        o.addProperty("time_zone", r.user.timeZone);
        o.addProperty("login", r.user.login);
        o.addProperty("first_name", r.user.firstName);
        o.addProperty("last_name", r.user.lastName);
        o.addProperty("phone", r.user.phone);
        return o;
    }

    private JsonElement updateUser(Req r) {
        Long tz = longOf(r.p, "time_zone");
        if (tz != null) r.user.timeZone = tz.intValue();
        String first = textOf(r.p, "first_name"), last = textOf(r.p, "last_name"), phone = textOf(r.p, "phone");
        if (first != null) r.user.firstName = first;
        if (last != null) r.user.lastName = last;
        if (phone != null) r.user.phone = phone;
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return o;
    }

    private JsonElement messengerAccounts(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("tg_toggle_status", r.user.tgToggle);
        o.add("telegram_accounts", r.user.tgAccounts.deepCopy());
        return o;
    }

    private JsonElement deleteMessengerAccount(Req r) {
        Long id = longOf(r.p, "id_telegram");
        if (id == null) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        boolean removed = false;
        for (Iterator<JsonElement> it = r.user.tgAccounts.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("id").getAsLong() == id) {
                it.remove();
                removed = true;
            }
        }
        return result(removed ? 1 : 0);
    }

    private JsonElement messengerToken(Req r) {
        r.user.tgToken = hex(8);
        JsonObject o = new JsonObject();
        o.addProperty("token", r.user.tgToken);
        return o;
    }

    private JsonElement messengerToggle(Req r) {
        if (!r.p.has("tg_toggle_status")) throw new ApiError(NO_REQUIRED_PARAMS, "No required params");
        r.user.tgToggle = flagOf(r.p, "tg_toggle_status");
        return result(true);
    }

    /** DTO_MQT_Connect: the queue UpdateService consumes and the broker account to read it with. */
    private JsonElement rabbitQueue(Req r) {
        String queue = "last_messages.user_" + r.user.id;
        if (feed != null) feed.declare(queue);
        r.user.queue = queue;
        JsonObject o = new JsonObject();
        o.addProperty("rabbitmqUser", feed != null ? feed.user() : "guest");
        o.addProperty("rabbitmqPassword", feed != null ? feed.password() : "guest");
        o.addProperty("queueName", queue);
        JsonArray ids = new JsonArray();
        for (Unit u : store.visibleUnits(r.user)) ids.add(u.id);
        o.add("unitIds", ids);
        return o;
    }

    // ---- small helpers ----

    private static JsonObject result(Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Boolean) o.addProperty("result", (Boolean) value);
        else if (value instanceof Number) o.addProperty("result", (Number) value);
        else o.addProperty("result", String.valueOf(value));
        return o;
    }

    /** The first of the keys that is present, as text. */
    private static String textOf(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** The first of the keys that is present, as a whole number (numeric text counts). */
    private static Long longOf(JsonObject o, String... keys) {
        String v = textOf(o, keys);
        if (v == null) return null;
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** true, "true" or a non-zero number. */
    private static boolean flagOf(JsonObject o, String key) {
        String v = textOf(o, key);
        if (v == null) return false;
        if (v.equalsIgnoreCase("true")) return true;
        try {
            return Double.parseDouble(v) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int intOf(JsonElement e, int dflt) {
        try {
            return e == null || e.isJsonNull() ? dflt : (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return dflt;
        }
    }

    private static <T> T or(T v, T dflt) {
        return v != null ? v : dflt;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static void log(String s) {
        System.out.println("[unit-server] " + s);
    }

    /** The <string name=".."> values of an Android strings.xml. */
    static Map<String, String> readStrings(Path file) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            NodeList list = f.newDocumentBuilder().parse(file.toFile()).getElementsByTagName("string");
            Map<String, String> out = new HashMap<>();
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                out.put(e.getAttribute("name"), e.getTextContent().trim());
            }
            return out;
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read the app's strings.xml at " + file.toAbsolutePath() + ": " + e, e);
        }
    }

    /**
     * java stubs.unitserver.UnitServer [port] [strings.xml] [rabbitHost[:port] | none] [rabbitUser] [rabbitPassword]
     * Defaults: 8088, src/main/res/values/strings.xml, 127.0.0.1:5672, guest, guest.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        Path strings = Paths.get(args.length > 1 ? args[1] : "src/main/res/values/strings.xml");
        String rabbit = args.length > 2 ? args[2] : "127.0.0.1:5672";
        String host = null;
        int rabbitPort = 5672;
        if (!rabbit.equalsIgnoreCase("none")) {
            int colon = rabbit.lastIndexOf(':');
            host = colon > 0 ? rabbit.substring(0, colon) : rabbit;
            if (colon > 0) rabbitPort = Integer.parseInt(rabbit.substring(colon + 1));
        }
        UnitServer server = new UnitServer(port, strings, host, rabbitPort,
                args.length > 3 ? args[3] : "guest", args.length > 4 ? args[4] : "guest").start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::close));
        synchronized (server.store) {
            for (User u : server.store.users.values()) {
                StringBuilder ids = new StringBuilder();
                for (Unit unit : server.store.visibleUnits(u))
                    ids.append(ids.length() > 0 ? ", " : "").append(unit.id).append(' ').append(UnitStore.kind(unit));
                log("account " + u.login + " / " + u.password + ": units " + ids);
            }
        }
    }
}

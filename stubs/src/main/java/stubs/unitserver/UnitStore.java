// Stand-in for the unit server the app talks to, written from the app's client code
// (model/api/ApiInterface, model/ModelImpl, model/Mapper, the DTO_* and Query*Params classes,
// model/data and UpdateService). This file holds the server's state in memory: accounts, units
// with their settings, position history, notifications, reminders and autostart schedules. It is
// seeded from seed.json on the class path; every later read returns what the writes stored.
package stubs.unitserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class UnitStore {

    /** An account. A registered but unconfirmed account has confirmed == false and a regCode. */
    static final class User {
        int id;
        String login;
        String password;
        String firstName = "";
        String lastName = "";
        String phone = "";
        int timeZone = 3;
        boolean confirmed = true;
        String regCode;
        final Set<String> pushTokens = new LinkedHashSet<>();
        boolean tgToggle;
        JsonArray tgAccounts = new JsonArray();
        String tgToken;
        String queue;
    }

    /**
     * A unit. data holds the DTO_Unit fields as the app reads them; info and params are kept as
     * objects and sent as the strings DTO_Unit expects ("info" JSON text, "params" as
     * "key:value;key:value"). shared maps a user id to the permission status (1 on, 0 off).
     */
    static final class Unit {
        int id;
        int owner;
        final Map<Integer, Integer> shared = new LinkedHashMap<>();
        JsonObject data = new JsonObject();
        JsonObject info = new JsonObject();
        JsonObject params = new JsonObject();
        JsonObject settings = new JsonObject();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> notifications = new ArrayList<>();
        boolean onlineInConfigurator;
        boolean onlineInDevice;
        long lastCmdId;
        /** The commands send_cmd took, in order. */
        final List<String> commands = new ArrayList<>();
    }

    static final Set<String> BEACON_TYPES = Set.of("arnavi_beacon_v2", "arnavi_tag", "arnavi_tag_qi",
            "arnavi_beacon_v3", "arnavi_beacon_v3_qi");

    final long started;
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Unit> units = new TreeMap<>();
    final List<JsonObject> reminders = new ArrayList<>();
    final List<JsonObject> autostarts = new ArrayList<>();
    /** autosled_permissions_link keys: key -> {unit_id, expires}. */
    final Map<String, JsonObject> permissionKeys = new LinkedHashMap<>();
    /** get_link_for_share_unit links: link id -> {unit_id, expires}. */
    final Map<Long, JsonObject> shareLinks = new LinkedHashMap<>();
    final JsonArray brands;
    final JsonObject tariffs;
    final JsonObject templates;
    int nextUserId = 1;
    int nextUnitId = 1;
    int nextReminderId = 1;
    long nextAutostartId = 1;
    int nextNotificationId = 1;
    long nextShareLinkId = 1;
    long nextMessengerId = 1000;

    UnitStore(String demoLogin, String demoPass, long nowSeconds) {
        started = nowSeconds;
        JsonObject seed;
        try (InputStream in = UnitStore.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubs/unitserver/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
        brands = seed.getAsJsonArray("brands");
        tariffs = seed.getAsJsonObject("tariffs");
        templates = seed.getAsJsonObject("settings");
        JsonObject routes = seed.getAsJsonObject("routes");

        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            if (o.has("demo") && o.get("demo").getAsBoolean()) {
                u.login = demoLogin;
                u.password = demoPass;
            } else {
                u.login = o.get("login").getAsString();
                u.password = o.get("password").getAsString();
            }
            u.firstName = str(o, "first_name", "");
            u.lastName = str(o, "last_name", "");
            u.phone = str(o, "phone", "");
            u.timeZone = o.has("time_zone") ? o.get("time_zone").getAsInt() : 3;
            u.tgToggle = o.has("tg_toggle_status") && o.get("tg_toggle_status").getAsBoolean();
            if (o.has("telegram_accounts")) u.tgAccounts = o.getAsJsonArray("telegram_accounts").deepCopy();
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }

        for (JsonElement e : seed.getAsJsonArray("units")) {
            JsonObject o = e.getAsJsonObject();
            Unit u = new Unit();
            u.data = resolveTimes(o.getAsJsonObject("unit").deepCopy());
            u.id = u.data.get("id").getAsInt();
            u.owner = o.get("owner").getAsInt();
            if (o.has("shared")) {
                for (Map.Entry<String, JsonElement> s : o.getAsJsonObject("shared").entrySet())
                    u.shared.put(Integer.parseInt(s.getKey()), s.getValue().getAsInt());
            }
            if (o.has("params")) u.params = resolveTimes(o.getAsJsonObject("params").deepCopy());
            if (o.has("info")) u.info = o.getAsJsonObject("info").deepCopy();
            u.settings = settingsFor(o.has("settings") ? o.get("settings").getAsString() : null);
            if (o.has("route")) {
                double dLat = 0, dLon = 0;
                if (o.has("shift")) {
                    dLat = o.getAsJsonArray("shift").get(0).getAsDouble();
                    dLon = o.getAsJsonArray("shift").get(1).getAsDouble();
                }
                for (JsonElement p : routes.getAsJsonArray(o.get("route").getAsString())) {
                    JsonArray a = p.getAsJsonArray();
                    JsonObject m = new JsonObject();
                    m.addProperty("time", started + a.get(0).getAsLong());
                    m.addProperty("lat", round(a.get(1).getAsDouble() + dLat, 6));
                    m.addProperty("lon", round(a.get(2).getAsDouble() + dLon, 6));
                    m.addProperty("speed", a.get(3).getAsInt());
                    if (a.size() > 4 && isCar(u)) m.addProperty("fuel", a.get(4).getAsDouble());
                    u.messages.add(m);
                }
                applyLastMessage(u);
            }
            if (o.has("notifications")) {
                for (JsonElement n : o.getAsJsonArray("notifications")) {
                    JsonObject s = n.getAsJsonObject();
                    addNotification(u, s.get("notif_type").getAsInt(), s.get("text").getAsString(),
                            started + s.get("dt").getAsLong());
                }
            }
            if (o.has("reminders")) {
                for (JsonElement r : o.getAsJsonArray("reminders")) {
                    JsonObject s = r.getAsJsonObject().deepCopy();
                    long time = started + s.remove("dt").getAsLong();
                    JsonObject rem = newReminder(u.id);
                    for (Map.Entry<String, JsonElement> f : s.entrySet()) rem.add(f.getKey(), f.getValue());
                    rem.addProperty("time", time);
                }
            }
            if (o.has("autostart")) {
                for (JsonElement a : o.getAsJsonArray("autostart")) {
                    JsonObject s = a.getAsJsonObject().deepCopy();
                    s.addProperty("id", nextAutostartId++);
                    s.addProperty("unit_id", u.id);
                    autostarts.add(s);
                }
            }
            units.put(u.id, u);
            nextUnitId = Math.max(nextUnitId, u.id + 1);
        }
    }

    // ---- accounts and access ----

    User userByLogin(String login) {
        if (login == null) return null;
        for (User u : users.values()) if (u.login != null && u.login.equalsIgnoreCase(login.trim())) return u;
        return null;
    }

    /** The owner, and users whose permission status is 1, see the unit. */
    static boolean visible(Unit unit, User user) {
        if (unit.owner == user.id) return true;
        Integer status = unit.shared.get(user.id);
        return status != null && status == 1;
    }

    List<Unit> visibleUnits(User user) {
        List<Unit> list = new ArrayList<>();
        for (Unit u : units.values()) if (visible(u, user)) list.add(u);
        return list;
    }

    Unit unitByHwId(String hwId, String hwType) {
        if (hwId == null) return null;
        for (Unit u : units.values()) {
            if (!hwId.equals(str(u.data, "hw_id", null))) continue;
            if (hwType != null && !hwType.isEmpty() && !hwType.equals(str(u.data, "hw_type", null))) continue;
            return u;
        }
        return null;
    }

    // ---- what kind of unit, as Mapper tells them apart ----

    /**
     * Mirrors Mapper.map(DTO_Unit): the hw_type picks trackers and beacons; for the rest params
     * VS_40:1 gives the IDL module, VS_40:2 the ORS module, a "webasto" entry in info the heater,
     * anything else the plain car alarm.
     */
    static String kind(Unit u) {
        String hw = str(u.data, "hw_type", "");
        if (hw.equals("gelios_mp")) return "tracker";
        if (hw.equals("arnavi_l2")) return "l2";
        if (BEACON_TYPES.contains(hw)) return "beacon";
        String vs40 = u.params.has("VS_40") ? u.params.get("VS_40").getAsString() : "";
        if (vs40.equals("1")) return "idl";
        if (vs40.equals("2")) return "ors";
        if (u.info.has("webasto")) return "webasto";
        return "ao";
    }

    static boolean isCar(Unit u) {
        String k = kind(u);
        return k.equals("ao") || k.equals("idl") || k.equals("ors") || k.equals("webasto");
    }

    JsonObject settingsFor(String template) {
        if (template == null || !templates.has(template)) return new JsonObject();
        return templates.getAsJsonObject(template).deepCopy();
    }

    // ---- the unit as the app reads it (DTO_Unit) ----

    JsonObject render(Unit u, User viewer) {
        JsonObject o = u.data.deepCopy();
        o.addProperty("id", u.id);
        o.addProperty("creator", u.owner);
        o.addProperty("is_creator", viewer != null && u.owner == viewer.id ? 1 : 0);
        o.addProperty("info", u.info.toString());
        o.addProperty("params", paramsString(u.params));
        JsonArray au = new JsonArray();
        au.add(permission(users.get(u.owner), 1));
        for (Map.Entry<Integer, Integer> s : u.shared.entrySet()) au.add(permission(users.get(s.getKey()), s.getValue()));
        o.add("available_users", au);
        return o;
    }

    private static JsonObject permission(User user, int status) {
        JsonObject p = new JsonObject();
        if (user == null) return p;
        p.addProperty("id", user.id);
        p.addProperty("first_name", user.firstName);
        p.addProperty("last_name", user.lastName);
        p.addProperty("email", user.login);
        p.addProperty("status", status);
        return p;
    }

    static String paramsString(JsonObject params) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (b.length() > 0) b.append(';');
            JsonElement v = e.getValue();
            b.append(e.getKey()).append(':').append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return b.toString();
    }

    /** Marks a state change the way a device report would: last_msg_time moves to now. */
    void touched(Unit u, long now) {
        long last = u.data.has("last_msg_time") ? u.data.get("last_msg_time").getAsLong() : 0;
        u.data.addProperty("last_msg_time", Math.max(last, now));
    }

    void applyLastMessage(Unit u) {
        if (u.messages.isEmpty()) return;
        JsonObject m = u.messages.get(u.messages.size() - 1);
        u.data.addProperty("lat", m.get("lat").getAsDouble());
        u.data.addProperty("lon", m.get("lon").getAsDouble());
        u.data.addProperty("speed", m.get("speed").getAsInt());
        if (m.has("course")) u.data.addProperty("course", m.get("course").getAsInt());
        if (m.has("fuel")) u.data.addProperty("can_flp", m.get("fuel").getAsDouble());
        long last = u.data.has("last_msg_time") ? u.data.get("last_msg_time").getAsLong() : 0;
        u.data.addProperty("last_msg_time", Math.max(last, m.get("time").getAsLong()));
    }

    /** A device message: appends to the history and moves the unit there. */
    void addMessage(Unit u, double lat, double lon, int speed, long time) {
        long last = u.messages.isEmpty() ? 0 : u.messages.get(u.messages.size() - 1).get("time").getAsLong();
        JsonObject m = new JsonObject();
        m.addProperty("time", Math.max(time, last + 1));
        m.addProperty("lat", lat);
        m.addProperty("lon", lon);
        m.addProperty("speed", speed);
        if (isCar(u) && u.data.has("can_flp")) m.addProperty("fuel", u.data.get("can_flp").getAsDouble());
        u.messages.add(m);
        applyLastMessage(u);
    }

    void addNotification(Unit u, int type, String text, long time) {
        JsonObject n = new JsonObject();
        int id = nextNotificationId++;
        n.addProperty("id", id);
        n.addProperty("notif_id", id);
        n.addProperty("notif_type", type);
        n.addProperty("unit_id", u.id);
        n.addProperty("text", text);
        n.addProperty("time", time);
        JsonObject at = messageAt(u, time);
        if (at != null) {
            n.addProperty("lat", at.get("lat").getAsDouble());
            n.addProperty("lon", at.get("lon").getAsDouble());
        }
        u.notifications.add(n);
    }

    JsonObject newReminder(int unitId) {
        JsonObject r = new JsonObject();
        r.addProperty("id", nextReminderId++);
        r.addProperty("unit_id", unitId);
        r.addProperty("id_unit", unitId);
        reminders.add(r);
        return r;
    }

    private JsonObject messageAt(Unit u, long time) {
        JsonObject best = null;
        for (JsonObject m : u.messages) if (m.get("time").getAsLong() <= time) best = m;
        return best != null ? best : (u.messages.isEmpty() ? null : u.messages.get(0));
    }

    List<JsonObject> messagesIn(Unit u, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : u.messages) {
            long t = m.get("time").getAsLong();
            if (t >= from && t <= to) list.add(m);
        }
        return list;
    }

    // ---- trip summary (get_trip_info), computed from the stored positions ----

    /**
     * distance is in kilometres, motion_time in seconds. A run of standing messages (speed 0)
     * is a stop from its first message until the unit moves again: 5 minutes or longer is a
     * parking, 1 to 5 minutes a stay. A fuel rise of 5 or more between two standing messages is a
     * filling, a drop of 5 or more a theft.
     */
    JsonObject trip(Unit u, long from, long to) {
        List<JsonObject> m = messagesIn(u, from, to);
        double meters = 0;
        long motion = 0;
        JsonArray parking = new JsonArray(), stay = new JsonArray(), filling = new JsonArray(), theft = new JsonArray();
        for (int i = 1; i < m.size(); i++) {
            JsonObject a = m.get(i - 1), b = m.get(i);
            meters += distance(a, b);
            if (speed(a) > 0 || speed(b) > 0) motion += time(b) - time(a);
            if (speed(a) == 0 && speed(b) == 0 && a.has("fuel") && b.has("fuel")) {
                double diff = b.get("fuel").getAsDouble() - a.get("fuel").getAsDouble();
                if (Math.abs(diff) >= 5) {
                    JsonObject f = interval(time(a), time(b), b);
                    f.addProperty(diff > 0 ? "fuel_filling" : "fuel_theft", round(Math.abs(diff), 1));
                    (diff > 0 ? filling : theft).add(f);
                }
            }
        }
        int i = 0;
        while (i < m.size()) {
            if (speed(m.get(i)) > 0) { i++; continue; }
            int j = i;
            while (j + 1 < m.size() && speed(m.get(j + 1)) == 0) j++;
            long start = time(m.get(i));
            long end = j + 1 < m.size() ? time(m.get(j + 1)) : time(m.get(j));
            if (end - start >= 300) parking.add(interval(start, end, m.get(i)));
            else if (end - start >= 60) stay.add(interval(start, end, m.get(i)));
            i = j + 1;
        }
        JsonObject o = new JsonObject();
        o.add("parking", parking);
        o.add("stay", stay);
        o.addProperty("distance", round(meters / 1000.0, 3));
        o.addProperty("motion_time", motion);
        o.add("fuel_filling", filling);
        o.add("fuel_theft", theft);
        return o;
    }

    private static JsonObject interval(long start, long end, JsonObject at) {
        JsonObject o = new JsonObject();
        long d = end - start;
        o.addProperty("duration", String.format("%d:%02d:%02d", d / 3600, (d / 60) % 60, d % 60));
        o.addProperty("time_start", start);
        o.addProperty("time_end", end);
        o.addProperty("coords", at.get("lat").getAsDouble() + "," + at.get("lon").getAsDouble());
        return o;
    }

    private static long time(JsonObject m) { return m.get("time").getAsLong(); }

    private static int speed(JsonObject m) { return m.get("speed").getAsInt(); }

    static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.get("lon").getAsDouble() - a.get("lon").getAsDouble());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }

    // ---- links ----

    /** The invite link MainActivity reads: query "id=" + Base64 of {"link_id":"N"}, padded so no '=' is needed. */
    static String inviteLink(String baseUrl, long linkId) {
        StringBuilder json = new StringBuilder("{\"link_id\":\"" + linkId + "\"}");
        while (json.length() % 3 != 0) json.append(' ');
        return baseUrl + "share?id=" + Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- small helpers ----

    /** Replaces "now", "now+N" and "now-N" string values with absolute seconds. */
    private JsonObject resolveTimes(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("now([+-]\\d+)?")) {
                String s = v.getAsString();
                long off = s.length() > 3 ? Long.parseLong(s.substring(3).replace("+", "")) : 0;
                e.setValue(new JsonPrimitive(started + off));
            }
        }
        return o;
    }

    static String str(JsonObject o, String key, String dflt) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? dflt : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }
}

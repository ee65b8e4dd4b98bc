/*
 * Stand-in for the app's backend, which is not available: the data and the endpoint logic of the
 * API server stand-in (ApiServer is its HTTP side). Everything lives in memory, seeded from
 * seed.json beside this file; every answer is computed from the request and that data, in the
 * JSON the app's Network and Models classes read.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The server's state and one method per endpoint. All public entry points are synchronized on
 * this object, so the HTTP threads and the tests' accessors see one consistent state.
 */
final class Backend {

    /** Dates as stored and answered. */
    static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);
    /** Dates as the app sends them: create-order, add/update-order-factory, change-order-delivery-date. */
    static final DateTimeFormatter SENT = DateTimeFormatter.ofPattern("dd.MM.uuuu HH:mm").withResolverStyle(ResolverStyle.STRICT);

    /** Largest load one truck carries, in m3. */
    static final double TRUCK_MAX = 16;
    private static final Gson GSON = new Gson();
    private static final double EPS = 1e-9;
    /** The refusal of a second row of one factory: an order's rows are told apart by their factory. */
    private static final String FACTORY_TWICE = "Этот завод уже есть в заказе. Измените его запись.";

    /** The calls whose answer is a ResponseOrderDetail: their body code is under "stateCode". */
    private static final Set<String> DETAIL_CALLS = Set.of("get-order-details", "accept-order", "add-order-factory",
            "update-order-factory", "delete-order-factory", "add-order-transport", "change-order-delivery-date", "finish-order");
    private static final Set<String> OTHER_CALLS = Set.of("get-data", "get-orders", "get-managed-orders", "create-order",
            "send-feedback", "change-password", "check-token", "update-push-token", "get-clients", "get-locations", "get-transports");

    // ---- data, filled by Gson from seed.json (field names are the file's keys) ----

    static final class User {
        long id;
        String login;
        String password;
        /** The current access token. */
        String token;
        /** The token check-token replaced; still accepted until the next check-token. */
        String previousToken;
        String pushToken;
        String type;
        String role;
        String username;
        String name;
        String description;
        String phone;
        String email;
        boolean isOwn;
        String date;
        /** The operator's factory id; null for other users. */
        Long factory;
    }

    static final class Named {
        long id;
        String name;
    }

    static final class Product {
        long id;
        String name;
        String unit;
    }

    static final class Truck {
        long id;
        String number;
        long factoryId;
        String phone;
        String gpsId;
        double latitude;
        double longitude;
    }

    static final class OrderData {
        long id;
        long clientId;
        String client;
        long productId;
        String product;
        double volume;
        boolean withDelivery;
        String deliveryDate;
        String interval;
        long regionId;
        String region;
        String objectName;
        String street;
        String home;
        String point;
        double latitude;
        double longitude;
        String personName;
        String personPosition;
        String personPhone;
        boolean withPump;
        String pump;
        String description;
        String date;
        int stateCode;
        List<FactoryRow> factories = new ArrayList<>();
        List<Load> transports = new ArrayList<>();
        List<LogEntry> logs = new ArrayList<>();
    }

    static final class FactoryRow {
        long id;
        long orderId;
        long factoryId;
        String factory;
        String deliveryDate;
        double volume;
    }

    static final class Load {
        long id;
        long orderId;
        long transportId;
        String transport;
        double volume;
        String start;
    }

    static final class LogEntry {
        long id;
        long orderId;
        long userId;
        String user;
        String text;
        String date;
    }

    static final class FeedbackEntry {
        String login;
        String title;
        String text;
        String date;
    }

    private static final class Seed {
        List<User> users;
        List<Named> categories;
        List<Product> products;
        List<Named> factories;
        List<Named> regions;
        List<Truck> transports;
        List<OrderData> orders;
    }

    final List<User> users;
    final List<Named> categories;
    final List<Product> products;
    final List<Named> factories;
    final List<Named> regions;
    final List<Truck> trucks;
    final List<OrderData> orders;
    final List<FeedbackEntry> feedback = new ArrayList<>();

    private long nextOrderId;
    private long nextRowId;
    private long nextLoadId;
    private long nextLogId;

    private Backend(Seed seed) {
        users = seed.users;
        categories = seed.categories;
        products = seed.products;
        factories = seed.factories;
        regions = seed.regions;
        trucks = seed.transports;
        orders = seed.orders;
        for (OrderData o : orders) {
            nextOrderId = Math.max(nextOrderId, o.id);
            o.client = user(o.clientId).name;
            o.product = product(o.productId).name;
            for (FactoryRow r : o.factories) {
                r.id = ++nextRowId;
                r.orderId = o.id;
                r.factory = factory(r.factoryId).name;
            }
            for (Load l : o.transports) {
                l.id = ++nextLoadId;
                l.orderId = o.id;
                l.transport = truck(l.transportId).number;
            }
            for (LogEntry e : o.logs) {
                e.id = ++nextLogId;
                e.orderId = o.id;
                e.user = user(e.userId).name;
            }
        }
        nextOrderId++;
    }

    /** A fresh state read from seed.json. */
    static Backend load() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("apiserver/seed.json is not on the class path");
            }
            return new Backend(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- the call ----

    /**
     * Answers one call: name is the path after the base URL, form the decoded form fields. Null
     * when no such endpoint exists.
     */
    synchronized JsonObject call(String name, Map<String, String> form, String token) {
        if (name.equals("auth")) {
            return auth(form);
        }
        boolean detail = DETAIL_CALLS.contains(name);
        if (!detail && !OTHER_CALLS.contains(name)) {
            return null;
        }
        User user = authorize(token);
        if (user == null) {
            return refuse(detail ? "stateCode" : "code", 403, "Сессия недействительна. Пожалуйста войдите заново.");
        }
        if (detail) {
            return orderCall(name, user, form);
        }
        switch (name) {
            case "check-token": return checkToken(user, token);
            case "update-push-token": return updatePushToken(user, form);
            case "get-data": return getData();
            case "get-orders": return getOrders(user);
            case "get-managed-orders": return getManagedOrders(user);
            case "create-order": return createOrder(user, form);
            case "send-feedback": return sendFeedback(user, form);
            case "change-password": return changePassword(user, form);
            case "get-clients": return getClients(user);
            case "get-locations": return getLocations(user);
            case "get-transports": return getTransports(user);
            default: return null;
        }
    }

    /**
     * The user whose current token this is, or whose replaced token this is: a replaced token stays
     * accepted until the next check-token, so calls already on their way with it still go through.
     */
    private User authorize(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return first(users, u -> token.equals(u.token) || token.equals(u.previousToken));
    }

    // ---- account ----

    private JsonObject auth(Map<String, String> f) {
        String login = f.getOrDefault("login", "").trim();
        String password = f.getOrDefault("password", "").trim();
        if (login.isEmpty() || password.isEmpty()) {
            return refuse("code", 400, "Пожалуйста введите логин и пароль.");
        }
        User u = userByLogin(login);
        if (u == null || !u.password.equals(password)) {
            return refuse("code", 401, "Неверный логин или пароль.");
        }
        u.token = newToken();
        u.previousToken = null;

        JsonObject data = new JsonObject();
        data.addProperty("token", u.token);
        data.addProperty("id", String.valueOf(u.id));
        data.addProperty("type", u.type);
        data.addProperty("role", u.role);
        data.addProperty("username", u.username);
        data.addProperty("name", u.name);
        data.addProperty("description", u.description);
        data.addProperty("phone", u.phone);
        data.addProperty("email", u.email);
        data.addProperty("is_own", String.valueOf(u.isOwn));
        data.addProperty("factory", u.factory == null ? "" : String.valueOf(u.factory));
        data.addProperty("date", u.date);
        JsonObject j = success("code", "Добро пожаловать!");
        j.add("data", data);
        return j;
    }

    private JsonObject checkToken(User u, String token) {
        if (token.equals(u.token)) {
            u.previousToken = u.token;
            u.token = newToken();
        }
        JsonObject j = success("code", "OK");
        j.addProperty("hasNewToken", true);
        j.addProperty("token", u.token);
        return j;
    }

    private JsonObject updatePushToken(User u, Map<String, String> f) {
        String push = f.get("pushToken");
        if (push == null || push.isEmpty()) {
            return refuse("code", 400, "Пустой токен уведомлений.");
        }
        u.pushToken = push;
        return success("code", "Токен уведомлений сохранен.");
    }

    private JsonObject changePassword(User u, Map<String, String> f) {
        String password = f.getOrDefault("password", "").trim();
        if (password.isEmpty()) {
            return refuse("code", 400, "Пароль не может быть пустым.");
        }
        u.password = password;
        return success("code", "Пароль изменен.");
    }

    private JsonObject sendFeedback(User u, Map<String, String> f) {
        String title = f.getOrDefault("title", "").trim();
        String text = f.getOrDefault("text", "").trim();
        if (title.isEmpty() || text.isEmpty()) {
            return refuse("code", 400, "Пожалуйста введите все данные.");
        }
        FeedbackEntry e = new FeedbackEntry();
        e.login = u.login;
        e.title = title;
        e.text = text;
        e.date = now();
        feedback.add(e);
        return success("code", "Сообщение отправлено.");
    }

    // ---- reference data and lists ----

    private JsonObject getData() {
        JsonObject j = success("code", "OK");
        JsonArray ps = new JsonArray();
        for (Product p : products) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("name", p.name);
            o.addProperty("unit", p.unit);
            ps.add(o);
        }
        j.add("products", ps);
        j.add("categories", named(categories));
        j.add("factories", named(factories));
        j.add("regions", named(regions));
        JsonArray ts = new JsonArray();
        for (Truck t : trucks) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("number", t.number);
            o.addProperty("factoryId", t.factoryId);
            ts.add(o);
        }
        j.add("transports", ts);
        return j;
    }

    private JsonObject getOrders(User u) {
        List<OrderData> mine = new ArrayList<>();
        for (OrderData o : orders) {
            if (o.clientId == u.id) {
                mine.add(o);
            }
        }
        return orderList(mine);
    }

    private JsonObject getManagedOrders(User u) {
        if (!isStaff(u)) {
            return refuse("code", 400, "Нет доступа.");
        }
        List<OrderData> list = new ArrayList<>();
        for (OrderData o : orders) {
            if (visible(u, o)) {
                list.add(o);
            }
        }
        return orderList(list);
    }

    private JsonObject getClients(User u) {
        if (!isStaff(u)) {
            return refuse("code", 400, "Нет доступа.");
        }
        JsonArray a = new JsonArray();
        for (User c : users) {
            if (c.type.equals("client")) {
                JsonObject o = new JsonObject();
                o.addProperty("name", c.name);
                o.addProperty("username", c.username);
                o.addProperty("phone", c.phone);
                a.add(o);
            }
        }
        JsonObject j = success("code", "OK");
        j.add("clients", a);
        return j;
    }

    private JsonObject getLocations(User u) {
        if (!isStaff(u)) {
            return refuse("code", 400, "Нет доступа.");
        }
        return positions(trucks);
    }

    /** The trucks loaded for the caller's unfinished orders. */
    private JsonObject getTransports(User u) {
        Set<Long> ids = new LinkedHashSet<>();
        for (OrderData o : orders) {
            if (o.clientId == u.id && o.stateCode < 5) {
                for (Load l : o.transports) {
                    ids.add(l.transportId);
                }
            }
        }
        List<Truck> list = new ArrayList<>();
        for (Long id : ids) {
            list.add(truck(id));
        }
        return positions(list);
    }

    // ---- create-order ----

    private JsonObject createOrder(User u, Map<String, String> f) {
        if (!u.type.equals("client")) {
            return refuse("code", 400, "Заказ может оформить только клиент.");
        }
        Long productId = parseLong(f.get("productId"));
        Product product = productId == null ? null : product(productId);
        if (product == null) {
            return refuse("code", 400, "Продукт не найден.");
        }
        Double volume = parseDouble(f.get("volume"));
        if (volume == null || volume <= 0) {
            return refuse("code", 400, "Объем должен быть больше нуля.");
        }
        boolean withDelivery = parseBool(f.get("isWithDelivery"));
        String created = now();
        String deliveryDate = created;
        String sent = text(f, "deliveryDate");
        if (!sent.isEmpty()) {
            // A date sent without a time (the client left the time empty) is taken as its midnight.
            deliveryDate = toStored(sent.contains(" ") ? sent : sent + " 00:00");
            if (deliveryDate == null) {
                return refuse("code", 400, "Неверный формат даты доставки.");
            }
        } else if (withDelivery) {
            return refuse("code", 400, "Пожалуйста укажите дату доставки.");
        }
        Double latitude = parseDouble(f.getOrDefault("latitude", "0"));
        Double longitude = parseDouble(f.getOrDefault("longitude", "0"));
        Long regionId = parseLong(f.getOrDefault("regionId", "0"));

        OrderData o = new OrderData();
        o.id = nextOrderId++;
        o.clientId = u.id;
        o.client = u.name;
        o.productId = product.id;
        o.product = product.name;
        o.volume = volume;
        o.withDelivery = withDelivery;
        o.deliveryDate = deliveryDate;
        o.interval = text(f, "interval");
        o.regionId = regionId == null ? 0 : regionId;
        o.region = text(f, "regionName");
        o.objectName = text(f, "objectName");
        o.street = text(f, "street");
        o.home = text(f, "home");
        o.point = text(f, "point");
        o.latitude = latitude == null ? 0 : latitude;
        o.longitude = longitude == null ? 0 : longitude;
        o.personName = text(f, "personName");
        o.personPosition = text(f, "personPosition");
        o.personPhone = text(f, "personPhone");
        o.withPump = parseBool(f.get("isWithPump"));
        o.pump = text(f, "pump");
        o.description = text(f, "description");
        o.date = created;
        o.stateCode = 1;
        log(o, u, "Заказ создан");
        orders.add(o);

        JsonObject j = success("code", "Заказ оформлен.");
        j.addProperty("id", o.id);
        return j;
    }

    // ---- the per-order calls ----

    private JsonObject orderCall(String name, User u, Map<String, String> f) {
        Long id = parseLong(f.get("id"));
        OrderData o = id == null ? null : order(id);
        if (o == null || !visible(u, o)) {
            return detail(null, 404, "Заказ не найден.");
        }
        switch (name) {
            case "get-order-details": return detail(o, 200, "OK");
            case "accept-order": return acceptOrder(u, o);
            case "add-order-factory": return addOrderFactory(u, o, f);
            case "update-order-factory": return updateOrderFactory(u, o, f);
            case "delete-order-factory": return deleteOrderFactory(u, o, f);
            case "add-order-transport": return addOrderTransport(u, o, f);
            case "change-order-delivery-date": return changeDeliveryDate(u, o, f);
            case "finish-order": return finishOrder(u, o);
            default: return null;
        }
    }

    private JsonObject acceptOrder(User u, OrderData o) {
        if (!u.type.equals("dispatcher")) {
            return detail(o, 400, "Нет доступа.");
        }
        if (o.stateCode != 1) {
            return detail(o, 400, "Принять можно только новый заказ.");
        }
        o.stateCode = 2;
        log(o, u, "Заказ принят");
        return detail(o, 200, "Заказ принят.");
    }

    private JsonObject addOrderFactory(User u, OrderData o, Map<String, String> f) {
        JsonObject refusal = checkFactoryEdit(u, o);
        if (refusal != null) {
            return refusal;
        }
        return saveFactoryRow(u, o, f, null);
    }

    private JsonObject updateOrderFactory(User u, OrderData o, Map<String, String> f) {
        JsonObject refusal = checkFactoryEdit(u, o);
        if (refusal != null) {
            return refusal;
        }
        Long item = parseLong(f.get("item"));
        FactoryRow row = null;
        for (FactoryRow r : o.factories) {
            if (item != null && r.id == item) {
                row = r;
            }
        }
        if (row == null) {
            return detail(o, 404, "Запись не найдена.");
        }
        return saveFactoryRow(u, o, f, row);
    }

    /** Checks the form's factory, date and volume, then adds a row (row null) or changes the given one. */
    private JsonObject saveFactoryRow(User u, OrderData o, Map<String, String> f, FactoryRow row) {
        boolean adding = row == null;
        long except = adding ? -1 : row.id;
        Long factoryId = parseLong(f.get("factory"));
        Named factory = factoryId == null ? null : factory(factoryId);
        if (factory == null) {
            return detail(o, 404, "Завод не найден.");
        }
        if (rowOf(o, factory.id, except) != null) {
            return detail(o, 400, FACTORY_TWICE);
        }
        String date = toStored(f.get("date"));
        if (date == null) {
            return detail(o, 400, "Неверный формат даты доставки.");
        }
        Double volume = parseDouble(f.get("volume"));
        if (volume == null || volume <= 0) {
            return detail(o, 400, "Пожалуйста введите объем!");
        }
        double rest = o.volume - assigned(o, except);
        if (volume > rest + EPS) {
            return detail(o, 400, tooMuch(rest));
        }
        if (adding) {
            row = new FactoryRow();
            row.id = ++nextRowId;
            row.orderId = o.id;
            o.factories.add(row);
        }
        row.factoryId = factory.id;
        row.factory = factory.name;
        row.deliveryDate = date;
        row.volume = volume;
        log(o, u, (adding ? "Добавлен" : "Изменен") + " завод «" + factory.name + "»: " + volumeText(volume) + " м3");
        return detail(o, 200, adding ? "Завод добавлен." : "Завод изменен.");
    }

    /** Removes the order's row of the given factory (an order holds at most one row per factory). */
    private JsonObject deleteOrderFactory(User u, OrderData o, Map<String, String> f) {
        JsonObject refusal = checkFactoryEdit(u, o);
        if (refusal != null) {
            return refusal;
        }
        Long factoryId = parseLong(f.get("factory"));
        FactoryRow gone = factoryId == null ? null : rowOf(o, factoryId, -1);
        if (gone == null) {
            return detail(o, 404, "Завод не найден в заказе.");
        }
        o.factories.remove(gone);
        log(o, u, "Удален завод «" + gone.factory + "»");
        return detail(o, 200, "Завод удален.");
    }

    private JsonObject checkFactoryEdit(User u, OrderData o) {
        if (!u.type.equals("dispatcher")) {
            return detail(o, 400, "Нет доступа.");
        }
        if (o.stateCode >= 5) {
            return detail(o, 400, "Заказ уже завершен.");
        }
        return null;
    }

    private JsonObject addOrderTransport(User u, OrderData o, Map<String, String> f) {
        if (!u.type.equals("operator")) {
            return detail(o, 400, "Нет доступа.");
        }
        if (o.stateCode == 1) {
            return detail(o, 400, "Заказ еще не принят.");
        }
        if (o.stateCode >= 5) {
            return detail(o, 400, "Заказ уже завершен.");
        }
        Long truckId = parseLong(f.get("transport"));
        Truck truck = truckId == null ? null : truck(truckId);
        if (truck == null) {
            return detail(o, 404, "Транспорт не найден.");
        }
        if (u.factory == null || truck.factoryId != u.factory) {
            return detail(o, 400, "Этот транспорт не принадлежит вашему заводу.");
        }
        Double volume = parseDouble(f.get("volume"));
        if (volume == null || volume <= 0) {
            return detail(o, 400, "Пожалуйста введите объем!");
        }
        double rest = o.volume - loaded(o);
        if (volume > rest + EPS) {
            return detail(o, 400, tooMuch(rest));
        }
        if (volume > TRUCK_MAX + EPS) {
            return detail(o, 400, "Максимальное значение объема 16 м3");
        }
        Load l = new Load();
        l.id = ++nextLoadId;
        l.orderId = o.id;
        l.transportId = truck.id;
        l.transport = truck.number;
        l.volume = volume;
        l.start = now();
        o.transports.add(l);
        if (o.stateCode == 2) {
            o.stateCode = 3;
        }
        log(o, u, "Отправлен транспорт " + truck.number + ": " + volumeText(volume) + " м3");
        return detail(o, 200, "Транспорт добавлен.");
    }

    private JsonObject changeDeliveryDate(User u, OrderData o, Map<String, String> f) {
        if (!u.type.equals("dispatcher")) {
            return detail(o, 400, "Нет доступа.");
        }
        if (o.stateCode >= 5) {
            return detail(o, 400, "Заказ уже завершен.");
        }
        String date = toStored(f.get("date"));
        if (date == null) {
            return detail(o, 400, "Неверный формат даты доставки.");
        }
        o.deliveryDate = date;
        log(o, u, "Дата доставки изменена на " + f.get("date").trim());
        return detail(o, 200, "Дата доставки изменена.");
    }

    private JsonObject finishOrder(User u, OrderData o) {
        if (!u.type.equals("operator")) {
            return detail(o, 400, "Нет доступа.");
        }
        if (o.stateCode < 2 || o.stateCode > 4) {
            return detail(o, 400, "Завершить можно только принятый заказ.");
        }
        double rest = o.volume - loaded(o);
        if (rest > EPS) {
            return detail(o, 400, "Вы не сможете закрыть заказ пока не обработаете его полностью. Вы еще не обработали "
                    + volumeText(rest) + " м3");
        }
        o.stateCode = 5;
        log(o, u, "Заказ завершен");
        return detail(o, 200, "Заказ завершен.");
    }

    // ---- JSON ----

    /** A ResponseOrderDetail: the outcome plus, when the order is known, its refreshed detail. */
    private JsonObject detail(OrderData o, int code, String message) {
        JsonObject j = code == 200 ? success("stateCode", message) : refuse("stateCode", code, message);
        if (o == null) {
            return j;
        }
        j.addProperty("deliveryDate", o.deliveryDate);
        j.addProperty("orderState", stateName(o.stateCode));
        j.addProperty("orderStateCode", o.stateCode);
        j.add("factories", GSON.toJsonTree(o.factories));
        j.add("transports", GSON.toJsonTree(o.transports));
        j.add("logs", GSON.toJsonTree(o.logs));
        return j;
    }

    private JsonObject orderList(List<OrderData> list) {
        JsonArray a = new JsonArray();
        for (OrderData o : list) {
            JsonObject x = new JsonObject();
            x.addProperty("id", o.id);
            x.addProperty("client", o.client);
            x.addProperty("product", o.product);
            x.addProperty("volume", o.volume);
            x.addProperty("isWithDelivery", o.withDelivery);
            x.addProperty("deliveryDate", o.deliveryDate);
            x.addProperty("interval", o.interval);
            x.addProperty("objectName", o.objectName);
            x.addProperty("region", o.region);
            x.addProperty("street", o.street);
            x.addProperty("home", o.home);
            x.addProperty("point", o.point);
            x.addProperty("latitude", o.latitude);
            x.addProperty("longitude", o.longitude);
            x.addProperty("personName", o.personName);
            x.addProperty("personPhone", o.personPhone);
            x.addProperty("isWithPump", o.withPump);
            x.addProperty("pump", o.pump);
            x.addProperty("description", o.description);
            x.addProperty("date", o.date);
            x.addProperty("state", stateName(o.stateCode));
            x.addProperty("stateCode", o.stateCode);
            a.add(x);
        }
        JsonObject j = success("code", "OK");
        j.add("orders", a);
        return j;
    }

    private static JsonObject positions(List<Truck> list) {
        JsonObject j = success("code", "OK");
        j.add("transports", GSON.toJsonTree(list));
        return j;
    }

    private static JsonArray named(List<Named> list) {
        return GSON.toJsonTree(list).getAsJsonArray();
    }

    private static JsonObject success(String codeKey, String message) {
        JsonObject j = new JsonObject();
        j.addProperty(codeKey, 200);
        j.addProperty("message", message);
        return j;
    }

    private static JsonObject refuse(String codeKey, int code, String message) {
        JsonObject j = new JsonObject();
        j.addProperty(codeKey, code);
        j.addProperty("message", message);
        return j;
    }

    // ---- helpers ----

    static String stateName(int code) {
        switch (code) {
            case 1: return "Новый";
            case 2: return "Принят";
            case 3: return "В процессе";
            case 5: return "Завершен";
            default: return "Неизвестно";
        }
    }

    private static boolean isStaff(User u) {
        return u.type.equals("dispatcher") || u.type.equals("operator");
    }

    /** Clients see their own orders, dispatchers all, operators those with a row of their factory. */
    private static boolean visible(User u, OrderData o) {
        switch (u.type) {
            case "client": return o.clientId == u.id;
            case "dispatcher": return true;
            case "operator":
                for (FactoryRow r : o.factories) {
                    if (u.factory != null && r.factoryId == u.factory) {
                        return true;
                    }
                }
                return false;
            default: return false;
        }
    }

    /** The order's row of this factory other than the row with id except (-1: none left out), or null. */
    private static FactoryRow rowOf(OrderData o, long factoryId, long except) {
        return first(o.factories, r -> r.factoryId == factoryId && r.id != except);
    }

    /** Volume given to factories, leaving out the row with id except (-1: none left out). */
    private static double assigned(OrderData o, long except) {
        double sum = 0;
        for (FactoryRow r : o.factories) {
            if (r.id != except) {
                sum += r.volume;
            }
        }
        return sum;
    }

    private static double loaded(OrderData o) {
        double sum = 0;
        for (Load l : o.transports) {
            sum += l.volume;
        }
        return sum;
    }

    private static String tooMuch(double rest) {
        return "Вы ввели объем больше чем положено. Положено максимум " + volumeText(Math.max(rest, 0)) + " м3";
    }

    /** 8.0 as "8", 7.5 as "7.5" (at most two decimals). */
    static String volumeText(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private void log(OrderData o, User u, String text) {
        LogEntry e = new LogEntry();
        e.id = ++nextLogId;
        e.orderId = o.id;
        e.userId = u.id;
        e.user = u.name;
        e.text = text;
        e.date = now();
        o.logs.add(e);
    }

    private static String now() {
        return LocalDateTime.now().format(STORED);
    }

    /** "dd.MM.yyyy HH:mm" as "yyyy-MM-dd HH:mm:ss", or null when it does not parse. */
    private static String toStored(String sent) {
        if (sent == null) {
            return null;
        }
        try {
            return LocalDateTime.parse(sent.trim(), SENT).format(STORED);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String text(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static Long parseLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean parseBool(String s) {
        return s != null && (s.trim().equalsIgnoreCase("true") || s.trim().equals("1"));
    }

    private static <T> T first(List<T> list, Predicate<T> test) {
        for (T item : list) {
            if (test.test(item)) {
                return item;
            }
        }
        return null;
    }

    User userByLogin(String login) {
        return first(users, u -> u.login.equals(login));
    }

    private User user(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        throw new IllegalStateException("seed.json names an unknown user " + id);
    }

    private Product product(long id) {
        return first(products, p -> p.id == id);
    }

    private Named factory(long id) {
        return first(factories, n -> n.id == id);
    }

    private Truck truck(long id) {
        return first(trucks, t -> t.id == id);
    }

    private OrderData order(long id) {
        return first(orders, o -> o.id == id);
    }

    /** Orders by id, for the snapshots. */
    List<OrderData> ordersById() {
        List<OrderData> list = new ArrayList<>(orders);
        list.sort(Comparator.comparingLong(o -> o.id));
        return list;
    }
}

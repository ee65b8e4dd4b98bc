/*
 * Stand-in for the app's backend, which is not available: a small HTTP server on this machine's
 * loopback that answers the calls of uz.futuresoft.durable.Network.NetworkInterface (POST
 * <base URL><name>, url-encoded form fields, a Token header) in the JSON the app's
 * Network and Models classes read. Its data lives in memory, seeded from seed.json beside this
 * file at every start; the logic is in Backend. Tests and the start run it in-process on the
 * app's own server_url setting.
 */
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The running stand-in. Start one with {@link #start(String)}, stop it with {@link #stop()}; the
 * accessors show server-side effects the app does not display.
 */
public final class ApiServer {

    /** A stored order as the server holds it (dates "yyyy-MM-dd HH:mm:ss"). */
    public record Order(long id, String clientLogin, String client, long productId, String product, double volume,
                        boolean withDelivery, String deliveryDate, String interval, long regionId, String region,
                        String objectName, String street, String home, String point, double latitude, double longitude,
                        String personName, String personPosition, String personPhone, boolean withPump, String pump,
                        String description, String date, int stateCode, String state,
                        List<FactoryRow> factories, List<TruckLoad> transports, List<String> logs) {
    }

    /** A share of an order's volume given to a factory. */
    public record FactoryRow(long id, long factoryId, String factory, String deliveryDate, double volume) {
    }

    /** A truck load of an order. */
    public record TruckLoad(long id, long transportId, String transport, double volume, String start) {
    }

    /** A message sent with send-feedback. */
    public record Feedback(String login, String title, String text, String date) {
    }

    private static ApiServer running;

    private final HttpServer http;
    private final ExecutorService threads;
    private final String path;
    private final Backend backend = Backend.load();

    private ApiServer(HttpServer http, ExecutorService threads, String path) {
        this.http = http;
        this.threads = threads;
        this.path = path;
    }

    /**
     * Starts a server with fresh seed data on the loopback port and path of baseUrl (the app's
     * server_url, e.g. "http://127.0.0.1:18480/api/"); a server still running from an earlier
     * start is stopped first.
     */
    public static synchronized ApiServer start(String baseUrl) {
        if (running != null) {
            running.stop();
        }
        URI uri = URI.create(baseUrl);
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        AtomicInteger count = new AtomicInteger();
        ExecutorService threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer server = new ApiServer(http, threads, path);
            http.createContext(path, server::handle);
            http.setExecutor(threads);
            http.start();
            running = server;
            return server;
        } catch (IOException e) {
            threads.shutdownNow();
            throw new UncheckedIOException("cannot listen on " + baseUrl, e);
        }
    }

    /** Stops listening at once and closes open connections; the port is free again on return. */
    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        synchronized (ApiServer.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    /** The push token update-push-token stored for the user with this login, or null. */
    public String pushTokenOf(String login) {
        synchronized (backend) {
            return user(login).pushToken;
        }
    }

    /** The access token that currently works for this login (seeded, from auth, or rotated by check-token). */
    public String tokenOf(String login) {
        synchronized (backend) {
            return user(login).token;
        }
    }

    /** The password of this login, as change-password leaves it. */
    public String passwordOf(String login) {
        synchronized (backend) {
            return user(login).password;
        }
    }

    /** The send-feedback messages received, oldest first. */
    public List<Feedback> feedback() {
        synchronized (backend) {
            List<Feedback> list = new ArrayList<>();
            for (Backend.FeedbackEntry e : backend.feedback) {
                list.add(new Feedback(e.login, e.title, e.text, e.date));
            }
            return List.copyOf(list);
        }
    }

    /** A snapshot of all orders, by id. */
    public List<Order> orders() {
        synchronized (backend) {
            List<Order> list = new ArrayList<>();
            for (Backend.OrderData o : backend.ordersById()) {
                List<FactoryRow> rows = new ArrayList<>();
                for (Backend.FactoryRow r : o.factories) {
                    rows.add(new FactoryRow(r.id, r.factoryId, r.factory, r.deliveryDate, r.volume));
                }
                List<TruckLoad> loads = new ArrayList<>();
                for (Backend.Load l : o.transports) {
                    loads.add(new TruckLoad(l.id, l.transportId, l.transport, l.volume, l.start));
                }
                List<String> logs = new ArrayList<>();
                for (Backend.LogEntry e : o.logs) {
                    logs.add(e.text);
                }
                String clientLogin = null;
                for (Backend.User u : backend.users) {
                    if (u.id == o.clientId) {
                        clientLogin = u.login;
                    }
                }
                list.add(new Order(o.id, clientLogin, o.client, o.productId, o.product, o.volume, o.withDelivery,
                        o.deliveryDate, o.interval, o.regionId, o.region, o.objectName, o.street, o.home, o.point,
                        o.latitude, o.longitude, o.personName, o.personPosition, o.personPhone, o.withPump, o.pump,
                        o.description, o.date, o.stateCode, Backend.stateName(o.stateCode),
                        List.copyOf(rows), List.copyOf(loads), List.copyOf(logs)));
            }
            return List.copyOf(list);
        }
    }

    private Backend.User user(String login) {
        Backend.User u = backend.userByLogin(login);
        if (u == null) {
            throw new IllegalArgumentException("no user with login " + login);
        }
        return u;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            int status = 200;
            JsonObject answer;
            try {
                String name = exchange.getRequestURI().getPath().substring(path.length());
                byte[] body = exchange.getRequestBody().readAllBytes();
                answer = backend.call(name, parseForm(new String(body, StandardCharsets.UTF_8)),
                        exchange.getRequestHeaders().getFirst("Token"));
                if (answer == null) {
                    status = 404;
                    answer = error(404, "Неизвестный адрес: " + name);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = error(500, "Внутренняя ошибка сервера.");
            }
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject j = new JsonObject();
        j.addProperty("code", code);
        j.addProperty("message", message);
        return j;
    }

    /** Url-encoded form fields; a repeated name keeps its last value. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}

// Stand-in for the proximity SDK's server: settings, layout, resolution of sightings to actions and history upload, with state per app key.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves /proxi/ for the SDK's app key (header X-Api-Key). Each app has settings (with a revision
 * that rises on every change), a layout (beacon proximity UUIDs, geofence ids), actions per beacon
 * pid (with a trigger mask, 1 entry, 2 exit, and optional attributes the user must have) and the
 * history it has received.
 */
public final class ProxiServer {

    public static final class App {
        public final Map<String, Object> settings = new HashMap<>();
        public int revision = 1;
        public final List<String> beacons = new ArrayList<>();
        public final List<String> geofences = new ArrayList<>();
        public final Map<String, List<Map<String, Object>>> actions = new HashMap<>();
        public final List<Map<String, Object>> events = new ArrayList<>();
        public final List<Map<String, Object>> presented = new ArrayList<>();
        public final List<Map<String, Object>> conversions = new ArrayList<>();

        public synchronized void setSettings(Map<String, Object> newSettings) {
            settings.clear();
            settings.putAll(newSettings);
            revision++;
        }
    }

    private static final Map<String, App> APPS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();

    private ProxiServer() {
    }

    public static App app(String appKey) {
        return APPS.computeIfAbsent(appKey, key -> new App());
    }

    public static void register(HttpServer server) {
        server.createContext("/proxi/", ProxiServer::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String key = exchange.getRequestHeaders().getFirst("X-Api-Key");
            // Any non-empty key is accepted and, through app(), gets a fresh empty app on first
            // use; only a missing or empty key gets 401, whereas a server that holds registered
            // apps refuses keys it does not know.
            if (key == null || key.isEmpty()) {
                send(exchange, 401, null);
                return;
            }
            App app = app(key);
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring("/proxi/".length());
            synchronized (app) {
                switch (call) {
                    case "GET settings":
                        settings(exchange, app);
                        break;
                    case "GET layout":
                        send(exchange, 200, Map.of("beacons", app.beacons, "geofences", app.geofences));
                        break;
                    case "POST resolve":
                        send(exchange, 200, resolve(app, read(exchange)));
                        break;
                    case "POST history":
                        Map<String, Object> history = read(exchange);
                        app.events.addAll(list(history, "events"));
                        app.presented.addAll(list(history, "actions"));
                        app.conversions.addAll(list(history, "conversions"));
                        send(exchange, 204, null);
                        break;
                    default:
                        send(exchange, 404, null);
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, null);
        } finally {
            exchange.close();
        }
    }

    /**
     * The client names the revision it has; the same one gets 304.
     */
    private static void settings(HttpExchange exchange, App app) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String known = query != null && query.startsWith("revision=") ? query.substring("revision=".length()) : "";
        if (known.equals(String.valueOf(app.revision))) {
            send(exchange, 304, null);
            return;
        }
        Map<String, Object> document = new HashMap<>(app.settings);
        document.put("revision", app.revision);
        send(exchange, 200, document);
    }

    /**
     * The beacon's actions whose trigger mask holds the sighting's trigger and whose attributes the
     * user has, each with a new instance uuid.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> resolve(App app, Map<String, Object> sighting) {
        int trigger = ((Number) sighting.get("trigger")).intValue();
        Map<String, Object> attributes = (Map<String, Object>) sighting.getOrDefault("attributes", Collections.emptyMap());
        List<Map<String, Object>> resolved = new ArrayList<>();
        for (Map<String, Object> action : app.actions.getOrDefault((String) sighting.get("pid"), Collections.emptyList())) {
            int mask = ((Number) action.getOrDefault("trigger", 1)).intValue();
            Map<String, Object> required = (Map<String, Object>) action.getOrDefault("attributes", Collections.emptyMap());
            if ((mask & trigger) != 0 && attributes.entrySet().containsAll(required.entrySet())) {
                Map<String, Object> instance = new HashMap<>(action);
                instance.remove("trigger");
                instance.remove("attributes");
                instance.put("instanceUuid", UUID.randomUUID().toString());
                resolved.add(instance);
            }
        }
        return resolved;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> body, String name) {
        Object list = body.get(name);
        return list instanceof List ? (List<Map<String, Object>>) list : Collections.emptyList();
    }

    private static Map<String, Object> read(HttpExchange exchange) {
        return GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
    }

    private static void send(HttpExchange exchange, int code, Object body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

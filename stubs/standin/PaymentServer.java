// Stand-in for the payment gateway's API (channels, languages, currencies, payments, card registration and removal, operation lookups): it answers UNPAID.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PaymentServer {
    /** Test code only: payments end COMPLETED instead of REJECTED. */
    public static volatile boolean paid;

    private static final Gson GSON = new Gson();
    private static final List<String> CURRENCIES = Arrays.asList("EUR", "PLN", "USD");
    private static final Object[][] CHANNELS = {
            {1, "Przelew z banku A", "TRANSFER", false}, {2, "Przelew z banku B", "TRANSFER", false},
            {11, "Przekaz pocztowy", "CASH", true}, {248, "Karta płatnicza", "CARD", false}};
    private static final Map<String, Map<String, Object>> cards = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> operations = new ConcurrentHashMap<>();
    private static final AtomicInteger numbers = new AtomicInteger(1000);

    private PaymentServer() {
    }

    public static void register(HttpServer server) {
        server.createContext("/payment_api/", ex -> handle(ex, true));
        server.createContext("/", ex -> handle(ex, false));
    }

    private static void handle(HttpExchange ex, boolean api) throws IOException {
        Map<String, String> q = fields(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        Object answer;
        if (!api) answer = "POST".equals(ex.getRequestMethod()) && q.containsKey("id")
                ? pay(ex, q, fields(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))) : null;
        else if (path.equals("/payment_api/langs/")) answer = list("lang", "pl", "en", "de");
        else if (path.equals("/payment_api/currencies/")) answer = list("currency", CURRENCIES.toArray());
        else if (path.equals("/payment_api/channels/")) answer = channels(q);
        else if (path.equals("/payment_api/payment_operation_token/")) answer = operation(q.get("control"), null, "token", "number", "creation_datetime");
        else if (path.equals("/payment_api/payment_operation/")) answer = operation(null, q.get("token"));
        else if (path.equals("/payment_api/unregister/")) answer = unregister(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        else answer = null;
        if (answer == null) answer = error("OPERATION_NOT_FOUND", "Nothing at " + path);
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer instanceof Refusal ? ((Refusal) answer).status : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The name=value pairs of a query string or a form body. */
    private static Map<String, String> fields(String raw) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        return fields;
    }

    /** An error answer: its status, and the body the client reads as an error code. */
    private static final class Refusal {
        final transient int status;
        final String error_code, detail;

        Refusal(int status, String code, String detail) {
            this.status = status;
            this.error_code = code;
            this.detail = detail;
        }
    }

    private static Refusal error(String code, String detail) {
        return new Refusal(code.equals("OPERATION_NOT_FOUND") ? 404 : 400, code, detail);
    }

    private static Object[] list(String key, Object... values) {
        Object[] list = new Object[values.length];
        for (int i = 0; i < values.length; i++) list[i] = map(key, values[i]);
        return list;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Refusal checkOrder(Map<String, String> q) {
        if (q.getOrDefault("id", "").isEmpty()) return error("UNKNOWN_ACCOUNT", "Unknown merchant");
        if (!CURRENCIES.contains(q.get("currency"))) return error("UNKNOWN_CURRENCY", "Unknown currency");
        return null;
    }

    /** The customer's stored card with this id, or null. */
    private static Map<String, Object> card(String id, String customer) {
        Map<String, Object> card = id == null ? null : cards.get(id);
        return card != null && card.get("customer").equals(customer) ? card : null;
    }

    private static Object channels(Map<String, String> q) {
        Refusal error = checkOrder(q);
        if (error != null) return error;
        Object[] channels = new Object[CHANNELS.length];
        for (int i = 0; i < CHANNELS.length; i++)
            channels[i] = map("id", CHANNELS[i][0], "name", CHANNELS[i][1], "payment_type", CHANNELS[i][2], "is_offline", CHANNELS[i][3]);
        // A stored card needs only its CVV; otherwise the form asks for a card to store.
        Object fields = card(q.get("credit_card_id"), q.get("credit_card_customer_id")) != null
                ? list("name", "credit_card_security_code")
                : list("name", "credit_card_number", "credit_card_expiration_date_month",
                "credit_card_expiration_date_year", "credit_card_security_code", "credit_card_store");
        return map("channels", channels, "forms", new Object[]{map("form_name", "credit_card", "fields", fields)},
                "countries", new Object[]{map("code", "PL", "name", "Polska")},
                "payment_details", map("amount", q.get("amount"), "currency", q.get("currency")));
    }

    /** A payment, or with a card number a card registration; either ends unpaid unless a test set paid. Card data comes in the form body. */
    private static Object pay(HttpExchange ex, Map<String, String> q, Map<String, String> form) {
        Refusal error = checkOrder(q);
        if (error != null) return error;
        String channel = q.getOrDefault("channel", ""), number = form.get("credit_card_number"), cvv = form.get("credit_card_security_code");
        String customer = q.get("credit_card_customer_id");
        if (q.get("control") == null || !q.getOrDefault("amount", "").matches("\\d+(\\.\\d+)?"))
            return error("REQUIRED_PARAMETERS_NOT_PRESENT", "Amount and control are required");
        if (cvv != null && !cvv.matches("\\d{3,4}")) return error("APPLICATION_ERROR", "Invalid CVV");
        Map<String, Object> card = null;
        if (number != null) {
            // The card number is only checked for 12 to 19 digits, and the expiry month and year
            // in the form are never read, unlike a card gateway, which rejects numbers failing the
            // Luhn checksum and cards past their expiry date.
            if (!number.matches("\\d{12,19}") || cvv == null || customer == null)
                return error("APPLICATION_ERROR", "Invalid card data");
            String id = UUID.randomUUID().toString();
            card = map("credit_card_id", id, "masked_number", "**** " + number.substring(number.length() - 4),
                    "unregister_url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/payment_api/unregister/");
            cards.put(id, map("customer", customer, "card", card));
        } else if (channel.equals("248")) {
            if (cards.values().stream().noneMatch(c -> c.get("customer").equals(customer)))
                return error("APPLICATION_ERROR", "No registered card");
        } else if (Arrays.stream(CHANNELS).noneMatch(c -> c[0].toString().equals(channel))) {
            return error("APPLICATION_ERROR", "Unknown channel");
        }
        // Even with paid set, a payment that registers a new card always ends rejected, while a
        // real gateway completes such a payment once the card is charged.
        Map<String, Object> operation = map("recipient_id", q.get("id"), "control", q.get("control"),
                "amount", q.get("amount"), "currency", q.get("currency"), "channel_id", channel, "lang", q.get("lang"),
                "state", paid && number == null ? "completed" : "rejected", "token", UUID.randomUUID().toString(),
                "number", "M" + numbers.incrementAndGet(),
                "creation_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        operations.put(q.get("control"), operation);
        if (card != null) {
            Map<String, Object> answer = new LinkedHashMap<>(operation);
            answer.put("credit_card", card);
            return answer;
        }
        return operation;
    }

    /** The operation with this control or token; with keys, only those of its fields. */
    private static Object operation(String control, String token, String... keys) {
        Map<String, Object> operation = control != null ? operations.get(control) : null;
        for (Map<String, Object> o : operations.values())
            if (token != null && token.equals(o.get("token"))) operation = o;
        if (operation == null) return error("OPERATION_NOT_FOUND", "Unknown operation");
        if (keys.length == 0) return operation;
        Map<String, Object> part = new LinkedHashMap<>();
        for (String key : keys) part.put(key, operation.get(key));
        return part;
    }

    @SuppressWarnings("unchecked")
    private static Object unregister(String body) {
        Map<String, String> data = GSON.fromJson(body, Map.class);
        if (card(data.get("credit_card_id"), data.get("credit_card_customer_id")) == null)
            return error("OPERATION_NOT_FOUND", "Unknown card");
        cards.remove(data.get("credit_card_id"));
        return map("status", "OK");
    }
}

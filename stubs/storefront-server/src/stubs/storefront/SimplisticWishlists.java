// Stand-in for Simplistic's wishlist service (apps_wishlist_api), written for this project: each customer's wishlist kept in memory, checked against the catalogue.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /simplistic/: GET wishlist?customer_id=&ctk=, POST wishlist/add {customer_id, product_id, variant_id,
 * handle, ctk} and POST wishlist/remove {customer_id, variant_id, ctk}, ctk being the customer id's HMAC-SHA256 signature
 * (403 otherwise). Each answers {"wishlist": {"items": [{handle,
 * product_id, variant_id}]}}, the customer's whole wishlist in the order the variants were added; ids are raw
 * (numeric) Shopify ids, and a variant is added once.
 */
final class SimplisticWishlists {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The key the app signs customer ids with (SimplisticDataSource.getCtkHash). */
    private static final String CTK_KEY = "CTK_HASH_KEY_PLACEHOLDER";
    private final Store store;
    final Map<String, List<JsonObject>> wishlists = new HashMap<>();

    SimplisticWishlists(Store store) { this.store = store; }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/simplistic/".length());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || auth.isBlank()) { send(ex, 401, error("Missing key")); return; }
            JsonObject in;
            if ("GET".equals(ex.getRequestMethod()) && path.equals("wishlist")) in = query(ex.getRequestURI().getRawQuery());
            else if ("POST".equals(ex.getRequestMethod()) && (path.equals("wishlist/add") || path.equals("wishlist/remove"))) {
                try { in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(); }
                catch (RuntimeException e) { send(ex, 400, error("Body must be a JSON object")); return; }
            } else { send(ex, 404, error("Not Found")); return; }

            String customer = Store.str(in, "customer_id"), ctk = Store.str(in, "ctk");
            if (customer == null || customer.isBlank() || ctk == null || ctk.isBlank()) { send(ex, 403, error("customer_id and ctk are required")); return; }
            if (!ctk.equals(ctk(customer))) { send(ex, 403, error("Invalid ctk")); return; }
            synchronized (store) {
                List<JsonObject> items = wishlists.computeIfAbsent(customer, c -> new ArrayList<>());
                String variant = Store.str(in, "variant_id");
                if (path.equals("wishlist/add")) {
                    String product = Store.str(in, "product_id");
                    Map<String, Object> p = product == null ? null : Store.cast(store.registry.get("gid://shopify/Product/" + product));
                    if (p == null || variant == null || store.registry.get("gid://shopify/ProductVariant/" + variant) == null) {
                        send(ex, 422, error("Unknown product or variant")); return;
                    }
                    if (items.stream().noneMatch(i -> variant.equals(Store.str(i, "variant_id")))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("handle", (String) p.get("handle"));
                        item.addProperty("product_id", product);
                        item.addProperty("variant_id", variant);
                        items.add(item);
                    }
                } else if (path.equals("wishlist/remove")) {
                    items.removeIf(i -> Objects.equals(variant, Store.str(i, "variant_id")));
                }
                JsonArray list = new JsonArray();
                items.forEach(list::add);
                JsonObject wishlist = new JsonObject();
                wishlist.add("items", list);
                JsonObject answer = new JsonObject();
                answer.add("wishlist", wishlist);
                send(ex, 200, answer);
            }
        } catch (RuntimeException | Error e) {
            send(ex, 500, error(String.valueOf(e)));
        }
    }

    /** The customer id's signature the app sends as ctk: HMAC-SHA256 with the key it shares with the service, in hex. */
    static String ctk(String customerId) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(CTK_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(customerId.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.GeneralSecurityException e) { throw new IllegalStateException(e); }
    }

    private static JsonObject query(String raw) {
        JsonObject o = new JsonObject();
        if (raw == null) return o;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    /** A service's error answer (the Foursixty route answers the same way). */
    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}

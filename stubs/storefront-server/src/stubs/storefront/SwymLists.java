// Stand-in for Swym's wishlist service (its user registration and lists API, the app's SwymListService), written for this project: each user's lists kept in memory, the items checked against the catalogue.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /swym/, with the shop's partner id as ?pid= and form fields:
 * POST storeadmin/v3/user/generate-regid {useremail} answering {regid, sessionid} (one regid per partner and email,
 * a new session each time); and, with {regid, sessionid} of such a session, POST api/v3/lists/fetch-lists (the user's
 * lists [{lid, lname}]), api/v3/lists/create (a new list {lid, lname}), api/v3/lists/update-ctx {lid, a or d: a JSON
 * array of items {empi, epi, du}} (adds, once each variant, or deletes by variant) and
 * api/v3/lists/fetch-list-with-contents {lid}, each answering the list {lid, items}, items in the order added.
 */
final class SwymLists {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Store store;
    private final Map<String, String> regIds = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Map<String, JsonArray>> lists = new HashMap<>();
    private int next = 1;

    SwymLists(Store store) { this.store = store; }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/swym/".length());
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, SimplisticWishlists.error("Use POST")); return; }
            Map<String, String> in = form(ex.getRequestURI().getRawQuery());
            in.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String pid = in.get("pid");
            if (pid == null || pid.isBlank()) { send(ex, 403, SimplisticWishlists.error("pid is required")); return; }
            synchronized (this) {
                if (path.equals("storeadmin/v3/user/generate-regid")) {
                    String email = in.get("useremail");
                    if (email == null || email.isBlank()) { send(ex, 400, SimplisticWishlists.error("useremail is required")); return; }
                    String regId = regIds.computeIfAbsent(pid + "|" + email.toLowerCase(Locale.ROOT), k -> "regid-" + next++);
                    String session = "session-" + next++;
                    sessions.put(session, regId);
                    JsonObject o = new JsonObject();
                    o.addProperty("regid", regId);
                    o.addProperty("sessionid", session);
                    send(ex, 200, o);
                    return;
                }
                String regId = in.get("regid");
                if (regId == null || !regId.equals(sessions.get(in.get("sessionid")))) { send(ex, 401, SimplisticWishlists.error("Unknown regid or session")); return; }
                Map<String, JsonArray> mine = lists.computeIfAbsent(pid + "|" + regId, k -> new LinkedHashMap<>());
                switch (path) {
                    case "api/v3/lists/fetch-lists" -> {
                        JsonArray out = new JsonArray();
                        mine.keySet().forEach(lid -> out.add(list(lid, null)));
                        send(ex, 200, out);
                    }
                    case "api/v3/lists/create" -> {
                        String lid = "list-" + next++;
                        mine.put(lid, new JsonArray());
                        send(ex, 200, list(lid, null));
                    }
                    case "api/v3/lists/update-ctx", "api/v3/lists/fetch-list-with-contents" -> {
                        String lid = in.get("lid");
                        JsonArray items = mine.get(lid);
                        if (items == null) { send(ex, 404, SimplisticWishlists.error("Unknown list")); return; }
                        if (path.endsWith("update-ctx")) {
                            JsonArray add, delete;
                            try {
                                add = in.containsKey("a") ? JsonParser.parseString(in.get("a")).getAsJsonArray() : new JsonArray();
                                delete = in.containsKey("d") ? JsonParser.parseString(in.get("d")).getAsJsonArray() : new JsonArray();
                            } catch (RuntimeException e) { send(ex, 400, SimplisticWishlists.error("a and d must be JSON arrays")); return; }
                            for (JsonElement e : add) {
                                JsonObject item = e.getAsJsonObject();
                                long epi = item.get("epi").getAsLong(), empi = item.get("empi").getAsLong();
                                if (store.registry.get("gid://shopify/ProductVariant/" + epi) == null || store.registry.get("gid://shopify/Product/" + empi) == null) {
                                    send(ex, 422, SimplisticWishlists.error("Unknown product or variant")); return;
                                }
                            }
                            for (JsonElement e : add) {
                                long epi = e.getAsJsonObject().get("epi").getAsLong();
                                boolean has = false;
                                for (JsonElement i : items) has |= i.getAsJsonObject().get("epi").getAsLong() == epi;
                                if (!has) items.add(e.getAsJsonObject().deepCopy());
                            }
                            for (JsonElement e : delete) {
                                long epi = e.getAsJsonObject().get("epi").getAsLong();
                                for (Iterator<JsonElement> it = items.iterator(); it.hasNext(); )
                                    if (it.next().getAsJsonObject().get("epi").getAsLong() == epi) it.remove();
                            }
                        }
                        send(ex, 200, list(lid, items));
                    }
                    default -> send(ex, 404, SimplisticWishlists.error("Not Found"));
                }
            }
        } catch (RuntimeException | Error e) {
            send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private static JsonObject list(String lid, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("lid", lid);
        // Every list gets the fixed name "My Wishlist", and any lname sent to create is ignored,
        // whereas Swym's service keeps the name a list was created with.
        o.addProperty("lname", "My Wishlist");
        if (items != null) o.add("items", items.deepCopy());
        return o;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}

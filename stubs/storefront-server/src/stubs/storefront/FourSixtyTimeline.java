// Stand-in for Foursixty's gallery (timeline) service, written for this project: the posts of foursixty.json, their tagged products filled from the catalogue.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /foursixty/: GET timeline?feed=&page=&page_size=&product_id= with the feed key of foursixty.json.
 * Answers {"results": [{main_image_url, products: [{remote_id, title, price, image_url, x, y}]}]}: the posts newest
 * first, page (from 1) of page_size of them, with product_id (a raw Shopify product id) only those that tag that
 * product; each tag's title, price (the lowest variant price in the shop's money format) and first image are the
 * catalogue product's.
 */
final class FourSixtyTimeline {
    private final Store store;
    private final String feed;
    private final List<JsonObject> posts = new ArrayList<>();

    FourSixtyTimeline(Store store) {
        this.store = store;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("foursixty.json")).getAsJsonObject();
        feed = data.get("feed").getAsString();
        data.getAsJsonArray("posts").forEach(p -> posts.add(p.getAsJsonObject()));
        posts.sort(Comparator.comparing((JsonObject p) -> p.get("postedAt").getAsString()).reversed());
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestURI().getPath().equals("/foursixty/timeline")) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
            if (!"GET".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use GET")); return; }
            Map<String, String> in = query(ex.getRequestURI().getRawQuery());
            if (!feed.equals(in.get("feed"))) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Unknown feed")); return; }
            int page, size;
            try {
                page = Integer.parseInt(in.getOrDefault("page", "1"));
                size = Integer.parseInt(in.getOrDefault("page_size", "25"));
            } catch (NumberFormatException e) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("page and page_size must be numbers")); return; }
            if (page < 1 || size < 1) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("page and page_size start at 1")); return; }
            String product = in.get("product_id");
            JsonArray results = new JsonArray();
            synchronized (store) {
                List<JsonObject> posted = new ArrayList<>();
                for (JsonObject post : posts) {
                    JsonArray tagged = products(post);
                    boolean tags = product == null || product.isBlank();
                    for (JsonElement t : tagged) tags |= product != null && product.equals(t.getAsJsonObject().get("remote_id").getAsString());
                    if (!tags) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("main_image_url", post.get("image").getAsString());
                    o.add("products", tagged);
                    posted.add(o);
                }
                long from = (long) (page - 1) * size;
                for (long i = from; i < Math.min(posted.size(), from + size); i++) results.add(posted.get((int) i));
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            SimplisticWishlists.send(ex, 200, answer);
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    /** The post's tags that name a catalogue product, with that product's id, title, price and image. */
    private JsonArray products(JsonObject post) {
        JsonArray a = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("tags")) {
            JsonObject tag = e.getAsJsonObject();
            Map<String, Object> p = Store.cast(store.byHandle(store.products, tag.get("product").getAsString()));
            if (p == null) continue;
            List<Map<String, Object>> images = Store.cast(p.get("_images"));
            BigDecimal price = ((BigDecimal) p.get("_minPrice")).setScale(2, RoundingMode.HALF_UP);
            JsonObject o = new JsonObject();
            o.addProperty("remote_id", String.valueOf(p.get("_num")));
            o.addProperty("title", (String) p.get("title"));
            o.addProperty("price", Objects.toString(store.shop.get("moneyFormat"), "{{amount}}").replace("{{amount}}", price.toPlainString()));
            o.addProperty("image_url", images.isEmpty() ? null : (String) images.get(0).get("src"));
            o.add("x", tag.get("x"));
            o.add("y", tag.get("y"));
            a.add(o);
        }
        return a;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

}

// Stand-in for the search services of the integrations (Spot, Searchanise, Syte photo search), written for this project: each searches the catalogue.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves:
 * - /spot/: POST search?shop= with {"query": [conditions], "attributes": {"search", "page" (from 1), "pageSize"}};
 *   a condition {"available": true} keeps the products for sale, {"tag": t} those tagged t (every product of the
 *   stand-in store is indexed with the language tag "language_en" too). Answers {"products": [{"id"}]}: raw ids of
 *   that page of the products matching the search term (the Storefront search's rules).
 * - /searchanise/: GET getresults?api_key=&q=&startIndex=&maxResults=&restrictBy= ("quantity:1|" keeps the
 *   products in stock). Answers {"totalItems", "startIndex", "items": [{"product_id"}]}.
 * - /syte/: POST search with a JPEG (or PNG) picture, or GET search?url= with a picture's URL, the integration's key
 *   in the Authorization header. The pictures Syte knows are those of photosearch.json, each with its file, the
 *   catalogue image URLs showing the same look and the items found in it (label, centre x and y as fractions,
 *   catalogue product handles). A posted picture is matched to the nearest known picture by an 8x8 average hash
 *   (at most 10 bits apart); an URL by equality. Answers {"items": [{"label", "x", "y", "productIds"}]} (raw ids),
 *   none for a picture it does not know.
 */
final class SearchServices {
    private final Store store;
    private final List<JsonObject> pictures = new ArrayList<>();
    private final List<Long> hashes = new ArrayList<>();

    SearchServices(Store store) {
        this.store = store;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("photosearch.json")).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            pictures.add(p);
            try (InputStream in = SearchServices.class.getResourceAsStream("/" + p.get("picture").getAsString())) {
                hashes.add(hash(ImageIO.read(Objects.requireNonNull(in, p.get("picture").getAsString()))));
            } catch (IOException x) {
                throw new IllegalStateException(x);
            }
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> in = query(ex.getRequestURI().getRawQuery());
            JsonObject answer;
            synchronized (store) {
                switch (path) {
                    case "/spot/search" -> answer = "POST".equals(ex.getRequestMethod()) ? spot(ex, in) : null;
                    case "/searchanise/getresults" -> answer = searchanise(in);
                    case "/syte/search" -> answer = syte(ex, in);
                    default -> { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
                }
            }
            if (answer == null) SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("Bad request"));
            else SimplisticWishlists.send(ex, 200, answer);
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private JsonObject spot(HttpExchange ex, Map<String, String> in) throws IOException {
        if (in.get("shop") == null) return null;
        JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject attributes = body.getAsJsonObject("attributes");
        String search = attributes.has("search") && !attributes.get("search").isJsonNull() ? attributes.get("search").getAsString() : "";
        int page = attributes.get("page").getAsInt(), size = attributes.get("pageSize").getAsInt();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : store.products) {
            if (!search.isBlank() && !Store.matches(p, search)) continue;
            boolean all = true;
            for (JsonElement c : body.getAsJsonArray("query")) {
                JsonObject condition = c.getAsJsonObject();
                if (condition.has("available")) all &= condition.get("available").getAsBoolean() == (Boolean) p.get("availableForSale");
                if (condition.has("tag")) {
                    String tag = condition.get("tag").getAsString();
                    List<String> tags = new ArrayList<>(Store.cast(p.get("tags")));
                    tags.add("language_en");
                    all &= tags.stream().anyMatch(tag::equalsIgnoreCase);
                }
            }
            if (all) found.add(p);
        }
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(found.size(), page * size); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", rawId(found.get(i)));
            products.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        return answer;
    }

    private JsonObject searchanise(Map<String, String> in) {
        if (in.get("api_key") == null || in.get("q") == null) return null;
        int start = Integer.parseInt(in.getOrDefault("startIndex", "0")), max = Integer.parseInt(in.getOrDefault("maxResults", "10"));
        boolean inStock = "quantity:1|".equals(in.get("restrictBy"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : store.products)
            if (Store.matches(p, in.get("q")) && (!inStock || (Boolean) p.get("availableForSale"))) found.add(p);
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + max); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("product_id", rawId(found.get(i)));
            items.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalItems", found.size());
        answer.addProperty("startIndex", start);
        answer.add("items", items);
        return answer;
    }

    private JsonObject syte(HttpExchange ex, Map<String, String> in) throws IOException {
        String key = ex.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.isBlank()) return null;
        JsonObject known = null;
        if ("GET".equals(ex.getRequestMethod())) {
            String url = in.get("url");
            if (url == null) return null;
            for (JsonObject p : pictures) for (JsonElement u : p.getAsJsonArray("imageUrls")) if (u.getAsString().equals(url)) known = p;
        } else {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
            if (image == null) return null;
            long h = hash(image);
            int best = 11;
            for (int i = 0; i < pictures.size(); i++) {
                int d = Long.bitCount(h ^ hashes.get(i));
                if (d < best) { best = d; known = pictures.get(i); }
            }
        }
        JsonArray items = new JsonArray();
        if (known != null) for (JsonElement e : known.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject(), o = new JsonObject();
            o.add("label", item.get("label"));
            o.add("x", item.get("x"));
            o.add("y", item.get("y"));
            JsonArray ids = new JsonArray();
            for (JsonElement handle : item.getAsJsonArray("products")) {
                Map<String, Object> p = Store.cast(store.byHandle(store.products, handle.getAsString()));
                if (p != null) ids.add(rawId(p));
            }
            o.add("productIds", ids);
            items.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** The 8x8 average hash of a picture: a bit per cell, set where the cell is lighter than the whole. */
    static long hash(BufferedImage image) {
        double[] cells = new double[64];
        int w = image.getWidth(), h = image.getHeight();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int rgb = image.getRGB(x, y);
            cells[(y * 8 / h) * 8 + x * 8 / w] += ((rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255)) / 3.0;
        }
        double mean = Arrays.stream(cells).average().orElse(0);
        long bits = 0;
        for (int i = 0; i < 64; i++) if (cells[i] > mean) bits |= 1L << i;
        return bits;
    }

    private static String rawId(Map<String, Object> p) {
        return Store.gid((String) p.get("id")).replaceAll(".*/", "");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}

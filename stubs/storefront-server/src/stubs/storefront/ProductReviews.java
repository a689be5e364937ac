// Stand-in for the Stamped, Yotpo and TrustSpot product review services, written for this project: each service's reviews kept per product in memory, starting from reviews.json.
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
 * Serves the three review services, each with its own reviews per product (raw Shopify product ids), newest first,
 * each answer's count and average computed from all of the product's reviews (average rounded to one decimal):
 * <ul>
 * <li>/stamped/: GET widget/reviews?apiKey=&storeUrl=&productIds=&page= answers {data: [{author, reviewTitle,
 * reviewMessage, reviewRating}], page, total, rating}, 10 reviews a page (pages from 1); POST reviews2?apiKey=&storeUrl=
 * with the form fields productId, author, email, reviewRating, reviewTitle, reviewMessage, productName, productSKU.</li>
 * <li>/yotpo/: GET {appKey}/products/{id}/reviews.json?page=&per_page= answers {status: {code, message}, response:
 * {pagination: {page, per_page, total}, bottomline: {total_review, average_score}, reviews: [{score, title, content,
 * user: {display_name}}]}}; POST reviews/ with review_score, review_title, review_content, display_name, email, sku,
 * product_title, appkey answers {code, message}, code 200 when taken (the body's code, not the HTTP status).</li>
 * <li>/trust-spot/: GET product_review?mid=&sku= answers {reviews: [{name, rating, title, review}], total_reviews,
 * average_rating}, all of them (an unknown mid answers {error} without reviews); POST submit_widget_pr with key, pid,
 * ts_sv, ts_t, ts_n, ts_e answers {error}, blank when taken.</li>
 * </ul>
 * A posted review needs a known key and product, a rating from 1 to 5, and a name, an email with an "@" and a text
 * (Stamped and Yotpo also a title); else Stamped answers 400, Yotpo code 422 and TrustSpot an error text.
 */
final class ProductReviews {
    private static final int STAMPED_PAGE = 10;
    private final Store store;
    private final JsonObject keys;
    private final Map<String, Map<String, List<JsonObject>>> byService = new HashMap<>();

    ProductReviews(Store store) {
        this.store = store;
        keys = JsonParser.parseString(StorefrontServer.read("reviews.json")).getAsJsonObject();
        for (String service : List.of("stamped", "yotpo", "trust-spot")) {
            Map<String, List<JsonObject>> reviews = new HashMap<>();
            for (JsonElement e : keys.getAsJsonArray("reviews")) {
                JsonObject r = e.getAsJsonObject();
                Map<String, Object> p = Store.cast(store.byHandle(store.products, r.get("product").getAsString()));
                if (p != null) reviews.computeIfAbsent(String.valueOf(p.get("_num")), k -> new ArrayList<>()).add(0, r.deepCopy());
            }
            byService.put(service, reviews);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String service = path.substring(1, path.indexOf('/', 1));
            String rest = path.substring(service.length() + 2);
            boolean get = "GET".equals(ex.getRequestMethod()), post = "POST".equals(ex.getRequestMethod());
            Map<String, String> in = form(ex.getRequestURI().getRawQuery());
            if (post) in.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (store) {
                switch (service) {
                    case "stamped" -> stamped(ex, rest, get, post, in);
                    case "yotpo" -> yotpo(ex, rest, get, post, in);
                    default -> trustSpot(ex, rest, get, post, in);
                }
            }
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private void stamped(HttpExchange ex, String path, boolean get, boolean post, Map<String, String> in) throws IOException {
        JsonObject k = keys.getAsJsonObject("stamped");
        if (!k.get("apiKey").getAsString().equals(in.get("apiKey")) || !k.get("storeUrl").getAsString().equals(in.get("storeUrl"))) {
            SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Unknown apiKey or storeUrl")); return;
        }
        if (get && path.equals("widget/reviews")) {
            int page = number(in.get("page"), 1);
            List<JsonObject> all = reviews("stamped", in.get("productIds"));
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * STAMPED_PAGE; i >= 0 && i < Math.min(all.size(), page * STAMPED_PAGE); i++) {
                JsonObject r = all.get(i), o = new JsonObject();
                o.add("author", r.get("author"));
                o.add("reviewTitle", r.get("title"));
                o.add("reviewMessage", r.get("body"));
                o.add("reviewRating", r.get("rating"));
                data.add(o);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("page", page);
            answer.addProperty("total", all.size());
            answer.add("rating", average(all));
            SimplisticWishlists.send(ex, 200, answer);
        } else if (post && path.equals("reviews2")) {
            String problem = add("stamped", in.get("productId"), in.get("author"), in.get("email"), in.get("reviewRating"), in.get("reviewTitle"), in.get("reviewMessage"), true);
            if (problem != null) SimplisticWishlists.send(ex, 400, SimplisticWishlists.error(problem));
            else SimplisticWishlists.send(ex, 200, reviews("stamped", in.get("productId")).get(0));
        } else SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found"));
    }

    private void yotpo(HttpExchange ex, String path, boolean get, boolean post, Map<String, String> in) throws IOException {
        String appKey = keys.getAsJsonObject("yotpo").get("appKey").getAsString();
        if (post && path.equals("reviews/")) {
            JsonObject answer = new JsonObject();
            String problem = !appKey.equals(in.get("appkey")) ? "Unknown appkey"
                : add("yotpo", in.get("sku"), in.get("display_name"), in.get("email"), in.get("review_score"), in.get("review_title"), in.get("review_content"), true);
            answer.addProperty("code", problem == null ? 200 : 422);
            answer.addProperty("message", problem == null ? "ok" : problem);
            SimplisticWishlists.send(ex, 200, answer);
            return;
        }
        String[] parts = path.split("/");
        if (!get || parts.length != 4 || !parts[1].equals("products") || !parts[3].equals("reviews.json")) {
            SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return;
        }
        if (!appKey.equals(parts[0])) { SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Unknown app key")); return; }
        int page = number(in.get("page"), 1), perPage = number(in.get("per_page"), 5);
        List<JsonObject> all = reviews("yotpo", parts[2]);
        JsonArray list = new JsonArray();
        for (long i = (long) (page - 1) * perPage; i >= 0 && i < Math.min(all.size(), (long) page * perPage); i++) {
            JsonObject r = all.get((int) i), o = new JsonObject(), user = new JsonObject();
            o.add("score", r.get("rating"));
            o.add("title", r.get("title"));
            o.add("content", r.get("body"));
            user.add("display_name", r.get("author"));
            o.add("user", user);
            list.add(o);
        }
        JsonObject status = new JsonObject(), pagination = new JsonObject(), bottomline = new JsonObject(), response = new JsonObject(), answer = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("message", "OK");
        pagination.addProperty("page", page);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("total", all.size());
        bottomline.addProperty("total_review", all.size());
        bottomline.add("average_score", average(all));
        response.add("pagination", pagination);
        response.add("bottomline", bottomline);
        response.add("reviews", list);
        answer.add("status", status);
        answer.add("response", response);
        SimplisticWishlists.send(ex, 200, answer);
    }

    private void trustSpot(HttpExchange ex, String path, boolean get, boolean post, Map<String, String> in) throws IOException {
        JsonObject k = keys.getAsJsonObject("trustSpot");
        if (get && path.equals("product_review")) {
            if (!k.get("mid").getAsString().equals(in.get("mid"))) { SimplisticWishlists.send(ex, 200, SimplisticWishlists.error("Unknown merchant")); return; }
            List<JsonObject> all = reviews("trust-spot", in.get("sku"));
            JsonArray list = new JsonArray();
            for (JsonObject r : all) {
                JsonObject o = new JsonObject();
                o.add("name", r.get("author"));
                o.add("rating", r.get("rating"));
                o.add("title", r.get("title"));
                o.add("review", r.get("body"));
                list.add(o);
            }
            JsonObject answer = new JsonObject();
            answer.add("reviews", list);
            answer.addProperty("total_reviews", all.size());
            answer.add("average_rating", average(all));
            SimplisticWishlists.send(ex, 200, answer);
        } else if (post && path.equals("submit_widget_pr")) {
            String problem = !k.get("key").getAsString().equals(in.get("key")) ? "Unknown key"
                : add("trust-spot", in.get("pid"), in.get("ts_n"), in.get("ts_e"), in.get("ts_sv"), null, in.get("ts_t"), false);
            SimplisticWishlists.send(ex, 200, SimplisticWishlists.error(problem == null ? "" : problem));
        } else SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found"));
    }

    /** The product's reviews at the service, newest first (empty for a product without any). */
    private List<JsonObject> reviews(String service, String product) {
        return byService.get(service).getOrDefault(String.valueOf(product), List.of());
    }

    /** Adds the review, newest first; answers what is wrong with it instead, if anything. */
    private String add(String service, String product, String author, String email, String rating, String title, String body, boolean needsTitle) {
        if (product == null || store.registry.get("gid://shopify/Product/" + product) == null) return "Unknown product";
        double score;
        try { score = Double.parseDouble(String.valueOf(rating)); } catch (NumberFormatException e) { return "Rating must be a number"; }
        if (score < 1 || score > 5) return "Rating must be from 1 to 5";
        if (blank(author)) return "Name is required";
        if (blank(email) || !email.contains("@")) return "A valid email is required";
        if (needsTitle && blank(title)) return "Title is required";
        if (blank(body)) return "Review text is required";
        JsonObject r = new JsonObject();
        r.addProperty("author", author);
        r.addProperty("email", email);
        r.addProperty("rating", score);
        r.addProperty("title", title == null ? "" : title);
        r.addProperty("body", body);
        byService.get(service).computeIfAbsent(product, p -> new ArrayList<>()).add(0, r);
        return null;
    }

    private static JsonPrimitive average(List<JsonObject> reviews) {
        if (reviews.isEmpty()) return new JsonPrimitive(0);
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : reviews) sum = sum.add(r.get("rating").getAsBigDecimal());
        return new JsonPrimitive(sum.divide(BigDecimal.valueOf(reviews.size()), 1, RoundingMode.HALF_UP));
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    private static int number(String s, int otherwise) {
        try { return s == null || s.isBlank() ? otherwise : Integer.parseInt(s); } catch (NumberFormatException e) { return otherwise; }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isBlank()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}

// Stand-in for the promotions engine's REST service (the app's DiffPromoEngineService), written for this project: the promotions of promoengine.json applied to the cart sent.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /promoengine/: POST promotions with Basic auth of the API key and {domain, discountCode, cart: {totalPrice,
 * totalQuantity, currency, lineItems: [{productId, variantId, quantity, price, tags}]}}. Answers {"cart": {lineItems:
 * [{variantId, totalPrice, message, percentage}], discountCode, shopifyDiscountCode, freeShipping, errors}}: for a
 * promotion's code, the lines it applies to with their lowered totals (errors ["CODE_NOT_APPLICABLE"] when the cart
 * doesn't meet it); for one of the shop's own discount codes, shopifyDiscountCode true and no lines; else errors
 * ["CODE_NOT_FOUND"].
 */
final class PromoEngine {
    private final Store store;
    private final String apiKey, shopDomain;
    private final Map<String, JsonObject> promotions = new HashMap<>();

    PromoEngine(Store store) {
        this.store = store;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("promoengine.json")).getAsJsonObject();
        apiKey = data.get("apiKey").getAsString();
        shopDomain = data.get("shopDomain").getAsString();
        data.getAsJsonArray("promotions").forEach(p -> promotions.put(Store.key(p.getAsJsonObject().get("code").getAsString()), p.getAsJsonObject()));
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestURI().getPath().equals("/promoengine/promotions")) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use POST")); return; }
            String expected = "Basic " + Base64.getEncoder().encodeToString(apiKey.getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) { SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Invalid API key")); return; }
            JsonObject in;
            try { in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(); }
            catch (RuntimeException e) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("Body must be a JSON object")); return; }
            if (!shopDomain.equals(Store.str(in, "domain"))) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Unknown shop")); return; }
            String code = Optional.ofNullable(Store.str(in, "discountCode")).orElse("");
            JsonArray lines = in.has("cart") && in.getAsJsonObject("cart").has("lineItems") ? in.getAsJsonObject("cart").getAsJsonArray("lineItems") : new JsonArray();

            JsonObject cart = new JsonObject();
            JsonArray errors = new JsonArray(), items = new JsonArray(), freeShipping = new JsonArray();
            JsonObject promotion = promotions.get(Store.key(code));
            if (promotion != null) {
                List<JsonObject> entitled = new ArrayList<>();
                int pieces = 0;
                for (JsonElement e : lines) {
                    JsonObject l = e.getAsJsonObject();
                    Set<String> tags = new HashSet<>();
                    if (l.has("tags")) l.getAsJsonArray("tags").forEach(t -> tags.add(t.getAsString()));
                    if (any(tags, promotion.getAsJsonArray("includes")) && !any(tags, promotion.getAsJsonArray("excludes"))) {
                        entitled.add(l);
                        pieces += l.get("quantity").getAsInt();
                    }
                }
                if (entitled.isEmpty() || pieces < promotion.get("minimumQuantity").getAsInt()) errors.add("CODE_NOT_APPLICABLE");
                else {
                    BigDecimal percentage = promotion.get("percentage").getAsBigDecimal();
                    BigDecimal factor = BigDecimal.ONE.subtract(percentage.divide(BigDecimal.valueOf(100)));
                    for (JsonObject l : entitled) {
                        BigDecimal total = l.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(l.get("quantity").getAsInt()))
                                .multiply(factor).setScale(2, RoundingMode.HALF_UP);
                        JsonObject item = new JsonObject();
                        item.addProperty("variantId", l.get("variantId").getAsLong());
                        item.addProperty("totalPrice", total);
                        item.addProperty("message", promotion.get("message").getAsString());
                        item.addProperty("percentage", percentage);
                        items.add(item);
                    }
                    promotion.getAsJsonArray("freeShipping").forEach(freeShipping::add);
                    cart.addProperty("discountCode", promotion.get("code").getAsString());
                }
                cart.addProperty("shopifyDiscountCode", false);
            } else if (!code.isBlank() && store.discounts.containsKey(Store.key(code))) {
                cart.addProperty("discountCode", Store.str(store.discounts.get(Store.key(code)), "code"));
                cart.addProperty("shopifyDiscountCode", true);
            } else {
                errors.add("CODE_NOT_FOUND");
                cart.addProperty("shopifyDiscountCode", false);
            }
            cart.add("lineItems", items);
            cart.add("freeShipping", freeShipping);
            cart.add("errors", errors);
            JsonObject answer = new JsonObject();
            answer.add("cart", cart);
            SimplisticWishlists.send(ex, 200, answer);
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private static boolean any(Set<String> tags, JsonArray names) {
        if (names == null) return false;
        for (JsonElement n : names) if (tags.contains(n.getAsString())) return true;
        return false;
    }
}

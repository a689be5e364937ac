// Stand-in for Recharge's customer API, written for this project: each customer's subscriptions, addresses and charges, kept in memory, seeded from recharge.json.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, under /recharge/ (the app's RechargeService): GET customer, GET subscriptions ({charges, subscriptions}),
 * GET charges, GET addresses, POST addresses, PUT addresses/{id}, PUT subscriptions/{id}, POST
 * subscriptions/{id}/address/{addressId}, POST subscriptions/{id}/activate and /cancel, POST charges/{id}/skip/{subscriptionId}
 * and /unskip/{subscriptionId}. The Authorization header is the token that the Parse function mobile_identifyUser
 * gives ("rc.<customer id>.<Storefront customer access token>"), checked against the Storefront stand-in's customers;
 * a customer is a Recharge customer when recharge.json has subscriptions for their email. An active subscription has
 * one queued charge, on the first date of its charge interval (counted from its anchor date) after its skipped ones.
 */
final class RechargeSubscriptions {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern CUSTOMER_TOKEN = Pattern.compile("rc\\.(\\d+)\\.(\\w+)");
    private static final List<String> REQUIRED_ADDRESS_FIELDS = List.of("first_name", "last_name", "address1", "city", "zip", "country");
    private final Store store;
    private final Shopper shopper;
    private final JsonObject seed;
    private final Map<String, Customer> customers = new HashMap<>();
    private int nextId = 1;

    private static final class Customer {
        final int id;
        final List<JsonObject> addresses = new ArrayList<>(), subscriptions = new ArrayList<>(), charges = new ArrayList<>();
        final Map<Integer, LocalDate> anchors = new HashMap<>();
        Customer(int id) { this.id = id; }
    }

    RechargeSubscriptions(Store store, Shopper shopper, JsonObject seed) {
        this.store = store;
        this.shopper = shopper;
        this.seed = seed;
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/recharge/".length()), method = ex.getRequestMethod();
            JsonObject body = null;
            if (!"GET".equals(method)) {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try { body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject(); }
                catch (RuntimeException e) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("Body must be a JSON object")); return; }
            }
            synchronized (store) {
                Customer c = customer(ex.getRequestHeaders().getFirst("Authorization"));
                if (c == null) { SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Not a ReCharge Customer")); return; }
                String[] p = path.split("/");
                Object answer = route(c, method, p, body);
                if (answer instanceof Integer) { SimplisticWishlists.send(ex, (Integer) answer, SimplisticWishlists.error(path)); return; }
                if (answer instanceof JsonObject && ((JsonObject) answer).has("errors")) { send(ex, 422, (JsonElement) answer); return; }
                send(ex, 200, (JsonElement) answer);
            }
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    /** The answer to a request, or the HTTP status of a failure (404: no such path or object). */
    private Object route(Customer c, String method, String[] p, JsonObject body) {
        String head = p[0];
        int n = p.length;
        if (method.equals("GET") && n == 1 && head.equals("customer")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            JsonObject w = new JsonObject();
            w.add("customer", o);
            return w;
        }
        if (method.equals("GET") && n == 1 && head.equals("subscriptions")) {
            JsonObject o = new JsonObject();
            o.add("charges", array(c.charges));
            JsonArray subs = new JsonArray();
            c.subscriptions.forEach(s -> subs.add(withCharges(c, s)));
            o.add("subscriptions", subs);
            return o;
        }
        if (method.equals("GET") && n == 1 && head.equals("charges")) return array(c.charges);
        if (method.equals("GET") && n == 1 && head.equals("addresses")) return array(c.addresses);
        if (method.equals("POST") && n == 1 && head.equals("addresses")) {
            JsonObject errors = addressErrors(body);
            if (errors != null) return errors;
            JsonObject a = address(body, nextId++, c.id);
            c.addresses.add(a);
            return a;
        }
        if (method.equals("PUT") && n == 2 && head.equals("addresses")) {
            JsonObject old = find(c.addresses, p[1]);
            if (old == null) return 404;
            JsonObject errors = addressErrors(body);
            if (errors != null) return errors;
            JsonObject a = address(body, old.get("id").getAsInt(), c.id);
            c.addresses.set(c.addresses.indexOf(old), a);
            return a;
        }
        if (head.equals("subscriptions") && n >= 2) {
            JsonObject s = find(c.subscriptions, p[1]);
            if (s == null) return 404;
            if (method.equals("PUT") && n == 2) {
                for (String k : List.of("quantity", "order_interval_frequency", "charge_interval_frequency"))
                    if (body.has(k) && !body.get(k).isJsonNull() && body.get(k).getAsInt() > 0) s.addProperty(k, body.get(k).getAsInt());
                if (body.has("order_interval_unit") && !body.get("order_interval_unit").isJsonNull()) s.addProperty("order_interval_unit", body.get("order_interval_unit").getAsString());
            } else if (method.equals("POST") && n == 4 && p[2].equals("address")) {
                if (find(c.addresses, p[3]) == null) return 404;
                s.addProperty("address_id", Integer.parseInt(p[3]));
            } else if (method.equals("POST") && n == 3 && (p[2].equals("activate") || p[2].equals("cancel"))) {
                s.addProperty("status", p[2].equals("activate") ? "ACTIVE" : "CANCELLED");
            } else return 404;
            schedule(c, s);
            return withCharges(c, s);
        }
        if (head.equals("charges") && method.equals("POST") && n == 4 && (p[2].equals("skip") || p[2].equals("unskip"))) {
            JsonObject charge = find(c.charges, p[1]), s = find(c.subscriptions, p[3]);
            if (charge == null || s == null || !chargesSubscription(charge, s)) return 404;
            boolean skip = p[2].equals("skip");
            if (!charge.get("status").getAsString().equals(skip ? "QUEUED" : "SKIPPED")) {
                JsonObject e = new JsonObject();
                e.addProperty("errors", "Charge is not " + (skip ? "queued" : "skipped"));
                return e;
            }
            if (skip) charge.addProperty("status", "SKIPPED");
            else c.charges.remove(charge);
            schedule(c, s);
            if (!skip) { charge = queued(c, s); }
            return charge == null ? 404 : charge;
        }
        return 404;
    }

    /** The Recharge customer of a token, created from recharge.json on first use; null for an unknown token or customer. */
    private Customer customer(String token) {
        Matcher m = token == null ? null : CUSTOMER_TOKEN.matcher(token);
        if (m == null || !m.matches()) return null;
        Map<String, Object> shopifyCustomer = shopper.customer(m.group(2));
        if (shopifyCustomer == null) return null;
        String gid = new String(Base64.getDecoder().decode((String) shopifyCustomer.get("id")), StandardCharsets.UTF_8);
        if (!gid.equals("gid://shopify/Customer/" + m.group(1))) return null;
        String email = String.valueOf(shopifyCustomer.get("email")).toLowerCase(Locale.ROOT);
        if (customers.containsKey(email)) return customers.get(email);
        JsonObject data = null;
        for (JsonElement e : seed.getAsJsonArray("customers"))
            if (email.equalsIgnoreCase(Store.str(e.getAsJsonObject(), "email"))) data = e.getAsJsonObject();
        if (data == null) return null;
        Customer c = new Customer(nextId++);
        for (JsonElement e : data.getAsJsonArray("addresses")) c.addresses.add(address(e.getAsJsonObject(), nextId++, c.id));
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            JsonObject in = e.getAsJsonObject(), s = new JsonObject();
            String variantId = Store.str(in, "shopify_variant_id");
            Map<String, Object> variant = Store.cast(store.registry.get("gid://shopify/ProductVariant/" + variantId));
            Map<String, Object> product = Store.cast(variant.get("product"));
            int id = nextId++;
            s.addProperty("id", id);
            s.addProperty("customer_id", c.id);
            s.addProperty("address_id", c.addresses.get(in.get("address").getAsInt()).get("id").getAsInt());
            s.addProperty("shopify_product_id", Store.str(in, "shopify_product_id"));
            s.addProperty("shopify_variant_id", variantId);
            s.addProperty("product_title", product != null ? (String) product.get("title") : Store.str(in, "product_title"));
            s.addProperty("price", (BigDecimal) variant.get("_price"));
            for (String k : List.of("quantity", "order_interval_frequency", "charge_interval_frequency")) s.addProperty(k, in.get(k).getAsInt());
            s.addProperty("order_interval_unit", Store.str(in, "order_interval_unit"));
            s.addProperty("status", Store.str(in, "status"));
            c.subscriptions.add(s);
            c.anchors.put(id, today.minusDays(in.get("days_since_last_charge").getAsInt()));
            schedule(c, s);
        }
        customers.put(email, c);
        return c;
    }

    /** Replaces the subscription's queued charge (none unless it is active) and sets its next charge date. */
    private void schedule(Customer c, JsonObject s) {
        c.charges.removeIf(ch -> ch.get("status").getAsString().equals("QUEUED") && chargesSubscription(ch, s));
        if (!s.get("status").getAsString().equals("ACTIVE")) { s.add("next_charge_scheduled_at", JsonNull.INSTANCE); return; }
        LocalDate date = c.anchors.get(s.get("id").getAsInt());
        Set<String> skipped = new HashSet<>();
        for (JsonObject ch : c.charges) if (chargesSubscription(ch, s)) skipped.add(ch.get("scheduled_at").getAsString());
        String when;
        do {
            date = plus(date, s.get("order_interval_unit").getAsString(), s.get("charge_interval_frequency").getAsInt());
            when = date + "T00:00:00";
        } while (skipped.contains(when) || skippedAfter(skipped, when));
        BigDecimal price = s.get("price").getAsBigDecimal(), total = price.multiply(BigDecimal.valueOf(s.get("quantity").getAsInt()));
        JsonObject item = new JsonObject();
        item.addProperty("subscription_id", s.get("id").getAsInt());
        item.addProperty("title", s.get("product_title").getAsString());
        item.addProperty("quantity", s.get("quantity").getAsInt());
        item.addProperty("price", price.toPlainString());
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject charge = new JsonObject();
        charge.addProperty("id", nextId++);
        charge.addProperty("address_id", s.get("address_id").getAsInt());
        charge.addProperty("customer_id", c.id);
        charge.addProperty("scheduled_at", when);
        charge.addProperty("status", "QUEUED");
        charge.addProperty("type", "RECURRING");
        charge.add("line_items", items);
        charge.addProperty("subtotal_price", total.toPlainString());
        charge.addProperty("total_price", total.toPlainString());
        c.charges.add(charge);
        s.addProperty("next_charge_scheduled_at", when);
    }

    /** Whether a skipped charge comes later than [when] (the next charge then comes after it). */
    private static boolean skippedAfter(Set<String> skipped, String when) {
        return skipped.stream().anyMatch(d -> d.compareTo(when) > 0);
    }

    private static LocalDate plus(LocalDate date, String unit, int n) {
        switch (unit) {
            case "day": return date.plusDays(n);
            case "week": return date.plusWeeks(n);
            default: return date.plusMonths(n);
        }
    }

    private JsonObject queued(Customer c, JsonObject s) {
        return c.charges.stream().filter(ch -> ch.get("status").getAsString().equals("QUEUED") && chargesSubscription(ch, s)).findFirst().orElse(null);
    }

    private static boolean chargesSubscription(JsonObject charge, JsonObject s) {
        for (JsonElement i : charge.getAsJsonArray("line_items"))
            if (i.getAsJsonObject().get("subscription_id").getAsInt() == s.get("id").getAsInt()) return true;
        return false;
    }

    /** The subscription with the charges of it. */
    private JsonObject withCharges(Customer c, JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonArray charges = new JsonArray();
        c.charges.stream().filter(ch -> chargesSubscription(ch, s)).forEach(charges::add);
        o.add("charges", charges);
        return o;
    }

    private static JsonObject addressErrors(JsonObject in) {
        JsonObject fields = new JsonObject();
        for (String k : REQUIRED_ADDRESS_FIELDS) {
            String v = Store.str(in, k);
            if (v == null || v.isBlank()) fields.addProperty(k, "can't be blank");
        }
        if (fields.size() == 0) return null;
        JsonObject o = new JsonObject();
        o.add("errors", fields);
        return o;
    }

    /** An address as the app's CheckoutAddress reads and writes it. */
    private static JsonObject address(JsonObject in, int id, int customerId) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("customer_id", customerId);
        for (String k : List.of("first_name", "last_name", "company", "address1", "address2", "city", "province", "zip", "country", "countryCode", "phone"))
            a.addProperty(k, Objects.toString(Store.str(in, k), ""));
        return a;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        return list.stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}

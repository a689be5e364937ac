// Stand-in for the Shopify store's Storefront API, written for this project: customers, checkouts and orders, kept in memory.
package stubs.storefront;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import graphql.schema.DataFetchingEnvironment;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

import static stubs.storefront.Store.*;

/** The mutations and the per-server state they change: customers, access tokens, checkouts, payments and orders. */
final class Shopper {
    private static final List<String> ADDRESS_FIELDS = List.of("address1", "address2", "city", "company", "firstName", "lastName", "phone", "province", "zip");
    private final Store st;
    final List<Map<String, Object>> customers = new ArrayList<>();
    final Map<String, Map<String, Object>> tokens = new HashMap<>();
    final Map<String, Instant> expiry = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    int orderNumber = 1000;
    /** The emails that a password reset was sent to (customerRecover), in order. */
    final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());

    private final CardVault vault;
    /** The server's own base URL, for the checkouts' web pages. */
    String base;

    Shopper(Store st, CardVault vault) { this.st = st; this.vault = vault; }

    interface Op { Object run(Map<String, Object> target, List<Object> errs); }

    static Map<String, Object> err(String code, String message, Object... field) {
        return obj("code", code, "field", field.length == 0 ? null : Arrays.stream(field).map(String::valueOf).collect(Collectors.toList()), "message", message);
    }

    static Map<String, Object> payload(String errKey, List<Object> errs, Object... kv) {
        Map<String, Object> m = obj(kv);
        m.put(errKey, errs);
        m.put("userErrors", errs);
        return m;
    }

    private String hex() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static boolean validEmail(String s) { return s != null && s.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    // ---- customers

    Map<String, Object> customer(String token) {
        Map<String, Object> c = token == null ? null : tokens.get(token);
        if (c != null && expiry.get(token).isBefore(Instant.now())) { tokens.remove(token); return null; }
        return c;
    }

    private Map<String, Object> issue(Map<String, Object> c) {
        String t = hex();
        Instant exp = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        tokens.put(t, c);
        expiry.put(t, exp);
        return obj("accessToken", t, "expiresAt", exp.toString());
    }

    private void checkCustomer(Map<String, Object> in, Map<String, Object> self, List<Object> errs, String path) {
        String email = (String) in.get("email"), pw = (String) in.get("password"), phone = (String) in.get("phone");
        if (email != null && !validEmail(email)) errs.add(err("INVALID", "Email is invalid", path, "email"));
        else if (email != null && customers.stream().anyMatch(c -> c != self && email.trim().equalsIgnoreCase((String) c.get("email"))))
            errs.add(err("TAKEN", "Email has already been taken", path, "email"));
        if (pw != null && pw.length() < 5) errs.add(err("TOO_SHORT", "Password is too short (minimum is 5 characters)", path, "password"));
        else if (pw != null && pw.length() > 40) errs.add(err("TOO_LONG", "Password is too long (maximum is 40 characters)", path, "password"));
        else if (pw != null && !pw.equals(pw.strip())) errs.add(err("PASSWORD_STARTS_OR_ENDS_WITH_WHITESPACE", "Password cannot start or end with whitespace", path, "password"));
        if (phone != null && !phone.isBlank() && !phone.matches("\\+?[0-9][0-9 ()-]{5,19}")) errs.add(err("INVALID", "Phone is invalid", path, "phone"));
    }

    private void applyCustomer(Map<String, Object> c, Map<String, Object> in) {
        for (String k : List.of("email", "password", "firstName", "lastName", "phone", "acceptsMarketing"))
            if (in.containsKey(k) && (in.get(k) != null || !List.of("email", "password", "acceptsMarketing").contains(k)))
                c.put(k.equals("password") ? "_password" : k, k.equals("email") ? ((String) in.get(k)).trim() : in.get(k));
        String name = (Objects.toString(c.get("firstName"), "") + " " + Objects.toString(c.get("lastName"), "")).trim();
        c.put("displayName", name.isEmpty() ? c.get("email") : name);
        c.put("updatedAt", now());
    }

    Object customerCreate(DataFetchingEnvironment e) {
        Map<String, Object> in = e.getArgument("input");
        List<Object> errs = new ArrayList<>();
        checkCustomer(in, null, errs, "input");
        if (!errs.isEmpty()) return payload("customerUserErrors", errs, "customer", null);
        Map<String, Object> c = obj("__type", "Customer", "id", enc("gid://shopify/Customer/" + st.next()), "firstName", null, "lastName", null, "phone", null,
                "acceptsMarketing", false, "createdAt", now(), "defaultAddress", null, "_addresses", new ArrayList<>(), "_orders", new ArrayList<>());
        applyCustomer(c, in);
        customers.add(c);
        return payload("customerUserErrors", errs, "customer", c);
    }

    Object tokenCreate(DataFetchingEnvironment e) {
        Map<String, Object> in = e.getArgument("input");
        Map<String, Object> c = customers.stream().filter(x -> ((String) in.get("email")).trim().equalsIgnoreCase((String) x.get("email"))
                && in.get("password").equals(x.get("_password"))).findFirst().orElse(null);
        List<Object> errs = new ArrayList<>();
        if (c == null) errs.add(err("UNIDENTIFIED_CUSTOMER", "Unidentified customer"));
        return payload("customerUserErrors", errs, "customerAccessToken", c == null ? null : issue(c));
    }

    Object tokenDelete(DataFetchingEnvironment e) {
        String t = e.getArgument("customerAccessToken");
        boolean found = tokens.remove(t) != null;
        return obj("deletedAccessToken", found ? t : null, "deletedCustomerAccessTokenId", found ? enc("gid://shopify/CustomerAccessToken/" + t) : null,
                "userErrors", found ? List.of() : List.of(err(null, "access token does not exist")));
    }

    /**
     * A matching address is only appended to passwordResets and nothing is sent, whereas Shopify's
     * customerRecover emails the customer a link to reset the password.
     */
    Object recover(DataFetchingEnvironment e) {
        String email = e.getArgument("email");
        List<Object> errs = new ArrayList<>();
        if (!validEmail(email)) errs.add(err("INVALID", "Email is invalid", "email"));
        else if (customers.stream().noneMatch(c -> email.trim().equalsIgnoreCase((String) c.get("email"))))
            errs.add(err("UNIDENTIFIED_CUSTOMER", "Could not find customer", "email"));
        else passwordResets.add(email.trim());
        return payload("customerUserErrors", errs);
    }

    /** Runs a change for the customer of the access token; on any error the result key is null. */
    private Map<String, Object> withCustomer(DataFetchingEnvironment e, String resultKey, Op op) {
        List<Object> errs = new ArrayList<>();
        Map<String, Object> c = customer(e.getArgument("customerAccessToken"));
        Object r = null;
        if (c == null) errs.add(err("TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
        else r = op.run(c, errs);
        return payload("customerUserErrors", errs, resultKey, errs.isEmpty() ? r : null);
    }

    Object customerUpdate(DataFetchingEnvironment e) {
        Map<String, Object> in = e.getArgument("customer");
        Object[] token = {null};
        Map<String, Object> p = withCustomer(e, "customer", (c, errs) -> {
            checkCustomer(in, c, errs, "customer");
            if (!errs.isEmpty()) return null;
            applyCustomer(c, in);
            if (in.get("password") != null) {
                tokens.values().removeIf(x -> x == c);
                token[0] = issue(c);
            }
            return c;
        });
        p.put("customerAccessToken", token[0]);
        return p;
    }

    private String[] country(Object s) {
        if (s == null || s.toString().isBlank()) return new String[]{null, null};
        for (Map.Entry<String, String> c : st.countries.entrySet())
            if (c.getKey().equalsIgnoreCase(s.toString().trim()) || c.getValue().equalsIgnoreCase(s.toString().trim())) return new String[]{c.getKey(), c.getValue()};
        return null;
    }

    /** Copies MailingAddressInput fields onto an address map; an unknown country adds an error with the given code. */
    private Map<String, Object> fill(Map<String, Object> a, Map<String, Object> in, List<Object> errs, String code, Object... path) {
        for (String k : ADDRESS_FIELDS) if (in.containsKey(k) || !a.containsKey(k)) a.put(k, in.get(k));
        if (in.containsKey("country") || !a.containsKey("country")) {
            String[] c = country(in.get("country"));
            if (c == null) errs.add(err(code, "Country is not supported", concat(path, "country")));
            else { a.put("countryCodeV2", c[0]); a.put("country", c[1]); }
        }
        String name = (Objects.toString(a.get("firstName"), "") + " " + Objects.toString(a.get("lastName"), "")).trim();
        String prov = (String) a.get("province");
        a.put("name", name.isEmpty() ? null : name);
        a.put("provinceCode", prov != null && prov.length() <= 3 ? prov.toUpperCase(Locale.ROOT) : null);
        a.put("formattedArea", join(", ", a.get("city"), prov, a.get("country")));
        return a;
    }

    private Map<String, Object> address(Map<String, Object> in, List<Object> errs, String code, Object... path) {
        return fill(st.node("MailingAddress", "gid://shopify/MailingAddress/" + st.next()), in == null ? Map.of() : in, errs, code, path);
    }

    private static Object[] concat(Object[] a, Object... b) {
        Object[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static String join(String sep, Object... parts) {
        String s = Arrays.stream(parts).filter(x -> x != null && !x.toString().isBlank()).map(Object::toString).collect(Collectors.joining(sep));
        return s.isEmpty() ? null : s;
    }

    static Object formatted(DataFetchingEnvironment e) {
        Map<String, Object> a = e.getSource();
        List<String> l = new ArrayList<>();
        if (Boolean.TRUE.equals(e.getArgument("withName"))) l.add(join(" ", a.get("firstName"), a.get("lastName")));
        if (!Boolean.FALSE.equals(e.getArgument("withCompany"))) l.add(join("", a.get("company")));
        l.addAll(Arrays.asList(join("", a.get("address1")), join("", a.get("address2")), join(" ", a.get("city"), a.get("province"), a.get("zip")), join("", a.get("country"))));
        l.removeIf(Objects::isNull);
        return l;
    }

    private static Map<String, Object> findIn(Object list, String id) {
        String g = id == null ? null : gid(id);
        return Store.<List<Map<String, Object>>>cast(list).stream().filter(x -> gid((String) x.get("id")).equals(g)).findFirst().orElse(null);
    }

    Object addressCreate(DataFetchingEnvironment e) {
        return withCustomer(e, "customerAddress", (c, errs) -> {
            Map<String, Object> a = address(e.getArgument("address"), errs, "INVALID", "address");
            if (!errs.isEmpty()) return null;
            Store.<List<Object>>cast(c.get("_addresses")).add(a);
            if (c.get("defaultAddress") == null) c.put("defaultAddress", a);
            return a;
        });
    }

    Object addressUpdate(DataFetchingEnvironment e) {
        return withCustomer(e, "customerAddress", (c, errs) -> {
            Map<String, Object> a = findIn(c.get("_addresses"), e.getArgument("id"));
            if (a == null) { errs.add(err("NOT_FOUND", "Address does not exist", "id")); return null; }
            Map<String, Object> copy = fill(new LinkedHashMap<>(a), e.getArgument("address"), errs, "INVALID", "address");
            if (errs.isEmpty()) a.putAll(copy);
            return a;
        });
    }

    Object addressDelete(DataFetchingEnvironment e) {
        return withCustomer(e, "deletedCustomerAddressId", (c, errs) -> {
            List<Map<String, Object>> l = cast(c.get("_addresses"));
            Map<String, Object> a = findIn(l, e.getArgument("id"));
            if (a == null) { errs.add(err("NOT_FOUND", "Address does not exist", "id")); return null; }
            l.remove(a);
            if (c.get("defaultAddress") == a) c.put("defaultAddress", l.isEmpty() ? null : l.get(0));
            return e.getArgument("id");
        });
    }

    Object defaultAddressUpdate(DataFetchingEnvironment e) {
        return withCustomer(e, "customer", (c, errs) -> {
            Map<String, Object> a = findIn(c.get("_addresses"), e.getArgument("addressId"));
            if (a == null) errs.add(err("NOT_FOUND", "Address does not exist", "addressId"));
            else c.put("defaultAddress", a);
            return c;
        });
    }

    static Object orders(DataFetchingEnvironment e) {
        Map<String, Object> c = e.getSource();
        List<Map<String, Object>> l = new ArrayList<>(cast(c.get("_orders")));
        String k = e.getArgument("sortKey");
        if ("PROCESSED_AT".equals(k)) l.sort(Comparator.comparing(o -> (String) o.get("processedAt")));
        else if ("TOTAL_PRICE".equals(k)) l.sort(Comparator.comparing(o -> (BigDecimal) o.get("_total")));
        else if (!"RELEVANCE".equals(k)) l.sort(Comparator.comparing(o -> (Integer) o.get("orderNumber")));
        return Store.page(l, e);
    }

    // ---- checkouts

    Object checkoutCreate(DataFetchingEnvironment e) {
        Map<String, Object> in = e.getArgument("input");
        List<Object> errs = new ArrayList<>();
        String cur = in.get("presentmentCurrencyCode") != null ? (String) in.get("presentmentCurrencyCode") : st.currency;
        if (!st.rates.containsKey(cur)) errs.add(err("NOT_SUPPORTED", "Currency is not enabled for this shop", "input", "presentmentCurrencyCode"));
        String token = hex(), now = now();
        // The checkout is created with ready fixed to true and its totals computed at once by
        // recalc, whereas Shopify can return a checkout with ready false while it is still
        // computing, so clients poll it until it is ready.
        Map<String, Object> co = obj("__type", "Checkout", "id", enc("gid://shopify/Checkout/" + token + "?key=" + hex()), "webUrl", base + "/checkouts/" + token,
                "ready", true, "email", null, "note", in.get("note"), "currencyCode", cur, "taxesIncluded", st.taxesIncluded, "taxExempt", false,
                "createdAt", now, "updatedAt", now, "shippingAddress", null, "shippingLine", null, "customAttributes", attrs(in.get("customAttributes")),
                "appliedGiftCards", new ArrayList<>(), "completedAt", null, "order", null, "orderStatusUrl", null, "_token", token, "_lineItems", List.of(), "_payments", new HashMap<>());
        if (in.get("email") != null) {
            if (validEmail((String) in.get("email"))) co.put("email", ((String) in.get("email")).trim());
            else errs.add(err("INVALID", "Email is invalid", "input", "email"));
        }
        if (in.get("lineItems") != null) co.put("_lineItems", lines(co, List.of(), cast(in.get("lineItems")), errs, "input", "lineItems"));
        if (in.get("shippingAddress") != null) co.put("shippingAddress", address(cast(in.get("shippingAddress")), errs, "NOT_SUPPORTED", "input", "shippingAddress"));
        if (!errs.isEmpty()) return payload("checkoutUserErrors", errs, "checkout", null);
        st.registry.put(gid((String) co.get("id")), co);
        recalc(co);
        return payload("checkoutUserErrors", errs, "checkout", co, "queueToken", null);
    }

    /** Runs a change on an open checkout and recomputes it; on errors the checkout is returned unchanged. */
    private Map<String, Object> op(DataFetchingEnvironment e, Op op) {
        List<Object> errs = new ArrayList<>();
        Map<String, Object> co = cast(st.typed(st.node(e.getArgument("checkoutId")), "Checkout"));
        if (co == null) errs.add(err("INVALID", "Checkout does not exist", "checkoutId"));
        else if (co.get("completedAt") != null) errs.add(err("ALREADY_COMPLETED", "Checkout is already completed", "checkoutId"));
        else {
            op.run(co, errs);
            if (errs.isEmpty()) { co.put("updatedAt", now()); recalc(co); }
        }
        return payload("checkoutUserErrors", errs, "checkout", co);
    }

    private static List<Map<String, Object>> attrs(Object in) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (in != null) for (Map<String, Object> a : Store.<List<Map<String, Object>>>cast(in)) l.add(obj("key", a.get("key"), "value", a.get("value")));
        return l;
    }

    private Map<String, Object> variant(Object id) {
        return id == null ? null : cast(st.typed(st.node((String) id), "ProductVariant"));
    }

    private void stock(Map<String, Object> line, List<Object> errs, Object... path) {
        Map<String, Object> v = cast(line.get("variant"));
        int stock = (Integer) v.get("_stock");
        if (!(Boolean) v.get("_continue") && (Integer) line.get("quantity") > stock)
            errs.add(err("NOT_ENOUGH_IN_STOCK", stock <= 0 ? "This item is out of stock" : "Not enough items available. Only " + stock + " left.", concat(path, "quantity")));
    }

    private Map<String, Object> newLine(Map<String, Object> co, Map<String, Object> v, int q, List<Map<String, Object>> attrs) {
        Map<String, Object> l = st.node("CheckoutLineItem", "gid://shopify/CheckoutLineItem/" + st.next() + "?checkout=" + co.get("_token"));
        Map<String, Object> p = cast(v.get("product"));
        l.putAll(obj("title", p.get("title"), "quantity", q, "variant", v, "customAttributes", attrs, "discountAllocations", new ArrayList<>()));
        return l;
    }

    /** Adds line item inputs to copies of the given lines, merging same variant and attributes. */
    private List<Map<String, Object>> lines(Map<String, Object> co, List<Map<String, Object>> base, List<Map<String, Object>> in, List<Object> errs, Object... path) {
        List<Map<String, Object>> out = base.stream().map(LinkedHashMap::new).collect(Collectors.toList());
        for (int i = 0; i < in.size(); i++) {
            Map<String, Object> v = variant(in.get(i).get("variantId"));
            int q = (Integer) in.get(i).get("quantity");
            List<Map<String, Object>> attrs = attrs(in.get(i).get("customAttributes"));
            if (v == null) { errs.add(err("INVALID", "Variant is invalid", concat(path, i, "variantId"))); continue; }
            if (q < 1) { errs.add(err("GREATER_THAN_OR_EQUAL_TO", "Quantity must be greater than or equal to 1", concat(path, i, "quantity"))); continue; }
            Map<String, Object> line = out.stream().filter(l -> l.get("variant") == v && l.get("customAttributes").equals(attrs)).findFirst().orElse(null);
            if (line != null) line.put("quantity", (Integer) line.get("quantity") + q);
            else out.add(line = newLine(co, v, q, attrs));
            stock(line, errs, concat(path, i));
        }
        return out;
    }

    Object linesReplace(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> { List<Map<String, Object>> l = lines(co, List.of(), e.getArgument("lineItems"), errs, "lineItems"); if (errs.isEmpty()) co.put("_lineItems", l); return null; });
    }

    Object linesAdd(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> { List<Map<String, Object>> l = lines(co, cast(co.get("_lineItems")), e.getArgument("lineItems"), errs, "lineItems"); if (errs.isEmpty()) co.put("_lineItems", l); return null; });
    }

    Object linesUpdate(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            List<Map<String, Object>> out = Store.<List<Map<String, Object>>>cast(co.get("_lineItems")).stream().map(LinkedHashMap::new).collect(Collectors.toList());
            List<Map<String, Object>> in = e.getArgument("lineItems");
            for (int i = 0; i < in.size(); i++) {
                Map<String, Object> u = in.get(i), line = findIn(out, (String) u.get("id"));
                if (line == null) { errs.add(err("LINE_ITEM_NOT_FOUND", "Line item was not found in checkout", "lineItems", i, "id")); continue; }
                if (u.get("variantId") != null) {
                    Map<String, Object> v = variant(u.get("variantId"));
                    if (v == null) { errs.add(err("INVALID", "Variant is invalid", "lineItems", i, "variantId")); continue; }
                    line.put("variant", v);
                    line.put("title", Store.<Map<String, Object>>cast(v.get("product")).get("title"));
                }
                if (u.get("customAttributes") != null) line.put("customAttributes", attrs(u.get("customAttributes")));
                Integer q = (Integer) u.get("quantity");
                if (q != null && q < 0) errs.add(err("GREATER_THAN_OR_EQUAL_TO", "Quantity must be greater than or equal to 0", "lineItems", i, "quantity"));
                else if (q != null && q == 0) out.remove(line);
                else { if (q != null) line.put("quantity", q); stock(line, errs, "lineItems", i); }
            }
            if (errs.isEmpty()) co.put("_lineItems", out);
            return null;
        });
    }

    Object linesRemove(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            List<Map<String, Object>> out = new ArrayList<>(cast(co.get("_lineItems")));
            List<String> ids = e.getArgument("lineItemIds");
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> line = findIn(out, ids.get(i));
                if (line == null) errs.add(err("LINE_ITEM_NOT_FOUND", "Line item was not found in checkout", "lineItemIds", i));
                else out.remove(line);
            }
            if (errs.isEmpty()) co.put("_lineItems", out);
            return null;
        });
    }

    Object shippingAddressUpdate(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> { Map<String, Object> a = address(e.getArgument("shippingAddress"), errs, "NOT_SUPPORTED", "shippingAddress"); if (errs.isEmpty()) co.put("shippingAddress", a); return null; });
    }

    Object shippingLineUpdate(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            Map<String, Object> rates = cast(co.get("availableShippingRates"));
            Object rate = rates == null ? null : Store.<List<Map<String, Object>>>cast(rates.get("shippingRates")).stream()
                    .filter(r -> r.get("handle").equals(e.getArgument("shippingRateHandle"))).findFirst().orElse(null);
            if (rate == null) errs.add(err("INVALID", "Shipping rate is not available for this checkout", "shippingRateHandle"));
            else co.put("shippingLine", rate);
            return null;
        });
    }

    Object emailUpdate(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            String email = e.getArgument("email");
            if (validEmail(email)) co.put("email", email.trim());
            else errs.add(err("INVALID", "Email is invalid", "email"));
            return null;
        });
    }

    Object attributesUpdate(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            Map<String, Object> in = e.getArgument("input");
            if (in.containsKey("note")) co.put("note", in.get("note"));
            if (in.get("customAttributes") != null) co.put("customAttributes", attrs(in.get("customAttributes")));
            return null;
        });
    }

    private static BigDecimal dec(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsBigDecimal() : null; }

    private static String rawVariantId(Map<String, Object> line) {
        String id = gid((String) Store.<Map<String, Object>>cast(line.get("variant")).get("id"));
        return id.substring(id.lastIndexOf('/') + 1);
    }

    Object discountApply(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            JsonObject d = st.discounts.get(key(e.getArgument("discountCode")));
            BigDecimal sub = BigDecimal.ZERO;
            for (Map<String, Object> l : Store.<List<Map<String, Object>>>cast(co.get("_lineItems")))
                sub = sub.add(((BigDecimal) Store.<Map<String, Object>>cast(l.get("variant")).get("_price")).multiply(BigDecimal.valueOf((Integer) l.get("quantity"))));
            if (d == null) errs.add(err("DISCOUNT_NOT_FOUND", "Unable to find a valid discount matching the code entered", "discountCode"));
            else if (d.has("expired") && d.get("expired").getAsBoolean()) errs.add(err("DISCOUNT_EXPIRED", "Discount code has expired", "discountCode"));
            else if (d.has("disabled") && d.get("disabled").getAsBoolean()) errs.add(err("DISCOUNT_DISABLED", "Discount code is disabled", "discountCode"));
            else if (d.has("minimumSubtotal") && sub.compareTo(dec(d, "minimumSubtotal")) < 0)
                errs.add(err("CART_DOES_NOT_MEET_DISCOUNT_REQUIREMENTS_NOTICE", "Cart does not meet discount requirements", "discountCode"));
            else if (str(d, "type").equals("shipping") && !(Boolean) co.get("requiresShipping")) errs.add(err("UNABLE_TO_APPLY", "Discount does not apply to this checkout", "discountCode"));
            else co.put("_discount", d);
            return null;
        });
    }

    Object discountRemove(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> co.put("_discount", null));
    }

    Object giftCardsAppend(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            List<Map<String, Object>> applied = new ArrayList<>(cast(co.get("appliedGiftCards")));
            List<String> codes = e.getArgument("giftCardCodes");
            for (int i = 0; i < codes.size(); i++) {
                Map<String, Object> g = st.giftCards.get(key(codes.get(i)));
                if (g == null) errs.add(err("GIFT_CARD_NOT_FOUND", "Gift card was not found", "giftCardCodes", i));
                else if ((Boolean) g.get("expired")) errs.add(err("GIFT_CARD_EXPIRED", "Gift card has expired", "giftCardCodes", i));
                else if ((Boolean) g.get("disabled")) errs.add(err("GIFT_CARD_DISABLED", "Gift card is disabled", "giftCardCodes", i));
                else if (((BigDecimal) g.get("balance")).signum() <= 0) errs.add(err("GIFT_CARD_DEPLETED", "Gift card has no funds left", "giftCardCodes", i));
                else if (applied.stream().anyMatch(a -> a.get("_card") == g)) errs.add(err("GIFT_CARD_ALREADY_APPLIED", "Gift card has already been applied", "giftCardCodes", i));
                else {
                    Map<String, Object> a = st.node("AppliedGiftCard", "gid://shopify/AppliedGiftCard/" + st.next());
                    String code = (String) g.get("code");
                    a.putAll(obj("lastCharacters", code.substring(Math.max(0, code.length() - 4)), "_card", g));
                    applied.add(a);
                }
            }
            if (errs.isEmpty()) co.put("appliedGiftCards", applied);
            return null;
        });
    }

    Object giftCardRemove(DataFetchingEnvironment e) {
        return op(e, (co, errs) -> {
            List<Map<String, Object>> applied = new ArrayList<>(cast(co.get("appliedGiftCards")));
            Map<String, Object> a = findIn(applied, e.getArgument("appliedGiftCardId"));
            if (a == null) errs.add(err("GIFT_CARD_NOT_FOUND", "Gift card was not found on this checkout", "appliedGiftCardId"));
            else { applied.remove(a); co.put("appliedGiftCards", applied); }
            return null;
        });
    }

    Object customerAssociate(DataFetchingEnvironment e) {
        Map<String, Object> c = customer(e.getArgument("customerAccessToken"));
        Map<String, Object> p = op(e, (co, errs) -> {
            if (c == null) errs.add(err("INVALID", "Customer access token is invalid", "customerAccessToken"));
            else { co.put("_customer", c); if (co.get("email") == null) co.put("email", c.get("email")); }
            return null;
        });
        p.put("customer", Store.<List<?>>cast(p.get("checkoutUserErrors")).isEmpty() ? c : null);
        return p;
    }

    /** Recomputes prices, shipping rates, discounts, tax, gift cards and totals of a checkout in its currency. */
    void recalc(Map<String, Object> co) {
        String cur = (String) co.get("currencyCode");
        BigDecimal sub = BigDecimal.ZERO;
        boolean ship = false;
        List<Map<String, Object>> lines = cast(co.get("_lineItems"));
        for (Map<String, Object> l : lines) {
            Map<String, Object> v = cast(l.get("variant"));
            BigDecimal unit = st.convert((BigDecimal) v.get("_price"), cur), total = unit.multiply(BigDecimal.valueOf((Integer) l.get("quantity")));
            l.putAll(obj("unitPrice", money(unit, cur), "_total", total, "_discount", BigDecimal.ZERO, "discountAllocations", new ArrayList<>()));
            sub = sub.add(total);
            ship |= (Boolean) v.get("requiresShipping");
            st.registry.put(gid((String) l.get("id")), l);
        }
        co.put("requiresShipping", ship);
        co.put("lineItemsSubtotalPrice", money(sub, cur));
        Map<String, Object> addr = cast(co.get("shippingAddress"));
        List<Map<String, Object>> rates = new ArrayList<>();
        String cc = addr == null ? null : (String) addr.get("countryCodeV2");
        // Shipping rates are read from a fixed JSON table keyed by the address's country code,
        // with "*" as the fallback entry, whereas Shopify works out the rates from the shop's
        // shipping settings and carrier services.
        JsonArray table = cc == null ? null : st.shippingRates.has(cc) ? st.shippingRates.getAsJsonArray(cc) : st.shippingRates.getAsJsonArray("*");
        if (ship && table != null) for (JsonElement el : table) {
            JsonObject r = el.getAsJsonObject();
            if (r.has("minSubtotal") && sub.compareTo(st.convert(dec(r, "minSubtotal"), cur)) < 0) continue;
            BigDecimal price = st.convert(dec(r, "price"), cur);
            rates.add(obj("handle", str(r, "handle"), "title", str(r, "title"), "price", moneyScalar(price), "priceV2", money(price, cur), "_amount", price));
        }
        // The rate list is always reported ready here once an address is set, whereas Shopify's
        // availableShippingRates can come back with ready false while rates are being fetched, so
        // clients poll until they are ready.
        co.put("availableShippingRates", addr == null ? null : obj("ready", true, "shippingRates", rates));
        Map<String, Object> old = cast(co.get("shippingLine"));
        Map<String, Object> line = old == null ? null : rates.stream().filter(r -> r.get("handle").equals(old.get("handle"))).findFirst().orElse(null);
        co.put("shippingLine", line);
        BigDecimal shipping = line == null ? BigDecimal.ZERO : (BigDecimal) line.get("_amount"), lineDisc = BigDecimal.ZERO, shipDisc = BigDecimal.ZERO;
        List<Object> shipAllocs = new ArrayList<>(), apps = new ArrayList<>();
        JsonObject d = cast(co.get("_discount"));
        if (d != null && str(d, "type").equals("script")) {
            // A code of the promotions engine: the shop's promotion script prices each line that the
            // engine marked ("_ds": cart, code, line total, message, percentage) for this very cart
            // and code at the marked line total.
            Map<String, Object> app = obj("__type", "DiscountCodeApplication", "allocationMethod", "EACH", "targetSelection", "ENTITLED",
                    "targetType", "LINE_ITEM", "code", str(d, "code"), "applicable", false, "value", null);
            String cart = lines.stream().sorted(Comparator.comparing(Shopper::rawVariantId))
                    .map(l -> rawVariantId(l) + ":" + l.get("quantity")).collect(Collectors.joining(","));
            for (Map<String, Object> l : lines) {
                String[] mark = Store.<List<Map<String, Object>>>cast(l.get("customAttributes")).stream()
                        .filter(a -> "_ds".equals(a.get("key"))).map(a -> String.valueOf(a.get("value")).split(";", -1)).findFirst().orElse(null);
                if (mark == null || mark.length < 3 || !mark[0].equals(cart) || !key(mark[1]).equals(key(str(d, "code")))) continue;
                BigDecimal a = ((BigDecimal) l.get("_total")).subtract(new BigDecimal(mark[2]).setScale(2, RoundingMode.HALF_UP)).max(BigDecimal.ZERO);
                if (a.signum() == 0) continue;
                l.put("_discount", a);
                Store.<List<Object>>cast(l.get("discountAllocations")).add(obj("allocatedAmount", money(a, cur), "discountApplication", app));
                lineDisc = lineDisc.add(a);
            }
            app.put("applicable", lineDisc.signum() > 0);
            app.put("value", money(lineDisc, cur));
            apps.add(app);
        } else if (d != null) {
            String type = str(d, "type");
            BigDecimal val = dec(d, "value"), min = dec(d, "minimumSubtotal");
            boolean applicable = (min == null || sub.compareTo(st.convert(min, cur)) >= 0) && (type.equals("shipping") ? line != null : sub.signum() > 0);
            Map<String, Object> app = obj("__type", "DiscountCodeApplication", "allocationMethod", "ACROSS", "targetSelection", "ALL",
                    "targetType", type.equals("shipping") ? "SHIPPING_LINE" : "LINE_ITEM", "code", str(d, "code"), "applicable", applicable,
                    "value", type.equals("fixed_amount") ? money(st.convert(val, cur), cur) : obj("__type", "PricingPercentageValue", "percentage", val.doubleValue()));
            apps.add(app);
            if (applicable && type.equals("shipping")) {
                shipDisc = shipping.multiply(val).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                shipAllocs.add(obj("allocatedAmount", money(shipDisc, cur), "discountApplication", app));
            } else if (applicable) {
                BigDecimal target = type.equals("fixed_amount") ? st.convert(val, cur).min(sub) : null, left = target;
                for (int i = 0; i < lines.size(); i++) {
                    Map<String, Object> l = lines.get(i);
                    BigDecimal t = (BigDecimal) l.get("_total"), a = target == null ? t.multiply(val).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                            : i == lines.size() - 1 ? left : target.multiply(t).divide(sub, 2, RoundingMode.HALF_UP);
                    if (target != null) left = left.subtract(a);
                    l.put("_discount", a);
                    Store.<List<Object>>cast(l.get("discountAllocations")).add(obj("allocatedAmount", money(a, cur), "discountApplication", app));
                    lineDisc = lineDisc.add(a);
                }
            }
        }
        co.put("_discountApplications", apps);
        co.put("shippingDiscountAllocations", shipAllocs);
        BigDecimal subtotal = sub.subtract(lineDisc), shipNet = shipping.subtract(shipDisc), tax;
        // Tax here is one shop-wide rate applied to the discounted line subtotal, and shipping is
        // never taxed, whereas Shopify works out taxes from the destination and the shop's tax
        // settings and can tax shipping too.
        if ((Boolean) co.get("taxExempt")) tax = BigDecimal.ZERO;
        else if (st.taxesIncluded) tax = subtotal.subtract(subtotal.divide(BigDecimal.ONE.add(st.taxRate), 2, RoundingMode.HALF_UP));
        else tax = subtotal.multiply(st.taxRate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = subtotal.add(shipNet).add(st.taxesIncluded ? BigDecimal.ZERO : tax), due = total;
        for (Map<String, Object> g : Store.<List<Map<String, Object>>>cast(co.get("appliedGiftCards"))) {
            BigDecimal bal = st.convert((BigDecimal) Store.<Map<String, Object>>cast(g.get("_card")).get("balance"), cur), used = bal.min(due);
            due = due.subtract(used);
            g.putAll(obj("amountUsedV2", money(used, cur), "presentmentAmountUsed", money(used, cur), "balanceV2", money(bal.subtract(used), cur), "_used", used));
        }
        co.putAll(obj("subtotalPriceV2", money(subtotal, cur), "totalTaxV2", money(tax, cur), "totalPriceV2", money(total, cur), "paymentDueV2", money(due, cur),
                "_due", due, "_total", total, "_shipping", money(shipNet, cur)));
    }

    Object complete(DataFetchingEnvironment e) {
        Map<String, Object> pay = e.getArgument("payment");
        String key = (String) pay.get("idempotencyKey");
        List<Object> errs = new ArrayList<>();
        Map<String, Object> co = cast(st.typed(st.node(e.getArgument("checkoutId")), "Checkout"));
        if (co == null) return payload("checkoutUserErrors", List.of(err("INVALID", "Checkout does not exist", "checkoutId")), "checkout", null, "payment", null);
        Map<String, Map<String, Object>> payments = cast(co.get("_payments"));
        if (payments.containsKey(key)) return payload("checkoutUserErrors", errs, "checkout", co, "payment", payments.get(key));
        List<Map<String, Object>> lines = cast(co.get("_lineItems"));
        Map<String, Object> amount = cast(pay.get("paymentAmount"));
        if (co.get("completedAt") != null) errs.add(err("ALREADY_COMPLETED", "Checkout is already completed", "checkoutId"));
        else {
            if (lines.isEmpty()) errs.add(err("EMPTY", "Checkout has no line items", "checkoutId"));
            if (co.get("email") == null) errs.add(err("BLANK", "Email can't be blank", "email"));
            if ((Boolean) co.get("requiresShipping") && co.get("shippingAddress") == null) errs.add(err("BLANK", "Shipping address can't be blank", "shippingAddress"));
            else if ((Boolean) co.get("requiresShipping") && co.get("shippingLine") == null) errs.add(err("BLANK", "Shipping line can't be blank", "shippingLine"));
            for (int i = 0; i < lines.size(); i++) stock(lines.get(i), errs, "lineItems", i);
            if (!co.get("currencyCode").equals(amount.get("currencyCode")) || new BigDecimal((String) amount.get("amount")).compareTo((BigDecimal) co.get("_due")) != 0)
                errs.add(err("TOTAL_PRICE_MISMATCH", "Payment amount does not match the amount due of " + Store.<Map<String, Object>>cast(co.get("paymentDueV2")).get("amount"), "payment", "paymentAmount"));
        }
        // Only a card-vault session is checked against a card. For any other payment type the
        // paymentData is never validated as a payment token, whereas Shopify passes the payment to
        // the shop's payment gateway.
        JsonObject card = "vault".equals(pay.get("type")) ? vault.card(String.valueOf(pay.get("paymentData"))) : null;
        if ("vault".equals(pay.get("type")) && card == null) errs.add(err("INVALID", "Card vault session is unknown", "payment", "paymentData"));
        if (!errs.isEmpty()) return payload("checkoutUserErrors", errs, "checkout", co, "payment", null);
        Map<String, Object> p = st.node("Payment", "gid://shopify/Payment/" + st.next());
        p.putAll(obj("ready", true, "test", Boolean.TRUE.equals(pay.get("test")), "errorMessage", null, "amountV2", money(new BigDecimal((String) amount.get("amount")), (String) amount.get("currencyCode")),
                "idempotencyKey", key, "billingAddress", address(cast(pay.get("billingAddress")), new ArrayList<>(), "INVALID"), "nextActionUrl", null, "checkout", co));
        payments.put(key, p);
        // Without a vault card, the outcome depends only on the payment text: paymentData that
        // contains "decline" in any case fails, and anything else succeeds. Shopify instead leaves
        // that decision to the payment processor.
        if (card != null ? vault.isDeclined(card) : String.valueOf(pay.get("paymentData")).toLowerCase(Locale.ROOT).contains("decline")) p.put("errorMessage", "Your card was declined.");
        else if (card != null && vault.needsChallenge(card)) p.putAll(obj("ready", false, "nextActionUrl", vault.challenge(co.get("webUrl") + "/processing", passed -> {
            synchronized (st) {
                p.putAll(obj("ready", true, "nextActionUrl", null));
                if (passed) placeOrder(co); else p.put("errorMessage", "Card authentication failed.");
            }
        })));
        else placeOrder(co);
        return payload("checkoutUserErrors", errs, "checkout", co, "payment", p);
    }

    /**
     * The checkout's web page, GET /checkouts/<token>: its lines and amount due, with a "Pay now" link to
     * /checkouts/<token>/pay, which places the order (unless a line is out of stock) and redirects (302) to the order's status page.
     */
    void page(HttpExchange ex) throws IOException {
        try (ex) {
            String[] path = ex.getRequestURI().getPath().split("/");
            StringBuilder page = new StringBuilder("<html><head><title>Checkout</title></head><body><h1>Checkout</h1>");
            synchronized (st) {
                Map<String, Object> co = cast(st.registry.values().stream()
                        .filter(o -> path.length > 2 && "Checkout".equals(((Map<?, ?>) o).get("__type")) && path[2].equals(((Map<?, ?>) o).get("_token"))).findFirst().orElse(null));
                if (co == null) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("No such checkout")); return; }
                List<Map<String, Object>> lines = cast(co.get("_lineItems"));
                List<Object> errs = new ArrayList<>();
                for (int i = 0; i < lines.size() && co.get("completedAt") == null; i++) stock(lines.get(i), errs, "lineItems", i);
                // Following the Pay now link places the order with no payment step at all, whereas
                // Shopify's hosted checkout collects payment before it completes the order.
                if (path.length > 3 && path[3].equals("pay") && errs.isEmpty()) {
                    if (co.get("completedAt") == null) placeOrder(co);
                    ex.getResponseHeaders().set("Location", (String) co.get("orderStatusUrl"));
                    ex.sendResponseHeaders(302, -1);
                    return;
                }
                for (Map<String, Object> l : lines) page.append("<p>").append(l.get("title")).append(" x ").append(l.get("quantity")).append("</p>");
                for (Object e : errs) page.append("<p>").append(((Map<?, ?>) e).get("message")).append("</p>");
                Map<String, Object> due = cast(co.get("paymentDueV2"));
                page.append("<p>Total ").append(due.get("amount")).append(' ').append(due.get("currencyCode"))
                        .append("</p><a id=\"pay\" href=\"/checkouts/").append(path[2]).append("/pay\">Pay now</a></body></html>");
            }
            byte[] b = page.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
        }
    }

    private void placeOrder(Map<String, Object> co) {
        String cur = (String) co.get("currencyCode"), token = hex(), now = now();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : Store.<List<Map<String, Object>>>cast(co.get("_lineItems"))) {
            Map<String, Object> v = cast(l.get("variant")), p = cast(v.get("product"));
            int q = (Integer) l.get("quantity");
            v.put("_stock", (Integer) v.get("_stock") - q);
            p.put("_sales", (Integer) p.get("_sales") + q);
            Store.refresh(p);
            items.add(obj("title", l.get("title"), "quantity", q, "currentQuantity", q, "variant", v, "customAttributes", l.get("customAttributes"),
                    "discountAllocations", l.get("discountAllocations"), "originalTotalPrice", money((BigDecimal) l.get("_total"), cur),
                    "discountedTotalPrice", money(((BigDecimal) l.get("_total")).subtract((BigDecimal) l.get("_discount")), cur)));
        }
        for (Map<String, Object> g : Store.<List<Map<String, Object>>>cast(co.get("appliedGiftCards"))) {
            Map<String, Object> card = cast(g.get("_card"));
            BigDecimal used = ((BigDecimal) g.get("_used")).divide(st.rates.get(cur), 2, RoundingMode.HALF_UP);
            card.put("balance", ((BigDecimal) card.get("balance")).subtract(used).max(BigDecimal.ZERO));
        }
        int n = ++orderNumber;
        Map<String, Object> addr = cast(co.get("shippingAddress")), o = st.node("Order", "gid://shopify/Order/" + (450000 + n));
        // The order's financialStatus is always PAID and its fulfillmentStatus always UNFULFILLED,
        // whereas on Shopify these follow the actual capture of the payment and the shop's
        // fulfillment.
        o.putAll(obj("name", "#" + n, "orderNumber", n, "processedAt", now, "email", co.get("email"), "phone", addr == null ? null : addr.get("phone"), "currencyCode", cur,
                "subtotalPriceV2", co.get("subtotalPriceV2"), "totalShippingPriceV2", co.get("_shipping"), "totalTaxV2", co.get("totalTaxV2"), "totalPriceV2", co.get("totalPriceV2"),
                "shippingAddress", addr, "statusUrl", "https://" + st.domain + "/orders/" + token, "customerUrl", "https://" + st.domain + "/account/orders/" + token,
                "financialStatus", "PAID", "fulfillmentStatus", "UNFULFILLED", "_lineItems", items, "_discountApplications", co.get("_discountApplications"), "_total", co.get("_total")));
        co.putAll(obj("completedAt", now, "order", o, "orderStatusUrl", o.get("statusUrl"), "updatedAt", now));
        Map<String, Object> c = co.get("_customer") != null ? cast(co.get("_customer"))
                : customers.stream().filter(x -> String.valueOf(co.get("email")).equalsIgnoreCase((String) x.get("email"))).findFirst().orElse(null);
        if (c != null) Store.<List<Object>>cast(c.get("_orders")).add(o);
    }
}

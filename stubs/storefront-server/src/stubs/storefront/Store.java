// Stand-in for the Shopify store's Storefront API, written for this project: the catalogue (shop, products, collections) and its queries.
package stubs.storefront;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import graphql.GraphQLException;
import graphql.schema.DataFetchingEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

/** The store's data as maps shaped like Storefront objects; keys starting with '_' are internal. */
final class Store {
    final String name, currency, token, domain;
    final BigDecimal taxRate;
    final boolean taxesIncluded;
    final Map<String, BigDecimal> rates = new LinkedHashMap<>();
    final Map<String, String> countries = new LinkedHashMap<>();
    final JsonObject shippingRates;
    final Map<String, JsonObject> discounts = new HashMap<>();
    final Map<String, Map<String, Object>> giftCards = new HashMap<>();
    final List<Map<String, Object>> products = new ArrayList<>(), collections = new ArrayList<>();
    final Map<String, Object> registry = new HashMap<>(), shop;
    int seq = 1;

    Store(JsonObject cat) {
        JsonObject s = cat.getAsJsonObject("shop");
        name = s.get("name").getAsString();
        currency = s.get("currencyCode").getAsString();
        token = s.get("accessToken").getAsString();
        domain = s.get("domain").getAsString();
        taxRate = s.get("taxRate").getAsBigDecimal();
        taxesIncluded = s.get("taxesIncluded").getAsBoolean();
        s.getAsJsonObject("presentmentCurrencies").entrySet().forEach(e -> rates.put(e.getKey(), e.getValue().getAsBigDecimal()));
        rates.putIfAbsent(currency, BigDecimal.ONE);
        cat.getAsJsonObject("countries").entrySet().forEach(e -> countries.put(e.getKey(), e.getValue().getAsString()));
        shippingRates = cat.getAsJsonObject("shippingRates");
        for (JsonElement e : cat.getAsJsonArray("discountCodes")) discounts.put(key(e.getAsJsonObject().get("code").getAsString()), e.getAsJsonObject());
        for (JsonElement e : cat.getAsJsonArray("giftCards")) {
            JsonObject g = e.getAsJsonObject();
            giftCards.put(key(g.get("code").getAsString()), obj("code", g.get("code").getAsString(), "balance", g.get("balance").getAsBigDecimal(),
                    "expired", flag(g, "expired"), "disabled", flag(g, "disabled")));
        }
        // shopifyPaymentsAccountId is always null in this stub; Shopify fills it in for shops that
        // have Shopify Payments enabled.
        shop = obj("name", name, "description", str(s, "description"), "moneyFormat", str(s, "moneyFormat"),
                "primaryDomain", obj("host", domain, "sslEnabled", true, "url", "https://" + domain),
                "paymentSettings", obj("acceptedCardBrands", strings(s.getAsJsonArray("acceptedCardBrands")), "cardVaultUrl", "https://elb.deposit.example.invalid/sessions",
                        "countryCode", s.get("countryCode").getAsString(), "currencyCode", currency, "enabledPresentmentCurrencies", new ArrayList<>(rates.keySet()),
                        "shopifyPaymentsAccountId", null, "supportedDigitalWallets", strings(s.getAsJsonArray("supportedDigitalWallets"))),
                "shipsToCountries", countries.keySet().stream().filter(c -> shippingRates.has(c) || shippingRates.has("*")).collect(Collectors.toList()));
        for (JsonElement e : cat.getAsJsonArray("products")) products.add(product(e.getAsJsonObject()));
        for (JsonElement e : cat.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = node("Collection", "gid://shopify/Collection/" + c.get("id").getAsLong());
            for (String k : List.of("title", "handle", "descriptionHtml", "updatedAt")) m.put(k, str(c, k));
            m.put("description", strip((String) m.get("descriptionHtml")));
            m.put("image", c.has("image") && c.get("image").isJsonObject() ? image(c.getAsJsonObject("image")) : null);
            m.put("_metafields", metafields(c.getAsJsonArray("metafields")));
            List<Map<String, Object>> ps = new ArrayList<>();
            for (JsonElement id : c.getAsJsonArray("products")) {
                Map<String, Object> p = cast(registry.get("gid://shopify/Product/" + id.getAsLong()));
                ps.add(p);
                Store.<List<Object>>cast(p.get("_collections")).add(m);
            }
            m.put("_products", ps);
            collections.add(m);
        }
    }

    private Map<String, Object> product(JsonObject p) {
        long id = p.get("id").getAsLong();
        Map<String, Object> m = node("Product", "gid://shopify/Product/" + id);
        m.put("_num", id);
        for (String k : List.of("title", "handle", "vendor", "productType", "createdAt", "updatedAt", "descriptionHtml")) m.put(k, str(p, k));
        // publishedAt only copies createdAt here, whereas Shopify reports the time the product was
        // actually published, which can differ from when it was created.
        m.put("publishedAt", m.get("createdAt"));
        m.put("description", strip((String) m.get("descriptionHtml")));
        m.put("tags", strings(p.getAsJsonArray("tags")));
        m.put("onlineStoreUrl", "https://" + domain + "/products/" + m.get("handle"));
        m.put("_sales", p.has("sales") ? p.get("sales").getAsInt() : 0);
        List<Map<String, Object>> options = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("options")) {
            Map<String, Object> o = node("ProductOption", "gid://shopify/ProductOption/" + seq++);
            o.put("name", str(e.getAsJsonObject(), "name"));
            o.put("values", strings(e.getAsJsonObject().getAsJsonArray("values")));
            options.add(o);
        }
        m.put("options", options);
        List<Map<String, Object>> images = new ArrayList<>(), media = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("images")) images.add(image(e.getAsJsonObject()));
        for (Map<String, Object> i : images) {
            Map<String, Object> mi = node("MediaImage", "gid://shopify/MediaImage/" + seq++);
            mi.putAll(obj("alt", i.get("altText"), "mediaContentType", "IMAGE", "previewImage", i, "image", i));
            media.add(mi);
        }
        if (p.has("videos")) for (JsonElement e : p.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            String type = v.get("type").getAsString(), t = type.equals("VIDEO") ? "Video" : type.equals("EXTERNAL_VIDEO") ? "ExternalVideo" : "Model3d";
            Map<String, Object> vm = node(t, "gid://shopify/" + t + "/" + seq++);
            // A video or 3D model always gets the product's first image as its previewImage in
            // this stub, or null when the product has no images; Shopify gives each such media
            // item its own preview image.
            vm.putAll(obj("alt", str(v, "alt"), "mediaContentType", type, "previewImage", images.isEmpty() ? null : images.get(0)));
            if (v.has("sources")) vm.put("sources", StorefrontServer.toJava(v.get("sources")));
            if (v.has("embeddedUrl")) vm.putAll(obj("embeddedUrl", str(v, "embeddedUrl"), "host", str(v, "host")));
            media.add(vm);
        }
        m.put("_images", images);
        m.put("_media", media);
        m.put("_metafields", metafields(p.getAsJsonArray("metafields")));
        m.put("_collections", new ArrayList<>());
        List<Map<String, Object>> variants = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            Map<String, Object> vm = node("ProductVariant", "gid://shopify/ProductVariant/" + v.get("id").getAsLong());
            List<String> values = strings(v.getAsJsonArray("options"));
            List<Map<String, Object>> selected = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) selected.add(obj("name", options.get(i).get("name"), "value", values.get(i)));
            BigDecimal price = v.get("price").getAsBigDecimal(), compare = v.has("compareAtPrice") ? v.get("compareAtPrice").getAsBigDecimal() : null;
            // Every variant's weightUnit is fixed to KILOGRAMS here, with the catalogue weight
            // taken as is and 0.0 when absent, unlike Shopify, which reports the unit the
            // variant's weight was entered in.
            vm.putAll(obj("title", String.join(" / ", values), "sku", str(v, "sku"), "selectedOptions", selected, "product", m,
                    "_price", price, "_compare", compare, "price", moneyScalar(price), "priceV2", money(price, currency),
                    "compareAtPrice", compare == null ? null : moneyScalar(compare), "compareAtPriceV2", compare == null ? null : money(compare, currency),
                    "image", v.has("image") ? images.get(v.get("image").getAsInt()) : null,
                    "weight", v.has("weight") ? v.get("weight").getAsDouble() : 0.0, "weightUnit", "KILOGRAMS",
                    "requiresShipping", !v.has("requiresShipping") || v.get("requiresShipping").getAsBoolean(),
                    "_stock", v.get("stock").getAsInt(), "_continue", flag(v, "continueSelling"), "_metafields", metafields(v.getAsJsonArray("metafields"))));
            variants.add(vm);
        }
        m.put("_variants", variants);
        m.put("_minPrice", variants.stream().map(v -> (BigDecimal) v.get("_price")).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO));
        m.put("priceRange", range(variants, "_price", currency));
        m.put("compareAtPriceRange", range(variants, "_compare", currency));
        refresh(m);
        return m;
    }

    /** Recomputes stock-derived fields of a product and its variants. */
    static void refresh(Map<String, Object> product) {
        boolean any = false;
        int total = 0;
        for (Map<String, Object> v : Store.<List<Map<String, Object>>>cast(product.get("_variants"))) {
            int stock = (Integer) v.get("_stock");
            boolean cont = (Boolean) v.get("_continue");
            v.put("quantityAvailable", stock);
            v.put("availableForSale", stock > 0 || cont);
            v.put("currentlyNotInStock", stock <= 0 && cont);
            any |= stock > 0 || cont;
            total += stock;
        }
        product.put("availableForSale", any);
        product.put("totalInventory", total);
    }

    Map<String, Object> range(List<Map<String, Object>> variants, String key, String cur) {
        List<BigDecimal> ps = variants.stream().map(v -> (BigDecimal) v.get(key)).map(b -> b == null ? BigDecimal.ZERO : b).sorted().collect(Collectors.toList());
        return obj("minVariantPrice", money(convert(ps.get(0), cur), cur), "maxVariantPrice", money(convert(ps.get(ps.size() - 1), cur), cur));
    }

    private Map<String, Object> image(JsonObject i) {
        return obj("id", enc("gid://shopify/ProductImage/" + seq++), "altText", str(i, "altText"), "src", str(i, "src"), "originalSrc", str(i, "src"),
                "width", i.has("width") ? i.get("width").getAsInt() : null, "height", i.has("height") ? i.get("height").getAsInt() : null);
    }

    private List<Map<String, Object>> metafields(JsonArray a) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) {
            JsonObject f = e.getAsJsonObject();
            String type = str(f, "type");
            Map<String, Object> m = node("Metafield", "gid://shopify/Metafield/" + seq++);
            // Every metafield gets the same two fixed timestamps in this stub, whereas Shopify
            // reports each metafield's own creation and update times.
            m.putAll(obj("namespace", str(f, "namespace"), "key", str(f, "key"), "value", str(f, "value"), "type", type, "description", str(f, "description"),
                    "valueType", type.equals("json") ? "JSON_STRING" : type.equals("number_integer") ? "INTEGER" : type.equals("number_decimal") ? "FLOAT" : type.equals("boolean") ? "BOOLEAN" : "STRING",
                    "createdAt", "2021-06-01T00:00:00Z", "updatedAt", "2022-03-01T00:00:00Z"));
            l.add(m);
        }
        return l;
    }

    // ---- queries

    Object metafield(DataFetchingEnvironment e) {
        Map<String, Object> src = e.getSource();
        return Store.<List<Map<String, Object>>>cast(src.get("_metafields")).stream()
                .filter(f -> f.get("namespace").equals(e.getArgument("namespace")) && f.get("key").equals(e.getArgument("key"))).findFirst().orElse(null);
    }

    Object metafields(DataFetchingEnvironment e) {
        Map<String, Object> src = e.getSource();
        String ns = e.getArgument("namespace");
        return page(Store.<List<Map<String, Object>>>cast(src.get("_metafields")).stream().filter(f -> ns == null || ns.equals(f.get("namespace"))).collect(Collectors.toList()), e);
    }

    List<String> currencies(DataFetchingEnvironment e) {
        List<String> asked = e.getArgument("presentmentCurrencies");
        return asked == null ? new ArrayList<>(rates.keySet()) : asked.stream().filter(rates::containsKey).collect(Collectors.toList());
    }

    Object presentmentPrices(DataFetchingEnvironment e) {
        Map<String, Object> v = e.getSource();
        BigDecimal p = (BigDecimal) v.get("_price"), c = (BigDecimal) v.get("_compare");
        return page(currencies(e).stream().map(cur -> obj("price", money(convert(p, cur), cur), "compareAtPrice", c == null ? null : money(convert(c, cur), cur))).collect(Collectors.toList()), e);
    }

    Object presentmentPriceRanges(DataFetchingEnvironment e) {
        Map<String, Object> p = e.getSource();
        return page(currencies(e).stream().map(cur -> range(cast(p.get("_variants")), "_price", cur)).collect(Collectors.toList()), e);
    }

    Object byHandle(List<Map<String, Object>> list, String handle) {
        return list.stream().filter(m -> m.get("handle").equals(handle)).findFirst().orElse(null);
    }

    Object products(DataFetchingEnvironment e) {
        String q = e.getArgument("query");
        List<Map<String, Object>> l = products.stream().filter(p -> q == null || matches(p, q)).collect(Collectors.toList());
        return page(sort(l, e.getArgument("sortKey")), e);
    }

    Object collections(DataFetchingEnvironment e) {
        String q = e.getArgument("query");
        List<Map<String, Object>> l = collections.stream().filter(c -> q == null || search(q, t -> {
            String v = t[1].toLowerCase(Locale.ROOT);
            if (t[0] == null) return lc(c, "title").contains(v) || lc(c, "handle").contains(v);
            return (t[0].equals("title") || t[0].equals("handle")) && lc(c, t[0]).contains(v);
        })).collect(Collectors.toList());
        return page(sort(l, e.getArgument("sortKey")), e);
    }

    Object collectionProducts(DataFetchingEnvironment e) {
        Map<String, Object> c = e.getSource();
        List<Map<String, Object>> filters = e.getArgument("filters");
        List<Map<String, Object>> l = Store.<List<Map<String, Object>>>cast(c.get("_products")).stream()
                .filter(p -> filters == null || filters.stream().allMatch(f -> filter(p, f))).collect(Collectors.toList());
        return page(sort(l, e.getArgument("sortKey")), e);
    }

    private static boolean filter(Map<String, Object> p, Map<String, Object> f) {
        List<Map<String, Object>> vs = cast(p.get("_variants"));
        if (f.get("available") != null && !f.get("available").equals(p.get("availableForSale"))) return false;
        if (f.get("productType") != null && !((String) f.get("productType")).equalsIgnoreCase((String) p.get("productType"))) return false;
        if (f.get("productVendor") != null && !((String) f.get("productVendor")).equalsIgnoreCase((String) p.get("vendor"))) return false;
        if (f.get("tag") != null && Store.<List<String>>cast(p.get("tags")).stream().noneMatch(t -> t.equalsIgnoreCase((String) f.get("tag")))) return false;
        Map<String, Object> o = cast(f.get("variantOption")), pr = cast(f.get("price"));
        if (o != null && vs.stream().noneMatch(v -> Store.<List<Map<String, Object>>>cast(v.get("selectedOptions")).stream()
                .anyMatch(s -> ((String) s.get("name")).equalsIgnoreCase((String) o.get("name")) && ((String) s.get("value")).equalsIgnoreCase((String) o.get("value"))))) return false;
        if (pr != null) return vs.stream().map(v -> ((BigDecimal) v.get("_price")).doubleValue()).anyMatch(x ->
                (pr.get("min") == null || x >= ((Number) pr.get("min")).doubleValue()) && (pr.get("max") == null || x <= ((Number) pr.get("max")).doubleValue()));
        return true;
    }

    static List<Map<String, Object>> sort(List<Map<String, Object>> l, String key) {
        Comparator<Map<String, Object>> c = switch (key == null ? "" : key) {
            case "TITLE" -> Comparator.comparing(m -> lc(m, "title"));
            case "PRICE" -> Comparator.comparing(m -> (BigDecimal) m.get("_minPrice"));
            case "BEST_SELLING" -> Comparator.comparing(m -> -(Integer) m.get("_sales"));
            case "CREATED", "CREATED_AT" -> Comparator.comparing(m -> (String) m.get("createdAt"));
            case "UPDATED_AT" -> Comparator.comparing(m -> (String) m.get("updatedAt"));
            case "PRODUCT_TYPE" -> Comparator.comparing(m -> lc(m, "productType"));
            case "VENDOR" -> Comparator.comparing(m -> lc(m, "vendor"));
            case "ID" -> Comparator.comparing(m -> Long.parseLong(gid((String) m.get("id")).replaceAll(".*/", "")));
            default -> null; // MANUAL, COLLECTION_DEFAULT, RELEVANCE: the catalogue's order
        };
        List<Map<String, Object>> out = new ArrayList<>(l);
        if (c != null) out.sort(c);
        return out;
    }

    /** Shopify-like search syntax: terms joined by AND (or juxtaposition) and OR; `field:value`, `-term`, `value*`. */
    static boolean search(String query, Function<String[], Boolean> term) {
        List<String> tokens = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-?[\\w.]+:\"[^\"]*\"|\"[^\"]*\"|[^\\s()]+").matcher(query);
        while (m.find()) tokens.add(m.group());
        boolean any = false, group = true, empty = true;
        for (String t : tokens) {
            if (t.equals("OR")) { any |= group && !empty; group = true; empty = true; continue; }
            if (t.equals("AND")) continue;
            boolean neg = t.startsWith("-") && t.length() > 1;
            if (neg) t = t.substring(1);
            int colon = t.indexOf(':');
            String field = colon > 0 && !t.startsWith("\"") ? t.substring(0, colon) : null, value = field == null ? t : t.substring(colon + 1);
            value = value.replace("\"", "");
            group &= term.apply(new String[]{field, value}) != neg;
            empty = false;
        }
        return any || (group && !empty) || tokens.isEmpty();
    }

    static boolean matches(Map<String, Object> p, String query) {
        return search(query, t -> {
            boolean prefix = t[1].endsWith("*");
            String v = t[1].replace("*", "").toLowerCase(Locale.ROOT);
            Function<String, Boolean> eq = s -> s != null && (prefix ? s.toLowerCase(Locale.ROOT).startsWith(v) : s.equalsIgnoreCase(v));
            List<String> tags = cast(p.get("tags"));
            List<Map<String, Object>> variants = cast(p.get("_variants"));
            if (t[0] == null) return lc(p, "title").contains(v) || lc(p, "vendor").contains(v) || lc(p, "productType").contains(v) || tags.stream().anyMatch(eq::apply)
                    || variants.stream().anyMatch(x -> eq.apply((String) x.get("sku")));
            return switch (t[0]) {
                case "tag" -> tags.stream().anyMatch(eq::apply);
                case "title" -> lc(p, "title").contains(v);
                case "product_type" -> eq.apply((String) p.get("productType"));
                case "vendor" -> eq.apply((String) p.get("vendor"));
                case "handle" -> eq.apply((String) p.get("handle"));
                case "sku" -> variants.stream().anyMatch(x -> eq.apply((String) x.get("sku")));
                case "available_for_sale" -> String.valueOf(p.get("availableForSale")).equals(v);
                default -> false;
            };
        });
    }

    /** Relay paging over a computed list: first/after, last/before, reverse; cursors are base64 of the index. */
    static Map<String, Object> page(List<?> items, DataFetchingEnvironment e) {
        List<?> l = items;
        if (Boolean.TRUE.equals(e.getArgument("reverse"))) { l = new ArrayList<>(items); Collections.reverse(l); }
        Integer first = e.getArgument("first"), last = e.getArgument("last");
        if ((first != null && first < 0) || (last != null && last < 0)) throw new GraphQLException("first and last must be non-negative");
        int start = 0, end = l.size();
        if (e.getArgument("after") != null) start = Math.min(end, cursor(e.getArgument("after")) + 1);
        if (e.getArgument("before") != null) end = Math.max(start, Math.min(end, cursor(e.getArgument("before"))));
        // With neither first nor last given, this stub returns every remaining item, and it puts
        // no upper bound on either; Shopify rejects a connection query that gives neither and caps
        // first and last at 250.
        if (first != null) end = Math.min(end, start + first);
        if (last != null) start = Math.max(start, end - last);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) edges.add(obj("cursor", b64(String.valueOf(i)), "node", l.get(i)));
        return obj("edges", edges, "pageInfo", obj("hasNextPage", end < l.size(), "hasPreviousPage", start > 0));
    }

    private static int cursor(String c) {
        try { return Integer.parseInt(new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8)); }
        catch (RuntimeException x) { throw new GraphQLException("Invalid cursor: " + c); }
    }

    Object node(String id) {
        return id == null ? null : registry.get(gid(id));
    }

    Object typed(Object o, String type) {
        return o instanceof Map && type.equals(((Map<?, ?>) o).get("__type")) ? o : null;
    }

    // ---- money, ids, helpers

    BigDecimal convert(BigDecimal amount, String cur) {
        BigDecimal r = rates.get(cur);
        if (r == null) throw new GraphQLException("Currency " + cur + " is not enabled for this shop");
        return amount.multiply(r).setScale(2, RoundingMode.HALF_UP);
    }

    static Map<String, Object> money(BigDecimal amount, String cur) {
        BigDecimal a = amount.stripTrailingZeros();
        return obj("__type", "MoneyV2", "amount", a.setScale(Math.max(1, a.scale()), RoundingMode.HALF_UP).toPlainString(), "currencyCode", cur);
    }

    static String moneyScalar(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    Map<String, Object> node(String type, String gid) {
        Map<String, Object> m = obj("__type", type, "id", enc(gid));
        registry.put(gid, m);
        return m;
    }

    int next() { return seq++; }

    static String enc(String gid) { return b64(gid); }

    static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    /** The plain gid of an id given base64-encoded (the API's form) or plain. */
    static String gid(String id) {
        if (id.startsWith("gid://")) return id;
        try {
            String d = new String(Base64.getDecoder().decode(id.trim()), StandardCharsets.UTF_8);
            return d.startsWith("gid://") ? d : id;
        } catch (IllegalArgumentException x) { return id; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) { return (T) o; }

    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    static String key(String code) { return code.replace(" ", "").toUpperCase(Locale.ROOT); }

    private static String lc(Map<String, Object> m, String k) { return String.valueOf(m.get(k)).toLowerCase(Locale.ROOT); }

    private static String strip(String html) { return html == null ? "" : html.replaceAll("<[^>]*>", "").trim(); }

    private static boolean flag(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsString()));
        return l;
    }
}

// Stand-in for InstantSearch+'s REST service, written for this project: the catalogue's products faceted and narrowed by the facets of search.json.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

/**
 * Serves, under /instant-search/ (the "instant-search" integration's URL), with the UUID (store id) and api_key of
 * search.json:
 * GET initial_info?s=&UUID=&api_key=&format=json answers {cache_key}, a number that changes with the catalogue's stock;
 * GET facets?facets_required=&api_key=&category_url=/collections/{handle}&UUID=&category_id=&cache_key= answers
 * {facets_completed: true, facets: [[name, [[value, count], ...]], ...]}: each facet of search.json (e.g. "Category" for
 * the product type) with its values' counts over the collection's products;
 * GET products?UUID=&api_key=&narrow=[[facet, value], ...]&page_num=&cache_key= answers {items, has_more_results}: the
 * store's products having, for each facet named, one of its values (values of one facet ORed, facets ANDed), page_num
 * (from 1) of pageSize of them, each as the Storefront API gives a product (the fields of the app's product queries);
 * GET search?UUID=&api_key=&q=&page_num=&in_stock_only= answers the same for the products matching q (the Storefront
 * search's rules), with in_stock_only=1 those for sale only.
 */
final class InstantSearch {
    private static final String PRODUCT_FIELDS = "id title handle description descriptionHtml availableForSale vendor productType tags onlineStoreUrl createdAt "
            + "options { name values } "
            + "variants(first: 250) { edges { node { id title sku availableForSale priceV2 { amount currencyCode } compareAtPriceV2 { amount currencyCode } "
            + "presentmentPrices(first: 1, presentmentCurrencies: [%s]) { edges { node { price { amount currencyCode } compareAtPrice { amount currencyCode } } } } "
            + "image { id altText originalSrc transformedSrc } selectedOptions { name value } } } } "
            + "images(first: 250) { edges { node { id altText originalSrc transformedSrc } } } "
            + "media(first: 250) { edges { node { __typename ... on Video { sources { url mimeType format width height } } ... on ExternalVideo { embeddedUrl } } } } "
            + "metafields(first: 250) { edges { node { key namespace value } } }";
    private final Store store;
    private final Function<String, JsonObject> graphql;
    private final String storeId, apiKey;
    private final int pageSize;
    private final Map<String, String> facets = new LinkedHashMap<>();

    InstantSearch(Store store, Function<String, JsonObject> graphql) {
        this.store = store;
        this.graphql = graphql;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("search.json")).getAsJsonObject().getAsJsonObject("instantSearch");
        storeId = data.get("storeId").getAsString();
        apiKey = data.get("apiKey").getAsString();
        pageSize = data.get("pageSize").getAsInt();
        data.getAsJsonObject("facets").entrySet().forEach(e -> facets.put(e.getKey(), e.getValue().getAsString()));
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!"GET".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use GET")); return; }
            Map<String, String> in = query(ex.getRequestURI().getRawQuery());
            if (!storeId.equals(in.get("UUID")) || !apiKey.equals(in.get("api_key"))) {
                SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Unknown store or key"));
                return;
            }
            switch (ex.getRequestURI().getPath()) {
                case "/instant-search/initial_info": SimplisticWishlists.send(ex, 200, initialInfo()); break;
                case "/instant-search/facets": SimplisticWishlists.send(ex, 200, facets(in.getOrDefault("category_url", ""))); break;
                case "/instant-search/products": products(ex, in); break;
                case "/instant-search/search": search(ex, in); break;
                default: SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found"));
            }
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private JsonObject initialInfo() {
        int key = 17;
        synchronized (store) {
            for (Map<String, Object> p : store.products) key = 31 * key + AlgoliaIndices.record(store, p).get("inventory_quantity").getAsInt();
        }
        JsonObject o = new JsonObject();
        o.addProperty("cache_key", Math.abs(key));
        return o;
    }

    private JsonObject facets(String categoryUrl) {
        String handle = categoryUrl.replaceFirst("^/collections/", "");
        JsonArray sections = new JsonArray();
        synchronized (store) {
            List<JsonObject> records = new ArrayList<>();
            for (Map<String, Object> p : store.products) {
                JsonObject r = AlgoliaIndices.record(store, p);
                if (AlgoliaIndices.values(r, "collections").contains(handle)) records.add(r);
            }
            facets.forEach((name, attribute) -> {
                Map<String, Integer> counts = new TreeMap<>();
                for (JsonObject r : records) for (String v : AlgoliaIndices.values(r, attribute)) counts.merge(v, 1, Integer::sum);
                if (counts.isEmpty()) return;
                JsonArray values = new JsonArray();
                counts.forEach((v, n) -> { JsonArray e = new JsonArray(); e.add(v); e.add(n); values.add(e); });
                JsonArray section = new JsonArray();
                section.add(name);
                section.add(values);
                sections.add(section);
            });
        }
        JsonObject o = new JsonObject();
        o.addProperty("facets_completed", true);
        o.add("facets", sections);
        return o;
    }

    private void products(HttpExchange ex, Map<String, String> in) throws IOException {
        Map<String, Set<String>> narrow = new LinkedHashMap<>();
        String text = in.getOrDefault("narrow", "");
        if (!text.isBlank()) {
            try {
                for (JsonElement pair : JsonParser.parseString(text).getAsJsonArray()) {
                    JsonArray a = pair.getAsJsonArray();
                    narrow.computeIfAbsent(a.get(0).getAsString(), k -> new HashSet<>()).add(a.get(1).getAsString());
                }
            } catch (RuntimeException e) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("narrow must be a JSON array of [facet, value] pairs")); return; }
        }
        for (String name : narrow.keySet()) if (!facets.containsKey(name)) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("Unknown facet " + name)); return; }
        int page;
        try { page = Integer.parseInt(in.getOrDefault("page_num", "1")); } catch (NumberFormatException e) { page = 0; }
        if (page < 1) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("page_num starts at 1")); return; }
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> p : store.products) {
                JsonObject r = AlgoliaIndices.record(store, p);
                boolean all = true;
                for (Map.Entry<String, Set<String>> e : narrow.entrySet()) {
                    all &= AlgoliaIndices.values(r, facets.get(e.getKey())).stream().anyMatch(e.getValue()::contains);
                }
                if (all) ids.add((String) p.get("id"));
            }
        }
        page(ex, ids, page);
    }

    private void search(HttpExchange ex, Map<String, String> in) throws IOException {
        String q = in.getOrDefault("q", "");
        boolean inStockOnly = "1".equals(in.get("in_stock_only"));
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> p : store.products)
                if (!q.isBlank() && Store.matches(p, q) && (!inStockOnly || (Boolean) p.get("availableForSale"))) ids.add((String) p.get("id"));
        }
        int page;
        try { page = Integer.parseInt(in.getOrDefault("page_num", "1")); } catch (NumberFormatException e) { page = 0; }
        if (page < 1) { SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("page_num starts at 1")); return; }
        page(ex, ids, page);
    }

    /** Answers page (from 1) of the products of ids: {items, has_more_results}. */
    private void page(HttpExchange ex, List<String> ids, int page) throws IOException {
        int from = (page - 1) * pageSize, to = Math.min(ids.size(), page * pageSize);
        JsonArray items = new JsonArray();
        if (from < to) {
            StringBuilder q = new StringBuilder("{ nodes(ids: [");
            for (String id : ids.subList(from, to)) q.append('"').append(id).append("\" ");
            q.append("]) { ... on Product { ").append(String.format(PRODUCT_FIELDS, store.currency)).append(" } } }");
            JsonObject json = graphql.apply(q.toString());
            if (json.has("errors")) { SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(json.get("errors").toString())); return; }
            json.getAsJsonObject("data").getAsJsonArray("nodes").forEach(items::add);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("has_more_results", to < ids.size());
        SimplisticWishlists.send(ex, 200, o);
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

// Stand-in for Algolia's search API, written for this project: the catalogue's products as records of one index and its replicas (search.json), searched, filtered, faceted, sorted and paged.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves, under /algolia/: POST 1/indexes/{index}/query with the headers X-Algolia-Application-Id and X-Algolia-API-Key
 * of search.json and a JSON body of search parameters: query (words matched in title, vendor, type and tags),
 * filters ("attr:value", "attr > n" and the like, joined by AND / OR, in parentheses), facetFilters (an array ANDed,
 * each entry a string or an array of strings ORed), facets (counted over the hits), hitsPerPage (20) and page (from 0).
 * Answers {hits, nbHits, page, nbPages, hitsPerPage, facets, query}. The records are the catalogue's products: id,
 * objectID, title, handle, vendor, product_type, tags, collections (handles), price (the lowest), inventory_quantity,
 * sales, created_at, and each option's values under its lowercased name (size, color...). The index's ranking (its
 * replica's in search.json, e.g. asc(price)) orders the hits; the main index keeps the catalogue's order.
 */
final class AlgoliaIndices {
    private final Store store;
    private final String applicationId, searchKey;
    private final Map<String, List<String>> indices = new LinkedHashMap<>();

    AlgoliaIndices(Store store) {
        this.store = store;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("search.json")).getAsJsonObject().getAsJsonObject("algolia");
        applicationId = data.get("applicationId").getAsString();
        searchKey = data.get("searchKey").getAsString();
        data.getAsJsonObject("indices").entrySet().forEach(e -> {
            List<String> ranking = new ArrayList<>();
            e.getValue().getAsJsonArray().forEach(r -> ranking.add(r.getAsString()));
            indices.put(e.getKey(), ranking);
        });
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Matcher m = Pattern.compile("/algolia/1/indexes/([^/]+)/query").matcher(ex.getRequestURI().getPath());
            if (!m.matches()) { SimplisticWishlists.send(ex, 404, message("Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, message("Use POST")); return; }
            if (!applicationId.equals(ex.getRequestHeaders().getFirst("X-Algolia-Application-Id"))
                    || !searchKey.equals(ex.getRequestHeaders().getFirst("X-Algolia-API-Key"))) {
                SimplisticWishlists.send(ex, 403, message("Invalid Application-ID or API key"));
                return;
            }
            List<String> ranking = indices.get(m.group(1));
            if (ranking == null) { SimplisticWishlists.send(ex, 404, message("Index " + m.group(1) + " does not exist")); return; }
            JsonObject params;
            try { params = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(); }
            catch (RuntimeException e) { SimplisticWishlists.send(ex, 400, message("Body must be a JSON object of search parameters")); return; }
            try {
                SimplisticWishlists.send(ex, 200, search(ranking, params));
            } catch (IllegalArgumentException e) {
                SimplisticWishlists.send(ex, 400, message(e.getMessage()));
            }
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, message(String.valueOf(e)));
        }
    }

    private JsonObject search(List<String> ranking, JsonObject params) {
        // A params string of URL-encoded parameters, which Algolia also accepts in the body, is
        // ignored here; only these top-level keys are read.
        String query = params.has("query") ? params.get("query").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        String filters = params.has("filters") ? params.get("filters").getAsString() : "";
        JsonArray facetFilters = params.has("facetFilters") ? params.getAsJsonArray("facetFilters") : new JsonArray();
        int hitsPerPage = params.has("hitsPerPage") ? params.get("hitsPerPage").getAsInt() : 20;
        int page = params.has("page") ? params.get("page").getAsInt() : 0;
        if (hitsPerPage < 1 || page < 0) throw new IllegalArgumentException("hitsPerPage must be at least 1 and page at least 0");
        List<JsonObject> hits = new ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> p : store.products) {
                JsonObject r = record(store, p);
                if (matchesQuery(r, query) && matchesFilters(r, filters) && matchesFacetFilters(r, facetFilters)) hits.add(r);
            }
        }
        // The main index has no rules and keeps catalogue order, and these rules are the only
        // ordering, whereas Algolia also ranks hits by textual relevance.
        for (int i = ranking.size() - 1; i >= 0; i--) hits.sort(comparator(ranking.get(i)));
        JsonObject facets = new JsonObject();
        if (params.has("facets")) for (JsonElement f : params.getAsJsonArray("facets")) {
            // Facet values come back in name order, with no limit on how many and for any
            // attribute asked. Algolia counts only attributes declared for faceting, sorts values
            // by count and keeps 100 per facet by default.
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject r : hits) for (String v : values(r, f.getAsString())) counts.merge(v, 1, Integer::sum);
            JsonObject c = new JsonObject();
            counts.forEach(c::addProperty);
            facets.add(f.getAsString(), c);
        }
        JsonArray pageHits = new JsonArray();
        for (int i = page * hitsPerPage; i < Math.min(hits.size(), (page + 1) * hitsPerPage); i++) pageHits.add(hits.get(i));
        JsonObject answer = new JsonObject();
        answer.add("hits", pageHits);
        answer.addProperty("nbHits", hits.size());
        answer.addProperty("page", page);
        answer.addProperty("nbPages", (hits.size() + hitsPerPage - 1) / hitsPerPage);
        answer.addProperty("hitsPerPage", hitsPerPage);
        answer.add("facets", facets);
        // The query is echoed trimmed and lowercased, not as it was sent, as Algolia echoes it.
        answer.addProperty("query", query);
        return answer;
    }

    /** A catalogue product as a search record. */
    static JsonObject record(Store store, Map<String, Object> p) {
        JsonObject r = new JsonObject();
        r.addProperty("objectID", String.valueOf(p.get("_num")));
        r.addProperty("id", (Long) p.get("_num"));
        for (String k : List.of("title", "handle", "vendor")) r.addProperty(k, (String) p.get(k));
        r.addProperty("product_type", (String) p.get("productType"));
        r.addProperty("created_at", (String) p.get("createdAt"));
        JsonArray tags = new JsonArray();
        Store.<List<String>>cast(p.get("tags")).forEach(tags::add);
        r.add("tags", tags);
        JsonArray collections = new JsonArray();
        for (Map<String, Object> c : Store.<List<Map<String, Object>>>cast(p.get("_collections"))) collections.add((String) c.get("handle"));
        r.add("collections", collections);
        r.addProperty("price", (BigDecimal) p.get("_minPrice"));
        int stock = 0;
        for (Map<String, Object> v : Store.<List<Map<String, Object>>>cast(p.get("_variants"))) stock += (Integer) v.get("_stock");
        r.addProperty("inventory_quantity", stock);
        r.addProperty("sales", (Integer) p.get("_sales"));
        for (Map<String, Object> o : Store.<List<Map<String, Object>>>cast(p.get("options"))) {
            JsonArray values = new JsonArray();
            Store.<List<String>>cast(o.get("values")).forEach(values::add);
            r.add(((String) o.get("name")).toLowerCase(Locale.ROOT), values);
        }
        return r;
    }

    /** The record's values of an attribute, as strings (one for a scalar, each for an array). */
    static List<String> values(JsonObject r, String attribute) {
        JsonElement e = r.get(attribute);
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
        else out.add(e.getAsString());
        return out;
    }

    private static boolean matchesQuery(JsonObject r, String query) {
        if (query.isEmpty()) return true;
        String text = String.join(" ", values(r, "title")) + " " + String.join(" ", values(r, "vendor")) + " "
                + String.join(" ", values(r, "product_type")) + " " + String.join(" ", values(r, "tags"));
        text = text.toLowerCase(Locale.ROOT);
        // Each word need only appear as a substring of the joined text, with no typo tolerance and
        // no relevance scoring, unlike Algolia.
        for (String word : query.split("\\s+")) if (!text.contains(word)) return false;
        return true;
    }

    private static boolean matchesFacetFilters(JsonObject r, JsonArray facetFilters) {
        for (JsonElement f : facetFilters) {
            if (f.isJsonArray()) {
                boolean any = f.getAsJsonArray().size() == 0;
                for (JsonElement o : f.getAsJsonArray()) any |= facet(r, o.getAsString());
                if (!any) return false;
            } else if (!f.getAsString().isBlank() && !facet(r, f.getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** "attr:value", or "-attr:value" for its negation. */
    private static boolean facet(JsonObject r, String filter) {
        boolean negated = filter.startsWith("-");
        String f = negated ? filter.substring(1) : filter;
        int colon = f.indexOf(':');
        if (colon < 0) throw new IllegalArgumentException("Invalid facet filter " + filter);
        boolean has = values(r, f.substring(0, colon).trim()).contains(f.substring(colon + 1).trim());
        return negated != has;
    }

    /** The filters expression: OR of ANDs of atoms or parenthesised expressions. */
    static boolean matchesFilters(JsonObject r, String filters) {
        if (filters == null || filters.isBlank()) return true;
        List<String> tokens = new ArrayList<>();
        // Algolia's numeric range syntax "attr:lower TO upper" does not tokenize here and is
        // answered as invalid filters.
        Matcher t = Pattern.compile("\\s*(\\(|\\)|AND\\b|OR\\b|NOT\\b|[^\\s()]+\\s*(?:>=|<=|!=|=|>|<)\\s*[^\\s()]+|[^\\s():]+:\"[^\"]*\"|[^\\s():]+:[^\\s()]+)").matcher(filters);
        int at = 0;
        while (at < filters.length() && t.find(at) && t.start() == at) { tokens.add(t.group(1)); at = t.end(); }
        if (!filters.substring(at).isBlank()) throw new IllegalArgumentException("Invalid filters " + filters);
        int[] pos = {0};
        boolean result = or(r, tokens, pos);
        if (pos[0] != tokens.size()) throw new IllegalArgumentException("Invalid filters " + filters);
        return result;
    }

    private static boolean or(JsonObject r, List<String> tokens, int[] pos) {
        boolean result = and(r, tokens, pos);
        while (pos[0] < tokens.size() && tokens.get(pos[0]).equals("OR")) { pos[0]++; result |= and(r, tokens, pos); }
        return result;
    }

    private static boolean and(JsonObject r, List<String> tokens, int[] pos) {
        boolean result = atom(r, tokens, pos);
        while (pos[0] < tokens.size() && tokens.get(pos[0]).equals("AND")) { pos[0]++; result &= atom(r, tokens, pos); }
        return result;
    }

    private static boolean atom(JsonObject r, List<String> tokens, int[] pos) {
        if (pos[0] >= tokens.size()) throw new IllegalArgumentException("Filters end too early");
        String token = tokens.get(pos[0]++);
        if (token.equals("NOT")) return !atom(r, tokens, pos);
        if (token.equals("(")) {
            boolean result = or(r, tokens, pos);
            if (pos[0] >= tokens.size() || !tokens.get(pos[0]++).equals(")")) throw new IllegalArgumentException("Unclosed parenthesis");
            return result;
        }
        Matcher c = Pattern.compile("([^\\s<>=!]+)\\s*(>=|<=|!=|=|>|<)\\s*(\\S+)").matcher(token);
        if (c.matches()) {
            BigDecimal limit = new BigDecimal(c.group(3));
            for (String v : values(r, c.group(1))) {
                int cmp;
                try { cmp = new BigDecimal(v).compareTo(limit); } catch (NumberFormatException e) { continue; }
                switch (c.group(2)) {
                    case ">": if (cmp > 0) return true; break;
                    case "<": if (cmp < 0) return true; break;
                    case ">=": if (cmp >= 0) return true; break;
                    case "<=": if (cmp <= 0) return true; break;
                    case "=": if (cmp == 0) return true; break;
                    default: if (cmp != 0) return true;
                }
            }
            return false;
        }
        int colon = token.indexOf(':');
        String value = token.substring(colon + 1).replace("\"", "");
        List<String> values = values(r, token.substring(0, colon));
        // booleans and numbers as Algolia compares them: "inStock:true" matches a true value, "x:1" a 1
        return values.contains(value);
    }

    private static Comparator<JsonObject> comparator(String rule) {
        Matcher m = Pattern.compile("(asc|desc)\\((\\w+)\\)").matcher(rule);
        // Only asc(attribute) and desc(attribute) rules are understood. Algolia's built-in
        // criteria, such as typo or words, throw here, and the request then answers 500.
        if (!m.matches()) throw new IllegalStateException("Unknown ranking " + rule);
        String attribute = m.group(2);
        Comparator<JsonObject> c = (a, b) -> {
            JsonElement x = a.get(attribute), y = b.get(attribute);
            if (x.getAsJsonPrimitive().isNumber()) return x.getAsBigDecimal().compareTo(y.getAsBigDecimal());
            return x.getAsString().compareToIgnoreCase(y.getAsString());
        };
        return m.group(1).equals("asc") ? c : c.reversed();
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }
}

// Stand-in for Nosto's GraphQL recommendations API, written for this project: related products computed from the catalogue.
package stubs.storefront;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.idl.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Serves, under /nosto/: POST graphql with {"query": ...} and "Authorization: Basic base64(:apiKey)" (nosto.json).
 * The query's recos.related(relationType, productIds, params: {minProducts, maxProducts}) { primary { productId } }
 * answers the catalogue products related to the first product id (a raw Shopify id), at most maxProducts (10):
 * BOUGHT_TOGETHER and CO_BUY those sharing a collection with it, best sellers first; VIEWED_TOGETHER those sharing
 * a tag or its product type, most shared tags first. The product itself is never among them.
 */
final class NostoRecommendations {
    private static final String SCHEMA = String.join("\n",
            "type Query { recos(preview: Boolean, image: String): Recos }",
            "type Recos { related(relationType: RelationType!, productIds: [String!]!, params: RecoParams): Related }",
            "enum RelationType { BOUGHT_TOGETHER VIEWED_TOGETHER CO_BUY }",
            "input RecoParams { minProducts: Int, maxProducts: Int }",
            "type Related { primary: [Reco!]! }",
            "type Reco { productId: String! }");

    private final Store store;
    private final String auth;
    private final GraphQL graphQL;

    NostoRecommendations(Store store) {
        this.store = store;
        JsonObject data = JsonParser.parseString(StorefrontServer.read("nosto.json")).getAsJsonObject();
        auth = "Basic " + Base64.getEncoder().encodeToString((":" + data.get("apiKey").getAsString()).getBytes(StandardCharsets.UTF_8));
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .type("Query", t -> t.dataFetcher("recos", e -> Map.of()))
                .type("Recos", t -> t.dataFetcher("related", e -> {
                    List<String> ids = e.getArgument("productIds");
                    Map<String, Object> params = e.getArgumentOrDefault("params", Map.of());
                    Object max = params.get("maxProducts");
                    return Map.of("primary", related(e.getArgument("relationType"), ids.isEmpty() ? "" : ids.get(0), max == null ? 10 : (Integer) max));
                }))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(SCHEMA), wiring)).build();
    }

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestURI().getPath().equals("/nosto/graphql")) { SimplisticWishlists.send(ex, 404, SimplisticWishlists.error("Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { SimplisticWishlists.send(ex, 405, SimplisticWishlists.error("Use POST")); return; }
            if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) { SimplisticWishlists.send(ex, 401, SimplisticWishlists.error("Unauthorized")); return; }
            JsonObject req;
            try { req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject(); }
            catch (RuntimeException e) { req = null; }
            if (req == null || !req.has("query") || !req.get("query").isJsonPrimitive()) {
                SimplisticWishlists.send(ex, 400, SimplisticWishlists.error("Body must be JSON with a \"query\" string"));
                return;
            }
            Map<String, Object> result;
            synchronized (store) { result = graphQL.execute(ExecutionInput.newExecutionInput().query(req.get("query").getAsString()).build()).toSpecification(); }
            SimplisticWishlists.send(ex, 200, new Gson().toJsonTree(result).getAsJsonObject());
        } catch (RuntimeException | Error e) {
            SimplisticWishlists.send(ex, 500, SimplisticWishlists.error(String.valueOf(e)));
        }
    }

    private List<Map<String, Object>> related(String relation, String rawId, int max) {
        Map<String, Object> product = null;
        for (Map<String, Object> p : store.products) if (String.valueOf(p.get("_num")).equals(rawId)) product = p;
        List<Map<String, Object>> answer = new ArrayList<>();
        if (product == null) return answer;
        List<Map<String, Object>> candidates = new ArrayList<>();
        Map<Map<String, Object>, Integer> score = new IdentityHashMap<>();
        for (Map<String, Object> p : store.products) {
            if (p == product) continue;
            int s = relation.equals("VIEWED_TOGETHER") ? viewedTogether(product, p) : boughtTogether(product, p);
            if (s > 0) { candidates.add(p); score.put(p, s); }
        }
        candidates.sort(Comparator.comparing((Map<String, Object> p) -> score.get(p)).reversed()
                .thenComparing(p -> -((Integer) p.get("_sales"))));
        for (Map<String, Object> p : candidates.subList(0, Math.min(max, candidates.size()))) answer.add(Map.of("productId", String.valueOf(p.get("_num"))));
        return answer;
    }

    /** Shared collections (1 when any), so that best sellers then come first; collections (recursive maps) by identity. */
    private static int boughtTogether(Map<String, Object> a, Map<String, Object> b) {
        List<Object> ca = Store.cast(a.get("_collections")), cb = Store.cast(b.get("_collections"));
        for (Object c : ca) for (Object d : cb) if (c == d) return 1;
        return 0;
    }

    /** Shared tags, plus one for the same product type. */
    private static int viewedTogether(Map<String, Object> a, Map<String, Object> b) {
        List<String> ta = Store.cast(a.get("tags")), tb = Store.cast(b.get("tags"));
        int s = 0;
        for (String t : ta) if (tb.contains(t)) s++;
        if (Objects.equals(a.get("productType"), b.get("productType"))) s++;
        return s;
    }
}

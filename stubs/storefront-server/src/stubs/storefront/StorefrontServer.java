// Stand-in for the Shopify store's Storefront API and the Belvirex tracker's metrics endpoint, written for this project: a GraphQL endpoint and an event sink over HTTP for the app's tests and start command.
package stubs.storefront;

import com.belvirex.tracker.events.*;
import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.*;
import graphql.schema.idl.*;
import org.apache.avro.message.BinaryMessageDecoder;
import org.apache.avro.message.MissingSchemaException;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Serves POST /api/graphql (also /api/VERSION/graphql and .json) for the store in catalogue.json, with the schema in
 * storefront.graphqls. Both files are read from the class path root, or else from the folder holding them next to the
 * compiled classes or the working directory (stubs/storefront-server/), or from the folder named by -Dstorefront.dir.
 */
public final class StorefrontServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final GraphQL graphQL;
    private final Store store;
    private final Shopper shopper;
    private final SimplisticWishlists wishlists;
    /** The ids of the catalogue's own nodes. */
    private final Set<String> catalogue;
    /**
     * The tracker's event schemas: each decoder reads only events whose header carries its schema's fingerprint. Generic
     * records, since the schemas' namespace names no class of the app.
     */
    private static final List<BinaryMessageDecoder<GenericRecord>> EVENTS = Stream.of(AddedToCart.SCHEMA$,
            CheckoutCreated.SCHEMA$, CollectionViewed.SCHEMA$, ProductViewed.SCHEMA$, PurchaseCompleted.SCHEMA$)
            .map(schema -> new BinaryMessageDecoder<GenericRecord>(GenericData.get(), schema)).collect(Collectors.toList());
    /** The events posted to /metrics/events, decoded, in the order they came. */
    public final List<GenericRecord> trackedEvents = Collections.synchronizedList(new ArrayList<>());
    /** The events sent to Klaviyo's GET /klaviyo/track (each the JSON its X-Authorization header carries in Base64), in the order they came. */
    public final List<JsonObject> klaviyoEvents = Collections.synchronizedList(new ArrayList<>());
    /** The back-in-stock subscriptions posted to Klaviyo's /klaviyo/onsite/components/back-in-stock/subscribe (form fields a, email, variant, platform), in the order they came. */
    public final List<Map<String, String>> klaviyoSubscriptions = Collections.synchronizedList(new ArrayList<>());
    /** Set by the start command: each tracker and Klaviyo event is printed as it comes. */
    public volatile boolean printEvents;
    /** The emails that a password reset was sent to (the Storefront's customerRecover), in order. */
    public final List<String> passwordResets;

    private StorefrontServer(int port) throws IOException {
        JsonObject catalogue = JsonParser.parseString(read("catalogue.json")).getAsJsonObject();
        store = new Store(catalogue);
        this.catalogue = new HashSet<>(store.registry.keySet());
        CardVault vault = new CardVault(catalogue);
        shopper = new Shopper(store, vault);
        passwordResets = shopper.passwordResets;
        graphQL = GraphQL.newGraphQL(schema(store, shopper)).build();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        vault.base = shopper.base = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.createContext("/metrics/", this::track);
        wishlists = new SimplisticWishlists(store);
        http.createContext("/simplistic/", wishlists::handle);
        http.createContext("/foursixty/", new FourSixtyTimeline(store)::handle);
        http.createContext("/promoengine/", new PromoEngine(store)::handle);
        http.createContext("/nosto/", new NostoRecommendations(store)::handle);
        http.createContext("/cardvault/", vault::handle);
        http.createContext("/checkouts/", shopper::page);
        http.createContext("/google-places/", new GooglePlaces()::handle);
        http.createContext("/algolia/", new AlgoliaIndices(store)::handle);
        http.createContext("/instant-search/", new InstantSearch(store, this::execute)::handle);
        SearchServices search = new SearchServices(store);
        for (String service : List.of("/spot/", "/searchanise/", "/syte/")) http.createContext(service, search::handle);
        http.createContext("/swym/", new SwymLists(store)::handle);
        ProductReviews reviews = new ProductReviews(store);
        for (String service : List.of("/stamped/", "/yotpo/", "/trust-spot/")) http.createContext(service, reviews::handle);
        http.createContext("/recharge/", new RechargeSubscriptions(store, shopper, JsonParser.parseString(read("recharge.json")).getAsJsonObject())::handle);
        http.createContext("/klaviyo/", this::klaviyo);
        http.start();
    }

    public static StorefrontServer start(int port) {
        try { return new StorefrontServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/graphql"; }

    /** The base URL of the metrics endpoint (the setting belvirex.tracker.url). */
    public String metricsUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/metrics"; }

    /** The base URL of the integrations' REST services (the setting belvirex.services.url). */
    public String servicesUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A catalogue node (by id), a gift card (by code) or a JSON value in the kept state. */
    private record Ref(String key) implements Serializable {}

    /** The catalogue's objects that the kept state refers to, each with its Ref's key. */
    private Map<Object, String> catalogueRefs() {
        Map<Object, String> refs = new IdentityHashMap<>();
        catalogue.forEach(id -> refs.put(store.registry.get(id), "node:" + id));
        store.giftCards.forEach((code, card) -> refs.put(card, "gift:" + code));
        return refs;
    }

    /**
     * Writes what the store's server keeps between starts to file: its customers with their access tokens, the
     * checkouts, payments and orders (the nodes made since the catalogue) and the wishlists. The catalogue itself is
     * read anew at each start, so its objects are written by id.
     */
    public void save(File file) throws IOException {
        Map<Object, String> refs = catalogueRefs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)) {
            { enableReplaceObject(true); }
            @Override protected Object replaceObject(Object o) {
                return refs.containsKey(o) ? new Ref(refs.get(o)) : o instanceof JsonElement ? new Ref("json:" + o) : o;
            }
        }) {
            synchronized (store) {
                Map<String, Object> made = new HashMap<>(store.registry);
                made.keySet().removeAll(catalogue);
                out.writeObject(new Object[]{shopper.customers, shopper.tokens, shopper.expiry, shopper.orderNumber, made, store.seq, wishlists.wishlists});
            }
        }
    }

    /** Reads back what save wrote, if file exists; the checkouts' pages move to this server's address. */
    @SuppressWarnings("unchecked")
    public void restore(File file) throws IOException, ClassNotFoundException {
        if (!file.exists()) return;
        Map<String, Object> byKey = new HashMap<>();
        catalogueRefs().forEach((o, key) -> byKey.put(key, o));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
            { enableResolveObject(true); }
            @Override protected Object resolveObject(Object o) {
                if (!(o instanceof Ref)) return o;
                String key = ((Ref) o).key();
                return key.startsWith("json:") ? JsonParser.parseString(key.substring(5)) : byKey.get(key);
            }
        }) {
            Object[] kept = (Object[]) in.readObject();
            synchronized (store) {
                shopper.customers.addAll((List<Map<String, Object>>) kept[0]);
                shopper.tokens.putAll((Map<String, Map<String, Object>>) kept[1]);
                shopper.expiry.putAll((Map<String, java.time.Instant>) kept[2]);
                shopper.orderNumber = (Integer) kept[3];
                store.registry.putAll((Map<String, Object>) kept[4]);
                store.seq = Math.max(store.seq, (Integer) kept[5]);
                wishlists.wishlists.putAll((Map<String, List<JsonObject>>) kept[6]);
                for (Object node : ((Map<String, Object>) kept[4]).values()) {
                    Map<String, Object> checkout = Store.cast(store.typed(node, "Checkout"));
                    if (checkout != null) checkout.put("webUrl", shopper.base + "/checkouts/" + checkout.get("_token"));
                }
            }
        }
    }

    public static void main(String[] args) {
        StorefrontServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (!path.matches("/api(/[\\w-]+)?/graphql(\\.json)?")) { send(ex, 404, Map.of("errors", "Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, Map.of("errors", "Use POST")); return; }
            if (!store.token.equals(ex.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
                send(ex, 401, Map.of("errors", "[API] Invalid API key or access token (unrecognized login or wrong password)"));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            ExecutionInput.Builder in = ExecutionInput.newExecutionInput();
            if (type.startsWith("application/graphql")) in.query(body);
            else {
                JsonObject req;
                try { req = JsonParser.parseString(body).getAsJsonObject(); } catch (RuntimeException e) { req = null; }
                if (req == null || !req.has("query") || !req.get("query").isJsonPrimitive()) {
                    send(ex, 400, Map.of("errors", List.of(Map.of("message", "Body must be JSON with a \"query\" string"))));
                    return;
                }
                in.query(req.get("query").getAsString());
                if (req.has("operationName") && !req.get("operationName").isJsonNull()) in.operationName(req.get("operationName").getAsString());
                if (req.has("variables") && req.get("variables").isJsonObject()) in.variables(Store.cast(toJava(req.get("variables"))));
            }
            Map<String, Object> result;
            synchronized (store) { result = graphQL.execute(in.build()).toSpecification(); }
            send(ex, 200, result);
        } catch (RuntimeException | Error e) {
           
            send(ex, 500, Map.of("errors", List.of(Map.of("message", String.valueOf(e)))));
        }
    }

    /** A query of the Storefront API run here, as its answer (data and errors). */
    private JsonObject execute(String query) {
        synchronized (store) { return toJson(graphQL.execute(query).toSpecification()).getAsJsonObject(); }
    }

    /** POST /metrics/events: one tracker event in Avro single-object encoding, decoded and kept. */
    private void track(HttpExchange ex) throws IOException {
        try (ex) {
            if (!ex.getRequestURI().getPath().equals("/metrics/events")) { send(ex, 404, Map.of("errors", "Not Found")); return; }
            if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, Map.of("errors", "Use POST")); return; }
            byte[] body = ex.getRequestBody().readAllBytes();
            for (BinaryMessageDecoder<GenericRecord> decoder : EVENTS) {
                try {
                    GenericRecord event = decoder.decode(body);
                    trackedEvents.add(event);
                    if (printEvents) System.out.println("event: " + event.getSchema().getName() + " " + event.get("event_properties"));
                    send(ex, 202, Map.of());
                    return;
                } catch (MissingSchemaException e) {
                    // another event's schema: the next decoder may know it
                } catch (IOException | RuntimeException e) {
                    break;
                }
            }
            send(ex, 400, Map.of("errors", "Not a tracker event"));
        }
    }

    /**
     * GET /klaviyo/track: Klaviyo's track API, the event in the X-Authorization header (Base64 JSON with token and event); kept, answering 1.
     * POST /klaviyo/onsite/components/back-in-stock/subscribe: a subscription to a variant of the catalogue; kept, answering success.
     */
    private void klaviyo(HttpExchange ex) throws IOException {
        try (ex) {
            if (ex.getRequestURI().getPath().equals("/klaviyo/onsite/components/back-in-stock/subscribe")) {
                Map<String, String> form = ProductReviews.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                boolean known;
                synchronized (store) { known = store.node("gid://shopify/ProductVariant/" + form.get("variant")) != null; }
                boolean ok = "POST".equals(ex.getRequestMethod()) && form.get("a") != null && form.get("email") != null && known;
                if (ok) klaviyoSubscriptions.add(form);
                if (ok && printEvents) System.out.println("klaviyo: back-in-stock subscribe " + form);
                send(ex, ok ? 200 : 400, Map.of("success", ok));
                return;
            }
            if (!ex.getRequestURI().getPath().equals("/klaviyo/track")) { send(ex, 404, Map.of("errors", "Not Found")); return; }
            JsonObject event;
            try {
                // This stub reads the Base64 event only from the X-Authorization header, while
                // Klaviyo's track API takes it in the data query parameter, so a call that sends
                // the event as data gets 0 here.
                String data = ex.getRequestHeaders().getFirst("X-Authorization");
                event = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) { event = null; }
            if (event == null || !event.has("token") || !event.has("event")) { send(ex, 400, 0); return; }
            klaviyoEvents.add(event);
            if (printEvents) System.out.println("klaviyo: " + event.get("event").getAsString() + " " + event.get("properties"));
            send(ex, 200, 1);
        }
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = GSON.toJson(toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    /** Plain Java values (maps, lists, scalars) to a Gson tree; Gson 2.8.6 cannot reflect on the JDK's immutable collections. */
    private static JsonElement toJson(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof Map) { JsonObject j = new JsonObject(); ((Map<?, ?>) o).forEach((k, v) -> j.add(String.valueOf(k), toJson(v))); return j; }
        if (o instanceof Iterable) { JsonArray a = new JsonArray(); ((Iterable<?>) o).forEach(v -> a.add(toJson(v))); return a; }
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        return new JsonPrimitive(String.valueOf(o));
    }

    /** Gson tree to plain Java values, keeping whole numbers as Integer/Long and others as BigDecimal. */
    static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonArray()) { List<Object> l = new ArrayList<>(); e.getAsJsonArray().forEach(x -> l.add(toJava(x))); return l; }
        if (e.isJsonObject()) { Map<String, Object> m = new LinkedHashMap<>(); e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue()))); return m; }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isString()) return e.getAsString();
        BigDecimal d = e.getAsBigDecimal();
        try { return d.intValueExact(); } catch (ArithmeticException x) { try { return d.longValueExact(); } catch (ArithmeticException y) { return d; } }
    }

    private static GraphQLSchema schema(Store st, Shopper sh) {
        DataFetcher<Object> byDefault = e -> {
            if (!(e.getSource() instanceof Map)) return null;
            Map<?, ?> m = e.getSource();
            Object list = m.get("_" + e.getField().getName());
            return list instanceof List ? Store.page((List<?>) list, e) : m.get(e.getField().getName());
        };
        TypeResolver byType = e -> e.getSchema().getObjectType((String) ((Map<?, ?>) e.getObject()).get("__type"));
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override public boolean providesTypeResolver(InterfaceWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(InterfaceWiringEnvironment env) { return byType; }
            @Override public boolean providesTypeResolver(UnionWiringEnvironment env) { return true; }
            @Override public TypeResolver getTypeResolver(UnionWiringEnvironment env) { return byType; }
            @Override public DataFetcher<?> getDefaultDataFetcher(FieldWiringEnvironment env) { return byDefault; }
        });
        for (String s : List.of("DateTime", "Decimal", "HTML", "Money", "URL")) w.scalar(stringScalar(s));
        DataFetcher<Object> truncate = e -> {
            String d = (String) ((Map<?, ?>) e.getSource()).get("description");
            Integer n = e.getArgument("truncateAt");
            return n == null || d.length() <= n ? d : d.substring(0, Math.max(0, n - 1)) + "…";
        };
        for (String root : List.of("QueryRoot", "Shop")) w.type(root, t -> t
                .dataFetcher("products", st::products)
                .dataFetcher("collections", st::collections)
                .dataFetcher("productByHandle", e -> st.byHandle(st.products, e.getArgument("handle")))
                .dataFetcher("collectionByHandle", e -> st.byHandle(st.collections, e.getArgument("handle"))));
        w.type("QueryRoot", t -> t
                .dataFetcher("shop", e -> st.shop)
                .dataFetcher("node", e -> st.node(e.getArgument("id")))
                .dataFetcher("nodes", e -> { List<Object> l = new ArrayList<>(); for (String id : e.<List<String>>getArgument("ids")) l.add(st.node(id)); return l; })
                .dataFetcher("customer", e -> sh.customer(e.getArgument("customerAccessToken")))
                .dataFetcher("product", e -> e.getArgument("id") != null ? st.typed(st.node(e.getArgument("id")), "Product") : st.byHandle(st.products, e.getArgument("handle")))
                .dataFetcher("collection", e -> e.getArgument("id") != null ? st.typed(st.node(e.getArgument("id")), "Collection") : st.byHandle(st.collections, e.getArgument("handle"))));
        w.type("Product", t -> t.dataFetcher("metafield", st::metafield).dataFetcher("metafields", st::metafields)
                .dataFetcher("presentmentPriceRanges", st::presentmentPriceRanges).dataFetcher("description", truncate));
        w.type("ProductVariant", t -> t.dataFetcher("metafield", st::metafield).dataFetcher("metafields", st::metafields).dataFetcher("presentmentPrices", st::presentmentPrices));
        w.type("Collection", t -> t.dataFetcher("metafield", st::metafield).dataFetcher("products", st::collectionProducts).dataFetcher("description", truncate));
        w.type("Image", t -> t.dataFetcher("transformedSrc", StorefrontServer::transformedSrc));
        w.type("MailingAddress", t -> t.dataFetcher("formatted", Shopper::formatted).dataFetcher("countryCode", e -> Store.<Map<String, Object>>cast(e.getSource()).get("countryCodeV2")));
        w.type("Customer", t -> t.dataFetcher("orders", Shopper::orders));
        w.type("Mutation", t -> t
                .dataFetcher("customerCreate", sh::customerCreate)
                .dataFetcher("customerAccessTokenCreate", sh::tokenCreate)
                .dataFetcher("customerAccessTokenDelete", sh::tokenDelete)
                .dataFetcher("customerRecover", sh::recover)
                .dataFetcher("customerUpdate", sh::customerUpdate)
                .dataFetcher("customerAddressCreate", sh::addressCreate)
                .dataFetcher("customerAddressUpdate", sh::addressUpdate)
                .dataFetcher("customerAddressDelete", sh::addressDelete)
                .dataFetcher("customerDefaultAddressUpdate", sh::defaultAddressUpdate)
                .dataFetcher("checkoutCreate", sh::checkoutCreate)
                .dataFetcher("checkoutLineItemsReplace", sh::linesReplace)
                .dataFetcher("checkoutLineItemsAdd", sh::linesAdd)
                .dataFetcher("checkoutLineItemsUpdate", sh::linesUpdate)
                .dataFetcher("checkoutLineItemsRemove", sh::linesRemove)
                .dataFetcher("checkoutShippingAddressUpdateV2", sh::shippingAddressUpdate)
                .dataFetcher("checkoutShippingLineUpdate", sh::shippingLineUpdate)
                .dataFetcher("checkoutEmailUpdateV2", sh::emailUpdate)
                .dataFetcher("checkoutAttributesUpdateV2", sh::attributesUpdate)
                .dataFetcher("checkoutDiscountCodeApplyV2", sh::discountApply)
                .dataFetcher("checkoutDiscountCodeRemove", sh::discountRemove)
                .dataFetcher("checkoutGiftCardsAppend", sh::giftCardsAppend)
                .dataFetcher("checkoutGiftCardRemoveV2", sh::giftCardRemove)
                .dataFetcher("checkoutCustomerAssociateV2", sh::customerAssociate)
                .dataFetcher("checkoutCompleteWithTokenizedPaymentV2", sh::complete)
                .dataFetcher("checkoutCompleteWithTokenizedPaymentV3", sh::complete));
        return new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(read("storefront.graphqls")), w.build());
    }

    /** A resized image URL in the CDN's style: name_WxH_crop_REGION@Sx.ext. */
    private static Object transformedSrc(DataFetchingEnvironment e) {
        String src = (String) ((Map<?, ?>) e.getSource()).get("src");
        Integer w = e.getArgument("maxWidth"), h = e.getArgument("maxHeight"), scale = e.getArgument("scale");
        String crop = e.getArgument("crop"), type = e.getArgument("preferredContentType");
        int dot = src.lastIndexOf('.');
        String suffix = (w != null || h != null ? "_" + (w == null ? "" : w) + "x" + (h == null ? "" : h) : "")
                + (crop != null ? "_crop_" + crop.toLowerCase(Locale.ROOT) : "") + (scale != null && scale > 1 ? "@" + scale + "x" : "");
        String ext = type != null ? "." + type.toLowerCase(Locale.ROOT) : src.substring(dot);
        return suffix.isEmpty() && type == null ? src : src.substring(0, dot) + suffix + ext;
    }

    private static GraphQLScalarType stringScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override public Object serialize(Object o, GraphQLContext c, Locale l) { return o.toString(); }
            @Override public Object parseValue(Object o, GraphQLContext c, Locale l) {
                if (o instanceof String || o instanceof Number) return o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString();
                throw new CoercingParseValueException("Expected a string for " + name);
            }
            @Override public Object parseLiteral(Value<?> v, CoercedVariables vars, GraphQLContext c, Locale l) {
                if (v instanceof StringValue) return ((StringValue) v).getValue();
                if (v instanceof IntValue) return ((IntValue) v).getValue().toString();
                if (v instanceof FloatValue) return ((FloatValue) v).getValue().toPlainString();
                throw new CoercingParseLiteralException("Expected a string for " + name);
            }
            @Override public Value<?> valueToLiteral(Object o, GraphQLContext c, Locale l) { return StringValue.of(o.toString()); }
        }).build();
    }

    /** A deliverable file: from the class path root, else found beside the classes or the working directory. */
    static String read(String name) {
        try (InputStream in = StorefrontServer.class.getResourceAsStream("/" + name)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            List<Path> starts = new ArrayList<>();
            if (System.getProperty("storefront.dir") != null) starts.add(Paths.get(System.getProperty("storefront.dir")));
            try { starts.add(Paths.get(StorefrontServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())); } catch (URISyntaxException | RuntimeException ignored) { }
            starts.add(Paths.get("").toAbsolutePath());
            for (Path p : starts)
                for (Path d = p; d != null; d = d.getParent())
                    for (Path f : List.of(d.resolve(name), d.resolve("stubs/storefront-server").resolve(name)))
                        if (Files.isRegularFile(f)) return Files.readString(f);
            throw new IllegalStateException(name + " not found on the class path nor next to " + starts);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

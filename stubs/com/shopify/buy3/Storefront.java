// Stand-in for the Shopify Buy SDK's Storefront (response types, inputs and query builders of the Storefront API), written from the app's calls.
package com.shopify.buy3;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Models keep the answer's JSON as it came (aliased fields under "field__alias") and convert a
 * field on its first read; setters write optimisticData, which reads prefer. Query builders write
 * GraphQL text: aliases as "field__alias:field", "__typename" in every interface selection.
 */
public class Storefront {

    // ------------------------------------------------------------------ query builders

    /** Fills a selection (or an argument list) handed to a field method. */
    public interface Def<Q> {
        void define(Q q);
    }

    public static QueryRootQuery query(Def<QueryRootQuery> def) {
        StringBuilder b = new StringBuilder("query");
        QueryRootQuery q = new QueryRootQuery(b);
        return q.select(def);
    }

    public static MutationQuery mutation(Def<MutationQuery> def) {
        StringBuilder b = new StringBuilder("mutation");
        MutationQuery q = new MutationQuery(b);
        return q.select(def);
    }

    /** A selection set; the query text is its toString(). */
    public abstract static class Sel<T extends Sel<T>> extends Query<T> {
        Sel(StringBuilder b) {
            super(b);
        }

        /** Opens the selection set; interface types start it with __typename. */
        void begin() {
        }

        @SuppressWarnings("unchecked")
        T select(Def<T> def) {
            _queryBuilder.append('{');
            begin();
            if (def != null) def.define((T) this);
            _queryBuilder.append('}');
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        protected T f(String name) {
            startField(name);
            return (T) this;
        }

        /** A field with arguments: the required ones as a literal ("id:\"1\""), the rest from def. */
        @SuppressWarnings("unchecked")
        protected T f(String name, String required, Def<Args> args) {
            startField(name);
            if (required != null) _queryBuilder.append('(').append(required);
            Args a = new Args(_queryBuilder, required == null);
            if (args != null) args.define(a);
            Arguments.end(a);
            return (T) this;
        }

        protected <S extends Sel<S>> T sub(String name, S sub, Def<S> def) {
            f(name);
            sub.select(def);
            return self();
        }

        protected <S extends Sel<S>> T sub(String name, String required, Def<Args> args, S sub, Def<S> def) {
            f(name, required, args);
            sub.select(def);
            return self();
        }

        protected <S extends Sel<S>> T on(String type, S sub, Def<S> def) {
            startInlineFragment(type);
            if (def != null) def.define(sub);
            _queryBuilder.append('}');
            return self();
        }

        @SuppressWarnings("unchecked")
        T self() {
            return (T) this;
        }

        StringBuilder b() {
            return _queryBuilder;
        }

        @Override
        public String toString() {
            return _queryBuilder.toString();
        }
    }

    /** A selection of a Node type: it starts with the id. */
    public abstract static class NodeSel<T extends NodeSel<T>> extends Sel<T> {
        NodeSel(StringBuilder b) {
            super(b);
        }

        @Override
        void begin() {
            f("id");
        }
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder();
        Query.appendQuotedString(b, s);
        return b.toString();
    }

    /** GraphQL literal of an argument or input value. */
    static String literal(Object v) {
        if (v == null) return "null";
        if (v instanceof String || v instanceof ID) return quote(v.toString());
        if (v instanceof InputObject) {
            StringBuilder b = new StringBuilder();
            ((InputObject) v).appendTo(b);
            return b.toString();
        }
        if (v instanceof List) {
            StringBuilder b = new StringBuilder("[");
            for (Object o : (List<?>) v) b.append(b.length() > 1 ? "," : "").append(literal(o));
            return b.append(']').toString();
        }
        return v.toString(); // numbers, booleans and enum values
    }

    /** Optional arguments of the fields that take them. */
    public static class Args extends Arguments {
        /**
         * One Args class serves every field, so any of these arguments can be written on any
         * field; the library generates a separate argument class per field, holding only that
         * field's arguments.
         */
        private final StringBuilder b;

        Args(StringBuilder b, boolean first) {
            super(b, first);
            this.b = b;
        }

        Args arg(String name, Object value) {
            if (value == null) return this;
            startArgument(name);
            b.append(literal(value));
            return this;
        }

        public Args first(Integer v) { return arg("first", v); }
        public Args after(String v) { return arg("after", v); }
        public Args query(String v) { return arg("query", v); }
        public Args reverse(Boolean v) { return arg("reverse", v); }
        public Args sortKey(ProductCollectionSortKeys v) { return arg("sortKey", v); }
        public Args presentmentCurrencies(List<CurrencyCode> v) { return arg("presentmentCurrencies", v); }
    }

    public static class QueryRootQuery extends Sel<QueryRootQuery> {
        QueryRootQuery(StringBuilder b) { super(b); }
        public QueryRootQuery shop(Def<ShopQuery> d) { return sub("shop", new ShopQuery(b()), d); }
        public QueryRootQuery node(ID id, Def<NodeQuery> d) { return sub("node", "id:" + literal(id), null, new NodeQuery(b()), d); }
        public QueryRootQuery nodes(List<ID> ids, Def<NodeQuery> d) { return sub("nodes", "ids:" + literal(ids), null, new NodeQuery(b()), d); }
        public QueryRootQuery customer(String customerAccessToken, Def<CustomerQuery> d) { return sub("customer", "customerAccessToken:" + literal(customerAccessToken), null, new CustomerQuery(b()), d); }
        public QueryRootQuery products(Def<Args> a, Def<ProductConnectionQuery> d) { return sub("products", null, a, new ProductConnectionQuery(b()), d); }
    }

    public static class MutationQuery extends Sel<MutationQuery> {
        MutationQuery(StringBuilder b) { super(b); }
        /**
         * Every checkout mutation shares CheckoutPayloadQuery here, so any of its fields can be
         * selected on any of them; the library gives each mutation its own payload type with only
         * the fields that mutation returns.
         */
        private MutationQuery checkout(String name, String args, Def<CheckoutPayloadQuery> d) { return sub(name, args, null, new CheckoutPayloadQuery(b()), d); }
        private MutationQuery customer(String name, String args, Def<CustomerPayloadQuery> d) { return sub(name, args, null, new CustomerPayloadQuery(b()), d); }
        private static String id(ID checkoutId) { return "checkoutId:" + literal(checkoutId); }
        /**
         * The customer mutations likewise share CustomerPayloadQuery, where the library has a
         * distinct payload type for each, such as the one for customerAccessTokenCreate.
         */
        public MutationQuery customerCreate(CustomerCreateInput input, Def<CustomerPayloadQuery> d) { return customer("customerCreate", "input:" + literal(input), d); }
        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, Def<CustomerPayloadQuery> d) { return customer("customerAccessTokenCreate", "input:" + literal(input), d); }
        public MutationQuery customerRecover(String email, Def<CustomerPayloadQuery> d) { return customer("customerRecover", "email:" + literal(email), d); }
        public MutationQuery checkoutCreate(CheckoutCreateInput input, Def<CheckoutPayloadQuery> d) { return checkout("checkoutCreate", "input:" + literal(input), d); }
        public MutationQuery checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle, Def<CheckoutPayloadQuery> d) { return checkout("checkoutShippingLineUpdate", id(checkoutId) + ",shippingRateHandle:" + literal(shippingRateHandle), d); }
        public MutationQuery checkoutShippingAddressUpdateV2(MailingAddressInput shippingAddress, ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutShippingAddressUpdateV2", "shippingAddress:" + literal(shippingAddress) + "," + id(checkoutId), d); }
        public MutationQuery checkoutEmailUpdateV2(ID checkoutId, String email, Def<CheckoutPayloadQuery> d) { return checkout("checkoutEmailUpdateV2", id(checkoutId) + ",email:" + literal(email), d); }
        public MutationQuery checkoutAttributesUpdateV2(ID checkoutId, CheckoutAttributesUpdateV2Input input, Def<CheckoutPayloadQuery> d) { return checkout("checkoutAttributesUpdateV2", id(checkoutId) + ",input:" + literal(input), d); }
        public MutationQuery checkoutLineItemsReplace(List<CheckoutLineItemInput> lineItems, ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutLineItemsReplace", "lineItems:" + literal(lineItems) + "," + id(checkoutId), d); }
        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutDiscountCodeApplyV2", "discountCode:" + literal(discountCode) + "," + id(checkoutId), d); }
        public MutationQuery checkoutDiscountCodeRemove(ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutDiscountCodeRemove", id(checkoutId), d); }
        public MutationQuery checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutGiftCardsAppend", "giftCardCodes:" + literal(giftCardCodes) + "," + id(checkoutId), d); }
        public MutationQuery checkoutGiftCardRemoveV2(ID appliedGiftCardId, ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutGiftCardRemoveV2", "appliedGiftCardId:" + literal(appliedGiftCardId) + "," + id(checkoutId), d); }
        public MutationQuery checkoutCompleteFree(ID checkoutId, Def<CheckoutPayloadQuery> d) { return checkout("checkoutCompleteFree", id(checkoutId), d); }
        public MutationQuery checkoutCompleteWithTokenizedPaymentV2(ID checkoutId, TokenizedPaymentInputV2 payment, Def<CheckoutPayloadQuery> d) { return checkout("checkoutCompleteWithTokenizedPaymentV2", id(checkoutId) + ",payment:" + literal(payment), d); }
    }

    /** The payload of every checkout mutation the app sends. */
    public static class CheckoutPayloadQuery extends Sel<CheckoutPayloadQuery> {
        CheckoutPayloadQuery(StringBuilder b) { super(b); }
        public CheckoutPayloadQuery checkout(Def<CheckoutQuery> d) { return sub("checkout", new CheckoutQuery(b()), d); }
        public CheckoutPayloadQuery checkoutUserErrors(Def<CheckoutUserErrorQuery> d) { return sub("checkoutUserErrors", new CheckoutUserErrorQuery(b()), d); }
        /**
         * userErrors is selected and read as CheckoutUserError here; in the library it is
         * UserError, which has field and message but no code.
         */
        public CheckoutPayloadQuery userErrors(Def<CheckoutUserErrorQuery> d) { return sub("userErrors", new CheckoutUserErrorQuery(b()), d); }
        public CheckoutPayloadQuery payment(Def<PaymentQuery> d) { return sub("payment", new PaymentQuery(b()), d); }
    }

    /** The payload of every customer mutation the app sends. */
    public static class CustomerPayloadQuery extends Sel<CustomerPayloadQuery> {
        CustomerPayloadQuery(StringBuilder b) { super(b); }
        public CustomerPayloadQuery customer(Def<CustomerQuery> d) { return sub("customer", new CustomerQuery(b()), d); }
        public CustomerPayloadQuery customerAccessToken(Def<CustomerAccessTokenQuery> d) { return sub("customerAccessToken", new CustomerAccessTokenQuery(b()), d); }
        public CustomerPayloadQuery customerUserErrors(Def<CustomerUserErrorQuery> d) { return sub("customerUserErrors", new CustomerUserErrorQuery(b()), d); }
    }

    public static class CheckoutUserErrorQuery extends Sel<CheckoutUserErrorQuery> {
        CheckoutUserErrorQuery(StringBuilder b) { super(b); }
        public CheckoutUserErrorQuery code() { return f("code"); }
        public CheckoutUserErrorQuery field() { return f("field"); }
        public CheckoutUserErrorQuery message() { return f("message"); }
    }

    public static class CustomerUserErrorQuery extends Sel<CustomerUserErrorQuery> {
        CustomerUserErrorQuery(StringBuilder b) { super(b); }
        public CustomerUserErrorQuery code() { return f("code"); }
        public CustomerUserErrorQuery field() { return f("field"); }
        public CustomerUserErrorQuery message() { return f("message"); }
    }

    public static class CustomerAccessTokenQuery extends Sel<CustomerAccessTokenQuery> {
        CustomerAccessTokenQuery(StringBuilder b) { super(b); }
        public CustomerAccessTokenQuery accessToken() { return f("accessToken"); }
        public CustomerAccessTokenQuery expiresAt() { return f("expiresAt"); }
    }

    /** node / nodes: "__typename" and "id", then one inline fragment per type asked for. */
    public static class NodeQuery extends Sel<NodeQuery> {
        NodeQuery(StringBuilder b) { super(b); }
        @Override void begin() { f("__typename"); f("id"); }
        public NodeQuery onProduct(Def<ProductQuery> d) { return on("Product", new ProductQuery(b()), d); }
        public NodeQuery onCollection(Def<CollectionQuery> d) { return on("Collection", new CollectionQuery(b()), d); }
        public NodeQuery onCheckout(Def<CheckoutQuery> d) { return on("Checkout", new CheckoutQuery(b()), d); }
        public NodeQuery onPayment(Def<PaymentQuery> d) { return on("Payment", new PaymentQuery(b()), d); }
        public NodeQuery onProductVariant(Def<ProductVariantQuery> d) { return on("ProductVariant", new ProductVariantQuery(b()), d); }
    }

    public static class ShopQuery extends Sel<ShopQuery> {
        ShopQuery(StringBuilder b) { super(b); }
        public ShopQuery name() { return f("name"); }
        public ShopQuery primaryDomain(Def<DomainQuery> d) { return sub("primaryDomain", new DomainQuery(b()), d); }
        public ShopQuery paymentSettings(Def<PaymentSettingsQuery> d) { return sub("paymentSettings", new PaymentSettingsQuery(b()), d); }
        public ShopQuery products(Def<Args> a, Def<ProductConnectionQuery> d) { return sub("products", null, a, new ProductConnectionQuery(b()), d); }
        public ShopQuery collections(Def<Args> a, Def<CollectionConnectionQuery> d) { return sub("collections", null, a, new CollectionConnectionQuery(b()), d); }
        public ShopQuery productByHandle(String handle, Def<ProductQuery> d) { return sub("productByHandle", "handle:" + literal(handle), null, new ProductQuery(b()), d); }
        public ShopQuery collectionByHandle(String handle, Def<CollectionQuery> d) { return sub("collectionByHandle", "handle:" + literal(handle), null, new CollectionQuery(b()), d); }
    }

    public static class DomainQuery extends Sel<DomainQuery> {
        DomainQuery(StringBuilder b) { super(b); }
        public DomainQuery url() { return f("url"); }
    }

    public static class PaymentSettingsQuery extends Sel<PaymentSettingsQuery> {
        PaymentSettingsQuery(StringBuilder b) { super(b); }
        public PaymentSettingsQuery countryCode() { return f("countryCode"); }
        public PaymentSettingsQuery currencyCode() { return f("currencyCode"); }
        public PaymentSettingsQuery enabledPresentmentCurrencies() { return f("enabledPresentmentCurrencies"); }
    }

    public static class PageInfoQuery extends Sel<PageInfoQuery> {
        PageInfoQuery(StringBuilder b) { super(b); }
        public PageInfoQuery hasNextPage() { return f("hasNextPage"); }
    }

    public static class ProductConnectionQuery extends Sel<ProductConnectionQuery> {
        ProductConnectionQuery(StringBuilder b) { super(b); }
        public ProductConnectionQuery edges(Def<ProductEdgeQuery> d) { return sub("edges", new ProductEdgeQuery(b()), d); }
        public ProductConnectionQuery pageInfo(Def<PageInfoQuery> d) { return sub("pageInfo", new PageInfoQuery(b()), d); }
    }

    public static class ProductEdgeQuery extends Sel<ProductEdgeQuery> {
        ProductEdgeQuery(StringBuilder b) { super(b); }
        public ProductEdgeQuery cursor() { return f("cursor"); }
        public ProductEdgeQuery node(Def<ProductQuery> d) { return sub("node", new ProductQuery(b()), d); }
    }

    public static class CollectionConnectionQuery extends Sel<CollectionConnectionQuery> {
        CollectionConnectionQuery(StringBuilder b) { super(b); }
        public CollectionConnectionQuery edges(Def<CollectionEdgeQuery> d) { return sub("edges", new CollectionEdgeQuery(b()), d); }
        public CollectionConnectionQuery pageInfo(Def<PageInfoQuery> d) { return sub("pageInfo", new PageInfoQuery(b()), d); }
    }

    public static class CollectionEdgeQuery extends Sel<CollectionEdgeQuery> {
        CollectionEdgeQuery(StringBuilder b) { super(b); }
        public CollectionEdgeQuery cursor() { return f("cursor"); }
        public CollectionEdgeQuery node(Def<CollectionQuery> d) { return sub("node", new CollectionQuery(b()), d); }
    }

    public static class CollectionQuery extends NodeSel<CollectionQuery> {
        CollectionQuery(StringBuilder b) { super(b); }
        public CollectionQuery title() { return f("title"); }
        public CollectionQuery handle() { return f("handle"); }
        public CollectionQuery description() { return f("description"); }
        public CollectionQuery descriptionHtml() { return f("descriptionHtml"); }
        public CollectionQuery updatedAt() { return f("updatedAt"); }
        public CollectionQuery image(Def<ImageQuery> d) { return sub("image", new ImageQuery(b()), d); }
        public CollectionQuery products(Def<Args> a, Def<ProductConnectionQuery> d) { return sub("products", null, a, new ProductConnectionQuery(b()), d); }
    }

    public static class ProductQuery extends NodeSel<ProductQuery> {
        ProductQuery(StringBuilder b) { super(b); }
        public ProductQuery title() { return f("title"); }
        public ProductQuery handle() { return f("handle"); }
        public ProductQuery description() { return f("description"); }
        public ProductQuery descriptionHtml() { return f("descriptionHtml"); }
        public ProductQuery availableForSale() { return f("availableForSale"); }
        public ProductQuery vendor() { return f("vendor"); }
        public ProductQuery productType() { return f("productType"); }
        public ProductQuery tags() { return f("tags"); }
        public ProductQuery onlineStoreUrl() { return f("onlineStoreUrl"); }
        public ProductQuery createdAt() { return f("createdAt"); }
        public ProductQuery options(Def<ProductOptionQuery> d) { return sub("options", new ProductOptionQuery(b()), d); }
        public ProductQuery variants(Def<Args> a, Def<ProductVariantConnectionQuery> d) { return sub("variants", null, a, new ProductVariantConnectionQuery(b()), d); }
        public ProductQuery images(Def<Args> a, Def<ImageConnectionQuery> d) { return sub("images", null, a, new ImageConnectionQuery(b()), d); }
        public ProductQuery media(Def<Args> a, Def<MediaConnectionQuery> d) { return sub("media", null, a, new MediaConnectionQuery(b()), d); }
        public ProductQuery metafields(Def<Args> a, Def<MetafieldConnectionQuery> d) { return sub("metafields", null, a, new MetafieldConnectionQuery(b()), d); }
        public ProductQuery metafield(String namespace, String key, Def<MetafieldQuery> d) { return sub("metafield", "namespace:" + literal(namespace) + ",key:" + literal(key), null, new MetafieldQuery(b()), d); }
    }

    public static class ProductOptionQuery extends Sel<ProductOptionQuery> {
        ProductOptionQuery(StringBuilder b) { super(b); }
        public ProductOptionQuery name() { return f("name"); }
        public ProductOptionQuery values() { return f("values"); }
    }

    public static class ProductVariantConnectionQuery extends Sel<ProductVariantConnectionQuery> {
        ProductVariantConnectionQuery(StringBuilder b) { super(b); }
        public ProductVariantConnectionQuery edges(Def<ProductVariantEdgeQuery> d) { return sub("edges", new ProductVariantEdgeQuery(b()), d); }
    }

    public static class ProductVariantEdgeQuery extends Sel<ProductVariantEdgeQuery> {
        ProductVariantEdgeQuery(StringBuilder b) { super(b); }
        public ProductVariantEdgeQuery node(Def<ProductVariantQuery> d) { return sub("node", new ProductVariantQuery(b()), d); }
    }

    public static class ProductVariantQuery extends NodeSel<ProductVariantQuery> {
        ProductVariantQuery(StringBuilder b) { super(b); }
        public ProductVariantQuery title() { return f("title"); }
        public ProductVariantQuery sku() { return f("sku"); }
        public ProductVariantQuery availableForSale() { return f("availableForSale"); }
        public ProductVariantQuery priceV2(Def<MoneyV2Query> d) { return sub("priceV2", new MoneyV2Query(b()), d); }
        public ProductVariantQuery compareAtPriceV2(Def<MoneyV2Query> d) { return sub("compareAtPriceV2", new MoneyV2Query(b()), d); }
        public ProductVariantQuery presentmentPrices(Def<Args> a, Def<ProductVariantPricePairConnectionQuery> d) { return sub("presentmentPrices", null, a, new ProductVariantPricePairConnectionQuery(b()), d); }
        public ProductVariantQuery image(Def<ImageQuery> d) { return sub("image", new ImageQuery(b()), d); }
        public ProductVariantQuery selectedOptions(Def<SelectedOptionQuery> d) { return sub("selectedOptions", new SelectedOptionQuery(b()), d); }
        public ProductVariantQuery product(Def<ProductQuery> d) { return sub("product", new ProductQuery(b()), d); }
    }

    public static class ProductVariantPricePairConnectionQuery extends Sel<ProductVariantPricePairConnectionQuery> {
        ProductVariantPricePairConnectionQuery(StringBuilder b) { super(b); }
        public ProductVariantPricePairConnectionQuery edges(Def<ProductVariantPricePairEdgeQuery> d) { return sub("edges", new ProductVariantPricePairEdgeQuery(b()), d); }
    }

    public static class ProductVariantPricePairEdgeQuery extends Sel<ProductVariantPricePairEdgeQuery> {
        ProductVariantPricePairEdgeQuery(StringBuilder b) { super(b); }
        public ProductVariantPricePairEdgeQuery node(Def<ProductVariantPricePairQuery> d) { return sub("node", new ProductVariantPricePairQuery(b()), d); }
    }

    public static class ProductVariantPricePairQuery extends Sel<ProductVariantPricePairQuery> {
        ProductVariantPricePairQuery(StringBuilder b) { super(b); }
        public ProductVariantPricePairQuery price(Def<MoneyV2Query> d) { return sub("price", new MoneyV2Query(b()), d); }
        public ProductVariantPricePairQuery compareAtPrice(Def<MoneyV2Query> d) { return sub("compareAtPrice", new MoneyV2Query(b()), d); }
    }

    public static class SelectedOptionQuery extends Sel<SelectedOptionQuery> {
        SelectedOptionQuery(StringBuilder b) { super(b); }
        public SelectedOptionQuery name() { return f("name"); }
        public SelectedOptionQuery value() { return f("value"); }
    }

    public static class MoneyV2Query extends Sel<MoneyV2Query> {
        MoneyV2Query(StringBuilder b) { super(b); }
        public MoneyV2Query amount() { return f("amount"); }
        public MoneyV2Query currencyCode() { return f("currencyCode"); }
    }

    public static class ImageConnectionQuery extends Sel<ImageConnectionQuery> {
        ImageConnectionQuery(StringBuilder b) { super(b); }
        public ImageConnectionQuery edges(Def<ImageEdgeQuery> d) { return sub("edges", new ImageEdgeQuery(b()), d); }
    }

    public static class ImageEdgeQuery extends Sel<ImageEdgeQuery> {
        ImageEdgeQuery(StringBuilder b) { super(b); }
        public ImageEdgeQuery node(Def<ImageQuery> d) { return sub("node", new ImageQuery(b()), d); }
    }

    public static class ImageQuery extends Sel<ImageQuery> {
        ImageQuery(StringBuilder b) { super(b); }
        public ImageQuery id() { return f("id"); }
        public ImageQuery altText() { return f("altText"); }
        public ImageQuery originalSrc() { return f("originalSrc"); }
        public ImageQuery transformedSrc() { return f("transformedSrc"); }
    }

    public static class MediaConnectionQuery extends Sel<MediaConnectionQuery> {
        MediaConnectionQuery(StringBuilder b) { super(b); }
        public MediaConnectionQuery edges(Def<MediaEdgeQuery> d) { return sub("edges", new MediaEdgeQuery(b()), d); }
    }

    public static class MediaEdgeQuery extends Sel<MediaEdgeQuery> {
        MediaEdgeQuery(StringBuilder b) { super(b); }
        public MediaEdgeQuery node(Def<MediaQuery> d) { return sub("node", new MediaQuery(b()), d); }
    }

    /** The Media interface: "__typename", then a fragment per kind. */
    public static class MediaQuery extends Sel<MediaQuery> {
        MediaQuery(StringBuilder b) { super(b); }
        @Override void begin() { f("__typename"); }
        public MediaQuery onVideo(Def<VideoQuery> d) { return on("Video", new VideoQuery(b()), d); }
        public MediaQuery onExternalVideo(Def<ExternalVideoQuery> d) { return on("ExternalVideo", new ExternalVideoQuery(b()), d); }
    }

    public static class VideoQuery extends Sel<VideoQuery> {
        VideoQuery(StringBuilder b) { super(b); }
        public VideoQuery sources(Def<VideoSourceQuery> d) { return sub("sources", new VideoSourceQuery(b()), d); }
    }

    public static class VideoSourceQuery extends Sel<VideoSourceQuery> {
        VideoSourceQuery(StringBuilder b) { super(b); }
        public VideoSourceQuery url() { return f("url"); }
        public VideoSourceQuery mimeType() { return f("mimeType"); }
        public VideoSourceQuery format() { return f("format"); }
        public VideoSourceQuery width() { return f("width"); }
        public VideoSourceQuery height() { return f("height"); }
    }

    public static class ExternalVideoQuery extends Sel<ExternalVideoQuery> {
        ExternalVideoQuery(StringBuilder b) { super(b); }
        public ExternalVideoQuery embeddedUrl() { return f("embeddedUrl"); }
    }

    public static class MetafieldConnectionQuery extends Sel<MetafieldConnectionQuery> {
        MetafieldConnectionQuery(StringBuilder b) { super(b); }
        public MetafieldConnectionQuery edges(Def<MetafieldEdgeQuery> d) { return sub("edges", new MetafieldEdgeQuery(b()), d); }
    }

    public static class MetafieldEdgeQuery extends Sel<MetafieldEdgeQuery> {
        MetafieldEdgeQuery(StringBuilder b) { super(b); }
        public MetafieldEdgeQuery node(Def<MetafieldQuery> d) { return sub("node", new MetafieldQuery(b()), d); }
    }

    public static class MetafieldQuery extends Sel<MetafieldQuery> {
        MetafieldQuery(StringBuilder b) { super(b); }
        public MetafieldQuery key() { return f("key"); }
        public MetafieldQuery namespace() { return f("namespace"); }
        public MetafieldQuery value() { return f("value"); }
    }

    public static class CheckoutQuery extends NodeSel<CheckoutQuery> {
        CheckoutQuery(StringBuilder b) { super(b); }
        public CheckoutQuery webUrl() { return f("webUrl"); }
        public CheckoutQuery ready() { return f("ready"); }
        public CheckoutQuery currencyCode() { return f("currencyCode"); }
        public CheckoutQuery email() { return f("email"); }
        public CheckoutQuery note() { return f("note"); }
        public CheckoutQuery requiresShipping() { return f("requiresShipping"); }
        public CheckoutQuery taxExempt() { return f("taxExempt"); }
        public CheckoutQuery taxesIncluded() { return f("taxesIncluded"); }
        public CheckoutQuery paymentDueV2(Def<MoneyV2Query> d) { return sub("paymentDueV2", new MoneyV2Query(b()), d); }
        public CheckoutQuery subtotalPriceV2(Def<MoneyV2Query> d) { return sub("subtotalPriceV2", new MoneyV2Query(b()), d); }
        public CheckoutQuery totalPriceV2(Def<MoneyV2Query> d) { return sub("totalPriceV2", new MoneyV2Query(b()), d); }
        public CheckoutQuery totalTaxV2(Def<MoneyV2Query> d) { return sub("totalTaxV2", new MoneyV2Query(b()), d); }
        public CheckoutQuery totalDuties(Def<MoneyV2Query> d) { return sub("totalDuties", new MoneyV2Query(b()), d); }
        public CheckoutQuery order(Def<OrderQuery> d) { return sub("order", new OrderQuery(b()), d); }
        public CheckoutQuery shippingAddress(Def<MailingAddressQuery> d) { return sub("shippingAddress", new MailingAddressQuery(b()), d); }
        public CheckoutQuery shippingLine(Def<ShippingRateQuery> d) { return sub("shippingLine", new ShippingRateQuery(b()), d); }
        public CheckoutQuery availableShippingRates(Def<AvailableShippingRatesQuery> d) { return sub("availableShippingRates", new AvailableShippingRatesQuery(b()), d); }
        public CheckoutQuery appliedGiftCards(Def<AppliedGiftCardQuery> d) { return sub("appliedGiftCards", new AppliedGiftCardQuery(b()), d); }
        public CheckoutQuery lineItems(Def<Args> a, Def<CheckoutLineItemConnectionQuery> d) { return sub("lineItems", null, a, new CheckoutLineItemConnectionQuery(b()), d); }
        public CheckoutQuery shippingDiscountAllocations(Def<DiscountAllocationQuery> d) { return sub("shippingDiscountAllocations", new DiscountAllocationQuery(b()), d); }
    }

    public static class ShippingRateQuery extends Sel<ShippingRateQuery> {
        ShippingRateQuery(StringBuilder b) { super(b); }
        public ShippingRateQuery handle() { return f("handle"); }
        public ShippingRateQuery title() { return f("title"); }
        public ShippingRateQuery priceV2(Def<MoneyV2Query> d) { return sub("priceV2", new MoneyV2Query(b()), d); }
    }

    public static class AvailableShippingRatesQuery extends Sel<AvailableShippingRatesQuery> {
        AvailableShippingRatesQuery(StringBuilder b) { super(b); }
        public AvailableShippingRatesQuery ready() { return f("ready"); }
        public AvailableShippingRatesQuery shippingRates(Def<ShippingRateQuery> d) { return sub("shippingRates", new ShippingRateQuery(b()), d); }
    }

    public static class AppliedGiftCardQuery extends NodeSel<AppliedGiftCardQuery> {
        AppliedGiftCardQuery(StringBuilder b) { super(b); }
        public AppliedGiftCardQuery lastCharacters() { return f("lastCharacters"); }
        public AppliedGiftCardQuery amountUsedV2(Def<MoneyV2Query> d) { return sub("amountUsedV2", new MoneyV2Query(b()), d); }
        public AppliedGiftCardQuery presentmentAmountUsed(Def<MoneyV2Query> d) { return sub("presentmentAmountUsed", new MoneyV2Query(b()), d); }
    }

    public static class CheckoutLineItemConnectionQuery extends Sel<CheckoutLineItemConnectionQuery> {
        CheckoutLineItemConnectionQuery(StringBuilder b) { super(b); }
        public CheckoutLineItemConnectionQuery edges(Def<CheckoutLineItemEdgeQuery> d) { return sub("edges", new CheckoutLineItemEdgeQuery(b()), d); }
    }

    public static class CheckoutLineItemEdgeQuery extends Sel<CheckoutLineItemEdgeQuery> {
        CheckoutLineItemEdgeQuery(StringBuilder b) { super(b); }
        public CheckoutLineItemEdgeQuery node(Def<CheckoutLineItemQuery> d) { return sub("node", new CheckoutLineItemQuery(b()), d); }
    }

    public static class CheckoutLineItemQuery extends NodeSel<CheckoutLineItemQuery> {
        CheckoutLineItemQuery(StringBuilder b) { super(b); }
        public CheckoutLineItemQuery title() { return f("title"); }
        public CheckoutLineItemQuery quantity() { return f("quantity"); }
        public CheckoutLineItemQuery variant(Def<ProductVariantQuery> d) { return sub("variant", new ProductVariantQuery(b()), d); }
        public CheckoutLineItemQuery discountAllocations(Def<DiscountAllocationQuery> d) { return sub("discountAllocations", new DiscountAllocationQuery(b()), d); }
    }

    public static class DiscountAllocationQuery extends Sel<DiscountAllocationQuery> {
        DiscountAllocationQuery(StringBuilder b) { super(b); }
        public DiscountAllocationQuery allocatedAmount(Def<MoneyV2Query> d) { return sub("allocatedAmount", new MoneyV2Query(b()), d); }
        public DiscountAllocationQuery discountApplication(Def<DiscountApplicationQuery> d) { return sub("discountApplication", new DiscountApplicationQuery(b()), d); }
    }

    /** The DiscountApplication interface: "__typename", then a fragment per kind. */
    public static class DiscountApplicationQuery extends Sel<DiscountApplicationQuery> {
        DiscountApplicationQuery(StringBuilder b) { super(b); }
        @Override void begin() { f("__typename"); }
        public DiscountApplicationQuery onDiscountCodeApplication(Def<DiscountCodeApplicationQuery> d) { return on("DiscountCodeApplication", new DiscountCodeApplicationQuery(b()), d); }
        public DiscountApplicationQuery onManualDiscountApplication(Def<TitledDiscountApplicationQuery> d) { return on("ManualDiscountApplication", new TitledDiscountApplicationQuery(b()), d); }
        public DiscountApplicationQuery onScriptDiscountApplication(Def<TitledDiscountApplicationQuery> d) { return on("ScriptDiscountApplication", new TitledDiscountApplicationQuery(b()), d); }
    }

    public static class DiscountCodeApplicationQuery extends Sel<DiscountCodeApplicationQuery> {
        DiscountCodeApplicationQuery(StringBuilder b) { super(b); }
        public DiscountCodeApplicationQuery code() { return f("code"); }
        public DiscountCodeApplicationQuery applicable() { return f("applicable"); }
    }

    /** The manual and script discount applications, which the app reads by title. */
    public static class TitledDiscountApplicationQuery extends Sel<TitledDiscountApplicationQuery> {
        TitledDiscountApplicationQuery(StringBuilder b) { super(b); }
        public TitledDiscountApplicationQuery title() { return f("title"); }
    }

    public static class PaymentQuery extends NodeSel<PaymentQuery> {
        PaymentQuery(StringBuilder b) { super(b); }
        public PaymentQuery ready() { return f("ready"); }
        public PaymentQuery errorMessage() { return f("errorMessage"); }
        public PaymentQuery nextActionUrl() { return f("nextActionUrl"); }
        public PaymentQuery checkout(Def<CheckoutQuery> d) { return sub("checkout", new CheckoutQuery(b()), d); }
    }

    public static class CustomerQuery extends Sel<CustomerQuery> {
        CustomerQuery(StringBuilder b) { super(b); }
        public CustomerQuery id() { return f("id"); }
        public CustomerQuery email() { return f("email"); }
        public CustomerQuery firstName() { return f("firstName"); }
        public CustomerQuery lastName() { return f("lastName"); }
        public CustomerQuery displayName() { return f("displayName"); }
        public CustomerQuery phone() { return f("phone"); }
        public CustomerQuery addresses(Def<Args> a, Def<MailingAddressConnectionQuery> d) { return sub("addresses", null, a, new MailingAddressConnectionQuery(b()), d); }
        public CustomerQuery orders(Def<Args> a, Def<OrderConnectionQuery> d) { return sub("orders", null, a, new OrderConnectionQuery(b()), d); }
    }

    public static class MailingAddressConnectionQuery extends Sel<MailingAddressConnectionQuery> {
        MailingAddressConnectionQuery(StringBuilder b) { super(b); }
        public MailingAddressConnectionQuery edges(Def<MailingAddressEdgeQuery> d) { return sub("edges", new MailingAddressEdgeQuery(b()), d); }
    }

    public static class MailingAddressEdgeQuery extends Sel<MailingAddressEdgeQuery> {
        MailingAddressEdgeQuery(StringBuilder b) { super(b); }
        public MailingAddressEdgeQuery node(Def<MailingAddressQuery> d) { return sub("node", new MailingAddressQuery(b()), d); }
    }

    public static class MailingAddressQuery extends NodeSel<MailingAddressQuery> {
        MailingAddressQuery(StringBuilder b) { super(b); }
        public MailingAddressQuery firstName() { return f("firstName"); }
        public MailingAddressQuery lastName() { return f("lastName"); }
        public MailingAddressQuery address1() { return f("address1"); }
        public MailingAddressQuery address2() { return f("address2"); }
        public MailingAddressQuery city() { return f("city"); }
        public MailingAddressQuery province() { return f("province"); }
        public MailingAddressQuery provinceCode() { return f("provinceCode"); }
        public MailingAddressQuery country() { return f("country"); }
        public MailingAddressQuery countryCode() { return f("countryCode"); }
        public MailingAddressQuery countryCodeV2() { return f("countryCodeV2"); }
        public MailingAddressQuery zip() { return f("zip"); }
        public MailingAddressQuery phone() { return f("phone"); }
    }

    public static class OrderConnectionQuery extends Sel<OrderConnectionQuery> {
        OrderConnectionQuery(StringBuilder b) { super(b); }
        public OrderConnectionQuery edges(Def<OrderEdgeQuery> d) { return sub("edges", new OrderEdgeQuery(b()), d); }
    }

    public static class OrderEdgeQuery extends Sel<OrderEdgeQuery> {
        OrderEdgeQuery(StringBuilder b) { super(b); }
        public OrderEdgeQuery node(Def<OrderQuery> d) { return sub("node", new OrderQuery(b()), d); }
    }

    public static class OrderQuery extends NodeSel<OrderQuery> {
        OrderQuery(StringBuilder b) { super(b); }
        public OrderQuery name() { return f("name"); }
        public OrderQuery processedAt() { return f("processedAt"); }
        public OrderQuery statusUrl() { return f("statusUrl"); }
        public OrderQuery totalPriceV2(Def<MoneyV2Query> d) { return sub("totalPriceV2", new MoneyV2Query(b()), d); }
        public OrderQuery lineItems(Def<Args> a, Def<OrderLineItemConnectionQuery> d) { return sub("lineItems", null, a, new OrderLineItemConnectionQuery(b()), d); }
    }

    public static class OrderLineItemConnectionQuery extends Sel<OrderLineItemConnectionQuery> {
        OrderLineItemConnectionQuery(StringBuilder b) { super(b); }
        public OrderLineItemConnectionQuery edges(Def<OrderLineItemEdgeQuery> d) { return sub("edges", new OrderLineItemEdgeQuery(b()), d); }
    }

    public static class OrderLineItemEdgeQuery extends Sel<OrderLineItemEdgeQuery> {
        OrderLineItemEdgeQuery(StringBuilder b) { super(b); }
        public OrderLineItemEdgeQuery node(Def<OrderLineItemQuery> d) { return sub("node", new OrderLineItemQuery(b()), d); }
    }

    public static class OrderLineItemQuery extends Sel<OrderLineItemQuery> {
        OrderLineItemQuery(StringBuilder b) { super(b); }
        public OrderLineItemQuery title() { return f("title"); }
        public OrderLineItemQuery quantity() { return f("quantity"); }
    }

    // ------------------------------------------------------------------ inputs

    /** An input object: writes the fields that were set, as a GraphQL object literal. */
    public abstract static class InputObject implements Serializable {
        private final Map<String, Input<?>> fields = new java.util.LinkedHashMap<>();

        void put(String name, Input<?> value) {
            fields.put(name, value == null ? Input.undefined() : value);
        }

        @SuppressWarnings("unchecked")
        <V> V value(String name) {
            Input<?> in = fields.get(name);
            return in == null ? null : (V) in.getValue();
        }

        void appendTo(StringBuilder b) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<String, Input<?>> e : fields.entrySet()) {
                if (!e.getValue().isDefined()) continue;
                if (!first) b.append(',');
                first = false;
                b.append(e.getKey()).append(':').append(literal(e.getValue().getValue()));
            }
            b.append('}');
        }
    }

    public static class AttributeInput extends InputObject {
        public AttributeInput(String key, String value) { put("key", Input.value(key)); put("value", Input.value(value)); }
    }

    public static class MoneyInput extends InputObject {
        public MoneyInput(String amount, CurrencyCode currencyCode) { put("amount", Input.value(amount)); put("currencyCode", Input.value(currencyCode)); }
    }

    public static class CheckoutLineItemInput extends InputObject {
        public CheckoutLineItemInput(int quantity, ID variantId) { put("quantity", Input.value(quantity)); put("variantId", Input.value(variantId)); }
        public CheckoutLineItemInput setCustomAttributes(List<AttributeInput> v) { put("customAttributes", Input.optional(v)); return this; }
        public List<AttributeInput> getCustomAttributes() { return value("customAttributes"); }
    }

    public static class CheckoutCreateInput extends InputObject {
        public CheckoutCreateInput setEmail(String v) { put("email", Input.optional(v)); return this; }
        public String getEmail() { return value("email"); }
        public CheckoutCreateInput setLineItemsInput(Input<List<CheckoutLineItemInput>> v) { put("lineItems", v); return this; }
        public Input<List<CheckoutLineItemInput>> getLineItemsInput() { return Input.optional(value("lineItems")); }
        public CheckoutCreateInput setPresentmentCurrencyCode(CurrencyCode v) { put("presentmentCurrencyCode", Input.optional(v)); return this; }
        public CurrencyCode getPresentmentCurrencyCode() { return value("presentmentCurrencyCode"); }
    }

    public static class CheckoutAttributesUpdateV2Input extends InputObject {
        public CheckoutAttributesUpdateV2Input setNote(String v) { put("note", Input.optional(v)); return this; }
    }

    public static class MailingAddressInput extends InputObject {
        public MailingAddressInput setAddress1(String v) { put("address1", Input.optional(v)); return this; }
        public MailingAddressInput setAddress2(String v) { put("address2", Input.optional(v)); return this; }
        public MailingAddressInput setCity(String v) { put("city", Input.optional(v)); return this; }
        public MailingAddressInput setCountry(String v) { put("country", Input.optional(v)); return this; }
        public MailingAddressInput setFirstName(String v) { put("firstName", Input.optional(v)); return this; }
        public MailingAddressInput setLastName(String v) { put("lastName", Input.optional(v)); return this; }
        public MailingAddressInput setPhone(String v) { put("phone", Input.optional(v)); return this; }
        public MailingAddressInput setProvince(String v) { put("province", Input.optional(v)); return this; }
        public MailingAddressInput setZip(String v) { put("zip", Input.optional(v)); return this; }
        public MailingAddressInput setCompanyInput(Input<String> v) { put("company", v); return this; }
    }

    public static class CustomerCreateInput extends InputObject {
        public CustomerCreateInput(String email, String password) { put("email", Input.value(email)); put("password", Input.value(password)); }
        public CustomerCreateInput setFirstName(String v) { put("firstName", Input.optional(v)); return this; }
        public CustomerCreateInput setLastName(String v) { put("lastName", Input.optional(v)); return this; }
    }

    public static class CustomerAccessTokenCreateInput extends InputObject {
        public CustomerAccessTokenCreateInput(String email, String password) { put("email", Input.value(email)); put("password", Input.value(password)); }
    }

    public static class TokenizedPaymentInputV2 extends InputObject {
        public TokenizedPaymentInputV2(MoneyInput paymentAmount, String idempotencyKey, MailingAddressInput billingAddress, String type, String paymentData) {
            put("paymentAmount", Input.value(paymentAmount));
            put("idempotencyKey", Input.value(idempotencyKey));
            put("billingAddress", Input.value(billingAddress));
            put("type", Input.value(type));
            put("paymentData", Input.value(paymentData));
        }
        public TokenizedPaymentInputV2 setIdentifier(String v) { put("identifier", Input.optional(v)); return this; }
    }

    // ------------------------------------------------------------------ responses

    /** Wraps a field of the answer not read yet; serializable as its JSON text. */
    static final class Raw implements Serializable {
        private transient JsonElement el;
        private String text;

        Raw(JsonElement el) {
            this.el = el;
        }

        JsonElement el() {
            return el;
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            text = el.toString();
            out.defaultWriteObject();
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            el = JsonParser.parseString(text);
        }
    }

    /** The base of every response type: typed getters convert the JSON field on first read. */
    public abstract static class Model<T extends Model<T>> extends AbstractResponse<T> {
        public Model() {
        }

        /**
         * The library's generated models parse every field in the constructor and throw
         * SchemaViolationError on an unknown key; this one keeps any key and parses none, so a
         * malformed value only fails in its getter.
         */
        public Model(JsonObject fields) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                responseData.put(e.getKey(), e.getValue().isJsonNull() ? null : new Raw(e.getValue()));
            }
        }

        /**
         * Always false here, while the library's generated models answer true for fields of a
         * concrete object type.
         */
        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }

        /**
         * The Java class name, so the unknown types answer UnknownNode, UnknownMedia or
         * UnknownDiscountApplication, whereas the library's unknown types answer the __typename
         * the server sent.
         */
        public String getGraphQlTypeName() {
            return getClass().getSimpleName();
        }

        /** By key ("field" or "field__alias"); a field not read yet is converted by its getter. */
        @Override
        public Object get(String field) {
            String key = getKey(field);
            if (!optimisticData.containsKey(key) && responseData.get(key) instanceof Raw) {
                String name = getFieldName(key);
                try {
                    Method m = getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
                    if (!name.equals(key)) withAlias(key.substring(name.length() + Query.ALIAS_SUFFIX_SEPARATOR.length()));
                    m.invoke(this);
                } catch (ReflectiveOperationException | IllegalArgumentException ignored) {
                    // no typed getter: the JSON is handed out as it is
                }
            }
            // A field with no typed getter, such as __typename, comes out as a Gson JsonElement
            // here, where the library's models hold it already parsed, a String for __typename.
            Object v = optimisticData.containsKey(key) ? optimisticData.get(key) : responseData.get(key);
            return v instanceof Raw ? ((Raw) v).el() : v;
        }

        @SuppressWarnings("unchecked")
        protected <V> V read(String field, Function<JsonElement, V> convert) {
            String key = getKey(field);
            if (optimisticData.containsKey(key)) return (V) optimisticData.get(key);
            Object v = responseData.get(key);
            if (v instanceof Raw) {
                v = convert.apply(((Raw) v).el());
                responseData.put(key, v);
            }
            return (V) v;
        }

        @SuppressWarnings("unchecked")
        protected T set(String field, Object value) {
            optimisticData.put(getKey(field), value);
            return (T) this;
        }

        protected String str(String f) { return read(f, JsonElement::getAsString); }
        protected Boolean bool(String f) { return read(f, JsonElement::getAsBoolean); }
        protected Integer integer(String f) { return read(f, JsonElement::getAsInt); }
        protected ID id(String f) { return read(f, e -> new ID(e.getAsString())); }
        protected DateTime date(String f) { return read(f, e -> new DateTime(e.getAsString())); }
        protected <E extends Enum<E>> E en(String f, Class<E> c) { return read(f, e -> enumValue(c, e.getAsString())); }
        protected <V> V obj(String f, Function<JsonObject, V> make) { return read(f, e -> make.apply(e.getAsJsonObject())); }
        protected <V> List<V> list(String f, Function<JsonElement, V> item) { return read(f, e -> listOf(e.getAsJsonArray(), item)); }
        protected List<String> strings(String f) { return list(f, JsonElement::getAsString); }
        protected <V> List<V> objs(String f, Function<JsonObject, V> make) { return list(f, e -> make.apply(e.getAsJsonObject())); }
    }

    static <V> List<V> listOf(JsonArray array, Function<JsonElement, V> item) {
        List<V> list = new ArrayList<>();
        for (JsonElement x : array) list.add(x.isJsonNull() ? null : item.apply(x));
        return list;
    }

    static <E extends Enum<E>> E enumValue(Class<E> c, String name) {
        try {
            return Enum.valueOf(c, name);
        } catch (IllegalArgumentException e) {
            return Enum.valueOf(c, "UNKNOWN_VALUE");
        }
    }

    /** Response types of the interfaces and unions, by __typename. */
    private static final Map<String, Function<JsonObject, Object>> TYPES = new HashMap<>();

    static {
        // Types missing from this map come back from byTypename as the unknown type, so an
        // AppliedGiftCard node gives UnknownNode and a MediaImage gives UnknownMedia, while the
        // library builds the matching type for each.
        TYPES.put("Product", Product::new);
        TYPES.put("ProductVariant", ProductVariant::new);
        TYPES.put("Collection", Collection::new);
        TYPES.put("Checkout", Checkout::new);
        TYPES.put("CheckoutLineItem", CheckoutLineItem::new);
        TYPES.put("Payment", Payment::new);
        TYPES.put("Order", Order::new);
        TYPES.put("MailingAddress", MailingAddress::new);
        TYPES.put("Metafield", Metafield::new);
        TYPES.put("Video", Video::new);
        TYPES.put("ExternalVideo", ExternalVideo::new);
        TYPES.put("DiscountCodeApplication", DiscountCodeApplication::new);
        TYPES.put("ManualDiscountApplication", ManualDiscountApplication::new);
        TYPES.put("ScriptDiscountApplication", ScriptDiscountApplication::new);
        TYPES.put("AutomaticDiscountApplication", AutomaticDiscountApplication::new);
    }

    /** The type named by the JSON's __typename if it is one of `kind`, else `unknown`. */
    static <V> V byTypename(JsonElement e, Class<V> kind, Function<JsonObject, V> unknown) {
        JsonObject o = e.getAsJsonObject();
        JsonElement t = o.get("__typename");
        Function<JsonObject, Object> make = t == null || t.isJsonNull() ? null : TYPES.get(t.getAsString());
        Object v = make == null ? null : make.apply(o);
        return kind.isInstance(v) ? kind.cast(v) : unknown.apply(o);
    }

    public interface Node extends com.shopify.graphql.support.Node {
    }

    public static class UnknownNode extends Model<UnknownNode> implements Node {
        public UnknownNode(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
    }

    public static class QueryRoot extends Model<QueryRoot> {
        public QueryRoot(JsonObject f) { super(f); }
        public Shop getShop() { return obj("shop", Shop::new); }
        public Node getNode() { return read("node", e -> byTypename(e, Node.class, UnknownNode::new)); }
        public List<Node> getNodes() { return list("nodes", e -> byTypename(e, Node.class, UnknownNode::new)); }
        public Customer getCustomer() { return obj("customer", Customer::new); }
        public ProductConnection getProducts() { return obj("products", ProductConnection::new); }
    }

    public static class Mutation extends Model<Mutation> {
        public Mutation(JsonObject f) { super(f); }
        public CustomerPayload getCustomerCreate() { return obj("customerCreate", CustomerPayload::new); }
        public CustomerPayload getCustomerAccessTokenCreate() { return obj("customerAccessTokenCreate", CustomerPayload::new); }
        public CustomerPayload getCustomerRecover() { return obj("customerRecover", CustomerPayload::new); }
        public CheckoutPayload getCheckoutCreate() { return obj("checkoutCreate", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutShippingLineUpdate() { return obj("checkoutShippingLineUpdate", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutShippingAddressUpdateV2() { return obj("checkoutShippingAddressUpdateV2", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutEmailUpdateV2() { return obj("checkoutEmailUpdateV2", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutAttributesUpdateV2() { return obj("checkoutAttributesUpdateV2", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutLineItemsReplace() { return obj("checkoutLineItemsReplace", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutDiscountCodeApplyV2() { return obj("checkoutDiscountCodeApplyV2", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutDiscountCodeRemove() { return obj("checkoutDiscountCodeRemove", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutGiftCardsAppend() { return obj("checkoutGiftCardsAppend", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutGiftCardRemoveV2() { return obj("checkoutGiftCardRemoveV2", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutCompleteFree() { return obj("checkoutCompleteFree", CheckoutPayload::new); }
        public CheckoutPayload getCheckoutCompleteWithTokenizedPaymentV2() { return obj("checkoutCompleteWithTokenizedPaymentV2", CheckoutPayload::new); }
    }

    /** The payload of the checkout mutations. */
    public static class CheckoutPayload extends Model<CheckoutPayload> {
        public CheckoutPayload(JsonObject f) { super(f); }
        public Checkout getCheckout() { return obj("checkout", Checkout::new); }
        public List<CheckoutUserError> getCheckoutUserErrors() { return objs("checkoutUserErrors", CheckoutUserError::new); }
        public List<CheckoutUserError> getUserErrors() { return objs("userErrors", CheckoutUserError::new); }
        public Payment getPayment() { return obj("payment", Payment::new); }
    }

    /** The payload of the customer mutations. */
    public static class CustomerPayload extends Model<CustomerPayload> {
        public CustomerPayload(JsonObject f) { super(f); }
        public Customer getCustomer() { return obj("customer", Customer::new); }
        public CustomerAccessToken getCustomerAccessToken() { return obj("customerAccessToken", CustomerAccessToken::new); }
        public List<CustomerUserError> getCustomerUserErrors() { return objs("customerUserErrors", CustomerUserError::new); }
    }

    public static class CheckoutUserError extends Model<CheckoutUserError> {
        public CheckoutUserError(JsonObject f) { super(f); }
        public CheckoutErrorCode getCode() { return en("code", CheckoutErrorCode.class); }
        public List<String> getField() { return strings("field"); }
        public String getMessage() { return str("message"); }
    }

    public static class CustomerUserError extends Model<CustomerUserError> {
        public CustomerUserError(JsonObject f) { super(f); }
        public CustomerErrorCode getCode() { return en("code", CustomerErrorCode.class); }
        public List<String> getField() { return strings("field"); }
        public String getMessage() { return str("message"); }
    }

    public static class CustomerAccessToken extends Model<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject f) { super(f); }
        public String getAccessToken() { return str("accessToken"); }
        public DateTime getExpiresAt() { return date("expiresAt"); }
    }

    public static class Shop extends Model<Shop> {
        public Shop(JsonObject f) { super(f); }
        public String getName() { return str("name"); }
        public Domain getPrimaryDomain() { return obj("primaryDomain", Domain::new); }
        public PaymentSettings getPaymentSettings() { return obj("paymentSettings", PaymentSettings::new); }
        public ProductConnection getProducts() { return obj("products", ProductConnection::new); }
        public CollectionConnection getCollections() { return obj("collections", CollectionConnection::new); }
        public Product getProductByHandle() { return obj("productByHandle", Product::new); }
        public Collection getCollectionByHandle() { return obj("collectionByHandle", Collection::new); }
    }

    public static class Domain extends Model<Domain> {
        public Domain(JsonObject f) { super(f); }
        public String getUrl() { return str("url"); }
    }

    public static class PaymentSettings extends Model<PaymentSettings> {
        public PaymentSettings(JsonObject f) { super(f); }
        public CountryCode getCountryCode() { return en("countryCode", CountryCode.class); }
        public CurrencyCode getCurrencyCode() { return en("currencyCode", CurrencyCode.class); }
        public List<CurrencyCode> getEnabledPresentmentCurrencies() { return list("enabledPresentmentCurrencies", e -> enumValue(CurrencyCode.class, e.getAsString())); }
    }

    public static class PageInfo extends Model<PageInfo> {
        public PageInfo(JsonObject f) { super(f); }
        public Boolean getHasNextPage() { return bool("hasNextPage"); }
    }

    public static class ProductConnection extends Model<ProductConnection> {
        public ProductConnection(JsonObject f) { super(f); }
        public List<ProductEdge> getEdges() { return objs("edges", ProductEdge::new); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo::new); }
    }

    public static class ProductEdge extends Model<ProductEdge> {
        public ProductEdge(JsonObject f) { super(f); }
        public String getCursor() { return str("cursor"); }
        public Product getNode() { return obj("node", Product::new); }
    }

    public static class CollectionConnection extends Model<CollectionConnection> {
        public CollectionConnection(JsonObject f) { super(f); }
        public List<CollectionEdge> getEdges() { return objs("edges", CollectionEdge::new); }
        public PageInfo getPageInfo() { return obj("pageInfo", PageInfo::new); }
    }

    public static class CollectionEdge extends Model<CollectionEdge> {
        public CollectionEdge(JsonObject f) { super(f); }
        public String getCursor() { return str("cursor"); }
        public Collection getNode() { return obj("node", Collection::new); }
    }

    public static class Collection extends Model<Collection> implements Node {
        public Collection(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getTitle() { return str("title"); }
        public String getHandle() { return str("handle"); }
        public String getDescription() { return str("description"); }
        public String getDescriptionHtml() { return str("descriptionHtml"); }
        public DateTime getUpdatedAt() { return date("updatedAt"); }
        public Image getImage() { return obj("image", Image::new); }
        public ProductConnection getProducts() { return obj("products", ProductConnection::new); }
    }

    public static class Product extends Model<Product> implements Node {
        public Product(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getTitle() { return str("title"); }
        public String getHandle() { return str("handle"); }
        public String getDescription() { return str("description"); }
        public String getDescriptionHtml() { return str("descriptionHtml"); }
        public Boolean getAvailableForSale() { return bool("availableForSale"); }
        public String getVendor() { return str("vendor"); }
        public String getProductType() { return str("productType"); }
        public List<String> getTags() { return strings("tags"); }
        public Product setTags(List<String> v) { return set("tags", v); }
        public String getOnlineStoreUrl() { return str("onlineStoreUrl"); }
        public DateTime getCreatedAt() { return date("createdAt"); }
        public List<ProductOption> getOptions() { return objs("options", ProductOption::new); }
        public Product setOptions(List<ProductOption> v) { return set("options", v); }
        public ProductVariantConnection getVariants() { return obj("variants", ProductVariantConnection::new); }
        public ImageConnection getImages() { return obj("images", ImageConnection::new); }
        public MediaConnection getMedia() { return obj("media", MediaConnection::new); }
        public MetafieldConnection getMetafields() { return obj("metafields", MetafieldConnection::new); }
        public Metafield getMetafield() { return obj("metafield", Metafield::new); }
        public ProductVariant getVariantBySelectedOptions() { return obj("variantBySelectedOptions", ProductVariant::new); }
    }

    public static class ProductOption extends Model<ProductOption> {
        public ProductOption() { }
        public ProductOption(JsonObject f) { super(f); }
        public String getName() { return str("name"); }
        public ProductOption setName(String v) { return set("name", v); }
        public List<String> getValues() { return strings("values"); }
        public ProductOption setValues(List<String> v) { return set("values", v); }
    }

    public static class SelectedOption extends Model<SelectedOption> {
        public SelectedOption() { }
        public SelectedOption(JsonObject f) { super(f); }
        public String getName() { return str("name"); }
        public SelectedOption setName(String v) { return set("name", v); }
        public String getValue() { return str("value"); }
        public SelectedOption setValue(String v) { return set("value", v); }
    }

    public static class ProductVariantConnection extends Model<ProductVariantConnection> {
        public ProductVariantConnection(JsonObject f) { super(f); }
        public List<ProductVariantEdge> getEdges() { return objs("edges", ProductVariantEdge::new); }
    }

    public static class ProductVariantEdge extends Model<ProductVariantEdge> {
        public ProductVariantEdge(JsonObject f) { super(f); }
        public ProductVariant getNode() { return obj("node", ProductVariant::new); }
    }

    public static class ProductVariant extends Model<ProductVariant> implements Node {
        public ProductVariant(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getTitle() { return str("title"); }
        public String getSku() { return str("sku"); }
        public Boolean getAvailableForSale() { return bool("availableForSale"); }
        public MoneyV2 getPriceV2() { return obj("priceV2", MoneyV2::new); }
        public MoneyV2 getCompareAtPriceV2() { return obj("compareAtPriceV2", MoneyV2::new); }
        public ProductVariantPricePairConnection getPresentmentPrices() { return obj("presentmentPrices", ProductVariantPricePairConnection::new); }
        public Image getImage() { return obj("image", Image::new); }
        public List<SelectedOption> getSelectedOptions() { return objs("selectedOptions", SelectedOption::new); }
        public Product getProduct() { return obj("product", Product::new); }
    }

    public static class ProductVariantPricePairConnection extends Model<ProductVariantPricePairConnection> {
        public ProductVariantPricePairConnection(JsonObject f) { super(f); }
        public List<ProductVariantPricePairEdge> getEdges() { return objs("edges", ProductVariantPricePairEdge::new); }
    }

    public static class ProductVariantPricePairEdge extends Model<ProductVariantPricePairEdge> {
        public ProductVariantPricePairEdge(JsonObject f) { super(f); }
        public ProductVariantPricePair getNode() { return obj("node", ProductVariantPricePair::new); }
    }

    public static class ProductVariantPricePair extends Model<ProductVariantPricePair> {
        public ProductVariantPricePair(JsonObject f) { super(f); }
        public MoneyV2 getPrice() { return obj("price", MoneyV2::new); }
        public MoneyV2 getCompareAtPrice() { return obj("compareAtPrice", MoneyV2::new); }
    }

    public static class MoneyV2 extends Model<MoneyV2> {
        public MoneyV2(JsonObject f) { super(f); }
        public String getAmount() { return str("amount"); }
        public CurrencyCode getCurrencyCode() { return en("currencyCode", CurrencyCode.class); }
    }

    public static class ImageConnection extends Model<ImageConnection> {
        public ImageConnection(JsonObject f) { super(f); }
        public List<ImageEdge> getEdges() { return objs("edges", ImageEdge::new); }
    }

    public static class ImageEdge extends Model<ImageEdge> {
        public ImageEdge(JsonObject f) { super(f); }
        public Image getNode() { return obj("node", Image::new); }
    }

    public static class Image extends Model<Image> {
        public Image(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getAltText() { return str("altText"); }
        public String getOriginalSrc() { return str("originalSrc"); }
        public String getTransformedSrc() { return str("transformedSrc"); }
    }

    public static class MediaConnection extends Model<MediaConnection> {
        public MediaConnection(JsonObject f) { super(f); }
        public List<MediaEdge> getEdges() { return objs("edges", MediaEdge::new); }
    }

    public static class MediaEdge extends Model<MediaEdge> {
        public MediaEdge(JsonObject f) { super(f); }
        public Media getNode() { return read("node", e -> byTypename(e, Media.class, UnknownMedia::new)); }
    }

    public interface Media {
        String getGraphQlTypeName();
    }

    public static class UnknownMedia extends Model<UnknownMedia> implements Media {
        public UnknownMedia(JsonObject f) { super(f); }
    }

    public static class Video extends Model<Video> implements Media, Node {
        public Video(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public List<VideoSource> getSources() { return objs("sources", VideoSource::new); }
    }

    public static class VideoSource extends Model<VideoSource> {
        public VideoSource(JsonObject f) { super(f); }
        public String getUrl() { return str("url"); }
        public String getMimeType() { return str("mimeType"); }
        public String getFormat() { return str("format"); }
        public Integer getWidth() { return integer("width"); }
        public Integer getHeight() { return integer("height"); }
    }

    public static class ExternalVideo extends Model<ExternalVideo> implements Media, Node {
        public ExternalVideo(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getEmbeddedUrl() { return str("embeddedUrl"); }
    }

    public static class MetafieldConnection extends Model<MetafieldConnection> {
        public MetafieldConnection(JsonObject f) { super(f); }
        public List<MetafieldEdge> getEdges() { return objs("edges", MetafieldEdge::new); }
    }

    public static class MetafieldEdge extends Model<MetafieldEdge> {
        public MetafieldEdge(JsonObject f) { super(f); }
        public Metafield getNode() { return obj("node", Metafield::new); }
    }

    public static class Metafield extends Model<Metafield> implements Node {
        public Metafield(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getKey() { return str("key"); }
        public String getNamespace() { return str("namespace"); }
        public String getValue() { return str("value"); }
    }

    public static class Checkout extends Model<Checkout> implements Node {
        public Checkout(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getWebUrl() { return str("webUrl"); }
        public Boolean getReady() { return bool("ready"); }
        public CurrencyCode getCurrencyCode() { return en("currencyCode", CurrencyCode.class); }
        public String getEmail() { return str("email"); }
        public String getNote() { return str("note"); }
        public Boolean getRequiresShipping() { return bool("requiresShipping"); }
        public Boolean getTaxExempt() { return bool("taxExempt"); }
        public Boolean getTaxesIncluded() { return bool("taxesIncluded"); }
        public MoneyV2 getPaymentDueV2() { return obj("paymentDueV2", MoneyV2::new); }
        public MoneyV2 getSubtotalPriceV2() { return obj("subtotalPriceV2", MoneyV2::new); }
        public MoneyV2 getTotalPriceV2() { return obj("totalPriceV2", MoneyV2::new); }
        public MoneyV2 getTotalTaxV2() { return obj("totalTaxV2", MoneyV2::new); }
        public MoneyV2 getTotalDuties() { return obj("totalDuties", MoneyV2::new); }
        public Order getOrder() { return obj("order", Order::new); }
        public MailingAddress getShippingAddress() { return obj("shippingAddress", MailingAddress::new); }
        public ShippingRate getShippingLine() { return obj("shippingLine", ShippingRate::new); }
        public AvailableShippingRates getAvailableShippingRates() { return obj("availableShippingRates", AvailableShippingRates::new); }
        public List<AppliedGiftCard> getAppliedGiftCards() { return objs("appliedGiftCards", AppliedGiftCard::new); }
        public CheckoutLineItemConnection getLineItems() { return obj("lineItems", CheckoutLineItemConnection::new); }
        public List<DiscountAllocation> getShippingDiscountAllocations() { return objs("shippingDiscountAllocations", DiscountAllocation::new); }
    }

    public static class ShippingRate extends Model<ShippingRate> {
        public ShippingRate(JsonObject f) { super(f); }
        public String getHandle() { return str("handle"); }
        public String getTitle() { return str("title"); }
        public MoneyV2 getPriceV2() { return obj("priceV2", MoneyV2::new); }
    }

    public static class AvailableShippingRates extends Model<AvailableShippingRates> {
        public AvailableShippingRates(JsonObject f) { super(f); }
        public Boolean getReady() { return bool("ready"); }
        public List<ShippingRate> getShippingRates() { return objs("shippingRates", ShippingRate::new); }
    }

    public static class AppliedGiftCard extends Model<AppliedGiftCard> implements Node {
        public AppliedGiftCard(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getLastCharacters() { return str("lastCharacters"); }
        public MoneyV2 getAmountUsedV2() { return obj("amountUsedV2", MoneyV2::new); }
        public MoneyV2 getPresentmentAmountUsed() { return obj("presentmentAmountUsed", MoneyV2::new); }
    }

    public static class CheckoutLineItemConnection extends Model<CheckoutLineItemConnection> {
        public CheckoutLineItemConnection(JsonObject f) { super(f); }
        public List<CheckoutLineItemEdge> getEdges() { return objs("edges", CheckoutLineItemEdge::new); }
    }

    public static class CheckoutLineItemEdge extends Model<CheckoutLineItemEdge> {
        public CheckoutLineItemEdge(JsonObject f) { super(f); }
        public CheckoutLineItem getNode() { return obj("node", CheckoutLineItem::new); }
    }

    public static class CheckoutLineItem extends Model<CheckoutLineItem> implements Node {
        public CheckoutLineItem(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getTitle() { return str("title"); }
        public Integer getQuantity() { return integer("quantity"); }
        public ProductVariant getVariant() { return obj("variant", ProductVariant::new); }
        public List<DiscountAllocation> getDiscountAllocations() { return objs("discountAllocations", DiscountAllocation::new); }
    }

    public static class DiscountAllocation extends Model<DiscountAllocation> {
        public DiscountAllocation(JsonObject f) { super(f); }
        public MoneyV2 getAllocatedAmount() { return obj("allocatedAmount", MoneyV2::new); }
        public DiscountApplication getDiscountApplication() { return read("discountApplication", e -> byTypename(e, DiscountApplication.class, UnknownDiscountApplication::new)); }
    }

    public static class DiscountApplicationConnection extends Model<DiscountApplicationConnection> {
        public DiscountApplicationConnection(JsonObject f) { super(f); }
        public List<DiscountApplicationEdge> getEdges() { return objs("edges", DiscountApplicationEdge::new); }
    }

    public static class DiscountApplicationEdge extends Model<DiscountApplicationEdge> {
        public DiscountApplicationEdge(JsonObject f) { super(f); }
        public DiscountApplication getNode() { return read("node", e -> byTypename(e, DiscountApplication.class, UnknownDiscountApplication::new)); }
    }

    public interface DiscountApplication {
        String getGraphQlTypeName();
    }

    public static class UnknownDiscountApplication extends Model<UnknownDiscountApplication> implements DiscountApplication {
        public UnknownDiscountApplication(JsonObject f) { super(f); }
    }

    public static class DiscountCodeApplication extends Model<DiscountCodeApplication> implements DiscountApplication {
        public DiscountCodeApplication(JsonObject f) { super(f); }
        public String getCode() { return str("code"); }
        public Boolean getApplicable() { return bool("applicable"); }
    }

    public static class ManualDiscountApplication extends Model<ManualDiscountApplication> implements DiscountApplication {
        public ManualDiscountApplication(JsonObject f) { super(f); }
        public String getTitle() { return str("title"); }
    }

    public static class ScriptDiscountApplication extends Model<ScriptDiscountApplication> implements DiscountApplication {
        public ScriptDiscountApplication(JsonObject f) { super(f); }
        public String getTitle() { return str("title"); }
    }

    public static class AutomaticDiscountApplication extends Model<AutomaticDiscountApplication> implements DiscountApplication {
        public AutomaticDiscountApplication(JsonObject f) { super(f); }
    }

    public static class Payment extends Model<Payment> implements Node {
        public Payment(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public Boolean getReady() { return bool("ready"); }
        public String getErrorMessage() { return str("errorMessage"); }
        public String getNextActionUrl() { return str("nextActionUrl"); }
        public Checkout getCheckout() { return obj("checkout", Checkout::new); }
    }

    public static class Customer extends Model<Customer> {
        public Customer(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getEmail() { return str("email"); }
        public String getFirstName() { return str("firstName"); }
        public String getLastName() { return str("lastName"); }
        public String getDisplayName() { return str("displayName"); }
        public String getPhone() { return str("phone"); }
        public MailingAddressConnection getAddresses() { return obj("addresses", MailingAddressConnection::new); }
        public OrderConnection getOrders() { return obj("orders", OrderConnection::new); }
    }

    public static class MailingAddressConnection extends Model<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject f) { super(f); }
        public List<MailingAddressEdge> getEdges() { return objs("edges", MailingAddressEdge::new); }
    }

    public static class MailingAddressEdge extends Model<MailingAddressEdge> {
        public MailingAddressEdge(JsonObject f) { super(f); }
        public MailingAddress getNode() { return obj("node", MailingAddress::new); }
    }

    public static class MailingAddress extends Model<MailingAddress> implements Node {
        public MailingAddress(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getFirstName() { return str("firstName"); }
        public String getLastName() { return str("lastName"); }
        public String getAddress1() { return str("address1"); }
        public String getAddress2() { return str("address2"); }
        public String getCity() { return str("city"); }
        public String getProvince() { return str("province"); }
        public String getProvinceCode() { return str("provinceCode"); }
        public String getCountry() { return str("country"); }
        public String getCountryCode() { return str("countryCode"); }
        public CountryCode getCountryCodeV2() { return en("countryCodeV2", CountryCode.class); }
        public String getZip() { return str("zip"); }
        public String getPhone() { return str("phone"); }
    }

    public static class OrderConnection extends Model<OrderConnection> {
        public OrderConnection(JsonObject f) { super(f); }
        public List<OrderEdge> getEdges() { return objs("edges", OrderEdge::new); }
    }

    public static class OrderEdge extends Model<OrderEdge> {
        public OrderEdge(JsonObject f) { super(f); }
        public Order getNode() { return obj("node", Order::new); }
    }

    public static class Order extends Model<Order> implements Node {
        public Order(JsonObject f) { super(f); }
        public ID getId() { return id("id"); }
        public String getName() { return str("name"); }
        public DateTime getProcessedAt() { return date("processedAt"); }
        public String getStatusUrl() { return str("statusUrl"); }
        public MoneyV2 getTotalPriceV2() { return obj("totalPriceV2", MoneyV2::new); }
        public OrderLineItemConnection getLineItems() { return obj("lineItems", OrderLineItemConnection::new); }
    }

    public static class OrderLineItemConnection extends Model<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject f) { super(f); }
        public List<OrderLineItemEdge> getEdges() { return objs("edges", OrderLineItemEdge::new); }
    }

    public static class OrderLineItemEdge extends Model<OrderLineItemEdge> {
        public OrderLineItemEdge(JsonObject f) { super(f); }
        public OrderLineItem getNode() { return obj("node", OrderLineItem::new); }
    }

    public static class OrderLineItem extends Model<OrderLineItem> {
        public OrderLineItem(JsonObject f) { super(f); }
        public String getTitle() { return str("title"); }
        public Integer getQuantity() { return integer("quantity"); }
    }

    // ------------------------------------------------------------------ enums

    public enum ProductCollectionSortKeys { TITLE, PRICE, BEST_SELLING, CREATED, ID, MANUAL, COLLECTION_DEFAULT, RELEVANCE, UNKNOWN_VALUE }

    public enum CheckoutErrorCode {
        ALREADY_COMPLETED, BAD_DOMAIN, BLANK, CART_DOES_NOT_MEET_DISCOUNT_REQUIREMENTS_NOTICE, CUSTOMER_ALREADY_USED_ONCE_PER_CUSTOMER_DISCOUNT_NOTICE,
        DISCOUNT_ALREADY_APPLIED, DISCOUNT_DISABLED, DISCOUNT_EXPIRED, DISCOUNT_LIMIT_REACHED, DISCOUNT_NOT_FOUND, EMPTY, EXPIRED_QUEUE_TOKEN,
        GIFT_CARD_ALREADY_APPLIED, GIFT_CARD_CODE_INVALID, GIFT_CARD_CURRENCY_MISMATCH, GIFT_CARD_DEPLETED, GIFT_CARD_DISABLED, GIFT_CARD_EXPIRED,
        GIFT_CARD_NOT_FOUND, GIFT_CARD_UNUSABLE, GREATER_THAN_OR_EQUAL_TO, INVALID, INVALID_FOR_COUNTRY, INVALID_FOR_COUNTRY_AND_PROVINCE,
        INVALID_PROVINCE_IN_COUNTRY, INVALID_REGION_IN_COUNTRY, INVALID_STATE_IN_COUNTRY, LESS_THAN, LESS_THAN_OR_EQUAL_TO, LINE_ITEM_NOT_FOUND,
        LOCKED, MISSING_PAYMENT_INPUT, NOT_ENOUGH_IN_STOCK, NOT_SUPPORTED, PRESENT, SHIPPING_RATE_EXPIRED, THROTTLED_DURING_CHECKOUT, TOO_LONG,
        TOTAL_PRICE_MISMATCH, UNABLE_TO_APPLY, UNKNOWN_VALUE
    }

    public enum CustomerErrorCode {
        ALREADY_ENABLED, BAD_DOMAIN, BLANK, CONTAINS_HTML_TAGS, CONTAINS_URL, CUSTOMER_DISABLED, INVALID, INVALID_MULTIPASS_REQUEST, NOT_FOUND,
        PASSWORD_STARTS_OR_ENDS_WITH_WHITESPACE, TAKEN, TOKEN_INVALID, TOO_LONG, TOO_SHORT, UNIDENTIFIED_CUSTOMER, UNKNOWN_VALUE
    }

    public enum CurrencyCode {
        AED, AFN, ALL, AMD, ANG, AOA, ARS, AUD, AWG, AZN, BAM, BBD, BDT, BGN, BHD, BIF, BMD, BND, BOB, BRL, BSD, BTN, BWP, BYN, BZD, CAD,
        CDF, CHF, CLP, CNY, COP, CRC, CVE, CZK, DJF, DKK, DOP, DZD, EGP, ERN, ETB, EUR, FJD, FKP, GBP, GEL, GHS, GIP, GMD, GNF, GTQ, GYD,
        HKD, HNL, HRK, HTG, HUF, IDR, ILS, INR, IQD, IRR, ISK, JEP, JMD, JOD, JPY, KES, KGS, KHR, KID, KMF, KRW, KWD, KYD, KZT, LAK, LBP,
        LKR, LRD, LSL, LTL, LVL, LYD, MAD, MDL, MGA, MKD, MMK, MNT, MOP, MRU, MUR, MVR, MWK, MXN, MYR, MZN, NAD, NGN, NIO, NOK, NPR, NZD,
        OMR, PAB, PEN, PGK, PHP, PKR, PLN, PYG, QAR, RON, RSD, RUB, RWF, SAR, SBD, SCR, SDG, SEK, SGD, SHP, SLL, SOS, SRD, SSP, STD, SYP,
        SZL, THB, TJS, TMT, TND, TOP, TRY, TTD, TWD, TZS, UAH, UGX, USD, UYU, UZS, VED, VES, VND, VUV, WST, XAF, XCD, XOF, XPF, XXX, YER,
        ZAR, ZMW, UNKNOWN_VALUE
    }

    public enum CountryCode {
        AC, AD, AE, AF, AG, AI, AL, AM, AN, AO, AR, AT, AU, AW, AX, AZ, BA, BB, BD, BE, BF, BG, BH, BI, BJ, BL, BM, BN, BO, BQ, BR, BS, BT,
        BV, BW, BY, BZ, CA, CC, CD, CF, CG, CH, CI, CK, CL, CM, CN, CO, CR, CU, CV, CW, CX, CY, CZ, DE, DJ, DK, DM, DO, DZ, EC, EE, EG, EH,
        ER, ES, ET, FI, FJ, FK, FO, FR, GA, GB, GD, GE, GF, GG, GH, GI, GL, GM, GN, GP, GQ, GR, GS, GT, GW, GY, HK, HM, HN, HR, HT, HU, ID,
        IE, IL, IM, IN, IO, IQ, IR, IS, IT, JE, JM, JO, JP, KE, KG, KH, KI, KM, KN, KP, KR, KW, KY, KZ, LA, LB, LC, LI, LK, LR, LS, LT, LU,
        LV, LY, MA, MC, MD, ME, MF, MG, MK, ML, MM, MN, MO, MQ, MR, MS, MT, MU, MV, MW, MX, MY, MZ, NA, NC, NE, NF, NG, NI, NL, NO, NP, NR,
        NU, NZ, OM, PA, PE, PF, PG, PH, PK, PL, PM, PN, PS, PT, PY, QA, RE, RO, RS, RU, RW, SA, SB, SC, SD, SE, SG, SH, SI, SJ, SK, SL, SM,
        SN, SO, SR, SS, ST, SV, SX, SY, SZ, TA, TC, TD, TF, TG, TH, TJ, TK, TL, TM, TN, TO, TR, TT, TV, TW, TZ, UA, UG, UM, US, UY, UZ, VA,
        VC, VE, VG, VN, VU, WF, WS, XK, YE, YT, ZA, ZM, ZW, ZZ, UNKNOWN_VALUE
    }
}

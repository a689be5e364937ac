/*
 * Defines, once per Storefront type, the GraphQL field selections the app reads, as extension
 * functions on the query builders. Each builder call adds a field to the receiver and returns it,
 * so fragments chain and nest: a checkout pulls in money, mailing address, shipping rate, discount
 * allocation and variant fragments. A collection asks for its products through
 * fragmentForProducts, which calls fragmentForProduct without aliased metafields and with each
 * edge's cursor for paging. Adding a field to one fragment adds it to every query that uses it.
 */
package co.belvirex.app.utils.extensions

import co.belvirex.app.utils.pokos.Metafield
import co.belvirex.app.utils.repositories.multicurrency.MultiCurrencyRepository
import com.shopify.buy3.Storefront

/*
 * The fields of each Storefront type that the app reads, in one place per type, so every query
 * that returns the type asks for all of them.
 */

/** Connections are asked for up to the Storefront API's page maximum. */
const val STOREFRONT_PAGE_MAX = 250

/**
 * The shop's name, primary domain URL, and payment settings: country, currency and enabled
 * presentment currencies.
 */
fun Storefront.ShopQuery.fragmentForShop(): Storefront.ShopQuery =
    name()
        .primaryDomain { it.url() }
        .paymentSettings { it.countryCode().currencyCode().enabledPresentmentCurrencies() }

/**
 * Every price in these fragments is read as an amount with its currency code.
 */
fun Storefront.MoneyV2Query.fragmentForMoney(): Storefront.MoneyV2Query = amount().currencyCode()

/**
 * The image's id, alt text, and original and transformed source URLs.
 */
fun Storefront.ImageQuery.fragmentForImage(): Storefront.ImageQuery = id().altText().originalSrc().transformedSrc()

/**
 * Every product field the app reads; each of requiredMetafields is asked for under its alias, so
 * it reads back as "metafield__<alias>".
 */
fun Storefront.ProductQuery.fragmentForProduct(requiredMetafields: List<Metafield>? = null): Storefront.ProductQuery {
    // The chain changes this builder in place and its result is dropped. The aliased metafields
    // are then added to the same builder, which is why this is not an expression body. Variants,
    // images, media and metafields are each capped at 250. Only video sources and external-video
    // embed URLs are selected from media.
    title()
        .handle()
        .description()
        .descriptionHtml()
        .availableForSale()
        .vendor()
        .productType()
        .tags()
        .onlineStoreUrl()
        .createdAt()
        .options { it.name().values() }
        .variants({ it.first(STOREFRONT_PAGE_MAX) }) { variants ->
            variants.edges { edge -> edge.node { it.fragmentForVariant() } }
        }
        .images({ it.first(STOREFRONT_PAGE_MAX) }) { images ->
            images.edges { edge -> edge.node { it.fragmentForImage() } }
        }
        .media({ it.first(STOREFRONT_PAGE_MAX) }) { media ->
            media.edges { edge ->
                edge.node { node ->
                    node.onVideo { video -> video.sources { it.url().mimeType().format().width().height() } }
                        .onExternalVideo { it.embeddedUrl() }
                }
            }
        }
        .metafields({ it.first(STOREFRONT_PAGE_MAX) }) { metafields ->
            metafields.edges { edge -> edge.node { it.fragmentForMetafield() } }
        }
    // A null or empty list adds nothing. Each entry needs its own alias, because one selection
    // cannot hold two unaliased metafield fields.
    requiredMetafields?.forEach { metafield ->
        withAlias(metafield.alias).metafield(metafield.namespace, metafield.key) { it.fragmentForMetafield() }
    }
    // The builder now holds the chained fields plus every aliased metafield.
    return this
}

/**
 * A metafield's key, namespace and value, used for both listed and aliased metafields.
 */
fun Storefront.MetafieldQuery.fragmentForMetafield(): Storefront.MetafieldQuery = key().namespace().value()

/**
 * Presentment prices are narrowed to one entry in the currently selected currency, read each time
 * the fragment is built. CurrencyCode.valueOf needs that string to match an enum constant name
 * exactly, such as "EUR"; any other string makes it throw while the query is built.
 */
fun Storefront.ProductVariantQuery.fragmentForVariant(): Storefront.ProductVariantQuery =
    title()
        .sku()
        .availableForSale()
        .priceV2 { it.fragmentForMoney() }
        .compareAtPriceV2 { it.fragmentForMoney() }
        .presentmentPrices({ it.first(1).presentmentCurrencies(listOf(Storefront.CurrencyCode.valueOf(MultiCurrencyRepository.getCurrentSelectedCurrency()))) }) {
            // Each presentment pair gives the price and compare-at price, both as money.
            it.edges { edge -> edge.node { pair -> pair.price { money -> money.fragmentForMoney() }.compareAtPrice { money -> money.fragmentForMoney() } } }
        }
        .image { it.fragmentForImage() }
        .selectedOptions { it.name().value() }

/**
 * A collection with its first productLimit products and the cursor of each, to page on.
 */
fun Storefront.CollectionQuery.fragmentForCollection(productLimit: Int): Storefront.CollectionQuery =
    title()
        .handle()
        .description()
        .descriptionHtml()
        .updatedAt()
        .image { it.fragmentForImage() }
        .products({ it.first(productLimit) }) { it.fragmentForProducts() }

/**
 * A page of products: each product with its cursor, and whether more follow.
 */
fun Storefront.ProductConnectionQuery.fragmentForProducts(): Storefront.ProductConnectionQuery =
    edges { edge -> edge.cursor().node { it.fragmentForProduct() } }
        .pageInfo { it.hasNextPage() }

/**
 * Every mailing address field the app shows or edits, including both country code forms.
 */
fun Storefront.MailingAddressQuery.fragmentForMailingAddress(): Storefront.MailingAddressQuery =
    firstName()
        .lastName()
        .address1()
        .address2()
        .city()
        .province()
        .provinceCode()
        .country()
        .countryCode()
        .countryCodeV2()
        .zip()
        .phone()

/**
 * A shipping rate's handle, its display title, and its price as money.
 */
fun Storefront.ShippingRateQuery.fragmentForShippingRate(): Storefront.ShippingRateQuery =
    handle().title().priceV2 { it.fragmentForMoney() }

/**
 * The allocated amount, plus whichever fields its discount application's concrete type has. A code
 * application gives its code and whether it is applicable; manual and script applications give a
 * title.
 */
fun Storefront.DiscountAllocationQuery.fragmentForDiscountAllocation(): Storefront.DiscountAllocationQuery =
    allocatedAmount { it.fragmentForMoney() }
        .discountApplication { application ->
            application.onDiscountCodeApplication { it.code().applicable() }
                .onManualDiscountApplication { it.title() }
                .onScriptDiscountApplication { it.title() }
        }

/**
 * Every checkout field the app reads, with up to 250 line items.
 */
fun Storefront.CheckoutQuery.fragmentForCheckout(): Storefront.CheckoutQuery =
    webUrl()
        .ready()
        .currencyCode()
        .email()
        .note()
        .requiresShipping()
        .taxExempt()
        .taxesIncluded()
        .paymentDueV2 { it.fragmentForMoney() }
        .subtotalPriceV2 { it.fragmentForMoney() }
        .totalPriceV2 { it.fragmentForMoney() }
        .totalTaxV2 { it.fragmentForMoney() }
        .totalDuties { it.fragmentForMoney() }
        .order { it.name() }
        .shippingAddress { it.fragmentForMailingAddress() }
        .shippingLine { it.fragmentForShippingRate() }
        .availableShippingRates { rates -> rates.ready().shippingRates { it.fragmentForShippingRate() } }
        .appliedGiftCards { card ->
            card.lastCharacters()
                .amountUsedV2 { it.fragmentForMoney() }
                .presentmentAmountUsed { it.fragmentForMoney() }
        }
        .lineItems({ it.first(STOREFRONT_PAGE_MAX) }) { lineItems ->
            lineItems.edges { edge ->
                edge.node { item ->
                    item.title()
                        .quantity()
                        .variant { it.fragmentForVariant() }
                        .discountAllocations { it.fragmentForDiscountAllocation() }
                }
            }
        }
        .shippingDiscountAllocations { it.fragmentForDiscountAllocation() }

/**
 * The code, field path and message of each checkout mutation error.
 */
fun Storefront.CheckoutUserErrorQuery.fragmentForCheckoutUserError(): Storefront.CheckoutUserErrorQuery =
    code().field().message()

/**
 * The code, field path and message of each customer mutation error.
 */
fun Storefront.CustomerUserErrorQuery.fragmentForCustomerUserError(): Storefront.CustomerUserErrorQuery =
    code().field().message()

/**
 * The customer's identity and contact fields, with up to 250 saved addresses.
 */
fun Storefront.CustomerQuery.fragmentForCustomer(): Storefront.CustomerQuery =
    id()
        .email()
        .firstName()
        .lastName()
        .displayName()
        .phone()
        .addresses({ it.first(STOREFRONT_PAGE_MAX) }) { addresses ->
            addresses.edges { edge -> edge.node { it.fragmentForMailingAddress() } }
        }

/**
 * The order's name, processed time, status URL, total, and each line's title and quantity, up to
 * 250 lines.
 */
fun Storefront.OrderQuery.fragmentForOrder(): Storefront.OrderQuery =
    name()
        .processedAt()
        .statusUrl()
        .totalPriceV2 { it.fragmentForMoney() }
        .lineItems({ it.first(STOREFRONT_PAGE_MAX) }) { lineItems ->
            lineItems.edges { edge -> edge.node { it.title().quantity() } }
        }

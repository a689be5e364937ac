/*
 * Tests the product details view model with no screen attached. Each test builds a fresh model
 * through open, which records every emitted block state and navigation event into two lists; the
 * test then sends actions and polls those lists with until while idling the main looper. Option
 * choices go through select, which searches only the states emitted after its own call. Expected
 * prices are read from the product fetched through the products data source rather than written as
 * fixed amounts. Sign-in, wishlist checks and tracking reach shared singletons, so start and
 * signOut clear the user around every test.
 */
package co.belvirex.app.productdetails.modules.details

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.StorefrontStandIn
import co.belvirex.app.awaitMain
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.pokos.DisplayTag
import co.belvirex.app.productdetails.utils.pokos.PDPBlockState
import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.LinkViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PaymentViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductDescriptionViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductInfoViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ProductTagsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RecentlyViewedViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.RelatedProductsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ReviewsViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.ShareViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.variantselectors.VariantSelectionDropdownViewItem
import co.belvirex.app.productdetails.utils.sealeds.NavigationEvent
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.dataSources.shopify.products.ShopifyProductsDataSource
import co.belvirex.app.utils.extensions.shopify.currencyCompareAtPrice
import co.belvirex.app.utils.extensions.shopify.currencyPrice
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import com.google.gson.JsonParser
import org.apache.avro.generic.GenericRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.shopify.buy3.Storefront

/**
 * The product page's jobs through its view model, on the seed's product page blocks and the
 * Storefront stand-in's linen shirt (options Size S, M, L and Color White, Sand; S / Sand sold
 * out; compare-at prices).
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailsViewModelTest {

    /**
     * Every block state emitted, in order. open stores each one with its own copy of the blocks
     * list, so later changes to the model's list cannot rewrite earlier entries.
     */
    private val states = mutableListOf<PDPBlockState>()
    /**
     * Navigation events in emission order; the tests usually inspect the last one.
     */
    private val events = mutableListOf<NavigationEvent>()

    @Before
    fun start() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        // Clearing here means a session left by an earlier test cannot turn the guest path of
        // notifyWhenAvailable into the signed-in one.
        UserRepository.clear()
    }

    @After
    fun signOut() {
        UserRepository.clear()
    }

    @Test
    fun mapsTheSettingsBlocks() {
        open()
        // The Init state carries the first complete block list, built from the seed's settings.
        val blocks = states.first { it.payload is PDPPayload.Init }.blocks
        assertEquals(
            listOf(GalleryViewItem::class, ProductInfoViewItem::class, VariantSelectionDropdownViewItem::class, PaymentViewItem::class,
                ProductDescriptionViewItem::class, ReviewsViewItem::class, ProductTagsViewItem::class, LinkViewItem::class, RelatedProductsViewItem::class,
                RecentlyViewedViewItem::class, ShareViewItem::class),
            blocks.map { it::class }
        )
        // The custom tag for "summer", then the block's own tags the product has.
        assertEquals(listOf(DisplayTag("Summer pick", "#FFFFFF", "#B5542D"), DisplayTag("new")), blocks.filterIsInstance<ProductTagsViewItem>().single().displayTags)
        assertEquals("Add to bag", blocks.filterIsInstance<PaymentViewItem>().single().addToBagButtonText)

        // The dress has none of the tags block's tags: no tags block.
        states.clear()
        // The list was cleared, so the Init found next belongs to the dress and not to the shirt.
        open("silk-slip-dress")
        assertTrue(states.first { it.payload is PDPPayload.Init }.blocks.none { it is ProductTagsViewItem })
    }

    @Test
    fun chosenColourAndSizeGiveTheVariantsPriceAndAvailability() {
        val viewModel = open()
        // Nothing chosen: the product's lowest price, its compare-at price.
        val info = states.first { it.payload is PDPPayload.Init }.blocks.filterIsInstance<ProductInfoViewItem>().single()
        // With nothing chosen, the shown price is expected to equal variant 40011's price, which
        // stands for the product's lowest.
        assertEquals(price("40011"), info.price)
        assertEquals(compareAtPrice("40011"), info.compareAtPrice)
        assertTrue(info.hasDiscount)

        // COLOR is 1 and value 1 is the second colour, Sand.
        val sand = select(viewModel, COLOR, 1)
        // Only M comes in Sand and is for sale: S is sold out, L does not exist.
        assertEquals(listOf(false, true, false), sand.productOptionValueDropdownViewItems!![SIZE].values.map { it.isAvailableForPurchase })
        assertEquals(ProductAvailabilityType.AVAILABLE, sand.productAvailabilityType)

        // SIZE is 0 and value 1 is M, so together with Sand this fixes variant 40014.
        val sandM = select(viewModel, SIZE, 1)
        assertEquals(price("40014"), sandM.price)
        assertEquals(compareAtPrice("40014"), sandM.compareAtPrice)
        assertTrue(sandM.hasDiscount)
        assertEquals(ProductAvailabilityType.AVAILABLE, sandM.productAvailabilityType)
        // Only the chosen size, at index 1, is marked as selected.
        assertEquals(listOf(false, true, false), sandM.productOptionValueDropdownViewItems!![SIZE].values.map { it.isSelected })

        // The sold-out S / Sand: notify when available, with the seed's Klaviyo on.
        assertEquals(ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE, select(viewModel, SIZE, 0).productAvailabilityType)
    }

    @Test
    fun asksToChooseOptionsBeforeAddingToTheCart() {
        val viewModel = open()
        // No option has been chosen yet, so the attempt cannot resolve a variant.
        viewModel.addToCartAttempt()
        // The last VariantSelectionNeeded state is the one answering this attempt.
        val asked = until { states.lastOrNull { it.payload is PDPPayload.VariantSelectionNeeded } }
        assertEquals(PDPPayload.VariantSelectionNeeded(SIZE), asked.payload)
        // The dropdown block is the one told to open its first unchosen option.
        assertEquals(listOf(asked.blocks.indexOfFirst { it is VariantSelectionDropdownViewItem }), asked.itemPositionsUpdated)
        // The attempt must stop before navigation, so no Cart event is sent.
        assertTrue(events.none { it is NavigationEvent.Cart })
    }

    @Test
    fun addsTheChosenVariantToTheCartAndLogsTheAdd() {
        // Points the tracker at the test server's metrics URL before the model exists and before
        // anything is added.
        System.setProperty("belvirex.tracker.url", StorefrontStandIn.server.metricsUrl())
        // The server keeps filling this same list; clearing it first leaves only this test's
        // events to search.
        val tracked = StorefrontStandIn.server.trackedEvents.apply { clear() }
        val viewModel = open()
        select(viewModel, COLOR, 1)
        select(viewModel, SIZE, 1)
        // Measuring against the current count allows for items left in the shared cart by other
        // tests.
        val before = CartRepository.itemsCount
        viewModel.addToCartAttempt()
        // The Cart navigation event is the signal that the add has finished.
        until { events.lastOrNull() as? NavigationEvent.Cart }
        assertEquals(before + 1, CartRepository.itemsCount)
        assertTrue(CartRepository.products.any { RawIdHelper.rawId(it.variant) == "40014" })
        // Tracking can arrive after the cart event, so the test polls. Events arrive as Avro
        // generic records keyed by field name.
        val added = until { tracked.firstOrNull { it.get("event_type").toString() == "AddedToCart" } }
        // The variant id sits inside the nested event_properties record.
        assertEquals("40014", (added.get("event_properties") as GenericRecord).get("variant_id").toString())
    }

    @Test
    fun preselectsTheLinkedVariantAndSingleValueOptions() {
        // A variant given by id is chosen on opening: its price and availability are shown.
        var viewModel = open(variantId = "40014")
        // With a variant id given, the Init state already shows that variant's price, without any
        // selection.
        val blocks = states.first { it.payload is PDPPayload.Init }.blocks
        assertEquals(price("40014"), blocks.filterIsInstance<ProductInfoViewItem>().single().price)
        // The linked variant fills every option, so this attempt goes straight to the cart.
        viewModel.addToCartAttempt()
        until { events.lastOrNull() as? NavigationEvent.Cart }

        // The knit comes in one colour (Navy), chosen by itself; only the size is asked for.
        states.clear()
        viewModel = open("merino-crew-knit")
        // DropdownProductOptionsLoaded lists the options in the product's order: size first, then
        // colour.
        val dropdowns = until { states.firstNotNullOfOrNull { it.payload as? PDPPayload.DropdownProductOptionsLoaded } }
        // Size has no selection (null), while the only colour is picked at index 0.
        assertEquals(listOf(null, 0), dropdowns.options.map { it.selectionIndexIfAny })
        viewModel.addToCartAttempt()
        assertEquals(PDPPayload.VariantSelectionNeeded(SIZE), until { states.lastOrNull { it.payload is PDPPayload.VariantSelectionNeeded }?.payload })
    }

    @Test
    fun soldOutVariantOffersNotifyWhenAvailable() {
        // Adds an integration entry to the shared settings. The finally block removes entries with
        // that name whether or not the assertions pass.
        BelvirexConfiguration.settings!!.integrationsJsons += JsonParser.parseString("""{"name": "klaviyo", "enabled": true, "key": "k"}""").asJsonObject
        try {
            val viewModel = open()
            select(viewModel, COLOR, 1)
            assertEquals(ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE, select(viewModel, SIZE, 0).productAvailabilityType)

            // A guest is asked to sign in first; a signed-in customer is subscribed.
            viewModel.notifyWhenAvailable()
            // This is read without waiting, so the model must emit the dialog event before
            // notifyWhenAvailable returns.
            assertTrue(events.last() is NavigationEvent.SubscribeToBackInStockLoginRequiredDialog)
            signIn()
            viewModel.notifyWhenAvailable()
            assertTrue(events.last() is NavigationEvent.SubscribeToBackInStockConfirmationDialog)
        } finally {
            BelvirexConfiguration.settings!!.integrationsJsons = BelvirexConfiguration.settings!!.integrationsJsons.filterNot { it.get("name").asString == "klaviyo" }
        }
    }

    @Test
    fun favouritesAndUnfavouritesTheProduct() {
        signIn()
        val viewModel = open()
        // The returned state is the toggle's own answer, so isFavorited reflects the requested
        // value.
        assertTrue(toggleFavorite(viewModel, true).isFavorited())
        // Asks the wishlist repository directly, apart from the model's state.
        assertTrue(inWishlist())

        assertFalse(toggleFavorite(viewModel, false).isFavorited())
        assertFalse(inWishlist())
    }

    @Test
    fun relatedProductsFromNostoOpenTheirPage() {
        val viewModel = open()
        // Related products load separately from the Init blocks, so the test polls for their
        // payload.
        val related = until { states.firstNotNullOfOrNull { it.payload as? PDPPayload.RelatedProductsLoaded } }
        // The products sharing a collection with the shirt, best sellers first.
        assertEquals(listOf("Organic Cotton Tee", "Canvas Sneaker", "Merino Crew Knit"), related.products.take(3).map { it.title })
        // The latest state's related block must hold exactly the loaded list.
        assertEquals(related.products, states.last().blocks.filterIsInstance<RelatedProductsViewItem>().single().products)

        // Opening a product only emits a ProductDetails event that carries that same product.
        viewModel.openProduct(related.products.first())
        assertEquals(related.products.first(), (events.last() as NavigationEvent.ProductDetails).product)
    }

    /**
     * Defaults open the linen shirt with no linked variant.
     */
    private fun open(handle: String = "linen-relaxed-shirt", variantId: String? = null): ProductDetailsViewModel {
        val viewModel = ProductDetailsViewModel()
        // observeForever keeps the observers active without a lifecycle owner, for as long as the
        // model lives.
        viewModel.pdpBlocksStateLiveData.observeForever { states.add(it.copy(blocks = it.blocks.toList())) }
        viewModel.navigationLiveEvent.observeForever { events.add(it) }
        // Only the handle, the optional variant id and the final false flag are set; the other
        // arguments stay null.
        viewModel.init(null, null, handle, variantId, null, false)
        // Selections need the option dropdowns, so open returns only after they have loaded.
        until { states.firstOrNull { it.payload is PDPPayload.DropdownProductOptionsLoaded } }
        return viewModel
    }

    private fun select(viewModel: ProductDetailsViewModel, option: Int, value: Int): PDPPayload.SelectedProductOptionsChanged {
        // Without this snapshot an earlier selection's payload could be returned in place of this
        // one's.
        val count = states.size
        viewModel.onStateChanged(PDPAction.ProductOptionValueSelected(option, value))
        return until { states.drop(count).firstNotNullOfOrNull { it.payload as? PDPPayload.SelectedProductOptionsChanged } }
    }

    private fun toggleFavorite(viewModel: ProductDetailsViewModel, favorite: Boolean): PDPBlockState {
        val count = states.size
        viewModel.onStateChanged(PDPAction.ToggleFavorite(favorite))
        // The page's own wishlist check may answer in between: wait for the toggle's answer.
        return until { states.drop(count).lastOrNull { it.payload == PDPPayload.FavoriteChanged(favorite) } }
    }

    /**
     * Fetches the shirt through callbacks. The same callback receives success and error, so a
     * failure arrives as a non-product and the cast throws. single() requires exactly one variant
     * with the raw id.
     */
    private fun variant(rawId: String) = (awaitMain<Any> { done ->
        ShopifyProductsDataSource.findProductByHandle("linen-relaxed-shirt", null, done, done)
    } as Storefront.Product).variants.edges.map { it.node }.single { RawIdHelper.rawId(it) == rawId }

    /** The variant's price as the page shows it (in the selected currency). */
    private fun price(rawId: String) = variant(rawId).currencyPrice.asCurrency()

    /**
     * The compare-at price of the variant, formatted the same way as price.
     */
    private fun compareAtPrice(rawId: String) = variant(rawId).currencyCompareAtPrice.asCurrency()

    private fun signIn() {
        // nanoTime makes the address unique, so each call creates a new customer instead of
        // reusing an existing one.
        val email = "pdp-${System.nanoTime()}@example.com"
        PreferencesHelper.ctkHash = null // Simplistic's signature is kept for the device's first customer
        // The customer must exist before it can be authenticated, so these two calls keep this
        // order.
        awaitMain<Any> { done -> UserRepository.createCustomer("Ada", "Lovelace", email, "secret-42", done, done) }
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
    }

    /**
     * Bridges the suspend wishlist check to callbacks. Any answer other than true, including an
     * error, counts as not in the wishlist.
     */
    private fun inWishlist(): Boolean = awaitMain<Any> { done ->
        SuspendAsyncHelper.coroutineToCallback({ WishlistRepository.checkInList("7001") }, done, done)
    } == true

    /**
     * Polls until value returns non-null or 30 seconds pass, and returns the first non-null
     * result.
     */
    private fun <T : Any> until(timeoutMillis: Long = 30_000, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // Idling the main looper runs queued LiveData posts and callbacks before each check.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // On timeout it throws IllegalStateException listing every payload and event seen, to
            // show how far the flow got.
            check(System.currentTimeMillis() < deadline) { "not in $timeoutMillis ms; states: ${states.map { it.payload }}, events: $events" }
            // The short sleep gives background work time to finish between polls.
            Thread.sleep(10)
        }
    }

    /**
     * Option indices follow the product's option order: Size first, Color second.
     */
    private companion object {
        const val SIZE = 0
        const val COLOR = 1
    }
}

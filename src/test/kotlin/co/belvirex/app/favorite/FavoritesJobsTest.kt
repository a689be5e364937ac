/*
 * Runs the favourites features through the view models and screens a customer uses, on the seeded
 * app. Before each test, start resets resources, the seed, the signed-in user and the in-memory
 * wishlist, since these repository objects keep state between tests. signIn creates and
 * authenticates a fresh customer. pageFavourite works a product page's heart, and
 * collectionFavourite works a collection grid's heart. favouritesScreen launches FavoriteActivity,
 * and Screen reads, taps and resumes it. Every helper blocks until its effect is seen, so the
 * order of calls in a test is the order in which the wishlist changes.
 */
package co.belvirex.app.favorite

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.awaitMain
import co.belvirex.app.awaitValue
import co.belvirex.app.collection.modules.collection.CollectionActivity
import co.belvirex.app.collection.modules.collection.CollectionViewModel
import co.belvirex.app.favorite.utils.adapters.FavoriteAdapter
import co.belvirex.app.favorite.utils.sealeds.FavoriteItem
import co.belvirex.app.productdetails.modules.details.ProductDetailsViewModel
import co.belvirex.app.productdetails.utils.sealeds.PDPAction
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.dataSources.swym.SwymListDataSource
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.tapcartuser.BelvirexUserRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import com.shopify.buy3.Storefront
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The favourites' jobs as a signed-in customer does them: hearts on product pages and in a
 * collection, the favourites screen, removing, a restart, Swym, signing in again.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesJobsTest {

    @Before
    fun start() {
        ResourceRepository.init(ApplicationProvider.getApplicationContext())
        startWithTheSeedsApp()
        // A fresh start: nobody signed in, no wishlist kept in memory.
        UserRepository.clear()
        WishlistRepository.onLogout()
    }

    @Test
    fun twoFavouritedFromTheirPagesAndOneFromACollectionAreOnTheScreen() {
        signIn()
        pageFavourite("linen-relaxed-shirt", true)
        pageFavourite("merino-crew-knit", true)
        // This one is added from the grid's heart, after the two favourites added from product
        // pages.
        collectionFavourite("Organic Cotton Tee")

        // In the order favourited.
        assertEquals(listOf("Linen Relaxed Shirt", "Merino Crew Knit", "Organic Cotton Tee"), favouritesScreen().titles())
    }

    @Test
    fun removedOnTheScreenAndFromAPageThenTheEmptyState() {
        signIn()
        listOf("linen-relaxed-shirt", "merino-crew-knit").forEach { pageFavourite(it, true) }
        val screen = favouritesScreen()
        assertEquals(listOf("Linen Relaxed Shirt", "Merino Crew Knit"), screen.titles())

        // A tap on the knit opens its page, whose heart takes it off; back on the screen it's gone.
        screen.tap("Merino Crew Knit")
        val started = shadowOf(screen.activity).nextStartedActivity
        // The product page gets the product itself as a serializable extra, and that product is
        // reused below instead of being looked up by handle.
        val knit = started.getSerializableExtra("product") as Storefront.Product
        assertEquals("Merino Crew Knit", knit.title)
        // A null handle with the product given opens the page on that product.
        pageFavourite(null, false, knit)
        // Pausing and resuming the screen is what brings the change onto it.
        screen.resume()
        assertEquals(listOf("Linen Relaxed Shirt"), screen.titles())

        pageFavourite("linen-relaxed-shirt", false)
        screen.resume()
        assertEquals(emptyList<String>(), screen.titles())
        // With nothing left, the placeholder shows with its empty label.
        assertEquals(View.VISIBLE, screen.activity.findViewById<View>(R.id.placeholder).visibility)
        assertEquals("No favorites", screen.activity.findViewById<TextView>(co.belvirex.app.R.id.noResultsLabel).text.toString())
    }

    @Test
    fun keptAfterARestart() {
        signIn()
        pageFavourite("silk-slip-dress", true)
        // A new process: nothing kept in memory, the same stored preferences.
        WishlistRepository::class.java.getDeclaredField("cachedWishlist").apply { isAccessible = true }.set(WishlistRepository, null)
        UserRepository.clear()
        assertEquals(listOf("Silk Slip Dress"), favouritesScreen().titles())
    }

    @Test
    fun withSwymTheSameRunsThroughItsRoute() {
        val settings = BelvirexConfiguration.app!!.settings!!
        // The swym entry is replaced by an enabled deep copy, so the original JSON object is left
        // unchanged; every other integration is kept as it is.
        settings.integrationsJsons = settings.integrationsJsons.map { json ->
            if (json.get("name")?.asString == "swym") json.deepCopy().apply { addProperty("enabled", true) } else json
        }
        signIn()
        // Waits until signing in has produced an auth token.
        awaitValue { BelvirexUserRepository.authToken }
        // Swym's first fetch, as the app's start does it; two pages' first fetches at once would each make a list.
        awaitMain<Any> { done -> WishlistRepository.refreshCachedWishlistVariantsIds({ done(Unit) }, { done(it ?: Unit) }) }
        pageFavourite("linen-relaxed-shirt", true)
        pageFavourite("canvas-sneaker", true)
        assertEquals(listOf("Linen Relaxed Shirt", "Canvas Sneaker"), favouritesScreen().titles())
        // Unfavouriting the sneaker leaves only the shirt in the list read back below.
        pageFavourite("canvas-sneaker", false)

        // Swym's list, read anew with the ids the back end's function gets for the customer.
        val swym = awaitMain<Any> { done -> SwymListDataSource().fetchWishlist({ done(it) }, { done(it) }) }
        // Items are compared by handle.
        assertEquals(listOf("linen-relaxed-shirt"), (swym as co.belvirex.app.models.wishlist.Wishlist).items.map { it.handle })
    }

    @Test
    fun aCustomersFavouritesComeBackAfterSigningInAgain() {
        val email = signIn()
        pageFavourite("wide-leg-trouser", true)
        // Logged out, another customer signs in on the device and has none of them.
        AccountViewModel().logout()
        signIn()
        // The new customer sees none of the first customer's favourites.
        assertEquals(emptyList<String>(), favouritesScreen().titles())

        AccountViewModel().logout()
        // The first customer signs in again without creating an account, and their favourite comes
        // back.
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
        assertEquals(listOf("Wide Leg Trouser"), favouritesScreen().titles())
    }

    private fun signIn(): String {
        val email = "favjobs-${System.nanoTime()}@example.com"
        PreferencesHelper.ctkHash = null // Simplistic's signature is kept for the device's first customer
        awaitMain<Any> { done -> UserRepository.createCustomer("Ada", "Lovelace", email, "secret-42", done, done) }
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
        return email
    }

    /** The product page's heart, on the page opened by its handle (or with the product given). */
    private fun pageFavourite(handle: String?, favourite: Boolean, product: Storefront.Product? = null) {
        // Each call makes a new view model, so every heart starts from a freshly loaded page.
        val viewModel = ProductDetailsViewModel()
        val states = mutableListOf<PDPPayload?>()
        // Every payload is recorded in order, so the waits below can look only at what came after
        // a given point.
        viewModel.pdpBlocksStateLiveData.observeForever { states.add(it.payload) }
        // Either a product or a handle opens the page; the other is null.
        viewModel.init(product, null, handle, null, null, false)
        // The options payload shows the product has loaded.
        awaitValue { states.firstOrNull { it is PDPPayload.DropdownProductOptionsLoaded } }
        // The page's load ends with its wishlist refresh, which would otherwise overwrite the change with the older list.
        awaitValue { viewModel.viewModelScope.coroutineContext.job.children.none { it.isActive }.takeIf { it } }
        // The page's own wishlist check answers first (Swym takes no change before its first fetch).
        awaitValue { states.firstOrNull { it is PDPPayload.FavoriteChanged } }
        // Payloads recorded before the toggle are skipped, so an earlier FavoriteChanged with the
        // same value can't end the wait.
        val count = states.size
        viewModel.onStateChanged(PDPAction.ToggleFavorite(favourite))
        awaitValue { states.drop(count).lastOrNull { it == PDPPayload.FavoriteChanged(favourite) } }
    }

    /** The heart on a product of the "Shop all" collection's grid. */
    private fun collectionFavourite(title: String) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(context, CollectionActivity::class.java).putExtra("collection_id", "304").putExtra("title", "Shop all")
        val activity = Robolectric.buildActivity(CollectionActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity).get(CollectionViewModel::class.java)
        // Waits until the grid posts a list holding the titled product.
        val product = awaitValue { viewModel.productsLiveData.value?.firstOrNull { it.product.title == title }?.product }
        // This is the count before the click; the wait below ends only once the cached ids grow
        // past it, so a product already favourited would not end it.
        val before = WishlistRepository.getCachedWishlistVariantsRawIds().size
        // Favourites the product's first variant.
        activity.onFavoriteClicked(true, product, product.variants.edges.first().node)
        awaitValue { WishlistRepository.getCachedWishlistVariantsRawIds().takeIf { it.size > before } }
    }

    /**
     * setup takes the activity to resumed, and the controller is kept so that resume can cycle it
     * later.
     */
    private fun favouritesScreen() = Screen(Robolectric.buildActivity(FavoriteActivity::class.java).setup())

    private class Screen(val controller: org.robolectric.android.controller.ActivityController<FavoriteActivity>) {
        val activity: FavoriteActivity = controller.get()
        private val list: RecyclerView = activity.findViewById(R.id.recyclerView)
        // The view model belongs to the activity's first fragment, so that fragment must already
        // be added when Screen is built.
        private val viewModel: FavoriteViewModel =
            ViewModelProvider(activity.supportFragmentManager.fragments.first()).get(FavoriteViewModel::class.java)

        /** The products shown once the screen has loaded. */
        fun titles(): List<String> {
            // Waits until progress is false; a null or true value keeps waiting.
            awaitValue { viewModel.progressLiveData.value?.takeIf { !it } }
            shadowOf(Looper.getMainLooper()).idle()
            // Only product items count; the share row and other item kinds are left out.
            return (list.adapter as FavoriteAdapter).items.filterIsInstance<FavoriteItem.Item>().map { it.product.product.title }
        }

        fun tap(title: String) {
            // The layout gives the tapped row a view holder. A title not in the list gives
            // position -1, no holder, and the !! throws.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            val position = (list.adapter as FavoriteAdapter).items.indexOfFirst { (it as? FavoriteItem.Item)?.product?.product?.title == title }
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Back on the screen from the product page. */
        fun resume() {
            // pause then resume fires the screen's resume callbacks, as when coming back from
            // another screen.
            controller.pause().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}


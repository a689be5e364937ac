/*
 * Signs up and signs in a new customer, puts the second variant of merino-crew-knit on their
 * wishlist, and then opens AddFavoriteToCartActivity. It drives the activity's view model: once
 * the single favourite is listed, it is selected and added. The cart must then hold exactly that
 * variant once, and the activity must finish. Each remote step waits for its callback before the
 * next starts, since the sign-in needs the account and the wishlist needs the sign-in.
 */
package co.belvirex.app.cart.modules.addfavoritetocart

import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.awaitMain
import co.belvirex.app.cart.modules.cart.product
import co.belvirex.app.cart.modules.cart.startWithAnEmptyCart
import co.belvirex.app.cart.modules.cart.until
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.SuspendAsyncHelper
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A signed-in customer's favourite, picked on the add-favourites screen, goes into the cart. */
@RunWith(RobolectricTestRunner::class)
class AddFavoriteToCartActivityTest {

    @Test
    fun addsAFavoriteToTheCart() {
        startWithAnEmptyCart()
        val email = "fav-cart-${System.nanoTime()}@example.com"
        // done serves as both callbacks, so an error ends the wait just as a success does.
        awaitMain<Any> { done -> UserRepository.createCustomer("Ada", "Lovelace", email, "secret-42", done, done) }
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "secret-42", done, done) }
        val knit = product("merino-crew-knit")
        // edges[1] takes the second variant, so the test shows that the favourite's own variant is
        // added, not the product's first.
        val variant = knit.variants.edges[1].node
        awaitMain<Any> { done ->
            SuspendAsyncHelper.coroutineToCallback({ WishlistRepository.addItemToWishlist(RawIdHelper.rawId(variant), knit) }, done, done)
        }

        val activity = Robolectric.buildActivity(AddFavoriteToCartActivity::class.java).setup().get()
        // ViewModelProvider on the activity returns the instance the activity uses, so the test
        // drives the same view model the screen does.
        val viewModel = ViewModelProvider(activity)[AddFavoriteToCartViewModel::class.java]
        until { viewModel.addFavoriteToCartViewItemsLiveData.value?.size == 1 }
        // The quick-add sheet's choice of the favourite's variant, then the add button.
        viewModel.onProductWithVariantIdSelected(viewModel.addFavoriteToCartViewItemsLiveData.value!!.first().productWithVariantId)
        viewModel.addItemsToCart()

        until { CartRepository.products.isNotEmpty() }
        // The cart holds one line: the chosen variant's id with a count of 1.
        assertEquals(listOf(variant.id.toString() to 1), CartRepository.products.map { it.variant.id.toString() to it.count })
        until { activity.isFinishing }
    }
}

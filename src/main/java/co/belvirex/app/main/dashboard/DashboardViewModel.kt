/*
 * Supplies the dashboard with its configured block list, the tab icons and scroll mode derived
 * from it, and one-off events for abandoned checkout or cart dialogs. Construction runs the
 * abandoned check. The checkout callback stores the payment type that a later
 * abandonedCheckoutClicked call posts.
 */
package co.belvirex.app.main.dashboard

import android.content.res.Configuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.belvirex.app.main.R
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.main.utils.pokos.TabWithIcon
import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.AbandonedDialogData
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepository
import co.belvirex.app.utils.repositories.abandoned.cart.AbandonedCartRepositoryInterface
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepository
import co.belvirex.app.utils.repositories.abandoned.checkout.AbandonedCheckoutRepositoryInterface
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepository
import co.belvirex.app.utils.repositories.shopifystore.ShopifyStoreRepositoryInterface

class DashboardViewModel(private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
                         private val abandonedCheckoutRepository: AbandonedCheckoutRepositoryInterface = AbandonedCheckoutRepository,
                         private val abandonedCartRepository: AbandonedCartRepositoryInterface = AbandonedCartRepository,
                         private val shopifyStoreRepository: ShopifyStoreRepositoryInterface = ShopifyStoreRepository): ViewModel() {

    /**
     * Set only inside the abandoned checkout callback. If checkout is disabled or the click comes
     * before the callback, null is posted instead.
     */
    private var paymentType: PaymentType? = null
    /**
     * Raw Configuration.screenLayout bits, read when the block list is mapped; while null,
     * scrollable mode is false.
     */
    var screenLayout: Int? = null

    /**
     * Lazy, but both transformations below touch it during construction, so the configured blocks
     * are posted as soon as the view model exists.
     */
    val multiBlocksLiveData by lazy { MutableLiveData<List<MultiBlock>>().apply { postValue(belvirexConfiguration.getMultiBlocks()) } }
    val isScrollableModeLiveEvent: LiveData<Boolean> = Transformations.map(multiBlocksLiveData) {
        // Scrolling needs more than four blocks, any name longer than seven characters and a
        // non-tablet screen. For example, five blocks with one eleven-character name on a
        // normal-size phone give true.
        val needsScroll = it.any { it.name.length > 7 }
        screenLayout?.let { layout -> it.size > 4 && needsScroll && !layout.isTablet() } ?: false
    }
    val setupTabsWithIconLiveEvent: LiveData<List<TabWithIcon>> = Transformations.map(multiBlocksLiveData) {
        // Icon tabs are built only when isKirill holds; otherwise the mapped value is null.
        if(shopifyStoreRepository.isKirill()) {
            it.map {
                // A block's own icon string wins; without one, Collections gets the browse icon
                // and every other name the about icon.
                val icon = it.icon?.let { icon -> icon.imageStringToRes() } ?: when(it.name) {
                    "Collections" -> R.drawable.menu_icon_browse
                    else -> R.drawable.menu_icon_about
                }
                return@map TabWithIcon(icon = icon, name = "")
            }
        } else {
            null
        }
    }

    val showAbandonedCheckoutLiveEvent = SingleLiveEvent<AbandonedDialogData>()
    val showAbandonedCartLiveEvent = SingleLiveEvent<AbandonedDialogData>()
    val showCheckoutLiveEvent = SingleLiveEvent<PaymentType?>()
    val showCartLiveEvent = SingleLiveEvent<Unit>()

    init {
       checkAbandonedAlert()
    }

    fun abandonedCheckoutClicked() {
        showCheckoutLiveEvent.postValue(paymentType)
    }

    fun abandonedCartClicked() {
        showCartLiveEvent.call()
    }

    private fun checkAbandonedAlert() {
        // Checkout takes precedence: the cart is checked only when abandoned checkout is disabled.
        if (abandonedCheckoutRepository.isEnabled) {
            abandonedCheckoutRepository.fetchAbandonedCheckout { messageImages, paymentType ->
                this.paymentType = paymentType
                AbandonedDialogData(co.belvirex.app.R.string.abandoned_checkout_title,
                        co.belvirex.app.R.string.finish_checkout,
                        messageImages).apply { showAbandonedCheckoutLiveEvent.postValue(this) }
            }
        } else if (abandonedCartRepository.isEnabled && abandonedCartRepository.shouldShowAbandonedDialog()) {
            abandonedCartRepository.checkAbandonedCart { messageImages ->
                AbandonedDialogData(co.belvirex.app.R.string.abandoned_cart_title,
                        co.belvirex.app.R.string.view_cart,
                        messageImages).apply { showAbandonedCartLiveEvent.postValue(this) }
            }
        }
    }

    /**
     * Keeps only the size bits; LARGE and XLARGE count as tablets, while NORMAL (2) is below LARGE
     * (3) and gives false.
     */
    private fun Int.isTablet() = (this and Configuration.SCREENLAYOUT_SIZE_MASK) >=  Configuration.SCREENLAYOUT_SIZE_LARGE

}

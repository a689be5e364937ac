/*
 * Shows the shopping cart screen and connects it to an activity-scoped CartViewModel.
 * onViewCreated creates the view-model and the ProductsAdapter, subscribes to the view-model's
 * LiveData streams, configures the views, and schedules the entrance animation of the actions bar
 * on a shared Handler. After that, the UI changes through the observer methods, and user actions
 * go back to the view-model: checkout, Google Pay, swipe buttons, quick update, and discount or
 * gift card entry. onDestroyView cancels any pending animation runnables and clears the adapter
 * and dialog references, so nothing touches the binding once the view is gone.
 */
package co.belvirex.app.cart.modules.cart

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.FragmentCartBinding
import co.belvirex.app.cart.modules.quickupdatecartitem.QuickUpdateCartItemDialogFragment
import co.belvirex.app.cart.utils.adapters.ProductsAdapter
import co.belvirex.app.cart.utils.customviews.SwipeButton
import co.belvirex.app.cart.utils.enums.SwipeButtonType
import co.belvirex.app.cart.utils.helpers.SwipeHelper
import co.belvirex.app.cart.utils.listeners.CartListener
import co.belvirex.app.databinding.DialogInputBinding
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.modules.base.GooglePayBaseActivity
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.asCurrency
import co.belvirex.app.utils.extensions.getAsColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setTextResourceColor
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupNullableObserver
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.startActivityWithSceneTransitionAnimation
import co.belvirex.app.utils.extensions.updateRippleTint
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import co.belvirex.app.utils.helpers.DimensionHelper
import co.belvirex.app.utils.listeners.ItemsClickListener
import co.belvirex.app.utils.repositories.googlepayrepository.GooglePayCheckoutRepository
import com.bumptech.glide.Glide
import com.shopify.buy3.Storefront
import java.math.BigDecimal
import co.belvirex.app.R as BaseR

/**
 * Implements ItemsClickListener so the adapter, built with this fragment as its listener, can pass
 * variant clicks to onProductVariantClicked.
 */
class CartFragment : BaseFragmentBinding<FragmentCartBinding>(), ItemsClickListener {

    /**
     * Set by the host and used only by the continue button to close the cart; while it is null,
     * that button does nothing.
     */
    var listener: CartListener? = null
    /**
     * Ensures the actions bar animates once per view; onDestroyView resets it, so a recreated view
     * animates again.
     */
    private var isOptionsShown = false
    /**
     * Kept so that later queue emissions can dismiss the dialog, and so a second one is not opened
     * while it is showing.
     */
    private var checkoutQueueDialog: AlertDialog? = null
    /**
     * Both runnables are stored so onDestroyView can remove them from the handler before they run
     * against a destroyed binding.
     */
    private var runnableAnimateCheckoutLayout: Runnable? = null
    private var runnableUpdateRecyclerViewPadding: Runnable? = null
    /**
     * Serves as both the post delay and the animation duration: the bar starts sliding 500 ms
     * after setup, and the list padding is set 500 ms after that, about 1000 ms in total.
     */
    private val animationDelay = 500L

    /**
     * A no-argument Handler runs posted work on the Looper of the thread that built the fragment.
     */
    private val handler = Handler()
    var adapter: ProductsAdapter? = null
    /**
     * Holds the most recently opened input dialog so onPause can hide its keyboard; each new
     * discount or gift card dialog overwrites it.
     */
    var inputDialogBinding: DialogInputBinding? = null

    /**
     * Assigned only in onViewCreated when the activity is an AppCompatActivity; onResume and
     * onDestroyView read it, so they depend on that assignment.
     */
    lateinit var viewModel: CartViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCartBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view-model is scoped to the activity
        (activity as? AppCompatActivity)?.let {
            // Because the provider is keyed on the activity, this fragment shares one
            // CartViewModel instance with anything else that requests it from the same activity.
            viewModel = ViewModelProvider(it).get(CartViewModel::class.java)

            viewModel.syncCart()

            adapter = ProductsAdapter(
                Glide.with(this),
                this,
            )

            // Observers are registered before setupView attaches the adapter; deliveries that
            // update the adapter go through its nullable reference.
            registerObservers()
            setupView()
            // Hides the bar first so it does not flash in its final place before
            // animateActionsLayout slides it in.
            setupAnimation()
            registerClickListeners()

            animateActionsLayout()

            AnalyticsHelper.newInstance().logCartOpened()
        }
    }

    override fun onDestroyView() {
        // Cancels any pending reveal or padding update; otherwise they could fire after the view
        // is gone.
        runnableAnimateCheckoutLayout?.run { handler.removeCallbacks(this) }
        runnableUpdateRecyclerViewPadding?.run { handler.removeCallbacks(this) }
        isOptionsShown = false

        // Tells the view-model the cart UI is closing, before the references below are cleared.
        viewModel.cartClosed()

        // Cleaning references to prevent memory leaks
        binding.recyclerView.adapter = null
        adapter = null
        inputDialogBinding = null

        super.onDestroyView()
    }

    override fun onPause() {
       super.onPause()

       // Hides the keyboard of an open input dialog
       dismissDialogKeyboard()
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the favorites count every time the fragment resumes, not only on creation.
        viewModel.updateFavoriteItemsQuantity()
    }

    /**
     * Hides actionsLayout until it is animated in.
     */
    private fun setupAnimation() {
        binding.actionsLayout.invisible()
    }

    private fun animateActionsLayout() {
        // 'isOptionsShown' is used to animate the layout a single time
        if (!isOptionsShown) {
            isOptionsShown = true
            animateCheckoutLayout()
        }
    }

    /**
     * Animate actionsLayout from bottom to top, then the RecyclerView gets its
     * padding updated based on the size of actionsLayout
     */
    private fun animateCheckoutLayout() {
        // Runs after a delay so actionsLayout has been measured; fromY is its height, and a height
        // of 0 would make the slide move nowhere.
        runnableAnimateCheckoutLayout = Runnable {
            val actionsLayout = binding.actionsLayout

            binding.actionsLayout.visible()

            val fromY = actionsLayout.height.toFloat()
            // Moves from fromY below to the resting position. For a 120 px bar, it starts 120 px
            // lower and rises over 500 ms; fillAfter keeps it at the end position.
            val ta = TranslateAnimation(0f, 0f, fromY, 0f)
            ta.duration = animationDelay
            ta.fillAfter = true

            binding.actionsLayout.startAnimation(ta)

            // The padding is applied in a second delayed step, after the slide has had time to
            // finish.
            updateRecyclerViewPadding()
        }

        runnableAnimateCheckoutLayout?.let { handler.postDelayed(it, animationDelay) }
    }

    private fun updateRecyclerViewPadding() {
        runnableUpdateRecyclerViewPadding = Runnable {
            // Bottom padding equal to the bar's height lets the last items scroll clear of the
            // area the bar occupies.
            binding.recyclerView.setPadding(0, 0, 0, binding.actionsLayout.height)
        }

        runnableUpdateRecyclerViewPadding?.let { handler.postDelayed(it, animationDelay) }
    }

    private fun setupView() {
        binding.recyclerView.adapter = adapter

        // When no accent is configured or it converts to null, the title and buttons keep their
        // default colors.
        BelvirexConfiguration.merchantThemeAccent?.getAsColor()?.let {
            binding.emptyCartTitle.setTextColor(it)
            binding.continueButton.updateRippleTint(it)
            binding.checkoutButton.updateRippleTint(it)
        }

        // The Google Pay button is shown only when the repository reports it enabled; the click
        // handler also needs a GooglePayBaseActivity host.
        if (GooglePayCheckoutRepository.isGooglePayEnabled()) {
            binding.googlePay.visible()
        } else {
            binding.googlePay.gone()
        }

        setupDiscountButtons()
    }

    private fun setupDiscountButtons() {
        val themeOptions = BelvirexConfiguration.themeOptions

        // Comparing to true treats missing theme options the same as disabled discounts, which
        // hides the discount card.
        if (themeOptions?.areDiscountsEnabled() == true) {
            binding.discountCode.setText(BaseR.string.apply_discount)
            binding.discountCode.setSafeOnClickListener {
                viewModel.onDiscountCodeClicked()
            }
            binding.discountCard.visible()
        } else {
            binding.discountCard.gone()
        }

        if (themeOptions?.giftCardsEnabled == true) {
            binding.giftCardCode.setText(BaseR.string.apply_gift_card)
            binding.giftCardCode.setSafeOnClickListener {
                // Background and message are read when the user clicks, and a null message falls
                // back to the default prompt.
                val giftCardBackground = themeOptions.giftCardBackground
                val giftCardMessage = themeOptions.giftCardMessage ?: getString(BaseR.string.enter_gift_card)
                // Returns without opening a dialog if the fragment is no longer attached to an
                // activity.
                val activity = activity ?: return@setSafeOnClickListener

                // The binding is stored for the keyboard handling in onPause; the callback sends
                // the entered code to the view-model.
                inputDialogBinding = DialogHelper.inputDialog(
                    activity,
                    giftCardMessage,
                    getString(BaseR.string.apply),
                    giftCardBackground,
                    R.drawable.background_gift_card,
                    getString(BaseR.string.gift_card)
                ) { giftCardCode ->
                    viewModel.applyGiftCard(giftCardCode)
                }
            }
            binding.giftCard.visible()
        } else {
            binding.giftCard.gone()
        }
    }

    private fun registerClickListeners() {
        // Checkout runs through the view-model, which reports progress, queue and error states
        // back through the observers below.
        binding.checkoutButton.setSafeOnClickListener { viewModel.checkout() }
        binding.continueButton.setSafeOnClickListener { listener?.onCloseCart() }
        binding.googlePay.setSafeOnClickListener {
            (activity as? GooglePayBaseActivity)?.androidPayCheckout()
        }
        binding.addItemsFromFavLayout.setSafeOnClickListener {
            startActivityWithSceneTransitionAnimation(AddressableActivities.ADD_FAVORITE_TO_CART_ACTIVITY)
        }
    }

    private fun registerObservers() {
        // Each pair links a view-model stream to the fragment method that renders it.
        setupObserver(this, viewModel.productsLiveData to ::onProductsChange)
        setupObserver(this, viewModel.finalSubtotalLiveData to ::finalSubtotalObserver)
        setupObserver(this, viewModel.itemsCountLiveData to ::onItemCountChange)
        setupObserver(this, viewModel.loadingLiveData to ::progressObserver)
        // The nullable variants pass null through, which the discount and gift card handlers treat
        // as "nothing applied".
        setupNullableObserver(this, viewModel.discountMessageLiveData to ::discountMessageObserver)
        setupNullableObserver(this, viewModel.giftCardMessageLiveData to ::giftCardMessageObserver)
        setupObserver(this, viewModel.subtotalLiveData to ::subtotalObserver)
        setupObserver(this, viewModel.discountErrorLiveData to { discountErrorObserver(it) })
        setupObserver(this, viewModel.freeGiftRemovedMessageLiveData to { freeGiftRemovedMessageObserver(it) })
        setupObserver(this, viewModel.giftCardErrorLiveData to { giftCardErrorObserver(it) })
        setupObserver(this, viewModel.showQueueDialogInfoLiveData to { showQueueDialogInfoObserver(it) })
        setupObserver(this, viewModel.hasDiscountLiveData to ::hasDiscountObserver)
        setupObserver(this, viewModel.showQuickUpdateLiveEvent to ::showQuickUpdate)
        setupObserver(this, viewModel.checkoutCreationErrorLiveData to { checkoutCreationErrorObserver(it) })

        // The throttle state is sent straight back into the view-model instead of to a fragment
        // method.
        setupObserver(this, viewModel.isCheckoutBeingThrottledLiveData to viewModel::onCheckoutBeingThrottledChanged)

        setupObserver(this, viewModel.showFavoriteSwipeButtonLiveEvent to { showFavoriteSwipeButtonObserver(it) })
        setupObserver(this, viewModel.showAddItemsFromFavLiveEvent to { showAddItemsFromFavObserver(it) })
        setupObserver(this, viewModel.favItemsQuantityLiveEvent to { favItemsQuantityObserver(it) })
        setupObserver(this, viewModel.refreshProductAtIndexLiveEvent to { refreshProductAtIndexObserver(it) })
        setupObserver(this, viewModel.showDiscountCodeDialogLiveEvent to { showDiscountCodeDialogObserver(it) })
    }

    private fun discountErrorObserver(err: String) {
        activity?.run {
            DialogHelper.showAlertDialog(this, getString(BaseR.string.discount_error_title), err)
        }
    }

    private fun checkoutCreationErrorObserver(errorMsgId: Int) {
        activity?.run {
            DialogHelper.showAlertDialog(this, null, getString(errorMsgId))
        }
    }

    private fun freeGiftRemovedMessageObserver(message: String) {
        activity?.run {
            DialogHelper.showAlertDialog(this, message = message)
        }
    }

    private fun giftCardErrorObserver(err: String) {
        activity?.run {
            DialogHelper.showAlertDialog(this, getString(BaseR.string.gift_card_error_title), err)
        }
    }

    private fun showQueueDialogInfoObserver(showQueueDialogInfo: Pair<Boolean, List<String>>) {
        // A new queue dialog opens only when the flag is true and no dialog is currently showing;
        // a false flag dismisses any open dialog.
        if (showQueueDialogInfo.first && (checkoutQueueDialog?.isShowing).orFalse().not()) {
            activity?.let {
                // The dialog's action first cancels the throttle in the view-model and then closes
                // the dialog.
                checkoutQueueDialog = DialogHelper.getCheckoutQueueDialog(it, showQueueDialogInfo.second) {
                    viewModel.cancelThrottle()
                    checkoutQueueDialog?.dismiss()
                }.show()
            }
        } else {
            checkoutQueueDialog?.dismiss()
        }
    }

    private fun discountMessageObserver(code: String?) {
        // A blank code counts as no discount, so an empty string shows the "apply" prompt.
        when (code.isNullOrBlank()) {
            true -> {
                binding.discountCode.setTextResourceColor(BaseR.color.cart_discount_color)
                binding.discountCode.text = getString(BaseR.string.apply_discount)
            }
            false -> {
                binding.discountCode.setTextResourceColor(BaseR.color.cart_discount_color_green)
                binding.discountCode.text = getString(BaseR.string.applied_discount_code, code)
            }
        }
    }

    private fun giftCardMessageObserver(giftCardLastCharacters: String?) {
        // Only null resets the gift card label; any non-null value, even an empty one, is shown as
        // applied.
        if (giftCardLastCharacters != null) {
            binding.giftCardCode.setTextResourceColor(BaseR.color.cart_discount_color_green)
            binding.giftCardCode.text = getString(BaseR.string.applied_gift_card, giftCardLastCharacters)
        } else {
            binding.giftCardCode.setTextResourceColor(BaseR.color.cart_discount_color)
            binding.giftCardCode.text = getString(BaseR.string.apply_gift_card)
        }
    }

    private fun progressObserver(isLoading: Boolean) {
        when (isLoading) {
            false -> binding.progressIndicator.gone()
            true -> binding.progressIndicator.visible()
        }
    }

    private fun hasDiscountObserver(hasDiscount: Boolean?) {
        // A null value is handled like false. Assigning paintFlags replaces every flag, so
        // discounted sets strike-through alone and the else branch clears all flags.
        when (hasDiscount) {
            true -> {
                binding.subtotal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                binding.finalSubtotal.visible()
            }
            else -> {
                binding.subtotal.paintFlags = 0
                binding.finalSubtotal.gone()
            }
        }
    }

    private fun finalSubtotalObserver(value: String) {
        binding.finalSubtotal.text = value
    }

    private fun subtotalObserver(value: BigDecimal) {
        // When formatting yields null or blank text, the original subtotal is hidden instead of
        // showing an empty label.
        if (value.asCurrency().isNullOrBlank()) {
            binding.subtotal.gone()
        } else {
            binding.subtotal.text = value.asCurrency()
            binding.subtotal.visible()
        }
    }

    private fun showQuickUpdate(cartItem: CartItem) {
        val dialog = QuickUpdateCartItemDialogFragment.newInstance(cartItem)
        // Shown in the child fragment manager, so the dialog is tied to this fragment's lifecycle.
        dialog.show(childFragmentManager, dialog.tag)
    }

    private fun onProductsChange(products: List<CartItem>) {
        // The placeholder shows only for an empty list. For example, removing the last item sends
        // an empty list and reveals it.
        adapter?.setProducts(products)

        when {
            products.isEmpty() -> binding.placeholder.visible()
            else -> binding.placeholder.gone()
        }
    }

    private fun onItemCountChange(count: Int) {
        // The count both picks the plural form and fills the placeholder. For example, 1 gives the
        // singular string and 3 gives the plural string with 3.
        binding.itemsCount.text = resources.getQuantityString(BaseR.plurals.cart_items_count, count, count)
    }

    override fun onProductVariantClicked(product: Storefront.Product, variantId: String?) {
        viewModel.onProductVariantClicked(product, variantId)
    }

    private fun dismissDialogKeyboard() {
        // Hides the keyboard only when the dialog's input field still has focus.
        if (inputDialogBinding != null && inputDialogBinding?.input?.hasFocus() == true) {
            inputDialogBinding?.input?.hideKeyboard()
        }
    }

    private fun showFavoriteSwipeButtonObserver(showFavoriteSwipeButton: Boolean) {
        // Builds a new SwipeHelper on each emission, with a button width of 67 dp converted to
        // pixels for this device.
        object : SwipeHelper(requireActivity(), binding.recyclerView, DimensionHelper.convertDpToPixel(67f, requireContext())) {
            override fun instatiateSwipeButton(viewHolder: RecyclerView.ViewHolder, buffer: MutableList<SwipeButton>) {
                // Delete is always added first; the favorite button follows only when the emitted
                // flag is true.
                buffer.add(
                    SwipeButton(requireContext(),R.drawable.ic_trash, BaseR.color.swipe_button_bg,
                        SwipeButtonType.DELETE
                    ) {
                        viewModel.onRemoveItemClicked(it)
                    }
                )
                if (showFavoriteSwipeButton) {
                    buffer.add(
                        SwipeButton(requireContext(),R.drawable.ic_empty_heart, BaseR.color.swipe_button_bg,
                            SwipeButtonType.FAVORITE
                        ) {
                            viewModel.onFavoriteItemClicked(it)
                        }
                    )
                }
            }
        }
    }

    private fun showAddItemsFromFavObserver(showAddItemsFromFav: Boolean) {
        binding.addItemsFromFavLayout.setVisible(showAddItemsFromFav)
    }

    private fun favItemsQuantityObserver(favItemsQuantity: Int) {
        // Uses the cart item plural, so the favorites count reads with the same wording as the
        // cart count.
        binding.favoritesNumberTextView.text  = resources.getQuantityString(BaseR.plurals.cart_items_count, favItemsQuantity, favItemsQuantity)
    }

    private fun refreshProductAtIndexObserver(index: Int) {
        // Redraws only the row at the given index instead of resetting the whole list.
        adapter?.notifyItemChanged(index)
    }

    private fun showDiscountCodeDialogObserver(currentDiscountCode: String) {
        val themeOptions = BelvirexConfiguration.themeOptions
        val discountBackground = themeOptions?.discountBackground
        var discountMessage = themeOptions?.discountMessage

        // Unlike the gift card prompt, a blank configured message also falls back to the default
        // string.
        if (discountMessage.isNullOrBlank()) {
            discountMessage = getString(BaseR.string.enter_discount_code)
        }

        // Returns without opening a dialog if the fragment is detached; the observer emission is
        // then not shown.
        val activity = activity ?: return

        // initialText prefills the field with the current code so the user can edit it rather than
        // retype it.
        inputDialogBinding = DialogHelper.inputDialog(
            activity,
            discountMessage,
            getString(BaseR.string.apply),
            discountBackground,
            R.drawable.background_discounts,
            getString(BaseR.string.discount),
            initialText = currentDiscountCode
        ) { discountCode ->
            viewModel.applyDiscount(discountCode)
        }
    }
}

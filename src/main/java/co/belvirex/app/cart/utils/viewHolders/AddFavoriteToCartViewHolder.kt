/*
 * Shows one product card that can be marked as checked, drawing a black border and a pulsing
 * checkmark for a checked item and neither for an unchecked one. bind stores the item, has the
 * base ProductViewHolder set up the product views, then chooses the border colour and checkmark
 * state. The click handler set in init reads the stored item when the click happens, so it reports
 * whatever was bound last and does nothing while that is null.
 */
package co.belvirex.app.cart.utils.viewHolders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import co.belvirex.app.cart.R
import co.belvirex.app.cart.databinding.ItemAddFavoriteToCartBinding
import co.belvirex.app.cart.utils.listeners.AddFavoriteToCartListener
import co.belvirex.app.cart.utils.pokos.AddFavoriteToCartViewItem
import co.belvirex.app.utils.adapters.ProductViewHolder
import co.belvirex.app.utils.extensions.inflate
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import com.bumptech.glide.RequestManager

class AddFavoriteToCartViewHolder(
    glideManager: RequestManager,
    parent: ViewGroup,
    private val addFavoriteToCartListener: AddFavoriteToCartListener,
    view: View = parent.inflate(R.layout.item_add_favorite_to_cart)
) : ProductViewHolder(glideManager, view) {

    /**
     * Together these grow each axis from normal size to 1.5 times in 200 ms, and the one reversed
     * repeat shrinks it back, so a pulse lasts 400 ms and ends at scale 1.0.
     */
    companion object {
        private const val ANIMATION_DURATION = 200L
        private const val ANIMATION_SIZE_FROM = 1.0f
        private const val ANIMATION_SIZE_TO = 1.5f
    }

    /**
     * Kept so that clicks and the checked test in bind see the same item.
     */
    private var item: AddFavoriteToCartViewItem? = null
    /**
     * This is ConstraintLayout's dimension-ratio form with the height constrained, so a card 168
     * wide is 252 tall.
     */
    override val cardDimenRatio = "H,168:252"
    private val binding = ItemAddFavoriteToCartBinding.bind(view)

    init {
        itemView.setSafeOnClickListener {
            item?.let {
                addFavoriteToCartListener.onItemClicked(it)
            }
        }
    }

    /**
     * A null item is stored too, but product views are set up only for a non-null one, so they
     * keep whatever the previous bind drew.
     */
    private fun setItem(item: AddFavoriteToCartViewItem?) {
        this.item = item
        item?.let {
            setupProductView(it.productWithVariantId.product)
        }
    }

    /**
     * Builds a new map on each call, pairing string keys with this layout's bound views for the
     * base class hook.
     */
    override fun getViewsList(): MutableMap<String, View> {
        return mutableMapOf("itemPrice" to binding.itemPrice,
            "itemName" to binding.itemName,
            "image" to binding.image,
            "soldOut" to binding.soldOut,
            "promoBannerImageOverlay" to binding.promoBannerLabelImageOverlay,
            "promoBannerAboveTitle" to binding.promoBannerAboveTitle)
    }

    fun bind(addFavoriteToCartViewItem: AddFavoriteToCartViewItem?) {
        setItem(addFavoriteToCartViewItem)
        // When item is null the safe call yields null, which orFalse is used to treat as
        // unchecked.
        binding.imageCard.strokeColor = if (item?.isChecked.orFalse()) {
            // The pulse restarts on every bind of a checked item, including a rebind of the same
            // one.
            animateCheckMark()
            ContextCompat.getColor(itemView.context, co.belvirex.app.R.color.black)
        } else {
            // The checkmark is hidden at once on uncheck and shown again only when a later pulse
            // starts.
            binding.checkmarkImageView.setVisible(false)
            ContextCompat.getColor(itemView.context, android.R.color.transparent)
        }
    }

    private fun animateCheckMark() {
        val iconScaleAnimatorX = ObjectAnimator.ofFloat(binding.checkmarkImageView, View.SCALE_X, ANIMATION_SIZE_FROM, ANIMATION_SIZE_TO).apply {
            duration = ANIMATION_DURATION
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }

        val iconScaleAnimatorY = ObjectAnimator.ofFloat(binding.checkmarkImageView, View.SCALE_Y, ANIMATION_SIZE_FROM, ANIMATION_SIZE_TO).apply {
            duration = ANIMATION_DURATION
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }

        // Both axes run together so the icon scales evenly, and the start listener brings back a
        // checkmark hidden by an earlier unchecked bind.
        AnimatorSet().apply {
            play(iconScaleAnimatorX).with(iconScaleAnimatorY)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.checkmarkImageView.setVisible(true)
                }
            })
            start()
        }
    }
}

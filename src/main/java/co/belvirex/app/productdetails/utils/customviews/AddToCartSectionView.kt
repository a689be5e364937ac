/*
 * Provides a product-page section with add-to-bag, Google Pay and notify-when-available buttons
 * plus a sold-out state. It inflates its binding once in init and wires each button to a nullable
 * listener property. Callers set these listeners after construction, and the latest assignment is
 * used at click time. setProductAvailability switches which part of the section is visible.
 */
package co.belvirex.app.productdetails.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import co.belvirex.app.productdetails.databinding.ViewAddToCartSectionBinding
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType.AVAILABLE
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType.NOTIFY_WHEN_AVAILABLE
import co.belvirex.app.productdetails.utils.enums.ProductAvailabilityType.OUT_OF_STOCK
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.visible

class AddToCartSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each listener may be null, in which case its button click does nothing.
     */
    var addToBagClickListener: (() -> Unit)? = null
    var googlePayButtonClickListener: (() -> Unit)? = null
    var notifyWhenAvailableClickListener: (() -> Unit)? = null

    private val binding: ViewAddToCartSectionBinding

    init {
        val inflater = LayoutInflater.from(context)
        // The binding is attached to this FrameLayout, so the section's layout becomes its child.
        binding = ViewAddToCartSectionBinding.inflate(inflater, this, true)
        setupView()
    }

    /*
       Functions
   */

    fun setAddToCartButtonText(text: String) {
        binding.addToCartButton.text = text
    }

    fun setGooglePayButtonVisibility(isVisible: Boolean) =
        binding.googlePayButton.setVisible(isVisible)

    /**
     * For the three handled types, exactly one of the add-to-cart layout, the notify button and
     * the sold-out view is visible. Any other type leaves visibility unchanged.
     */
    fun setProductAvailability(type: ProductAvailabilityType) {
        when (type) {
            AVAILABLE -> {
                binding.addToCartLayout.visible()
                binding.notifyWhenAvailableButton.gone()
                binding.soldOut.gone()
            }
            NOTIFY_WHEN_AVAILABLE -> {
                binding.addToCartLayout.gone()
                binding.notifyWhenAvailableButton.visible()
                binding.soldOut.gone()
            }
            OUT_OF_STOCK -> {
                binding.addToCartLayout.gone()
                binding.notifyWhenAvailableButton.gone()
                binding.soldOut.visible()
            }
            else -> {
            }
        }

    }

    /*
        Private
    */

    private fun setupView() {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // The listener is read at click time, so assigning it later still takes effect.
        binding.addToCartButton.setSafeOnClickListener {
            addToBagClickListener?.invoke()
        }

        binding.googlePayButton.setSafeOnClickListener {
            googlePayButtonClickListener?.invoke()
        }

        binding.notifyWhenAvailableButton.setSafeOnClickListener {
            notifyWhenAvailableClickListener?.invoke()
        }
    }
}

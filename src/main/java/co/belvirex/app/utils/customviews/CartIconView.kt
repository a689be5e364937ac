/*
 * Cart icon with a count badge. It is themed once at construction from the global
 * BelvirexConfiguration values, and callers refresh the badge through updateProductsCount.
 */
package co.belvirex.app.utils.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.belvirex.app.databinding.ViewCartIconBinding
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.getCartIcon
import co.belvirex.app.utils.extensions.invisible
import co.belvirex.app.utils.extensions.setColor
import co.belvirex.app.utils.extensions.visible

class CartIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCartIconBinding = ViewCartIconBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        setupView()
    }

    fun updateProductsCount(count: Int) {
        // A zero count hides the badge with invisible rather than gone. The text is still written,
        // so "0" is set even while hidden.
        if (count != 0) {
            binding.productsCount.visible()
        } else {
            binding.productsCount.invisible()
        }
        binding.productsCount.text = count.toString()
    }

    /**
     * Each configuration value is optional, and a null one leaves the layout's default icon or
     * color. Values are read only here, so later configuration changes do not reach an existing
     * view.
     */
    private fun setupView() {
        BelvirexConfiguration.app?.let { app ->
            binding.cartIcon.setImageResource(app.getCartIcon())
        }

        BelvirexConfiguration.merchantThemeAccent?.let { accentHex ->
            binding.productsCount.background.setColor(accentHex)
        }

        BelvirexConfiguration.merchantThemeIcon?.let { iconHex ->
            binding.cartIcon.setColor(iconHex)
        }
    }
}

/*
 * Base frame layout for loyalty balance cards. Subclasses inflate their own layout and hand the
 * shared balance section to this class. bind stores the Loyalty, renders a plural-aware balance
 * string from HTML, and loads the banner image. The stored loyalty lets subclasses read their
 * extra fields after calling bind.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.models.loyalty.Loyalty
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.setUrlWithOwner

abstract class BaseLoyaltyBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read only from bind, never during construction, so a subclass may set it in its own property
     * initializers.
     */
    protected abstract val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding

    /**
     * Null until the first bind call; subclasses read it afterwards.
     */
    protected var loyalty: Loyalty? = null

    protected fun bind(loyalty: Loyalty, bannerUrl: String?) {
        this.loyalty = loyalty

        // A null balance is shown as 0, and the same number picks the plural form and fills the
        // placeholder.
        setupBalance(loyalty.pointsBalance.orZero())
        setupBannerImage(bannerUrl)
    }

    private fun setupBalance(balance: Int) = with(viewLoyaltyBalanceBinding) {
        balanceTextView.text = HtmlCompat.fromHtml(
            resources.getQuantityString(R.plurals.your_balance, balance, balance),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    private fun setupBannerImage(bannerUrl: String?) = with(viewLoyaltyBalanceBinding) {
        imageView.setUrlWithOwner(context, bannerUrl)
    }
}

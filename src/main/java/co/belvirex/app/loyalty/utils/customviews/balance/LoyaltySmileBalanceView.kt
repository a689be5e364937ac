/*
 * Balance card for Smile loyalty data. It inflates a layout that holds the shared balance section
 * and a tier label, and passes that section to the base class. After the base bind it shows the
 * VIP tier name, or hides the label when there is none.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.databinding.ViewLoyaltySmileBalanceBinding
import co.belvirex.app.loyalty.models.loyalty.smile.LoyaltySmile
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible

class LoyaltySmileBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLoyaltyBalanceView(context, attrs, defStyleAttr) {

    private val binding = ViewLoyaltySmileBalanceBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Must follow binding, because property initializers run in order and this reads the inflated
     * binding.
     */
    override val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding = binding.balanceView

    fun bind(loyaltySmile: LoyaltySmile, bannerUrl: String?) {
        // Base bind comes first because setupVipTier reads the loyalty it stores.
        super.bind(loyaltySmile, bannerUrl)

        setupVipTier()
    }

    private fun setupVipTier() = with(binding) {
        // Null and blank names, such as whitespace only, both lead to the hidden branch.
        val vipTierName = loyalty?.vipTierName.orEmpty()
        if (vipTierName.isNotBlank()) {
            tierTextView.visible()
            tierTextView.text = resources.getString(R.string.tier, vipTierName)
        } else {
            tierTextView.gone()
        }
    }
}

/*
 * Balance card for Swell loyalty data. It shares the base balance section and adds a progress bar
 * toward the next VIP tier. After the base bind fills balance and banner, the progress section is
 * either hidden or filled from the tier fields, with null numbers treated as zero.
 */
package co.belvirex.app.loyalty.utils.customviews.balance

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import co.belvirex.app.R
import co.belvirex.app.loyalty.databinding.ViewLoyaltyBalanceBinding
import co.belvirex.app.loyalty.databinding.ViewLoyaltySwellBalanceBinding
import co.belvirex.app.loyalty.models.loyalty.swell.LoyaltySwell
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.extensions.asColor
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.extensions.orZero
import co.belvirex.app.utils.extensions.visible

class LoyaltySwellBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLoyaltyBalanceView(context, attrs, defStyleAttr) {

    private val binding = ViewLoyaltySwellBalanceBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Declared after binding so the inflated layout already exists when this is read.
     */
    override val viewLoyaltyBalanceBinding: ViewLoyaltyBalanceBinding = binding.balanceView

    fun bind(loyaltySwell: LoyaltySwell, bannerUrl: String?) {
        super.bind(loyaltySwell, bannerUrl)

        setupProgressBar(loyaltySwell)
    }

    private fun setupProgressBar(loyaltySwell: LoyaltySwell?) = with(binding) {
        // A null or false flag hides the whole progress section and skips the remaining setup.
        if (loyaltySwell?.hasVipTierProgress.orFalse().not()) {
            progressLayout.gone()
            return@with
        }

        progressLayout.visible()

        // For example, a goal of 500 and progress of 120 gives a bar about a quarter full, and
        // texts built from 120 and 500.
        val goal = loyaltySwell?.pointsRequiredVipTierUpgrade.orZero().toInt()
        val progress = loyaltySwell?.currentPointsVipTier.orZero().toInt()
        val totalTiers = loyaltySwell?.totalVipTiers.orZero()
        val tierNumber = loyaltySwell?.vipTierNumber.orZero()
        // The tint is only replaced when the merchant accent converts to a color; otherwise the
        // layout's tint stays.
        BelvirexConfiguration.merchantThemeAccent?.asColor?.let { color ->
            progressBar.progressTintList = ColorStateList.valueOf(color)
        }
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max.
        progressBar.max = goal
        progressBar.progress = progress
        tierNameTextView.text = loyaltySwell?.vipTierName.orEmpty()
        tierLevelTextView.text =
            resources.getQuantityString(R.plurals.tier_level, totalTiers, tierNumber, totalTiers)
        progressTextView.text = resources.getString(R.string.number_with_comma, progress)
        maxProgressTextView.text = resources.getString(R.string.of_progress, goal)
    }
}

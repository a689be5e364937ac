package co.belvirex.app.utils.pokos

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * How a product tag is drawn: its text, text colour and background, as resources.
 */
data class ProductTagData(
    @StringRes val textRes: Int,
    @ColorRes val textColorRes: Int,
    @DrawableRes val backgroundRes: Int
)

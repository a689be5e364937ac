/*
 * Three feed row kinds, each passing the view type the adapter uses. Model also holds a nullable
 * multiplier that defaults to 1.0.
 */
package co.belvirex.app.foursixty.utils.sealeds

import co.belvirex.app.models.foursixty.FourSixtyModel

sealed class FourSixtyItem(val type: FourSixtyItemType)  {
    class Header : FourSixtyItem(FourSixtyItemType.HEADER)
    data class Model(val model: FourSixtyModel, val multiplier: Float? = DEFAULT_MULTIPLIER) : FourSixtyItem(FourSixtyItemType.ITEM)
    class ViewAll : FourSixtyItem(FourSixtyItemType.VIEW_ALL)

    companion object {
        const val DEFAULT_MULTIPLIER = 1.0f
    }
}

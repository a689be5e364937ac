/*
 * The image banner block: the image source, where a tap leads and with which source, and a ratio
 * multiplier.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType
import co.belvirex.app.productdetailsmodels.models.blocks.ImageBannerDestination

data class ImageBannerViewItem(
    val source: String,
    val destination: ImageBannerDestination,
    val destinationSource: String?,
    val ratioMultiplier: Float
) : PDPBlockViewItem(PDPViewType.IMAGE_BANNER.value)

/*
 * The video banner block: a video source, a thumbnail source and a ratio multiplier.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class VideoBannerViewItem(
    val source: String,
    val thumbnailSource: String,
    val ratioMultiplier: Float
) : PDPBlockViewItem(PDPViewType.VIDEO_BANNER.value)

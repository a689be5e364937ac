/*
 * Wraps a single video id string in a block tagged with PRODUCT_VIDEO's value.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class ExternalProductVideoViewItem(val youtubeVideoId: String): PDPBlockViewItem(PDPViewType.PRODUCT_VIDEO.value)

package co.belvirex.app.productdetails.utils.pokos

import co.belvirex.app.productdetails.utils.pokos.viewitems.GalleryViewItem
import co.belvirex.app.productdetails.utils.pokos.viewitems.PDPBlockViewItem
import co.belvirex.app.productdetails.utils.sealeds.PDPPayload

/**
 * The product page's blocks, the positions the last payload changed (none for Init: every block
 * is new) and that payload.
 */
data class PDPBlockState(
    val blocks: List<PDPBlockViewItem>,
    val itemPositionsUpdated: List<Int> = emptyList(),
    val payload: PDPPayload
) {
    /** Whether the gallery shows the product as a favourite. */
    fun isFavorited(): Boolean = blocks.filterIsInstance<GalleryViewItem>().firstOrNull()?.isFavorite ?: false
}

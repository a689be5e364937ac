/*
 * The gallery block's state: the image urls, the index of the one shown, the promo banner and
 * which favourite, add-to-list and photo search controls appear.
 */
package co.belvirex.app.productdetails.utils.pokos.viewitems

import co.belvirex.app.productdetails.utils.enums.PDPViewType

data class GalleryViewItem(
    val imageUrls: List<String>,
    val selectedImageIndex: Int,
    val showAddToFavorites: Boolean,
    val isFavoritingAllowed: Boolean,
    val showAddToListButton: Boolean,
    val showPhotoSearchButton: Boolean,
    val promoBannerViewItem: PromoBannerViewItem?,
    val isFavorite: Boolean = false
) : PDPBlockViewItem(PDPViewType.GALLERY.value)

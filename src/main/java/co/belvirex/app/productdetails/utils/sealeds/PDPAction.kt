/*
 * Sealed, so a when over the actions can cover every case without an else branch.
 */
package co.belvirex.app.productdetails.utils.sealeds

/**
 * What the person did on the product page, handed to the view model, which answers with a payload.
 */
sealed class PDPAction {

    /**
     * newState is the favourite button's state after the tap.
     */
    data class ToggleFavorite(val newState: Boolean) : PDPAction()

    /** The value at optionValueSelectedPosition of the option at sectionIndex was picked. */
    data class ProductOptionValueSelected(
        val sectionIndex: Int,
        val optionValueSelectedPosition: Int
    ) : PDPAction()

    /** The option at index must be chosen before going on. */
    data class VariantSelectionNeeded(val index: Int) : PDPAction()

    /**
     * Sent when a swipe settles on another image; newSelectedIndex is that image's position.
     */
    data class GalleryImageChanged(val imageUrl: String, val newSelectedIndex: Int) : PDPAction()

    object UserLoggedIn : PDPAction()
}

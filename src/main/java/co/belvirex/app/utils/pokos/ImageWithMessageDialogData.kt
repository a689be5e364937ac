package co.belvirex.app.utils.pokos

/**
 * A dialog with a picture above a message and one button (e.g. "sign in to save favourites");
 * addMargins leaves space after the picture, for the store's logo used when no background is set.
 */
data class ImageWithMessageDialogData(
    val message: String,
    val positiveMessage: String,
    val backgroundUrl: String?,
    val addMargins: Boolean
)

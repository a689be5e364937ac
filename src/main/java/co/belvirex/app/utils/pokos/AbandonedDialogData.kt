package co.belvirex.app.utils.pokos

import androidx.annotation.StringRes

/**
 * What the abandoned checkout or cart dialog shows: its title, its button's text and the images of
 * the products left behind.
 */
data class AbandonedDialogData(
    @StringRes val titleRes: Int,
    @StringRes val buttonTextRes: Int,
    val messageImages: List<String>
)

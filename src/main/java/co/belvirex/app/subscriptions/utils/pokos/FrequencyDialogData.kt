package co.belvirex.app.subscriptions.utils.pokos

/**
 * The frequencies offered for a subscription, with the position of its current one.
 */
data class FrequencyDialogData(
    val selectedFrequencyIndex: Int,
    val frequencies: List<Frequency>
)

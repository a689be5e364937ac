package co.belvirex.app.subscriptions.utils.pokos

/**
 * One delivery frequency a subscription can take: every [interval] [unit]s.
 */
data class Frequency(
    val interval: Int,
    val unit: String
)

/*
 * Sealed, so a when over it covers both cases without an else branch.
 */
package co.belvirex.app.search.utils.pokos

/**
 * Which rows of a list changed: a range of them, or all.
 */
sealed class NotifyAdapterChanged {

    class RangeChanged(val initialPosition: Int, val count: Int) : NotifyAdapterChanged()

    object DataSetChanged : NotifyAdapterChanged()
}

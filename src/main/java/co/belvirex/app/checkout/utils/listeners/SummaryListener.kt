/*
 * Implementers supply notesClicked; onNotesClicked only forwards to it.
 */
package co.belvirex.app.checkout.utils.listeners

/**
 * The summary row's note, reported by its view holder as onNotesClicked.
 */
interface SummaryListener {
    fun notesClicked()

    fun onNotesClicked() = notesClicked()
}

/*
 * Tracks one multi-block run: the settings blocks to process, a processed count against the total,
 * a success callback, and the requests still in flight.
 */
package co.belvirex.app.utils.pokos

import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest

data class MultiBlockProcess (
    var multiBlockName: String,
    var totalBlocksToProcess: Int,
    var allKnownBlocks: List<SettingsBlock>,
    var blocksToProcess: List<SettingsBlock>,
    val successCallback: (() -> Unit),
    var processedBlocks: Int = 0,
    var cancellableRequests: ArrayList<CancellableRequest> = arrayListOf()
) {
    /**
     * Cancels every stored request but leaves the list itself unchanged.
     */
    fun cancelRequests() {
        for (request in cancellableRequests) {
            request.cancel()
        }
    }
}

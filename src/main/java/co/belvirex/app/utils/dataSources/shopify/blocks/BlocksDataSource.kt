/*
 * Loads the collections that each block of a home section names, then saves the section's blocks
 * to the configuration as processed and calls back. Loads run in parallel, one per block that
 * names collections. A MultiBlockProcess counts the finished loads and fires once the count
 * reaches the total. Running work is keyed by section name, so starting a section cancels any
 * earlier run of it. Failed loads count as finished, so the callback always comes unless the run
 * is stopped or replaced.
 */
package co.belvirex.app.utils.dataSources.shopify.blocks

import co.belvirex.app.models.settings.MultiBlock
import co.belvirex.app.models.settings.MultiBlockProcessList
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableQueryGraphCallAdapter
import co.belvirex.app.utils.dataSources.shopify.collections.CollectionsDataSourceInterface
import co.belvirex.app.utils.dataSources.shopify.collections.ShopifyCollectionsDataSource
import co.belvirex.app.utils.helpers.DashboardBlockType
import co.belvirex.app.utils.pokos.MultiBlockProcess

/**
 * Loads the Shopify collections (with their first products) that the home sections' blocks name,
 * into each block's collectionsObjects. A section is processed once at a time: a second request
 * for a section still loading replaces the first one's callback. A web block's address goes into
 * its webviewUrl.
 */
object BlocksDataSource : BlocksDataSourceInterface {

    /**
     * Internal vars, so code in this module can swap the configuration and the collections source.
     */
    internal var belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
    internal var collectionsDataSource: CollectionsDataSourceInterface = ShopifyCollectionsDataSource

    /**
     * Holds at most one entry per section name, because process removes any earlier entry before
     * adding its own.
     */
    private val processes = MultiBlockProcessList()

    /** True while the splash waits for the first section; the home screen then finds it loaded. */
    var isAppBeingInitialized: Boolean = false
        private set

    override fun setAppIsBeingInitialized(isBeingInitialized: Boolean) {
        isAppBeingInitialized = isBeingInitialized
    }

    override fun processFirstMultiBlock(callback: () -> Unit) {
        // With no settings or no sections, the callback runs at once and nothing is loaded.
        val first = belvirexConfiguration.settings?.getMultiBlocks()?.firstOrNull()
            ?: return callback()
        process(first, callback)
    }

    override fun processMultiBlock(multiBlockName: String, callback: () -> Unit) {
        // An unknown section name calls back immediately, the same as a section with nothing to
        // load.
        val multiBlock = belvirexConfiguration.settings?.getMultiBlocks()
            ?.firstOrNull { it.name == multiBlockName } ?: return callback()
        process(multiBlock, callback)
    }

    /** A home screen going away while the splash waits for the first section (a reload) leaves that section loading. */
    override fun stopProcessingMultiBlock(multiBlockName: String) {
        if (!isAppBeingInitialized) stop(multiBlockName)
    }

    /**
     * Cancels the in-flight requests and then drops the entry; late answers of those loads no
     * longer find their process registered, so its callback stays silent.
     */
    private fun stop(multiBlockName: String) {
        processes.getProcess(multiBlockName)?.cancelRequests()
        processes.remove(multiBlockName)
    }

    private fun process(multiBlock: MultiBlock, callback: () -> Unit) {
        // Stops any earlier run of the same section first, so only this run's callback can fire.
        stop(multiBlock.name)
        // Web blocks take their URL from destination before any loading starts, so they are ready
        // even when nothing else needs loading.
        multiBlock.blocks.filter { DashboardBlockType.fromString(it.type) == DashboardBlockType.WEBVIEW }
            .forEach { it.webviewUrl = it.destination }
        // Only blocks that name at least one collection cause a request; the other blocks are
        // saved as they are.
        val toLoad = multiBlock.blocks.filter { !it.collections.isNullOrEmpty() }
        val done = {
            belvirexConfiguration.setProcessedMultiBlock(multiBlock.name, multiBlock.blocks)
            callback()
        }
        // With nothing to load, the section is saved and the callback runs synchronously, and no
        // process is registered.
        if (toLoad.isEmpty()) return done()
        // Example: a section of five blocks, two of which name collections, gets a total of 2, and
        // its callback fires on the second blockDone.
        val process = MultiBlockProcess(multiBlock.name, toLoad.size, multiBlock.blocks, toLoad, done)
        // Registered before any load starts, so a load that finishes synchronously still finds its
        // process under the name and can complete it.
        processes.add(process)
        toLoad.forEach { block -> load(process, block) }
    }

    private fun load(process: MultiBlockProcess, block: SettingsBlock) {
        // orEmpty only satisfies the type, since blocks reach here only with collections;
        // itemCount limits the products loaded per collection.
        val call = collectionsDataSource.getCollectionsWithProducts(
            block.collections.orEmpty(), block.itemCount,
            { collections ->
                block.collectionsObjects = collections
                blockDone(process)
            },
            { blockDone(process) }
        )
        // A null call means no request was started, so the block counts as done at once; otherwise
        // the request is kept so stop can cancel it.
        if (call == null) blockDone(process)
        else process.cancellableRequests.add(CancellableQueryGraphCallAdapter(call))
    }

    /**
     * Synchronized so the increment and the check run together; if completions overlapped, the
     * last two loads could both fire the callback or neither could.
     */
    @Synchronized
    private fun blockDone(process: MultiBlockProcess) {
        process.processedBlocks++
        if (process.processedBlocks == process.totalBlocksToProcess &&
            processes.getProcess(process.multiBlockName) === process
        ) {
            // Removed before calling back, so a callback that starts the same section again
            // registers a fresh process instead of meeting this finished one.
            processes.remove(process.multiBlockName)
            process.successCallback()
        }
    }
}

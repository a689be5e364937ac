/*
 * Contract for loading home sections' blocks. Each load reports only that it has ended. A flag set
 * during start-up decides whether a stop request is honoured.
 */
package co.belvirex.app.utils.dataSources.shopify.blocks

interface BlocksDataSourceInterface {

    fun setAppIsBeingInitialized(isBeingInitialized: Boolean)

    /** Loads the blocks of the first home section, then calls back (also when a load failed). */
    fun processFirstMultiBlock(callback: () -> Unit)

    /** Loads the blocks of the named home section, then calls back (also when a load failed). */
    fun processMultiBlock(multiBlockName: String, callback: () -> Unit)

    fun stopProcessingMultiBlock(multiBlockName: String)
}

/*
 * Makes a dashboard block's click call the ItemsClickListener callback that matches the block's
 * action option. Collection and web page actions log an analytics event just before the callback.
 * A null action option, or any value other than the three handled ones, leaves the click with no
 * effect.
 */
package co.belvirex.app.main.utils.extensions

import co.belvirex.app.main.dashboard.viewholders.BlockViewHolder
import co.belvirex.app.models.settings.ActionEnum
import co.belvirex.app.models.settings.SettingsBlock
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.listeners.ItemsClickListener

/**
 * Sets the action for the block item depending on the [block] action option.
 */
internal fun BlockViewHolder.setupClick(itemsClickListener: ItemsClickListener, block: SettingsBlock) {

    itemView.setSafeOnClickListener {
        block.actionOption?.let { actionOption ->
            when (actionOption) {
                ActionEnum.COLLECTION -> {
                    // Only the first collection is used. If the list is empty, the click does
                    // nothing and no analytics event is logged.
                    block.collectionsObjects.firstOrNull()?.let { collection ->
                        AnalyticsHelper.newInstance().logCollectionBlockClicked(block, collection)
                        itemsClickListener.onCollectionClicked(collection)
                    }
                }
                ActionEnum.WEB_PAGE -> {
                    // If the destination is null, nothing is logged and the listener is not
                    // called.
                    block.destination?.let { url ->
                        AnalyticsHelper.newInstance().logWebPageBlockClicked(block)
                        itemsClickListener.onWebPageClick(url)
                    }
                }
                ActionEnum.PRODUCT -> {
                    // Product blocks skip the analytics call here and pass the whole block to the
                    // listener, not a single field.
                    itemsClickListener.onBlockWithProductClicked(block)
                }
                else -> {
                    // No action
                }
            }
        }
    }
}

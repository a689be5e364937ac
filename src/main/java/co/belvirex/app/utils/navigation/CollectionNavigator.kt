/*
 * Starts the collection screen through the intent that AddressableActivities builds for the app's
 * package.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import co.belvirex.app.utils.enums.AddressableActivities

/**
 * Opens a collection's product grid.
 */
object CollectionNavigator {

    /**
     * The id is put under the "collection_id" extra as given, even when it is null.
     */
    fun openCollectionActivity(activity: Activity, collectionId: String?) {
        AddressableActivities.COLLECTION_ACTIVITY.getIntentFor(activity.packageName)
            .apply { putExtra("collection_id", collectionId) }
            .also { activity.startActivity(it) }
    }
}

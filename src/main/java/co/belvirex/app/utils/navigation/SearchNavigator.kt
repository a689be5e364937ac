/*
 * Starts the photo search results screen with a PhotoSearchData extra and replaces the default
 * transition animation.
 */
package co.belvirex.app.utils.navigation

import android.app.Activity
import android.content.Intent
import co.belvirex.app.utils.sealeds.PhotoSearchData

/**
 * Opens the photo search's results for a picture, sliding in from the bottom.
 */
object SearchNavigator {

    /**
     * The screen is named by a string, so a rename of that class is not caught at compile time.
     */
    private const val PHOTO_SEARCH_RESULTS_ACTIVITY = "co.belvirex.app.search.modules.photosearch.PhotoSearchResultsActivity"

    fun openPhotoSearchResults(activity: Activity, photoSearchData: PhotoSearchData) {
        Intent().setClassName(activity.packageName, PHOTO_SEARCH_RESULTS_ACTIVITY)
            .apply { putExtra("photoSearchData", photoSearchData) }
            .also { activity.startActivity(it) }
        // This is called right after startActivity, so the two animations apply to that start.
        activity.overridePendingTransition(co.belvirex.app.R.anim.slide_in_bottom, co.belvirex.app.R.anim.slide_out_bottom)
    }
}

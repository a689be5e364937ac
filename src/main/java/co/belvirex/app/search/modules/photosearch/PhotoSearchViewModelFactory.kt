/*
 * Builds the photo search view model for this activity through an inline factory that passes it a
 * permission checker wrapping the activity.
 */
package co.belvirex.app.search.modules.photosearch

import android.app.Activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.utils.permissions.PermissionCheckerWrapper

/** The photo search screen's view model, checking permissions for this activity. */
internal fun ComponentActivity.createPhotoSearchViewModel(): PhotoSearchViewModel {
    val activity: Activity = this
    // The factory runs only when the activity has no such view model yet; later calls return the
    // existing one.
    return ViewModelProvider(this, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PhotoSearchViewModel(PermissionCheckerWrapper(activity)) as T
    })[PhotoSearchViewModel::class.java]
}

/*
 * Wraps one settings location around its StoreLocator.
 */
package co.belvirex.app.models.settings

import co.belvirex.app.models.app.StoreLocator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store locator entry of the settings ("locations"): the store it shows, when it names one.
 */
class StoreLocatorConfig {

    /**
     * Null when the location names no store, so it must be checked before use.
     */
    @SerializedName("storeLocator")
    @Expose
    var storeLocator: StoreLocator? = null
}

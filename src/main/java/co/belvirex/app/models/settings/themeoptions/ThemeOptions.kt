package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The merchant's theme options from the settings: flags and texts that switch features on.
 */
class ThemeOptions {

    /**
     * When on, a throttled checkout creation keeps being retried (polling) instead of failing
     * after one retry.
     */
    @SerializedName("isCheckoutPollingEnabled")
    @Expose
    var isCheckoutPollingEnabled: Boolean? = null
}

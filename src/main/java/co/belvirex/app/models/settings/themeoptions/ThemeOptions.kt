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

    /**
     * The prompt of the checkout's order notes; the app's own text when missing.
     */
    @SerializedName("checkoutNotesMessage")
    @Expose
    var checkoutNotesMessage: String? = null

    /**
     * The heading of the UGC (Foursixty) gallery; the app's own text when missing.
     */
    @SerializedName("foursixtyHeaderMessage")
    @Expose
    var foursixtyHeaderMessage: String? = null

    /**
     * When on, the variant dropdown shows each colour's image (for the stores that have them).
     */
    @SerializedName("showVariantImagesInVariantDropdown")
    @Expose
    var showVariantImagesInVariantDropdown: Boolean? = null

    /** When on, a first launch shows the onboarding screen before the home screen. */
    @SerializedName("isOnboardingEnabled")
    @Expose
    var isOnboardingEnabled: Boolean? = null

    /** The onboarding screen's background image URL. */
    @SerializedName("onboardingImage")
    @Expose
    var onboardingImage: String? = null
}

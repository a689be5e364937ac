/*
 * Reads the onboarding background image URL from the configuration once, at construction, and
 * exposes it as LiveData.
 */
package co.belvirex.app.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface

/**
 * The onboarding screen's background: the theme options' onboarding image; nothing is posted
 * when the settings name none, and the screen keeps its plain background.
 */
class OnboardingViewModel(
    belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration
) : ViewModel() {

    val bgImgUrlLiveData: LiveData<String> = MutableLiveData<String>().apply {
        // A null or blank URL leaves the LiveData without a value, so observers are never called.
        // Later configuration changes are not picked up.
        belvirexConfiguration.themeOptions?.onboardingImage?.takeIf { it.isNotBlank() }?.let { value = it }
    }
}

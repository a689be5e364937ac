/*
 * Shows the onboarding screen: a background image whose URL comes from the view model, plus three
 * ways in. Log in and create account both open the same authentication screen for a result,
 * differing only in the isSignUp extra. Skip goes straight to the main screen. Only an OK result
 * with the matching request code moves on to the main screen. startMain forwards this activity's
 * own launch extras and then finishes onboarding.
 */
package co.belvirex.app.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.onboarding.databinding.ActivityOnboardingBinding
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setUrlWithListenerNoPlaceholder
import co.belvirex.app.utils.extensions.visible

class OnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnboardingBinding

    //view model is created lazily on first access.
    private val viewModel: OnboardingViewModel by lazy { ViewModelProvider(this).get(OnboardingViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupObservers()
        setupView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any cancelled or failed result, whatever its request code, leaves the user on
        // onboarding.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            USER_AUTHENTICATION_REQUEST_CODE -> { startMain() }
        }
    }
    ////////////////////////////////////////////////////////////////////
    //---------------------------- INIT ---------------------------- //
    ////////////////////////////////////////////////////////////////////

    private fun setupObservers() {
        setupObserver(
            this,
            viewModel.bgImgUrlLiveData  to ::loadBgImg
        )
    }

    private fun loadBgImg(url: String) {
        // The indicator is shown before loading starts and is hidden only by the completion
        // callback passed as the last argument.
        binding.progressIndicator.visible()
        binding.imageView.setUrlWithListenerNoPlaceholder(url ) { binding.progressIndicator.gone()  }
    }

    private fun setupView() {
        binding.loginButton.setSafeOnClickListener { startLogin() }
        // Opens the same screen as login; only isSignUp differs: true here, false by the default
        // used for loginButton.
        binding.createAccountButton.setSafeOnClickListener { startLogin(true) }
        binding.skipLabel.setSafeOnClickListener { startMain() }
    }

    ////////////////////////////////////////////////////////////////////
    //---------------------------- ACTION -------------------------- //
    ////////////////////////////////////////////////////////////////////

    private fun startLogin(isSignUp: Boolean = false) {
        val intent = AddressableActivities.USER_AUTHENTICATION_ACTIVITY.getIntentFor(packageName)
        intent.putExtra("isSignUp", isSignUp)
        // The result arrives in onActivityResult under this code.
        startActivityForResult(intent, USER_AUTHENTICATION_REQUEST_CODE)
    }

    private fun startMain() {
        val intent = AddressableActivities.MAIN_ACTIVITY.getIntentFor(packageName)
        // Copies every extra from the intent that launched onboarding, so data handed to
        // onboarding still reaches the main screen.
        intent.putExtras(getIntent())
        intent.apply {
            // If a main activity instance already exists in the task, the activities above it are
            // cleared and that instance receives this intent instead of a new one being created.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        // Removes onboarding so Back from the main screen does not return here.
        finish()
    }

    companion object {
        private const val USER_AUTHENTICATION_REQUEST_CODE = 44
    }

}

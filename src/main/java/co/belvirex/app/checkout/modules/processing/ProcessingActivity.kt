/*
 * Shows the progress and outcome of placing an order, driven by a view model that is set up once
 * from the intent's payment type. onCreate registers the observers and then builds the view. The
 * checkout-state observer switches the screen between a spinner and a result layout that lists the
 * products. Both error observers show a dialog and then finish with RESULT_CANCELED. A
 * secure-payment challenge URL opens a separate challenge screen, guarded by a flag that survives
 * recreation.
 */
package co.belvirex.app.checkout.modules.processing

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.checkout.R
import co.belvirex.app.checkout.databinding.ActivityProcessingBinding
import co.belvirex.app.checkout.utils.adapters.ReviewProductsAdapter
import co.belvirex.app.checkout.utils.enums.CheckoutState
import co.belvirex.app.models.cart.CartItem
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.helpers.DialogHelper
import com.bumptech.glide.Glide
import co.belvirex.app.R as BaseR

class ProcessingActivity : BaseActivity() {

	private lateinit var binding: ActivityProcessingBinding
	/**
	 * Lazy, so the view model is fetched only once the activity exists; ViewModelProvider hands
	 * back the same instance after a configuration change.
	 */
	private val viewModel by lazy { ViewModelProvider(this).get(ProcessingViewModel::class.java) }

	/**
	 * Stays null until setupView creates it, so productsObserver uses a safe call.
	 */
	private var adapter: ReviewProductsAdapter? = null

	// The view model keeps its one challenge for a screen made again (turned), which must not
	// launch it a second time.
	private var isChallengeShown = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityProcessingBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Only on first creation; a recreated screen reuses the retained view model, which has
		// already been set up.
		if (savedInstanceState == null) {
			viewModel.setup(intent.getSerializableExtra("paymentType") as? PaymentType)
		}

		// With no saved bundle the left side is null, and null == true is false, so a fresh screen
		// starts with the flag cleared.
		isChallengeShown = savedInstanceState?.getBoolean("challenge_shown") == true
		setupObservers()
		setupView()
		setupClicks()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean("challenge_shown", isChallengeShown)
	}

	private fun setupView() {
		adapter = ReviewProductsAdapter(Glide.with(this))
		binding.productsRecyclerView.adapter = adapter
		binding.continueButton.setDefaultRippleTint()
	}

	private fun setupClicks() {
		// Returns whatever result the last state set; the button is shown only in OUT_OF_STOCK and
		// COMPLETE, and both set RESULT_OK.
		binding.continueButton.setSafeOnClickListener {
			finish()
		}
	}

	private fun setupObservers() {
		viewModel.apply {
			setupObserver(errorLiveEvent to ::errorObserver)
			setupObserver(userErrorLiveEvent to ::userErrorObserver)
			setupObserver(productsLiveData to ::productsObserver)
			setupObserver(checkoutStateLiveData to ::checkoutStateObserver)
			setupObserver(getShowSecurePaymentChallengeLiveData() to ::nextActionObserver)
		}
	}

	private fun errorObserver(errorMessage: Int) {
		DialogHelper.showErrorDialog(this, errorMessage) {
			finishWithError()
		}
	}

	private fun userErrorObserver(userError: String) {
		DialogHelper.showErrorDialog(this, userError) {
			finishWithError()
		}
	}

	/**
	 * Both error dialogs end here from their dismiss callback, so the caller sees RESULT_CANCELED.
	 */
	private fun finishWithError() {
		setResult(RESULT_CANCELED)
		finish()
	}

	private fun productsObserver(products: List<CartItem>) {
		adapter?.setProducts(products)
	}

	/**
	 * PROCESSING hides the icon, list and button and shows only the progress bar; the other two
	 * states differ only in icon, texts and button label.
	 */
	private fun checkoutStateObserver(checkoutState: CheckoutState) {
		when (checkoutState) {
			CheckoutState.PROCESSING -> {
				binding.processingIcon.gone()
				binding.productsRecyclerView.gone()
				binding.progressBar.visible()
				binding.processingTitle.text = getString(BaseR.string.processing_title)
				binding.processingSubtitle.text = getString(BaseR.string.processing_subtitle)
				binding.continueButton.gone()
			}
			CheckoutState.OUT_OF_STOCK -> {
				binding.processingIcon.visible()
				binding.productsRecyclerView.visible()
				binding.progressBar.gone()
				binding.processingIcon.setImageResource(R.drawable.ic_warning)
				binding.processingTitle.text = getString(BaseR.string.out_of_stock_title)
				binding.processingSubtitle.text = getString(BaseR.string.out_of_stock_subtitle)
				binding.continueButton.setText(BaseR.string.review_cart)
				binding.continueButton.visible()
				setResult(Activity.RESULT_OK)
			}
			CheckoutState.COMPLETE -> {
				binding.processingIcon.visible()
				binding.productsRecyclerView.visible()
				binding.progressBar.gone()
				binding.processingIcon.setImageResource(R.drawable.ic_check)
				binding.processingTitle.text = getString(BaseR.string.checkout_completed_title)
				binding.processingSubtitle.text = getString(BaseR.string.checkout_completed_message)
				binding.continueButton.setText(BaseR.string.continue_shopping)
				binding.continueButton.visible()
				setResult(Activity.RESULT_OK)
			}
		}
	}

	private fun nextActionObserver(nextActionUrl: String) {
		// A URL delivered again after recreation must not open a second challenge screen.
		if (isChallengeShown) return
		val title = getString(BaseR.string.three_d_secure_authentication)

		// Inside run, this is the package name, passed to getIntentFor to build the challenge
		// intent.
		packageName?.run {
			with(AddressableActivities.CHECKOUT_CHALLENGE_ACTIVITY.getIntentFor(this)) {
				putExtra("url", nextActionUrl)
				putExtra("title", title)
				// Here this is the intent from with, launched with request code 1063 and a scene
				// transition from this activity.
				startActivityForResult(this, 1063, ActivityOptions.makeSceneTransitionAnimation(this@ProcessingActivity).toBundle())
				isChallengeShown = true
			}
		}
	}
}

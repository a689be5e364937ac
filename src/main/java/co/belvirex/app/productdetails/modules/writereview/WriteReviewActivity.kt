/*
 * Shows a form for writing a product review: it reads a starting rating and the product from the
 * launching intent, then hands the user's rating, name, email, title and message to
 * WriteReviewViewModel on submit. The view model's error, progress and success events drive an
 * error dialog, the progress indicator, and a success alert that closes the screen. The binding
 * must be inflated before processIntent runs, because that method writes to the rating bar. The
 * product must reach viewModel.init before submitting, or nothing is posted.
 */
package co.belvirex.app.productdetails.modules.writereview

import android.os.Bundle
import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityWriteReviewBinding
import co.belvirex.app.utils.extensions.getViewModel
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.helpers.DialogHelper
import com.shopify.buy3.Storefront

class WriteReviewActivity : BaseToolbarActivity() {

    private val viewModel: WriteReviewViewModel by lazy { getViewModel() }

    /**
     * Used when the intent has no Float under "product_review": a missing or non-Float extra
     * starts the rating bar at 5.
     */
    private val defaultRating = 5F

    /**
     * Lateinit variables
     */

    private lateinit var binding: ActivityWriteReviewBinding

    /**
     * Lifecycle Methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before processIntent, setupView and setupObservers, since all
        // three reach views through it.
        binding = ActivityWriteReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        processIntent()
        setupView()
        setupObservers()
    }

    private fun processIntent() {
        intent.run {
            // The safe cast gives null for a missing extra or one of another type, so the elvis
            // falls back to defaultRating instead of throwing.
            binding.ratingBar.rating = getSerializableExtra("product_review") as? Float
                ?: defaultRating
            (getSerializableExtra("product") as? Storefront.Product)?.let {
                viewModel.init(it)
            }
        }
    }

    private fun setupView() = with(binding) {
        setupToolbar(toolbar, R.string.write_a_review)

        // The field values are read when the button is clicked, not when the screen is set up. The
        // message comes from the nested editText of messageEditText.
        submitButton.setSafeOnClickListener {
            viewModel.submitClicked(
                ratingBar.rating,
                nameEditText.text.toString(),
                emailEditText.text.toString(),
                titleEditText.text.toString(),
                messageEditText.editText?.text.toString(),
            )
        }
    }

    private fun setupObservers() = with(viewModel) {
        setupObserver(errorLiveEvent to ::errorObserver)
        setupObserver(progressLiveData to ::progressObserver)

        setupSingleEventObserver(successMessageLiveEvent to ::successMessageObserver)
    }

    private fun errorObserver(messageResource: Int) {
        DialogHelper.showErrorDialog(this, messageResource)
    }

    private fun progressObserver(isLoading: Boolean) {
        binding.progressIndicator.setVisible(isLoading)
    }

    private fun successMessageObserver() {
        // Both buttons call finish, so the screen closes whichever button the user picks.
        DialogHelper.showAlertDialog(
            activity = this,
            title = getString(R.string.review_title_success),
            positiveButtonClick = { finish() },
            negativeButtonClick = { finish() }
        )
    }
}

/*
 * Shows the store credit explanation, ending in a tappable phrase that opens the return policy in
 * a web view screen. onCreate inflates the binding, registers the observer on
 * returnPolicyLiveEvent, then builds the toolbar and text. Taps on the phrase go to the view
 * model, and navigation happens only when that event reaches its observer.
 */
package co.belvirex.app.productdetails.modules.storecredit

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.R
import co.belvirex.app.modules.base.BaseToolbarActivity
import co.belvirex.app.productdetails.databinding.ActivityStoreCreditBinding
import co.belvirex.app.utils.enums.AddressableActivities
import co.belvirex.app.utils.extensions.joinTo
import co.belvirex.app.utils.extensions.setFullLengthSpans
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.extensions.setupToolbar
import co.belvirex.app.utils.extensions.toClickableSpan
import co.belvirex.app.utils.extensions.updateToolbarItemsColor

import androidx.core.content.ContextCompat

class StoreCreditActivity : BaseToolbarActivity() {

    private lateinit var binding: ActivityStoreCreditBinding
    /**
     * Created lazily on first use in setupObservers, after super.onCreate.
     */
    private val viewModel: StoreCreditViewModel by lazy {
        ViewModelProvider(this).get(StoreCreditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreCreditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupObservers()
        setupView()
    }

    private fun setupView() {
        binding.apply {
            setupToolbar(toolbar, R.string.store_credit_title)
            toolbar.updateToolbarItemsColor()
            setupTextView()
        }
    }

    private fun setupObservers() {
        setupSingleEventObserver(viewModel.returnPolicyLiveEvent to ::navigateToReturnPolicy)
    }

    private fun setupTextView() {
        binding.apply {
            storeCreditTextView.text = getSpannableString()
            // Without LinkMovementMethod the ClickableSpan never receives taps and the phrase is
            // inert.
            storeCreditTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun getSpannableString(): SpannableStringBuilder {
        val spannableLink = { viewModel.onLinkClicked() }.toClickableSpan()
        // Both the click span and the blue colour span cover only the hyperlink string, so the
        // body text stays plain.
        val actionableSpannableString = SpannableStringBuilder(resources.getString(R.string.store_credit_text_hyperlink))
            .setFullLengthSpans(
                spannableLink,
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.soft_blue))
            )
        // The result is the body text, one space, then the styled phrase, so the link reads as the
        // sentence's ending.
        return SpannableStringBuilder(resources.getString(R.string.store_credit_text)).joinTo(" ", actionableSpannableString)
    }

    // Navigation
    private fun navigateToReturnPolicy() {
        // The intent carries the page address and a localized title as the "url" and "title"
        // extras.
        val intent = AddressableActivities.WEBVIEW_ACTIVITY.getIntentFor(packageName).apply {
            putExtra("url", "https://support.store.example/hc/en-us/articles/115000560052")
            putExtra("title", resources.getString(R.string.return_policy_title))
        }
        startActivity(intent)
    }
}

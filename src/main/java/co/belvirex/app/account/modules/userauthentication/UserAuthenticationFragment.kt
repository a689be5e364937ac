/*
 * Hosts the login or sign-up screen as a child fragment and swaps between them when the shared
 * AccountViewModel decides. When the view is created, it gets the view model from the activity,
 * passes the payment type and sign-up flag from its arguments to onUserAuthenticationCreated,
 * routes clicks back to the view model, and then observes the view model's data. The view model
 * must exist before processArguments and setupObservers run, because both use it. The hosting
 * context hears which child is shown through AccountListener once the swap commits.
 */
package co.belvirex.app.account.modules.userauthentication

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import co.belvirex.app.R
import co.belvirex.app.account.databinding.FragmentUserAuthenticationBinding
import co.belvirex.app.account.modules.AccountViewModel
import co.belvirex.app.account.utils.listeners.AccountListener
import co.belvirex.app.account.utils.poko.AuthenticationDialogData
import co.belvirex.app.account.utils.poko.ForgotPasswordDialogData
import co.belvirex.app.databinding.DialogInputBinding
import co.belvirex.app.modules.base.BaseFragmentBinding
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.gone
import co.belvirex.app.utils.extensions.visible
import co.belvirex.app.utils.extensions.setUrlWithOwnerNoPlaceholder
import co.belvirex.app.utils.helpers.DialogHelper

class UserAuthenticationFragment : BaseFragmentBinding<FragmentUserAuthenticationBinding>() {

    private var listener: AccountListener? = null
    /**
     * Stays null when the activity is not an AppCompatActivity, and then every call made through
     * it is silently skipped.
     */
    private var viewModel: AccountViewModel? = null
    /**
     * Binding of the open forgot-password dialog, kept so onPause can hide its keyboard and
     * cleared in onDestroyView.
     */
    private var inputDialogBinding: DialogInputBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentUserAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity means sibling fragments of the same activity get this same view
        // model instance.
        viewModel = (activity as? AppCompatActivity)?.let { ViewModelProvider(it).get(AccountViewModel::class.java) }
        processArguments()
        setupListeners()
        setupObservers()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the context does not implement AccountListener, so the login and sign-up
        // callbacks are dropped.
        listener = context as? AccountListener
    }

    override fun onDestroyView() {
        activity?.hideKeyboard()
        inputDialogBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Hides the keyboard only while the dialog's input field has focus, so it does not stay up
        // after the screen pauses.
        dismissDialogKeyboard()
    }

    private fun processArguments() {
        // Null when the key is missing or the stored value is not a PaymentType.
        val paymentType = arguments?.getParcelable<Parcelable>(PAYMENT_TYPE_PARAM) as? PaymentType
        // When there is no arguments bundle at all, this is null, not false, because the safe call
        // short-circuits. That happens with newInstance's default.
        val isSignUp = arguments?.getBoolean(IS_SIGN_UP_PARAM)
        viewModel?.onUserAuthenticationCreated(paymentType, isSignUp)
    }

    private fun setupFragments(isSignUp: Boolean) {
        // Each call builds a fresh child, so swapping drops any input typed into the previous one.
        val newFragment = if (isSignUp) SignUpFragment() else LoginFragment()
        childFragmentManager.beginTransaction()
            .replace(co.belvirex.app.account.R.id.containerView, newFragment)
            .runOnCommit {
                // Runs only after the replace has been applied, so the listener sees the new child
                // in place.
                if (isSignUp) listener?.onShowSignUp() else listener?.onShowLogin()
            }
            .commit()

        // The texts update at once, while the commit above runs asynchronously.
        setupCurrentFragmentTexts(isSignUp)
    }

    private fun setupCurrentFragmentTexts(isSignUp: Boolean) {
        binding.run {
            if (isSignUp) {
                fragmentSwapHintTextView.text = getString(R.string.already_have_an_account)
                fragmentSwapActionTextView.text = getFormattedText(R.string.underlined_sign_in)

                textViewChangePassword.gone()
            } else {
                fragmentSwapHintTextView.text = getString(R.string.dont_have_an_account)
                fragmentSwapActionTextView.text = getFormattedText(R.string.underlined_create_account)

                textViewChangePassword.visible()
            }
        }
    }

    /**
     * Parses the string as HTML, so markup in the resource, such as underlining, is rendered.
     */
    private fun getFormattedText(@StringRes resourceString: Int) =
        HtmlCompat.fromHtml(getString(resourceString), HtmlCompat.FROM_HTML_MODE_LEGACY)

    private fun setupObservers() {
        viewModel?.run {
            setupObserver(loadingLiveData to ::showLoadingDialog)
            setupObserver(isSignUpLiveData to ::setupFragments)
            setupObserver(errorLiveData to ::errorHandler)
            setupObserver(appLogoLiveData to ::setupAppLogo)
            // Reuses errorHandler, so the email-sent notice appears as the same alert dialog.
            setupObserver(emailSentDialogLiveEvent to ::errorHandler)
            // Passes the event's Boolean straight to the isVisible setter of swapGroup.
            setupObserver(showSwapActionViewLiveEvent to (binding.swapGroup::isVisible)::set)
            setupObserver(showForgotPasswordSingleEvent to ::showForgotPasswordDialog)
        }
    }

    private fun setupListeners() {
        binding.run {
            fragmentSwapActionTextView.setOnClickListener {
                viewModel?.onSwapClicked()
            }

            textViewChangePassword.setOnClickListener {
                viewModel?.onForgotPasswordClicked()
            }
        }
    }

    private fun showForgotPasswordDialog(dialogData: ForgotPasswordDialogData) {
        activity?.run {
            // Replaces any earlier dialog binding, so only the latest dialog's keyboard is handled
            // on pause.
            inputDialogBinding = DialogHelper.inputDialog(this,
                                                title = dialogData.message,
                                                inputMessage = dialogData.positiveMessage,
                                                backgroundUrl = dialogData.backgroundUrl,
                                                inputDrawableRes = dialogData.placeholderDrawable,
                                                inputPlaceholder = dialogData.placeholderText,
                                                hasCenteredText = dialogData.hasCenteredText,
                                                positiveAction = dialogData.positiveAction)
        }
    }

    private fun errorHandler(dialogData: AuthenticationDialogData) {
        // Both titles are string resources. A general error also resolves its message resource
        // here, while an API error already carries its text.
        when (dialogData) {
            is AuthenticationDialogData.GeneralDialogData -> showErrorDialog(dialogData.title, getString(dialogData.message))
            is AuthenticationDialogData.ApiErrorDialogData -> showErrorDialog(dialogData.title, dialogData.message)
        }
    }

    private fun showErrorDialog(@StringRes titleRes: Int, message: String) {
        activity?.run {
            DialogHelper.showAlertDialog(this, getString(titleRes), message)
        }
    }

    private fun showLoadingDialog(show: Boolean) {
        if (show) {
            binding.progressBar.visible()
            // Blocks every touch on the whole window while loading. The else branch must clear the
            // flag, or the screen stays unresponsive.
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.gone()
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun setupAppLogo(logoUrl: String) {
        // The fragment is passed as the owner of the image load.
        binding.logoImageView.setUrlWithOwnerNoPlaceholder(this, logoUrl)
    }

    private fun dismissDialogKeyboard() {
        inputDialogBinding?.run {
            if (input.hasFocus()) {
                input.hideKeyboard()
            }
        }
    }

    companion object {
        private const val PAYMENT_TYPE_PARAM = "paymentType"
        private const val IS_SIGN_UP_PARAM = "isSignUp"

        /**
         * The bundle is used as given. Only this class can read the private keys, and with the
         * default null both arguments reach the view model as null.
         */
        fun newInstance(
            bundle: Bundle? = null
        ): UserAuthenticationFragment {
            return UserAuthenticationFragment().apply {
                arguments = bundle
            }
        }
    }
}

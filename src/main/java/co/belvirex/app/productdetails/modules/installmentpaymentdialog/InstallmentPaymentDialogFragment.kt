/*
 * Shows a dialog that fills a logo image and four title and description pairs from one
 * InstallmentPaymentDialogData published by its view model. onViewCreated registers the data
 * observer and the close button before calling viewModel.setup(), so the listener is in place
 * before the view model is asked to produce data. onStart then sizes the window to full width and
 * centres it.
 */
package co.belvirex.app.productdetails.modules.installmentpaymentdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseDialogFragment
import co.belvirex.app.productdetails.databinding.FragmentInstallmentPaymentDialogBinding
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData

/**
 * Displays installment payment details observed from its view model.
 */
class InstallmentPaymentDialogFragment : BaseDialogFragment<FragmentInstallmentPaymentDialogBinding>() {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, not its activity, so it
     * survives configuration changes but is not shared with other screens.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[InstallmentPaymentDialogViewModel::class.java]
    }

    /**
     * The inflated binding is kept in the inherited _binding field before the root is returned;
     * attachToRoot is false so the dialog attaches the root itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentInstallmentPaymentDialogBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        registerClickListeners()
        viewModel.setup()
    }

    /**
     * The dialog window exists by onStart, so the layout set here applies: width matches the
     * parent and height wraps the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(android.view.Gravity.CENTER)
        }
    }

    private fun setupObservers() {
        setupObserver(
            this,
            viewModel.installmentPaymentDialogLiveData to ::installmentPaymentDialogObserver
        )
    }

    private fun registerClickListeners() {
        with(binding) {
            closeDialogImageView.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The whole dialog is rewritten from each emitted value, so a later emission fully replaces
     * the earlier text and logo.
     */
    private fun installmentPaymentDialogObserver(
        installmentPaymentDialogData: InstallmentPaymentDialogData
    ) {
        // When the fragment is detached, activity is null and the update is skipped, since
        // getDrawable needs a context to resolve the logo.
        val context = activity ?: return
        with(binding) {
            // paymentMethodLogo is used as a drawable resource id.
            installmentPaymentLogoImageView.setImageDrawable(
                ContextCompat.getDrawable(context, installmentPaymentDialogData.paymentMethodLogo)
            )
            paymentTitleTextView.text = installmentPaymentDialogData.paymentTitle
            paymentDescriptionTextView.text = installmentPaymentDialogData.paymentDescription
            choosePaymentTitleTextView.text = installmentPaymentDialogData.choosePaymentTitle
            choosePaymentDescriptionTextView.text = installmentPaymentDialogData.choosePaymentDescription
            howToPayTitleTextView.text = installmentPaymentDialogData.howToPayTitle
            howToPayDescriptionTextView.text = installmentPaymentDialogData.howToPayDescription
            whenToPayTitleTextView.text = installmentPaymentDialogData.whenToPayTitle
            whenToPayDescriptionTextView.text = installmentPaymentDialogData.whenToPayDescription
        }
    }

    /**
     * newInstance sets no arguments bundle, so all content comes from the view model's setup.
     */
    companion object {
        @JvmStatic
        fun newInstance(): InstallmentPaymentDialogFragment =
            InstallmentPaymentDialogFragment()
    }
}

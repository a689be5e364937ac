/*
 * Loads the installment provider's dialog content once from the repository and exposes it to the
 * dialog as read-only LiveData. The dialog calls setup() and then observes
 * installmentPaymentDialogLiveData. Any InstallmentPaymentRepositoryInterface can be passed in
 * place of the shared InstallmentPaymentRepository.
 */
package co.belvirex.app.productdetails.modules.installmentpaymentdialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.pokos.InstallmentPaymentDialogData
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepository
import co.belvirex.app.utils.repositories.installmentpayments.InstallmentPaymentRepositoryInterface

/**
 * The installment payment provider's explanation, from the app's installment settings.
 */
class InstallmentPaymentDialogViewModel(
    private val installmentPaymentRepository: InstallmentPaymentRepositoryInterface = InstallmentPaymentRepository
) : BaseViewModel() {

    /**
     * Only this class writes the data; observers get the read-only view below.
     */
    private val _installmentPaymentDialogLiveData = MutableLiveData<InstallmentPaymentDialogData>()
    val installmentPaymentDialogLiveData: LiveData<InstallmentPaymentDialogData> =
        _installmentPaymentDialogLiveData

    /**
     * Without installment settings nothing is published and the dialog stays empty.
     */
    fun setup() {
        installmentPaymentRepository.getDialogData()?.let {
            // Assigning value must happen on the main thread. Calling setup() again republishes
            // whatever the repository returns then.
            _installmentPaymentDialogLiveData.value = it
        }
    }
}

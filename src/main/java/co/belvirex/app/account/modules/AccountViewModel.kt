/*
 * Runs the account screens: sign-in, sign-up, password reset, session check and logout, reporting
 * each outcome through LiveData and single events for the view to observe. Form input is checked
 * by the validation helper, wrapped in a Credential and sent to the user repository. On success a
 * coroutine identifies the user to the device, logs analytics, asks the view to save the
 * credential, refreshes session state and fetches the cart. Failures become dialog data on
 * errorLiveData. Whether a successful login dismisses the screen depends on onCreate having been
 * called first, and onUserAuthenticationCreated's payment type chooses which dismissal event
 * fires.
 */
package co.belvirex.app.account.modules

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belvirex.app.R
import co.belvirex.app.account.utils.enums.AuthenticationErrorsType
import co.belvirex.app.account.utils.helpers.ValidationHelper
import co.belvirex.app.account.utils.helpers.ValidationHelperInterface
import co.belvirex.app.account.utils.poko.AuthenticationDialogData
import co.belvirex.app.account.utils.poko.ForgotPasswordDialogData
import co.belvirex.app.account.utils.repositories.UserParseRepository
import co.belvirex.app.account.utils.repositories.UserParseRepositoryInterface
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.BelvirexConfigurationInterface
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.enums.PaymentType
import co.belvirex.app.utils.extensions.orFalse
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.helpers.RawIdHelperInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.cart.CartRepository
import co.belvirex.app.utils.repositories.cart.CartRepositoryInterface
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import co.belvirex.app.utils.repositories.wishlist.WishlistRepository
import co.belvirex.app.utils.repositories.wishlist.WishlistRepositoryInterface
import com.google.android.gms.auth.api.credentials.Credential
import kotlinx.coroutines.launch

/**
 * Every dependency has a default, so the view can construct this with no arguments while tests
 * pass replacements; the two defaults written with parentheses create a fresh instance per
 * ViewModel.
 */
class AccountViewModel(private val wishlistRepository: WishlistRepositoryInterface = WishlistRepository,
                       private val validationHelper: ValidationHelperInterface = ValidationHelper,
                       internal val cartRepository: CartRepositoryInterface = CartRepository,
                       private val userRepository: UserRepositoryInterface = UserRepository,
                       private val belvirexConfiguration: BelvirexConfigurationInterface = BelvirexConfiguration,
                       internal val rawIdHelper: RawIdHelperInterface = RawIdHelper,
                       private val resourceRepository: ResourceRepositoryInterface = ResourceRepository,
                       internal val userParseRepository: UserParseRepositoryInterface = UserParseRepository(),
                       internal val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance()) : ViewModel() {
    /**
     * Set only by onCreate and never reset; onUserTokenReceived reads it to decide whether a
     * successful login closes the screen.
     */
    private var dismissOnFinish = false
    /**
     * Stored by onUserAuthenticationCreated; a null value means success fires the plain dismissal
     * event instead of the payment one.
     */
    private var paymentType: PaymentType? = null
    val showSwapActionViewLiveEvent = MutableLiveData<Boolean>()
    var isLoggedInLiveData = MutableLiveData<Boolean>()
    var loadingLiveData = MutableLiveData<Boolean>()
    var errorLiveData = SingleLiveEvent<AuthenticationDialogData>()
    var isSignUpLiveData = MutableLiveData<Boolean>()
    var checkSmartLockSingleEvent = SingleLiveEvent<Unit>()
    val favoritesClickedSingleEvent = SingleLiveEvent<Unit>()
    val showLoginSingleEvent = SingleLiveEvent<Unit>()
    val hideKeyboardSingleEvent = SingleLiveEvent<Unit>()
    val saveCredentialSingleEvent = SingleLiveEvent<Credential>()
    val deleteCredentialSingleEvent = SingleLiveEvent<Credential>()
    val dismissLoginWithPaymentLiveEvent = SingleLiveEvent<PaymentType>()
    val dismissLoginLiveEvent = SingleLiveEvent<Unit>()
    var appLogoLiveData = MutableLiveData<String>()
    val emailSentDialogLiveEvent = SingleLiveEvent<AuthenticationDialogData>()
    val showForgotPasswordSingleEvent = SingleLiveEvent<ForgotPasswordDialogData>()
    /**
     * Pushed on every swap so the other form can be prefilled with what was typed, and reset to a
     * pair of nulls after a successful login.
     */
    val emailAndPasswordLiveData = MutableLiveData<Pair<String?, String?>>()
    /**
     * Kept current by the change callbacks and read only when swapping forms, not by the login or
     * sign-up calls, which take their own arguments.
     */
    var authEmail: String? = null
    var authPassword: String? = null

    /**
     * Starts with loading off and no error; postValue delivers these later on the main thread.
     */
    init {
        loadingLiveData.postValue(false)
        errorLiveData.postValue(null)
        // The logo is posted only when both the app configuration and its main logo are non-null.
        belvirexConfiguration.app?.mainLogo?.let { mainLogo ->
            appLogoLiveData.postValue(mainLogo)
        }
    }

    fun onCreate() {
        dismissOnFinish = true
    }

    /**
     * Clearing the error first stops a dialog from a previous screen reappearing; the session
     * check then asks for a Smart Lock lookup if nobody is logged in.
     */
    fun onCreated() {
        errorLiveData.postValue(null)
        checkSession()
    }

    fun onUserAuthenticationCreated(paymentType: PaymentType? = null, showSignUp: Boolean? = false) {
        this.paymentType = paymentType
        isSignUpLiveData.value = showSignUp.orFalse()
        // The swap control between sign-in and sign-up is shown only when account creation is
        // enabled in the configuration.
        showSwapActionViewLiveEvent.postValue(belvirexConfiguration.isAccountCreationEnabled())
    }

    fun onEmailChanged(email: String) {
        authEmail = email
    }

    fun onPasswordChanged(password: String) {
        authPassword = password
    }

    fun onSwapClicked() {
        // A missing value counts as false, so the first swap goes to sign-up. The toggle is
        // posted, but the field pair is set at once, so observers see the prefill before the form
        // flips.
        isSignUpLiveData.postValue(!(isSignUpLiveData.value ?: false))
        emailAndPasswordLiveData.value = authEmail to authPassword
    }

    fun onForgotPasswordClicked() {
        // The dialog receives onSendResetPasswordLinkClicked as its submit callback, so the
        // entered email goes through validation before any reset request.
        val data = ForgotPasswordDialogData(
            getForgotPasswordMessage(),
            belvirexConfiguration.themeOptions?.forgotPasswordBackground,
            resourceRepository.getString(R.string.send_reset_password_link),
            resourceRepository.getString(R.string.email),
            co.belvirex.app.account.R.drawable.ic_lock_circle_open,
            ::onSendResetPasswordLinkClicked,
            true,
        )
        showForgotPasswordSingleEvent.postValue(data)
    }

    fun signupClicked(firstName: String, lastName: String, email: String, password: String) {
        hideKeyboardSingleEvent.call()
        // Invalid fields post an error and stop before loading is shown.
        if (!isValidSignUpFields(email, password, firstName, lastName)) return
        val credential = try {
            Credential.Builder(email).setPassword(password).build()
        } catch (e: Exception) {
            // If the Credential cannot be built, the click ends here with no request, no loading
            // and no error.
            return
        }
        createUser(firstName, lastName, email, password, credential)
    }

    fun onLoginClicked(credential: Credential) {
        hideKeyboardSingleEvent.call()
        // A stored credential skips field validation; a missing password is sent as an empty
        // string.
        logInUser(credential.id, credential.password.orEmpty(), credential)
    }

    fun onLoginClicked(email: String, password: String) {
        hideKeyboardSingleEvent.call()
        if (!isValidLoginFields(email, password)) return
        val credential = try {
            Credential.Builder(email).setPassword(password).build()
        } catch (e: Exception) {
            return
        }
        logInUser(email, password, credential)
    }

    private fun onSendResetPasswordLinkClicked(email: String) {
        hideKeyboardSingleEvent.call()
        if (!isValidEmail(email)) return
        // No loading indicator is shown for this request; a failure message, or an empty one if
        // null, is shown as API error text under the change-password title.
        userRepository.resetUserPassword(email, {
            emailSentDialogLiveEvent.value = AuthenticationDialogData.GeneralDialogData(R.string.email, R.string.reset_password_email_sended)
        }, {
            errorLiveData.value = getAuthenticationErrors(AuthenticationErrorsType.CHANGE_PASSWORD, it.orEmpty())
        })
    }

    fun showUserNotLogged() {
        isLoggedInLiveData.postValue(false)
    }

    fun logout() {
        PreferencesHelper.logout()
        isLoggedInLiveData.postValue(false)
        wishlistRepository.onLogout()
    }

    fun viewAllFavoritesClicked() {
        favoritesClickedSingleEvent.call()
    }

    private fun isValidLoginFields(email: String, password: String) =
        isValidFields({ validationHelper.validateUserFields(email, password) }, AuthenticationErrorsType.SIGN_IN)

    private fun isValidSignUpFields(email: String, password: String, firstName: String, lastName: String) =
        isValidFields({ validationHelper.validateUserFields(email, password, firstName, lastName) }, AuthenticationErrorsType.SIGN_UP)

    /**
     * The action returns an error string resource id, or null when the fields pass. A non-null id
     * is posted as a general dialog with the title for errorType, and the method returns false.
     */
    private fun isValidFields(validationAction: () -> Int?, errorType: AuthenticationErrorsType): Boolean {
        val errorText = validationAction.invoke()
        errorText?.let {
            errorLiveData.postValue(getAuthenticationErrors(errorType, it))
        }
        return errorText == null
    }

    private fun isValidEmail(email: String) =
        isValidFields({ validationHelper.validateUserFields(email) }, AuthenticationErrorsType.CHANGE_PASSWORD)

    private fun checkSession() {
        val isUserLoggedIn = userRepository.isUserLoggedIn
        isLoggedInLiveData.postValue(isUserLoggedIn)
        // Smart Lock is checked only when no user is logged in, so a logged-in user never sees the
        // credential prompt.
        if (!isUserLoggedIn) checkSmartLockSingleEvent.call()
    }

    private fun logInUser(email: String, password: String, credential: Credential) {
        showLoading()
        authenticateUser(email, password, credential, AuthenticationErrorsType.SIGN_IN)
    }

    private fun createUser(firstName: String, lastName: String, email: String, password: String, credential: Credential) {
        showLoading()
        // Sign-up creates the customer and then signs in with the same email and password; a
        // creation failure reports an error but, unlike a sign-in failure, does not delete the
        // credential.
        userRepository.createCustomer(firstName, lastName, email, password,
                { authenticateUser(email, password, credential, AuthenticationErrorsType.SIGN_UP) },
                { accessFailure(it, AuthenticationErrorsType.SIGN_UP) })
    }

    private fun authenticateUser(email: String, password: String, credential: Credential, errorType: AuthenticationErrorsType) {
        userRepository.authenticateUser(email, password,
            {
                // Launched in viewModelScope, so it is cancelled if the ViewModel is cleared. The
                // steps run in order, and the cart is fetched only after the session and dismissal
                // events have been sent.
                viewModelScope.launch {
                    val rawId = rawIdHelper.rawId(it)
                    userParseRepository.identifyUserToDevice(rawId)
                    analyticsHelper.logSignInSignUp()
                    onUserTokenReceived(credential)
                    cartRepository.fetchCart()
                }
            },
            { authenticationFailure(credential, it, errorType) })
    }

    /**
     * Saves the credential, refreshes login state, hides loading and clears the fields. If
     * onCreate ran, a null paymentType fires dismissLoginLiveEvent and returns early; a value such
     * as a card payment type is posted on dismissLoginWithPaymentLiveEvent.
     */
    internal fun onUserTokenReceived(credential: Credential) {
        saveCredentialSingleEvent.value = credential
        checkSession()
        hideLoading()
        clearAuthFields()
        if (dismissOnFinish) {
            val paymentType = paymentType ?: return dismissLoginLiveEvent.call()
            dismissLoginWithPaymentLiveEvent.postValue(paymentType)
        }
    }

    private fun authenticationFailure(credential: Credential, exception: Exception, errorType: AuthenticationErrorsType) {
        // The failed credential is sent for deletion so the view can drop it from saved
        // credentials.
        deleteCredentialSingleEvent.value = credential
        accessFailure(exception, errorType)
    }

    private fun accessFailure(exception: Exception, errorType: AuthenticationErrorsType) {
        // A UserException with a message shows that text; one without a message uses its
        // messageRes, or the default message if that is null. Any other exception shows the
        // default message.
        val authenticationErrors = if (exception is UserException) {
            exception.message?.let { getAuthenticationErrors(errorType, it) }
                    ?: getAuthenticationErrors(errorType, exception.messageRes ?: R.string.default_error_message)
        } else {
            getAuthenticationErrors(errorType, R.string.default_error_message)
        }
        // Set with value rather than postValue, so this must run on the main thread.
        errorLiveData.value = authenticationErrors
        hideLoading()
    }

    /**
     * The when covers every enum value, so adding an error type requires adding its title here.
     */
    private fun getErrorTitle(errorType: AuthenticationErrorsType) = when (errorType) {
        AuthenticationErrorsType.SIGN_UP -> R.string.sign_up_error
        AuthenticationErrorsType.SIGN_IN -> R.string.login_error
        AuthenticationErrorsType.CHANGE_PASSWORD -> R.string.change_password_error
    }

    /**
     * A resource id produces a general dialog, while the String overload below produces an API
     * error dialog with the same title.
     */
    private fun getAuthenticationErrors(errorType: AuthenticationErrorsType, @StringRes message: Int): AuthenticationDialogData =
        AuthenticationDialogData.GeneralDialogData(getErrorTitle(errorType), message)

    private fun getAuthenticationErrors(errorType: AuthenticationErrorsType, message: String): AuthenticationDialogData =
        AuthenticationDialogData.ApiErrorDialogData(getErrorTitle(errorType), message)

    private fun hideLoading() {
        loadingLiveData.postValue(false)
    }

    private fun showLoading() {
        loadingLiveData.postValue(true)
    }

    /**
     * A configured message that is missing or blank, such as "  ", falls back to the bundled
     * default string.
     */
    private fun getForgotPasswordMessage(): String {
        belvirexConfiguration.themeOptions?.forgotPasswordMessage?.let {
            return if (it.isNotBlank()) it else resourceRepository.getString(R.string.forgot_password_dialog_message)
        }
        return resourceRepository.getString(R.string.forgot_password_dialog_message)
    }

    private fun clearAuthFields() {
        // Sets a pair of nulls rather than null itself, so observers can still destructure the
        // value.
        emailAndPasswordLiveData.value = null to null
    }
}

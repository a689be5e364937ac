/*
 * Tests of `AccountViewModel` against parse-server and the Storefront server, covering two rules.
 * First, that `identifyUserToDevice` is called only on a successful login, once per session.
 * Second, which title and message each failure puts in `errorLiveData`. The `@Before` step
 * configures the app from Parse, logs out, and creates one customer with this instance's email.
 * Identification is counted through a data source that records each call and then delegates to the
 * real one. An offline failure is simulated by a repository that forwards everything to
 * `UserRepository` except a failing `authenticateUser`.
 */
package co.belvirex.app.account.modules

import co.belvirex.app.R
import co.belvirex.app.account.utils.datasources.UserParseDataSource
import co.belvirex.app.account.utils.datasources.UserParseDataSourceInterface
import co.belvirex.app.account.utils.poko.AuthenticationDialogData.ApiErrorDialogData
import co.belvirex.app.account.utils.poko.AuthenticationDialogData.GeneralDialogData
import co.belvirex.app.account.utils.repositories.UserParseRepository
import co.belvirex.app.awaitMain
import co.belvirex.app.checkout.CheckoutTestSupport.idle
import co.belvirex.app.checkout.CheckoutTestSupport.waitUntil
import co.belvirex.app.startWithTheSeedsApp
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.helpers.RawIdHelper
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.app.utils.repositories.user.UserRepositoryInterface
import com.shopify.buy3.Storefront
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The sign-in rules of the account view model, against the Storefront stand-in and parse-server. */
@RunWith(RobolectricTestRunner::class)
class AccountViewModelTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own unused email.
     */
    private val email = "ada.${System.nanoTime()}@example.com"
    private lateinit var customer: Storefront.Customer

    @Before
    fun aCustomer() {
        startWithTheSeedsApp()
        PreferencesHelper.logout()
        // Both callbacks pass through `done`. If creation fails, the cast to `Storefront.Customer`
        // throws, and the test stops here.
        customer = awaitMain<Any> { done ->
            UserRepository.createCustomer("Ada", "Lovelace", email, "engine-1843", { done(it) }, { done(it) })
        } as Storefront.Customer
    }

    @Test
    fun identifiesTheCustomerToTheDeviceOnlyOnLogin() {
        // mobile_identifyUserToDevice on parse-server, each call counted; the tracker's device id given.
        val calls = mutableListOf<String?>()
        // Records the Shopify user id of each call before delegating to the real
        // `UserParseDataSource`, so parse-server still answers.
        val source = object : UserParseDataSourceInterface {
            override suspend fun identifyUserToDevice(shopifyUserId: String?, appId: String?, deviceId: String?) {
                calls.add(shopifyUserId)
                UserParseDataSource().identifyUserToDevice(shopifyUserId, appId, deviceId)
            }
        }
        // A dynamic proxy for `AnalyticsInterface`: each call of `getDeviceIdFromBelvirexTracker`
        // returns a new device id, and every other method returns null.
        val tracker = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsInterface::class.java)) { _, method, _ ->
            if (method.name == "getDeviceIdFromBelvirexTracker") "device-${System.nanoTime()}" else null
        } as AnalyticsInterface
        val model = AccountViewModel(userParseRepository = UserParseRepository(userParseDataSource = source, analyticsHelper = tracker))

        // Signed in earlier: opening the account and fetching the customer identify no one.
        awaitMain<Any> { done -> UserRepository.authenticateUser(email, "engine-1843", { done(it) }, { done(it) }) }
        // The customer is already signed in here, so `onCreated` and the following `getUser` must
        // not lead to any identification.
        model.onCreated()
        awaitMain<Any> { done -> UserRepository.getUser({ done(it) }, { done(it) }) }
        idle()
        assertEquals(emptyList<String?>(), calls)

        // Nor does a failed login.
        model.logout()
        model.onLoginClicked(email, "wrong-password")
        waitUntil { model.errorLiveData.value != null }
        assertEquals(emptyList<String?>(), calls)

        // A login does, once: parse-server's answer marks the device identified.
        model.onLoginClicked(email, "engine-1843")
        waitUntil { PreferencesHelper.hasIdentifiedUserToDevice }
        // The recorded id is compared with `RawIdHelper.rawId` of the customer created in
        // `@Before`.
        assertEquals(listOf(RawIdHelper.rawId(customer)), calls)
        val token = UserRepository.userToken
        model.onLoginClicked(email, "engine-1843")
        // A changed token together with loading set to false shows the second login finished. Only
        // then is the count checked, which must still be 1.
        waitUntil { UserRepository.userToken != token && model.loadingLiveData.value == false }
        assertEquals(1, calls.size)

        // After a logout the next login identifies again.
        model.logout()
        idle()
        model.onLoginClicked(email, "engine-1843")
        // Waits for both the second call and the flag being set again, since `logout` is expected
        // to clear the identification.
        waitUntil { calls.size == 2 && PreferencesHelper.hasIdentifiedUserToDevice }
    }

    @Test
    fun errorsAreTitledByTheirActionAndWordedByTheAppOrTheStore() {
        val model = AccountViewModel()
        // Clears `errorLiveData` first, so the wait sees only the error this action produces, and
        // returns that error.
        fun error(action: () -> Unit): Any {
            model.errorLiveData.value = null
            action()
            waitUntil { model.errorLiveData.value != null }
            return model.errorLiveData.value!!
        }

        // The form's own checks and the store's known error: the app's words.
        assertEquals(GeneralDialogData(R.string.login_error, R.string.email_error_message), error { model.onLoginClicked("", "engine-1843") })
        assertEquals(GeneralDialogData(R.string.sign_up_error, R.string.first_name_empty_error), error { model.signupClicked(" ", "Lovelace", email, "engine-1843") })
        // The store's wrong-password error is mapped to the app's string,
        // `incorrect_email_or_password`.
        assertEquals(GeneralDialogData(R.string.login_error, R.string.incorrect_email_or_password), error { model.onLoginClicked(email, "wrong-password") })
        // Other store errors: the store's words.
        assertEquals(ApiErrorDialogData(R.string.sign_up_error, "Email has already been taken"), error { model.signupClicked("Ada", "Lovelace", email, "engine-1843") })
        // The `new.` prefix gives an unused email, so only the 3-character password fails, against
        // the store's 5-character minimum.
        assertEquals(ApiErrorDialogData(R.string.sign_up_error, "Password is too short (minimum is 5 characters)"), error { model.signupClicked("Ada", "Lovelace", "new.$email", "abc") })
        // The forgot-password event carries a `positiveAction` that takes the typed email. The
        // idle lets the event be posted before it is read.
        model.onForgotPasswordClicked()
        idle()
        assertEquals(GeneralDialogData(R.string.change_password_error, R.string.email_error_message), error { model.showForgotPasswordSingleEvent.value!!.positiveAction("ada@") })
        assertEquals(ApiErrorDialogData(R.string.change_password_error, "Could not find customer"), error { model.showForgotPasswordSingleEvent.value!!.positiveAction("nobody.$email") })

        // Anything else: the default message.
        val offline = object : UserRepositoryInterface by UserRepository {
            override fun authenticateUser(email: String, password: String, success: (Storefront.Customer) -> Unit, failure: (Exception) -> Unit) =
                failure(java.io.IOException("offline"))
        }
        val offlineModel = AccountViewModel(userRepository = offline)
        idle()
        offlineModel.onLoginClicked(email, "engine-1843")
        waitUntil { offlineModel.errorLiveData.value != null }
        assertEquals(GeneralDialogData(R.string.login_error, R.string.default_error_message), offlineModel.errorLiveData.value)
        // The failed login leaves nobody signed in, since the session was already cleared in
        // `@Before`.
        assertTrue(!UserRepository.isUserLoggedIn)
    }
}

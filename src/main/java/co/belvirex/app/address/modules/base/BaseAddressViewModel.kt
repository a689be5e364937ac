package co.belvirex.app.address.modules.base

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belvirex.app.R
import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.utils.datasources.googleplaces.GooglePlacesDataSource
import co.belvirex.app.address.utils.datasources.googleplaces.GooglePlacesDataSourceInterface
import co.belvirex.app.address.utils.datasources.telephony.TelephonyDataSourceInterface
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.pokos.AddressField
import co.belvirex.app.address.utils.pokos.CountryItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.modules.base.BaseViewModel
import co.belvirex.app.utils.BelvirexConfiguration
import co.belvirex.app.utils.adapterPatterns.cancellableRequest.CancellableRequest
import co.belvirex.app.utils.analytics.AnalyticsHelper
import co.belvirex.app.utils.analytics.AnalyticsInterface
import co.belvirex.app.utils.helpers.SingleLiveEvent
import co.belvirex.app.utils.pokos.ShippingFieldValidation
import co.belvirex.app.utils.pokos.UserException
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface
import java.util.Locale

/**
 * Common logic between the address fields for the different flows.
 *
 * @property googlePlacesDataSource The data source of Google places to handle search and geocode functionality.
 */
@Suppress("LeakingThis")
abstract class BaseAddressViewModel(
    private val googlePlacesDataSource: GooglePlacesDataSourceInterface = GooglePlacesDataSource,
    private val checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository,
    private val analyticsHelper: AnalyticsInterface = AnalyticsHelper.newInstance(),

    ) : BaseViewModel() {

    private var autoCompleteRequest: CancellableRequest? = null
    private var geocodeRequest: CancellableRequest? = null

    private var telephonyDataSource: TelephonyDataSourceInterface? = null

    var errorLiveEvent = SingleLiveEvent<Int>()

    var userErrorLiveEvent = SingleLiveEvent<String>()

    var shippingErrorLiveEvent = SingleLiveEvent<Int>()

    var successLiveEvent = SingleLiveEvent<Unit>()

    var selectedCountryLiveData = MutableLiveData<CountryItem>()

    var showPhoneFieldLiveData = MutableLiveData<Boolean>()

    /**
     * Data gotten from Google Places search (autocomplete).
     */
    var autoCompletePlacesLiveData = SingleLiveEvent<List<GooglePlace>>()

    /**
     * Data gotten from Google Places geocode.
     */
    var autoCompleteAddressLiveData = SingleLiveEvent<Address>()

    /**
     * The set of fields that each country should present to the user.
     */
    private var countriesFields: List<CountryItem> = listOf()
        set(value) {
            field = value
            // The initial pick needs the new list and addressLiveData; it throws
            // NoSuchElementException when neither the saved nor the locale country matches and the
            // list lacks "US", including an empty list.
            updateSelectedCountry(getInitialCountryItem())
        }

    /**
     * The set of fields that should be presented to the user according to its selected country.
     */
    protected var countryFields: List<AddressField> = listOf()

    /**
     * The fields to be presented to the user and user's data.
     */
    open val addressLiveData: LiveData<CheckoutAddress> = MutableLiveData()

    /**
     * Flag to determine if we should request the email
     **/
    protected var checkEmailField: Boolean = true

    /**
     * Function to be used to initialized the view model.
     *
     * @param countriesFields List of countries plus their available fields.
     */
    fun init(
        countriesFields: List<CountryItem>,
        telephonyDataSource: TelephonyDataSourceInterface
    ) {
        this.countriesFields = countriesFields
        this.telephonyDataSource = telephonyDataSource
        // Null theme options post null, which isPhoneEmpty and the save step treat as the field
        // being hidden.
        val phoneFieldValue = BelvirexConfiguration.themeOptions?.isPhoneNumberRequired
        showPhoneFieldLiveData.postValue(phoneFieldValue)
    }

    fun countrySelected(code: String) {
        countriesFields.find { it.countryCode == code }?.let {
            updateSelectedCountry(it)
        } ?: run {
            errorLiveEvent.postValue(R.string.unknown_country_error)
        }
    }

    fun saveAddressClicked(
        email: String,
        phone: String,
        fullName: String,
        street: String,
        unit: String,
        city: String,
        zipCode: String,
        state: String,
        countryCode: String,
        countryName: String
    ) {

        val phoneWithoutSpaces = phone.replace(" ", "")

        // Splitting on single spaces drops empty entries from repeated spaces, so "Ana  Ruiz"
        // yields two parts and the last name is "Ruiz"; a single word fails hasLastName.
        val nameParts = fullName.split(" ").map { it.trim() }.filter { it.isNotEmpty() }

        // Validate Country Fields
        val validateShippingCountrySelected = validateShippingCountry(countryCode)

        // Only the first failing check is reported, in this order; email checks are skipped when
        // checkEmailField is false and the phone check when the phone field is hidden.
        when {
            isEmailEmpty(email) -> R.string.empty_email_error to null
            !isEmailValid(email) -> R.string.invalid_email_error to null
            isPhoneEmpty(phoneWithoutSpaces) -> R.string.phone_error to null
            isFullNameEmpty(fullName) -> R.string.empty_full_name_error to null
            !hasLastName(nameParts) -> R.string.full_name_error to null
            //Skipping unit validation
            isFieldEmpty(ShippingFieldType.FIRST_ADDRESS, street) -> R.string.empty_address_error to null
            isFieldEmpty(ShippingFieldType.CITY, city) -> R.string.empty_city_error to null
            isFieldEmpty(ShippingFieldType.ZIP, zipCode) -> R.string.empty_zip_error to null
            isFieldEmpty(ShippingFieldType.PROVINCE, state) -> R.string.empty_state_error to null
            // Country validation is computed before the chain even if an earlier check fails, so
            // the repository is always consulted.
            validateShippingCountrySelected is ShippingFieldValidation.Invalid -> validateShippingCountrySelected.errorMessageRes to null
            else -> null
        }?.run {
            errorLiveEvent.postValue(first)
        } ?: run {
            // The current address is mutated in place when present, so observers holding it see
            // the new values before saveAddress completes.
            val address = addressLiveData.value ?: CheckoutAddress()

            address.apply {
                // Middle words are dropped: "Ana Maria Ruiz" stores "Ana" and "Ruiz".
                this.firstName = nameParts.firstOrNull()
                this.lastName = nameParts.lastOrNull()
                this.street = street
                this.unit = unit
                this.city = city
                this.state = state
                this.zipcode = zipCode
                this.countryName = countryName
                this.countryCode = countryCode

                if (showPhoneFieldLiveData.value == true) {
                    // The raw phone, spaces included, is stored; only validation uses the stripped
                    // value.
                    this.phone = phone
                }

                if (checkEmailField) {
                    this.email = email
                }
            }

            if(email.isNotBlank()){
                analyticsHelper.logUserEnteredEmailAddress(email)
            }

            saveAddress(address,email,nameParts)
        }
    }

    private fun validateShippingCountry(countryCode: String): ShippingFieldValidation {
        return checkoutRepository.validateShippingCountry(countryCode)
    }

    /**
     * Saves the given address.
     */
    abstract fun saveAddress(address: CheckoutAddress, email: String,names:List<String>)

    /**
     * Make a call to the search api of places, cancelling any pending search.
     *
     * @param streetAddress String to be used to perform the search
     */
    fun onStreetAddressChanged(streetAddress: String) {
        if (!googlePlacesDataSource.isEnabled()) {
            return
        }
        // Cancelling first ensures a slower earlier search cannot overwrite results for newer
        // text.
        autoCompleteRequest?.cancel()
        autoCompleteRequest = googlePlacesDataSource.searchPlaces(
            streetAddress,
            { autoCompletePlacesLiveData.postValue(it) },
            { autoCompletePlacesLiveData.postValue(emptyList()) }
        )
    }

    /**
     * Method called when a Google Place suggestion is clicked.
     *
     * @param googlePlace The Google Place whose description is used to perform the geocode request.
     */
    fun onGooglePlaceClicked(googlePlace: GooglePlace) {
        if (!googlePlacesDataSource.isEnabled()) {
            return
        }
        val description = googlePlace.description
        // Only the latest clicked place may fill the form; the earlier geocode is dropped.
        geocodeRequest?.cancel()
        showLoading()
        geocodeRequest = googlePlacesDataSource.geocode(
            description,
            {
                hideLoading()
                // A null geocode result only hides the loader and leaves the form untouched.
                it?.let(::setAutoCompleteAddress)
            },
            { hideLoading() }
        )
    }

    /**
     * Callback to indicate that the update address was successful.
     */
    fun onUpdateAddressSuccess() {
        hideLoading()
        successLiveEvent.call()
    }

    /**
     * Callback to indicate that the update address failed.
     */
    fun onError(exception: Exception) {
        hideLoading()
        // UserException messages are shown as-is; any other failure falls back to a generic string
        // resource.
        if (exception is UserException) {
            userErrorLiveEvent.postValue(exception.message)
        } else {
            errorLiveEvent.postValue(R.string.update_address_error)
        }
    }

    private fun setAutoCompleteAddress(address: Address) {
        // Google returns the country code; an unsupported country is cleared to null so the form
        // does not show a country it cannot offer.
        countriesFields.find { it.countryCode == address.country }?.run {
            countryFields = fields
            updateSelectedCountry(this)
            address.country = countryCode
        } ?: run {
            address.country = null
        }

        // in Mexico google returns "Estado de Mexico" but we need to return "Mexico"
        if (address.state == "Estado de M\u00e9xico" && address.country == "MX") {
            address.state = "M\u00e9xico"
        }

        // Set synchronously, unlike the other events, so this must run on the main thread; the
        // geocode success callback is the only caller.
        autoCompleteAddressLiveData.value = address
    }

    private fun updateSelectedCountry(country: CountryItem) {
        countryFields = country.fields
        selectedCountryLiveData.postValue(country)
    }

    private fun getInitialCountryItem(): CountryItem {
        val savedCountry = addressLiveData.value?.safeCountryCode()
        val defaultCountry = Locale.getDefault().country
        return countriesFields.find { it.countryCode == savedCountry }
            ?: countriesFields.find { it.countryCode == defaultCountry }
            ?: countriesFields.first { it.countryCode == "US" }
    }

    private fun isEmailEmpty(email: String): Boolean {
        return checkEmailField && email.isBlank()
    }

    private fun isEmailValid(email: String): Boolean {
        // Returns true when the email is not requested, so the invalid-email check never blocks
        // saving.
        return !checkEmailField || Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun isPhoneEmpty(phone: String): Boolean {
        return showPhoneFieldLiveData.value == true && phone.isBlank()
    }

    private fun isFullNameEmpty(fullName: String): Boolean {
        return fullName.isBlank()
    }

    private fun hasLastName(names: List<String>): Boolean {
        // Counts non-empty split parts, so trailing spaces such as "Ana " produce one part and fail.
        return names.size > 1
    }

    private fun isFieldEmpty(type: ShippingFieldType, field: String): Boolean {
        return countryFields.find { it.type == type } != null && field.isBlank()
    }
}

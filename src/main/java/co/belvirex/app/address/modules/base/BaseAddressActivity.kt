/*
 * Shared screen logic for entering or editing a shipping address inside a modal activity, with
 * each subclass supplying the view model. onCreate inflates the layout, gives the view model the
 * country list parsed from a raw JSON resource plus a TelephonyDataSource, wires the fields, and
 * subscribes to the view model's outputs. User input flows one way to the view model: street text,
 * picked autocomplete places, picked countries and the save request. Results come back only
 * through observed live data, which fill the fields, reshape them per country, show dialogs or
 * finish the screen.
 */
package co.belvirex.app.address.modules.base

import android.app.Activity
import android.os.Bundle

import androidx.annotation.StringRes

import co.belvirex.app.address.R
import co.belvirex.app.address.databinding.ActivityAddressBinding
import co.belvirex.app.address.models.Address
import co.belvirex.app.address.models.googleplace.autocomplete.GooglePlace
import co.belvirex.app.address.utils.adapters.GoogleAutoCompleteAdapter
import co.belvirex.app.address.utils.datasources.telephony.TelephonyDataSource
import co.belvirex.app.address.utils.enums.ShippingFieldType
import co.belvirex.app.address.utils.pokos.CountryItem
import co.belvirex.app.models.checkout.CheckoutAddress
import co.belvirex.app.modules.base.BaseModalActivity
import co.belvirex.app.utils.extensions.hideKeyboard
import co.belvirex.app.utils.extensions.setSafeOnClickListener
import co.belvirex.app.utils.extensions.doIfNotNullOrBlank
import co.belvirex.app.utils.extensions.toJSONString
import co.belvirex.app.utils.extensions.joinIfNotNullOrBlank
import co.belvirex.app.utils.extensions.setDefaultRippleTint
import co.belvirex.app.utils.extensions.setVisible
import co.belvirex.app.utils.extensions.setupObserver
import co.belvirex.app.utils.extensions.setupSingleEventObserver
import co.belvirex.app.utils.helpers.DialogHelper

import com.google.gson.Gson
import com.mukesh.countrypicker.Country
import com.mukesh.countrypicker.CountryPicker
import com.mukesh.countrypicker.listeners.OnCountryPickerListener

abstract class BaseAddressActivity : BaseModalActivity() {

    /**
     * Built on first access; setupAutoComplete attaches it to the street field, and
     * autoCompleteStreetsObserver later replaces its places, so both paths share this one
     * instance.
     */
    private val autoCompleteAdapter by lazy { GoogleAutoCompleteAdapter(this) }

    /**
     * Assigned in onCreate before any setup step runs; subclasses may touch it only after
     * super.onCreate, otherwise the lateinit access throws.
     */
    protected lateinit var binding: ActivityAddressBinding

    abstract val viewModel: BaseAddressViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model receives its countries and telephony source before any observer is
        // attached or any field listener can forward input to it.
        setupViewModel()
        setupView()
        setupObservers()
        setupClicks()
    }

    private fun setupView() {
        setupAddressFields()
        binding.countryShippingField.setSafeOnClickListener { showCountryDialog() }
        binding.saveAddressButton.setDefaultRippleTint()
    }

    /**
     * Subclasses call this with their own title; the toolbar text is set first, then
     * BaseModalActivity's toolbar setup runs on the same toolbar with a null second argument.
     */
    protected fun setupToolbar(@StringRes titleResource: Int) {
        binding.toolbar.apply {
            title = getString(titleResource)
            super.setupModalToolbar(this, null)
        }
    }

    /**
     * Open for subclasses; an override that skips super also loses the street autocomplete wiring.
     * Email, phone and full name chain through next-focus ids, while street, unit, city, zip and
     * state chain through editor-action callbacks.
     */
    open fun setupAddressFields() {
        binding.emailShippingField.setNextFocusDownId(binding.phoneShippingField.id)
        binding.phoneShippingField.setNextFocusDownId(binding.fullNameShippingField.id)
        binding.fullNameShippingField.setNextFocusDownId(binding.streetShippingField.id)
        binding.streetShippingField.setOnEditorActionListener{
            binding.unitShippingField.requestInputFocus()
        }
        binding.unitShippingField.setOnEditorActionListener{
            binding.cityShippingField.requestInputFocus()
        }
        binding.cityShippingField.setOnEditorActionListener{
            binding.zipCodeShippingField.requestInputFocus()
        }
        binding.zipCodeShippingField.setOnEditorActionListener{
            binding.stateShippingField.requestInputFocus()
        }
        binding.stateShippingField.setOnEditorActionListener {
            hideKeyboard()
            binding.stateShippingField.clearInputFocus()
            // The last field ends the chain: the keyboard is hidden, focus is cleared and true
            // reports the action as handled.
            return@setOnEditorActionListener true
        }
        setupAutoComplete()
    }

    private fun setupAutoComplete() {
        // Every street edit goes to the view model, which answers through
        // autoCompletePlacesLiveData; a chosen suggestion goes back through onGooglePlaceClicked
        // and returns as autoCompleteAddressLiveData.
        binding.streetShippingField.afterTextChanged { input ->
            viewModel.onStreetAddressChanged(input)
        }
        binding.streetShippingField.setupAutoComplete(autoCompleteAdapter) { googlePlace ->
            viewModel.onGooglePlaceClicked(googlePlace)
        }
    }

    private fun setupViewModel() {
        // The raw resource is read as a JSON string and parsed as an array of CountryItem, then
        // turned into a list for init.
        val countries: List<CountryItem> =
            Gson().fromJson(
                    resources.openRawResource(R.raw.countries).toJSONString(),
                    Array<CountryItem>::class.java
            ).toList()

        viewModel.init(countries, TelephonyDataSource(applicationContext))
    }

    /**
     * Only the picked country's code reaches the view model; the field text changes later, when
     * selectedCountryLiveData fires.
     */
    private fun showCountryDialog() {
        CountryPicker.Builder()
                .with(this)
                .theme(2)
                .listener(object : OnCountryPickerListener {
                    override fun onSelectCountry(country: Country) {
                        viewModel.countrySelected(country.code)
                    }
                })
                .sortBy(1)
                .build()
                .showDialog(this)
    }

    /**
     * Open so subclasses can add observers; each pair links a view model stream to its handler
     * here, and only successLiveEvent is attached with setupSingleEventObserver.
     */
    open fun setupObservers() {
        viewModel.apply {
            setupObserver(errorLiveEvent to ::errorObserver)
            setupObserver(userErrorLiveEvent to ::userErrorObserver)
            setupObserver(loadingLiveData to ::loadingObserver)
            setupObserver(selectedCountryLiveData to ::selectedCountryObserver)
            setupObserver(addressLiveData to ::updateAddress)
            setupObserver(showPhoneFieldLiveData to ::updatePhoneVisibility)
            setupSingleEventObserver(successLiveEvent to ::successObserver)
            setupObserver(shippingErrorLiveEvent to ::shippingError)
            setupObserver(autoCompletePlacesLiveData to ::autoCompleteStreetsObserver)
            setupObserver(autoCompleteAddressLiveData to ::autoCompleteAddressObserver)
        }
    }

    private fun errorObserver(messageResource: Int) {
        DialogHelper.showErrorDialog(this, messageResource)
    }

    /**
     * Unlike errorObserver and shippingError, which take string resource ids, this one shows a
     * ready-made message.
     */
    private fun userErrorObserver(message: String) {
        DialogHelper.showErrorDialog(this, message)
    }

    private fun shippingError(messageResource: Int) {
        DialogHelper.showErrorDialog(this, messageResource)
    }

    private fun autoCompleteStreetsObserver(streets: List<GooglePlace>) {
        // The adapter receives a new ArrayList copy of the observed list.
        autoCompleteAdapter.setGooglePlaces(ArrayList(streets))
    }

    private fun autoCompleteAddressObserver(autoCompleteAddress: Address) {
        // The street text is the street number and street name joined with a single space.
        binding.streetShippingField.setText(String.joinIfNotNullOrBlank(arrayOf(autoCompleteAddress.streetNumber,
                autoCompleteAddress.streetName), " "))
        binding.cityShippingField.setText(autoCompleteAddress.city ?: "")
        binding.stateShippingField.setText(autoCompleteAddress.state ?: "")
        // City and state are always overwritten, with empty text when null, but zip and country
        // are only written inside doIfNotNullOrBlank, so a place without them leaves the current
        // field text in place.
        autoCompleteAddress.zipCode.doIfNotNullOrBlank {
            binding.zipCodeShippingField.setText(it)
        }
        autoCompleteAddress.country.doIfNotNullOrBlank {
            binding.countryShippingField.setText(it)
        }
    }

    private fun loadingObserver(isLoading: Boolean) {
        if (isLoading)
            showLoadingDialog()
        else
            dismissLoadingDialog()
    }

    /**
     * The caller receives RESULT_OK and this screen closes.
     */
    private fun successObserver() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun selectedCountryObserver(country: CountryItem) {
        // The field holds the country code rather than a name; saveAddress later looks this text
        // up as an ISO code.
        binding.countryShippingField.setText(country.countryCode)
        // The country's field list is handed to each address field with its own ShippingFieldType,
        // letting each field adapt to the selected country.
        country.fields.let {
            binding.streetShippingField.update(it, ShippingFieldType.FIRST_ADDRESS)
            binding.unitShippingField.update(it, ShippingFieldType.SECOND_ADDRESS)
            binding.cityShippingField.update(it, ShippingFieldType.CITY)
            binding.zipCodeShippingField.update(it, ShippingFieldType.ZIP)
            binding.stateShippingField.update(it, ShippingFieldType.PROVINCE)
        }
    }

    /**
     * Fills the form from an existing address; nullable values become empty text, and the country
     * field is left to selectedCountryLiveData.
     */
    private fun updateAddress(address: CheckoutAddress) {
        binding.emailShippingField.setText(address.email ?: "")
        binding.phoneShippingField.setText(address.phone ?: "")
        binding.fullNameShippingField.setText(address.fullName)
        binding.streetShippingField.setText(address.street)
        binding.unitShippingField.setText(address.unit)
        binding.cityShippingField.setText(address.city ?: "")
        binding.zipCodeShippingField.setText(address.zipcode ?: "")
        binding.stateShippingField.setText(address.state ?: "")
    }

    private fun updatePhoneVisibility(isVisible: Boolean){
        binding.phoneShippingField.setVisible(isVisible)
    }

    private fun setupClicks() {
        binding.saveAddressButton.setSafeOnClickListener { saveAddress() }
    }

    /**
     * Current field text is read straight from the views and sent to the view model; regionName is
     * the name of the Country that CountryPicker returns for the country field's code.
     */
    private fun saveAddress() {
        binding.apply {
            val email = emailShippingField.text
            val phone = phoneShippingField.text
            val fullName = fullNameShippingField.text
            val streetName = streetShippingField.text
            val unit = unitShippingField.text
            val city = cityShippingField.text
            val zipcode = zipCodeShippingField.text
            val region = stateShippingField.text
            val country = binding.countryShippingField.text
            val regionName = CountryPicker.Builder().build().getCountryByISO(country).name

            viewModel.saveAddressClicked(
                    email,
                    phone,
                    fullName,
                    streetName,
                    unit,
                    city,
                    zipcode,
                    region,
                    country,
                    regionName
            )
        }
    }

}

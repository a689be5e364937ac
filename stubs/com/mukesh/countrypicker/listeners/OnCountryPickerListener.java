// Stand-in for CountryPicker's OnCountryPickerListener: told which country was picked.
package com.mukesh.countrypicker.listeners;

import com.mukesh.countrypicker.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}

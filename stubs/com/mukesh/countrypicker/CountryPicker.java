// Stand-in for CountryPicker: the countries the JVM knows, and a plain list dialog to pick one.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPicker {

    public static final int SORT_BY_NONE = 0;
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_ISO = 2;

    private final OnCountryPickerListener listener;
    private final List<Country> countries = new ArrayList<>();

    private CountryPicker(Builder builder) {
        listener = builder.listener;
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code, new Locale("", code).getDisplayCountry()));
        }
        // SORT_BY_ISO is not acted on here, so the list keeps the order Locale.getISOCountries
        // gives, whereas the library sorts it by code.
        if (builder.sortBy == SORT_BY_NAME) {
            Collections.sort(countries, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
    }

    /**
     * The country with the given ISO 3166 alpha-2 code, in any case; null when there is none.
     */
    public Country getCountryByISO(CharSequence countryIsoCode) {
        if (countryIsoCode == null) {
            return null;
        }
        for (Country country : countries) {
            if (country.getCode().equalsIgnoreCase(countryIsoCode.toString())) {
                return country;
            }
        }
        return null;
    }

    public void showDialog(Activity activity) {
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelectCountry(countries.get(which));
                    }
                })
                .show();
    }

    public static class Builder {
        private OnCountryPickerListener listener;
        private int sortBy = SORT_BY_NONE;

        /**
         * The context is ignored here, unlike the library's builder, which keeps it for building
         * the picker.
         */
        public Builder with(Context context) {
            return this;
        }

        /**
         * The real library's dialog themes; the plain dialog here has one look.
         */
        public Builder theme(int theme) {
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder sortBy(int sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}

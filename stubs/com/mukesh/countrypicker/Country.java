// Stand-in for CountryPicker's Country: a country by ISO code, with its name in the device's language.
package com.mukesh.countrypicker;

public class Country {

    private final String code;
    private final String name;

    Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The real library ships a flag drawable for each country; there is none here, so this is 0.
     */
    public int getFlag() {
        return 0;
    }
}

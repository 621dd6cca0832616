/*
 * A getter/setter holder that pairs a country's display name with its area code, both stored as
 * given.
 */
package com.soltaTo.android.iTarget.models;

/**
 * Holder for one country of the picker.
 */
public class CountryHandler {
    private String countryName;
    /**
     * The area code is held as a String, so a leading "+" or leading zero is kept.
     */
    private String countryAreaCode;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }
}

/*
 * Declares the currency contract in Java; its single default method builds on
 * getCurrentSelectedCurrency, so implementations supply only the rest.
 */
package co.belvirex.app.utils.repositories.multicurrency;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;

/**
 * Declared in Java so that Kotlin callers can read the selected currency both as
 * {@code getCurrentSelectedCurrency()} and as the {@code currentSelectedCurrency} property.
 */
public interface MultiCurrencyRepositoryInterface {

    /** Picks the shop's own currency, unless one the shop offers is already selected. */
    void init();

    /** The ISO 4217 code of the currency prices are shown in, e.g. "AUD". */
    @NonNull
    String getCurrentSelectedCurrency();

    /** Whether prices are shown in US dollars. */
    default boolean isSelectedCurrencyCodeUSD() {
        // The literal comes first in the comparison, and the match is exact, so "usd" does not
        // count.
        return "USD".equals(getCurrentSelectedCurrency());
    }

    /** Whether the shop offers more than one currency, so the menu lets the person pick one. */
    boolean isEnabled();

    /** The ISO 4217 codes of the currencies the shop offers; empty until the shop is loaded. */
    @NonNull
    List<String> getAvailableCurrencies();

    /** A locale that uses the currency, so its symbol reads as there ("$" for USD, "€" for EUR). */
    @NonNull
    Locale getCurrencyCodeLocale(@NonNull String currencyCode);

    /** Selects the currency with the given code. */
    void updateSelectedCurrency(@NonNull String currencyCode);

    /** Drops what was loaded with the previous currency's prices, ahead of the currency reload. */
    void resetApplication();
}

// Stand-in for CreditCardEntry's (com.devmarvel.creditcardentry) CardType: the brand told by a card number's first digits, with the brand's picture (the app's drawables of the library's names), written for this project.
package com.devmarvel.creditcardentry.library;

import co.belvirex.app.R;

public enum CardType {
    VISA(R.drawable.visa),
    MASTERCARD(R.drawable.master_card),
    AMEX(R.drawable.amex),
    INVALID(R.drawable.unknown_cc);

    public final int frontResource;

    CardType(int frontResource) { this.frontResource = frontResource; }

    /** The brand of a card number: 4 Visa, 51-55 and 2221-2720 Mastercard, 34 and 37 American Express. */
    public static CardType forCardNumber(String number) {
        if (number == null || number.isEmpty()) return INVALID;
        if (number.startsWith("4")) return VISA;
        if (number.startsWith("34") || number.startsWith("37")) return AMEX;
        if (number.length() >= 4) {
            int two = Integer.parseInt(number.substring(0, 2)), four = Integer.parseInt(number.substring(0, 4));
            if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return MASTERCARD;
        }
        return INVALID;
    }
}

// Stand-in for card.io's (io.card.payment) CreditCard: a scanned card, written for this project; nothing scans here.
package io.card.payment;

public class CreditCard {
    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;
    public String cvv;
}

/*
 * Adds one PayPal expiry date string to IDirectPaymentResult.
 */
package com.ralvivik.sdk.api.messages;

public interface IDirectPayPalPaymentResult extends IDirectPaymentResult {
    String getPayPalExpiryDate();
    void setPayPalExpiryDate(String payPalExpiryDate);
}

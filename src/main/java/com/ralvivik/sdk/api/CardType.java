package com.ralvivik.sdk.api;

/**
 * Card types that the gateway takes; each name is its value on the wire.
 */
public enum CardType {
    VISA, MC, MCDEBIT, DELTA, MAESTRO, UKE, AMEX, DC, JCB, LASER, PAYPAL
}

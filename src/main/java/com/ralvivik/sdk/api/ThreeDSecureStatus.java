package com.ralvivik.sdk.api;

/**
 * Outcome of the 3-D Secure check of a payment.
 */
public enum ThreeDSecureStatus {
    OK, NOTCHECKED, NOTAVAILABLE, NOTAUTHED, INCOMPLETE, ERROR, ATTEMPTONLY, NOAUTH, CANTAUTH, MALFORMED, INVALID
}

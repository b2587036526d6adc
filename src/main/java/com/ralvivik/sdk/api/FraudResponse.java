package com.ralvivik.sdk.api;

/**
 * The fraud screening's advice on a transaction.
 */
public enum FraudResponse {
    ACCEPT, CHALLENGE, DENY, NOTCHECKED
}

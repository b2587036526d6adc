package com.ralvivik.sdk.api;

/**
 * The TxType of a request; each name is its value on the wire.
 */
public enum TransactionType {
    PAYMENT,
    DEFERRED,
    AUTHENTICATE,
    TOKEN,
    ABORT,
    CANCEL,
    REFUND,
    RELEASE,
    REPEAT,
    REPEATDEFERRED,
    AUTHORISE,
    VOID,
    REMOVETOKEN,
    COMPLETE
}

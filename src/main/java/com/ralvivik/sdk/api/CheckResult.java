package com.ralvivik.sdk.api;

/**
 * Outcome of an address, post code or CV2 check.
 */
public enum CheckResult {
    NOTPROVIDED, NOTCHECKED, MATCHED, NOTMATCHED
}

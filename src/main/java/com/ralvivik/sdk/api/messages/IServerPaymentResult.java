package com.ralvivik.sdk.api.messages;

/**
 * Server registration result: the payment result plus the URL the shopper is sent to.
 */
public interface IServerPaymentResult extends IPaymentResult {
    String getNextUrl();

    void setNextUrl(String nextUrl);
}

package com.ralvivik.sdk.api.messages;

/**
 * Server payment: the IPayment fields plus the URL that the gateway notifies of the outcome.
 */
public interface IServerPayment extends IPayment {
    String getNotificationUrl();

    void setNotificationUrl(String notificationUrl);
}

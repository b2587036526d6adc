package com.ralvivik.sdk.api.messages;

/**
 * Reply to a token notification, with the same fields as the payment notification reply.
 */
public interface IServerTokenNotificationResult extends IServerNotificationResult {
}

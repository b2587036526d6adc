package com.ralvivik.sdk.api.messages;

/**
 * Server token registration result, with the same fields as the Server payment result.
 */
public interface IServerTokenRegisterResult extends IServerPaymentResult {
}

package com.ralvivik.sdk.api.messages;

/**
 * Void request, naming the earlier transaction by the same fields as IAbortRequest.
 */
public interface IVoidRequest extends IAbortRequest {
}

/*
 * Empty marker interface that every request and result message type in this package extends.
 */
package com.ralvivik.sdk.api.messages;

public interface IMessage {
}

/*
 * Reply to a server notification: status, status detail and redirect URL, each with a setter;
 * unlike IBasicResult it has no protocol version.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ResponseStatus;

public interface IServerNotificationResult extends IMessage {
    ResponseStatus getStatus();

    void setStatus(ResponseStatus status);

    String getStatusDetail();

    void setStatusDetail(String statusDetail);

    String getRedirectUrl();

    void setRedirectUrl(String redirectUrl);
}

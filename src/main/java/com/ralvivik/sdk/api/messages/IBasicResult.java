/*
 * Base contract for result messages: protocol version, a ResponseStatus and a free-text status
 * detail, each with a getter and setter; several result interfaces in this package extend it.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.ResponseStatus;

public interface IBasicResult extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    ResponseStatus getStatus();

    void setStatus(ResponseStatus status);

    String getStatusDetail();

    void setStatusDetail(String statusDetail);
}

package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

/**
 * Removes a registered token. It names only the vendor and the token.
 */
public interface ITokenRemoveRequest extends IMessage {
    ProtocolVersion getVpsProtocol();
    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();
    void setTransactionType(TransactionType transactionType);

    String getVendor();
    void setVendor(String vendor);

    String getToken();
    void setToken(String token);
}

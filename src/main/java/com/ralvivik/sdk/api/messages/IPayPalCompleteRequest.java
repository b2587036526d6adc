/*
 * Get/set contract for a PayPal completion request: protocol version, transaction type, VPS
 * transaction id, a BigDecimal amount and an accept string. Unlike the other request interfaces
 * here, it has no vendor field.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

import java.math.BigDecimal;

public interface IPayPalCompleteRequest extends IMessage {
    ProtocolVersion getVpsProtocol();
    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();
    void setTransactionType(TransactionType transactionType);

    String getVpsTxId();
    void setVpsTxId(String vpsTxId);

    BigDecimal getAmount();
    void setAmount(BigDecimal amount);

    String getAccept();
    void setAccept(String s);
}

package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

/**
 * Server token registration: the shopper enters the card on the gateway's pages, so no card fields
 * are sent.
 */
public interface IServerTokenRegisterRequest extends IMessage {
    ProtocolVersion getVpsProtocol();
    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();
    void setTransactionType(TransactionType transactionType);

    String getVendor();
    void setVendor(String vendor);

    String getVendorTxCode();
    void setVendorTxCode(String vendorTxCode);

    String getCurrency();
    void setCurrency(String currency);

    String getNotificationUrl();
    void setNotificationUrl(String notificationUrl);
}

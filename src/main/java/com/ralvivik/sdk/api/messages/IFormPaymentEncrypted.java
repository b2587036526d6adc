/*
 * Read-only view of a form payment: protocol version, transaction type, vendor and crypt, with no
 * setters declared.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

public interface IFormPaymentEncrypted extends IMessage {
    ProtocolVersion getVpsProtocol();

    TransactionType getTransactionType();

    String getVendor();

    String getCrypt();
}

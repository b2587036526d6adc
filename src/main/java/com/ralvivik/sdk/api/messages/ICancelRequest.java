/*
 * Declares get/set pairs for a cancel request: protocol version, transaction type, vendor, vendor
 * transaction code, VPS transaction id and security key. It has the same fields as IAbortRequest
 * except the auth number.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

public interface ICancelRequest extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    String getVendor();

    void setVendor(String vendor);

    String getVendorTxCode();

    void setVendorTxCode(String vendorTxCode);

    String getVpsTxId();

    void setVpsTxId(String vpsTxId);

    String getSecurityKey();

    void setSecurityKey(String securityKey);
}

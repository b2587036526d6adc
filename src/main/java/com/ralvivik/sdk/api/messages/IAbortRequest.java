/*
 * Declares a get/set pair for each field of an abort request message: protocol version,
 * transaction type, vendor, vendor transaction code, VPS transaction id, security key and auth
 * number.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

public interface IAbortRequest extends IMessage {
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

    /**
     * Integer rather than int, so the auth number can be null when it is absent.
     */
    Integer getTxAuthNo();

    void setTxAuthNo(Integer txAuthNo);
}

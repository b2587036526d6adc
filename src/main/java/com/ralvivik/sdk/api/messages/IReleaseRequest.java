/*
 * Get/set contract for a release request. It has the same fields as IAbortRequest, namely protocol
 * version, transaction type, vendor, vendor transaction code, VPS id, security key and auth
 * number, plus a BigDecimal release amount.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

import java.math.BigDecimal;

public interface IReleaseRequest extends IMessage {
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

    Integer getTxAuthNo();
    void setTxAuthNo(Integer txAuthNo);

    /**
     * BigDecimal keeps the release amount's decimal digits exact.
     */
    BigDecimal getReleaseAmount();

    void setReleaseAmount(BigDecimal releaseAmount);
}

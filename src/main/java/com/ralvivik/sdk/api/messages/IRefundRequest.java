/*
 * Get/set contract for a refund request. It carries its own vendor transaction code, BigDecimal
 * amount, currency and description, plus the VPS id, vendor code, security key and auth number of
 * a related transaction.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

import java.math.BigDecimal;

public interface IRefundRequest extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    String getVendor();

    void setVendor(String vendor);

    String getVendorTxCode();

    void setVendorTxCode(String vendorTxCode);

    BigDecimal getAmount();

    void setAmount(BigDecimal amount);

    String getCurrency();

    void setCurrency(String currency);

    String getDescription();

    void setDescription(String description);

    /**
     * The four Related fields are kept apart from this request's own VendorTxCode; RelatedTxAuthNo
     * is a boxed Integer and may be null.
     */
    String getRelatedVpsTxId();

    void setRelatedVpsTxId(String relatedVpsTxId);

    String getRelatedVendorTxCode();

    void setRelatedVendorTxCode(String vendorTxCode);

    String getRelatedSecurityKey();

    void setRelatedSecurityKey(String relatedSecurityKey);

    Integer getRelatedTxAuthNo();

    void setRelatedTxAuthNo(Integer relatedTxAuthNo);
}

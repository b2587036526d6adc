/*
 * Get/set contract for a repeat request. It carries a new vendor transaction code, BigDecimal
 * amount, currency and description, with the VPS id, vendor code, security key and auth number of
 * a related transaction, plus a Cv2 string.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

import java.math.BigDecimal;

public interface IRepeatRequest extends IMessage {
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

    String getRelatedVpsTxId();

    void setRelatedVpsTxId(String relatedVpsTxId);

    String getRelatedVendorTxCode();

    void setRelatedVendorTxCode(String relatedVendorTxCode);

    String getRelatedSecurityKey();

    void setRelatedSecurityKey(String relatedSecurityKey);

    Integer getRelatedTxAuthNo();

    void setRelatedTxAuthNo(Integer relatedTxAuthNo);

    /**
     * Cv2 is the one member IRepeatRequest adds to the field set that IRefundRequest declares; the
     * rest match field for field.
     */
    String getCv2();
    void setCv2(String cv2);
}

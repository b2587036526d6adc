/*
 * Declares the fields of an authorise request as get/set pairs. It pairs this request's own vendor
 * transaction code, amount and description with the vendor code, VPS id and security key of a
 * related transaction.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

import java.math.BigDecimal;

public interface IAuthoriseRequest extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    String getVendor();

    void setVendor(String vendor);

    String getVendorTxCode();

    void setVendorTxCode(String vendorTxCode);

    /**
     * The three Related fields are kept apart from this request's own VendorTxCode, so both sets
     * of identifiers travel on one message.
     */
    String getRelatedVendorTxCode();

    void setRelatedVendorTxCode(String vendorTxCode);

    String getRelatedVpsTxId();

    void setRelatedVpsTxId(String vpsTxId);

    String getRelatedSecurityKey();

    void setRelatedSecurityKey(String securityKey);

    BigDecimal getAmount();

    void setAmount(BigDecimal amount);

    String getDescription();

    void setDescription(String description);

    Integer getApplyAvsCv2();

    void setApplyAvsCv2(Integer applyAvsCv2);
}

/*
 * Base contract for outgoing payment messages; IDirectPayment and IFormPayment extend it. It
 * declares a getter and setter for each field: protocol version, transaction type, vendor and
 * vendor transaction code, a BigDecimal amount with currency and description, and customer email.
 * It also covers separate billing and delivery blocks, basket, the AvsCv2 and 3d-secure Integer
 * settings, billing agreement and referrer id. Members from BasketXml onward carry a minimum
 * protocol version of V_300.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;
import com.ralvivik.sdk.api.meta.RalviVikProtocolVersion;

import java.math.BigDecimal;

public interface IPayment extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    String getVendor();

    void setVendor(String vendor);

    String getVendorTxCode();

    void setVendorTxCode(String vendorTxCode);

    /**
     * Amount is a BigDecimal, so decimal money values keep their exact scale without binary
     * floating-point error; currency is held as a separate string.
     */
    BigDecimal getAmount();

    void setAmount(BigDecimal amount);

    String getCurrency();

    void setCurrency(String currency);

    String getDescription();

    void setDescription(String description);

    String getCustomerEmail();

    void setCustomerEmail(String customerEmail);

    /**
     * Billing fields come as surname, first names, two address lines, city, post code, country,
     * state and phone; the delivery block below repeats the same nine fields in the same order.
     */
    String getBillingSurname();

    void setBillingSurname(String billingSurname);

    String getBillingFirstnames();

    void setBillingFirstnames(String billingFirstnames);

    String getBillingAddress1();

    void setBillingAddress1(String billingAddress1);

    String getBillingAddress2();

    void setBillingAddress2(String billingAddress2);

    String getBillingCity();

    void setBillingCity(String billingCity);

    String getBillingPostCode();

    void setBillingPostCode(String billingPostCode);

    String getBillingCountry();

    void setBillingCountry(String billingCountry);

    String getBillingState();

    void setBillingState(String billingState);

    String getBillingPhone();

    void setBillingPhone(String billingPhone);

    String getDeliverySurname();

    void setDeliverySurname(String deliverySurname);

    String getDeliveryFirstnames();

    void setDeliveryFirstnames(String deliveryFirstnames);

    String getDeliveryAddress1();

    void setDeliveryAddress1(String deliveryAddress1);

    String getDeliveryAddress2();

    void setDeliveryAddress2(String deliveryAddress2);

    String getDeliveryCity();

    void setDeliveryCity(String deliveryCity);

    String getDeliveryPostCode();

    void setDeliveryPostCode(String deliveryPostCode);

    String getDeliveryCountry();

    void setDeliveryCountry(String deliveryCountry);

    String getDeliveryState();

    void setDeliveryState(String deliveryState);

    String getDeliveryPhone();

    void setDeliveryPhone(String deliveryPhone);

    /**
     * Basket is a plain string; the V_300 BasketXml member below is declared separately, so the
     * interface lets both be set on one message.
     */
    String getBasket();

    void setBasket(String basket);

    /**
     * ApplyAvsCv2 and Apply3dSecure are boxed Integers, so null can stand for a value that was
     * never set, distinct from any number.
     */
    Integer getApplyAvsCv2();

    void setApplyAvsCv2(Integer applyAvsCv2);

    Integer getApply3dSecure();

    void setApply3dSecure(Integer apply3dSecure);

    String getBillingAgreement();

    void setBillingAgreement(String val);

    String getReferrerId();

    void setReferrerId(String referrerId);

    /**
     * From here down each getter and setter is annotated with min = ProtocolVersion.V_300. This
     * covers basket XML, customer XML, surcharge XML, create token, vendor data and the four
     * FiRecipient fields.
     */
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getBasketXml();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setBasketXml(String basketXml);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getCustomerXml();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setCustomerXml(String xml);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getSurchargeXml();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setSurchargeXml(String xml);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    Integer getCreateToken();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setCreateToken(Integer value);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getVendorData();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setVendorData(String vendorData);

    /**
     * The FiRecipient fields are all strings, including the Dob value, so their format is left to
     * the caller.
     */
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getFiRecipientAcctNumber();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFiRecipientAcctNumber(String value);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getFiRecipientDob();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFiRecipientDob(String value);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getFiRecipientPostCode();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFiRecipientPostCode(String value);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getFiRecipientSurname();
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFiRecipientSurname(String value);
}

/*
 * Full status report for a payment, layered on the basic status fields. It carries the
 * identifiers, auth number, AvsCv2 text with address, post code and Cv2 CheckResults, and gift
 * aid. It adds a ThreeDSecureStatus with Cavv, address and payer status, card type and last four
 * digits. Members from expiry date onward are annotated with a minimum protocol version of V_300.
 * IFormPaymentResult and IServerNotificationRequest extend it.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.CheckResult;
import com.ralvivik.sdk.api.FraudResponse;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.ThreeDSecureStatus;
import com.ralvivik.sdk.api.meta.RalviVikProtocolVersion;

import java.math.BigDecimal;

public interface IPaymentStatusResult extends IBasicResult {
    String getVpsTxId();

    void setVpsTxId(String vpsTxId);

    String getVendorTxCode();

    void setVendorTxCode(String vendorTxCode);

    /**
     * TxAuthNo and GiftAid are boxed Integers, so each may be null when a result does not include
     * it.
     */
    Integer getTxAuthNo();

    void setTxAuthNo(Integer txAuthNo);

    String getAvsCv2();

    void setAvsCv2(String avsCv2);

    CheckResult getAddressResult();

    void setAddressResult(CheckResult addressResult);

    CheckResult getPostCodeResult();

    void setPostCodeResult(CheckResult postCodeResult);

    CheckResult getCv2Result();

    void setCv2Result(CheckResult cv2Result);

    Integer getGiftAid();

    void setGiftAid(Integer giftAid);

    ThreeDSecureStatus getThreeDSecureStatus();

    void setThreeDSecureStatus(ThreeDSecureStatus threeDSecureStatus);

    String getCavv();

    void setCavv(String cavv);

    String getAddressStatus();

    void setAddressStatus(String value);

    String getPayerStatus();

    void setPayerStatus(String payerStatus);

    CardType getCardType();

    void setCardType(CardType cardType);

    /**
     * Last4Digits is a String rather than a number, so leading zeros such as 0042 are kept.
     */
    String getLast4Digits();

    void setLast4Digits(String last4Digits);

    /**
     * These V_300 members are the same set declared on ICaptureResult: expiry date, token, fraud
     * response, decline code, bank auth code and surcharge.
     */
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getExpiryDate();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setExpiryDate(String s);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getToken();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setToken(String s);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    FraudResponse getFraudResponse();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFraudResponse(FraudResponse fraudResponse);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getDeclineCode();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setDeclineCode(String s);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getBankAuthCode();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setBankAuthCode(String s);

    /**
     * BigDecimal, matching the type of the payment amount.
     */
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    BigDecimal getSurcharge();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setSurcharge(BigDecimal surcharge);
}

/*
 * Extends the payment result with the check outcomes of a capture: an auth number, the AvsCv2 text
 * and a CheckResult each for address, post code and Cv2. The members after those, which are expiry
 * date, token, fraud response, decline code, bank auth code and surcharge, are annotated with a
 * minimum protocol version of V_300.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.CheckResult;
import com.ralvivik.sdk.api.FraudResponse;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.meta.RalviVikProtocolVersion;

import java.math.BigDecimal;

public interface ICaptureResult extends IPaymentResult {
    /**
     * Integer rather than int, so a missing auth number can be held as null.
     */
    Integer getTxAuthNo();
    void setTxAuthNo(Integer txAuthNo);

    String getAvsCv2();
    void setAvsCv2(String s);

    CheckResult getAddressResult();
    void setAddressResult(CheckResult result);

    CheckResult getPostCodeResult();
    void setPostCodeResult(CheckResult result);

    CheckResult getCv2Result();
    void setCv2Result(CheckResult result);

    /**
     * From here down both the getter and the setter of each pair carry min = V_300, so each pair
     * is marked the same way.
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
    void setDeclineCode(String declineCode);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getBankAuthCode();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setBankAuthCode(String bankAuthCode);

    /**
     * BigDecimal keeps decimal money values exact, matching the amount type used on the payment
     * messages.
     */
    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    BigDecimal getSurcharge();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setSurcharge(BigDecimal surcharge);
}

/*
 * Extends the capture result with the fields a direct payment reply can carry: a
 * ThreeDSecureStatus, the Cavv, Md, AcsUrl and PaReq strings, and a PayPal redirect URL.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.ThreeDSecureStatus;

public interface IDirectPaymentResult extends ICaptureResult {
    String getCavv();
    void setCavv(String s);

    ThreeDSecureStatus getThreeDSecureStatus();
    void setThreeDSecureStatus(ThreeDSecureStatus status);

    String getMd();
    void setMd(String s);

    String getAcsUrl();
    void setAcsUrl(String s);

    String getPaReq();
    void setPaReq(String s);

    String getPayPalRedirectUrl();
    void setPayPalRedirectUrl(String url);
}

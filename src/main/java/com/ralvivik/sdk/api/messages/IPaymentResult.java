/*
 * Payment result that adds a VPS transaction id and security key to the basic status fields.
 */
package com.ralvivik.sdk.api.messages;

public interface IPaymentResult extends IBasicResult {
    String getVpsTxId();
    void setVpsTxId(String vpsTxId);

    String getSecurityKey();

    void setSecurityKey(String securityKey);
}

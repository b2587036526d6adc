/*
 * Result of a refund: the basic status fields plus VPS transaction id and auth number, with the
 * security key and fraud response annotated for a minimum protocol version of V_300.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.FraudResponse;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.meta.RalviVikProtocolVersion;

public interface IRefundResult extends IBasicResult {
    String getVpsTxId();
    void setVpsTxId(String vpsTxId);

    /**
     * Boxed Integer, so a missing auth number is held as null.
     */
    Integer getTxAuthNo();
    void setTxAuthNo(Integer txAuthNo);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    String getSecurityKey();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setSecurityKey(String securityKey);

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    FraudResponse getFraudResponse();

    @RalviVikProtocolVersion(min = ProtocolVersion.V_300)
    void setFraudResponse(FraudResponse fraudResponse);
}

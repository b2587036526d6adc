package com.ralvivik.sdk.api.messages;

/**
 * Completes a 3-D Secure payment with the MD of the 3DAUTH result and the PARes that the card
 * issuer's page returned. It has no protocol version or TxType.
 */
public interface IThreeDAuthRequest extends IMessage {
    String getMd();
    void setMd(String md);

    String getPaRes();
    void setPaRes(String paRes);
}

package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.TransactionType;

/**
 * Token notification posted by the gateway once the shopper has registered a card. Read-only, as
 * IServerNotificationRequest.
 */
public interface IServerTokenNotificationRequest extends IBasicResult {
    TransactionType getTransactionType();

    String getVpsTxId();

    String getVendorTxCode();

    String getToken();

    String getExpiryDate();

    CardType getCardType();

    String getLast4Digits();

    String getVpsSignature();
}

/*
 * Payment status result extended with a transaction type and a VPS signature string, both exposed
 * through getters only.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.TransactionType;

public interface IServerNotificationRequest extends IPaymentStatusResult {
    TransactionType getTransactionType();

    String getVpsSignature();
}

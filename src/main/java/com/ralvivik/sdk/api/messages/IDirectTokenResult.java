/*
 * Result of a token request: the basic status fields plus the token string and transaction type.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.TransactionType;

public interface IDirectTokenResult extends IBasicResult {
    String getToken();
    void setToken(String s);

    TransactionType getTransactionType();
    void setTransactionType(TransactionType transactionType);
}

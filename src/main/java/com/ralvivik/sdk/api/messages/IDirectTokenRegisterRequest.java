/*
 * Get/set contract for a token registration request that carries card details directly: protocol
 * version, transaction type, vendor, currency, and the card type, holder, number, start and expiry
 * dates, issue number and Cv2.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.TransactionType;

public interface IDirectTokenRegisterRequest extends IMessage {
    ProtocolVersion getVpsProtocol();

    void setVpsProtocol(ProtocolVersion vpsProtocol);

    TransactionType getTransactionType();

    void setTransactionType(TransactionType transactionType);

    String getVendor();

    void setVendor(String vendor);

    /**
     * Unlike IDirectPayment it declares no amount or vendor transaction code, so currency is its
     * only money-related field.
     */
    String getCurrency();
    void setCurrency(String currency);

    String getCardHolder();
    void setCardHolder(String cardHolder);

    String getCardNumber();
    void setCardNumber(String cardNumber);

    String getStartDate();
    void setStartDate(String startDate);

    String getExpiryDate();
    void setExpiryDate(String expiryDate);

    String getIssueNumber();
    void setIssueNumber(String issueNumber);

    void setCv2(String cv2);
    String getCv2();

    CardType getCardType();
    void setCardType(CardType cardType);
}

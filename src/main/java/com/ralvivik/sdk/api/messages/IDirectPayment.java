/*
 * Extends the general payment message with card details given directly: card type, holder, number,
 * start and expiry dates, issue number and Cv2. It also adds token fields, a PayPal callback URL,
 * a gift aid value, client IP address and account type. All are plain strings except the CardType
 * and the Integer store-token value.
 */
package com.ralvivik.sdk.api.messages;

import com.ralvivik.sdk.api.CardType;

public interface IDirectPayment extends IPayment {
    CardType getCardType();
    void setCardType(CardType cardType);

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

    String getToken();
    void setToken(String token);

    Integer getStoreToken();
    void setStoreToken(Integer val);

    String getPayPalCallbackUrl();
    void setPayPalCallbackUrl(String url);

    String getGiftAidPayment();
    void setGiftAidPayment(String val);

    String getClientIpAddress();
    void setClientIpAddress(String val);

    String getAccountType();
    void setAccountType(String accountType);
}

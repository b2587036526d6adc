/*
 * Extends the payment message with form-specific fields: Integer gift aid and send-email values,
 * success and failure URLs, customer name, vendor email, an email message and a crypt string.
 */
package com.ralvivik.sdk.api.messages;

public interface IFormPayment extends IPayment {
    Integer getAllowGiftAid();
    void setAllowGiftAid(Integer allowGiftAid);

    String getSuccessUrl();
    void setSuccessUrl(String successUrl);

    String getFailureUrl();
    void setFailureUrl(String failureUrl);

    String getCustomerName();
    void setCustomerName(String customerName);

    String getVendorEmail();
    void setVendorEmail(String vendorEmail);

    Integer getSendEmail();
    void setSendEmail(Integer sendEmail);

    String getEmailMessage();
    void setEmailMessage(String emailMessage);

    String getCrypt();
    void setCrypt(String crypt);
}

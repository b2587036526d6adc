/*
 * Adds only getters to IBasicResult: VPS id, payer and address status, customer email, payer id,
 * and the delivery name, address lines, city, post code, country, state and phone.
 */
package com.ralvivik.sdk.api.messages;

public interface IPayPalNotificationRequest extends IBasicResult {
    String getVpsTxId();

    String getPayerStatus();
    String getAddressStatus();
    String getCustomerEmail();

    String getPayerId();
    String getDeliverySurname();
    String getDeliveryFirstnames();
    String getDeliveryAddress1();
    String getDeliveryAddress2();
    String getDeliveryCity();
    String getDeliveryPostCode();
    String getDeliveryCountry();
    String getDeliveryState();
    String getDeliveryPhone();
}

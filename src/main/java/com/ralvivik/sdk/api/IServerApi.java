package com.ralvivik.sdk.api;

import com.ralvivik.sdk.api.messages.IServerNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerPayment;
import com.ralvivik.sdk.api.messages.IServerPaymentResult;
import com.ralvivik.sdk.api.messages.IServerTokenNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterResult;
import com.ralvivik.util.validation.IValidationResult;

import java.util.Map;

/**
 * Server integration: the payment is registered, the shopper enters the card on the gateway's
 * pages, and the gateway posts a signed notification of the outcome.
 */
public interface IServerApi extends IBaseApi {

    IServerPayment newPaymentRequest();

    IServerTokenRegisterRequest newServerTokenRegisterRequest();

    IServerPaymentResult register(IServerPayment rq);

    IServerTokenRegisterResult registerToken(IServerTokenRegisterRequest rq);

    IValidationResult validate(IServerPayment req);

    /**
     * Checks the notification's VPSSignature against the transaction's SecurityKey and the vendor.
     */
    IServerNotificationRequest parseNotification(String key, String vendorName, Map<String, String> map);

    IServerTokenNotificationRequest parseTokenNotification(String key, String vendorName, Map<String, String> map);
}

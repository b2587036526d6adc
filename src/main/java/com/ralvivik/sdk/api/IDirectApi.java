/*
 * Declares the Direct flow: newAuthRequest or newDirectTokenRegisterRequest builds a request that
 * register or registerToken sends. A 3-D Secure payment continues through newThreeDAuthRequest and
 * process3D, which returns the same IDirectPaymentResult type as register, and a PayPal payment
 * continues through newPayPalCompleteRequest and processPayPalComplete.
 */
package com.ralvivik.sdk.api;

import com.ralvivik.sdk.api.messages.IDirectPayPalPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectPayment;
import com.ralvivik.sdk.api.messages.IDirectPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IDirectTokenResult;
import com.ralvivik.sdk.api.messages.IPayPalCompleteRequest;
import com.ralvivik.sdk.api.messages.IPayPalNotificationRequest;
import com.ralvivik.sdk.api.messages.IThreeDAuthRequest;

import java.util.Map;

/**
 * Direct integration: the vendor posts the card details itself, completing 3-D Secure and PayPal
 * payments with a second call.
 */
public interface IDirectApi extends IBaseApi {

    IDirectPayment newAuthRequest();

    IDirectTokenRegisterRequest newDirectTokenRegisterRequest();

    IDirectPaymentResult register(IDirectPayment rq);

    IDirectTokenResult registerToken(IDirectTokenRegisterRequest rq);

    IThreeDAuthRequest newThreeDAuthRequest();

    IDirectPaymentResult process3D(IThreeDAuthRequest rq);

    IPayPalCompleteRequest newPayPalCompleteRequest();

    IDirectPayPalPaymentResult processPayPalComplete(IPayPalCompleteRequest rq);

    /**
     * Builds an IPayPalNotificationRequest from a raw map of posted values; unlike the Server
     * notification parsers it takes no key or vendor name.
     */
    IPayPalNotificationRequest parsePayPalNotification(Map<String, String> rawStringMap);
}

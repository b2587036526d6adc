package com.ralvivik.sdk.api;

import com.ralvivik.sdk.api.messages.IFormPayment;
import com.ralvivik.sdk.api.messages.IFormPaymentResult;
import com.ralvivik.util.validation.IValidationResult;

/**
 * Form integration: the payment is encrypted into a crypt that the shopper's browser posts to the
 * gateway, and the result comes back as a crypt too.
 */
public interface IFormApi extends IBaseApi {

    IFormPayment newFormPaymentRequest();

    IValidationResult validate(IFormPayment req);

    /**
     * Sets the payment's Crypt from its other fields.
     */
    void encrypt(String encryptionPassword, IFormPayment msg);

    IFormPaymentResult decrypt(String encryptionPassword, String crypt);
}

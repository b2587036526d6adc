/*
 * Checks local validation of form and server payment requests, with no gateway running. Complete
 * requests built from Fixtures.fill must pass. A request with one field emptied, nulled or
 * malformed must fail, and its protocol name and code must appear in the error string. formPayment
 * is static and package-visible so ProtocolModelTest can reuse it.
 */
package com.ralvivik.sdk.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.IFormApi;
import com.ralvivik.sdk.api.IServerApi;
import com.ralvivik.sdk.api.messages.IFormPayment;
import com.ralvivik.sdk.api.messages.IServerPayment;
import com.ralvivik.util.validation.IValidationResult;

import java.math.BigDecimal;

import org.junit.Test;

public class PaymentValidationTest {

    private final IFormApi formApi = ApiFactory.getFormApi();
    private final IServerApi serverApi = ApiFactory.getServerApi();

    static IFormPayment formPayment() {
        final IFormPayment p = Fixtures.fill(ApiFactory.getFormApi().newFormPaymentRequest());
        // A form payment is valid only with success and failure URLs on top of the common fields.
        p.setSuccessUrl("http://shop.example/success");
        p.setFailureUrl("http://shop.example/failure");
        return p;
    }

    private IServerPayment serverPayment() {
        final IServerPayment p = Fixtures.fill(serverApi.newPaymentRequest());
        // A server payment needs a notification URL on top of the common fields.
        p.setNotificationUrl("http://shop.example/notify");
        return p;
    }

    @Test
    public void completePaymentsAreValid() {
        final IValidationResult form = formApi.validate(formPayment());
        assertTrue(form.getErrorStatusString(), form.isOk());
        final IValidationResult server = serverApi.validate(serverPayment());
        assertTrue(server.getErrorStatusString(), server.isOk());
    }

    @Test
    public void emptyRequiredOrMalformedFieldsAreNamed() {
        final IFormPayment form = formPayment();
        // An empty string here, and a null below, both count as MISSING. The error names the field
        // by its protocol name, SuccessURL.
        form.setSuccessUrl("");
        assertFails(formApi.validate(form), "SuccessURL=MISSING");

        IServerPayment server = serverPayment();
        server.setNotificationUrl(null);
        assertFails(serverApi.validate(server), "NotificationURL=MISSING");

        server = serverPayment();
        // 9.8 has only one decimal place and is expected to be INVALID, while 9.87 from
        // Fixtures.fill passes.
        server.setAmount(new BigDecimal("9.8"));
        assertFails(serverApi.validate(server), "Amount=INVALID");
    }

    private static void assertFails(final IValidationResult result, final String naming) {
        // isOk must be false. The error string, which doubles as the assertion message, must
        // contain the given field=code pair.
        assertFalse(result.isOk());
        assertTrue(result.getErrorStatusString(), result.getErrorStatusString().contains(naming));
    }
}

/*
 * Sends each request type of the direct and server APIs to a local HTTP gateway. The gateway is
 * started once for the class, and Fixtures.startGateway points the endpoints at it. payment()
 * builds a full card request on top of Fixtures.fill, and paid() registers one and records its
 * VendorTxCode. Follow-up requests such as refund, repeat, release, abort, void, authorise and
 * cancel need that code together with the returned VPSTxId, SecurityKey and TxAuthNo. So each test
 * that works on an earlier transaction calls paid() first, inside the same method. JUnit 4 makes a
 * fresh instance for each test, so paidCode never carries over between tests.
 */
package com.ralvivik.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.IDirectApi;
import com.ralvivik.sdk.api.IServerApi;
import com.ralvivik.sdk.api.RalviVikValidationException;
import com.ralvivik.sdk.api.ResponseStatus;
import com.ralvivik.sdk.api.TransactionType;
import com.ralvivik.sdk.api.messages.IAbortRequest;
import com.ralvivik.sdk.api.messages.IAuthoriseRequest;
import com.ralvivik.sdk.api.messages.ICancelRequest;
import com.ralvivik.sdk.api.messages.ICaptureResult;
import com.ralvivik.sdk.api.messages.IDirectPayment;
import com.ralvivik.sdk.api.messages.IDirectPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IDirectTokenResult;
import com.ralvivik.sdk.api.messages.IPayPalCompleteRequest;
import com.ralvivik.sdk.api.messages.IRefundRequest;
import com.ralvivik.sdk.api.messages.IReleaseRequest;
import com.ralvivik.sdk.api.messages.IRepeatRequest;
import com.ralvivik.sdk.api.messages.IServerPayment;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IThreeDAuthRequest;
import com.ralvivik.sdk.api.messages.ITokenRemoveRequest;
import com.ralvivik.sdk.api.messages.IVoidRequest;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class GatewayCallsTest {

    private static HttpServer gateway;
    private final IDirectApi api = ApiFactory.getDirectApi();

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = Fixtures.startGateway();
    }

    @AfterClass
    public static void stopGateway() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        gateway.stop(0);
    }

    /**
     * Builds a complete card payment of the given type. cardNumber may be null, as in the token
     * test, where a token takes the place of card details.
     */
    private IDirectPayment payment(final TransactionType type, final String cardNumber) {
        final IDirectPayment p = Fixtures.fill(api.newAuthRequest());
        p.setTransactionType(type);
        p.setCardType(CardType.VISA);
        p.setCardHolder("Joe Tester");
        p.setCardNumber(cardNumber);
        p.setExpiryDate("1230");
        p.setCv2("123");
        return p;
    }

    /** the VendorTxCode of the last payment that paid() made */
    private String paidCode;

    private IDirectPaymentResult paid(final TransactionType type) {
        // Every test here expects the gateway to accept this card number for the requested type.
        final IDirectPayment p = payment(type, "4929000000006");
        // Read before registering, so later requests can name this exact payment.
        paidCode = p.getVendorTxCode();
        final IDirectPaymentResult res = api.register(p);
        // An AUTHENTICATE registration must come back AUTHENTICATED, and any other type OK. The
        // status detail is the assertion message, so a failure shows the gateway's reason.
        assertEquals(res.getStatusDetail(), type == TransactionType.AUTHENTICATE ? ResponseStatus.AUTHENTICATED
                : ResponseStatus.OK, res.getStatus());
        return res;
    }

    @Test
    public void cardPaymentIsAuthorisedAndABadCardNumberIsNot() {
        final IDirectPaymentResult ok = paid(TransactionType.PAYMENT);
        assertNotNull(ok.getVpsTxId());
        assertNotNull(ok.getTxAuthNo());
        // The same request with only the card number's last digit changed must come back
        // NOTAUTHED.
        assertEquals(ResponseStatus.NOTAUTHED, api.register(payment(TransactionType.PAYMENT, "4929000000007")).getStatus());
    }

    @Test
    public void threeDSecurePaymentIsCompleted() {
        final IDirectPayment p = payment(TransactionType.PAYMENT, "4929000000006");
        // With this flag set, registration is expected to stop at THREE_D_AUTH and return an MD.
        // The follow-up process3D request must echo that MD.
        p.setApply3dSecure(1);
        final IDirectPaymentResult auth = api.register(p);
        assertEquals(ResponseStatus.THREE_D_AUTH, auth.getStatus());
        final IThreeDAuthRequest rq = api.newThreeDAuthRequest();
        rq.setMd(auth.getMd());
        // The test checks only that process3D, given the MD from the first step and this fixed
        // PaRes, ends OK with a TxAuthNo.
        rq.setPaRes("eJzLSM3JyVcozy/KSQEAGgQEXQ==");
        final IDirectPaymentResult done = api.process3D(rq);
        assertEquals(done.getStatusDetail(), ResponseStatus.OK, done.getStatus());
        assertNotNull(done.getTxAuthNo());
    }

    @Test
    public void payPalPaymentIsCompleted() {
        final IDirectPayment p = Fixtures.fill(api.newAuthRequest());
        // No card fields are set for the PAYPAL card type. The test expects a PPREDIRECT status
        // with a redirect URL instead of an authorisation.
        p.setCardType(CardType.PAYPAL);
        p.setPayPalCallbackUrl("http://shop.example/paypal");
        final IDirectPaymentResult redirect = api.register(p);
        assertEquals(ResponseStatus.PPREDIRECT, redirect.getStatus());
        assertNotNull(redirect.getPayPalRedirectUrl());
        final IPayPalCompleteRequest rq = api.newPayPalCompleteRequest();
        rq.setVpsTxId(redirect.getVpsTxId());
        // The completion names the transaction by VPSTxId, repeats the original amount and sends
        // an accept flag.
        rq.setAmount(p.getAmount());
        rq.setAccept("YES");
        assertEquals(ResponseStatus.OK, api.processPayPalComplete(rq).getStatus());
    }

    @Test
    public void tokenIsRegisteredPaidWithAndRemoved() {
        final IDirectTokenRegisterRequest rq = api.newDirectTokenRegisterRequest();
        rq.setVendor(FixtureData.VENDOR);
        rq.setCurrency("GBP");
        rq.setCardType(CardType.VISA);
        rq.setCardHolder("Joe Tester");
        rq.setCardNumber("4929000000006");
        rq.setExpiryDate("1230");
        final IDirectTokenResult token = api.registerToken(rq);
        assertEquals(ResponseStatus.OK, token.getStatus());

        // A null card number, so the payment is made with the token set on the next line.
        final IDirectPayment p = payment(TransactionType.PAYMENT, null);
        p.setToken(token.getToken());
        assertEquals(ResponseStatus.OK, api.register(p).getStatus());

        final ITokenRemoveRequest remove = api.newTokenRemoveRequest();
        remove.setVendor(FixtureData.VENDOR);
        remove.setToken(token.getToken());
        assertEquals(ResponseStatus.OK, api.process(remove).getStatus());
        // Registering the same request object again after the token is removed must give INVALID.
        assertEquals(ResponseStatus.INVALID, api.register(p).getStatus());
    }

    @Test
    public void serverPaymentAndTokenAreRegistered() {
        final IServerApi server = ApiFactory.getServerApi();
        final IServerPayment p = Fixtures.fill(server.newPaymentRequest());
        p.setNotificationUrl("http://shop.example/notify");
        assertTrue(server.register(p).getNextUrl().startsWith("http://localhost:"));
        final IServerTokenRegisterRequest rq = server.newServerTokenRegisterRequest();
        rq.setVendor(FixtureData.VENDOR);
        rq.setVendorTxCode(FixtureData.newVendorTxCode());
        rq.setCurrency("GBP");
        rq.setNotificationUrl("http://shop.example/notify");
        assertEquals(ResponseStatus.OK, server.registerToken(rq).getStatus());
    }

    @Test
    public void refundIsLimitedToTheOriginalAmount() {
        final IDirectPaymentResult paid = paid(TransactionType.PAYMENT);
        final IRefundRequest rq = api.newRefundRequest();
        rq.setVendor(FixtureData.VENDOR);
        rq.setCurrency("GBP");
        rq.setDescription("Refund");
        // 5.00 out of the 9.87 paid. The first refund must be OK. A second, identical refund would
        // bring the total to 10.00, which is more than 9.87, so it must be INVALID.
        rq.setAmount(new BigDecimal("5.00"));
        rq.setRelatedVpsTxId(paid.getVpsTxId());
        rq.setRelatedSecurityKey(paid.getSecurityKey());
        rq.setRelatedTxAuthNo(paid.getTxAuthNo());
        rq.setRelatedVendorTxCode(paidCode);
        rq.setVendorTxCode(FixtureData.newVendorTxCode());
        assertEquals(ResponseStatus.OK, api.process(rq).getStatus());
        // Only the VendorTxCode changes, so the second request repeats the first in every other
        // field.
        rq.setVendorTxCode(FixtureData.newVendorTxCode());
        assertEquals(ResponseStatus.INVALID, api.process(rq).getStatus());
    }

    @Test
    public void paymentIsRepeated() {
        final IDirectPaymentResult paid = paid(TransactionType.PAYMENT);
        final IRepeatRequest rq = api.newRepeatRequest(false);
        rq.setVendor(FixtureData.VENDOR);
        rq.setVendorTxCode(FixtureData.newVendorTxCode());
        rq.setCurrency("GBP");
        rq.setDescription("Repeat");
        rq.setAmount(new BigDecimal("9.87"));
        rq.setRelatedVpsTxId(paid.getVpsTxId());
        rq.setRelatedSecurityKey(paid.getSecurityKey());
        rq.setRelatedTxAuthNo(paid.getTxAuthNo());
        rq.setRelatedVendorTxCode(paidCode);
        final ICaptureResult repeat = api.process(rq);
        assertEquals(repeat.getStatusDetail(), ResponseStatus.OK, repeat.getStatus());
        // A repeat is a new transaction, so its VPSTxId must differ from the original's.
        assertNotEquals(paid.getVpsTxId(), repeat.getVpsTxId());
    }

    /** an abort or void request naming the last payment that paid() made */
    private <T extends IAbortRequest> T naming(final T rq, final IDirectPaymentResult paid) {
        // This uses paidCode, so it must be called with the result of the latest paid() call.
        // Otherwise the code and the ids would name different payments.
        rq.setVendor(FixtureData.VENDOR);
        rq.setVendorTxCode(paidCode);
        rq.setVpsTxId(paid.getVpsTxId());
        rq.setSecurityKey(paid.getSecurityKey());
        rq.setTxAuthNo(paid.getTxAuthNo());
        return rq;
    }

    @Test
    public void deferredPaymentsAreReleasedOrAborted() {
        // A DEFERRED payment, released below for its full 9.87.
        IDirectPaymentResult paid = paid(TransactionType.DEFERRED);
        final IReleaseRequest release = api.newReleaseRequest();
        release.setVendor(FixtureData.VENDOR);
        release.setVendorTxCode(paidCode);
        release.setVpsTxId(paid.getVpsTxId());
        release.setSecurityKey(paid.getSecurityKey());
        release.setTxAuthNo(paid.getTxAuthNo());
        release.setReleaseAmount(new BigDecimal("9.87"));
        assertEquals(ResponseStatus.OK, api.process(release).getStatus());

        // A second deferred payment, since the first has already been released. paidCode now names
        // this one, which naming() relies on.
        paid = paid(TransactionType.DEFERRED);
        assertEquals(ResponseStatus.OK, api.process(naming(api.newAbortRequest(), paid)).getStatus());
        // Aborting the same transaction a second time must be rejected as INVALID.
        assertEquals(ResponseStatus.INVALID, api.process(naming(api.newAbortRequest(), paid)).getStatus());
    }

    @Test
    public void paymentIsVoided() {
        // This compiles only because IVoidRequest is an IAbortRequest, the bound that naming()
        // requires, so a void names the payment with the same fields as an abort.
        final IVoidRequest rq = naming(api.newVoidRequest(), paid(TransactionType.PAYMENT));
        assertEquals(ResponseStatus.OK, api.process(rq).getStatus());
    }

    @Test
    public void authenticatedPaymentIsAuthorisedAndCancelled() {
        final IDirectPaymentResult paid = paid(TransactionType.AUTHENTICATE);
        // The authorise request points at the AUTHENTICATED transaction through its Related fields
        // and gets a fresh VendorTxCode of its own. No TxAuthNo is set.
        final IAuthoriseRequest rq = api.newAuthoriseRequest();
        rq.setVendor(FixtureData.VENDOR);
        rq.setVendorTxCode(FixtureData.newVendorTxCode());
        rq.setDescription("Authorise");
        rq.setAmount(new BigDecimal("9.87"));
        rq.setRelatedVpsTxId(paid.getVpsTxId());
        rq.setRelatedSecurityKey(paid.getSecurityKey());
        rq.setRelatedVendorTxCode(paidCode);
        assertEquals(ResponseStatus.OK, api.process(rq).getStatus());

        // The cancel request names the original authenticated transaction by its own code, VPSTxId
        // and SecurityKey.
        final ICancelRequest cancel = api.newCancelRequest();
        cancel.setVendor(FixtureData.VENDOR);
        cancel.setVendorTxCode(paidCode);
        cancel.setVpsTxId(paid.getVpsTxId());
        cancel.setSecurityKey(paid.getSecurityKey());
        assertEquals(ResponseStatus.OK, api.process(cancel).getStatus());
    }

    @Test
    public void invalidRequestIsNotPosted() {
        final IDirectPayment p = payment(TransactionType.PAYMENT, "4929000000006");
        // An empty required field must fail validation before anything is sent.
        p.setBillingCity("");
        // Points the direct payment URL at a closed port, keeping the returned value so the
        // finally block can restore it. A request that reached the network could not produce the
        // expected RalviVikValidationException.
        final String url = api.setConfiguredProperty("ralvivik.api.directPaymentUrl", "http://localhost:1/closed");
        try {
            api.register(p);
            fail();
        } catch (RalviVikValidationException expected) {
            // The exception message carries the field=code pair of the emptied field.
            assertTrue(expected.getMessage().contains("BillingCity=MISSING"));
        } finally {
            // Restored so the other tests in the class still reach the local gateway.
            api.setConfiguredProperty("ralvivik.api.directPaymentUrl", url);
        }
    }
}

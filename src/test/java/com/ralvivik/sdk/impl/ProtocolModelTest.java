/*
 * Tests how the SDK maps between message objects and protocol field maps, with no gateway running.
 * It covers form encryption and decryption, signature checks on server and token notifications,
 * PayPal notification parsing, and round trips through fromMap and toMap. Each test first feeds a
 * valid field map through the API and checks the typed values that come out. It then changes, adds
 * or removes one entry and expects the call to throw.
 */
package com.ralvivik.sdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.IDirectApi;
import com.ralvivik.sdk.api.IFormApi;
import com.ralvivik.sdk.api.IServerApi;
import com.ralvivik.sdk.api.RalviVikApiException;
import com.ralvivik.sdk.api.ResponseStatus;
import com.ralvivik.sdk.api.messages.IBasicResult;
import com.ralvivik.sdk.api.messages.IDirectPayPalPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectPaymentResult;
import com.ralvivik.sdk.api.messages.IFormPayment;
import com.ralvivik.sdk.api.messages.IFormPaymentEncrypted;
import com.ralvivik.sdk.api.messages.IFormPaymentResult;
import com.ralvivik.sdk.api.messages.IPayPalNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerTokenNotificationRequest;
import com.ralvivik.sdk.api.util.FormApiEncryptionHelper;
import com.ralvivik.util.lang.Utils;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ProtocolModelTest {

    /**
     * Sixteen characters long. Decrypting with a different 16-character password must throw.
     */
    private static final String PASSWORD = "0123456789abcdef";
    private static final String TX_ID = "{6E2AF9B4-1C3D-4E5F-8A9B-0C1D2E3F4A5B}";
    /**
     * The security key that goes into the notification signatures below.
     */
    private static final String KEY = "K3Y9SECRET";

    private final IFormApi formApi = ApiFactory.getFormApi();
    private final IServerApi serverApi = ApiFactory.getServerApi();
    private final IDirectApi directApi = ApiFactory.getDirectApi();

    @Test
    public void formPaymentIsEncryptedAndItsResultDecrypted() {
        final IFormPayment payment = PaymentValidationTest.formPayment();
        formApi.encrypt(PASSWORD, payment);
        // The encrypted Crypt value is expected to begin with @.
        assertTrue(payment.getCrypt().startsWith("@"));
        // After encryption, the outer map holds only these four fields in this order. Everything
        // else travels inside Crypt.
        assertEquals(List.of("VPSProtocol", "TxType", "Vendor", "Crypt"),
                List.copyOf(formApi.toMap(IFormPaymentEncrypted.class, payment).keySet()));
        // The platform default charset is used for both decrypting and parsing the payload.
        final String charset = Charset.defaultCharset().name();
        final String payload = FormApiEncryptionHelper.decrypt(charset, PASSWORD, payment.getCrypt());
        final Map<String, String> fields = Utils.parseQueryString(payload, false, charset);
        assertEquals(payment.getVendorTxCode(), fields.get("VendorTxCode"));
        assertEquals("http://shop.example/success", fields.get("SuccessURL"));
        // None of the four outer fields may appear again inside the encrypted payload.
        assertTrue(payload, Collections.disjoint(fields.keySet(), List.of("VPSProtocol", "TxType", "Vendor", "Crypt")));

        // A result string is encrypted with the helper, then decrypted through formApi. The result
        // must give TxAuthNo as an Integer and Amount as a BigDecimal.
        final String resultCrypt = FormApiEncryptionHelper.encrypt(charset, PASSWORD, "VendorTxCode=order-1&VPSTxId="
                + TX_ID + "&Status=OK&StatusDetail=Done&TxAuthNo=1234&Amount=9.87&CardType=VISA");
        final IFormPaymentResult result = formApi.decrypt(PASSWORD, resultCrypt);
        assertEquals(ResponseStatus.OK, result.getStatus());
        assertEquals(TX_ID, result.getVpsTxId());
        assertEquals(new BigDecimal("9.87"), result.getAmount());
        assertEquals(Integer.valueOf(1234), result.getTxAuthNo());
        // Decrypting with any other password must throw RalviVikApiException.
        assertThrows(RalviVikApiException.class, () -> formApi.decrypt("fedcba9876543210", resultCrypt));
    }

    @Test
    public void serverNotificationsAreCheckedAgainstTheirSignature() throws Exception {
        // Map.of takes at most ten pairs, so the eleventh entry, the signature, is added with put.
        // The HashMap copy also makes the map changeable for the edits below.
        final Map<String, String> map = new HashMap<String, String>(Map.of("VPSProtocol", "3.00", "TxType", "PAYMENT",
                "VPSTxId", TX_ID, "VendorTxCode", "order-1", "Status", "OK", "StatusDetail", "Done", "TxAuthNo", "1234",
                "AVSCV2", "ALL MATCH", "CardType", "VISA", "Last4Digits", "0006"));
        // The signature is the upper-case hex MD5 of these values joined with no separator:
        // VPSTxId, VendorTxCode, Status, TxAuthNo, vendor, AVSCV2, key, CardType, Last4Digits. The
        // vendor is hashed as FixtureData.VENDOR but passed through toUpperCase, and the check is
        // still expected to pass.
        map.put("VPSSignature", md5(TX_ID + "order-1OK1234" + FixtureData.VENDOR + "ALL MATCH" + KEY + "VISA0006"));
        final IServerNotificationRequest note = serverApi.parseNotification(KEY, FixtureData.VENDOR.toUpperCase(), map);
        assertEquals(CardType.VISA, note.getCardType());
        assertEquals(Integer.valueOf(1234), note.getTxAuthNo());
        final StringWriter log = new StringWriter();
        final WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
        Logger.getLogger(ApiImpl.class).addAppender(appender);
        // Changing Status after signing breaks the signature, so the call must throw and log a
        // mismatch.
        map.put("Status", "NOTAUTHED");
        assertThrows(RalviVikApiException.class, () -> serverApi.parseNotification(KEY, FixtureData.VENDOR.toUpperCase(), map));
        Logger.getLogger(ApiImpl.class).removeAppender(appender);
        // The log must report the mismatch but must not contain the hash that the changed fields
        // would produce.
        assertTrue(log.toString(), log.toString().contains("Signature mismatch")
                && !log.toString().contains(md5(TX_ID + "order-1NOTAUTHED1234" + FixtureData.VENDOR + "ALL MATCH" + KEY + "VISA0006")));
        map.put("Status", "OK");
        // A notification with no VPSSignature at all must also be rejected.
        map.remove("VPSSignature");
        assertThrows(RalviVikApiException.class, () -> serverApi.parseNotification(KEY, FixtureData.VENDOR.toUpperCase(), map));

        final Map<String, String> token = new HashMap<String, String>(Map.of("VPSProtocol", "3.00", "TxType", "TOKEN",
                "VPSTxId", TX_ID, "VendorTxCode", "card-1", "Status", "OK", "StatusDetail", "Done", "Token", TX_ID,
                "ExpiryDate", "1230", "CardType", "MC", "Last4Digits", "4444"));
        // A token notification hashes fewer values: VPSTxId, VendorTxCode, Status, vendor, Token
        // and key, in that order. Here the token equals TX_ID, and the vendor is passed unchanged.
        token.put("VPSSignature", md5(TX_ID + "card-1OK" + FixtureData.VENDOR + TX_ID + KEY));
        final IServerTokenNotificationRequest tokenNote = serverApi.parseTokenNotification(KEY, FixtureData.VENDOR, token);
        assertEquals("1230", tokenNote.getExpiryDate());
        // Changing any signed value, here VendorTxCode, must make the check fail.
        token.put("VendorTxCode", "card-2");
        assertThrows(RalviVikApiException.class, () -> serverApi.parseTokenNotification(KEY, FixtureData.VENDOR, token));
    }

    @Test
    public void payPalNotificationIsParsed() {
        // No signature is used here. The CustomerEMail key must come back through
        // getCustomerEmail, and removing VPSTxId must make parsing throw.
        final Map<String, String> map = new HashMap<String, String>(Map.of("VPSProtocol", "3.00", "Status", "OK",
                "StatusDetail", "Done", "VPSTxId", TX_ID, "PayerStatus", "VERIFIED", "AddressStatus", "CONFIRMED",
                "CustomerEMail", "joe@mail.example", "DeliverySurname", "Tester"));
        final IPayPalNotificationRequest note = directApi.parsePayPalNotification(map);
        assertEquals("VERIFIED", note.getPayerStatus());
        assertEquals("joe@mail.example", note.getCustomerEmail());
        map.remove("VPSTxId");
        assertThrows(RalviVikApiException.class, () -> directApi.parsePayPalNotification(map));
    }

    @Test
    public void resultsRoundTripThroughMaps() {
        // The Status text 3DAUTH must map to THREE_D_AUTH. toMap must then return exactly the
        // input map, so no field is added, dropped or reformatted.
        final Map<String, String> map = Map.of("VPSProtocol", "3.00", "Status", "3DAUTH", "StatusDetail", "Go on",
                "3DSecureStatus", "OK", "MD", "MD123", "ACSURL", "http://acs.example/", "PAReq", "eJxLz8");
        final IDirectPaymentResult result = directApi.fromMap(IDirectPaymentResult.class, map, false);
        assertEquals(ResponseStatus.THREE_D_AUTH, result.getStatus());
        assertEquals(map, directApi.toMap(IDirectPaymentResult.class, result));

        // For this result type, ExpiryDate must go into getPayPalExpiryDate and leave
        // getExpiryDate null, yet toMap must write it back under ExpiryDate.
        final Map<String, String> payPal = Map.of("VPSProtocol", "3.00", "Status", "OK", "StatusDetail", "Done",
                "VPSTxId", TX_ID, "ExpiryDate", "0X31");
        final IDirectPayPalPaymentResult payPalResult = directApi.fromMap(IDirectPayPalPaymentResult.class, payPal, false);
        assertEquals("0X31", payPalResult.getPayPalExpiryDate());
        assertNull(payPalResult.getExpiryDate());
        assertEquals(payPal, directApi.toMap(IDirectPayPalPaymentResult.class, payPalResult));

        // Amount is a field IBasicResult does not have, so fromMap must throw
        // RalviVikApiException. A non-numeric Amount must throw the same, and an unknown Status
        // text must throw IllegalArgumentException.
        assertThrows(RalviVikApiException.class, () -> directApi.fromMap(IBasicResult.class,
                Map.of("VPSProtocol", "3.00", "Status", "OK", "StatusDetail", "Done", "Amount", "1.00"), false));
        assertThrows(RalviVikApiException.class, () -> directApi.fromMap(IFormPaymentResult.class,
                Map.of("VPSProtocol", "3.00", "Status", "OK", "StatusDetail", "Done", "Amount", "9.8x7"), false));
        assertThrows(IllegalArgumentException.class, () -> directApi.fromMap(IBasicResult.class,
                Map.of("VPSProtocol", "3.00", "Status", "DONE", "StatusDetail", "Done"), false));
    }

    /**
     * Returns the upper-case hex MD5 of the string's UTF-8 bytes, the form the tests put in
     * VPSSignature.
     */
    private static String md5(final String s) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(
                MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    }
}

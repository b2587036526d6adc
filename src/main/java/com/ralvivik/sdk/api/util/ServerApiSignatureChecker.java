/*
 * Rebuilds the signature the gateway places on a Server notification. Each public method hands
 * compute its own field list, twenty-one names for payments and six for tokens; compute joins the
 * values with no separator, hashes the UTF-8 bytes with MD5 and returns 32 upper-case hex digits.
 */
package com.ralvivik.sdk.api.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;

/**
 * Computes the VPSSignature of Server notifications: the MD5, in upper-case hex, of field values
 * joined in a fixed order. A missing field counts as empty, the vendor name is lower-cased, and
 * the transaction's SecurityKey stands in SecurityKey's place.
 */
public final class ServerApiSignatureChecker {

    /**
     * Order matters: moving or renaming any entry changes every signature computed with the list.
     */
    private static final String[] PAYMENT_FIELDS = {"VPSTxId", "VendorTxCode", "Status", "TxAuthNo",
        "VendorName", "AVSCV2", "SecurityKey", "AddressResult", "PostCodeResult", "CV2Result", "GiftAid",
        "3DSecureStatus", "CAVV", "AddressStatus", "PayerStatus", "CardType", "Last4Digits", "DeclineCode",
        "ExpiryDate", "FraudResponse", "BankAuthCode"};

    private static final String[] TOKEN_FIELDS = {"VPSTxId", "VendorTxCode", "Status", "VendorName", "Token",
        "SecurityKey"};

    private ServerApiSignatureChecker() {
    }

    public static String computePaymentNotificationSignature(final String key, final String vendorName,
            final Map<String, String> map) {
        return compute(PAYMENT_FIELDS, key, vendorName, map);
    }

    public static String computeTokenNotificationSignature(final String key, final String vendorName,
            final Map<String, String> map) {
        return compute(TOKEN_FIELDS, key, vendorName, map);
    }

    private static String compute(final String[] fields, final String key, final String vendorName,
            final Map<String, String> map) {
        final StringBuilder sb = new StringBuilder();
        for (final String field : fields) {
            // VendorName and SecurityKey come from the arguments, never from the map, so those
            // keys in a posted map have no effect; a null vendorName throws NullPointerException
            // at toLowerCase.
            final String value = "VendorName".equals(field) ? vendorName.toLowerCase()
                    : "SecurityKey".equals(field) ? key : map.get(field);
            // A missing value adds nothing, so a token notification without Token hashes VPSTxId,
            // VendorTxCode, Status, the vendor and the key run together.
            sb.append(value == null ? "" : value);
        }
        try {
            final byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(md5);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Converts between a Form payment's plain text and its crypt. encrypt encodes the text in the
 * named charset, ciphers it and writes hex behind @; decrypt checks the @, parses the hex and
 * reverses the cipher. Both go through run, which builds key and IV from the password in that same
 * charset.
 */
package com.ralvivik.sdk.api.util;

import com.ralvivik.sdk.api.RalviVikApiException;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Form protocol's crypt: AES-128 in CBC mode with PKCS5 padding, the password's bytes being
 * both key and IV, written as upper-case hex behind "@".
 */
public final class FormApiEncryptionHelper {

    private FormApiEncryptionHelper() {
    }

    public static String encrypt(final String charset, final String password, final String plain) {
        final byte[] bytes = run(Cipher.ENCRYPT_MODE, charset, password, plain.getBytes(Charset.forName(charset)));
        // PKCS5 pads to whole 16-byte blocks, so 20 bytes of text give 32 cipher bytes, written as
        // 64 hex digits after the @.
        return "@" + HexFormat.of().withUpperCase().formatHex(bytes);
    }

    /**
     * A wrong password or a damaged crypt throws RalviVikApiException.
     */
    public static String decrypt(final String charset, final String password, final String crypt) {
        // A null crypt fails here with the same message as one lacking the @.
        if (crypt == null || !crypt.startsWith("@")) {
            throw new RalviVikApiException("Crypt does not start with @");
        }
        final byte[] bytes;
        try {
            bytes = HexFormat.of().parseHex(crypt.substring(1));
        } catch (IllegalArgumentException e) {
            throw new RalviVikApiException("Crypt is not hex", e);
        }
        return new String(run(Cipher.DECRYPT_MODE, charset, password, bytes), Charset.forName(charset));
    }

    private static byte[] run(final int mode, final String charset, final String password, final byte[] input) {
        try {
            // The IV must be 16 bytes, so only a password of exactly 16 bytes in this charset
            // works; any other length fails in init as RalviVikApiException.
            final byte[] key = password.getBytes(Charset.forName(charset));
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new RalviVikApiException("Form crypt failed: " + e.getMessage(), e);
        }
    }
}

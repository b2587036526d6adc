/*
 * Tests check the direct API's configuration and validation helpers. They cover
 * environment-qualified property lookup, the refusal of unknown environments, per-field data-type
 * validation, and query-string encoding and parsing through Utils.
 */
package com.ralvivik.util.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ralvivik.sdk.api.ApiFactory;
import com.ralvivik.sdk.api.IDirectApi;
import com.ralvivik.util.validation.ValidationErrorCode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class SettingsAndDataTypesTest {

    private final IDirectApi api = ApiFactory.getDirectApi();

    @Test
    public void environmentPicksQualifiedKeysAndAPlainKeyWins() {
        final Properties props = new Properties();
        props.setProperty("TEST.ralvivik.api.sampleUrl", "http://localhost:1/test");
        props.setProperty("LIVE.ralvivik.api.sampleUrl", "http://localhost:1/live");
        api.configure(props);
        // With the environment at TEST, the unqualified key resolves to the value stored under the
        // TEST-prefixed key.
        assertEquals("http://localhost:1/test", api.getConfiguredProperty("ralvivik.api.sampleUrl"));
        api.setConfiguredProperty("ralvivik.api.env", "LIVE");
        try {
            assertEquals("http://localhost:1/live", api.getConfiguredProperty("ralvivik.api.sampleUrl"));
            // Null shows that no plain value existed before; once one is set, it is read ahead of
            // the LIVE-qualified value.
            assertNull(api.setConfiguredProperty("ralvivik.api.sampleUrl", "http://localhost:2/plain"));
            assertEquals("http://localhost:2/plain", api.getConfiguredProperty("ralvivik.api.sampleUrl"));
        } finally {
            // Restores TEST so that lookups in other tests, such as the final check in
            // unknownEnvironmentIsRefused, still see TEST.
            api.setConfiguredProperty("ralvivik.api.env", "TEST");
        }
    }

    @Test
    public void unknownEnvironmentIsRefused() {
        try {
            api.setConfiguredProperty("ralvivik.api.env", "STAGING");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        final Properties props = new Properties();
        props.setProperty("ralvivik.api.env", "PROD");
        try {
            api.configure(props);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Neither refused value, whether set directly or passed through configure, changed the
        // environment.
        assertEquals("TEST", api.getConfiguredProperty("ralvivik.api.env"));
    }

    @Test
    public void dataTypeRules() {
        // An empty Amount is MISSING only when the field is required; a thousands separator is
        // accepted, but a single decimal place is not.
        assertEquals(ValidationErrorCode.MISSING, api.getDataType("Amount").validate("", true));
        assertEquals(ValidationErrorCode.OK, api.getDataType("Amount").validate("", false));
        assertEquals(ValidationErrorCode.OK, api.getDataType("Amount").validate("1,009.87", true));
        assertEquals(ValidationErrorCode.INVALID, api.getDataType("Amount").validate("9.8", true));
        // The 22-character name exceeds the Vendor limit; Status takes the literal 3DAUTH but not
        // a spelled-out form, and DINERS is not an accepted card type.
        assertEquals(ValidationErrorCode.INVALID, api.getDataType("Vendor").validate("a-vendor-name-too-long", true));
        assertEquals(ValidationErrorCode.OK, api.getDataType("Status").validate("3DAUTH", true));
        assertEquals(ValidationErrorCode.INVALID, api.getDataType("Status").validate("THREE_D_AUTH", true));
        assertEquals(ValidationErrorCode.INVALID, api.getDataType("CardType").validate("DINERS", true));
    }

    @Test
    public void queryStringRoundTrip() {
        final Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("Description", "Tea & cake = £5");
        map.put("Vendor", "shop");
        // LinkedHashMap keeps insertion order, so the expected string's order is fixed; spaces
        // become +, & and = are escaped, and £ becomes its two UTF-8 bytes %C2%A3.
        final String encoded = Utils.toQueryString(map, "UTF-8");
        assertEquals("Description=Tea+%26+cake+%3D+%C2%A35&Vendor=shop", encoded);
        assertEquals(map, Utils.parseQueryString(encoded, true, "UTF-8"));

        map.put("Description", "a=b c");
        // Replacing Description keeps it first; the false flags leave "a=b c" unescaped, and
        // parsing without decoding still returns it whole, so each pair is split at its first =.
        final String plain = Utils.toQueryString(map, false, false, "UTF-8");
        assertEquals("Description=a=b c&Vendor=shop", plain);
        assertEquals(map, Utils.parseQueryString(plain, false, "UTF-8"));
    }
}

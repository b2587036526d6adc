/*
 * Holds a static table of sample protocol values and builds example message objects from it.
 * getMandatoryExample looks up the message definition for an interface through Marshaller, fills
 * each required field from the table in getMandatoryExampleMap, unmarshals that map and throws if
 * validation reports a problem. The table is static and mutable: each example build replaces its
 * VendorTxCode, so later calls to getTestDataValue and getTestData see the new code.
 */
package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.messages.IMessage;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class FixtureData {

	public final static String VENDOR = "protx";
	/** used as base data for unit/integration tests */
	private static Map<String, String> TEST_DATA = new LinkedHashMap<String, String>();
	static {
		// The LinkedHashMap keeps insertion order, so getTestData with an empty key collection
		// returns entries in exactly this order.
		TEST_DATA.put("Vendor", VENDOR);
		TEST_DATA.put("VPSProtocol", "2.23");
		TEST_DATA.put("TxType", "PAYMENT");
		// This code is made once when the class loads; setNewCode replaces it before each
		// mandatory example is built.
		TEST_DATA.put("VendorTxCode", newVendorTxCode());
		TEST_DATA.put("Amount", "9.87");
		TEST_DATA.put("Currency", "GBP");
		TEST_DATA.put("Description", "Test Description");

		TEST_DATA.put("CardHolder", "Joe Tester");
		TEST_DATA.put("CardNumber", "4929000000006");
		TEST_DATA.put("ExpiryDate", "1215");
		TEST_DATA.put("StartDate", "1210");
		TEST_DATA.put("IssueNumber", "1");
		TEST_DATA.put("CV2", "123");
		TEST_DATA.put("CardType", "VISA");

		TEST_DATA.put("BillingSurname", "Tester");
		TEST_DATA.put("BillingFirstnames", "Joe Ace");
		TEST_DATA.put("BillingAddress1", "1 Test Lane");
		TEST_DATA.put("BillingAddress2", "Test Borough");
		TEST_DATA.put("BillingCity", "Test Town");
		TEST_DATA.put("BillingPostCode", "SW1A 1AA");
		TEST_DATA.put("BillingCountry", "GB");

		TEST_DATA.put("DeliverySurname", "Delman");
		TEST_DATA.put("DeliveryFirstnames", "Delboy");
		TEST_DATA.put("DeliveryAddress1", "1 Del St");
		TEST_DATA.put("DeliveryCity", "Delcity");
		TEST_DATA.put("DeliveryPostCode", "SE1 9PL");
		TEST_DATA.put("DeliveryCountry", "GB");

		TEST_DATA.put("CustomerEMail", "test.email@mail.example");

		TEST_DATA.put("FailureURL", "http://www.foo.example/fail/");
		TEST_DATA.put("SuccessURL", "http://www.foo.example/success/");
		TEST_DATA.put("NotificationURL", "http://www.foo.example/notification/");

		TEST_DATA.put("Token", "{00000000-0000-0000-0000-000000000000}");

	}

	/**
	 * Joins the current millis and a random int, which may be negative: millis 1000 and int -42
	 * give "unittest-1000-42".
	 */
	public static String newVendorTxCode() {
		return "unittest-" + System.currentTimeMillis() + new Random().nextInt();
	}

	private static void setNewCode() {
		TEST_DATA.put("VendorTxCode", newVendorTxCode());

	}

	/**
	 * Only required fields are copied, in the order msg.getRequired() yields them; the first
	 * required field with no table entry throws a RuntimeException naming that field.
	 */
	private static Map<String, String> getMandatoryExampleMap(ProtocolMessage msg) {
		setNewCode();
		Map<String, String> ret = new LinkedHashMap<String, String>();
		for (ProtocolField f : msg.getRequired()) {
			String val = TEST_DATA.get(f.getCanonicalName());
			if (null == val) {
				throw new RuntimeException("Missing test key " + f.getCanonicalName());
			}
			ret.put(f.getCanonicalName(), val);
		}

		return ret;
	}

	/**
	 * Validation runs against the message registered for iface, and any failed status is turned
	 * into a RuntimeException carrying the error string.
	 */
	public static <T extends IMessage> T getMandatoryExample(Class<? extends IMessage> iface) {
		Marshaller m = new Marshaller();
		ProtocolMessage msg = m.getProtocolMessageForClass(iface);
		Validated<IMessage> obj = m.unmarshal(iface, getMandatoryExampleMap(msg));
		if (!obj.getValidationResult().isOk()) {
			throw new RuntimeException(obj.getValidationResult().getErrorStatusString());
		}
		return (T) obj.getTarget();
	}

	public static String getTestDataValue(String key) {
		return TEST_DATA.get(key);
	}

	/**
	 * An empty key collection means every key in the table; a key not in the table throws
	 * IllegalArgumentException with the key as its message.
	 */
	public static Map<String, String> getTestData(Collection<String> keys) {
		Map<String, String> ret = new LinkedHashMap<String, String>();
		if (keys.size() == 0) // if none given
			keys = TEST_DATA.keySet();
		for (String k : keys) {
			if (!TEST_DATA.containsKey(k))
				throw new IllegalArgumentException(k);
			ret.put(k, TEST_DATA.get(k));
		}
		return ret;
	}

}

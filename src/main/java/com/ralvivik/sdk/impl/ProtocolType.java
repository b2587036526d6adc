/*
 * Maps each kind of protocol field to the validation rule its values must meet, built from either
 * an enum class (the allowed constants) or a regex with a minimum and maximum length. Each
 * constant builds its IDataType once, when the enum class initializes, and getDataType hands back
 * that same instance.
 */
package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.ApiRegex;
import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.CheckResult;
import com.ralvivik.sdk.api.FraudResponse;
import com.ralvivik.sdk.api.ResponseStatus;
import com.ralvivik.sdk.api.ThreeDSecureStatus;
import com.ralvivik.sdk.api.TransactionType;
import com.ralvivik.util.validation.DataTypeImpl;
import com.ralvivik.util.validation.IDataType;

public enum ProtocolType {

	VPSPROTOCOL(ApiRegex.VPSPROTOCOL, 3, 4),
	
	/**
	 * These constants take their rule from an enum class, not from a regex and length range.
	 */
	STATUS(ResponseStatus.class),
	TRANSACTION_TYPE(TransactionType.class),
	CHECK_RESULT(CheckResult.class),
	THREE_D_SECURE_STATUS(ThreeDSecureStatus.class),
	
	GUID(ApiRegex.GUID, 36, 38),
	VENDORTXCODE(ApiRegex.VENDORTXCODE, 1, 40),
	VENDOR(ApiRegex.VENDOR, 1, 15),
	/**
	 * Uses the regex-only constructor, so 0 is passed as both the minimum and maximum length.
	 */
	SECURITY_KEY(ApiRegex.SECURITY_KEY),
	TX_AUTH_NO(ApiRegex.TX_AUTH_NO, 1, 12),
	APPLY_FLAGS(ApiRegex.APPLY_FLAGS, 1, 1),
	ZERO_OR_ONE(ApiRegex.ZERO_OR_ONE, 1, 1),
	DESCRIPTION(ApiRegex.DESCRIPTION, 1, 100),
	BASKET(ApiRegex.BASKET, 1, 7500),
	/**
	 * Several constants share ApiRegex.ANY and differ only in their length bounds; for example,
	 * STRING255 allows 1 to 255 characters and STRING800 allows 1 to 800.
	 */
	BASKET_XML(ApiRegex.ANY, 1, 20000),
	CUSTOMER_XML(ApiRegex.ANY, 1, 2000),
	PA_RES(ApiRegex.BASE64, 1, 7500),
	CUSTOMER_NAME(ApiRegex.CUSTOMER_NAME, 1, 100),
	EMAIL_MESSAGE(ApiRegex.EMAIL_MESSAGE, 1, 7500),
	EMAIL(ApiRegex.EMAIL, 1, 255),
	PHONE(ApiRegex.PHONE, 1, 20),
	SEND_EMAIL(ApiRegex.SEND_EMAIL, 1, 1),
	DECLINE_CODE(ApiRegex.DECLINE_CODE, 2, 2),
	BANK_AUTH_CODE(ApiRegex.BANK_AUTH_CODE, 6, 19),
	CARD_TYPE(CardType.class),
	CARD_NUMBER(ApiRegex.CARD_NUMBER, 12, 20),
	CARD_DATE(ApiRegex.CARD_DATE, 4, 4),
	/**
	 * Same fixed length of 4 as CARD_DATE, but it is checked against ApiRegex.ANY instead of the
	 * CARD_DATE pattern.
	 */
	PAYPAL_CARD_DATE(ApiRegex.ANY, 4, 4),
	CARD_ISSUE_NUMBER(ApiRegex.CARD_ISSUE_NUMBER, 1, 2),
	CARD_CV2(ApiRegex.CARD_CV2, 3, 4),
	LAST_4_DIGITS(ApiRegex.LAST_4_DIGITS, 4, 4),
	CAVV(ApiRegex.CAVV, 1, 32),
	ADDRESS_LINE(ApiRegex.ADDRESS_LINE, 1, 100),
	ADDRESS_CITY(ApiRegex.ADDRESS_CITY, 1, 40),
	POSTCODE(ApiRegex.POSTCODE, 1, 10),
	COUNTRY(ApiRegex.COUNTRY, 2, 2),
	US_STATE(ApiRegex.US_STATE, 2, 2),
	VPS_SIGNATURE(ApiRegex.CAPS, 1, 100),
	CRYPT(ApiRegex.CRYPT),
	AMOUNT(ApiRegex.AMOUNT, 1, 10),
	CURRENCY(ApiRegex.CURRENCY, 3, 3),
	FRAUD_RESPONSE(FraudResponse.class),
	WEB_URL(ApiRegex.WEB_URL, 1, 7500),
	IP4(ApiRegex.IP4, 1, 15),
	CAPS(ApiRegex.CAPS, 1, 255),
	STRING255(ApiRegex.ANY, 1, 255),
	STRING800(ApiRegex.ANY, 1, 800),
	LARGE(ApiRegex.ANY, 1, 7500),
	VENDOR_DATA(ApiRegex.ALPHA_NUMERIC, 1, 40),
	PAY_PAL_PAYER_ID(ApiRegex.ANY, 1, 15),
	DATE(ApiRegex.DATE, 10, 10),
	STRING29(ApiRegex.ANY, 1, 29),

	HOTEL_REFERENCE(ApiRegex.ALPHA_NUMERIC, 1, 10),
	CHECKBOX(ApiRegex.CHECKBOX, 1, 3),
	HOTE_NUMBER_IN_PARTY(ApiRegex.INT, 1, 3),
	
	FI_RECIPIENT_ACCT_NUMBER(ApiRegex.ALPHA_NUMERIC, 1, 10),
	FI_RECIPIENT_DOB(ApiRegex.ALPHA_NUMERIC, 8, 8),
	/**
	 * Reuses the POSTCODE regex and its 1 to 10 bounds, so it checks the same rule under a
	 * separate name.
	 */
	FI_RECIPIENT_POST_CODE(ApiRegex.POSTCODE, 1, 10),
	FI_RECIPIENT_SURNAME(ApiRegex.CUSTOMER_NAME, 1, 20),
	
	INITIAL(ApiRegex.ALPHA, 1, 1)
	;

	/**
	 * Set by exactly one constructor per constant and never reassigned.
	 */
	private final IDataType dataType;
	
	private ProtocolType(Class<? extends Enum<?>> enumType) {
		this.dataType = new DataTypeImpl(enumType);
	}

	/**
	 * Delegates with both bounds set to 0; SECURITY_KEY and CRYPT are built this way.
	 */
	private ProtocolType(ApiRegex regex) {
		this(regex, 0, 0);
	}
	
	/**
	 * The inclusive-looking min and max go straight to DataTypeImpl together with the regex's
	 * string form.
	 */
	private ProtocolType(ApiRegex regex, int min, int max) {
		this.dataType = new DataTypeImpl(regex.getString(), min, max);
	}
	
	public IDataType getDataType() {
		return dataType;
	}
	
}

/*
 * Maps each protocol field between its wire name, its ProtocolType and the bean property that a
 * message interface exposes it through. Each constant is built through a chain of constructors
 * that fills in a derived property name and a null extra identifier when these are not given. Once
 * all constants exist, a static block indexes them by property name. fromJavaPropertyName answers
 * lookups from that index, which is how ProtocolMessage turns an interface's getters into fields.
 */
package com.ralvivik.sdk.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * One constant per field on the wire: its wire (canonical) name, data type and the name of the
 * bean property that holds it. The property name is the wire name with its first letter
 * lower-cased unless given. ExpiryDate is the one wire name that two fields share; the PayPal one
 * carries the extra identifier "PAYPAL" and comes second.
 */
public enum ProtocolField {

	/**
	 * Deriving the property name lower-cases only the first letter and would give "vPSProtocol",
	 * so "vpsProtocol" is passed explicitly; VPS_TX_ID does the same with "vpsTxId".
	 */
	VPS_PROTOCOL("VPSProtocol", ProtocolType.VPSPROTOCOL, "vpsProtocol"),
	/**
	 * The property name differs from the wire name altogether, so a lookup by "txType" finds no
	 * field.
	 */
	TX_TYPE("TxType", ProtocolType.TRANSACTION_TYPE, "transactionType"),
	/**
	 * Two-argument form: the property name is derived, so "Vendor" becomes "vendor".
	 */
	VENDOR("Vendor", ProtocolType.VENDOR),
	VENDOR_TX_CODE("VendorTxCode", ProtocolType.VENDORTXCODE),
	VPS_TX_ID("VPSTxId", ProtocolType.GUID, "vpsTxId"),
	SECURITY_KEY("SecurityKey", ProtocolType.SECURITY_KEY),
	TX_AUTH_NO("TxAuthNo", ProtocolType.TX_AUTH_NO),
	RELATED_VENDOR_TX_CODE("RelatedVendorTxCode", ProtocolType.VENDORTXCODE),
	RELATED_VPS_TX_ID("RelatedVPSTxId", ProtocolType.GUID, "relatedVpsTxId"),
	RELATED_SECURITY_KEY("RelatedSecurityKey", ProtocolType.SECURITY_KEY),
	RELATED_TX_AUTH_NO("RelatedTxAuthNo", ProtocolType.TX_AUTH_NO),
	AMOUNT("Amount", ProtocolType.AMOUNT),
	RELEASE_AMOUNT("ReleaseAmount", ProtocolType.AMOUNT),
	SURCHARGE("Surcharge", ProtocolType.AMOUNT),
	CURRENCY("Currency", ProtocolType.CURRENCY),
	DESCRIPTION("Description", ProtocolType.DESCRIPTION),
	STATUS("Status", ProtocolType.STATUS),
	STATUS_DETAIL("StatusDetail", ProtocolType.STRING255),

	CARD_TYPE("CardType", ProtocolType.CARD_TYPE),
	CARD_HOLDER("CardHolder", ProtocolType.CUSTOMER_NAME),
	CARD_NUMBER("CardNumber", ProtocolType.CARD_NUMBER),
	START_DATE("StartDate", ProtocolType.CARD_DATE),
	EXPIRY_DATE("ExpiryDate", ProtocolType.CARD_DATE),
	/**
	 * Both this constant and EXPIRY_DATE go on the wire as "ExpiryDate". Their different property
	 * names keep them apart in the lookup map, and the extra identifier lets ProtocolMessage drop
	 * EXPIRY_DATE when an interface exposes both.
	 */
	PAYPAL_EXPIRY_DATE("ExpiryDate", ProtocolType.PAYPAL_CARD_DATE, "payPalExpiryDate", "PAYPAL"),
	ISSUE_NUMBER("IssueNumber", ProtocolType.CARD_ISSUE_NUMBER),
	/**
	 * Derivation would turn "CV2" into "cV2", hence the explicit "cv2".
	 */
	CV2("CV2", ProtocolType.CARD_CV2, "cv2"),
	LAST_4_DIGITS("Last4Digits", ProtocolType.LAST_4_DIGITS),
	TOKEN("Token", ProtocolType.GUID),
	STORE_TOKEN("StoreToken", ProtocolType.ZERO_OR_ONE),
	CREATE_TOKEN("CreateToken", ProtocolType.ZERO_OR_ONE),
	ACCOUNT_TYPE("AccountType", ProtocolType.INITIAL),

	APPLY_AVS_CV2("ApplyAVSCV2", ProtocolType.APPLY_FLAGS, "applyAvsCv2"),
	APPLY_3D_SECURE("Apply3DSecure", ProtocolType.APPLY_FLAGS, "apply3dSecure"),
	AVS_CV2("AVSCV2", ProtocolType.STRING255, "avsCv2"),
	ADDRESS_RESULT("AddressResult", ProtocolType.CHECK_RESULT),
	POST_CODE_RESULT("PostCodeResult", ProtocolType.CHECK_RESULT),
	CV2_RESULT("CV2Result", ProtocolType.CHECK_RESULT, "cv2Result"),
	/**
	 * The wire name starts with a digit, which Character.toLowerCase leaves unchanged, so the
	 * derived name would still be "3DSecureStatus"; "threeDSecureStatus" is given instead.
	 */
	THREE_D_SECURE_STATUS("3DSecureStatus", ProtocolType.THREE_D_SECURE_STATUS, "threeDSecureStatus"),
	CAVV("CAVV", ProtocolType.CAVV, "cavv"),
	MD("MD", ProtocolType.STRING255, "md"),
	ACS_URL("ACSURL", ProtocolType.WEB_URL, "acsUrl"),
	PA_REQ("PAReq", ProtocolType.LARGE, "paReq"),
	PA_RES("PARes", ProtocolType.PA_RES, "paRes"),
	FRAUD_RESPONSE("FraudResponse", ProtocolType.FRAUD_RESPONSE),
	DECLINE_CODE("DeclineCode", ProtocolType.DECLINE_CODE),
	BANK_AUTH_CODE("BankAuthCode", ProtocolType.BANK_AUTH_CODE),
	GIFT_AID("GiftAid", ProtocolType.ZERO_OR_ONE),
	GIFT_AID_PAYMENT("GiftAidPayment", ProtocolType.ZERO_OR_ONE),
	ALLOW_GIFT_AID("AllowGiftAid", ProtocolType.ZERO_OR_ONE),

	PAYPAL_CALLBACK_URL("PayPalCallbackURL", ProtocolType.WEB_URL, "payPalCallbackUrl"),
	PAYPAL_REDIRECT_URL("PayPalRedirectURL", ProtocolType.WEB_URL, "payPalRedirectUrl"),
	ACCEPT("Accept", ProtocolType.CAPS),
	PAYER_STATUS("PayerStatus", ProtocolType.CAPS),
	ADDRESS_STATUS("AddressStatus", ProtocolType.CAPS),
	PAYER_ID("PayerID", ProtocolType.PAY_PAL_PAYER_ID, "payerId"),
	BILLING_AGREEMENT("BillingAgreement", ProtocolType.ZERO_OR_ONE),

	SUCCESS_URL("SuccessURL", ProtocolType.WEB_URL, "successUrl"),
	FAILURE_URL("FailureURL", ProtocolType.WEB_URL, "failureUrl"),
	NOTIFICATION_URL("NotificationURL", ProtocolType.WEB_URL, "notificationUrl"),
	NEXT_URL("NextURL", ProtocolType.WEB_URL, "nextUrl"),
	REDIRECT_URL("RedirectURL", ProtocolType.WEB_URL, "redirectUrl"),
	VPS_SIGNATURE("VPSSignature", ProtocolType.VPS_SIGNATURE, "vpsSignature"),
	CRYPT("Crypt", ProtocolType.CRYPT),

	CUSTOMER_NAME("CustomerName", ProtocolType.CUSTOMER_NAME),
	CUSTOMER_EMAIL("CustomerEMail", ProtocolType.EMAIL, "customerEmail"),
	VENDOR_EMAIL("VendorEMail", ProtocolType.EMAIL, "vendorEmail"),
	SEND_EMAIL("SendEMail", ProtocolType.SEND_EMAIL, "sendEmail"),
	/**
	 * Derivation would keep "eMailMessage" as it is, since the first letter is already lower-case;
	 * the given name differs in the capital M.
	 */
	EMAIL_MESSAGE("eMailMessage", ProtocolType.EMAIL_MESSAGE, "emailMessage"),
	CLIENT_IP_ADDRESS("ClientIPAddress", ProtocolType.IP4, "clientIpAddress"),
	REFERRER_ID("ReferrerID", ProtocolType.STRING255, "referrerId"),

	BILLING_SURNAME("BillingSurname", ProtocolType.CUSTOMER_NAME),
	BILLING_FIRSTNAMES("BillingFirstnames", ProtocolType.CUSTOMER_NAME),
	BILLING_ADDRESS1("BillingAddress1", ProtocolType.ADDRESS_LINE),
	BILLING_ADDRESS2("BillingAddress2", ProtocolType.ADDRESS_LINE),
	BILLING_CITY("BillingCity", ProtocolType.ADDRESS_CITY),
	BILLING_POST_CODE("BillingPostCode", ProtocolType.POSTCODE),
	BILLING_COUNTRY("BillingCountry", ProtocolType.COUNTRY),
	BILLING_STATE("BillingState", ProtocolType.US_STATE),
	BILLING_PHONE("BillingPhone", ProtocolType.PHONE),
	DELIVERY_SURNAME("DeliverySurname", ProtocolType.CUSTOMER_NAME),
	DELIVERY_FIRSTNAMES("DeliveryFirstnames", ProtocolType.CUSTOMER_NAME),
	DELIVERY_ADDRESS1("DeliveryAddress1", ProtocolType.ADDRESS_LINE),
	DELIVERY_ADDRESS2("DeliveryAddress2", ProtocolType.ADDRESS_LINE),
	DELIVERY_CITY("DeliveryCity", ProtocolType.ADDRESS_CITY),
	DELIVERY_POST_CODE("DeliveryPostCode", ProtocolType.POSTCODE),
	DELIVERY_COUNTRY("DeliveryCountry", ProtocolType.COUNTRY),
	DELIVERY_STATE("DeliveryState", ProtocolType.US_STATE),
	DELIVERY_PHONE("DeliveryPhone", ProtocolType.PHONE),

	BASKET("Basket", ProtocolType.BASKET),
	BASKET_XML("BasketXML", ProtocolType.BASKET_XML, "basketXml"),
	CUSTOMER_XML("CustomerXML", ProtocolType.CUSTOMER_XML, "customerXml"),
	SURCHARGE_XML("SurchargeXML", ProtocolType.LARGE, "surchargeXml"),
	VENDOR_DATA("VendorData", ProtocolType.VENDOR_DATA),
	FI_RECIPIENT_ACCT_NUMBER("FIRecipientAcctNumber", ProtocolType.FI_RECIPIENT_ACCT_NUMBER, "fiRecipientAcctNumber"),
	FI_RECIPIENT_DOB("FIRecipientDoB", ProtocolType.FI_RECIPIENT_DOB, "fiRecipientDob"),
	FI_RECIPIENT_POST_CODE("FIRecipientPostCode", ProtocolType.FI_RECIPIENT_POST_CODE, "fiRecipientPostCode"),
	FI_RECIPIENT_SURNAME("FIRecipientSurname", ProtocolType.FI_RECIPIENT_SURNAME, "fiRecipientSurname");

	/**
	 * Filled once by the static block below and keyed by javaPropertyName. If two constants had
	 * the same property name, the later one would replace the earlier, since HashMap.put keeps the
	 * last value.
	 */
	private static final Map<String, ProtocolField> BY_JAVA_NAME = new HashMap<String, ProtocolField>();
	static {
		// Enum constants are constructed before the rest of the static initialisation runs, so
		// values() here already holds every constant; the constructors themselves cannot reach
		// this map.
		for (ProtocolField f : values())
			BY_JAVA_NAME.put(f.javaPropertyName, f);
	}

	private final String canonicalName;
	private final ProtocolType protocolType;
	private final String javaPropertyName;
	/**
	 * Null for every constant except PAYPAL_EXPIRY_DATE; hasExtraIdentifier tests exactly that.
	 */
	private final String extraIdentifier;

	private ProtocolField(String canonicalName, ProtocolType protocolType) {
		// Lower-cases the first character only, so "VendorTxCode" gives "vendorTxCode". An empty
		// wire name would throw StringIndexOutOfBoundsException at charAt(0).
		this(canonicalName, protocolType,
				Character.toLowerCase(canonicalName.charAt(0)) + canonicalName.substring(1));
	}

	private ProtocolField(String canonicalName, ProtocolType protocolType, String javaPropertyName) {
		// Passes a null extra identifier, which hasExtraIdentifier reads as absent.
		this(canonicalName, protocolType, javaPropertyName, null);
	}

	private ProtocolField(String canonicalName, ProtocolType protocolType, String javaPropertyName,
			String extraIdentifier) {
		this.canonicalName = canonicalName;
		this.protocolType = protocolType;
		this.javaPropertyName = javaPropertyName;
		this.extraIdentifier = extraIdentifier;
	}

	/** null when no field has that bean property */
	public static ProtocolField fromJavaPropertyName(String name) {
		// A plain, case-sensitive map lookup on the exact property name. A null name also yields
		// null, because HashMap accepts a null key and none is stored.
		return BY_JAVA_NAME.get(name);
	}

	/** the field's name on the wire */
	public String getCanonicalName() {
		return canonicalName;
	}

	public ProtocolType getProtocolType() {
		return protocolType;
	}

	public String getJavaPropertyName() {
		return javaPropertyName;
	}

	/**
	 * ProtocolMessage uses this to decide which of two fields sharing a wire name to keep.
	 */
	public boolean hasExtraIdentifier() {
		return extraIdentifier != null;
	}

	public String getExtraIdentifier() {
		return extraIdentifier;
	}
}

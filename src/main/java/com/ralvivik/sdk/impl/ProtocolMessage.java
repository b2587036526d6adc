/*
 * Defines each protocol message as a set of required fields and a set of optional fields, built
 * once per constant when the enum is initialised. The constructor reads the getters of the
 * message's interface through Utils.getGettableProperties and maps each one to a field with
 * ProtocolField.fromJavaPropertyName. It then drops any field displaced by one with an extra
 * identifier and splits the rest into a FieldGroup according to the listed fields. The payment and
 * result helpers put common field lists in front of the listed ones, and the IFieldGroup methods
 * delegate to the stored group.
 */
package com.ralvivik.sdk.impl;

import static com.ralvivik.sdk.impl.ProtocolField.*;

import com.ralvivik.sdk.api.messages.IAbortRequest;
import com.ralvivik.sdk.api.messages.IAuthoriseRequest;
import com.ralvivik.sdk.api.messages.IBasicResult;
import com.ralvivik.sdk.api.messages.ICancelRequest;
import com.ralvivik.sdk.api.messages.ICaptureResult;
import com.ralvivik.sdk.api.messages.IDirectPayPalPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectPayment;
import com.ralvivik.sdk.api.messages.IDirectPaymentResult;
import com.ralvivik.sdk.api.messages.IDirectTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IDirectTokenResult;
import com.ralvivik.sdk.api.messages.IFormPayment;
import com.ralvivik.sdk.api.messages.IFormPaymentEncrypted;
import com.ralvivik.sdk.api.messages.IFormPaymentResult;
import com.ralvivik.sdk.api.messages.IMessage;
import com.ralvivik.sdk.api.messages.IPayPalCompleteRequest;
import com.ralvivik.sdk.api.messages.IPayPalNotificationRequest;
import com.ralvivik.sdk.api.messages.IRefundRequest;
import com.ralvivik.sdk.api.messages.IRefundResult;
import com.ralvivik.sdk.api.messages.IReleaseRequest;
import com.ralvivik.sdk.api.messages.IRepeatRequest;
import com.ralvivik.sdk.api.messages.IServerNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerNotificationResult;
import com.ralvivik.sdk.api.messages.IServerPayment;
import com.ralvivik.sdk.api.messages.IServerPaymentResult;
import com.ralvivik.sdk.api.messages.IServerTokenNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerTokenNotificationResult;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterResult;
import com.ralvivik.sdk.api.messages.IThreeDAuthRequest;
import com.ralvivik.sdk.api.messages.ITokenRemoveRequest;
import com.ralvivik.sdk.api.messages.IVoidRequest;
import com.ralvivik.util.lang.Utils;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * The protocol's messages. A message's fields are the getters of its interface, inherited ones
 * included; when two of them share a wire name, the one with an extra identifier stands. Each
 * message either lists its required fields, the rest being optional, or has all fields required
 * but for the optional ones it lists.
 */
public enum ProtocolMessage implements IFieldGroup {

	/**
	 * allRequired is false, so the payment() list plus SUCCESS_URL and FAILURE_URL are required,
	 * and every other getter field of the interface is optional.
	 */
	FORM_PAYMENT(IFormPayment.class, false, payment(SUCCESS_URL, FAILURE_URL)),
	/**
	 * allRequired is true and nothing is listed, so every field the interface exposes is required.
	 */
	FORM_PAYMENT_CRYPT(IFormPaymentEncrypted.class, true),
	FORM_PAYMENT_RESULT(IFormPaymentResult.class, false, STATUS, STATUS_DETAIL, VENDOR_TX_CODE),

	SERVER_PAYMENT(IServerPayment.class, false, payment(NOTIFICATION_URL)),
	SERVER_PAYMENT_RESULT(IServerPaymentResult.class, false, result()),
	/**
	 * result() adds TX_TYPE, VPS_TX_ID and VPS_SIGNATURE to STATUS, VPS_PROTOCOL and
	 * STATUS_DETAIL, giving six required fields.
	 */
	SERVER_PAYMENT_NOTIFICATION_REQUEST(IServerNotificationRequest.class, false,
			result(TX_TYPE, VPS_TX_ID, VPS_SIGNATURE)),
	SERVER_PAYMENT_NOTIFICATION_RESULT(IServerNotificationResult.class, false, STATUS, REDIRECT_URL),
	SERVER_TOKEN_REGISTER(IServerTokenRegisterRequest.class, true),
	SERVER_TOKEN_REGISTER_RESULT(IServerTokenRegisterResult.class, false, result()),
	SERVER_TOKEN_NOTIFICATION_REQUEST(IServerTokenNotificationRequest.class, false,
			result(TX_TYPE, VPS_TX_ID, VPS_SIGNATURE)),
	SERVER_TOKEN_NOTIFICATION_RESULT(IServerTokenNotificationResult.class, false, STATUS, REDIRECT_URL),

	DIRECT_PAYMENT(IDirectPayment.class, false, payment(CARD_TYPE)),
	DIRECT_PAYMENT_RESULT(IDirectPaymentResult.class, false, result()),
	DIRECT_PAYPAL_PAYMENT_RESULT(IDirectPayPalPaymentResult.class, false, result()),
	DIRECT_TOKEN_REGISTER(IDirectTokenRegisterRequest.class, true, START_DATE, ISSUE_NUMBER, CV2),
	DIRECT_TOKEN_RESULT(IDirectTokenResult.class, false, result()),
	THREE_D_AUTH_REQUEST(IThreeDAuthRequest.class, true),
	PAY_PAL_COMPLETE_REQUEST(IPayPalCompleteRequest.class, true),
	PAYPAL_NOTIFICATION_REQUEST(IPayPalNotificationRequest.class, false, result(VPS_TX_ID)),

	BASIC_RESULT(IBasicResult.class, false, result()),
	CAPTURE_RESULT(ICaptureResult.class, false, result()),
	REFUND_REQUEST(IRefundRequest.class, true),
	REFUND_RESULT(IRefundResult.class, false, result()),
	/**
	 * allRequired is true, so CV2 is the only optional field and every other field of the
	 * interface is required.
	 */
	REPEAT_REQUEST(IRepeatRequest.class, true, CV2),
	AUTHORISE_REQUEST(IAuthoriseRequest.class, true, APPLY_AVS_CV2),
	ABORT_REQUEST(IAbortRequest.class, true),
	CANCEL_REQUEST(ICancelRequest.class, true),
	RELEASE_REQUEST(IReleaseRequest.class, true),
	VOID_REQUEST(IVoidRequest.class, true),
	TOKEN_REMOVE_REQUEST(ITokenRemoveRequest.class, true);

	private final FieldGroup group;

	/**
	 * @param allRequired when true, the listed fields are the optional ones and the others are
	 *                    required; when false, the listed fields are the required ones
	 */
	private ProtocolMessage(Class<? extends IMessage> iface, boolean allRequired, ProtocolField... listed) {
		Set<ProtocolField> all = EnumSet.noneOf(ProtocolField.class);
		for (String prop : Utils.getGettableProperties(iface))
			all.add(ProtocolField.fromJavaPropertyName(prop));
		// Loops over an array snapshot because removeIf changes the set. For example, an interface
		// with getExpiryDate and getPayPalExpiryDate keeps PAYPAL_EXPIRY_DATE and loses
		// EXPIRY_DATE, which shares the wire name "ExpiryDate".
		for (ProtocolField f : all.toArray(new ProtocolField[0]))
			if (f.hasExtraIdentifier())
				all.removeIf(other -> other != f && other.getCanonicalName().equals(f.getCanonicalName()));
		Set<ProtocolField> named = EnumSet.noneOf(ProtocolField.class);
		// The EnumSet collapses duplicates, so a field given both by a helper and by the caller
		// counts once. It is not intersected with all, so a listed field is passed on even if the
		// interface has no getter for it.
		named.addAll(Arrays.asList(listed));
		// all is an EnumSet at run time, so copyOf copies it even when it is empty; for an empty
		// collection of another kind, copyOf would throw.
		Set<ProtocolField> others = EnumSet.copyOf(all);
		others.removeAll(named);
		// Both branches pass the same two sets and differ only in their order; by the rule in the
		// javadoc, the first set is the required one.
		group = allRequired ? new FieldGroup(others, named) : new FieldGroup(named, others);
	}

	/** the fields that every payment request requires, and those given */
	private static ProtocolField[] payment(ProtocolField... more) {
		ProtocolField[] common = { VPS_PROTOCOL, TX_TYPE, VENDOR, VENDOR_TX_CODE, AMOUNT, CURRENCY,
				DESCRIPTION, BILLING_SURNAME, BILLING_FIRSTNAMES, BILLING_ADDRESS1, BILLING_CITY,
				BILLING_POST_CODE, BILLING_COUNTRY, DELIVERY_SURNAME, DELIVERY_FIRSTNAMES,
				DELIVERY_ADDRESS1, DELIVERY_CITY, DELIVERY_POST_CODE, DELIVERY_COUNTRY };
		return concat(common, more);
	}

	/** the fields that every result requires, and those given */
	private static ProtocolField[] result(ProtocolField... more) {
		return concat(new ProtocolField[] { STATUS, VPS_PROTOCOL, STATUS_DETAIL }, more);
	}

	private static ProtocolField[] concat(ProtocolField[] a, ProtocolField[] b) {
		// Copies a into an array of the combined length, then places b after it. For example, 3
		// result fields plus 3 given fields make 6 entries; duplicates are kept here for the
		// EnumSet to collapse.
		ProtocolField[] ret = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, ret, a.length, b.length);
		return ret;
	}

	@Override
	public Set<ProtocolField> getRequired() {
		// Each query is answered by the FieldGroup built in the constructor, so nothing is
		// recomputed per call.
		return group.getRequired();
	}

	@Override
	public Set<ProtocolField> getOptional() {
		return group.getOptional();
	}

	@Override
	public Set<ProtocolField> getAllFields() {
		return group.getAllFields();
	}

	@Override
	public boolean isRequired(ProtocolField f) {
		return group.isRequired(f);
	}

	@Override
	public boolean isIllegal(ProtocolField f) {
		return group.isIllegal(f);
	}
}

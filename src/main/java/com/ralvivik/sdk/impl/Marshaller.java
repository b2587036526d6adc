/*
 * Converts between maps of protocol strings and IMessage beans, checking them against the
 * ProtocolMessage registered for each interface. unmarshal turns map keys into ProtocolFields,
 * adds missing required fields as null, records a status for each field in a ValidationResult,
 * then converts the strings to getter types and sets them on a DataObject. marshal reads bean
 * properties by reflection, validates them the same way and writes canonical names with string
 * values, leaving out empty optional fields. The static interface table is checked against the
 * interface getters when the class loads, while protocolVersion and ignoreUnknownFields are
 * per-instance settings that change how values convert.
 */
package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.RalviVikApiException;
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
import com.ralvivik.sdk.api.meta.RalviVikProtocolVersion;
import com.ralvivik.util.lang.Utils;
import com.ralvivik.util.validation.ValidationErrorCode;
import com.ralvivik.util.validation.ValidationResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Marshaller {

	/** map interface class to the set of fields legal for it */
	static Map<Class<? extends IMessage>, ProtocolMessage> CLASS_TO_MSG_MAP = new HashMap<Class<? extends IMessage>, ProtocolMessage>();
	static {
		// Lookups use exact Class equality, so an interface or implementing class not listed here
		// is rejected by getProtocolMessageForClass.
		CLASS_TO_MSG_MAP.put(IFormPayment.class, ProtocolMessage.FORM_PAYMENT);
		CLASS_TO_MSG_MAP.put(IFormPaymentResult.class, ProtocolMessage.FORM_PAYMENT_RESULT);
		CLASS_TO_MSG_MAP.put(IFormPaymentEncrypted.class, ProtocolMessage.FORM_PAYMENT_CRYPT);

		CLASS_TO_MSG_MAP.put(IServerPayment.class, ProtocolMessage.SERVER_PAYMENT);
		CLASS_TO_MSG_MAP.put(IServerPaymentResult.class, ProtocolMessage.SERVER_PAYMENT_RESULT);
		CLASS_TO_MSG_MAP.put(IServerNotificationRequest.class,
				ProtocolMessage.SERVER_PAYMENT_NOTIFICATION_REQUEST);
		CLASS_TO_MSG_MAP.put(IServerNotificationResult.class,
				ProtocolMessage.SERVER_PAYMENT_NOTIFICATION_RESULT);

		CLASS_TO_MSG_MAP.put(IServerTokenRegisterRequest.class, ProtocolMessage.SERVER_TOKEN_REGISTER);
		CLASS_TO_MSG_MAP.put(IServerTokenRegisterResult.class,
				ProtocolMessage.SERVER_TOKEN_REGISTER_RESULT);
		CLASS_TO_MSG_MAP.put(IServerTokenNotificationRequest.class,
				ProtocolMessage.SERVER_TOKEN_NOTIFICATION_REQUEST);
		CLASS_TO_MSG_MAP.put(IServerTokenNotificationResult.class,
				ProtocolMessage.SERVER_TOKEN_NOTIFICATION_RESULT);

		CLASS_TO_MSG_MAP.put(IDirectPayment.class, ProtocolMessage.DIRECT_PAYMENT);
		CLASS_TO_MSG_MAP.put(IDirectPaymentResult.class, ProtocolMessage.DIRECT_PAYMENT_RESULT);
		CLASS_TO_MSG_MAP.put(IDirectPayPalPaymentResult.class,
				ProtocolMessage.DIRECT_PAYPAL_PAYMENT_RESULT);
		CLASS_TO_MSG_MAP.put(IDirectTokenRegisterRequest.class, ProtocolMessage.DIRECT_TOKEN_REGISTER);
		CLASS_TO_MSG_MAP.put(IDirectTokenResult.class, ProtocolMessage.DIRECT_TOKEN_RESULT);

		CLASS_TO_MSG_MAP.put(IPayPalNotificationRequest.class,
				ProtocolMessage.PAYPAL_NOTIFICATION_REQUEST);
		CLASS_TO_MSG_MAP.put(IPayPalCompleteRequest.class, ProtocolMessage.PAY_PAL_COMPLETE_REQUEST);
		CLASS_TO_MSG_MAP.put(IThreeDAuthRequest.class, ProtocolMessage.THREE_D_AUTH_REQUEST);

		CLASS_TO_MSG_MAP.put(IBasicResult.class, ProtocolMessage.BASIC_RESULT);

		CLASS_TO_MSG_MAP.put(IRefundRequest.class, ProtocolMessage.REFUND_REQUEST);
		CLASS_TO_MSG_MAP.put(IRefundResult.class, ProtocolMessage.REFUND_RESULT);

		CLASS_TO_MSG_MAP.put(IAuthoriseRequest.class, ProtocolMessage.AUTHORISE_REQUEST);
		CLASS_TO_MSG_MAP.put(IRepeatRequest.class, ProtocolMessage.REPEAT_REQUEST);

		CLASS_TO_MSG_MAP.put(ICaptureResult.class, ProtocolMessage.CAPTURE_RESULT);
		CLASS_TO_MSG_MAP.put(IAbortRequest.class, ProtocolMessage.ABORT_REQUEST);
		CLASS_TO_MSG_MAP.put(ICancelRequest.class, ProtocolMessage.CANCEL_REQUEST);
		CLASS_TO_MSG_MAP.put(IReleaseRequest.class, ProtocolMessage.RELEASE_REQUEST);
		CLASS_TO_MSG_MAP.put(IVoidRequest.class, ProtocolMessage.VOID_REQUEST);
		CLASS_TO_MSG_MAP.put(ITokenRemoveRequest.class, ProtocolMessage.TOKEN_REMOVE_REQUEST);
	}

	private static Logger LOG = LoggerFactory.getLogger(Marshaller.class);
	static {
		// Static initialisers run in textual order, so by this point the class table is filled and
		// LOG is set; moving this call above either of them would validate an empty table or log
		// through a null logger.
		validateModel();
	}

	/**
	 * For each registered interface there are two checks: every field of the message must have a
	 * getter, and every getter must name a known ProtocolField that the message allows. Errors
	 * from all interfaces are gathered before one RuntimeException is thrown; when this runs from
	 * the static initialiser, that failure stops Marshaller from loading at all.
	 */
	public static void validateModel() {
		Collection<String> errors = new ArrayList<String>();
		Collection<String> warnings = new ArrayList<String>();
		for (Map.Entry<Class<? extends IMessage>, ProtocolMessage> e : CLASS_TO_MSG_MAP.entrySet()) {
			ProtocolMessage msg = e.getValue();
			// Checked only when the JVM runs with assertions enabled.
			assert msg != null;
			Class<? extends IMessage> iface = e.getKey();
			// validate fields of iface against ProtocolMessage using reflection
			for (ProtocolField f : msg.getAllFields()) {
				Method m = Utils.getGetterMethod(iface, f.getJavaPropertyName());

				if (null == m)
					errors.add("iface " + iface + " is missing getter for " + f.getJavaPropertyName());
			}
			for (String prop : Utils.getGettableProperties(iface)) {
				ProtocolField f = ProtocolField.fromJavaPropertyName(prop);
				if (null == f)
					errors.add("iface " + iface + " has getter for unknown protocol field " + prop);
				if (msg.isIllegal(f))
					warnings.add("iface " + iface + " " + prop + " is not present in protocol msg");

			}

		}
		// Errors abort the run, while warnings are only logged.
		if (errors.size() > 0) {
			String m = "Protocol definition internal error:\n" + StringUtils.join(errors, "\n\t");
			LOG.error(m);
			throw new RuntimeException(m);
		}
		if (warnings.size() > 0) {
			String m = "Protocol definition internal [clients can ignore this]:\n"
					+ StringUtils.join(warnings, "\n\t");
			LOG.warn(m);
		}
	}

	/**
	 * Getters or enum constants annotated with a version range outside this version throw
	 * RalviVikApiException when unmarshalled.
	 */
	private ProtocolVersion protocolVersion = ProtocolVersion.getMaxSupportedVersion();

	/**
	 * When true, a field whose getter is missing from the interface is skipped during
	 * unmarshalling instead of raising RalviVikApiException.
	 */
	private boolean ignoreUnknownFields = false;

	public Validated<IMessage> unmarshal(Class<? extends IMessage> iface,
			Map<String, String> rawStringMap) {
		IFieldGroup group = this.getProtocolMessageForClass(iface);
		return unmarshal(iface, rawStringMap, group);
	}

	/**
	 * The group drives validation, but tokeniseMap still takes required fields from the message
	 * registered for iface, so the two can differ when a custom group is passed.
	 */
	public Validated<IMessage> unmarshal(Class<? extends IMessage> iface,
			Map<String, String> rawStringMap, IFieldGroup group) {

		// A null or empty map is rejected up front, so at least one key is always tokenised.
		if (rawStringMap == null || rawStringMap.isEmpty())
			throw new IllegalArgumentException("An empty map cannot be unmarshalled");
		// The bean is a DataObject whatever iface is. Validation errors do not stop it being
		// filled, so callers must check the returned ValidationResult themselves.
		IMessage bean = new DataObject();
		Validated<IMessage> v = new Validated<IMessage>(bean);
		ValidationResult valResult = v.getValidationResult();
		Map<ProtocolField, Object> tm = tokeniseMap(iface, rawStringMap);
		validateTokenisedMap(group, tm, valResult);
		for (ProtocolField f : tm.keySet()) {
			// The cast holds because tokeniseMap stores only the raw strings or null.
			Object typedValue = this.unmarshalJavaValue(iface, f, (String) tm.get(f), valResult);
			// Empty or missing values come back as null, leaving that property unset on the bean.
			if (typedValue != null) {
				setFieldJavaValue(bean, f, typedValue);
			}
		}

		return v;
	}

	public Validated<Map<String, String>> marshal(Class<? extends IMessage> iface, IMessage bean) {
		IFieldGroup group = this.getProtocolMessageForClass(iface);
		return marshal(iface, bean, group);
	}

	/**
	 * Output follows group.getAllFields() order. An optional field with a null or "" value is
	 * dropped, but a required one is still written, with a null value when it is missing, so the
	 * returned map may hold nulls.
	 */
	public Validated<Map<String, String>> marshal(Class<? extends IMessage> iface, IMessage bean,
			IFieldGroup group) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		Validated<Map<String, String>> v = new Validated<Map<String, String>>(map);

		// tokeniseBean reads only fields of the message registered for iface, so a group field
		// outside that message is validated as null here.
		Map<ProtocolField, Object> tm = tokeniseBean(iface, bean);
		validateTokenisedMap(group, tm, v.getValidationResult());
		for (ProtocolField f : group.getAllFields()) {
			Object val = tm.get(f);
			if (!group.isRequired(f) && (val == null || "".equals(val)))
				continue; // skip null entries for optional fields
			map.put(marshalProtocolField(f), marshalValue(val));
		}

		return v;
	}

	/** get right version of protocol for given iface */
	protected ProtocolMessage getProtocolMessageForClass(Class<? extends IMessage> clazz) {
		// An unregistered class fails fast with IllegalArgumentException instead of returning
		// null.
		if (!CLASS_TO_MSG_MAP.containsKey(clazz))
			throw new IllegalArgumentException("Unknown message class " + clazz);
		return CLASS_TO_MSG_MAP.get(clazz);
	}

	/** tokenise our JavaPOJO into a map of typed field values */
	private Map<ProtocolField, Object> tokeniseBean(Class<? extends IMessage> iface, IMessage obj) {
		// The TreeMap orders entries by ProtocolField's natural ordering, not by bean property
		// order.
		Map<ProtocolField, Object> ret = new TreeMap<ProtocolField, Object>();
		ProtocolMessage metaDef = getProtocolMessageForClass(iface);
		for (ProtocolField f : metaDef.getAllFields()) {
			// Required fields are kept even when null, so validation can report them as missing.
			Object value = getFieldJavaValue(obj, f);
			// skip null values of optional fields
			if (value == null && !metaDef.isRequired(f))
				continue;
			ret.put(f, value);
		}
		return ret;
	}

	/** tokenise map to our JavaPOJO of typed fields */
	private Map<ProtocolField, Object> tokeniseMap(Class<? extends IMessage> iface,
			Map<String, String> map) {
		// Keys match case-insensitively and unknown keys are dropped silently. If two keys differ
		// only in case, they land on the same field, and the later one in map iteration wins.
		Map<ProtocolField, Object> ret = new TreeMap<ProtocolField, Object>();
		ProtocolMessage metaDef = getProtocolMessageForClass(iface);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// DirectPayPalPaymentResult and IDirectTokenResult get confused
			ProtocolField field = unmarshalProtocolField(entry.getKey(),
					iface.equals(IDirectPayPalPaymentResult.class) ? "PAYPAL" : null);
			if (field == null) {
				continue;
			}
			ret.put(field, entry.getValue()); // possible verification failure so keep calm and carry on
		}
		// Add mandatory fields with blank values where not present
		for (ProtocolField f : metaDef.getRequired()) {
			if (!ret.containsKey(f))
				ret.put(f, null);
		}
		return ret;
	}

	/**
	 * Each entry gets a status. It is ILLEGAL if the group forbids the field; otherwise the
	 * field's data type checks the string form, with null treated as "" and the required flag
	 * passed in. Only an INVALID result gets a message, which is logged with the pattern and at
	 * most 200 characters of the value.
	 */
	private void validateTokenisedMap(IFieldGroup group, Map<ProtocolField, Object> tm,
			ValidationResult validationResult) {
		for (Map.Entry<ProtocolField, Object> e : tm.entrySet()) {
			ProtocolField f = e.getKey();
			Object v = e.getValue();
			String name = f.getCanonicalName();
			String statusMessage = null;
			String sval = v != null ? v.toString() : "";
			ValidationErrorCode code;
			if (group.isIllegal(f))
				code = ValidationErrorCode.ILLEGAL;
			else
				code = f.getProtocolType().getDataType().validate(sval, group.isRequired(f));
			if (ValidationErrorCode.INVALID.equals(code)) {
				statusMessage = String.format("Value supplied for %s (%d chars) does not match regex",
						f.getCanonicalName(), sval.length());
				LOG.warn(statusMessage + " pattern={} first200charsOfValue={}", f.getProtocolType()
						.getDataType().getRegexString(), StringUtils.abbreviate(sval, 200));
			}
			validationResult.setStatus(name, code, statusMessage);
		}
	}

	/** get value from our JavaPOJO as a Java typed field */
	private Object getFieldJavaValue(IMessage obj, ProtocolField f) {
		return Utils.getPropertyValue(obj, f.getJavaPropertyName());
	}

	private void setFieldJavaValue(IMessage obj, ProtocolField f, Object value) {
		Utils.setPropertyValue(obj, f.getJavaPropertyName(), value);
	}

	/**
	 * Returns the getter's return type as the conversion target. A version annotation on the
	 * getter is checked first, and the unchecked RalviVikApiException it may throw passes straight
	 * out of unmarshal rather than being recorded as a validation status.
	 */
	private Class<?> getFieldJavaType(Class<? extends IMessage> iface, ProtocolField f) {
		Method m = Utils.getGetterMethod(iface, f.getJavaPropertyName());
		if (null == m) {
			if (ignoreUnknownFields) {
				return null;
			} else {
				throw new RalviVikApiException("No getter for " + f.getJavaPropertyName() + " on "
						+ iface);
			}
		}
		if (m.getAnnotation(RalviVikProtocolVersion.class) != null)
			checkProtocolVersion(m.getAnnotation(RalviVikProtocolVersion.class), "Field "
					+ f.getCanonicalName());
		return m.getReturnType();
	}

	/** Convert supplied String value to matching Java typed value */
	private Object unmarshalJavaValue(Class<? extends IMessage> iface, ProtocolField f,
			String stringValue, ValidationResult valResult) {
		// Empty input converts to null, and no type lookup or version check happens for it.
		if (Utils.empty(stringValue))
			return null;
		Class<?> fieldClass = getFieldJavaType(iface, f);
		Object typedValue = null;
		try {
			if (fieldClass != null)
				typedValue = unmarshalValue(fieldClass, stringValue);
		} catch (ProtocolException e) {
			valResult.setStatus(f.getCanonicalName(), ValidationErrorCode.INVALID);
		}
		return typedValue;
	}

	/**
	 * turn Java typed value into String for marshalling into Protocol string format
	 */
	protected String marshalValue(Object value) {
		if (value == null)
			return null;
		Class<?> clazz = value.getClass();
		String ret = null;
		if (clazz.equals(String.class))
			ret = (String) value;
		if (ret == null)
			ret = value.toString();
		return ret;
	}

	/**
	 * Conversion is tried in this order: String as is, then BigDecimal, then enums, then a static
	 * valueOf(String) found by reflection. If no branch applies, the result is null with no error.
	 */
	protected Object unmarshalValue(Class<?> clazz, String value) throws ProtocolException {
		if (value == null)
			return null;
		Object ret = null;
		if (clazz.equals(String.class)) {
			ret = value;
		} else if (clazz.equals(BigDecimal.class)) {
			// sometimes have values like 9,018.44
			value = value.replaceAll(",", "");
			try {
				ret = new BigDecimal(value);
			} catch (NumberFormatException e) {
				throw new ProtocolException("Bad BigDecimal string value supplied: " + value, e);
			}
		} else if (clazz.isEnum()) {
			ret = Utils.enumValueOf((Class<? extends Enum>) clazz, value);
			Enum e = (Enum) ret;
			Field f = Utils.getDeclaredField(clazz, e.name());
			RalviVikProtocolVersion spv = f.getAnnotation(RalviVikProtocolVersion.class);
			if (null != spv)
				checkProtocolVersion(spv, "Value " + e.name());
		}
		// last resort - try to find 'valueOf(String) method
		else if (ret == null) {
			// If no valueOf method is found the value converts to null; any exception from
			// invoking it is wrapped as a ProtocolException.
			Method m = Utils.getMethod(true, clazz, "valueOf", new Class[] { String.class });
			try {
				if (m != null)
					ret = m.invoke(null, value);
			} catch (Exception e) {
				throw new ProtocolException("Bad " + clazz.getSimpleName()
						+ " string value supplied: " + value, e);
			}
		}

		return ret;
	}

	/**
	 * The allowed range includes both ends: a version equal to min or max passes, and only
	 * strictly lower or higher versions throw.
	 */
	protected void checkProtocolVersion(RalviVikProtocolVersion spv, String msg) {
		if (protocolVersion.compareTo(spv.min()) < 0)
			throw new RalviVikApiException(msg + " requires minimum protocol version " + spv.min());
		if (protocolVersion.compareTo(spv.max()) > 0)
			throw new RalviVikApiException(msg + " requires maximum protocol version " + spv.max());
	}

	protected String marshalProtocolField(ProtocolField f) {
		return f.getCanonicalName();
	}

	protected ProtocolField unmarshalProtocolField(String key) {
		return unmarshalProtocolField(key, null);
	}

	/**
	 * Searches every ProtocolField by canonical name, ignoring case. With one match, that field is
	 * returned; with no match, null. With several matches, an extra identifier picks the first
	 * field whose identifier matches ignoring case, or null if none does; without an identifier,
	 * the first match in values() order is used.
	 */
	protected ProtocolField unmarshalProtocolField(String key, String extraIdentifier) {
		List<ProtocolField> matches = new ArrayList<ProtocolField>();
		for (ProtocolField f : ProtocolField.values()) {
			if (f.getCanonicalName().equalsIgnoreCase(key))
				matches.add(f);
		}
		ProtocolField result = null;
		if (matches.size() == 1)
			result = matches.get(0);
		else if (matches.size() > 1) {

			if (extraIdentifier != null) {
				// Check for extra ID on matched fields (doesn't always exist)
				for (ProtocolField multipleMatchedField : matches) {
					if (multipleMatchedField.hasExtraIdentifier()) {
						if (multipleMatchedField.getExtraIdentifier().equalsIgnoreCase(extraIdentifier)) {
							result = multipleMatchedField;
							break;
						}
					}
				}
			} else {
				// Return first as fall back
				result = matches.get(0);
			}
		}
		return result;
	}

	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	/**
	 * Returns this so settings can be chained, e.g. new
	 * Marshaller().setProtocolVersion(v).setIgnoreUnknownFields(true).
	 */
	public Marshaller setProtocolVersion(ProtocolVersion protocolVersion) {
		this.protocolVersion = protocolVersion;
		return this;
	}

	public boolean isIgnoreUnknownFields() {
		return ignoreUnknownFields;
	}

	public Marshaller setIgnoreUnknownFields(boolean ignoreUnknownFields) {
		this.ignoreUnknownFields = ignoreUnknownFields;
		return this;
	}

}

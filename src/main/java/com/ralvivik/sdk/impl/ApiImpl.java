/*
 * Provides one shared implementation of the form, server and direct payment interfaces, driven by
 * a ConfigProperties store and a charset that every caller of the single instance shares. Each
 * operation reads what it needs from the configuration at call time: endpoint URLs, protocol
 * version, the client-validation switch and raw-logging settings. Request beans from newBean carry
 * a transaction type and protocol version, and every process, register and registerToken call goes
 * through sendRequest. That method marshals and validates the request, posts it as a query string,
 * then parses, unmarshals and validates the reply. Form payments are instead encrypted into and
 * decrypted from a crypt string, and server notifications must pass a signature check before they
 * are unmarshalled.
 */
package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.IApiConstants;
import com.ralvivik.sdk.api.IDirectApi;
import com.ralvivik.sdk.api.IFormApi;
import com.ralvivik.sdk.api.IServerApi;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.RalviVikApiException;
import com.ralvivik.sdk.api.RalviVikValidationException;
import com.ralvivik.sdk.api.TransactionType;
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
import com.ralvivik.sdk.api.messages.IFormPaymentResult;
import com.ralvivik.sdk.api.messages.IMessage;
import com.ralvivik.sdk.api.messages.IPayPalCompleteRequest;
import com.ralvivik.sdk.api.messages.IPayPalNotificationRequest;
import com.ralvivik.sdk.api.messages.IRefundRequest;
import com.ralvivik.sdk.api.messages.IRefundResult;
import com.ralvivik.sdk.api.messages.IReleaseRequest;
import com.ralvivik.sdk.api.messages.IRepeatRequest;
import com.ralvivik.sdk.api.messages.IServerNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerPayment;
import com.ralvivik.sdk.api.messages.IServerPaymentResult;
import com.ralvivik.sdk.api.messages.IServerTokenNotificationRequest;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterRequest;
import com.ralvivik.sdk.api.messages.IServerTokenRegisterResult;
import com.ralvivik.sdk.api.messages.IThreeDAuthRequest;
import com.ralvivik.sdk.api.messages.ITokenRemoveRequest;
import com.ralvivik.sdk.api.messages.IVoidRequest;
import com.ralvivik.sdk.api.util.FormApiEncryptionHelper;
import com.ralvivik.sdk.api.util.ProtocolMessageFormatter;
import com.ralvivik.sdk.api.util.ServerApiSignatureChecker;
import com.ralvivik.util.lang.ConfigProperties;
import com.ralvivik.util.lang.Utils;
import com.ralvivik.util.validation.IDataType;
import com.ralvivik.util.validation.IValidationResult;
import com.ralvivik.util.validation.ValidationResult;

import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main implementation class for the Sage Pay API.
 *
 */
public class ApiImpl implements IFormApi, IServerApi, IDirectApi {

    private static final Logger LOG = LoggerFactory.getLogger(ApiImpl.class);

    // final and lazy-loaded singleton with thread-safe guarantee
    private static final ApiImpl INSTANCE = new ApiImpl();

    /**
     * The constructor is private and the instance is created when the class initialises, so every
     * caller shares the same config and charset; a configure or setCharset call affects all later
     * calls from any caller.
     */
    public static ApiImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Seeded in the constructor from the classpath defaults, then extended by configure and
     * setConfiguredProperty; URLs and other settings are looked up in it on each call rather than
     * cached.
     */
    private final ConfigProperties config;

    /**
     * Starts as the JVM default and is used to build query strings in sendRequest and encrypt, to
     * parse them in decrypt, and to encrypt and decrypt the crypt string.
     */
    private String charset = Charset.defaultCharset().name();

    /**
     * The defaults are loaded before any configure call can run, so properties supplied later are
     * added on top of them.
     */
    private ApiImpl() {
        config = new ConfigProperties("ralvivik.api.env", IApiConstants.ALLOWED_ENVS);
        defaultConfigure();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDataType getDataType(final String fieldName) {

        // A new Marshaller resolves the name; an unknown name raises IllegalArgumentException
        // instead of returning null.
        final Marshaller marshaller = getMarshaller();
        final ProtocolField field = marshaller.unmarshalProtocolField(fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Unknown fieldName " + fieldName);
        }

        return field.getProtocolType().getDataType();
    }

    @Override
    public void setCharset(final String charsetName) {
        // Charset.isSupported also throws for a null or illegal name, so after this check charset
        // always holds a name the JVM can encode with.
        if (!Charset.isSupported(charsetName)) {
            throw new IllegalArgumentException("Charset not supported: " + charsetName);
        }

        charset = charsetName;
    }

    @Override
    public void configure(final Properties props) {
        if (props == null) {
            throw new IllegalArgumentException("Props must not be null");
        }

        // An empty Properties is accepted and only produces a warning; only null is rejected.
        if (props.size() == 0) {
            LOG.warn("API configure() was called with 0 properties");
        }

        config.addProperties(props);
    }

    @Override
    public String getConfiguredProperty(final String name) {
        return config.getString(name);
    }

    @Override
    public String setConfiguredProperty(final String name, final String value) {
        return config.setProperty(name, value);
    }

    @Override
    public <T extends IMessage> Map<String, String> toMap(final Class<T> type, final IMessage msg) {
        if (msg == null) {
            throw new IllegalArgumentException("Msg must not be null");
        }

        final Marshaller m = getMarshaller();
        // The validation result is ignored here, so the map is returned even when the message
        // fails validation.
        final Validated<Map<String, String>> vo = m.marshal(type, msg);

        return vo.getTarget();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IMessage> T fromMap(
            final Class<T> iface,
            final Map<String, String> map,
            final boolean skipValidation) {

        if (map == null) {
            throw new IllegalArgumentException("Map argument must not be null");
        }

        // A validation result is always built; with skipValidation true a possibly invalid message
        // is returned, and with false requireValid decides, which can still be switched off by
        // configuration.
        final Validated<IMessage> valRes = getMarshaller().unmarshal(iface, map);

        if (!skipValidation) {
            requireValid(valRes.getValidationResult());
        }

        return (T) valRes.getTarget();
    }

    @Override
    public IFormPayment newFormPaymentRequest() {
        return newBean(TransactionType.PAYMENT);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate(final IFormPayment req) {
        final Marshaller m = getMarshaller();
        // The message is marshalled only to get its validation result, and the produced map is
        // discarded.
        final Validated<Map<String, String>> vo = m.marshal(IFormPayment.class, req);
        return vo.getValidationResult();
    }

    @Override
    public void encrypt(final String encryptionPassword, final IFormPayment msg) {

        // The required and optional sets are copied first so that removeAll does not alter the
        // sets returned by the protocol definition. Any field belonging to the crypt message is
        // dropped: for example, if the form payment requires A, B and C and the crypt message
        // holds A, the group requires only B and C.
        Set<ProtocolField> req = new HashSet<ProtocolField>(ProtocolMessage.FORM_PAYMENT.getRequired());
        Set<ProtocolField> opt = new HashSet<ProtocolField>(ProtocolMessage.FORM_PAYMENT.getOptional());
        req.removeAll(ProtocolMessage.FORM_PAYMENT_CRYPT.getAllFields());
        opt.removeAll(ProtocolMessage.FORM_PAYMENT_CRYPT.getAllFields());

        final IFieldGroup group = new FieldGroup(req, opt);
        // The validation result is not checked here, so the crypt is built from whatever the group
        // marshals.
        final Validated<Map<String, String>> vo = getMarshaller().marshal(IFormPayment.class, msg, group);

        final String qs = Utils.toQueryString(vo.getTarget(), false, false, charset);
        final String crypt = FormApiEncryptionHelper.encrypt(charset, encryptionPassword, qs);
        // The message is changed in place: its crypt field receives the encrypted query string
        // built in the current charset.
        msg.setCrypt(crypt);
    }

    @Override
    public IFormPaymentResult decrypt(final String encryptionPassword, final String crypt) {

        // Reverses encrypt: the same password and charset must be used. The decrypted query string
        // is parsed into a map, unmarshalled as a form result and validated before it is returned.
        final String qs = FormApiEncryptionHelper.decrypt(charset, encryptionPassword, crypt);
        final Map<String, String> mapRes = Utils.parseQueryString(qs, false, charset);
        final Validated<IMessage> valRes = getMarshaller().unmarshal(IFormPaymentResult.class, mapRes);

        requireValid(valRes.getValidationResult());

        return (IFormPaymentResult) valRes.getTarget();
    }

    @Override
    public IAbortRequest newAbortRequest() {
        return newBean(TransactionType.ABORT);
    }

    @Override
    public ICancelRequest newCancelRequest() {
        return newBean(TransactionType.CANCEL);
    }

    @Override
    public IRefundRequest newRefundRequest() {
        return newBean(TransactionType.REFUND);
    }

    @Override
    public IReleaseRequest newReleaseRequest() {
        return newBean(TransactionType.RELEASE);
    }

    @Override
    public IRepeatRequest newRepeatRequest(final boolean deferred) {
        // The flag only selects the transaction type; both choices return the same bean kind.
        return deferred
                ? newBean(TransactionType.REPEATDEFERRED) : newBean(TransactionType.REPEAT);
    }

    @Override
    public IAuthoriseRequest newAuthoriseRequest() {
        return newBean(TransactionType.AUTHORISE);
    }

    @Override
    public IVoidRequest newVoidRequest() {
        return newBean(TransactionType.VOID);
    }

    @Override
    public IThreeDAuthRequest newThreeDAuthRequest() {

        // n.b. this a Direct API message with no TX type field
        return newBean(null);
    }

    @Override
    public ITokenRemoveRequest newTokenRemoveRequest() {
        return newBean(TransactionType.REMOVETOKEN);
    }

    @Override
    public IPayPalCompleteRequest newPayPalCompleteRequest() {
        return newBean(TransactionType.COMPLETE);
    }

    @Override
    public IBasicResult process(final IAbortRequest rq) {
        // Each process method reads its endpoint with getMandatoryString at call time, so a URL
        // changed through configure applies from the next call; the cast matches the result
        // interface passed to sendRequest.
        final String url = config.getMandatoryString("ralvivik.api.abortUrl");
        return (IBasicResult) this.sendRequest(url, IAbortRequest.class, rq, IBasicResult.class);
    }

    @Override
    public IBasicResult process(final ICancelRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.cancelUrl");
        return (IBasicResult) this.sendRequest(url, ICancelRequest.class, rq, IBasicResult.class);
    }

    @Override
    public IBasicResult process(final IReleaseRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.releaseUrl");
        return (IBasicResult) this.sendRequest(url, IReleaseRequest.class, rq, IBasicResult.class);
    }

    @Override
    public IBasicResult process(final IVoidRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.voidUrl");
        return (IBasicResult) this.sendRequest(url, IVoidRequest.class, rq, IBasicResult.class);
    }

    @Override
    public IRefundResult process(final IRefundRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.refundUrl");
        return (IRefundResult) this.sendRequest(url, IRefundRequest.class, rq, IRefundResult.class);
    }

    @Override
    public ICaptureResult process(final IRepeatRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.repeatUrl");
        // Repeat and authorise requests both produce a capture result.
        return (ICaptureResult) this.sendRequest(url, IRepeatRequest.class, rq, ICaptureResult.class);
    }

    @Override
    public ICaptureResult process(final IAuthoriseRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.authoriseUrl");
        return (ICaptureResult) this.sendRequest(url, IAuthoriseRequest.class, rq, ICaptureResult.class);
    }

    @Override
    public IBasicResult process(final ITokenRemoveRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.tokenRemoveUrl");
        return (IBasicResult) this.sendRequest(url, ITokenRemoveRequest.class, rq, IBasicResult.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IServerPayment newPaymentRequest() {
        return newBean(TransactionType.PAYMENT);
    }

    @Override
    public IServerTokenRegisterRequest newServerTokenRegisterRequest() {
        return newBean(TransactionType.TOKEN);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IServerPaymentResult register(final IServerPayment rq) {
        final String url = config.getMandatoryString("ralvivik.api.serverPaymentUrl");
        return (IServerPaymentResult) this.sendRequest(url, IServerPayment.class, rq, IServerPaymentResult.class);
    }

    @Override
    public IServerTokenRegisterResult registerToken(final IServerTokenRegisterRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.serverTokenRegisterUrl");
        return (IServerTokenRegisterResult) this.sendRequest(url, IServerTokenRegisterRequest.class, rq, IServerTokenRegisterResult.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IValidationResult validate(final IServerPayment req) {
        final Marshaller m = getMarshaller();
        final Validated<Map<String, String>> vo = m.marshal(IServerPayment.class, req);
        return vo.getValidationResult();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IServerNotificationRequest parseNotification(final String key, final String vendorName, final Map<String, String> map) {

        // The notification must carry a non-empty VPSSignature; the check runs before any
        // unmarshalling, so a map that fails it is never validated or returned.
        final String messageSig = map.get("VPSSignature");
        if (Utils.empty(messageSig)) {
            throw new RalviVikApiException("No VPSSignature field found");
        }

        // The expected signature is computed from the key, vendor name and the received fields,
        // then compared with equals, which is exact and case-sensitive.
        final String computedSig = ServerApiSignatureChecker.computePaymentNotificationSignature(key, vendorName, map);

        if (!computedSig.equals(messageSig)) {
            // Only the supplied signature is logged; the computed value is not.
            LOG.error("Signature mismatch. Supplied={}", messageSig);
            throw new RalviVikApiException("Computed signature does not match incoming signature");
        }

        final Validated<IMessage> valRes = getMarshaller().unmarshal(IServerNotificationRequest.class, map);

        requireValid(valRes.getValidationResult());

        return (IServerNotificationRequest) valRes.getTarget();
    }

    @Override
    public IServerTokenNotificationRequest parseTokenNotification(final String key, final String vendorName, final Map<String, String> map) {

        final String messageSig = map.get("VPSSignature");
        if (Utils.empty(messageSig)) {
            throw new RalviVikApiException("No VPSSignature field found");
        }

        // Token notifications use their own signature computation, and a mismatch here throws
        // without logging.
        final String computedSig = ServerApiSignatureChecker.computeTokenNotificationSignature(key, vendorName, map);

        if (!computedSig.equals(messageSig)) {
            throw new RalviVikApiException("Computed signature does not match");
        }

        final Validated<IMessage> valRes = getMarshaller().unmarshal(IServerTokenNotificationRequest.class, map);

        requireValid(valRes.getValidationResult());

        return (IServerTokenNotificationRequest) valRes.getTarget();
    }

    @Override
    public IDirectPayment newAuthRequest() {
        return newBean(TransactionType.PAYMENT);
    }

    @Override
    public IDirectTokenRegisterRequest newDirectTokenRegisterRequest() {
        return newBean(TransactionType.TOKEN);
    }

    @Override
    public IDirectPaymentResult register(final IDirectPayment rq) {
        final String url = config.getMandatoryString("ralvivik.api.directPaymentUrl");
        return (IDirectPaymentResult) this.sendRequest(url, IDirectPayment.class, rq, IDirectPaymentResult.class);
    }

    @Override
    public IDirectTokenResult registerToken(final IDirectTokenRegisterRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.directTokenRegisterUrl");
        return (IDirectTokenResult) this.sendRequest(url, IDirectTokenRegisterRequest.class, rq, IDirectTokenResult.class);
    }

    @Override
    public IDirectPaymentResult process3D(final IThreeDAuthRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.direct3dSecureUrl");
        // The 3-D auth bean has a null transaction type (see newThreeDAuthRequest), and its reply
        // is read as a direct payment result.
        return (IDirectPaymentResult) this.sendRequest(url, IThreeDAuthRequest.class, rq, IDirectPaymentResult.class);
    }

    @Override
    public IDirectPayPalPaymentResult processPayPalComplete(final IPayPalCompleteRequest rq) {
        final String url = config.getMandatoryString("ralvivik.api.directPayPalCompleteUrl");
        return (IDirectPayPalPaymentResult) this.sendRequest(url, IPayPalCompleteRequest.class, rq, IDirectPayPalPaymentResult.class);
    }

    @Override
    public IPayPalNotificationRequest parsePayPalNotification(final Map<String, String> rawStringMap) {

        // The raw map is unmarshalled and validated directly; no signature step runs before it,
        // unlike the two server notification parsers.
        final Validated<IMessage> vo = getMarshaller().unmarshal(IPayPalNotificationRequest.class, rawStringMap);

        requireValid(vo.getValidationResult());

        return (IPayPalNotificationRequest) vo.getTarget();
    }

    /***********************************************************************/
    /* Private methods */
    /***********************************************************************/

    private Marshaller getMarshaller() {
        // A fresh Marshaller for each call means no marshalling state is shared between calls or
        // threads.
        return new Marshaller();
    }

    private Map<String, String> parseResponse(final String responseBody) {
        // The response body is turned into a field-name-to-value map by ProtocolMessageFormatter
        // before it is unmarshalled.
        return ProtocolMessageFormatter.parseLineSeparated(responseBody);
    }

    private final void defaultConfigure() {

        // A missing defaults file is only logged, together with the classpath; the instance stays
        // usable once configure supplies the needed properties.
        final boolean defaultLoaded = config.addPropertiesFromClasspath("/ralvivik-api.properties");

        if (!defaultLoaded) {
            LOG.warn("Could not find default Sage Pay API properties file '{}' on classpath {}", "ralvivik-api.properties",
                    System.getProperty("java.class.path"));
        } else {
            LOG.debug("Loaded default API configuration file {}", "ralvivik-api.properties");
        }
    }

    private IMessage sendRequest(final String url,
            final Class<? extends IMessage> requestInterface,
            final IMessage request,
            final Class<? extends IMessage> resultInterface) {

        final Marshaller m = getMarshaller();
        // The request is validated before any network I/O, so while client validation is on an
        // invalid request is never posted.
        final Validated<Map<String, String>> valReq = m.marshal(requestInterface, request);

        // client-side validation
        requireValid(valReq.getValidationResult());

        final Map<String, String> mapReq = valReq.getTarget();

        // Uses the two-argument toQueryString with the current charset, unlike encrypt, which
        // passes explicit false flags.
        final String sendBody = Utils.toQueryString(mapReq, charset);
        final String responseBody = Utils.httpPost(url, sendBody);

        // Raw logging runs before the response is parsed, so the raw exchange is logged even when
        // unmarshalling or validation then throws.
        if (isRawLoggingEnabled()) {
            logRawMessage(sendBody, responseBody);
        }

        final Map<String, String> mapRes = parseResponse(responseBody);
        // Response validation uses the same switch; a reply missing required fields throws
        // RalviVikValidationException after the server has already received the request.
        final Validated<IMessage> valRes = m.unmarshal(resultInterface, mapRes);

        // client-side validation
        requireValid(valRes.getValidationResult());

        return valRes.getTarget();
    }

    private final boolean isRawLoggingEnabled() {
        // Raw logging is on only when both the logger name and the level are configured.
        return null != config.getString("ralvivik.api.messageLoggerName")
                && null != config.getString("ralvivik.api.messageLoggerLevel");
    }

    private final void logRawMessage(final String sentBody, final String responseBody) {

        final String level = config.getString("ralvivik.api.messageLoggerLevel");
        final String name = config.getString("ralvivik.api.messageLoggerName");

        // The check is repeated so this method does not depend on its caller's guard.
        if (null == name || null == level) {
            return;
        }

        final Logger logger = LoggerFactory.getLogger(name);
        final StringBuilder sb = new StringBuilder();

        LOG.debug("Logging HTTP message messageLoggerName={} messageLoggerLevel={}", name, level);

        sb.append("SENT:\n");
        sb.append(sentBody);
        sb.append("\nRESPONSE:\n");
        sb.append(responseBody);

        // Levels match only exact lowercase names: a value such as "DEBUG" takes the else branch,
        // which logs an error and drops the message.
        if ("trace".equals(level)) {
            logger.trace(sb.toString());
        } else if ("debug".equals(level)) {
            logger.debug(sb.toString());
        } else if ("info".equals(level)) {
            logger.info(sb.toString());
        } else if ("warn".equals(level)) {
            logger.warn(sb.toString());
        } else if ("error".equals(level)) {
            logger.error(sb.toString());
        } else {
            LOG.error("Invalid configured value for {}", "ralvivik.api.messageLoggerLevel");
        }
    }

    private final void requireValid(final ValidationResult result) {

        // Both requests and replies pass through here, and so do fromMap, decrypt and the
        // notification parsers.
        Boolean enabled = config.getBoolean("ralvivik.api.enableClientValidation");

        // If the property is unset, validation stays on; it turns off only when the property is
        // configured as false.
        if (enabled == null) {
            enabled = Boolean.TRUE;
        }

        if (enabled && !result.isOk()) {
            throw new RalviVikValidationException(result);
        }
    }

    private DataObject newBean(final TransactionType type) {
        final DataObject ret = new DataObject();
        ret.setTransactionType(type);
        // The protocol version is read each time a bean is made, so a bean created after
        // setConfiguredProperty picks up the new value.
        final String versionName = getConfiguredProperty("ralvivik.api.protocolVersion");
        ret.setVpsProtocol((ProtocolVersion) Utils.enumValueOf(ProtocolVersion.class, versionName));
        return ret;
    }

}

/*
 * Holds the data of every message type in one mutable bean. Because the class implements each
 * message interface, one instance can serve as a request, a result or a notification, and a value
 * set through one interface shows through every other, since all of them read the same fields.
 * Each field starts null, each setter stores its argument as given with no checking, conversion or
 * copying, and each getter returns the stored value. Enum, BigDecimal and Integer fields carry
 * typed values while the rest keep text as strings. With no equals or hashCode of its own, two
 * instances compare by identity only.
 */
package com.ralvivik.sdk.impl;

import com.ralvivik.sdk.api.CardType;
import com.ralvivik.sdk.api.CheckResult;
import com.ralvivik.sdk.api.FraudResponse;
import com.ralvivik.sdk.api.ProtocolVersion;
import com.ralvivik.sdk.api.ResponseStatus;
import com.ralvivik.sdk.api.ThreeDSecureStatus;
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
import com.ralvivik.sdk.api.messages.IFormPaymentEncrypted;
import com.ralvivik.sdk.api.messages.IFormPaymentResult;
import com.ralvivik.sdk.api.messages.IPayPalCompleteRequest;
import com.ralvivik.sdk.api.messages.IPayPalNotificationRequest;
import com.ralvivik.sdk.api.messages.IPayment;
import com.ralvivik.sdk.api.messages.IPaymentResult;
import com.ralvivik.sdk.api.messages.IPaymentStatusResult;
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

import java.math.BigDecimal;

/**
 * The one bean behind every message: it implements every message interface, with a field, getter
 * and setter for each ProtocolField property.
 */
public class DataObject implements
		IAbortRequest, IAuthoriseRequest, IBasicResult, ICancelRequest, ICaptureResult,
		IDirectPayPalPaymentResult, IDirectPayment, IDirectPaymentResult, IDirectTokenRegisterRequest,
		IDirectTokenResult, IFormPayment, IFormPaymentEncrypted, IFormPaymentResult,
		IPayPalCompleteRequest, IPayPalNotificationRequest, IPayment, IPaymentResult,
		IPaymentStatusResult, IRefundRequest, IRefundResult, IReleaseRequest, IRepeatRequest,
		IServerNotificationRequest, IServerNotificationResult, IServerPayment, IServerPaymentResult,
		IServerTokenNotificationRequest, IServerTokenNotificationResult, IServerTokenRegisterRequest,
		IServerTokenRegisterResult, IThreeDAuthRequest, ITokenRemoveRequest, IVoidRequest {

	/**
	 * ProtocolVersion's toString gives the wire text, so V_300 becomes 3.00; ITokenRemoveRequest
	 * and IServerTokenRegisterRequest both read and write this field.
	 */
	private ProtocolVersion vpsProtocol;
	/**
	 * One field serves every TxType, from PAYMENT through COMPLETE; ITokenRemoveRequest,
	 * IServerTokenRegisterRequest and IServerTokenNotificationRequest all use it.
	 */
	private TransactionType transactionType;
	private String vendor;
	private String vendorTxCode;
	private String vpsTxId;
	private String securityKey;
	/**
	 * Boxed so an absent auth number stays null instead of 0; reading it into an int while null
	 * throws NullPointerException on unboxing.
	 */
	private Integer txAuthNo;
	/**
	 * The four related fields mirror vendorTxCode, vpsTxId, securityKey and txAuthNo with the same
	 * types, so one request can carry both its own values and another transaction's.
	 */
	private String relatedVendorTxCode;
	private String relatedVpsTxId;
	private String relatedSecurityKey;
	private Integer relatedTxAuthNo;
	/**
	 * BigDecimal keeps the scale it is given: 10.5 and 10.50 are equal under compareTo but not
	 * under equals, and print as 10.5 and 10.50.
	 */
	private BigDecimal amount;
	/**
	 * releaseAmount and surcharge follow the same BigDecimal scale rules as amount and are set
	 * independently of it.
	 */
	private BigDecimal releaseAmount;
	private BigDecimal surcharge;
	private String currency;
	private String description;
	/**
	 * ResponseStatus.toString matches the constant name for every status except THREE_D_AUTH,
	 * which gives 3DAUTH.
	 */
	private ResponseStatus status;
	private String statusDetail;
	private CardType cardType;
	private String cardHolder;
	/**
	 * Card number, dates, issue number and CV2 are strings, so leading zeros survive: an expiry of
	 * 0125 or a CV2 of 012 stays exactly as set.
	 */
	private String cardNumber;
	private String startDate;
	private String expiryDate;
	/**
	 * Separate from expiryDate, so a PayPal expiry and a card expiry can both be held on one
	 * object without overwriting each other.
	 */
	private String payPalExpiryDate;
	private String issueNumber;
	private String cv2;
	/**
	 * A string like the card fields, so last digits 0042 keep their zeros;
	 * IServerTokenNotificationRequest reads it along with token, expiryDate and cardType.
	 */
	private String last4Digits;
	/**
	 * The one field ITokenRemoveRequest adds to vendor, vpsProtocol and transactionType.
	 */
	private String token;
	/**
	 * storeToken and createToken are boxed Integers, so an unset flag is null and distinct from 0.
	 */
	private Integer storeToken;
	private Integer createToken;
	private String accountType;
	/**
	 * No range is enforced here; any int, negative ones included, is stored as set, and null stays
	 * null.
	 */
	private Integer applyAvsCv2;
	private Integer apply3dSecure;
	/**
	 * Free text, unlike the three check results below, which take only the four CheckResult values
	 * NOTPROVIDED, NOTCHECKED, MATCHED and NOTMATCHED.
	 */
	private String avsCv2;
	private CheckResult addressResult;
	private CheckResult postCodeResult;
	private CheckResult cv2Result;
	/**
	 * ThreeDSecureStatus shares names such as OK, NOTAUTHED, ERROR, MALFORMED and INVALID with
	 * ResponseStatus, but the two are separate enums and cannot be assigned to each other.
	 */
	private ThreeDSecureStatus threeDSecureStatus;
	private String cavv;
	/**
	 * md and paRes are the only fields IThreeDAuthRequest exposes; acsUrl and paReq live on the
	 * same object, so one instance can hold both sides of the 3-D exchange.
	 */
	private String md;
	private String acsUrl;
	private String paReq;
	private String paRes;
	/**
	 * Typed as FraudResponse, so only ACCEPT, CHALLENGE, DENY, NOTCHECKED or null can be held.
	 */
	private FraudResponse fraudResponse;
	private String declineCode;
	private String bankAuthCode;
	/**
	 * giftAid and allowGiftAid are boxed Integers while giftAidPayment is a String, so each is set
	 * with its own type.
	 */
	private Integer giftAid;
	private String giftAidPayment;
	private Integer allowGiftAid;
	/**
	 * payPalCallbackUrl and payPalRedirectUrl are separate strings; setting one never fills the
	 * other.
	 */
	private String payPalCallbackUrl;
	private String payPalRedirectUrl;
	private String accept;
	private String payerStatus;
	private String addressStatus;
	private String payerId;
	private String billingAgreement;
	/**
	 * URL fields are plain strings; nothing here checks that they are well formed or start with
	 * http.
	 */
	private String successUrl;
	private String failureUrl;
	/**
	 * Shared by IServerPayment and IServerTokenRegisterRequest, so payment and token registration
	 * store their notification URL in the same place.
	 */
	private String notificationUrl;
	/**
	 * IServerTokenRegisterResult reads this through IServerPaymentResult, so payment and token
	 * registration results share it.
	 */
	private String nextUrl;
	private String redirectUrl;
	/**
	 * Stored as posted; nothing in this class compares it with the value ServerApiSignatureChecker
	 * computes from the other fields.
	 */
	private String vpsSignature;
	/**
	 * Holds text of the form FormApiEncryptionHelper.encrypt returns, @ followed by upper-case
	 * hex, when filled from that method; the setter accepts any string unchanged.
	 */
	private String crypt;
	private String customerName;
	private String customerEmail;
	private String vendorEmail;
	/**
	 * A boxed Integer like the other flags, so null and 0 are distinct.
	 */
	private Integer sendEmail;
	private String emailMessage;
	private String clientIpAddress;
	private String referrerId;
	/**
	 * Billing and delivery are two parallel sets of nine strings each; nothing here copies one set
	 * into the other, so each must be filled on its own.
	 */
	private String billingSurname;
	private String billingFirstnames;
	private String billingAddress1;
	private String billingAddress2;
	private String billingCity;
	private String billingPostCode;
	private String billingCountry;
	private String billingState;
	private String billingPhone;
	private String deliverySurname;
	private String deliveryFirstnames;
	private String deliveryAddress1;
	private String deliveryAddress2;
	private String deliveryCity;
	private String deliveryPostCode;
	private String deliveryCountry;
	private String deliveryState;
	private String deliveryPhone;
	/**
	 * basket and basketXml are independent fields; setting one leaves the other as it was.
	 */
	private String basket;
	private String basketXml;
	private String customerXml;
	private String surchargeXml;
	private String vendorData;
	/**
	 * The four fiRecipient fields are strings, so the date of birth is kept as text in whatever
	 * form it is given.
	 */
	private String fiRecipientAcctNumber;
	private String fiRecipientDob;
	private String fiRecipientPostCode;
	private String fiRecipientSurname;

	public ProtocolVersion getVpsProtocol() {
		return vpsProtocol;
	}

	/**
	 * Stores the reference with no null check, so passing null clears the field.
	 */
	public void setVpsProtocol(ProtocolVersion vpsProtocol) {
		this.vpsProtocol = vpsProtocol;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getVendorTxCode() {
		return vendorTxCode;
	}

	public void setVendorTxCode(String vendorTxCode) {
		this.vendorTxCode = vendorTxCode;
	}

	public String getVpsTxId() {
		return vpsTxId;
	}

	public void setVpsTxId(String vpsTxId) {
		this.vpsTxId = vpsTxId;
	}

	public String getSecurityKey() {
		return securityKey;
	}

	public void setSecurityKey(String securityKey) {
		this.securityKey = securityKey;
	}

	public Integer getTxAuthNo() {
		return txAuthNo;
	}

	/**
	 * Autoboxing lets a caller pass an int literal here; getTxAuthNo then returns the boxed value.
	 */
	public void setTxAuthNo(Integer txAuthNo) {
		this.txAuthNo = txAuthNo;
	}

	public String getRelatedVendorTxCode() {
		return relatedVendorTxCode;
	}

	public void setRelatedVendorTxCode(String relatedVendorTxCode) {
		this.relatedVendorTxCode = relatedVendorTxCode;
	}

	public String getRelatedVpsTxId() {
		return relatedVpsTxId;
	}

	public void setRelatedVpsTxId(String relatedVpsTxId) {
		this.relatedVpsTxId = relatedVpsTxId;
	}

	public String getRelatedSecurityKey() {
		return relatedSecurityKey;
	}

	public void setRelatedSecurityKey(String relatedSecurityKey) {
		this.relatedSecurityKey = relatedSecurityKey;
	}

	public Integer getRelatedTxAuthNo() {
		return relatedTxAuthNo;
	}

	public void setRelatedTxAuthNo(Integer relatedTxAuthNo) {
		this.relatedTxAuthNo = relatedTxAuthNo;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * Keeps the caller's BigDecimal itself; as BigDecimal is immutable, the caller cannot change
	 * the stored amount afterwards.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getReleaseAmount() {
		return releaseAmount;
	}

	public void setReleaseAmount(BigDecimal releaseAmount) {
		this.releaseAmount = releaseAmount;
	}

	public BigDecimal getSurcharge() {
		return surcharge;
	}

	public void setSurcharge(BigDecimal surcharge) {
		this.surcharge = surcharge;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	/**
	 * Any ResponseStatus is accepted, whichever interface the object is used through.
	 */
	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public String getStatusDetail() {
		return statusDetail;
	}

	/**
	 * Free text stored independently of status; setting one leaves the other unchanged.
	 */
	public void setStatusDetail(String statusDetail) {
		this.statusDetail = statusDetail;
	}

	public CardType getCardType() {
		return cardType;
	}

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	/**
	 * The number is stored exactly as given, spaces or dashes included; no digit or length check
	 * happens here.
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getPayPalExpiryDate() {
		return payPalExpiryDate;
	}

	public void setPayPalExpiryDate(String payPalExpiryDate) {
		this.payPalExpiryDate = payPalExpiryDate;
	}

	public String getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	public String getCv2() {
		return cv2;
	}

	public void setCv2(String cv2) {
		this.cv2 = cv2;
	}

	public String getLast4Digits() {
		return last4Digits;
	}

	public void setLast4Digits(String last4Digits) {
		this.last4Digits = last4Digits;
	}

	/**
	 * Returns null until a token is set, through whichever interface.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getStoreToken() {
		return storeToken;
	}

	/**
	 * Passing null clears the flag; passing 0 sets it to zero, a different state.
	 */
	public void setStoreToken(Integer storeToken) {
		this.storeToken = storeToken;
	}

	public Integer getCreateToken() {
		return createToken;
	}

	public void setCreateToken(Integer createToken) {
		this.createToken = createToken;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public Integer getApplyAvsCv2() {
		return applyAvsCv2;
	}

	public void setApplyAvsCv2(Integer applyAvsCv2) {
		this.applyAvsCv2 = applyAvsCv2;
	}

	public Integer getApply3dSecure() {
		return apply3dSecure;
	}

	public void setApply3dSecure(Integer apply3dSecure) {
		this.apply3dSecure = apply3dSecure;
	}

	public String getAvsCv2() {
		return avsCv2;
	}

	public void setAvsCv2(String avsCv2) {
		this.avsCv2 = avsCv2;
	}

	public CheckResult getAddressResult() {
		return addressResult;
	}

	public void setAddressResult(CheckResult addressResult) {
		this.addressResult = addressResult;
	}

	public CheckResult getPostCodeResult() {
		return postCodeResult;
	}

	public void setPostCodeResult(CheckResult postCodeResult) {
		this.postCodeResult = postCodeResult;
	}

	public CheckResult getCv2Result() {
		return cv2Result;
	}

	public void setCv2Result(CheckResult cv2Result) {
		this.cv2Result = cv2Result;
	}

	public ThreeDSecureStatus getThreeDSecureStatus() {
		return threeDSecureStatus;
	}

	/**
	 * Takes a ThreeDSecureStatus, not a ResponseStatus; passing a constant of the other enum does
	 * not compile.
	 */
	public void setThreeDSecureStatus(ThreeDSecureStatus threeDSecureStatus) {
		this.threeDSecureStatus = threeDSecureStatus;
	}

	public String getCavv() {
		return cavv;
	}

	public void setCavv(String cavv) {
		this.cavv = cavv;
	}

	public String getMd() {
		return md;
	}

	public void setMd(String md) {
		this.md = md;
	}

	public String getAcsUrl() {
		return acsUrl;
	}

	public void setAcsUrl(String acsUrl) {
		this.acsUrl = acsUrl;
	}

	public String getPaReq() {
		return paReq;
	}

	public void setPaReq(String paReq) {
		this.paReq = paReq;
	}

	public String getPaRes() {
		return paRes;
	}

	public void setPaRes(String paRes) {
		this.paRes = paRes;
	}

	public FraudResponse getFraudResponse() {
		return fraudResponse;
	}

	public void setFraudResponse(FraudResponse fraudResponse) {
		this.fraudResponse = fraudResponse;
	}

	public String getDeclineCode() {
		return declineCode;
	}

	public void setDeclineCode(String declineCode) {
		this.declineCode = declineCode;
	}

	public String getBankAuthCode() {
		return bankAuthCode;
	}

	public void setBankAuthCode(String bankAuthCode) {
		this.bankAuthCode = bankAuthCode;
	}

	public Integer getGiftAid() {
		return giftAid;
	}

	/**
	 * Stores any int; 2 or -1 is kept as readily as 0 or 1.
	 */
	public void setGiftAid(Integer giftAid) {
		this.giftAid = giftAid;
	}

	public String getGiftAidPayment() {
		return giftAidPayment;
	}

	public void setGiftAidPayment(String giftAidPayment) {
		this.giftAidPayment = giftAidPayment;
	}

	public Integer getAllowGiftAid() {
		return allowGiftAid;
	}

	public void setAllowGiftAid(Integer allowGiftAid) {
		this.allowGiftAid = allowGiftAid;
	}

	public String getPayPalCallbackUrl() {
		return payPalCallbackUrl;
	}

	public void setPayPalCallbackUrl(String payPalCallbackUrl) {
		this.payPalCallbackUrl = payPalCallbackUrl;
	}

	public String getPayPalRedirectUrl() {
		return payPalRedirectUrl;
	}

	public void setPayPalRedirectUrl(String payPalRedirectUrl) {
		this.payPalRedirectUrl = payPalRedirectUrl;
	}

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public String getPayerStatus() {
		return payerStatus;
	}

	public void setPayerStatus(String payerStatus) {
		this.payerStatus = payerStatus;
	}

	public String getAddressStatus() {
		return addressStatus;
	}

	public void setAddressStatus(String addressStatus) {
		this.addressStatus = addressStatus;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getBillingAgreement() {
		return billingAgreement;
	}

	public void setBillingAgreement(String billingAgreement) {
		this.billingAgreement = billingAgreement;
	}

	public String getSuccessUrl() {
		return successUrl;
	}

	public void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}

	public String getFailureUrl() {
		return failureUrl;
	}

	public void setFailureUrl(String failureUrl) {
		this.failureUrl = failureUrl;
	}

	public String getNotificationUrl() {
		return notificationUrl;
	}

	/**
	 * Both the Server payment and token registration interfaces call this, so the last call wins.
	 */
	public void setNotificationUrl(String notificationUrl) {
		this.notificationUrl = notificationUrl;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public String getVpsSignature() {
		return vpsSignature;
	}

	public void setVpsSignature(String vpsSignature) {
		this.vpsSignature = vpsSignature;
	}

	public String getCrypt() {
		return crypt;
	}

	/**
	 * No check of the @ prefix or hex digits is made here; FormApiEncryptionHelper.decrypt is
	 * where a malformed crypt would fail.
	 */
	public void setCrypt(String crypt) {
		this.crypt = crypt;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerEmail() {
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail) {
		this.customerEmail = customerEmail;
	}

	public String getVendorEmail() {
		return vendorEmail;
	}

	/**
	 * Any string, including several addresses joined by colons, is kept as one value.
	 */
	public void setVendorEmail(String vendorEmail) {
		this.vendorEmail = vendorEmail;
	}

	public Integer getSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(Integer sendEmail) {
		this.sendEmail = sendEmail;
	}

	public String getEmailMessage() {
		return emailMessage;
	}

	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}

	public String getClientIpAddress() {
		return clientIpAddress;
	}

	public void setClientIpAddress(String clientIpAddress) {
		this.clientIpAddress = clientIpAddress;
	}

	public String getReferrerId() {
		return referrerId;
	}

	public void setReferrerId(String referrerId) {
		this.referrerId = referrerId;
	}

	public String getBillingSurname() {
		return billingSurname;
	}

	public void setBillingSurname(String billingSurname) {
		this.billingSurname = billingSurname;
	}

	public String getBillingFirstnames() {
		return billingFirstnames;
	}

	public void setBillingFirstnames(String billingFirstnames) {
		this.billingFirstnames = billingFirstnames;
	}

	public String getBillingAddress1() {
		return billingAddress1;
	}

	/**
	 * Multi-line text, newlines included, is stored unchanged.
	 */
	public void setBillingAddress1(String billingAddress1) {
		this.billingAddress1 = billingAddress1;
	}

	public String getBillingAddress2() {
		return billingAddress2;
	}

	public void setBillingAddress2(String billingAddress2) {
		this.billingAddress2 = billingAddress2;
	}

	public String getBillingCity() {
		return billingCity;
	}

	public void setBillingCity(String billingCity) {
		this.billingCity = billingCity;
	}

	public String getBillingPostCode() {
		return billingPostCode;
	}

	public void setBillingPostCode(String billingPostCode) {
		this.billingPostCode = billingPostCode;
	}

	public String getBillingCountry() {
		return billingCountry;
	}

	public void setBillingCountry(String billingCountry) {
		this.billingCountry = billingCountry;
	}

	public String getBillingState() {
		return billingState;
	}

	public void setBillingState(String billingState) {
		this.billingState = billingState;
	}

	public String getBillingPhone() {
		return billingPhone;
	}

	public void setBillingPhone(String billingPhone) {
		this.billingPhone = billingPhone;
	}

	public String getDeliverySurname() {
		return deliverySurname;
	}

	public void setDeliverySurname(String deliverySurname) {
		this.deliverySurname = deliverySurname;
	}

	public String getDeliveryFirstnames() {
		return deliveryFirstnames;
	}

	public void setDeliveryFirstnames(String deliveryFirstnames) {
		this.deliveryFirstnames = deliveryFirstnames;
	}

	public String getDeliveryAddress1() {
		return deliveryAddress1;
	}

	public void setDeliveryAddress1(String deliveryAddress1) {
		this.deliveryAddress1 = deliveryAddress1;
	}

	public String getDeliveryAddress2() {
		return deliveryAddress2;
	}

	public void setDeliveryAddress2(String deliveryAddress2) {
		this.deliveryAddress2 = deliveryAddress2;
	}

	public String getDeliveryCity() {
		return deliveryCity;
	}

	public void setDeliveryCity(String deliveryCity) {
		this.deliveryCity = deliveryCity;
	}

	public String getDeliveryPostCode() {
		return deliveryPostCode;
	}

	public void setDeliveryPostCode(String deliveryPostCode) {
		this.deliveryPostCode = deliveryPostCode;
	}

	public String getDeliveryCountry() {
		return deliveryCountry;
	}

	/**
	 * No upper-case or two-letter check here; gb is stored as gb.
	 */
	public void setDeliveryCountry(String deliveryCountry) {
		this.deliveryCountry = deliveryCountry;
	}

	public String getDeliveryState() {
		return deliveryState;
	}

	public void setDeliveryState(String deliveryState) {
		this.deliveryState = deliveryState;
	}

	public String getDeliveryPhone() {
		return deliveryPhone;
	}

	public void setDeliveryPhone(String deliveryPhone) {
		this.deliveryPhone = deliveryPhone;
	}

	public String getBasket() {
		return basket;
	}

	public void setBasket(String basket) {
		this.basket = basket;
	}

	public String getBasketXml() {
		return basketXml;
	}

	/**
	 * Stored as raw text; no XML parsing or well-formedness check happens here.
	 */
	public void setBasketXml(String basketXml) {
		this.basketXml = basketXml;
	}

	public String getCustomerXml() {
		return customerXml;
	}

	public void setCustomerXml(String customerXml) {
		this.customerXml = customerXml;
	}

	public String getSurchargeXml() {
		return surchargeXml;
	}

	public void setSurchargeXml(String surchargeXml) {
		this.surchargeXml = surchargeXml;
	}

	public String getVendorData() {
		return vendorData;
	}

	/**
	 * Kept as given; no other method in this class reads or changes it.
	 */
	public void setVendorData(String vendorData) {
		this.vendorData = vendorData;
	}

	public String getFiRecipientAcctNumber() {
		return fiRecipientAcctNumber;
	}

	public void setFiRecipientAcctNumber(String fiRecipientAcctNumber) {
		this.fiRecipientAcctNumber = fiRecipientAcctNumber;
	}

	public String getFiRecipientDob() {
		return fiRecipientDob;
	}

	public void setFiRecipientDob(String fiRecipientDob) {
		this.fiRecipientDob = fiRecipientDob;
	}

	public String getFiRecipientPostCode() {
		return fiRecipientPostCode;
	}

	public void setFiRecipientPostCode(String fiRecipientPostCode) {
		this.fiRecipientPostCode = fiRecipientPostCode;
	}

	public String getFiRecipientSurname() {
		return fiRecipientSurname;
	}

	/**
	 * Like every setter here, this only assigns its own field and has no effect on any other.
	 */
	public void setFiRecipientSurname(String fiRecipientSurname) {
		this.fiRecipientSurname = fiRecipientSurname;
	}
}

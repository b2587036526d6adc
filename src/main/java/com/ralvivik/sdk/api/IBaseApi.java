/*
 * Declares what every integration shares: the charset and configuration settings, the rules for
 * each wire field, conversion between message objects and maps keyed by wire field names, and a
 * pair of calls for each follow-up operation on an earlier transaction. A caller obtains a request
 * from a new method, fills it, and passes it to the process overload for that request type, which
 * returns that operation's result type.
 */
package com.ralvivik.sdk.api;

import com.ralvivik.sdk.api.messages.IAbortRequest;
import com.ralvivik.sdk.api.messages.IAuthoriseRequest;
import com.ralvivik.sdk.api.messages.IBasicResult;
import com.ralvivik.sdk.api.messages.ICancelRequest;
import com.ralvivik.sdk.api.messages.ICaptureResult;
import com.ralvivik.sdk.api.messages.IMessage;
import com.ralvivik.sdk.api.messages.IRefundRequest;
import com.ralvivik.sdk.api.messages.IRefundResult;
import com.ralvivik.sdk.api.messages.IReleaseRequest;
import com.ralvivik.sdk.api.messages.IRepeatRequest;
import com.ralvivik.sdk.api.messages.ITokenRemoveRequest;
import com.ralvivik.sdk.api.messages.IVoidRequest;
import com.ralvivik.util.validation.IDataType;

import java.util.Map;
import java.util.Properties;

/**
 * What the Form, Server and Direct integrations share: settings, conversion between messages and
 * maps keyed by wire field names, and the follow-up calls on earlier transactions.
 */
public interface IBaseApi {

    /**
     * The rules of the field with this wire name.
     */
    IDataType getDataType(String fieldName);

    void setCharset(String charsetName);

    /**
     * Takes a whole Properties set at once; getConfiguredProperty and setConfiguredProperty work
     * on single named entries.
     */
    void configure(Properties props);

    String getConfiguredProperty(String name);

    /**
     * Returns the previous value.
     */
    String setConfiguredProperty(String name, String value);

    <T extends IMessage> Map<String, String> toMap(Class<T> type, IMessage msg);

    <T extends IMessage> T fromMap(Class<T> iface, Map<String, String> map, boolean skipValidation);

    IAbortRequest newAbortRequest();

    ICancelRequest newCancelRequest();

    IRefundRequest newRefundRequest();

    IReleaseRequest newReleaseRequest();

    IRepeatRequest newRepeatRequest(boolean deferred);

    IAuthoriseRequest newAuthoriseRequest();

    IVoidRequest newVoidRequest();

    ITokenRemoveRequest newTokenRemoveRequest();

    /**
     * Abort, cancel, release, void and token removal all answer with the plain IBasicResult.
     */
    IBasicResult process(IAbortRequest rq);

    IBasicResult process(ICancelRequest rq);

    IBasicResult process(IReleaseRequest rq);

    IBasicResult process(IVoidRequest rq);

    /**
     * Refund is the only operation with its own result type.
     */
    IRefundResult process(IRefundRequest rq);

    /**
     * Repeat and authorise share ICaptureResult as their reply.
     */
    ICaptureResult process(IRepeatRequest rq);

    ICaptureResult process(IAuthoriseRequest rq);

    IBasicResult process(ITokenRemoveRequest rq);
}

package com.ralvivik.sdk.api;

/**
 * Constants shared by the API and its callers.
 */
public interface IApiConstants {

    /** the values that the setting ralvivik.api.env may take */
    String[] ALLOWED_ENVS = {"TEST", "LIVE"};
}

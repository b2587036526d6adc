package com.ralvivik.sdk.api;

import com.ralvivik.sdk.impl.ApiImpl;

/**
 * Hands out the API for each integration; all three are the one shared ApiImpl instance.
 */
public final class ApiFactory {

    private ApiFactory() {
    }

    public static IFormApi getFormApi() {
        return ApiImpl.getInstance();
    }

    public static IServerApi getServerApi() {
        return ApiImpl.getInstance();
    }

    public static IDirectApi getDirectApi() {
        return ApiImpl.getInstance();
    }
}

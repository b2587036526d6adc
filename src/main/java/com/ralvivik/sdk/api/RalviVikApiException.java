package com.ralvivik.sdk.api;

/**
 * Unchecked exception for an API call that cannot be completed.
 */
public class RalviVikApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RalviVikApiException(final String message) {
        super(message);
    }

    public RalviVikApiException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

package com.ralvivik.sdk.api;

import com.ralvivik.util.validation.ValidationResult;

/**
 * Thrown when a message fails client-side validation; its message names the failing fields.
 */
public class RalviVikValidationException extends RalviVikApiException {

    private static final long serialVersionUID = 1L;

    public RalviVikValidationException(final ValidationResult validationResult) {
        super("Validation failed: " + validationResult.getErrorStatusString());
    }
}

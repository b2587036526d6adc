package com.ralvivik.sdk.api;

import com.ralvivik.util.validation.ValidationResult;

/**
 * Thrown when a message fails client-side validation; it keeps the result that names the fields.
 */
public class RalviVikValidationException extends RalviVikApiException {

    private static final long serialVersionUID = 1L;

    private final transient ValidationResult validationResult;

    public RalviVikValidationException(final ValidationResult validationResult) {
        super("Validation failed: " + validationResult.getErrorStatusString());
        this.validationResult = validationResult;
    }

    public ValidationResult getValidationResult() {
        return validationResult;
    }
}

package com.ralvivik.util.validation;

/**
 * Outcome of validating a message, field by field.
 */
public interface IValidationResult {

    boolean isOk();

    /**
     * Names each field that is not OK, with its code and message.
     */
    String getErrorStatusString();
}

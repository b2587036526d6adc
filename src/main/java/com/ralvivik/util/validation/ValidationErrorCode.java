package com.ralvivik.util.validation;

/**
 * Outcome of validating one field: OK, a required value MISSING, a value that breaks its rules
 * (INVALID), or a field the message does not allow (ILLEGAL).
 */
public enum ValidationErrorCode {
    OK, MISSING, INVALID, ILLEGAL
}

/*
 * Keeps one validation code and an optional message per field name, in two insertion-ordered maps
 * that setStatus always writes together. isOk checks the codes alone, and getErrorStatusString
 * lists only the fields that are not OK, in the order each name was first set.
 */
package com.ralvivik.util.validation;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the code, and an optional message, of each validated field; a later status of the same
 * field replaces the earlier one.
 */
public class ValidationResult implements IValidationResult {

    /**
     * Both maps always hold the same keys. Setting a name again replaces its value but keeps its
     * first position, since a LinkedHashMap keeps insertion order when a key is put again.
     */
    private final Map<String, ValidationErrorCode> codes = new LinkedHashMap<String, ValidationErrorCode>();
    private final Map<String, String> messages = new LinkedHashMap<String, String>();

    public void setStatus(final String name, final ValidationErrorCode code) {
        // A null message means the field is printed without a bracketed note.
        setStatus(name, code, null);
    }

    public void setStatus(final String name, final ValidationErrorCode code, final String message) {
        codes.put(name, code);
        messages.put(name, message);
    }

    @Override
    public boolean isOk() {
        // allMatch is true on an empty stream, so a result with no fields set counts as OK.
        return codes.values().stream().allMatch(ValidationErrorCode.OK::equals);
    }

    @Override
    public String getErrorStatusString() {
        final StringBuilder sb = new StringBuilder();
        for (final Map.Entry<String, ValidationErrorCode> e : codes.entrySet()) {
            if (e.getValue() != ValidationErrorCode.OK) {
                // For example, BillingCity with MISSING and no message gives "BillingCity=MISSING;
                // ". Every listed field ends with "; ", including the last one.
                sb.append(e.getKey()).append('=').append(e.getValue());
                if (messages.get(e.getKey()) != null) {
                    sb.append(" (").append(messages.get(e.getKey())).append(')');
                }
                sb.append("; ");
            }
        }
        return sb.toString();
    }
}

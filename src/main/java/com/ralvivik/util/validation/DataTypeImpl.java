package com.ralvivik.util.validation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A data type given by a pattern and length bounds (0 and 0 mean no bound), or by an enum class
 * whose constants' protocol texts (their toString) are the allowed values.
 */
public class DataTypeImpl implements IDataType {

    private final Pattern pattern;
    private final int min;
    private final int max;

    public DataTypeImpl(final String regex, final int min, final int max) {
        this.pattern = Pattern.compile(regex);
        this.min = min;
        this.max = max;
    }

    public DataTypeImpl(final Class<? extends Enum<?>> enumType) {
        final List<String> values = new ArrayList<String>();
        for (final Enum<?> e : enumType.getEnumConstants()) {
            values.add(Pattern.quote(e.toString()));
        }
        this.pattern = Pattern.compile(String.join("|", values));
        this.min = 0;
        this.max = 0;
    }

    /**
     * An empty value is MISSING when required, else OK.
     */
    @Override
    public ValidationErrorCode validate(final String value, final boolean required) {
        if (value == null || value.isEmpty()) {
            return required ? ValidationErrorCode.MISSING : ValidationErrorCode.OK;
        }
        final boolean bounded = min != 0 || max != 0;
        if (bounded && (value.length() < min || value.length() > max)) {
            return ValidationErrorCode.INVALID;
        }
        return pattern.matcher(value).matches() ? ValidationErrorCode.OK : ValidationErrorCode.INVALID;
    }

    @Override
    public String getRegexString() {
        return pattern.pattern();
    }
}

package com.ralvivik.util.validation;

/**
 * The rules that a field's string value must meet.
 */
public interface IDataType {

    ValidationErrorCode validate(String value, boolean required);

    String getRegexString();
}

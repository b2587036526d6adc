package com.ralvivik.sdk.impl;

import com.ralvivik.util.validation.ValidationResult;

/**
 * A marshalled or unmarshalled target together with the result of validating it.
 */
public class Validated<T> {

	private final T target;
	private final ValidationResult validationResult = new ValidationResult();

	public Validated(T target) {
		this.target = target;
	}

	public T getTarget() {
		return target;
	}

	public ValidationResult getValidationResult() {
		return validationResult;
	}
}

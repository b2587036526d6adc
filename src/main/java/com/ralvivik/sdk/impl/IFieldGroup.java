/*
 * Splits protocol fields into required and optional sets, plus the checks Marshaller uses during
 * validation.
 */
package com.ralvivik.sdk.impl;

import java.util.Set;

public interface IFieldGroup {

	public Set<ProtocolField> getRequired();

	public Set<ProtocolField> getOptional();

	public Set<ProtocolField> getAllFields();

	public boolean isRequired(ProtocolField f);

	public boolean isIllegal(ProtocolField f);
}

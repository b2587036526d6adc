/*
 * Checked exception that Marshaller throws when a string cannot convert to a field's Java type.
 */
package com.ralvivik.sdk.impl;

public class ProtocolException extends Exception {

	private static final long serialVersionUID = 1L;

	public ProtocolException(String s, Exception e) {
		super(s, e);
	}

	public ProtocolException(String msg) {
		super(msg);
	}
}

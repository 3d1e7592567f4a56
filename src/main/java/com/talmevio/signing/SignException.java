package com.talmevio.signing;

/**
 * Thrown by SignedRequest.execute when no sign key is set or the server refuses the signature.
 */
public class SignException extends Exception {

	public SignException(String message) {
		super(message);
	}
}

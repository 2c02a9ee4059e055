package com.valsavio.mobileweb.content;

/**
 * Exception thrown when an error with the proxy occurs.
 */
public class ProxyException extends RuntimeException {

	/**
	 * Unchecked, so getServer can throw it without forcing callers to catch it.
	 */
	public ProxyException(String detailMessage) {
		super(detailMessage);
	}


	public ProxyException(String detailMessage, Throwable inner) {
		super(detailMessage, inner);
	}

}

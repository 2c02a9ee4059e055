package com.valsavio.android.raptor.disco.login;

/**
 * Thrown when a client requests a launch token and none are present.
 */
public class LaunchTokenNotPresentException extends Exception {
}

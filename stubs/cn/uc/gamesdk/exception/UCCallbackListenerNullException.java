/* Stand-in for the UC game SDK (sign-in and billing service, not available here): see README. */
package cn.uc.gamesdk.exception;

public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException(String message) {
		super(message);
	}
}

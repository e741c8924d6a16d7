/* Stand-in for the UC game SDK (sign-in and billing service, not available here): see README. */
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}

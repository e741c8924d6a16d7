/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.event;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each SDK result to the listener of its code, on the calling thread. One listener per
 * code: a later one replaces the earlier.
 */
public class MessageEventSource {
	private static final MessageEventSource singleton = new MessageEventSource();
	private final Map<Integer, MessageEventListener> listeners = new HashMap<Integer, MessageEventListener>();

	public static MessageEventSource getSingleton() {
		return singleton;
	}

	public void addLinstener(int code, MessageEventListener listener) {
		listeners.put(code, listener);
	}

	public void sendEvent(int code, int resultCode, Object resultBody) {
		MessageEventListener listener = listeners.get(code);
		if (listener != null) {
			listener.handleMessageEvent(new MessageEvent(code, new RespInfo(resultCode, resultBody)));
		}
	}
}

/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.event;

public interface MessageEventListener {
	void handleMessageEvent(MessageEvent event);
}

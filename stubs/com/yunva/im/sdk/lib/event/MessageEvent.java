/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.event;

public class MessageEvent {
	private final int bCode;
	private final RespInfo message;

	public MessageEvent(int bCode, RespInfo message) {
		this.bCode = bCode;
		this.message = message;
	}

	public int getbCode() {
		return bCode;
	}

	public RespInfo getMessage() {
		return message;
	}
}

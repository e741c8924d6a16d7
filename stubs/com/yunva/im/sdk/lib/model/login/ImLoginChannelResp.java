/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.model.login;

public class ImLoginChannelResp {
	private final String msg;

	public ImLoginChannelResp(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}

/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioPlayResp {
	private final String describe;

	public ImAudioPlayResp(String describe) {
		this.describe = describe;
	}

	public String getDescribe() {
		return describe;
	}
}

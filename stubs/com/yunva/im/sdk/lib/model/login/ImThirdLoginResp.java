/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.model.login;

public class ImThirdLoginResp {
	private final String openId;
	private final String thirdUserId;
	private final String thirdUserName;
	private final String nickName;
	private final String describe;

	public ImThirdLoginResp(String openId, String thirdUserId, String thirdUserName, String nickName, String describe) {
		this.openId = openId;
		this.thirdUserId = thirdUserId;
		this.thirdUserName = thirdUserName;
		this.nickName = nickName;
		this.describe = describe;
	}

	public String getOpenId() {
		return openId;
	}

	public String getThirdUserId() {
		return thirdUserId;
	}

	public String getThirdUserName() {
		return thirdUserName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getDescribe() {
		return describe;
	}
}

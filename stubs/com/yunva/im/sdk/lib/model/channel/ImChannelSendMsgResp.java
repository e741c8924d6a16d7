/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.model.channel;

public class ImChannelSendMsgResp {
	private final String wildCard;
	private final int voiceDurationTime;
	private final String url;
	private final String expand;
	private final String textMsg;
	private final String msg;
	private final String type;
	private final int shield;

	public ImChannelSendMsgResp(String wildCard, int voiceDurationTime, String url, String expand, String textMsg, String msg, String type, int shield) {
		this.wildCard = wildCard;
		this.voiceDurationTime = voiceDurationTime;
		this.url = url;
		this.expand = expand;
		this.textMsg = textMsg;
		this.msg = msg;
		this.type = type;
		this.shield = shield;
	}

	public String getWildCard() {
		return wildCard;
	}

	public int getVoiceDurationTime() {
		return voiceDurationTime;
	}

	public String getUrl() {
		return url;
	}

	public String getExpand() {
		return expand;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}

	public int getShield() {
		return shield;
	}
}

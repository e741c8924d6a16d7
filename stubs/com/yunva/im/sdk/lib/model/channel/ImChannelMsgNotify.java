/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.model.channel;

public class ImChannelMsgNotify {
	private final String user_id;
	private final String nickname;
	private final String message_body;
	private final int voiceDuration;
	private final String message_type;
	private final String attach;
	private final String ext1;
	private final String wildcard;
	private final String channel;

	public ImChannelMsgNotify(String user_id, String nickname, String message_body, int voiceDuration, String message_type, String attach, String ext1, String wildcard, String channel) {
		this.user_id = user_id;
		this.nickname = nickname;
		this.message_body = message_body;
		this.voiceDuration = voiceDuration;
		this.message_type = message_type;
		this.attach = attach;
		this.ext1 = ext1;
		this.wildcard = wildcard;
		this.channel = channel;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getMessage_body() {
		return message_body;
	}

	public int getVoiceDuration() {
		return voiceDuration;
	}

	public String getMessage_type() {
		return message_type;
	}

	public String getAttach() {
		return attach;
	}

	public String getExt1() {
		return ext1;
	}

	public String getWildcard() {
		return wildcard;
	}

	public String getChannel() {
		return channel;
	}

	@Override
	public String toString() {
		return "ImChannelMsgNotify{user_id=" + user_id + ", nickname=" + nickname + ", message_body=" + message_body
				+ ", voiceDuration=" + voiceDuration + ", message_type=" + message_type + ", attach=" + attach
				+ ", ext1=" + ext1 + ", wildcard=" + wildcard + ", channel=" + channel + "}";
	}
}

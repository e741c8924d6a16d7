/* Stand-in for the Yunva IM SDK (voice chat client and its server, in-process): see README. */
package com.yunva.im.sdk.lib.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.model.channel.ImChannelMsgNotify;
import com.yunva.im.sdk.lib.model.channel.ImChannelSendMsgResp;
import com.yunva.im.sdk.lib.model.login.ImLoginChannelResp;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client and, in the same process, its server: the server keeps sent voice files under the
 * init path and delivers each channel message to the channel's members. Only one client runs
 * here, so the sender is the only member it delivers to. The microphone writes a small AMR
 * header file; the speaker reads the file and is done at once. 0 is success, -1 a failure.
 */
public class YunvaImSdk {
	private static final int LOGIN = 69635, LOGIN_CHANNEL = 90120, RECORD = 102402, PLAY = 102404;
	private static final int SEND_CHANNEL_MSG = 90128, CHANNEL_MSG = 90116;
	private static final String TAG = "YunvaImSdkStandIn", VOICE = "voice";
	private static final YunvaImSdk sdk = new YunvaImSdk();

	private String appId, path, appVersion, uid, nickname, serverId = "", recordPath, recordExt;
	private boolean test;
	private long recordStart;
	private List<String> channels = new ArrayList<String>();

	public static YunvaImSdk getInstance() {
		return sdk;
	}

	public void init(Context context, String appId, String path, boolean isTest) {
		this.appId = appId;
		this.path = path;
		test = isTest;
	}

	public void setAppVesion(String version) {
		appVersion = version;
	}

	/**
	 * Logs in the user named by uid and nickname in the JSON text userInfo and joins the channels.
	 */
	public void Binding(String userInfo, String serviceId, List<String> channelList) throws JSONException {
		Log.d(TAG, "Binding appVersion=" + appVersion + " test=" + test + " serviceId=" + serviceId);
		if (appId == null || appId.isEmpty()) {
			send(LOGIN, -1, new ImThirdLoginResp(null, null, null, null, "no appId"));
			return;
		}
		JSONObject user = new JSONObject(userInfo);
		uid = user.getString("uid");
		nickname = user.getString("nickname");
		channels = new ArrayList<String>(channelList);
		send(LOGIN, 0, new ImThirdLoginResp(UUID.randomUUID().toString(), uid, nickname, nickname, "login success"));
	}

	public void ImLoginChannel(String serverId, List<String> channelList) {
		if (uid == null) {
			send(LOGIN_CHANNEL, -1, new ImLoginChannelResp("not logged in"));
			return;
		}
		this.serverId = serverId;
		channels = new ArrayList<String>(channelList);
		send(LOGIN_CHANNEL, 0, new ImLoginChannelResp("joined " + channels + " on server " + serverId));
	}

	public void ImLogoutChannel() {
		channels = new ArrayList<String>();
	}

	public boolean startAudioRecord(String filePath, String ext) {
		recordPath = filePath;
		recordExt = ext;
		recordStart = SystemClock.elapsedRealtime();
		return true;
	}

	public void stopAudioRecord() {
		if (recordPath == null) {
			return;
		}
		File file = new File(recordPath);
		recordPath = null;
		int time = (int) (SystemClock.elapsedRealtime() - recordStart);
		int code = 0;
		try {
			Files.write(file.toPath(), "#!AMR\n".getBytes());
		} catch (IOException e) {
			code = -1;
		}
		send(RECORD, code, new ImAudioRecordResp(time, file.getPath(), recordExt));
	}

	/**
	 * The server's part: stores the voice file, gives it a file: url and delivers the message.
	 */
	public void sendChannelVoiceMessage(String filePath, int time, String wildcard, String text, String ext) {
		File voice = new File(filePath);
		String url = null, msg;
		int code = -1;
		if (uid == null || !channels.contains(wildcard)) {
			msg = "not in channel " + wildcard;
		} else if (!voice.isFile()) {
			msg = "no voice file " + filePath;
		} else {
			try {
				File stored = new File(path, "server/" + voice.getName());
				stored.getParentFile().mkdirs();
				Files.copy(voice.toPath(), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
				url = stored.toURI().toString();
				msg = "sent";
				code = 0;
			} catch (IOException e) {
				msg = e.toString();
			}
		}
		send(SEND_CHANNEL_MSG, code, new ImChannelSendMsgResp(wildcard, time, url, ext, text, msg, VOICE, 0));
		if (code == 0) {
			send(CHANNEL_MSG, 0, new ImChannelMsgNotify(uid, nickname, url, time, VOICE, text, ext, wildcard, serverId));
		}
	}

	/**
	 * Plays filePath, fetching url to it first where it does not exist.
	 */
	public void playAudio(String url, String filePath, String ext) {
		File file = new File(filePath);
		int code = 0;
		String describe = "played " + filePath;
		try {
			if (!file.exists()) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				try (InputStream in = new URL(url).openStream()) {
					Files.copy(in, file.toPath());
				}
			}
			Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			code = -1;
			describe = e.toString();
		}
		send(PLAY, code, new ImAudioPlayResp(describe));
	}

	public void stopPlayAudio() {
		Log.d(TAG, "playback stopped");
	}

	public void logout() {
		uid = null;
		nickname = null;
		ImLogoutChannel();
	}

	public void release() {
		logout();
		appId = null;
		path = null;
		recordPath = null;
	}

	private static void send(int code, int resultCode, Object body) {
		MessageEventSource.getSingleton().sendEvent(code, resultCode, body);
	}
}

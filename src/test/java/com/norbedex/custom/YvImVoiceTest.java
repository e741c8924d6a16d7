/*
 * Exercises the YvImVoice bridge and reads its results from OnYvImVoiceListen events as
 * type:resultCode pairs. In these tests type 1 follows login, 2 follows channel login and 4
 * follows playback. A sent recording gives 5 and then 6, the received message. Each test logs in
 * first, because the bridge and SDK keep their state across calls.
 */
package com.norbedex.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.norbedex.tools.SdkHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class YvImVoiceTest extends BridgeCase {
	/**
	 * %s is the appId; an empty one is expected to make the login fail.
	 */
	private static final String INIT = "{'appId':'%s','isTest':true,'uid':'1001','nickname':'hero','channel':['world'],'serviceId':'9'}";

	private void login(String appId) {
		call("YvImVoice", "initImSdk", String.format(INIT, appId));
	}

	private void record(long millis, boolean send) {
		// startRecord must reply true at once. The time between start and stop is the recording
		// length, so sleeping 1500 ms gives a voiceTime of 1500.
		assertEquals("{\"result\":true}", call("YvImVoice", "startRecord", "{'ext':'amr','wildcard':'world'}"));
		// Robolectric's SystemClock.sleep moves its simulated clock forward, which keeps the
		// measured length exact.
		SystemClock.sleep(millis);
		call("YvImVoice", "stopRecord", "{'sendFlag':" + send + "}");
	}

	/** Each OnYvImVoiceListen event as type:resultCode. */
	private List<String> listens() throws Exception {
		List<String> listens = new ArrayList<String>();
		for (JSONObject code : args("OnYvImVoiceListen")) {
			listens.add(code.getInt("type") + ":" + code.getInt("resultCode"));
		}
		return listens;
	}

	@Test
	public void loginAnswersLuaAndCreatesTheVoiceFolder() throws Exception {
		File folder = new File(YvImVoice.getVoiceFolder());
		if (folder.exists()) {
			// Deletes deepest paths first, because a directory can only be removed once empty; the
			// test then sees login create the folder again.
			Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
		login("1000");
		assertEquals(Arrays.asList("1:0"), listens());
		assertTrue(folder.isDirectory());
	}

	@Test
	public void failedLoginAnswersLuaAndReleasesTheSdk() throws Exception {
		login("1000");
		// The failed second login is expected to release the SDK, so the following channel login
		// fails as well (2:-1).
		login("");
		call("YvImVoice", "loginChannel", "{'serverId':'s1','channel':['world']}");
		assertEquals(Arrays.asList("1:0", "1:-1", "2:-1"), listens());
	}

	@Test
	public void loginChannelJoinsTheNewChannels() throws Exception {
		login("1000");
		call("YvImVoice", "loginChannel", "{'serverId':'s1','channel':['guild',7]}");
		assertEquals(Arrays.asList("1:0", "2:0"), listens());
		// The number 7 in the channel array is expected to become the string "7" in channelList.
		assertEquals(Arrays.asList("guild", "7"), YvImVoice.channelList);
	}

	@Test
	public void heldRecordingIsSentAndReceived() throws Exception {
		login("1000");
		record(1500, true);
		JSONObject sent = arg("OnYvImVoiceSendMsg");
		assertEquals("1001 hero world 1500 amr", sent.getString("uid") + " " + sent.getString("nickname") + " "
				+ sent.getString("channelId") + " " + sent.getInt("voiceTime") + " " + sent.getString("ext"));
		// The send time must be two digits, a colon and two digits.
		assertTrue(sent.getString("time").matches("\\d\\d:\\d\\d"));
		JSONObject received = arg("OnYvImVoiceNotifyMsg");
		// The delivered message must carry the same url that the sender got back.
		assertEquals(sent.getString("url") + " world 1500", received.getString("url") + " "
				+ received.getString("channelId") + " " + received.getInt("voiceTime"));
		assertEquals(Arrays.asList("1:0", "5:0", "6:0"), listens());
	}

	@Test
	public void eachSendFlagSendsOneHeldRecordingAndShortOnesOnlyNotify() throws Exception {
		login("1000");
		record(1500, true);
		record(1500, false);
		record(500, true);
		// the short recording used its flag, so this held one is not sent
		record(1500, false);
		// Only the first recording is sent (5, 6). The last one yields 3:0, and the second and the
		// short ones add no listen event.
		assertEquals(Arrays.asList("1:0", "5:0", "6:0", "3:0"), listens());
	}

	@Test
	public void playAudioFetchesTheUrlAndAnswersWithItsResult() throws Exception {
		login("1000");
		record(1500, true);
		File played = new File(SdkHelper.getContext().getCacheDir(), "played.amr");
		// Deleting any earlier copy makes playAudio fetch the url afresh.
		played.delete();
		String url = arg("OnYvImVoiceSendMsg").getString("url");
		call("YvImVoice", "playAudio", "{'url':'" + url + "','filePath':'" + played + "','ext':'amr'}");
		call("YvImVoice", "listenStopAudio", "{}");
		// A url and a path that do not exist must make playback fail, giving 4:-1 after the first
		// play's 4:0.
		call("YvImVoice", "playAudio", "{'url':'" + url + ".gone','filePath':'" + played + ".gone','ext':'amr'}");
		assertEquals(Arrays.asList("1:0", "5:0", "6:0", "4:0", "4:-1"), listens());
		assertTrue(played.isFile());
	}

	@Test
	public void logoutsLeaveTheChannelsAndTheSdk() throws Exception {
		login("1000");
		call("YvImVoice", "logoutChannelYvImVoice", "{}");
		record(1500, true);
		call("YvImVoice", "logoutYvImVoice", "{}");
		call("YvImVoice", "loginChannel", "{'serverId':'s1','channel':['world']}");
		// After leaving the channels, sending fails (5:-1) and nothing is received; after the full
		// logout, the channel login fails (2:-1).
		assertEquals(Arrays.asList("1:0", "5:-1", "2:-1"), listens());
		assertFalse(names().contains("OnYvImVoiceSendMsg"));
	}
}

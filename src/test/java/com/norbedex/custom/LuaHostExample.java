/*
 * Runs a call script against the bridge as a hand-driven example. It starts a Robolectric Activity
 * and prints every event the listener gets. For each script line it prints the call and then the
 * JSON reply of callJava.
 */
package com.norbedex.custom;

import android.app.Activity;
import android.os.SystemClock;

import com.norbedex.tools.SdkHelper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host's part: an Activity and a Lua engine that prints each event Lua would get. Runs
 * the call script named by -Dcalls (default example/calls.txt), one "Class method {json}" a line;
 * "wait MS" lets MS milliseconds pass; '#' starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExample {
	@Test
	public void run() throws Exception {
		// Sends Robolectric's captured Log lines to standard output, so SDK and client logs
		// interleave with the printed calls.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkHelper.init(activity, (event, json) -> System.out.println("Lua event " + event + " " + json));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			// The limit of 3 keeps everything after the method name, spaces included, as one JSON
			// argument.
			String[] call = line.trim().split("\\s+", 3);
			if (call[0].isEmpty() || call[0].startsWith("#")) {
				continue;
			}
			if (call[0].equals("wait")) {
				SystemClock.sleep(Long.parseLong(call[1]));
				continue;
			}
			System.out.println("Lua calls " + line.trim());
			// A line with only a class and a method name sends {} as the argument.
			System.out.println("Lua reply " + SdkHelper.callJava(call[0], call[1], call.length > 2 ? call[2] : "{}"));
		}
	}
}

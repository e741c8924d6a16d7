/*
 * Base for the bridge tests. Before each test it builds a Robolectric Activity and points
 * SdkHelper at a listener that records "name json" strings. The helpers split those strings back
 * into names and parsed arguments, or read Robolectric's captured log by tag.
 */
package com.norbedex.custom;

import android.app.Activity;

import com.norbedex.tools.SdkHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts SdkHelper as the host does, with a Lua listener that collects each event as its name, a
 * space and its JSON text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BridgeCase {
	/**
	 * This is an instance field, so each test starts with an empty list; SdkHelper keeps static
	 * state, which init replaces before every test.
	 */
	final List<String> events = new ArrayList<String>();

	@Before
	public void startHost() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkHelper.init(activity, (event, json) -> events.add(event + " " + json));
	}

	static String call(String className, String method, String args) {
		return SdkHelper.callJava(className, method, args);
	}

	List<String> names() {
		List<String> names = new ArrayList<String>();
		for (String event : events) {
			// The limit of 2 splits only at the first space, so spaces inside the JSON stay in the
			// second part.
			names.add(event.split(" ", 2)[0]);
		}
		return names;
	}

	/** The arguments of each event of that name, in order. */
	List<JSONObject> args(String name) throws Exception {
		List<JSONObject> args = new ArrayList<JSONObject>();
		for (String event : events) {
			// The trailing space keeps a name from matching a longer event name that starts with
			// it.
			if (event.startsWith(name + " ")) {
				args.add(new JSONObject(event.split(" ", 2)[1]));
			}
		}
		return args;
	}

	JSONObject arg(String name) throws Exception {
		// This throws IndexOutOfBoundsException when no event of that name arrived.
		return args(name).get(0);
	}

	static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}
}

/*
 * Two static helpers write debug-level lines through android.util.Log, each under its own fixed
 * tag, so tests can read them back by tag.
 */
package com.norbedex.tools;

import android.util.Log;

/**
 * Log lines of the bridge: one tag for the UC SDK, one for the client (voice) side.
 */
public class LogTools {
	public static final String UC_TAG = "UCSdk";
	public static final String CLIENT_TAG = "Client";

	public static void logUC(String msg) {
		Log.d(UC_TAG, msg);
	}

	public static void logClient(String msg) {
		Log.d(CLIENT_TAG, msg);
	}
}

/*
 * Keeps the host's Activity and Lua listener in static fields set by init, and serves calls in
 * both directions. callJava finds a public static method by name through reflection and runs it
 * with a parsed JSON argument object and a shared result object. callbackLua serializes a
 * JSONObject and passes it to the listener. init must run before getContext or callbackLua,
 * because both dereference the stored fields.
 */
package com.norbedex.tools;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * The bridge that the host (the game) starts: Lua calls Java through callJava, and Java answers
 * Lua with named events through callbackLua.
 */
public class SdkHelper {
	/**
	 * The host's Lua engine: runs Lua's global function named event with the JSON text.
	 */
	public interface LuaListener {
		void onLuaEvent(String event, String json);
	}

	private static Activity activity;
	private static LuaListener luaListener;

	/**
	 * Called by the host once its Activity and Lua engine are up.
	 */
	public static void init(Activity gameActivity, LuaListener listener) {
		activity = gameActivity;
		luaListener = listener;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return activity.getApplicationContext();
	}

	/**
	 * Hands a named event and its arguments to Lua.
	 */
	public static void callbackLua(String event, JSONObject args) {
		luaListener.onLuaEvent(event, args.toString());
	}

	/**
	 * Called from Lua: runs the public static method methodName of com.norbedex.custom.className
	 * with (arg, result) or (arg), and returns result's JSON text. A value that the method
	 * returns goes into result under "result".
	 */
	public static String callJava(String className, String methodName, String args) {
		JSONObject result = new JSONObject();
		try {
			JSONObject arg = new JSONObject(args);
			Object[] params = { arg, result };
			// getMethods lists public methods, including inherited ones; the first static one with
			// a matching name wins, so overloads sharing a name are not told apart.
			for (Method method : Class.forName("com.norbedex.custom." + className).getMethods()) {
				if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())) {
					// Arrays.copyOf trims params to the method's arity. A one-parameter method
					// gets only arg, a two-parameter one gets (arg, result), and a parameterless
					// one gets an empty array.
					Object value = method.invoke(null, Arrays.copyOf(params, method.getParameterCount()));
					if (value != null) {
						result.put("result", value);
					}
					break;
				}
			}
		} catch (Exception e) {
			// Reflection wraps the method's own exception in InvocationTargetException, so its
			// cause is logged. A bad class name, malformed args or a failing method all end here,
			// and the caller still gets whatever the result holds, often {}.
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			LogTools.logClient("callJava " + className + "." + methodName + " failed: " + cause);
		}
		return result.toString();
	}
}

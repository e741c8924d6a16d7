package com.norbedex.custom;

import com.norbedex.tools.SdkHelper;

import org.json.JSONObject;

public final class Export {
	/**
	 * 仅作为测试使用
	 * @param args 传给Lua的参数
	 * @param rtn 返回Lua的参数
	 */
	public static void test(JSONObject args, JSONObject rtn) throws Exception {
		// Raises MsgBox in Lua with args, then echoes args back in rtn.result.
		SdkHelper.callbackLua("MsgBox", args);
		rtn.put("result", args);
	}
	

}

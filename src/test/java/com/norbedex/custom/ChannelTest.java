/*
 * Drives the Channel bridge methods through callJava and checks two things: the events Lua would
 * receive and the lines logged under the SDK's tag. UCGameSdk.defaultSdk() is one instance shared
 * by all tests, so the paid switch is turned off again in a finally block.
 */
package com.norbedex.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSdk;

import com.norbedex.tools.LogTools;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class ChannelTest extends BridgeCase {
	private static final String SDK_LOG = "UCGameSdkStandIn";
	/**
	 * org.json's lenient parser accepts the single quotes. %s fills goods_count, so a price of 6
	 * times a count of 2 gives the expected amount of 12.0.
	 */
	private static final String PAY = "{'uid':'1001','server_id':'s2','role_id':'r9','role_name':'hero','goods_id':'g1',"
			+ "'goods_price':'6','goods_count':'%s','goods_name':'gem','pay_url':'http://localhost/pay','order_no':'o1'}";

	private void initAndLogin() {
		call("Channel", "initSdk", "{'gameId':5}");
		call("Channel", "loginSdk", "{}");
	}

	@Test
	public void initSdkAnswersLua() throws Exception {
		call("Channel", "initSdk", "{'gameId':5}");
		assertEquals(Arrays.asList("OnInitSdkResult"), names());
		assertEquals(0, arg("OnInitSdkResult").getInt("code"));
	}

	@Test
	public void initSdkWithoutNumericGameIdThrowsBeforeTheSdkAndRepliesEmpty() {
		// A non-numeric gameId must fail with a JSONException before any SDK call. The test
		// expects no event, the empty result object as the reply, and the cause logged under the
		// client tag.
		assertEquals("{}", call("Channel", "initSdk", "{'gameId':'abc'}"));
		assertEquals(Collections.emptyList(), events);
		assertTrue(log(LogTools.CLIENT_TAG).contains("callJava Channel.initSdk failed: org.json.JSONException"));
	}

	@Test
	public void loginAnswersLuaAndGetSidRepliesTheSession() throws Exception {
		initAndLogin();
		assertEquals(0, arg("OnLoginSdkResult").getInt("code"));
		assertEquals(36, new JSONObject(call("Channel", "getSid", "{}")).getString("result").length());
	}

	@Test
	public void secondLoginBringsLogoutFirst() {
		initAndLogin();
		// Clearing the list after the first login leaves only the second login's events to check.
		events.clear();
		call("Channel", "loginSdk", "{}");
		// The second login is expected to end the current session first, so logout precedes the
		// new login result.
		assertEquals(Arrays.asList("OnLogoutSdkResult", "OnLoginSdkResult"), names());
	}

	@Test
	public void payAnswersUnpaidAfterJoiningCustomInfoAndAmount() {
		call("Channel", "paySdk", String.format(PAY, "2"));
		assertEquals(Arrays.asList("onPayResult {\"code\":" + UCGameSdk.UNPAID + "}"), events);
		String pay = log(SDK_LOG);
		// customInfo must join uid, role_id, server_id, goods_id, goods_count, goods_price and
		// role_name with '#', in that order. The trailing space is where the next logged field
		// begins.
		assertTrue(pay, pay.contains("customInfo=1001#r9#s2#g1#2#6#hero ") && pay.contains("amount=12.0"));
	}

	@Test
	public void paidPayBringsOrderInfoWithTheOrdersRoleName() throws Exception {
		UCGameSdk.defaultSdk().setPaidForTest(true);
		try {
			call("Channel", "paySdk", String.format(PAY, "2"));
		} finally {
			UCGameSdk.defaultSdk().setPaidForTest(false);
		}
		assertEquals(0, arg("onPayResult").getInt("code"));
		JSONObject order = arg("onPayResult").getJSONObject("orderInfo");
		// The order info must report the amount 12.0 (6 times 2) and carry the request's role name
		// under role_Name.
		assertEquals("12.0 hero", order.getString("amount") + " " + order.getString("role_Name"));
	}

	@Test
	public void payWithMissingKeyOrNonNumericCountNeverReachesTheSdk() {
		// Neither a request with missing keys nor a count of "two" may reach pay, so no event
		// arrives and the SDK tag's log stays empty.
		call("Channel", "paySdk", "{'uid':'1001'}");
		call("Channel", "paySdk", String.format(PAY, "two"));
		assertEquals(Collections.emptyList(), events);
		assertEquals("", log(SDK_LOG));
	}

	@Test
	public void floatButtonIsCreatedShownAndRemoved() {
		call("Channel", "createFloatButton", "{}");
		call("Channel", "showFloatButton", "{}");
		call("Channel", "destoryFloatButton", "{}");
		// showFloatButton is expected to place the button at 100,50.
		assertEquals("float button created\nfloat button shown at 100.0,50.0\nfloat button removed\n", log(SDK_LOG));
	}

	@Test
	public void exitSdkAnswersLua() throws Exception {
		call("Channel", "exitSdk", "{}");
		assertEquals(Arrays.asList("OnExitSdkResult"), names());
		assertEquals(0, arg("OnExitSdkResult").getInt("code"));
	}

	@Test
	public void roleMessageReachesTheSdkAsLoginGameRole() {
		call("Channel", "sendRoleMessage", "{'roleId':'r9'}");
		// The role JSON must reach the SDK unchanged, under the type loginGameRole.
		assertEquals("submitExtendData loginGameRole {\"roleId\":\"r9\"}\n", log(SDK_LOG));
	}
}

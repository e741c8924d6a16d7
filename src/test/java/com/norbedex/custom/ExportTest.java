/*
 * Checks that Export.test returns its argument under "result" and also raises a MsgBox event to
 * Lua carrying the same JSON.
 */
package com.norbedex.custom;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ExportTest extends BridgeCase {
	@Test
	public void testRaisesMsgBoxAndEchoesArgs() {
		assertEquals("{\"result\":{\"a\":1}}", call("Export", "test", "{'a':1}"));
		assertEquals(Arrays.asList("MsgBox {\"a\":1}"), events);
	}
}

/*
 * Starts the Python stub as a separate process, places one call through AsteriskCall to localhost,
 * and expects the reply "Success".
 */
package com.Belladex;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

public class AsteriskCallTest {

	@Test
	public void callDialsTheDigitsOfTheNumber() throws Exception {
		Process asterisk = new ProcessBuilder("python3", "stubs/asterisk.py", "admin", "s3cret").start();
		try {
			// Blocks until the stub writes its first output line, so the call is made only after
			// that.
			new BufferedReader(new InputStreamReader(asterisk.getInputStream())).readLine();
			assertEquals("Success", new AsteriskCall("localhost", "admin", "s3cret").call("101", "(555) 123-4567", "from-internal"));
		} finally {
			// Runs even when the assertion fails, so the stub process never outlives the test.
			asterisk.destroy();
		}
	}
}

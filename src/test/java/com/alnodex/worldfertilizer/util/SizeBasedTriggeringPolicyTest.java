/*
 * Checks through the activity's static logger that debug lines reach the log file, then writes
 * just over a megabyte to force a rollover and bounds the size of the rolled file.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertTrue;

import com.alnodex.worldfertilizer.activity.CustomPDFViewerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizeBasedTriggeringPolicyTest {

	private static final File LOG_FILE = new File("/data/data/com.alnodex.worldfertilizer/files/log/worldfertilizer.log");
	private static final File ROLLED_FILE = new File("/data/data/com.alnodex.worldfertilizer/files/log/worldfertilizer.1.log");

	@Test
	public void logLinesLandInTheFileThatRollsOverAtMaxFileSize() throws Exception {
		// nanoTime makes the marker unique, so text left by earlier runs cannot pass the contains
		// check.
		String marker = "marker " + System.nanoTime();
		CustomPDFViewerActivity.LOG.debug(marker);
		assertTrue(new String(Files.readAllBytes(LOG_FILE.toPath())).contains(marker));

		ROLLED_FILE.delete();
		char[] kilobyte = new char[1024];
		Arrays.fill(kilobyte, 'x');
		// 1025 iterations of a 1024-character line, at least 1025 KB in all, which passes the 1 MB
		// limit.
		for (int i = 0; i <= 1024; i++) {
			CustomPDFViewerActivity.LOG.debug(new String(kilobyte));
		}
		// maxFileSize in logback.xml is 1MB; every event is checked, so the file rolls at the first line past it
		assertTrue(ROLLED_FILE.length() >= 1024 * 1024);
		// Upper bound allows two such lines of slack beyond 1 MB.
		assertTrue(ROLLED_FILE.length() < 1024 * 1024 + 2048);
		assertTrue(LOG_FILE.length() < ROLLED_FILE.length());
	}
}

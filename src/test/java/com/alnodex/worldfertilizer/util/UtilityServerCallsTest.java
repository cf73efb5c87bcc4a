/*
 * Tests Utility's server calls against a local MagazineServer that serves a temporary folder, with
 * the HTTP proxy properties pointing at it so requests for the app's host land there. Each test
 * gets a fresh folder and server, and the properties are cleared afterwards so later tests do not
 * route through a stopped proxy.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alnodex.worldfertilizer.activity.CustomPDFViewerActivityTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import magazineserver.MagazineServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The server calls of Utility against the stand-in for the magazine server, reached through the JVM's proxy settings
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityServerCallsTest {

	/**
	 * Holds a zero byte and a control byte, so the byte-for-byte comparison catches any change to
	 * the data in transit.
	 */
	private static final byte[] ISSUE = { 'i', 's', 's', 'u', 'e', 0, 7 };

	@Rule
	public TemporaryFolder served = new TemporaryFolder();
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// The folders mirror the URL path Utility requests; the file name is the key followed by
		// apazine.ser.
		File uploads = served.newFolder("v5", "pdf", "fbec8028788a9d7fa5d31029de4a6c48", "uploads");
		Files.write(new File(uploads, "0cc175b9apazine.ser").toPath(), ISSUE);
		// Port 0 binds any free port, which is read back for the proxy setting.
		server = MagazineServer.start(0, served.getRoot());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Test
	public void fileOnServerIsTrueOnlyWhereServed() {
		assertTrue(Utility.isFileExistsOnServer("0cc175b9"));
		// A key with no file gets a 404, hence false.
		assertFalse(Utility.isFileExistsOnServer("92eb5ffe"));
	}

	@Test
	public void downloadSavesServedFileAndNothingForMissingKey() throws Exception {
		File downloaded = new File("data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/apazine.ser");
		downloaded.delete();
		// A missing key must leave no file behind, not even an empty one.
		Utility.DownloadFromUrl("92eb5ffe");
		assertFalse(downloaded.exists());

		Utility.DownloadFromUrl("0cc175b9");
		assertArrayEquals(ISSUE, Files.readAllBytes(downloaded.toPath()));
	}

	@Test
	public void mastheadTaskSavesServedPng() throws Exception {
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		File mastheads = served.newFolder("v5", "mastheadImages", "fbec8028788a9d7fa5d31029de4a6c48", "ipad");
		Files.write(new File(mastheads, "masthead.png").toPath(), png);

		new Utility.DownloadMastheadLogo().execute();
		// Waits for the masthead task through the serial executor before reading the file.
		CustomPDFViewerActivityTest.awaitEarlierTasks();
		assertArrayEquals(png, Files.readAllBytes(new File(CustomPDFViewerActivityTest.MASTHEAD_FOLDER, "masthead.png").toPath()));
	}
}

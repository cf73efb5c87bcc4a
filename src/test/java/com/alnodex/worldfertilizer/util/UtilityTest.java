/*
 * Checks Utility's helpers under Robolectric, including file copy and read, drawer items, app
 * version, the date-window filter and its static state, alerts, email matching, the mail chooser,
 * HTML-driven button visibility and the choice of data folder. Tests that need a real activity get
 * one from launchApp. The date test clears Utility's static fields first because they persist
 * between calls.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.alnodex.worldfertilizer.R;
import com.alnodex.worldfertilizer.activity.CustomPDFViewerActivity;
import com.alnodex.worldfertilizer.model.Category;
import com.alnodex.worldfertilizer.model.DrawerItem;
import com.alnodex.worldfertilizer.model.PdfInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Date only: parsed values fall at midnight, so window bounds compare by day.
	 */
	private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	private Activity launchApp() {
		// setup runs the activity through create, start and resume, so it can show dialogs and
		// start activities.
		return Robolectric.buildActivity(CustomPDFViewerActivity.class).setup().get();
	}

	@Test
	public void copyFileCopiesBytesAndReadFromFileJoinsLines() throws Exception {
		File source = temporaryFolder.newFile("source.txt");
		Files.write(source.toPath(), "first line\nsecond line\n".getBytes());
		File target = new File(temporaryFolder.getRoot(), "target.txt");

		assertTrue(Utility.copyFile(source, target));
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
		// Lines are read without their breaks and joined with nothing between them.
		assertEquals("first linesecond line", Utility.readFromFile(target.getPath()));
		// A missing file gives an empty string, not null or an exception.
		assertEquals("", Utility.readFromFile(new File(temporaryFolder.getRoot(), "missing.txt").getPath()));
	}

	@Test
	public void drawerHasOneItemPerCategory() {
		List<DrawerItem> items = Utility.getRightDrawerListItems(context, new ArrayList<Category>(Arrays.asList(OnecomsOfflineDataManagerTest.category("Crops", "7"), OnecomsOfflineDataManagerTest.category("Soil", "9"))));
		assertEquals(2, items.size());
		// Every item gets the same category icon; name and id come from the category, in list
		// order.
		assertEquals(R.drawable.side_menu_category_icon, items.get(1).icon);
		assertEquals("Soil", items.get(1).name);
		assertEquals("9", items.get(1).id);
		assertEquals("Crops", items.get(0).name);
	}

	@Test
	public void appVersionIsTheManifestVersionCode() {
		assertEquals(1, Utility.getAppVersion(context));
	}

	private PdfInfo magazine(String isSubscribeOnly, String modifiedDate) {
		PdfInfo pdfInfo = new PdfInfo();
		pdfInfo.setIdentifier("issue-" + modifiedDate);
		pdfInfo.setIsSubscribeOnly(isSubscribeOnly);
		pdfInfo.setIsSpecialFlag("0");
		pdfInfo.setModifiedDate(modifiedDate);
		return pdfInfo;
	}

	/**
	 * The window is the whole of 2026; the index passed in is what Utility records for an entry it
	 * keeps.
	 */
	private boolean compare(PdfInfo pdfInfo, int index) throws Exception {
		return Utility.compareDatesByCalendarMethods(format, format.parse("2026-01-01"), format.parse("2026-12-31"), format.parse(pdfInfo.getModifiedDate()), pdfInfo, index);
	}

	@Test
	public void dateWindowIncludesBoundsAndKeepsLatestPaidMagazineBeforeStart() throws Exception {
		// Leftover static state would change which entry counts as latest, so it is reset.
		Utility.latestModifiedDateCal = null;
		Utility.pdfInforProductIdArray.clear();

		assertTrue(compare(magazine("0", "2026-06-15"), 0));
		// The start date itself counts as inside the window.
		assertTrue(compare(magazine("0", "2026-01-01"), 1));
		assertFalse(compare(magazine("0", "2027-01-02"), 3));

		// Before the window, entries flagged "0" are tracked and the latest date wins: 2025-03-01
		// at index 4 is kept, then replaced by 2025-06-01 at index 5. 2025-04-01 is older and
		// ignored, and the 2025-09-01 entry flagged "1" is not kept though newer. Every call
		// returns false.
		PdfInfo latestPaid = magazine("0", "2025-06-01");
		assertFalse(compare(magazine("0", "2025-03-01"), 4));
		assertFalse(compare(latestPaid, 5));
		assertFalse(compare(magazine("0", "2025-04-01"), 6));
		assertFalse(compare(magazine("1", "2025-09-01"), 7));

		// assertSame shows the object passed in is stored, not a copy.
		assertSame(latestPaid, Utility.pdfInfoObjectLatestModified);
		assertEquals(5, Utility.indexPositionOfPdfObject);
		// Only index 5 remains, so each newer entry replaced the earlier key and index 4 was
		// removed.
		assertEquals("[5]", Utility.pdfInforProductIdArray.keySet().toString());
	}

	@Test
	public void alertShowsMessageWithOk() {
		Utility.alert("Download finished", launchApp());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Read through the shadow, since AlertDialog has no public getter for its message.
		assertEquals("Download finished", shadowOf(dialog).getMessage().toString());
		// OK sits on the neutral button.
		Button ok = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("OK", ok.getText().toString());
	}

	@Test
	public void isEmailMatchesThePattern() {
		assertTrue(Utility.isEmail("reader.one@example.com"));
		// Subdomains, capitals, digits and hyphens in the domain are accepted.
		assertTrue(Utility.isEmail("reader@mail.World-Fertilizer2.example.com"));
		// A domain without a dot fails.
		assertFalse(Utility.isEmail("reader@example"));
		assertFalse(Utility.isEmail(""));
	}

	@Test
	public void forgotPasswordStartsMailChooser() {
		Activity activity = launchApp();
		// Reset first so the assertion below proves this call sets it.
		CustomPDFViewerActivity.isAddDisplayed = false;
		Utility.sendForgotPasswordEmail(activity, "support@example.com");

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the email intent in EXTRA_INTENT.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		// The address travels in the mailto data, not in an extra.
		assertEquals("mailto:support@example.com", email.getData().toString());
		assertEquals("World Fertilizer - Forgot Password", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(CustomPDFViewerActivity.isAddDisplayed);
	}

	@Test
	public void buttonsHideOnEmptyHtmlAndShowOtherwise() {
		Button forgotPassword = new Button(context);
		// Empty HTML hides the button; any content shows it.
		Utility.forgotPasswordVisibilityFunction(forgotPassword, "");
		assertEquals(View.GONE, forgotPassword.getVisibility());
		Utility.forgotPasswordVisibilityFunction(forgotPassword, "<p>Reset</p>");
		assertEquals(View.VISIBLE, forgotPassword.getVisibility());

		Button custom = new Button(context);
		Utility.handleCustomButtonVisibilityAndText(custom, "Subscribe", "");
		assertEquals(View.GONE, custom.getVisibility());
		Utility.handleCustomButtonVisibilityAndText(custom, "Subscribe", "<p>Offer</p>");
		assertEquals(View.VISIBLE, custom.getVisibility());
		// The given label, not the HTML, becomes the button text.
		assertEquals("Subscribe", custom.getText().toString());
	}

	@Test
	public void dataFolderIsMastheadOnMountedStorageElseFilesFolder() {
		// With mounted storage, the Masthead folder under external storage is returned and
		// created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = Utility.getDataFolder(context);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "pdfReader/fbec8028788a9d7fa5d31029de4a6c48/pdf/Masthead"), folder);
		assertTrue(folder.isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Otherwise the app's internal files directory is returned.
		assertEquals(context.getFilesDir(), Utility.getDataFolder(context));
	}
}

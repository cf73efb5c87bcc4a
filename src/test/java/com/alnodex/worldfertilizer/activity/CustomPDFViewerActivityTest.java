/*
 * Resolves the package's launch intent, starts that activity under Robolectric, and checks that
 * its root view is the keyboard-aware layout with a listener set and that the masthead download
 * made its folder. awaitEarlierTasks is shared with UtilityServerCallsTest to wait for that
 * download.
 */
package com.alnodex.worldfertilizer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.alnodex.worldfertilizer.util.ResponseParser;
import com.alnodex.worldfertilizer.util.SoftKeyboardHandledLinearlayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CustomPDFViewerActivityTest {

	/**
	 * Folder the masthead download must create; UtilityServerCallsTest reads masthead.png from it.
	 */
	public static final File MASTHEAD_FOLDER = new File("/data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/pdf/Masthead");

	/** AsyncTask.execute runs one task after another: this one ends once those executed before it have */
	public static void awaitEarlierTasks() throws Exception {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute().get();
	}

	@Test
	public void launcherShowsKeyboardAwareScreenAndFetchesMasthead() throws Exception {
		// Clears leftovers from earlier runs so the final isDirectory check proves this launch
		// made the folder.
		ResponseParser.deleteDirectory(MASTHEAD_FOLDER);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alnodex.worldfertilizer");
		assertEquals(CustomPDFViewerActivity.class.getName(), launch.getComponent().getClassName());

		CustomPDFViewerActivity activity = Robolectric.buildActivity(CustomPDFViewerActivity.class, launch).setup().get();
		awaitEarlierTasks();

		// Child 0 of the content frame is the view inflated by setContentView.
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(root instanceof SoftKeyboardHandledLinearlayout);
		// Reads the private field by its name, so renaming it inside the layout breaks this test.
		assertNotNull(ReflectionHelpers.getField(root, "listener"));
		assertTrue(MASTHEAD_FOLDER.isDirectory());
	}
}

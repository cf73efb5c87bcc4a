/*
 * Builds a data folder with one file at its top and one two levels down, checks that the manifest
 * routes ACTION_PACKAGE_REMOVED to PackageRemoverReceiver, then sends that broadcast and expects
 * the whole folder gone.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageRemoverReceiverTest {

	@Test
	public void packageRemovedDeletesTheDataFolderWithAllInside() throws Exception {
		// Relative path, so it resolves against the test's working directory.
		File folder = new File("data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48");
		new File(folder, "pdf/Masthead").mkdirs();
		Files.write(new File(folder, "apazine.ser").toPath(), new byte[] {1, 2});
		Files.write(new File(folder, "pdf/Masthead/masthead.png").toPath(), new byte[] {3});

		// the manifest's filter takes the system's broadcast, which names the package in its data
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.other"));
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(removed, 0);
		// Only the first match is checked, so another receiver listed first for this action would
		// fail it.
		assertEquals(PackageRemoverReceiver.class.getName(), receivers.get(0).activityInfo.name);

		// the host registers manifest receivers with their actions only
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED));
		// Broadcasts are delivered on the main looper; idling it runs the receiver before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(folder.exists());
	}
}

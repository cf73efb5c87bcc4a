/*
 * Passes the pdfReader data folder to ResponseParser.deleteDirectory for every broadcast it
 * receives, without checking the intent's action or data.
 */
package com.alnodex.worldfertilizer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class PackageRemoverReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ResponseParser.deleteDirectory(new File("data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/"));
	}
}

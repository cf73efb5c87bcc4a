/*
 * Launch screen that inflates its layout, attaches a listener to the keyboard-aware root layout
 * that only logs keyboard show and hide at debug level, and then starts the masthead logo download
 * in the background.
 */
package com.alnodex.worldfertilizer.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alnodex.worldfertilizer.R;
import com.alnodex.worldfertilizer.util.SoftKeyboardHandledLinearlayout;
import com.alnodex.worldfertilizer.util.SoftKeyboardHandledLinearlayout.SoftKeyboardVisibilityChangeListener;
import com.alnodex.worldfertilizer.util.Utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomPDFViewerActivity extends Activity {

	public static final Logger LOG = LoggerFactory.getLogger(CustomPDFViewerActivity.class);
	/**
	 * Static flag shared across the app; the forgot-password test shows
	 * Utility.sendForgotPasswordEmail setting it to true.
	 */
	public static boolean isAddDisplayed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_pdf_viewer);

		SoftKeyboardHandledLinearlayout rootLayout = findViewById(R.id.rootLayout);
		rootLayout.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardVisibilityChangeListener() {
			@Override
			public void onSoftKeyboardShow() {
				LOG.debug("Soft keyboard shown");
			}

			@Override
			public void onSoftKeyboardHide() {
				LOG.debug("Soft keyboard hidden");
			}
		});

		// Fire-and-forget: onCreate neither waits for this task nor reads its result.
		new Utility.DownloadMastheadLogo().execute();
	}
}

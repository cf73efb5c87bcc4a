/*
 * Drives the keyboard-aware layout with explicit measure passes and pre-IME back key events,
 * counting listener calls. A measure shorter than the laid-out height reports a show once, and
 * back or a taller measure while shown reports a hide. Neither fires when nothing changed.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardHandledLinearlayoutTest {

	/**
	 * Instance fields, since an anonymous class can only capture effectively final locals.
	 */
	private int shown;
	private int hidden;

	@Test
	public void shorterMeasureShowsOnceAndBackOrTallerMeasureWhileShownHides() {
		SoftKeyboardHandledLinearlayout layout = new SoftKeyboardHandledLinearlayout(RuntimeEnvironment.getApplication());
		layout.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardHandledLinearlayout.SoftKeyboardVisibilityChangeListener() {
			@Override
			public void onSoftKeyboardShow() {
				shown++;
			}

			@Override
			public void onSoftKeyboardHide() {
				hidden++;
			}
		});
		// Lays the view out at height 800, the baseline that later measures are compared with.
		layout.layout(0, 0, 480, 800);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);

		layout.measure(width, MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		// Back before any show must not report a hide.
		layout.dispatchKeyEventPreIme(back);
		assertEquals(0, shown);
		assertEquals(0, hidden);

		layout.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		// Two shrinking measures, 500 then 400, yield only one show.
		layout.measure(width, MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
		assertEquals(1, shown);

		layout.dispatchKeyEventPreIme(back);
		// The second back finds nothing shown, so hidden stays at 1.
		layout.dispatchKeyEventPreIme(back);
		assertEquals(1, hidden);

		// shown again, then hidden by other means: the layout is measured taller than it is
		layout.requestLayout();
		// Measured at 500 against the 800 layout: the second show.
		layout.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		layout.layout(0, 0, 480, 500);
		layout.measure(width, MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		assertEquals(2, hidden);
		layout.layout(0, 0, 480, 800);
		layout.requestLayout();
		layout.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
		// The hide by taller measure made hidden 2; relaid out at 800, a 500 measure gives the
		// third show.
		assertEquals(3, shown);
	}
}

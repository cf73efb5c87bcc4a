/*
 * Checks TextUtil: its blank test, that getText trims an EditText's text, and that setText trims
 * plain text, renders HTML to its visible text, and clears the view on blank input.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void isNullOnNullAndBlankOnly() {
		assertTrue(TextUtil.isNull(null));
		// Whitespace alone counts as null; a letter among spaces does not.
		assertTrue(TextUtil.isNull(" \t "));
		assertFalse(TextUtil.isNull(" a "));
	}

	@Test
	public void getTextTrims() {
		EditText editText = new EditText(context);
		editText.setText("  reader@example.com ");
		assertEquals("reader@example.com", TextUtil.getText(editText));
	}

	@Test
	public void setTextPlainHtmlAndBlank() {
		TextView textView = new TextView(context);
		TextUtil.setText(context, textView, "  Plain issue  ", false);
		assertEquals("Plain issue", textView.getText().toString());
		TextUtil.setText(context, textView, "<b>Bold</b> issue", true);
		// Only rendered characters remain; the bold tag becomes styling, not text.
		assertEquals("Bold issue", textView.getText().toString());
		TextUtil.setText(context, textView, "   ", true);
		// Blank input with HTML on leaves the view empty rather than showing the spaces.
		assertEquals("", textView.getText().toString());
	}
}

package com.alnodex.worldfertilizer.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

public class TextUtil {

	/**
	 * Checking for NULL or blank string
	 * 
	 */

	public static boolean isNull(String string) {
		if (string == null || string.trim().length() <= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Getting String from the editText
	 * @param editText text to retrieve
	 * @return String string
	 */
	public static String getText(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * Setting the text, parsed as HTML if requested
	 * 
	 * @param text
	 *            text to display
	 * @param htmlData
	 *            if String is HTML
	 */
	public static void setText(Context context, TextView textView, String text, boolean htmlData) {

		if (!isNull(text)) {
			if (htmlData) {
				textView.setText(Html.fromHtml(text));
			} else {
				textView.setText(text.trim());
			}
			textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		} else {
			textView.setText("");
		}
	}
}

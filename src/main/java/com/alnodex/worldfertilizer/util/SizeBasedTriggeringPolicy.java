/*
 * Rolls a logback log file when its current length is at least the configured maximum size,
 * checked on every call.
 */
package com.alnodex.worldfertilizer.util;

import ch.qos.logback.core.util.FileSize;

import java.io.File;

public class SizeBasedTriggeringPolicy<E> extends ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy<E> {

	@Override
	public boolean isTriggeringEvent(File activeFile, E event) {
		// The configured size string is parsed by FileSize on each call, so a change to the
		// maximum takes effect on the next event.
		return activeFile.length() >= FileSize.valueOf(getMaxFileSize()).getSize();
	}
}

package com.alnodex.worldfertilizer.util;

import java.io.File;

public class ResponseParser {

	/**
	 * Deletes the file, or the folder with all inside it
	 */
	public static boolean deleteDirectory(File directory) {
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		return directory.delete();
	}
}

/*
 * Round-trips the offline manager's four lists through its singleton: tab rows of PdfInfo arrays,
 * phone PdfInfo entries, categories and ads. A second test deletes the data folder first and
 * expects saves to write nothing and every read to give an empty list rather than null. Both tests
 * use the same folder on disk, so the first recreates it itself instead of relying on run order.
 */
package com.alnodex.worldfertilizer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnodex.worldfertilizer.model.Advertisement;
import com.alnodex.worldfertilizer.model.Category;
import com.alnodex.worldfertilizer.model.PdfInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnecomsOfflineDataManagerTest {

	private static final File FOLDER = new File("/data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48");
	private final OnecomsOfflineDataManager manager = OnecomsOfflineDataManager.getSingleInstance();

	private static PdfInfo pdf(String identifier) {
		PdfInfo pdfInfo = new PdfInfo();
		pdfInfo.setIdentifier(identifier);
		return pdfInfo;
	}

	/**
	 * Package-private so UtilityTest can build categories for its drawer test.
	 */
	static Category category(String name, String id) {
		Category category = new Category();
		category.categoryName = name;
		category.categoryID = id;
		return category;
	}

	@Test
	public void savedListsReadBackEqual() {
		// Needed because the other test may already have deleted the folder; does nothing when it
		// exists.
		FOLDER.mkdirs();
		// Rows of lengths 2 and 1, so the read-back checks both row order and each row's own array
		// length.
		ArrayList<PdfInfo[]> tab = new ArrayList<PdfInfo[]>();
		tab.add(new PdfInfo[] { pdf("jan"), pdf("feb") });
		tab.add(new PdfInfo[] { pdf("mar") });
		manager.saveDataAsOfflineForTab(tab);
		manager.saveDataAsOfflineForPhone(new ArrayList<PdfInfo>(Arrays.asList(pdf("apr"), pdf("may"))));
		manager.saveCategoryaAsOfflineForPhone(new ArrayList<Category>(Arrays.asList(category("Crops", "7"), category("Soil", "9"))));
		// Advertisement has no fields, so only the count of 2 can be checked after reading.
		manager.saveImagesAsOfflineForPhone(new ArrayList<Advertisement>(Arrays.asList(new Advertisement(), new Advertisement())));

		ArrayList<PdfInfo[]> tabRead = manager.getOfflineDataForTab();
		assertEquals(2, tabRead.size());
		assertEquals("feb", tabRead.get(0)[1].getIdentifier());
		assertEquals("mar", tabRead.get(1)[0].getIdentifier());
		ArrayList<PdfInfo> phoneRead = manager.getOfflineDataForPhone();
		assertEquals(2, phoneRead.size());
		assertEquals("may", phoneRead.get(1).getIdentifier());
		ArrayList<Category> categoriesRead = manager.getOfflineCategoriesForPhone();
		assertEquals("Soil", categoriesRead.get(1).categoryName);
		assertEquals("9", categoriesRead.get(1).categoryID);
		assertEquals(2, manager.getOfflineImagesForPhone().size());
	}

	@Test
	public void missingFolderSavesNothingAndReadsEmptyLists() {
		ResponseParser.deleteDirectory(FOLDER);
		// Saved with the folder gone; the empty phone list read below shows nothing was written.
		manager.saveDataAsOfflineForPhone(new ArrayList<PdfInfo>(Arrays.asList(pdf("apr"))));

		assertTrue(manager.getOfflineDataForTab().isEmpty());
		assertTrue(manager.getOfflineDataForPhone().isEmpty());
		assertTrue(manager.getOfflineCategoriesForPhone().isEmpty());
		assertTrue(manager.getOfflineImagesForPhone().isEmpty());
	}
}

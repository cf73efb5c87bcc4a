/*
 * Caches app data as files in one fixed directory using Java object serialization, with one file
 * per kind of data: tablet magazine groups (arrays of PdfInfo), the phone magazine list,
 * categories and advertisements. Each save method serializes the whole list and replaces the
 * previous file. Each get method reads the list back and returns an empty list when the file is
 * missing or unreadable, when its class is unknown, or when it holds null. Every public method is
 * synchronized on the single instance, so reads and writes within the process never interleave.
 * The directory must already exist, because none of these methods creates it.
 */
package com.alnodex.worldfertilizer.util;

import android.util.Log;

import com.alnodex.worldfertilizer.activity.CustomPDFViewerActivity;
import com.alnodex.worldfertilizer.model.Advertisement;
import com.alnodex.worldfertilizer.model.Category;
import com.alnodex.worldfertilizer.model.PdfInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class OnecomsOfflineDataManager {

	/**
	 * Base directory that every method extends with its own file name, so each kind of data lives
	 * in its own file.
	 */
	private static final String FILE_PATH="/data/data/com.alnodex.worldfertilizer//pdfReader/fbec8028788a9d7fa5d31029de4a6c48";
	/**
	 * Holds the stream most recently opened by getOfflineDataForTab. It is kept as a field but
	 * used only inside that synchronized method.
	 */
	private ObjectInputStream tabObjectIn;
	/**
	 * Shared by getOfflineDataForPhone and getOfflineCategoriesForPhone. Synchronization keeps one
	 * call from replacing the stream while the other is still reading.
	 */
	private ObjectInputStream phoneObjectIn;
	/**
	 * Created eagerly when the class loads, so getSingleInstance needs no locking and never
	 * returns null.
	 */
	private static OnecomsOfflineDataManager singleInstance = new OnecomsOfflineDataManager();
	

	private OnecomsOfflineDataManager() {
	}

	public static OnecomsOfflineDataManager getSingleInstance() {
		return singleInstance;
	}

	
	/**
	 * Replaces the tablet file with the whole list. An IOException is logged and swallowed, so the
	 * caller cannot tell whether the save worked.
	 */
	public synchronized void saveDataAsOfflineForTab(ArrayList<PdfInfo[]> magazines) {
		try {

			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForTab()");
				// Opening the FileOutputStream truncates any existing file before the new data is
				// written.
				FileOutputStream fileOutputStream = new FileOutputStream(FILE_PATH+"/magazinesForTab.ser");
				ObjectOutputStream  tabObjectOut=new ObjectOutputStream(fileOutputStream);
				tabObjectOut.writeObject(magazines);
				// Closing the object stream first flushes its buffered serialized bytes into the
				// file. Without this the file could be left incomplete.
				tabObjectOut.close();
				fileOutputStream.close();
			CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForTab()");
		} catch (IOException e) {
			Log.e("OneComsOfflineManager", "saving data in offline mode for tab");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....saving data in offline mode for tab");
			e.printStackTrace();
		}
	}

	/**
	 * The cast is unchecked because generic types are erased. A file holding a list of some other
	 * element type passes the cast and fails only when its elements are used.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArrayList<PdfInfo[]> getOfflineDataForTab() {
		ArrayList<PdfInfo[]> magazines;
		try {
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForTab()");
			FileInputStream fileInputStream = new FileInputStream(FILE_PATH+"/magazinesForTab.ser");
			tabObjectIn = new ObjectInputStream(fileInputStream);
			magazines = (ArrayList<PdfInfo[]>) tabObjectIn.readObject();
			tabObjectIn.close();
			// A null list is stored only if null was saved. The caller gets an empty list instead,
			// so it can iterate without a null check.
			if(magazines != null)
				return magazines;
			else
				magazines = new ArrayList<PdfInfo[]>(0);
			// This exit log runs only on the null path, because a non-null result returns early.
			CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForTab()");
		} catch (IOException exception) {
			magazines = new ArrayList<PdfInfo[]>(0);
			Log.e("OneComsOfflineManager", "getting data in offline mode for tab");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for tab");
			exception.printStackTrace();
		} catch (ClassNotFoundException exception) {
			magazines = new ArrayList<PdfInfo[]>(0);
			Log.e("OneComsOfflineManager", "getting data in offline mode for tab");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....getting data in offline mode for tab");
			exception.printStackTrace();
		}
		return magazines;
	}
	
	
	/**
	 * Same write sequence as the tablet save, but it stores a flat list of PdfInfo in its own
	 * file, so phone and tablet data never overwrite each other.
	 */
	public synchronized void saveDataAsOfflineForPhone(ArrayList<PdfInfo> purchazedmagazines) {
		try {
			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForPhone()");
			FileOutputStream fileOutputStream = new FileOutputStream(FILE_PATH+"/magazinesForPhone.ser");
			ObjectOutputStream phoneObjectOut=new ObjectOutputStream(fileOutputStream);
			phoneObjectOut.writeObject(purchazedmagazines);
			phoneObjectOut.close();
			fileOutputStream.close();
			CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForPhone()");
		} catch (IOException exception) {
			Log.e("OneComsOfflineManager", "saving data in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....saving data in offline mode for phone");
			exception.printStackTrace();
		}
	}

	/**
	 * Stores categories in their own file, separate from the phone magazine list.
	 */
	public synchronized void saveCategoryaAsOfflineForPhone(ArrayList<Category> categories) {
		try {
			CustomPDFViewerActivity.LOG.debug("Enter in saveDataAsOfflineForPhone()");
			FileOutputStream fileOutputStream = new FileOutputStream(FILE_PATH+"/categoriesForPhone.ser");
			ObjectOutputStream phoneObjectOut=new ObjectOutputStream(fileOutputStream);
			phoneObjectOut.writeObject(categories);
			phoneObjectOut.close();
			fileOutputStream.close();
			CustomPDFViewerActivity.LOG.debug("Exit from saveDataAsOfflineForPhone()");
		} catch (IOException exception) {
			Log.e("OneComsOfflineManager", "saving categories in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager....saving data in offline mode for phone");
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the list written by saveDataAsOfflineForPhone, or an empty list on any read failure.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArrayList<PdfInfo> getOfflineDataForPhone() {
		ArrayList<PdfInfo> purchazedmagazines;
		try {
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForPhone()");
			FileInputStream fileInputStream = new FileInputStream(FILE_PATH+"/magazinesForPhone.ser");
			phoneObjectIn = new ObjectInputStream(fileInputStream);
			purchazedmagazines = (ArrayList<PdfInfo>) phoneObjectIn.readObject();
			phoneObjectIn.close();
			if(purchazedmagazines != null)
				return purchazedmagazines;
			else
				purchazedmagazines = new ArrayList<PdfInfo>(0);
			CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForPhone()");
		} catch (IOException exception) {
			Log.e("OneComsOfflineManager", "getting data in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			purchazedmagazines = new ArrayList<PdfInfo>(0);
			exception.printStackTrace();
		} catch (ClassNotFoundException exception) {
			Log.e("OneComsOfflineManager", "getting data in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			purchazedmagazines = new ArrayList<PdfInfo>(0);
			exception.printStackTrace();
		}
		return purchazedmagazines;
	}
	/**
	 * Reads the file written by saveCategoryaAsOfflineForPhone, with the same empty-list fallbacks
	 * as the other getters.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArrayList<Category> getOfflineCategoriesForPhone() {
		ArrayList<Category> categories;
		try {
			CustomPDFViewerActivity.LOG.debug("Enter in getOfflineDataForPhone()");
			FileInputStream fileInputStream = new FileInputStream(FILE_PATH+"/categoriesForPhone.ser");
			// Reuses the phoneObjectIn field that getOfflineDataForPhone also assigns.
			phoneObjectIn = new ObjectInputStream(fileInputStream);
			categories = (ArrayList<Category>) phoneObjectIn.readObject();
			phoneObjectIn.close();
			if(categories != null)
				return categories;
			else
				categories = new ArrayList<Category>(0);
			CustomPDFViewerActivity.LOG.debug("Exit from getOfflineDataForPhone()");
		} catch (IOException exception) {
			Log.e("OneComsOfflineManager", "getting data in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			categories = new ArrayList<Category>(0);
			exception.printStackTrace();
		} catch (ClassNotFoundException exception) {
			Log.e("OneComsOfflineManager", "getting data in offline mode for phone");
			CustomPDFViewerActivity.LOG.error("OneComsOfflineManager.....getting data in offline mode for phone");
			categories = new ArrayList<Category>(0);
			exception.printStackTrace();
		}
		return categories;
	}
	

	/**
	 * Unlike the other getters it logs nothing, but it falls back to an empty list in the same
	 * cases.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArrayList<Advertisement> getOfflineImagesForPhone() {
		ArrayList<Advertisement> advertisements;
		try {
				FileInputStream fileInputStream = new FileInputStream(FILE_PATH+"/imagesForPhone.ser");
				// The object stream is not kept in a variable, so only the file stream is closed
				// afterwards.
				advertisements = (ArrayList<Advertisement>) new ObjectInputStream(fileInputStream).readObject();
				fileInputStream.close();
			if(advertisements != null)
				return advertisements;
			else
				advertisements = new ArrayList<Advertisement>(0);
		} catch (IOException exception) {
			advertisements = new ArrayList<Advertisement>(0);
			exception.printStackTrace();
		} catch (ClassNotFoundException exception) {
			advertisements = new ArrayList<Advertisement>(0);
			exception.printStackTrace();
		}
		return advertisements;
	}
	
	
	/**
	 * Counterpart of getOfflineImagesForPhone. It writes the advertisement list to its own file,
	 * and failures are printed but not reported.
	 */
	public synchronized void saveImagesAsOfflineForPhone(ArrayList<Advertisement> advertisements) {
		try {
			FileOutputStream onecomsFileOutputStream = new FileOutputStream(FILE_PATH+"/imagesForPhone.ser");
			ObjectOutputStream phoneObjectOut=new ObjectOutputStream(onecomsFileOutputStream);
			phoneObjectOut.writeObject(advertisements);
			phoneObjectOut.close();
			onecomsFileOutputStream.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}
}

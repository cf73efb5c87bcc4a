/*
 * Static helpers used across the reader app: copying a file and reading a text file, checking for
 * and downloading server files into the app's data directory, and building drawer items from
 * categories. It also covers version lookup, simple dialog, mail and visibility helpers, and a
 * date routine. compareDatesByCalendarMethods both returns whether a date lies in a range and
 * updates package-level static fields that record the most recently modified eligible PdfInfo.
 * Those fields keep their values between calls, so calling it for each item of a list leaves the
 * latest eligible item recorded.
 */
package com.alnodex.worldfertilizer.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alnodex.worldfertilizer.R;
import com.alnodex.worldfertilizer.activity.CustomPDFViewerActivity;
import com.alnodex.worldfertilizer.model.Category;
import com.alnodex.worldfertilizer.model.DrawerItem;
import com.alnodex.worldfertilizer.model.PdfInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class Utility {

	/**
	 * Base directory for the masthead download. It ends with a slash, and the path appended to it
	 * also starts with one.
	 */
	static String extStorageDirectory = "/data/data/com.alnodex.worldfertilizer/";
	/**
	 * Last PdfInfo recorded as the latest modified by compareDatesByCalendarMethods.
	 */
	static PdfInfo pdfInfoObjectLatestModified = new PdfInfo();
	/**
	 * List index of the recorded PdfInfo. When several items share the latest date, it is the last
	 * one passed in.
	 */
	static int indexPositionOfPdfObject;
	/**
	 * Maps list index to modified date for every item sharing the latest date. Insertion order is
	 * kept, and the map is cleared when a strictly later date appears.
	 */
	static LinkedHashMap<Integer, String> pdfInforProductIdArray = new LinkedHashMap<Integer, String>();
	/**
	 * Null until the first eligible item is seen, which is how compareDatesByCalendarMethods
	 * detects that nothing is recorded yet.
	 */
	static Date latestModifiedDateCal;

	public static boolean copyFile(File sourceLocation, File targetLocation) throws IOException {

		// Returns at once when both paths match, because opening the target for writing would
		// truncate the source before it is read.
		if (sourceLocation.getAbsolutePath().equals(targetLocation.getAbsolutePath())) {
			return true;
		}

		InputStream in = new FileInputStream(sourceLocation);
		OutputStream out = new FileOutputStream(targetLocation);

		try {
			// Copy the bits from input stream to output stream
			byte[] buf = new byte[1024];
			int len;
			// The loop stops when read returns -1 at end of file. Each chunk is written with its
			// real length, so a short final read copies no stale bytes.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
		return true;
	}

	/**
	 * Joins lines without separators, so a file with the lines "a" and "b" yields "ab". A missing
	 * or unreadable file yields an empty string.
	 */
	public static String readFromFile(String filePath) {

		String ret = "";

		try (InputStream inputStream = new FileInputStream(filePath)) {

			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";
				StringBuilder stringBuilder = new StringBuilder();

				while ((receiveString = bufferedReader.readLine()) != null) {
					stringBuilder.append(receiveString);
				}

				ret = stringBuilder.toString();
			}
		} catch (FileNotFoundException e) {
			Log.e("readFromFile", "File not found: " + e.toString());
		} catch (IOException e) {
			Log.e("readFromFile", "Can not read file: " + e.toString());
		}

		return ret;
	}

	/**
	 * Checks with a HEAD request whether the file for the given key exists on the server
	 * 
	 * @param md5key
	 *            key of the file
	 * @return true if the server answers with HTTP 200
	 */

	public static boolean isFileExistsOnServer(String md5key) {
		boolean exists = false;

		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://www.magazine-apps.example/v5/pdf/fbec8028788a9d7fa5d31029de4a6c48/uploads/" + md5key + "apazine.ser").openConnection();
			// Redirects are not followed, so a 3xx answer counts as absent. Only a direct 200
			// returns true.
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("HEAD");
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				exists = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return exists;
	}

	/**
	 * Produces one drawer item per category, in the same order and with the same icon, carrying
	 * the category's name and ID.
	 */
	public static List<DrawerItem> getRightDrawerListItems(Context context, ArrayList<Category> categories) {
		List<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
		for (int i = 0; i < categories.size(); i++) {
			Category categoryObject = categories.get(i);
			drawerItems.add(new DrawerItem(R.drawable.side_menu_category_icon, categoryObject.categoryName, categoryObject.categoryID));
		}
		return drawerItems;
	}

	/**
	 * Returns 0 when the package lookup fails, so callers cannot tell a failure from a real
	 * version code of 0.
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfoObject = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfoObject.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return 0;
	}

	/**
	 * The parameter latestModifiedDateCal shadows the static field of the same name. The Utility
	 * prefix below refers to the static field. The returned flag and the static updates are
	 * computed independently.
	 */
	public static Boolean compareDatesByCalendarMethods(DateFormat format, Date date1, Date date2, Date latestModifiedDateCal, PdfInfo pdfInfo, int index) {
		Boolean returnFlag = false;

		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();

		calendar1.setTime(date1);
		calendar2.setTime(date2);
		calendar.setTime(latestModifiedDateCal);

		/* First Logic for comparing two dates */

		if (calendar.before(calendar2) && calendar.after(calendar1)) {
			Log.d("#final isBetween restult Date = 2", returnFlag + "");
			returnFlag = true;
		} else if (calendar.equals(calendar1) || calendar.equals(calendar2)) {
			returnFlag = true;
			Log.d("#final isBetween restult Date = 1", returnFlag + "");
		} else {
			returnFlag = false;
			Log.d("#final isBetween restult Date = 3", returnFlag + "");
		}

		/*
		 * Second Logic for comparing calendar default methods for getting
		 * latest modified date on services start time
		 */

		if (pdfInfo.getIdentifier().equals("") || (!pdfInfo.getIsSubscribeOnly().equals("0") || (!pdfInfo.getIsSpecialFlag().equals("0")))) {
			Log.i("Magazine identifer is empty", "Magazine is free");
		} else {

			/*
			 * Only magazines modified before the service start date are
			 * considered
			 */
			if (latestModifiedDateCal.before(date1)) {
				/*
				 * If no latest modified date is stored yet
				 */
				if (Utility.latestModifiedDateCal == null) {
					Utility.latestModifiedDateCal = latestModifiedDateCal;
					Utility.pdfInfoObjectLatestModified = pdfInfo;
					Utility.indexPositionOfPdfObject = index;
					pdfInforProductIdArray.put(index, pdfInfo.getModifiedDate());
				} else {
					/*
					 * For pdfInfoObjectLatestModified detection if a latest
					 * modified date is already stored
					 */
					if (!date1.before(latestModifiedDateCal)) {
						// A strictly newer date replaces the record and clears the map, so the map
						// only ever holds items tied at the newest date.
						if (latestModifiedDateCal.after(Utility.latestModifiedDateCal)) {
							Utility.latestModifiedDateCal = latestModifiedDateCal;
							Utility.pdfInfoObjectLatestModified = pdfInfo;
							pdfInforProductIdArray.clear();
							pdfInforProductIdArray.put(index, pdfInfo.getModifiedDate());
							Utility.indexPositionOfPdfObject = index;
						} else if (latestModifiedDateCal.equals(Utility.latestModifiedDateCal)) {
							Utility.latestModifiedDateCal = latestModifiedDateCal;
							Utility.pdfInfoObjectLatestModified = pdfInfo;
							pdfInforProductIdArray.put(index, pdfInfo.getModifiedDate());
							Utility.indexPositionOfPdfObject = index;
						}
					}
				}
			}
		}

		return returnFlag;
		
	}

	/**
	 * Downloads the server file for the key into a fixed local name, so each download replaces the
	 * previous one whatever key was used. Errors are logged and not thrown.
	 */
	public static void DownloadFromUrl(String md5key) {

		try {

			String rootFolderName = "data/data/com.alnodex.worldfertilizer/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/";
			File rootFile = new File(rootFolderName);
			if(!rootFile.exists()){
				// Creates the target folder first, so opening the output file below does not fail
				// for a missing directory.
				rootFile.mkdirs();
			}
			URL url = new URL("http://www.magazine-apps.example/v5/pdf/fbec8028788a9d7fa5d31029de4a6c48/uploads/" + md5key + "apazine.ser");
			File file = new File(rootFolderName + "apazine.ser");
			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();
			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			try {
				while ((current = bis.read()) != -1) {
					baf.append(current);
				}
			} finally {
				bis.close();
			}

			/* Write the bytes read to the file. */
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}

		} catch (IOException e) {
			Log.d("DownloadManager", "Error: " + e);
		}

	}

	/**
	 * Background task that saves the masthead image from a fixed server address. Any parameters
	 * passed to execute are ignored.
	 */
	public static class DownloadMastheadLogo extends AsyncTask<Object, Void, Void> {
		HttpURLConnection conn;
		PdfInfo product;

		@Override
		protected Void doInBackground(Object... params) {

			try {

				URL url = new URL("http://www.magazine-apps.example/v5//mastheadImages/fbec8028788a9d7fa5d31029de4a6c48/ipad/masthead.png");
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();

			} catch (MalformedURLException e1) {
				CustomPDFViewerActivity.LOG.debug("MalformedException occour downloading Thumbnail image for preview");
			} catch (IOException e1) {
				CustomPDFViewerActivity.LOG.debug("IOException occour downloading Thumbnail image for preview");
			} 

			String rootFolderName = extStorageDirectory + "/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/pdf/Masthead/";

			File rootFile = new File(rootFolderName);
			if (!rootFile.exists()) {
				rootFile.mkdirs();
			}

			File file = new File(rootFolderName + "masthead.png");
			FileOutputStream fileOutputStream = null;
			InputStream inputStream = null;
			int len1 = 0;
			// Copies the response in 1 KB chunks into masthead.png, overwriting any earlier copy.
			// Failures are only logged, and nothing is reported to the caller.
			try {
				inputStream = conn.getInputStream();
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				while ((len1 = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len1);
				}
				fileOutputStream.close();
				inputStream.close();
			} catch (FileNotFoundException e) {
				CustomPDFViewerActivity.LOG.debug("FileNotFoundException occour while saving the masthead image after downloading it");
			} catch (IOException e) {
				CustomPDFViewerActivity.LOG.debug("IOException occour while saving the masthead image after downloading it");
			}

			return null;
		}

		/**
		 * Adds nothing after the download, so callers get no completion signal from this task.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}
	}
	
	/**
	 * Needs a context that can show a dialog window. The neutral OK button has no listener, so
	 * pressing it just dismisses the dialog.
	 */
	public static void alert(String message, Context context) {
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("Utility.java", "Showing alert dialog: " + message);
        bld.create().show();
    }
	
	/**
	 * Checks whether the string looks like an e-mail address
	 */
	public static boolean isEmail(String emailAdd) {
		// The pattern needs a local part, an @, one or more dot-terminated domain labels, and a
		// final run of letters. An address without a dot after the @ therefore fails.
		if (emailAdd.length() > 0
				&& emailAdd.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+"))
			return true;
		else
			return false;
	}

	/**
	 * Opens a mail chooser for the forgot password mail
	 */
	public static void sendForgotPasswordEmail(Context context, String emailID) {
		// The shared preferences object is set up before the mail intent is built.
		OneComAppPrefs.setContext(context);
	    OneComAppPrefs.getSingleInstance();
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO); 
			CustomPDFViewerActivity.isAddDisplayed = true;
			emailIntent.setType("text/plain");	
			// On Android, setData clears the type set just above, so the intent resolves only by
			// the mailto URI.
			emailIntent.setData(Uri.parse("mailto:" + emailID)); 
			// A new task flag lets this start from a context that is not an Activity.
			emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    context.getSharedPreferences("PushToken", Context.MODE_PRIVATE).getString("pushToken", "");			
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "World Fertilizer - Forgot Password");
			context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	/**
	 * visibility function for forgot password button on signIn fragment
	 */
	public static void forgotPasswordVisibilityFunction(TextView forgotPasswordButton, String htmlData) {
		// GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
		if (htmlData.isEmpty()) {
			forgotPasswordButton.setVisibility(View.GONE);
		} else {
			forgotPasswordButton.setVisibility(View.VISIBLE);
		}
	}
	
	 /**
	 * To set visibility of custom button and also set its text
	 */
	public static void handleCustomButtonVisibilityAndText(TextView customButton,String url, String htmlData){
			// Visibility depends on htmlData, but the label shown is the url argument.
			if(htmlData.isEmpty()){
				customButton.setVisibility(View.GONE);
			}else{
				customButton.setVisibility(View.VISIBLE);
				customButton.setText(url);
			}
		}
		
	
	/**
	 * Returns the masthead folder on external storage, or the app files folder
	 * if it is not available
	 */
	public static File getDataFolder(Context cont) {
		// Prefers the masthead folder on external storage. It falls back to the app's files
		// directory when storage is not mounted or the folder could not be created.
		File dataFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			dataFile = new File(Environment.getExternalStorageDirectory(), "/pdfReader/fbec8028788a9d7fa5d31029de4a6c48/pdf/Masthead/");
			if (!dataFile.isDirectory()) {
				dataFile.mkdirs();
			}
		}
		if (dataFile == null || !dataFile.isDirectory()) {
			dataFile = cont.getFilesDir();
		}
		return dataFile;
	}
	

}

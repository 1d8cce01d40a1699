/*
 * Serves launcher requests posted to a Handler. The message code picks an action, and arguments
 * arrive in a SparseArray in msg.obj at key 0. Results are written into the Bundle stored at key
 * 8, under "result". Codes 1 and 2 list web-app and app shortcuts from the launcher content
 * provider as newline-separated text, and codes 3 to 5 open settings or launch an intent through
 * the Launcher singleton. Codes 6 and 7 look up an app item's intent URI or icon bytes in a data
 * store that is created on first use. handleMessage always returns false.
 */
package qrom.component.config;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.AppItem;

public class SpreadHandleMessage implements Handler.Callback {
	private LauncherDataStore model = null;
	/**
	 * Selects items of the first type whose container is not the item of the second type; with "0"
	 * and "8" it lists type-0 items outside that container.
	 */
	private static final String SELECTION_MIN_CONTAINER = "itemType = ? AND container <> (SELECT _id FROM items WHERE itemType = ?)";
	private static final String SELECTION_WEBAPP = "itemType = ?";

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:{
			SparseArray params = (SparseArray)msg.obj;
			// A missing key 0 or 8 fails here or two lines down, since the Boolean is unboxed and
			// the Bundle is written without null checks.
			Boolean isAll = (Boolean)params.get(0);
			String result = queryWebAppShortcuts(isAll.booleanValue());
			Bundle data = (Bundle)params.get(8);
			data.putString("result", result);
			// Stores the same Bundle object back under key 8, so a caller holding that Bundle
			// already sees the result.
			params.put(8, data);
			break;
		}

		case 2:{
			
			SparseArray params = (SparseArray)msg.obj;
			Boolean isAll = (Boolean)params.get(0);
			String result = queryAppShortcuts(isAll.booleanValue());
			Bundle data = (Bundle)params.get(8);
			data.putString("result", result);
			params.put(8, data);
			
			break;
		}
		case 3:{
			Launcher.getInstance().openProblemSettings();
			break;
		}
		case 4:{
			
			SparseArray params = (SparseArray)msg.obj;
			String item = (String)params.get(0);
			Launcher.getInstance().openSetting(item);
			break;
		}
		case 5:{
			SparseArray params = (SparseArray)msg.obj;
			Intent intent = (Intent)params.get(0);
			Launcher.getInstance().startActivitySafely(intent, null, false);
			break;
		}
		case 6:{
			SparseArray params = (SparseArray)msg.obj;
			String intentUri = (String)params.get(0);
			AppItem appItem = getModel().getAppItem(intentUri);
			// When no item matches, nothing is written and the Bundle stays as the caller left it.
			if(appItem != null){
				Bundle data = (Bundle)params.get(8);
				data.putString("result", appItem.intentUri);
				params.put(8, data);
			}
			break;
		}
		case 7:{
			SparseArray params = (SparseArray)msg.obj;
			String intent = (String)params.get(0);
			byte[] bytes = getModel().getIconBytes(intent);
			Bundle data = (Bundle)params.get(8);
			data.putByteArray("result", bytes);
			params.put(8, data);
			break;
		}
		default:
			break;
		}
		return false;
	}
	
	private static String queryAppShortcuts(final boolean isAll) {

		Cursor cur = null;
		final ContentResolver cr = LauncherApp.getInstance().getContentResolver();
		String selection;
		String[] selectionArgs;
		if (isAll) {
			selection = "itemType = ?";
			selectionArgs = new String[] { "0" };
		} else {
			selection = SELECTION_MIN_CONTAINER;
			selectionArgs = new String[] { "0", "8" };
		}

		cur = cr.query(LauncherProvider.CONTENT_URI, new String[] { "title",
				"packageName", "className" }, selection,
				selectionArgs, null);
		// Any exception while reading rows is swallowed and the method falls through to return an
		// empty string; the cursor is still closed in finally.
		try {
			if (cur != null) {
				// The capacity is only a size hint of about 20 characters per row.
				final StringBuilder result = new StringBuilder(cur.getCount() * 20);
				while (cur.moveToNext()) {
					String title = trim(cur.getString(0));
					final String pkg = cur.getString(1);
					final String cls = cur.getString(2);
					// Rows with an empty title fall back to the package name, giving lines such as
					// "pkg|pkg,cls".
					if (TextUtils.isEmpty(title)) {
						title = pkg;
					}
					result.append(title).append('|').append(pkg).append(',').append(cls).append('\n');
				}
				return result.toString();
			}
		} catch (final Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return "";
	}
	
	private static String queryWebAppShortcuts(final boolean isAll) {
		Cursor cur = null;
		final ContentResolver cr = LauncherApp.getInstance().getContentResolver();
		String selection;
		String[] selectionArgs;
		if (isAll) {
		    selection = SELECTION_WEBAPP;
			selectionArgs = new String[] { "2" };
		} else {
			selection = SELECTION_MIN_CONTAINER;
			selectionArgs = new String[] { "2", "8" };
		}

		cur = cr.query(LauncherProvider.CONTENT_URI, new String[] {
		        "title",
				"webappId" }, selection,
				selectionArgs, null);
		try {
			if (cur != null) {
				final StringBuilder result = new StringBuilder(cur.getCount() * 10);
				while (cur.moveToNext()) {
					String title = trim(cur.getString(0));
					final String pkg = cur.getString(1);
					// Unlike app rows, an empty title is kept as it is, and the second field is
					// the webappId, giving "title|id".
					result.append(title).append('|').append(pkg).append('\n');
				}
				return result.toString();
			}
		} catch (final Exception e) {
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return "";
	}
	
	private static String trim(final String s) {
		if (!TextUtils.isEmpty(s)) {
			int start = 0;
			int end = s.length() - 1;
			while (start <= end && isSpace(s.charAt(start))) {
				start += 1;
			}
			while (end > start && isSpace(s.charAt(end))) {
				end -= 1;
			}
			if (start != 0 || end != s.length() - 1) {
				return s.substring(start, end + 1);
			}
		}
		return s;
	}

	private static boolean isSpace(final char c) {
		return c == ' ' || c == 0xA0;
	}
	
	/**
	 * The store is created on first use by code 6 or 7 and reused for later messages.
	 */
	private LauncherDataStore getModel(){
		if(model == null) {
			model = new LauncherDataStore();
		}
		return model;
	} 
}

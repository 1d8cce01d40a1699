package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.tencent.qlauncher.model.AppItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A partner app puts its items on the desktop through the launcher's coop provider, and tells the
 * launcher what its own provider holds for its icon.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoopProviderTest {

	/** The partner app's provider: the message it has for the icon of a package. */
	public static class PartnerProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor rows = new MatrixCursor(new String[] {"_id", "package", "message"});
			if (uri.getPath().endsWith("/qube_shortcut_update_info")) {
				rows.addRow(new Object[] {1, "com.example.reader", "5"});
			}
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A pixel in the middle of the icon the item's view draws. */
	static int iconPixel(Activity home, String title) {
		View v = HomeScreen.itemView(home, title);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b.getPixel(v.getWidth() / 2, v.getHeight() / 3);
	}

	static ContentValues item(String id, String name) {
		ContentValues v = new ContentValues();
		v.put("source_key", "com.example.reader");
		v.put("unique_id", id);
		v.put("owner_id", "reader-user");
		v.put("name", name);
		v.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("reader://book/" + id)).setPackage("com.example.reader").toUri(0));
		v.put("item_type", 1);
		return v;
	}

	@Test
	public void aPartnerAppPutsItsItemsOnTheDesktop() throws Exception {
		Start.install("com.example.reader", "Reader");
		Activity home = Start.startHome();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri pushItems = Uri.parse("content://com.tencent.launcher.provider.third_party_coop_provider/push_item");
		// a row without a name or without an intent is left out
		ContentValues noIntent = item("6", "Chapter six");
		noIntent.remove("intent");
		resolver.bulkInsert(pushItems, new ContentValues[] {item("1", "Chapter one"), item("2", "Chapter two"), item("3", null), noIntent});
		Start.settle();
		List<String> titles = HomeScreen.titles(home);
		assertTrue(titles.toString(), titles.contains("Chapter one") && titles.contains("Chapter two") && !titles.contains("Chapter six"));

		Uri added = resolver.insert(pushItems, item("4", "Chapter four"));
		Start.settle();
		assertEquals("/push_item/com.example.reader/4", added.getPath());
		// a tap on it opens the partner's page
		HomeScreen.itemView(home, "Chapter four").performClick();
		assertEquals("reader://book/4", shadowOf(home).getNextStartedActivity().getDataString());

		// the messaging app's items bring their icons as raw 96 x 96 pixels
		File icon = new File(RuntimeEnvironment.getApplication().getFilesDir(), "contact");
		byte[] white = new byte[96 * 96 * 4];
		Arrays.fill(white, (byte) 0xff);
		Files.write(new File(icon.getPath() + ".bm").toPath(), white);
		Start.install("com.tencent.mm", "Messenger");
		ContentValues contact = item("5", "Alice");
		contact.put("source_key", "com.tencent.mm");
		contact.put("icon_path", icon.getPath());
		resolver.insert(pushItems, contact);
		Start.settle();
		assertEquals(0xffffffff, iconPixel(home, "Alice"));
		// the partner's provider has a message for its icon; it says so
		Robolectric.setupContentProvider(PartnerProvider.class, "com.example.reader.qlauncher.external.provider");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.qlauncher.action.ACTION_UPDATE_SHORTCUT").putExtra("webappId", "com.example.reader"));
		Start.settle();
		assertEquals("5", ((AppItem) HomeScreen.itemView(home, "Reader").getTag()).getMoreMsg());
	}
}

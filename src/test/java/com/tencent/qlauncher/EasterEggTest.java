package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.NetworkStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Told that the eggs changed, the launcher asks the server for them (stubs/server/data/eggs.txt),
 * keeps the valid ones and downloads their packages into easter_eggs/.
 */
@RunWith(RobolectricTestRunner.class)
public class EasterEggTest {

	@Test
	public void theEggsOfTheServerAreKeptAndTheirPackagesDownloaded() throws Exception {
		Start.startHome();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.qlauncher.action.ACTION_UPDATE_EASTEREGG"));
		Start.settle();
		Start.settle();

		// egg 3 ends before it starts: it is left out
		List<String> eggs = new ArrayList<>();
		File dir = NetworkStatus.getStorageDir("easter_eggs/");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("easter_egg.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT id, title, apk_url, trigger_type, time_sections, weather_types FROM eggs ORDER BY id", null)) {
			while (c.moveToNext()) {
				eggs.add(c.getInt(0) + " " + c.getString(1) + " " + c.getInt(3) + " " + c.getString(4) + " " + c.getString(5));
				// its package is there under the name of its address, and holds the egg
				try (ZipFile zip = new ZipFile(new File(dir, FileUtils.getStringMd5(c.getString(2)) + ".zip"))) {
					assertEquals(c.getString(1), new String(zip.getInputStream(zip.getEntry("egg.txt")).readAllBytes(), StandardCharsets.UTF_8));
				}
			}
		}
		db.close();
		assertEquals(Arrays.asList("1 Fireworks 0 1767225600000-1767312000000 ", "2 Rainbow 2  3;4"), eggs);
		assertEquals(2, dir.list().length);
	}
}

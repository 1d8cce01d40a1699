/*
 * Drives the operate message provider only through a ContentResolver once the home screen has
 * started, as an outside client would. Message URIs are made from a class name, and a class must
 * be registered through the register URI before its URI answers. Messages travel as a marshalled
 * Parcel in a single blob column, while actions use plain columns. parcel() and read() are the two
 * halves of that transport. Order matters: the rejected insert and query come before registration,
 * and the observer is registered before the insert and update it counts.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qlauncher.folder.opt.model.FolderOptMsg;
import com.tencent.wehome.component.opt.OptMsgProvider;
import com.tencent.wehome.component.opt.entity.OptMsgAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A client of the operate message provider, as another app or process is: it registers a message
 * class, and stores, reads, updates and deletes messages (parcels) and actions (plain columns)
 * through the provider's URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class OptMsgProviderTest {
	/**
	 * Prefix of every URI the test builds; the register URI and each class URI add one path
	 * segment to it.
	 */
	private static final String BASE = "content://com.tencent.launcher.OptMsgProvider/";

	@Test
	public void clientKeepsMessagesThroughTheProvider() throws Exception {
		Start.startHome();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The segment is the fully qualified class name with each '.' turned into '_', so a.b.C
		// becomes a_b_C.
		Uri msgs = Uri.parse(BASE + FolderOptMsg.class.getName().replace('.', '_'));
		FolderOptMsg msg = new FolderOptMsg();
		// This id becomes the row's _id: the insert returns a URI ending in it, and the update,
		// the action rows and the delete all select on it as a string.
		msg.setId(1200000000001L);
		msg.setTitle("Clean up");

		// a class not registered yet has no URI
		assertNull(resolver.insert(msgs, parcel(msg)));
		assertNull(resolver.query(msgs, null, null, null, null));

		ContentValues register = new ContentValues();
		register.put("service_id", 12);
		register.put("class_name", FolderOptMsg.class.getName());
		assertEquals(Uri.parse(BASE + "register/12"), resolver.insert(Uri.parse(BASE + "register"), register));
		register.put("service_id", 13);
		// Registering the same class again with service id 13 still answers register/12, so the
		// first service id kept for a class holds.
		assertEquals(Uri.parse(BASE + "register/12"), resolver.insert(Uri.parse(BASE + "register"), register));

		// A one-element array lets the anonymous observer bump a count the test body reads, since
		// captured locals must be effectively final.
		final int[] changes = {0};
		resolver.registerContentObserver(msgs, false, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				changes[0]++;
			}
		});
		assertEquals(1200000000001L, ContentUris.parseId(resolver.insert(msgs, parcel(msg))));
		msg.setTitle("Free Wi-Fi");
		resolver.update(msgs, parcel(msg), "_id=?", new String[] {"1200000000001"});
		Cursor c = resolver.query(msgs, null, "title=?", new String[] {"Free Wi-Fi"}, null);
		c.moveToFirst();
		assertEquals("Free Wi-Fi", ((FolderOptMsg) read(c, FolderOptMsg.CREATOR)).getTitle());
		// One change comes from the insert and one from the update; the rejected insert happened
		// before the observer existed.
		assertEquals(2, changes[0]);

		// actions in plain columns, read back by priority
		Uri actions = Uri.parse(BASE + OptMsgAction.class.getName().replace('.', '_'));
		resolver.insert(actions, action(1, 9, "http://b"));
		resolver.insert(actions, action(2, 3, "http://a"));
		c = resolver.query(actions, null, "msg_id=?", new String[] {"1200000000001"}, "pri ASC");
		c.moveToFirst();
		assertEquals("http://a", ((OptMsgAction) read(c, OptMsgAction.CREATOR)).getUrl());
		c.moveToNext();
		assertEquals("http://b", ((OptMsgAction) read(c, OptMsgAction.CREATOR)).getUrl());
		// the provider's public actions URI reads the same rows
		assertEquals(2, resolver.query(OptMsgProvider.optMsgActionsUri, null, "msg_id=?", new String[] {"1200000000001"}, null).getCount());
		// a client that changes only an action's priority keeps its other columns
		ContentValues pri = new ContentValues();
		pri.put("pri", 1);
		resolver.update(actions, pri, "_id=?", new String[] {"1"});
		c = resolver.query(actions, null, "msg_id=?", new String[] {"1200000000001"}, "pri ASC");
		c.moveToFirst();
		assertEquals("http://b", ((OptMsgAction) read(c, OptMsgAction.CREATOR)).getUrl());

		resolver.delete(msgs, "_id=?", new String[] {"1200000000001"});
		// After the delete the query gives null rather than an empty cursor, as it did before
		// registration.
		assertNull(resolver.query(msgs, null, null, null, null));
	}

	/**
	 * Writes the message into a fresh Parcel, copies its bytes out with marshall and recycles the
	 * parcel; the bytes go under the same column name that read() takes the blob from.
	 */
	private static ContentValues parcel(FolderOptMsg msg) {
		Parcel p = Parcel.obtain();
		msg.writeToParcel(p, 0);
		ContentValues values = new ContentValues();
		values.put("KEY_OPT_TRANSMISSION_DATA", p.marshall());
		p.recycle();
		return values;
	}

	/**
	 * Every action belongs to the one message id used throughout; the service action id is the row
	 * id narrowed to int, so each row differs.
	 */
	private static ContentValues action(long id, int pri, String url) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("msg_id", 1200000000001L);
		values.put("pri", pri);
		values.put("oper_type", 1);
		values.put("param_type", 0);
		values.put("service_action_id", (int) id);
		values.put("url", url);
		return values;
	}

	/**
	 * Reverses parcel() for the cursor's current row, so the cursor must already sit on a row;
	 * unmarshall leaves the position at the end, hence the rewind to 0 before the creator reads.
	 */
	private static Object read(Cursor c, Parcelable.Creator creator) {
		byte[] data = c.getBlob(c.getColumnIndexOrThrow("KEY_OPT_TRANSMISSION_DATA"));
		Parcel p = Parcel.obtain();
		p.unmarshall(data, 0, data.length);
		p.setDataPosition(0);
		Object bean = creator.createFromParcel(p);
		p.recycle();
		return bean;
	}
}

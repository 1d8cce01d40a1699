/*
 * Shared harness for the launcher's Robolectric tests, plus a runnable start test that dumps the
 * home screen. install and addActivity register packages, activities and intent filters in the
 * shadow package manager. startHome sets the server property once per JVM, resolves the app's own
 * HOME activity, builds it and settles. settle pumps the main looper between short sleeps, so work
 * posted from background threads gets to run. The start test combines these steps with print and
 * writes a PNG of the window.
 */
package com.tencent.qlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import wupserver.WupServer;

/**
 * Starts the launcher as Android would (mvn -q test -Dtest=Start): the stand-in server on this
 * machine, two installed apps, the manifest's HOME activity built through Robolectric; then prints
 * what the home screen shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Installs an app with one launcher activity in Robolectric's package manager. */
	public static void install(String packageName, String label) {
		// Installing the package makes it known by name; enabled is set so queries do not skip it.
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.enabled = true;
		pm.installPackage(info);
		// The launcher activity is named from the package, e.g. com.example.notes.MainActivity,
		// and is labelled like the app.
		addActivity(info.applicationInfo, packageName + ".MainActivity", label, Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
	}

	/** Adds an activity of the app that answers the action in the category. */
	public static void addActivity(android.content.pm.ApplicationInfo app, String name, String label, String action, String category) {
		ActivityInfo activity = new ActivityInfo();
		activity.name = name;
		activity.packageName = app.packageName;
		activity.nonLocalizedLabel = label;
		activity.applicationInfo = app;
		// Exported and enabled, so intent queries made from the launcher's package resolve to it.
		activity.exported = true;
		activity.enabled = true;
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(category);
		// The filter carries exactly one action and one category; intents resolve to the activity
		// only when they match both.
		pm.addIntentFilterForActivity(new ComponentName(app.packageName, name), filter);
	}

	/**
	 * Builds the activity that the manifest names for HOME, lets its loading finish and shows it.
	 * The app's server setting points at the stand-in server on this machine.
	 */
	public static Activity startHome() throws Exception {
		// The property is set only when absent, so later startHome calls in the same JVM reuse the
		// first server's URL; start() overwrites it unconditionally.
		if (System.getProperty(BaseWupManager.SERVER_PROPERTY) == null) {
			System.setProperty(BaseWupManager.SERVER_PROPERTY, WupServer.start().url());
		}
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// Restricting the query to the launcher's own package keeps other registered activities
		// from being picked as HOME.
		home.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> homes = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(home, 0);
		// Takes the first match; asSubclass throws ClassCastException if the named class is not an
		// Activity.
		Class<? extends Activity> type = Class.forName(homes.get(0).activityInfo.name).asSubclass(Activity.class);
		// setup drives create, start, post-create, resume and making the activity visible.
		Activity activity = Robolectric.buildActivity(type, home).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper until the worker threads' posts have come back. */
	public static void settle() throws InterruptedException {
		// Sixty rounds of 50 ms give background threads about three seconds of real time, running
		// all due main-looper work after each sleep; posts that arrive later stay queued.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Skips views that are not VISIBLE, along with their subtrees. The label is the ItemInfo title
	 * first, then non-empty TextView text, then the content description; views with none of these
	 * are left out but their children are still walked. Each depth level adds two spaces, so a
	 * child of the root is written as "  text: ...".
	 */
	public static void print(View view, StringBuilder out, int depth) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = null;
		if (view.getTag() instanceof ItemInfo && ((ItemInfo) view.getTag()).title != null) {
			text = "item: " + ((ItemInfo) view.getTag()).title;
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text = "text: " + ((TextView) view).getText();
		} else if (view.getContentDescription() != null) {
			text = "description: " + view.getContentDescription();
		}
		if (text != null) {
			for (int i = 0; i < depth; i++) {
				out.append("  ");
			}
			out.append(text).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), out, depth + 1);
			}
		}
	}

	@Test
	public void start() throws Exception {
		// The start.log system property sends Robolectric's log to standard output.
		if (Boolean.getBoolean("start.log")) {
			org.robolectric.shadows.ShadowLog.stream = System.out;
		}
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		try {
			install("com.example.notes", "Notes");
			install("com.example.camera", "Camera");
			install("com.example.music", "Music");
			Activity activity = startHome();
			// A second settle gives slow loads another three seconds before the tree is printed.
			Start.settle();
			View root = activity.getWindow().getDecorView();
			if (Boolean.getBoolean("start.log")) {
				System.out.println("desktop rows: " + new com.tencent.qlauncher.LauncherDataStore().getDesktopItems().size());
			}
			StringBuilder out = new StringBuilder();
			print(root, out, 0);
			System.out.println("The home screen shows:\n" + out);
			// Math.max keeps each side at least 1 pixel, because Bitmap.createBitmap rejects a
			// zero width or height when the root has not been laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			try (FileOutputStream file = new FileOutputStream(png)) {
				// PNG is lossless, so the quality argument has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
			}
			System.out.println("Saved " + png.getAbsolutePath());
		} finally {
			// The server is stopped in finally, even when a step above throws.
			server.stop();
		}
	}
}

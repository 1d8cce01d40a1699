/*
 * Robolectric tests of the assistant's music playback, driven by typed queries. Songs the server
 * has are registered with ShadowMediaPlayer under the URL that a system property gives.
 * YiyaMusicService is built directly, and its binder is handed to ShadowApplication so that the
 * app's bind calls reach that instance. What is playing is read from the service's last foreground
 * notification, and the created MediaPlayer is captured through the shadow's create listener so
 * its state can be checked. Other tests play a song from a provider under the media authority,
 * check a song the server lacks, and check the name-similarity score.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.tms.remote.wup.base.BaseWupManager;
import com.tencent.yiya.utils.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowBackPress.class})
public class YiyaMusicTest {

	@Test
	public void songsAreFoundPlayedAndSkipped() throws Exception {
		Start.startHome();
		// the host's media player knows the songs the server has (three minutes each)
		String server = System.getProperty(BaseWupManager.SERVER_PROPERTY);
		for (String file : new String[] {"blue_sky.mp3", "green_river.mp3", "red_moon.mp3"}) {
			// MediaInfo's arguments are the duration in milliseconds (180000 = 3 minutes) and a
			// 100 ms preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server + "files/" + file), new ShadowMediaPlayer.MediaInfo(180000, 100));
		}
		// A one-element array, because the lambda can only capture an effectively final variable;
		// it holds the latest player created.
		android.media.MediaPlayer[] player = new android.media.MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		// the host binds the app's own services when told which
		org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		com.tencent.yiya.music.YiyaMusicService service = Robolectric.buildService(com.tencent.yiya.music.YiyaMusicService.class).create().get();
		// The binder is taken from the same service instance whose notifications playing() reads.
		app.setComponentNameAndServiceForBindService(new android.content.ComponentName(RuntimeEnvironment.getApplication(),
				com.tencent.yiya.music.YiyaMusicService.class), service.onBind(new Intent()));
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		// two songs of the singer; the player plays one of them (shown in its notification)
		ask(yiya, "Play songs by Anna Lee");
		Start.settle();
		String first = playing(service);
		// Either song may come first. The singer follows in full-width parentheses.
		assertTrue(first, "Blue Sky（Anna Lee）".equals(first) || "Green River（Anna Lee）".equals(first));
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("Playing music"));
		// the card's title is the song's, not the loading text
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The card turns "Blue Sky（Anna Lee）" into "Blue Sky Anna Lee": the opening parenthesis
		// becomes a space and the closing one is dropped.
		assertEquals(first.replace("（", " ").replace("）", ""), ((TextView) yiya.findViewById(R.id.music_title)).getText().toString());

		// the next song is the other one, and the one after it the first again
		ask(yiya, "Next song");
		String second = playing(service);
		assertTrue(second, second.endsWith("（Anna Lee）") && !second.equals(first));
		ask(yiya, "Next song");
		// With two songs the list wraps, so the third song is the first again.
		assertEquals(first, playing(service));

		// the notification's play button pauses, its close button hides the player
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("STATUS_BAR_PLAY_CLICK_ACTION"));
		Start.settle();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player[0]).getState());
		assertEquals(View.VISIBLE, yiya.findViewById(R.id.music_view).getVisibility());
		// The action string is sent as spelled here and must match the receiver's exactly.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("STATUS_BAR_DIMISS_CLICK_ACTION"));
		Start.settle();
		assertEquals(View.GONE, yiya.findViewById(R.id.music_view).getVisibility());
		// Hiding the player does not stop it, and it stays paused.
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player[0]).getState());

		// a list of one song has no next song, and the assistant says so
		ask(yiya, "Play songs by Tom Hale");
		Start.settle();
		// Tom Hale has only one song.
		assertEquals("Red Moon（Tom Hale）", playing(service));
		ask(yiya, "Next song");
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("This is the only song"));
	}

	@Test
	public void aSongOnThePhoneIsPlayedWhenTheServerHasNone() throws Exception {
		Start.startHome();
		// two songs on the phone (files over 1 MB, as the lookup wants), in the host's media store
		java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		for (String name : new String[] {"yellow_road", "white_sand"}) {
			java.io.File file = new java.io.File(dir, name + ".mp3");
			try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
				// setLength gives each file 1,200,000 bytes without writing data, enough to pass
				// the 1 MB size check.
				out.setLength(1200000);
			}
			// The player knows each file by its path, which is what the media provider returns.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(200000, 100));
		}
		// songs is static, so rows from an earlier test are cleared first.
		MediaStoreStandIn.songs.clear();
		MediaStoreStandIn.add("Kim Bo", "Roads", "Yellow Road", new java.io.File(dir, "yellow_road.mp3").getPath(), 200000);
		MediaStoreStandIn.add("Kim Bo", "Roads", "White Sand", new java.io.File(dir, "white_sand.mp3").getPath(), 200000);
		// Registered under the media authority so the assistant's media lookup reads these two
		// rows.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		android.media.MediaPlayer[] player = new android.media.MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		com.tencent.yiya.music.YiyaMusicService service = Robolectric.buildService(com.tencent.yiya.music.YiyaMusicService.class).create().get();
		app.setComponentNameAndServiceForBindService(new android.content.ComponentName(RuntimeEnvironment.getApplication(),
				com.tencent.yiya.music.YiyaMusicService.class), service.onBind(new Intent()));
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Play my song White Sand");
		Start.settle();
		assertEquals("White Sand（Kim Bo）", playing(service));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
		// The player was given the local file's path, not a server URL.
		assertEquals(DataSource.toDataSource(new java.io.File(dir, "white_sand.mp3").getPath()), shadowOf(player[0]).getDataSource());
	}

	@Test
	public void aSongTheServerDoesNotHaveIsNotPlayed() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Play the song Purple Rain");
		String shown = texts(yiya.findViewById(R.id.content_layout));
		// The expected text is read from the app's resources rather than written out here.
		assertTrue(shown, shown.contains(yiya.getString(R.string.music_no_url)));
	}

	@Test
	public void aLetterThatANameRepeatsIsMatchedOnlyOnce() {
		// "Soos" and "Soul" share the "S" and one "o" (Jaro 2/3, Winkler's prefix of two)
		assertEquals(0.7333, StringHelper.jaroWinklerSimilarity("Soos".toCharArray(), "Soul".toCharArray()), 0.0001);
	}

	/** What the player's notification says is playing. */
	private static String playing(android.app.Service service) {
		// Returns null when the service has posted no foreground notification yet.
		android.app.Notification n = shadowOf(service).getLastForegroundNotification();
		return n == null ? null : String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
	}
}

/*
 * Robolectric tests drive the assistant through spoken requests and taps to set, list, switch,
 * rename, delete, snooze and ring alarms. They check the stored rows through
 * AlarmHelper.queryAlarms and the pending wakeups through the shadow AlarmManager. Each test opens
 * the home screen, then the assistant, and calls Start.settle after a tap that changes screens,
 * before anything is read. openAlarmList walks the menu to the alarm list, fire makes the next
 * scheduled alarm ring on the home activity and checks the dialog, and assertLetGo checks that the
 * window flags and the wake lock are released once the dialog closes.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.clickText;
import static com.tencent.yiya.YiyaPage.find;
import static com.tencent.yiya.YiyaPage.row;
import static com.tencent.yiya.YiyaPage.rows;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.qlauncher.spread.MinusOneTest;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowBackPress.class})
public class YiyaAlarmTest {
	// These are the three window flags the ringing dialog puts on the home window. Tests AND the
	// window's flags with this mask, so any other flags the window carries do not affect the
	// check.
	private static final int ALARM_FLAGS = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
			| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

	@Test
	public void alarmsAreSetListedEditedAndDeleted() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		Application app = RuntimeEnvironment.getApplication();

		// two alarms said to the assistant: one in two hours, one every day
		LocalTime in2h = LocalTime.now().plusHours(2);
		// The hour and minute are padded to two digits, as the reply prints them. For example,
		// 9:05 becomes "09:05".
		String first = String.format("%02d:%02d", in2h.getHour(), in2h.getMinute());
		ask(yiya, "Remind me at " + first + " to call mom");
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("OK, I will remind you at " + first + ": call mom"));
		// The card shows the bare time again as a line of its own, which is why a newline follows
		// it.
		assertTrue(shown, shown.contains(first + "\n"));
		ask(yiya, "Remind me every day at 7:00 to take pills");
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("OK, I will remind you every day at 07:00: take pills"));
		// A null selection and null arguments match every stored alarm, so both spoken alarms must
		// be present.
		List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(app, null, null, null);
		assertEquals(2, alarms.size());

		// the repeating one is turned off by voice
		ask(yiya, "Turn off the alarm take pills");
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("The alarm take pills is turned off"));
		// The "label=?" selection with one argument picks the single row for that label, and its
		// enabled field must now be false.
		assertEquals(false, ((YiyaAlarm) AlarmHelper.queryAlarms(app, "label=?", new String[] {"take pills"}, null).get(0)).enabled);

		// the alarms screen (menu, Settings, Alarms) lists both; one is renamed, the other deleted
		ListView list = openAlarmList(yiya);
		String rows = rows(list);
		assertTrue(rows, rows.contains("call mom") && rows.contains("take pills"));
		// a day's header names the day; an alarm that is off is drawn unlike one that is on
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.setTimeInMillis(((YiyaAlarm) AlarmHelper.queryAlarms(app, "label=?", new String[] {"call mom"}, null).get(0)).alarmTime);
		// Calendar counts months from zero, so one is added. For example, a MONTH value of 11 is
		// written as 12 in the "year/month/day" header.
		String header = day.get(java.util.Calendar.YEAR) + "/" + (day.get(java.util.Calendar.MONTH) + 1) + "/" + day.get(java.util.Calendar.DAY_OF_MONTH);
		assertTrue(rows, rows.contains(header + "\n"));
		View pills = row(list, "take pills");
		// This captures the colour of the disabled alarm's time. It must differ from the enabled
		// "call mom" row, and after switching on it must differ from this value.
		int off = ((TextView) pills.findViewById(R.id.alarm_time)).getCurrentTextColor();
		assertTrue(off != ((TextView) row(list, "call mom").findViewById(R.id.alarm_time)).getCurrentTextColor());
		// its switch turns it on again
		pills.findViewById(R.id.alarm_switch).performClick();
		// Settling lets the switch's change be stored before the row is queried.
		Start.settle();
		assertEquals(true, ((YiyaAlarm) AlarmHelper.queryAlarms(app, "label=?", new String[] {"take pills"}, null).get(0)).enabled);
		// The row is fetched again after the change, so the colour read reflects the new enabled
		// state.
		pills = row(list, "take pills");
		assertTrue(off != ((TextView) pills.findViewById(R.id.alarm_time)).getCurrentTextColor());
		pills.findViewById(R.id.alarm_edit_area).performClick();
		Start.settle();
		((EditText) yiya.findViewById(R.id.alarmLabelInput)).setText("vitamins");
		yiya.findViewById(R.id.alarmEditTitle).findViewById(R.id.titleBack).performClick();
		// the edit screen goes back once the keyboard is down, and stores the alarm as it goes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.settle();
		rows = rows(list);
		assertTrue(rows, rows.contains("vitamins") && !rows.contains("take pills"));
		row(list, "vitamins").findViewById(R.id.alarm_edit_area).performLongClick();
		// The long press opens a confirmation dialog, which is the latest dialog Robolectric saw.
		Dialog confirm = ShadowDialog.getLatestDialog();
		clickText(confirm.getWindow().getDecorView(), app.getString(R.string.alarm_delete_confirm));
		Start.settle();
		alarms = AlarmHelper.queryAlarms(app, null, null, null);
		assertEquals(1, alarms.size());
		assertEquals("call mom", alarms.get(0).label);

		// the alarm settings (back to Settings, Alarm settings): a five-minute snooze, no vibration
		yiya.findViewById(R.id.alarmListTitle).findViewById(R.id.titleBack).performClick();
		Start.settle();
		yiya.findViewById(R.id.setting_alarm).performClick();
		Start.settle();
		yiya.findViewById(R.id.alarm_vibration_item).performClick();
		yiya.findViewById(R.id.alarm_respite_interval_item).performClick();
		Start.settle();
		// The interval choices are the first ListView inside the newest dialog's window.
		ListView choices = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The result of rows is discarded. The first child, at position 0, is then clicked, which
		// the assertions below tie to an interval of 300000 ms, that is 5 × 60 × 1000.
		rows(choices);
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		Start.settle();
		// The single click on the vibration item leaves vibration off.
		assertEquals(false, com.tencent.yiya.manager.YiyaConfigManager.isAlarmVibrationSwitch());
		assertEquals(300000, com.tencent.yiya.manager.YiyaConfigManager.getAlarmRespiteInterval());

		// deleted by voice, no alarm is left on AlarmManager
		ask(yiya, "Delete the alarm call mom");
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("The alarm call mom is deleted"));
		assertEquals(0, AlarmHelper.queryAlarms(app, null, null, null).size());
		// No next scheduled alarm means deleting the last one also cancelled its wakeup.
		assertEquals(null, shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
	}

	// A cancelled long-press dialog must not leave its alarm selected for the next delete, so the
	// second confirmation removes only the alarm that was pressed last.
	@Test
	public void aDeleteCancelledOnOneAlarmThenConfirmedOnAnotherDeletesTheOther() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		Application app = RuntimeEnvironment.getApplication();
		ask(yiya, "Remind me every day at 7:00 to take pills");
		ask(yiya, "Remind me every day at 8:00 to water plants");
		ListView list = openAlarmList(yiya);

		// a long press on one, then cancel: it stays
		row(list, "take pills").findViewById(R.id.alarm_edit_area).performLongClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(android.R.string.cancel));
		Start.settle();
		// a long press on the other asks for that one, and confirming deletes it
		row(list, "water plants").findViewById(R.id.alarm_edit_area).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		String asked = texts(confirm.getWindow().getDecorView());
		// The second dialog names "water plants" and not the alarm from the cancelled dialog.
		assertTrue(asked, asked.contains("water plants") && !asked.contains("take pills"));
		clickText(confirm.getWindow().getDecorView(), app.getString(R.string.alarm_delete_confirm));
		Start.settle();
		List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(app, null, null, null);
		assertEquals(1, alarms.size());
		assertEquals("take pills", alarms.get(0).label);
	}

	// The back button starts a delayed close of the edit screen, and the back key arrives before
	// that close runs. With ShadowBackPress, onBackPressed pops the fragment back stack instead of
	// finishing. The test expects the activity to stay open with the alarm list showing, so the
	// two backs together close only the edit screen.
	@Test
	public void theBackKeyRightAfterTheEditScreensBackButtonClosesOnlyThatScreen() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ask(yiya, "Remind me every day at 7:00 to take pills");
		row(openAlarmList(yiya), "take pills").findViewById(R.id.alarm_edit_area).performClick();
		Start.settle();

		// the edit screen's back button, then the back key before that screen has gone
		yiya.findViewById(R.id.alarmEditTitle).findViewById(R.id.titleBack).performClick();
		yiya.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.settle();
		View list = yiya.findViewById(R.id.alarmList);
		assertTrue(!yiya.isFinishing() && list != null && list.isShown());
	}

	@Test
	public void anAlarmRingsOverTheHomeScreenIsSnoozedAndDismissed() throws Exception {
		Activity home = Start.startHome();
		Application app = RuntimeEnvironment.getApplication();
		// said on the minus-one screen's assistant
		MinusOneTest.swipe(home, 0.2f, 0.9f);
		View spread = home.findViewById(R.id.spread_main_view);
		spread.findViewById(R.id.bottom_button).performClick();
		LocalTime in2h = LocalTime.now().plusHours(2);
		String time = String.format("%02d:%02d", in2h.getHour(), in2h.getMinute());
		ask(spread, "Remind me at " + time + " to call mom");
		home.onBackPressed();

		// it fires: the receiver starts the home screen (singleTask: a new intent), which rings
		Dialog ringing = fire(home, time, "call mom");
		// The time is taken just before snoozing. The new alarm must fall within one minute of
		// this time plus 600000 ms, that is ten minutes.
		long snoozed = System.currentTimeMillis();
		ringing.findViewById(R.id.snooze).performClick();
		assertTrue(!ringing.isShowing());
		assertLetGo(home);
		// the rung one-off alarm is gone; the snoozed one rings ten minutes on, and is dismissed
		List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(app, null, null, null);
		assertEquals(1, alarms.size());
		assertTrue(Math.abs(alarms.get(0).alarmTime - (snoozed + 600000)) < 60000);
		// The snoozed alarm's own hour and minutes, formatted by AlarmHelper, are what the ringing
		// dialog's clock must show.
		ringing = fire(home, AlarmHelper.formatTime(alarms.get(0).hour, alarms.get(0).minutes), "call mom");
		ringing.findViewById(R.id.discharge).performClick();
		assertTrue(!ringing.isShowing());
		assertLetGo(home);
		assertEquals(0, AlarmHelper.queryAlarms(app, null, null, null).size());
		assertEquals(null, shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
	}

	// This test alone adds the pinyin matcher shadow, on top of the class's DexFile and back-press
	// shadows.
	@Test
	@Config(shadows = ShadowPinYinMatchManager.class)
	public void anAlarmSaidOnThePageRingsOverTheHomeScreenAfterThePageHasClosed() throws Exception {
		Activity home = Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		LocalTime in2h = LocalTime.now().plusHours(2);
		String time = String.format("%02d:%02d", in2h.getHour(), in2h.getMinute());
		ask(yiya, "Wake me up at " + time + " to catch the bus");
		// The assistant page is closed before the alarm fires, so the ring has to reach the home
		// activity by itself.
		YiyaPage.close(yiya);

		Dialog ringing = fire(home, time, "catch the bus");
		ringing.findViewById(R.id.discharge).performClick();
		assertTrue(!ringing.isShowing());
		assertLetGo(home);
		assertEquals(0, AlarmHelper.queryAlarms(RuntimeEnvironment.getApplication(), null, null, null).size());
	}

	/** Opens the alarms screen from the menu: Settings, then Alarms. */
	private static ListView openAlarmList(Activity yiya) throws Exception {
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_settings).performClick();
		// Each settle lets the screen change finish before the next view is looked up by id.
		Start.settle();
		yiya.findViewById(R.id.setting_alarm_list).performClick();
		Start.settle();
		return (ListView) yiya.findViewById(R.id.alarmList);
	}

	/** Sends the next alarm's wakeup and gives the home activity the intent its receiver starts. */
	private static Dialog fire(Activity home, String time, String label) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// If no alarm is scheduled, next is null and the send below throws.
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
		// Sending the alarm's PendingIntent runs its receiver, and the settle lets that work
		// finish.
		next.operation.send();
		Start.settle();
		// The receiver must have started an activity, and its component must be the home activity.
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(home.getComponentName(), ring.getComponent());
		// Robolectric does not hand this intent to the running activity. onNewIntent is protected,
		// so it is called by reflection, as a singleTask activity already running would receive
		// it.
		ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, ring));
		Start.settle();
		Dialog ringing = ShadowDialog.getLatestDialog();
		assertTrue(ringing instanceof YiyaAlarmDialog && ringing.isShowing());
		// The dialog's context wraps the home activity, so the dialog belongs to the home window.
		assertEquals(home, ((ContextWrapper) ringing.getContext()).getBaseContext());
		assertEquals(time, ((TextView) ringing.findViewById(R.id.clock)).getText().toString());
		assertEquals(label, ((TextView) ringing.findViewById(R.id.alarm_text)).getText().toString());
		// it shows over the lock screen, keeps the screen on and holds a wake lock
		assertEquals(ALARM_FLAGS, home.getWindow().getAttributes().flags & ALARM_FLAGS);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		return ringing;
	}

	/** Once the ringing dialog has gone, the home screen lets go of what the alarm took. */
	private static void assertLetGo(Activity home) {
		// None of the three flags may remain on the home window.
		assertEquals(0, home.getWindow().getAttributes().flags & ALARM_FLAGS);
		assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	// An alarm for 0:00 today lies before the current moment, so the assistant answers with the
	// passed-time message and stores nothing.
	@Test
	public void anAlarmTimeThatHasPassedIsNotSet() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Remind me today at 0:00 to sleep");
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("That time has passed. Set an alarm for a later time, or check your clock in date settings."));
		assertEquals(0, AlarmHelper.queryAlarms(RuntimeEnvironment.getApplication(), null, null, null).size());
	}
}


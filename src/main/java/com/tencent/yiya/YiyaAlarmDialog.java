/*
 * Rings a due alarm in a dialog. onCreate shows the time and label, and plays a looping ringtone
 * on the alarm stream when no call is active. It may also start vibration, and it posts itself on
 * a main-looper handler to stop after a configured duration. stopAlarm is reached from that
 * timeout and from onStop, and the stopped flag lets it run once. It releases the player, cancels
 * vibration, unregisters the call listener and notifies the weakly held dismiss listener. Both
 * buttons record a statistics event and close the dialog; snooze first schedules a new alarm.
 */
package com.tencent.yiya;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.tms.qlauncher.sim.SimManager;
import com.tencent.tms.remote.config.ValueParser;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.StatisticsReporter;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import qrom.component.log.QRomLog;

/**
 * Display an alarm.
 */
public final class YiyaAlarmDialog extends YiyaAlarmDialogEngine implements MediaPlayer.OnErrorListener, View.OnClickListener,
		Runnable
{
	static final String TAG = YiyaAlarmDialog.class.getSimpleName();
	
	private String alarmLabel;
	private String timeText;
	private MediaPlayer mediaPlayer;
	Vibrator vibrator;
	Handler handler;
	private Runnable vibrateTask = new VibrateTask(this);
	private TelephonyManager telephonyManager;
	private final PhoneStateListener phoneStateListener = new CallStateListener(this);
	/**
	 * Set by the first stopAlarm call, so a later timeout or onStop does nothing.
	 */
	private boolean stopped;
	
	/** The listener to be called when this dialog is dismissed. */
	private WeakReference dismissListenerRef;
	
	public YiyaAlarmDialog(Context context)
	{
		super(context, R.style.Theme_Yiya);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
	
	/** The ringing alarm's label and time as the alarm's intent carries them. */
	public final void setAlarm(String label, String time)
	{
		alarmLabel = label;
		timeText = time;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// While the dialog is up, volume keys adjust the alarm stream; stopAlarm switches them
		// back to the ring stream.
		getWindow().setVolumeControlStream(AudioManager.STREAM_ALARM);
		setContentView(R.layout.yiya_alarm_dialog);
		
		bindViews();
		Context context = getContext();
		// Register for call state change notifications.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		AppContextHolder.getInstance().clearPending();
		handler = new Handler(Looper.getMainLooper()); // main looper for delayed runnables
		int callState = telephonyManager.getCallState();
		// The ringtone plays only if both the default telephony state and SimManager slot 1 are
		// idle. Vibration and the timeout apply either way.
		if (callState == TelephonyManager.CALL_STATE_IDLE
				&& SimManager.getInstance(context).getCallState(1) == TelephonyManager.CALL_STATE_IDLE)
		{
			String ringtone = YiyaConfigManager.getAlarmRingtonePath();
			try
			{
				startRingtone(ValueParser.toConfigValue(ringtone));
			}
			catch (Exception e1)
			{
				QRomLog.e(getClass().getName(), e1);
			}
		}
		
		if (YiyaConfigManager.isAlarmVibrationSwitch())
		{
			startVibration();
		}
		
		int duration = YiyaConfigManager.getAlarmRingtoneDuration();
		// postDelayed takes milliseconds, so a duration of 60000 stops the alarm one minute after
		// creation.
		handler.postDelayed(this, duration);
		
	}
	
	/* Runnable */
	@Override
	public final void run()
	{
		stopAlarm();
	}
	
	@Override
	public final void onClick(View v)
	{
		Context context = getContext();
		int id = v.getId();
		if (id == R.id.discharge)
		{
			StatisticsReporter statisticsReporter = new StatisticsReporter();
			statisticsReporter.recordEvent(31);
			statisticsReporter.saveRecords(context);
		}
		else if (id == R.id.snooze)
		{
			AppContextHolder.getInstance().clearPending();
			
			int alarmRespiteInterval = YiyaConfigManager.getAlarmRespiteInterval();
			// The snooze alarm keeps the same label and fires the respite interval in milliseconds
			// from now; for example, 300000 means five minutes later.
			AlarmHelper.addAlarm(context, new YiyaAlarm(alarmLabel, System.currentTimeMillis() + alarmRespiteInterval));
			
			StatisticsReporter statisticsReporter = new StatisticsReporter();
			statisticsReporter.recordEvent(58);
			statisticsReporter.saveRecords(context);
		}
		// Dismissing a Dialog calls its onStop, so either button also stops the ringtone and
		// vibration.
		dismiss();
	}
	
	@Override
	protected final void onStop()
	{
		super.onStop();
		stopAlarm();
	}
	
	private void bindViews()
	{
		if (TextUtils.isEmpty(alarmLabel))
		{
			alarmLabel = getContext().getString(R.string.default_label);
		}
		if (TextUtils.isEmpty(timeText))
		{
			Calendar c = Calendar.getInstance();
			timeText = AlarmHelper.formatTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		}
		((TextView) findViewById(R.id.clock)).setText(timeText);
		((TextView) findViewById(R.id.alarm_text)).setText(alarmLabel);
		findViewById(R.id.discharge).setOnClickListener(this);
		findViewById(R.id.snooze).setOnClickListener(this);
	}
	
	/* OnErrorListener */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		QRomLog.e(getClass().getName(), "Error occurred while playing audio.");
		stopRingtone();
		// Returning true marks the error as handled, so MediaPlayer does not go on to call a
		// completion listener.
		return true;
	}
	
	private void startRingtone(Uri ringtone) throws IOException
	{
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setVolume(1, 1);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setDataSource(getContext(), ringtone);
		// The stream type must be set before prepare to take effect. Looping keeps the ringtone
		// playing until stopRingtone.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
		mediaPlayer.setLooping(true);
		mediaPlayer.prepare();
		mediaPlayer.start();
	}
	
	private void startVibration()
	{
		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
		handler.post(vibrateTask);
	}
	
	final void stopVibration()
	{
		if (vibrator != null)
		{
			handler.removeCallbacks(vibrateTask);
			vibrator.cancel();
		}
	}
	
	final void stopRingtone()
	{
		if (mediaPlayer != null)
		{
			try
			{
				// stop throws IllegalStateException when the player is not in a stoppable state.
				// The exception is logged, and the player is still released and nulled, so a
				// second call does nothing.
				mediaPlayer.stop();
			}
			catch (IllegalStateException e)
			{
				QRomLog.e(getClass().getName(), e);
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	public final void setOnDismissListener(DialogInterface.OnDismissListener listener)
	{
		// Dialog's own dismiss listener is not set. The listener is held weakly and called from
		// stopAlarm instead, at most once.
		dismissListenerRef = new WeakReference(listener);
	}
	
	private void stopAlarm()
	{
		if (!stopped)
		{
			QRomLog.i("YiyaAlarmDialog", "onStop");
			stopped = true;
			handler.removeCallbacks(this);
			stopRingtone();
			stopVibration();
			getWindow().setVolumeControlStream(AudioManager.STREAM_RING);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			
			if (dismissListenerRef != null && dismissListenerRef.get() != null)
			{
				((DialogInterface.OnDismissListener) dismissListenerRef.get()).onDismiss(this);
			}
		}
	}
}

/*
 * Background music player service that clients bind to for a MusicRequestStub; a client may
 * register a MusicCallback. handleMessage runs player commands, in queue order, on a dedicated
 * HandlerThread created in onCreate and drives a single MediaPlayer. MediaPlayer events return to
 * this service and go on to the callback, while a failed command resets the player and reports
 * onError or onException. Starting playback puts the service in the foreground with a notification
 * and holds a WifiLock, which pause, stop, reset and teardown release. onDestroy ends by queuing a
 * teardown message that releases the player and quits the thread.
 */
package com.tencent.yiya.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.tencent.tms.remote.config.RemoteConfig;
import com.tencent.yiya.MainActivity;
import com.tencent.yiya.R;
import com.tencent.yiya.bridge.SpeechBridge;

import qrom.component.log.QRomLog;

/**
 * 伊伴音乐播放器服务
 */
public class YiyaMusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Handler.Callback {
    private static final String TAG = "YiyaMusicService";

    /**
     * Message codes for handleMessage; msg.obj carries the URL only for PLAYER_PLAY.
     */
    static final int PLAYER_PLAY = 0;
    static final int PLAYER_START = 1;
    static final int PLAYER_PAUSE = 2;
    static final int PLAYER_STOP = 3;
    static final int PLAYER_RESET = 4;
    static final int PLAYER_ONDESTORY = 5;

    /**
     * Created on the first play, reused for later songs through reset, and released and set to
     * null only by the teardown message.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Null until a client registers one; every use here checks for null first, and a
     * RemoteException from it is only printed.
     */
    MusicCallback callback = null;
    /**
     * Subtitle for both notification styles, read each time a notification is built, so a change
     * shows only after the next start.
     */
    String contentText = null;
    private WifiManager.WifiLock wifiLock = null;
    Handler handler = null;
    /**
     * True from a successful start until the next play, a failed start, completion or onDestroy;
     * the notification's play button is forwarded only while it is true.
     */
    boolean playing;
    /**
     * Stored only by the control style; pausePlayback reuses it to swap the button icon and post
     * it again.
     */
    private Notification notification = null;
    /**
     * While true, completion is not reported, an error returns false without a reset, and a
     * prepared player reports onPause instead of onPrepared.
     */
    boolean pausedByPhone = false;

    MusicRequestStub binder = new MusicServiceImpl(this);

    Runnable progressRunnable = new ProgressUpdater(this);
    private PhoneStateListener phoneStateListener = new PhoneCallListener(this);

    // 状态栏的广播事件监听器
    private BroadcastReceiver notificationReceiver;
    
    /**
     * 播放线程，用“操作队列”来保持多线程间的通信和同步
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case PLAYER_PLAY:
                play((String) msg.obj);
                break;
            case PLAYER_START:
                startPlayback();
                break;
            case PLAYER_PAUSE:
                pausePlayback();
                break;
            case PLAYER_STOP:
                stopPlayback();
                break;
            case PLAYER_RESET:
                resetPlayer();
                break;
            case PLAYER_ONDESTORY:
                // Leaving the foreground and releasing the WifiLock happen here, after any start
                // that was already running on this thread.
                stopForeground(true);
                releaseWifiLock();
                // stop can throw when the player is not in a stoppable state, so it is caught and
                // release still runs.
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (handler != null) {
                    // Quitting the looper ends the HandlerThread; messages queued behind this one
                    // are not handled.
                    handler.getLooper().quit();
                    handler = null;
                }
                break;
            default:
                QRomLog.e(TAG, "unhandled message");
                break;
        }
        return true;
    }
    	
    private void play(String url) {
        QRomLog.d(TAG, "play");
        // The player and its four listeners are set up once; later songs reuse the same instance.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        	this.mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
        }		
        try {
            // reset returns the player to idle, the state in which setDataSource is allowed,
            // whatever the previous song left behind.
            this.playing = false;
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(url);
            // prepareAsync returns at once and onPrepared or onError reports the outcome later; a
            // URL that fails here reaches the callback as onError.
            this.mediaPlayer.prepareAsync();
            QRomLog.d(TAG, "DataSource : " + url);
        } catch (Exception e) {
            QRomLog.e(TAG, e.getMessage());
            if (this.callback != null)
                try {
                    this.callback.onError();
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
        }
    }
    

    private void startPlayback() {
        if (this.mediaPlayer != null) {
            Resources res = this.getResources();
            // The flag picks between a plain foreground notification and the control style with
            // play and close buttons; both post under id 10000, so each call replaces the last.
            if (RemoteConfig.useForegroundNotification){
                showForegroundNotification(res);
            }else{
                showControlNotification(res);
            }
            // The lock is created once and not reference counted, so one release undoes any number
            // of acquire calls from repeated starts.
            if (this.wifiLock == null) {
                this.wifiLock = ((WifiManager) this.getSystemService(WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL,"yiyalock");// 保持WIFI工作模式
                this.wifiLock.setReferenceCounted(false);
            }
            this.wifiLock.acquire();
            try {
                QRomLog.d(TAG, "start");
                this.mediaPlayer.start();
                this.playing = true;
                // Removing before posting keeps only one progress runnable queued even when start
                // runs twice.
                this.handler.removeCallbacks(this.progressRunnable);
                this.handler.post(this.progressRunnable);
            } catch (Exception e) {
                QRomLog.e(TAG, e.getMessage());
                this.playing = false;
                // resetPlayer also releases the WifiLock acquired above and cancels progress
                // updates.
                this.resetPlayer();
                if (this.callback != null)
                    try {
                        this.callback.onException();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
            }
        }
    }

    /**
     * 显示“前台服务状态栏”
     */
    private void showForegroundNotification(Resources res){
        // 初始化播放器状态栏显示（启动前台Service）
        String tickText = res.getString(R.string.yiya_music_ticker_text);
        String contentTitle = res.getString(R.string.yiya_music_content_title);

        // Falls back to MainActivity when the bridge gives no launcher class; tapping the
        // notification opens that activity with the start action.
        Class<?> launch = SpeechBridge.getLauncherClass();
        if (launch == null){
            launch = MainActivity.class;
        }
        Intent intent = new Intent(this, launch);
        intent.setAction("com.tencent.qlauncher.action.ACTION_START_YIYA");
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        // 构建通知栏UI
        RemoteViews rv = new RemoteViews(this.getPackageName(), R.layout.music_notification_strip);
        rv.setImageViewResource(R.id.yiya_music_content_music_icon, R.drawable.yiya_status_bar_pic);
        rv.setTextViewText(R.id.yiya_music_content_title, contentTitle);
        rv.setTextViewText(R.id.yiya_music_content_subtitle, this.contentText);
        Notification n = new Notification(R.drawable.yiya_status_bar_ic_stat_play, tickText, 0L);
        n.contentIntent = pendingIntent;
        n.contentView = rv;
        this.startForeground(10000, n);
    }

    /**
     * 显示“自定义背景的控制通知栏”
     */
    private void showControlNotification(Resources res){
        // 初始化播放器Notification状态栏显示（启动前台Service）
        String tickText = res.getString(R.string.yiya_music_ticker_text);
        String contentTitle = res.getString(R.string.yiya_music_content_title);

        Class<?> launch = SpeechBridge.getLauncherClass();
        if (launch == null){
            launch = MainActivity.class;
        }
        Intent intent = new Intent(this,launch);
        intent.setAction("com.tencent.qlauncher.action.ACTION_START_YIYA");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews rv = new RemoteViews(this.getPackageName(), R.layout.music_notification_strip_v2);
        rv.setImageViewResource(R.id.yiya_music_content_music_icon, R.drawable.yiya_status_bar_pic);
        rv.setImageViewResource(R.id.yiya_music_content_dismiss, R.drawable.yiya_status_bar_ic_play_close_normal);
        rv.setTextViewText(R.id.yiya_music_content_title, contentTitle);

        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.yiya_status_bar_ic_stat_play)
                .setTicker(tickText)
                .setWhen(0L)
                .setOngoing(true)
                .setContentTitle(contentTitle)
                .setContentText(this.contentText)
                .setContentIntent(pendingIntent);
        notification = builder.getNotification();
        // Android 7 and later leave contentView empty; it is made as the earlier versions made it.
        if (notification.contentView == null) {
            notification.contentView = builder.createContentView();
        }

        // The platform's content container is looked up by name at run time; its default content
        // is removed and rv added in its place.
        int temp = Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android");
        notification.contentView.removeAllViews(temp);							//清空系统默认的通知内容
        notification.contentView.addView(temp, rv);								//添加自定义的通知布局

        // 注册广播事件，用于处理状态栏播放条的事件
        if (notificationReceiver == null) {
            // The receiver is registered only on the first control-style start, even though this
            // method runs on every start, and is unregistered in onDestroy.
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("STATUS_BAR_PLAY_CLICK_ACTION");
            localIntentFilter.addAction("STATUS_BAR_DIMISS_CLICK_ACTION");
            // 启用状态栏的广播事件
            this.notificationReceiver = new NotificationReceiver(this);
            registerReceiver(this.notificationReceiver, localIntentFilter);
        }

        // 播放按钮
        PendingIntent localPendingIntent1 = PendingIntent.getBroadcast(this,0, new Intent("STATUS_BAR_PLAY_CLICK_ACTION"),0);
        notification.contentView.setOnClickPendingIntent(R.id.yiya_music_content_play_btn, localPendingIntent1);
        // 关闭按钮
        PendingIntent localPendingIntent2 = PendingIntent.getBroadcast(this,0, new Intent("STATUS_BAR_DIMISS_CLICK_ACTION"),0);
        notification.contentView.setOnClickPendingIntent(R.id.yiya_music_content_dismiss, localPendingIntent2);
        // 文字
        notification.contentView.setTextViewText(R.id.yiya_music_content_subtitle, this.contentText);
        // Every start sets the button to the play drawable; pausePlayback switches the same stored
        // notification to the pause drawable.
        notification.contentView.setImageViewResource(R.id.yiya_music_content_play_btn, R.drawable.yiya_status_bar_ic_play);

        startForeground(10000, notification);
    }

    /**
     * 释放wifi锁
     */
    private void releaseWifiLock(){
        // An exception from release is only logged; the field is cleared either way, so the next
        // start creates a new lock.
        if (this.wifiLock != null) {
            try{
                this.wifiLock.release();
            }catch (Exception e){
                QRomLog.e(TAG, "releaseWifiLock exception");
                e.printStackTrace();
            }
            this.wifiLock = null;
        }
    }
    
    private void pausePlayback() {
        if (this.mediaPlayer != null) {
            // Only the control style stores a notification, so the icon swap happens only there;
            // startForeground with the same id updates the notification already shown.
            if (this.notification != null) {
                this.notification.contentView.setImageViewResource(R.id.yiya_music_content_play_btn,R.drawable.yiya_status_bar_ic_pause);
                this.startForeground(10000, notification);
            }
            releaseWifiLock();
            try {
                this.handler.removeCallbacks(this.progressRunnable);
                // The isPlaying check skips pause when nothing is playing; an exception here
                // resets the player and reports onException.
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.pause();
                    QRomLog.d(TAG, "pause");
                }                
            } catch (Exception e) {
                QRomLog.e(TAG, e.getMessage());
                this.resetPlayer();
                if (this.callback != null)
                    try {
                        this.callback.onException();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
            }
        }
    }

    private void stopPlayback() {
        if (this.mediaPlayer != null) {
            try {
                releaseWifiLock();
                this.handler.removeCallbacks(this.progressRunnable);
                // A stopped player must be prepared again before it can start, which the next play
                // does through reset.
                this.mediaPlayer.stop();
                QRomLog.d(TAG, "stop");
            } catch (Exception e) {
                QRomLog.e(TAG, e.getMessage());
                this.resetPlayer();
                if (this.callback != null)
                    try {
                        this.callback.onException();
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
            }
        }
    }

    /**
     * Returns the player to idle after releasing the WifiLock and cancelling progress updates; it
     * does nothing without a player and only logs an exception.
     */
    final void resetPlayer() {
        if (this.mediaPlayer != null) {
            try {
                releaseWifiLock();
                this.handler.removeCallbacks(this.progressRunnable);
                this.mediaPlayer.reset();
            } catch (Exception e) {
                QRomLog.e(TAG, e.getMessage());
            }
        }
    }

    public IBinder onBind(Intent arg0) {
        return this.binder;
    }

    public void onCompletion(MediaPlayer mp) {
        // Events from any player other than the current one are ignored; the other listeners below
        // check this too.
        if (mp == this.mediaPlayer) {
            this.playing = false;
            if ((pausedByPhone == false) && (this.callback != null))
                try {
                    this.callback.onCompletion();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Errors whose what value is -38 get no handling beyond returning true. Returning true
        // tells MediaPlayer the error was handled, so onCompletion is not called. The early false
        // while pausedByPhone is set lets onCompletion run, and that reports nothing in this
        // state.
        if ((mp == this.mediaPlayer)&&(what != -38)) {
            QRomLog.d(TAG, "onError");
            if (pausedByPhone == true)
                return false;
            if (this.mediaPlayer != null) {
                this.resetPlayer();
            }
            if (this.callback != null)
                try {
                    this.callback.onError();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
        return true;
    }

    public void onPrepared(MediaPlayer mp) {
        if (mp == this.mediaPlayer) {
            QRomLog.d(TAG, "onPrepared");
            if (this.callback != null) {
                // A song prepared while pausedByPhone is set is reported to the client as paused
                // rather than prepared.
                if (pausedByPhone == true)
                {
                    QRomLog.d(TAG, "onPrepared pauseFromPhone");
                    try {
                        this.callback.onPause();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                else 
                {
                    QRomLog.d(TAG, "mListener.onPrepared");
                    try {
                        this.callback.onPrepared();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if ((mp == this.mediaPlayer) && (this.callback != null))
            try {
                this.callback.onBufferingUpdate(percent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    public void onCreate() {
        super.onCreate();

        // 监听电话状态.
        TelephonyManager localTelephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (localTelephonyManager != null) {
            // Registers phoneStateListener with event mask 32; onDestroy removes it by listening
            // with 0.
            localTelephonyManager.listen(this.phoneStateListener, 32);
        }
        
        // 启动音乐播放线程
        HandlerThread localHandlerThread = new HandlerThread("YiyaMusic",Process.THREAD_PRIORITY_DEFAULT);
        localHandlerThread.start();
        this.handler = new Handler(localHandlerThread.getLooper(), this);
    }

    /**
     * 当服务被销毁时
     */
    public void onDestroy()
    {
        super.onDestroy();
        //停止播放
        this.playing = false;
        //移除前台服务
        this.stopForeground(true);

        TelephonyManager tel = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        if (tel != null) {
            tel.listen(this.phoneStateListener, 0);
        }
        if (this.handler != null) {
            // Pending start messages are dropped so the player is not started again during
            // teardown; other queued messages still run before the teardown message.
            this.handler.removeMessages(PLAYER_START);
            // Releasing the WifiLock, stopping and releasing the player happen on the handler
            // thread after any queued messages. That thread then quits.
            this.handler.sendEmptyMessage(PLAYER_ONDESTORY);
        }
        // Unregistering stops button broadcasts from reaching the callback after the service is
        // destroyed.
        if (this.notificationReceiver != null) {
            this.unregisterReceiver(this.notificationReceiver);
            this.notificationReceiver = null;
        }
    }

    // 用于处理状态栏的广播
    static final class NotificationReceiver extends
    		BroadcastReceiver {
    	/**
    	 * Button taps are only passed on through this service's callback; nothing else in the
    	 * service changes.
    	 */
    	final YiyaMusicService service;

    	NotificationReceiver(
    			YiyaMusicService paramYiyaMusicService) {
    		this.service = paramYiyaMusicService;
    	}

    	@Override
    	public final void onReceive(Context paramContext, Intent paramIntent) {
    		QRomLog.trace("YiyaMusicService", "NotificationReceiver->onReceive() action = "+ paramIntent.getAction());
    		// “播放/暂停”按钮点击事件接收
    		if ("STATUS_BAR_PLAY_CLICK_ACTION".equals(paramIntent.getAction())) {
    			QRomLog.d("YiyaMusicService", "STATUS_BAR_Play_CLICK_ACTION received");
    			// The play button is forwarded only while playing is true, so a tap after
    			// completion, a failed start or a new play does nothing.
    			if ((this.service.callback != null) && this.service.playing) {
    				try {
    					this.service.callback.onShowView();// 点击播放按钮
    				} catch (RemoteException e) {
    					e.printStackTrace();
    				}
    			}
    		}
    		// “关闭”按钮点击事件接收
    		else if("STATUS_BAR_DIMISS_CLICK_ACTION".equals(paramIntent.getAction())) {
    			QRomLog.d("YiyaMusicService", "STATUS_BAR_DIMISS_CLICK_ACTION received");
    			// The close button is forwarded whenever a callback exists, whatever the playing
    			// state.
    			if(this.service.callback != null){
    				try {
    					this.service.callback.onHideView();// 点击关闭播放
    				} catch (RemoteException e) {
    					e.printStackTrace();
    				}
    			}			
    		}
    	}
    }
}

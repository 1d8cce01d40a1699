/*
 * A fragment that shows a single image padded below the status bar and, once posted, plays a sound
 * and vibrates. effectRunnable, built from this fragment, is posted to the image view, so it runs
 * after onCreateView returns and the view is queued. playEffect releases any earlier player before
 * creating a new one, and onDestroy releases the last one, so the fragment holds at most one
 * MediaPlayer.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.ResourceIds;
import com.tencent.yiya.manager.AppContextHolder;

public class YiyaCurseCrackFragment extends YiyaBaseFragment {

    private MediaPlayer player;
    ImageView imageView;
    private Runnable effectRunnable = new EffectStarter(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = AppContextHolder.getInstance().getContext();
        imageView = (ImageView) View.inflate(context, LayoutRes.ac, null);
        imageView.setPadding(imageView.getPaddingLeft(),ScreenUtil.getInstance(context).getStatusBarHeight(),
        		imageView.getPaddingRight(), imageView.getPaddingBottom());
        // Posting defers the effect until the view's message queue runs it, instead of starting it
        // during view creation.
        imageView.post(effectRunnable);
        return imageView;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	releasePlayer();
    }
    
    final void playEffect() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            releasePlayer();
            try {
				// If MediaPlayer.create fails and returns null, the next call throws into the
				// catch below. The vibration still runs.
				player = MediaPlayer.create(context, ResourceIds.firstResId);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.setVolume(1.0f, 1.0f); // 左右声道音量设置
				player.start();
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The vibration lasts 1000 ms and runs whether or not the sound started.
            vibrator.vibrate(1000);
        }
    }
    
    private void releasePlayer() {
    	if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The field is cleared even when release throws, so a later call never releases the
			// same player twice.
			player = null;
		}
    }
}

package com.tencent.yiya.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.view.YiyaVoiceView;
import com.tencent.yiya.voice.VoiceCallback;

/**
 * The voice button: a tap while idle (state 0) starts listening (1); the end of speech that the
 * detector finds, or a tap while listening, stops it and uploads what was said (2, waiting for the
 * answer); a tap while waiting drops the request. The recorder's callbacks come on its
 * threads and are handed to the main thread.
 */
final class ButtonController implements VoiceCallback, View.OnClickListener {
    private final YiyaManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state;

    ButtonController(YiyaManager manager) {
        this.manager = manager;
        manager.getMainView().getVoiceView().voiceIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        trigger();
    }

    void trigger() {
        switch (state) {
            case 0:
                manager.stopSpeechAndInput();
                manager.getInputController().start();
                setState(1);
                break;
            case 1:
                manager.getInputController().stop();
                setState(2);
                break;
            default:
                manager.getWupManager().cancelRequest();
                setState(0);
                break;
        }
    }

    int getState() {
        return state;
    }

    boolean isActive() {
        return state != 0;
    }

    /** The views follow on the main thread (answers come on the request's thread). */
    void setState(final int newState) {
        state = newState;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                public void run() {
                    showState(newState);
                }
            });
        } else {
            showState(newState);
        }
    }

    private void showState(int newState) {
        YiyaVoiceView voiceView = manager.getMainView().getVoiceView();
        if (newState == 2) {
            voiceView.startSpin();
            voiceView.setHintText(StringRes.processingHint);
        } else {
            voiceView.stopSpin();
            voiceView.setHintText(newState == 1 ? StringRes.secret_word_recording : StringRes.startupHint);
        }
    }

    void release() {
        manager.getInputController().releaseRecorder();
        state = 0;
    }

    @Override
    public void onVolume(int volume) {
    }

    /**
     * The recorder's and the detector's ends (12 timeout, 100 recorder error, 102 stopped, the
     * detector's no-speech codes): listening stops and the button goes back to idle.
     */
    @Override
    public void onStatus(final int status) {
        handler.post(new Runnable() {
            public void run() {
                if (status == 100) {
                    Toast.makeText(manager.context, StringRes.voice_record_failed, Toast.LENGTH_SHORT).show();
                }
                manager.getInputController().resetState();
                setState(0);
            }
        });
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onSpeechStart() {
    }

    /**
     * What was said, compressed, goes to the server as a spoken query (command 1). Listening ends
     * at once, on the codec's thread, so that no later frames follow.
     */
    @Override
    public void onAudioChunk(final byte[] data) {
        manager.getInputController().resetState();
        handler.post(new Runnable() {
            public void run() {
                manager.getWupManager().prepare();
                manager.sendRequest(1, YiyaRequestFactory.buildAudioUpload(data, manager.getCurrentSession()));
                setState(2);
            }
        });
    }
}

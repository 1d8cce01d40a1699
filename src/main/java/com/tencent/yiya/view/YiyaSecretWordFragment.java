/*
 * Screen for creating or editing a secret-word pair, where the secret word comes from voice
 * dictation and appears in the status text, and the real word is typed into the input box.
 * onCreateView either fills the fields from the arguments or, for operation -1, queries the server
 * for the existing pair. Tapping the status text records audio, and each audio chunk is sent as a
 * dictation request whose reply text becomes the secret word. Confirm sends an add or modify
 * request, and a successful reply sets finished and goes back, after which onDestroyView reports
 * the result to the SecretWordCallback. Voice and network callbacks post messages to a main-looper
 * handler that applies UI changes, and they share recordState, secretWord, realWord and operType.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;
import TIRI.SecretWordRsp;
import TIRI.YiyaRsp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.YiyaLoadingDialog;
import com.tencent.yiya.data.WupEventDispatcher;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.WupCallback;
import com.tencent.yiya.manager.YiyaWupManager;
import com.tencent.yiya.voice.VoiceCallback;
import com.tencent.yiya.voice.VoiceManager;

import qrom.component.log.QRomLog;

/**
 * The class itself is the click, editor, dialog-cancel, voice and network callback, and also the
 * Runnable that drives the blinking, so handler.removeCallbacks(this) stops only the blink loop.
 */
public class YiyaSecretWordFragment extends YiyaBaseFragment implements
        DialogInterface.OnCancelListener, Handler.Callback, View.OnClickListener,
        TextView.OnEditorActionListener, VoiceCallback, WupCallback, Runnable {

    /**
     * Clears the typed real word when clicked.
     */
    View clearButton;
    private EditText wordInput;
    /**
     * Holds the secret word, and also shows the recording and recognizing hints and the recognized
     * text; submitWord reads the secret word back from this view.
     */
    private TextView statusText;
    private TextView titleText;
    private YiyaLoadingDialog loadingDialog;

    /**
     * Flipped on each blink tick to choose the highlight or dim color.
     */
    private boolean colorToggle = true;
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_RECOGNIZING = 2;
    /**
     * Goes from IDLE to RECORDING on start, to RECOGNIZING when MSG_RECOGNIZING is handled, and
     * back to IDLE on every stopRecording; the click handlers branch on it.
     */
    private int recordState = STATUS_IDLE;

    private SecretWordCallback resultCallback;

    private YiyaWupManager wupManager;
    private VoiceManager speechRecognizer;

    /**
     * Codes handled in handleMessage; MSG_RECORDING_TIMEOUT only stops the recorder.
     */
    private final static int MSG_RECORDING_TIMEOUT = 2;
    private final static int MSG_FINISH_FRAGMENT = 3;
    private final static int MSG_STOP_BLINK = 4;
    private final static int MSG_UPDATE_STATUS_WITH_COLOR = 5;
    private final static int MSG_SHOW_TOAST = 6;
    private final static int MSG_UPDATE_SECRET_REAL_WORD = 7;
    private final static int MSG_RECOGNIZING = 8;

    /**
     * Bound to the main looper, so the changes that callbacks post as messages run on the main
     * thread.
     */
    private Handler handler;

    /**
     * Saved in onCreateView and restored in onDestroyView, because the screen switches the window
     * to adjust-pan while it is open.
     */
    private int originalSoftInputMode;

    /**
     * The pair and operation as received from the arguments or the query reply; a modify request
     * sends these as the old values.
     */
    private String secretWord;
    private String realWord;
    private int operType;
    /**
     * operType can also be -1, which onCreateView treats as a request to query the server first.
     */
    private static final int OPER_ADD = 0;
    private static final int OPER_UPDATE = 1;

    /**
     * Snapshot taken at submit time and passed to onEditFinished if the server confirms.
     */
    private String inputSecretWord;
    private String inputRealWord;
    /**
     * Set only when a secret-word reply has oper command 1 or 2 with sub command 0; it chooses
     * between onEditFinished and onEditCanceled in onDestroyView.
     */
    private boolean finished = false;
    private FragmentViewHolder viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Context context = AppContextHolder.getInstance().getContext();
        // Inflated with the application context from the holder rather than with the supplied
        // inflater.
        View rootView = View.inflate(context, LayoutRes.yiya_secret_word, null);

        viewHolder = new FragmentViewHolder(rootView);

        clearButton = rootView.findViewById(IdRes.secret_word_clear);
        rootView.findViewById(IdRes.secret_word_confirm).setOnClickListener(this);
        clearButton.setOnClickListener(this);

        View topBar = rootView.findViewById(IdRes.title_bar);
        View backButton = topBar.findViewById(IdRes.title_bar_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) topBar.findViewById(IdRes.title_bar_text);

        setupSpannedTexts(rootView);

        Activity activity = AppContextHolder.getInstance().getActivity();
        Window window = activity.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Kept before the override below so that it can be restored when the view is destroyed.
        originalSoftInputMode = attr.softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        wordInput = (EditText) rootView.findViewById(IdRes.real_word_input);
        wordInput.setOnClickListener(this);
        wordInput.setOnEditorActionListener(this);
        wordInput.addTextChangedListener(new SecretWordTextWatcher(this));

        statusText = (TextView) rootView.findViewById(IdRes.secret_word_text);
        statusText.setOnClickListener(this);

        loadingDialog = new YiyaLoadingDialog(context);
        loadingDialog.setOnCancelListener(this);

        handler = new Handler(Looper.getMainLooper(), this);

        WupEventDispatcher holder = WupEventDispatcher.getInstance();
        wupManager = new YiyaWupManager();
        // Uploads the dispatcher's recent records (6 are requested) with the session id as soon as
        // the screen opens; this fragment is passed as the callback.
        wupManager.uploadRecords(holder.getRecords(6),
                holder.getSessionId(), AppContextHolder.getInstance().getContext(), this);
        speechRecognizer = new VoiceManager();
        speechRecognizer.setCallback(this);

        Bundle args = getArguments();

        // Missing strings become "" so later setText calls and requests see no null; without any
        // arguments operType stays OPER_ADD and both words stay null.
        if (args != null) {
            secretWord = args.getString("secret_word_key");
            if (secretWord == null) {
                secretWord = "";
            }
            realWord = args.getString("real_word_key");
            if (realWord == null) {
                realWord = "";
            }
            // When the key is absent, the operation falls back to OPER_ADD.
            operType = args.getInt("oper_type_key",
                    OPER_ADD);
        }

        setRootView(rootView);
        // -1 means the existing pair has to be queried first
        if (operType == -1) {
            // The fields stay empty until the query reply arrives and MSG_UPDATE_SECRET_REAL_WORD
            // fills them.
            querySecretWord();
            return this.rootView;
        } else {
            // getOperTypeText gives null for any value other than add or update.
            titleText.setText(getOperTypeText(operType));
            wordInput.setText(realWord);
            statusText.setText(secretWord);
            return this.rootView;
        }
    }

    /**
     * Builds the three tip texts: tips 1 and 2 are styled over both title and content, while the
     * real-word tip styles only its title.
     */
    private void setupSpannedTexts(View rootView) {
        Context context = AppContextHolder.getInstance().getContext();
        TextAppearanceSpan span;
        SpannableStringBuilder ssb;
        String text;

        text = getString(StringRes.secret_word_tip1_title);
        ssb = new SpannableStringBuilder(text);
        ssb.append(getString(StringRes.secret_word_tip1_content));

        span = new TextAppearanceSpan(context,
                StyleRes.secret_word_tip_style);
        ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) rootView.findViewById(IdRes.secret_word_tip1)).setText(ssb);

        text = getString(StringRes.secret_word_tip2_title);
        ssb = new SpannableStringBuilder(text);
        ssb.append(getString(StringRes.secret_word_tip2_content));
        span = new TextAppearanceSpan(context,
                StyleRes.secret_word_tip_style);
        ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) rootView.findViewById(IdRes.secret_word_tip2)).setText(ssb);

        TextView realText = (TextView) rootView.findViewById(IdRes.real_word_tip);
        text = getString(StringRes.real_word_tip_title);
        ssb = new SpannableStringBuilder(text);
        span = new TextAppearanceSpan(context,
                StyleRes.real_word_tip_style);
        ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Appended after setSpan; because the span's end is exclusive, this content keeps the
        // default appearance.
        ssb.append(getString(StringRes.real_word_tip_content));
        realText.setText(ssb);
    }

    /**
     * Maps the operation to its title string; any other value gives null.
     */
    private String getOperTypeText(int operType) {
        String text = null;
        switch (operType) {
            case OPER_ADD:
                text = getString(StringRes.secret_word_add_title);
                break;
            case OPER_UPDATE:
                text = getString(StringRes.secret_word_edit_title);
                break;
        }
        return text;
    }

    /**
     * Asks the server for the pair that matches secretWord, sending an empty real word; the reply
     * comes back as command 65 with oper command 5 and is applied in handleSecretWordRsp.
     */
    private void querySecretWord() {
        WupEventDispatcher holder = WupEventDispatcher.getInstance();
        com.qq.a.a.WupPacket request = YiyaRequestFactory.buildSecretWordPair(
                new TIRI.SecretWordPair(secretWord, ""), holder.getSessionId());
        // Request type 2 is used for secret-word traffic, while dictation audio goes out as type
        // 1; onResponse parses both the same way.
        wupManager.send(2, request, 0);
        // Cancelling this dialog runs onCancel, which aborts the query and leaves the screen.
        loadingDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Activity activity = AppContextHolder.getInstance().getActivity();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard first, then restores the saved soft-input mode.
        imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);

        activity.getWindow().setSoftInputMode(originalSoftInputMode);

        // finished is true only after a confirmed save; every other exit, including back or
        // cancelling the dialog, is reported as a cancel.
        if (resultCallback != null) {
            if (finished) {
                resultCallback.onEditFinished(inputSecretWord, inputRealWord, operType);
            } else {
                resultCallback.onEditCanceled();
            }
        }
        if (speechRecognizer != null) {
            speechRecognizer.resetState();
            speechRecognizer.shutdown();
        }
        if (wupManager != null) {
            wupManager.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (handler != null) {
            // Drops the delayed finish, any pending status update and the blink loop so they do
            // not touch the activity or views after the view is gone.
            handler.removeMessages(MSG_FINISH_FRAGMENT);
            handler.removeMessages(MSG_UPDATE_STATUS_WITH_COLOR);
            handler.removeCallbacks(this);
        }
    }

    public final void setResultCallback(SecretWordCallback callback) {
        resultCallback = callback;
    }

    /**
     * status is a color value passed to setTextColor, not one of the STATUS_ codes.
     */
    private void showStatus(String text, int status) {
        statusText.setTextColor(status);
        statusText.setText(text);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // In both branches the recorder is stopped; while idle only the blink callback is removed,
        // otherwise stopBlinking also clears the status text.
        if (viewId == IdRes.real_word_input) {
            // click on the input box
            if (recordState == STATUS_IDLE) {
                handler.removeCallbacks(this);
            } else {
                stopBlinking();
            }
            stopRecording();
        } else if (viewId == IdRes.secret_word_text) {
            toggleRecording();
        } else if (viewId == IdRes.title_bar_back) {
            /**
             * Close soft input keyboard
             */
            Activity activity = AppContextHolder.getInstance()
                    .getActivity();
            // Hides the keyboard first and closes 400 ms later through MSG_FINISH_FRAGMENT; the
            // button is made unclickable so that repeated taps cannot queue a second back press.
            if (activity != null) {
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        wordInput.getWindowToken(),
                        0);
                handler.sendEmptyMessageDelayed(MSG_FINISH_FRAGMENT, 400);
                view.setClickable(false);
            }
        } else if (viewId == IdRes.secret_word_confirm) {
            // stop if recording
            if (recordState != STATUS_IDLE) {
                // While recording, confirm only stops, so the hint text in the status view is
                // never submitted as the secret word.
                stopRecording();
                stopBlinking();
            } else {
                submitWord();
            }
        } else if (viewId == IdRes.secret_word_clear) {
            wordInput.setText("");
        }
    }

    /**
     * When idle, hides the keyboard and starts recording and blinking, but only if an activity
     * exists. Otherwise it cancels pending requests while recognizing and then stops both.
     */
    private void toggleRecording() {
        if (recordState == STATUS_IDLE) {
            Activity activity = AppContextHolder
                    .getInstance().getActivity();
            if (activity != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
                startRecording();
                startBlinking();
            }
        } else {
            if (recordState == STATUS_RECOGNIZING) {
                wupManager.cancelRequests();
            }
            stopRecording();
            stopBlinking();
        }
    }

    /**
     * Both words must be non-empty. Add sends the new pair, and modify sends the old pair together
     * with the new one. An empty word shows a toast through the handler, and no request is sent.
     */
    private void submitWord() {
        inputSecretWord = statusText.getText().toString();
        inputRealWord = wordInput.getText().toString();
        if (!TextUtils.isEmpty(inputSecretWord)
                && !TextUtils.isEmpty(inputRealWord)) {
            WupEventDispatcher holder = WupEventDispatcher.getInstance();
            com.qq.a.a.WupPacket request;
            switch (operType) {
                case OPER_ADD:
                    request = YiyaRequestFactory.buildSecretWordAdd(
                            inputSecretWord, inputRealWord, holder.getSessionId());
                    wupManager.send(2, request, 0);
                    break;
                case OPER_UPDATE:
                    request = YiyaRequestFactory.buildSecretWordModify(
                            secretWord, realWord, inputSecretWord,
                            inputRealWord, holder.getSessionId());
                    wupManager.send(2, request, 0);
                    break;
                // For example, operType stays -1 when a query reply carried no pair; then submit
                // does nothing and no dialog appears.
                default:
                    return;
            }
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } else {
            String msg = getString(StringRes.secret_word_input_empty);
            handler.sendMessage(Message.obtain(handler,
                    MSG_SHOW_TOAST, msg));
        }
    }

    private void startRecording() {
        if (speechRecognizer != null) {
            // The state changes only when a recognizer exists.
            recordState = STATUS_RECORDING;
            speechRecognizer.start();
        }
    }

    private void stopRecording() {
        if (speechRecognizer != null) {
            recordState = STATUS_IDLE;
            speechRecognizer.stop();
        }
    }

    /**
     * Shows the recording hint and posts this Runnable at once; run then reposts itself every 400
     * ms until removeCallbacks is called.
     */
    private void startBlinking() {
        statusText.setText(getString(StringRes.secret_word_recording));
        handler.post(this);
    }

    private void stopBlinking() {
        // Clearing the text also erases any secret word that was shown.
        statusText.setText("");
        handler.removeCallbacks(this);
    }

    /**
     * Done and unspecified actions hide the keyboard and are consumed; any other action returns
     * false and gets default handling.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                Activity activity = AppContextHolder
                        .getInstance().getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(wordInput.getWindowToken(), 0);
                }
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When the app context is null, every message is ignored, yet the handler still reports it
        // as handled.
        final Context context = AppContextHolder
                .getInstance().getContext();
        if (context != null) {
            switch (msg.what) {
                case MSG_FINISH_FRAGMENT:
                    Activity activity = AppContextHolder.getInstance().getActivity();
                    // Closing goes through the activity's back handling instead of removing the
                    // fragment directly.
                    activity.onBackPressed();
                    break;
                case MSG_UPDATE_STATUS_WITH_COLOR:
                    // Shows the recognized text in the highlight color; the blink loop has already
                    // been removed, so the color stays.
                    showStatus((String) msg.obj,
                            AppContextHolder
                                    .getInstance().getContext().getResources().getColor(ColorRes.secret_word_highlight));
                    break;
                case MSG_RECORDING_TIMEOUT:
                    stopRecording();
                    break;
                case MSG_STOP_BLINK:
                    stopBlinking();
                    break;
                case MSG_SHOW_TOAST:
                    Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_UPDATE_SECRET_REAL_WORD:
                    // Applies the query result; obj is the title, which is null when the reply
                    // held no pair.
                    wordInput.setText(realWord);
                    statusText.setText(secretWord);
                    titleText.setText((String) msg.obj);
                    break;
                case MSG_RECOGNIZING:
                    // Set here on the main thread after the stop message, so the state ends at
                    // RECOGNIZING.
                    recordState = STATUS_RECOGNIZING;
                    statusText.setText(getString(StringRes.secret_word_recognizing));
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    // Alternates the status text color every 400 ms while blinking
    @Override
    public void run() {
        // Nothing is reposted while statusText is null, which ends the loop.
        if (statusText != null) {
            Resources res = AppContextHolder.getInstance().getContext()
                    .getResources();
            if (colorToggle) {
                statusText.setTextColor(res.getColor(ColorRes.secret_word_highlight));
            } else {
                statusText.setTextColor(res.getColor(ColorRes.secret_word_dim));
            }
            colorToggle = !colorToggle;
            handler.postDelayed(this, 400);
        }
    }

    @Override
    public final void onAudioChunk(byte[] audio) {
        // Both messages are queued in order: MSG_RECORDING_TIMEOUT runs stopRecording, which sets
        // IDLE, and then MSG_RECOGNIZING sets RECOGNIZING, so a confirm or status tap while
        // waiting still takes the stop path.
        handler.sendEmptyMessage(MSG_RECORDING_TIMEOUT);
        // change status hint to recognizing
        handler.sendEmptyMessage(MSG_RECOGNIZING);
        WupEventDispatcher holder = WupEventDispatcher.getInstance();
        com.qq.a.a.WupPacket request = YiyaRequestFactory
                .buildDictateScene(25, audio, holder.getSessionId());
        // Sent as request type 1; its reply arrives in onResponse and is handled as command 66.
        wupManager.send(1, request, 0);
    }

    @Override
    public final void onStatus(int status) {
        // Every status stops the recorder; only 10 and 12 also stop the blinking and show their
        // failure toasts, and other values change nothing more.
        stopRecording();
        Context context = AppContextHolder
                .getInstance().getContext();
        if (context != null) {
            switch (status) {
                case 10:
                    handler.sendEmptyMessage(MSG_STOP_BLINK);
                    handler.obtainMessage(MSG_SHOW_TOAST, getString(StringRes.voice_record_failed))
                            .sendToTarget();
                    break;
                case 12:
                    handler.sendEmptyMessage(MSG_STOP_BLINK);
                    handler.obtainMessage(MSG_SHOW_TOAST, getString(StringRes.voice_record_unavailable))
                            .sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRecordStart() {
    }

    @Override
    public final void onVolume(int vol) {
    }

    @Override
    public final void onSpeechStart() {
    }

    @Override
    public final void onError(int errorCode, int errorType) {
        // The loading dialog is dismissed for any error; only error types 1 and 2 also stop
        // blinking and recording after 400 ms and show the network-error toast.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (errorType == 1
                || errorType == 2) {
            handler.sendEmptyMessageDelayed(MSG_STOP_BLINK, 400);
            handler.sendEmptyMessageDelayed(MSG_RECORDING_TIMEOUT, 400);
            Context context = AppContextHolder
                    .getInstance().getContext();
            if (context != null) {
                String msg = context
                        .getString(StringRes.network_error);
                handler.obtainMessage(MSG_SHOW_TOAST, msg).sendToTarget();
            }
        }
    }

    @Override
    public final void onResponse(byte[] wup, int requestType) {
        // Decodes the raw bytes; a packet is handled only when it decodes, has a positive request
        // id and carries an "stRsp" object.
        com.qq.a.a.WupPacket request = YiyaWupManager.decodePacket(wup);
        if (request != null) {
            switch (requestType) {
                case 1:
                case 2:
                    if (request.getRequestId() > 0) {
                        YiyaRsp rsp = (YiyaRsp) request.get("stRsp");
                        if (rsp != null) {
                            handleYiyaRsp(rsp);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleYiyaRsp(YiyaRsp rsp) {
        int cmd = rsp.iOpCMD;
        switch (cmd) {
            // Command 65 carries a secret-word reply and closes the loading dialog first.
            case 65:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                handleSecretWordRsp(rsp);
                break;
            case 66:
                QRomLog.d(getClass().getSimpleName(),
                        "dictate mode : " + rsp.sOStr);
                // Stops the recorder and the blink loop directly, then posts the text so it
                // appears highlighted; an empty result clears the status and shows a no-result
                // toast.
                stopRecording();
                handler.removeCallbacks(this);
                if (!TextUtils.isEmpty(rsp.sOStr)) {
                    handler.sendMessage(Message
                            .obtain(handler, MSG_UPDATE_STATUS_WITH_COLOR,
                                    rsp.sOStr));
                } else {
                    handler.sendMessage(Message.obtain(handler, MSG_UPDATE_STATUS_WITH_COLOR, ""));
                    handler.obtainMessage(MSG_SHOW_TOAST, getString(StringRes.dictate_no_result))
                            .sendToTarget();
                }
                break;
            default:
                break;
        }
    }

    private void handleSecretWordRsp(YiyaRsp yiyaRsp) {
        SecretWordRsp rsp = new SecretWordRsp();
        // vcRes is decoded into a SecretWordRsp; if decoding fails, the reply is dropped without
        // any message.
        boolean success = YiyaRequestFactory.decodeResponse(
                rsp, yiyaRsp.vcRes);
        if (success) {
            switch (rsp.iOperCmd) {
                case 1:
                case 2:
                    // The server's tip is shown whatever the sub command is.
                    handler.sendMessage(Message.obtain(handler,
                            MSG_SHOW_TOAST, rsp.sTips));
                    if (rsp.iSubCmd == 0) {
                        // Set before the finish message is sent, so onDestroyView reports
                        // onEditFinished.
                        finished = true;
                        handler.sendEmptyMessage(MSG_FINISH_FRAGMENT);
                    }
                    break;
                case 5:
                    String type = null;
                    int size = rsp.vecSecretWord.size();
                    // With sub command 0, the first pair is loaded as the existing one and the
                    // mode becomes update. With any other sub command, the first pair's secret
                    // word goes into realWord, secretWord is cleared and the mode becomes add, so
                    // a pair ("abc", "xyz") leaves realWord "abc" and secretWord "".
                    if (rsp.iSubCmd == 0) {
                        if (size > 0) {
                            SecretWordPair pair = (SecretWordPair) rsp.vecSecretWord
                                    .get(0);
                            secretWord = pair.sSecretWord;
                            realWord = pair.sRealWord;
                            operType = OPER_UPDATE;
                            type = getString(StringRes.secret_word_edit_title);
                        }
                    } else {
                        if (size > 0) {
                            SecretWordPair pair = (SecretWordPair) rsp.vecSecretWord
                                    .get(0);
                            realWord = pair.sSecretWord;
                            secretWord = "";
                            operType = OPER_ADD;
                            type = getString(StringRes.secret_word_add_title);
                        }
                    }
                    // This is sent even for an empty list; the title is then set to null and the
                    // fields show their current values.
                    handler.sendMessage(Message.obtain(handler,
                            MSG_UPDATE_SECRET_REAL_WORD, type));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Aborts outstanding requests, including the initial query, and then leaves the screen.
        if (wupManager != null) {
            wupManager.cancelRequests();
        }
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}

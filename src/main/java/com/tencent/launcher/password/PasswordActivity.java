/*
 * Runs a four-digit code screen that either checks an entered code against the stored one or sets
 * a new code by asking for it twice. Key codes from KeyboardView arrive in onKey, which edits the
 * input buffer and the index of the last entered digit, redraws the asterisk masks and hands the
 * current PasswordState to handleState. handleState acts on the phase and may chain into another
 * phase; results go to the launcher's click handler right after finish(). onResume empties the
 * buffer and picks the starting phase from the intent extras.
 */
package com.tencent.launcher.password;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;

public class PasswordActivity extends Activity implements KeyListener {
    private TextView[] passwordViews;
    private TextView messageText;
    private KeyboardView keyboard;
    private TextView titleText;

    // activity的状态
    private PasswordState state;
    /**
     * Digits typed so far as characters; in the set flow it holds the second entry once the first
     * has moved to firstInput.
     */
    private StringBuilder input = new StringBuilder();
    /**
     * First entry of a new code, kept until the confirming entry is compared with it.
     */
    private String firstInput;
    /**
     * Pending delayed Runnable from scheduleClear; while non-null it also blocks backspace in
     * onKey.
     */
    private Runnable clearTask;

    /**
     * 处理状态，如果需要则转换到下个状态。
     * 
     * @param pwdState
     */
    private void handleState(PasswordState pwdState) {
        this.state = pwdState;

        // Phases handled here: 1 verify, 2 first entry of a new code, 3 confirmation entry, 4
        // done, 5 mismatch. Index is the position of the last digit, -1 meaning none, so index 3
        // means four digits.
        switch (state.phase) {
            // 验证密码
            case 1:
                if (state.index == 3) {
                    ItemClickHandler clickHandler = Launcher.getInstance().getClickHandler();
                    String pwd = clickHandler.getPassword();
                    // On failure the index returns to -1 and the buffer is emptied, but the four
                    // masks stay lit until the scheduled clear runs.
                    if (input.toString().equals(pwd)) {
                        this.finish();
                        clickHandler.onPasswordResult(1, null);
                    } else {
                        showErrorColor();
                        messageText.setText(R.string.pwd_check_faied);
                        this.state.index = -1;
                        input.setLength(0);
                        scheduleClear();
                    }
                }
                break;

            // 设置密码（首次输入）
            case 2:
                if (state.index == 3) {
                    // Entering phase 3 with index -1 and a four-character buffer makes that call
                    // move the buffer into firstInput; typing 1,2,3,4 leaves firstInput = "1234"
                    // and input empty.
                    handleState(new PasswordState(3, -1));
                    scheduleClear();
                }
                break;

            // 再次输入确认
            case 3:
                showNormalColor();
                messageText.setText(R.string.pwd_typed_again);
                if (state.index == -1 && input.length() == 4) {
                    firstInput = input.toString();
                    input.setLength(0);
                }

                if (state.index == 3) {
                    // Here input holds only the second four digits, since the first were moved out
                    // when phase 3 began.
                    if (input.toString().equals(firstInput)) {
                        handleState(new PasswordState(4, -1));
                    } else {
                        handleState(new PasswordState(5, -1));
                    }
                }
                break;

            // 两次输入不一致
            case 5:
                showErrorColor();
                messageText.setText(R.string.pwd_confirm_faied);
                input.setLength(0);
                // Returning to phase 2 with index -1 restarts the two-entry flow; phase 2 does
                // nothing until a fourth digit arrives again.
                handleState(new PasswordState(2, -1));
                scheduleClear();
                break;

            // 设置完成
            case 4:
                this.finish();
                // Phase 4 is reached only from the phase 3 comparison, so input equals the
                // confirmed code here.
                Launcher.getInstance().getClickHandler().onPasswordResult(
                        1, input.toString());
        }
    }

    /**
     * 绑定界面元素
     */
    private void bindViews() {
        passwordViews = new TextView[4];
        // 密码掩码
        passwordViews[0] = (TextView) findViewById(R.id.password1);
        passwordViews[1] = (TextView) findViewById(R.id.password2);
        passwordViews[2] = (TextView) findViewById(R.id.password3);
        passwordViews[3] = (TextView) findViewById(R.id.password4);

        // 标题、信息
        messageText = (TextView) findViewById(R.id.messageText);

        // 键盘
        keyboard = (KeyboardView) findViewById(R.id.keyboard);
        keyboard.setListener(this);

        // 顶部标题
        titleText = (TextView) findViewById(R.id.title);
    }

    /**
     * 显示密码掩码。
     * 
     * @param count
     */
    private void showMasks(int count) {
        // 清除现有显示
        clearInput();

        // 重新写入
        for (int i = 0; i < passwordViews.length; i++) {
            // Draws count + 1 asterisks, since count is the last digit's index: -1 shows none and
            // 3 shows all four.
            if (i <= count) {
                passwordViews[i].setText("*");
            } else {
                break;
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initFromIntent() {
        // 根据不同的状态初始化界面
        switch (getIntent().getIntExtra("activity_state", -1)) {
            case 1:
                // Only the message differs between the first-time and later set flows; both start
                // at phase 2.
                boolean firstTime = getIntent().getBooleanExtra("activity_state_frist", false);

                // 设置（来自首次设置/更新设置）
                titleText.setText(R.string.pwd_set_title);
                showNormalColor();

                if (firstTime) {
                    messageText.setText(R.string.pwd_set_first);
                } else {
                    messageText.setText(R.string.pwd_set);
                }

                handleState(new PasswordState(2, -1));
                break;

            case 2:
                // 验证
                showNormalColor();
                messageText.setText(R.string.pwd_typed);
                titleText.setText(R.string.pwd_typed_title);

                handleState(new PasswordState(1, -1));
                break;

            default:
                // A missing or unknown value sets phase 0, which handleState takes no action on.
                handleState(new PasswordState(0, -1));
        }
    }

    /**
     * 错误状态下的字体颜色
     */
    private void showErrorColor() {
        int color = this.getResources().getColor(R.color.password_title_error);
        messageText.setTextColor(color);
        color = this.getResources().getColor(R.color.password_title_shadow);
        messageText.setShadowLayer(1, 1, 1, color);
    }

    /**
     * 恢复正常字体颜色
     */
    private void showNormalColor() {
        int color = this.getResources().getColor(R.color.password_title);
        messageText.setTextColor(color);
        color = this.getResources().getColor(R.color.password_title_shadow);
        messageText.setShadowLayer(1, 1, 1, color);
    }

    /**
     * 延迟300ms执行清除任务。
     */
    private void scheduleClear() {
        // Only one clear waits at a time; a request while one is pending is ignored.
        if (clearTask == null) {
            clearTask = new FolderCallbacks(this);
            keyboard.postDelayed(clearTask, 300);
        }
    }

    /**
     * 清除输入状态
     */
    public void clearInput() {
        // showMasks calls this on every keystroke, so a digit typed during the 300 ms wait cancels
        // the pending clear.
        if (clearTask != null) {
            keyboard.removeCallbacks(clearTask);
            clearTask = null;
        }

        for (int i = 0; i < passwordViews.length; i++) {
            TextView view = passwordViews[i];
            view.setText("");
        }
    }

    // ////////////////////////////// implements KeyListener start

    @Override
    public void onKey(int keyCode) {
        switch (keyCode) {
            case -1:
                // Backspace is ignored while a clear is pending, so it cannot edit a buffer that
                // is about to be wiped.
                if (clearTask != null) return;

                int length = input.length();
                if (length > 0) {
                    input.deleteCharAt(length - 1);
                    // With index -1 no mask is drawn, so only the buffer shrinks and the index is
                    // not lowered further.
                    if (state.index != -1) {
                        state.index--;
                        showMasks(state.index);
                    }
                    handleState(state);
                }
                break;

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // append(int) adds the digit's decimal character, so key 7 adds '7'.
                input.append(keyCode);
                state.index++;
                showMasks(state.index);
                handleState(state);
        }
    }

    // ////////////////////////////// implements KeyListener end

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.password);

        bindViews();
    }

    protected void onResume() {
        super.onResume();
        // Emptied on every resume so a half-typed code from before a pause does not carry into the
        // restarted phase.
        input.setLength(0);
        initFromIntent();
    }
}

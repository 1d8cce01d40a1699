/*
 * A text input bar made of an EditText and a send button. onFinishInflate looks up both children
 * and registers the toolbar as the text, click and focus listener. setManager must be called
 * before the user interacts, because it passes the send button, the action button and editor
 * actions to the YiyaManager, and the click and focus handlers use that manager. afterTextChanged
 * enables and recolours the send button only when the normalized text is non-empty, and
 * getInputText returns the typed text while also clearing it.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.utils.StringHelper;

public class YiyaTextToolbar extends RelativeLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener
{
    private YiyaManager manager;
    private EditText inputEditText;
    private Button sendButton;

    public YiyaTextToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public final void setManager(YiyaManager yiyaManager)
    {
        manager = yiyaManager;
        // Relies on onFinishInflate having already set sendButton and inputEditText.
        sendButton.setOnClickListener(manager);
        findViewById(IdRes.text_toolbar_action_button).setOnClickListener(manager);
        inputEditText.setOnEditorActionListener(manager);
    }

    public final void clearInput()
    {
        // The hint is cleared as well, so a later setHintRes call is needed to show a hint again.
        inputEditText.setHint("");
        inputEditText.setText("");
        inputEditText.clearFocus();
    }

    public final void setHintRes(int hintRes)
    {
        inputEditText.setHint(hintRes);
    }

    /**
     * Reading also empties the field: a second call right after returns an empty string. The
     * result is null only when getText returns null.
     */
    public final String getInputText()
    {
        Editable editable = this.inputEditText.getText();
        String str = null;
        if (editable != null) {
            str = editable.toString();
            editable.clear();
        }
        return str;
    }

    public void setVisibility(int visibility)
    {
        // 0 is View.VISIBLE; selecting all the text lets the next keystroke replace the previous
        // query.
        if (visibility == 0) {
            this.inputEditText.selectAll();
            this.inputEditText.requestFocus();
        }
        super.setVisibility(visibility);
    }

    public void afterTextChanged(Editable s)
    {
        String txt = s.toString();
        boolean enable = false;
        // Whether send is enabled depends on the normalized text, so input that normalize reduces
        // to nothing leaves the button disabled.
        if (!TextUtils.isEmpty(txt)) {
            txt = StringHelper.normalize(txt);
        }
        if (txt.length() > 0) {
            enable = true;
        }
        this.sendButton.setEnabled(enable);

        int textColor;

        if (enable) {
            textColor = ColorRes.send_text_enabled;
        } else {
        	textColor = ColorRes.send_text_disabled;
        }

        // The colour is applied as a state list, so the button keeps the pressed and enabled
        // variants defined in that resource.
        this.sendButton.setTextColor(getResources().getColorStateList(textColor));
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.sendButton = ((Button) findViewById(IdRes.text_toolbar_send_button));
        this.inputEditText = ((EditText) findViewById(IdRes.text_toolbar_input));
        this.inputEditText.setOnClickListener(this);
        this.inputEditText.addTextChangedListener(this);
        this.inputEditText.setOnClickListener(this);
        this.inputEditText.setOnFocusChangeListener(this);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    { 
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass measures the edit text. Its height is copied to the send button, and the
        // second pass measures again so the button takes that height.
        int focusedHeight = this.inputEditText.getMeasuredHeight();
        ViewGroup.LayoutParams params = this.sendButton.getLayoutParams();
        params.height = focusedHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void hideKeyboard()
    {
        if (this.inputEditText.getVisibility() == View.VISIBLE) {
            InputMethodManager inputMethodManager = 
                    (InputMethodManager) this.inputEditText.getContext()
                    .getSystemService("input_method");
            // Uses the edit text's window token; only the soft keyboard for that window is hidden.
            inputMethodManager.hideSoftInputFromWindow(
                    this.inputEditText.getWindowToken(), 0);
        }
    }

    public void onFocusChange(View view, boolean hasFocus)
    {
        // Acts only when focus is gained; losing focus changes nothing here.
        if (hasFocus) {
            this.manager.getMainView().showTextInput();
        }
    }

    public void onClick(View view)
    {
        this.manager.getMainView().showTextInput();
    }
}

package com.tencent.qlauncher.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * The folder name field. Back while the keyboard is up ends the editing as if Done had been
 * pressed, so the folder keeps the typed name instead of closing.
 */
public class FolderEditText extends EditText {
    private VOperateFolder folder;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFolderListener(VOperateFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus() && folder != null) {
            return folder.onEditorAction(this, EditorInfo.IME_ACTION_DONE, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}

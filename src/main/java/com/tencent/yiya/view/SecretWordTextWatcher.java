/*
 * Text watcher for the secret word fragment's input. It shows the clear button only while the
 * field holds text; when the field is emptied the button becomes INVISIBLE, which keeps its layout
 * space.
 */
package com.tencent.yiya.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SecretWordTextWatcher
    implements TextWatcher
{

    SecretWordTextWatcher(YiyaSecretWordFragment yiyasecretwordfragment)
    {
        this.fragment = yiyasecretwordfragment;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if(charsequence.length() == 0)
            this.fragment.clearButton.setVisibility(View.INVISIBLE);
        else
            this.fragment.clearButton.setVisibility(View.VISIBLE);
    }

    final YiyaSecretWordFragment fragment;
}

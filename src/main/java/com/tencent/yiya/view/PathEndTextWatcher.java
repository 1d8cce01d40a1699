/*
 * Watches the map path field paired with toClearView. Its clear view is shown only while the field
 * has text. Every edit also marks plane and train search as available again and re-enables the
 * search buttons.
 */
package com.tencent.yiya.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PathEndTextWatcher implements TextWatcher
{

    PathEndTextWatcher(YiyaMapPathView yiyamappathview)
    {
        super();
        this.view = yiyamappathview;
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
            view.toClearView.setVisibility(View.INVISIBLE);
        else
            view.toClearView.setVisibility(View.VISIBLE);
        view.planeAvailable = true;
        view.trainAvailable = true;
        view.setSearchButtonsEnabled(true);
    }

    final YiyaMapPathView view;
}

/*
 * Builds the dialog's view tree once in the constructor, and each setter fills one part and
 * reveals it. Buttons and their listeners sit in two parallel lists matched by position. The
 * dialog itself is every button's click listener and dispatches by the tapped button's index, so
 * buttons and listeners can be set in either order.
 */
package com.tencent.yiya;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The assistant's dialog: a title, a message, a body (a list, a picker or any view), a check box
 * and a row of buttons. A button without a listener closes the dialog. The style flags are kept
 * for the caller (the screen's look is Android's).
 */
public class MapDialog extends Dialog implements View.OnClickListener {
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout body;
    private final CheckBox checkBox;
    private final LinearLayout buttonRow;
    /**
     * Position in this list is the key into listeners; the two lists are replaced independently
     * and may differ in length.
     */
    private final List<Button> buttons = new ArrayList<Button>();
    private final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int styleFlags;

    /**
     * The order of addView fixes the vertical order: title, message, body, check box, then the
     * button row. The hidden parts are GONE, so they take no space until a setter shows them.
     */
    protected MapDialog(Context context) {
        super(context);
        // Views are made with the dialog's own themed context rather than the one passed in.
        Context c = getContext();
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(c);
        messageView = new TextView(c);
        body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        checkBox = new CheckBox(c);
        buttonRow = new LinearLayout(c);
        titleView.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        checkBox.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(body);
        root.addView(checkBox);
        root.addView(buttonRow);
        setContentView(root);
    }

    public static MapDialog create(Context context, int styleFlags) {
        MapDialog dialog = new MapDialog(context);
        dialog.setStyleFlags(styleFlags);
        return dialog;
    }

    public void setStyleFlags(int flags) {
        styleFlags = flags;
    }

    public int getStyleFlags() {
        return styleFlags;
    }

    /**
     * Replaces Dialog's window title with the title view; once shown, nothing here hides it again.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * getText keeps any styling in the resource string.
     */
    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        setMessage(message);
    }

    public void setMessageRes(int resId) {
        setMessage(getContext().getText(resId));
    }

    /**
     * The box starts unchecked; the caller reads it later through isCheckBoxChecked.
     */
    public void setCheckBoxText(int resId) {
        checkBox.setText(resId);
        checkBox.setVisibility(View.VISIBLE);
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    /** Shows the check box with this text and gives it (e.g. for its margins). */
    public CheckBox showCheckBox(int resId) {
        setCheckBoxText(resId);
        return checkBox;
    }

    /**
     * Full width with natural height; the body's previous view goes away.
     */
    public void setCustomView(View view) {
        setBodyView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clearing first keeps one view in the body at a time, so a later list, picker or custom view
     * replaces the earlier one.
     */
    public void setBodyView(View view, ViewGroup.LayoutParams params) {
        body.removeAllViews();
        body.addView(view, params);
    }

    /** Shows the adapter's rows as the body; a tap on one goes to the listener. */
    public ListView setListAdapter(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(listener);
        setCustomView(list);
        return list;
    }

    /** The buttons' texts, first to last. */
    public MapDialog setButtons(int first, int... rest) {
        buttons.clear();
        buttonRow.removeAllViews();
        addButton(first, rest);
        return this;
    }

    public MapDialog setButtonTexts(int first, int... rest) {
        return setButtons(first, rest);
    }

    /**
     * Replaces every button as setButtons does; addButton is the one that appends.
     */
    public MapDialog addButtons(int first, int... rest) {
        return setButtons(first, rest);
    }

    /**
     * Appends to the existing buttons, so a listener's position counts from the first button ever
     * added since the last setButtons.
     */
    public MapDialog addButton(int first, int... rest) {
        addOneButton(first);
        for (int text : rest) {
            addOneButton(text);
        }
        return this;
    }

    private void addOneButton(int text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        buttons.add(button);
        // Zero width with weight 1 gives the row's buttons equal shares of its width.
        buttonRow.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The buttons' listeners, first to last; a null one leaves its button closing the dialog. */
    public MapDialog setButtonListeners(View.OnClickListener first, View.OnClickListener... rest) {
        listeners.clear();
        listeners.add(first);
        for (View.OnClickListener listener : rest) {
            listeners.add(listener);
        }
        return this;
    }

    public MapDialog setOnClickListeners(View.OnClickListener first, View.OnClickListener... rest) {
        return setButtonListeners(first, rest);
    }

    public MapDialog setClickListeners(View.OnClickListener first, View.OnClickListener... rest) {
        return setButtonListeners(first, rest);
    }

    @Override
    public void onClick(View view) {
        // Only the buttons have this dialog as their listener, so the index is found. A listener
        // runs instead of dismissing, so it must close the dialog itself if that is wanted.
        int index = buttons.indexOf(view);
        View.OnClickListener listener = index >= 0 && index < listeners.size() ? listeners.get(index) : null;
        if (listener != null) {
            listener.onClick(view);
        } else {
            dismiss();
        }
    }
}

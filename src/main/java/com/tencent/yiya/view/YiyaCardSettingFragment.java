/*
 * Builds a vertical list of check boxes, one per entry of TITLES, each checked from the matching
 * YiyaConfigManager switch, and writes a toggled box back to its switch. A box is linked to its
 * switch only by its index, kept in its tag. TITLES, the states array and the cases of
 * onCheckedChanged must therefore stay in the same order. The list becomes the root view, so it
 * takes touches meant for the page beneath.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.manager.YiyaConfigManager;

/**
 * The cards the assistant shows when it opens (settings): all off, new functions, this day in
 * history, the history's top, notes and the local alarm clock, each a switch kept by
 * YiyaConfigManager.
 */
public final class YiyaCardSettingFragment extends YiyaBaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Position i here becomes tag i and must match case i in onCheckedChanged.
     */
    private static final int[] TITLES = { StringRes.card_close_all, StringRes.card_new_function,
            StringRes.card_history_today, StringRes.card_history_top, StringRes.card_note,
            StringRes.card_local_alarm };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(context.getResources().getColor(ColorRes.main_background));
        // The states are read only when the view is created; a switch changed elsewhere does not
        // update an open list.
        boolean[] states = { YiyaConfigManager.isCardCloseAllSwitch(), YiyaConfigManager.isCardNewFunctionSwitch(),
                YiyaConfigManager.isCardHistoryTodaySwitch(), YiyaConfigManager.isCardHistoryTopSwitch(),
                YiyaConfigManager.isCardNoteSwitch(), YiyaConfigManager.isCardLocalAlarmClockSwitch() };
        for (int i = 0; i < TITLES.length; i++) {
            CheckBox box = new CheckBox(context);
            box.setText(TITLES[i]);
            // The box is checked before its listener is set, so the initial state is not written
            // back to the config.
            box.setChecked(states[i]);
            box.setTag(Integer.valueOf(i));
            box.setOnCheckedChangeListener(this);
            list.addView(box);
        }
        setRootView(list);
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton box, boolean isChecked) {
        // The tag set in onCreateView is always an Integer from 0 to 5.
        switch (((Integer) box.getTag()).intValue()) {
            case 0:
                YiyaConfigManager.setCardCloseAllSwitch(isChecked);
                break;
            case 1:
                YiyaConfigManager.setCardNewFunctionSwitch(isChecked);
                break;
            case 2:
                YiyaConfigManager.setCardHistoryTodaySwitch(isChecked);
                break;
            case 3:
                YiyaConfigManager.setCardHistoryTopSwitch(isChecked);
                break;
            case 4:
                YiyaConfigManager.setCardNoteSwitch(isChecked);
                break;
            // Tag 5 lands here, so toggling the sixth box sets the local alarm clock switch; any
            // other unmatched tag would land here too.
            default:
                YiyaConfigManager.setCardLocalAlarmClockSwitch(isChecked);
                break;
        }
    }
}

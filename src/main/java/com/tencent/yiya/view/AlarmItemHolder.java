/*
 * Bundles the six views of one alarm row into one object, so code filling a row reaches each view
 * directly. All six are final fields, set only by the constructor.
 */
package com.tencent.yiya.view;

import android.view.View;
import android.widget.TextView;

import com.tencent.qlauncher.widget.v2.SwitchV2;

/** The views of one row of the alarm list. */
final class AlarmItemHolder {
    final TextView dateView;
    final TextView labelView;
    final TextView timeView;
    final SwitchV2 switchView;
    final View positionView;
    final View editView;

    AlarmItemHolder(TextView dateView, TextView labelView, TextView timeView, SwitchV2 switchView, View positionView, View editView) {
        this.dateView = dateView;
        this.labelView = labelView;
        this.timeView = timeView;
        this.switchView = switchView;
        this.positionView = positionView;
        this.editView = editView;
    }
}

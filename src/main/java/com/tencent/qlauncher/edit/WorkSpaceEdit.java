package com.tencent.qlauncher.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qlauncher.drag.DragObject;
import com.tencent.qlauncher.drag.DragSession;
import com.tencent.qlauncher.home.Launcher;

/**
 * The edit panel from which new items (widgets, shortcuts) are dragged onto the pages. Items
 * dragged from it are new copies, so a failed drop leaves nothing to put back.
 */
public class WorkSpaceEdit extends LinearLayout implements DragSession {

    public WorkSpaceEdit(Context context) {
        super(context);
    }

    public WorkSpaceEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success, boolean deferred) {
        setPressed(false);
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        Launcher.getInstance().getDragLayer().getLocationInDragLayer(this, loc);
    }
}

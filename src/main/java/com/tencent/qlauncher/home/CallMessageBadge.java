/*
 * Sets the badge text on phone or messaging app icons. Both setters go through show, which turns
 * the count into a badge message and gathers the workspace items together with the items of every
 * folder. show sets the message on each AppItem of the matching category and then redraws that
 * item's view if the workspace has one. Otherwise it refreshes the folder that holds the item.
 */
package com.tencent.qlauncher.home;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qlauncher.component.AppCategory;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.widget.v2.LauncherItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The missed-call and unread-message counts shown as badges on the phone and messaging icons of
 * the home screen, folders included. A count of 0 clears the badge.
 */
final class CallMessageBadge {
    private final LauncherUI home;

    CallMessageBadge(LauncherUI home) {
        this.home = home;
    }

    final void setMessageCount(String count) {
        show(AppCategory.MESSAGE, count);
    }

    final void setCallCount(String count) {
        show(AppCategory.PHONE, count);
    }

    private void show(AppCategory category, String count) {
        // Null, empty and "0" all become null, which clears the badge. Any other string, such as
        // "12", is shown as it is.
        String message = TextUtils.isEmpty(count) || "0".equals(count) ? null : count;
        // A copy is made so that adding the folder items does not change the manager's
        // workspaceItems list.
        List items = new ArrayList(home.manager.workspaceItems);
        for (Iterator it = home.manager.folderMap.values().iterator(); it.hasNext();) {
            items.addAll(((ItemModelList) it.next()).items);
        }
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object o = it.next();
            if (!(o instanceof AppItem) || ((AppItem) o).getCategory() != category) {
                continue;
            }
            AppItem app = (AppItem) o;
            app.message = message;
            // When no LauncherItemView is found for the item, it is redrawn by refreshing its
            // folder, but only if it sits in a container whose folder id is known.
            View view = home.workspace.findItemView(app);
            if (view instanceof LauncherItemView) {
                ((LauncherItemView) view).setData(app);
            } else if (app.isInContainer() && home.manager.getFolderById(app.container) != null) {
                home.refreshFolder(home.manager.getFolderById(app.container));
            }
        }
    }
}

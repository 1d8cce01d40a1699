/*
 * Callbacks that ItemModelList fires after changing its children, title, load state or preview.
 * Each registered listener gets each call once, in registration order.
 */
package com.tencent.qlauncher.model;

import java.util.List;

public interface ItemModelListener {
    void onChanged();

    void onCleared();

    void onItemAdded(AppItem appItem);

    void onItemRemoved(AppItem appItem);

    void onItemReplaced(AppItem appItem, AppItem appItem2);

    void onItemUpdated(AppItem appItem);

    void onItemsAdded(List list);

    void onLoaded();

    void onPreviewUpdated();

    void onRefresh();

    void onTitleChanged(CharSequence charSequence);
}

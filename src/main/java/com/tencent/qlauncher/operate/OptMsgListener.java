package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OperateItem;

import java.util.List;

/**
 * Receives the pages of operate messages that OptManager.requestOpts loads for a folder position.
 * accept decides which cached messages go into a page.
 */
public interface OptMsgListener {

    void onLoadStart(int folderId, int position);

    boolean accept(OperateItem item);

    void onPageLoaded(int folderId, int position, List items, int newOffset);

    void onLoadFailed(int folderId, int position);
}

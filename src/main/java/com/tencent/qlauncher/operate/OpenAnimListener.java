package com.tencent.qlauncher.operate;

import java.util.List;
import java.util.Map;

/**
 * Receives what the request manager (DropRunnable) loads: the messages of one folder and position,
 * a load failure, and the folder lists and versions a server answer carries.
 */
interface OpenAnimListener {

    void saveMsgs(List list, HoverListener params);

    void saveFolderVersions(Map versionMap, HoverListener params);

    void onLoaded(int folderId, int position, int offset, int num, int totalNum, List msgList, HoverListener params);

    void onLoadFailed(int folderId, int position, int offset, int num, HoverListener params);
}

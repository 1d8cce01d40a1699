package com.tencent.qlauncher.engine.download;

import qrom.component.download.db.DownloadProvider;

/**
 * The launcher's declared download provider: the stored download tasks, read-only (see DownloadProvider).
 */
public class WarpDownloadProvider extends DownloadProvider {
}

/*
 * Subclasses DownloadProvider without adding or overriding anything.
 */
package com.tencent.yiya.engine.download;

import qrom.component.download.db.DownloadProvider;

public class YiyaDownloadProvider extends DownloadProvider {}

// Stand-in for the downloader SDK's task states.
package com.tencent.halley.downloader;

public enum e_2 {
    PENDING, STARTED, DOWNLOADING, PAUSED, FAILED, COMPLETE, DELETED
}

package com.tencent.qlauncher.operate;

/**
 * One load request of the request manager: a folder, a position and a range of messages, with the
 * params handed back to the listener. Tasks are chained through next and run one after another; a
 * head task carries no request of its own.
 */
final class CloseAnimListener {
    final boolean head;
    final int folderId;
    final int position;
    final int offset;
    final int num;
    final HoverListener params;
    CloseAnimListener next;

    CloseAnimListener(boolean head, int folderId, int position, int offset, int num, HoverListener params) {
        this.head = head;
        this.folderId = folderId;
        this.position = position;
        this.offset = offset;
        this.num = num;
        this.params = params == null ? new HoverListener() : params;
    }
}
